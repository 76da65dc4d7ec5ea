/*
 * Shows agent records as cards in a RecyclerView, each with name and validity dates, and opens a
 * detail dialog with firm, address, tax number and payment figures when a card's more label is
 * tapped. Binding and the dialog both read the list given to the constructor at the requested
 * position. A tap on the more label passes the holder's current adapter position to showDetail.
 * showDetail builds a new Dialog on each call and keeps it and its labels in fields shared by all
 * rows.
 */
package Adapter;

import Model.ModelAgentList;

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

public class AgentListRecyclerAdapterReport extends RecyclerView.Adapter<AgentListRecyclerAdapterReport.ViewHolder> {

    List<ModelAgentList> list;
    /**
     * Used to inflate cards and to build the Dialog in showDetail, so it must be able to show a
     * window, such as an Activity.
     */
    Context context;

    public AgentListRecyclerAdapterReport(Context context,List<ModelAgentList> list) {
        this.list = list;
        this.context = context;
    }

    /**
     * Inflates a card without attaching it because RecyclerView adds the view to parent itself;
     * the holder then caches its views for reuse.
     */
    @Override
    public AgentListRecyclerAdapterReport.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // create a new view
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.card_agent_list_report, parent, false);

        ViewHolder holder = new ViewHolder(itemView);

        return holder;
    }

    /**
     * Refills a possibly reused holder from the entry at position; a null value still prints, e.g.
     * "Name : null", through string concatenation.
     */
    @Override
    public void onBindViewHolder(AgentListRecyclerAdapterReport.ViewHolder viewHolder, int position) {
        viewHolder.tvName.setText("Name : " + list.get(position).getName());
        viewHolder.tvStartDate.setText("Start Date : " + list.get(position).getValidFromDt());
        viewHolder.tvToDate.setText("To Date : " + list.get(position).getValidToDt());

        viewHolder.tvName.setTag(position);
        viewHolder.tvStartDate.setTag(position);
        viewHolder.tvToDate.setTag(position);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView itemImage;
        public TextView tvName, tvStartDate, tvToDate, tvMore;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_agent_list_name);
            tvStartDate = (TextView) itemView.findViewById(R.id.tv_agent_list_start_date);
            tvToDate = (TextView) itemView.findViewById(R.id.tv_agent_list_to_date);
            tvMore = (TextView) itemView.findViewById(R.id.tv_more);

            // The position is read at tap time, not captured at bind time, so a holder recycled
            // for another row opens that row's details.
            tvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    showDetail(position);
                }
            });

        }

        /**
         * Required by View.OnClickListener; the holder never registers itself, so taps reach only
         * the tvMore listener.
         */
        @Override
        public void onClick(View view) {
        }
    }

    /**
     * Overwritten on every showDetail call; the OK listener dismisses whatever dialog this field
     * holds when tapped, which is the most recently shown one.
     */
    Dialog dialog;
    TextView etfirmname,etgstno,etaddress, tv_ok, etpaymntRe,etpaymntDue;

    public void showDetail(int pos) {


        int position = pos;

        dialog = new Dialog(context);
        dialog.setContentView(R.layout.custom_dialog_agent);
        // Not cancelable, so back press and outside taps leave it open and only the OK label
        // closes it.
        dialog.setCancelable(false);

        // Views can be found only after setContentView; each gets the typeface held statically by
        // AgentListActivity.
        etfirmname = (TextView) dialog.findViewById(R.id.et_firm_name_agent);
        etfirmname.setTypeface(AgentListActivity.typeface);

        etgstno = (TextView) dialog.findViewById(R.id.et_gst_no_agent);
        etgstno.setTypeface(AgentListActivity.typeface);

        etpaymntRe = (TextView) dialog.findViewById(R.id.et_payment_re_agent);
        etpaymntRe.setTypeface(AgentListActivity.typeface);

        etpaymntDue = (TextView) dialog.findViewById(R.id.et_payment_due_agent);
        etpaymntDue.setTypeface(AgentListActivity.typeface);

        etaddress = (TextView) dialog.findViewById(R.id.et_address_agent);
        etaddress.setTypeface(AgentListActivity.typeface);

        // All values come from the one entry at pos, which must be a valid index into list.
        etfirmname.setText("Firm Name : " + list.get(position).getCompany());
        etaddress.setText("Address : " + list.get(position).getAddress());
        etgstno.setText("GST No : " + list.get(position).getGstNo());
        etpaymntRe.setText("Payemnet Received : " + list.get(position).getPaidAmt());
        etpaymntDue.setText("Payment Due. : " + list.get(position).getDueAmt());

        tv_ok = (TextView) dialog.findViewById(R.id.tv_ok);
        tv_ok.setTypeface(AgentListActivity.typeface);

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.show();

    }

}
