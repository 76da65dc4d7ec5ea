/*
 * Lists offers in cards whose layout depends on the "type" preference: admin, agent or customer.
 * onCreateViewHolder and the ViewHolder constructor each read that preference, and they must
 * agree, because the holder looks up the view ids of whichever layout was inflated. Admin and
 * agent cards wire an edit button that opens AddOfferActivity in edit mode for the clicked offer,
 * while customer cards only show text. onBindViewHolder fills the description and the two dates
 * from the list item at each position.
 */
package Adapter;

import Model.ModelOffer;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnonex.mpsjpr.AddOfferActivity;
import com.selnonex.mpsjpr.R;

import commonutility.PreferenceConnector;

import java.util.List;

public class OfferListRecyclerAdapter extends RecyclerView.Adapter<OfferListRecyclerAdapter.ViewHolder> {

	List<ModelOffer> list;
	Context context;

	public OfferListRecyclerAdapter(Context c, List<ModelOffer> l) {

		list = l;
		context = c;
	}
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

		ViewHolder viewHolder = null;
		// The preference is read again for each new holder, so a change of type only affects cards
		// created afterwards.
		if(PreferenceConnector.readString(context,"type","").equals("admin")){

			View v1 = LayoutInflater.from(context)
					.inflate(R.layout.card_offer, viewGroup, false);
			viewHolder = new ViewHolder(v1);
		}
		else if(PreferenceConnector.readString(context,"type","").equals("agent")) {
			View v1 = LayoutInflater.from(context)
					.inflate(R.layout.card_offer_agent, viewGroup, false);
			viewHolder = new ViewHolder(v1);
		}
		else if(PreferenceConnector.readString(context,"type","").equals("customer")) {
			View v1 = LayoutInflater.from(context)
					.inflate(R.layout.card_offer_cust, viewGroup, false);
			viewHolder = new ViewHolder(v1);
		}
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(final ViewHolder viewHolder, int i) {

		// Name and description share one view on two lines, separated by the newline; a name Gold
		// with description Half price shows "Name : Gold" above "Descripition : Half price".
		viewHolder.tvDesc.setText("Name : "+list.get(i).getOfferName()+"\nDescripition : "+list.get(i).getoDescription());
		viewHolder.tvStartDate.setText("Start Date : "+list.get(i).getStartDt());
		viewHolder.tvToDate.setText("End Date : "+list.get(i).getEndDt());

		viewHolder.tvDesc.setTag(i);
		viewHolder.tvStartDate.setTag(i);
		viewHolder.tvToDate.setTag(i);
	}



	@Override
	public int getItemCount() {
		return list.size();
	}


	public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		public ImageView itemImage;
		public TextView tvDesc,tvEdit;
		public TextView tvStartDate,tvToDate;


		public ViewHolder(View itemView) {
			super(itemView);

			// Each branch looks up only the views its layout holds, and the customer branch leaves
			// tvEdit unset.
			if (PreferenceConnector.readString(context, "type", "").equals("admin")) {
				tvDesc = (TextView) itemView.findViewById(R.id.tv_offer_desc);
				tvStartDate = (TextView) itemView.findViewById(R.id.tv_start_date);
				tvToDate = (TextView) itemView.findViewById(R.id.tv_to_date);
				tvEdit = (TextView) itemView.findViewById(R.id.tv_edit);


				tvEdit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						Intent i =new Intent(tvEdit.getContext(),AddOfferActivity.class);
						i.putExtra("Type", "Edit");
						// getAdapterPosition is read at click time, so the extras match the row
						// the card shows now, even after recycling. Clicking the third card sends
						// the name and id of list.get(2).
						i.putExtra("Name", list.get(getAdapterPosition()).getOfferName());
						i.putExtra("OfferId", list.get(getAdapterPosition()).getOfferId());
						tvEdit.getContext().startActivity(i)	;
					}
				});


			} else if(PreferenceConnector.readString(context,"type","").equals("agent")) {

				tvDesc = (TextView) itemView.findViewById(R.id.tv_offer_desc);
				tvStartDate = (TextView) itemView.findViewById(R.id.tv_start_date);
				tvToDate = (TextView) itemView.findViewById(R.id.tv_to_date);
				tvEdit = (TextView) itemView.findViewById(R.id.tv_edit);


				// Performs the same edit action as the admin branch, for agent cards.
				tvEdit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						Intent i =new Intent(tvEdit.getContext(),AddOfferActivity.class);
						i.putExtra("Type", "Edit");
						i.putExtra("Name", list.get(getAdapterPosition()).getOfferName());
						i.putExtra("OfferId", list.get(getAdapterPosition()).getOfferId());
						tvEdit.getContext().startActivity(i)	;
					}
				});
			}
			else if(PreferenceConnector.readString(context,"type","").equals("customer")) {

				// Customer cards get no edit view and no click handler.
				tvDesc = (TextView) itemView.findViewById(R.id.tv_offer_desc);
				tvStartDate = (TextView) itemView.findViewById(R.id.tv_start_date);
				tvToDate = (TextView) itemView.findViewById(R.id.tv_to_date);

			}

		}

		@Override
		public void onClick(View v) {

		}
	}
}
