/*
 * Prints a summary of what the home screen shows instead of asserting anything.
 */
package com.WelraBex;

import android.widget.AdapterView;
import android.widget.TextView;

import com.WelraBex.model.home_banner;
import com.WelraBex.model.manufacturers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as the launcher does (the store stand-in running, FirstActivity launched under
 * Robolectric, its start chain run, NavigationDrawer opened on the home screen) and prints what
 * the home screen shows. Run it with: mvn -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        NavigationDrawer drawer = AppRunner.start();
        MainActivity home = (MainActivity) AppRunner.current(drawer);
        // homePageParser is null until the home data arrives, and the category strip's names
        // appear after that, so both must be ready before anything is read.
        AppRunner.waitFor("the home screen", () -> home.homePageParser != null
                && !AppRunner.texts(home.getView(), R.id.tv_StepName).isEmpty());
        StringBuilder out = new StringBuilder("\n== Home screen ==\n");
        out.append("Title: ").append(((TextView) drawer.findViewById(R.id.tv_app_name)).getText()).append('\n');
        out.append("Banners:");
        // Banner titles and brand legends come from the parsed data, while the product strips and
        // the category grid are read from the views they fill.
        for (home_banner banner : home.homePageParser.getHomeBanner()) {
            out.append(" [").append(banner.banner_title).append(']');
        }
        out.append("\nLatest products: ").append(AppRunner.texts(home.getView().findViewById(R.id.hlv_latest_product), R.id.tvshop_single_name1));
        out.append("\nSpecial products: ").append(AppRunner.texts(home.getView().findViewById(R.id.hlv_special_product), R.id.tvshop_single_name1));
        out.append("\nBrands:");
        for (manufacturers brand : home.homePageParser.getManufacturers()) {
            out.append(" [").append(brand.legend).append(']');
        }
        out.append("\nCategory strip: ").append(AppRunner.texts(home.getView().findViewById(R.id.hlv_category), R.id.tv_StepName));
        out.append("\nCategory grid: ").append(AppRunner.adapterTexts((AdapterView<?>) home.getView().findViewById(R.id.grid_category), R.id.tvshop_single_name1));
        // The cart badge sits on the drawer activity, not on the home fragment.
        out.append("\nCart count: ").append(((TextView) drawer.findViewById(R.id.tv_cart_product)).getText()).append('\n');
        System.out.println(out);
    }
}
