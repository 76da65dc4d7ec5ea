/*
 * Fetches the signed-in user's offers from the GetOfferDtls web service and shows them as a
 * one-column RecyclerView list. Loading starts in setUserVisibleHint once the fragment's view
 * exists, and again on each pull-to-refresh. Both send Mode "5" and the stored "id" preference as
 * UserID through WebService, with this fragment as listener. The reply comes back in
 * onWebServiceActionComplete, which wraps it under a "msg" key, rebuilds list and the adapter from
 * each array element, and stops the refresh indicator. rvOffer, list, rvAdapter and
 * swipeRefreshLayout are first assigned in setUserVisibleHint, so the callback and refresh
 * listener need that setup to have run first.
 */
package com.selnonex.mpsjpr;

import Adapter.OfferListRecyclerAdapter;

import Model.ModelOffer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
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

public class FragmentOfferCustmer extends Fragment implements WebServiceListener {

    /**
     * Set to the hosting activity in setUserVisibleHint; the layout managers are built with it.
     */
    private Context aiContext;
    private View aiView = null;
    /**
     * Set together with screenheight in initializecomponent from the display size minus the
     * surrounding bars and views.
     */
    private int screenwidth;
    private int screenheight;
    private GridLayoutManager lLayout;
    private boolean mAlreadyLoaded = false;
    RecyclerView rvOffer;
    RecyclerView.Adapter rvAdapter;
    RecyclerView.LayoutManager recyclerViewLayoutManager;
    /**
     * Rows the adapter shows; each GetOfferDtls reply replaces it with a fresh list, so earlier
     * adapters keep pointing at the old one.
     */
    List<ModelOffer> list = new ArrayList<>();
    public Typeface typeface;
    String URL;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * msg is the key onWebServiceActionComplete wraps the raw reply under; the other keys are
     * fields read from each offer object.
     */
    public static final String TAG_MSG ="msg";
    public static final String TAG_OFFERNAME ="offerName";
    public static final String TAG_ODESCRIPTION ="oDescription";
    public static final String TAG_OFFERID ="offerId";
    public static final String TAG_STARTDT ="startDt";
    public static final String TAG_ENDDT ="endDt";
    public static final String TAG_OSTATUS ="oStatus";
    public static final String TAG_LAT ="lat";
    public static final String TAG_LONGT ="longt";
    public static final String TAG_$ID ="$id";
    public static final String TAG_DEVICEID ="deviceId";
    public static final String TAG_USERID ="userID";
    public static final String url = "";

    public FragmentOfferCustmer() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The view is inflated only on the first call and the same instance is returned
        // afterwards, so state held in it survives re-creation of the fragment's view.
        if (aiView == null) {
            aiView = inflater.inflate(R.layout.fragment_offer_cust, container, false);

        }

