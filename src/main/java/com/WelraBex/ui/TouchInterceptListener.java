/*
 * On every touch of the watched view, lets the image pager's parent intercept touches again, and
 * returns false so the touch is still handled normally.
 */
package com.WelraBex.ui;

import android.view.MotionEvent;
import android.view.View;

class TouchInterceptListener implements View.OnTouchListener {
    final ProductDetails details;

    TouchInterceptListener(ProductDetails details) {
        this.details = details;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        details.imagesPager.getParent().requestDisallowInterceptTouchEvent(false);
        return false;
    }
}
