/*
 * Lists the options of one filter, one text row each, rendered as HTML. For the "price" attribute
 * each row shows option_id_label_price, and for any other attribute it shows label.
 */
package com.WelraBex.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.WelraBex.R;
import com.WelraBex.model.filter;
import com.WelraBex.model.option;

import java.util.ArrayList;

public class FilterOptionAdapter extends BaseAdapter {

	private ArrayList<option> options;
	private Context context;
	private String attributeCode;
	private filter filterData;

	/**
	 * The option list and attribute code are read from filterData once, so the adapter shows the
	 * list that filterData held when it was constructed.
	 */
	public FilterOptionAdapter(Context context,filter filterData) {
		this.context = context;
		this.options = filterData.option;
		this.attributeCode=filterData.attribute_code;
		this.filterData=filterData;
	}

	@Override
	public int getCount() {
		return options.size();
	}

	@Override
	public filter getItem(int position) {
		// Every position returns the same whole filter, not the option at that position.
		return this.filterData;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.single_option_text_item, null,
				false);
		TextView tv = (TextView) view.findViewById(R.id.tvSingleColor_color_name);
		if(this.attributeCode.equals("price")){
			tv.setText(Html.fromHtml(options.get(position).option_id_label_price));
		}else{
			tv.setText(Html.fromHtml(options.get(position).label));
		}
		return view;
	}

}
