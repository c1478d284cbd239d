/*
 * Drives one launch through Host and dumps the visible screen to standard output, then optionally
 * runs a search-and-keep for the city property and dumps again. print walks the view tree first,
 * then lists only the toasts not printed before, using toastsShown as a cursor across calls.
 */
package com.obbedex.weather;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the app as its host does and prints what the screen shows; with -Dcity=NAME it then
 * searches and keeps that city from the left menu. Left out of the normal test run:
 * mvn test -Dtest=Launcher [-Dcity=北京]
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    /**
     * Index of the next unprinted toast; the list of shown toasts only grows, so each print
     * reports just the new ones.
     */
    private int toastsShown;

    @Test
    public void start() throws Exception {
        MainActivity activity = Host.launch().get();
        System.out.println("== MainActivity started (weather stand-in on 127.0.0.1:" + Host.servicePort() + ")");
        print(activity.getWindow().getDecorView());
        String city = System.getProperty("city");
        // A missing or empty property skips the search, leaving only the start-up dump.
        if (city != null && !city.isEmpty()) {
            System.out.println("== search and keep: " + city);
            EditText field = (EditText) activity.getWindow().getDecorView().findViewById(R.id.city);
            field.setText(city);
            activity.getWindow().getDecorView().findViewById(R.id.search_save).performClick();
            // Without this the held request never runs, and the second dump would match the first.
            Host.finishRequests();
            print(activity.getWindow().getDecorView());
        }
    }

    private void print(View root) {
        printViews(root);
        java.util.List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsShown < toasts.size(); toastsShown++) {
            // The toast's text is read from the text field of its shadow by reflection.
            Object text = ReflectionHelpers.getField(Shadow.extract(toasts.get(toastsShown)), "text");
            System.out.println("toast: " + text);
        }
    }

    private static void printViews(View view) {
        // isShown is false for a hidden view or any hidden ancestor, so whole collapsed sections
        // are skipped.
        if (!view.isShown()) {
            return;
        }
        // Views without an id are skipped because getResourceEntryName needs a real resource id;
        // EditText and Button are TextViews, so their text prints too.
        if (view instanceof TextView && view.getId() != View.NO_ID) {
            System.out.println(view.getResources().getResourceEntryName(view.getId()) + ": "
                    + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printViews(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
