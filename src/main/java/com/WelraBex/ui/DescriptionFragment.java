/*
 * Shows a product description, given as HTML, in a scrolling white text view built in code instead
 * of from a layout. The drawer and description are fixed by the constructor, and each onCreateView
 * builds a new view pair.
 */
package com.WelraBex.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.WelraBex.NavigationDrawer;
import com.WelraBex.R;

public class DescriptionFragment extends Fragment {
	/*
	 * Description Fragment shows the HTML description in a scrollable text view.
	 * @param description :- Description OF Product.
	 * @param drawer      :- Navigation Drawer Reference
	 * */
	private NavigationDrawer drawer;
	private String description;

	public DescriptionFragment(NavigationDrawer _drawer, String _description) {
		drawer = _drawer;
		description = _description;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		TextView t = new TextView(drawer);
		// Html.fromHtml turns the markup into styled text, so tags are rendered rather than shown.
		t.setText(Html.fromHtml(description));
		t.setTextSize(16);
		t.setPadding(20, 20, 20, 20);
		t.setBackgroundColor(getResources().getColor(R.color.white));
		t.setTextColor(getResources().getColor(R.color.primary_font_dark_color));

		// The text view is wrapped in a full-size ScrollView so a long description can scroll; the
		// ScrollView is returned as the fragment's root.
		ScrollView sv = new ScrollView(getActivity());
		sv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
		sv.setBackgroundColor(getResources().getColor(R.color.white));
		sv.addView(t);

		return sv;
	}

}
