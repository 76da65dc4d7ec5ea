/*
 * Checks which screen the splash opens, login for each seeded role, the login screen's error
 * dialogs, the forgot-password and contact-us intents, and the runtime permission prompts.
 * afterSplash opens the splash, asserts that nothing starts at once, moves the clock five seconds
 * and returns the screen that started then. grantInPrompt imitates the system prompt: it grants
 * the permission, then replays the screen's last request into onRequestPermissionsResult. signInOn
 * types the first seeded account's credentials and taps sign in. Several tests read
 * PostData.getURL() after sign in to check which values went into the request path.
 */
package com.selnonex.mpsjpr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.app.Dialog;
import android.location.Location;
import android.location.LocationManager;
import android.telephony.TelephonyManager;
import android.view.View;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;


import commonutility.PostData;
import commonutility.PreferenceConnector;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Start-up routing, log in for each role, the login screen's error dialogs, forgot password and contact us. */
public class StartAndLoginTest extends AppTestCase {

    private static Activity afterSplash() throws Exception {
        SplashScreen splash = open(SplashScreen.class);
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Five seconds must reach past the splash's delay for the routing to happen in this
        // helper.
        idleFor(Duration.ofSeconds(5));
        return openNext(splash);
    }

    @Test
    public void freshInstallShowsLoginAfterSplash() throws Exception {
        assertTrue(afterSplash() instanceof Loginscreen);
    }

    @Test
    public void savedLoginOpensThatRolesHome() throws Exception {
        // A fresh splash follows each loggedInAs call, so one test checks all three homes in turn.
        loggedInAs("admin", "1");
        assertTrue(afterSplash() instanceof MainActivityAdmin);
        loggedInAs("agent", "2");
        assertTrue(afterSplash() instanceof MainActivityAgent);
        loggedInAs("customer", "3");
        assertTrue(afterSplash() instanceof MainActivityCustomer);
    }

