/*
 * Shows plans in card_plan cards, one per list item, each with a labelled name, duration, start
 * date and price. The holder finds the four text views once when it is created. onBindViewHolder
 * then rewrites all four for every position, so a recycled card never keeps an older plan's text.
 */
package Adapter;

import Model.ModelPlanList;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnonex.mpsjpr.R;

import java.util.List;

public class PlanListRecyclerAdapter extends RecyclerView.Adapter<PlanListRecyclerAdapter.ViewHolder> {

	List<ModelPlanList> list;
	Context context;

	public PlanListRecyclerAdapter(Context c, List<ModelPlanList> l) {

		list = l;
		context = c;
	}
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

		View v1 = LayoutInflater.from(context)
				.inflate(R.layout.card_plan, viewGroup, false);
		ViewHolder viewHolder = new ViewHolder(v1);

		return viewHolder;
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, int i) {


		// Each value is prefixed with its label; for example, a price of 500 reads "Price : 500".
		viewHolder.tvName.setText("Plan Name : "+list.get(i).getPlanName());
		viewHolder.tvmonth.setText("Duratrion : "+list.get(i).getDuration());
		viewHolder.tvstartdate.setText("Start Date : "+list.get(i).getStartDt());
		viewHolder.tvamt.setText("Price : "+list.get(i).getPrice());


		// Each view is tagged with the row position it currently shows.
		viewHolder.tvName.setTag(i);
		viewHolder.tvmonth.setTag(i);
		viewHolder.tvstartdate.setTag(i);
		viewHolder.tvamt.setTag(i);
	}



	@Override
	public int getItemCount() {
		return list.size();
	}


	public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


		public ImageView itemImage;
		public TextView tvName;
		public TextView tvmonth,tvstartdate,tvamt;


		public ViewHolder(View itemView) {
			super(itemView);
			tvName = (TextView) itemView.findViewById(R.id.tv_plan_name);
			tvmonth = (TextView) itemView.findViewById(R.id.tv_duration_month);
			tvstartdate = (TextView) itemView.findViewById(R.id.tv_plan_start_date);
			tvamt = (TextView) itemView.findViewById(R.id.tv_plan_amt);


		}

		@Override
		public void onClick(View v) {

		}
	}
}
