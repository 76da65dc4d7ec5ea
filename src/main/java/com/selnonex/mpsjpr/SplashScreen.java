/*
 * Shows a splash screen whose views are sized as percentages of the screen, requests camera,
 * phone-state and fine-location permissions on Android M and later when they are not yet granted,
 * then after a fixed delay opens a screen chosen from stored login preferences. onCreate loads the
 * font before initializecomponent applies it, and initializecomponent must run before
 * aligncomponent because it fills the screen sizes and view fields that the layout code reads. The
 * delayed routing runnable is posted on the Handler that onDestroy clears, so leaving the screen
 * early cancels the pending navigation. Permission answers come back in
 * onRequestPermissionsResult, matched by the request codes declared as fields.
 */
package com.selnonex.mpsjpr;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import commonutility.GlobalData;
import commonutility.PreferenceConnector;

public class SplashScreen extends Activity {
    private View view;
    /**
     * Pixel sizes set in initializecomponent; screenheight has the status bar height subtracted.
     */
    private int screenwidth, screenheight;
    ImageView ivbg, ivDevBy;
    /**
     * Delay in milliseconds before runnewactivity's runnable opens the next screen.
     */
    private static int SPLASH_TIME_OUT = 5000;
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    Context context;
    AnimationDrawable anim;
    Animation animslideup, rotate, animzoomin, animzoomout,
     animFadeout, animFadein;
    Typeface typeface;
    TextView tvDevBy;
    /**
     * Created with the activity on the main thread, so the delayed runnable also runs on the main
     * thread.
     */
    Handler handler = new Handler();

    /**
     * Each code passed to a permission request selects its case in onRequestPermissionsResult, so
     * the codes used there must stay distinct.
     */
    private final static int REQUEST_CAMERA = 1;
    private static final int READ_PHONE_STATE_PERMISSION_CODE = 2;
    private static final int PERMISSION_REQUEST_CODE = 200;
    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        // Loaded before initializecomponent because that method applies it to tvDevBy.
        typeface = Typeface.createFromAsset(getAssets(), "font/TitilliumWebRegular.ttf");
        initializecomponent();
        aligncomponent();

