/*
 * Shows open queries as cards and lets the user either call the customer or close the query on the
 * server. onBindViewHolder writes each item's id, name, address, services and mobile into the
 * card. The call button dials the mobile number shown on the card. The delete button, when a
 * network is connected, posts a CloseQuery request built from the stored user id and the card's
 * query id. The adapter itself is the web service listener: onWebServiceActionComplete checks the
 * request URL from PostData, reads the reply as a true/false message and shows a success or
 * failure dialog on the adapter's context.
 */
package Adapter;

import Model.ModelNotificationOpen;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.selnonex.mpsjpr.AgentListActivity;
import com.selnonex.mpsjpr.FragmentQueryOpen;
import com.selnonex.mpsjpr.R;

import commonutility.PostData;
import commonutility.PreferenceConnector;
import commonutility.WebService;
import commonutility.WebServiceListener;

import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationOpenRecyclerAdapter extends RecyclerView.Adapter<NotificationOpenRecyclerAdapter.ViewHolder> implements WebServiceListener {

	/**
	 * The caller's list is kept by reference and read by position in every bind and count.
	 */
	List<ModelNotificationOpen> list;
	Context context;
	int pos;
	String mobile="";
	public static final String url ="";
	public static final String TAG_MSG = "msg";
	/**
	 * Set from PostData.getURL() when a reply arrives, and used to decide which request that reply
	 * belongs to.
	 */
	String URL;

	public NotificationOpenRecyclerAdapter(Context c, List<ModelNotificationOpen> l) {

		list = l;
		context = c;
	}
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

		// Inflated with attachToRoot false because RecyclerView adds the card to its parent
		// itself.
		View v1 = LayoutInflater.from(context)
				.inflate(R.layout.card_notification_open, viewGroup, false);
		ViewHolder viewHolder = new ViewHolder(v1);

		return viewHolder;
	}

	@Override
	public void onBindViewHolder(final ViewHolder viewHolder, int i) {


		// The query id goes into tvqid as plain text, and the delete handler reads it back from
		// there as the Qid sent to the server. This text must therefore stay the bare id, with no
		// label.
		viewHolder.tvqid.setText(list.get(i).getId());
		viewHolder.tvName.setText("Name : "+list.get(i).getName());
		viewHolder.tvAdrress.setText("Address. : "+list.get(i).getAddress());
		viewHolder.tvServices.setText("Services : "+list.get(i).getServices());
		viewHolder.tvmobile.setText(list.get(i).getMobile());

		viewHolder.tvqid.setTag(i);
		viewHolder.tvName.setTag(i);
		viewHolder.tvAdrress.setTag(i);
		viewHolder.tvServices.setTag(i);
		viewHolder.tvmobile.setTag(i);
	}



	@Override
	public int getItemCount() {
		return list.size();
	}


	public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


		public TextView tvqid;
		public TextView tvName,tvDelete;
		public TextView tvAdrress,tvServices;
		public TextView tvmobile,tvCall;


		public ViewHolder(View itemView) {
			super(itemView);
			tvqid = (TextView) itemView.findViewById(R.id.tv_qid);
			tvName = (TextView) itemView.findViewById(R.id.tv_name);
			tvAdrress = (TextView) itemView.findViewById(R.id.tv_address);
			tvServices = (TextView) itemView.findViewById(R.id.tv_services);
			tvmobile = (TextView) itemView.findViewById(R.id.tv_mobile_v);
			tvCall = (TextView) itemView.findViewById(R.id.tv_call);
			tvDelete = (TextView) itemView.findViewById(R.id.tv_delete);

			pos = getAdapterPosition();
			tvCall.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The number comes from the text that onBindViewHolder set. ACTION_DIAL only
					// opens the dialer prefilled with that number, so no call permission is
					// needed.
					String tel = tvmobile.getText().toString();
					Intent callIntent = new Intent(Intent.ACTION_DIAL);
					callIntent.setData(Uri.parse("tel:"+tel));
					tvCall.getContext().startActivity(callIntent);
				}
			});
			tvDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Without an active connected network no request is made, and a dialog asks
					// the user to connect.
					if (isConnected()) {
						String data[] = {"Mode", "UserID", "Qid"};
						// Mode is fixed to 2, and UserID comes from the stored "id" preference,
						// which is empty if unset.
						String data2[] = {"2", PreferenceConnector.readString(context, "id", ""), tvqid.getText().toString()};
						LinkedHashMap<String, String> hash = new LinkedHashMap<String, String>();
						// Keys and values are paired by index into a LinkedHashMap, so the
						// parameters keep the order Mode, UserID, Qid.
						for (int i = 0; i < data.length; i++) {
							System.out.println(data[i] + "......." + data2[i]);
							hash.put(data[i], data2[i]);
						}
						// The reply is handled in onWebServiceActionComplete, because
						// callWebService passes this adapter as the listener.
						callWebService("CloseQuery", hash);
					} else {
						new MaterialDialog.Builder(context)
								.title("No Internet Connection")
								.typeface(AgentListActivity.typeface, AgentListActivity.typeface)
								.content("To get details,Please make sure you are connected to internet")
								.typeface(AgentListActivity.typeface, AgentListActivity.typeface)
								.positiveText("Ok")
								.typeface(AgentListActivity.typeface, AgentListActivity.typeface)
								.canceledOnTouchOutside(false)
								.show();
					}
				}
			});
		}

		@Override
		public void onClick(View v) {

		}
	}
	/**
	 * Returns true only when an active network exists and reports itself connected; a null
	 * NetworkInfo means there is no active network.
	 */
	public boolean isConnected() {
		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

		if (networkInfo != null && networkInfo.isConnected()) {

			return true;
		}

		return false;
	}
	private void callWebService(String url,
								LinkedHashMap<String, String> hash) {
		// A new WebService is built for every request, with this adapter as its listener.
		WebService webservice = new WebService(context, "",
				url, hash, this, 2);
		webservice.execute();
	}

	@Override
	public void onWebServiceActionComplete(String response, String url) {

		URL = PostData.getURL();

		System.out.println("--------URL---------   " + URL);

		// Only replies whose request URL contains CloseQuery are handled; any other reply is
		// ignored.
		if (URL.contains("CloseQuery")) {

			// The service answers with a bare value, so wrap it to read it as JSON
			String res = "{\"msg\":" + response + "}";
			System.out.println("--------result---------" + res);

			JSONObject obj;
			try {
				// For example, a response of true becomes {"msg":true} and getString returns
				// "true". A reply that is not a valid JSON value throws here, and the catch shows
				// nothing.
				obj = new JSONObject(res);

				String result = obj.getString(TAG_MSG);

				// Anything other than exactly "true", such as "false", shows the failure dialog.
				if (result.equals("true")) {

					new MaterialDialog.Builder(context)
							.content("Query Closed Successufully.")
							.typeface(AgentListActivity.typeface, AgentListActivity.typeface)
							.positiveText("Ok")
							.typeface(AgentListActivity.typeface, AgentListActivity.typeface)
							.onPositive(new MaterialDialog.SingleButtonCallback() {
								@Override
								public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
									FragmentQueryOpen.newInstance();
								}
							})
							.canceledOnTouchOutside(false)
							.show();
				} else {
					new MaterialDialog.Builder(context)
							.content("Query Closing is not successful")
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
