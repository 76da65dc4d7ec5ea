/*
 * Loads the current user's plans for a chosen service type from a web service and lists them.
 * Setup runs in setUserVisibleHint whenever the view exists. It wires a spinner that maps Internet
 * to "2" and Cable to "1", the list, a floating add button and pull-to-refresh. Setup, a spinner
 * selection and a refresh each build the same three-field request: Mode "5", the stored user id
 * and selectedID. Each then posts it to GetPlanDtls. The reply arrives in
 * onWebServiceActionComplete, which wraps the raw text, parses each element into a ModelPlanList
 * and rebinds the adapter. The list, the adapter and selectedID are shared by all these paths.
 */
package com.selnonex.mpsjpr;

import Adapter.PlanListRecyclerAdapter;

import Model.ModelPlanList;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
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

public class FragmentMyPlan extends Fragment implements WebServiceListener {

    RecyclerView rvplan;
    Spinner spinnerPlans;
    FloatingActionButton btnAdd;
    /**
     * Given to WebService as its url argument, next to the method name that callWebService passes.
     */
    public static final String url = "";
    String URL;
    public Typeface typeface;
    public Typeface typefaceFont;
    private Context context;
    private View view = null;
    private boolean mAlreadyLoaded = false;
    /**
     * onItemSelected matches these labels by case-insensitive text to choose a service type id. A
     * label that matches neither leaves selectedID unchanged.
     */
    String[] itemsPlans = {"Internet", "Cable"};
    /**
     * selectedID is read by all three request builders. Whatever the spinner last set is what
     * setup and refresh send.
     */
    String selectedPlans, selectedID;
    RecyclerView.Adapter rvAdapter;
    RecyclerView.LayoutManager recyclerViewLayoutManager;
    private GridLayoutManager gridLayoutManager;
    private int screenheight;
    SwipeRefreshLayout swipeRefreshLayout;
    private int screenwidth;

    /**
     * Replaced by a fresh list on every request and reply. Each adapter keeps the list it was
     * built with.
     */
    List<ModelPlanList> list = new ArrayList<ModelPlanList>();
/////////tag/////////

    public static final String TAG_PLANNAME = "planName";
    /**
     * Field names read from each element of the reply. getString throws JSONException when any one
     * is absent, which stops parsing of the rest of the reply.
     */
    public static final String TAG_ENDDT = "endDt";
    public static final String TAG_DEVICEID = "deviceId";
    public static final String TAG_USERID = "userID";
    public static final String TAG_PSTATUS = "pStatus";
    public static final String TAG_DURATION = "duration";
    public static final String TAG_PRICE = "price";
    public static final String TAG_SERVICETYPEID = "serviceTypeId";
    public static final String TAG_STARTDT = "startDt";
    public static final String TAG_PLANID = "planId";
    public static final String TAG_PDESCRIPTION = "pDescription";
    public static final String TAG_LAT = "lat";
    public static final String TAG_LONGT = "longt";
    public static final String TAG_$ID = "$id";
    /**
     * Not a field of the reply. It is the key that onWebServiceActionComplete wraps the raw reply
     * under before parsing.
     */
    public static final String TAG_MSG = "msg";

