/*
 * Turns ViewPager's horizontal paging into vertical paging. Touch events have their axes swapped
 * before the base class sees them, and the page transformer moves each page sideways back into
 * place and down instead. The swipeable flag turns both touch paths off.
 */
package com.WelraBex.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A ViewPager that pages vertically: each page is moved along Y instead of X, and touches are
 * swapped so that a vertical swipe turns the page. Swiping can be switched off.
 */
public class VerticalViewPager extends ViewPager {

    private boolean swipeable = true;

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setPageTransformer(true, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // A translationX of minus position times width cancels the base class's sideways
                // slide, and translationY moves the page by whole heights. A page at position 1
                // therefore ends one height below the current page.
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(position * page.getHeight());
            }
        });
    }

    public void setSwipeable(boolean swipeable) {
        this.swipeable = swipeable;
    }

    /** Pages move vertically, so a sideways drag is never this pager's: it goes to the pager around it. */
    @Override
    public boolean canScrollHorizontally(int direction) {
        return false;
    }

    private MotionEvent swapXY(MotionEvent event) {
        float width = getWidth();
        float height = getHeight();
        // Maps each axis proportionally onto the other. In a 400 by 800 view, (100, 400) becomes
        // (200, 200), and swapping again gives back (100, 400).
        event.setLocation((event.getY() / height) * width, (event.getX() / width) * height);
        return event;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!swipeable) {
            return false;
        }
        boolean intercepted = super.onInterceptTouchEvent(swapXY(event));
        // Because the swap is its own inverse, this second call restores the event, so children
        // receive the original coordinates.
        swapXY(event);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With swiping off, super is never called and the event is left unswapped.
        return swipeable && super.onTouchEvent(swapXY(event));
    }
}
