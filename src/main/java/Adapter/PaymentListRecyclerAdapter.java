/*
 * Shows an array of payment names, one card_payment_list card per string. The item count is the
 * array length, and onBindViewHolder writes values[i] into the name view. The service name and
 * amount views are looked up but not filled by this adapter.
 */
package Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnonex.mpsjpr.R;

public class PaymentListRecyclerAdapter extends RecyclerView.Adapter<PaymentListRecyclerAdapter.ViewHolder> {

	public String values[];
	public int imgId[];
	Context context;
	public PaymentListRecyclerAdapter(Context c, String[] list) {

		values = list;
		context = c;
	}
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

		View v1 = LayoutInflater.from(context)
				.inflate(R.layout.card_payment_list, viewGroup, false);
		ViewHolder viewHolder = new ViewHolder(v1);

		return viewHolder;
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, int i) {
		// Only the name is set; for example, values {"A","B"} give two cards reading A and B.
		viewHolder.tvName.setText(values[i]);


	}



	@Override
	public int getItemCount() {
		return values.length;
	}


	public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


		public ImageView itemImage;
		public TextView tvName,tvservicename,tvamt;


		public ViewHolder(View itemView) {
			super(itemView);

			tvName = (TextView) itemView.findViewById(R.id.tv_payment_list_name);
			tvservicename = (TextView) itemView.findViewById(R.id.tv_payment_service_name);
			tvamt = (TextView) itemView.findViewById(R.id.tv_payment_amt);


		}

		@Override
		public void onClick(View v) {

		}
	}
}
