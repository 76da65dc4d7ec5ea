/*
 * Displays a list of service names in a RecyclerView, shaped by the "type" string that
 * PreferenceConnector reads through the adapter's context. onCreateViewHolder inflates
 * card_service for "admin" and "agent" and card_service_cust for "customer". The inner ViewHolder
 * reads the same preference to decide which child views to look up and whether to wire an edit
 * label that opens AddServiceActivity. onBindViewHolder fills only the name from the values array,
 * and the array's length sets the row count.
 */
package Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnonex.mpsjpr.AddServiceActivity;
import com.selnonex.mpsjpr.R;

import commonutility.PreferenceConnector;

public class ServiceListRecyclerAdapter extends RecyclerView.Adapter<ServiceListRecyclerAdapter.ViewHolder> {

    /**
     * One entry per row, indexed by adapter position. The constructor stores the caller's array
     * reference as is.
     */
    public String[] values;
    public int[] imgId;
    /**
     * Used both for reading the role preference and for inflating card layouts. ViewHolder is a
     * non-static inner class, so it reads this same field and can only be built through an adapter
     * whose constructor has set it.
     */
    Context context;

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView itemImage;
        public TextView tvName;
        public TextView tvDesc;
        public TextView tvprice;
        public TextView tvDuration;
        public TextView tvEdit;

        public ViewHolder(View itemView) {
            super(itemView);

            // The admin and agent branches look up the same five views. Each gives the edit label
            // a click listener that starts AddServiceActivity from the label's own context. The
            // Intent carries no extras, so no row data is passed to that screen.
            if (PreferenceConnector.readString(context, "type", "").equals("admin")) {
                tvName = (TextView) itemView.findViewById(R.id.tv_service_name);
                tvDesc = (TextView) itemView.findViewById(R.id.tv_service_desc);
                tvprice = (TextView) itemView.findViewById(R.id.tv_service_price);
                tvDuration = (TextView) itemView.findViewById(R.id.tv_service_duration);
                tvEdit = (TextView) itemView.findViewById(R.id.tv_edit);


                tvEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(tvEdit.getContext(), AddServiceActivity.class);
                        tvEdit.getContext().startActivity(intent);
                    }
                });
            }
            else if (PreferenceConnector.readString(context, "type", "").equals("agent")){
                tvName = (TextView) itemView.findViewById(R.id.tv_service_name);
                tvDesc = (TextView) itemView.findViewById(R.id.tv_service_desc);
                tvprice = (TextView) itemView.findViewById(R.id.tv_service_price);
                tvDuration = (TextView) itemView.findViewById(R.id.tv_service_duration);
                tvEdit = (TextView) itemView.findViewById(R.id.tv_edit);
                tvEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(tvEdit.getContext(), AddServiceActivity.class);
                        tvEdit.getContext().startActivity(intent);
                    }
                });

            }


           else if (PreferenceConnector.readString(context, "type", "").equals("customer")){
                tvName = (TextView) itemView.findViewById(R.id.tv_service_name);
                tvDesc = (TextView) itemView.findViewById(R.id.tv_service_desc);
                tvprice = (TextView) itemView.findViewById(R.id.tv_service_price);
                tvDuration = (TextView) itemView.findViewById(R.id.tv_service_duration);

            }


        }



        @Override
        public void onClick(View v) {

        }
    }

    public ServiceListRecyclerAdapter(Context context, String[] values) {
        this.values = values;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder vh = null;
        // The role string chooses the card layout, so "customer" gives card_service_cust and
        // "admin" or "agent" gives card_service. The holder then looks up views matching that
        // layout.
        if (PreferenceConnector.readString(context, "type", "").equals("admin")) {
            View v = LayoutInflater.from(context).inflate(R.layout.card_service, parent, false);
            vh = new ViewHolder(v);
        }
        else if (PreferenceConnector.readString(context, "type", "").equals("agent")){
            View v = LayoutInflater.from(context).inflate(R.layout.card_service, parent, false);
            vh = new ViewHolder(v);
        }
        else if (PreferenceConnector.readString(context, "type", "").equals("customer")){
            View v = LayoutInflater.from(context).inflate(R.layout.card_service_cust, parent, false);
            vh = new ViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only the name text is bound here. The position indexes values directly, and getItemCount
        // keeps it below values.length.
        holder.tvName.setText(values[position]);
    }

    @Override
    public int getItemCount() {
        // The row count equals the array length, so an empty array shows no rows.
        return values.length;
    }
}
