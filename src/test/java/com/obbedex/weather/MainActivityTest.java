package com.obbedex.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.net.ServerSocket;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The jobs of MainActivity, each as its user does it, with the weather stand-in answering. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.DeviceGeocoder.class)
public class MainActivityTest {

    /** The device's reverse geocoder: answers every fix with the locality set here. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        /**
         * Shared by every fix until changed; locate sets it before each tap, and null or empty
         * values are allowed so the no-city path can be tested.
         */
        static String locality;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Latitude, longitude and maxResults are ignored, so any fix yields exactly one
            // address with this locality.
            Address address = new Address(Locale.CHINA);
            address.setLocality(locality);
            return Collections.singletonList(address);
        }
    }

    private MainActivity activity;

    /**
     * Replaces the activity field, so later view lookups and cache reads go to the newest launch.
     */
    private MainActivity start() throws Exception {
        activity = Host.launch().get();
        return activity;
    }

    /**
     * Searches the whole decor view, so ids in the main content and in both side menus are found;
     * an id that is not attached gives null.
     */
    private View view(int id) {
        return activity.getWindow().getDecorView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * Same file name and mode that the app's stored keys are checked in: first, city and result.
     */
    private SharedPreferences cache() {
        return activity.getSharedPreferences("weather", Context.MODE_PRIVATE);
    }

    /** Types the city into the left menu and presses the button, then waits for the answer. */
    private void search(String city, int button) {
        ((EditText) view(R.id.city)).setText(city);
        view(button).performClick();
        // Runs the held request and its main-thread result; skipping this leaves the screen
        // unchanged and shows no toast from the answer.
        Host.finishRequests();
    }

    private void setNetwork(NetworkInfo.State state) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wifi and mobile get the same state, so the app sees it whichever type it checks; both
        // are marked available either way.
        for (int type : new int[] {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            shadowOf(manager).setNetworkInfo(type, ShadowNetworkInfo.newInstance(null, type, 0,
                    true, state));
        }
    }

    private LocationManager locations() {
        return (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    }

    private static int iconOf(View image) {
        // getCreatedFromResId gives the drawable resource id the ImageView was set from, so icons
        // are compared as R.drawable ids rather than by pixels.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void startShowsTheMainScreenInsideTheSlidingMenu() throws Exception {
        start();
        // Before any search the panels exist but are empty, and the details block of the current
        // weather starts hidden.
        assertNotNull(view(R.id.basic_city));
        assertTrue(view(R.id.pager) instanceof ViewPager);
        assertFalse(view(R.id.day0_hidden).isShown());
        // Finding these ids in the activity's decor view is what shows each menu is part of the
        // window.
        assertNotNull("left menu attached", view(R.id.search_save));
        assertNotNull("right menu attached", view(R.id.dayafter_list));
    }

    @Test
    public void guideTickedIsShownOnceAndStoresFirstFalse() throws Exception {
        start();
        // The first launch shows the first guide page; a tap swaps to the second page, where
        // ticking check before iknow records the choice.
        assertTrue(view(R.id.lide).isShown());
        assertFalse(view(R.id.lide1).isShown());
        view(R.id.lide).performClick();
        assertFalse(view(R.id.lide).isShown());
        assertTrue(view(R.id.lide1).isShown());
        view(R.id.check).performClick();
        view(R.id.iknow).performClick();
        assertFalse(view(R.id.lide1).isShown());
        // The read defaults to true, so the assertion passes only if false was actually written.
        assertFalse(cache().getBoolean("first", true));
        // The relaunch reads the stored flag, so the guide stays hidden this time.
        start();
        assertFalse(view(R.id.lide).isShown());
    }

    @Test
    public void guideUntickedIsShownAgain() throws Exception {
        start();
        view(R.id.lide).performClick();
        view(R.id.iknow).performClick();
        // The read defaults to false, so passing requires true to have been written when the box
        // was left unticked.
        assertTrue(cache().getBoolean("first", false));
        start();
        assertTrue(view(R.id.lide).isShown());
    }

    @Test
    public void searchFillsEveryPanelAndCachesNothing() throws Exception {
        start();
        // The plain search button only shows the answer; the two toasts mark the network step and
        // the screen fill.
        search("北京", R.id.search);
        assertTrue(ShadowToast.showedToast("数据从网页已请求到"));
        assertTrue(ShadowToast.showedToast("数据写入界面完成"));
        assertEquals("北京", text(R.id.basic_city));
        assertEquals("2026-12-16 09:50", text(R.id.basic_update));
        assertEquals("晴", text(R.id.now_cond_txt));
        assertEquals("-2", text(R.id.now_tmp));
        assertEquals("西北风", text(R.id.now_dir));
        assertEquals("2026-12-16", text(R.id.day0_date));
        assertEquals("78", text(R.id.city_aqi));
        assertEquals("52", text(R.id.city_pm25));
        assertEquals(7, ((ViewPager) view(R.id.pager)).getAdapter().getCount());
        assertEquals(6, ((ListView) view(R.id.dayafter_list)).getAdapter().getCount());
        assertEquals(4, ((ListView) view(R.id.day0_list)).getAdapter().getCount());
        // The plain search button writes neither key, unlike search_save.
        assertNull(cache().getString("city", null));
        assertNull(cache().getString("result", null));
    }

    @Test
    public void searchAndKeepCachesCityAndAnswer() throws Exception {
        start();
        search("上海", R.id.search_save);
        assertEquals("上海", text(R.id.basic_city));
        // search_save stores the city name and the raw answer text; the status check confirms the
        // stored text is the successful answer.
        assertEquals("上海", cache().getString("city", null));
        assertTrue(cache().getString("result", "").contains("\"status\":\"ok\""));
    }

    @Test
    public void startWithCacheShowsItWithoutRequest() throws Exception {
        // no request is run here: the screen is filled at start
        start();
        search("上海", R.id.search_save);
        // Clearing the toasts means the two checked below can only come from the second launch.
        ShadowToast.reset();
        start();
        assertEquals("上海", text(R.id.basic_city));
        // 8 is the temperature in the stored 上海 answer, so the screen was filled from the cache.
        assertEquals("8", text(R.id.now_tmp));
        assertTrue(ShadowToast.showedToast("缓存数据已请求到"));
        assertTrue(ShadowToast.showedToast("数据从缓存读入完成"));
        assertEquals(View.VISIBLE, view(R.id.click_update).getVisibility());
    }

    @Test
    public void searchWithoutNetworkToastsFromBothButtons() throws Exception {
        start();
        // Set after start so the launch itself is unaffected.
        setNetwork(NetworkInfo.State.DISCONNECTED);
        for (int button : new int[] {R.id.search, R.id.search_save}) {
            // Reset per button so the latest toast belongs to this click.
            ShadowToast.reset();
            search("北京", button);
            assertEquals("未连接网络", ShadowToast.getTextOfLatestToast());
        }
        // No answer reached the screen, so the city label keeps its empty start value.
        assertEquals("", text(R.id.basic_city));
    }

    @Test
    public void unreachableServiceToastsNoData() throws Exception {
        start();
        // Binding port 0 gets a free port; closing the socket at the end of the block leaves
        // nothing listening there, so the proxied request fails.
        try (ServerSocket closed = new ServerSocket(0)) {
            Host.pointAt(closed.getLocalPort());
        }
        search("北京", R.id.search);
        // A failed request ends with this toast and no change to the screen.
        assertEquals("未请求到数据", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(R.id.basic_city));
    }

    @Test
    public void unknownCityToastsItsStatusThenNoData() throws Exception {
        start();
        search("火星", R.id.search_save);
        assertTrue(ShadowToast.showedToast("城市未知"));
        assertEquals("未请求到数据", ShadowToast.getTextOfLatestToast());
        // Even with search_save, a failed answer stores no city.
        assertNull(cache().getString("city", null));
    }

    @Test
    public void eachErrorStatusToastsItsText() throws Exception {
        start();
        String[][] statuses = {{"no more requests", "超过访问次数"}, {"anr", "服务器无响应"},
                {"permission denied", "没有访问权限"}};
        for (String[] status : statuses) {
            // Builds a minimal answer by hand, one entry under the service key holding only a
            // status, so getWeather is tested without any request.
            String answer = "{\"HeWeather data service 3.0\":[{\"status\":\"" + status[0] + "\"}]}";
            // getWeather returns null for each error status and toasts the matching text.
            assertNull(activity.getWeather(answer));
            assertEquals(status[1], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void locateWithGpsOffOpensLocationSettings() throws Exception {
        start();
        // With GPS off the tap stops at a toast and opens the location source settings screen.
        shadowOf(locations()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        view(R.id.basic).performClick();
        assertEquals("未打开gps", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void locateWithoutNetworkOpensNetworkSettings() throws Exception {
        start();
        shadowOf(locations()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // GPS is on but both networks are down, so the tap sends the user to the airplane mode
        // settings instead.
        setNetwork(NetworkInfo.State.DISCONNECTED);
        view(R.id.basic).performClick();
        assertEquals("未打开网络", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS,
                shadowOf(activity).getNextStartedActivity().getAction());
    }

    /** Taps the city panel with GPS and network on, then the device gets a fix there. */
    private void locate(String locality) {
        // Both providers are enabled so the tap passes the GPS and network checks and starts
        // listening for a fix.
        shadowOf(locations()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        DeviceGeocoder.locality = locality;
        view(R.id.basic).performClick();
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        // The coordinates only need to form a valid fix; DeviceGeocoder ignores them.
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        // Delivers the fix to the registered listeners; idling the main looper then runs whatever
        // they posted.
        shadowOf(locations()).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void locateWithoutALocalitySearchesNothing() throws Exception {
        start();
        // A null and an empty locality both count as no city: the 定位中 toast shows, but the city
        // field stays empty and nothing is searched.
        for (String locality : new String[] {null, ""}) {
            locate(locality);
            assertEquals("定位中", ShadowToast.getTextOfLatestToast());
            assertEquals("", ((EditText) view(R.id.city)).getText().toString());
        }
    }

    @Test
    public void wifiOnlyDeviceSearchesAndLocates() throws Exception {
        start();
        setNetwork(NetworkInfo.State.CONNECTED);
        // After both are connected the mobile entry is removed, leaving a device with wifi only;
        // search, keep and locate must still work.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        search("北京", R.id.search);
        assertEquals("北京", text(R.id.basic_city));
        search("上海", R.id.search_save);
        assertEquals("上海", cache().getString("city", null));
        locate("北京市");
        assertTrue(ShadowToast.showedToast("定位中"));
    }

    @Test
    public void locateSearchesAndKeepsTheGeocodedCity() throws Exception {
        start();
        locate("北京市");
        assertTrue(ShadowToast.showedToast("定位中"));
        // For the locality 北京市 the field receives 北京 as soon as the fix arrives, before any
        // request has run.
        assertEquals("北京", ((EditText) view(R.id.city)).getText().toString());
        // The located search is held like any other request until this runs; the city is then
        // shown and cached, so locating takes the keep path.
        Host.finishRequests();
        assertEquals("北京", text(R.id.basic_city));
        assertEquals("北京", cache().getString("city", null));
    }

    @Test
    public void tappingNowAndAqiTogglesTheirDetails() throws Exception {
        start();
        for (int[] panel : new int[][] {{R.id.now, R.id.day0_hidden}, {R.id.aqi, R.id.aqi_hidden}}) {
            // Each panel toggles its details: the first tap shows them and the second hides them
            // with GONE, not INVISIBLE.
            view(panel[0]).performClick();
            assertEquals(View.VISIBLE, view(panel[1]).getVisibility());
            view(panel[0]).performClick();
            assertEquals(View.GONE, view(panel[1]).getVisibility());
        }
    }

    @Test
    public void pagerShowsTheSevenSuggestionsInOrder() throws Exception {
        start();
        search("北京", R.id.search);
        ViewPager pager = (ViewPager) view(R.id.pager);
        int[][] pages = {{R.id.suggest_comf, R.id.comf_brf}, {R.id.suggest_cw, R.id.cw_brf},
                {R.id.suggest_drsg, R.id.drsg_brf}, {R.id.suggest_flu, R.id.flu_brf},
                {R.id.suggest_sport, R.id.sport_brf}, {R.id.suggest_trav, R.id.trav_brf},
                {R.id.suggest_uv, R.id.uv_brf}};
        String[] brief = {"较舒适", "较适宜", "寒冷", "较易发", "较不宜", "一般", "弱"};
        for (int i = 0; i < pages.length; i++) {
            // Passing false skips the smooth scroll, so the page is in place after one idle of the
            // main looper.
            pager.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idle();
            View current = null;
            for (int c = 0; c < pager.getChildCount(); c++) {
                // Pages sit side by side and the pager scrolls to the current one, so the page
                // whose left edge equals scrollX is the one in view; if none matches, current
                // stays null and the assertions below fail.
                if (pager.getChildAt(c).getLeft() == pager.getScrollX()) {
                    current = pager.getChildAt(c);
                }
            }
            assertEquals(pages[i][0], current.getId());
            assertEquals(brief[i], ((TextView) current.findViewById(pages[i][1])).getText().toString());
        }
    }

    @Test
    public void rightMenuListsSwitchAndRowsToggleDetails() throws Exception {
        start();
        search("北京", R.id.search);
        ListView days = (ListView) view(R.id.dayafter_list);
        ListView hours = (ListView) view(R.id.day0_list);
        String[] labels = {"明天", "后天", "第三天", "第四天", "第五天", "第六天"};
        for (int i = 0; i < labels.length; i++) {
            // A null convertView makes the adapter build a fresh row for each position.
            View row = days.getAdapter().getView(i, null, days);
            assertEquals(labels[i], ((TextView) row.findViewById(R.id.day_text)).getText().toString());
        }
        View tomorrow = days.getAdapter().getView(0, null, days);
        assertEquals("2026-12-17", ((TextView) tomorrow.findViewById(R.id.day1_date)).getText().toString());
        // Clicking the same row view twice toggles its hidden detail on, then off again.
        days.performItemClick(tomorrow, 0, 0);
        assertEquals(View.VISIBLE, tomorrow.findViewById(R.id.day1_hidden).getVisibility());
        days.performItemClick(tomorrow, 0, 0);
        assertEquals(View.GONE, tomorrow.findViewById(R.id.day1_hidden).getVisibility());

        // The header buttons switch which list is visible, setting the other to GONE.
        view(R.id.right_hour).performClick();
        assertEquals(View.VISIBLE, hours.getVisibility());
        assertEquals(View.GONE, days.getVisibility());
        View hour = hours.getAdapter().getView(1, null, hours);
        assertEquals("1", ((TextView) hour.findViewById(R.id.now_tmp_item)).getText().toString());
        hours.performItemClick(hour, 1, 1);
        assertEquals(View.VISIBLE, hour.findViewById(R.id.day0_hidden_item).getVisibility());
        view(R.id.right_tomorrow).performClick();
        assertEquals(View.VISIBLE, days.getVisibility());
        assertEquals(View.GONE, hours.getVisibility());
    }

    @Test
    public void conditionCodesPickTheirIcons() throws Exception {
        start();
        search("上海", R.id.search);
        assertEquals(R.drawable.a305, iconOf(view(R.id.now_img)));
        ListView days = (ListView) view(R.id.dayafter_list);
        View tomorrow = days.getAdapter().getView(0, null, days);
        assertEquals(R.drawable.a300, iconOf(tomorrow.findViewById(R.id.day1_img_d)));
        assertEquals(R.drawable.a305, iconOf(tomorrow.findViewById(R.id.day1_img_n)));
    }

    private void drag(float fromX, float toX) {
        View root = activity.getWindow().getDecorView();
        // Every event uses the vertical middle of the window so it lands on the sliding content.
        float y = root.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // Down, two moves and up, 10 ms apart, form one gesture; the halfway move gives the drag
        // an intermediate step before its end point.
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, toX, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 30, MotionEvent.ACTION_UP, toX, y, 0));
        // Idling lets any settling posted to the main looper finish before the position is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void edgeDragsOpenTheMenusLeavingAFifthOfTheContent() throws Exception {
        start();
        // The content is the grandparent of the city panel, and its parent's width is the full
        // slide range.
        View content = (View) ((ViewGroup) view(R.id.basic).getParent()).getParent();
        int width = ((View) content.getParent()).getWidth();
        assertTrue(width > 0);
        // Starting at x=2 is an edge drag: the left menu opens and the content moves right by
        // width minus a fifth, so width 480 gives 480 - 96 = 384, and by integer division 481
        // gives 385.
        drag(2, width * 0.9f);
        assertTrue(view(R.id.search).isShown());
        assertEquals(width - width / 5, content.getLeft());
        // A drag with no movement on the exposed content closes the open menu and brings the
        // content back to 0.
        drag(width - 10, width - 10);
        assertEquals(0, content.getLeft());
        assertFalse(view(R.id.search).isShown());

        // Dragging from the right edge to a tenth of the width opens the right menu, moving the
        // content left by the same width - width / 5.
        drag(width - 2, width * 0.1f);
        assertTrue(view(R.id.right_tomorrow).isShown());
        assertEquals(-(width - width / 5), content.getLeft());
    }
}
