/*
 * Shows a login form, gathers a device id and a network location, and posts the credentials to a
 * "Dologin" web service, then routes to one of three home screens by role. onCreate sizes the
 * views as percentages of the screen, asks for phone-state and location permissions, and starts
 * location updates that fill strLat and strLongi through onLocationChanged. The sign-in button
 * validates both fields, checks connectivity and passes an ordered key/value map to WebService.
 * The reply comes back through onWebServiceActionComplete, which stores the login state in
 * preferences and starts the matching activity. A bottom sheet offers contact by call or SMS.
 */
package com.selnonex.mpsjpr;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.kennyc.bottomsheet.BottomSheet;
import com.kennyc.bottomsheet.BottomSheetListener;

import commonutility.GlobalData;
import commonutility.PostData;
import commonutility.PreferenceConnector;
import commonutility.WebService;
import commonutility.WebServiceListener;

import java.util.LinkedHashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Loginscreen extends Activity implements BottomSheetListener, WebServiceListener, LocationListener {
	/**
	 * Screen size in pixels, filled in initializecomponent. The height has the status bar
	 * subtracted, so the percentages in aligncomponent count from below it.
	 */
	private int screenwidth, screenheight;
	public static final String url = "";
	private static final int PERMISSIONS_REQUEST = 1;
	/**
	 * Key under which onWebServiceActionComplete wraps the raw reply; the other TAG_ keys are read
	 * from each row of that array.
	 */
	public static final String TAG_MSG = "msg";
	public static final String TAG_ACCESSORNAME = "accessorName";
	public static final String TAG_ROLEID = "roleId";
	public static final String TAG_USERID = "userId";
	public static final String TAG_$ID = "$id";
	/**
	 * mobileNo and password are read from the fields only after sign-in passes validation and the
	 * network check.
	 */
	String mobileNo, password, deviceid;
	/**
	 * Last network fix as text, written by onLocationChanged. It is null until the first fix
	 * arrives, so an early login sends null Lat and Longt.
	 */
	String strLat, strLongi;
	ImageView inPhone, ivLock;
	TextView tvDntAc;
	String URL;
	/**
	 * Request code matched in onRequestPermissionsResult; the location permissions use the literal
	 * 101 instead.
	 */
	private final static int READ_PHONE_STATE_PERMISSION_CODE = 2;
	TextInputLayout etmobilelaayout, etpasswordlayout, tvName, tvMobile;
	EditText etmobile, etpassword, etName, etMobileReg;
	TextView tv_ok, tv_cancel;
	ImageView ivlogo;
	TextView tvlogin;
	Button btnsignIn;
	TextView tvforgot;
	Typeface typefaceFont, typeface;
	private static String TAG = Loginscreen.class.getSimpleName();
	Context context;
	/**
	 * Contact dialog built by showDialogTakeInfo, kept as a field so its button listeners can
	 * dismiss it.
	 */
	Dialog dialog;
	double latitude = 0.00, longitude = 0.00;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		context = this;
		typeface = Typeface.createFromAsset(getAssets(), "font/TitilliumWebRegular.ttf");
		typefaceFont = Typeface.createFromAsset(getAssets(), "font/fontawesomewebfont.ttf");
		// initializecomponent must run before aligncomponent, because the layout math reads the
		// screen size and view references it sets.
		initializecomponent();
		aligncomponent();
		int currentapiVersion = android.os.Build.VERSION.SDK_INT;

		// READ_PHONE_STATE is checked at runtime. Until it is granted, deviceid stays null and is
		// sent as null in the login request.
		if (isReadPhoneState()) {
			System.out.println("-----Permission already granted read phone state----");
			deviceid = GlobalData.getDeviceId(this);
		} else {
			requestReadPhoneState();
		}
		// On API 23 and below only the provider check runs. Newer versions request both location
		// permissions under code 101 when neither is granted, and the answer arrives later in
		// onRequestPermissionsResult.
		if (currentapiVersion <= Build.VERSION_CODES.M) {
			enableLoc();
		} else {
			if (ContextCompat.checkSelfPermission(getApplicationContext(),
					android.Manifest.permission.ACCESS_FINE_LOCATION)
					!= PackageManager.PERMISSION_GRANTED
					&& ActivityCompat.checkSelfPermission(getApplicationContext(),
					android.Manifest.permission.ACCESS_COARSE_LOCATION)
					!= PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this,
						new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION,
								android.Manifest.permission.ACCESS_COARSE_LOCATION},
						101);
			}
		}

		// Called right away, even before any grant. Without permission requestLocationUpdates
		// throws SecurityException, which getLocation catches, and the grant callback calls it
		// again.
		getLocation();
		System.out.println("-------device id------ " + deviceid);
		System.out.println("-------lat------ " + strLat);
		System.out.println("-------longi------ " + strLongi);
		// Opens DntAcActivity; this screen stays on the back stack.
		tvDntAc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent i = new Intent(context, DntAcActivity.class);
				startActivity(i);

			}
		});
		// Opens an email chooser with the subject and body prefilled; the user has to type the
		// mobile number into the body.
		tvforgot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(android.content.Intent.ACTION_SEND);
				i.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"support@app.example"});
				i.setType("text/plain");
				i.putExtra(android.content.Intent.EXTRA_SUBJECT, "Paaword Request");
				i.putExtra(android.content.Intent.EXTRA_TEXT, "I forgot my password.Please send my Password at my Mobile No :- ");
				startActivity(Intent.createChooser(i, "Send Email"));
			}
		});
		findViewById(R.id.tv_contact_us).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The sheet's items come from R.menu.contact_sheet, and its callbacks go to this
				// activity's BottomSheetListener methods.
				new BottomSheet.Builder(Loginscreen.this).setSheet(R.menu.contact_sheet).setTitle("Contact us")
						.setListener(Loginscreen.this).show();
			}
		});
		btnsignIn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The || short-circuits, so when the ID is empty only its error is set and the
				// password field is not checked.
				if (!validateuserid() || !validatepassword()) {
					new MaterialDialog.Builder(Loginscreen.this)
							.content("Please check your ID and Password")
							.typeface(typeface, typeface)
							.positiveText("Ok")
							.typeface(typeface, typeface)
							.canceledOnTouchOutside(false)

							.show();

				} else {
					// Connectivity is checked only after validation passes, so empty fields
					// produce the validation dialog even when offline.
					if (isConnected()) {


						mobileNo = etmobile.getText().toString();
						password = etpassword.getText().toString();
						System.out.println("-------mobile no------ " + mobileNo);
						System.out.println("-------passwrd------ " + mobileNo);
						System.out.println("-------device id------ " + deviceid);
						System.out.println("-------lat---in btn clcik--- " + strLat);
						System.out.println("-------longi--in btn clcik---- " + strLongi);

						// keys and value are parallel arrays matched by index, and the
						// LinkedHashMap keeps this insertion order for the request.
						String keys[] = {"Mode", "MobileNo", "MPin", "DeviceId", "Lat", "Longt"};
						String value[] = {"1", mobileNo, password, deviceid, strLat, strLongi};
						LinkedHashMap<String, String> hash = new LinkedHashMap<String, String>();
						for (int j = 0; j < keys.length; j++) {
							// The PIN is masked so it never reaches the log
							System.out.println(keys[j] + "......." + (keys[j].equals("MPin") ? "****" : value[j]));

							hash.put(keys[j], value[j]);

						}


						// Runs asynchronously. The reply is delivered to
						// onWebServiceActionComplete because this activity is passed as the
						// listener.
						callWebService("Dologin", hash);

					} else {
						new MaterialDialog.Builder(Loginscreen.this)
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

	/**
	 * Only warns. It reads whether the GPS and network providers are on, treating an exception as
	 * off, and offers the location settings screen when both are off; nothing waits for the user's
	 * choice.
	 */
	private void enableLoc() {

		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		boolean gps_enabled = false;
		boolean network_enabled = false;

		try {
			gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
		} catch (Exception ex) {
		}
		try {
			network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		} catch (Exception ex) {
		}

		if (!gps_enabled && !network_enabled) {
			// notify user
			AlertDialog.Builder dialog = new AlertDialog.Builder(context);
			dialog.setMessage("gps network not enabled");
			dialog.setPositiveButton("open location settings", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
					Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					context.startActivity(myIntent);
				}
			});
			dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
				}
			});
			dialog.show();
		}
	}

	LocationManager locationManager;

	void getLocation() {
		try {
			locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
			// Uses the network provider, with at most one update per 5000 ms and only after moving
			// at least 5 m. Updates go to onLocationChanged on this activity.
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 5, this);
		} catch (SecurityException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// locationManager is set by the getLocation call in onCreate, so it is non-null here;
		// removing the listener stops updates once the screen is gone.
		locationManager.removeUpdates(this);
	}


	@Override
	public void onLocationChanged(Location location) {
		// Called when a new location is found by the network location provider.
		Double lat1 = location.getLatitude();
		Double longi1 = location.getLongitude();
		// String.valueOf gives plain decimal text, so 26.9124 becomes "26.9124", the value later
		// sent as Lat.
		strLat = String.valueOf(lat1);
		strLongi = String.valueOf(longi1);

		try {
			Geocoder geocoder;
			geocoder = new Geocoder(this, Locale.getDefault());

			geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);

		} catch (Exception e) {

		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onProviderDisabled(String provider) {
		// Shown whenever a provider this activity listens to is turned off, which here is the
		// network provider.
		Toast.makeText(this, "Please Enable GPS and Internet", Toast.LENGTH_SHORT).show();
	}

	private boolean isReadPhoneState() {
		int result = ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE);
		return result == PackageManager.PERMISSION_GRANTED;
	}

	private void requestReadPhoneState() {
		if (ActivityCompat.shouldShowRequestPermissionRationale(this,
				android.Manifest.permission.READ_PHONE_STATE)) {
		}
		// The request is sent whether or not a rationale applies, and the answer returns to
		// onRequestPermissionsResult under code 2.
		ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_PHONE_STATE}, READ_PHONE_STATE_PERMISSION_CODE);
	}

	/**
	 * The phone-state grant reads deviceid and re-registers location updates. The location grant
	 * (101) registers them.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		switch (requestCode) {
			case READ_PHONE_STATE_PERMISSION_CODE:
				// Only the first result is checked, and an empty array, as when the request is
				// interrupted, counts as denied. For code 101, index 0 is fine location.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					Toast.makeText(this, "Permission granted: now you can read the storage", Toast.LENGTH_SHORT).show();
					deviceid = GlobalData.getDeviceId(this);
					getLocation();

				} else {
					Toast.makeText(this, "Oops you just denied the permission", Toast.LENGTH_SHORT).show();
				}
				break;
			case 101:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					Toast.makeText(this, "Permission granted: now you can fetch loaction", Toast.LENGTH_SHORT).show();
					getLocation();
				} else {
					Toast.makeText(this, "Oops you just denied the permission", Toast.LENGTH_SHORT).show();
				}
		}

	}

	/**
	 * Two-button alert whose Cancel only closes it; the caller supplies the OK action.
	 */
	private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
		new AlertDialog.Builder(Loginscreen.this)
				.setMessage(message)
				.setPositiveButton("OK", okListener)
				.setNegativeButton("Cancel", null)
				.create()
				.show();
	}

	/**
	 * Builds its title and message from the provider name, so "GPS" gives "GPS SETTINGS". The
	 * Settings button opens the system location settings.
	 */
	public void showSettingsAlert(String provider) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(Loginscreen.this);

		alertDialog.setTitle(provider + " SETTINGS");

		alertDialog.setMessage(provider + " is not enabled! Want to go to settings menu?");

		alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				Loginscreen.this.startActivity(intent);
			}
		});

		alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});

		alertDialog.show();
	}

	private void callWebService(String url, LinkedHashMap<String, String> hash) {

		// Hands the service name, the parameter map and this listener to WebService, which runs
		// the request off the calling flow.
		WebService webservice = new WebService(this, "", url, hash, this, 2);
		webservice.execute();
	}

	/**
	 * The dialog is non-cancelable, so only OK or Cancel closes it. OK opens an SMS app with the
	 * name and the mobile number joined by one space, so "A" and "123" give the body "A 123".
	 */
	public void showDialogTakeInfo() {
		dialog = new Dialog(Loginscreen.this);
		dialog.setTitle("Send msg");
		dialog.setContentView(R.layout.custom_dialog);
		dialog.setCancelable(false);
		tvName = (TextInputLayout) dialog.findViewById(R.id.tv_name);
		tvName.setTypeface(typeface);

		tvMobile = (TextInputLayout) dialog.findViewById(R.id.tv_mobile);
		tvMobile.setTypeface(typeface);

		etName = (EditText) dialog.findViewById(R.id.et_name);
		etName.setTypeface(typeface);
		etMobileReg = (EditText) dialog.findViewById(R.id.et_mobile);
		etMobileReg.setTypeface(typeface);
		tv_ok = (TextView) dialog.findViewById(R.id.tv_ok);
		tv_ok.setTypeface(typeface);
		tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
		tv_cancel.setTypeface(typeface);
		tv_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:5550100123"));
				sms.putExtra("sms_body", etName.getText().toString() + " " + etMobileReg.getText().toString());
				startActivity(sms);
				dialog.dismiss();
			}
		});
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		// A transparent window background lets the custom layout's own shape show without the
		// default dialog frame.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.show();
	}

	/**
	 * getActiveNetworkInfo returns null when there is no active network, and that counts as
	 * offline.
	 */
	public boolean isConnected() {
		ConnectivityManager connMgr = (ConnectivityManager)
				getSystemService(Loginscreen.this.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnected())
			return true;
		else
			return false;
	}

	/**
	 * The text is trimmed before the check, so a password of only spaces is rejected, but the
	 * untrimmed text is what gets sent.
	 */
	private boolean validatepassword() {
		if (etpassword.getText().toString().trim().isEmpty()) {
			etpassword.setError("Enter password");
			requestFocus(etpassword);
			return false;
		} else {

		}

		return true;
	}

	/**
	 * Same rule for the ID field; setError shows the message on the field, and focus moves there.
	 */
	private boolean validateuserid() {
		if (etmobile.getText().toString().trim().isEmpty()) {
			etmobile.setError("Enter Userid");
			requestFocus(etmobile);
			return false;
		} else {

		}

		return true;
	}

	private void requestFocus(View view) {
		// The keyboard is forced visible only if the view actually took focus.
		if (view.requestFocus()) {
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		}
	}

	public int getStatusBarHeight() {
		int result = 0;
		// getIdentifier returns 0 when the system dimension is missing, which leaves result at 0,
		// so the full screen height is used.
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	private void initializecomponent() {
		screenheight = GlobalData.getHeight(this);
		screenheight = screenheight - getStatusBarHeight();
		screenwidth = GlobalData.getWidth(this);
		etmobilelaayout = (TextInputLayout) findViewById(R.id.et_mobilelayout);
		etpasswordlayout = (TextInputLayout) findViewById(R.id.et_passwordlayout);
		etmobile = (EditText) findViewById(R.id.et_mobile);
		etpassword = (EditText) findViewById(R.id.et_password);
		tvlogin = (TextView) findViewById(R.id.tv_loginwith);
		btnsignIn = (Button) findViewById(R.id.btnSignin);
		ivlogo = (ImageView) findViewById(R.id.iv_aajlogo);
		tvforgot = (TextView) findViewById(R.id.tv_forgot);
		tvDntAc = (TextView) findViewById(R.id.tv_dnt_ac);
		inPhone = (ImageView) findViewById(R.id.iv_phone);
		ivLock = (ImageView) findViewById(R.id.iv_lock);


	}

	private void aligncomponent() {
		RelativeLayout.LayoutParams[] param = new RelativeLayout.LayoutParams[15];
		// The integer math multiplies before dividing to keep precision. On a 1080 px wide screen
		// the logo is 324 px square with a 378 px left margin, which centers it because 35 + 30 +
		// 35 = 100.
		param[0] = new RelativeLayout.LayoutParams(30 * screenwidth / 100, 30 * screenwidth / 100);
		param[0].setMargins(35 * screenwidth / 100, 5 * screenheight / 100, 0, 0);
		ivlogo.setLayoutParams(param[0]);

		param[1] = new RelativeLayout.LayoutParams(100 * screenwidth / 100, 10 * screenheight / 100);
		param[1].setMargins(0, 30 * screenheight / 100, 0, 0);
		tvlogin.setLayoutParams(param[1]);
		tvlogin.setTypeface(typeface);

		param[2] = new RelativeLayout.LayoutParams(60 * screenwidth / 100, 10 * screenheight / 100);
		param[2].setMargins(25 * screenwidth / 100, 40 * screenheight / 100, 0, 0);
		etmobilelaayout.setLayoutParams(param[2]);
		etmobilelaayout.setTypeface(typeface);


		// Each icon is a square 6% of the width, at 15% from the left beside fields that start at
		// 25%. Its top sits 4% of the height below the field's top so it lines up with the text.
		param[7] = new RelativeLayout.LayoutParams(6 * screenwidth / 100, 6 * screenwidth / 100);
		param[7].setMargins(15 * screenwidth / 100, 44 * screenheight / 100, 0, 0);
		inPhone.setLayoutParams(param[7]);

		param[3] = new RelativeLayout.LayoutParams(60 * screenwidth / 100, 10 * screenheight / 100);
		param[3].setMargins(25 * screenwidth / 100, 50 * screenheight / 100, 0, 0);
		etpasswordlayout.setLayoutParams(param[3]);
		etpasswordlayout.setTypeface(typeface);

		param[8] = new RelativeLayout.LayoutParams(6 * screenwidth / 100, 6 * screenwidth / 100);
		param[8].setMargins(15 * screenwidth / 100, 54 * screenheight / 100, 0, 0);
		ivLock.setLayoutParams(param[8]);

		// The button and the two links below it span 70% of the width from a 15% margin, which
		// also centers them.
		param[4] = new RelativeLayout.LayoutParams(70 * screenwidth / 100, 10 * screenheight / 100);
		param[4].setMargins(15 * screenwidth / 100, 65 * screenheight / 100, 0, 0);
		btnsignIn.setLayoutParams(param[4]);
		btnsignIn.setTypeface(typeface);

		param[5] = new RelativeLayout.LayoutParams(70 * screenwidth / 100, 7 * screenheight / 100);
		param[5].setMargins(15 * screenwidth / 100, 75 * screenheight / 100, 0, 0);
		tvforgot.setLayoutParams(param[5]);
		tvforgot.setTypeface(typeface);

		param[6] = new RelativeLayout.LayoutParams(70 * screenwidth / 100, 7 * screenheight / 100);
		param[6].setMargins(15 * screenwidth / 100, 82 * screenheight / 100, 0, 0);
		tvDntAc.setLayoutParams(param[6]);
		tvDntAc.setTypeface(typeface);

		etmobile.setTypeface(typeface);
		etpassword.setTypeface(typeface);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onSheetShown(@NonNull BottomSheet bottomSheet) {

		// Logs only; the sheet needs no setup when shown.
		Log.v(TAG, "onSheetShown with Object ");
	}

	// Handles the send-message and call items of the bottom sheet menu
	@Override
	public void onSheetItemSelected(@NonNull BottomSheet bottomSheet, MenuItem menuItem) {
		switch (menuItem.getItemId()) {
			case R.id.send_msg:
				showDialogTakeInfo();
				break;
			case R.id.call:
				// ACTION_DIAL only opens the dialer with the number filled in, and the user places
				// the call.
				Intent intent = new Intent(Intent.ACTION_DIAL);
				intent.setData(Uri.parse("tel:5550100123"));
				startActivity(intent);
				break;

		}
	}

	@Override
	public void onSheetDismissed(@NonNull BottomSheet bottomSheet, int reason) {
		Log.v(TAG, "onSheetDismissed ");
	}

	/**
	 * Uses PostData.getURL, not the url argument, to decide which request this reply answers;
	 * replies for any other request are ignored.
	 */
	@Override
	public void onWebServiceActionComplete(String result, String url) {
		URL = PostData.getURL();
		System.out.println("--------URL---------   " + URL);
		// The reply is wrapped as {"msg": result} so that a bare JSON array can be read as an
		// object field. For example, [{...}] becomes {"msg":[{...}]}. A reply that is not an array
		// throws JSONException, which shows "Login Failed".
		String v = "{\"msg\":" + result + "}";
		System.out.print("--------result---------   " + v);
		if (URL.contains("Dologin")) {
			try {
				JSONObject j = new JSONObject(v);
				JSONArray msg = j.getJSONArray(TAG_MSG);
				// Each row is handled in turn. A missing key makes getString throw JSONException,
				// which ends in the Login Failed dialog below.
				for (int msg_i = 0; msg_i < msg.length(); msg_i++) {
					JSONObject msg_obj = msg.getJSONObject(msg_i);
					String str_accessorName = msg_obj.getString(TAG_ACCESSORNAME);
					String str_roleId = msg_obj.getString(TAG_ROLEID);
					String str_userId = msg_obj.getString(TAG_USERID);
					String str_$id = msg_obj.getString(TAG_$ID);
					String type = "";
					// Role codes map as "1" to admin, "2" to agent and "3" to customer; any other
					// code leaves type empty.
					if (str_roleId.equals("1")) {
						type = "admin";
					} else if (str_roleId.equals("2")) {
						type = "agent";
					} else if (str_roleId.equals("3")) {
						type = "customer";
					}
					// An empty roleId is the only failing row that shows a message.
					if (str_roleId.isEmpty()) {
						new MaterialDialog.Builder(Loginscreen.this)
								.title("Login Failed")
								.typeface(typeface, typeface)
								.content("Please check your ID And Password")
								.typeface(typeface, typeface)
								.positiveText("Ok")
								.typeface(typeface, typeface)
								.positiveText("Ok")
								.typeface(typeface, typeface)
								.canceledOnTouchOutside(false)
								.show();
					} else {
						// The type is stored, then read back to pick the screen. An unmatched code
						// such as "4" stores "" and matches no branch, so the user stays here with
						// no message. Each branch stores the login status, user id and name before
						// starting its activity and finishing this one, so Back does not return to
						// the login.
						PreferenceConnector.writeString(context, "type", type);
						if (PreferenceConnector.readString(context, "type", "").equals("admin")) {
							Intent i = new Intent(this, MainActivityAdmin.class);
							PreferenceConnector.writeString(context, "loginstatus", "logintrue");
							PreferenceConnector.writeString(context, "id", str_userId);
							PreferenceConnector.writeString(context, "name", str_accessorName);
							startActivity(i);
							finish();
						} else if (PreferenceConnector.readString(context, "type", "").equals("agent")) {
							Intent i = new Intent(this, MainActivityAgent.class);
							PreferenceConnector.writeString(context, "loginstatus", "logintrue");
							PreferenceConnector.writeString(context, "id", str_userId);
							PreferenceConnector.writeString(context, "name", str_accessorName);
							startActivity(i);
							finish();
						} else if (PreferenceConnector.readString(context, "type", "").equals("customer")) {
							Intent i = new Intent(this, MainActivityCustomer.class);
							PreferenceConnector.writeString(context, "loginstatus", "logintrue");
							PreferenceConnector.writeString(context, "id", str_userId);
							PreferenceConnector.writeString(context, "name", str_accessorName);
							startActivity(i);
							finish();
						}
					}
				}
			} catch (JSONException e) {
				new MaterialDialog.Builder(Loginscreen.this)
						.title("Login Failed")
						.typeface(typeface, typeface)
						.content("Please try again")
						.typeface(typeface, typeface)
						.positiveText("Ok")
						.typeface(typeface, typeface)
						.canceledOnTouchOutside(false)
						.show();
			}
		}
	}
}
