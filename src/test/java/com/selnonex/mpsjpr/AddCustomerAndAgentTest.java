/*
 * Drives the add-customer and add-agent forms as a logged-in admin or agent. fillInOrder submits a
 * form once per empty field to check each validation message. The newest stored row is then read
 * back from the backend, the new record is looked up on its list screen, and the new mobile number
 * signs in to check which home opens. A second test checks the device id sent with a customer,
 * first when READ_PHONE_STATE is already granted and then when it is granted through the
 * permission prompt.
 */
package com.selnonex.mpsjpr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Admin and agent add a customer, admin adds an agent: form checks, what is stored, the lists, the new logins. */
public class AddCustomerAndAgentTest extends AppTestCase {

    /**
     * Submits the form once per field, each time with the fields before it filled: that field (the
     * first empty one) gets its error and the focus (date fields only the error: they are pickers,
     * not focusable, so a tap opens the picker). Then fills the last one and submits.
     */
    private static void fillInOrder(Activity form, int submit, Object[][] fields) {
        // Each pass clicks submit before filling f[0], so this field is the first empty one and
        // the form has to stop on it; the array must follow the order in which the form checks its
        // fields.
        for (Object[] f : fields) {
            EditText field = (EditText) form.findViewById((Integer) f[0]);
            click(form.findViewById(submit));
            assertEquals(f[1], String.valueOf(field.getError()));
            // A text field must hold the focus after its error. A date field is not focusable, so
            // hasFocus must be false, and the same equality covers both cases.
            assertEquals(f[1] + " focus", field.isFocusable(), field.hasFocus());
            field.setText((String) f[2]);
        }
        // Every field is filled by now, so this submit goes on to post the record.
        click(form.findViewById(submit));
    }

    /** Signs in on the login screen and returns the home it opens. */
    private static String homeAfterSignIn(String mobile, String pin) {
        // signIn returns the login screen, and its next started activity is the home opened for
        // that account's stored type.
        return shadowOf(signIn(mobile, pin)).getNextStartedActivity().getComponent().getClassName();
    }

    private static JSONObject last(String table) {
        // Takes the newest row, so each check reads the record this test just added. An empty
        // table throws here.
        List<JSONObject> rows = backend.rows(table);
        return rows.get(rows.size() - 1);
    }

    @Test
    public void adminAndAgentAddACustomerWhoCanLogIn() throws Exception {
        // Each row holds the login type, the user id and the new customer's mobile. The id is
        // expected back as the customer's agentId.
        String[][] adders = {{"admin", "1", "5550200011"}, {"agent", "2", "5550200022"}};
        for (String[] adder : adders) {
            loggedInAs(adder[0], adder[1]);
            AddCustomerActivity form = open(AddCustomerActivity.class);
            // The first item is the prompt; the rest are the plans of that type, each followed by
            // "|".
            assertEquals("Select Cable Plan|Basic Cable 150|Family Cable HD|", spinnerItems(form, R.id.spinner_cable));
            assertEquals("Select Internet Plan|Fiber 50 Mbps|Fiber 200 Mbps|",
                    spinnerItems(form, R.id.spinner_internet));
            select(form, R.id.spinner_cable, 2);
            select(form, R.id.spinner_internet, 1);

            // The role suffix keeps the two customers apart when the list screen is searched.
            String name = "Lena Ortiz " + adder[0];
            fillInOrder(form, R.id.btn_submit, new Object[][]{
                    {R.id.et_cust_namee, "Enter name", name},
                    {R.id.et_cust_address, "Enter Address", "9 Elm Row, Riverton"},
                    {R.id.et_cust_mobile, "Enter mobile no", adder[2]},
                    {R.id.et_application_no, "Enter Application no", "APP-" + adder[1]},
                    {R.id.et_cust_ac_no, "Enter Ac No", "AC-77"},
                    {R.id.et_cust_start_servide_date, "Enter Service date", "5-20-2025"},
                    {R.id.et_cust_card_no, "Enter card no", "CARD-77"}});
            // The message is matched exactly as the app spells it.
            assertTrue(dialogText().contains("Customer Added Successufully."));

            JSONObject stored = last("customers");
            assertEquals(name, stored.getString("name"));
            assertEquals(adder[1], stored.getString("agentId"));
            // Cable position 2 is stored as "2", but internet position 1 is stored as "3", so the
            // ids sent are not spinner positions.
            assertEquals("2", stored.getString("cServiceTypeId"));
            assertEquals("3", stored.getString("iServiceTypeId"));
            // The date is stored exactly as it was typed in the form.
            assertEquals("5-20-2025", stored.getString("doj"));

            assertTrue(rowTexts(open(CustListActivityReport.class), R.id.rv_cust).contains("Name : " + name));
            // The PIN is the mobile's last four digits: substring(6) of 5550200011 is 0011, which
            // opens the customer home.
            assertEquals(MainActivityCustomer.class.getName(), homeAfterSignIn(adder[2], adder[2].substring(6)));
        }
    }

