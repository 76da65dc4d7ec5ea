/*
 * Collects a new customer's details on one form, loads two plan lists from a web service into
 * spinners, and posts the customer record once every field is filled. onCreate loads the fonts,
 * binds and sizes the views, gets the device id through the phone-state permission, and sends two
 * GetPlanDtls requests. Every reply arrives in onWebServiceActionComplete, which routes it by the
 * URL that PostData reports. Spinner selections store the chosen plan ids in internetId and
 * cableID. The submit handler sends those ids with the form text and deviceid as AddCustomer.
 * These fields are shared between callbacks, so anything not set by submit time is sent as it
 * stands.
 */
package com.selnonex.mpsjpr;

import android.Manifest;
import android.app.DatePickerDialog;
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
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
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
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes itself as the listener to each WebService it starts, so all replies come back to this one
 * activity; replies are told apart only by URL, not by which call started them.
 */
public class AddCustomerActivity extends AppCompatActivity implements WebServiceListener {

    /**
     * Pixel sizes from GlobalData, set in initializecomponent and read by aligncomponent, which
     * must therefore run after it; until then both hold Java's default of 0.
     */
    private int screenwidth;
    private int screenheight;

    /**
     * typeface is applied to text views and dialogs, while typefaceFont is used only for tvBck.
     */
    Typeface typeface, typefaceFont;

    Button btnSubmit;

    ImageView imgUser;

    RelativeLayout reLay2;

    LinearLayout liLay1;

    ScrollView scView1;

    TextInputLayout lyName;

    TextInputLayout lyAdsress;

    TextInputLayout lyMobile;

    TextInputLayout lyApplicatioNo;

    TextInputLayout lyAcNo;

    TextInputLayout lyServiceDate;

    TextInputLayout lyCardNo;

    EditText etName;

    EditText etAddress;

    EditText etMobile;

    EditText etApplicationNo;

    EditText etAcNo;

    EditText etServiceDate;

    EditText etCardNo;

    TextView tvBck, tvTitle, tvPersonalInfo, tvservice;

    Spinner spinerInternet, spinnerCable;

    public static final String url="";

    Context context;

    /**
     * Name and id of the latest spinner choice; the id is also copied into internetId or cableID,
     * and those two are what submit sends.
     */
    String item_internet, selectInternetID, item_cable, selectCableID;

    /**
     * Parallel lists: index i of the name list and index i of the id list describe the same plan,
     * with the placeholder and id "0" at index 0, so a spinner position maps straight to an id.
     */
    List<String> internetList = new ArrayList<>();
    List<String> internetListId = new ArrayList<>();

    /**
     * Same pairing as the internet lists, filled by the cable branch of the reply handler and read
     * by the cable spinner's listener.
     */
    List<String> cableList = new ArrayList<>();
    List<String> cableListId = new ArrayList<>();

    /**
     * Keys read from each plan object in a GetPlanDtls reply; TAG_MSG is also the key under which
     * the reply handler wraps every raw result before parsing.
     */
    public static final String TAG_$ID="$id";
    public static final String TAG_PLANNAME="planName";
    public static final String TAG_ENDDT="endDt";
    public static final String TAG_DEVICEID="deviceId";
    public static final String TAG_USERID="userID";
    public static final String TAG_PSTATUS="pStatus";
    public static final String TAG_DURATION="duration";
    public static final String TAG_PRICE="price";
    public static final String TAG_SERVICETYPEID="serviceTypeId";
    public static final String TAG_STARTDT="startDt";
    public static final String TAG_PLANID="planId";
    public static final String TAG_PDESCRIPTION="pDescription";
    public static final String TAG_LAT="lat";
    public static final String TAG_LONGT="longt";
    public static final String TAG_MSG="msg";

    /**
     * Snapshot of the form taken on submit, plus the plan ids set by the spinner listeners and
     * deviceid from the permission flow; all are sent as AddCustomer parameters.
     */
    String internetId, cableID, deviceid, date, applivationNo, acno, name, mobile, address, cardNo;


    // Runtime permissions
    private static final int PERMISSIONS_REQUEST = 1;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; any
     * other code reaching that method is ignored.
     */
    private static final int READ_PHONE_STATE_PERMISSION_CODE = 2;

