/*
 * Shows the offer list in a one-column RecyclerView, with pull-to-refresh and a floating add
 * button that opens AddOfferActivity. setUserVisibleHint starts each load once the view exists.
 * First initializecomponent measures the free screen height and finds the views in the host
 * activity. Then an empty list and adapter are attached, and Mode and the stored user id go to
 * GetOfferDtls through WebService. onWebServiceActionComplete parses the wrapped reply into
 * ModelOffer rows and attaches a new adapter per row. No user-type check hides the add button
 * here, and an empty reply shows no dialog.
 */
package com.selnonex.mpsjpr;

import Adapter.OfferListRecyclerAdapter;

import Model.ModelOffer;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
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
import android.view.ViewGroup;

import com.afollestad.materialdialogs.MaterialDialog;

import commonutility.GlobalData;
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
 * Implements WebServiceListener so that WebService can pass replies to onWebServiceActionComplete.
 */
public class FragmentOfferAgent extends Fragment implements WebServiceListener{

    private Context aiContext;
    private View aiView = null;
    public Typeface typeface ;
    private boolean mAlreadyLoaded = false;
    /**
     * Set from PostData when a reply arrives, and checked there to pick the reply handler.
     */
    String URL;
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView rvOffer;
    FloatingActionButton btnAdd;
    private GridLayoutManager lLayout;
    /**
     * Replaced by a new list on each load and each reply, so an earlier load's rows never remain
     * in it.
     */
    List<ModelOffer> list = new ArrayList<>();
    RecyclerView.Adapter rvAdapter;
    RecyclerView.LayoutManager recyclerViewLayoutManager;
    /**
     * Free height and full width, recomputed in initializecomponent on each setup. The height
     * derivation is explained there.
     */
    private int screenheight,screenwidth;
    public static final String url = "";
    public static final String TAG_MSG = "msg";
    /**
     * Keys read from each offer object. A missing key makes getString throw JSONException, which
     * stops parsing of the reply.
     */
    public static final String TAG_OFFERNAME = "offerName";
    public static final String TAG_OSTATUS = "oStatus";
    public static final String TAG_ODESCRIPTION = "oDescription";
    public static final String TAG_OFFERID = "offerId";
    public static final String TAG_STARTDT = "startDt";
    public static final String TAG_ENDDT = "endDt";
    public static final String TAG_DEVICEID = "deviceId";
    public static final String TAG_USERID= "userID";
    public static final String TAG_LAT = "lat";
    public static final String TAG_LONGT = "longt";
    public static final String TAG_$ID = "$id";

