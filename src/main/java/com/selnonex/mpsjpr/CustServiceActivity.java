/*
 * Shows a "Services" header and two tabs, each backed by its own customer fragment.
 */
package com.selnonex.mpsjpr;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Services a customer can browse: tabs Internet and Cable.
 */
public class CustServiceActivity extends TabsActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "font/TitilliumWebRegular.ttf");
        Typeface typefaceFont = Typeface.createFromAsset(getAssets(), "font/fontawesomewebfont.ttf");
        setContentView(R.layout.activity_tabs);
        showHeader("Services", typeface, typefaceFont);
        // Fragments and titles are paired by position, so the first fragment goes with "Internet"
        // and the second with "Cable".
        showTabs(new Fragment[]{new FragmentInternetCust(), new FragmentCableCust()},
                new String[]{"Internet", "Cable"});
    }
}
