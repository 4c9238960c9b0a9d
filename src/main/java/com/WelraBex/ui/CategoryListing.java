/*
 * Shows all categories as a grid, built from category JSON held in a static field shared by every
 * instance. On each onCreateView it either starts a CategoryTreeLoader with this fragment, when
 * nothing is held yet, or parses the held JSON at once through showCategories. Because the field
 * is static, a later instance reuses the same JSON without loading it again.
 */
package com.WelraBex.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.WelraBex.JSONParser.CategoryGetter;
import com.WelraBex.NavigationDrawer;
import com.WelraBex.R;
import com.WelraBex.adapter.CategoryGirdAdapter;
import com.WelraBex.model.Category;

import java.util.ArrayList;

public class CategoryListing extends Fragment {
	/*
	 * Category Listing Screen show all Category in Form of Grid.
	 * */

	static String cachedCategoryJson;
	private GridView gridView;
	ProgressBar progressBar;
	String sessionId = "";
	/*
	 * Navigation Drawer Refference.
	 * */
	NavigationDrawer drawer;
	private ProgressDialog progressDialog;

	/**
	 * The dialog and session id are taken from the drawer here, so the drawer must be a live
	 * activity when the fragment is built.
	 */
	public CategoryListing(NavigationDrawer _drawer) {
		drawer = _drawer;
		progressDialog = new ProgressDialog(drawer);
		progressDialog.setMessage(drawer.getResources().getString(R.string.loading));
		progressDialog.setCancelable(false);
		sessionId = drawer.sessionID;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		drawer.setActionBarTitle(drawer.getResources().getString(R.string.app_name));
		drawer.setBackIcon(View.VISIBLE);
		View rootView = inflater.inflate(
				R.layout.category_listing_fragment, container, false);
		gridView = (GridView) rootView.findViewById(R.id.grid_category);
		progressBar = (ProgressBar) rootView.findViewById(R.id.ProgressBar);
		loadCategories();
		return rootView;

	}
	/*
	 * If no category data is held yet, load it in the background;
	 * otherwise show the categories right away.
	 * */
	private void loadCategories() {
		boolean noCache = (cachedCategoryJson == null);
		if (noCache) {
			new CategoryTreeLoader(this).execute();
		} else {
			showCategories();
		}
	}

	/**
	 * Parses the static JSON with CategoryGetter and replaces the grid adapter. It needs gridView,
	 * so it works only after onCreateView has run.
	 */
	final void showCategories() {
		CategoryGetter getter = new CategoryGetter();
		ArrayList<Category> categores = getter.getCategories(cachedCategoryJson);
		gridView.setAdapter(new CategoryGirdAdapter(drawer, categores));
	}
}
