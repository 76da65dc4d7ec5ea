/*
 * Checks, under Robolectric, the service screens each role reaches from its home grid, and the
 * form that adds a service. tile finds a grid tile by its label, clicks it and returns the screen
 * that click started. labels joins every card's service name with a trailing '|', so a whole list
 * is compared against SIX or TWELVE in one assertion. Each test sets the logged-in role before it
 * opens a screen, and the form test reads back what the backend stored.
 */
package com.selnonex.mpsjpr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The service lists of each role, and adding a service. */
public class ServicesTest extends AppTestCase {

    /**
     * The names an admin or agent list shows, each followed by '|' as labels() builds its string,
     * so the check fails on a missing, extra or reordered card. TWELVE adds the six more that a
     * customer list shows.
     */
    private static final String SIX = "My Home|My Profile|Direct Customer|Team|Password|Payout Detail|";
    private static final String TWELVE = SIX + "Reward|Plot Detail|Team Plot Detail|Direct Plot Detail|Statement|"
            + "Customer Care|";

    /** Taps the home grid's tile with the given label and opens the screen it starts. */
    private static Activity tile(Activity home, int gridId, String label) throws Exception {
        GridView grid = home.findViewById(gridId);
        // Items are compared to the label with equals, so the label must match exactly. The first
        // match is clicked, with its position passed as the row id too. A grid with no such item
        // ends in an AssertionError that names the label, rather than a null.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (grid.getAdapter().getItem(i).equals(label)) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                return openNext(home);
            }
        }
        throw new AssertionError("no tile " + label);
    }

    /** The name of each card, in list order. */
    private static String labels(RecyclerView rv) {
        StringBuilder all = new StringBuilder();
        for (View card : cards(rv)) {
            // Every card must hold a tv_service_name TextView, or the cast fails. Two cards named
            // A and B give "A|B|".
            all.append(((TextView) card.findViewById(R.id.tv_service_name)).getText()).append('|');
        }
        return all.toString();
    }

    private static void assertOpensAddService(Activity from, View tapped) {
        click(tapped);
        // Only the class of the started intent is checked, not its extras. Robolectric's
        // getNextStartedActivity also removes that intent from its queue, so the next call sees
        // only what the following click starts.
        assertEquals(AddServiceActivity.class.getName(),
                shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void adminAndAgentListServicesAndOpenTheForm() throws Exception {
        // Each row pairs a role type with its user id, and homes is indexed in step with it, so
        // both arrays must keep the same order.
        String[][] roles = {{"admin", "1"}, {"agent", "2"}};
        Class<?>[] homes = {MainActivityAdmin.class, MainActivityAgent.class};
        for (int r = 0; r < roles.length; r++) {
            loggedInAs(roles[r][0], roles[r][1]);
            Activity services = tile(open(homes[r].asSubclass(Activity.class)), R.id.grid2, "SERVICE");
            assertTrue(services instanceof ServiceActivity);
            // Each row pairs a tab's list id with the add button on that tab; the row index t is
            // the tab position passed to selectTab.
            int[][] tabs = {{R.id.rc_internet_list, R.id.fab}, {R.id.rc_offer_list, R.id.fab_cable}};
            for (int t = 0; t < tabs.length; t++) {
                RecyclerView rv = selectTab(services, t, tabs[t][0]);
                assertEquals(SIX, labels(rv));
                assertOpensAddService(services, services.findViewById(tabs[t][1]));
                // Child 3 is the fourth card. Its edit link must open the same form as the add
                // button.
                assertOpensAddService(services, rv.getChildAt(3).findViewById(R.id.tv_edit));
            }
        }
    }

    @Test
    public void addServiceChecksEachFieldThenStoresTheService() {
        loggedInAs("agent", "2");
        AddServiceActivity form = open(AddServiceActivity.class);
        // fields, errors and values run in parallel. Each pass submits, expects the error on the
        // first field still empty, then fills that field. So the fields are checked in this order,
        // and the last pass in the loop still finds duration empty.
        int[] fields = {R.id.et_service_name, R.id.et_service_desc, R.id.et_service_price, R.id.et_service_duration};
        String[] errors = {"Enter service name", "Enter description", "Enter price", "Enter duration"};
        String[] values = {"Static IP", "One fixed public address", "150", "1 Month"};
        for (int i = 0; i < fields.length; i++) {
            click(form.findViewById(R.id.btn_submit));
            assertEquals(errors[i], String.valueOf(((TextView) form.findViewById(fields[i])).getError()));
            type(form, fields[i], values[i]);
        }
        // None of the four rejected submits may have stored a row.
        assertTrue(backend.rows("services").isEmpty());

        click(form.findViewById(R.id.btn_submit));
        assertTrue(dialogText().contains("Service Added Successufully."));
        List<JSONObject> stored = backend.rows("services");
        assertEquals(1, stored.size());
        // The last part is the user id given to loggedInAs, so the service must be stored under
        // the logged-in agent.
        assertEquals("Static IP|One fixed public address|150|1 Month|2", stored.get(0).optString("serviceName") + "|"
                + stored.get(0).optString("sDescription") + "|" + stored.get(0).optString("price") + "|"
                + stored.get(0).optString("duration") + "|" + stored.get(0).optString("userID"));
    }

    @Test
    public void customerServiceAndMyServiceListLabelledCards() throws Exception {
        loggedInAs("customer", "3");
        // Each row holds the home grid id, the tile label, the expected screen class and the list
        // id of the second tab.
        Object[][] screens = {{R.id.grid2, "SERVICE", CustServiceActivity.class, R.id.rc_offer_list},
                {R.id.grid, "My Service", MyServiceCustActivity.class, R.id.rc_cable_list}};
        for (Object[] s : screens) {
            Activity screen = tile(open(MainActivityCustomer.class), (Integer) s[0], (String) s[1]);
            assertEquals(s[2], screen.getClass());
            RecyclerView internet = selectTab(screen, 0, R.id.rc_internet_list);
            assertEquals(TWELVE, labels(internet));
            // A customer card has no tv_edit view, so findViewById on the first card gives null.
            assertNull(internet.getChildAt(0).findViewById(R.id.tv_edit));
            assertEquals(TWELVE, labels(selectTab(screen, 1, (Integer) s[3])));
        }
    }

    @Test
    public void serviceTabsStillListTheirRowsAfterRotation() {
        // Each row holds the role, the user id, the screen class, the second tab's list id and the
        // labels both tabs must show.
        Object[][] screens = {{"agent", "2", ServiceActivity.class, R.id.rc_offer_list, SIX},
                {"customer", "3", CustServiceActivity.class, R.id.rc_offer_list, TWELVE},
                {"customer", "3", MyServiceCustActivity.class, R.id.rc_cable_list, TWELVE}};
        for (Object[] s : screens) {
            loggedInAs((String) s[0], (String) s[1]);
            ActivityController<? extends Activity> screen =
                    Robolectric.buildActivity(((Class<?>) s[2]).asSubclass(Activity.class)).setup();
            // The second tab is chosen before recreate, so the rebuilt activity does not start
            // from its default tab.
            selectTab(screen.get(), 1, (Integer) s[3]);
            // recreate swaps in a new activity instance, and screen.get() then returns that new
            // one.
            screen.recreate();
            idle();
            assertEquals(s[4], labels(selectTab(screen.get(), 0, R.id.rc_internet_list)));
            assertEquals(s[4], labels(selectTab(screen.get(), 1, (Integer) s[3])));
        }
    }
}
