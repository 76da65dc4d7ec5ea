/*
 * Collects a contact form and sends it as one ordered parameter map to a web service; the reply
 * comes back through onWebServiceActionComplete. Network location updates run in the background
 * from onCreate until onDestroy, and each fix overwrites strLat and strLongi. The spinner listener
 * writes serviceSpinner at any time, and the submit handler reads it together with the three
 * checkboxes to build services. A tap on submit validates four fields in order, checks
 * connectivity, reads every field, and only then builds the request. Each dialog that follows a
 * parsed reply closes the screen when its button is pressed.
 */
package com.selnonex.mpsjpr;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixrerix.widget.MultiSpinner;

import commonutility.GlobalData;
import commonutility.PostData;
import commonutility.WebService;
import commonutility.WebServiceListener;

import java.util.LinkedHashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form screen that collects contact details and chosen services. It posts them as an "AddQuery"
 * request with Mode "1", attaching the latest network location and the device id.
 */
public class DntAcActivity extends AppCompatActivity implements WebServiceListener,LocationListener {

    Context context;

    Typeface typeface;
    TextView tvRegWid,tvmsgRemark,tvAlreadyAc;
    TextInputLayout tvname,tvemail,tvaddress,tvmobile,tvremark;
    EditText etname,etemail,etaddress,etmobile,etremark;
    Button btnSubmit;

    LocationManager locationManager;
    /**
     * Set only in onLocationChanged. They stay null until the first fix arrives, so a submit
     * before then sends null for Lat and Longt.
     */
    String strLat,strLongi;
    /**
     * Keeps the phone state request apart from the location request, which uses 101. Both codes
     * are switched on in onRequestPermissionsResult.
     */
    private static final int READ_PHONE_STATE_PERMISSION_CODE = 2;

    public static final String TAG_MSG = "msg";
    public static final String url = "";
    /**
     * Holds whatever PostData.getURL() returns when a reply arrives, and is used to tell which
     * request the reply belongs to.
     */
    String URL;

    /**
     * Copies of the form taken at submit time. deviceId keeps its value between submits and is
     * overwritten only while the phone state permission is held.
     */
    String nameInput,mobile,email,addressInput,remark,serviceChk,deviceId;
    /**
     * services is the combined value sent as CServices. serviceSpinner is the spinner's share of
     * it, and "-" means no spinner item is selected.
     */
    String services,serviceSpinner;


    private MultiSpinner spinner;
    /**
     * The order of items in the adapter fixes the indexes of the boolean array the spinner
     * listener receives.
     */
    private ArrayAdapter<String> adapter;

