/*
 * Logs in as admin, agent or customer, opens that role's profile view and update screens, edits
 * fields, saves, and checks both the dialog text and the rows the backend then holds. The admin
 * and the agent share one round-trip helper because their screens use the same field ids. posted
 * reads single values back out of the last request URL, so a test can check what an unedited form
 * sends. Each test calls loggedInAs before opening a screen, and the failure test logs in with an
 * id that matches no stored row.
 */
package com.selnonex.mpsjpr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import commonutility.GlobalVariables;
import commonutility.PostData;

import java.net.URLDecoder;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** View and edit one's own profile, for each role, against the backend stand-in. */
public class ProfileTest extends AppTestCase {

    /**
     * The cast fails with a ClassCastException, and so fails the test, if the id names a view that
     * is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Picks the item with the given label, as a user does, and returns the spinner's labels. */
    private static String pick(Activity a, int spinnerId, String label) {
        // The labels come back joined by "|" with a trailing "|", and split drops the empty last
        // piece. For example, "Select Bank Name|First Fictional Bank|Riverton Savings Bank|Harbor
        // Trust Bank|" gives four entries, so "Harbor Trust Bank" is at index 3 and the prompt at
        // index 0.
        String labels = spinnerItems(a, spinnerId);
        select(a, spinnerId, Arrays.asList(labels.split("\\|")).indexOf(label));
        return labels;
    }

    /** The value at the given place of the last request, in the order the screen sends its keys. */
    private static String posted(int place) throws Exception {
        // Everything after PRE_URL is split on "/", and place + 1 skips the first segment, so
        // place 0 is the value after it. For example, a remainder "X/a/b" gives ["X","a","b"], and
        // posted(1) returns "b". URLDecoder turns escapes such as "%20" back into spaces.
        String[] values = PostData.getURL().substring(GlobalVariables.PRE_URL.length()).split("/");
        return URLDecoder.decode(values[place + 1], "UTF-8");
    }

    /** The admin's and the agent's round trip: view, edit the address and the bank, save, view again. */
    private static void editAgentShaped(Class<? extends Activity> view, Class<? extends Activity> update,
            int bankSpinner, String name, String bank) {
        // Checks the stored name and bank before any edit, so the later checks show a change
        // rather than a value that was already there.
        Activity shown = open(view);
        assertEquals(name, text(shown, R.id.et_name));
        assertEquals(bank, text(shown, R.id.et_bankNAme));

        Activity edit = open(update);
        assertEquals(name, text(edit, R.id.et_name));
        // Picking by label proves the spinner holds its prompt followed by the three banks, in
        // that order.
        assertEquals("Select Bank Name|First Fictional Bank|Riverton Savings Bank|Harbor Trust Bank|",
                pick(edit, bankSpinner, "Harbor Trust Bank"));
        type(edit, R.id.et_address, "3 Quay Road, Riverton");
        click(edit.findViewById(R.id.btn_update_profile));
        // Uses contains, so any other text in the dialog does not affect the check.
        assertTrue(dialogText().contains("Profile Successufully Updated"));

        // Reopening the view screen proves the edit reached storage and was not just left in the
        // form.
        shown = open(view);
        assertEquals("3 Quay Road, Riverton", text(shown, R.id.et_address));
        assertEquals("Harbor Trust Bank", text(shown, R.id.et_bankNAme));
        // The name was not touched, so it must come back as it was loaded.
        assertEquals(name, text(shown, R.id.et_name));
    }

    @Test
    public void adminEditsOwnProfile() {
        loggedInAs("admin", "1");
        editAgentShaped(MyProfileActivity.class, UpdateMyProfileActivity.class, R.id.spinner_bank_name_update,
                "Dana Whitfield", "First Fictional Bank");
    }

    @Test
    public void agentEditsOwnProfile() throws Exception {
        loggedInAs("agent", "2");
        editAgentShaped(MyProfileAgentActivity.class, UpdateMyProfileAgentActivity.class,
                R.id.spinner_bank_name_up_ag, "Marco Ellison", "Riverton Savings Bank");

        // A second edit, of the account name only, is checked straight in the agents table. Agent
        // id 2 is row index 1 there, since the row index is the id minus one.
        Activity edit = open(UpdateMyProfileAgentActivity.class);
        type(edit, R.id.et_acname, "Marco J Ellison");
        click(edit.findViewById(R.id.btn_update_profile));
        assertEquals("Marco J Ellison", backend.rows("agents").get(1).getString("accountName"));
    }

