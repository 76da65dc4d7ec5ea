package com.selnonex.mpsjpr;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TextView;

/**
 * Customer home: tabs Home, My Plan, Offer and Report.
 */
public class MainActivityCustomer extends TabsActivity {
    /**
     * Static because the CustomFont views read it through a new instance while a layout is
     * inflated, so it is set before setContentView. No CustomFont view reads an icon font here.
     */
    public static Typeface typeface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        typeface = Typeface.createFromAsset(getAssets(), "font/TitilliumWebRegular.ttf");
        setContentView(R.layout.activity_main);
        ((TextView) findViewById(R.id.tv_title)).setTypeface(typeface);
        showTabs(new Fragment[]{
                        new FragmentHomeCustomer(), new FragmentMyPlanCust(), new FragmentOfferCustmer(), new FragmentReportCustmer()},
                new String[]{"Home", "My Plan", "Offer", "Report"});
    }
}
