/*
 * Shows the signed-in user's offers in a one-column RecyclerView, with pull-to-refresh and a
 * floating add button that opens AddOfferActivity. Loading starts in setUserVisibleHint once the
 * fragment's view exists. It finds the views in the host activity, attaches an empty list and
 * adapter, and posts Mode and the stored user id to GetOfferDtls through WebService. The reply
 * arrives in onWebServiceActionComplete, which wraps it as a msg array, turns each row into a
 * ModelOffer and attaches a fresh adapter. The list, adapter and view fields are shared by these
 * steps, and each load replaces them.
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
 * Implements WebServiceListener so that WebService can hand its replies to
 * onWebServiceActionComplete.
 */
public class FragmentOffer extends Fragment implements WebServiceListener{
    /**
     * Set to the host activity on each setup and used to build the second layout manager, also in
     * onRefresh.
     */
    private Context aiContext;
    /**
     * Inflated once in onCreateView and returned on later calls, so this instance keeps reusing
     * the same view object.
     */
    private View aiView = null;
    public Typeface typeface ;
    private boolean mAlreadyLoaded = false;
    /**
     * Holds the URL read from PostData when a reply arrives, and the reply handler checks it to
     * decide what to do.
     */
    String URL;
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView rvOffer;
    FloatingActionButton btnAdd;
    private GridLayoutManager lLayout;
    /**
     * Backs the current adapter. Each load and each reply replaces it with a new list instead of
     * clearing it, so no rows carry over from an earlier load.
     */
    List<ModelOffer> list = new ArrayList<>();
    RecyclerView.Adapter rvAdapter;
    RecyclerView.LayoutManager recyclerViewLayoutManager;
    public static final String url = "";
    public static final String TAG_MSG = "msg";
    /**
     * Keys read from each offer object in the reply. JSONObject.getString throws JSONException if
     * any of them is missing, and that ends parsing of the whole reply.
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



    public FragmentOffer() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        super.onCreate(savedInstanceState);
        // Inflation happens only while aiView is still null, so a second call returns the view
        // built the first time.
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
     * Runs on every visibility hint change, whether visible or hidden. The getView() check skips
     * hints that arrive before onCreateView. Each pass after that rebuilds the adapter, registers
     * listeners again, replaces the scroll listener and sends a new request.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getView() != null) {
            mAlreadyLoaded = true;
            aiContext = getActivity();
            // The font is loaded from assets again on every pass and is used for all dialogs shown
            // here.
            typeface = Typeface.createFromAsset(getActivity().getAssets(), "font/TitilliumWebRegular.ttf");
            // Must run before the lines below, because it fills rvOffer and btnAdd, which the rest
            // of the method uses.
            initializecomponent();
            // A stored type of customer hides the add button. Any other stored value, or none,
            // leaves it visible.
            if (PreferenceConnector.readString(getActivity(), "type", "").equals("customer")) {
               btnAdd.setVisibility(View.GONE);
        }
            // The first grid manager is set and then replaced by the second. Both use one column,
            // so rows stack as a plain vertical list.
            lLayout = new GridLayoutManager(getActivity(), 1);
            rvOffer.setHasFixedSize(true);
            rvOffer.setLayoutManager(lLayout);
            rvOffer.setItemViewCacheSize(100);
            recyclerViewLayoutManager = new GridLayoutManager(aiContext, 1);
            rvOffer.setLayoutManager(recyclerViewLayoutManager);
            list = new ArrayList<>();
            // The adapter wraps the new empty list and is attached below, so the view shows
            // nothing until a reply fills it.
            rvAdapter = new OfferListRecyclerAdapter(getActivity(), list);
            if (isConnected()) {

                // Builds the request body in key order: Mode first, then UserID from the stored id
                // preference. LinkedHashMap keeps that order.
                String [] keys = {"Mode" , "UserID"} ;
                String [] value = {"5" , PreferenceConnector.readString(getContext(), "id", "")} ;
                LinkedHashMap<String, String> hash = new LinkedHashMap<String, String>() ;
                for (int j = 0; j < keys.length; j++) {
                    System.out.println(keys[j]+"......."+value[j]);
                    hash.put(keys[j], value[j]);
                }
                // The request runs asynchronously. Its reply is handled in
                // onWebServiceActionComplete, which may run after this method has returned.
                callWebService("GetOfferDtls", hash);

            }
            else {
                // When offline, no request is sent and the list stays empty behind this dialog.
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
            // Attached in both branches, so the previous rows disappear even when offline.
            rvOffer.setAdapter(rvAdapter);
            // Opens AddOfferActivity in add mode with empty Name and OfferId extras. Each pass
            // sets this listener again and replaces the previous one.
            btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getContext(), AddOfferActivity.class);
                    i.putExtra("Type", "Add");
                    i.putExtra("Name", "");
                    i.putExtra("OfferId","");
                    startActivity(i);
                }
            });
            // Looked up in the activity's view tree rather than in aiView, like the other views
            // here.
            swipeRefreshLayout = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipeContainer_offer);

            // Pull-to-refresh repeats the same rebuild and request as the first load. The spinner
            // is stopped from onWebServiceActionComplete, or at once when offline.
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
                rvAdapter = new OfferListRecyclerAdapter(getActivity(), list);
                if (isConnected()) {

                    String [] keys = {"Mode" , "UserID"} ;
                    String [] value = {"5" , PreferenceConnector.readString(getContext(), "id", "")} ;
                    LinkedHashMap<String, String> hash = new LinkedHashMap<String, String>() ;
                    for (int j = 0; j < keys.length; j++) {
                        System.out.println(keys[j]+"......."+value[j]);
                        hash.put(keys[j], value[j]);
                    }
                    callWebService("GetOfferDtls", hash);

                }
                else {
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
    /**
     * Finds the list and the button in the host activity's view tree, so it needs this fragment's
     * layout to be attached there. On M and later it also ties the button's visibility to
     * scrolling.
     */
    private void initializecomponent() {
        rvOffer = (RecyclerView) getActivity().findViewById(R.id.rc_offer_list);
        btnAdd = (FloatingActionButton) getActivity().findViewById(R.id.fab);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Each setup adds its listener afresh, so the one of an earlier setup goes.
            rvOffer.clearOnScrollListeners();
            rvOffer.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Because && binds tighter than ||, any downward scroll hides the button, and
                    // an upward scroll hides it only if it is shown. For example, dy 12 hides it,
                    // dy -12 hides only a shown button, and dy 0 does nothing.
                    if (dy > 0 || dy < 0 && btnAdd.isShown()) {
                        btnAdd.hide();
                    }
                }
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // The button comes back once scrolling stops, so it is hidden only while the
                    // list moves.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        btnAdd.show();
                    }
                    super.onScrollStateChanged(recyclerView, newState);
                }
            });
        }
    }
    /**
     * Looks up the platform status_bar_height dimension. getIdentifier returns 0 when the
     * dimension does not exist, and the method then returns 0.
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
        // Reads actionBarSize from the activity theme, with 0 as the fallback if the attribute is
        // absent. The int cast drops the fraction, so 56.7 px becomes 56. recycle hands the
        // TypedArray back after the read.
        TypedArray a = getActivity().getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        int actionBarHeight = (int)a.getDimension(0,0);
        a.recycle();
        return actionBarHeight;
    }
    /**
     * Returns the measured height of carouselView. A view that has not been laid out yet reports
     * 0.
     */
    public int getCarsolerViewHeight() {
        int car = getActivity().findViewById(R.id.carouselView).getHeight();
        return car;
    }
    /**
     * Same as the carousel height, but for the tabs view, and also 0 before layout.
     */
    public int getTabViewHeight() {
        int tabs = getActivity().findViewById(R.id.tabs).getHeight();
        return tabs;
    }
    // check internet connectivity
    public boolean isConnected() {
        ConnectivityManager connMgr = (ConnectivityManager) getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when there is no default network, so that case counts as
        // offline. A network that exists but is not connected also counts as offline.
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected())
            return true;
        else
            return false;
    }
    /**
     * This fragment is passed as the listener, so the reply comes back in
     * onWebServiceActionComplete.
     */
    private void callWebService(String posturl, LinkedHashMap<String, String> hash){
        WebService webservice = new WebService(getContext(), "", posturl, hash, this, 2);
        webservice.execute();
    }
    public void onWebServiceActionComplete(String result, String url) {
        // The URL is taken from PostData rather than from the url argument. Only a reply whose URL
        // contains GetOfferDtls is handled.
        URL = PostData.getURL();
        System.out.println("--------URL---------   " + URL);
        // the service returns a bare array, wrap it so it can be read as an object
        result = "{\"msg\":" +result + "}";
        System.out.println("--------result---------   " + result);
        if (URL.contains("GetOfferDtls")) {
            // Any reply ends a pull-to-refresh, also an empty or unreadable one.
            swipeRefreshLayout.setRefreshing(false);
            try {
                // A new list and adapter replace the ones from the load. The new adapter is
                // attached only once a row is added.
                list = new ArrayList<>();
                rvAdapter = new OfferListRecyclerAdapter(getActivity(), list);
                // For example, a reply of [] becomes {"msg":[]}. The loop then runs zero times,
                // the list stays empty, and the dialog after the loop is shown. Text that is not
                // JSON throws here and goes to the catch.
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
                    // A row with an empty offerName is not added and shows its own dialog, so
                    // three such rows show three dialogs.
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
                        // Each added row builds a new adapter over the same list and attaches it.
                        // The adapter built for the last row is the one left on screen.
                        list.add(new ModelOffer(str_$id,str_offerId,str_offerName,str_oDescription,str_startDt,str_endDt,str_oStatus,str_lat,str_longt,str_deviceId,str_userID));
                        rvAdapter = new OfferListRecyclerAdapter(getActivity(), list);
                        rvOffer.setAdapter(rvAdapter);
                    }
                    // Notifies whichever adapter is current. That is the last attached one, or the
                    // unattached one from the start of the reply if no row has been added yet.
                    rvAdapter.notifyDataSetChanged();
                }
                      // Reached only when every row parsed. An exception skips this check, which
                      // leaves any rows added before the failure on screen with no dialog.
                      if (list.isEmpty()) {
                        new MaterialDialog.Builder(getContext())
                                .title("No Categories yet")
                                .typeface(typeface, typeface)
                                .content("There is no data")
                                .typeface(typeface, typeface)
                                .positiveText("Ok")
                                .typeface(typeface, typeface)
                                .canceledOnTouchOutside(false)
                                .show();
                      }
            } catch (JSONException e) {
                // Parse errors are only printed. The spinner was already stopped above.
                e.printStackTrace();
            }
        }
    }
}
