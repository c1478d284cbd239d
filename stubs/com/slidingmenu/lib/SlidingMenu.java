/*
 * Stand-in for the SlidingMenu library, which no package registry serves. Written from
 * MainActivity's calls only: a left menu and a right (secondary) menu lie behind the activity's
 * content; a drag that starts at the content's left edge opens the left menu, one that starts at
 * its right edge opens the right menu. An open menu leaves behindOffset pixels of the content
 * showing; a tap on that strip, or a drag back, closes it. All other touches reach the content.
 */
package com.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    /** Both menus: the menu on the left, the secondary menu on the right. */
    public static final int LEFT_RIGHT = 2;
    /** Menus open only by a drag that starts in a margin at the content's edge. */
    public static final int TOUCHMODE_MARGIN = 0;
    /** attachToActivity wraps the activity's content view, below its title. */
    public static final int SLIDING_CONTENT = 1;

    private final int touchSlop;
    private final int edgeMargin;
    private int mode = LEFT_RIGHT;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private int behindOffset;
    private View menu;
    private View secondaryMenu;
    private View content;

    /** The content's left edge: 0 closed, > 0 the left menu open, < 0 the right menu open. */
    private int offset;
    /** The menu a gesture moves: 1 the left one, -1 the right one, 0 none (the content's). */
    private int dragSide;
    private boolean dragging;
    private float downX;
    private int downOffset;

    public SlidingMenu(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        edgeMargin = (int) (32 * context.getResources().getDisplayMetrics().density);
    }

    public void setMode(int mode) {
        // Any value is stored as given here, whereas the library's setMode throws
        // IllegalStateException for a mode other than LEFT, RIGHT or LEFT_RIGHT.
        this.mode = mode;
    }

    public void setMenu(View menu) {
        this.menu = replace(this.menu, menu, 0);
    }

    public void setSecondaryMenu(View secondaryMenu) {
        this.secondaryMenu = replace(this.secondaryMenu, secondaryMenu, menu == null ? 0 : 1);
    }

    public void setBehindOffset(int behindOffset) {
        this.behindOffset = behindOffset;
        requestLayout();
    }

    public void setTouchModeAbove(int touchModeAbove) {
        this.touchModeAbove = touchModeAbove;
    }

    /** Moves the activity's content view into this menu and puts the menu in its place. */
    public void attachToActivity(Activity activity, int slideStyle) {
        // slideStyle is ignored, so the content view is always the one wrapped; in the library,
        // SLIDING_WINDOW instead moves the window's whole decor view, title included.
        ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
        View view = parent.getChildAt(0);
        parent.removeView(view);
        content = replace(content, view, getChildCount());
        parent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOffset(0);
    }

    private View replace(View old, View view, int index) {
        if (old != null) {
            removeView(old);
        }
        addView(view, index, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    /** How far the content moves when a menu is fully open. */
    private int openDistance() {
        return Math.max(0, getWidth() - behindOffset);
    }

    private void setOffset(int value) {
        offset = value;
        if (menu != null) {
            menu.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        }
        if (secondaryMenu != null) {
            secondaryMenu.setVisibility(offset < 0 && mode == LEFT_RIGHT ? VISIBLE : INVISIBLE);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int menuWidth = MeasureSpec.makeMeasureSpec(Math.max(0, width - behindOffset), MeasureSpec.EXACTLY);
        int full = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int tall = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(child == content ? full : menuWidth, tall);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (menu != null) {
            menu.layout(0, 0, width - behindOffset, height);
        }
        if (secondaryMenu != null) {
            secondaryMenu.layout(behindOffset, 0, width, height);
        }
        if (content != null) {
            content.layout(offset, 0, offset + width, height);
        }
    }

    /** The menu that a gesture starting at x moves, or 0 when the gesture is the content's. */
    private int sideAt(float x) {
        if (offset > 0) {
            return x >= offset ? 1 : 0;
        }
        if (offset < 0) {
            return x <= getWidth() + offset ? -1 : 0;
        }
        // Any mode other than margin leaves a closed menu with no way to open by touch here, while
        // the library's TOUCHMODE_FULLSCREEN lets a drag start anywhere on the content.
        if (touchModeAbove != TOUCHMODE_MARGIN) {
            return 0;
        }
        if (x < edgeMargin && menu != null) {
            return 1;
        }
        if (x > getWidth() - edgeMargin && secondaryMenu != null && mode == LEFT_RIGHT) {
            return -1;
        }
        return 0;
    }

    /** Follows the finger once it has moved past the touch slop; returns whether it has. */
    private boolean drag(float x) {
        float dx = x - downX;
        if (dragSide != 0 && (dragging || Math.abs(dx) > touchSlop)) {
            dragging = true;
            int next = downOffset + (int) dx;
            setOffset(dragSide == 1 ? clamp(next, 0, openDistance()) : clamp(next, -openDistance(), 0));
        }
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downOffset = offset;
                dragSide = sideAt(downX);
                dragging = false;
                // Over the strip of an open menu's content every touch is the menu's.
                return dragSide != 0 && offset != 0;
            case MotionEvent.ACTION_MOVE:
                return drag(event.getX());
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragSide == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                drag(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
                // A tap, or a drag that ends short of half way, leaves the menu closed.
                boolean open = dragging && Math.abs(offset) > openDistance() / 2;
                setOffset(open ? dragSide * openDistance() : 0);
                dragSide = 0;
                return true;
            case MotionEvent.ACTION_CANCEL:
                setOffset(downOffset);
                dragSide = 0;
                return true;
            default:
                return true;
        }
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
