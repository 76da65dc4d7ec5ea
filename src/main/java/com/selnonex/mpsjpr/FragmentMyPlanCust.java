/*
 * Shows the signed-in user's plans for one service type, Internet or Cable, in a list. When the
 * fragment's view exists, setUserVisibleHint loads fonts, fills the spinner, sets up the
 * RecyclerView and refresh gesture, and posts a GetPlanDtls request. The request carries Mode 5,
 * the stored user id and the chosen service type id. Picking a spinner item or pulling to refresh
 * sends the same request. The reply arrives in onWebServiceActionComplete, which rebuilds the list
 * of ModelPlanList rows. The setup, the callbacks and the reply handler share selectedID, list,
 * rvAdapter, rvplan, swipeRefreshLayout and typeface, so setUserVisibleHint must fill them before
 * any callback runs.
 */
package com.selnonex.mpsjpr;

import Adapter.PlanListRecyclerAdapterCust;

import Model.ModelPlanList;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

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
 * Implements WebServiceListener so that the WebService started in callWebService can hand its
 * reply back to onWebServiceActionComplete.
 */
public class FragmentMyPlanCust extends Fragment implements WebServiceListener {

    /**
     * Set in setUserVisibleHint; spinerplan builds its adapter from it, so spinerplan must run
     * after this is assigned.
     */
    private Context aiContext;
    private int screenwidth, screenheight;
    /**
     * Kept across calls so that a second onCreateView returns the view already inflated instead of
     * inflating a new one.
     */
    private View aiView = null;
    private boolean mAlreadyLoaded = false;

    SwipeRefreshLayout swipeRefreshLayout;
    FloatingActionButton btnAdd;

    private GridLayoutManager lLayout;
    /**
     * Loaded in setUserVisibleHint and applied to spinner rows and every dialog; spinerplan and
     * the dialogs need it set first.
     */
    public Typeface typeface;
    public Typeface typefaceFont;

    Spinner spinnerPlans;
    /**
     * Order matters: position 0 is Internet, which maps to service type "2", and position 1 is
     * Cable, which maps to "1".
     */
    String[] itemsPlans = new String[]{"Internet", "Cable"};

    String selectedPlans;

    RecyclerView.LayoutManager recyclerViewLayoutManager;


    /**
     * Replaced by a new ArrayList on every load and every reply; the adapter in use always wraps
     * the current instance, so rows added to it show up.
     */
    List<ModelPlanList> list = new ArrayList<>();
    RecyclerView rvplan;
    RecyclerView.Adapter rvAdapter;
    /**
     * Sent as ServiceTypeId; "2" while Internet is chosen, "1" while Cable is chosen.
     */
    String selectedID;


    /**
     * JSON keys read from each plan object in the reply; TAG_MSG is also the key under which the
     * bare reply array is wrapped.
     */
    public static final String TAG_$ID = "$id";
    public static final String TAG_PLANID = "planId";
    public static final String TAG_SERVICETYPEID = "serviceTypeId";
    public static final String TAG_PLANNAME = "planName";
    public static final String TAG_PDESCRIPTION = "pDescription";
    public static final String TAG_DURATION = "duration";
    public static final String TAG_STARTDT = "startDt";
    public static final String TAG_ENDDT = "endDt";
    public static final String TAG_PRICE = "price";
    public static final String TAG_PSTATUS = "pStatus";
    public static final String TAG_LAT = "lat";
    public static final String TAG_LONGT = "longt";
    public static final String TAG_DEVICEID = "deviceId";
    public static final String TAG_USERID = "userID";
    public static final String TAG_MSG = "msg";

    /**
     * Filled in onWebServiceActionComplete from PostData and checked to tell which endpoint the
     * reply belongs to.
     */
    String URL;
    public static final String url = "";

