/*
 * Shows the signed-in agent's profile in a scrolling form of labelled text fields. onCreate loads
 * two font assets, binds the views in initializecomponent and sizes them from the screen
 * dimensions in aligncomponent. If a network is active, it posts a GetAgentProfileDtls request
 * through WebService. The reply comes back in onWebServiceActionComplete, which parses it as a
 * JSON array and copies each entry's values into the fields. initializecomponent must run before
 * aligncomponent, because it fills the screen sizes and view references that the layout code
 * reads.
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

public class MyProfileAgentActivity extends AppCompatActivity implements WebServiceListener {
    /**
     * TAG_MSG is the key under which the raw response is wrapped, so that a bare JSON array can be
     * parsed through a JSONObject.
     */
    public static final String TAG_MSG="msg",url="";
    /**
     * Keys read from each profile entry; JSONObject.getString throws when a key is absent, so
     * every one of these must be present, including the ones whose values are read but discarded.
     */
    public static final String TAG_$ID="$id",TAG_ACCOUNTNO="accountNo",TAG_ADDRESS="address",TAG_AGENTID="agentId",
    TAG_BANK="bank",TAG_BANKID="bankId",TAG_COMPANY="company",TAG_DUEAMT="dueAmt",TAG_GSTNO="gstNo",
    TAG_IFSCCODE="ifscCode",TAG_MOBILENO="mobileNo",TAG_NAME="name", TAG_OWNER="owner",TAG_PAIDAMT="paidAmt",
    TAG_PINCODE="pinCode",TAG_REGNO="regNo",TAG_VALIDFROMDT="validFromDt",TAG_VALIDTODT="validToDt";
    Context context;
    Typeface typeface,typefaceFont;
    String imgUrl="https://api.androidhive.info/images/glide/small/bvs.png";
    TextView tvBck,tvTitle,tvPersonalInfo;
    LinearLayout liLay1;
    RelativeLayout reLay2;
    ScrollView scView1;
    ImageView imgUser;
    TextInputLayout lyName,lyFirmName,lyAdsress,lypincode,lymobile,lyRegNo,lyGstNo,lyStartDate,lyValidDate,lyPaymentReceive,lyDuePayment,lybankName,lyacname,lyAcNo,lyIfsc;
    EditText etName,etFirmName,etAddress,etpincode, etmobile, etRegNo, etGstNo, etStartDate, etValidDate, etPaymentReceive,etDuePayment,etbankName,etacname,etAcNo, etifsc;
    /**
     * Holds the address reported by PostData.getURL() for the most recent response; the response
     * handler uses it to decide how to parse the result.
     */
    String URL;
    /**
     * Filled by initializecomponent from GlobalData and zero before that; every size and margin in
     * aligncomponent is a percentage of these two values.
     */
    private int screenheight,screenwidth;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile_agent);
        context=this;
        // Both typefaces must exist before initializecomponent, which applies them to every bound
        // view; the second font is used only for the back label.
        typeface= Typeface.createFromAsset(getAssets(),"font/TitilliumWebRegular.ttf");
        typefaceFont= Typeface.createFromAsset(getAssets(), "font/fontawesomewebfont.ttf");
        // Order matters: aligncomponent dereferences the views and reads screenwidth and
        // screenheight, all of which initializecomponent sets.
        initializecomponent();
        aligncomponent();
        tvBck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back label closes this activity and returns to the previous screen in the
                // task.
                finish();
            }
        });
        // When offline, only a dialog is shown and no request is sent, so the fields keep whatever
        // the layout gives them.
        if (isConnected()) {
            String[] keys = {"Mode", "UserId"};
            // Mode is always "4"; the user id is read from preferences under "id", and if nothing
            // was stored an empty string is sent in its place.
            String[] value = {"4", PreferenceConnector.readString(context, "id", "")};
            // LinkedHashMap keeps insertion order, so the parameters reach WebService as Mode
            // first, then UserId.
            LinkedHashMap<String, String> hash = new LinkedHashMap<>();
            for (int j = 0; j < keys.length; j++) {
                System.out.println(keys[j] + "......." + value[j]);
                hash.put(keys[j], value[j]);
            }
            callWebService("GetAgentProfileDtls", hash);
        } else {
            new MaterialDialog.Builder(MyProfileAgentActivity.this).title("No Internet Connection").typeface(typeface, typeface)
                    .content("Please check your internet connection").typeface(typeface, typeface).positiveText("Ok").typeface(typeface, typeface).canceledOnTouchOutside(false).show();
        }

    }
    /**
     * Reports true only when an active network exists and is connected; getActiveNetworkInfo
     * returns null when no network is active, which yields false.
     */
    public boolean isConnected() {
        ConnectivityManager connMgr = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }

    /**
     * Passing this as the listener routes the finished response to onWebServiceActionComplete;
     * execute starts the request.
     */
    private void callWebService(String posturl, LinkedHashMap<String, String> hash) {
        WebService webservice = new WebService(MyProfileAgentActivity.this, "", posturl,hash, this, 2);
        webservice.execute();
    }

    /**
     * Sizes are integer percentages, with multiplication done before division to keep precision;
     * for a width of 1080 and a height of 1920, a field is 1080*90/100 = 972 wide and 1080*15/100
     * = 162 high, with margins of 54 left and 57 top.
     */
    private void aligncomponent() {
        RelativeLayout.LayoutParams[] param = new RelativeLayout.LayoutParams[3];
        // The header strip spans the full width and takes 30% of the screen height.
        param[0] = new RelativeLayout.LayoutParams(screenwidth *100/ 100,  screenheight*30/100);
        liLay1.setLayoutParams(param[0]);
        LinearLayout.LayoutParams[] param2L = new LinearLayout.LayoutParams[2];
        param2L[0] = new LinearLayout.LayoutParams(screenwidth*90/100, screenheight*3/100);
        param2L[0].setMargins(screenwidth*5/100,screenheight*2/100,0,0);
        tvPersonalInfo.setLayoutParams(param2L[0]);
        tvPersonalInfo.setTextColor(getResources().getColor(R.color.colorPrimary));
        tvPersonalInfo.setTextSize(15);
        // The photo is 30% of the width with a 35% left margin, which centres it: 35 + 30 + 35 =
        // 100.
        param2L[1] = new LinearLayout.LayoutParams(screenwidth*30/100,  screenheight*25/100);
        param2L[1].setMargins(screenwidth*35/100,screenheight*2/100,0,screenheight*2/100);
        imgUser.setLayoutParams(param2L[1]);
        // The scroll view sits below the header through the linear_per_info1 id and takes 80% of
        // the height, with a 2% top gap.
        param[1] = new RelativeLayout.LayoutParams(screenwidth *100/ 100,  screenheight*80/100);
        param[1] .setMargins(0, screenheight*2/100, 0, 0);
        param[1] .addRule(RelativeLayout.BELOW, R.id.linear_per_info1);
        scView1.setLayoutParams(param[1] );
        RelativeLayout.LayoutParams[] param2 = new RelativeLayout.LayoutParams[20];
        // The name field has no BELOW rule, so it sits at the top of its parent; each later field
        // is placed below the previous one by view id, forming a vertical chain.
        param2[0] = new RelativeLayout.LayoutParams(screenwidth * 90 / 100, screenwidth *15/ 100);
        param2[0].setMargins(screenwidth *5/ 100,screenheight *3/ 100,0,0);
        lyName.setLayoutParams(param2[0]);
        param2[1] = new RelativeLayout.LayoutParams(screenwidth * 90 / 100, screenwidth *15/ 100);
        param2[1].setMargins(screenwidth *5/ 100,screenheight *3/ 100,0,0);
        // Each rule names the id of the field above; if an id changes in the layout XML, the field
        // below loses its anchor and overlaps at the top.
        param2[1].addRule(RelativeLayout.BELOW,R.id.tv_namelayout);
        lyFirmName.setLayoutParams(param2[1]);
        param2[2] = new RelativeLayout.LayoutParams(screenwidth * 90 / 100, screenwidth *15/ 100);
        param2[2].setMargins(screenwidth *5/ 100,screenheight *3/ 100,0,0);
        param2[2].addRule(RelativeLayout.BELOW,R.id.tv_firm_layout);
        lyAdsress.setLayoutParams(param2[2]);
        param2[4] = new RelativeLayout.LayoutParams(screenwidth * 90 / 100, screenwidth *15/ 100);
        param2[4].setMargins(screenwidth *5/ 100,screenheight *3/ 100,0,0);
        param2[4].addRule(RelativeLayout.BELOW,R.id.tv_addresslayout);
        lypincode.setLayoutParams(param2[4]);
        param2[5] = new RelativeLayout.LayoutParams(screenwidth * 90 / 100, screenwidth *15/ 100);
        param2[5].setMargins(screenwidth *5/ 100,screenheight *3/ 100,0,0);
        param2[5].addRule(RelativeLayout.BELOW,R.id.tv_pincodelayout);
        lymobile.setLayoutParams(param2[5]);
        param2[6] = new RelativeLayout.LayoutParams(screenwidth * 90 / 100, screenwidth *15/ 100);
        param2[6].setMargins(screenwidth *5/ 100,screenheight *3/ 100,0,0);
        param2[6].addRule(RelativeLayout.BELOW,R.id.tv_mobilelayout);
        lyRegNo.setLayoutParams(param2[6]);
        param2[7] = new RelativeLayout.LayoutParams(screenwidth * 90 / 100, screenwidth *15/ 100);
        param2[7].setMargins(screenwidth *5/ 100,screenheight *3/ 100,0,0);
        param2[7].addRule(RelativeLayout.BELOW,R.id.tv_reg_no_layout);
        lyGstNo.setLayoutParams(param2[7]);
        param2[8] = new RelativeLayout.LayoutParams(screenwidth * 90 / 100, screenwidth *15/ 100);
        param2[8].setMargins(screenwidth *5/ 100,screenheight *3/ 100,0,0);
        param2[8].addRule(RelativeLayout.BELOW,R.id.tv_gst_no_layout);
        lyStartDate.setLayoutParams(param2[8]);
        param2[9] = new RelativeLayout.LayoutParams(screenwidth * 90 / 100, screenwidth *15/ 100);
        param2[9].setMargins(screenwidth *5/ 100,screenheight *3/ 100,0,0);
        param2[9].addRule(RelativeLayout.BELOW,R.id.tv_startDateLayout);
        lyValidDate.setLayoutParams(param2[9]);
        param2[10] = new RelativeLayout.LayoutParams(screenwidth * 90 / 100, screenwidth *15/ 100);
        param2[10].setMargins(screenwidth *5/ 100,screenheight *3/ 100,0,0);
        param2[10].addRule(RelativeLayout.BELOW,R.id.tv_valid_dateLayout);
        lyPaymentReceive.setLayoutParams(param2[10]);
        param2[11] = new RelativeLayout.LayoutParams(screenwidth * 90 / 100, screenwidth *15/ 100);
        param2[11].setMargins(screenwidth *5/ 100,screenheight *3/ 100,0,0);
        param2[11].addRule(RelativeLayout.BELOW,R.id.tv_payment_receive_ly);
        lyDuePayment.setLayoutParams(param2[11]);
        param2[12] = new RelativeLayout.LayoutParams(screenwidth * 90 / 100, screenwidth *15/ 100);
        param2[12].setMargins(screenwidth *5/ 100,screenheight *3/ 100,0,0);
        // tv_due_payment is the id bound to lyDuePayment, so the bank name field follows the
        // due-payment field.
        param2[12].addRule(RelativeLayout.BELOW,R.id.tv_due_payment);
        lybankName.setLayoutParams(param2[12]);
        param2[13] = new RelativeLayout.LayoutParams(screenwidth * 90 / 100, screenwidth *15/ 100);
        param2[13].setMargins(screenwidth *5/ 100,screenheight *3/ 100,0,0);
        param2[13].addRule(RelativeLayout.BELOW,R.id.tv_bankNamelayout);
        lyacname.setLayoutParams(param2[13]);
        param2[14] = new RelativeLayout.LayoutParams(screenwidth * 90 / 100, screenwidth *15/ 100);
        param2[14].setMargins(screenwidth *5/ 100,screenheight *3/ 100,0,0);
        param2[14].addRule(RelativeLayout.BELOW,R.id.tv_acnamelayout);
        lyAcNo.setLayoutParams(param2[14]);
        param2[15] = new RelativeLayout.LayoutParams(screenwidth * 90 / 100, screenwidth *15/ 100);
        param2[15].setMargins(screenwidth *5/ 100,screenheight *3/ 100,0,0);
        param2[15].addRule(RelativeLayout.BELOW,R.id.tv_acnolayout);
        // The IFSC field ends the chain and is anchored below the account-number layout.
        lyIfsc.setLayoutParams(param2[15]);

    }

    /**
     * Binds every view by id from activity_my_profile_agent and applies the regular typeface to
     * each label, input layout and edit text; it must run after setContentView, or findViewById
     * finds nothing.
     */
    private void initializecomponent() {
        screenheight= GlobalData.getHeight(MyProfileAgentActivity.this);
        screenwidth=GlobalData.getWidth(MyProfileAgentActivity.this);
        tvBck=(TextView)findViewById(R.id.tv_bck);
        // The back label uses the icon font, so its text renders as a glyph rather than letters.
        tvBck.setTypeface(typefaceFont);
        tvTitle=(TextView) findViewById(R.id.tv_title);
        tvTitle.setTypeface(typeface);
        tvPersonalInfo=(TextView) findViewById(R.id.tv_personal_info);
        tvPersonalInfo.setTypeface(typeface);
        lyName=(TextInputLayout) findViewById(R.id.tv_namelayout);
        lyName.setTypeface(typeface);
        lyFirmName=(TextInputLayout) findViewById(R.id.tv_firm_layout);
        lyFirmName.setTypeface(typeface);
        lyAdsress=(TextInputLayout) findViewById(R.id.tv_addresslayout);
        lyAdsress.setTypeface(typeface);
        lypincode=(TextInputLayout) findViewById(R.id.tv_pincodelayout);
        lypincode.setTypeface(typeface);
        lymobile=(TextInputLayout) findViewById(R.id.tv_mobilelayout);
        lymobile.setTypeface(typeface);
        lyRegNo=(TextInputLayout) findViewById(R.id.tv_reg_no_layout);
        lyRegNo.setTypeface(typeface);
        lyGstNo=(TextInputLayout) findViewById(R.id.tv_gst_no_layout);
        lyGstNo.setTypeface(typeface);
        lyStartDate=(TextInputLayout) findViewById(R.id.tv_startDateLayout);
        lyStartDate.setTypeface(typeface);
        lyValidDate=(TextInputLayout) findViewById(R.id.tv_valid_dateLayout);
        lyValidDate.setTypeface(typeface);
        lyPaymentReceive=(TextInputLayout) findViewById(R.id.tv_payment_receive_ly);
        lyPaymentReceive.setTypeface(typeface);
        lyDuePayment=(TextInputLayout) findViewById(R.id.tv_due_payment);
        lyDuePayment.setTypeface(typeface);
        lybankName=(TextInputLayout) findViewById(R.id.tv_bankNamelayout);
        lybankName.setTypeface(typeface);
        lyacname=(TextInputLayout) findViewById(R.id.tv_acnamelayout);
        lyacname.setTypeface(typeface);
        lyAcNo=(TextInputLayout) findViewById(R.id.tv_acnolayout);
        lyAcNo.setTypeface(typeface);
        lyIfsc=(TextInputLayout) findViewById(R.id.tv_ifsclayout);
        lyIfsc.setTypeface(typeface);
        etName=(EditText) findViewById(R.id.et_name);
        etName.setTypeface(typeface);
        etFirmName=(EditText) findViewById(R.id.et_firm_name);
        etFirmName.setTypeface(typeface);
        etAddress=(EditText) findViewById(R.id.et_address);
        etAddress.setTypeface(typeface);
        etpincode=(EditText) findViewById(R.id.et_pincode);
        etpincode.setTypeface(typeface);
        etmobile=(EditText) findViewById(R.id.et_mobile);
        etmobile.setTypeface(typeface);
        etRegNo=(EditText) findViewById(R.id.et_reg_no);
        etRegNo.setTypeface(typeface);
        etGstNo=(EditText) findViewById(R.id.et_gst_no);
        etGstNo.setTypeface(typeface);
        etStartDate=(EditText) findViewById(R.id.et_start_date);
        etStartDate.setTypeface(typeface);
        etValidDate=(EditText) findViewById(R.id.et_valid_date);
        etValidDate.setTypeface(typeface);
        etPaymentReceive=(EditText) findViewById(R.id.et_payment_receive);
        etPaymentReceive.setTypeface(typeface);
        etDuePayment=(EditText) findViewById(R.id.et_due_payment);
        etDuePayment.setTypeface(typeface);
        etbankName=(EditText) findViewById(R.id.et_bankNAme);
        etbankName.setTypeface(typeface);
        etacname=(EditText) findViewById(R.id.et_acname);
        etacname.setTypeface(typeface);
        etAcNo=(EditText) findViewById(R.id.et_acno);
        etAcNo.setTypeface(typeface);
        etifsc=(EditText) findViewById(R.id.et_ifsc);
        etifsc.setTypeface(typeface);
        imgUser=(ImageView) findViewById(R.id.img_user);
        reLay2=(RelativeLayout)findViewById(R.id.relative_per_info2);
        liLay1 =(LinearLayout)findViewById(R.id.linear_per_info1);
        scView1=(ScrollView)findViewById(R.id.scroll_view1);
    }

    /**
     * Looks up the platform's status_bar_height dimension by name; getIdentifier returns 0 when no
     * such resource exists, and the method then returns 0.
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
        int actionBarHeight = 0;
        // Reads the theme's actionBarSize attribute; when the theme does not define it,
        // getDimension falls back to the 0.0f default.
        TypedArray tv = getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        actionBarHeight = (int) tv.getDimension(0, 0.0f);
        // The TypedArray must be recycled after use so that the framework can reuse it.
        tv.recycle();
        return actionBarHeight;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onWebServiceActionComplete(String result, String url) {
        // Dispatch is based on the address kept by PostData rather than the url parameter, and
        // matched with contains, so any address that includes GetAgentProfileDtls is parsed here.
        URL = PostData.getURL();
        System.out.println("--------URL---------   "+URL);
        // Wraps the raw body so that a response like [{"name":"A",...}] becomes
        // {"msg":[{"name":"A",...}]}; a body that is not a JSON array makes getJSONArray throw.
        result = "{\"msg\":"+result + "}";
        System.out.println("--------result---------   "+result);
        if (URL.contains("GetAgentProfileDtls")) {
            JSONObject json;
            // Any JSONException, whether from a malformed body or from a missing key, is caught
            // and ignored, so fields already filled stay filled and the rest are left unchanged.
            try {
                json = new JSONObject(result);
                JSONArray msg = json.getJSONArray(TAG_MSG);
                // Every entry writes the same fields, so with several entries the last complete
                // one wins; an empty array changes nothing.
                for (int msg_i = 0; msg_i < msg.length(); msg_i++) {
                    JSONObject msg_obj = msg.getJSONObject(msg_i);
                    // All eighteen keys are read before any field is set, so an entry missing any
                    // key throws before it writes anything; the exception also stops the loop, so
                    // later entries are not processed.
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
                    msg_obj.getString(TAG_$ID);
                    // The mapping is by position in the form: the owner value goes to the
                    // firm-name field, validFromDt to the start date, validToDt to the valid date,
                    // and paidAmt and dueAmt to the payment fields.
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

            } catch (JSONException e1) {

            }
        }
    }
}
