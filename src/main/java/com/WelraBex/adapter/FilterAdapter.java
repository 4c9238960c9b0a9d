/*
 * Lists filter groups. For each group it shows the label and, when a selected filter has the same
 * attribute_code, a comma-separated summary of the chosen options rendered as HTML. The "price"
 * attribute uses option_id_label_price while other attributes use label. The remove control is
 * made visible only when at least one option is selected. A FilterRemoveListener is attached to
 * every row.
 */
package com.WelraBex.adapter;

import android.content.Context;
import android.graphics.Typeface;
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

public class FilterAdapter extends BaseAdapter {
	private Context context;
	ArrayList<filter> filters;
	ArrayList<filter> selectedFilters;
	private Typeface titleTypeface;
	private Typeface resultsTypeface;

	public FilterAdapter(Context context, ArrayList<filter> filters,
			ArrayList<filter> selectedFilters) {
		this.context = context;
		this.filters = filters;
		this.selectedFilters = selectedFilters;
		// Both typefaces are loaded from assets once per adapter instead of once per row.
		this.titleTypeface = Typeface.createFromAsset(this.context.getAssets(),
				"fonts/HelveticaNeueLTPro-Roman.otf");
		this.resultsTypeface = Typeface.createFromAsset(
				this.context.getAssets(), "fonts/HelveticaNeueLTPro-Lt.otf");
	}

	@Override
	public int getCount() {
		return this.filters.size();
	}

	@Override
	public Object getItem(int location) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.filergroup_layout, null, false);
		TextView name = (TextView) view
				.findViewById(R.id.tvshop_single_category_name);
		name.setText(filters.get(position).label);
		name.setTypeface(titleTypeface);
		TextView resultsText = (TextView) view
				.findViewById(R.id.tvshop_single_category_results);
		// This flag turns true only when a matching selected filter has at least one option.
		// Otherwise the remove view keeps the visibility the layout gives it.
		boolean enableRemove = false;
		if (selectedFilters != null) {
			for (filter filter : selectedFilters) {
				if (filter.attribute_code
						.equals(filters.get(position).attribute_code)) {
					// count is compared with size so that no separator follows the last option:
					// options A, B and C give "A, B, C".
					int count = 1;
					int size = filter.option.size();
					String content = "";
					for (option option : filter.option) {
						if (filter.attribute_code.equals("price")) {
							if (count == size) {
								content = content + option.option_id_label_price;
							} else {
								content = content + option.option_id_label_price + ", ";
							}
						} else {
							if (count == size) {
								content = content + option.label;
							} else {
								content = content + option.label + ", ";
							}
						}
						count++;
						enableRemove = true;
					}
					resultsText.setText(Html.fromHtml(content));
					// Only the first selected filter with a matching attribute_code is summarised.
					break;
				}
			}
		}
		resultsText.setTypeface(resultsTypeface);
		View remove = view.findViewById(R.id.tv_remove);
		if (enableRemove)
			remove.setVisibility(View.VISIBLE);
		// The remove listener is attached whether or not the control was made visible.
		view.findViewById(R.id.tv_remove).setOnClickListener(new FilterRemoveListener(this, position));
		return view;
	}
}
