/*
 * Shows the signed-in customer's profile details in a column of text fields sized as percentages
 * of the screen. onCreate loads two typefaces, binds the views in initializecomponent, sizes them
 * in aligncomponent, then, if a network is connected, posts Mode 5 and the stored customer id to
 * GetCustomerProfileDtls through WebService. The WebService is given this activity as its
 * listener, so the reply comes back through onWebServiceActionComplete. That method parses the
 * reply and copies seven of the returned values into the edit fields. The order matters: the
 * typefaces must exist before binding applies them, and the screen size must be read before the
 * layout percentages use it.
 */
package com.selnonex.mpsjpr;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import commonutility.GlobalData;
import commonutility.PostData;
import commonutility.PreferenceConnector;
import commonutility.WebService;
import commonutility.WebServiceListener;

import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements WebServiceListener so the WebService started in callWebService can hand its response
 * back to this activity.
 */
public class MyProfileCustActivity extends AppCompatActivity implements WebServiceListener {
    Context context;

    /**
     * JSON keys read from each profile object in the response; getString throws JSONException when
     * a key is absent, so all fifteen must be present for an entry to be shown.
     */
    public static final String TAG_MSG = "msg";
    public static final String TAG_AGENTID = "agentId";
    public static final String TAG_ADDRESS = "address";
    public static final String TAG_APPLICATIONNO = "applicationNo";
    public static final String TAG_MOBILENO = "mobileNo";
    public static final String TAG_ISERVICETYPEID = "iServiceTypeId";
    public static final String TAG_CARDNO = "cardNo";
    public static final String TAG_DEVICEID = "deviceId";
    public static final String TAG_USERID = "userID";
    public static final String TAG_ACNO = "acNo";
    public static final String TAG_CSTATUS = "cStatus";
    public static final String TAG_CSERVICETYPEID = "cServiceTypeId";
    public static final String TAG_CUSTID = "custId";
    public static final String TAG_NAME = "name";
    public static final String TAG_DOJ = "doj";
    public static final String TAG_$ID = "$id";

    private int screenwidth;    //get width of screen(fullscreen)
    /**
     * Filled together with screenwidth in initializecomponent and zero before that, so any size
     * computed earlier would collapse to zero.
     */
    private int screenheight;
    TextView tvTitle, tvBck, tvPersonalInfo;
    TextView tvservice, tvserviceV;
    ImageView imgUser;
    TextInputLayout lyName, lyAdsress, lyMobile, lyApplicatioNo, lyAcNo, lyServiceDate, lyCardNo;
    EditText etName, etAddress, etMobile, etApplicationNo, etAcNo, etServiceDate, etCardNo;
    /**
     * Holds PostData.getURL() when a response arrives and is used to tell which request it
     * answers.
     */
    String URL;
    Typeface typefaceFont, typeface;
    RelativeLayout reLay2;
    LinearLayout liLay1;
    ScrollView scView1;

    public static final String url = "";


