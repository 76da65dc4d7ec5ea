/*
 * Collects an agent's owner, firm, address, registration, date, payment and bank account details
 * from a form, then posts them to a web service. On creation it loads two fonts, finds the views
 * and sizes them as percentages of the screen size. If a network is active it then sends a
 * "GetBankList" request that fills the bank spinner. Submit runs one emptiness check per field in
 * form order and stops at the first empty field; otherwise it sends an "AddAgentDtls" request that
 * includes the bank id chosen in the spinner. Both replies come back through
 * onWebServiceActionComplete, which tells them apart by which method name the URL from
 * PostData.getURL contains.
 */
package com.selnonex.mpsjpr;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddAgentActivity extends AppCompatActivity implements WebServiceListener
{
    /**
     * Holds the activity itself, so the dialogs and adapters built inside anonymous listener
     * classes can use it as their context.
     */
    Context context;
    ScrollView scView1;

    /**
     * Request codes passed to startActivityForResult; onActivityResult uses them to tell a camera
     * result (1) from a gallery result (2), so the two values must stay different.
     */
    private int GALLERY_REQUEST = 2;
    private static final int CAMERA_REQUEST = 1;

    ImageView imgUser;
    Typeface typeface, typefaceFont;
    TextView tvBck, tvTitle, tvPersonalInfo;

    RelativeLayout reLay2;
    LinearLayout liLay1;

    DatePickerDialog dobDatePickerDialog;

    /**
     * Screen dimensions read from GlobalData in initializecomponent; aligncomponent uses them as
     * the base for every percentage size, so it must run after they are set.
     */
    private int screenheight, screenwidth;
    public static final String url = "";

    EditText etName, etFirmName;
    EditText etAddress, etpincode, etmobile, etRegNo, etGstNo, etStartDate, etValidDate, etPaymentReceive, etDuePayment, etacName, etAcountNo,etIfsc;
    EditText etdob;
    TextInputLayout lyName, lyFirmName, lyAdsress, lypincode, lymobile, lyRegNo, lyGstNo, lyStartDate, lyValidDate, lyPaymentReceive, lyDuePayment,lyacName,lyAcountNo,lyifsc;
    Button btnSubmit;
    Spinner spinBankName;

    /**
     * Overwritten from PostData on every web service reply, before it is used to choose how the
     * reply is parsed.
     */
    String URL;

    //For tag
    public static final String TAG_MSG = "msg",
            TAG_$ID = "$id",
            TAG_BANKNAME = "bankName",
            TAG_BANKID = "bankId";

    /**
     * Parallel lists where a spinner position indexes both: bankList holds the shown names and
     * bankListId the matching ids. Index 0 is the "Select Bank Name" placeholder with id "0".
     */
    List<String> bankList = new ArrayList<String>();
    List<String> bankListId = new ArrayList<String>();
    /**
     * Filled from the form only at submit time, except bankid, which is set solely by the
     * spinner's selection listener and is sent as the BankId parameter.
     */
    String item_bank_name, selectBankID, owner, firm, address, pincode, mobile, regNo, gstNo, startDate, toDate, paymentRecieve, duePayment, bankid, acName, acno, ifsc;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_agent);

        context = this;
        // Both typefaces must exist before initializecomponent runs, because that method applies
        // them to every view it finds.
        typeface = Typeface.createFromAsset(getAssets(), "font/TitilliumWebRegular.ttf");
        typefaceFont = Typeface.createFromAsset(getAssets(), "font/fontawesomewebfont.ttf");

        // initializecomponent must run first: it reads the screen size and looks up the views that
        // aligncomponent resizes.
        initializecomponent();
        aligncomponent();

        if (isConnected())
        {
            // The bank list request carries a single parameter, Mode set to "1".
            String[] keys = {"Mode"};
            String[] value = {"1"};

            LinkedHashMap<String, String> hash = new LinkedHashMap<>();
            for (int j = 0; j < keys.length; j++)
            {
                // Prints each key and value pair to standard output before it goes into the map.
                System.out.println(keys[j] + "......." + value[j]);
                hash.put(keys[j], value[j]);
            }

            callWebService("GetBankList", hash);
        }
        else
        {
            // With no network only this dialog appears; the bank list request is not retried here,
            // so the spinner stays empty for this screen.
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

        tvBck.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });

        etStartDate.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The picker opens on today's date, read from a fresh Calendar each time the field
                // is tapped.
                Calendar mcurrentDate = Calendar.getInstance();
                int mYear = mcurrentDate.get(Calendar.YEAR);
                int mMonth = mcurrentDate.get(Calendar.MONTH);
                int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog mDatePicker = new DatePickerDialog(context, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener()
                {
                    public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday)
                    {
                        // DatePicker months are zero-based, so one is added before formatting;
                        // month index 2 and day 5 in year y become the text "3-5-y".
                        showDateD(selectedyear, selectedmonth + 1, selectedday);
                    }

                }, mYear, mMonth, mDay);

                mDatePicker.show();
            }
        });

        etValidDate.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Calendar mcurrentDate = Calendar.getInstance();
                int mYear = mcurrentDate.get(Calendar.YEAR);
                int mMonth = mcurrentDate.get(Calendar.MONTH);
                int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog mDatePicker = new DatePickerDialog(context, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener()
                {
                    public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday)
                    {
                        // Same zero-based month adjustment as the start date, but the text goes to
                        // the valid-to field.
                        showDateV(selectedyear, selectedmonth + 1, selectedday);
                    }

                }, mYear, mMonth, mDay);

                mDatePicker.show();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Checks run in form order, and the first failure returns at once, so each press
                // marks at most one field with an error and focuses it.
                if (!validateOwner())
                {
                    return;
                }
                if (!validateFirm())
                {
                    return;
                }
                if (!validateAddress())
                {
                    return;
                }
                if (!validatepincode())
                {
                    return;
                }
                if (!validateMobile())
                {
                    return;
                }
                if (!validatereg())
                {
                    return;
                }
                if (!validategst())
                {
                    return;
                }
                if (!validateStartDte())
                {
                    return;
                }
                if (!validateToDate())
                {
                    return;
                }
                if (!validatePatReceive())
                {
                    return;
                }
                if (!validatepayDue())
                {
                    return;
                }
                if (!validateAcName())
                {
                    return;
                }
                if (!validateAcNo())
                {
                    return;
                }
                if (!validateIfsc())
                {
                    return;
                }

                // Connectivity is checked only after every field passes, so a missing network is
                // reported only for a complete form.
                if (isConnected())
                {
                    // Values are read untrimmed; the validators trimmed only to test for
                    // emptiness, so surrounding spaces are sent as typed.
                    owner = etName.getText().toString();
                    firm = etFirmName.getText().toString();
                    address = etAddress.getText().toString();
                    pincode = etpincode.getText().toString();
                    mobile = etmobile.getText().toString();
                    regNo = etRegNo.getText().toString();
                    gstNo = etGstNo.getText().toString();
                    startDate = etStartDate.getText().toString();
                    toDate = etValidDate.getText().toString();
                    paymentRecieve = etPaymentReceive.getText().toString();
                    duePayment = etDuePayment.getText().toString();
                    acName = etacName.getText().toString();
                    acno = etAcountNo.getText().toString();
                    ifsc = etIfsc.getText().toString();

                    // Keys and values are matched by position, 18 in each array, so any parameter
                    // added or removed must be changed at the same index in both arrays.
                    String[] keys = {"Mode", "UserId", "Name", "Owner", "Company", "Address", "PINCode", "MobileNo",
                            "RegNo", "GSTNo", "ValidFromDt", "ValidToDt", "PaidAmt", "DueAmt", "BankId", "AccountName", "AccountNo", "IFSCCode"
                    };
                    // UserId comes from the preference "id", defaulting to "". The owner text
                    // fills both Name and Owner, and bankid is whatever the spinner last selected,
                    // "0" for the placeholder.
                    String[] value = {"1", PreferenceConnector.readString(context, "id", ""), owner, owner, firm, address, pincode, mobile, regNo,
                            gstNo, startDate, toDate, paymentRecieve, duePayment, bankid, acName, acno, ifsc
                    };

                    // LinkedHashMap keeps insertion order, so the parameters stay in the order of
                    // the key array.
                    LinkedHashMap<String, String> hash = new LinkedHashMap<>();
                    for (int j = 0; j < keys.length; j++)
                    {
                        System.out.println(keys[j] + "......." + value[j]);
                        hash.put(keys[j], value[j]);
                    }

                    callWebService("AddAgentDtls", hash);

                }
                else
                {
                    new MaterialDialog.Builder(AddAgentActivity.this)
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
     * Trimmed input is checked, so text made only of spaces fails. On failure the field's error
     * text is set and focus moves to it through requestFocus. The other validators below follow
     * the same pattern for their own field.
     */
    private boolean validateOwner()
    {
        if (etName.getText().toString().trim().isEmpty())
        {
            etName.setError("Enter Owner Name");
            requestFocus(etName);
            return false;
        }
        return true;
    }

    private boolean validateFirm()
    {
        if (etFirmName.getText().toString().trim().isEmpty())
        {
            etFirmName.setError("Enter Firm Name");
            requestFocus(etFirmName);
            return false;
        }
        return true;
    }

    private boolean validateAddress()
    {
        if (etAddress.getText().toString().trim().isEmpty())
        {
            etAddress.setError("Enter Address");
            requestFocus(etAddress);
            return false;
        }
        return true;
    }

    private boolean validatepincode()
    {
        if (etpincode.getText().toString().trim().isEmpty())
        {
            etpincode.setError("Enter Pincode");
            requestFocus(etpincode);
            return false;
        }
        return true;
    }

    private boolean validatereg()
    {
        if (etRegNo.getText().toString().trim().isEmpty())
        {
            etRegNo.setError("Enter Reg No");
            requestFocus(etRegNo);
            return false;
        }
        return true;
    }

    private boolean validategst()
    {
        if (etGstNo.getText().toString().trim().isEmpty())
        {
            etGstNo.setError("Enter GST No");
            requestFocus(etGstNo);
            return false;
        }
        return true;
    }

    /**
     * Any non-blank text passes; length and digits are not checked by this method.
     */
    private boolean validateMobile()
    {
        if (etmobile.getText().toString().trim().isEmpty())
        {
            etmobile.setError("Enter mobile no");
            requestFocus(etmobile);
            return false;
        }
        return true;
    }

    /**
     * The field is filled through the date picker, so this catches a submit before any date was
     * picked.
     */
    private boolean validateStartDte()
    {
        if (etStartDate.getText().toString().trim().isEmpty())
        {
            etStartDate.setError("Enter date");
            requestFocus(etStartDate);
            return false;
        }
        return true;
    }

    private boolean validateToDate()
    {
        if (etValidDate.getText().toString().trim().isEmpty())
        {
            etValidDate.setError("Enter To Date");
            requestFocus(etValidDate);
            return false;
        }
        return true;
    }

    private boolean validatePatReceive()
    {
        if (etPaymentReceive.getText().toString().trim().isEmpty())
        {
            etPaymentReceive.setError("Enter payment Receive");
            requestFocus(etPaymentReceive);
            return false;
        }
        return true;
    }

    private boolean validateAcName()
    {
        if (etacName.getText().toString().trim().isEmpty())
        {
            etacName.setError("Enter account name");
            requestFocus(etacName);
            return false;
        }
        return true;
    }

    private boolean validateAcNo()
    {
        if (etAcountNo.getText().toString().trim().isEmpty())
        {
            etAcountNo.setError("Enter Account No");
            requestFocus(etAcountNo);
            return false;
        }
        return true;
    }

    private boolean validatepayDue()
    {
        if (etDuePayment.getText().toString().trim().isEmpty())
        {
            etDuePayment.setError("Enter Due Payment");
            requestFocus(etDuePayment);
            return false;
        }
        return true;
    }

    private boolean validateIfsc()
    {
        if (etIfsc.getText().toString().trim().isEmpty())
        {
            etIfsc.setError("Enter ifsc code");
            requestFocus(etIfsc);
            return false;
        }
        return true;
    }

    /**
     * The soft input mode is changed only when the view actually takes focus. The always-visible
     * mode then stays set on the window for the rest of this activity.
     */
    private void requestFocus(View view)
    {
        if (view.requestFocus())
        {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * getActiveNetworkInfo returns null when there is no default network, which is treated as
     * offline, the same as a network that exists but is not connected.
     */
    public boolean isConnected()
    {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(this.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }

    /**
     * Passes this activity as the listener, so each reply returns to onWebServiceActionComplete.
     * The "" and 2 arguments are passed through unchanged to WebService.
     */
    private void callWebService(String posturl, LinkedHashMap<String, String> hash)
    {
        WebService webservice = new WebService(this, "", posturl, hash, this, 2);
        webservice.execute();
    }

    /**
     * Item index 0 opens the gallery and index 1 the camera, matching the order of the array of
     * labels.
     */
    private void showPictureDialog()
    {
        AlertDialog.Builder pictureDialog = new AlertDialog.Builder(this,R.style.DialogTheme);
        pictureDialog.setTitle("Select Action");
        String[] pictureDialogItems = {
                "Select photo from gallery",
                "Capture photo from camera"};
        pictureDialog.setItems(pictureDialogItems,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                choosePhotoFromGallary();
                                break;
                            case 1:
                               takePhotoFromCamera();
                                break;
                        }
                    }
                });
        pictureDialog.show();
    }

    /**
     * ACTION_PICK on external media images returns the chosen image's content URI, handled under
     * GALLERY_REQUEST.
     */
    public void choosePhotoFromGallary() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        startActivityForResult(galleryIntent, GALLERY_REQUEST);
    }

    /**
     * Without an output URI, ACTION_IMAGE_CAPTURE returns only a small thumbnail bitmap in the
     * "data" extra, which onActivityResult reads.
     */
    private void takePhotoFromCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, CAMERA_REQUEST);
    }

    /**
     * The camera branch requires RESULT_OK. The gallery branch does not check the result code and
     * relies on data being non-null.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK)
        {
            if (data != null)
            {
                Uri mphotoUri = data.getData();
                // Reads the thumbnail bitmap from the "data" extra and shows it in the image view.
                Bitmap mphoto = (Bitmap) data.getExtras().get("data");
                imgUser.setImageBitmap(mphoto);

            }
            else
            if (resultCode == RESULT_CANCELED)
            {
                Toast.makeText(getApplicationContext(), "User cancelled image capture", Toast.LENGTH_LONG).show();
            }
        }
        else
        if (requestCode == GALLERY_REQUEST)
        {
            if (data != null)
            {
                Uri contentURI = data.getData();
                try {
                    // Loads the full image from the content resolver. An IOException leaves the
                    // previous picture in place and shows a short toast.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), contentURI);
                    imgUser.setImageBitmap(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Failed!", Toast.LENGTH_SHORT).show();
                }
            }

        }
    }

    /**
     * Formats month-day-year with no zero padding, so month 3 and day 5 become "3-5-y". This text
     * is sent unchanged as ValidFromDt.
     */
    private void showDateD(int year, int month, int day)
    {
        etStartDate.setText(new StringBuilder().append(month).append("-").append(day).append("-").append(year));
    }

    /**
     * Same format for the valid-to date, sent as ValidToDt.
     */
    private void showDateV(int year, int month, int day)
    {
        etValidDate.setText(new StringBuilder().append(month).append("-").append(day).append("-").append(year));
    }

    /**
     * Every size is an integer percentage of the screen, and integer division truncates: on a
     * screen 1080 wide, 1080*90/100 gives 972 px. Field heights are 15% of the width, not the
     * height, so on that screen each field is 162 px tall. Each field is stacked with a BELOW rule
     * on the layout id of the field before it. That chain, not the array index, sets the visual
     * order: name, firm, address, pincode, mobile, reg, GST, dates, payments, spinner, account
     * name and number, IFSC, button.
     */
    private void aligncomponent()
    {
        RelativeLayout.LayoutParams[] params = new RelativeLayout.LayoutParams[3];
        // The header block spans the full width and 30% of the screen height.
        params[0] = new RelativeLayout.LayoutParams(screenwidth * 100 / 100, screenheight * 30 / 100);
        liLay1.setLayoutParams(params[0]);

        LinearLayout.LayoutParams[] linearParams = new LinearLayout.LayoutParams[2];
        linearParams[0] = new LinearLayout.LayoutParams(screenwidth * 90 / 100, screenheight * 3 / 100);
        linearParams[0].setMargins(screenwidth * 5 / 100, screenheight * 2 / 100, 0, 0);
        tvPersonalInfo.setLayoutParams(linearParams[0]);
        tvPersonalInfo.setTextColor(getResources().getColor(R.color.colorPrimary));
        tvPersonalInfo.setTextSize(15);

        // The image is 30% of the width with a 35% left margin, so 35 + 30 + 35 = 100 centers it
        // horizontally.
        linearParams[1] = new LinearLayout.LayoutParams(screenwidth * 30 / 100, screenheight * 25 / 100);
        linearParams[1].setMargins(screenwidth * 35 / 100, screenheight * 2 / 100, 0, screenheight * 2 / 100);
        imgUser.setLayoutParams(linearParams[1]);

        // The scroll area takes 80% of the height and sits below the header through the
        // linear_per_info1 id.
        params[1] = new RelativeLayout.LayoutParams(screenwidth * 100 / 100, screenheight * 80 / 100);
        params[1].setMargins(0, screenheight * 2 / 100, 0, 0);
        params[1].addRule(RelativeLayout.BELOW,(R.id.linear_per_info1));
        scView1.setLayoutParams(params[1]);

        RelativeLayout.LayoutParams[] param2 = new RelativeLayout.LayoutParams[20];
        // The name field has no BELOW rule, so it sits at the top of its container and anchors the
        // chain.
        param2[0] = new RelativeLayout.LayoutParams(screenwidth * 90 / 100, screenwidth * 15 / 100);
        param2[0].setMargins(screenwidth * 5 / 100, screenheight * 3 / 100, 0, 0);
        lyName.setLayoutParams(param2[0]);

        param2[1] = new RelativeLayout.LayoutParams(screenwidth * 90 / 100, screenwidth * 15 / 100);
        param2[1].setMargins(screenwidth * 5 / 100, screenheight * 3 / 100, 0, 0);
        param2[1].addRule(RelativeLayout.BELOW, R.id.tv_namelayout);
        lyFirmName.setLayoutParams(param2[1]);

        param2[2] = new RelativeLayout.LayoutParams(screenwidth * 90 / 100, screenwidth * 15 / 100);
        param2[2].setMargins(screenwidth * 5 / 100, screenheight * 3 / 100, 0, 0);
        param2[2].addRule(RelativeLayout.BELOW, R.id.tv_firm_layout);
        lyAdsress.setLayoutParams(param2[2]);

        // Indices 10 and 11 are used for pincode and mobile, which sit between address and
        // registration number in the chain.
        param2[10] = new RelativeLayout.LayoutParams(screenwidth * 90 / 100, screenwidth * 15 / 100);
        param2[10].setMargins(screenwidth * 5 / 100, screenheight * 3 / 100, 0, 0);
        param2[10].addRule(RelativeLayout.BELOW, R.id.tv_addresslayout);
        lypincode.setLayoutParams(param2[10]);

        param2[11] = new RelativeLayout.LayoutParams(screenwidth * 90 / 100, screenwidth * 15 / 100);
        param2[11].setMargins(screenwidth * 5 / 100, screenheight * 3 / 100, 0, 0);
        param2[11].addRule(RelativeLayout.BELOW, R.id.tv_pincodelayout);
        lymobile.setLayoutParams(param2[11]);

        param2[3] = new RelativeLayout.LayoutParams(screenwidth * 90 / 100, screenwidth * 15 / 100);
        param2[3].setMargins(screenwidth * 5 / 100, screenheight * 3 / 100, 0, 0);
        param2[3].addRule(RelativeLayout.BELOW, R.id.tv_mobilelayout);
        lyRegNo.setLayoutParams(param2[3]);

        param2[4] = new RelativeLayout.LayoutParams(screenwidth * 90 / 100, screenwidth * 15 / 100);
        param2[4].setMargins(screenwidth * 5 / 100, screenheight * 3 / 100, 0, 0);
        param2[4].addRule(RelativeLayout.BELOW, R.id.tv_reg_no_layout);
        lyGstNo.setLayoutParams(param2[4]);

        param2[5] = new RelativeLayout.LayoutParams(screenwidth * 90 / 100, screenwidth * 15 / 100);
        param2[5].setMargins(screenwidth * 5 / 100, screenheight * 3 / 100, 0, 0);
        param2[5].addRule(RelativeLayout.BELOW, R.id.tv_gst_no_layout);
        lyStartDate.setLayoutParams(param2[5]);

        param2[6] = new RelativeLayout.LayoutParams(screenwidth * 90 / 100, screenwidth * 15 / 100);
        param2[6].setMargins(screenwidth * 5 / 100, screenheight * 3 / 100, 0, 0);
        param2[6].addRule(RelativeLayout.BELOW, R.id.tv_startDateLayout);
        lyValidDate.setLayoutParams(param2[6]);

        param2[7] = new RelativeLayout.LayoutParams(screenwidth * 90 / 100, screenwidth * 15 / 100);
        param2[7].setMargins(screenwidth * 5 / 100, screenheight * 3 / 100, 0, 0);
        param2[7].addRule(RelativeLayout.BELOW, R.id.tv_valid_dateLayout);
        lyPaymentReceive.setLayoutParams(param2[7]);

        param2[8] = new RelativeLayout.LayoutParams(screenwidth * 90 / 100, screenwidth * 15 / 100);
        param2[8].setMargins(screenwidth * 5 / 100, screenheight * 3 / 100, 0, 0);
        param2[8].addRule(RelativeLayout.BELOW, R.id.tv_payment_receive_ly);
        lyDuePayment.setLayoutParams(param2[8]);

        // The spinner is placed below the due payment layout, and the account name field below the
        // spinner's own id, so the spinner stays inside the chain.
        param2[12] = new RelativeLayout.LayoutParams(screenwidth * 90 / 100, screenwidth * 15 / 100);
        param2[12].setMargins(screenwidth * 5 / 100, screenheight * 3 / 100, 0, 0);
        param2[12].addRule(RelativeLayout.BELOW, R.id.tv_due_payment);
        spinBankName.setLayoutParams(param2[12]);

        param2[13] = new RelativeLayout.LayoutParams(screenwidth * 90 / 100, screenwidth * 15 / 100);
        param2[13].setMargins(screenwidth * 5 / 100, screenheight * 3 / 100, 0, 0);
        param2[13].addRule(RelativeLayout.BELOW, R.id.spinner_bank_name);
        lyacName.setLayoutParams(param2[13]);

        param2[14] = new RelativeLayout.LayoutParams(screenwidth * 90 / 100, screenwidth * 15 / 100);
        param2[14].setMargins(screenwidth * 5 / 100, screenheight * 3 / 100, 0, 0);
        param2[14].addRule(RelativeLayout.BELOW, R.id.tv_acnamelayout);
        lyAcountNo.setLayoutParams(param2[14]);

        param2[15] = new RelativeLayout.LayoutParams(screenwidth * 90 / 100, screenwidth * 15 / 100);
        param2[15].setMargins(screenwidth * 5 / 100, screenheight * 3 / 100, 0, 0);
        param2[15].addRule(RelativeLayout.BELOW, R.id.tv_acnolayout);
        lyifsc.setLayoutParams(param2[15]);

        // The button is 70% wide with a 15% left margin, which centers it. Its bottom margin is
        // taken from the width, 10%, to leave space at the end of the scroll content.
        param2[9] = new RelativeLayout.LayoutParams(screenwidth * 70 / 100, screenheight * 10 / 100);
        param2[9].setMargins(screenwidth * 15 / 100, screenheight * 5 / 100, 0, screenwidth * 10 / 100);
        param2[9].addRule(RelativeLayout.BELOW, R.id.tv_ifsclayout);
        btnSubmit.setLayoutParams(param2[9]);
    }

    /**
     * Reads the screen size first, then finds each view and applies the text typeface. The back
     * control takes the second, icon typeface instead. Because every view is dereferenced here,
     * each id must exist in activity_add_agent.
     */
    private void initializecomponent()
    {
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

        // The spinner gets no typeface here; its item views are styled by the adapter built when
        // the bank list arrives.
        spinBankName = (Spinner) findViewById(R.id.spinner_bank_name);

        lyacName = (TextInputLayout) findViewById(R.id.tv_acnamelayout);
        lyacName.setTypeface(typeface);

        lyAcountNo = (TextInputLayout) findViewById(R.id.tv_acnolayout);
        lyAcountNo.setTypeface(typeface);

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

        etacName = (EditText) findViewById(R.id.et_acname);
        etacName.setTypeface(typeface);

        etAcountNo = (EditText) findViewById(R.id.et_acno);
        etAcountNo.setTypeface(typeface);

        etIfsc = (EditText) findViewById(R.id.et_ifsc);
        etIfsc.setTypeface(typeface);

        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        btnSubmit.setTypeface(typeface);

        imgUser = (ImageView) findViewById(R.id.img_user);

        reLay2 = (RelativeLayout) findViewById(R.id.relative_per_info2);

        liLay1 = (LinearLayout) findViewById(R.id.linear_per_info1);

        scView1 = (ScrollView)findViewById(R.id.scroll_view1);
    }

    /**
     * Looks up the system "status_bar_height" dimension by name; returns 0 when the platform has
     * no such resource.
     */
    public int getStatusBarHeight()
    {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0)
        {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Reads the theme's actionBarSize attribute in pixels, defaulting to 0 when the theme does not
     * define it.
     */
    public int getActionBarHeight()
    {
        final TypedArray styledAttributes = getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        int mActionBarSize = (int) styledAttributes.getDimension(0, 0);
        return mActionBarSize;
    }

    /**
     * Both requests reply through this method, so the branch depends on the request name contained
     * in the URL taken from PostData.
     */
    @Override
    public void onWebServiceActionComplete(String result, String url)
    {
        URL = PostData.getURL();
        System.out.println("--------URL---------   " + URL);

        if (URL.contains("AddAgentDtls"))
        {
            // A JSONException shows the failure dialog, and the screen stays open.
            try
            {
                // The raw result is wrapped as the value of "msg" so a bare value parses. A result
                // of true becomes {"msg":true}, and getString then returns "true". Anything that
                // is not valid JSON throws JSONException.
                String s = "{\"msg\":" + result + "}";
                System.out.println("--------result---------" + s);

                JSONObject jsonResult = new JSONObject(s);

                String msg = jsonResult.getString("msg");

                // Only the exact text "true" counts as success; any other value shows the failure
                // dialog. Ok closes the screen in both cases.
                if (msg.equals("true"))
                {
                    new MaterialDialog.Builder(this)
                            .content("Agent Added Successufully.")
                            .typeface(typeface, typeface)
                            .positiveText("Ok")
                            .typeface(typeface, typeface)
                            .positiveColor(getResources().getColor(R.color.colorAccent))
                            .onPositive(new MaterialDialog.SingleButtonCallback()
                            {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    finish();
                                }
                            }).show();
                }
                else
                {
                    new MaterialDialog.Builder(this)
                            .content("Agent adding is not successful")
                            .typeface(typeface, typeface)
                            .positiveText("Ok")
                            .typeface(typeface, typeface)
                            .positiveColor(getResources().getColor(R.color.colorAccent))
                            .onPositive(new MaterialDialog.SingleButtonCallback()
                            {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
                                {
                                    finish();
                                }
                            }).show();
                }
            }
            catch (JSONException e)
            {
                new MaterialDialog.Builder(this)
                        .content("Agent adding is not successful")
                        .typeface(typeface, typeface)
                        .positiveText("Ok")
                        .typeface(typeface, typeface)
                        .show();
            }
        }
        else if (URL.contains("GetBankList"))
        {
            try
            {
                // Wraps the reply the same way, but here "msg" must hold a JSON array, or
                // getJSONArray throws and the empty catch leaves the spinner as it was.
                String s = "{\"msg\":" + result + "}";
                System.out.println("--------result---------" + s);

                JSONObject jsonResult = new JSONObject(s);

                // The placeholder is added before any entry, so spinner position 0 maps to id "0"
                // and each bank sits at the same index in both lists.
                bankList.add("Select Bank Name");
                bankListId.add("0");
                JSONArray msg = jsonResult.getJSONArray(TAG_MSG);
                for (int msg_i = 0; msg_i < msg.length(); msg_i++)
                {
                    JSONObject msg_obj = msg.getJSONObject(msg_i);
                    String str_bankId = msg_obj.getString(TAG_BANKID);
                    String str_bankName = msg_obj.getString(TAG_BANKNAME);
                    // getString throws if an entry lacks bankId, bankName or $id, which ends the
                    // whole parse in the catch below.
                    String str_$id = msg_obj.getString(TAG_$ID);


                    // An entry with an empty bankId shows a "no data" dialog and is left out of
                    // both lists; the loop goes on with the next entry.
                    if (str_bankId.isEmpty())
                    {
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
                    else
                    {

                        // Names and ids are added together, keeping the two lists the same length
                        // so a spinner position is valid for both.
                        bankList.add(str_bankName);
                        bankListId.add(str_bankId);

                        // Initializing an ArrayAdapter
                        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, bankList)
                        {

                            // The collapsed spinner shows black text in the form typeface at size
                            // 15.
                            @Override
                            public View getView(int position, View convertView, ViewGroup parent)
                            {
                                // Cast the spinner collapsed item (non popup item) as a text view
                                TextView v = (TextView) super.getView(position, convertView, parent);
                                v.setTypeface(typeface);
                                v.setTextColor(Color.BLACK);
                                v.setTextSize(15);

                                // Return the view
                                return v;
                            }

                            // Drop-down rows show white text on the primary color. The row view is
                            // built through getView, so the inflated layout comes from the same
                            // resource as the collapsed view.
                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent)
                            {
                                // Get the spinner dropdown items as a text view
                                TextView v = (TextView) super.getView(position, convertView, parent);
                                v.setTypeface(typeface);
                                v.setTextColor(Color.WHITE);
                                v.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                                v.setTextSize(15);

                                return v;
                            }
                        };
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        // A new adapter is set for each accepted entry. Each adapter wraps the
                        // same bankList, so the one set last shows every bank added so far.
                        spinBankName.setAdapter(adapter);

                        spinBankName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
                        {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id)
                            {
                                String selectedcatename = spinBankName.getItemAtPosition(position).toString();
                                // The position indexes both parallel lists, which is valid because
                                // names and ids are always added in pairs.
                                String bankName = bankList.get(position).toString();
                                item_bank_name = bankName;
                                selectBankID = bankListId.get(position).toString();

                                System.out.println("-----selected bank name is=in sub cate act===================" + bankName);
                                System.out.println("-----selected bank id is======in sub cat act==============" + selectBankID);
                                // This is the only place that sets bankid, which the submit
                                // handler sends as BankId.
                                bankid = selectBankID;
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView)
                            {

                            }
                        });
                    }
                }
                // An empty array still leaves the placeholder in the lists; only the "no data"
                // dialog appears.
                if (msg.length() == 0)
                {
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
            }
            catch (JSONException e)
            {

            }
        }
    }

    @Override
    public void onBackPressed()
    {
        // Defers to the default back handling, which finishes the activity like the back control
        // at the top of the screen.
        super.onBackPressed();

    }
}
