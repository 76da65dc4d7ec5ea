/*
 * Loads query records from the GetQueriesDtls web service with Mode 3 and QStatus 1, and lists
 * them in a one-column RecyclerView backed by NotificationOpenRecyclerAdapter. Setup runs once in
 * onActivityCreated, guarded by mAlreadyLoaded. It finds the list and the swipe container through
 * the activity, starts the request, attaches an empty adapter and registers the refresh listener.
 * setUserVisibleHint only sets that flag. Replies arrive in onWebServiceActionComplete, which
 * parses the JSON rows into the shared list and attaches a new adapter for each valid row.
 * isConnected gates every request, and a dialog is shown instead when there is no connection.
 */
package com.selnonex.mpsjpr;

import Adapter.NotificationOpenRecyclerAdapter;

import Model.ModelNotificationOpen;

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

public class FragmentQueryOpen extends Fragment implements WebServiceListener {

    public static void newInstance() {
        new FragmentQueryOpen();
    }

    private Context aiContext;
    private View aiView = null;
    /**
     * Once this is true, onActivityCreated skips setup. setUserVisibleHint also sets it whenever a
     * view exists, so setup depends on onActivityCreated running before any such hint.
     */
    private boolean mAlreadyLoaded = false;
    public Typeface typeface;
    private GridLayoutManager lLayout;
    RecyclerView rv;
    RecyclerView.Adapter rvAdapter;
    RecyclerView.LayoutManager recyclerViewLayoutManager;


    /*
     * web service response
     */
    List<ModelNotificationOpen> list = new ArrayList<ModelNotificationOpen>();

