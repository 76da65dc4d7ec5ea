package com.selnonex.mpsjpr;

import android.app.DatePickerDialog;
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
import android.widget.DatePicker;
import android.widget.EditText;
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
 * Form for adding or editing an offer (admin, agent). The extras "Type" ("Add" or "Edit"), "Name"
 * and "OfferId" come from FragmentOffer, FragmentOfferAgent and OfferListRecyclerAdapter. It posts
 * "AddOfferDtls" with Mode ("1" add, "2" edit), UserID, OfferId ("" when adding), OfferName,
 * ODescription, StartDt and EndDt. The backend answers true or false.
 */
public class AddOfferActivity extends AppCompatActivity implements WebServiceListener {

    Typeface typeface, typefaceFont;

    Context context;

    TextView tvBck, tvTitle;

    TextInputLayout lyName, lyDesc, lyStartDate, lyEndDate;

    EditText etName, etDesc, etStartDate, etEndDate;

    Button btnSubmit;

    /**
     * From the extras. Name and OfferId are null when a caller leaves them out, and are then
     * taken as "".
     */
    boolean edit;
    String offerId;

    String URL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_offer);
        context = this;

        typeface = Typeface.createFromAsset(getAssets(), "font/TitilliumWebRegular.ttf");
        typefaceFont = Typeface.createFromAsset(getAssets(), "font/fontawesomewebfont.ttf");

        tvBck = (TextView) findViewById(R.id.tv_bck);
        tvBck.setTypeface(typefaceFont);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setTypeface(typeface);

        lyName = layout(R.id.tv_offer_name_layout);
        lyDesc = layout(R.id.tv_offer_desc_layout);
        lyStartDate = layout(R.id.tv_offer_start_date_layout);
        lyEndDate = layout(R.id.tv_offer_end_date_layout);

        etName = field(R.id.et_offer_name);
        etDesc = field(R.id.et_offer_desc);
        etStartDate = field(R.id.et_offer_start_date);
        etEndDate = field(R.id.et_offer_end_date);

        edit = "Edit".equals(getIntent().getStringExtra("Type"));
        offerId = getIntent().getStringExtra("OfferId");
        if (offerId == null) {
            offerId = "";
        }
        if (edit) {
            tvTitle.setText("Edit Offer");
            String name = getIntent().getStringExtra("Name");
            etName.setText(name == null ? "" : name);
        }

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
                if (validate(etName, "Enter offer name") && validate(etDesc, "Enter description")
                        && validate(etStartDate, "Enter start date") && validate(etEndDate, "Enter end date")) {
                    if (isConnected()) {
                        String[] keys = {"Mode", "UserID", "OfferId", "OfferName", "ODescription",
                                "StartDt", "EndDt"};
                        String[] value = {
                                edit ? "2" : "1",
                                PreferenceConnector.readString(context, "id", ""),
                                offerId,
                                etName.getText().toString(),
                                etDesc.getText().toString(),
                                etStartDate.getText().toString(),
                                etEndDate.getText().toString()
                        };
                        // LinkedHashMap keeps insertion order, so the values go out in the order of keys.
                        LinkedHashMap<String, String> hash = new LinkedHashMap<String, String>();
                        for (int j = 0; j < keys.length; j++) {
                            hash.put(keys[j], value[j]);
                        }
                        new WebService(AddOfferActivity.this, "", "AddOfferDtls", hash, AddOfferActivity.this, 2).execute();
                    } else {
                        new MaterialDialog.Builder(AddOfferActivity.this)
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

        if (URL.contains("AddOfferDtls")) {
            try {
                JSONObject json = new JSONObject(s);
                boolean ok = json.getString("msg").equals("true");
                // Both dialogs finish the activity on Ok, as in AddCustomerActivity.
                new MaterialDialog.Builder(this)
                        .content(ok ? (edit ? "Offer Updated Successufully." : "Offer Added Successufully.")
                                : (edit ? "offer updating is not successful" : "offer adding is not successful"))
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
