/*
 * Robolectric tests of category browsing. A category with children opens a tabbed pager whose tabs
 * are either shop listings of products or lists of further subcategories, while a leaf category
 * opens a plain product listing. The drawer's Categories entry shows all top categories in a grid,
 * and picking one with children leads to the same pager.
 */
package com.WelraBex;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.WelraBex.ui.CategorListPager;
import com.WelraBex.ui.CategoryListing;
import com.WelraBex.ui.ChildCategoryListing;
import com.WelraBex.ui.DirectCategoryProductListing;
import com.WelraBex.ui.ShopActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoryBrowseTest {

    private static Fragment page(Fragment pager, int position) throws Exception {
        ViewPager viewPager = (ViewPager) pager.getView().findViewById(R.id.pager);
        viewPager.setCurrentItem(position);
        // FragmentPagerAdapter tags each page it adds as android:switcher:<pager id>:<position>.
        // setCurrentItem does not create the page at once, so the helper polls the child fragment
        // manager for that tag.
        String tag = "android:switcher:" + viewPager.getId() + ":" + position;
        AppRunner.waitFor("pager page " + position, () -> pager.getChildFragmentManager().findFragmentByTag(tag) != null);
        return pager.getChildFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void categoryWithChildrenOpensTabsOfShopListingsAndSubcategories() throws Exception {
        NavigationDrawer drawer = AppRunner.start();
        AppRunner.clickText(AppRunner.home(drawer).getView().findViewById(R.id.hlv_category), "Men");
        Fragment pager = AppRunner.current(drawer);
        assertTrue(pager instanceof CategorListPager);
        ViewPager viewPager = (ViewPager) pager.getView().findViewById(R.id.pager);
        // Tab titles come from the child categories, in the order the store lists them.
        assertEquals("Shirts", viewPager.getAdapter().getPageTitle(0));
        assertEquals("Shoes", viewPager.getAdapter().getPageTitle(1));

        Fragment shirts = page(pager, 0);
        // Shirts has products of its own, so its tab is a product listing. Shoes has children, so
        // its tab is a subcategory list.
        assertTrue(shirts instanceof ShopActivity);
        AppRunner.waitForProducts(shirts, asList("Oxford Shirt", "Linen Shirt", "Custom Tee"));

        Fragment shoes = page(pager, 1);
        assertTrue(shoes instanceof ChildCategoryListing);
        assertEquals(asList("Running", "Boots"), AppRunner.products(shoes));
        AppRunner.clickRow((ListView) shoes.getView().findViewById(R.id.lvShopItems), "Boots");
        // Choosing a subcategory row replaces the pager with that subcategory's product listing.
        Fragment boots = AppRunner.current(drawer);
        assertTrue(boots instanceof DirectCategoryProductListing);
        AppRunner.waitForProducts(boots, asList("Leather Boot"));
    }

    @Test
    public void homeGridLeafOpensItsProducts() throws Exception {
        NavigationDrawer drawer = AppRunner.start();
        AppRunner.clickRow((AdapterView<?>) AppRunner.home(drawer).getView().findViewById(R.id.grid_category), "Sale");
        Fragment sale = AppRunner.current(drawer);
        assertTrue(sale instanceof DirectCategoryProductListing);
        AppRunner.waitForProducts(sale, asList("Oxford Shirt", "Trail Runner"));
    }

    @Test
    public void allCategoriesFromTheDrawer() throws Exception {
        NavigationDrawer drawer = AppRunner.start();
        AppRunner.click(drawer.findViewById(R.id.ll_categories));
        Fragment listing = AppRunner.current(drawer);
        assertTrue(listing instanceof CategoryListing);
        AdapterView<?> grid = (AdapterView<?>) listing.getView().findViewById(R.id.grid_category);
        // The grid gets its adapter only once the categories load, so the order check waits for
        // it.
        AppRunner.waitFor("the category grid", () -> grid.getAdapter() != null);
        assertEquals(asList("Men", "Women", "Sale"), AppRunner.adapterTexts(grid, R.id.tvshop_single_name1));
        AppRunner.clickRow(grid, "Women");
        assertTrue(AppRunner.current(drawer) instanceof CategorListPager);
    }
}
