package com.selnonex.mpsjpr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;


import commonutility.PreferenceConnector;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Start-up routing, log in for each role, and the login screen's error dialogs. */
public class StartAndLoginTest extends AppTestCase {

    private static Activity afterSplash() throws Exception {
        SplashScreen splash = open(SplashScreen.class);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idleFor(Duration.ofSeconds(5));
        return openNext(splash);
    }

    @Test
    public void freshInstallShowsLoginAfterSplash() throws Exception {
        assertTrue(afterSplash() instanceof Loginscreen);
    }

    @Test
    public void savedLoginOpensThatRolesHome() throws Exception {
        loggedInAs("admin", "1");
        assertTrue(afterSplash() instanceof MainActivityAdmin);
        loggedInAs("agent", "2");
        assertTrue(afterSplash() instanceof MainActivityAgent);
        loggedInAs("customer", "3");
        assertTrue(afterSplash() instanceof MainActivityCustomer);
    }

    private static Loginscreen signIn(String mobile, String pin) {
        Loginscreen login = open(Loginscreen.class);
        type(login, R.id.et_mobile, mobile);
        type(login, R.id.et_password, pin);
        click(login.findViewById(R.id.btnSignin));
        return login;
    }

    @Test
    public void eachSeededRoleReachesItsHome() throws Exception {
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
            assertTrue(PreferenceConnector.readString(app, "name", "").length() > 0);
            assertTrue(login.isFinishing());
        }
    }

    @Test
    public void emptyFieldAsksToCheckIdAndPassword() {
        Loginscreen login = signIn("5550100001", "");
        assertTrue(dialogText().contains("Please check your ID and Password"));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void wrongPinShowsLoginFailed() {
        Loginscreen login = signIn("5550100001", "9999");
        assertTrue(dialogText().contains("Login Failed"));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", PreferenceConnector.readString(login, "loginstatus", ""));
    }

    @Test
    public void offlineShowsNoInternetConnection() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        signIn("5550100001", "1234");
        assertTrue(dialogText().contains("No Internet Connection"));
    }
}