    CheckBox chkInternet,chkDth,chkCable;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dnt_hv_ac);
        context=this;
        // Pans the window so that the focused field stays above the keyboard. requestFocus sets
        // the soft input mode again when validation fails.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Must run before initializecomponent, because that method applies this typeface to every
        // view it looks up.
        typeface = Typeface.createFromAsset(getAssets(), "font/TitilliumWebRegular.ttf");

        initializecomponent();

        // A request is made only when neither fine nor coarse location is held. getLocation runs
        // either way. Without permission, its SecurityException is caught, and a grant for request
        // 101 calls getLocation again.
        if(ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},101);
        }
        getLocation();

        spinner = (MultiSpinner) findViewById(R.id.spinnerMulti);
        // Each add appends one row, so the first string is index 0 in the listener's selected
        // array.
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
        adapter.add("Live Pro and Music (DJ)");
        adapter.add("To-Let Services");
        adapter.add("HD Camera");
        adapter.add("Networking");
        adapter.add("IP CCTV");
        adapter.add("IP Intercom System");
        adapter.add("IP VIdeo Intercom System");
        adapter.add("Multiple IP Solution");

        spinner.setAdapter(adapter, true, onSelectedListener);

        // The array is sized to the adapter, one entry per item, and is all false, so the spinner
        // starts with nothing selected.
        boolean[] selectedItems = new boolean[adapter.getCount()];
        spinner.setSelected(selectedItems);

        services="";
        // Starting at "-" lets a submit without any spinner choice fall into the checkbox-only or
        // empty branch below.
        serviceSpinner="-";
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks stop at the first empty field, so each tap marks and focuses at most one
                // field.
                if (!validateName())
                    return;
                else if (!validateEmail())
                    return;
                else if (!validateAddress())
                    return;
                else if (!validateMobile())
                    return;
                else {
                    if (isConnected()) {
                        nameInput=etname.getText().toString();
                        mobile=etmobile.getText().toString();
                        email=etemail.getText().toString();
                        addressInput=etaddress.getText().toString();
                        // The three-box case is tested first, because each pair test below would
                        // also match when all three are checked. For example, all checked gives
                        // "Internet , DTH , Cable", and only DTH gives "DTH".
                        if ((chkInternet.isChecked())&&(chkDth.isChecked())&&(chkCable.isChecked()))
                            serviceChk="Internet , DTH , Cable";
                        else if ((chkInternet.isChecked() && chkDth.isChecked()))
                            serviceChk="Internet , Dth";
                        else if ((chkDth.isChecked() && chkCable.isChecked()))
                            serviceChk="DTH , Cable";
                        else if ((chkCable.isChecked() && chkInternet.isChecked()))
                            serviceChk="Internet , Cable";
                        else if ((chkInternet.isChecked()))
                            serviceChk="Internet";
                        else if ((chkDth.isChecked()))
                            serviceChk="DTH";
                        else if ((chkCable.isChecked()))
                            serviceChk="Cable";
                        else
                            serviceChk="-";

                        // The four branches cover every mix of "-" and non-"-", so services is
                        // always set. For example, serviceChk "Internet" with serviceSpinner "HD
                        // Camera,IP CCTV" gives "Internet, HD Camera,IP CCTV".
                        if(serviceChk.equals("-") && serviceSpinner.equals("-")){
                            services="-";
                        }
                        else if(!serviceChk.equals("-") && serviceSpinner.equals("-")){
                            services=serviceChk;
                        }
                        else if(serviceChk.equals("-") && !serviceSpinner.equals("-")){
                            services=serviceSpinner;
                        }
                        else if(!serviceChk.equals("-") && !serviceSpinner.equals("-")){
                            services=serviceChk+", "+serviceSpinner;
                        }

                        System.out.println("----------services---------finally   "+services);

                        remark=etremark.getText().toString();
                        // Only an exactly empty remark becomes "-". The text is not trimmed here,
                        // so a remark of only spaces is sent as typed.
                        if(remark.equals(""))
                        {
                            remark="-";
                        }

                        // The device id is read only when the permission is already held. When
                        // it has to be requested, the query is still sent now with deviceId as it
                        // was, null unless an earlier submit set it.
                        if (!isReadPhoneState()) {
                            requestReadPhoneState();
                        } else {
                            System.out.println("-----Permission already granted read phone state----");
                            deviceId = GlobalData.getDeviceId(context);
                        }
                        System.out.println("-------device id------ "+deviceId);
                        // Keys and values pair by index, so both arrays must keep the same length
                        // and order. The LinkedHashMap keeps that insertion order in the request.
                        String[] source_keys = {"Mode","Name","Mobile","Emailid", "CAddress" ,"CServices","Remarks","DeviceId","Lat","Longt"};
                        String[] source_values = {"1",nameInput,mobile,email,addressInput,services,remark,deviceId,strLat,strLongi};

                        LinkedHashMap<String, String> source_nameValuePairs = new LinkedHashMap<String, String>();
                        for (int i = 0; i < source_keys.length; i++) {
                            System.out.println(source_keys[i] + "......." + source_values[i]);
                            source_nameValuePairs.put(source_keys[i], source_values[i]);
                        }
                        // The activity is passed to WebService as its listener, and
                        // onWebServiceActionComplete receives the reply.
                        callWebService("AddQuery", source_nameValuePairs);

                    } else {
                        // Nothing is sent and the fields keep their text, so the user can retry
                        // once the device is connected.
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

            }
        });

        tvAlreadyAc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CLEAR_TOP and NEW_TASK are set, and this screen finishes, so Back does not
                // return to the form.
                Intent i = new Intent(context, Loginscreen.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                finish();
            }
        });


    }

    // Joins the selected spinner items into a comma separated list, or "-" if none
    private MultiSpinner.MultiSpinnerListener onSelectedListener = new MultiSpinner.MultiSpinnerListener() {

        // Example: items 2 and 4 selected give "HD Camera,IP CCTV,", and the trailing comma is cut
        // below. If no item is selected the builder stays empty and the value becomes "-".
        public void onItemsSelected(boolean[] selected) {
            StringBuilder tempService = new StringBuilder();
            for (int i = 0; i < selected.length; i++) {
                if (selected[i]) {
                    tempService.append(adapter.getItem(i)).append(",");
                }
            }
            String tmp1 = tempService.toString();
            if (tmp1.length() > 0)
                tmp1 = tmp1.substring(0, tmp1.length() - 1);
            else
                tmp1 = "-";

            serviceSpinner=tmp1;
            System.out.print("--------Selected Items are ----  "+services);
        }

    };


    //location fetching code start....................................
    void getLocation() {
        try {
            // Listens on the network provider for updates at least 5000 ms and 5 m apart.
            // locationManager is assigned before the call that can throw, so onDestroy can still
            // use it.
            locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 5, this);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters this listener so that location callbacks stop once the activity is gone.
        locationManager.removeUpdates(this);
    }


    @Override
    public void onLocationChanged(Location location) {
        Double lat1 = location.getLatitude();
        Double longi1 = location.getLongitude();

        // The latest fix always replaces the earlier one, so a submit sends the most recent
        // network position.
        strLat = String.valueOf(lat1);
        strLongi = String.valueOf(longi1);
        System.out.print("--------lat in add offer-----------" + lat1);
        System.out.print("--------longi in add offer-----------" + longi1);

        try {
            Geocoder gcd = new Geocoder(this, Locale.getDefault());
            gcd.getFromLocation(location.getLatitude(), location.getLongitude(), 1);

        } catch (Exception e) {

        }
    }

    @Override
    public void onProviderDisabled(String provider) {
        // Only the network provider is registered, so this fires when that provider is turned off.
        Toast.makeText(this, "Please Enable GPS and Internet", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    //location fetching code end........................................

    //Check phone state permission....................................
    private boolean isReadPhoneState() {
        int result = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
        if (result == PackageManager.PERMISSION_GRANTED)
            return true;
        else
            return false;
    }

    private void requestReadPhoneState() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.READ_PHONE_STATE))
        { }
        // The request is made whether or not a rationale is due. A grant only shows a toast, and
        // the device id is read on the next submit that finds the permission held.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE},
                READ_PHONE_STATE_PERMISSION_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only the first grant result is read. Results follow the order of the requested array, so
        // for 101 that is fine location, whose grant registers the location updates.
        switch (requestCode) {
            case READ_PHONE_STATE_PERMISSION_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Permission granted: now you can read the storage", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "Oops you just denied the permission", Toast.LENGTH_SHORT).show();
                }
                break;
            case 101:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Permission granted: now you can fetch loaction",
                            Toast.LENGTH_SHORT).show();
                    getLocation();
                } else {
                    Toast.makeText(this, "Oops you just denied the permission", Toast.LENGTH_SHORT).show();

                }
                break;
        }

    }
    //Check permissions end....................................

    //check vaildation of input data
    private boolean validateName() {
        // Whitespace-only input counts as empty. The value sent on submit is read again without
        // trim.
        if (etname.getText().toString().trim().isEmpty()) {
            etname.setError("Enter Name");
            requestFocus(etname);
            return false;
        }
        return true;
    }

    private boolean validateEmail() {
        if (etemail.getText().toString().trim().isEmpty()) {
            etemail.setError("Enter email id");
            requestFocus(etemail);
            return false;
        }
        return true;
    }

    private boolean validateAddress() {
        if (etaddress.getText().toString().trim().isEmpty()) {
            etaddress.setError("Enter address");
            requestFocus(etaddress);
            return false;
        }
        return true;
    }

    private boolean validateMobile() {
        if (etmobile.getText().toString().trim().isEmpty()) {
            etmobile.setError("Enter mobile no");
            requestFocus(etmobile);
            return false;
        }
        return true;
    }

    private void requestFocus(View view) {
        // The keyboard is asked to show only when the view actually took focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }
//check vaildation of input data end...........................................................................

    public boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo nInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when no network is active, and that counts as offline.
        return nInfo != null && nInfo.isConnected();
    }

    //webServices call code.........................................
    private void callWebService(String name, LinkedHashMap<String, String> hashMap) {
        WebService webService = new WebService(this, url, name, hashMap, this, 2);
        webService.execute();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onWebServiceActionComplete(String result, String url) {

        // A reply is handled only when the URL contains "AddQuery". Any other reply is ignored.
        URL = PostData.getURL();
        System.out.println("--------URL---------   " + URL);
        if (URL.contains("AddQuery")) {
            try {
                // Wraps the raw reply so a bare JSON value parses as an object: a reply of true
                // becomes {"msg":true} and getString gives "true". A reply that is not a valid
                // JSON value throws JSONException, which shows the failure dialog.
                String response="{\"msg\":"+result+"}";
                System.out.println("--------result---------"+response);

                JSONObject res = new JSONObject(response);
                String msg = res.getString(TAG_MSG);
                // Any value other than the text "true", such as false or a message string, takes
                // the failure branch.
                if (msg.equals("true")) {
                    new MaterialDialog.Builder(context)
                            .content("Query Posted Successufully.")
                            .typeface(typeface, typeface)
                            .positiveText("Ok")
                            .typeface(typeface, typeface)
                            .positiveColor(getResources().getColor(R.color.colorAccent))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // Closing on OK ends the form after a parsed success reply.
                                    finish();
                                }
                            })
                            .show();
                } else {
                    new MaterialDialog.Builder(context)
                            .content("Query Posting is not successful")
                            .typeface(typeface, typeface)
                            .positiveText("Ok")
                            .typeface(typeface, typeface)
                            .positiveColor(getResources().getColor(R.color.colorAccent))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // A parsed reply that is not true also closes the screen, so
                                    // the typed entries are lost.
                                    finish();
                                }
                            }).show();
                }
            } catch (JSONException e) {
                // This dialog sets no callback, so after an unparsable reply the form stays open
                // and the user can submit again.
                new MaterialDialog.Builder(context)
                        .content("Query Posting is not successful")
                        .typeface(typeface, typeface)
                        .positiveText("Ok")
                        .typeface(typeface, typeface)
                        .show();
            }
        }
    }
    //webServices call code end.........................................

    //Initializing component......................

    private void initializecomponent() {



        // Has to run after setContentView and after the typeface is created. The click listeners
        // set in onCreate depend on btnSubmit and tvAlreadyAc being assigned here.
        tvRegWid = (TextView) findViewById(R.id.tv_reg_with_mps);
        tvRegWid.setTypeface(typeface);

        tvAlreadyAc = (TextView) findViewById(R.id.tv_alrady_ac);
        tvAlreadyAc.setTypeface(typeface);

        tvmsgRemark = (TextView) findViewById(R.id.tv_msg_remark);
        tvmsgRemark.setTypeface(typeface);

        tvname = (TextInputLayout) findViewById(R.id.tv_name);
        tvname.setTypeface(typeface);

        tvemail = (TextInputLayout) findViewById(R.id.tv_email);
        tvemail.setTypeface(typeface);

        tvaddress = (TextInputLayout) findViewById(R.id.tv_address);
        tvaddress.setTypeface(typeface);

        tvmobile = (TextInputLayout) findViewById(R.id.tv_mobile);
        tvmobile.setTypeface(typeface);

        tvremark = (TextInputLayout) findViewById(R.id.tv_remark);
        tvremark.setTypeface(typeface);



        etname = (EditText) findViewById(R.id.et_name);
        etname.setTypeface(typeface);

        etemail = (EditText) findViewById(R.id.et_email);
        etemail.setTypeface(typeface);

        etaddress = (EditText) findViewById(R.id.et_address);
        etaddress.setTypeface(typeface);

        etmobile = (EditText) findViewById(R.id.et_mobile);
        etmobile.setTypeface(typeface);

        etremark = (EditText) findViewById(R.id.et_remark);
        etremark.setTypeface(typeface);

        // The three checkboxes are read only on submit, and their combination decides serviceChk.
        chkInternet = (CheckBox) findViewById(R.id.chk_internet);
        chkInternet.setTypeface(typeface);
        chkDth = (CheckBox) findViewById(R.id.chk_dth);
        chkDth.setTypeface(typeface);
        chkCable = (CheckBox) findViewById(R.id.chk_cable);
        chkCable.setTypeface(typeface);


        btnSubmit = (Button) findViewById(R.id.btn_submit);
        btnSubmit.setTypeface(typeface);

    }
//Initializing component end...............................

}
