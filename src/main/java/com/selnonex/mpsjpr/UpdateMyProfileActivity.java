/*
 * Shows an editable profile form, fills it from a web service and sends the edited values back.
 * onCreate finds and sizes the views, then posts a GetProfileDtls request with mode 1 and the user
 * id stored in preferences. Every reply arrives in onWebServiceActionComplete, which picks its
 * branch by the request name found in PostData.getURL(). The profile reply fills the fields,
 * stores bankId and company, and then posts GetBankList; the bank reply fills the spinner, and a
 * pick there can replace bankId. The update button reads the fields at click time and posts
 * UpdateProfileDtls with mode 2, and the result dialog closes the screen.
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
 * The activity is handed to each WebService it creates, and the replies to all three requests are
 * handled in the one callback below, so any new request name also needs a branch there.
 */
public class UpdateMyProfileActivity extends AppCompatActivity implements WebServiceListener {
    public static final String url = "";
    /**
     * JSON keys read from each object of the profile reply; TAG_BANKID is also read from each bank
     * list entry. A key missing from an entry makes getString throw and ends the handling of that
     * reply.
     */
    public static final String TAG_DUEAMT = "dueAmt";
    public static final String TAG_MOBILENO = "mobileNo";
    public static final String TAG_COMPANY = "company";
    public static final String TAG_IFSCCODE = "ifscCode";
    public static final String TAG_AGENTID = "agentId";
    public static final String TAG_OWNER = "owner";
    public static final String TAG_BANK = "bank";
    public static final String TAG_BANKID = "bankId";
    public static final String TAG_NAME = "name";
    public static final String TAG_VALIDFROMDT = "validFromDt";
    public static final String TAG_REGNO = "regNo";
    public static final String TAG_ADDRESS = "address";
    public static final String TAG_PINCODE = "pinCode";
    public static final String TAG_PAIDAMT = "paidAmt";
    public static final String TAG_GSTNO = "gstNo";
    public static final String TAG_VALIDTODT = "validToDt";
    public static final String TAG_ACCOUNTNO = "accountNo";
    TextView tvBck, tvTitle, tvPersonalInfo;
    /**
     * Each layout wraps one EditText and is placed by aligncomponent with a BELOW rule naming the
     * previous layout's id, so the ids found in initializecomponent and the ids named in those
     * rules must stay the same.
     */
    TextInputLayout lyName, lyFirmName, lyAdsress, lypincode, lymobile, lyRegNo, lyGstNo, lyStartDate, lyValidDate, lyPaymentReceive, lyDuePayment;
    TextInputLayout lyacno, lyifsc;
    EditText etName, etFirmName, etAddress, etpincode, etmobile, etRegNo, etGstNo, etStartDate, etValidDate, etPaymentReceive, etDuePayment;
    EditText etacno, etifsc;
    ImageView imgUser;
    Button btnupdate;
    Spinner spinBankName;
    RelativeLayout reLay2;
    Context context;
    Typeface typeface, typefaceFont;
    ScrollView scView1;
    /**
     * These fields hold the form values that are sent on update. company and bankId are not read
     * from a text box: company is set from the profile reply, and bankId from the profile reply
     * and then from a bank picked in the spinner.
     */
    String regno, name, owner, company, gstno, pincode, mobileno, validFrom, validTo, paidAmt, dueAmt, bankId, acno, ifsc, address, item_bank_name;
    /**
     * Screen size in pixels, read at the start of initializecomponent; aligncomponent turns them
     * into percentages, so it has to run afterwards or every size would be zero.
     */
    private int screenwidth, screenheight;
    LinearLayout liLay1;
    /**
     * bankList and bankListId are parallel: the name at index i and the id at index i describe the
     * same bank, and a spinner position indexes both. Entries are only appended; nothing here
     * clears them.
     */
    List<String> bankList = new ArrayList<>();
    List<String> bankListId = new ArrayList<>();
    /**
     * Id behind the spinner's current position, including "0" for the placeholder; it is copied
     * into bankId only for positions above 0.
     */
    String selectBankID;
    /**
     * Holds the value of PostData.getURL() read at the start of each reply; the callback tests it
     * for request names.
     */
    String URL;
    /**
     * TAG_MSG is the key the callback wraps every raw reply under; TAG_$ID and TAG_BANKNAME are
     * read from bank list entries, and TAG_$ID from profile entries as well.
     */
    public static final String TAG_$ID = "$id";
    public static final String TAG_MSG = "msg";
    public static final String TAG_BANKNAME = "bankName";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_my_profile);
        context = this;
        // Both fonts are loaded before initializecomponent, which applies them to the views;
        // typefaceFont goes only on the back control.
        typeface = Typeface.createFromAsset(getAssets(), "font/TitilliumWebRegular.ttf");
        typefaceFont = Typeface.createFromAsset(getAssets(), "font/fontawesomewebfont.ttf");

        // initializecomponent reads the screen size and finds the views, and aligncomponent uses
        // both, so this order is required.
        initializecomponent();
        aligncomponent();


        // Without a network only a dialog appears: no profile is requested, the fields stay empty,
        // and the bank spinner never gets an adapter.
        if (isConnected()) {
            String str_getprofile = "GetProfileDtls";
            String[] keys = {"Mode", "UserId"};
            // Mode 1 with the user id saved under the preference key "id"; when that key is
            // missing an empty string is sent.
            String[] value = {"1", PreferenceConnector.readString(context, "id", "")};
            // LinkedHashMap keeps insertion order, so parameters go out in the order of the keys
            // array; the loop also prints each pair to standard output.
            LinkedHashMap<String, String> hash = new LinkedHashMap<String, String>();
            for (int j = 0; j < keys.length; j++) {
                System.out.println(keys[j] + "......." + value[j]);
                hash.put(keys[j], value[j]);
            }
            callWebService(str_getprofile, hash);
        } else {
            new MaterialDialog.Builder(this)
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


        // Values are read from the fields at click time, so edits made after loading are sent. If
        // this is pressed before the profile reply arrives, company and bankId are still null when
        // they are put into the map.
        btnupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnected()) {
                    name = etName.getText().toString();
                    owner = etFirmName.getText().toString();
                    // No field shows company: it goes back as the profile reply gave it.
                    address = etAddress.getText().toString();
                    pincode = etpincode.getText().toString();
                    mobileno = etmobile.getText().toString();
                    regno = etRegNo.getText().toString();
                    gstno = etGstNo.getText().toString();
                    validFrom = etStartDate.getText().toString();
                    validTo = etValidDate.getText().toString();
                    paidAmt = etPaymentReceive.getText().toString();
                    dueAmt = etDuePayment.getText().toString();
                    acno = etacno.getText().toString();
                    ifsc = etifsc.getText().toString();


                    String str_updateprofile = "UpdateProfileDtls";
                    // keys and value are parallel arrays of 17 entries each; the loop pairs
                    // keys[j] with value[j], so an added key needs its value at the same index or
                    // the loop throws ArrayIndexOutOfBoundsException. Date and amount fields are
                    // sent even when initializecomponent disabled them, so agents and customers
                    // send back what the profile gave them. The dates go out in the dashed form
                    // the profile load wrote into the fields, unless edited.
                    String[] keys = {"Mode", "UserId", "Name", "Owner", "Company", "Address", "PINCode", "MobileNo", "RegNo", "GSTNo", "ValidFromDt", "ValidToDt", "PaidAmt", "DueAmt", "BankId", "AccountNo", "IFSCCode"};
                    String[] value = {"2", PreferenceConnector.readString(context, "id", ""),
                            name, owner, company, address, pincode, mobileno, regno, gstno, validFrom, validTo, paidAmt, dueAmt, bankId, acno, ifsc
                    };

                    LinkedHashMap<String, String> hash = new LinkedHashMap<String, String>();
                    for (int j = 0; j < keys.length; j++) {
                        System.out.println(keys[j] + "......." + value[j]);
                        hash.put(keys[j], value[j]);
                    }
                    callWebService(str_updateprofile, hash);
                } else {
                    new MaterialDialog.Builder(UpdateMyProfileActivity.this)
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
     * True only when there is an active network and it reports connected; getActiveNetworkInfo
     * returns null when no network is active, which gives false.
     */
    public boolean isConnected() {
        ConnectivityManager connMgr = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * posturl is the request name. The reply is not returned here; it is handled in
     * onWebServiceActionComplete, which tells replies apart by checking whether PostData.getURL()
     * contains one of these names.
     */
    private void callWebService(String posturl, LinkedHashMap<String, String> hash) {

        WebService webservice = new WebService(this,
                "", posturl,
                hash, this, 2);
        webservice.execute();
    }

    /**
     * Sizes and places the views as percentages of the screen, using integer arithmetic that
     * multiplies before dividing. For a 1080 by 1920 screen each form row is 1080*90/100 = 972 px
     * wide and 1080*15/100 = 162 px tall, with a left margin of 54 px and a top margin of
     * 1920*3/100 = 57 px. Row heights come from screenwidth, not screenheight, so they keep a
     * fixed ratio to the width.
     */
    private void aligncomponent() {
        RelativeLayout.LayoutParams param[] = new RelativeLayout.LayoutParams[3];
        // The header fills the width and 30% of the height, 576 px on a 1920 px tall screen.
        param[0] = new RelativeLayout.LayoutParams(screenwidth * 100 / 100,
                screenheight * 30 / 100);
        liLay1.setLayoutParams(param[0]);
        LinearLayout.LayoutParams param2L[] = new LinearLayout.LayoutParams[2];
        param2L[0] = new LinearLayout.LayoutParams(screenwidth * 90 / 100,
                screenheight * 3 / 100);
        param2L[0].setMargins(screenwidth * 5 / 100, screenheight * 2 / 100, 0, 0);
        tvPersonalInfo.setLayoutParams(param2L[0]);
        tvPersonalInfo.setTextColor(getResources().getColor(R.color.colorPrimary));
        tvPersonalInfo.setTextSize(15);
        // The image is 30% wide with a 35% left margin, leaving 35% on the right, so it sits
        // centred: on a 1080 px wide screen it is 324 px wide and starts at 378 px.
        param2L[1] = new LinearLayout.LayoutParams(screenwidth * 30 / 100,
                screenheight * 25 / 100);
        param2L[1].setMargins(screenwidth * 35 / 100, screenheight * 2 / 100, 0,
                screenheight * 2 / 100);
        imgUser.setLayoutParams(param2L[1]);
        // The scroll view is 80% of the screen height, and its BELOW rule naming linear_per_info1
        // places it under the header.
        param[1] = new RelativeLayout.LayoutParams(screenwidth * 100 / 100,
                screenheight * 80 / 100);
        param[1].setMargins(0, screenheight * 2 / 100, 0, 0);
        param[1].addRule(RelativeLayout.BELOW, R.id.linear_per_info1);
        scView1.setLayoutParams(param[1]);

        // Slots are filled out of order, 0 to 14 with 10 and 11 used for pincode and mobile; the
        // on-screen order comes only from the BELOW rules, which chain name, firm, address,
        // pincode, mobile, reg no, GST no, start date, valid date, payment received, due payment,
        // bank spinner, account number, IFSC and then the button.
        RelativeLayout.LayoutParams param2[] = new RelativeLayout.LayoutParams[20];
        param2[0] = new RelativeLayout.LayoutParams(screenwidth * 90 / 100,
                screenwidth * 15 / 100);
        param2[0].setMargins(screenwidth * 5 / 100, screenheight * 3 / 100, 0, 0);
        lyName.setLayoutParams(param2[0]);

        param2[1] = new RelativeLayout.LayoutParams(screenwidth * 90 / 100,
                screenwidth * 15 / 100);
        param2[1].setMargins(screenwidth * 5 / 100, screenheight * 3 / 100, 0, 0);
        param2[1].addRule(RelativeLayout.BELOW, R.id.tv_namelayout);
        lyFirmName.setLayoutParams(param2[1]);

        param2[2] = new RelativeLayout.LayoutParams(screenwidth * 90 / 100,
                screenwidth * 15 / 100);
        param2[2].setMargins(screenwidth * 5 / 100, screenheight * 3 / 100, 0, 0);
        param2[2].addRule(RelativeLayout.BELOW, R.id.tv_firm_layout);
        lyAdsress.setLayoutParams(param2[2]);


        param2[10] = new RelativeLayout.LayoutParams(screenwidth * 90 / 100,
                screenwidth * 15 / 100);
        param2[10].setMargins(screenwidth * 5 / 100, screenheight * 3 / 100, 0, 0);
        param2[10].addRule(RelativeLayout.BELOW, R.id.tv_addresslayout);
        lypincode.setLayoutParams(param2[10]);

        param2[11] = new RelativeLayout.LayoutParams(screenwidth * 90 / 100,
                screenwidth * 15 / 100);
        param2[11].setMargins(screenwidth * 5 / 100, screenheight * 3 / 100, 0, 0);
        param2[11].addRule(RelativeLayout.BELOW, R.id.tv_pincodelayout);
        lymobile.setLayoutParams(param2[11]);


        param2[3] = new RelativeLayout.LayoutParams(screenwidth * 90 / 100,
                screenwidth * 15 / 100);
        param2[3].setMargins(screenwidth * 5 / 100, screenheight * 3 / 100, 0, 0);
        param2[3].addRule(RelativeLayout.BELOW, R.id.tv_mobilelayout);
        lyRegNo.setLayoutParams(param2[3]);


        param2[4] = new RelativeLayout.LayoutParams(screenwidth * 90 / 100,
                screenwidth * 15 / 100);
        param2[4].setMargins(screenwidth * 5 / 100, screenheight * 3 / 100, 0, 0);
        param2[4].addRule(RelativeLayout.BELOW, R.id.tv_reg_no_layout);
        lyGstNo.setLayoutParams(param2[4]);


        param2[5] = new RelativeLayout.LayoutParams(screenwidth * 90 / 100,
                screenwidth * 15 / 100);
        param2[5].setMargins(screenwidth * 5 / 100, screenheight * 3 / 100, 0, 0);
        param2[5].addRule(RelativeLayout.BELOW, R.id.tv_gst_no_layout);
        lyStartDate.setLayoutParams(param2[5]);

        param2[6] = new RelativeLayout.LayoutParams(screenwidth * 90 / 100,
                screenwidth * 15 / 100);
        param2[6].setMargins(screenwidth * 5 / 100, screenheight * 3 / 100, 0, 0);
        param2[6].addRule(RelativeLayout.BELOW, R.id.tv_startDateLayout);
        lyValidDate.setLayoutParams(param2[6]);

        param2[7] = new RelativeLayout.LayoutParams(screenwidth * 90 / 100,
                screenwidth * 15 / 100);
        param2[7].setMargins(screenwidth * 5 / 100, screenheight * 3 / 100, 0, 0);
        param2[7].addRule(RelativeLayout.BELOW, R.id.tv_valid_dateLayout);
        lyPaymentReceive.setLayoutParams(param2[7]);


        param2[8] = new RelativeLayout.LayoutParams(screenwidth * 90 / 100,
                screenwidth * 15 / 100);
        param2[8].setMargins(screenwidth * 5 / 100, screenheight * 3 / 100, 0, 0);
        param2[8].addRule(RelativeLayout.BELOW, R.id.tv_payment_receive_ly);
        lyDuePayment.setLayoutParams(param2[8]);

        param2[12] = new RelativeLayout.LayoutParams(screenwidth * 90 / 100,
                screenwidth * 15 / 100);
        param2[12].setMargins(screenwidth * 5 / 100, screenheight * 3 / 100, 0, 0);
        // R.id.tv_due_payment is the id of the due payment layout itself, found as lyDuePayment,
        // so the spinner sits under that row.
        param2[12].addRule(RelativeLayout.BELOW, R.id.tv_due_payment);
        spinBankName.setLayoutParams(param2[12]);

        param2[13] = new RelativeLayout.LayoutParams(screenwidth * 90 / 100,
                screenwidth * 15 / 100);
        param2[13].setMargins(screenwidth * 5 / 100, screenheight * 3 / 100, 0, 0);
        param2[13].addRule(RelativeLayout.BELOW, R.id.spinner_bank_name_update);
        lyacno.setLayoutParams(param2[13]);

        param2[14] = new RelativeLayout.LayoutParams(screenwidth * 90 / 100,
                screenwidth * 15 / 100);
        param2[14].setMargins(screenwidth * 5 / 100, screenheight * 3 / 100, 0, 0);
        param2[14].addRule(RelativeLayout.BELOW, R.id.tv_acnolayout);
        lyifsc.setLayoutParams(param2[14]);


        // The button is 70% wide with a 15% left margin, which centres it; its 5% bottom margin
        // leaves space below it at the end of the scroll.
        param2[9] = new RelativeLayout.LayoutParams(screenwidth * 70 / 100,
                screenheight * 10 / 100);
        param2[9].setMargins(screenwidth * 15 / 100, screenheight * 5 / 100, 0, screenheight * 5 / 100);
        param2[9].addRule(RelativeLayout.BELOW, R.id.tv_ifsclayout);
        btnupdate.setLayoutParams(param2[9]);


    }

    /**
     * Reads the screen size first, then finds each view and applies the text font. The layout ids
     * found here are the ones aligncomponent's BELOW rules refer to.
     */
    private void initializecomponent() {
        screenheight = GlobalData.getHeight(this);
        screenwidth = GlobalData.getWidth(this);

        tvBck = (TextView) findViewById(R.id.tv_bck);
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

        spinBankName = (Spinner) findViewById(R.id.spinner_bank_name_update);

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


        // For the "agent" and "customer" types read from preferences, the date and payment fields
        // are read-only; any other type, including none saved, can edit them. Disabled fields are
        // still filled by the profile reply and still sent on update.
        if (PreferenceConnector.readString(context, "type", "").equals("agent")
                || PreferenceConnector.readString(context, "type", "").equals("customer")) {

            etStartDate.setEnabled(false);
            etValidDate.setEnabled(false);
            etPaymentReceive.setEnabled(false);
            etDuePayment.setEnabled(false);
        }


    }

    /**
     * Looks up the platform dimension named status_bar_height; getIdentifier returns 0 when there
     * is none, and then the method returns 0 as well.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Resolves the theme's actionBarSize attribute to pixels, 0 if the theme does not set it. The
     * TypedArray is recycled once it has been read, as obtainStyledAttributes requires.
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

    @Override
    public void onWebServiceActionComplete(String result, String url) {
        URL = PostData.getURL();
        System.out.println("--------URL---------   " + URL);
        // Wraps the raw reply as the value of "msg" so a bare array or literal parses as a
        // JSONObject: a reply of [{"name":"A"}] becomes {"msg":[{"name":"A"}]}, and a reply of
        // true becomes {"msg":true}. A reply that is not valid JSON makes the constructor below
        // throw, and the empty catch then leaves the screen unchanged.
        result = "{\"msg\":" + result + "}";
        System.out.println("--------result---------" + result);


        String str_owner, str_regNo, str_agentId, str_address, str_validFromDt, str_gstNo, str_paidAmt, str_mobileNo, str_dueAmt, str_bank, str_bankId, str_validToDt,
                str_pinCode, str_accountNo, str_name, str_company, str_ifscCode, str_$id;


        JSONArray msg = null;
        JSONObject json = null;


        if (URL.contains("GetProfileDtls")) {


            try {
                json = new JSONObject(result);

                // Each array entry overwrites every field, so with several entries the last one
                // shows, and each entry posts its own GetBankList request, whose reply adds its
                // own placeholder and banks to the shared lists. An empty array sets nothing and
                // requests no banks, leaving the spinner without an adapter.
                msg = json.getJSONArray(TAG_MSG);

                //looping through all profile entries
                for (int msg_i = 0; msg_i < msg.length(); msg_i++) {


                    JSONObject msg_obj = msg.getJSONObject(msg_i);

                    // getString throws JSONException for any missing key, so an entry must carry
                    // all of these keys. Because the fields are set only after every read, a throw
                    // here shows none of that entry's values and skips the rest of the reply.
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
                    str_bankId = msg_obj.getString(TAG_BANKID);
                    str_validToDt = msg_obj.getString(TAG_VALIDTODT);


                    str_pinCode = msg_obj.getString(TAG_PINCODE);
                    str_accountNo = msg_obj.getString(TAG_ACCOUNTNO);
                    str_name = msg_obj.getString(TAG_NAME);
                    str_company = msg_obj.getString(TAG_COMPANY);
                    str_ifscCode = msg_obj.getString(TAG_IFSCCODE);
                    str_$id = msg_obj.getString(TAG_$ID);

                    // Slashes in both dates become dashes before display, so a value like x/y/z
                    // shows as x-y-z and is sent back in that form.
                    String datefrom = str_validFromDt.replace("/", "-");
                    String dateTo = str_validToDt.replace("/", "-");

                    System.out.print("-------date from-----------" + datefrom);
                    System.out.print("-------date to-----------" + dateTo);

                    etName.setText(str_name);
                    // The firm name field shows owner. The company value read above is not
                    // displayed anywhere; it is kept for the update.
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
                    // The profile's bank id is kept for the update. The spinner below does not
                    // preselect this bank, and only a pick above position 0 replaces the id.
                    bankId = str_bankId;
                    company = str_company;

                    // The bank list is requested only after a profile entry has been read, so
                    // bankId already holds the profile's value by the time the spinner first
                    // reports a selection.
                    if (isConnected()) {
                        String str_bank_list = "GetBankList";
                        String[] keys = new String[]{"Mode"};
                        String[] value = new String[]{"1"};
                        LinkedHashMap<String, String> hash = new LinkedHashMap<String, String>();
                        for (int j = 0; j < keys.length; j++) {
                            System.out.println(keys[j] + "......." + value[j]);
                            hash.put(keys[j], value[j]);
                        }
                        callWebService(str_bank_list, hash);
                    } else {
                        new MaterialDialog.Builder(this)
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
        } else if (URL.contains("UpdateProfileDtls")) {
            try {
                json = new JSONObject(result);

                // The wrapped reply is read as a string and compared with "true"; any other value,
                // including false, shows the failure dialog.
                String str_msg = json.getString(TAG_MSG);

                if (str_msg.equals("true")) {
                    // Both dialogs close the activity when Ok is pressed, so after any update
                    // reply the user leaves this screen.
                    new MaterialDialog.Builder(this)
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
                    new MaterialDialog.Builder(this)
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
                // The placeholder sits at position 0 with id "0", so real banks start at position
                // 1 in both lists, and the placeholder leaves bankId as it is.
                bankList.add("Select Bank Name");
                bankListId.add("0");
                json = new JSONObject(result);

                // A missing or non-array msg throws and the catch swallows it, leaving only the
                // placeholder added above in the lists.
                msg = json.getJSONArray(TAG_MSG);

                //looping through all banks
                for (int msg_i = 0; msg_i < msg.length(); msg_i++) {


                    JSONObject msg_obj = msg.getJSONObject(msg_i);

                    str_bankId = msg_obj.getString(TAG_BANKID);
                    String str_bankName = msg_obj.getString(TAG_BANKNAME);
                    str_$id = msg_obj.getString(TAG_$ID);


                    // An entry with an empty $id is skipped and shows a dialog. Several such
                    // entries show one dialog each, and the loop still goes on to later entries.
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
                        bankList.add(str_bankName);
                        bankListId.add(str_bankId);
                        // A new adapter is built and set after each added bank. All of them wrap
                        // the same bankList, so the last one shows every bank.
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, bankList) {

                            @Override
                            public View getView(int position, View convertView,
                                                ViewGroup parent) {
                                // The closed spinner shows black text in the regular font.
                                View view = super.getView(position, convertView, parent);
                                TextView tv = (TextView) view;
                                tv.setTypeface(typeface);
                                tv.setTextColor(Color.BLACK);
                                tv.setTextSize(15);
                                return view;
                            }

                            @Override
                            public View getDropDownView(int position, View convertView,
                                                        ViewGroup parent) {
                                // Drop-down rows show white text on the primary colour.
                                View view = super.getView(position, convertView, parent);
                                TextView tv = (TextView) view;
                                tv.setTypeface(typeface);
                                tv.setTextColor(Color.WHITE);
                                tv.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                                tv.setTextSize(15);
                                return view;
                            }


                        };

                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinBankName.setAdapter(adapter);

                        // The listener is attached again with each adapter; the spinner keeps only
                        // the latest one.
                        spinBankName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int position,
                                                       long id) {
                                spinBankName.getItemAtPosition(position)
                                        .toString();
                                String bankName = bankList.get(position).toString();
                                item_bank_name = bankName;
                                // A position indexes both parallel lists: with names [placeholder,
                                // A, B] and ids ["0", "7", "9"], picking B at position 2 sets
                                // item_bank_name to B and selectBankID to "9".
                                selectBankID = bankListId.get(position).toString();
                                System.out.println("-----selected bank name is====================" + bankName);
                                System.out.println("-----selected bank id is====================" + selectBankID);

                                // The spinner reports position 0, the placeholder, when an adapter
                                // is set; it keeps the profile's bank id.
                                if (position > 0) {
                                    bankId = selectBankID;
                                }


                            }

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
