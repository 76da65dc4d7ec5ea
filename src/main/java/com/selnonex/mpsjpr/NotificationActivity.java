package com.selnonex.mpsjpr;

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
 * Queries, opened from the admin home's bell: tabs Open, All and Closed over a ViewPager.
 */
public class NotificationActivity extends AppCompatActivity {
    /**
     * Static because the CustomFont views read them through a new instance while a layout is
     * inflated, so they are set before setContentView.
     */
    public static Typeface typeface, typefaceFont;
    TextView tvBck, tvTitle;
    ViewPager pager;
    TabLayout tabLayout;
    String[] titles = {"Open", "All", "Closed"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        typeface = Typeface.createFromAsset(getAssets(), "font/TitilliumWebRegular.ttf");
        typefaceFont = Typeface.createFromAsset(getAssets(), "font/fontawesomewebfont.ttf");
        setContentView(R.layout.activity_notification);

        tvBck = (TextView) findViewById(R.id.tv_bck);
        tvBck.setTypeface(typefaceFont);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setTypeface(typeface);

        tvBck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Open first: it loads in onActivityCreated, All and Closed only in setUserVisibleHint.
        final Fragment[] pages = {new FragmentQueryOpen(), new FragmentQueryAll(), new FragmentQueryClose()};
        pager = (ViewPager) findViewById(R.id.pager);
        // All and Closed load only when the hint arrives after their view exists. Keeping every
        // page alive means Closed, tapped straight from Open, already has its view.
        pager.setOffscreenPageLimit(2);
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
