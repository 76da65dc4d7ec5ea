/*
 * Shows a customer's profile in an editable form and sends the edited details back, along with a
 * cable plan and an internet plan chosen from two spinners. onCreate sizes the views as
 * percentages of the screen. It then sends three asynchronous requests through WebService: two
 * GetPlanDtls lists and one GetCustomerProfileDtls record, all keyed by the user id kept in
 * preferences. It also reads the device id when READ_PHONE_STATE is granted. Every reply arrives
 * in onWebServiceActionComplete, which wraps it under "msg" and picks a branch from the URL that
 * PostData reports: the profile fills the text fields and the stored plan ids, and the plan lists
 * fill the spinners through parallel label and id lists. The submit button packs the fields,
 * internetId, cableID and deviceid into an UpdateCustomer request, so the update carries whatever
 * the latest profile load, spinner pick or permission grant left in those shared fields.
 */
package com.selnonex.mpsjpr;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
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
import android.widget.Toast;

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
 * Implements WebServiceListener so that each WebService started here reports its reply to
 * onWebServiceActionComplete.
 */
public class UpdateMyProfileCustActivity extends AppCompatActivity implements WebServiceListener {


    TextView tvPersonalInfo, tvBck, tvTitle, tvservice;
    TextInputLayout lyName, lyAdsress, lyMobile, lyApplicatioNo, lyAcNo, lyServiceDate, lyCardNo;
    Spinner spinerInternet, spinnerCable;
    EditText etName, etAddress, etMobile, etApplicationNo, etAcNo, etServiceDate, etCardNo;
    Button btnSubmit;
    ImageView imgUser;
    /**
     * Set to this at the start of onCreate, before any dialog, permission check or preference read
     * uses it; null before then.
     */
    Context context;
    /**
     * Screen size in pixels, filled by initializecomponent from GlobalData; every size in
     * aligncomponent is a percentage of these, so they stay zero until initializecomponent has
     * run.
     */
    private int screenheight, screenwidth;
    RelativeLayout reLay2;
    LinearLayout liLay1;

    ScrollView scView1;
    /**
     * typeface is the text font for views, dialogs and spinner rows; typefaceFont is the icon
     * font, applied only to the back button.
     */
    Typeface typeface, typefaceFont;
    /**
     * Plan ids of the latest spinner picks, including the placeholder "0"; each is copied to
     * cableID or internetId only when the pick is a real plan.
     */
    String selectCableID;
    String selectInternetID;
    /**
     * Parallel lists: internetList.get(i) is the label at spinner position i and
     * internetListId.get(i) is its plan id, with index 0 holding the placeholder and "0". They
     * must grow together, or a pick reads another plan's id.
     */
    List<String> internetList = new ArrayList<>();
    List<String> internetListId = new ArrayList<>();

    /**
     * Same parallel layout as the internet lists, for cable plans.
     */
    List<String> cableList = new ArrayList<>();
    List<String> cableListId = new ArrayList<>();
    public static final String url = "";
    String item_internet;
    String item_cable;
    /**
     * Plan ids sent as CServiceTypeId and IServiceTypeId on submit. They are first set from the
     * loaded profile and then replaced by any spinner pick past the placeholder; both are null if
     * submit is pressed before either happens.
     */
    String cableID;
    String internetId;
    /**
     * Snapshot of the form fields, refreshed on each submit tap just before the request is built.
     */
    String name;
    String address;
    String mobile;
    String applivationNo;
    String acno;
    String date;
    /**
     * Sent as DeviceId; read only once READ_PHONE_STATE is granted, so it stays null until then.
     */
    String deviceid;
    /**
     * Last URL reported by PostData; onWebServiceActionComplete branches on it.
     */
    String URL;
    String cardNo;

    /**
     * Ties the prompt in requestReadPhoneState to its case in onRequestPermissionsResult.
     */
    private static final int READ_PHONE_STATE_PERMISSION_CODE = 2;


