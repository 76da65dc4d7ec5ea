/*
 * Shows a profile, for the user id stored in preferences, as a scrolling form of labelled text
 * fields filled from a server reply. onCreate loads two fonts from assets. It then looks up and
 * styles the views in initializecomponent and sizes and stacks them in aligncomponent, using
 * percentages of the screen size. If a network is active, it posts a GetProfileDtls request
 * through WebService, which calls back onWebServiceActionComplete on this activity. Otherwise it
 * shows a dialog and the form keeps whatever the layout holds. The callback wraps the reply as a
 * JSON array, reads the keys of each profile object and copies them into the fields.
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
 * Acts as its own WebServiceListener, so the request started in onCreate reports back to this same
 * instance.
 */
public class MyProfileActivity extends AppCompatActivity implements WebServiceListener{

    //Profile service keys
    public static final String TAG_MSG = "msg";
    /**
     * Field keys of each profile object in the reply; TAG_MSG above is instead the key that
     * onWebServiceActionComplete wraps around the whole reply.
     */
    public static final String TAG_$ID = "$id";
    public static final String TAG_AGENTID = "agentId";
    public static final String TAG_NAME = "name";
    public static final String TAG_OWNER = "owner";
    public static final String TAG_COMPANY = "company";
    public static final String TAG_ADDRESS = "address";
    public static final String TAG_PINCODE = "pinCode";
    public static final String TAG_MOBILENO = "mobileNo";
    public static final String TAG_REGNO = "regNo";
    public static final String TAG_GSTNO = "gstNo";
    public static final String TAG_VALIDFROMDT = "validFromDt";
    public static final String TAG_VALIDTODT = "validToDt";
    public static final String TAG_PAIDAMT = "paidAmt";
    public static final String TAG_DUEAMT = "dueAmt";
    public static final String TAG_BANK = "bank";
    public static final String TAG_BANKID = "bankId";
    public static final String TAG_ACCOUNTNO = "accountNo";
    public static final String TAG_IFSCCODE = "ifscCode";

    ScrollView scView1;
    Typeface typeface,typefaceFont;
    /**
     * Screen size in pixels from GlobalData, set at the start of initializecomponent;
     * aligncomponent reads them, so it would compute zero sizes if it ran first.
     */
    private int screenheight;
    private int screenwidth;
    TextView tvBck,tvTitle,tvPersonalInfo;
    RelativeLayout reLay2;
    LinearLayout liLay1;
    Context context;
    ImageView imgUser;
    /**
     * The EditTexts receive the profile values; the matching TextInputLayouts below wrap them and
     * are what aligncomponent positions.
     */
    EditText etName,etFirmName,etAddress,etpincode,etmobile,etRegNo,etGstNo,etStartDate,etPaymentReceive,etDuePayment,etbankName,etAcNo,etifsc,etValidDate;
    TextInputLayout lyName,lyFirmName,lyAdsress,lypincode,lymobile,lyRegNo,lyGstNo,lyStartDate,lyPaymentReceive,lyDuePayment,lybankName,lyAcNo,lyIfsc,lyValidDate;

    public static final String url = "";

