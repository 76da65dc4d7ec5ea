/*
 * Shows the signed-in agent's profile as an editable form and posts edits back to the server.
 * onCreate builds and sizes the views, then requests the profile with Mode 4. Every reply arrives
 * in onWebServiceActionComplete, which picks a branch from the URL last posted through PostData.
 * The profile branch fills the fields, keeps company and bankId in fields, and then requests the
 * bank list. The bank-list branch fills a spinner whose pick can replace bankId. The update button
 * reads every field and posts Mode 2, and its reply opens a dialog whose Ok closes the screen.
 */
package com.selnonex.mpsjpr;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import commonutility.GlobalData;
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

/**
 * Three different requests share the single WebServiceListener callback and are told apart only by
 * the posted method name. The profile reply must be handled before an update is sent, because
 * company and bankId are filled from it.
 */
public class UpdateMyProfileAgentActivity extends AppCompatActivity implements WebServiceListener {
    /**
     * Holds the URL read from PostData when a reply arrives; this value, not the callback's url
     * parameter, decides which branch handles the reply.
     */
    String URL;
    public static final String url = "";
    /**
     * Keys read from each JSON object in the profile and bank-list replies. TAG_MSG is the key the
     * callback wraps around every raw reply before parsing.
     */
    public static final String TAG_$ID = "$id";
    public static final String TAG_OWNER = "owner";
    public static final String TAG_REGNO = "regNo";
    public static final String TAG_AGENTID = "agentId";
    public static final String TAG_ADDRESS = "address";
    public static final String TAG_VALIDFROMDT = "validFromDt";
    public static final String TAG_GSTNO = "gstNo";
    public static final String TAG_PAIDAMT = "paidAmt";
    public static final String TAG_MOBILENO = "mobileNo";
    public static final String TAG_DUEAMT = "dueAmt";
    public static final String TAG_BANK = "bank";
    public static final String TAG_BANKID = "bankId";
    public static final String TAG_VALIDTODT = "validToDt";
    public static final String TAG_PINCODE = "pinCode";
    public static final String TAG_ACCOUNTNO = "accountNo";
    public static final String TAG_NAME = "name";
    public static final String TAG_COMPANY = "company";
    public static final String TAG_IFSCCODE = "ifscCode";
    public static final String TAG_BANKNAME = "bankName";
    public static final String TAG_MSG = "msg";

    Context context;
    Typeface typeface, typefaceFont;
    Button btnupdate;
    /**
     * BankId sent with the update. It is null until the profile reply sets it, and afterwards only
     * a spinner pick past the placeholder replaces it.
     */
    String bankId;
    /**
     * Pixel sizes read in initializecomponent; aligncomponent turns them into percentage sizes, so
     * it has to run after initializecomponent.
     */
    private int screenwidth;
    private int screenheight;
    ImageView imgUser;
    RelativeLayout reLay2;
    LinearLayout liLay1;
    TextView tvBck, tvTitle, tvPersonalInfo;
    TextInputLayout lyAdsress, lyName, lyFirmName, lypincode, lymobile, lyRegNo,
            lyGstNo, lyStartDate, lyValidDate, lyPaymentReceive, lyDuePayment, lyacname, lyacno, lyifsc;
    EditText etName, etFirmName, etAddress, etpincode, etmobile, etRegNo, etGstNo,
            etStartDate, etValidDate, etPaymentReceive, etDuePayment, etacname, etacno, etifsc;
    ScrollView scView1;
    Spinner spinBankName;
    /**
     * bankList and bankListId are parallel: entry i of one belongs to entry i of the other. Entry
     * 0 is the placeholder "Select Bank Name" with id "0", and both lists are only ever appended
     * to.
     */
    List<String> bankList = new ArrayList<>();
    List<String> bankListId = new ArrayList<>();
    String selectBankID, item_bank_name;
    /**
     * Apart from company, which comes from the profile reply, these are copied from the form at
     * the moment the update button is clicked.
     */
    String acno, firm, ifsc, acName, address, pincode, mobile, regNo, gstNo, startDate, toDate,
            paymentRecieve, duePayment, name, company;

