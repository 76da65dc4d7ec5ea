/*
 * Checks the report list screens against the rows stored in the backend. A test adds rows with
 * store, logs in and opens a list. stored picks the rows the list should show, and cardsFor checks
 * card count, order and each card's "label : value" lines. Tapping tv_more on a card opens a
 * dialog whose text is checked. The payment list is checked against fixed labels.
 */
package com.selnonex.mpsjpr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

/**
 * The report lists (the Report tab's way to them is walked in RoleHomeTest): agents and customers
 * as the stand-in stores them for the logged-in user, their "more" dialogs, and the payment list.
 */
public class ReportsTest extends AppTestCase {

    /** The stored rows of a table whose key holds the value. */
    private static List<JSONObject> stored(String table, String key, String value) {
        // optString gives "" for a missing key, so a row lacking the key matches only when the
        // wanted value is "".
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : backend.rows(table)) {
            if (row.optString(key).equals(value)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** Checks one card per row, in order, each showing "label : value" for the given labels and row keys. */
    private static List<View> cardsFor(Activity a, int listId, List<JSONObject> rows, String... labelsAndKeys)
            throws Exception {
        List<View> cards = cards(layOutList(a, listId));
        // Counts must be equal, and card i is compared with row i, so the list must keep the
        // table's order.
        assertEquals(rows.size(), cards.size());
        for (int i = 0; i < cards.size(); i++) {
            String card = texts(cards.get(i));
            for (int k = 0; k < labelsAndKeys.length; k += 2) {
                // Each pair forms one line. "Name" and "name" with a row named Lena Ortiz give
                // "Name : Lena Ortiz\n". The trailing newline stops a shorter value from passing
                // as a prefix of a longer one.
                String shown = labelsAndKeys[k] + " : " + rows.get(i).getString(labelsAndKeys[k + 1]) + "\n";
                assertTrue(card, card.contains(shown));
            }
        }
        return cards;
    }

    @Test
    public void agentListShowsTheAdminsAgentsAndTheirDetails() throws Exception {
        // Adds an agent with full details; after it, the filter below must find two agents with
        // addedBy 1.
        store("AddAgentDtls", "1", "1", "Lena Ortiz", "Lena Ortiz", "Ortiz Fiber Works", "3 Quay Road, Riverton",
                "560022", "5550100044", "REG-4401", "GST-29AAAFO4401", "5-1-2025", "4-30-2026", "8000", "1500",
                "1", "Lena Ortiz", "300400500603", "FFBK0000101");
        loggedInAs("admin", "1");
        AgentListActivity list = open(AgentListActivity.class);

        List<JSONObject> agents = stored("agents", "addedBy", "1");
        assertEquals(2, agents.size());
        List<View> cards = cardsFor(list, R.id.rv_agent, agents, "Name", "name", "Start Date", "validFromDt",
                "To Date", "validToDt");

        // The second card matches the second stored row, the agent just added, so its dialog must
        // show that agent's firm, address, GST and payments.
        click(cards.get(1).findViewById(R.id.tv_more));
        String dialog = dialogText();
        for (String detail : new String[] {"Firm Name : Ortiz Fiber Works", "Address : 3 Quay Road, Riverton",
                "GST No : GST-29AAAFO4401", "Payemnet Received : 8000", "Payment Due. : 1500"}) {
            assertTrue(dialog, dialog.contains(detail));
        }
    }

    @Test
    public void customerListShowsTheUsersCustomersAndTheirDetails() throws Exception {
        // Adds two customers. Because cardsFor checks counts, any stored row whose agentId is not
        // 2 must be left off the agent's list.
        store("AddCustomer", "1", "2", "Nadia Kerr", "22 Elm Row, Riverton", "5550100055", "APP-5501", "AC-5501",
                "6-2-2025", "CARD-5501", "3", "1", "");
        store("AddCustomer", "1", "1", "Tom Reyes", "9 Oak Lane, Riverton", "5550100066", "APP-6601", "AC-6601",
                "6-3-2025", "CARD-6601", "3", "1", "");
        loggedInAs("agent", "2");
        CustListActivityReport list = open(CustListActivityReport.class);

        List<JSONObject> customers = stored("customers", "agentId", "2");
        assertEquals(2, customers.size());
        List<View> cards = cardsFor(list, R.id.rv_cust, customers, "Name", "name", "Application No.", "applicationNo",
                "Mobile No", "mobileNo");

        // The second card's dialog must show Nadia Kerr's details.
        click(cards.get(1).findViewById(R.id.tv_more));
        String dialog = dialogText();
        for (String detail : new String[] {"Name : Nadia Kerr", "Address : 22 Elm Row, Riverton",
                "Account Name : AC-5501", "Date Of Joining : 6-2-2025", "Card No. : CARD-5501"}) {
            assertTrue(dialog, dialog.contains(detail));
        }
    }

    @Test
    public void paymentListShowsItsSixLabelledCards() {
        loggedInAs("customer", "3");
        PaymentListActivity list = open(PaymentListActivity.class);
        // The six labels are fixed and do not depend on any stored row.
        String[] labels = {"My Home", "My Profile", "Direct Customer", "Team", "Password", "Payout Detail"};
        List<View> cards = cards(layOutList(list, R.id.rv_paymnt));
        assertEquals(labels.length, cards.size());
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], ((TextView) cards.get(i).findViewById(R.id.tv_payment_list_name)).getText().toString());
        }
    }
}
