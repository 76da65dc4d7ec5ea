/*
 * Opens each role's home, moves its pager to the plan tab (page 1) or the offer tab (page 2), and
 * reads the list rows as laid-out text. Plans are filtered by the type spinner. Records stored
 * directly on the backend, or through the add and edit forms, show up on the home only after a
 * pull-to-refresh. One test empties the backend tables and turns the network off to check that
 * every pull stops its refresh indicator.
 */
package com.selnonex.mpsjpr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.Backend;

/** My Plan and Offer tabs of each role, adding a plan, adding and editing an offer. */
public class PlansAndOffersTest extends AppTestCase {

    /**
     * Each entry is a login type and user id; index i pairs with HOMES[i]. The add and edit tests
     * loop over the first two roles only.
     */
    private static final String[][] ROLES = {{"admin", "1"}, {"agent", "2"}, {"customer", "3"}};
    private static final Class<?>[] HOMES = {MainActivityAdmin.class, MainActivityAgent.class,
            MainActivityCustomer.class};

    /** The home of ROLES[role], logged in as that role. */
    private static Activity openHome(int role) {
        loggedInAs(ROLES[role][0], ROLES[role][1]);
        // asSubclass turns the Class<?> into an Activity class for open, and fails at once if an
        // entry is not an activity.
        return open(HOMES[role].asSubclass(Activity.class));
    }

