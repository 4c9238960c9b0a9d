/*
 * Test helpers that boot the app under Robolectric from FirstActivity with StoreServer running,
 * and then drive it. They click views, follow started activities, read texts from views and
 * adapter rows, and wait for the app. Everything runs on the main looper, which waitFor idles in
 * 20 ms steps; waitForLoad also watches the serial AsyncTask executor so tests can wait for store
 * calls to end. Sessions live in the login_Preference SharedPreferences under pre_session, which
 * useSession and store read and write, while setSession reaches into a screen's own sessionId
 * field by reflection. The usual order is start, then home, then login or clicks, each followed by
 * waitFor or waitForLoad.
 */
package com.WelraBex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.WelraBex.config.Config;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import store.StoreServer;

/** Starts the app the way the launcher does, against the store stand-in, and waits on it. */
public class AppRunner {

    /** Runs the main looper until the condition holds, failing with the message after 20 s. */
    public static void waitFor(String message, Callable<Boolean> condition) throws Exception {
        // 1000 rounds with a 20 ms sleep give the 20 s limit; each round first runs everything due
        // on the main looper so the condition sees its effects.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // Only Boolean.TRUE ends the wait; false or null keeps polling.
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
            } catch (NullPointerException | IndexOutOfBoundsException notYet) {
                // the screen is still being filled
            }
            Thread.sleep(20);
        }
        fail("Timed out waiting for: " + message);
    }

    /**
     * Waits until the loads that the last tap started have ended and their progress dialog has closed, as a user
     * waits: no task of the app's serial AsyncTask queue is running or queued (a dialog shown twice closes at the
     * first of two loads), and the main looper has run their results.
     */
    public static void waitForLoad(String what) throws Exception {
        // mActive holds the task the serial executor is running now and is read by reflection. The
        // executor moves the next queued task into mActive as each one ends, so null means nothing
        // is running or waiting.
        java.lang.reflect.Field active = android.os.AsyncTask.SERIAL_EXECUTOR.getClass().getDeclaredField("mActive");
        active.setAccessible(true);
        waitFor(what, () -> {
            // Locks the executor as its own synchronized methods do, so mActive is not read while
            // it is being changed.
            synchronized (android.os.AsyncTask.SERIAL_EXECUTOR) {
                if (active.get(android.os.AsyncTask.SERIAL_EXECUTOR) != null) {
                    return false;
                }
            }
            android.app.Dialog latest = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            // A load can end before the main looper has run its result, hence the idle check; the
            // dialog check covers a progress dialog still on screen.
            return shadowOf(Looper.getMainLooper()).isIdle() && (latest == null || !latest.isShowing());
        });
    }

    /**
     * Holds the app's serial AsyncTask queue, as a slow store would, until the returned latch is
     * counted down (or 10 s have passed, should a test fail first): loads started meanwhile wait.
     */
    public static java.util.concurrent.CountDownLatch holdLoads() {
        final java.util.concurrent.CountDownLatch release = new java.util.concurrent.CountDownLatch(1);
        // The blocking task goes through the serial executor itself, so every AsyncTask queued
        // after it waits behind it; the 10 s bound keeps a failed test from leaving the queue
        // stuck.
        android.os.AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                release.await(10, java.util.concurrent.TimeUnit.SECONDS);
            } catch (InterruptedException stop) {
                // Restores the interrupt flag and ends the task, which frees the queue early.
                Thread.currentThread().interrupt();
            }
        });
        return release;
    }

    /** What the store answers a call made with a session it no longer knows. */
    public static final String EXPIRED = "Session expired. Try to relogin.";

    /**
     * Gives an open screen another session, "expired" being one the store no longer knows (as when
     * the store drops it meanwhile), and gives back the screen's own.
     */
    public static String setSession(Object screen, String value) throws Exception {
        // getDeclaredField looks only at the screen's own class, so it throws NoSuchFieldException
        // if sessionId is declared in a superclass.
        java.lang.reflect.Field session = screen.getClass().getDeclaredField("sessionId");
        session.setAccessible(true);
        // The previous value is returned so the caller can put it back later.
        String before = (String) session.get(screen);
        session.set(screen, value);
        return before;
    }

    /** Saves a session where screens opened next read it, and gives back the one it replaces. */
    public static String useSession(Context context, String session) {
        android.content.SharedPreferences saved = context.getSharedPreferences("login_Preference", Context.MODE_PRIVATE);
        String before = saved.getString("pre_session", "");
        // commit writes synchronously, so a screen opened right after this reads the new session.
        saved.edit().putString("pre_session", session).commit();
        return before;
    }

    /** Waits for the app to show the store's answer to an expired session as its error. */
    public static void waitForRefusal(String what) throws Exception {
        // lastError reads the latest toast, so a refusal toast left from earlier would end the
        // wait at once; the reset afterwards keeps it from affecting the next wait.
        waitFor("the store's refusal of " + what, () -> EXPIRED.equals(lastError()));
        org.robolectric.shadows.ShadowToast.reset();
    }

    /** Fails if any line the app has logged holds the text. */
    public static void assertNotLogged(String text) {
        for (org.robolectric.shadows.ShadowLog.LogItem line : org.robolectric.shadows.ShadowLog.getLogs()) {
            // Every line logged since the test began is checked, not just lines from the last
            // step.
            assertFalse("logged: " + line.msg, line.msg.contains(text));
        }
    }

    /** Recreates the activity as the system does after a rotation, and gives back the new one. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T recreate(T activity) throws Exception {
        // ShadowActivity keeps the ActivityController that built the activity in a private
        // controller field; recreate on it replaces the activity, and get returns the new
        // instance.
        java.lang.reflect.Field controller = org.robolectric.shadows.ShadowActivity.class.getDeclaredField("controller");
        controller.setAccessible(true);
        return ((org.robolectric.android.controller.ActivityController<T>) controller.get(shadowOf(activity))).recreate().get();
    }

    /** Clicks the product in a listing and opens the product page the app starts for it. */
    public static NavigationDrawer openProduct(NavigationDrawer drawer, Fragment listing, String name) throws Exception {
        clickRow((ListView) listing.getView().findViewById(R.id.lvShopItems), name);
        Intent intent = shadowOf(drawer).getNextStartedActivity();
        // The intent must carry ACTIVITY_PRODUCT_LIST_PAGER as ACTIVITY_CODE; a missing extra
        // reads as 0 and fails the check.
        assertEquals(Config.ACTIVITY_PRODUCT_LIST_PAGER, intent.getIntExtra("ACTIVITY_CODE", 0));
        // The product page is a new NavigationDrawer opened from that intent, not the drawer
        // passed in.
        return open(NavigationDrawer.class, intent);
    }

    /** The child fragment a FragmentPagerAdapter shows at this position of the pager. */
    public static Fragment page(final Fragment owner, int pagerId, final int position) throws Exception {
        final android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) owner.getView().findViewById(pagerId);
        waitFor("pager page " + position, () -> {
            // setCurrentItem is repeated on every poll because the pager's adapter may not be set
            // yet.
            pager.setCurrentItem(position);
            // FragmentPagerAdapter tags each page "android:switcher:" followed by the pager id, a
            // colon and the position, which is how the page is found.
            return owner.getChildFragmentManager().findFragmentByTag("android:switcher:" + pagerId + ":" + position) != null;
        });
        return owner.getChildFragmentManager().findFragmentByTag("android:switcher:" + pagerId + ":" + position);
    }

    /** The product page (ProductDetails) the product pager shows at this position, once loaded. */
    public static Fragment productPage(NavigationDrawer drawer, int position) throws Exception {
        final Fragment details = page(current(drawer), R.id.mainProductPager, position);
        // The details page counts as loaded once its inner vertical pager has an adapter.
        waitFor("product details", () -> ((android.support.v4.view.ViewPager) details.getView()
                .findViewById(R.id.verticalviewpager)).getAdapter() != null);
        return details;
    }

    /** The row the adapter of the list with this id, inside the screen, makes at the position. */
    public static View row(View screen, int listId, int position) {
        ListView list = (ListView) screen.findViewById(listId);
        // Passing null as convertView makes the adapter build a fresh row rather than reuse one.
        return list.getAdapter().getView(position, null, list);
    }

    /** The text of the last error the app showed (its ErrorParser toast). */
    public static String lastError() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        // Error toasts carry a custom view; a latest toast without tv_error_msg throws a
        // NullPointerException here, which waitFor treats as not yet.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tv_error_msg)).getText().toString();
    }

    /** Calls the store the way the app does, with the app's session, and gives back the result text. */
    public static String store(Context context, String method, Object... args) throws Exception {
        // The session is read from the same preference the app saves it to, so a session set with
        // useSession is used here too.
        String session = context.getSharedPreferences("login_Preference", Context.MODE_PRIVATE).getString("pre_session", "");
        // The parameters take the shape session, method name, then the method's own arguments; for
        // example, store(ctx, "customer_address.list", 7) sends [session, "customer_address.list",
        // 7].
        Object[] params = new Object[args.length + 2];
        params[0] = session;
        params[1] = method;
        System.arraycopy(args, 0, params, 2, args.length);
        // A new client is made for each call, and callString returns the raw result text, so tests
        // match substrings of the returned JSON.
        return com.pridador.jsonrpclibrary.JSONRPCClient.create(context, "https://shop.example/index.php/api/jsonrpc",
                com.pridador.jsonrpclibrary.JSONRPCParams.Versions.VERSION_2).callString("call", params);
    }

    /** A started app on its home screen with the store's seeded customer Ann logged in. */
    public static NavigationDrawer startLoggedIn() throws Exception {
        NavigationDrawer drawer = start();
        // home is awaited first so the login starts from a fully loaded home screen.
        home(drawer);
        login(drawer, "ann@example.com", "secret1");
        return drawer;
    }

    /** Logs in from the drawer's Login entry and hands the Login screen's result back to the drawer. */
    public static Login login(NavigationDrawer drawer, String email, String password) throws Exception {
        // The reset keeps a wrong-credentials toast from an earlier login from ending the wait
        // below.
        org.robolectric.shadows.ShadowToast.reset();
        click(drawer.findViewById(R.id.ll_login));
        Intent request = shadowOf(drawer).getNextStartedActivity();
        final Login login = open(Login.class, request);
        ((TextView) login.findViewById(R.id.edittext_email)).setText(email);
        ((TextView) login.findViewById(R.id.edittext_password)).setText(password);
        click(login.findViewById(R.id.button_login));
        // The wait ends when the screen finishes on success or shows the wrong-credentials toast;
        // the Login is returned either way for the caller to check.
        waitFor("the login to finish", () -> login.isFinishing()
                || "Email id and Password is Wrong".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        if (login.isFinishing()) {
            // The two activities were built separately, so the drawer is handed Login's result
            // code and intent by hand, as a returning activity's result would arrive.
            shadowOf(drawer).receiveResult(request, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        }
        return login;
    }

    /** Clicks the view and lets the screen settle. */
    public static void click(View view) {
        // performClick calls the listener synchronously; settle then runs what the listener
        // posted.
        view.performClick();
        settle();
    }

    /** Runs what the main looper has due within the next second (fragment transactions, slides). */
    public static void settle() {
        // idleFor advances the looper clock, so delayed posts due within the second, such as
        // slides, also run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** Launches FirstActivity, runs its start chain and opens the NavigationDrawer it starts. */
    public static NavigationDrawer start() throws Exception {
        // StoreServer is started before FirstActivity is built, so the activity's first store
        // calls find it.
        StoreServer.start();
        final FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        final Intent[] next = new Intent[1];
        // The intent is stored in an array because a lambda cannot assign a local variable;
        // getNextStartedActivity consumes the intent, so it is kept once seen.
        waitFor("FirstActivity to open the drawer", () -> (next[0] = shadowOf(first).getNextStartedActivity()) != null);
        return open(NavigationDrawer.class, next[0]);
    }

    public static <T extends Activity> T open(Class<T> activity, Intent intent) {
        // setup takes the activity through creation to a visible, resumed state, so it is ready
        // for clicks on return.
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** The activity that the given one started last, opened as the system would. */
    public static Activity follow(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        // The activity class is looked up from the intent's component name, so the intent must
        // name its target explicitly.
        return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    public static Fragment current(NavigationDrawer drawer) {
        // Reads the drawer's fragmentManager field directly; the result is null when nothing is in
        // frame_container.
        return drawer.fragmentManager.findFragmentById(R.id.frame_container);
    }

    /** The texts of the TextViews with this id below the view, in layout order. */
    public static List<String> texts(View root, int id) {
        List<String> result = new ArrayList<>();
        collect(root, id, result);
        return result;
    }

    /** The home screen, once the start has filled it from the store. */
    public static MainActivity home(NavigationDrawer drawer) throws Exception {
        final MainActivity home = (MainActivity) current(drawer);
        // homePageParser being set and the category strip showing at least one name together mark
        // the start's home data as applied.
        waitFor("the home screen", () -> home.homePageParser != null
                && !texts(home.getView().findViewById(R.id.hlv_category), R.id.tv_StepName).isEmpty());
        return home;
    }

    /** The product names a listing screen shows in its product list, in order. */
    public static List<String> products(Fragment listing) {
        ListView list = (ListView) listing.getView().findViewById(R.id.lvShopItems);
        List<String> names = new ArrayList<>();
        // A listing whose adapter is not set yet gives an empty list rather than failing.
        if (list.getAdapter() != null) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                // Rows can hold two product slots, so both name views are read; an empty slot
                // gives "", which is removed below.
                names.addAll(texts(row, R.id.tvshop_single_name1));
                names.addAll(texts(row, R.id.tvshop_single_name2));
            }
        }
        names.removeAll(java.util.Collections.singleton(""));
        return names;
    }

    /** Waits until the listing shows exactly these products. */
    public static void waitForProducts(final Fragment listing, final List<String> expected) throws Exception {
        // equals is order-sensitive, so the same products in another order keep the wait going.
        waitFor("products " + expected, () -> products(listing).equals(expected));
    }

    /** Clicks the nearest clickable view around the TextView that shows this text. */
    public static void clickText(View root, String text) {
        View view = findText(root, text);
        assertNotNull("no view shows " + text, view);
        // Walks up the parents to the first view with a click listener, so the TextView itself
        // need not be clickable.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /** Clicks the row an adapter view's adapter makes for the item showing this text. */
    public static void clickRow(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // The row comes fresh from the adapter, so the click below relies on a listener set
            // inside the row; the list's own item click listener is not called.
            View row = list.getAdapter().getView(i, null, list);
            if (findText(row, text) != null) {
                clickText(row, text);
                return;
            }
        }
        fail("no row shows " + text);
    }

    private static View findText(View view, String text) {
        // Searches depth-first with children in index order, so the first match in layout order
        // wins.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts with this id in each of the adapter view's rows, as its adapter makes them. */
    public static List<String> adapterTexts(AdapterView<?> list, int id) {
        List<String> result = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh by the adapter, so rows the list has not laid out are
            // included.
            collect(list.getAdapter().getView(i, null, list), id, result);
        }
        return result;
    }

    /** Every text the view and its descendants show. */
    public static List<String> textsOf(View view) {
        List<String> result = new ArrayList<>();
        // An id of 0 matches every TextView in collect, so all texts are gathered.
        collect(view, 0, result);
        return result;
    }

    private static void collect(View view, int id, List<String> result) {
        // Visits each view before its children, so results come in layout order.
        if ((id == 0 || view.getId() == id) && view instanceof TextView) {
            result.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, result);
            }
        }
    }
}
