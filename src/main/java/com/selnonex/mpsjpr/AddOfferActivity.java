package com.selnonex.mpsjpr;

import android.os.Bundle;
import android.widget.EditText;

import commonutility.PreferenceConnector;

/**
 * Form for adding or editing an offer (admin, agent). The extras "Type" ("Add" or "Edit"), "Name"
 * and "OfferId" come from FragmentOffer, FragmentOfferAgent and OfferListRecyclerAdapter. It posts
 * "AddOfferDtls" with Mode ("1" add, "2" edit), UserID, OfferId ("" when adding), OfferName,
 * ODescription, StartDt and EndDt. The backend answers true or false.
 */
public class AddOfferActivity extends FormActivity {

    EditText etName, etDesc, etStartDate, etEndDate;

    boolean edit;

    /**
     * "" when a caller leaves the extra out.
     */
    String offerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setForm(R.layout.activity_add_offer);
        etName = field(R.id.tv_offer_name_layout, R.id.et_offer_name);
        etDesc = field(R.id.tv_offer_desc_layout, R.id.et_offer_desc);
        etStartDate = dateField(R.id.tv_offer_start_date_layout, R.id.et_offer_start_date);
        etEndDate = dateField(R.id.tv_offer_end_date_layout, R.id.et_offer_end_date);

        edit = "Edit".equals(getIntent().getStringExtra("Type"));
        offerId = getIntent().getStringExtra("OfferId");
        if (offerId == null) {
            offerId = "";
        }
        if (edit) {
            tvTitle.setText("Edit Offer");
            etName.setText(getIntent().getStringExtra("Name"));
        }
    }

    @Override
    protected void submit() {
        if (validate(etName, "Enter offer name") && validate(etDesc, "Enter description")
                && validate(etStartDate, "Enter start date") && validate(etEndDate, "Enter end date")) {
            String[] keys = {"Mode", "UserID", "OfferId", "OfferName", "ODescription", "StartDt", "EndDt"};
            String[] value = {
                    edit ? "2" : "1",
                    PreferenceConnector.readString(context, "id", ""),
                    offerId,
                    etName.getText().toString(),
                    etDesc.getText().toString(),
                    etStartDate.getText().toString(),
                    etEndDate.getText().toString()
            };
            if (edit) {
                post("AddOfferDtls", keys, value, "Offer Updated Successufully.", "offer updating is not successful");
            } else {
                post("AddOfferDtls", keys, value, "Offer Added Successufully.", "offer adding is not successful");
            }
        }
    }
}
