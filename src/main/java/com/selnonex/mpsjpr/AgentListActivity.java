/*
 * Loads the logged-in user's agent records from a web service and shows them in a one-column
 * RecyclerView. onCreate sets the fonts and an empty list. If a network is active, it sends a
 * request with Mode and UserID through WebService, with this activity as the listener; if not, it
 * shows a dialog. onWebServiceActionComplete wraps the raw response in a JSON object, turns each
 * array element into a ModelAgentList and attaches a fresh adapter after every added row. The
 * list, the adapter and the static typefaces are shared by these two methods.
 */
package com.selnonex.mpsjpr;

import Adapter.AgentListRecyclerAdapterReport;

import Model.ModelAgentList;

import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import commonutility.PostData;
import commonutility.PreferenceConnector;
import commonutility.WebService;
import commonutility.WebServiceListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AgentListActivity extends AppCompatActivity implements WebServiceListener {
    Context context;
    private int screenwidth;
    private int screenheight;
    RecyclerView rv;
    TextView tvBck, tvTitle;
    private GridLayoutManager lLayout;
    List<ModelAgentList> list = new ArrayList<ModelAgentList>();

    /**
     * The response array is stored under this key once onWebServiceActionComplete wraps it. The
     * key must match the literal "msg" in that wrapping string, or getJSONArray throws.
     */
    public static final String TAG_MSG = "msg";
    /**
     * These keys are read from each element of the response array. A missing key makes getString
     * throw JSONException, which stops the parse at that element.
     */
    public static final String TAG_ACCOUNTNO = "accountNo";
    public static final String TAG_OWNER = "owner";
    public static final String TAG_REGNO = "regNo";
    public static final String TAG_AGENTID = "agentId";
    public static final String TAG_BANK = "bank";
    public static final String TAG_BANKID = "bankId";
    public static final String TAG_GSTNO = "gstNo";
    public static final String TAG_PAIDAMT = "paidAmt";
    public static final String TAG_MOBILENO = "mobileNo";
    public static final String TAG_DUEAMT = "dueAmt";
    public static final String TAG_ADDRESS = "address";
    public static final String TAG_NAME = "name";
    public static final String TAG_VALIDTODT = "validToDt";
    public static final String TAG_PINCODE = "pinCode";
    public static final String TAG_VALIDFROMDT = "validFromDt";
    public static final String TAG_COMPANY = "company";
    public static final String TAG_IFSCCODE = "ifscCode";
    public static final String TAG_$ID = "$id";

    RecyclerView.LayoutManager recyclerViewLayoutManager;
    RecyclerView.Adapter rvAdapter;
    String URL;
    /**
     * These are static, so each onCreate overwrites them for every instance. They must be set
     * before any dialog below is built, because every dialog uses typeface.
     */
    public static Typeface typeface, typefaceFont;
    public static final String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_list);

        context = this;

        // intialization of typeface
        typeface = Typeface.createFromAsset(getAssets(),"font/TitilliumWebRegular.ttf");
        typefaceFont = Typeface.createFromAsset(getAssets(),"font/fontawesomewebfont.ttf");

        tvBck = (TextView) findViewById(R.id.tv_bck);
        tvBck.setTypeface(typefaceFont);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setTypeface(typeface);

        // back button logic
        tvBck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        rv= (RecyclerView) findViewById(R.id.rv_agent);

        // The second setLayoutManager further down replaces this one, so recyclerViewLayoutManager
        // is the manager in effect. Both are one-column grids, which gives a plain vertical list.
        lLayout = new GridLayoutManager(context, 1);
        rv.setHasFixedSize(true);
        rv.setLayoutManager(lLayout);
        // Keeps up to 100 off-screen item views instead of rebinding them.
        rv.setItemViewCacheSize(100);

        recyclerViewLayoutManager = new GridLayoutManager(context, 1);

        rv.setLayoutManager(recyclerViewLayoutManager);
        list = new ArrayList<ModelAgentList>();
        // The list starts empty. This adapter is attached at the end of onCreate in both branches,
        // so the screen shows an empty list until a response is parsed.
        rvAdapter = new AgentListRecyclerAdapterReport(AgentListActivity.this, list);

        if (isConnected()) {

            // request the agent list for the logged-in user
            String[] keys = {"Mode", "UserID"};
            String[] value = {   "5",
                    PreferenceConnector.readString(context, "id", "")};

            // LinkedHashMap keeps insertion order, so the parameters are added as Mode then
            // UserID.
            LinkedHashMap<String, String> hash = new LinkedHashMap<String, String>();
            for(int j = 0; j<keys.length; j++)
            {
                System.out.println(keys[j]+"......."+ value[j]);
                hash.put(keys[j], value[j]);
            }
            // onWebServiceActionComplete later checks that the URL from PostData contains this
            // same endpoint name before it parses anything.
            callWebService("GetAgentDtls", hash);
        } else {
            new MaterialDialog.Builder(context)
                    .title("No Internet Connection")
                    .typeface(typeface, typeface)
                    .content("To get details,Please make sure you are connected to internet")
                    .typeface(typeface, typeface)
                    .positiveText("Ok")
                    .typeface(typeface, typeface)
                    .canceledOnTouchOutside(false)
                    .show();
        }

        rv.setAdapter(rvAdapter);
    }

    public boolean isConnected() {
        // getActiveNetworkInfo returns null when no network is active. The null check turns that
        // case into false instead of a NullPointerException.
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        boolean connected = networkInfo != null && networkInfo.isConnected();
        return connected;
    }

    private void callWebService(String posturl, LinkedHashMap<String, String> hash) {
        // This activity is passed both as the context and as the WebServiceListener whose
        // onWebServiceActionComplete receives the result.
        WebService webservice = new WebService(AgentListActivity.this, url, posturl, hash, AgentListActivity.this, 2);
        webservice.execute();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onWebServiceActionComplete(String result, String url) {
        String str_accountNo = null, str_owner = null, str_regNo = null, str_agentId = null, str_bank = null, str_bankId = null, str_gstNo = null, str_paidAmt = null, str_dueAmt = null, str_mobileNo = null, str_address = null, str_name = null, str_validToDt = null, str_pinCode = null, str_validFromDt = null, str_company = null, str_ifscCode = null,str_$id = null;

        // Only a URL that contains GetAgentDtls is parsed below; a response whose URL does not
        // contain it is ignored.
        URL = PostData.getURL();
        System.out.println("--------URL---------   " + URL);
        // wrap the raw array response in an object so it can be parsed
        result = "{\"msg\":" + result + "}";
        System.out.println("--------result---------   " + result);

        if (URL.contains("GetAgentDtls")) {
            try {
                // Each response replaces the list, so a repeated call does not add to earlier
                // rows. The adapter built here is attached only if a row is added, so an empty
                // array leaves the adapter from onCreate on screen.
                list = new ArrayList<ModelAgentList>();
                rvAdapter = new AgentListRecyclerAdapterReport(AgentListActivity.this, list);
                // For example, a body [{...},{...}] has become {"msg":[{...},{...}]} and gives two
                // loop passes. A body that is not a JSON array makes getJSONArray throw.
                JSONObject json = new JSONObject(result);
                JSONArray msg = json.getJSONArray(TAG_MSG);

                for (int msg_i = 0; msg_i < msg.length(); msg_i++) {
                    JSONObject msg_obj = msg.getJSONObject(msg_i);

                    str_owner = msg_obj.getString(TAG_OWNER);
                    str_regNo = msg_obj.getString(TAG_REGNO);
                    str_agentId = msg_obj.getString(TAG_AGENTID);
                    str_address = msg_obj.getString(TAG_ADDRESS);

                    str_validFromDt = msg_obj.getString(TAG_VALIDFROMDT);

                    str_gstNo = msg_obj.getString(TAG_GSTNO);
                    str_paidAmt = msg_obj.getString(TAG_PAIDAMT);
                    str_mobileNo = msg_obj.getString(TAG_MOBILENO);
                    str_dueAmt = msg_obj.getString(TAG_DUEAMT);
                    str_bank = msg_obj.getString(TAG_BANK);
                    str_bankId= msg_obj.getString(TAG_BANKID);

                    str_validToDt = msg_obj.getString(TAG_VALIDTODT);

                    str_pinCode = msg_obj.getString(TAG_PINCODE);
                    str_accountNo = msg_obj.getString(TAG_ACCOUNTNO);
                    str_name = msg_obj.getString(TAG_NAME);
                    str_company = msg_obj.getString(TAG_COMPANY);

                    str_ifscCode = msg_obj.getString(TAG_IFSCCODE);
                    str_$id = msg_obj.getString(TAG_$ID);

                    // A row with an empty regNo is treated as having no data: it shows a dialog
                    // and is not added. Each such row shows its own dialog.
                    if (str_regNo.isEmpty()) {
                        new MaterialDialog.Builder(context)
                                .title("No Categories yet")
                                .typeface(typeface, typeface)
                                .content("There is no data")
                                .typeface(typeface, typeface)
                                .positiveText("Ok")
                                .typeface(typeface, typeface)
                                .canceledOnTouchOutside(false)
                                .show();
                    } else {
                        // The arguments follow the ModelAgentList constructor's order, not the
                        // parse order above, so any change must keep each position in step with
                        // that constructor.
                        list.add(new ModelAgentList(str_$id,str_agentId,str_name,str_owner,str_company,str_address,str_pinCode,str_mobileNo,str_regNo,str_gstNo,str_validFromDt,str_validToDt,str_paidAmt,str_dueAmt,str_bank,str_bankId,str_accountNo,str_ifscCode));
                        // A new adapter is built and attached after each added row. Three valid
                        // rows attach three adapters in turn, and the last one holds all three
                        // rows.
                        rvAdapter = new AgentListRecyclerAdapterReport(AgentListActivity.this, list);
                        rv.setAdapter(rvAdapter);
                    }
                }
            }
            catch (JSONException e)
            {
                // A parse error ends the loop. Rows added before it stay in the list and in the
                // last attached adapter.
                e.printStackTrace();
            }
        }
    }
}
