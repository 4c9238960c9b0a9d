/*
 * Lists the logged-in customer's wishlist in the shared order_history layout and lets items be
 * removed. Loading and removal run as LoadWishlistTask and RemoveWishlistTask, each behind the
 * fragment's progress dialog and each given this fragment. WishlistAdapter builds one row per
 * entry with name, stock, price and image. It gives each remove link a listener carrying the
 * product id and row position.
 */
package com.WelraBex.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.WelraBex.R;
import com.WelraBex.model.wishlist;
import com.WelraBex.volley.AppController;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ChangeWishlist extends Fragment {

    ListView wishlistView;
    ArrayList<wishlist> wishlists;
    ProgressDialog progressDialog;
    String sessionId;
    WishlistAdapter adapter;

    public ChangeWishlist(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.order_history, container, false);
        progressDialog = new ProgressDialog(this.getActivity());
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);

        wishlistView = (ListView) rootView.findViewById(R.id.lv_order_list);
        wishlistView.setEmptyView(rootView.findViewById(R.id.empty));
        // Logged-out users get no load and see only the empty view.
        if(AppController.getInstance().isLogin)
            loadWishlist();
        return rootView;
    }


    private void loadWishlist(){
        progressDialog.show();
        new LoadWishlistTask(this).execute();

    }

    /**
     * The product id and position of the tapped row are passed on to RemoveWishlistTask together
     * with this fragment.
     */
    void removeWishlistItem(String productId, int position){
        progressDialog.show();
        new RemoveWishlistTask(this,productId,position).execute();
    }


    class WishlistAdapter extends BaseAdapter {

        /**
         * Reference to the enclosing fragment, so listeners given this adapter can reach it.
         */
        final ChangeWishlist changeWishlist = ChangeWishlist.this;

        public WishlistAdapter(Context c, ArrayList<wishlist> wishlists){
            context = c;
            this.wishlists = wishlists;
        }

        Context context;
        ArrayList<wishlist> wishlists;

        @Override
        public int getCount() {
            return wishlists.size();
        }

        /**
         * Every row reports a null item and id 0; rows are read straight from wishlists by
         * position.
         */
        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A fresh row is inflated on every call, and the recycled view argument is ignored.
            View cell = mInflater.inflate(R.layout.single_wishlist_item, null, false);


            TextView Name = (TextView)cell.findViewById(R.id.tv_wishlist_name);
            TextView stock = (TextView)cell.findViewById(R.id.tv_wishlist_stock);
            TextView price = (TextView)cell.findViewById(R.id.tv_wishlist_price);
            TextView specialPrice = (TextView)cell.findViewById(R.id.tv_wishlist_special);
            ImageView wishListImg = (ImageView)cell.findViewById(R.id.iv_wishlist_img);

            Name.setText(wishlists.get(i).product_name);

            // Any stock value other than the string "0" counts as in stock.
            if(wishlists.get(i).stock.equals("0"))
                stock.setText("Out of stock");
            else
                stock.setText("In stock");

            price.setText(Html.fromHtml(wishlists.get(i).price+""));
            // Strike through the regular price and show the special one
            if(!wishlists.get(i).final_price.equals(wishlists.get(i).price)){
                price.setPaintFlags(price.getPaintFlags()|Paint.STRIKE_THRU_TEXT_FLAG);
                specialPrice.setVisibility(View.VISIBLE);
                specialPrice.setText(Html.fromHtml(wishlists.get(i).final_price+""));
            }

            Picasso.with(context).load(wishlists.get(i).small_image).into(wishListImg);
            TextView remove = (TextView) cell.findViewById(R.id.tv_remove_address);
            String productId = wishlists.get(i).product_id;
            // Each row's listener gets this adapter, the row's product id and its index i.
            remove.setOnClickListener(new WishlistRemoveClickListener(this,productId,i));

            return cell;
        }
    }


}