    @Override
    public View onCreateView(LayoutInflater inflater, android.view.ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated on the first call only. Later calls return the cached view.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_my_account, container, false);
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getView() != null) {
            mAlreadyLoaded = true;
            context = getActivity();
            typeface = Typeface.createFromAsset(getActivity().getAssets(), "font/TitilliumWebRegular.ttf");
            typefaceFont = Typeface.createFromAsset(getActivity().getAssets(), "font/fontawesomewebfont.ttf");

            // Looked up in the activity, so the spinner must be in the activity's current view
            // hierarchy.
            spinnerPlans = (Spinner) getActivity().findViewById(R.id.spinnerPlan);
            // Setting the adapter makes the spinner report its initial selection, and that
            // callback sends its own request. The request below asks for the same type, Internet.
            spinerplan();
            selectedID = "2";

            rvplan = (RecyclerView) getActivity().findViewById(R.id.rc_plans);
            gridLayoutManager = new GridLayoutManager(getActivity(), 1);
            rvplan.setHasFixedSize(true);
            rvplan.setLayoutManager(gridLayoutManager);
            rvplan.setItemViewCacheSize(100);

            recyclerViewLayoutManager = new GridLayoutManager(context, 1);
            rvplan.setLayoutManager(recyclerViewLayoutManager);
            // A fresh empty list and adapter, so the list shows no rows until the reply fills it.
            list = new ArrayList<ModelPlanList>();
            rvAdapter = new PlanListRecyclerAdapter(getActivity(), list);


            if (isConnected()) {
                // Keys and values pair by index. LinkedHashMap keeps insertion order, so the
                // parameters go out as Mode, UserID, ServiceTypeId. With Internet chosen this
                // gives Mode=5, UserID set to the id stored under "id", and ServiceTypeId=2.
                String[] keys = {"Mode", "UserID", "ServiceTypeId"};
                String[] value = {"5", PreferenceConnector.readString(getContext(), "id", ""), selectedID};
                LinkedHashMap<String, String> hash = new LinkedHashMap<String, String>();
                for (int j = 0; j < keys.length; j++) {
                    System.out.println(keys[j] + "......." + value[j]);
                    hash.put(keys[j], value[j]);
                }

                callWebService("GetPlanDtls", hash);

            } else {
                // When offline no request is sent, so the list stays empty behind the dialog.
                new MaterialDialog.Builder(getContext())
                        .title("No Internet Connection").typeface(typeface, typeface)
                        .content("To get details,Please make sure you are connected to internet")
                        .typeface(typeface, typeface).positiveText("Ok").typeface(typeface, typeface).canceledOnTouchOutside(false)
                        .show();
            }

            rvplan.setAdapter(rvAdapter);

            btnAdd = (FloatingActionButton) getActivity().findViewById(R.id.fab_add);
            // The scroll listener is only added on API 23 and above. On older versions the add
            // button simply stays visible.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Each setup adds its listener afresh, so the one of an earlier setup goes.
                rvplan.clearOnScrollListeners();
                // && binds tighter than ||. So any downward scroll hides the button, and an upward
                // scroll hides it only while it is shown. Returning to idle shows it again.
                rvplan.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        //Check if scrolled down or up and show hide fab
                        if (dy > 0 || dy < 0 && btnAdd.isShown())
                            btnAdd.hide();
                    }

                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        //When fab to be displayed
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            btnAdd.show();
                        }
                        super.onScrollStateChanged(recyclerView, newState);
                    }
                });
            }

            btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens AddPlanActivity using the button's own context.
                    Intent i = new Intent(btnAdd.getContext(), AddPlanActivity.class);
                    btnAdd.getContext().startActivity(i);
                }
            });

            swipeRefreshLayout = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipeContainer_plan);
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A refresh repeats the setup steps: it finds the list again, sets new layout
                    // managers, binds an empty list and adapter, and requests the type in
                    // selectedID.
                    rvplan = (RecyclerView) getActivity().findViewById(R.id.rc_plans);
                    gridLayoutManager = new GridLayoutManager(getActivity(), 1);
                    rvplan.setHasFixedSize(true);
                    rvplan.setLayoutManager(gridLayoutManager);
                    rvplan.setItemViewCacheSize(100);

                    recyclerViewLayoutManager = new GridLayoutManager(context, 1);
                    rvplan.setLayoutManager(recyclerViewLayoutManager);
                    list = new ArrayList<ModelPlanList>();
                    rvAdapter = new PlanListRecyclerAdapter(getActivity(), list);


                    if (isConnected()) {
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
                                .typeface(typeface, typeface).positiveText("Ok").typeface(typeface, typeface).canceledOnTouchOutside(false)
                                .show();
                        // No reply will come on this path, so the refresh indicator must be
                        // stopped here. Otherwise it would keep spinning.
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    rvplan.setAdapter(rvAdapter);
                }
            });

            // The indicator cycles through these four colours in this order.
            swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,android.R.color.holo_orange_light,  android.R.color.holo_red_light);
        }
    }
    public int getStatusBarHeight() {
        int result = 0;
        // The platform dimension is looked up by name. getIdentifier returns 0 when it isn't
        // found, so the result stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public int getActionBarHeight() {
        int actionBarHeight;
        // Reads the theme's actionBarSize attribute, which falls back to 0 if the theme lacks it.
        // recycle must come after the read, since the array may be reused afterwards.
        TypedArray a = getActivity().getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        actionBarHeight = (int) a.getDimension(0, 0);
        a.recycle();
        return actionBarHeight;
    }


    public void spinerplan() {
        // getView styles the closed spinner as black 17sp text. getDropDownView styles the open
        // rows as white text on the primary colour.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
                android.R.layout.simple_list_item_1, itemsPlans) {
            public View getView(int position, View convertView, android.view.ViewGroup parent) {
                TextView v = (TextView) super.getView(position, convertView, parent);
                    v.setTypeface(typeface);
                    v.setTextColor(Color.BLACK);
                    v.setTextSize(17);
                return v;
            }

            public View getDropDownView(int position, View convertView, android.view.ViewGroup parent) {
                // Built through super.getView, so drop-down rows come from the simple_list_item_1
                // layout passed to the constructor.
                TextView v = (TextView) super.getView(position, convertView, parent);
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
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                selectedPlans = spinnerPlans.getItemAtPosition(i).toString();

                System.out.println("-------------------selected id is===========1==================" + selectedPlans);

                // For example, position 1 gives "Cable", so selectedID becomes "1" and the request
                // asks for ServiceTypeId=1.
                if (selectedPlans.equalsIgnoreCase("Internet")) {
                    selectedID = "2";
                } else if (selectedPlans.equalsIgnoreCase("Cable")) {
                    selectedID = "1";
                }

                if (isConnected()) {
                    // Same request as in setup, but using the newly chosen type.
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
                            .typeface(typeface, typeface).positiveText("Ok").typeface(typeface, typeface).canceledOnTouchOutside(false)
                            .show();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    public boolean isConnected() {
        // Reports connected only when an active network exists and says it is connected. A null
        // network info counts as offline.
        ConnectivityManager connMgr = (ConnectivityManager) this.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected())
            return true;
        else
            return false;
    }

    private void callWebService(String posturl, LinkedHashMap<String, String> hash) {

        // This fragment is passed as the listener, so the reply comes back through
        // onWebServiceActionComplete.
        WebService webservice = new WebService(getContext(), url, posturl, hash, this, 2);
        webservice.execute();
    }

    @Override
    public void onWebServiceActionComplete(String result, String url) {
        // Routing uses PostData.getURL(), not the url parameter. A reply is handled only when that
        // address contains "GetPlanDtls".
        URL = PostData.getURL();
        System.out.println("--------URL---------   " + URL);
        // Wraps the raw reply so that a bare JSON array becomes the value of "msg". For example,
        // [{...},{...}] becomes {"msg":[{...},{...}]}. A reply that is not an array makes
        // getJSONArray throw.
        String s = "{\"msg\":" + result + "}";
        System.out.println("--------result---------   " + s);
        if (URL.contains("GetPlanDtls")) {
            // Any reply ends a pull-to-refresh, also an empty or unreadable one.
            swipeRefreshLayout.setRefreshing(false);
            try {
                // The list and adapter are reset before parsing, so a reply that fails to parse
                // leaves an empty list rather than the previous rows.
                list = new ArrayList<ModelPlanList>();
                rvAdapter = new PlanListRecyclerAdapter(getActivity(), list);
                rvplan.setAdapter(rvAdapter);

                JSONObject json = new JSONObject(s);
                JSONArray msg = json.getJSONArray(TAG_MSG);
                for (int msg_i = 0; msg_i < msg.length(); msg_i++) {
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

                    // An element with an empty planName shows a dialog and is not added, while
                    // later elements are still read. Several such elements give one dialog each.
                    if (str_planName.isEmpty()) {
                        new MaterialDialog.Builder(getContext())
                                .title("No Categories yet").typeface(typeface, typeface)
                                .content("There is no data")
                                .typeface(typeface, typeface).positiveText("Ok").typeface(typeface, typeface).canceledOnTouchOutside(false)
                                .show();
                    } else {

                        list.add(new ModelPlanList(str_$id, str_planId, str_serviceTypeId, str_planName, str_pDescription, str_duration, str_startDt, str_endDt, str_price, str_pStatus, str_lat, str_longt, str_deviceId, str_userID));
                        // The adapter is rebuilt after every added row. The last one built holds
                        // every row parsed so far.
                        rvAdapter = new PlanListRecyclerAdapter(getActivity(), list);
                        rvplan.setAdapter(rvAdapter);
                    }
                    // Notifies whichever adapter is current at this step.
                    rvAdapter.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                // Rows added before the failing element stay in the list and remain shown.
                e.printStackTrace();
            }
        }
    }

}