    @Override
    public View onCreateView(LayoutInflater inflater, android.view.ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (aiView == null) {
            aiView = inflater.inflate(R.layout.fragment_my_account, container, false);
        }
        return aiView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.getView() != null) {
            mAlreadyLoaded = true;
            aiContext = getActivity();

            typeface = Typeface.createFromAsset(getActivity().getAssets(), "font/TitilliumWebRegular.ttf");

            typefaceFont = Typeface.createFromAsset(getActivity().getAssets(), "font/fontawesomewebfont.ttf");

            // Views are looked up through the activity, so they must already be in its attached
            // view hierarchy when this runs.
            spinnerPlans = (Spinner) getActivity().findViewById(R.id.spinnerPlan);
            // spinerplan() resets the spinner to Internet, whose callback asks for that type; so
            // does the request below.
            spinerplan();
            // Matches the Internet entry at spinner position 0, so this request and the spinner
            // agree.
            selectedID = "2";

            rvplan = (RecyclerView) getActivity().findViewById(R.id.rc_plans);

            // Two layout managers are set in turn; the one that stays is the one-column grid set
            // from recyclerViewLayoutManager.
            lLayout = new GridLayoutManager(getActivity(), 1);
            rvplan.setHasFixedSize(true);
            rvplan.setLayoutManager(lLayout);
            // Keeps up to 100 off-screen rows built, so scrolling back to them does not rebind
            // them.
            rvplan.setItemViewCacheSize(100);
            recyclerViewLayoutManager = new GridLayoutManager(aiContext, 1);
            rvplan.setLayoutManager(recyclerViewLayoutManager);

            // An empty list and adapter clear the old rows until the reply fills the new list.
            list = new ArrayList<>();
            rvAdapter = new PlanListRecyclerAdapterCust(getActivity(), list);

            if (isConnected() == true) {
                // Keys and values pair by index, and LinkedHashMap keeps the order Mode, UserID,
                // ServiceTypeId. Example: stored id "17" with Internet gives {Mode=5, UserID=17,
                // ServiceTypeId=2}.
                String[] keys = {"Mode", "UserID", "ServiceTypeId"};
                // selectedID is the type the spinner has just been reset to.
                String[] value = {"5", PreferenceConnector.readString(getContext(), "id", ""), selectedID};

                LinkedHashMap<String, String> hash = new LinkedHashMap<String, String>();
                for (int j = 0; j < keys.length; j++) {
                    System.out.println(keys[j] + "......." + value[j]);
                    hash.put(keys[j], value[j]);
                }

                // Rows appear only when onWebServiceActionComplete runs with the reply, not on
                // return from this call.
                callWebService("GetPlanDtls", hash);

            } else {
                // Offline: only a dialog is shown and no request is sent, so the list stays empty.
                new MaterialDialog.Builder(getContext())
                        .title("No Internet Connection").typeface(typeface, typeface)
                        .content("To get details,Please make sure you are connected to internet")
                        .typeface(typeface, typeface).positiveText("Ok").typeface(typeface, typeface)
                        .canceledOnTouchOutside(false)
                        .show();
            }
            // Until a reply arrives, this adapter shows the empty list created above.
            rvplan.setAdapter(rvAdapter);
            btnAdd = (FloatingActionButton) getActivity().findViewById(R.id.fab_add);
            // The add button is hidden when the stored "type" equals "customer", ignoring case.
            if (PreferenceConnector.readString(getContext(), "type", "").equalsIgnoreCase("customer")) {
                btnAdd.setVisibility(View.GONE);
            }
            swipeRefreshLayout = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipeContainer_plan);
            // The listener is set again on every setup pass, replacing the one before.
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {

                    // A swipe repeats the first-load setup and empties the list before the
                    // request. The response handler, or the offline dialog, stops the indicator.
                    rvplan = (RecyclerView) getActivity().findViewById(R.id.rc_plans);

                    lLayout = new GridLayoutManager(getActivity(), 1);
                    rvplan.setHasFixedSize(true);
                    rvplan.setLayoutManager(lLayout);
                    rvplan.setItemViewCacheSize(100);
                    recyclerViewLayoutManager = new GridLayoutManager(aiContext, 1);
                    rvplan.setLayoutManager(recyclerViewLayoutManager);

                    list = new ArrayList<>();
                    rvAdapter = new PlanListRecyclerAdapterCust(getActivity(), list);

                    // Uses the current selectedID, so a refresh reloads whichever type the spinner
                    // shows.
                    if (isConnected() == true) {
                        String[] keys = {"Mode", "UserID", "ServiceTypeId"};
                        String[] value = {"5", PreferenceConnector.readString(getContext(), "id", ""), selectedID};

                        LinkedHashMap<String, String> hash = new LinkedHashMap<String, String>();
                        for (int j = 0; j < keys.length; j++) {
                            System.out.println(keys[j] + "......." + value[j]);
                            hash.put(keys[j], value[j]);
                        }

                        callWebService("GetPlanDtls", hash);

                    } else {
                        new MaterialDialog.Builder(getContext())
                                .title("No Internet Connection").typeface(typeface, typeface)
                                .content("To get details,Please make sure you are connected to internet")
                                .typeface(typeface, typeface).positiveText("Ok").typeface(typeface, typeface)
                                .canceledOnTouchOutside(false)
                                .show();
                        // No request is sent, so no reply will stop the indicator; it is stopped
                        // here instead.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    rvplan.setAdapter(rvAdapter);
                }
            });
            // The refresh indicator cycles through these four colours.
            swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);

        }
    }

    /**
     * Looks up the platform dimension by name; getIdentifier returns 0 when it is absent, and the
     * method then returns 0.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public int getActionBarHeight() {
        // Resolves actionBarSize from the activity theme, with 0 as the default. recycle must
        // follow the read, and the value is truncated to whole pixels.
        TypedArray a = getActivity().getTheme().obtainStyledAttributes(
                new int[]{android.R.attr.actionBarSize});
        int actionBarHeight = (int) a.getDimension(0, 0);
        a.recycle();
        return actionBarHeight;
    }

    public int getCarsolerViewHeight() {
        // getHeight returns 0 until the view has been laid out, so this is only meaningful after
        // layout.
        int car = getActivity().findViewById(R.id.carouselView).getHeight();
        return car;
    }

    public int getTabViewHeight() {
        int tabs = getActivity().findViewById(R.id.tabs).getHeight();
        return tabs;
    }

    /**
     * Builds a styled adapter over itemsPlans and installs the selection listener. It reads
     * aiContext, typeface and spinnerPlans, so all three must be set before the call.
     */
    public void spinerplan() {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(aiContext,
                android.R.layout.simple_list_item_1, itemsPlans) {
            @Override
            public View getView(int position, View convertView,
                                android.view.ViewGroup parent) {
                // The closed spinner shows black 17sp text in the loaded font.
                TextView v = (TextView) super.getView(position, convertView,
                        parent);
                v.setTypeface(typeface);
                v.setTextColor(Color.BLACK);
                v.setTextSize(17);
                return v;
            }

            @Override
            public View getDropDownView(int position, View convertView,
                                        android.view.ViewGroup parent) {
                // Drop-down rows are built through super.getView and then restyled with white 17sp
                // text on colorPrimary.
                TextView v = (TextView) super.getView(position, convertView,
                        parent);
                v.setTypeface(typeface);
                v.setTextColor(Color.WHITE);
                v.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                v.setTextSize(17);
                return v;
            }
        };
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerPlans.setAdapter(adapter);
        spinnerPlans.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                                                   @Override
                                                   public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                                       // The chosen text is mapped to an id: "Internet"
                                                       // gives "2" and "Cable" gives "1". Any other text
                                                       // leaves selectedID as it was.
                                                       selectedPlans = spinnerPlans.getItemAtPosition(position).toString();
                                                       System.out.println("-------------------selected id is===========1==================" + selectedPlans);
                                                       if (selectedPlans.equalsIgnoreCase("Internet")) {
                                                           selectedID = "2";

                                                       } else if (selectedPlans.equalsIgnoreCase("Cable")) {
                                                           selectedID = "1";

                                                       }

                                                       // Each selection sends a new request; the reply
                                                       // handler then swaps in a fresh list, so rows of the
                                                       // old type disappear.
                                                       if (isConnected() == true) {
                                                           String[] keys = {"Mode", "UserID", "ServiceTypeId"};
                                                           String[] value = {"5", PreferenceConnector.readString(getContext(), "id", ""), selectedID};

                                                           LinkedHashMap<String, String> hash = new LinkedHashMap<String, String>();
                                                           for (int j = 0; j < keys.length; j++) {
                                                               System.out.println(keys[j] + "......." + value[j]);
                                                               hash.put(keys[j], value[j]);
                                                           }

                                                           callWebService("GetPlanDtls", hash);

                                                       } else {
                                                           new MaterialDialog.Builder(getContext())
                                                                   .title("No Internet Connection").typeface(typeface, typeface)
                                                                   .content("To get details,Please make sure you are connected to internet")
                                                                   .typeface(typeface, typeface).positiveText("Ok").typeface(typeface, typeface)
                                                                   .canceledOnTouchOutside(false)
                                                                   .show();
                                                       }


                                                   }

                                                   @Override
                                                   public void onNothingSelected(AdapterView<?> parent) {

                                                   }
                                               }

        );
    }

    public boolean isConnected() {
        // Returns true only when an active network exists and reports itself connected; a null
        // NetworkInfo means no network, giving false.
        ConnectivityManager connMgr = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
    /**
     * Creates a WebService for the endpoint name and parameters with this fragment as listener,
     * then starts it.
     */
    private void callWebService(String posturl, LinkedHashMap<String, String> hash) {
        WebService webservice;
        webservice = new WebService(getContext(), "", posturl, hash, this, 2);
        webservice.execute();
    }

    @Override
    public void onWebServiceActionComplete(String result, String url) {
        // The endpoint is judged from PostData.getURL(), not from the url argument.
        URL = PostData.getURL();
        System.out.println("--------URL---------   " + URL);

        // the response is a bare array; wrap it so it can be read as an object
        result = "{" + "\"" + TAG_MSG + "\":" + result + "}";
        System.out.println("--------result---------   " + result);

        // Replies from any other endpoint are ignored here.
        if (URL.contains("GetPlanDtls")) {
            // Any reply ends a pull-to-refresh, also an empty or unreadable one.
            swipeRefreshLayout.setRefreshing(false);
            try {
                // A fresh list each time makes a reply replace the rows shown rather than add to
                // them, also when the reply has no rows.
                list = new ArrayList<>();
                rvAdapter = new PlanListRecyclerAdapterCust(getActivity(), list);
                rvplan.setAdapter(rvAdapter);

                // A reply that is not valid JSON throws here; the catch below takes it, and the
                // list stays empty.
                JSONObject json = new JSONObject(result);

                JSONArray msg = json.getJSONArray(TAG_MSG);

                // Each element of the array is expected to be one plan object carrying all
                // fourteen keys.
                for (int msg_i = 0; msg_i < msg.length(); msg_i++) {

                    // getString throws JSONException when any of these keys is missing. The loop
                    // then stops, and rows added so far stay on screen.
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

                    // A row with an empty planName is not added; a "no data" dialog opens instead,
                    // once for each such row.
                    if (str_planName.isEmpty()) {
                        new MaterialDialog.Builder(getContext())
                                .title("No Categories yet").typeface(typeface, typeface)
                                .content("There is no data")
                                .typeface(typeface, typeface).positiveText("Ok").typeface(typeface, typeface)
                                .canceledOnTouchOutside(false)
                                .show();
                    } else {
                        // Arguments must follow the ModelPlanList constructor order: $id, planId,
                        // serviceTypeId, planName, description, duration, start, end, price,
                        // status, lat, longt, deviceId, userID.
                        list.add(new ModelPlanList(str_$id, str_planId, str_serviceTypeId, str_planName,
                                str_pDescription, str_duration,
                                str_startDt,
                                str_endDt, str_price, str_pStatus,
                                str_lat, str_longt, str_deviceId, str_userID));
                        // A new adapter is attached after each added row; every one wraps the same
                        // list, so all rows so far are shown.
                        rvAdapter = new PlanListRecyclerAdapterCust(getActivity(), list);
                        rvplan.setAdapter(rvAdapter);
                    }
                    // Also runs after a skipped empty-name row, redrawing the rows already in the
                    // list.
                    rvAdapter.notifyDataSetChanged();

                }


            } catch (JSONException e) {
                // Parse errors are only printed; no dialog is shown, and the refresh indicator was
                // already stopped above.
                e.printStackTrace();
            }
        }
    }

}
