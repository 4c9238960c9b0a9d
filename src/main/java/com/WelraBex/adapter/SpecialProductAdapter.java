/*
 * Supplies cells for a horizontal list of special products. Each cell is inflated fresh, filled
 * with the item's name and image, and fixed to the width given at construction. It is also wired
 * to a click listener that opens the product pager at that cell's position.
 */
package com.WelraBex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.WelraBex.R;
import com.WelraBex.model.Item;
import com.squareup.picasso.Picasso;

import it.sephiroth.android.library.widget.AbsHListView;

import java.util.ArrayList;

public class SpecialProductAdapter extends BaseAdapter {

    Context context;
    ArrayList<Item> items ;
    /**
     * This width is applied to every cell through the horizontal list's layout params.
     */
    private int itemWidth;

    public SpecialProductAdapter(Context context , ArrayList<Item> jsonItems, int widthOfItem) {
        this.items = jsonItems ;
        this.context = context ;
        this.itemWidth = widthOfItem;
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Nothing is reused from the recycled view, so every call inflates a new cell and sets its
        // own listener for this position.
        View gridView = mLayoutInflater.inflate(R.layout.single_special_item_listview,null,false);
        ImageView itemImage = (ImageView)gridView.findViewById(R.id.ivshop_single_image1);
        TextView itemName = (TextView)gridView.findViewById(R.id.tvshop_single_name1);
        TextView itemPrice = (TextView)gridView.findViewById(R.id.tvshop_single_price1);
        gridView.setOnClickListener(new SpecialProductClickListener(this , i));

        itemName.setText(items.get(i).name);
        String url = null ;

        if (items.get(i).special_price != null) ;
        url = items.get(i).image;

        // Picasso loads only when the item has an image URL; otherwise the image view is left as
        // the layout inflated it.
        if (url != null){
            Picasso.with(context).load(url).into(itemImage);
        }

        // The params are of AbsHListView's type because that list hosts these cells; the width is
        // fixed and the height wraps the content.
        AbsHListView.LayoutParams params = new AbsHListView.LayoutParams(this.itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        gridView.setLayoutParams(params);
        return gridView;
    }
}