    /**
     * Set from PostData on every callback and used to tell which request a reply belongs to.
     */
    String URL;
    String imgUrl = "https://api.androidhive.info/images/glide/small/bvs.png";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);
        context = this;
        // Both fonts must exist before initializecomponent, which applies them to the views;
        // aligncomponent in turn needs the views and screen size that initializecomponent sets, so
        // these three steps must stay in this order.
        typeface = Typeface.createFromAsset(this.getAssets(), "font/TitilliumWebRegular.ttf");
        typefaceFont = Typeface.createFromAsset(this.getAssets(), "font/fontawesomewebfont.ttf");
        initializecomponent();
        aligncomponent();

        // The back control closes the activity the same way the system back key does.
        tvBck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (isConnected()) {
            // Request parameters are Mode 1 and the user id saved under preference key id, or an
            // empty string when none is stored; the LinkedHashMap keeps them in this insertion
            // order.
            String keys[] = {"Mode", "UserId"};
            String value[] = {"1", PreferenceConnector.readString(context, "id", "")};
            LinkedHashMap<String, String> hash = new LinkedHashMap<String, String>();
            for (int j = 0; j < keys.length; j++) {
                System.out.println(keys[j] + "......." + value[j]);
                hash.put(keys[j], value[j]);
            }
            // Only the endpoint name is passed; the reply does not come back here but arrives
            // later in onWebServiceActionComplete.
            callWebService("GetProfileDtls", hash);
        } else {
            // Without a network no request is made and nothing retries. The dialog can't be
            // dismissed by touching outside it, only through its Ok button or the back key.
            new MaterialDialog.Builder(this)
                    .title("No Internet Connection")
                    .typeface(typeface, typeface)
                    .content("Please check your internet connection")
                    .typeface(typeface, typeface)
                    .positiveText("Ok").typeface(typeface, typeface)
                    .canceledOnTouchOutside(false)
                    .show();
        }

    }
    /**
     * Returns true only when there is an active network that reports itself connected.
     * getActiveNetworkInfo returns null when no network is active, and that case counts as
     * offline.
     */
    public boolean isConnected() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Builds a new WebService for every call, with this activity as both the context and the
     * listener; the final argument 2 is passed through as given.
     */
    private void callWebService(String posturl, LinkedHashMap<String, String> hash) {
        WebService webservice = new WebService(MyProfileActivity.this, "", posturl, hash, MyProfileActivity.this, 2);
        webservice.execute();
    }

    /**
     * Sizes views as percentages of the screen, and integer division truncates each result. Most
     * rows are 90% wide with a 5% left margin, which leaves 5% on the right, so they sit centred:
     * on a 1080-pixel-wide screen each row is 972 px wide and starts 54 px in.
     */
    private void aligncomponent() {

        RelativeLayout.LayoutParams param[] = new RelativeLayout.LayoutParams[3];

        //RelativeLayout 1
        param[0] = new RelativeLayout.LayoutParams(screenwidth * 100 / 100, screenheight * 30 / 100);
        // The header container takes the full width and 30% of the screen height, for example 576
        // px on a 1920-pixel-tall screen.
        liLay1.setLayoutParams(param[0]);

        //Linear Layout
        LinearLayout.LayoutParams param2L[] = new LinearLayout.LayoutParams[2];

        //Personal Information
        param2L[0] = new LinearLayout.LayoutParams(screenwidth * 90 / 100, screenheight * 3 / 100);
        param2L[0].setMargins(screenwidth * 5/ 100, screenheight * 2 / 100, 0, 0);
        tvPersonalInfo.setLayoutParams(param2L[0]);
        tvPersonalInfo.setTextColor(getResources().getColor(R.color.colorPrimary));
        tvPersonalInfo.setTextSize(15f);

        //image
        param2L[1] = new LinearLayout.LayoutParams(screenwidth*30/100, screenheight*25/100);
        // The photo is 30% wide with a 35% left margin, and 35 + 30 + 35 = 100, so it is centred;
        // on a 1080-pixel-wide screen it is 324 px wide and starts at 378 px.
        param2L[1].setMargins(screenwidth*35/100, screenheight*2/100, 0, screenheight*2/100);
        imgUser.setLayoutParams(param2L[1]);

        //RelativeLayout 2 Scroll View
        param[1] = new RelativeLayout.LayoutParams(screenwidth*100/100, screenheight*80/100);
        param[1].setMargins(0, screenheight * 2 / 100, 0, 0);
        // The BELOW rule on linear_per_info1 places the scroll view under the header; it takes 80%
        // of the screen height after a 2% top gap.
        param[1].addRule(RelativeLayout.BELOW, R.id.linear_per_info1);
        scView1.setLayoutParams(param[1]);

        //Relative Layout2
        RelativeLayout.LayoutParams param2[] = new RelativeLayout.LayoutParams[20];

        //name
        param2[0] = new RelativeLayout.LayoutParams(screenwidth * 90 / 100, screenwidth * 15 / 100);
        // Row height is taken from screen width, not height: 15% of 1080 gives 162 px whatever the
        // screen height. The name row has no BELOW rule, so it is the top row of its relative
        // container.
        param2[0].setMargins(screenwidth * 5/ 100, screenheight * 3 / 100, 0, 0);
        lyName.setLayoutParams(param2[0]);

        //firm name
        param2[1] = new RelativeLayout.LayoutParams(screenwidth * 90 / 100, screenwidth * 15 / 100);
        param2[1].setMargins(screenwidth * 5/ 100, screenheight * 3 / 100, 0, 0);
        param2[1].addRule(RelativeLayout.BELOW, R.id.tv_namelayout);
        lyFirmName.setLayoutParams(param2[1]);

        //address
        param2[2] = new RelativeLayout.LayoutParams(screenwidth * 90 / 100, screenwidth * 15 / 100);
        param2[2].setMargins(screenwidth * 5/ 100, screenheight * 3 / 100, 0, 0);
        param2[2].addRule(RelativeLayout.BELOW, R.id.tv_firm_layout);
        lyAdsress.setLayoutParams(param2[2]);

        //pin code
        param2[9] = new RelativeLayout.LayoutParams(screenwidth * 90 / 100, screenwidth * 15 / 100);
        param2[9].setMargins(screenwidth * 5/ 100, screenheight * 3 / 100, 0, 0);
        // Pin code hangs below the address layout, and mobile below pin code, so the pair sits
        // between address and registration number.
        param2[9].addRule(RelativeLayout.BELOW, R.id.tv_addresslayout);
        lypincode.setLayoutParams(param2[9]);

        //mobile
        param2[10] = new RelativeLayout.LayoutParams(screenwidth * 90 / 100, screenwidth * 15 / 100);
        param2[10].setMargins(screenwidth * 5/ 100, screenheight * 3 / 100, 0, 0);
        param2[10].addRule(RelativeLayout.BELOW, R.id.tv_pincodelayout);
        lymobile.setLayoutParams(param2[10]);

        //reg no
        param2[3] = new RelativeLayout.LayoutParams(screenwidth * 90 / 100, screenwidth * 15 / 100);
        param2[3].setMargins(screenwidth * 5/ 100, screenheight * 3 / 100, 0, 0);
        // Registration number follows mobile; changing any referenced id here must match the id
        // given to that row's TextInputLayout in initializecomponent.
        param2[3].addRule(RelativeLayout.BELOW, R.id.tv_mobilelayout);
        lyRegNo.setLayoutParams(param2[3]);

        //gst no
        param2[4] = new RelativeLayout.LayoutParams(screenwidth * 90 / 100, screenwidth * 15 / 100);
        param2[4].setMargins(screenwidth * 5/ 100, screenheight * 3 / 100, 0, 0);
        param2[4].addRule(RelativeLayout.BELOW, R.id.tv_reg_no_layout);
        lyGstNo.setLayoutParams(param2[4]);

        //start date
        param2[5] = new RelativeLayout.LayoutParams(screenwidth * 90 / 100, screenwidth * 15 / 100);
        param2[5].setMargins(screenwidth * 5/ 100, screenheight * 3 / 100, 0, 0);
        param2[5].addRule(RelativeLayout.BELOW, R.id.tv_gst_no_layout);
        lyStartDate.setLayoutParams(param2[5]);

        //valid date
        param2[6] = new RelativeLayout.LayoutParams(screenwidth * 90 / 100, screenwidth * 15 / 100);
        param2[6].setMargins(screenwidth * 5/ 100, screenheight * 3 / 100, 0, 0);
        param2[6].addRule(RelativeLayout.BELOW, R.id.tv_startDateLayout);
        lyValidDate.setLayoutParams(param2[6]);

        //payment receive
        param2[7] = new RelativeLayout.LayoutParams(screenwidth * 90 / 100, screenwidth * 15 / 100);
        param2[7].setMargins(screenwidth * 5/ 100, screenheight * 3 / 100, 0, 0);
        param2[7].addRule(RelativeLayout.BELOW, R.id.tv_valid_dateLayout);
        lyPaymentReceive.setLayoutParams(param2[7]);

        //due payment
        param2[8] = new RelativeLayout.LayoutParams(screenwidth * 90 / 100, screenwidth * 15 / 100);
        param2[8].setMargins(screenwidth * 5/ 100, screenheight * 3 / 100, 0, 0);
        param2[8].addRule(RelativeLayout.BELOW, R.id.tv_payment_receive_ly);
        lyDuePayment.setLayoutParams(param2[8]);

        //bank name
        param2[11] = new RelativeLayout.LayoutParams(screenwidth * 90 / 100, screenwidth * 15 / 100);
        param2[11].setMargins(screenwidth * 5/ 100, screenheight * 3 / 100, 0, 0);
        // The bank row hangs below tv_due_payment, which is the id of the due-payment
        // TextInputLayout, not of its EditText.
        param2[11].addRule(RelativeLayout.BELOW, R.id.tv_due_payment);
        lybankName.setLayoutParams(param2[11]);

        //ac no
        param2[12] = new RelativeLayout.LayoutParams(screenwidth * 90 / 100, screenwidth * 15 / 100);
        param2[12].setMargins(screenwidth * 5/ 100, screenheight * 3 / 100, 0, 0);
        param2[12].addRule(RelativeLayout.BELOW, R.id.tv_bankNamelayout);
        lyAcNo.setLayoutParams(param2[12]);

        //ifsc
        param2[13] = new RelativeLayout.LayoutParams(screenwidth * 90 / 100, screenwidth * 15 / 100);
        param2[13].setMargins(screenwidth * 5/ 100, screenheight * 3 / 100, 0, 0);
        param2[13].addRule(RelativeLayout.BELOW, R.id.tv_acnolayout);
        // IFSC is the last link of the chain, placed below the account-number layout.
        lyIfsc.setLayoutParams(param2[13]);

    }

    /**
     * Reads the screen size first, then looks up each view by id and applies the fonts.
     * findViewById only finds these after setContentView, and a missing id would make the
     * following setTypeface call throw a NullPointerException.
     */
    private void initializecomponent() {

        screenheight = GlobalData.getHeight(this);
        screenwidth = GlobalData.getWidth(this);

        // The back control alone uses the second font loaded in onCreate; the other text views use
        // the first.
        tvBck = (TextView)findViewById(R.id.tv_bck);
        tvBck.setTypeface(typefaceFont);

        tvTitle = (TextView)findViewById(R.id.tv_title);
        tvTitle.setTypeface(typeface);

        tvPersonalInfo = (TextView)findViewById(R.id.tv_personal_info);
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

        lybankName = (TextInputLayout) findViewById(R.id.tv_bankNamelayout);
        lybankName.setTypeface(typeface);

        lyAcNo = (TextInputLayout) findViewById(R.id.tv_acnolayout);
        lyAcNo.setTypeface(typeface);

        lyIfsc = (TextInputLayout) findViewById(R.id.tv_ifsclayout);
        lyIfsc.setTypeface(typeface);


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

        etbankName = (EditText) findViewById(R.id.et_bankNAme);
        etbankName.setTypeface(typeface);

        etAcNo = (EditText) findViewById(R.id.et_acno);
        etAcNo.setTypeface(typeface);

        etifsc = (EditText) findViewById(R.id.et_ifsc);
        etifsc.setTypeface(typeface);

        // The image view and the containers are only looked up here, with no font. aligncomponent
        // then sizes the image and positions the containers.
        imgUser = (ImageView)findViewById(R.id.img_user);

        reLay2 = (RelativeLayout)findViewById(R.id.relative_per_info2);

        liLay1 = (LinearLayout)findViewById(R.id.linear_per_info1);

        scView1 = (ScrollView)findViewById(R.id.scroll_view1);

    }

    /**
     * Looks up the platform's status_bar_height dimension by name. getIdentifier returns 0 when
     * there is no such resource, so the result stays 0 in that case and is otherwise the size in
     * pixels.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public int getActionBarHeight() {
        // Resolves actionBarSize from the current theme in pixels, falling back to 0 when the
        // theme does not define it. The TypedArray is recycled after reading, as the framework
        // requires.
        final TypedArray ta = getTheme().obtainStyledAttributes(new int[] { android.R.attr.actionBarSize });
        int actionBarHeight = (int) ta.getDimension(0, 0);
        ta.recycle();
        return actionBarHeight;
    }

    /**
     * Defers to the default behaviour, which finishes the activity just like the back control.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onWebServiceActionComplete(String result, String url) {
        // Ignores the url argument and reads the last posted URL from PostData instead, so this
        // method reacts only when that URL contains GetProfileDtls.
        URL = PostData.getURL();
        System.out.println("--------URL---------   " + URL);
        // The reply is expected to be a bare JSON array. Wrapping it as the value of msg lets
        // JSONObject parse it: [{...}] becomes {"msg":[{...}]}. A reply that isn't an array makes
        // getJSONArray throw, and the catch below then leaves every field unchanged.
        result = "{\"msg\":" + result + "}";
        System.out.println("--------result---------   " + result);
        if (URL.contains("GetProfileDtls")) {
            try {
                JSONObject json = new JSONObject(result);
                JSONArray msg = json.getJSONArray(TAG_MSG);
                // Every element writes to the same fields, so with several objects the last one
                // parsed is what shows, and an empty array changes nothing. A JSONException ends
                // the whole loop, so values from earlier elements stay on screen.
                for (int msg_i = 0; msg_i < msg.length(); msg_i++) {
                    JSONObject msg_obj = msg.getJSONObject(msg_i);
                    // Unused keys are still read so a missing one aborts the update
                    msg_obj.getString(TAG_$ID);
                    String str_owner = msg_obj.getString(TAG_OWNER);
                    String str_regNo = msg_obj.getString(TAG_REGNO);
                    msg_obj.getString(TAG_AGENTID);
                    String str_address = msg_obj.getString(TAG_ADDRESS);
                    String str_validFromDt = msg_obj.getString(TAG_VALIDFROMDT);
                    String str_gstNo = msg_obj.getString(TAG_GSTNO);
                    String str_paidAmt = msg_obj.getString(TAG_PAIDAMT);
                    String str_mobileNo = msg_obj.getString(TAG_MOBILENO);
                    String str_dueAmt = msg_obj.getString(TAG_DUEAMT);
                    String str_bank = msg_obj.getString(TAG_BANK);
                    msg_obj.getString(TAG_BANKID);
                    String str_validToDt = msg_obj.getString(TAG_VALIDTODT);
                    String str_pinCode = msg_obj.getString(TAG_PINCODE);
                    String str_accountNo = msg_obj.getString(TAG_ACCOUNTNO);
                    String str_name = msg_obj.getString(TAG_NAME);
                    msg_obj.getString(TAG_COMPANY);
                    String str_ifscCode = msg_obj.getString(TAG_IFSCCODE);


                    // The owner value goes into the firm-name field and the valid-from date into
                    // the start-date field; the other fields take the key their names match.
                    etName.setText(str_name);
                    etFirmName.setText(str_owner);
                    etAddress.setText(str_address);
                    etpincode.setText(str_pinCode);
                    etmobile.setText(str_mobileNo);
                    etRegNo.setText(str_regNo);
                    etGstNo.setText(str_gstNo);
                    etStartDate.setText(str_validFromDt);
                    etValidDate.setText(str_validToDt);
                    etPaymentReceive.setText(str_paidAmt);
                    etDuePayment.setText(str_dueAmt);
                    etbankName.setText(str_bank);
                    etAcNo.setText(str_accountNo);
                    etifsc.setText(str_ifscCode);
                }
            } catch (JSONException e) {

            }
        }
    }

}