    /**
     * Last URL read from PostData in the reply handler; its contents pick which branch handles the
     * result.
     */
    String URL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_customer);
        context = this;

        // Both fonts must be loaded before initializecomponent runs, because it applies them to
        // the views it finds.
        typeface = Typeface.createFromAsset(getAssets(), "font/TitilliumWebRegular.ttf");
        typefaceFont = Typeface.createFromAsset(getAssets(), "font/fontawesomewebfont.ttf");

        // initializecomponent binds the views and reads the screen size, and aligncomponent then
        // resizes those same views, so swapping these two calls would meet null view fields and
        // zero sizes.
        initializecomponent();

        aligncomponent();

        tvBck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back control closes the activity without sending anything, so any text typed
                // into the form is dropped.
                finish();
            }
        });

        // deviceid is assigned here when the permission is already held at startup, else when it
        // is granted. Until then it stays null and is sent as the DeviceId value.
        if (!isReadPhoneState()) {
            requestReadPhoneState();
        } else {
            System.out.println("-----Permission already granted read phone state----");
            deviceid = GlobalData.getDeviceId(this);
        }
        // On the request path this prints null, because the grant is only handled later in
        // onRequestPermissionsResult.
        System.out.println("-------device id------ " + deviceid);


        // Requests the plans with ServiceTypeId "1"; this request and the one below differ only in
        // that value, and the reply handler separates their results by the URL suffix it finds.
        if (isConnected()) {
            String[] keys = {
                    "Mode",
                    "UserID",
                    "ServiceTypeId"
            };

            String[] value = {
                    "5",
                    PreferenceConnector.readString(context, "id", ""),
                    "1"
            };
            // LinkedHashMap keeps insertion order, so the parameters are handed to WebService in
            // the order the keys array lists them.
            LinkedHashMap<String, String> hash = new LinkedHashMap<String, String>();
            for (int j = 0; j < keys.length; j++) {
                System.out.println(keys[j] + "......." + value[j]);
                hash.put(keys[j], value[j]);
            }
            callWebService("GetPlanDtls", hash);
        } else {
            // When offline, this block and the next each show the same dialog, and no plan list is
            // requested, so neither spinner ever gets an adapter.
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

        // Second plan request, the same as the first except for ServiceTypeId "2".
        if (isConnected()) {
            String[] keys = {
                    "Mode",
                    "UserID",
                    "ServiceTypeId"
            };

            String[] value = {
                    "5",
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

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in form order and stop at the first empty field, so only that field
                // shows an error and takes focus. Connectivity is tested only after all seven
                // checks pass.
                if (validateName()) {
                    if (validateAddress()) {
                        if (validateMobile()) {
                            if (validateAppNo()) {
                                if (validateAcNo()) {
                                    if (validateDate()) {
                                        if (validateCard()) {
                                            if (isConnected()) {
                                                // Text is read without trimming, so leading or
                                                // trailing spaces that the validators ignore are
                                                // still sent.
                                                name = etName.getText().toString();
                                                address = etAddress.getText().toString();
                                                mobile = etMobile.getText().toString();
                                                applivationNo = etApplicationNo.getText().toString();
                                                acno = etAcNo.getText().toString();
                                                date = etServiceDate.getText().toString();
                                                cardNo = etCardNo.getText().toString();


                                                String[] keys = {
                                                        "Mode",
                                                        "AgentId",
                                                        "Name",
                                                        "Address",
                                                        "MobileNo",
                                                        "ApplicationNo",
                                                        "AcNo",
                                                        "DOJ",
                                                        "CardNo",
                                                        "IServiceTypeId",
                                                        "CServiceTypeId",
                                                        "DeviceId"
                                                };
                                                // Values must line up with keys one for one, since
                                                // the loop pairs them by index. internetId and
                                                // cableID hold whatever the spinner listeners last
                                                // stored: "0" for a placeholder, or null if that
                                                // plan list never loaded.
                                                String[] value = {
                                                        "1",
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
                                                callWebService("AddCustomer", hash);
                                            } else {
                                                new MaterialDialog.Builder(AddCustomerActivity.this)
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
                                    }
                                }
                            }
                        }
                    }
                }


            }
        });

        // Clicking the date field opens a picker, and the chosen date overwrites the field's text
        // through showDateD.
        etServiceDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The picker opens on today's date taken from the device clock.
                Calendar mcurrentDate = Calendar.getInstance();
                int mYear = mcurrentDate.get(Calendar.YEAR);
                int mMonth = mcurrentDate.get(Calendar.MONTH);
                int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog mDatePicker = new DatePickerDialog(
                        context,
                        R.style.DialogTheme,
                        new DatePickerDialog.OnDateSetListener() {
                            public void onDateSet(DatePicker datepicker, int selectedyear,
                                                  int selectedmonth, int selectedday) {

                                // DatePicker months count from zero, so 1 is added: picking the
                                // third month passes 2 and the field shows 3.
                                showDateD(selectedyear, selectedmonth + 1, selectedday);
                            }
                        }, mYear, mMonth, mDay);
                mDatePicker.show();
            }
        });

    }

    /**
     * Whitespace-only input counts as empty because of trim. On failure the error goes on the
     * EditText itself rather than on its TextInputLayout, and focus moves there.
     */
    private boolean validateName() {
        if (etName.getText().toString().trim().isEmpty()) {
            etName.setError("Enter name");
            requestFocus(etName);
            return false;
        }

        return true;
    }

    private boolean validateAddress() {
        if (etAddress.getText().toString().trim().isEmpty()) {
            etAddress.setError("Enter Address");
            requestFocus(etAddress);
            return false;
        }

        return true;
    }

    /**
     * Only emptiness is checked here; any non-blank text passes, whatever its length or
     * characters.
     */
    private boolean validateMobile() {
        if (etMobile.getText().toString().trim().isEmpty()) {
            etMobile.setError("Enter mobile no");
            requestFocus(etMobile);
            return false;
        }
        return true;
    }

    private boolean validateAppNo() {
        if (etApplicationNo.getText().toString().trim().isEmpty()) {
            etApplicationNo.setError("Enter Application no");
            requestFocus(etApplicationNo);
            return false;
        }
        return true;
    }

    private boolean validateAcNo() {
        if (etAcNo.getText().toString().trim().isEmpty()) {
            etAcNo.setError("Enter Ac No");
            requestFocus(etAcNo);
            return false;
        }
        return true;
    }

    private boolean validateCard() {
        if (etCardNo.getText().toString().trim().isEmpty()) {
            etCardNo.setError("Enter card no");
            requestFocus(etCardNo);
            return false;
        }
        return true;
    }

    /**
     * The field is filled by showDateD, so this fails only when no date has been picked yet.
     */
    private boolean validateDate() {
        if (etServiceDate.getText().toString().trim().isEmpty()) {
            etServiceDate.setError("Enter Service date");
            requestFocus(etServiceDate);
            return false;
        }
        return true;
    }

    /**
     * Forces the soft keyboard visible only when the view actually took focus; the mode stays set
     * on the window afterwards.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * True only when READ_PHONE_STATE is already granted; onCreate uses it to decide whether to
     * read deviceid at once or to ask first.
     */
    private boolean isReadPhoneState() {
        int result = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Always ends in requestPermissions, whether or not a rationale would be shown; the answer
     * arrives later in onRequestPermissionsResult under READ_PHONE_STATE_PERMISSION_CODE.
     */
    private void requestReadPhoneState() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
            //If the user has denied the permission previously your code will come to this block
        }
        //And finally ask for the permission
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, READ_PHONE_STATE_PERMISSION_CODE);
    }

    /**
     * An empty grantResults array, which Android passes when the request is interrupted, counts as
     * denial here, and deviceid then stays null for the rest of the activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case READ_PHONE_STATE_PERMISSION_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Permission granted: now you can read the storage", Toast.LENGTH_SHORT).show();
                    deviceid = GlobalData.getDeviceId(this);
                } else {
                    Toast.makeText(this, "Oops you just denied the permission", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * A null active network means no connection at all; a network that exists but is not yet
     * connected also gives false.
     */
    public boolean isConnected() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Each call builds a new WebService with this activity as its listener and starts it; the
     * result is delivered to onWebServiceActionComplete, not returned here.
     */
    private void callWebService(String posturl, LinkedHashMap<String, String> hash) {
        WebService webservice = new WebService(this, "", posturl, hash, this, 2);
        webservice.execute();
    }

    /**
     * Joins month, day and year with hyphens and no zero padding, so month 3 and day 5 give "3-5-"
     * followed by the year. This text is what validateDate checks and submit sends as DOJ.
     */
    private void showDateD(int year, int month, int day) {
        etServiceDate.setText(new StringBuilder().append(month).append("-").append(day).append("-").append(year));
    }

    /**
     * Sizes each view as a percentage of the screen, multiplying before dividing so integer
     * division truncates only once: with a width of 1080, 90% is 972 and 5% is 54. Fields are
     * stacked with BELOW rules that name layout ids, so each id must match the view meant to sit
     * above.
     */
    private void aligncomponent() {

        //for first linear
        RelativeLayout.LayoutParams[] param = new RelativeLayout.LayoutParams[3];

        param[0] = new RelativeLayout.LayoutParams(screenwidth * 100 / 100, screenheight * 30 / 100);
        liLay1.setLayoutParams(param[0]);

        //for first linear sub layout
        LinearLayout.LayoutParams[] param2L = new LinearLayout.LayoutParams[2];

        param2L[0] = new LinearLayout.LayoutParams(screenwidth * 90 / 100,
                screenheight * 3 / 100
        );
        param2L[0].setMargins(screenwidth * 5 / 100,
                screenheight * 2 / 100,
                0,
                0);
        tvPersonalInfo.setLayoutParams(param2L[0]);
        tvPersonalInfo.setTextColor(getResources().getColor(R.color.colorPrimary));
        tvPersonalInfo.setTextSize(15);


        // A 30% image width with a 35% left margin leaves 35% on the right, which centres the
        // image: 35 + 30 + 35 = 100.
        param2L[1] = new LinearLayout.LayoutParams(screenwidth * 30 / 100,
                screenheight * 25 / 100);
        param2L[1].setMargins(screenwidth * 35 / 100,
                screenheight * 2 / 100,
                0,
                screenheight * 2 / 100);
        imgUser.setLayoutParams(param2L[1]);

        //scroll view below the first linear
        param[1] = new RelativeLayout.LayoutParams(screenwidth * 100 / 100, screenheight * 80 / 100);
        param[1].setMargins(0,
                screenheight * 2 / 100,
                0,
                0);
        param[1].addRule(RelativeLayout.BELOW, R.id.linear_per_info1);
        scView1.setLayoutParams(param[1]);

        //sub layout second
        RelativeLayout.LayoutParams[] param2 = new RelativeLayout.LayoutParams[20];

        // Field heights come from screenwidth, not screenheight, so a screen 1080 pixels wide
        // gives 162-pixel fields whatever its height. lyName has no BELOW rule, so it sits at the
        // top of its parent.
        param2[0] = new RelativeLayout.LayoutParams(screenwidth * 90 / 100, screenwidth * 15 / 100);
        param2[0].setMargins(screenwidth * 5 / 100,
                screenheight * 3 / 100,
                0,
                0);
        lyName.setLayoutParams(param2[0]);

        param2[1] = new RelativeLayout.LayoutParams(screenwidth * 90 / 100, screenwidth * 15 / 100);
        param2[1].setMargins(screenwidth * 5 / 100,
                screenheight * 3 / 100,
                0,
                0);
        // The chain runs name, address, mobile, application no, account no, service date, card no,
        // services label, internet spinner, cable spinner, then submit; inserting a field means
        // retargeting the BELOW rule of the view after it.
        param2[1].addRule(RelativeLayout.BELOW, R.id.tv_cust_name);
        lyAdsress.setLayoutParams(param2[1]);

        param2[2] = new RelativeLayout.LayoutParams(screenwidth * 90 / 100, screenwidth * 15 / 100);
        param2[2].setMargins(screenwidth * 5 / 100,
                screenheight * 3 / 100,
                0,
                0);
        param2[2].addRule(RelativeLayout.BELOW, R.id.tv_cust_address);
        lyMobile.setLayoutParams(param2[2]);

        param2[3] = new RelativeLayout.LayoutParams(screenwidth * 90 / 100, screenwidth * 15 / 100);
        param2[3].setMargins(screenwidth * 5 / 100,
                screenheight * 3 / 100,
                0,
                0);
        param2[3].addRule(RelativeLayout.BELOW, R.id.tv_cust_mobile);
        lyApplicatioNo.setLayoutParams(param2[3]);

        param2[4] = new RelativeLayout.LayoutParams(screenwidth * 90 / 100, screenwidth * 15 / 100);
        param2[4].setMargins(screenwidth * 5 / 100,
                screenheight * 3 / 100,
                0,
                0);
        param2[4].addRule(RelativeLayout.BELOW, R.id.tv_application_no);
        lyAcNo.setLayoutParams(param2[4]);

        param2[9] = new RelativeLayout.LayoutParams(screenwidth * 90 / 100, screenwidth * 15 / 100);
        param2[9].setMargins(screenwidth * 5 / 100,
                screenheight * 3 / 100,
                0,
                0);
        param2[9].addRule(RelativeLayout.BELOW, R.id.tv_cust_ac_no);
        lyServiceDate.setLayoutParams(param2[9]);

        param2[10] = new RelativeLayout.LayoutParams(screenwidth * 90 / 100, screenwidth * 15 / 100);
        param2[10].setMargins(screenwidth * 5 / 100,
                screenheight * 3 / 100,
                0,
                0);
        param2[10].addRule(RelativeLayout.BELOW, R.id.tv_cust_start_servise_date);
        lyCardNo.setLayoutParams(param2[10]);

        // The services label is 7% of the width tall, about half the height of a field.
        param2[5] = new RelativeLayout.LayoutParams(screenwidth * 90 / 100, screenwidth * 7 / 100);
        param2[5].setMargins(screenwidth * 5 / 100,
                screenheight * 3 / 100,
                0,
                0);
        param2[5].addRule(RelativeLayout.BELOW, R.id.tv_cust_card_no_layout);
        tvservice.setLayoutParams(param2[5]);


        param2[11] = new RelativeLayout.LayoutParams(screenwidth * 90 / 100, screenwidth * 15 / 100);
        param2[11].setMargins(screenwidth * 5 / 100,
                screenheight * 3 / 100,
                0,
                0);
        param2[11].addRule(RelativeLayout.BELOW, R.id.tv_services);
        spinerInternet.setLayoutParams(param2[11]);

        param2[12] = new RelativeLayout.LayoutParams(screenwidth * 90 / 100, screenwidth * 15 / 100);
        param2[12].setMargins(screenwidth * 5 / 100,
                screenheight * 3 / 100,
                0,
                0);
        param2[12].addRule(RelativeLayout.BELOW, R.id.spinner_internet);
        spinnerCable.setLayoutParams(param2[12]);

        // The button's height and top margin come from screenheight, but its bottom margin comes
        // from screenwidth.
        param2[7] = new RelativeLayout.LayoutParams(screenwidth * 70 / 100, screenheight * 10 / 100);
        param2[7].setMargins(screenwidth * 15 / 100,
                screenheight * 5 / 100,
                0,
                screenwidth * 10 / 100);
        param2[7].addRule(RelativeLayout.BELOW, R.id.spinner_cable);
        btnSubmit.setLayoutParams(param2[7]);


    }

    /**
     * Must run after setContentView and after both typefaces are loaded, since it looks the views
     * up by id and applies the fonts straight away.
     */
    private void initializecomponent() {

        screenheight = GlobalData.getHeight(this);
        screenwidth = GlobalData.getWidth(this);

        tvBck = (TextView) findViewById(R.id.tv_bck);
        tvBck.setTypeface(typefaceFont);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setTypeface(typeface);

        tvservice = (TextView) findViewById(R.id.tv_services);
        tvservice.setTypeface(typeface);

        tvPersonalInfo = (TextView) findViewById(R.id.tv_personal_info);
        tvPersonalInfo.setTypeface(typeface);

        spinerInternet = (Spinner) findViewById(R.id.spinner_internet);

        spinnerCable = (Spinner) findViewById(R.id.spinner_cable);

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

        btnSubmit = (Button) findViewById(R.id.btn_submit);
        btnSubmit.setTypeface(typeface);

        imgUser = (ImageView) findViewById(R.id.img_user);

        reLay2 = (RelativeLayout) findViewById(R.id.relative_per_info2);
        liLay1 = (LinearLayout) findViewById(R.id.linear_per_info1);

        scView1 = (ScrollView) findViewById(R.id.scroll_view1);


    }

    /**
     * Looks up the system status_bar_height dimension by name; if the platform does not define it
     * the id is 0 and the method returns 0.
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
     * Reads the theme's actionBarSize attribute in pixels, falling back to 0 when the theme does
     * not set it.
     */
    public int getActionBarHeight() {
        final TypedArray styledAttributes = getTheme().obtainStyledAttributes(
                new int[] { android.R.attr.actionBarSize });
        int actionBarHeight = (int) styledAttributes.getDimension(0, 0);
        return actionBarHeight;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * One callback serves every request. The branch is chosen from PostData.getURL(), not from the
     * url argument: AddCustomer is tested first, then GetPlanDtls ending in "1/" fills the cable
     * spinner and ending in "2/" fills the internet spinner. Any other URL is ignored.
     */
    @Override
    public void onWebServiceActionComplete(String result, String url) {

        URL = PostData.getURL();
        System.out.println("--------URL---------   " + URL);

        // The raw result is wrapped as the value of "msg" so that a bare JSON value can be parsed
        // through JSONObject. A body of true becomes {"msg":true}, and getString then returns
        // "true". A body of [{...}] becomes an array under "msg". Anything that does not form
        // valid JSON once wrapped throws: AddCustomer then shows its failure dialog, and the plan
        // branches' empty catches swallow it, so no dialog appears.
        String s="{\"msg\":"+result+"}";

        System.out.println("--------result---------" + s);

        if(URL.contains("AddCustomer")){
            try {

                JSONObject json = new JSONObject(s);
                String str_msg=json.getString(TAG_MSG);

                // Only the exact text true counts as success; false, a number or any other value
                // leads to the failure dialog.
                if (str_msg.equals("true")){

                    // Both outcome dialogs close the activity from their Ok button, so the form is
                    // left whichever way the server answered.
                    new MaterialDialog.Builder(this)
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
                            })
                            .show();

                } else {
                    new MaterialDialog.Builder(this)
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
                            })
                            .show();
                }

            }catch (JSONException e){
                // Reached when the wrapped reply is not valid JSON. This dialog has no Ok handler,
                // so the activity stays open and the user can submit again.
                new MaterialDialog.Builder(this)
                        .content("customer adding is not successful")
                        .typeface(typeface, typeface)
                        .positiveText("Ok")
                        .typeface(typeface, typeface)
                        .show();
            }
        }
        else if (URL.contains("GetPlanDtls") && URL.endsWith("1/")){
            try {

                // The placeholder is added before parsing, so spinner position 0 maps to id "0";
                // it is added even when parsing then fails.
                cableList.add("Select Cable Plan");
                cableListId.add("0");

                JSONObject json = new JSONObject(s);
                JSONArray msg = json.getJSONArray(TAG_MSG);

                // A missing tag in any plan object throws, and the empty catch below then ends the
                // loop, leaving plans already added in place. If the third object lacks price, the
                // spinner keeps the placeholder and the first two plans.
                for (int msg_i = 0; msg_i < msg.length(); msg_i++) {

                    JSONObject msg_obj = msg.getJSONObject(msg_i);
                    String str_planName=msg_obj.getString(TAG_PLANNAME);
                    // the remaining fields are read only to require their presence
                    msg_obj.getString(TAG_ENDDT);
                    msg_obj.getString(TAG_DEVICEID);
                    msg_obj.getString(TAG_USERID);
                    msg_obj.getString(TAG_PSTATUS);
                    msg_obj.getString(TAG_DURATION);
                    msg_obj.getString(TAG_PRICE);
                    msg_obj.getString(TAG_SERVICETYPEID);
                    msg_obj.getString(TAG_STARTDT);
                    String str_planId =msg_obj.getString(TAG_PLANID);
                    msg_obj.getString(TAG_PDESCRIPTION);
                    msg_obj.getString(TAG_LAT);
                    msg_obj.getString(TAG_LONGT);
                    msg_obj.getString(TAG_$ID);

                    // A plan with an empty planId is left out of the lists, and one dialog appears
                    // for each such plan, so two of them give two dialogs.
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

                        // A new adapter and listener replace the previous ones for each plan.
                        // Because the adapter wraps the live cableList, the one left after the
                        // loop shows every entry added so far.
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                                android.R.layout.simple_list_item_1, cableList) {
                            @Override
                            public View getView(int position, View convertView, ViewGroup parent) {
                                TextView v = (TextView) super.getView(position, convertView, parent);
                                v.setTypeface(typeface);
                                v.setTextColor(Color.BLACK);
                                v.setTextSize(15);

                                return v;
                            }

                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                // Drop-down rows are built through super.getView, so they use the
                                // same simple_list_item_1 row, restyled as white text on the
                                // primary colour.
                                TextView v = (TextView) super.getView(position, convertView, parent);
                                v.setTypeface(typeface);
                                v.setTextColor(Color.WHITE);
                                v.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                                v.setTextSize(15);

                                return v;
                            }
                        };
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinnerCable.setAdapter(adapter);
                        spinnerCable.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                                spinnerCable.getItemAtPosition(i).toString();

                                // Position i indexes both parallel lists, so the stored id belongs
                                // to the name shown; position 0 yields the placeholder and id "0".
                                String cableName = cableList.get(i).toString();

                                item_cable = cableName;

                                selectCableID = cableListId.get(i).toString();
                                System.out.println("-----selected cable name is====================" + cableName);
                                System.out.println("-----selected cable id is====================" + selectCableID);

                                // cableID is the value submit sends as CServiceTypeId.
                                cableID=selectCableID;

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });

                    }
                }

                // An empty array shows this dialog and sets no adapter, so the spinner stays blank
                // and cableID stays null, which submit then sends.
                if (msg.length() == 0) {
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


            }catch (JSONException e){

            }
        }else if (URL.contains("GetPlanDtls") && URL.endsWith("2/")){
            try {

                // Same steps as the cable branch, but filling internetList, internetListId and
                // spinerInternet; the same rules about missing tags, empty ids and adapter
                // replacement apply.
                internetList.add("Select Internet Plan");
                internetListId.add("0");

                JSONObject json = new JSONObject(s);
                JSONArray msg = json.getJSONArray(TAG_MSG);

                for (int msg_i = 0; msg_i < msg.length(); msg_i++) {

                    JSONObject msg_obj = msg.getJSONObject(msg_i);
                    String str_planName=msg_obj.getString(TAG_PLANNAME);
                    // the remaining fields are read only to require their presence
                    msg_obj.getString(TAG_ENDDT);
                    msg_obj.getString(TAG_DEVICEID);
                    msg_obj.getString(TAG_USERID);
                    msg_obj.getString(TAG_PSTATUS);
                    msg_obj.getString(TAG_DURATION);
                    msg_obj.getString(TAG_PRICE);
                    msg_obj.getString(TAG_SERVICETYPEID);
                    msg_obj.getString(TAG_STARTDT);
                    String str_planId =msg_obj.getString(TAG_PLANID);
                    msg_obj.getString(TAG_PDESCRIPTION);
                    msg_obj.getString(TAG_LAT);
                    msg_obj.getString(TAG_LONGT);
                    msg_obj.getString(TAG_$ID);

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

                        // Entries are appended in reply order, so the spinner lists plans in the
                        // order the server returned them, after the placeholder.
                        internetList.add(str_planName);
                        internetListId.add(str_planId);

                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                                android.R.layout.simple_list_item_1, internetList) {
                            @Override
                            public View getView(int position, View convertView, ViewGroup parent) {
                                TextView v = (TextView) super.getView(position, convertView, parent);
                                v.setTypeface(typeface);
                                v.setTextColor(Color.BLACK);
                                v.setTextSize(15);

                                return v;
                            }

                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                TextView v = (TextView) super.getView(position, convertView, parent);
                                v.setTypeface(typeface);
                                v.setTextColor(Color.WHITE);
                                v.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                                v.setTextSize(15);

                                return v;
                            }
                        };
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinerInternet.setAdapter(adapter);
                        spinerInternet.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                                spinerInternet.getItemAtPosition(i).toString();

                                String internetName = internetList.get(i).toString();

                                item_internet = internetName;

                                selectInternetID = internetListId.get(i).toString();
                                System.out.println("-----selected internet name is====================" + internetName);
                                System.out.println("-----selected internet id is====================" + selectInternetID);

                                // internetId is the value submit sends as IServiceTypeId.
                                internetId=selectInternetID;

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });

                    }
                }

                // As with cable, an empty array leaves spinerInternet without an adapter and
                // internetId null.
                if (msg.length() == 0) {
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


            }catch (JSONException e) {

            }

        }

    }
}
