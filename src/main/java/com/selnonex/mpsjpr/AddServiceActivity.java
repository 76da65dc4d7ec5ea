/*
 * Gathers name, description, price and duration, checks each in that order, and passes them to
 * FormActivity.post. setForm runs first because the field lookups search the layout it sets.
 */
package com.selnonex.mpsjpr;

import android.os.Bundle;
import android.widget.EditText;

import commonutility.PreferenceConnector;

/**
 * Form for adding a service (admin, agent), with the fields of card_service. It posts
 * "AddServiceDtls" with Mode 1, UserID, ServiceName, SDescription, Price and Duration. The backend
 * answers true or false.
 */
public class AddServiceActivity extends FormActivity {

    EditText etName, etDesc, etPrice, etDuration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setForm(R.layout.activity_add_service);
        etName = field(R.id.tv_service_name_layout, R.id.et_service_name);
        etDesc = field(R.id.tv_service_desc_layout, R.id.et_service_desc);
        etPrice = field(R.id.tv_service_price_layout, R.id.et_service_price);
        etDuration = field(R.id.tv_service_duration_layout, R.id.et_service_duration);
    }

    @Override
    protected void submit() {
        // validate trims before testing, so a field holding only spaces counts as empty. Price and
        // duration are sent as typed and are not checked to be numbers.
        if (validate(etName, "Enter service name") && validate(etDesc, "Enter description")
                && validate(etPrice, "Enter price") && validate(etDuration, "Enter duration")) {
            String[] keys = {"Mode", "UserID", "ServiceName", "SDescription", "Price", "Duration"};
            // Each value sits at its key's index, since post pairs them by position. UserID is
            // read from the preference "id", falling back to "" when absent.
            String[] value = {
                    "1",
                    PreferenceConnector.readString(context, "id", ""),
                    etName.getText().toString(),
                    etDesc.getText().toString(),
                    etPrice.getText().toString(),
                    etDuration.getText().toString()
            };
            post("AddServiceDtls", keys, value, "Service Added Successufully.", "service adding is not successful");
        }
    }
}
