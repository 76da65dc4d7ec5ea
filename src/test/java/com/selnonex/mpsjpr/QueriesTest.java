/*
 * Covers the no-account query form, reached from the login screen, and the admin's notification
 * screen with its Open, All and Closed tabs. postQuery fills the four fields with fixed values,
 * picks services and submits. queries logs in as admin and opens the notification screen from the
 * admin home. openCard finds the posted query on the Open tab by its name line. The backend starts
 * with one stored query, so a new one lands at row index 1, and a card for another name stays on
 * the Open tab throughout.
 */
package com.selnonex.mpsjpr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Asking without an account, and the admin's query tabs: list, close, call back. */
public class QueriesTest extends AppTestCase {

    /**
     * FIELDS and VALUES are parallel: VALUES[i] goes into FIELDS[i]. They are listed in the order
     * the form checks them for blanks.
     */
    private static final int[] FIELDS = {R.id.et_name, R.id.et_email, R.id.et_address, R.id.et_mobile};
    private static final String[] VALUES = {"Nia Calder", "nia.calder@example.com", "4 Elm Row, Riverton",
            "5550100042"};

    /** The no-account form, opened from the login screen. */
    private static DntAcActivity queryForm() throws Exception {
        Loginscreen login = open(Loginscreen.class);
        click(login.findViewById(R.id.tv_dnt_ac));
        // The cast fails if tapping the link starts any screen other than the query form.
        return (DntAcActivity) openNext(login);
    }

    /** Ticks Internet and Cable, picks HD Camera and IP CCTV in the multi-choice dialog, submits. */
    private static void chooseServicesAndSubmit(DntAcActivity form) {
        click(form.findViewById(R.id.chk_internet));
        click(form.findViewById(R.id.chk_cable));
        click(form.findViewById(R.id.spinnerMulti));
        // The latest dialog is the multi-choice list that the tap on spinnerMulti opened.
        AlertDialog choices = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = choices.getListView();
        // Clicking items 2 and 4 ticks them in the multi-choice list. The form later shows them as
        // "HD Camera, IP CCTV". Passing a null convertView makes getView build a fresh row for
        // each click.
        for (int i : new int[] {2, 4}) {
            items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
        }
        // The positive button confirms the ticked items, and they are then written into
        // spinnerMulti's text.
        click(choices.getButton(DialogInterface.BUTTON_POSITIVE));
        click(form.findViewById(R.id.btn_submit));
    }

    private static void postQuery() throws Exception {
        DntAcActivity form = queryForm();
        for (int i = 0; i < FIELDS.length; i++) {
            type(form, FIELDS[i], VALUES[i]);
        }
        chooseServicesAndSubmit(form);
    }

    private static NotificationActivity queries() throws Exception {
        loggedInAs("admin", "1");
        MainActivityAdmin home = open(MainActivityAdmin.class);
        click(home.findViewById(R.id.iv_notification));
        return (NotificationActivity) openNext(home);
    }

    /** The card of the query posted by postQuery() on the Open tab. */
    private static View openCard(NotificationActivity a) {
        // selectTab switches to tab 0 and returns its RecyclerView, whose cards are searched by
        // name.
        RecyclerView rv = selectTab(a, 0, R.id.rv_q_open);
        for (View card : cards(rv)) {
            if (texts(card).contains("Name : " + VALUES[0])) {
                return card;
            }
        }
        // The error lists every text on the tab, so a missing card can be told apart from an empty
        // list.
        throw new AssertionError("no open card for " + VALUES[0] + " in " + texts(rv));
    }

    @Test
    public void noAccountFormChecksFieldsInOrderThenPostsChosenServices() throws Exception {
        DntAcActivity form = queryForm();
        String[] errors = {"Enter Name", "Enter email id", "Enter address", "Enter mobile no"};
        // Each pass submits with field i still blank and all earlier fields filled, then expects
        // the error on field i. This proves the fields are checked in order.
        for (int i = 0; i < FIELDS.length; i++) {
            click(form.findViewById(R.id.btn_submit));
            assertEquals(errors[i], String.valueOf(((TextView) form.findViewById(FIELDS[i])).getError()));
            type(form, FIELDS[i], VALUES[i]);
        }
        // No blank-field submit may store anything, so only the one query the backend started with
        // is there.
        assertEquals(1, backend.rows("queries").size());

        chooseServicesAndSubmit(form);
        assertEquals("HD Camera, IP CCTV", ((TextView) form.findViewById(R.id.spinnerMulti)).getText().toString());
        assertTrue(dialogText().contains("Query Posted Successufully."));
        JSONObject stored = backend.rows("queries").get(1);
        assertEquals(VALUES[0], stored.getString("name"));
        assertEquals(VALUES[3], stored.getString("mobile"));
        // The stored services join the two ticked box names and the dialog choices with exactly
        // these separators and spaces.
        assertEquals("Internet , Cable, HD Camera,IP CCTV", stored.getString("cServices"));
    }