    /**
     * The response handler fills URL from PostData.getURL() and matches it against the method
     * name.
     */
    String URL, url = "";
    SwipeRefreshLayout swipeRefreshLayout;
    // web service tags
    String TAG_MSG = "msg";
    /**
     * Each of these keys is looked up verbatim, case included, in every response row. TAG_MSG is
     * the wrapper key the handler adds itself.
     */
    String TAG_RAISEDDATE = "raisedDate";
    String TAG_CSERVICES = "cServices";
    String TAG_MOBILE = "mobile";
    String TAG_EMAILID = "emailid";
    String TAG_QID = "qid";
    String TAG_DEVICEID = "deviceId";
    String TAG_USERID = "userID";
    String TAG_QSTATUS = "qStatus";
    String TAG_CADDRESS = "cAddress";
    String TAG_CLOSEDDATE = "closedDate";
    String TAG_NAME = "name";
    String TAG_REMARKS = "remarks";
    String TAG_LAT = "lat";
    String TAG_LONGT = "longt";
    String TAG_$ID = "$id";
    NotificationActivity act;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // inflat and return the layout
        if (aiView == null) {
            aiView = inflater.inflate(R.layout.fragment_query_open, container, false);
        }
        return aiView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // aiView is reassigned from getView(), which after onCreateView is the view that method
        // returned.
        super.onActivityCreated(savedInstanceState);
        // save to the variable
        aiContext = getActivity();
        aiView = getView();
        // Setup runs once per instance that has not loaded yet, also after a restore from saved
        // state. The response handler relies on rv and swipeRefreshLayout being assigned here.
        if (!mAlreadyLoaded) {
            mAlreadyLoaded = true;
            typeface = Typeface.createFromAsset(getActivity().getAssets(), "font/TitilliumWebRegular.ttf");

            // The lookup goes through the activity, so the fragment's layout must already be
            // attached there when onActivityCreated runs.
            rv = (RecyclerView) getActivity().findViewById(R.id.rv_q_open);
            lLayout = new GridLayoutManager(getActivity(), 1);
            rv.setHasFixedSize(true);
            rv.setLayoutManager(lLayout);
            rv.setItemViewCacheSize(100);
            // This one-column manager replaces lLayout on rv, so the list is a single vertical
            // column.
            recyclerViewLayoutManager = new GridLayoutManager(getActivity(), 1);
            rv.setLayoutManager(recyclerViewLayoutManager);

            list = new ArrayList<>();
            rvAdapter = new NotificationOpenRecyclerAdapter(getActivity(), list);

            if (isConnected()) {
                String keys[] = {"Mode", "QStatus"};
                // QStatus 1 is the only parameter that differs from the other query list, which
                // posts 0. The LinkedHashMap keeps Mode before QStatus.
                String value[] = {"3", "1"};
                LinkedHashMap<String, String> hash = new LinkedHashMap<String, String>();
                for (int j = 0; j < keys.length; j++) {
                    System.out.println(keys[j] + "......." + value[j]);
                    hash.put(keys[j], value[j]);
                }
                // The call returns at once; rows appear only when onWebServiceActionComplete
                // handles the reply.
                callWebService("GetQueriesDtls", hash);
            } else
                new MaterialDialog.Builder(getActivity())
                        .title("No Internet Connection")
                        .typeface(typeface, typeface)
                        .content("To get details,Please make sure you are connected to internet")
                        .typeface(typeface, typeface)
                        .positiveText("Ok")
                        .typeface(typeface, typeface)
                        .canceledOnTouchOutside(false)
                        .show();

            // The empty adapter is attached after the request has started, so the list stays empty
            // until the response is parsed.
            rv.setAdapter(rvAdapter);

            swipeRefreshLayout = (SwipeRefreshLayout) getActivity().findViewById(
                    R.id.swipeContainer_open);
            swipeRefreshLayout
                    .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            // A refresh rebuilds the layout and attaches an empty adapter before
                            // requesting, so the list clears at once and refills only when the
                            // response arrives. With no connection it stays empty, and the spinner
                            // stops.
                            lLayout = new GridLayoutManager(getActivity(), 1);
                            rv.setHasFixedSize(true);
                            rv.setLayoutManager(lLayout);
                            rv.setItemViewCacheSize(100);
                            recyclerViewLayoutManager = new GridLayoutManager(getActivity(), 1);
                            rv.setLayoutManager(recyclerViewLayoutManager);

                            list = new ArrayList<>();
                            rvAdapter = new NotificationOpenRecyclerAdapter(getActivity(), list);

                            if (isConnected()) {
                                String keys[] = {"Mode", "QStatus"};
                                String value[] = {"3", "1"};
                                LinkedHashMap<String, String> hash = new LinkedHashMap<String, String>();
                                for (int j = 0; j < keys.length; j++) {
                                    System.out.println(keys[j] + "......." + value[j]);
                                    hash.put(keys[j], value[j]);
                                }
                                callWebService("GetQueriesDtls", hash);
                            } else {
                                swipeRefreshLayout.setRefreshing(false);
                                new MaterialDialog.Builder(getActivity())
                                        .title("No Internet Connection")
                                        .typeface(typeface, typeface)
                                        .content("To get details,Please make sure you are connected to internet")
                                        .typeface(typeface, typeface)
                                        .positiveText("Ok")
                                        .typeface(typeface, typeface)
                                        .canceledOnTouchOutside(false)
                                        .show();
                            }

                            rv.setAdapter(rvAdapter);
                        }
                    });

            // The refresh spinner cycles through these four platform colours in the order given.
            swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getView() != null)
            mAlreadyLoaded = true;
    }

    /*
     * Method to check Network Is present Or Not
     */
    public boolean isConnected() {
        ConnectivityManager connMgr = (ConnectivityManager) getActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected())
            return true;
        else
            return false;
    }

    /*
      * web service call
      */
    private void callWebService(String posturl, LinkedHashMap<String, String> hash) {
        // Passing this fragment as the listener routes the reply to onWebServiceActionComplete.
        WebService webservice = new WebService(getActivity(), "", posturl, hash, this, 2);
        webservice.execute();

    }

    @Override
    public void onWebServiceActionComplete(String result, String url) {
        URL = PostData.getURL();
        System.out.println("--------URL---------   " + URL);
        // The raw result must be JSON array text. For example, [{...}] becomes {"msg":[{...}]} and
        // then parses as an object.
        String s = "{\"msg\":" + result + "}";
        System.out.println("--------result---------   " + s);
        /*
         * web service response handling
         */
        if (URL.contains("GetQueriesDtls")) {

            try {
                // The fresh empty adapter is not attached here, so rv keeps its current adapter
                // until the first row with a qid attaches a new one. If no row qualifies, the
                // notify below goes to this unattached adapter, and the screen keeps whatever it
                // showed before.
                list = new ArrayList<>();
                rvAdapter = new NotificationOpenRecyclerAdapter(getActivity(), list);
                rvAdapter.notifyDataSetChanged();
                // create jsonobject
                JSONObject json = new JSONObject(s);

                // getJSONArray throws if the wrapped result is not an array, and the catch then
                // only stops the spinner.
                JSONArray msg = json.getJSONArray(TAG_MSG);

                for (int msg_i = 0; msg_i < msg.length(); msg_i++) {
                    // getString throws for an absent key, so every row must carry all fifteen
                    // keys, including those whose values are dropped. A throw ends parsing, and
                    // the catch stops the spinner.
                    JSONObject msg_obj = msg.getJSONObject(msg_i);
                    String str_raisedDate = msg_obj.getString(TAG_RAISEDDATE);
                    String str_cServices = msg_obj.getString(TAG_CSERVICES);
                    String str_mobile = msg_obj.getString(TAG_MOBILE);
                    String str_emailid = msg_obj.getString(TAG_EMAILID);
                    String str_qid = msg_obj.getString(TAG_QID);
                    msg_obj.getString(TAG_DEVICEID);
                    msg_obj.getString(TAG_USERID);
                    String str_qStatus = msg_obj.getString(TAG_QSTATUS);
                    String str_cAddress = msg_obj.getString(TAG_CADDRESS);
                    String str_closedDate = msg_obj.getString(TAG_CLOSEDDATE);
                    String str_name = msg_obj.getString(TAG_NAME);
                    String str_remarks = msg_obj.getString(TAG_REMARKS);
                    msg_obj.getString(TAG_LAT);
                    msg_obj.getString(TAG_LONGT);
                    msg_obj.getString(TAG_$ID);


                    // Every slash in the raised date becomes a hyphen, so a/b/c becomes a-b-c. The
                    // closed date is left as received.
                    str_raisedDate = str_raisedDate.replace("/", "-");

                    // A row with an empty qid adds nothing and opens a dialog. Several such rows
                    // open one dialog each.
                    if (str_qid.isEmpty()) {
                        new MaterialDialog.Builder(getActivity())
                                .title("No Categories yet")
                                .typeface(typeface, typeface)
                                .content("There is no data")
                                .typeface(typeface, typeface)
                                .positiveText("Ok")
                                .typeface(typeface, typeface)
                                .canceledOnTouchOutside(false)
                                .show();
                    } else {
                        // Each valid row grows the shared list by one and attaches a new adapter
                        // over it. Three valid rows therefore attach three adapters, and the last
                        // shows all three.
                        list.add(new ModelNotificationOpen(str_qid, str_name, str_mobile, str_emailid, str_cAddress, str_remarks, str_cServices, str_qStatus, str_raisedDate, str_closedDate));
                        rvAdapter = new NotificationOpenRecyclerAdapter(getActivity(), list);
                        rv.setAdapter(rvAdapter);
                    }
                }
                // The spinner stops here on success even on the first load, when no refresh was
                // running.
                rvAdapter.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(false);
            } catch (JSONException e) {
                e.printStackTrace();
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }
}