        // The three permission requests are issued back to back without waiting for the earlier
        // answers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkPermission()) {
                System.out.println("-----Permission already granted for camera----");
            } else {
                requestPermission();
            }

            if (isReadPhoneState()) {
                System.out.println("-----Permission already granted read phone state----");
            } else {
                requestReadPhoneState();
            }

            if (checkPermissionFineLoc()) {
                Log.e("value", "Permission already granted for write, Now you can save image.");
                System.out.println("-----Permission already granted for write  KYC----");
            } else {
                requestPermissionFineLoc();
            }
        }
        // The routing timer starts at once, whatever the permission answers are, so it fires five
        // seconds later even while permission dialogs are showing.
        runnewactivity();
    }

    public void runnewactivity() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Only the exact value "logintrue" counts as logged in; a missing key reads as ""
                // and leads to the login screen. If "type" is not admin, agent or customer, no
                // screen is opened and the splash stays up. Each branch calls finish so Back does
                // not return here.
                if (PreferenceConnector.readString(context, "loginstatus", "").equals("logintrue")) {
                    if (PreferenceConnector.readString(context, "type", "").equals("admin")) {
                        Intent i = new Intent(SplashScreen.this, MainActivityAdmin.class);
                        startActivity(i);
                        finish();
                    } else if (PreferenceConnector.readString(context, "type", "").equals("agent")) {
                        Intent i = new Intent(SplashScreen.this, MainActivityAgent.class);
                        startActivity(i);
                        finish();
                    } else if (PreferenceConnector.readString(context, "type", "").equals("customer")) {
                        Intent i = new Intent(SplashScreen.this, MainActivityCustomer.class);
                        startActivity(i);
                        finish();
                    }
                } else {
                    Intent i = new Intent(SplashScreen.this, Loginscreen.class);
                    startActivity(i);
                    finish();
                }
            }
        }, SPLASH_TIME_OUT);
    }

    private void initializecomponent() {
        // Example: a 1920 px tall display with a 72 px status bar gives screenheight 1848.
        screenheight = GlobalData.getHeight(this) - getStatusBarHeight();
        screenwidth = GlobalData.getWidth(this);
        ivbg = (ImageView) findViewById(R.id.splachbg);
        ivDevBy = (ImageView) findViewById(R.id.img_dev_by);
        tvDevBy = (TextView) findViewById(R.id.tv_dev_by);
        tvDevBy.setTypeface(typeface);
        // Set here, before runnewactivity and isReadPhoneState read it.
        context = this;
        animFadein = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        animFadeout = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
        animzoomin = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
        animzoomout = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_out);
        rotate = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate);
        animslideup = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slideup);
        // On Lollipop and later the content is laid out stable and fullscreen, extending under the
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View someView = findViewById(android.R.id.content);
            someView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    private void aligncomponent() {
        RelativeLayout.LayoutParams param[] = new RelativeLayout.LayoutParams[15];
        // Square logo 30% of the width with a 35% left margin, so it is centred (35+30+35).
        // Example: width 1080 gives 324x324 at left 378, top 30% of 1848 = 554.
        param[0] = new RelativeLayout.LayoutParams(screenwidth * 30 / 100, screenwidth * 30 / 100);
        param[0].setMargins(screenwidth * 35 / 100, screenheight * 30 / 100, 0, 0);
        ivbg.setLayoutParams(param[0]);

        // Bottom-aligned image 40% wide and 15% of the width tall; the 30% left margin centres it,
        // and the bottom margin keeps it 7% of the height above the edge.
        param[1] = new RelativeLayout.LayoutParams(screenwidth * 40 / 100, screenwidth * 15 / 100);
        param[1].setMargins(screenwidth * 30 / 100, screenheight * 0 / 100, 0, screenheight * 7 / 100);
        param[1].addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        ivDevBy.setLayoutParams(param[1]);

        // Text row 80% wide with a 10% left margin, centred; placed by a top margin at 85% of the
        // height.
        param[2] = new RelativeLayout.LayoutParams(screenwidth * 80 / 100, screenwidth * 7 / 100);
        param[2].setMargins(screenwidth * 10 / 100, screenheight * 85 / 100, 0, 0);
        tvDevBy.setLayoutParams(param[2]);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The null check makes this and onPause do nothing while no animation is set.
        if (anim != null && !anim.isRunning())
            anim.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (anim != null && anim.isRunning())
            anim.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending routing runnable so it cannot start an activity after this one is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    private boolean checkPermissionFineLoc() {
        int result = ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermissionFineLoc() {
        // When a rationale should be shown, only a toast appears and no request is made; otherwise
        // the request returns under PERMISSION_REQUEST_CODE.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
            Toast.makeText(this, "Loaction is needed. Please allow this permission in App Settings.", Toast.LENGTH_LONG).show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_CODE);
        }
    }

    private boolean isReadPhoneState() {
        int result = ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestReadPhoneState() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.READ_PHONE_STATE)) {
        }
        // The request is issued whether or not the rationale check returns true.
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_PHONE_STATE}, READ_PHONE_STATE_PERMISSION_CODE);
    }

    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
    }

    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform dimension by name; an id of 0 means not found, leaving the result
        // 0 so screenheight equals the full height.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CAMERA:
                // The results array can be empty when the request is interrupted, so it is checked
                // before indexing.
                if (grantResults.length > 0) {
                    boolean cameraAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    if (cameraAccepted) {
                        Toast.makeText(getApplicationContext(), "Permission Granted, Now you can access camera", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "Permission Denied, You cannot access and camera", Toast.LENGTH_SHORT).show();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // True when the user denied without choosing not to be asked again;
                            // the dialog's OK then re-requests with the same code, so the answer
                            // returns to this case.
                            if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                                showMessageOKCancel("You need to allow access to both the permissions",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                    requestPermissions(new String[]{Manifest.permission.CAMERA},
                                                            REQUEST_CAMERA);
                                                }
                                            }
                                        });
                            }
                        }
                    }
                }
                break;
            case READ_PHONE_STATE_PERMISSION_CODE:

                // Only the first result is read because each request here asks for a single
                // permission.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //Displaying a toast
                    Toast.makeText(this, "Permission granted: now you can read the storage", Toast.LENGTH_SHORT).show();
                } else {
                    //Displaying another toast if permission is not granted
                    Toast.makeText(this, "Oops you just denied the permission", Toast.LENGTH_SHORT).show();
                }
                break;
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.e("value", "Permission Granted for write, Now you can save image .");
                } else {
                    Log.e("value", "Permission Denied, You cannot save image.");
                }
                break;
        }

    }

    /**
     * Cancel has no listener, so it only dismisses the dialog; OK runs the given listener.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(SplashScreen.this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }


}
