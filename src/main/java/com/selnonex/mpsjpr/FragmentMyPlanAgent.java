/*
 * Shows the user's plans from the GetPlanDtls web service, filtered by a service type picked in a
 * two-item spinner, with pull-to-refresh and a floating button that opens AddPlanActivity. All
 * setup runs in setUserVisibleHint once the view exists: it looks up widgets through the activity,
 * attaches an empty adapter and sends a request with Mode "5", the stored user id and selectedID.
 * The spinner listener, the refresh gesture and setup share selectedID, list and rvAdapter, and
 * each sends that same request. This fragment is passed to WebService as the listener, and
 * onWebServiceActionComplete parses the reply into ModelPlanList rows and swaps in a fresh
 * adapter. A request goes out only when isConnected is true; otherwise a dialog is shown and the
 * list stays empty.
 */
package com.selnonex.mpsjpr;

import Adapter.PlanListRecyclerAdapterAgent;

import Model.ModelPlanList;

import android.content.Context;
import android.content.Intent;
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

public class FragmentMyPlanAgent extends Fragment implements WebServiceListener {

    /**
     * Cached root view; onCreateView inflates it only while this is null, so later calls hand back
     * the same view tree and the widgets that setup finds.
     */
    private View aiView = null;

    RecyclerView rvplan;
    private Context aiContext;
    RecyclerView.Adapter rvAdapter;
    RecyclerView.LayoutManager recyclerViewLayoutManager;
    private GridLayoutManager lLayout;
    private int screenwidth, screenheight;

    private boolean mAlreadyLoaded = false;
    public Typeface typeface, typefaceFont;
    Spinner spinnerPlans;
    FloatingActionButton btnAdd;
    SwipeRefreshLayout swipeRefreshLayout;

    String URL;
    public static final String url = "";
    /**
     * TAG_MSG is the key of the wrapper object built in onWebServiceActionComplete; every other
     * TAG_ value is a field each reply row must carry, since getString throws when a key is
     * missing.
     */
    public static final String TAG_MSG = "msg";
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

    /**
     * selectedPlans holds the spinner label; selectedID is the ServiceTypeId sent with each
     * request, "2" for Internet and "1" for Cable.
     */
    String selectedPlans, selectedID;

    /**
     * Order matters: position 0 is Internet, and setup resets selectedID to Internet's id to match
     * it.
     */
    String[] itemsPlans = new String[]{"Internet","Cable"};

    /**
     * Replaced by a new list on each setup, refresh and reply, so any adapter still holding the
     * old list stops receiving rows.
     */
    List<ModelPlanList> list = new ArrayList<ModelPlanList>();