    public FragmentOfferAgent() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        super.onCreate(savedInstanceState);
        // The view is inflated only on the first call. Later calls return the cached aiView.
        if (aiView == null) {
            aiView = inflater.inflate(R.layout.fragment_offer, container, false);
        }
        return aiView;
    }
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
    }
    /**
     * Runs on every visibility change once the view exists. Each pass rebuilds the list, sets
     * listeners, replaces the scroll listener and sends a new request.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getView() != null) {
            mAlreadyLoaded = true;
            aiContext = getActivity();
            // The typeface is reloaded from assets on every pass and is used by the dialogs below.
            typeface = Typeface.createFromAsset(getActivity().getAssets(), "font/TitilliumWebRegular.ttf");
            // Runs first, because it fills rvOffer and btnAdd, which everything after it uses.
            initializecomponent();
            // The first one-column manager is set and then replaced by the second, which gives a
            // single vertical column either way.
            lLayout = new GridLayoutManager(getActivity(), 1);
            rvOffer.setHasFixedSize(true);
            rvOffer.setLayoutManager(lLayout);
            rvOffer.setItemViewCacheSize(100);
            recyclerViewLayoutManager = new GridLayoutManager(aiContext, 1);
            rvOffer.setLayoutManager(recyclerViewLayoutManager);
            list = new ArrayList<>();
            // The empty adapter is attached below, so the old rows vanish until a reply brings new
            // ones.
            rvAdapter = new OfferListRecyclerAdapter(getActivity(), list);
            if (isConnected()) {

                // Mode comes first and UserID, from the stored id preference, second.
                // LinkedHashMap keeps that insertion order in the body.
                String[] keys = {"Mode", "UserID"};
                String[] value = {"5", PreferenceConnector.readString(getContext(), "id", "")};
                LinkedHashMap<String, String> hash = new LinkedHashMap<String, String>();
                for (int j = 0; j < keys.length; j++) {
                    System.out.println(keys[j] + "......." + value[j]);
                    hash.put(keys[j], value[j]);
                }
                // Asynchronous: the reply reaches onWebServiceActionComplete later, through this
                // fragment as listener.
                callWebService("GetOfferDtls", hash);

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
            // Attached whether or not a request was sent, so offline the list shows empty.
            rvOffer.setAdapter(rvAdapter);
            // Opens AddOfferActivity in add mode with empty Name and OfferId. Each pass replaces
            // the previous listener.
            btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getContext(), AddOfferActivity.class);
                    i.putExtra("Type", "Add");
                    i.putExtra("Name", "");
                    i.putExtra("OfferId", "");
                    startActivity(i);
                }
            });
            // Found in the activity's view tree, not in aiView.
            swipeRefreshLayout = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipeContainer_offer);

            // Refresh repeats the initial load. The spinner is stopped by the response, or at once
            // when offline.
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    lLayout = new GridLayoutManager(getActivity(), 1);
                    rvOffer.setHasFixedSize(true);
                    rvOffer.setLayoutManager(lLayout);
                    rvOffer.setItemViewCacheSize(100);
                    recyclerViewLayoutManager = new GridLayoutManager(aiContext, 1);
                    rvOffer.setLayoutManager(recyclerViewLayoutManager);
                    list = new ArrayList<>();
                    // The new list and adapter replace the shown ones, so the list is empty while
                    // the request runs.
                    rvAdapter = new OfferListRecyclerAdapter(getActivity(), list);
                    if (isConnected()) {

                        String[] keys = {"Mode", "UserID"};
                        String[] value = {"5", PreferenceConnector.readString(getContext(), "id", "")};
                        LinkedHashMap<String, String> hash = new LinkedHashMap<String, String>();
                        for (int j = 0; j < keys.length; j++) {
                            System.out.println(keys[j] + "......." + value[j]);
                            hash.put(keys[j], value[j]);
                        }
                        callWebService("GetOfferDtls", hash);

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
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    rvOffer.setAdapter(rvAdapter);
                }
            });

            swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);
        }
    }

    public boolean isConnected() {
        ConnectivityManager connMgr = (ConnectivityManager) getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // No active network, meaning a null NetworkInfo, or one that is not connected, both count
        // as offline.
        if (networkInfo != null && networkInfo.isConnected())
            return true;
        else
            return false;
    }
    private void callWebService(String posturl, LinkedHashMap<String, String> hash){
        // The reply comes back through onWebServiceActionComplete, because this fragment is passed
        // as the listener.
        WebService webservice = new WebService(getContext(), "", posturl, hash, this, 2);
        webservice.execute();
    }
    private void initializecomponent() {
            // Height left for content: the height GlobalData reports minus the action bar, status
            // bar, carousel and tabs. For example, 1920 - 168 - 72 - 600 - 144 = 936. A carousel
            // or tab view that is not laid out yet subtracts 0.
            screenheight = GlobalData.getHeight(getActivity()) - getActionBarHeight() - getStatusBarHeight() - getCarsolerViewHeight() - getTabViewHeight() ;
            screenwidth = GlobalData.getWidth(getActivity());
        rvOffer = (RecyclerView) getActivity().findViewById(R.id.rc_offer_list);
        btnAdd = (FloatingActionButton) getActivity().findViewById(R.id.fab);
        // Only on M and later is a scroll listener attached. On earlier versions scrolling leaves
        // the button as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Each setup adds its listener afresh, so the one of an earlier setup goes.
            rvOffer.clearOnScrollListeners();
            rvOffer.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // && binds before ||, so scrolling down (dy > 0) always hides the button, and
                    // scrolling up hides it only when it is shown.
                    if (dy > 0 || dy < 0 && btnAdd.isShown()) {
                        btnAdd.hide();
                    }
                }
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // Shows the button again once the list comes to rest.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        btnAdd.show();
                    }
                    super.onScrollStateChanged(recyclerView, newState);
                }
            });
        }
    }
    public int getStatusBarHeight() {
        int result = 0;
        // A missing status_bar_height resource gives identifier 0, and the method then returns 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
    public int getActionBarHeight() {
        // getDimension returns 0 if the theme lacks actionBarSize. The int cast truncates, so 56.7
        // becomes 56. recycle returns the array once it has been read.
        TypedArray a = getActivity().getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        int actionBarHeight = (int)a.getDimension(0,0);
        a.recycle();
        return actionBarHeight;
    }
    public int getCarsolerViewHeight() {
        // getHeight is 0 until the carousel has been laid out.
        int car = getActivity().findViewById(R.id.carouselView).getHeight();
        return car;
    }
    public int getTabViewHeight() {
        int tabs = getActivity().findViewById(R.id.tabs).getHeight();
        return tabs;
    }
    public void onWebServiceActionComplete(String result, String url) {
        // The URL from PostData, not the url argument, decides whether this reply is handled.
        URL = PostData.getURL();
        System.out.println("--------URL---------   " + URL);
        // the service returns a bare array, wrap it so it can be read as an object
        result = "{\"msg\":" +result + "}";
        System.out.println("--------result---------   " + result);
        if (URL.contains("GetOfferDtls")) {
            // Any reply ends a pull-to-refresh, also an empty or unreadable one.
            swipeRefreshLayout.setRefreshing(false);
            try {
                // This new adapter is attached only when a row is added.
                list = new ArrayList<>();
                rvAdapter = new OfferListRecyclerAdapter(getActivity(), list);
                // For example, [] becomes {"msg":[]}. The loop then runs zero times, the screen
                // keeps what the load attached, and no dialog is shown. Text that is not JSON
                // throws here.
                JSONObject json = new JSONObject(result);
                JSONArray jsonarray = json.getJSONArray(TAG_MSG);
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                    String str_offerName = jsonobject.getString(TAG_OFFERNAME);
                    String str_oStatus = jsonobject.getString(TAG_OSTATUS);
                    String str_oDescription = jsonobject.getString(TAG_ODESCRIPTION);
                    String str_offerId = jsonobject.getString(TAG_OFFERID);
                    String str_startDt = jsonobject.getString(TAG_STARTDT);
                    String str_endDt = jsonobject.getString(TAG_ENDDT);
                    String str_deviceId = jsonobject.getString(TAG_DEVICEID);
                    String str_userID = jsonobject.getString(TAG_USERID);
                    String str_lat = jsonobject.getString(TAG_LAT);
                    String str_longt = jsonobject.getString(TAG_LONGT);
                    String str_$id = jsonobject.getString(TAG_$ID);
                    // A row with an empty name is skipped and shows a dialog, once per such row.
                    if (str_offerName.equalsIgnoreCase("")) {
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
                        // A new adapter is built and attached for each added row, so the adapter
                        // from the last row stays on screen.
                        list.add(new ModelOffer(str_$id,str_offerId,str_offerName,str_oDescription,str_startDt,str_endDt,str_oStatus,str_lat,str_longt,str_deviceId,str_userID));
                        rvAdapter = new OfferListRecyclerAdapter(getActivity(), list);
                        rvOffer.setAdapter(rvAdapter);
                    }
                    // Notifies the current adapter. Before any row is added, that is the
                    // unattached one from the start of the reply.
                    rvAdapter.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                // Only printed. Rows added before the failure stay on screen, and the spinner was
                // already stopped.
                e.printStackTrace();
            }
        }
    }
}