    /** Opens the field's date picker and takes the date it offers (today). */
    private static void pickDate(Activity form, int id) {
        click(form.findViewById(id));
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Checks the latest dialog's text and presses its Ok, which closes the form. */
    private static void okOnDialog(Activity form, String text) {
        assertTrue(dialogText(), dialogText().contains(text));
        // Both the add and edit forms finish on this button, so the home list below has to be
        // refreshed by hand.
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        assertTrue(form.isFinishing());
    }

    private static void fillOffer(Activity form, String name) {
        type(form, R.id.et_offer_name, name);
        type(form, R.id.et_offer_desc, "Two months at half price");
        // Both dates are picked on the same day, so the start and end dates are equal.
        pickDate(form, R.id.et_offer_start_date);
        pickDate(form, R.id.et_offer_end_date);
    }

    @Test
    public void myPlanListsEachTypeAndRefreshes() throws Exception {
        for (int role = 0; role < ROLES.length; role++) {
            Activity home = openHome(role);
            // The plan tab opens on internet plans; the Cable check confirms that no cable plan is
            // mixed in.
            String internet = texts(selectTab(home, 1, R.id.rc_plans));
            assertTrue(internet, internet.contains("Plan Name : Fiber 50 Mbps") && internet.contains("Fiber 200 Mbps"));
            assertFalse(internet, internet.contains("Cable"));

            // Spinner position 1 switches the list to cable plans.
            select(home, R.id.spinnerPlan, 1);
            String cable = rowTexts(home, R.id.rc_plans);
            assertTrue(cable, cable.contains("Basic Cable 150") && cable.contains("Price : 900"));
            assertFalse(cable, cable.contains("Fiber"));

            // Another device stores a cable plan; the refresh shows it under the chosen type.
            String name = "Night Cable " + role;
            // This goes straight to the backend, bypassing the app, so the home's list stays as it
            // was until a refresh.
            store("AddPlanDtls", "1", "1", name, "-", "1 Month", "1-1-2025", "12-31-2025", "99", "1");
            // The new plan must be absent before the pull, which proves that only the refresh
            // brings it in.
            assertFalse(rowTexts(home, R.id.rc_plans).contains(name));
            pullToRefresh(home, R.id.swipeContainer_plan);
            cable = rowTexts(home, R.id.rc_plans);
            // The refreshed list must keep the cable filter: it shows the new plan and Basic Cable
            // 150, and no Fiber plan.
            assertTrue(cable, cable.contains(name) && cable.contains("Basic Cable 150") && !cable.contains("Fiber"));
        }
    }

    /** Pulls the list down as a user does; true if its indicator still spins once the reply is in. */
    private static boolean spinsAfterPull(Activity home, int id) throws Exception {
        ((SwipeRefreshLayout) home.findViewById(id)).setRefreshing(true);
        // Setting refreshing first imitates the indicator that a real pull starts; the listener
        // must clear it once its reply arrives or fails.
        pullToRefresh(home, id);
        return ((SwipeRefreshLayout) home.findViewById(id)).isRefreshing();
    }

    /** Removes every record of a stand-in table, as if they had been deleted elsewhere. */
    @SuppressWarnings("unchecked")
    private static void empty(String table) throws Exception {
        // Reaches the backend's private tables map by reflection; backend.reset() refills it.
        Field tables = Backend.class.getDeclaredField("tables");
        tables.setAccessible(true);
        ((Map<String, List<?>>) tables.get(backend)).get(table).clear();
    }

    @Test
    public void emptyRepliesAndNoNetworkEndTheRefresh() throws Exception {
        // The admin and agent homes share one offer swipe id, and the customer home uses its own.
        int[] offerSwipes = {R.id.swipeContainer_offer, R.id.swipeContainer_offer, R.id.swipeContainer_offer_cust};
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored at the end of each pass.
        NetworkInfo online = network.getActiveNetworkInfo();
        for (int role = 0; role < ROLES.length; role++) {
            // Refills the tables that the previous pass emptied.
            backend.reset();
            Activity home = openHome(role);
            // Both tabs are visited first so that both lists hold rows before the tables are
            // emptied.
            selectTab(home, 1, R.id.rc_plans);
            selectTab(home, 2, R.id.rc_offer_list);
            empty("plans");
            empty("offers");
            // An empty offer reply must both stop the indicator and clear the list.
            assertFalse(spinsAfterPull(home, offerSwipes[role]));
            assertEquals("", rowTexts(home, R.id.rc_offer_list));
            // No cable plans: the internet plans shown before go.
            select(home, R.id.spinnerPlan, 1);
            assertEquals("", rowTexts(home, R.id.rc_plans));
            assertFalse(spinsAfterPull(home, R.id.swipeContainer_plan));

            // With no active network, each pull must still stop its indicator.
            shadowOf(network).setActiveNetworkInfo(null);
            assertFalse(spinsAfterPull(home, R.id.swipeContainer_plan));
            assertFalse(spinsAfterPull(home, offerSwipes[role]));
            shadowOf(network).setActiveNetworkInfo(online);
        }
    }

    @Test
    public void adminAndAgentAddAPlan() throws Exception {
        for (int role = 0; role < 2; role++) {
            Activity home = openHome(role);
            selectTab(home, 1, R.id.rc_plans);
            select(home, R.id.spinnerPlan, 1);
            click(home.findViewById(R.id.fab_add));
            Activity form = openNext(home);
            assertTrue(form instanceof AddPlanActivity);

            click(form.findViewById(R.id.btn_submit));
            // An empty submit stops at the plan name first.
            assertEquals("Enter plan name", ((TextView) form.findViewById(R.id.et_plan_name)).getError());
            type(form, R.id.et_plan_name, "Cable Lite " + role);
            type(form, R.id.et_plan_desc, "90 channels");
            type(form, R.id.et_plan_duration, "1 Month");
            click(form.findViewById(R.id.btn_submit));
            assertEquals("Enter start date", ((TextView) form.findViewById(R.id.et_plan_start_date)).getError());
            // The failed submit stored nothing: the seed holds 4 plans, plus the one the admin
            // pass added when the agent runs, so the count is 4 + role.
            assertEquals(4 + role, backend.rows("plans").size());

            pickDate(form, R.id.et_plan_start_date);
            pickDate(form, R.id.et_plan_end_date);
            type(form, R.id.et_plan_price, "199");
            // Position 1 of the form's type spinner; the cable list below must show the new plan,
            // so this is the cable type.
            select(form, R.id.spinner_plan_type, 1);
            click(form.findViewById(R.id.btn_submit));
            okOnDialog(form, "Plan Added Successufully.");

            // The home's list was loaded before the form opened, so it needs a pull to show the
            // new plan under the cable type still selected.
            pullToRefresh(home, R.id.swipeContainer_plan);
            String cable = rowTexts(home, R.id.rc_plans);
            assertTrue(cable, cable.contains("Plan Name : Cable Lite " + role) && cable.contains("Price : 199"));
        }
    }

    @Test
    public void offerTabListsStoredOffers() {
        for (int role = 0; role < ROLES.length; role++) {
            // The customer also sees the seeded offers on its own offer tab; "Descripition" is
            // matched as the app spells it.
            String offers = texts(selectTab(openHome(role), 2, R.id.rc_offer_list));
            assertTrue(offers, offers.contains("Name : Spring Switch Bonus\nDescripition : First month free")
                    && offers.contains("Name : Combo Saver") && offers.contains("End Date : 12-31-2025"));
        }
    }

    @Test
    public void adminAndAgentAddAnOffer() throws Exception {
        for (int role = 0; role < 2; role++) {
            Activity home = openHome(role);
            selectTab(home, 2, R.id.rc_offer_list);
            // The offer tab's add button has its own id, fab, which is separate from the plan
            // tab's fab_add.
            click(home.findViewById(R.id.fab));
            Activity form = openNext(home);
            fillOffer(form, "Weekend Cable " + role);
            click(form.findViewById(R.id.btn_submit));
            okOnDialog(form, "Offer Added Successufully.");

            pullToRefresh(home, R.id.swipeContainer_offer);
            String offers = rowTexts(home, R.id.rc_offer_list);
            assertTrue(offers, offers.contains("Name : Weekend Cable " + role + "\nDescripition : Two months")
                    && offers.contains("Combo Saver"));
        }
    }

    @Test
    public void adminAndAgentEditAnOffer() throws Exception {
        String[] names = {"Spring Switch Bonus", "Combo Saver"};
        for (int role = 0; role < 2; role++) {
            // The admin edits the first stored offer, the agent the second.
            Activity home = openHome(role);
            RecyclerView list = selectTab(home, 2, R.id.rc_offer_list);
            // Row position equals the role. findViewHolderForAdapterPosition works here because
            // selectTab has already laid the list out.
            click(list.findViewHolderForAdapterPosition(role).itemView.findViewById(R.id.tv_edit));
            Activity form = openNext(home);
            // The edit form opens already filled with the stored offer's name.
            assertEquals(names[role], ((TextView) form.findViewById(R.id.et_offer_name)).getText().toString());

            fillOffer(form, names[role] + " Plus");
            click(form.findViewById(R.id.btn_submit));
            okOnDialog(form, "Offer Updated Successufully.");

            pullToRefresh(home, R.id.swipeContainer_offer);
            String offers = rowTexts(home, R.id.rc_offer_list);
            assertTrue(offers, offers.contains("Name : " + names[role] + " Plus\nDescripition : Two months"));
            // There are still two offers after the edit, so the edit replaced the record instead
            // of adding one.
            assertEquals(2, backend.rows("offers").size());
        }
    }
}