    /**
     * Inflates only on the first call; setup later finds views with getActivity().findViewById, so
     * this view must be attached to the activity before then.
     */
    public View onCreateView(LayoutInflater inflater, android.view.ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (aiView == null)
            aiView = inflater.inflate(R.layout.fragment_my_account, container, false);

        return aiView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Setup runs whenever the view exists, whether isVisibleToUser is true or false, so each
        // visibility change sends the request again and rebinds every listener.
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can come before onCreateView; with no view there is nothing to look up yet.
        if (getView() == null)
            return;
        else {
            mAlreadyLoaded = true;

            // aiContext and the typefaces must be set before spinerplan, whose adapter and styled
            // rows use them.
            aiContext = getActivity();
            typeface = Typeface.createFromAsset(getActivity().getAssets(),"font/TitilliumWebRegular.ttf");
            typefaceFont = Typeface.createFromAsset(getActivity().getAssets(),"font/fontawesomewebfont.ttf");

            spinnerPlans = (Spinner) getActivity().findViewById(R.id.spinnerPlan);
            // Setting the spinner adapter makes the spinner report position 0 ("Internet") on
            // layout. That fires a separate GetPlanDtls request with ServiceTypeId "2", the type
            // the request below asks for too.
            spinerplan();
            selectedID = "2";

            rvplan = (RecyclerView) getActivity().findViewById(R.id.rc_plans);
            lLayout = new GridLayoutManager(getActivity(), 1);
            rvplan.setHasFixedSize(true);
            rvplan.setLayoutManager(lLayout);
            // Keeps up to 100 off-screen row views before they are recycled.
            rvplan.setItemViewCacheSize(100);
            // This second setLayoutManager replaces lLayout, so the list lays out with this
            // one-column grid.
            recyclerViewLayoutManager = new GridLayoutManager(aiContext, 1);
            rvplan.setLayoutManager(recyclerViewLayoutManager);
            list = new ArrayList<ModelPlanList>();
            // The empty adapter is attached after the request is sent; the reply later attaches
            // its own adapter with the parsed rows.
            rvAdapter = new PlanListRecyclerAdapterAgent(getActivity(), list);

            if (isConnected()) {

                // Keys and values pair by index, and the LinkedHashMap keeps that order when
                // passed to WebService; the user id comes from preferences under "id".
                String[] keys = {"Mode", "UserID", "ServiceTypeId"};
                // selectedID is the type the spinner has just been reset to.
                String[] value = {"5",PreferenceConnector.readString(getContext(), "id", ""), selectedID};
                LinkedHashMap<String, String> hash = new LinkedHashMap<String, String>();

                for(int j=0;j<keys.length;j++) {
                    System.out.println(keys[j] + "......." + value[j]);
                    hash.put(keys[j], value[j]);
                }

                callWebService("GetPlanDtls", hash);

            } else {
                // No request is sent here, so no reply will clear or fill the list.
                new MaterialDialog.Builder(getContext())
                        .title("No Internet Connection")
                        .typeface(typeface, typeface)
                        .content("To get details,Please make sure you are connected to internet")
                        .typeface(typeface, typeface)
                        .positiveText("Ok")
                        .typeface(typeface, typeface)
                        .canceledOnTouchOutside(false)
                        .show();

            }
            rvplan.setAdapter(rvAdapter);

            btnAdd = (FloatingActionButton) getActivity().findViewById(R.id.fab_add);

            // The scroll listener is added only on API 23 and later; on older devices the button
            // stays visible while scrolling.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                // Each setup adds its listener afresh, so the one of an earlier setup goes.
                rvplan.clearOnScrollListeners();
                rvplan.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        // && binds tighter than ||, so this reads dy > 0 || (dy < 0 && shown): dy
                        // = 5 always calls hide, while dy = -5 with the button already hidden
                        // makes no call.
                        if (dy > 0 ||dy<0 && btnAdd.isShown())
                            btnAdd.hide();

                    }

                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        // Any scroll that stops brings the button back, whatever its direction.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE)
                            btnAdd.show();

                        super.onScrollStateChanged(recyclerView, newState);
                    }
                });
            }

            // setOnClickListener keeps a single listener, so repeated setups replace it rather
            // than stack clicks.
            btnAdd.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Intent i=new Intent(btnAdd.getContext(),AddPlanActivity.class);
                    btnAdd.getContext().startActivity(i);
                }
            });

            swipeRefreshLayout = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipeContainer_plan);
            // Refresh repeats the setup with the current selectedID, so it reloads the type last
            // picked in the spinner.
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    rvplan = (RecyclerView) getActivity().findViewById(R.id.rc_plans);
                    lLayout = new GridLayoutManager(getActivity(), 1);
                    rvplan.setHasFixedSize(true);
                    rvplan.setLayoutManager(lLayout);
                    rvplan.setItemViewCacheSize(100);
                    recyclerViewLayoutManager = new GridLayoutManager(aiContext, 1);
                    rvplan.setLayoutManager(recyclerViewLayoutManager);
                    list = new ArrayList<ModelPlanList>();
                    rvAdapter = new PlanListRecyclerAdapterAgent(getActivity(), list);

                    if (isConnected()) {

                        String[] keys = {"Mode", "UserID", "ServiceTypeId"};
                        String[] value = {"5",PreferenceConnector.readString(getContext(), "id", ""), selectedID};
                        LinkedHashMap<String, String> hash = new LinkedHashMap<String, String>();

                        for(int j=0;j<keys.length;j++) {
                            System.out.println(keys[j] + "......." + value[j]);
                            hash.put(keys[j], value[j]);
                        }

                        callWebService("GetPlanDtls", hash);

                    } else {
                        new MaterialDialog.Builder(getContext())
                                .title("No Internet Connection")
                                .typeface(typeface, typeface)
                                .content("To get details,Please make sure you are connected to internet")
                                .typeface(typeface, typeface)
                                .positiveText("Ok")
                                .typeface(typeface, typeface)
                                .canceledOnTouchOutside(false)
                                .show();
                        // Without a network no reply arrives to stop the indicator, so it is
                        // stopped here.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    rvplan.setAdapter(rvAdapter);

                }
            });

            // The indicator cycles through these four colors while refreshing.
            swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);

        }
    }

    /**
     * Looks up the system dimension by name; getIdentifier gives 0 when it is not found, and the
     * method then returns 0.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    public int getActionBarHeight() {
        // Resolves actionBarSize from the activity theme; the default 0 is returned when the theme
        // lacks it, and recycle releases the TypedArray.
        TypedArray a = getActivity().getTheme().obtainStyledAttributes(
                new int[]{android.R.attr.actionBarSize});
        int actionBarHeight = (int) a.getDimension(0, 0);
        a.recycle();
        return actionBarHeight;
    }

    public int getCarsolerViewHeight() {
        // Measured height in pixels, which is 0 if the view has not been laid out yet.
        int car = getActivity().findViewById(R.id.carouselView).getHeight();
        return car;
    }

    public int getTabViewHeight() {
        int tabs = getActivity().findViewById(R.id.tabs).getHeight();
        return tabs;
    }

    /**
     * Fills the spinner from itemsPlans and makes every selection send a GetPlanDtls request for
     * the matching service type.
     */
    public void spinerplan()
    {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(aiContext, android.R.layout.simple_list_item_1, itemsPlans) {
            // Styles the closed spinner's text in black with the loaded typeface at 17sp.
            public View getView(int position, View convertView, android.view.ViewGroup parent) {
                TextView v = (TextView) super.getView(position, convertView, parent);
                v.setTypeface(typeface);
                v.setTextColor(Color.BLACK);
                v.setTextSize(17);
                return v;
            }

            public View getDropDownView(int position, View convertView, android.view.ViewGroup parent) {
                // Built from super.getView, so drop-down rows use the same item layout as the
                // closed spinner, restyled white on the primary color.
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

                // Maps the label to a type id; a label other than the two known ones leaves
                // selectedID as it was.
                selectedPlans = spinnerPlans.getItemAtPosition(i).toString();
                System.out.println("-------------------selected id is===========1==================" + selectedPlans);

                if(selectedPlans.equalsIgnoreCase("Internet"))
                    selectedID="2";
                else if(selectedPlans.equalsIgnoreCase("Cable"))
                    selectedID="1";

                // Same request as setup and refresh, sent with the id just chosen.
                if (isConnected()) {

                    String[] keys = {"Mode", "UserID", "ServiceTypeId"};
                    String[] value = {"5",PreferenceConnector.readString(getContext(), "id", ""), selectedID};
                    LinkedHashMap<String, String> hash = new LinkedHashMap<String, String>();

                    for(int j=0;j<keys.length;j++) {
                        System.out.println(keys[j] + "......." + value[j]);
                        hash.put(keys[j], value[j]);
                    }
                    callWebService("GetPlanDtls", hash);

                } else {
                    new MaterialDialog.Builder(getContext())
                            .title("No Internet Connection")
                            .typeface(typeface, typeface)
                            .content("To get details,Please make sure you are connected to internet")
                            .typeface(typeface, typeface)
                            .positiveText("Ok")
                            .typeface(typeface, typeface)
                            .canceledOnTouchOutside(false)
                            .show();

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    public boolean isConnected() {
        // getActiveNetworkInfo is null when there is no active network, which counts as not
        // connected.
        ConnectivityManager connMgr = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }



    /**
     * Builds and starts a WebService for the named endpoint; passing this fragment as listener
     * routes the reply to onWebServiceActionComplete.
     */
    private void callWebService(String posturl, LinkedHashMap<String, String> hash) {
        WebService webservice = new WebService(getContext(), "", posturl, hash, this, 2);
        webservice.execute();
    }
    public void onWebServiceActionComplete(String result, String url) {

        // Which request a reply belongs to is read from PostData.getURL(), not from the url
        // argument; replies whose URL lacks GetPlanDtls are ignored.
        URL = PostData.getURL();
        System.out.println("--------URL---------   " + URL);
        String s, str_planName, str_endDt, str_deviceId, str_userID, str_pStatus, str_duration, str_price, str_serviceTypeId, str_startDt;
        String str_planId, str_pDescription, str_lat, str_longt, str_$id;

        // Wraps the raw reply, expected to be a JSON array, as an object field: "[{...}]" becomes
        // {"msg":[{...}]}; a reply that is not an array makes getJSONArray throw.
        s = "{\"msg\":" + result + "}";
        System.out.println("--------result---------   " + s);

        if (URL.contains("GetPlanDtls")) {
            // Any reply ends a pull-to-refresh, also an empty or unreadable one.
            swipeRefreshLayout.setRefreshing(false);

            try {
                // Clears the shown list before parsing, so a failed parse leaves an empty list
                // rather than the previous type's rows.
                list = new ArrayList<ModelPlanList>();
                rvAdapter = new PlanListRecyclerAdapterAgent(getActivity(), list);
                rvplan.setAdapter(rvAdapter);

                JSONObject json = new JSONObject(s);

                JSONArray msg = json.getJSONArray(TAG_MSG);

                for (int msg_i = 0; msg_i < msg.length(); msg_i++) {

                    JSONObject msg_obj = msg.getJSONObject(msg_i);

                    // A row missing any key throws here and ends the loop; rows added before it
                    // remain shown.
                    str_planName = msg_obj.getString(TAG_PLANNAME);
                    str_endDt = msg_obj.getString(TAG_ENDDT);
                    str_deviceId = msg_obj.getString(TAG_DEVICEID);
                    str_userID = msg_obj.getString(TAG_USERID);
                    str_pStatus = msg_obj.getString(TAG_PSTATUS);
                    str_duration = msg_obj.getString(TAG_DURATION);
                    str_price = msg_obj.getString(TAG_PRICE);
                    str_serviceTypeId = msg_obj.getString(TAG_SERVICETYPEID);
                    str_startDt = msg_obj.getString(TAG_STARTDT);
                    str_planId = msg_obj.getString(TAG_PLANID);
                    str_pDescription = msg_obj.getString(TAG_PDESCRIPTION);
                    str_lat = msg_obj.getString(TAG_LAT);
                    str_longt = msg_obj.getString(TAG_LONGT);
                    str_$id = msg_obj.getString(TAG_$ID);

                    // Each row with an empty planName shows its own dialog instead of being added,
                    // so several such rows stack several dialogs.
                    if (str_planName.equalsIgnoreCase("")) {
                        new MaterialDialog.Builder(getContext())
                                .title("No Categories yet")
                                .typeface(typeface, typeface)
                                .content("There is no data")
                                .typeface(typeface, typeface)
                                .positiveText("Ok")
                                .typeface(typeface, typeface)
                                .canceledOnTouchOutside(false)
                                .show();

                    } else {
                        list.add(new ModelPlanList(str_$id, str_planId, str_serviceTypeId, str_planName,
                                str_pDescription, str_duration, str_startDt,
                                str_endDt, str_price, str_pStatus, str_lat, str_longt, str_deviceId, str_userID));

                        // The adapter is rebuilt and reattached for each real row; with an empty
                        // array, or only empty-name rows, the list stays empty.
                        rvAdapter = new PlanListRecyclerAdapterAgent(getActivity(), list);
                        rvplan.setAdapter(rvAdapter);
                    }
                    // Runs after every row, whichever branch it took.
                    rvAdapter.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                // Parse failures are only printed; the list keeps whatever rows were added before
                // the failure.
                e.printStackTrace();
            }
        }
    }
}
