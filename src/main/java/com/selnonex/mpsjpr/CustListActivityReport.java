/*
 * Loads the logged-in user's customer records from a web service and shows them in a one-column
 * RecyclerView. onCreate sets the fonts and an empty list. If a network is active, it sends a
 * request with Mode and UserID through WebService, with this activity as the listener; if not, it
 * shows a dialog. onWebServiceActionComplete wraps the raw response in a JSON object, turns each
 * array element into a ModelCUstomerList (doj with slashes turned into dashes) and attaches a new
 * adapter after every added row. The list, the adapter and the static typefaces are shared by
 * these methods.
 */
package com.selnonex.mpsjpr;

import Adapter.CustListRecyclerAdapterReport;

import Model.ModelCUstomerList;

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

public class CustListActivityReport extends AppCompatActivity implements WebServiceListener {
    Context context;
    RecyclerView rv;
    TextView tvBck, tvTitle;
    private GridLayoutManager lLayout;
    List<ModelCUstomerList> list = new ArrayList<ModelCUstomerList>();


    /**
     * The response array is stored under this key after the wrapping in
     * onWebServiceActionComplete. The key must match the literal "msg" used there, or getJSONArray
     * throws.
     */
    public static final String TAG_MSG = "msg";
    /**
     * These keys are read from every response element. If any key is missing, getString throws
     * JSONException and parsing stops at that element.
     */
    public static final String TAG_ADDRESS = "address";
    public static final String TAG_NAME = "name";
    public static final String TAG_APPLICATIONNO = "applicationNo";
    public static final String TAG_MOBILENO = "mobileNo";
    public static final String TAG_ISERVICETYPEID = "iServiceTypeId";
    public static final String TAG_CARDNO = "cardNo";
    public static final String TAG_DEVICEID = "deviceId";
    public static final String TAG_USERID = "userID";
    public static final String TAG_ACNO = "acNo";
    public static final String TAG_CSTATUS = "cStatus";
    public static final String TAG_CUSTID = "custId";
    public static final String TAG_CSERVICETYPEID = "cServiceTypeId";
    public static final String TAG_DOJ = "doj";
    public static final String TAG_AGENTID = "agentId";
    public static final String TAG_$ID = "$id";

