/*
 * Scroll listener for paged lists. On every scroll callback it sets a loading footer's visibility
 * by scroll direction, then runs a small state machine over the item count to decide when to ask
 * the subclass for the next page through onLoadMore. Between calls it carries the last
 * first-visible index, the count seen before the last load, a page counter, and a loading flag
 * that blocks repeat requests until the count grows.
 */
package com.WelraBex.listener;

import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

/**
 * Listens for the user scrolling near the end of a list and asks for more data;
 * the loading footer is hidden while scrolling down and shown while scrolling up.
 */
public abstract class EndlessScrollListener implements AbsListView.OnScrollListener {

    /**
     * How many rows from the end the first visible row may come before the next page is requested.
     */
    private int visibleThreshold = 3;
    private int currentPage = 0;
    private int previousTotal = 0;
    /**
     * Starts true so that the first count the list reports (for example 10 > 0) is taken as page
     * one arriving: loading clears and currentPage becomes 1.
     */
    private boolean loading = true;
    private int startingPageIndex = 0;
    private int lastFirstVisibleItem;
    private LinearLayout loadingFooter;

    public EndlessScrollListener(LinearLayout loadingFooter) {
        this.loadingFooter = loadingFooter;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // A rising first index means scrolling down and a falling one means up; an equal index
        // leaves the footer as it is.
        if (firstVisibleItem > lastFirstVisibleItem) {
            loadingFooter.setVisibility(View.GONE);
        } else if (firstVisibleItem < lastFirstVisibleItem) {
            loadingFooter.setVisibility(View.VISIBLE);
        }
        lastFirstVisibleItem = firstVisibleItem;
        // If the total item count dropped, assume the list was invalidated
        // and reset it back to the initial state
        if (totalItemCount < previousTotal) {
            this.currentPage = this.startingPageIndex;
            this.previousTotal = totalItemCount;
            // Only an emptied list re-arms loading; a shrink to a non-zero count keeps the current
            // flag.
            if (totalItemCount == 0) {
                this.loading = true;
            }
        }
        // If it’s still loading, we check to see if the dataset count has
        // changed, if so we conclude it has finished loading and update the current page
        // number and total item count.
        if (loading && (totalItemCount > previousTotal)) {
            loading = false;
            previousTotal = totalItemCount;
            currentPage++;
        }

        // If it isn’t currently loading, we check to see if we have breached
        // the visibleThreshold and need to reload more data.
        // If we do need to reload some more data, we execute onLoadMore to fetch the data.
        if (!loading
                && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
            onLoadMore(currentPage + 1, totalItemCount);
            loading = true;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Don't take any action on changed
    }

    /**
     * page is currentPage + 1 and totalItemsCount is the count when the request was made;
     * implementations must add items, or loading never clears and no further request is made.
     */
    public abstract void onLoadMore(int page, int totalItemsCount);
}