    @Test
    public void postedQueryIsListedUnderOpenAndAllNotClosed() throws Exception {
        postQuery();
        NotificationActivity a = queries();
        String name = "Name : " + VALUES[0];
        assertTrue(texts(openCard(a)).contains("Services : Internet , Cable, HD Camera,IP CCTV"));
        assertTrue(texts(selectTab(a, 1, R.id.rv_q_all)).contains(name));
        // An open query must not appear on the Closed tab.
        assertFalse(texts(selectTab(a, 2, R.id.rv_q_close)).contains(name));
    }

    @Test
    public void closedQueryMovesToClosedAfterPullToRefresh() throws Exception {
        postQuery();
        NotificationActivity a = queries();
        // tv_delete closes the query on that card.
        click(openCard(a).findViewById(R.id.tv_delete));
        assertTrue(dialogText().contains("Query Closed Successufully."));

        // The tab lists are checked only after a pull to refresh reloads them from the backend.
        pullToRefresh(a, R.id.swipeContainer_open);
        String open = texts(selectTab(a, 0, R.id.rv_q_open));
        assertFalse(open.contains("Name : " + VALUES[0]));
        // Only the closed query leaves the Open tab; the query stored beforehand stays.
        assertTrue(open.contains("Name : Owen Marsh"));
        assertTrue(texts(selectTab(a, 2, R.id.rv_q_close)).contains("Name : " + VALUES[0]));
    }

    @Test
    public void openTabStillListsQueriesAfterRotation() throws Exception {
        loggedInAs("admin", "1");
        // Builds the screen without tapping through the admin home, then recreate rebuilds it the
        // way a rotation does. Each idle lets the queued loading finish.
        ActivityController<NotificationActivity> screen = Robolectric.buildActivity(NotificationActivity.class).setup();
        idle();
        screen.recreate();
        idle();
        assertTrue(texts(selectTab(screen.get(), 0, R.id.rv_q_open)).contains("Name : Owen Marsh"));
    }

    @Test
    public void refreshOfClosedTabDropsRowsTheServerNoLongerLists() throws Exception {
        // Records a closed query so the Closed tab has a row to show. backend.reset then drops it,
        // and the refresh must clear that row from the list.
        store("CloseQuery", "2", "1", "1");
        NotificationActivity a = queries();
        assertTrue(texts(selectTab(a, 2, R.id.rv_q_close)).contains("Name : Owen Marsh"));
        backend.reset();
        pullToRefresh(a, R.id.swipeContainer_close);
        // An empty string means the list has no rows left.
        assertEquals("", rowTexts(a, R.id.rv_q_close));
    }

    @Test
    public void callOnOpenCardDialsItsMobile() throws Exception {
        postQuery();
        NotificationActivity a = queries();
        click(openCard(a).findViewById(R.id.tv_call));
        // The call link starts a dial intent rather than placing the call, so its action and tel:
        // number are checked.
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + VALUES[3], dial.getDataString());
    }

    @Test
    public void noAccountFormSendsDeviceIdAndLocationGrantedInThePromptAndStopsUpdatesAtDestroy() throws Exception {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(android.telephony.TelephonyManager.class)).setDeviceId("356938035643809");
        String[] location = {android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION};
        // The location permissions are denied before setup, so the screen starts without them and
        // must wait for the permission result.
        shadowOf(app).denyPermissions(location);
        org.robolectric.android.controller.ActivityController<DntAcActivity> screen =
                org.robolectric.Robolectric.buildActivity(DntAcActivity.class).setup();
        DntAcActivity form = screen.get();
        android.location.LocationManager locations = form.getSystemService(android.location.LocationManager.class);
        // A device refuses updates asked for without the permission; Robolectric's manager does not check.
        locations.removeUpdates(form);
        // Grants both permissions, then hands the screen a result array of zeros; zero is
        // PERMISSION_GRANTED, so both count as granted.
        shadowOf(app).grantPermissions(location);
        form.onRequestPermissionsResult(101, location, new int[2]);
        android.location.Location here = new android.location.Location("network");
        here.setLatitude(26.9124);
        here.setLongitude(75.7873);
        // The simulated fix reaches the form only if it registered for updates after the grant.
        // The stored lat and longt below must then match this fix.
        shadowOf(locations).simulateLocation(here);
        idle();
        for (int i = 0; i < FIELDS.length; i++) {
            type(form, FIELDS[i], VALUES[i]);
        }
        click(form.findViewById(R.id.btn_submit));
        JSONObject stored = backend.rows("queries").get(1);
        assertEquals("356938035643809", stored.getString("deviceId"));
        assertEquals("26.9124", stored.getString("lat"));
        assertEquals("75.7873", stored.getString("longt"));

        // Destroying the screen must remove the form from the location listeners.
        screen.destroy();
        assertFalse(shadowOf(locations).getRequestLocationUpdateListeners().contains(form));
    }
}