    @Test
    public void eachSeededRoleReachesItsHome() throws Exception {
        // Each row holds the mobile number, the PIN, and the type and id that login must save.
        // homes follows the same order.
        String[][] roles = {{"5550100001", "1234", "admin", "1"}, {"5550100002", "2345", "agent", "2"},
                {"5550100003", "3456", "customer", "3"}};
        Class<?>[] homes = {MainActivityAdmin.class, MainActivityAgent.class, MainActivityCustomer.class};
        Context app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < roles.length; i++) {
            Loginscreen login = signIn(roles[i][0], roles[i][1]);
            Intent next = shadowOf(login).getNextStartedActivity();
            assertEquals(homes[i].getName(), next.getComponent().getClassName());
            assertEquals(roles[i][2], PreferenceConnector.readString(app, "type", ""));
            assertEquals(roles[i][3], PreferenceConnector.readString(app, "id", ""));
            assertEquals("logintrue", PreferenceConnector.readString(app, "loginstatus", ""));
            // The saved name is only checked to be non-empty, since its text comes from the seed.
            assertTrue(PreferenceConnector.readString(app, "name", "").length() > 0);
            // The login screen must close itself once it has routed to the home.
            assertTrue(login.isFinishing());
        }
    }

    @Test
    public void emptyFieldAsksToCheckIdAndPassword() {
        // An empty PIN must give the same dialog as any empty field and start nothing.
        Loginscreen login = signIn("5550100001", "");
        assertTrue(dialogText().contains("Please check your ID and Password"));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void wrongPinShowsLoginFailed() {
        Loginscreen login = signIn("5550100001", "9999");
        assertTrue(dialogText().contains("Login Failed"));
        assertNull(shadowOf(login).getNextStartedActivity());
        // A failed login must leave loginstatus unset, which reads back as the default empty
        // string.
        assertEquals("", PreferenceConnector.readString(login, "loginstatus", ""));
    }

    @Test
    public void offlineShowsNoInternetConnection() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric models being offline as a null active network.
        shadowOf(manager).setActiveNetworkInfo(null);
        signIn("5550100001", "1234");
        assertTrue(dialogText().contains("No Internet Connection"));
    }

    @Test
    public void forgotPasswordOpensEmailChooserToSupport() {
        Loginscreen login = open(Loginscreen.class);
        click(login.findViewById(R.id.tv_forgot));
        Intent chooser = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // A chooser carries the intent it offers as EXTRA_INTENT, the way Intent.createChooser
        // builds it.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("support@app.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    private static View contactSheetItem(Loginscreen login, int id) {
        // Each call reopens the contact sheet, so the second use can pick a different item.
        click(login.findViewById(R.id.tv_contact_us));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(dialogText().contains("Send message"));
        assertTrue(dialogText().contains("Call"));
        return sheet.findViewById(id);
    }

    @Test
    public void contactUsCallsOrSendsAMessage() {
        Loginscreen login = open(Loginscreen.class);
        click(contactSheetItem(login, R.id.call));
        Intent dial = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550100123", dial.getDataString());

        click(contactSheetItem(login, R.id.send_msg));
        // Send message opens a second dialog, which is now the latest one. Its name and mobile
        // fields are joined with one space into sms_body.
        Dialog form = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) form.findViewById(R.id.et_name)).setText("Ann Lee");
        ((android.widget.EditText) form.findViewById(R.id.et_mobile)).setText("5550100777");
        click(form.findViewById(R.id.tv_ok));
        Intent sms = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:5550100123", sms.getDataString());
        assertEquals("Ann Lee 5550100777", sms.getStringExtra("sms_body"));
        // Tapping OK must also dismiss the form.
        assertTrue(!form.isShowing());
    }

    @Test
    public void splashAsksForThePermissionsItLacks() {
        // Only phone state is denied, so it must be the first permission requested.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.READ_PHONE_STATE);
        SplashScreen splash = open(SplashScreen.class);
        assertEquals(android.Manifest.permission.READ_PHONE_STATE,
                shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
    }

    /**
     * The device id set on the shadow telephony manager. Both sign-ins must put it right after the
     * PIN in the request path.
     */
    private static final String DEVICE_ID = "356938035643809";

    /** Grants a permission and answers the screen's request for it as the runtime prompt does. */
    private static void grantInPrompt(Activity screen, String permission) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(permission, asked.requestedPermissions[0]);
        // A new int array is all zero, and zero is PackageManager.PERMISSION_GRANTED, so every
        // requested permission is reported as granted.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[asked.requestedPermissions.length]);
    }

    private static void signInOn(Loginscreen login) {
        type(login, R.id.et_mobile, "5550100001");
        type(login, R.id.et_password, "1234");
        click(login.findViewById(R.id.btnSignin));
    }

    @Test
    public void loginSendsTheDeviceIdWhetherPhoneStateWasHeldOrGrantedInThePrompt() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId(DEVICE_ID);
        // First case: phone state is held from the start.
        signIn("5550100001", "1234");
        // The URL is passed as the assertion message, so a failure shows the whole path that was
        // sent.
        assertTrue(PostData.getURL(), PostData.getURL().contains("/1234/" + DEVICE_ID + "/"));

        // Second case: phone state is denied when a new login screen opens, then granted through
        // its prompt.
        shadowOf(app).denyPermissions(android.Manifest.permission.READ_PHONE_STATE);
        Loginscreen login = open(Loginscreen.class);
        grantInPrompt(login, android.Manifest.permission.READ_PHONE_STATE);
        signInOn(login);
        assertTrue(PostData.getURL(), PostData.getURL().contains("/1234/" + DEVICE_ID + "/"));
    }

    @Test
    public void locationGrantedInThePromptIsSentAndItsUpdatesEndWithTheScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // Both location permissions are denied, so the screen has to ask for one.
        shadowOf(app).denyPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityController<Loginscreen> screen = Robolectric.buildActivity(Loginscreen.class).setup();
        Loginscreen login = screen.get();
        LocationManager locations = login.getSystemService(LocationManager.class);
        // A device refuses updates asked for without the permission; Robolectric's manager does not check.
        locations.removeUpdates(login);
        grantInPrompt(login, android.Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(26.9124);
        here.setLongitude(75.7873);
        // The fix is delivered to the registered listeners. Sign in must then send latitude and
        // longitude as the last two path segments.
        shadowOf(locations).simulateLocation(here);
        idle();
        signInOn(login);
        assertTrue(PostData.getURL(), PostData.getURL().endsWith("/26.9124/75.7873/"));

        screen.destroy();
        // Destroying the screen must remove it as a location listener.
        assertFalse(shadowOf(locations).getRequestLocationUpdateListeners().contains(login));
    }

    @Test
    public void serverErrorReplyShowsLoginFailed() throws Exception {
        // Port 0 takes a free loopback port. The handler answers every path with status 500 and a
        // JSON error message.
        HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        failing.createContext("/", exchange -> {
            byte[] body = "{\"Message\":\"An error has occurred.\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(500, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        failing.start();
        // Points the JVM's HTTP proxy port at this server, so requests sent through the proxy get
        // the 500 reply.
        System.setProperty("http.proxyPort", String.valueOf(failing.getAddress().getPort()));
        try {
            Loginscreen login = signIn("5550100001", "1234");
            assertTrue(dialogText().contains("Login Failed"));
            assertNull(shadowOf(login).getNextStartedActivity());
        } finally {
            // stop(0) shuts the server down at once, even when the assertions fail.
            failing.stop(0);
        }
    }
}