    @Test
    public void customerEditsOwnProfileAndPlans() throws Exception {
        loggedInAs("customer", "3");
        MyProfileCustActivity shown = open(MyProfileCustActivity.class);
        assertEquals("Priya Halvorsen", text(shown, R.id.et_cust_namee));
        assertEquals("APP-3001", text(shown, R.id.et_application_no));
        assertEquals("4-15-2024", text(shown, R.id.et_cust_start_servide_date));

        UpdateMyProfileCustActivity edit = open(UpdateMyProfileCustActivity.class);
        assertEquals("7 Birch Court, Riverton", text(edit, R.id.et_cust_address));
        assertEquals("Select Internet Plan|Fiber 50 Mbps|Fiber 200 Mbps|",
                pick(edit, R.id.spinner_internet_up, "Fiber 200 Mbps"));
        assertEquals("Select Cable Plan|Basic Cable 150|Family Cable HD|",
                pick(edit, R.id.spinner_cable_up, "Family Cable HD"));
        type(edit, R.id.et_cust_address, "9 Elm Row, Riverton");
        click(edit.findViewById(R.id.btn_submit));
        assertTrue(dialogText().contains("Customer Added Successufully."));

        // The stored plan type ids follow the picked labels, so the spinner selections were turned
        // into ids before saving.
        JSONObject stored = backend.rows("customers").get(0);
        assertEquals("4", stored.getString("iServiceTypeId"));
        assertEquals("2", stored.getString("cServiceTypeId"));
        shown = open(MyProfileCustActivity.class);
        assertEquals("9 Elm Row, Riverton", text(shown, R.id.et_cust_address));
        assertEquals("Priya Halvorsen", text(shown, R.id.et_cust_namee));
    }

    @Test
    public void saveWithoutEditsKeepsTheStoredProfile() throws Exception {
        // Each row holds a role, its login id and its update screen. Both roles' profiles are in
        // the agents table.
        Object[][] screens = {{"admin", "1", UpdateMyProfileActivity.class},
                {"agent", "2", UpdateMyProfileAgentActivity.class}};
        for (Object[] s : screens) {
            loggedInAs((String) s[0], (String) s[1]);
            // Login id minus one gives the row index: admin "1" reads row 0, agent "2" reads row
            // 1.
            JSONObject before = backend.rows("agents").get(Integer.parseInt((String) s[1]) - 1);
            @SuppressWarnings("unchecked")
            Activity edit = open((Class<? extends Activity>) s[2]);
            click(edit.findViewById(R.id.btn_update_profile));
            // With the bank spinner left alone, the value posted at place 14 must still be the
            // stored bankId.
            assertEquals(s[0] + " BankId", before.getString("bankId"), posted(14));
            JSONObject after = backend.rows("agents").get(Integer.parseInt((String) s[1]) - 1);
            // Saving with no edits must leave these stored fields exactly as they were.
            for (String key : new String[] {"name", "owner", "company"}) {
                assertEquals(s[0] + " " + key, before.getString(key), after.getString(key));
            }
        }

        loggedInAs("customer", "3");
        // The customer screen reads the device id, so the phone-state permission is granted and a
        // device id is set before the screen opens. The last assertion then checks that id in the
        // stored row.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setDeviceId("356938035643809");
        click(open(UpdateMyProfileCustActivity.class).findViewById(R.id.btn_submit));
        // Places 9 and 10 of the customer's request are checked against fixed values for an
        // unedited form.
        assertEquals("3", posted(9));
        assertEquals("1", posted(10));
        assertEquals("356938035643809", backend.rows("customers").get(0).getString("deviceId"));
    }

    @Test
    public void datesAndPaymentsAreReadOnlyForAnAgent() {
        loggedInAs("agent", "2");
        // The admin update screen is opened while logged in as an agent, and each of the four date
        // and payment fields must be disabled.
        Activity edit = open(UpdateMyProfileActivity.class);
        for (int id : new int[] {R.id.et_start_date, R.id.et_valid_date, R.id.et_payment_receive, R.id.et_due_payment}) {
            assertFalse(edit.findViewById(id).isEnabled());
        }
    }

    @Test
    public void saveForAnUnknownIdIsNotSuccessful() {
        // Each row holds a role, its update screen and that screen's save button. The customer's
        // save button has a different id from the other two.
        Object[][] screens = {{"admin", UpdateMyProfileActivity.class, R.id.btn_update_profile},
                {"agent", UpdateMyProfileAgentActivity.class, R.id.btn_update_profile},
                {"customer", UpdateMyProfileCustActivity.class, R.id.btn_submit}};
        for (Object[] s : screens) {
            // Id "99" matches no stored row, so every save must report failure.
            loggedInAs((String) s[0], "99");
            @SuppressWarnings("unchecked")
            Activity edit = open((Class<? extends Activity>) s[1]);
            click(edit.findViewById((Integer) s[2]));
            // The message names the role and the dialog text, so a failure shows which screen
            // broke.
            assertTrue(s[0] + ": " + dialogText(), dialogText().contains("not successful"));
        }
    }
}
