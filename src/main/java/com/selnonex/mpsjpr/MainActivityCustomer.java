package com.selnonex.mpsjpr;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * Customer home: tabs Home, My Plan, Offer and Report over a ViewPager.
 */
public class MainActivityCustomer extends AppCompatActivity {
    /**
     * Static because the CustomFont views read it through a new instance while a layout is
     * inflated, so it is set before setContentView. No CustomFont view reads an icon font here.
     */
    public static Typeface typeface;
    TextView tvTitle;
    ViewPager pager;
    TabLayout tabLayout;
    String[] titles = {"Home", "My Plan", "Offer", "Report"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        typeface = Typeface.createFromAsset(getAssets(), "font/TitilliumWebRegular.ttf");
        setContentView(R.layout.activity_main_customer);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setTypeface(typeface);

        // Home first: it loads in onActivityCreated, the other three only in setUserVisibleHint.
        final Fragment[] pages = {new FragmentHomeCustomer(), new FragmentMyPlanCust(), new FragmentOfferCustmer(), new FragmentReportCustmer()};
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
