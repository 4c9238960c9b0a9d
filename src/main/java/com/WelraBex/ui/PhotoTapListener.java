/*
 * Leaves zoom mode when the zoomed product image is tapped, undoing what ImageClickListener set:
 * both pagers page again, and the footer and image indicator return. A new attacher is made
 * non-zoomable on the same image view.
 */
package com.WelraBex.ui;

import android.view.View;
import android.widget.ImageView;

import uk.co.senab.photoview.PhotoViewAttacher;

class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {
    final ImageClickListener clickListener;

    PhotoTapListener(ImageClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onPhotoTap(View photoView, float x, float y) {
        clickListener.adapter.fragment.details.verticalPager.setEnabled(true);
        clickListener.adapter.fragment.details.verticalPager.setSwipeable(true);
        MainProductListing.ProductPager.setPagingEnabled(true);
        clickListener.adapter.fragment.footerView.setVisibility(View.VISIBLE);
        clickListener.adapter.fragment.details.imageIndicator.setVisibility(View.VISIBLE);
        clickListener.adapter.fragment.details.imageIndicator.setEnabled(true);
        PhotoViewAttacher mAttacher = new PhotoViewAttacher((ImageView) photoView);
        mAttacher.setZoomable(false);
    }
}
