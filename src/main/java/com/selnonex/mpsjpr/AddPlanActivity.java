/*
 * Gathers six text fields and a service type, checks them in form order, and hands the values to
 * FormActivity.post, which sends them and reports the answer. setForm must run before the field
 * lookups, because field and dateField find their views in the layout it sets.
 */
package com.selnonex.mpsjpr;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import commonutility.PreferenceConnector;

/**
 * Form for adding a plan (admin, agent). It posts "AddPlanDtls" with Mode 1, UserID, PlanName,
 * PDescription, Duration, StartDt, EndDt, Price and ServiceTypeId (Internet "2", Cable "1", as in
 * FragmentMyPlan). The backend answers true or false.
 */
public class AddPlanActivity extends FormActivity {

    EditText etName, etDesc, etDuration, etStartDate, etEndDate, etPrice;

    Spinner spinnerType;

    /**
     * These labels fill the spinner, and submit turns the chosen label into an id by comparing
     * text, so renaming "Cable" here also changes what submit sends.
     */
    String[] itemsPlans = {"Internet", "Cable"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setForm(R.layout.activity_add_plan);
        etName = field(R.id.tv_plan_name_layout, R.id.et_plan_name);
        etDesc = field(R.id.tv_plan_desc_layout, R.id.et_plan_desc);
        etDuration = field(R.id.tv_plan_duration_layout, R.id.et_plan_duration);
        etStartDate = dateField(R.id.tv_plan_start_date_layout, R.id.et_plan_start_date);
        etEndDate = dateField(R.id.tv_plan_end_date_layout, R.id.et_plan_end_date);
        etPrice = field(R.id.tv_plan_price_layout, R.id.et_plan_price);

        // The spinner starts on its first item, "Internet", so getSelectedItem in submit is never
        // null once this adapter is set.
        spinnerType = (Spinner) findViewById(R.id.spinner_plan_type);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, itemsPlans);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerType.setAdapter(adapter);
    }

    @Override
    protected void submit() {
        // && stops at the first failure, so only one field is flagged per tap. For example, with
        // name and description filled but duration empty, duration gets the error and nothing is
        // posted.
        if (validate(etName, "Enter plan name") && validate(etDesc, "Enter description")
                && validate(etDuration, "Enter duration") && validate(etStartDate, "Enter start date")
                && validate(etEndDate, "Enter end date") && validate(etPrice, "Enter price")) {
            // keys and value are paired by index in post, so a new key needs its value at the same
            // position.
            String[] keys = {"Mode", "UserID", "PlanName", "PDescription", "Duration", "StartDt", "EndDt", "Price",
                    "ServiceTypeId"};
            // UserID comes from the saved preference "id", or "" if none is saved. The type
            // depends only on the label text: any selection other than "Cable" sends the Internet
            // id.
            String[] value = {
                    "1",
                    PreferenceConnector.readString(context, "id", ""),
                    etName.getText().toString(),
                    etDesc.getText().toString(),
                    etDuration.getText().toString(),
                    etStartDate.getText().toString(),
                    etEndDate.getText().toString(),
                    etPrice.getText().toString(),
                    spinnerType.getSelectedItem().toString().equals("Cable") ? "1" : "2"
            };
            post("AddPlanDtls", keys, value, "Plan Added Successufully.", "plan adding is not successful");
        }
    }
}