        return aiView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Runs on every visibility change, shown or hidden, but does nothing until getView() is
     * non-null because the list and swipe layout are looked up through the activity. Each call
     * that passes sends a new request and sets a new refresh listener.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (this.getView() != null) {
            mAlreadyLoaded = true;
            aiContext = getActivity();
            // Loaded from assets on each pass; every dialog in this class uses it.
            typeface = Typeface.createFromAsset(getActivity().getAssets(), "font/TitilliumWebRegular.ttf");
            // Must run before rvOffer is touched below, since it is what assigns rvOffer.
            initializecomponent();

            lLayout = new GridLayoutManager(getActivity(), 1);
            rvOffer.setHasFixedSize(true);
            rvOffer.setLayoutManager(lLayout);
            rvOffer.setItemViewCacheSize(100);
            recyclerViewLayoutManager = new GridLayoutManager(aiContext, 1);
            rvOffer.setLayoutManager(recyclerViewLayoutManager);
            // The adapter starts on whatever list holds now; the reply later swaps in a new list
            // and adapter.
            rvAdapter = new OfferListRecyclerAdapter(getActivity(), list);

            if (isConnected()) {

                // LinkedHashMap keeps the parameters in insertion order, Mode then UserID; an
                // unset "id" preference sends an empty UserID.
                String[] keys = {"Mode", "UserID"};
                String[] value = {"5", PreferenceConnector.readString(getContext(), "id", "")};
                LinkedHashMap<String, String> hash = new LinkedHashMap<String, String>();
                for (int j = 0; j < keys.length; j++) {

                    // Logging parameter's key and value
                    System.out.println(keys[j] + "......." + value[j]);
                    hash.put(keys[j], value[j]);
                }
                /***webServices**/
                callWebService("GetOfferDtls", hash);
            } else {

                // Offline there is no request and no reply, so the list keeps its current rows.
                MaterialDialog dialog = new MaterialDialog.Builder(getContext())
                        .title("No Internet Connection")
                        .typeface(typeface, typeface)
                        .content("To get details,Please make sure you are connected to internet")
                        .typeface(typeface, typeface)
                        .positiveText("Ok")
                        .typeface(typeface, typeface)
                        .canceledOnTouchOutside(false)
                        .show();
            }
            // Attached whether or not a request went out.
            rvOffer.setAdapter(rvAdapter);

            /**swipeRefresh**/
            swipeRefreshLayout = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipeContainer_offer_cust);
            // The listener repeats the initial setup and request. Online, the spinner is stopped
            // when the reply arrives; offline it is stopped right here, since no reply will come.
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {

                    lLayout = new GridLayoutManager(getActivity(), 1);
                    rvOffer.setHasFixedSize(true);
                    rvOffer.setLayoutManager(lLayout);
                    rvOffer.setItemViewCacheSize(100);
                    recyclerViewLayoutManager = new GridLayoutManager(aiContext, 1);
                    rvOffer.setLayoutManager(recyclerViewLayoutManager);
                    rvAdapter = new OfferListRecyclerAdapter(getActivity(), list);

                    if (isConnected()) {

                        String[] keys = {"Mode", "UserID"};
                        String[] value = {"5", PreferenceConnector.readString(getContext(), "id", "")};
                        LinkedHashMap<String, String> hash = new LinkedHashMap<String, String>();
                        for (int j = 0; j < keys.length; j++) {

                            // Logging parameter's key and value
                            System.out.println(keys[j] + "......." + value[j]);
                            hash.put(keys[j], value[j]);

                        }
                        /***webServices**/
                        callWebService("GetOfferDtls", hash);
                    } else {

                        MaterialDialog dialog = new MaterialDialog.Builder(getContext())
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
            // Colours the refresh indicator cycles through while spinning.
            swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);
        }
    }
    /**
     * function to initialize components
     */
    private void initializecomponent() {
        // This is the height left for the list. Example: a 1920 px display with a 168 px action
        // bar, a 63 px status bar, a 400 px carousel and 112 px tabs gives 1177.
        screenheight = GlobalData.getHeight(getActivity()) - getActionBarHeight() - getStatusBarHeight() - getCarsolerViewHeight() - getTabViewHeight();
        screenwidth = GlobalData.getWidth(getActivity());
        // Looked up in the activity's view hierarchy, so the fragment's layout must already be
        // attached there.
        rvOffer = (RecyclerView) getActivity().findViewById(R.id.rc_offer_list);
    }
    /**
     * internal method to return statusbar height
     */
    public int getStatusBarHeight() {
        int result = 0;
        // getIdentifier returns 0 when the platform has no such dimen, and result then stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
    /**
     * internal method to return actionbar height
     */
    public int getActionBarHeight() {
        // Reads the theme's actionBarSize; getDimension falls back to 0 when the theme does not
        // set it, and recycle releases the TypedArray.
        final TypedArray a = getActivity().getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        // The cast drops the fraction, e.g. 168.7 px becomes 168.
        final int actionBarHeight = (int) a.getDimension(0, 0f);
        a.recycle();
        return actionBarHeight;
    }
    /**
     * internal method to return carousel view height
     */
    public int getCarsolerViewHeight() {
        // getHeight is 0 until the carousel has been laid out, which then leaves more height in
        // screenheight.
        final int car = getActivity().findViewById(R.id.carouselView).getHeight();
        return car;
    }
    /**
     * internal method to return tab height
     */
    public int getTabViewHeight() {
        // Same as the carousel: 0 before layout.
        final int tabs = getActivity().findViewById(R.id.tabs).getHeight();
        return tabs;
    }
    /*** method to check Network Connection***/
    public boolean isConnected() {

        ConnectivityManager connMgr = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, which the check below
        // turns into false.
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

        return (networkInfo != null && networkInfo.isConnected());
    }
    /*** method for calling web services***/
    private void callWebService(String posturl, LinkedHashMap< String, String> hash) {

        // Passing this makes the reply arrive in onWebServiceActionComplete.
        WebService webservice = new WebService(getContext(), "", posturl, hash, this, 2);
        webservice.execute();
    }

    /***On Web Service Request Completion***/
    @Override
    public void onWebServiceActionComplete(String result, String url) {

        // The service is identified from PostData.getURL(), not from the url parameter.
        URL= PostData.getURL();
        System.out.println("--------URL---------   "+URL);
        // Wrapping turns a bare array reply such as [{...},{...}] into {"msg":[{...},{...}]}, so
        // it can be read with getJSONArray(TAG_MSG). A reply that is not an array makes
        // getJSONArray throw, and the catch only logs it.
        result = "{\"msg\":"+result+"}";
        System.out.println("--------result---------   "+result);
        if (URL.contains("GetOfferDtls")){
            // Any reply ends a pull-to-refresh, also an empty or unreadable one.
            swipeRefreshLayout.setRefreshing(false);
            try {

                // Old rows are cleared before parsing, so a reply that fails to parse leaves the
                // list empty.
                list = new ArrayList<>();
                rvAdapter = new OfferListRecyclerAdapter(getActivity(), list);
                rvOffer.setAdapter(rvAdapter);
                // Getting JSON Array
                JSONObject json = new JSONObject(result);
                JSONArray msg = json.getJSONArray(TAG_MSG);

                for (int msg_i = 0; msg_i < msg.length(); msg_i++) {

                    JSONObject msg_obj = msg.getJSONObject(msg_i);

                    // getString throws JSONException when a key is absent, which ends the loop;
                    // rows added before that element stay in the list.
                    String str_offerName = msg_obj.getString(TAG_OFFERNAME);
                    String str_oStatus = msg_obj.getString(TAG_OSTATUS);
                    String str_oDescription = msg_obj.getString(TAG_ODESCRIPTION);
                    String str_offerId = msg_obj.getString(TAG_OFFERID);
                    String str_startDt = msg_obj.getString(TAG_STARTDT);
                    String str_endDt = msg_obj.getString(TAG_ENDDT);
                    String str_deviceId = msg_obj.getString(TAG_DEVICEID);
                    String str_userID = msg_obj.getString(TAG_USERID);
                    String str_lat = msg_obj.getString(TAG_LAT);
                    String str_longt = msg_obj.getString(TAG_LONGT);
                    String str_$id = msg_obj.getString(TAG_$ID);

                    // An element with an empty offerName is taken as a no-data marker: it shows
                    // the dialog and adds no row.
                    if (str_offerName.equalsIgnoreCase("")) {
                        //No Data
                        MaterialDialog dialog = new MaterialDialog.Builder(getContext())
                                .title("No Categories yet")
                                .typeface(typeface, typeface)
                                .content("There is no data")
                                .typeface(typeface, typeface)
                                .positiveText("Ok")
                                .typeface(typeface, typeface)
                                .canceledOnTouchOutside(false)
                                .show();
                    } else {
                        // The adapter is rebuilt after each added row on the same list, e.g. three
                        // offers create three adapters, and the last one shows all three rows.
                        list.add(new ModelOffer(str_$id,str_offerId,str_offerName,str_oDescription,str_startDt,str_endDt,str_oStatus,str_lat,str_longt,str_deviceId,str_userID));
                        rvAdapter = new OfferListRecyclerAdapter(getActivity(), list);
                        rvOffer.setAdapter(rvAdapter);
                    }

                    // Runs once per element, also after a no-data element.
                    rvAdapter.notifyDataSetChanged();
                }
            }catch(JSONException e){
                e.printStackTrace();
            }
        }
    }
}
