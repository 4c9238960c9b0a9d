/*
 * Robolectric tests of side features: the currency preference and its effect on listing prices,
 * the About screen's contact intents, the live chat web view, and push message notifications. Each
 * test drives the real activities through AppRunner helpers, so the steps run in the order the
 * screens appear: start, go home, tap, then follow or wait for the result. In the currency test,
 * activities share state through the login_Preference shared preferences, which is how the
 * restarted NavigationDrawer comes to show euro prices.
 */
package com.WelraBex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.WelraBex.PushNotification.MyFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExtrasTest {

    @Test
    public void choosingACurrencyStoresItAndPricesComeInIt() throws Exception {
        NavigationDrawer drawer = AppRunner.start();
        AppRunner.home(drawer);
        AppRunner.click(drawer.findViewById(R.id.ll_preference));
        // The preference entry opens a new activity, which is cast to Preference here so its views
        // can be read.
        Preference preference = (Preference) AppRunner.follow(drawer);
        assertEquals("$ US Dollar", ((TextView) preference.findViewById(R.id.tv_currency)).getText().toString());
        AppRunner.click(preference.findViewById(R.id.ll_currency));
        // The currency picker is a dialog built after the tap, so the test waits for its list view
        // before reading the dialog.
        AppRunner.waitFor("the currency list", () -> ShadowDialog.getLatestDialog().findViewById(R.id.list_language) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView currencies = (ListView) dialog.findViewById(R.id.list_language);
        assertEquals(2, currencies.getAdapter().getCount());
        // Position 1 is the second of the two entries. After the click, the label must show the
        // euro entry and pre_currency must hold EUR.
        currencies.performItemClick(currencies.getAdapter().getView(1, null, currencies), 1, 1);
        assertEquals("€ Euro", ((TextView) preference.findViewById(R.id.tv_currency)).getText().toString());
        assertEquals("EUR", preference.getSharedPreferences("login_Preference", Context.MODE_PRIVATE).getString("pre_currency", ""));

        AppRunner.click(preference.findViewById(R.id.img_back));
        // Going back starts NavigationDrawer again, and the test opens that very intent so the new
        // home screen reads the stored currency.
        Intent restart = shadowOf(preference).getNextStartedActivity();
        NavigationDrawer home = AppRunner.open(NavigationDrawer.class, restart);
        AppRunner.click(AppRunner.home(home).getView().findViewById(R.id.imgBanner1));
        Fragment shirts = AppRunner.current(home);
        // The euro sign in a shirt's formatted price shows that the stored currency reached the
        // listing.
        AppRunner.waitFor("prices in euro", () -> AppRunner.adapterTexts((ListView) shirts.getView().findViewById(R.id.lvShopItems),
                R.id.tvshop_single_price1).contains("€22.50"));
    }

    @Test
    public void aboutEntriesFireTheirIntents() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        List<String> fired = new ArrayList<>();
        // Each contact icon starts one activity, and the expected list below follows the order of
        // this array.
        for (int id : new int[]{R.id.ivAbout_email, R.id.ivAbout_call, R.id.ivAbout_skype, R.id.ivAbout_linkin, R.id.ivAbout_tweeter}) {
            AppRunner.click(about.findViewById(id));
            Intent intent = shadowOf(about).getNextStartedActivity();
            Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            // The email icon goes through a chooser whose wrapped intent carries the address in
            // EXTRA_EMAIL. The other icons start an intent whose data string is the target, so a
            // null inner intent selects that branch.
            fired.add(inner != null ? inner.getStringArrayExtra(Intent.EXTRA_EMAIL)[0] : intent.getDataString());
        }
        assertEquals("[sales@company.example, tel:+10000000000, skype:example.user?call, "
                + "https://www.linkedin.com/company/example-company, https://twitter.com/examplecompany]", fired.toString());
    }

    @Test
    public void liveChatLoadsTheStoresChatScript() throws Exception {
        NavigationDrawer drawer = AppRunner.start();
        AppRunner.home(drawer);
        AppRunner.click(drawer.findViewById(R.id.ll_live_chat));
        Fragment chat = AppRunner.current(drawer);
        WebView web = (WebView) chat.getView().findViewById(R.id.webView1);
        // The chat content is loaded as data rather than as a URL, so the test waits on the
        // shadow's last loaded data.
        AppRunner.waitFor("the chat script", () -> shadowOf(web).getLastLoadData() != null);
        assertTrue(shadowOf(web).getLastLoadData().data.contains("Live chat: ask us anything about your order."));
    }

    @Test
    public void pushMessagePostsANotificationThatOpensTheApp() throws Exception {
        Context app = org.robolectric.RuntimeEnvironment.getApplication(); // the messaging host delivers by this action
        Intent delivery = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        // Resolving the messaging action through the package manager confirms that deliveries
        // reach this service before the test calls the service directly.
        assertEquals(MyFirebaseMessagingService.class.getName(), app.getPackageManager().resolveService(delivery, 0).serviceInfo.name);
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        service.onMessageReceived(new RemoteMessage("sender-1", null)); // data only: nothing to show
        // A message with no notification text posts nothing, so the manager holds zero
        // notifications.
        assertEquals(0, shadowOf(manager).size());
        service.onMessageReceived(new RemoteMessage("sender-1", "Summer sale starts today"));
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("Summer sale starts today", shadowOf(notification).getContentText().toString());
        // The pending intent saved in the notification must name NavigationDrawer, so tapping the
        // notification opens the app's main screen.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NavigationDrawer.class.getName(), open.getComponent().getClassName());
    }
}