    /**
     * True only when READ_PHONE_STATE is granted at the moment of the call.
     */
    private boolean isReadPhoneState() {
        int result = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestReadPhoneState() {


        if (ActivityCompat.shouldShowRequestPermissionRationale(UpdateMyProfileCustActivity.this, Manifest.permission.READ_PHONE_STATE)) {

        }

        // The system prompt is shown and this call returns at once; the answer comes back later in
        // onRequestPermissionsResult with code 2, so deviceid is not yet set when this method
        // ends.
        ActivityCompat.requestPermissions(UpdateMyProfileCustActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE}, READ_PHONE_STATE_PERMISSION_CODE);


    }


    /**
     * JSON keys read from each plan object in a GetPlanDtls reply; TAG_USERID, TAG_DEVICEID and
     * TAG_$ID are also read from profile objects.
     */
    public static final String TAG_USERID = "userID";
    public static final String TAG_DEVICEID = "deviceId";
    public static final String TAG_PRICE = "price";
    public static final String TAG_PLANNAME = "planName";
    public static final String TAG_STARTDT = "startDt";
    public static final String TAG_ENDDT = "endDt";
    public static final String TAG_DURATION = "duration";
    public static final String TAG_PDESCRIPTION = "pDescription";
    public static final String TAG_LAT = "lat";
    public static final String TAG_LONGT = "longt";
    public static final String TAG_PSTATUS = "pStatus";
    public static final String TAG_PLANID = "planId";
    public static final String TAG_SERVICETYPEID = "serviceTypeId";
    public static final String TAG_$ID = "$id";


    /**
     * JSON keys read from each customer object in a GetCustomerProfileDtls reply. Every key must
     * be present, because getString throws JSONException on a missing key.
     */
    public final static String TAG_AGENTID = "agentId";
    public final static String TAG_NAME = "name";
    public final static String TAG_ADDRESS = "address";
    public final static String TAG_MOBILENO = "mobileNo";
    public static final String TAG_APPLICATIONNO = "applicationNo";
    public static final String TAG_ISERVICETYPEID = "iServiceTypeId";
    public static final String TAG_CARDNO = "cardNo";
    public static final String TAG_ACNO = "acNo";
    public static final String TAG_CSTATUS = "cStatus";
    public static final String TAG_CSERVICETYPEID = "cServiceTypeId";
    public static final String TAG_DOJ = "doj";
    public static final String TAG_CUSTID = "custId";

    /**
     * Wrapper key under which onWebServiceActionComplete places every raw reply before parsing it.
     */
    public final static String TAG_MSG = "msg";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initializecomponent, which looks up every view by id in this layout.
        setContentView(R.layout.activity_update_my_profile_cust);
        context = this;
        // Both fonts are created before initializecomponent because it applies them to the views
        // it finds.
        typeface = Typeface.createFromAsset(getAssets(), "font/TitilliumWebRegular.ttf");
        typefaceFont = Typeface.createFromAsset(getAssets(), "font/fontawesomewebfont.ttf");
        initializecomponent();
        // aligncomponent needs the screen size and the view references that initializecomponent
        // sets, so these two calls must stay in this order.
        aligncomponent();

