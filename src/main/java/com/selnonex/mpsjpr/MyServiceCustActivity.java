/*
 * Opens the customer's My Services screen: onCreate loads two asset fonts, inflates the shared tab
 * layout, and then lets TabsActivity fill in the header and a pager with the customer's Internet
 * and Cable pages.
 */
package com.selnonex.mpsjpr;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * The customer's own services: tabs Internet and Cable.
 */
public class MyServiceCustActivity extends TabsActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "font/TitilliumWebRegular.ttf");
        Typeface typefaceFont = Typeface.createFromAsset(getAssets(), "font/fontawesomewebfont.ttf");
        // This must come before showHeader and showTabs, because both look up their views by id in
        // this layout.
        setContentView(R.layout.activity_tabs);
        showHeader("My Services", typeface, typefaceFont);
        showTabs(new Fragment[]{new FragmentMyInternetCust(), new FragmentMyCableCust()},
                new String[]{"Internet", "Cable"});
    }
}
