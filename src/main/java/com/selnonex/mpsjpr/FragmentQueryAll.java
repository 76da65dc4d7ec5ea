/*
 * Fetches the list of queries from the GetQueriesDtls web service, sending Mode "3" and QStatus
 * "-1", and shows them in a one-column RecyclerView. setUserVisibleHint does the setup and first
 * request once the fragment's view exists. A pull-to-refresh sends the same request again.
 * Requests go through WebService with this fragment as listener, and onWebServiceActionComplete
 * wraps the reply under a "msg" key, rebuilds list and the adapter from each array element, and
 * always stops the refresh indicator. rv, list, rvAdapter and swipeRefreshLayout are assigned in
 * setUserVisibleHint and then used by the listener and callback.
 */
package com.selnonex.mpsjpr;

import Adapter.NotificationAllRecyclerAdapter;

import Model.ModelNotificationAll;

import android.content.Context;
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

import commonutility.PostData;
import commonutility.WebService;
import commonutility.WebServiceListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentQueryAll extends Fragment implements WebServiceListener {

    private View aiView=null;
    String URL;
    private Context aiContext;
    private GridLayoutManager lLayout;
    private boolean mAlreadyLoaded = false;
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView rv;
    RecyclerView.Adapter rvAdapter;
    RecyclerView.LayoutManager recyclerViewLayoutManager;
    List<ModelNotificationAll> list = new ArrayList<>();
    public Typeface typeface;
    String url="";
    /**
     * JSON keys read from each query object; getString throws on any absent key, so every one of
     * them must be present for a row to be added.
     */
    String TAG_MSG="msg",TAG_RAISEDDATE="raisedDate",TAG_CSERVICES="cServices",TAG_MOBILE="mobile",TAG_EMAILID="emailid",
            TAG_QID="qid",TAG_DEVICEID="deviceId",TAG_USERID="userID",TAG_QSTATUS="qStatus",TAG_CADDRESS="cAddress";
    String TAG_CLOSEDDATE="closedDate",TAG_NAME="name",TAG_REMARKS="remarks",TAG_LAT="lat",
            TAG_LONGT="longt",TAG_$ID="$id";

    public FragmentQueryAll() {
        // Required empty public constructor
    }

    /**
     * Builds the fragment with no arguments bundle.
     */
    public static FragmentQueryAll newInstance() {
        FragmentQueryAll fragment = new FragmentQueryAll();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Inflated only once; later calls return the same view.
        if (aiView == null) {
            aiView = inflater.inflate(R.layout.fragment_query_all, container, false);
        }
        return aiView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Runs on each visibility change, shown or hidden, but only after the view exists, since
        // rv and the swipe layout are found through the activity.
        if (this.getView() != null) {
            mAlreadyLoaded = true;
            aiContext=getActivity();
            typeface = Typeface.createFromAsset(getActivity().getAssets(), "font/TitilliumWebRegular.ttf");
            // Looked up in the activity's view hierarchy, so this fragment's layout must be
            // attached.
            rv = (RecyclerView) getActivity().findViewById(R.id.rv_q_all);
            lLayout = new GridLayoutManager(getActivity(), 1);
            rv.setHasFixedSize(true);
            rv.setLayoutManager(lLayout);
            rv.setItemViewCacheSize(100);
            recyclerViewLayoutManager = new GridLayoutManager(getActivity(), 1);
            rv.setLayoutManager(recyclerViewLayoutManager);
            // The list is emptied before the request, so the adapter attached below starts with no
            // rows.
            list = new ArrayList<>();
            rvAdapter = new NotificationAllRecyclerAdapter(getActivity(), list);

            if(isConnected()) {
                // Mode and QStatus are fixed values; LinkedHashMap keeps them in that order.
                String[] keys = {"Mode", "QStatus"};
                String[] value = {"3", "-1"};
                LinkedHashMap<String, String> hash = new LinkedHashMap<String, String>();
                for (int j = 0; j < keys.length; j++) {
                    // Logging parameter's key and value
                    System.out.println(keys[j] + "......." + value[j]);
                    hash.put(keys[j], value[j]);
                }
                /***webServices**/
                callWebService("GetQueriesDtls", hash);
            }
            else
            {
                MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                        .title("No Internet Connection")
                        .typeface(typeface, typeface)
                        .content("To get details,Please make sure you are connected to internet")
                        .typeface(typeface, typeface)
                        .positiveText("Ok")
                        .typeface(typeface, typeface)
                        .canceledOnTouchOutside(false)
                        .show();
            }
            // Attached whether or not a request went out; offline the list stays empty.
            rv.setAdapter(rvAdapter);

            /**swipeRefresh**/
            swipeRefreshLayout = (SwipeRefreshLayout)getActivity().findViewById(R.id.swipeContainer_all);
            // Unlike the first load, the refresh only resends the request; the reply replaces the
            // list and adapter.
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {

                    if (isConnected()) {
                        String[] keys = {"Mode", "QStatus"};
                        String[] value = {"3", "-1"};
                        LinkedHashMap<String, String> hash = new LinkedHashMap<String, String>();
                        for (int j = 0; j < keys.length; j++) {
                            // Logging parameter's key and value
                            System.out.println(keys[j] + "......." + value[j]);
                            hash.put(keys[j], value[j]);
                        }
                        /***webServices**/
                        callWebService("GetQueriesDtls", hash);
                    }
                    else
                    {
                        // Offline no reply will arrive, so the spinner is stopped here.
                        swipeRefreshLayout.setRefreshing(false);
                        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                        .title("No Internet Connection")
                        .typeface(typeface,typeface)
                        .content("To get details,Please make sure you are connected to internet")
                        .typeface(typeface,typeface)
                        .positiveText("Ok")
                        .typeface(typeface,typeface)
                        .canceledOnTouchOutside(false)
                        .show();
                    }

            }
        });

        }
    }
    /*** method to check Network Connection***/
    public boolean isConnected() {

        // getActiveNetworkInfo returns null with no active network, giving false.
        ConnectivityManager connMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

        return (networkInfo != null && networkInfo.isConnected());
    }
    /*** method for calling web services***/
    private void callWebService(String posturl, LinkedHashMap< String, String> hash) {

        // Passing this sends the reply to onWebServiceActionComplete.
        WebService webservice = new WebService(getActivity(), "", posturl, hash, this, 2);
        webservice.execute();
    }

    /***On Web Service Request Completion***/
    @Override
    public void onWebServiceActionComplete(String result, String url) {

        // The reply is matched to its service through PostData.getURL(), not the url parameter.
        URL= PostData.getURL();
        System.out.println("--------URL---------   "+URL);
        // A bare array reply [{...}] becomes {"msg":[{...}]}, which getJSONArray(TAG_MSG) then
        // reads; any other reply shape throws into the catch.
        result = "{\"msg\":"+result+"}";
        System.out.println("--------result---------   "+result);
        if (URL.contains("GetQueriesDtls")) {
            try {
                // Previous rows are dropped first, so a failed parse leaves the list empty.
                list = new ArrayList<>();
                rvAdapter = new NotificationAllRecyclerAdapter(getActivity(), list);
                rvAdapter.notifyDataSetChanged();
                rv.setAdapter(rvAdapter);
                JSONObject json = new JSONObject(result);
                JSONArray msg = json.getJSONArray(TAG_MSG);

                for (int msg_i = 0; msg_i < msg.length(); msg_i++) {

                    JSONObject msg_obj = msg.getJSONObject(msg_i);

                    // A missing key throws here and ends the loop; rows already added stay.
                    String str_raisedDate = msg_obj.getString(TAG_RAISEDDATE);
                    String str_cServices = msg_obj.getString(TAG_CSERVICES);
                    String str_mobile = msg_obj.getString(TAG_MOBILE);
                    String str_emailid = msg_obj.getString(TAG_EMAILID);
                    String str_qid = msg_obj.getString(TAG_QID);
                    String str_deviceId = msg_obj.getString(TAG_DEVICEID);
                    String str_userID = msg_obj.getString(TAG_USERID);
                    String str_qStatus = msg_obj.getString(TAG_QSTATUS);
                    String str_cAddress = msg_obj.getString(TAG_CADDRESS);
                    String str_closedDate = msg_obj.getString(TAG_CLOSEDDATE);
                    String str_name = msg_obj.getString(TAG_NAME);
                    String str_remarks = msg_obj.getString(TAG_REMARKS);
                    String str_lat = msg_obj.getString(TAG_LAT);
                    String str_longt = msg_obj.getString(TAG_LONGT);
                    String str_$id = msg_obj.getString(TAG_$ID);


                    // Only the raised date is rewritten, e.g. "a/b/c" becomes "a-b-c"; closedDate
                    // keeps its separators.
                    str_raisedDate = str_raisedDate.replace("/", "-");
                    // An element with an empty qid counts as a no-data marker: it shows the dialog
                    // and adds no row.
                    if (str_qid.isEmpty()) {
                        //No Data
                        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                                .title("No Categories yet")
                                .typeface(typeface, typeface)
                                .content("There is no data")
                                .typeface(typeface, typeface)
                                .positiveText("Ok")
                                .typeface(typeface, typeface)
                                .canceledOnTouchOutside(false)
                                .show();
                    }else{
                        // The model takes ten of the fifteen values read, in this constructor
                        // order.
                        list.add(new ModelNotificationAll(str_qid, str_name, str_mobile, str_emailid, str_cAddress, str_remarks, str_cServices, str_qStatus, str_raisedDate, str_closedDate));
                        rvAdapter = new NotificationAllRecyclerAdapter(getActivity(), list);
                        rv.setAdapter(rvAdapter);
                    }
                }
                // This runs once after all rows, also when the array is empty, so the refresh
                // indicator stops. A JSONException skips both calls; the catch stops it then.
                rvAdapter.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(false);
            } catch (JSONException e) {
                e.printStackTrace();
                // Stops the spinner when parsing fails.
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }
}
