package com.selnonex.mpsjpr;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

/**
 * Admin home: tabs Home, My Plan, Offer and Report, and a bell in the top bar that opens the
 * queries (NotificationActivity).
 */
public class MainActivityAdmin extends TabsActivity {
    /**
     * Static because the CustomFont views read them through a new instance while a layout is
     * inflated, so they are set before setContentView.
     */
    public static Typeface typeface, typefaceFont;
    TextView tvNotification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        typeface = Typeface.createFromAsset(getAssets(), "font/TitilliumWebRegular.ttf");
        typefaceFont = Typeface.createFromAsset(getAssets(), "font/fontawesomewebfont.ttf");
        setContentView(R.layout.activity_main_admin);
        ((TextView) findViewById(R.id.tv_title)).setTypeface(typeface);

        tvNotification = (TextView) findViewById(R.id.iv_notification);
        tvNotification.setTypeface(typefaceFont);
        tvNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivityAdmin.this, NotificationActivity.class));
            }
        });
        showTabs(new Fragment[]{new FragmentHome(), new FragmentMyPlan(), new FragmentOffer(), new FragmentReport()},
                new String[]{"Home", "My Plan", "Offer", "Report"});
    }
}
