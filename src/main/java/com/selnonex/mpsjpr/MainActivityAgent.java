package com.selnonex.mpsjpr;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TextView;

/**
 * Agent home: tabs Home, My Plan, Offer and Report.
 */
public class MainActivityAgent extends TabsActivity {
    /**
     * Static because the CustomFont views read them through a new instance while a layout is
     * inflated, so they are set before setContentView.
     */
    public static Typeface typeface, typefaceFont;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        typeface = Typeface.createFromAsset(getAssets(), "font/TitilliumWebRegular.ttf");
        typefaceFont = Typeface.createFromAsset(getAssets(), "font/fontawesomewebfont.ttf");
        setContentView(R.layout.activity_main);
        ((TextView) findViewById(R.id.tv_title)).setTypeface(typeface);
        showTabs(new Fragment[]{
                        new FragmentHomeAgent(), new FragmentMyPlanAgent(), new FragmentOfferAgent(), new FragmentReportAgent()},
                new String[]{"Home", "My Plan", "Offer", "Report"});
    }
}
