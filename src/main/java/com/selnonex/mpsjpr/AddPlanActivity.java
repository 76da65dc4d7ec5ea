package com.selnonex.mpsjpr;

import android.app.DatePickerDialog;
import android.content.Context;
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
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import commonutility.PostData;
import commonutility.PreferenceConnector;
import commonutility.WebService;
import commonutility.WebServiceListener;

import java.util.Calendar;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form for adding a plan (admin, agent). It validates the fields and posts "AddPlanDtls" with
 * Mode 1, UserID, PlanName, PDescription, Duration, StartDt, EndDt, Price and ServiceTypeId
 * (Internet "2", Cable "1", as in FragmentMyPlan). The backend answers true or false.
 */
public class AddPlanActivity extends AppCompatActivity implements WebServiceListener {

    Typeface typeface, typefaceFont;

    Context context;

    TextView tvBck, tvTitle;

    TextInputLayout lyName, lyDesc, lyDuration, lyStartDate, lyEndDate, lyPrice;

    EditText etName, etDesc, etDuration, etStartDate, etEndDate, etPrice;

    Spinner spinnerType;

    Button btnSubmit;

    /**
     * The spinner labels. Internet is sent as ServiceTypeId "2" and Cable as "1".
     */
    String[] itemsPlans = {"Internet", "Cable"};

    String URL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_plan);
        context = this;

        typeface = Typeface.createFromAsset(getAssets(), "font/TitilliumWebRegular.ttf");
        typefaceFont = Typeface.createFromAsset(getAssets(), "font/fontawesomewebfont.ttf");

        tvBck = (TextView) findViewById(R.id.tv_bck);
        tvBck.setTypeface(typefaceFont);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setTypeface(typeface);

        lyName = layout(R.id.tv_plan_name_layout);
        lyDesc = layout(R.id.tv_plan_desc_layout);
        lyDuration = layout(R.id.tv_plan_duration_layout);
        lyStartDate = layout(R.id.tv_plan_start_date_layout);
        lyEndDate = layout(R.id.tv_plan_end_date_layout);
        lyPrice = layout(R.id.tv_plan_price_layout);

        etName = field(R.id.et_plan_name);
        etDesc = field(R.id.et_plan_desc);
        etDuration = field(R.id.et_plan_duration);
        etStartDate = field(R.id.et_plan_start_date);
        etEndDate = field(R.id.et_plan_end_date);
        etPrice = field(R.id.et_plan_price);

        spinnerType = (Spinner) findViewById(R.id.spinner_plan_type);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, itemsPlans) {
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
        spinnerType.setAdapter(adapter);

        btnSubmit = (Button) findViewById(R.id.btn_submit);
        btnSubmit.setTypeface(typeface);

        tvBck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        etStartDate.setOnClickListener(new DateClick(etStartDate));
        etEndDate.setOnClickListener(new DateClick(etEndDate));

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are checked top to bottom; the first empty one gets the error and focus.
                if (validate(etName, "Enter plan name") && validate(etDesc, "Enter description")
                        && validate(etDuration, "Enter duration") && validate(etStartDate, "Enter start date")
                        && validate(etEndDate, "Enter end date") && validate(etPrice, "Enter price")) {
                    if (isConnected()) {
                        String type = spinnerType.getSelectedItem() == null ? "Internet"
                                : spinnerType.getSelectedItem().toString();
                        String[] keys = {"Mode", "UserID", "PlanName", "PDescription", "Duration",
                                "StartDt", "EndDt", "Price", "ServiceTypeId"};
                        String[] value = {
                                "1",
                                PreferenceConnector.readString(context, "id", ""),
                                etName.getText().toString(),
                                etDesc.getText().toString(),
                                etDuration.getText().toString(),
                                etStartDate.getText().toString(),
                                etEndDate.getText().toString(),
                                etPrice.getText().toString(),
                                type.equalsIgnoreCase("Cable") ? "1" : "2"
                        };
                        // LinkedHashMap keeps insertion order, so the values go out in the order of keys.
                        LinkedHashMap<String, String> hash = new LinkedHashMap<String, String>();
                        for (int j = 0; j < keys.length; j++) {
                            hash.put(keys[j], value[j]);
                        }
                        new WebService(AddPlanActivity.this, "", "AddPlanDtls", hash, AddPlanActivity.this, 2).execute();
                    } else {
                        new MaterialDialog.Builder(AddPlanActivity.this)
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

    /**
     * Opens a date picker on today and writes month-day-year into the field, as AddCustomerActivity does.
     */
    private class DateClick implements View.OnClickListener {
        private final EditText target;

        DateClick(EditText target) {
            this.target = target;
        }

        @Override
        public void onClick(View v) {
            Calendar c = Calendar.getInstance();
            new DatePickerDialog(context, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker datepicker, int year, int month, int day) {
                    target.setText(new StringBuilder().append(month + 1).append("-").append(day).append("-").append(year));
                    target.setError(null);
                }
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
        }
    }

    @Override
    public void onWebServiceActionComplete(String result, String url) {
        URL = PostData.getURL();
        String s = "{\"msg\":" + result + "}";

        if (URL.contains("AddPlanDtls")) {
            try {
                JSONObject json = new JSONObject(s);
                boolean ok = json.getString("msg").equals("true");
                // Both dialogs finish the activity on Ok, as in AddCustomerActivity.
                new MaterialDialog.Builder(this)
                        .content(ok ? "Plan Added Successufully." : "plan adding is not successful")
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
