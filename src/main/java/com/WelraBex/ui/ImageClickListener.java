/*
 * Turns a tapped product image into a zoomable view. It hides the footer and image indicator and
 * stops both the vertical product pager and the outer product pager from paging, so drag gestures
 * reach the zoom. It then attaches a zoomable PhotoViewAttacher whose photo tap is handled by
 * PhotoTapListener, which restores all of this.
 */
package com.WelraBex.ui;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import uk.co.senab.photoview.PhotoViewAttacher;

class ImageClickListener implements View.OnClickListener {
    final ProductDetails.FirstFragment.ImagePagerAdapter adapter;

    ImageClickListener(ProductDetails.FirstFragment.ImagePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        Log.d(adapter.logTag, "ImageClicked......");
        adapter.fragment.footerView.setVisibility(View.GONE);
        adapter.fragment.details.imageIndicator.setVisibility(View.GONE);
        adapter.fragment.details.imageIndicator.setEnabled(false);
        adapter.fragment.details.verticalPager.setEnabled(false);
        adapter.fragment.details.verticalPager.setSwipeable(false);
        MainProductListing.ProductPager.setPagingEnabled(false);
        PhotoViewAttacher mAttacher = new PhotoViewAttacher((ImageView) view);
        mAttacher.setZoomable(true);
        mAttacher.setOnPhotoTapListener(new PhotoTapListener(this));
    }
}
