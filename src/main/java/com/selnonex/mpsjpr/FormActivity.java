package com.selnonex.mpsjpr;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import commonutility.WebService;
import commonutility.WebServiceListener;

import java.util.Calendar;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What AddPlanActivity, AddOfferActivity and AddServiceActivity share, with the look and rules of
 * AddCustomerActivity: the header, the fields, their checks, the date pickers, the post to the
 * backend and the dialog with its true or false answer.
 */
public abstract class FormActivity extends AppCompatActivity implements WebServiceListener {

    Typeface typeface, typefaceFont;

    Context context;

    TextView tvBck, tvTitle;

    Button btnSubmit;

    String URL;

    private String method, success, failure;

    /**
     * Called by Submit. A form checks its fields and then calls post.
     */
    protected abstract void submit();

    protected void setForm(int layoutId) {
        setContentView(layoutId);
        context = this;
        typeface = Typeface.createFromAsset(getAssets(), "font/TitilliumWebRegular.ttf");
        typefaceFont = Typeface.createFromAsset(getAssets(), "font/fontawesomewebfont.ttf");

        tvBck = (TextView) findViewById(R.id.tv_bck);
        tvBck.setTypeface(typefaceFont);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setTypeface(typeface);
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
                submit();
            }
        });
    }

    protected EditText field(int layoutId, int id) {
        ((TextInputLayout) findViewById(layoutId)).setTypeface(typeface);
        EditText et = (EditText) findViewById(id);
        et.setTypeface(typeface);
        return et;
    }

    /**
     * A field that opens a date picker on today and takes month-day-year, as in AddCustomerActivity.
     */
    protected EditText dateField(int layoutId, int id) {
        final EditText et = field(layoutId, id);
        et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                new DatePickerDialog(context, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker datepicker, int year, int month, int day) {
                        et.setText(new StringBuilder().append(month + 1).append("-").append(day).append("-").append(year));
                        et.setError(null);
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        return et;
    }

    /**
     * Chained in form order, so the first empty field gets the error and focus.
     */
    protected boolean validate(EditText et, String error) {
        if (et.getText().toString().trim().isEmpty()) {
            et.setError(error);
            if (et.requestFocus()) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
            return false;
        }
        return true;
    }

    public boolean isConnected() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Posts the values under their keys, in this order, as the web method. Its answer shows the
     * success or the failure text; Ok closes the form either way, as in AddCustomerActivity.
     */
    protected void post(String method, String[] keys, String[] value, String success, String failure) {
        if (!isConnected()) {
            new MaterialDialog.Builder(this)
                    .title("No Internet Connection")
                    .typeface(typeface, typeface)
                    .content("Please check your internet connection")
                    .typeface(typeface, typeface)
                    .positiveText("Ok")
                    .typeface(typeface, typeface)
                    .canceledOnTouchOutside(false)
                    .show();
            return;
        }
        this.method = method;
        this.success = success;
        this.failure = failure;
        // LinkedHashMap keeps insertion order, so the values go out in the order of keys.
        LinkedHashMap<String, String> hash = new LinkedHashMap<String, String>();
        for (int j = 0; j < keys.length; j++) {
            hash.put(keys[j], value[j]);
        }
        new WebService(this, "", method, hash, this, 2).execute();
    }

    @Override
    public void onWebServiceActionComplete(String result, String url) {
        URL = PostData.getURL();
        String s = "{\"msg\":" + result + "}";

        if (URL.contains(method)) {
            try {
                JSONObject json = new JSONObject(s);
                new MaterialDialog.Builder(this)
                        .content(json.getString("msg").equals("true") ? success : failure)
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
