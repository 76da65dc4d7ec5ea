/*
 * Lists customers as RecyclerView cards with name, application number and mobile number, and opens
 * a detail dialog for a row when its more label is tapped. The holder's tap listener hands its
 * live adapter position to showDetail, which inflates a fresh Dialog, fills its labels from the
 * same list entry and shows it. The list and context come from the constructor and are read on
 * every bind and dialog, while the last dialog and its labels stay in adapter fields shared across
 * rows.
 */
package Adapter;

import Model.ModelCUstomerList;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnonex.mpsjpr.AgentListActivity;
import com.selnonex.mpsjpr.R;

import java.util.List;

public class CustListRecyclerAdapterReport extends RecyclerView.Adapter<CustListRecyclerAdapterReport.ViewHolder> {

    List<ModelCUstomerList> list;
    /**
     * Inflates cards and creates the detail Dialog, so a window-capable context such as an
     * Activity is needed.
     */
    Context context;

    public CustListRecyclerAdapterReport(Context context, List<ModelCUstomerList> list) {
        this.list = list;
        this.context = context;
    }

    /**
     * attachToRoot is false because RecyclerView attaches the returned card itself.
     */
    @Override
    public CustListRecyclerAdapterReport.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // create a new view
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.card_cust_list_report, parent, false);

        ViewHolder holder = new ViewHolder(itemView);

        return holder;
    }

    /**
     * Each call overwrites all three labels, since holders are recycled between rows; null values
     * show as the text "null" after the prefix.
     */
    @Override
    public void onBindViewHolder(CustListRecyclerAdapterReport.ViewHolder viewHolder, int position) {
        viewHolder.tvName.setText("Name : " + list.get(position).getName());
        viewHolder.tvAppNo.setText("Application No. : " + list.get(position).getApplicationNo());
        viewHolder.tvMobile.setText("Mobile No : " + list.get(position).getMobileNo());

        viewHolder.tvName.setTag(position);
        viewHolder.tvAppNo.setTag(position);
        viewHolder.tvMobile.setTag(position);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView itemImage;
        public TextView tvName, tvMobile, tvAppNo, tvMore;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_cust_list_name);
            tvAppNo = (TextView) itemView.findViewById(R.id.tv_cust_list_app_no);
            tvMobile = (TextView) itemView.findViewById(R.id.tv_cust_list_mobile);
            tvMore = (TextView) itemView.findViewById(R.id.tv_more);

            // Looking up the position when tapped keeps it correct after the holder is rebound to
            // another row.
            tvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    showDetail(position);
                }
            });

        }

        /**
         * Only satisfies the interface; the holder is never set as a click listener, so this never
         * runs from the holder itself.
         */
        @Override
        public void onClick(View view) {
        }
    }

    /**
     * Shared by every row and replaced on each showDetail call; the OK listener closes the dialog
     * stored here when tapped.
     */
    Dialog dialog;
    TextView etname,etaddress,etAcno,etdate, tv_ok, etcardNo,etServices;

    public void showDetail(int pos) {


        int position = pos;

        dialog = new Dialog(context);
        dialog.setContentView(R.layout.custom_dialog_cust);
        // With cancel disabled, back press and outside touches do nothing and the OK label is the
        // only way to close it.
        dialog.setCancelable(false);

        // findViewById works only after setContentView above; each label takes the typeface from
        // AgentListActivity's static field.
        etname = (TextView) dialog.findViewById(R.id.et_name_cust);
        etname.setTypeface(AgentListActivity.typeface);

        etaddress = (TextView) dialog.findViewById(R.id.et_address_cust);
        etaddress.setTypeface(AgentListActivity.typeface);

        etAcno = (TextView) dialog.findViewById(R.id.et_ac_no_cust);
        etAcno.setTypeface(AgentListActivity.typeface);

        etdate = (TextView) dialog.findViewById(R.id.et_date_cust);
        etdate.setTypeface(AgentListActivity.typeface);

        etcardNo = (TextView) dialog.findViewById(R.id.et_card_no_cust);
        etcardNo.setTypeface(AgentListActivity.typeface);

        etServices = (TextView) dialog.findViewById(R.id.et_service_cust);
        etServices.setTypeface(AgentListActivity.typeface);

        // Every value is read from the entry at pos, so pos has to lie within list's bounds.
        etname.setText("Name : " + list.get(position).getName());
        etaddress.setText("Address : " + list.get(position).getAddress());
        etAcno.setText("Account Name : " + list.get(position).getAcNo());
        etdate.setText("Date Of Joining : " + list.get(position).getDoj());
        etcardNo.setText("Card No. : " + list.get(position).getCardNo());

        tv_ok = (TextView) dialog.findViewById(R.id.tv_ok);
        tv_ok.setTypeface(AgentListActivity.typeface);

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Clearing the window background leaves only the layout's own drawing visible around the
        // content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.show();

    }


}
