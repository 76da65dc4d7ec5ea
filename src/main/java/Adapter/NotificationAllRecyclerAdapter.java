/*
 * Lists notification entries as cards with name, address and services, and handles the reply to a
 * web service request. callWebService starts a WebService with this adapter as its listener; the
 * reply arrives in onWebServiceActionComplete, which asks PostData for the request URL to tell
 * which call finished. For a URL containing "CloseQuery" it wraps the raw reply as the value of a
 * "msg" key, parses it, and shows a success dialog when that value reads "true" or a failure
 * dialog otherwise.
 */
package Adapter;

import Model.ModelNotificationAll;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.selnonex.mpsjpr.AgentListActivity;
import com.selnonex.mpsjpr.R;

import commonutility.PostData;
import commonutility.WebService;
import commonutility.WebServiceListener;

import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationAllRecyclerAdapter extends RecyclerView.Adapter<NotificationAllRecyclerAdapter.ViewHolder> implements WebServiceListener {

    List<ModelNotificationAll> list;
    /**
     * Inflates cards and builds the MaterialDialog results, so it must be able to show windows,
     * such as an Activity.
     */
    Context context;

    public NotificationAllRecyclerAdapter(Context context, List<ModelNotificationAll> list) {
        this.list = list;
        this.context = context;
    }

    /**
     * Returns an unattached card, because RecyclerView attaches it to parent itself.
     */
    @Override
    public NotificationAllRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // create a new view
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.card_notification_all, parent, false);

        ViewHolder holder = new ViewHolder(itemView);

        return holder;
    }

    /**
     * Rewrites all three labels on every bind because holders are reused; a null field appears as
     * "null" after its prefix.
     */
    @Override
    public void onBindViewHolder(NotificationAllRecyclerAdapter.ViewHolder viewHolder, int position) {

        viewHolder.tvName.setText("Name : " + list.get(position).getName());
        viewHolder.tvAdrress.setText("Address. : " + list.get(position).getAddress());
        viewHolder.tvServices.setText("Services : " + list.get(position).getServices());

        viewHolder.tvName.setTag(position);
        viewHolder.tvAdrress.setTag(position);
        viewHolder.tvServices.setTag(position);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView tvName, tvAdrress, tvServices;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvAdrress = (TextView) itemView.findViewById(R.id.tv_address);
            tvServices = (TextView) itemView.findViewById(R.id.tv_services);

        }

        /**
         * Only meets the interface; nothing here registers the holder as a listener, so rows react
         * to no taps.
         */
        @Override
        public void onClick(View view) {
        }
    }


    /**
     * Key under which onWebServiceActionComplete nests the raw reply before parsing.
     */
    public static final String TAG_MSG = "msg";
    public static final String url = "";

    int pos;
    /**
     * Holds the URL read from PostData in the latest callback and is overwritten on each one.
     */
    String URL;
    String mobile = "";


    /**
     * True only when an active network exists and reports itself connected; getActiveNetworkInfo
     * returns null when there is none.
     */
    public boolean isConnected() {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();


        if (networkInfo != null && networkInfo.isConnected())
            return true;
        else
            return false;
    }

    /**
     * Sends hash as the request values to posturl and passes this adapter as the listener for the
     * reply.
     */
    private void callWebService(String posturl, LinkedHashMap<String, String> hash) {
        WebService webservice = new WebService(context, "", posturl, hash, NotificationAllRecyclerAdapter.this, 2);
        webservice.execute();
    }

    @Override
    public void onWebServiceActionComplete(String result, String methodName) {

        URL = PostData.getURL();

        System.out.println("--------URL---------   " + URL);

        // wrap the raw response so it can be read as a JSON object
        result = "{\"msg\":" + result + "}";
        System.out.println("--------result---------   " + result);

        // Only replies whose URL contains "CloseQuery" produce a dialog; any other URL is ignored.
        if (URL.contains("CloseQuery")) {
            System.out.println("--------result---------" + result);
            JSONObject json = null;
            // If the wrapped text is not valid JSON, e.g. a reply of plain words, parsing throws,
            // the catch swallows it and no dialog appears.
            try {
                json = new JSONObject(result);
                String data = json.getString(TAG_MSG);
                if (data.equals("true")) {
                    // Content is fixed text; the user closes it through the Ok button or back,
                    // since outside touches are ignored.
                    new MaterialDialog.Builder(context)
                            .content("Query Deleted Successufully.")
                            .typeface(AgentListActivity.typeface, AgentListActivity.typeface)
                            .positiveText("Ok")
                            .typeface(AgentListActivity.typeface, AgentListActivity.typeface)
                            .canceledOnTouchOutside(false)
                            .show();

                } else {
                    new MaterialDialog.Builder(context)
                            .content("Query Deleting is not successful")
                            .typeface(AgentListActivity.typeface, AgentListActivity.typeface)
                            .positiveText("Ok")
                            .typeface(AgentListActivity.typeface, AgentListActivity.typeface)
                            .canceledOnTouchOutside(false)
                            .show();
                }
            } catch (JSONException e) {
            }
        }
    }


}
