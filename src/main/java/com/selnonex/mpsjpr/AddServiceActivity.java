package com.selnonex.mpsjpr;

import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import commonutility.PostData;
import commonutility.PreferenceConnector;
import commonutility.WebService;
import commonutility.WebServiceListener;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form for adding a service (admin, agent), with the fields of card_service. It validates them and
 * posts "AddServiceDtls" with Mode 1, UserID, ServiceName, SDescription, Price and Duration. The
 * backend answers true or false.
 */
public class AddServiceActivity extends AppCompatActivity implements WebServiceListener {

    Typeface typeface, typefaceFont;

    Context context;

    TextView tvBck, tvTitle;

    TextInputLayout lyName, lyDesc, lyPrice, lyDuration;

    EditText etName, etDesc, etPrice, etDuration;

    Button btnSubmit;

    String URL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_service);
        context = this;

        typeface = Typeface.createFromAsset(getAssets(), "font/TitilliumWebRegular.ttf");
        typefaceFont = Typeface.createFromAsset(getAssets(), "font/fontawesomewebfont.ttf");

        tvBck = (TextView) findViewById(R.id.tv_bck);
        tvBck.setTypeface(typefaceFont);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setTypeface(typeface);

        lyName = layout(R.id.tv_service_name_layout);
        lyDesc = layout(R.id.tv_service_desc_layout);
        lyPrice = layout(R.id.tv_service_price_layout);
        lyDuration = layout(R.id.tv_service_duration_layout);

        etName = field(R.id.et_service_name);
        etDesc = field(R.id.et_service_desc);
        etPrice = field(R.id.et_service_price);
        etDuration = field(R.id.et_service_duration);

        btnSubmit = (Button) findViewById(R.id.btn_submit);
        btnSubmit.setTypeface(typeface);

        tvBck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are checked top to bottom; the first empty one gets the error and focus.
                if (validate(etName, "Enter service name") && validate(etDesc, "Enter description")
                        && validate(etPrice, "Enter price") && validate(etDuration, "Enter duration")) {
                    if (isConnected()) {
                        String[] keys = {"Mode", "UserID", "ServiceName", "SDescription", "Price", "Duration"};
                        String[] value = {
                                "1",
                                PreferenceConnector.readString(context, "id", ""),
                                etName.getText().toString(),
                                etDesc.getText().toString(),
                                etPrice.getText().toString(),
                                etDuration.getText().toString()
                        };
                        // LinkedHashMap keeps insertion order, so the values go out in the order of keys.
                        LinkedHashMap<String, String> hash = new LinkedHashMap<String, String>();
                        for (int j = 0; j < keys.length; j++) {
                            hash.put(keys[j], value[j]);
                        }
                        new WebService(AddServiceActivity.this, "", "AddServiceDtls", hash, AddServiceActivity.this, 2).execute();
                    } else {
                        new MaterialDialog.Builder(AddServiceActivity.this)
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
    }

    private TextInputLayout layout(int id) {
        TextInputLayout ly = (TextInputLayout) findViewById(id);
        ly.setTypeface(typeface);
        return ly;
    }

    private EditText field(int id) {
        EditText et = (EditText) findViewById(id);
        et.setTypeface(typeface);
        return et;
    }

    private boolean validate(EditText et, String error) {
        if (et.getText().toString().trim().isEmpty()) {
            et.setError(error);
            requestFocus(et);
            return false;
        }
        return true;
    }

    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    public boolean isConnected() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    @Override
    public void onWebServiceActionComplete(String result, String url) {
        URL = PostData.getURL();
        String s = "{\"msg\":" + result + "}";

        if (URL.contains("AddServiceDtls")) {
            try {
                JSONObject json = new JSONObject(s);
                boolean ok = json.getString("msg").equals("true");
                // Both dialogs finish the activity on Ok, as in AddCustomerActivity.
                new MaterialDialog.Builder(this)
                        .content(ok ? "Service Added Successufully." : "service adding is not successful")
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
            } catch (JSONException e) {

            }
        }
    }
}
