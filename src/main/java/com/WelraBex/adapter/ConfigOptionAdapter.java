/*
 * Spinner adapter over the values of one custom option, in which both the closed view and the
 * dropdown rows are built by getCustomView and show each value's title. getCustOption records a
 * choice on the CustomOption passed to the constructor by setting Selectedoption_type_id and
 * appending the value to option_data. Each call appends again, so calling it twice for the same
 * position adds that value twice.
 */
package com.WelraBex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.WelraBex.R;
import com.WelraBex.model.CustomOption;
import com.WelraBex.model.CustomOptionValue;

import java.util.ArrayList;

public class ConfigOptionAdapter extends ArrayAdapter<CustomOptionValue> {
	/**
	 * This initial list is replaced in the constructor by the caller's list, which is also the
	 * list given to ArrayAdapter, so both share it.
	 */
	private ArrayList<CustomOptionValue> values = new ArrayList<CustomOptionValue>();
	private LayoutInflater inflater;
	private CustomOption option;

	public ConfigOptionAdapter(Context context, int resource,
			ArrayList<CustomOptionValue> values, CustomOption option) {
		super(context, resource, values);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.values = values;
		this.option = option;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return getCustomView(position, convertView, parent);
	}

	public CustomOptionValue getValue(int position) {
		return values.get(position);
	}

	public CustomOption getCustOption(int position) {
		option.Selectedoption_type_id = this.getValue(position).option_type_id;
		option.option_data.add(this.getValue(position));
		return option;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getCustomView(position, convertView, parent);
	}

	public View getCustomView(int position, View convertView, ViewGroup parent) {
		// Inflating against the parent with attachToRoot false gives the row the parent's layout
		// parameters without adding it to the parent.
		View row = inflater.inflate(R.layout.textview_for_spinner, parent,
				false);
		// The cast requires the root of textview_for_spinner to be a TextView.
		TextView label = (TextView) row;
		label.setText(values.get(position).title);
		return row;
	}
}
