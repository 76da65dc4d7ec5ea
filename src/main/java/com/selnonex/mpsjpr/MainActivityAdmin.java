package com.selnonex.mpsjpr;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

/**
 * Admin home: tabs Home, My Plan, Offer and Report over a ViewPager, and a bell in the top bar
 * that opens the queries (NotificationActivity).
 */
public class MainActivityAdmin extends AppCompatActivity {
    /**
     * Static because the CustomFont views read them through a new instance while a layout is
     * inflated, so they are set before setContentView.
     */
    public static Typeface typeface, typefaceFont;
    TextView tvTitle, tvNotification;
    ViewPager pager;
    TabLayout tabLayout;
    String[] titles = {"Home", "My Plan", "Offer", "Report"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        typeface = Typeface.createFromAsset(getAssets(), "font/TitilliumWebRegular.ttf");
        typefaceFont = Typeface.createFromAsset(getAssets(), "font/fontawesomewebfont.ttf");
        setContentView(R.layout.activity_main_admin);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setTypeface(typeface);

        tvNotification = (TextView) findViewById(R.id.iv_notification);
        tvNotification.setTypeface(typefaceFont);
        tvNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivityAdmin.this, NotificationActivity.class));
            }
        });

        // Home first: it loads in onActivityCreated, the other three only in setUserVisibleHint.
        final Fragment[] pages = {new FragmentHome(), new FragmentMyPlan(), new FragmentOffer(), new FragmentReport()};
        pager = (ViewPager) findViewById(R.id.pager);
        // Those three load only when the hint arrives after their view exists. Keeping every page
        // alive means a tab tapped two or three pages away already has its view.
        pager.setOffscreenPageLimit(3);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(pager);
    }
}