        // The back arrow closes the screen just as the system back key does.
        tvBck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // Each of the three requests checks connectivity on its own, so when offline the dialog
        // appears once per request.
        if (isConnected()) {

            // Mode "5" with ServiceTypeId "1"; UserID is the id saved in preferences, or an empty
            // string when none is stored.
            String keys[] = {"Mode", "UserID", "ServiceTypeId"};
            String value[] = {"5",
                    PreferenceConnector.readString(context, "id", ""),
                    "1"
            };

            // LinkedHashMap keeps the parameters in the order of keys. keys and value are paired
            // by index, so both arrays need the same length; a shorter value array throws
            // ArrayIndexOutOfBoundsException in this loop.
            LinkedHashMap<String, String> hash = new LinkedHashMap<String, String>();
            for (int j = 0; j < keys.length; j++) {
                System.out.println(keys[j] + "......." + value[j]);
                hash.put(keys[j], value[j]);

            }

            // Runs asynchronously; the reply is handled in onWebServiceActionComplete, not here.
            callWebService("GetPlanDtls", hash);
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

        if (isConnected()) {

            // Same request as above, with ServiceTypeId "2".
            String keys[] = {"Mode", "UserID", "ServiceTypeId"};
            String value[] = {"5",
                    PreferenceConnector.readString(context, "id", ""),
                    "2"
            };

            LinkedHashMap<String, String> hash = new LinkedHashMap<String, String>();
            for (int j = 0; j < keys.length; j++) {
                System.out.println(keys[j] + "......." + value[j]);
                hash.put(keys[j], value[j]);

            }

            callWebService("GetPlanDtls", hash);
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


        if (isConnected()) {

            // Profile request; the key is spelled UserId here, while the plan requests use UserID.
            String keys[] = {"Mode", "UserId"};
            String value[] = {"5",
                    PreferenceConnector.readString(context, "id", "")
            };

            LinkedHashMap<String, String> hash = new LinkedHashMap<String, String>();
            for (int j = 0; j < keys.length; j++) {
                System.out.println(keys[j] + "......." + value[j]);
                hash.put(keys[j], value[j]);

            }

            callWebService("GetCustomerProfileDtls", hash);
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
        // marshmallow permission

        if (isReadPhoneState()) {
            System.out.println("-----Permission already granted read phone state----");
            deviceid = GlobalData.getDeviceId(UpdateMyProfileCustActivity.this);
        } else
            requestReadPhoneState();

        // Prints null whenever the permission has not been granted yet.
        System.out.println("-------device id------ " + deviceid);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The form is read at tap time, so edits made after the profile loaded are what
                // gets sent.
                if (isConnected()) {
                    name = etName.getText().toString();
                    address = etAddress.getText().toString();
                    mobile = etMobile.getText().toString();
                    applivationNo = etApplicationNo.getText().toString();
                    acno = etAcNo.getText().toString();
                    date = etServiceDate.getText().toString();
                    cardNo = etCardNo.getText().toString();


                    // keys and value are matched by index: CustId takes the preference id, DOJ the
                    // service date text, IServiceTypeId internetId, CServiceTypeId cableID and
                    // DeviceId deviceid. A new key needs a value at the same index.
                    String keys[] = {"Mode", "CustId", "Name", "Address",
                            "MobileNo", "ApplicationNo", "AcNo", "DOJ", "CardNo",
                            "IServiceTypeId", "CServiceTypeId", "DeviceId"};
                    String value[] = {"2",
                            PreferenceConnector.readString(context, "id", ""),
                            name,
                            address,
                            mobile,
                            applivationNo,
                            acno,
                            date,
                            cardNo,
                            internetId,
                            cableID,
                            deviceid
                    };


                    LinkedHashMap<String, String> hash = new LinkedHashMap<String, String>();
                    for (int j = 0; j < keys.length; j++) {
                        System.out.println(keys[j] + "......." + value[j]);
                        hash.put(keys[j], value[j]);

                    }

                    // The reply is handled in the UpdateCustomer branch of
                    // onWebServiceActionComplete, which closes the screen after its dialog.
                    callWebService("UpdateCustomer", hash);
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

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 2 is handled; any other request code falls through the switch with no effect.
        switch (requestCode) {
            case READ_PHONE_STATE_PERMISSION_CODE:
                // An empty grantResults array, as when the request is interrupted, is treated as a
                // denial. On a grant deviceid is read now, for the update.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    deviceid = GlobalData.getDeviceId(UpdateMyProfileCustActivity.this);
                    //Displaying a toast
                    Toast.makeText(UpdateMyProfileCustActivity.this, "Permission granted: now you can read the storage", Toast.LENGTH_SHORT).show();
                } else {
                    //Displaying another toast if permission is not granted
                    Toast.makeText(UpdateMyProfileCustActivity.this, "Oops you just denied the permission", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Sizes every view as a percentage of the screen, using integer math that multiplies before
     * dividing. For a 1080 px width, (90 * 1080) / 100 = 972. Dividing first would lose precision:
     * 5 * (1081 / 100) = 50, while (5 * 1081) / 100 = 54.
     */
    private void aligncomponent() {

        // The header block spans the full width and 30% of the height, for example 576 px on a
        // 1920 px tall screen. Its params are RelativeLayout ones, which must match the type of
        // its parent.
        RelativeLayout.LayoutParams LLParams = new RelativeLayout.LayoutParams((100 * screenwidth) / 100, (30 * screenheight) / 100);
        liLay1.setLayoutParams(LLParams);

        // tvPersonalInfo and imgUser get LinearLayout params, so they must be children of a
        // LinearLayout. A 5% left margin plus a 90% width leaves 5% free on the right.
        LinearLayout.LayoutParams LParams = new LinearLayout.LayoutParams((90 * screenwidth) / 100, (3 * screenheight) / 100);
        LParams.setMargins((5 * screenwidth) / 100, (2 * screenheight) / 100, 0, 0);
        tvPersonalInfo.setLayoutParams(LParams);
        tvPersonalInfo.setTextColor(getResources().getColor(R.color.colorPrimary));
        tvPersonalInfo.setTextSize(15F);

        LParams = new LinearLayout.LayoutParams((30 * screenwidth) / 100, (25 * screenheight) / 100);
        // A 35% left margin plus a 30% width leaves 35% on the right, which centres the image
        // horizontally.
        LParams.setMargins((35 * screenwidth) / 100, (2 * screenheight) / 100, 0, (2 * screenheight) / 100);
        imgUser.setLayoutParams(LParams);


        // The scroll view fills 80% of the height and sits below linear_per_info1, the header held
        // in liLay1.
        LLParams = new RelativeLayout.LayoutParams((100 * screenwidth) / 100, (80 * screenheight) / 100);
        LLParams.setMargins(0, (2 * screenheight) / 100, 0, 0);
        LLParams.addRule(RelativeLayout.BELOW, R.id.linear_per_info1);
        scView1.setLayoutParams(LLParams);


        // Field height is derived from the width, not the height: 15% of a 1080 px width is 162 px
        // on any screen height. There is no BELOW rule here, so lyName heads the chain.
        RelativeLayout.LayoutParams rLParams = new RelativeLayout.LayoutParams((90 * screenwidth) / 100, (15 * screenwidth) / 100);
        rLParams.setMargins((5 * screenwidth) / 100, (3 * screenheight) / 100, 0, 0);
        lyName.setLayoutParams(rLParams);


        // Each following view sits below the previous one by id: name, address, mobile,
        // application number, account number, service date, card number, services heading,
        // internet spinner, cable spinner, submit button. Renaming one of these ids in the layout
        // breaks the chain from that view onward.
        rLParams = new RelativeLayout.LayoutParams((90 * screenwidth) / 100, (15 * screenwidth) / 100);
        rLParams.setMargins((5 * screenwidth) / 100, (3 * screenheight) / 100, 0, 0);
        rLParams.addRule(RelativeLayout.BELOW, R.id.tv_cust_name);
        lyAdsress.setLayoutParams(rLParams);

        rLParams = new RelativeLayout.LayoutParams((90 * screenwidth) / 100, (15 * screenwidth) / 100);
        rLParams.setMargins((5 * screenwidth) / 100, (3 * screenheight) / 100, 0, 0);
        rLParams.addRule(RelativeLayout.BELOW, R.id.tv_cust_address);
        lyMobile.setLayoutParams(rLParams);

        rLParams = new RelativeLayout.LayoutParams((90 * screenwidth) / 100, (15 * screenwidth) / 100);
        rLParams.setMargins((5 * screenwidth) / 100, (3 * screenheight) / 100, 0, 0);
        rLParams.addRule(RelativeLayout.BELOW, R.id.tv_cust_mobile);
        lyApplicatioNo.setLayoutParams(rLParams);

        rLParams = new RelativeLayout.LayoutParams((90 * screenwidth) / 100, (15 * screenwidth) / 100);
        rLParams.setMargins((5 * screenwidth) / 100, (3 * screenheight) / 100, 0, 0);
        rLParams.addRule(RelativeLayout.BELOW, R.id.tv_application_no);
        lyAcNo.setLayoutParams(rLParams);

        rLParams = new RelativeLayout.LayoutParams((90 * screenwidth) / 100, (15 * screenwidth) / 100);
        rLParams.setMargins((5 * screenwidth) / 100, (3 * screenheight) / 100, 0, 0);
        rLParams.addRule(RelativeLayout.BELOW, R.id.tv_cust_ac_no);
        lyServiceDate.setLayoutParams(rLParams);

        rLParams = new RelativeLayout.LayoutParams((90 * screenwidth) / 100, (15 * screenwidth) / 100);
        rLParams.setMargins((5 * screenwidth) / 100, (3 * screenheight) / 100, 0, 0);
        rLParams.addRule(RelativeLayout.BELOW, R.id.tv_cust_start_servise_date);
        lyCardNo.setLayoutParams(rLParams);

        // The services heading is shorter than the fields: 7% of the width.
        rLParams = new RelativeLayout.LayoutParams((90 * screenwidth) / 100, (7 * screenwidth) / 100);
        rLParams.setMargins((5 * screenwidth) / 100, (3 * screenheight) / 100, 0, 0);
        rLParams.addRule(RelativeLayout.BELOW, R.id.tv_cust_card_no_layout);
        tvservice.setLayoutParams(rLParams);

        rLParams = new RelativeLayout.LayoutParams((90 * screenwidth) / 100, (15 * screenwidth) / 100);
        rLParams.setMargins((5 * screenwidth) / 100, (3 * screenheight) / 100, 0, 0);
        rLParams.addRule(RelativeLayout.BELOW, R.id.tv_services);
        spinerInternet.setLayoutParams(rLParams);

        rLParams = new RelativeLayout.LayoutParams((90 * screenwidth) / 100, (15 * screenwidth) / 100);
        rLParams.setMargins((5 * screenwidth) / 100, (3 * screenheight) / 100, 0, 0);
        rLParams.addRule(RelativeLayout.BELOW, R.id.spinner_internet_up);
        spinnerCable.setLayoutParams(rLParams);

        // A 15% left margin plus a 70% width centres the button; its bottom margin is 10% of the
        // width, keeping it clear of the scroll end.
        rLParams = new RelativeLayout.LayoutParams((70 * screenwidth) / 100, (10 * screenheight) / 100);
        rLParams.setMargins((15 * screenwidth) / 100, (5 * screenheight) / 100, 0, (10 * screenwidth) / 100);
        rLParams.addRule(RelativeLayout.BELOW, R.id.spinner_cable_up);
        btnSubmit.setLayoutParams(rLParams);


    }

    /**
     * Reads the screen size first, then looks up each view and applies the fonts. Every id must
     * exist in activity_update_my_profile_cust, or the setTypeface call right after its lookup
     * throws NullPointerException.
     */
    private void initializecomponent() {
        screenheight = GlobalData.getHeight(this);
        screenwidth = GlobalData.getWidth(this);


        tvBck = (TextView) findViewById(R.id.tv_bck);
        // The back button uses the icon font; every other text view uses the regular one.
        tvBck.setTypeface(typefaceFont);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setTypeface(typeface);

        tvservice = (TextView) findViewById(R.id.tv_services);
        tvservice.setTypeface(typeface);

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


        // The spinners get no font here; their rows are styled by the adapters built in
        // onWebServiceActionComplete.
        spinerInternet = (Spinner) findViewById(R.id.spinner_internet_up);

        spinnerCable = (Spinner) findViewById(R.id.spinner_cable_up);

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


        btnSubmit = (Button) findViewById(R.id.btn_submit);
        btnSubmit.setTypeface(typeface);


        imgUser = (ImageView) findViewById(R.id.img_user);

        reLay2 = (RelativeLayout) findViewById(R.id.relative_per_info2);

        liLay1 = (LinearLayout) findViewById(R.id.linear_per_info1);

        scView1 = (ScrollView) findViewById(R.id.scroll_view1);


    }

    /**
     * Looks up the platform's status_bar_height dimension by name. getIdentifier returns 0 when it
     * is not found, and the method then returns 0.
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
     * Reads actionBarSize from the current theme, with 0 as the default when the attribute is
     * unset. recycle hands the TypedArray back, so it must not be read afterwards.
     */
    public int getActionBarHeight() {
        final TypedArray styledAttributes = getTheme().obtainStyledAttributes(
                new int[]{android.R.attr.actionBarSize});
        int mActionBarSize = (int) styledAttributes.getDimension(0, 0);
        styledAttributes.recycle();
        return mActionBarSize;
    }

    /**
     * getActiveNetworkInfo returns null when there is no active network, so the null check must
     * come first; the result is true only for a network that is connected right now.
     */
    public boolean isConnected() {
        boolean connected = false;
        ConnectivityManager connMgr = (ConnectivityManager)
                getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo nwInfo = connMgr.getActiveNetworkInfo();
        if (nwInfo != null && nwInfo.isConnected()) {
            connected = true;
        } else {
            connected = false;
        }
        return connected;
    }


    /**
     * Starts an asynchronous request named by posturl with the parameters in hash. Passing this as
     * the listener routes the reply to onWebServiceActionComplete.
     */
    private void callWebService(String posturl, LinkedHashMap<String, String> hash) {
        WebService webservice = new WebService(UpdateMyProfileCustActivity.this, "", posturl, hash, this, 2);
        webservice.execute();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onWebServiceActionComplete(String result, String url) {
        // The branch is chosen from the URL that PostData reports, not from the url argument.
        URL = PostData.getURL();
        System.out.println("--------URL---------   " + URL);
        // Wraps the raw reply so it always parses as an object. A reply [{"name":"A"}] becomes
        // {"msg":[{"name":"A"}]} and is read with getJSONArray; a reply true becomes {"msg":true}
        // and getString reads it as "true".
        result = "{\"msg\":" + result + "}";
        System.out.println("--------result---------" + result);
        // Plain substring matching picks the branch; a URL that matches none of the names leaves
        // the reply unhandled.
        if (URL.contains("GetCustomerProfileDtls")) {  //for total customer details for a specific user


            String str_name, str_acNo, str_address, str_applicationNo, str_cardNo,
                    str_doj, str_mobileNo, str_iServiceTypeId, str_$id, str_cServiceTypeId, str_deviceId

                    , str_userID, str_agentId, str_cStatus, str_custId;

            try {
                JSONObject json = new JSONObject(result);

                JSONArray msg = json.getJSONArray(TAG_MSG);

                // With several objects, the form ends up holding the last one; an empty array
                // leaves the form unchanged. A missing key throws JSONException, which is caught
                // below and stops the loop, so only the fields set before it change.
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

                    // Slashes become dashes before display; a value in the form dd/mm/yyyy shows
                    // as dd-mm-yyyy.
                    str_doj = str_doj.replace("/", "-");

                    System.out.print("-----------========doj-------------- " + str_doj);


                    // Filling the fields here means a submit made without edits sends the profile
                    // back as loaded.
                    etName.setText(str_name);
                    etAddress.setText(str_address);
                    etMobile.setText(str_mobileNo);
                    etApplicationNo.setText(str_applicationNo);
                    etAcNo.setText(str_acNo);
                    etServiceDate.setText(str_doj);
                    etCardNo.setText(str_cardNo);
                    etServiceDate.setText(str_doj);
                    // The plans stay as stored until one is picked in a spinner.
                    internetId = str_iServiceTypeId;
                    cableID = str_cServiceTypeId;

                }


            } catch (JSONException e) {
            }


        }
        else if (URL.contains("UpdateCustomer")) {
            try {

                JSONObject json = new JSONObject(result);


                // The msg value is read as a string, so both a boolean true and the string "true"
                // pass the check below.
                String str_msg = json.getString(TAG_MSG);

                // Any other reply, including false or an error text, takes the failure dialog;
                // both dialogs close the screen on Ok.
                if (str_msg.equals("true")) {
                    new MaterialDialog.Builder(context)
                            .content("Customer Added Successufully.")
                            .typeface(typeface, typeface)
                            .positiveText("Ok")
                            .typeface(typeface, typeface)
                            .positiveColor(getResources().getColor(R.color.colorAccent))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    finish();
                                }
                            }).show();
                } else {
                    new MaterialDialog.Builder(context)
                            .content("customer adding is not successful")
                            .typeface(typeface, typeface)
                            .positiveText("Ok")
                            .typeface(typeface, typeface)
                            .positiveColor(getResources().getColor(R.color.colorAccent))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    finish();
                                }
                            }).show();
                }


            } catch (JSONException e) {
            }

        }

        else if (URL.contains("GetPlanDtls") && URL.endsWith("1/")) {
            // Matches a GetPlanDtls URL ending in "1/" and fills the cable lists; the branch below
            // matches "2/" and fills the internet lists.
            try {
                // The placeholder at index 0 with id "0" keeps labels and ids aligned. For plans A
                // (id 7) and B (id 9), the lists become [Select Cable Plan, A, B] and [0, 7, 9],
                // so spinner position 2 reads id 9.
                cableList.add("Select Cable Plan");
                cableListId.add("0");
                JSONObject json = new JSONObject(result);
                JSONArray msg = json.getJSONArray(TAG_MSG);

                for (int msg_i = 0; msg_i < msg.length(); msg_i++) {
                    JSONObject msg_obj = msg.getJSONObject(msg_i);

                    // Every one of these keys must be present in each plan object; only planName
                    // and planId feed the spinner.
                    String str_planName = msg_obj.getString(TAG_PLANNAME);


                    String str_endDt = msg_obj.getString(TAG_ENDDT);


                    String str_deviceId = msg_obj.getString(TAG_DEVICEID);


                    String str_userID = msg_obj.getString(TAG_USERID);


                    String str_pStatus = msg_obj.getString(TAG_PSTATUS);


                    String str_duration = msg_obj.getString(TAG_DURATION);


                    String str_price = msg_obj.getString(TAG_PRICE);


                    String str_serviceTypeId = msg_obj.getString(TAG_SERVICETYPEID);


                    String str_startDt = msg_obj.getString(TAG_STARTDT);


                    String str_planId = msg_obj.getString(TAG_PLANID);


                    String str_pDescription = msg_obj.getString(TAG_PDESCRIPTION);


                    String str_lat = msg_obj.getString(TAG_LAT);


                    String str_longt = msg_obj.getString(TAG_LONGT);


                    String str_$id = msg_obj.getString(TAG_$ID);


                    // A plan with an empty id shows the no-data dialog and stays out of both
                    // lists, so it never gets a spinner position.
                    if (str_planId.isEmpty()) {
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

                        if (str_planId.isEmpty()) {
                            str_planName = "Cable Plan";
                        }


                        cableList.add(str_planName);

                        cableListId.add(str_planId);


                        // The adapter is backed by cableList itself, so the spinner shows the list
                        // as it stands when the adapter is set.
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, cableList) {
                            // Collapsed row: black text in the regular font at 15 sp. It is
                            // restyled on every call, so reused convertViews keep the same look.
                            public View getView(int position, View convertView, ViewGroup parent) {
                                // Cast the spinner collapsed item (non-popup item) as a text view
                                TextView tv = (TextView) super.getView(position, convertView, parent);
                                // Set the text color of spinner item
                                tv.setTypeface(typeface);
                                tv.setTextColor(Color.BLACK);
                                tv.setTextSize(15F);
                                // Return the modified view
                                return tv;
                            }

                            // Popup rows: white text on colorPrimary, in the same font and size.
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                // Cast the drop down items (popup items) as text view
                                TextView tv = (TextView) super.getView(position, convertView, parent);
                                // Set the text color of drop down items
                                tv.setTypeface(typeface);
                                tv.setTextColor(Color.WHITE);
                                tv.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                                tv.setTextSize(15F);
                                return tv;
                            }
                        };
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinnerCable.setAdapter(adapter);

                        // Each rebuild replaces the listener; a position maps to cableList and
                        // cableListId by index.
                        spinnerCable.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                String str = spinnerCable.getItemAtPosition(i).toString();
                                String cableName = cableList.get(i).toString();
                                item_cable = cableName;
                                // Position 0 reads the placeholder id "0", which the check below
                                // keeps out of cableID.
                                selectCableID = cableListId.get(i).toString();
                                System.out.println("-----selected cable name is====================" + cableName);
                                System.out.println("-----selected cable id is====================" + selectCableID);

                                // The spinner reports position 0, the placeholder, when an adapter
                                // is set; that keeps the profile's cable plan in cableID.
                                if (i > 0) {
                                    cableID = selectCableID;
                                }


                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });

                    }


                }
                if (cableList.isEmpty()) {
                    new MaterialDialog.Builder(context)
                            .title("No Categories yet")
                            .typeface(typeface, typeface)
                            .content("There is no data")
                            .typeface(typeface, typeface)
                            .positiveText("Ok")
                            .typeface(typeface, typeface)
                            .canceledOnTouchOutside(false)
                            .show();
                }


            } catch (JSONException e) {
            }

        }

        else if (URL.contains("GetPlanDtls") && URL.endsWith("2/")) {
            try {
                // The internet lists follow the cable pattern: index 0 holds the placeholder label
                // with id "0", so spinner position i reads internetListId.get(i).
                internetList.add("Select Internet Plan");
                internetListId.add("0");
                JSONObject json = new JSONObject(result);
                JSONArray msg = json.getJSONArray(TAG_MSG);

                for (int msg_i = 0; msg_i < msg.length(); msg_i++) {
                    JSONObject msg_obj = msg.getJSONObject(msg_i);

                    String str_planName = msg_obj.getString(TAG_PLANNAME);


                    String str_endDt = msg_obj.getString(TAG_ENDDT);


                    String str_deviceId = msg_obj.getString(TAG_DEVICEID);


                    String str_userID = msg_obj.getString(TAG_USERID);


                    String str_pStatus = msg_obj.getString(TAG_PSTATUS);


                    String str_duration = msg_obj.getString(TAG_DURATION);


                    String str_price = msg_obj.getString(TAG_PRICE);


                    String str_serviceTypeId = msg_obj.getString(TAG_SERVICETYPEID);


                    String str_startDt = msg_obj.getString(TAG_STARTDT);


                    String str_planId = msg_obj.getString(TAG_PLANID);


                    String str_pDescription = msg_obj.getString(TAG_PDESCRIPTION);


                    String str_lat = msg_obj.getString(TAG_LAT);


                    String str_longt = msg_obj.getString(TAG_LONGT);


                    String str_$id = msg_obj.getString(TAG_$ID);


                    // A plan with an empty id shows the no-data dialog and is left out of both
                    // internet lists.
                    if (str_planId.isEmpty()) {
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

                        if (str_planId.isEmpty()) {
                            str_planName = "Internet Plan";
                        }

                        internetList.add(str_planName);

                        internetListId.add(str_planId);

                        // Backed by internetList, with the same row styling as the cable adapter:
                        // black collapsed rows, and white popup rows on colorPrimary.
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, internetList) {
                            public View getView(int position, View convertView, ViewGroup parent) {
                                // Cast the spinner collapsed item (non-popup item) as a text view
                                TextView tv = (TextView) super.getView(position, convertView, parent);
                                // Set the text color of spinner item
                                tv.setTypeface(typeface);
                                tv.setTextColor(Color.BLACK);
                                tv.setTextSize(15F);
                                // Return the modified view
                                return tv;
                            }

                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                // Cast the drop down items (popup items) as text view
                                TextView tv = (TextView) super.getView(position, convertView, parent);
                                // Set the text color of drop down items
                                tv.setTypeface(typeface);
                                tv.setTextColor(Color.WHITE);
                                tv.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                                tv.setTextSize(15F);
                                return tv;
                            }
                        };
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinerInternet.setAdapter(adapter);

                        // Positions map to internetList and internetListId by index; only a pick
                        // past the placeholder replaces internetId.
                        spinerInternet.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                String str = spinerInternet.getItemAtPosition(i).toString();
                                String internetName = internetList.get(i).toString();
                                item_internet = internetName;
                                selectInternetID = internetListId.get(i).toString();
                                System.out.println("-----selected internet name is====================" + internetName);
                                System.out.println("-----selected internet id is====================" + selectInternetID);
                                // The spinner reports position 0, the placeholder, when an adapter
                                // is set; that keeps the profile's internet plan in internetId.
                                if (i > 0) {
                                    internetId = selectInternetID;
                                }


                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                    }


                }
                if (internetList.isEmpty()) {
                    new MaterialDialog.Builder(context)
                            .title("No Categories yet")
                            .typeface(typeface, typeface)
                            .content("There is no data")
                            .typeface(typeface, typeface)
                            .positiveText("Ok")
                            .typeface(typeface, typeface)
                            .canceledOnTouchOutside(false)
                            .show();
                }

            } catch (JSONException e) {
            }
        }


    }
}
