package com.selnonex.mpsjpr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;


import commonutility.GlobalVariables;
import commonutility.PreferenceConnector;

import java.io.File;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import standin.Backend;

/**
 * Runs the app under Robolectric against the backend stand-in on this machine: the app keeps its
 * backend URL and reaches the stand-in through the JVM's proxy settings. Requests run inline, and
 * idle() delivers their replies on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static Backend backend;
    private static int port;

    @Before
    public void startBackend() throws Exception {
        if (backend == null) {
            backend = new Backend(new File("stubs/backend/seed.json"));
            port = backend.start();
        }
        backend.reset();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.CAMERA);
    }

    @After
    public void clearProxy() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** Saves a login as Loginscreen does after Dologin. */
    protected static void loggedInAs(String type, String id) {
        android.content.Context app = RuntimeEnvironment.getApplication();
        PreferenceConnector.writeString(app, "type", type);
        PreferenceConnector.writeString(app, "loginstatus", "logintrue");
        PreferenceConnector.writeString(app, "id", id);
    }

    protected static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Opens the activity that the given one started last. */
    protected static Activity openNext(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return open(type, next);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** All texts of the dialog shown last, one string. */
    protected static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? "" : texts(dialog.getWindow().getDecorView());
    }

    protected static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            all.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /** Stores a record through the stand-in the way the app's add screens post it; checks it answers true. */
    protected static void store(String method, String... values) throws Exception {
        StringBuilder url = new StringBuilder(GlobalVariables.PRE_URL + method + "/");
        for (String value : values) {
            url.append(URLEncoder.encode(value, "UTF-8")).append('/');
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
        connection.setRequestMethod("POST");
        try (Scanner reply = new Scanner(connection.getInputStream())) {
            assertEquals(method, "true", reply.next());
        }
    }

    /** Signs in on the login screen as a user does. */
    protected static Loginscreen signIn(String mobile, String pin) {
        Loginscreen login = open(Loginscreen.class);
        type(login, R.id.et_mobile, mobile);
        type(login, R.id.et_password, pin);
        click(login.findViewById(R.id.btnSignin));
        return login;
    }

    /** The items of a spinner, each followed by "|". */
    protected static String spinnerItems(Activity activity, int spinnerId) {
        Spinner spinner = activity.findViewById(spinnerId);
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < spinner.getCount(); i++) {
            all.append(spinner.getItemAtPosition(i)).append('|');
        }
        return all.toString();
    }

    /** Selects a spinner's item as a user does. */
    protected static void select(Activity activity, int spinnerId, int position) {
        ((Spinner) activity.findViewById(spinnerId)).setSelection(position);
        idle();
    }

    /** Selects the pager's tab `page` and returns the list on it, laid out as on screen. */
    protected static RecyclerView selectTab(Activity activity, int page, int listId) {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(page);
        idle();
        return layOutList(activity, listId);
    }

    /** Lays the list out on a screen 1080 wide and tall enough for all its rows, so each row has its card. */
    protected static RecyclerView layOutList(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list;
    }

    /** The texts of every row of the list, laid out as on screen. */
    protected static String rowTexts(Activity activity, int listId) {
        return texts(layOutList(activity, listId));
    }

    /** The cards of a laid-out list, one per adapter row. */
    protected static List<View> cards(RecyclerView list) {
        List<View> cards = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            cards.add(list.getChildAt(i));
        }
        assertEquals(list.getAdapter().getItemCount(), cards.size());
        return cards;
    }

    /** Runs the pull-to-refresh listener of the given SwipeRefreshLayout, as a pull does. */
    protected static void pullToRefresh(Activity activity, int id) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(id))).onRefresh();
        idle();
    }
}
