/*
 * Draws one circle per page of the images pager and fills the one at currentItem. setViewPager
 * keeps the images pager for counting pages and listens to its page changes, which update
 * currentItem and trigger a redraw. Until a pager with an adapter is set, nothing is drawn.
 */
package com.WelraBex.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of circles, one per product image, with the current one filled. It follows the image
 * pager.
 */
public class CirclePageIndicator_ProductDetail extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private VerticalViewPager imagesPager;
    private int currentItem;

    public CirclePageIndicator_ProductDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(VerticalViewPager imagesPager, VerticalViewPager detailsPager) {
        this.imagesPager = imagesPager;
        imagesPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurrentItem(position);
            }
        });
        invalidate();
    }

    /**
     * Only moves the filled circle; it does not change the pager's page.
     */
    public void setCurrentItem(int item) {
        currentItem = item;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = imagesPager == null || imagesPager.getAdapter() == null ? 0 : imagesPager.getAdapter().getCount();
        // The radius is a third of the view height, and circle i is centred at 2r plus 4r times i.
        // A height of 30 gives r = 10 and centres at x = 20, 60 and 100, leaving a gap of 2r
        // between circles.
        float radius = getHeight() / 3f;
        for (int i = 0; i < count; i++) {
            // The style is set for each circle because the one Paint is shared by all of them.
            paint.setStyle(i == currentItem ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(0xFF1565C0);
            canvas.drawCircle(radius * 2 + i * radius * 4, getHeight() / 2f, radius, paint);
        }
    }
}
