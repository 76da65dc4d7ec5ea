/*
 * Opens each role's home screen and walks its tabs, Home grid tiles, add buttons, Report entries
 * and, for the admin, the notification screen. Each tap must start the expected activity. walkTabs
 * selects each tab and checks its page. opened checks the queued start intent and then opens it,
 * and tile and tap perform the touch before calling opened. The last test recreates each home
 * before tapping, so tiles must still route from saved state.
 */
package com.selnonex.mpsjpr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Each role's home walked as a user would: its tabs and their pages, every routed Home tile, the
 * report entries, the add buttons of plans and offers, and the tabbed screens they lead to.
 */
public class RoleHomeTest extends AppTestCase {

    /** Selects each tab in turn and checks its title and that its page holds the given view. */
    private static void walkTabs(Activity a, String[] titles, int... pageIds) {
        TabLayout tabs = (TabLayout) a.findViewById(R.id.tabs);
        ViewPager pager = (ViewPager) a.findViewById(R.id.pager);
        // The tab count must equal the number of titles, so an extra tab fails the test.
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], String.valueOf(tabs.getTabAt(i).getText()));
            // Selecting a tab must move the pager to the same index after idle.
            tabs.getTabAt(i).select();
            idle();
            assertEquals(i, pager.getCurrentItem());
            // The view of the fragment at position i must contain pageIds[i].
            View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
            assertNotNull(titles[i], page.findViewById(pageIds[i]));
        }
    }

    /**
     * All three homes share these four tab titles.
     */
    private static final String[] HOME_TABS = {"Home", "My Plan", "Offer", "Report"};

    /** Checks that the last action started the given screen and opens it. */
    private static Activity opened(Activity from, Class<?> screen) throws Exception {
        // peek leaves the intent queued, so openNext can still start that screen.
        assertEquals(screen.getName(), shadowOf(from).peekNextStartedActivity().getComponent().getClassName());
        return openNext(from);
    }

    /** Taps tile `position` of the given grid and opens the screen it starts. */
    private static Activity tile(Activity home, int gridId, int position, Class<?> screen)
            throws Exception {
        GridView grid = (GridView) home.findViewById(gridId);
        // No row view is passed, and the position also serves as the item id.
        grid.performItemClick(null, position, position);
        idle();
        return opened(home, screen);
    }

    private static Activity tap(Activity a, int id, Class<?> screen) throws Exception {
        click(a.findViewById(id));
        return opened(a, screen);
    }

    /**
     * ENTRIES, ARROWS and LISTS are parallel: entry i is opened by arrow i and leads to list i.
     */
    private static final int[] ENTRIES = {R.id.relative_agent, R.id.relative_customer, R.id.relative_payment};
    private static final int[] ARROWS = {R.id.tv_right, R.id.tv_right2, R.id.tv_right3};
    private static final Class<?>[] LISTS = {AgentListActivity.class, CustListActivityReport.class,
            PaymentListActivity.class};

    /** Checks that the Report tab shows just its last `count` entries and that each opens its list. */
    private static void reportEntries(Activity home, int count) throws Exception {
        for (int i = 0; i < ENTRIES.length; i++) {
            View entry = home.findViewById(ENTRIES[i]);
            // An entry that is missing from the layout or is hidden counts as not shown.
            boolean shown = entry != null && entry.isShown();
            // Entry i must be shown exactly when i >= 3 - count. With count 3 all three show; with
            // 2 only the customer and payment entries; with 1 only the payment entry.
            assertEquals(LISTS[i].getSimpleName(), i >= ENTRIES.length - count, shown);
            if (shown) {
                // The arrow is tapped, not the entry row.
                tap(home, ARROWS[i], LISTS[i]);
            }
        }
    }

    @Test
    public void adminHomeOpensEveryScreen() throws Exception {
        loggedInAs("admin", "1");
        MainActivityAdmin home = open(MainActivityAdmin.class);
        // The last page id is the first Report entry the admin can see.
        walkTabs(home, HOME_TABS, R.id.grid, R.id.rc_plans, R.id.rc_offer_list, R.id.relative_agent);
        tile(home, R.id.grid, 0, MyProfileActivity.class);
        tile(home, R.id.grid, 1, UpdateMyProfileActivity.class);
        tile(home, R.id.grid, 2, AddCustomerActivity.class);
        tile(home, R.id.grid, 3, AddAgentActivity.class);
        // Tile 2 of grid2 opens the service screen, and its two tabs are walked.
        walkTabs(tile(home, R.id.grid2, 2, ServiceActivity.class), new String[] {"Internet", "Cable"},
                R.id.rc_internet_list, R.id.rc_offer_list);
        tap(home, R.id.fab_add, AddPlanActivity.class);
        tap(home, R.id.fab, AddOfferActivity.class);
        // The admin sees all three Report entries and the notification icon opens the three query
        // tabs.
        reportEntries(home, 3);
        walkTabs(tap(home, R.id.iv_notification, NotificationActivity.class), new String[] {"Open", "All", "Closed"},
                R.id.rv_q_open, R.id.rv_q_all, R.id.rv_q_close);
    }

    @Test
    public void agentHomeOpensEveryScreen() throws Exception {
        loggedInAs("agent", "2");
        MainActivityAgent home = open(MainActivityAgent.class);
        walkTabs(home, HOME_TABS, R.id.grid, R.id.rc_plans, R.id.rc_offer_list, R.id.relative_customer);
        tile(home, R.id.grid, 0, MyProfileAgentActivity.class);
        tile(home, R.id.grid, 1, UpdateMyProfileAgentActivity.class);
        tile(home, R.id.grid, 2, AddCustomerActivity.class);
        walkTabs(tile(home, R.id.grid2, 2, ServiceActivity.class), new String[] {"Internet", "Cable"},
                R.id.rc_internet_list, R.id.rc_offer_list);
        tap(home, R.id.fab_add, AddPlanActivity.class);
        tap(home, R.id.fab, AddOfferActivity.class);
        // The agent's Report tab hides the agent list and shows the other two.
        reportEntries(home, 2);
    }

    @Test
    public void customerHomeOpensEveryScreen() throws Exception {
        loggedInAs("customer", "3");
        MainActivityCustomer home = open(MainActivityCustomer.class);
        walkTabs(home, HOME_TABS, R.id.grid, R.id.rc_plans, R.id.rc_offer_list, R.id.relative_payment);
        tile(home, R.id.grid, 0, MyProfileCustActivity.class);
        tile(home, R.id.grid, 1, UpdateMyProfileCustActivity.class);
        // On the customer's home, tile 2 of the main grid opens MyServiceCustActivity, whose Cable
        // page holds rc_cable_list.
        walkTabs(tile(home, R.id.grid, 2, MyServiceCustActivity.class), new String[] {"Internet", "Cable"},
                R.id.rc_internet_list, R.id.rc_cable_list);
        walkTabs(tile(home, R.id.grid2, 2, CustServiceActivity.class), new String[] {"Internet", "Cable"},
                R.id.rc_internet_list, R.id.rc_offer_list);
        reportEntries(home, 1);
    }

    @Test
    public void homeTilesStillWorkAfterTheScreenIsRecreated() throws Exception {
        // These arrays are parallel: index role gives the login, home, profile screen and service
        // screen for that role.
        String[][] roles = {{"admin", "1"}, {"agent", "2"}, {"customer", "3"}};
        Class<?>[] homes = {MainActivityAdmin.class, MainActivityAgent.class, MainActivityCustomer.class};
        Class<?>[] profiles = {MyProfileActivity.class, MyProfileAgentActivity.class, MyProfileCustActivity.class};
        Class<?>[] services = {ServiceActivity.class, ServiceActivity.class, CustServiceActivity.class};
        for (int role = 0; role < roles.length; role++) {
            loggedInAs(roles[role][0], roles[role][1]);
            // A rotation recreates the screen, and its pages come back from their saved state.
            ActivityController<? extends Activity> home =
                    Robolectric.buildActivity(homes[role].asSubclass(Activity.class)).setup().recreate();
            idle();
            // After recreation, tiles on both grids must still start their screens.
            tile(home.get(), R.id.grid, 0, profiles[role]);
            tile(home.get(), R.id.grid2, 2, services[role]);
        }
    }
}
