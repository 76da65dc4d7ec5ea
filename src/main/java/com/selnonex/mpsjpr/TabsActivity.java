package com.selnonex.mpsjpr;

import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

/**
 * What the tab screens share: a ViewPager of fragments (pager) under a TabLayout (tabs), and on the
 * inner screens (activity_tabs) a header with a back arrow and a title.
 */
public abstract class TabsActivity extends AppCompatActivity {
    TextView tvBck, tvTitle;
    ViewPager pager;
    TabLayout tabLayout;

    protected void showHeader(String title, Typeface typeface, Typeface typefaceFont) {
        tvBck = (TextView) findViewById(R.id.tv_bck);
        tvBck.setTypeface(typefaceFont);
        tvBck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setTypeface(typeface);
        tvTitle.setText(title);
    }

    /**
     * The first page must be one that loads in onActivityCreated. The others load only when their
     * visibility hint arrives after their view exists, so every page is kept alive: a tab tapped
     * two or three pages away then already has its view.
     */
    protected void showTabs(final Fragment[] pages, final String[] titles) {
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setOffscreenPageLimit(pages.length - 1);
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