    /**
     * Typefaces are created before initializecomponent because that method applies them, and
     * initializecomponent runs before aligncomponent because it supplies the screen size and view
     * references.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile_cust);
        context = MyProfileCustActivity.this;
        typeface = Typeface.createFromAsset(this.getAssets(),
                "font/TitilliumWebRegular.ttf");
        typefaceFont = Typeface.createFromAsset(this.getAssets(), "font/fontawesomewebfont.ttf");
        initializecomponent();      //to initialize object
        aligncomponent();

        tvBck.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        finish();
                    }
                }
        );

        // Without a connection the request is never sent: a dialog is shown and the fields keep
        // whatever the layout gives them, with no retry.
        if (isConnected()) {
            // Keys and values pair by index, and LinkedHashMap keeps insertion order, so a stored
            // id of 42 gives Mode=5 then UserId=42; a missing "id" preference sends the default
            // passed to readString.
            String[] keys = {"Mode", "UserId"};
            String custId = PreferenceConnector.readString(context, "id", "");
            String[] value = {"5", custId};
            LinkedHashMap<String, String> hash = new LinkedHashMap<String, String>();
            for (int j = 0; j < keys.length; j++) {
                System.out.println(keys[j] + "......." + value[j]);
                hash.put(keys[j], value[j]);
            }
            callWebService("GetCustomerProfileDtls", hash);
        } else {
            // canceledOnTouchOutside(false) keeps the dialog open when the user taps outside it,
            // so it must be dismissed another way.
            new MaterialDialog.Builder(this)
                    .title("No Internet Connection")
                    .typeface(typeface, typeface)
                    .content("Please check your internet connection")
                    .typeface(typeface, typeface)
                    .positiveText("Ok")
                    .typeface(typeface, typeface)
                    .canceledOnTouchOutside(false)
                    .show();
            return;
        }
    }

    /**
     * Returns true only when there is an active network and it reports itself connected; a null
     * NetworkInfo, meaning no active network, gives false.
     */
    public boolean isConnected() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(this.CONNECTIVITY_SERVICE);
        NetworkInfo info = connMgr.getActiveNetworkInfo();
        if (info != null) {
            if (info.isConnected())
                return true;
        }
        return false;
    }

    /**
     * Passes this activity both as the context and as the listener, then starts the request; the
     * parsed result is handled later in onWebServiceActionComplete, not here.
     */
    private void callWebService(String posturl, LinkedHashMap<String, String> hash) {
        WebService webservice = new WebService(MyProfileCustActivity.this, "", posturl, hash, MyProfileCustActivity.this, 2);
        webservice.execute();
    }

    /**
     * Every size is an integer percentage of the screen and is truncated by integer division, e.g.
     * a 1080x1920 screen gives 972 px (90%) wide fields with 54 px (5%) left margins and a 576 px
     * (30%) tall header. The input-field heights use screenwidth*15/100 (162 px here), so they
     * scale with width, not height.
     */
    private void aligncomponent() {
        RelativeLayout.LayoutParams param_top = new RelativeLayout.LayoutParams(screenwidth * 100 / 100, screenheight * 30 / 100);
        liLay1.setLayoutParams(param_top);

        LinearLayout.LayoutParams param_tv_info = new LinearLayout.LayoutParams(screenwidth * 90 / 100, screenheight * 3 / 100);
        param_tv_info.setMargins(screenwidth * 5 / 100, screenheight * 2 / 100, 0, 0);
        tvPersonalInfo.setLayoutParams(param_tv_info);
        tvPersonalInfo.setTextColor(getResources().getColor(R.color.colorPrimary));
        tvPersonalInfo.setTextSize(15f);

        LinearLayout.LayoutParams param_img = new LinearLayout.LayoutParams(screenwidth * 30 / 100, screenheight * 25 / 100);
        param_img.setMargins(screenwidth * 35 / 100, screenheight * 2 / 100, 0, screenheight * 2 / 100);
        imgUser.setLayoutParams(param_img);

        RelativeLayout.LayoutParams param_scroll = new RelativeLayout.LayoutParams(screenwidth * 100 / 100, screenheight * 80 / 100);
        param_scroll.setMargins(0, screenheight * 2 / 100, 0, 0);
        // Places the scroll area under the header block; it takes 80% of the screen height plus a
        // 2% top margin.
        param_scroll.addRule(RelativeLayout.BELOW, R.id.linear_per_info1);
        scView1.setLayoutParams(param_scroll);


        // The first field has no BELOW rule, so it sits at the top of its RelativeLayout, and each
        // later field is chained BELOW the one before it.
        RelativeLayout.LayoutParams param_tv_cust_name = new RelativeLayout.LayoutParams(screenwidth * 90 / 100, screenwidth * 15 / 100);
        param_tv_cust_name.setMargins(screenwidth * 5 / 100, screenheight * 3 / 100, 0, 0);
        lyName.setLayoutParams(param_tv_cust_name);

        RelativeLayout.LayoutParams param_tv_cust_address = new RelativeLayout.LayoutParams(screenwidth * 90 / 100, screenwidth * 15 / 100);
        param_tv_cust_address.setMargins(screenwidth * 5 / 100, screenheight * 3 / 100, 0, 0);
        param_tv_cust_address.addRule(RelativeLayout.BELOW, R.id.tv_cust_name);
        lyAdsress.setLayoutParams(param_tv_cust_address);

        RelativeLayout.LayoutParams param_tv_cust_mobile = new RelativeLayout.LayoutParams(screenwidth * 90 / 100, screenwidth * 15 / 100);
        param_tv_cust_mobile.setMargins(screenwidth * 5 / 100, screenheight * 3 / 100, 0, 0);
        param_tv_cust_mobile.addRule(RelativeLayout.BELOW, R.id.tv_cust_address);
        lyMobile.setLayoutParams(param_tv_cust_mobile);

        RelativeLayout.LayoutParams param_tv_application_no = new RelativeLayout.LayoutParams(screenwidth * 90 / 100, screenwidth * 15 / 100);
        param_tv_application_no.setMargins(screenwidth * 5 / 100, screenheight * 3 / 100, 0, 0);
        param_tv_application_no.addRule(RelativeLayout.BELOW, R.id.tv_cust_mobile);
        lyApplicatioNo.setLayoutParams(param_tv_application_no);

        RelativeLayout.LayoutParams param_tv_cust_ac_no = new RelativeLayout.LayoutParams(screenwidth * 90 / 100, screenwidth * 15 / 100);
        param_tv_cust_ac_no.setMargins(screenwidth * 5 / 100, screenheight * 3 / 100, 0, 0);
        param_tv_cust_ac_no.addRule(RelativeLayout.BELOW, R.id.tv_application_no);
        lyAcNo.setLayoutParams(param_tv_cust_ac_no);

        RelativeLayout.LayoutParams param_tv_cust_start_servise_date = new RelativeLayout.LayoutParams(screenwidth * 90 / 100, screenwidth * 15 / 100);
        param_tv_cust_start_servise_date.setMargins(screenwidth * 5 / 100, screenheight * 3 / 100, 0, 0);
        param_tv_cust_start_servise_date.addRule(RelativeLayout.BELOW, R.id.tv_cust_ac_no);
        lyServiceDate.setLayoutParams(param_tv_cust_start_servise_date);

        RelativeLayout.LayoutParams param_tv_cust_card_no_layout = new RelativeLayout.LayoutParams(screenwidth * 90 / 100, screenwidth * 15 / 100);
        param_tv_cust_card_no_layout.setMargins(screenwidth * 5 / 100, screenheight * 3 / 100, 0, 0);
        param_tv_cust_card_no_layout.addRule(RelativeLayout.BELOW, R.id.tv_cust_start_servise_date);
        lyCardNo.setLayoutParams(param_tv_cust_card_no_layout);

        // The services label is half the height of the fields above it, 7% of screen width against
        // 15%.
        RelativeLayout.LayoutParams param_tv_services = new RelativeLayout.LayoutParams(screenwidth * 90 / 100, screenwidth * 7 / 100);
        param_tv_services.setMargins(screenwidth * 5 / 100, screenheight * 3 / 100, 0, 0);
        param_tv_services.addRule(RelativeLayout.BELOW, R.id.tv_cust_card_no_layout);
        tvservice.setLayoutParams(param_tv_services);

        RelativeLayout.LayoutParams param_tv_services_v = new RelativeLayout.LayoutParams(screenwidth * 90 / 100, screenwidth * 15 / 100);
        param_tv_services_v.setMargins(screenwidth * 5 / 100, screenheight * 3 / 100, 0, 0);
        param_tv_services_v.addRule(RelativeLayout.BELOW, R.id.tv_services);
        tvserviceV.setLayoutParams(param_tv_services_v);


    }

    /**
     * Reads the screen size first so that aligncomponent has it, then looks up every view and
     * applies the Titillium typeface to all text views except the back control, which gets
     * typefaceFont.
     */
    private void initializecomponent() {
        screenheight = GlobalData.getHeight(MyProfileCustActivity.this);
        screenwidth = GlobalData.getWidth(MyProfileCustActivity.this);

        tvBck = (TextView) findViewById(R.id.tv_bck);
        tvBck.setTypeface(typefaceFont);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setTypeface(typeface);

        tvservice = (TextView) findViewById(R.id.tv_services);
        tvservice.setTypeface(typeface);

        tvserviceV = (TextView) findViewById(R.id.tv_services_v);
        tvserviceV.setTypeface(typeface);

        tvPersonalInfo = (TextView) findViewById(R.id.tv_personal_info);
        tvPersonalInfo.setTypeface(typeface);

        lyName = (TextInputLayout) findViewById(R.id.tv_cust_name);
        lyName.setTypeface(typeface);

        lyAdsress = (TextInputLayout) findViewById(R.id.tv_cust_address);
        lyAdsress.setTypeface(typeface);

        lyMobile = (TextInputLayout) findViewById(R.id.tv_cust_mobile);
        lyMobile.setTypeface(typeface);

        lyApplicatioNo = (TextInputLayout) findViewById(R.id.tv_application_no);
        lyApplicatioNo.setTypeface(typeface);

        lyAcNo = (TextInputLayout) findViewById(R.id.tv_cust_ac_no);
        lyAcNo.setTypeface(typeface);

        lyServiceDate = (TextInputLayout) findViewById(R.id.tv_cust_start_servise_date);
        lyServiceDate.setTypeface(typeface);

        lyCardNo = (TextInputLayout) findViewById(R.id.tv_cust_card_no_layout);
        lyCardNo.setTypeface(typeface);

        etName = (EditText) findViewById(R.id.et_cust_namee);
        etName.setTypeface(typeface);

        etAddress = (EditText) findViewById(R.id.et_cust_address);
        etAddress.setTypeface(typeface);

        etMobile = (EditText) findViewById(R.id.et_cust_mobile);
        etMobile.setTypeface(typeface);

        etApplicationNo = (EditText) findViewById(R.id.et_application_no);
        etApplicationNo.setTypeface(typeface);

        etAcNo = (EditText) findViewById(R.id.et_cust_ac_no);
        etAcNo.setTypeface(typeface);

        etServiceDate = (EditText) findViewById(R.id.et_cust_start_servide_date);
        etServiceDate.setTypeface(typeface);


        etCardNo = (EditText) findViewById(R.id.et_cust_card_no);
        etCardNo.setTypeface(typeface);

        imgUser = (ImageView) findViewById(R.id.img_user);

        reLay2 = (RelativeLayout) findViewById(R.id.relative_per_info2);
        liLay1 = (LinearLayout) findViewById(R.id.linear_per_info1);

        scView1 = (ScrollView) findViewById(R.id.scroll_view1);
    }

    /**
     * Looks up the platform's status_bar_height dimension by name; if it is not found,
     * getIdentifier returns 0 and the method returns 0.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    /**
     * Resolves the theme's actionBarSize attribute to pixels, falling back to 0 when it is
     * undefined; recycle must come after reading the value, since the TypedArray cannot be used
     * after it.
     */
    public int getActionBarHeight() {

        int actionBarHeight = 0;
        TypedArray tv = getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        actionBarHeight = (int) tv.getDimension(0, 0);
        tv.recycle();

        return actionBarHeight;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Decides what to do from PostData.getURL() rather than the url parameter. The raw body is
     * wrapped as the value of "msg", so a bare array such as [{"name":"A",...}] becomes
     * {"msg":[{"name":"A",...}]} and can be read with getJSONArray. A body that is not an array
     * makes getJSONArray throw, and nothing is shown.
     */
    @Override
    public void onWebServiceActionComplete(String result, String url) {
        URL = PostData.getURL();
        System.out.println("--------URL---------   " + URL);
        result = "{\"msg\":" + result + "}";
        System.out.println("--------result---------   " + result);
        if (URL.contains("GetCustomerProfileDtls")) {
            try {
                JSONObject json = new JSONObject(result);
                JSONArray msg = json.getJSONArray(TAG_MSG);
                // Every entry overwrites the same fields, so the last entry is the one displayed;
                // an empty array leaves the fields unchanged.
                for (int msg_i = 0; msg_i < msg.length(); msg_i++) {
                    JSONObject msg_obj = msg.getJSONObject(msg_i);
                    // All fifteen values are read before any field is set, so one missing key
                    // skips the rest of the parsing, including the remaining entries.
                    String str_agentId = msg_obj.getString(TAG_AGENTID);
                    String str_address = msg_obj.getString(TAG_ADDRESS);
                    String str_applicationNo = msg_obj.getString(TAG_APPLICATIONNO);
                    String str_mobileNo = msg_obj.getString(TAG_MOBILENO);
                    String str_iServiceTypeId = msg_obj.getString(TAG_ISERVICETYPEID);
                    String str_cardNo = msg_obj.getString(TAG_CARDNO);
                    String str_deviceId = msg_obj.getString(TAG_DEVICEID);
                    String str_userID = msg_obj.getString(TAG_USERID);
                    String str_acNo = msg_obj.getString(TAG_ACNO);
                    String str_cStatus = msg_obj.getString(TAG_CSTATUS);
                    String str_cServiceTypeId = msg_obj.getString(TAG_CSERVICETYPEID);
                    String str_custId = msg_obj.getString(TAG_CUSTID);
                    String str_name = msg_obj.getString(TAG_NAME);
                    String str_doj = msg_obj.getString(TAG_DOJ);
                    String str_$id = msg_obj.getString(TAG_$ID);

                    // Only seven of the fifteen values are displayed; the ids, status and
                    // service-type values are read but not used.
                    etName.setText(str_name);
                    etAddress.setText(str_address);
                    etMobile.setText(str_mobileNo);
                    etApplicationNo.setText(str_applicationNo);
                    etAcNo.setText(str_acNo);
                    etServiceDate.setText(str_doj);
                    etCardNo.setText(str_cardNo);

                }
            } catch (JSONException e) {

            }

        }

    }
}
