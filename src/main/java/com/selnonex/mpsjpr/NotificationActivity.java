package com.selnonex.mpsjpr;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Customer queries for the admin: tabs Open, All and Closed.
 */
public class NotificationActivity extends TabsActivity {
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
        setContentView(R.layout.activity_tabs);
        showHeader("Queries", typeface, typefaceFont);
        showTabs(new Fragment[]{new FragmentQueryOpen(), new FragmentQueryAll(), new FragmentQueryClose()},
                new String[]{"Open", "All", "Closed"});
    }
}