    /**
     * Sets up the form, starts the profile request, and wires the back and update clicks. The
     * requests run asynchronously, so the listeners are attached before any reply can arrive.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_my_profile_agent);
        context = this;
        // Both fonts must be loaded before initializecomponent, which applies them to each view it
        // finds.
        typeface = Typeface.createFromAsset(getAssets(), "font/TitilliumWebRegular.ttf");
        typefaceFont = Typeface.createFromAsset(getAssets(), "font/fontawesomewebfont.ttf");

        // Order matters here: initializecomponent reads the screen size and finds the views, and
        // aligncomponent uses both of them.
        initializecomponent();
        aligncomponent();

        // Without a network only the dialog appears. The form stays empty and no bank list is
        // requested, because that request is chained from the profile reply.
        if (isConnected()) {
            String[] keys = {"Mode", "UserId"};
            // Mode "4" asks for the profile of the user whose id is stored under the preference
            // key "id"; an empty string is sent if none is stored.
            String[] value = {"4", PreferenceConnector.readString(context, "id", "")};

            // LinkedHashMap keeps the parameters in the same order as the keys array when they are
            // handed to WebService.
            LinkedHashMap<String, String> hash = new LinkedHashMap<String, String>();
            for (int j = 0; j < keys.length; j++) {
                System.out.println(keys[j] + "......." + value[j]);
                hash.put(keys[j], value[j]);
            }
            // The result comes back later through onWebServiceActionComplete, not here.
            callWebService("GetAgentProfileDtls", hash);
        } else {
            new MaterialDialog.Builder(context)
                    .title("No Internet Connection")
                    .typeface(typeface, typeface)
                    .content("Please check your internet connection")
                    .typeface(typeface, typeface)
                    .positiveText("Ok")
                    .typeface(typeface, typeface)
                    .canceledOnTouchOutside(false)
                    .show();
        }

        tvBck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The connection is checked again on every click, since the network can drop after
                // the screen has opened.
                if (isConnected()) {
                    // Text is read at click time, so any edits made since the profile loaded are
                    // included.
                    name = etName.getText().toString();
                    firm = etFirmName.getText().toString();
                    address = etAddress.getText().toString();
                    pincode = etpincode.getText().toString();
                    mobile = etmobile.getText().toString();
                    regNo = etRegNo.getText().toString();
                    gstNo = etGstNo.getText().toString();
                    startDate = etStartDate.getText().toString();
                    toDate = etValidDate.getText().toString();
                    paymentRecieve = etPaymentReceive.getText().toString();
                    duePayment = etDuePayment.getText().toString();
                    acName = etacname.getText().toString();
                    acno = etacno.getText().toString();
                    ifsc = etifsc.getText().toString();

                    // keys and value are paired by index and both have 18 entries. A new parameter
                    // has to go into both arrays at the same position, or later values are posted
                    // under the wrong keys. etacname is never filled from the profile, so
                    // AccountName carries only what the user typed. company and bankId are still
                    // null if the profile reply has not been handled.
                    String[] keys = {"Mode", "UserId", "Name", "Owner", "Company", "Address",
                            "PINCode", "MobileNo", "RegNo", "GSTNo", "ValidFromDt", "ValidToDt",
                            "PaidAmt", "DueAmt", "BankId", "AccountName", "AccountNo", "IFSCCode"};

                    // Name carries the name field's text and Owner the firm field, which shows the
                    // profile's owner. Company, which no field shows, goes back as the profile
                    // gave it. The disabled date and amount fields are still sent with whatever
                    // the server filled in.
                    String[] value = {"2", PreferenceConnector.readString(context,
                            "id", ""),
                            name, firm, company, address, pincode, mobile, regNo, gstNo, startDate,
                            toDate, paymentRecieve, duePayment, bankId, acName, acno, ifsc
                    };

                    // Each key is put in array order; the loop reads value[j], so value must be at
                    // least as long as keys.
                    LinkedHashMap<String, String> hash = new LinkedHashMap<String, String>();
                    for (int j = 0; j < keys.length; j++) {
                        System.out.println(keys[j] + "......." + value[j]);
                        hash.put(keys[j], value[j]);
                    }
                    // The reply to this request is handled by the UpdateAgentDtls branch of the
                    // callback.
                    callWebService("UpdateAgentDtls", hash);
                } else {

                    new MaterialDialog.Builder(context)
                            .title("No Internet Connection")
                            .typeface(typeface, typeface)
                            .content("Please check your internet connection")
                            .typeface(typeface, typeface)
                            .positiveText("Ok")
                            .typeface(typeface, typeface)
                            .canceledOnTouchOutside(false)
                            .show();
                }
            }
        });
    }


    /**
     * Returns true only when an active network exists and reports itself connected.
     * getActiveNetworkInfo returns null when there is no default network, for example in airplane
     * mode, and that gives false.
     */
    public boolean isConnected() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected())
            return true;
        else
            return false;
    }

    /**
     * Each call builds a new WebService task with this activity as both context and listener, then
     * starts it. Replies are routed by the method name passed as posturl.
     */
    private void callWebService(String posturl, LinkedHashMap<String, String> hash) {

        WebService webservice = new WebService(this, "", posturl, hash, this,
                2);
        webservice.execute();
    }

    /**
     * Sizes views as percentages of the screen, multiplying before dividing so integer division
     * does not drop to zero. For example, on a 1080 by 1920 screen the top block is 1080 by 576
     * pixels, 30 percent of 1920. Each input row is 972 wide (90 percent) and 162 high (15 percent
     * of the width).
     */
    private void aligncomponent() {
        RelativeLayout.LayoutParams[] param = new RelativeLayout.LayoutParams[3];
        param[0] = new RelativeLayout.LayoutParams(screenwidth * 100 / 100, screenheight * 30 / 100);
        liLay1.setLayoutParams(param[0]);

        LinearLayout.LayoutParams param2L[] = new LinearLayout.LayoutParams[2];
        param2L[0] = new LinearLayout.LayoutParams(screenwidth * 90 / 100, screenheight * 3 / 100);
        param2L[0].setMargins(screenwidth * 5 / 100, screenheight * 2 / 100, 0, 0);
        tvPersonalInfo.setLayoutParams(param2L[0]);
        tvPersonalInfo.setTextColor(getResources().getColor(R.color.colorPrimary));
        tvPersonalInfo.setTextSize(15f);

        // A 35 percent left margin plus a 30 percent width leaves 35 percent on the right, which
        // centres the image horizontally.
        param2L[1] = new LinearLayout.LayoutParams(screenwidth * 30 / 100, screenheight * 25 / 100);
        param2L[1].setMargins(screenwidth * 35 / 100, screenheight * 2 / 100, 0, screenheight * 2 / 100);
        imgUser.setLayoutParams(param2L[1]);

        param[1] = new RelativeLayout.LayoutParams(screenwidth * 100 / 100, screenheight * 80 / 100);
        param[1].setMargins(0, screenheight * 2 / 100, 0, 0);
        // Each BELOW rule anchors a view under the view with the given id. This builds the
        // on-screen order: name, firm, address, pincode, mobile, reg no, GST, start date, valid
        // date, paid, due, bank spinner, account name, account no, IFSC, button. To move a row,
        // change the BELOW id of the row that follows it.
        param[1].addRule(RelativeLayout.BELOW, R.id.linear_per_info1);
        scView1.setLayoutParams(param[1]);

        // Array slots are filled out of index order; only the BELOW ids decide where each view
        // sits.
        RelativeLayout.LayoutParams param2[] = new RelativeLayout.LayoutParams[20];
        // Row height is taken from the screen width, not the height, so rows keep the same
        // proportion on taller screens.
        param2[0] = new RelativeLayout.LayoutParams(screenwidth * 90 / 100, screenwidth * 15 / 100);
        param2[0].setMargins(screenwidth * 5 / 100, screenheight * 3 / 100, 0, 0);
        lyName.setLayoutParams(param2[0]);

        param2[1] = new RelativeLayout.LayoutParams(screenwidth * 90 / 100, screenwidth * 15 / 100);
        param2[1].setMargins(screenwidth * 5 / 100, screenheight * 3 / 100, 0, 0);
        param2[1].addRule(RelativeLayout.BELOW, R.id.tv_namelayout);
        lyFirmName.setLayoutParams(param2[1]);

        param2[2] = new RelativeLayout.LayoutParams(screenwidth * 90 / 100, screenwidth * 15 / 100);
        param2[2].setMargins(screenwidth * 5 / 100, screenheight * 3 / 100, 0, 0);
        param2[2].addRule(RelativeLayout.BELOW, R.id.tv_firm_layout);
        lyAdsress.setLayoutParams(param2[2]);

        param2[10] = new RelativeLayout.LayoutParams(screenwidth * 90 / 100, screenwidth * 15 / 100);
        param2[10].setMargins(screenwidth * 5 / 100, screenheight * 3 / 100, 0, 0);
        param2[10].addRule(RelativeLayout.BELOW, R.id.tv_addresslayout);
        lypincode.setLayoutParams(param2[10]);

        param2[11] = new RelativeLayout.LayoutParams(screenwidth * 90 / 100, screenwidth * 15 / 100);
        param2[11].setMargins(screenwidth * 5 / 100, screenheight * 3 / 100, 0, 0);
        param2[11].addRule(RelativeLayout.BELOW, R.id.tv_pincodelayout);
        lymobile.setLayoutParams(param2[11]);

        param2[3] = new RelativeLayout.LayoutParams(screenwidth * 90 / 100, screenwidth * 15 / 100);
        param2[3].setMargins(screenwidth * 5 / 100, screenheight * 3 / 100, 0, 0);
        param2[3].addRule(RelativeLayout.BELOW, R.id.tv_mobilelayout);
        lyRegNo.setLayoutParams(param2[3]);

        param2[4] = new RelativeLayout.LayoutParams(screenwidth * 90 / 100, screenwidth * 15 / 100);
        param2[4].setMargins(screenwidth * 5 / 100, screenheight * 3 / 100, 0, 0);
        param2[4].addRule(RelativeLayout.BELOW, R.id.tv_reg_no_layout);
        lyGstNo.setLayoutParams(param2[4]);

        param2[5] = new RelativeLayout.LayoutParams(screenwidth * 90 / 100, screenwidth * 15 / 100);
        param2[5].setMargins(screenwidth * 5 / 100, screenheight * 3 / 100, 0, 0);
        param2[5].addRule(RelativeLayout.BELOW, R.id.tv_gst_no_layout);
        lyStartDate.setLayoutParams(param2[5]);

        param2[6] = new RelativeLayout.LayoutParams(screenwidth * 90 / 100, screenwidth * 15 / 100);
        param2[6].setMargins(screenwidth * 5 / 100, screenheight * 3 / 100, 0, 0);
        param2[6].addRule(RelativeLayout.BELOW, R.id.tv_startDateLayout);
        lyValidDate.setLayoutParams(param2[6]);

        param2[7] = new RelativeLayout.LayoutParams(screenwidth * 90 / 100, screenwidth * 15 / 100);
        param2[7].setMargins(screenwidth * 5 / 100, screenheight * 3 / 100, 0, 0);
        param2[7].addRule(RelativeLayout.BELOW, R.id.tv_valid_dateLayout);
        lyPaymentReceive.setLayoutParams(param2[7]);

        param2[8] = new RelativeLayout.LayoutParams(screenwidth * 90 / 100, screenwidth * 15 / 100);
        param2[8].setMargins(screenwidth * 5 / 100, screenheight * 3 / 100, 0, 0);
        param2[8].addRule(RelativeLayout.BELOW, R.id.tv_payment_receive_ly);
        lyDuePayment.setLayoutParams(param2[8]);

        param2[12] = new RelativeLayout.LayoutParams(screenwidth * 90 / 100, screenwidth * 15 / 100);
        param2[12].setMargins(screenwidth * 5 / 100, screenheight * 3 / 100, 0, 0);
        param2[12].addRule(RelativeLayout.BELOW, R.id.tv_due_payment);
        spinBankName.setLayoutParams(param2[12]);

        param2[13] = new RelativeLayout.LayoutParams(screenwidth * 90 / 100, screenwidth * 15 / 100);
        param2[13].setMargins(screenwidth * 5 / 100, screenheight * 3 / 100, 0, 0);
        param2[13].addRule(RelativeLayout.BELOW, R.id.spinner_bank_name_up_ag);
        lyacname.setLayoutParams(param2[13]);

        param2[14] = new RelativeLayout.LayoutParams(screenwidth * 90 / 100, screenwidth * 15 / 100);
        param2[14].setMargins(screenwidth * 5 / 100, screenheight * 3 / 100, 0, 0);
        param2[14].addRule(RelativeLayout.BELOW, R.id.tv_acnamelayout);
        lyacno.setLayoutParams(param2[14]);

        param2[15] = new RelativeLayout.LayoutParams(screenwidth * 90 / 100, screenwidth * 15 / 100);
        param2[15].setMargins(screenwidth * 5 / 100, screenheight * 3 / 100, 0, 0);
        param2[15].addRule(RelativeLayout.BELOW, R.id.tv_acnolayout);
        lyifsc.setLayoutParams(param2[15]);

        // The button is 70 percent wide with a 15 percent left margin, so it is centred, and its
        // height comes from the screen height, unlike the rows.
        param2[9] = new RelativeLayout.LayoutParams(screenwidth * 70 / 100, screenheight * 10 / 100);
        param2[9].setMargins(screenwidth * 15 / 100, screenheight * 5 / 100, 0, screenheight * 5 / 100);
        param2[9].addRule(RelativeLayout.BELOW, R.id.tv_ifsclayout);
        btnupdate.setLayoutParams(param2[9]);
    }

    /**
     * Must run after setContentView, since findViewById searches the inflated layout, and after
     * the fonts are loaded in onCreate. Screen size is read first so aligncomponent has it.
     */
    private void initializecomponent() {
        screenheight = GlobalData.getHeight(this);
        screenwidth = GlobalData.getWidth(this);

        tvBck = (TextView) findViewById(R.id.tv_bck);
        // The back control gets the second font loaded from assets; every other text view gets the
        // first.
        tvBck.setTypeface(typefaceFont);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setTypeface(typeface);
        tvPersonalInfo = (TextView) findViewById(R.id.tv_personal_info);
        tvPersonalInfo.setTypeface(typeface);

        lyName = (TextInputLayout) findViewById(R.id.tv_namelayout);
        lyName.setTypeface(typeface);
        lyFirmName = (TextInputLayout) findViewById(R.id.tv_firm_layout);
        lyFirmName.setTypeface(typeface);
        lyAdsress = (TextInputLayout) findViewById(R.id.tv_addresslayout);
        lyAdsress.setTypeface(typeface);
        lypincode = (TextInputLayout) findViewById(R.id.tv_pincodelayout);
        lypincode.setTypeface(typeface);
        lymobile = (TextInputLayout) findViewById(R.id.tv_mobilelayout);
        lymobile.setTypeface(typeface);
        lyRegNo = (TextInputLayout) findViewById(R.id.tv_reg_no_layout);
        lyRegNo.setTypeface(typeface);
        lyGstNo = (TextInputLayout) findViewById(R.id.tv_gst_no_layout);
        lyGstNo.setTypeface(typeface);
        lyStartDate = (TextInputLayout) findViewById(R.id.tv_startDateLayout);
        lyStartDate.setTypeface(typeface);
        lyValidDate = (TextInputLayout) findViewById(R.id.tv_valid_dateLayout);
        lyValidDate.setTypeface(typeface);
        lyPaymentReceive = (TextInputLayout) findViewById(R.id.tv_payment_receive_ly);
        lyPaymentReceive.setTypeface(typeface);
        lyDuePayment = (TextInputLayout) findViewById(R.id.tv_due_payment);
        lyDuePayment.setTypeface(typeface);

        spinBankName = (Spinner) findViewById(R.id.spinner_bank_name_up_ag);
        lyacname = (TextInputLayout) findViewById(R.id.tv_acnamelayout);
        lyacname.setTypeface(typeface);

        lyacno = (TextInputLayout) findViewById(R.id.tv_acnolayout);
        lyacno.setTypeface(typeface);

        lyifsc = (TextInputLayout) findViewById(R.id.tv_ifsclayout);
        lyifsc.setTypeface(typeface);

        etName = (EditText) findViewById(R.id.et_name);
        etName.setTypeface(typeface);
        etFirmName = (EditText) findViewById(R.id.et_firm_name);
        etFirmName.setTypeface(typeface);
        etAddress = (EditText) findViewById(R.id.et_address);
        etAddress.setTypeface(typeface);
        etpincode = (EditText) findViewById(R.id.et_pincode);
        etpincode.setTypeface(typeface);
        etmobile = (EditText) findViewById(R.id.et_mobile);
        etmobile.setTypeface(typeface);
        etRegNo = (EditText) findViewById(R.id.et_reg_no);
        etRegNo.setTypeface(typeface);
        etGstNo = (EditText) findViewById(R.id.et_gst_no);
        etGstNo.setTypeface(typeface);
        etStartDate = (EditText) findViewById(R.id.et_start_date);
        etStartDate.setTypeface(typeface);
        etValidDate = (EditText) findViewById(R.id.et_valid_date);
        etValidDate.setTypeface(typeface);
        etPaymentReceive = (EditText) findViewById(R.id.et_payment_receive);
        etPaymentReceive.setTypeface(typeface);
        etDuePayment = (EditText) findViewById(R.id.et_due_payment);
        etDuePayment.setTypeface(typeface);

        etacname = (EditText) findViewById(R.id.et_acname);
        etacname.setTypeface(typeface);

        etacno = (EditText) findViewById(R.id.et_acno);
        etacno.setTypeface(typeface);

        etifsc = (EditText) findViewById(R.id.et_ifsc);
        etifsc.setTypeface(typeface);

        imgUser = (ImageView) findViewById(R.id.img_user);
        reLay2 = (RelativeLayout) findViewById(R.id.relative_per_info2);
        liLay1 = (LinearLayout) findViewById(R.id.linear_per_info1);
        scView1 = (ScrollView) findViewById(R.id.scroll_view1);

        btnupdate = (Button) findViewById(R.id.btn_update_profile);
        btnupdate.setTypeface(typeface);

        // These four fields hold server-managed dates and amounts, so the user cannot edit them.
        // The update click still reads them and sends whatever text the profile reply put there.
        etStartDate.setEnabled(false);
        etValidDate.setEnabled(false);
        etPaymentReceive.setEnabled(false);
        etDuePayment.setEnabled(false);
    }

    /**
     * Looks up the platform's status bar dimension by name and returns its pixel size, or 0 if no
     * such resource exists.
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
     * Reads actionBarSize from the current theme, with 0 if the theme does not define it. The
     * TypedArray is recycled only after the value has been read.
     */
    public int getActionBarHeight() {
        final TypedArray styledAttributes = getTheme().obtainStyledAttributes(
                new int[]{android.R.attr.actionBarSize});
        int actionBarHeight = (int) styledAttributes.getDimension(0, 0);
        styledAttributes.recycle();
        return actionBarHeight;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Wraps the raw reply as {"msg": reply} so that an array or a bare value can both be read
     * under one key. A raw [{...}] becomes an array under msg, and a raw true becomes
     * {"msg":true}. The three method names do not contain one another, so only one branch can
     * match.
     */
    @Override
    public void onWebServiceActionComplete(String result, String url) {
        URL = PostData.getURL();
        System.out.println("--------URL---------   " + URL);
        result = "{\"msg\":" + result + "}";
        System.out.println("--------result---------" + result);

        if (URL.contains("GetAgentProfileDtls")) {
            try {
                // getString throws if any key is missing from an object. When that happens no
                // field is set for that object, and the catch ends the loop without a message.
                JSONObject json = new JSONObject(result);
                JSONArray msg = json.getJSONArray(TAG_MSG);
                // Each object in the array refills the fields and sends its own bank-list request,
                // so the last object's values are the ones left on screen. An empty array sets
                // nothing and requests no bank list.
                for (int msg_i = 0; msg_i < msg.length(); msg_i++) {
                    JSONObject msg_obj = msg.getJSONObject(msg_i);

                    String str_owner = msg_obj.getString(TAG_OWNER);
                    String str_regNo = msg_obj.getString(TAG_REGNO);
                    String str_agentId = msg_obj.getString(TAG_AGENTID);
                    String str_address = msg_obj.getString(TAG_ADDRESS);
                    String str_validFromDt = msg_obj.getString(TAG_VALIDFROMDT);
                    String str_gstNo = msg_obj.getString(TAG_GSTNO);
                    String str_paidAmt = msg_obj.getString(TAG_PAIDAMT);
                    String str_mobileNo = msg_obj.getString(TAG_MOBILENO);
                    String str_dueAmt = msg_obj.getString(TAG_DUEAMT);
                    String str_bank = msg_obj.getString(TAG_BANK);
                    String str_bankId = msg_obj.getString(TAG_BANKID);
                    String str_validToDt = msg_obj.getString(TAG_VALIDTODT);
                    String str_pinCode = msg_obj.getString(TAG_PINCODE);
                    String str_accountNo = msg_obj.getString(TAG_ACCOUNTNO);
                    String str_name = msg_obj.getString(TAG_NAME);
                    String str_company = msg_obj.getString(TAG_COMPANY);
                    String str_ifscCode = msg_obj.getString(TAG_IFSCCODE);
                    String str_$id = msg_obj.getString(TAG_$ID);

                    // Dates are shown with dashes, so a value in dd/mm/yyyy form appears as
                    // dd-mm-yyyy, and the update sends the dashed form back.
                    String datefrom = str_validFromDt.replace("/", "-");
                    String dateTo = str_validToDt.replace("/", "-");

                    System.out.print("-------date from-----------" + datefrom);
                    System.out.print("-------date to-----------" + dateTo);
                    // The name field takes name and the firm field takes owner. company is not
                    // shown; it is kept for the update.
                    etName.setText(str_name);
                    etFirmName.setText(str_owner);
                    etAddress.setText(str_address);
                    etpincode.setText(str_pinCode);
                    etmobile.setText(str_mobileNo);
                    etRegNo.setText(str_regNo);
                    etGstNo.setText(str_gstNo);
                    etStartDate.setText(datefrom);
                    etValidDate.setText(dateTo);
                    etPaymentReceive.setText(str_paidAmt);
                    etDuePayment.setText(str_dueAmt);
                    etacno.setText(str_accountNo);
                    etifsc.setText(str_ifscCode);
                    // No view holds company or bankId, so they are kept in fields for the update
                    // request.
                    company = str_company;
                    bankId = str_bankId;
                    // The bank list is requested only after bankId is set, so the spinner's first
                    // selection event cannot run before the profile's bank id exists.
                    if (isConnected()) {
                        String[] keys = {"Mode"};
                        String[] value = {"1"};

                        LinkedHashMap<String, String> hash = new LinkedHashMap<String, String>();
                        for (int j = 0; j < keys.length; j++) {
                            System.out.println(keys[j] + "......." + value[j]);
                            hash.put(keys[j], value[j]);
                        }

                        callWebService("GetBankList", hash);
                    } else {
                        new MaterialDialog.Builder(context)
                                .title("No Internet Connection")
                                .typeface(typeface, typeface)
                                .content("Please check your internet connection")
                                .typeface(typeface, typeface)
                                .positiveText("Ok")
                                .typeface(typeface, typeface)
                                .canceledOnTouchOutside(false)
                                .show();
                    }
                }

            } catch (JSONException e) {
            }
        } else if (URL.contains("UpdateAgentDtls")) {
            try {
                JSONObject json = new JSONObject(result);
                // getString returns the text form of a non-string value, so a boolean true reply
                // reads as "true".
                String str_msg = json.getString(TAG_MSG);

                // Only the exact text "true" counts as success; "false", an error message or
                // anything else opens the failure dialog. Both dialogs close the screen when Ok is
                // pressed.
                if (str_msg.equals("true")) {
                    new MaterialDialog.Builder(context)
                            .content("Profile Successufully Updated")
                            .typeface(typeface, typeface)
                            .positiveText("Ok")
                            .typeface(typeface, typeface)
                            .positiveColor(getResources().getColor(R.color.colorAccent))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    finish();
                                }
                            })
                            .show();

                } else {

                    new MaterialDialog.Builder(context)
                            .content("Profile Updatation is not successful")
                            .typeface(typeface, typeface)
                            .positiveText("Ok")
                            .typeface(typeface, typeface)
                            .positiveColor(getResources().getColor(R.color.colorAccent))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    finish();
                                }
                            })
                            .show();
                }

            } catch (JSONException e) {
            }
        } else if (URL.contains("GetBankList")) {

            try {

                // The placeholder is added before parsing, so it occupies index 0 even when the
                // reply cannot be parsed.
                bankList.add("Select Bank Name");
                bankListId.add("0");

                JSONObject json = new JSONObject(result);
                JSONArray msg = json.getJSONArray(TAG_MSG);
                for (int msg_i = 0; msg_i < msg.length(); msg_i++) {
                    JSONObject msg_obj = msg.getJSONObject(msg_i);

                    String str_bankId = msg_obj.getString(TAG_BANKID);
                    String str_bankName = msg_obj.getString(TAG_BANKNAME);
                    String str_$id = msg_obj.getString(TAG_$ID);

                    // An object with an empty $id opens a dialog and is not added to either list;
                    // one dialog appears for each such object.
                    if (str_$id.isEmpty()) {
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

                        // Name and id are appended together, keeping both lists aligned. A new
                        // adapter is set for each added bank, but each one wraps the same
                        // bankList, so the last adapter set shows every entry.
                        bankList.add(str_bankName);
                        bankListId.add(str_bankId);
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, bankList) {
                            // Closed-spinner view: the text font, black text at size 15.
                            @Override
                            public View getView(int position, View convertView, ViewGroup parent) {
                                TextView v = (TextView) super.getView(position, convertView, parent);
                                v.setTypeface(typeface);
                                v.setTextColor(Color.BLACK);
                                v.setTextSize(15f);
                                return v;
                            }

                            // Dropdown rows are built with getView's layout and then restyled as
                            // white text on the primary colour.
                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                TextView v = (TextView) super.getView(position, convertView, parent);
                                v.setTypeface(typeface);
                                v.setTextColor(Color.WHITE);
                                v.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                                v.setTextSize(15f);
                                return v;
                            }
                        };
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinBankName.setAdapter(adapter);

                        spinBankName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            // Fires when an adapter is set, with position 0, and again whenever
                            // the user picks a row. Position i indexes both lists, so the name and
                            // the id always match.
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                spinBankName.getItemAtPosition(i).toString();
                                String bankName = "" + bankList.get(i).toString();
                                item_bank_name = bankName;
                                selectBankID = "" + bankListId.get(i).toString();
                                System.out.println("-----selected bank name is====================" + bankName);
                                System.out.println("-----selected bank id is====================" + selectBankID);
                                // A picked bank replaces the profile's bank id. The spinner also
                                // reports position 0, the placeholder, when an adapter is set; that
                                // keeps the profile's bank id.
                                if (i > 0) {
                                    bankId = selectBankID;
                                }
                            }

                            // Nothing is cleared here, so the bankId from the profile or from the
                            // last pick is kept.
                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                    }
                }
            } catch (JSONException e) {
            }
        }
    }
}