    RecyclerView.LayoutManager recyclerViewLayoutManager;
    RecyclerView.Adapter rvAdapter;
    String URL;
    /**
     * These are static and overwritten by each onCreate. They must be set before the dialogs below
     * are built, because those dialogs use typeface.
     */
    public static Typeface typeface, typefaceFont;
    public static final String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cust_list_report);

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

        rv= (RecyclerView) findViewById(R.id.rv_cust);

        // This manager is replaced by recyclerViewLayoutManager a few lines down. Both are
        // one-column grids.
        lLayout = new GridLayoutManager(context, 1);
        rv.setHasFixedSize(true);
        rv.setLayoutManager(lLayout);
        rv.setItemViewCacheSize(100);

        recyclerViewLayoutManager = new GridLayoutManager(context, 1);

        rv.setLayoutManager(recyclerViewLayoutManager);
        list = new ArrayList<ModelCUstomerList>();
        // This adapter holds an empty list and is attached at the end of onCreate whether or not
        // the request is sent.
        rvAdapter = new CustListRecyclerAdapterReport(CustListActivityReport.this, list);

        if (isConnected()) {

            // request the customer list for the logged-in user
            String[] keys = {"Mode", "UserID"};
            String[] value = {   "6",
                    PreferenceConnector.readString(context, "id", "")};

            // Insertion order is kept, so the parameters are added as Mode then UserID.
            LinkedHashMap<String, String> hash = new LinkedHashMap<String, String>();
            for(int j = 0; j<keys.length; j++)
            {
                System.out.println(keys[j]+"......."+ value[j]);
                hash.put(keys[j], value[j]);
            }
            // onWebServiceActionComplete parses only when the URL from PostData contains this
            // endpoint name.
            callWebService("GetCustomerDtls", hash);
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public boolean isConnected() {
        // When no network is active this returns null, which the check below maps to false.
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        boolean connected = networkInfo != null && networkInfo.isConnected();
        return connected;
    }

    private void callWebService(String posturl, LinkedHashMap<String, String> hash) {
        // This activity is passed as the WebServiceListener whose onWebServiceActionComplete
        // receives the response.
        WebService webservice = new WebService(CustListActivityReport.this, url, posturl, hash, CustListActivityReport.this, 2);
        webservice.execute();
    }

    @Override
    public void onWebServiceActionComplete(String result, String url) {
        String str_address = null, str_name = null, str_applicationNo = null, str_mobileNo = null, str_iServiceTypeId = null, str_cardNo = null, str_deviceId = null, str_userID = null, str_acNo = null, str_cStatus = null, str_custId = null, str_doj = null, str_cServiceTypeId = null, str_agentId = null, str_$id = null;
        URL = PostData.getURL();
        System.out.println("--------URL---------   " + URL);
        // wrap the raw array response in an object so it can be parsed
        result = "{\"msg\":" + result + "}";
        System.out.println("--------result---------   " + result);

        // Only a URL that contains GetCustomerDtls is parsed below; a response whose URL does not
        // contain it is ignored.
        if (URL.contains("GetCustomerDtls")) {
            try {
                // Each response starts a fresh list. The adapter built here stays unattached if no
                // row is added, so an empty array leaves the onCreate adapter showing.
                list = new ArrayList<ModelCUstomerList>();
                rvAdapter = new CustListRecyclerAdapterReport(CustListActivityReport.this, list);
                // For example, a body [{...}] has become {"msg":[{...}]} and gives one loop pass.
                // A body that is not a JSON array makes getJSONArray throw.
                JSONObject json = new JSONObject(result);
                JSONArray msg = json.getJSONArray(TAG_MSG);

                for (int msg_i = 0; msg_i < msg.length(); msg_i++) {
                    JSONObject msg_obj = msg.getJSONObject(msg_i);
                    str_agentId = msg_obj.getString(TAG_AGENTID);
                    str_address = msg_obj.getString(TAG_ADDRESS);
                    str_applicationNo = msg_obj.getString(TAG_APPLICATIONNO);
                    str_mobileNo = msg_obj.getString(TAG_MOBILENO);
                    str_iServiceTypeId = msg_obj.getString(TAG_ISERVICETYPEID);
                    str_cardNo = msg_obj.getString(TAG_CARDNO);
                    str_deviceId = msg_obj.getString(TAG_DEVICEID);
                    str_userID = msg_obj.getString(TAG_USERID);
                    str_acNo = msg_obj.getString(TAG_ACNO);
                    str_cStatus = msg_obj.getString(TAG_CSTATUS);
                    str_cServiceTypeId = msg_obj.getString(TAG_CSERVICETYPEID);
                    str_custId = msg_obj.getString(TAG_CUSTID);
                    str_name = msg_obj.getString(TAG_NAME);

                    str_doj = msg_obj.getString(TAG_DOJ);

                    str_$id = msg_obj.getString(TAG_$ID);
                    // String.replace changes every slash, so "a/b/c" becomes "a-b-c". This runs
                    // before the emptiness check, so it applies to every row.
                    str_doj = str_doj.replace("/", "-");

                    // A row with an empty applicationNo shows a dialog and is left out of the
                    // list. Several such rows show one dialog each.
                    if (str_applicationNo.isEmpty()) {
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
                        // The arguments follow the ModelCUstomerList constructor's order, not the
                        // parse order above. Keep each position in step with that constructor.
                        list.add(new ModelCUstomerList(str_$id,str_custId,str_agentId,str_name, str_address, str_mobileNo, str_applicationNo, str_acNo,str_doj,str_cardNo,str_deviceId,str_userID,str_iServiceTypeId,str_cServiceTypeId,str_cStatus));
                        // The adapter is rebuilt and reattached after every added row, so the last
                        // attached adapter holds all rows added so far.
                        rvAdapter = new CustListRecyclerAdapterReport(CustListActivityReport.this, list);
                        rv.setAdapter(rvAdapter);
                    }
                }
            }
            catch (JSONException e)
            {
                // A parse error ends the loop. Rows added earlier stay listed in the last attached
                // adapter.
                e.printStackTrace();
            }
        }
    }
}
