/*
 * Lists a product's reviews, each row showing the nickname, posting text, review text and a star
 * rating. The rows come from the list handed to the constructor: a null list shows the layout's
 * no-review text and sets no adapter, while a non-null list hides that text and uses
 * ReviewAdapter. The add-review button is wired to RatingsCommentClickListener with this fragment.
 */
package com.WelraBex.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.WelraBex.NavigationDrawer;
import com.WelraBex.R;
import com.WelraBex.model.review_detail;

import java.util.ArrayList;

/**
 * This Fragment is used to show reviews of the Product.
 *
 */
public class RatingsFragment extends Fragment {

    /**
     * Null means no reviews were supplied; an empty non-null list is treated differently, getting
     * an adapter with zero rows.
     */
    private ArrayList<review_detail> reviews = null;
    private ListView reviewList;
    private LinearLayout addReviewButton;
    private TextView emptyText;
    private String tag = RatingsFragment.class.getSimpleName();
    /**
     * Only logged here; the fragment keeps it for code outside this class.
     */
    int itemId = 0;
    NavigationDrawer drawer;

    public RatingsFragment(NavigationDrawer drawer, ArrayList<review_detail> reviews, int itemId) {
        this.drawer = drawer;
        this.reviews = reviews;
        this.itemId = itemId;
        Log.d(tag, "Item ID::" + this.itemId);
    }

    @SuppressWarnings("deprecation")
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup,
                             Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.ratting_fragment,
                viewGroup, false);
        reviewList = (ListView) view.findViewById(R.id.listView1);
        addReviewButton = (LinearLayout) view.findViewById(R.id.ll_add_review);
        emptyText = (TextView) view.findViewById(R.id.txt_no_review);

        TextView emptyTv = new TextView(drawer);
        emptyTv.setGravity(Gravity.CENTER_HORIZONTAL
                | Gravity.CENTER_VERTICAL);
        emptyTv.setText(getResources().getString(
                R.string.strNoReviewRecordsFound));
        emptyTv.setTextSize(22);
        // ListView switches to its empty view when the adapter is absent or has no items.
        reviewList.setEmptyView(emptyTv);

        // Only null counts as no reviews for the no-review text; an empty list hides that text.
        if (reviews != null) {
            emptyText.setVisibility(View.GONE);
            Log.d(tag, "Comment Size : " + reviews.size());
            reviewList.setAdapter(new ReviewAdapter());
        } else {
            emptyText.setVisibility(View.VISIBLE);
            reviewList.setAdapter(null);
        }
        addReviewButton.setOnClickListener(new RatingsCommentClickListener(this));
        return view;
    }

    private class ReviewAdapter extends BaseAdapter {

  /*
   * (non-Javadoc)
   * @see android.widget.Adapter#getCount()
   */
        public int getCount() {
            // reviews is non-null here because this adapter is only set when reviews is non-null.
            return reviews.size();
        }

  /*
   * (non-Javadoc)
   * @see android.widget.Adapter#getItem(int)
   */
        public Object getItem(int position) {
            // getItem and getItemId give null and 0 for every row, so rows cannot be told apart by
            // item or id.
            return null;
        }

  /*
   * (non-Javadoc)
   * @see android.widget.Adapter#getItemId(int)
   */
        public long getItemId(int position) {
            return 0;
        }

  /*
   * (non-Javadoc)
   * @see android.widget.Adapter#getView(int, android.view.View,
   * android.view.ViewGroup)
   */
        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {

            LayoutInflater layoutInflater = (LayoutInflater) drawer
                    .getSystemService(drawer.LAYOUT_INFLATER_SERVICE);
            // A new row view is inflated on every call; convertView is not used.
            View popupView = layoutInflater.inflate(
                    R.layout.single_comment_item, null, false);

            TextView tvAuthorName = (TextView) popupView
                    .findViewById(R.id.tvAuthorName);
            tvAuthorName.setText(reviews.get(position).nick_name);

            TextView tvDate = (TextView) popupView.findViewById(R.id.tvDate);
            tvDate.setText(reviews.get(position).Posted_on);

            TextView tvCommentContent = (TextView) popupView
                    .findViewById(R.id.tvCommentContent);
            tvCommentContent.setText(reviews.get(position).detail);

            // star_rating is text parsed per row, e.g. "4.5" gives 4.5 stars; a non-numeric value
            // throws NumberFormatException and null throws NullPointerException.
            float star_rating = Float.parseFloat(reviews.get(position).star_rating);
            RatingBar rateProduct = (RatingBar) popupView
                    .findViewById(R.id.rbCommnetRating);
            rateProduct.setRating(star_rating);
            return popupView;
        }
    }
}