    /** Fills the customer form with plain values and submits it. */
    private static void submitCustomer(AddCustomerActivity form, String mobile) {
        // Fields and values pair by index. The date is typed as text, which skips the picker and
        // the per-field checks.
        int[] fields = {R.id.et_cust_namee, R.id.et_cust_address, R.id.et_cust_mobile, R.id.et_application_no,
                R.id.et_cust_ac_no, R.id.et_cust_start_servide_date, R.id.et_cust_card_no};
        String[] values = {"Ravi Sen", "2 Mill Lane, Riverton", mobile, "APP-9", "AC-9", "5-20-2025", "CARD-9"};
        for (int i = 0; i < fields.length; i++) {
            type(form, fields[i], values[i]);
        }
        click(form.findViewById(R.id.btn_submit));
    }

    @Test
    public void addCustomerSendsTheDeviceIdWhetherPhoneStateWasHeldOrGrantedInThePrompt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Gives the shadow telephony service a fixed id so that the stored deviceId can be
        // compared; setup has already granted READ_PHONE_STATE.
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");
        loggedInAs("admin", "1");
        submitCustomer(open(AddCustomerActivity.class), "5550200044");
        assertEquals("356938035643809", last("customers").getString("deviceId"));

        // With the permission denied, opening the form must make it ask for READ_PHONE_STATE.
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        AddCustomerActivity form = open(AddCustomerActivity.class);
        ShadowActivity.PermissionsRequest asked = shadowOf(form).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked.requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // new int[1] holds a single 0, which is PERMISSION_GRANTED, so the form treats its request
        // as granted; the grant above lets the later id read succeed.
        form.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[1]);
        submitCustomer(form, "5550200055");
        // Checking the mobile first makes sure the deviceId below belongs to this second customer
        // and not the first.
        assertEquals("5550200055", last("customers").getString("mobileNo"));
        assertEquals("356938035643809", last("customers").getString("deviceId"));
    }

    @Test
    public void adminAddsAnAgentWhoCanLogIn() throws Exception {
        // Runs as the admin only.
        loggedInAs("admin", "1");
        AddAgentActivity form = open(AddAgentActivity.class);
        assertEquals("Select Bank Name|First Fictional Bank|Riverton Savings Bank|Harbor Trust Bank|",
                spinnerItems(form, R.id.spinner_bank_name));
        // Bank position 3 is expected back as bankId "3".
        select(form, R.id.spinner_bank_name, 3);

        // Fourteen fields in the order the form checks them; the two dates are picker fields, so
        // only their errors are checked.
        fillInOrder(form, R.id.btnSubmit, new Object[][]{
                {R.id.et_name, "Enter Owner Name", "Tomas Reyes"},
                {R.id.et_firm_name, "Enter Firm Name", "Reyes Cable Co"},
                {R.id.et_address, "Enter Address", "3 Dock Street, Riverton"},
                {R.id.et_pincode, "Enter Pincode", "560020"},
                {R.id.et_mobile, "Enter mobile no", "5550200033"},
                {R.id.et_reg_no, "Enter Reg No", "REG-3003"},
                {R.id.et_gst_no, "Enter GST No", "GST-29AAAFR3003"},
                {R.id.et_start_date, "Enter date", "6-1-2025"},
                {R.id.et_valid_date, "Enter To Date", "5-31-2026"},
                {R.id.et_payment_receive, "Enter payment Receive", "8000"},
                {R.id.et_due_payment, "Enter Due Payment", "2000"},
                {R.id.et_acname, "Enter account name", "Tomas A Reyes"},
                {R.id.et_acno, "Enter Account No", "300400500603"},
                {R.id.et_ifsc, "Enter ifsc code", "HTBK0000303"}});
        assertTrue(dialogText().contains("Agent Added Successufully."));

        JSONObject stored = last("agents");
        // addedBy is the id that loggedInAs saved for the admin.
        assertEquals("1", stored.getString("addedBy"));
        assertEquals("Reyes Cable Co", stored.getString("company"));
        assertEquals("3", stored.getString("bankId"));
        assertEquals("Tomas A Reyes", stored.getString("accountName"));

        assertTrue(rowTexts(open(AgentListActivity.class), R.id.rv_agent).contains("Name : Tomas Reyes"));
        // The agent's PIN is also the last four digits of its mobile, 0033, and the sign-in opens
        // the agent home.
        assertEquals(MainActivityAgent.class.getName(), homeAfterSignIn("5550200033", "0033"));
    }
}
