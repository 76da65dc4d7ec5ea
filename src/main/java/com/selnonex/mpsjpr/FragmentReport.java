/*
 * Shows report entries for agents, customers and payments. The user type stored in preferences
 * decides which entries are visible, and tapping each entry's icon opens its list activity. Setup
 * runs from setUserVisibleHint once the fragment's view exists. initializecomponent looks up every
 * widget through the activity, applies the text and icon fonts, and derives the usable screen size
 * from the display size minus the bar heights that the four helper methods report.
 */
package com.selnonex.mpsjpr;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import commonutility.GlobalData;
import commonutility.PreferenceConnector;

public class FragmentReport extends Fragment {
    private Context aiContext;
    private View aiView = null;
    private boolean mAlreadyLoaded = false;
    /**
     * screenheight is the display height with the action bar, status bar, carousel and tab heights
     * subtracted. The helper methods report 0 for any height they cannot resolve.
     */
    private int screenheight;
    private int screenwidth;
    TextView tvAgent, tvCust, tvPayment, tvRight, tvRight2, tvRight3;
    public Typeface typeface, typefaceFont;
    RelativeLayout reAgent, reCust, rePayment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // inflat and return the layout
        if (aiView == null) {
            aiView = inflater.inflate(R.layout.fragment_report, container, false);
        }
        return aiView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs on every hint call made while a view exists, for either visibility value.
        // setOnClickListener replaces any earlier listener, so repeated calls leave one listener
        // per icon.
        if (getView() != null) {
            mAlreadyLoaded = true;
            typeface = Typeface.createFromAsset(getActivity().getAssets(), "font/TitilliumWebRegular.ttf");
            typefaceFont = Typeface.createFromAsset(getActivity().getAssets(), "font/fontawesomewebfont.ttf");
            initializecomponent();
            tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getActivity(), AgentListActivity.class);
                    startActivity(i);
                }
            });
            tvRight2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getActivity(), CustListActivityReport.class);
                    startActivity(i);
                }
            });
            tvRight3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getActivity(), PaymentListActivity.class);
                    startActivity(i);
                }
            });
        }
    }

    /**
     * Must run after both typefaces are created, because it applies them to the text views and the
     * icon views.
     */
    private void initializecomponent() {
        // For example, with a display height of 1920, an action bar of 112, a status bar of 63,
        // and 0 from both the carousel and tab lookups, screenheight is 1920 - 112 - 63 = 1745.
        screenheight = GlobalData.getHeight(getActivity()) - getActionBarHeight() - getStatusBarHeight() - getCarsolerViewHeight() - getTabViewHeight();
        screenwidth = GlobalData.getWidth(getActivity());
        tvAgent = (TextView) getActivity().findViewById(R.id.tv_agent);
        tvAgent.setTypeface(typeface);
        tvCust = (TextView) getActivity().findViewById(R.id.tv_customer);
        tvCust.setTypeface(typeface);
        tvPayment = (TextView) getActivity().findViewById(R.id.tv_payment);
        tvPayment.setTypeface(typeface);

        tvRight = (TextView) getActivity().findViewById(R.id.tv_right);
        tvRight.setTypeface(typefaceFont);
        tvRight2 = (TextView) getActivity().findViewById(R.id.tv_right2);
        tvRight2.setTypeface(typefaceFont);
        tvRight3 = (TextView) getActivity().findViewById(R.id.tv_right3);
        tvRight3.setTypeface(typefaceFont);
        reAgent = (RelativeLayout) getActivity().findViewById(R.id.relative_agent);
        reCust = (RelativeLayout) getActivity().findViewById(R.id.relative_customer);
        rePayment = (RelativeLayout) getActivity().findViewById(R.id.relative_payment);

        // admin shows all three entries, agent hides only the agent entry, and customer shows only
        // payment. Any other stored value, or none, leaves the visibilities as the layout declares
        // them. The preference is reread for each comparison.
        if (PreferenceConnector.readString(getActivity(), "type", "").equals("admin")) {
            reAgent.setVisibility(View.VISIBLE);
            reCust.setVisibility(View.VISIBLE);
            rePayment.setVisibility(View.VISIBLE);
        } else if (PreferenceConnector.readString(getActivity(), "type", "").equals("agent")) {
            reAgent.setVisibility(View.GONE);
            reCust.setVisibility(View.VISIBLE);
            rePayment.setVisibility(View.VISIBLE);
        } else if (PreferenceConnector.readString(getActivity(), "type", "").equals("customer")) {
            reAgent.setVisibility(View.GONE);
            reCust.setVisibility(View.GONE);
            rePayment.setVisibility(View.VISIBLE);
        }
    }

    /**
     * getIdentifier returns 0 when the platform has no status_bar_height dimension, so the method
     * then returns 0.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Resolves the theme's actionBarSize. getDimension falls back to 0 when the theme does not
     * define it.
     */
    public int getActionBarHeight() {
        int actionBarHeight = (int) getActivity().getTheme().obtainStyledAttributes(
                new int[]{android.R.attr.actionBarSize}).getDimension(0, 0);
        return actionBarHeight;
    }

    /**
     * Passes the carousel view id to the theme as a style attribute. getDimension returns the
     * default 0 when nothing resolves for it.
     */
    public int getCarsolerViewHeight() {
        int car = (int) getActivity().getTheme().obtainStyledAttributes(
                new int[]{R.id.carouselView}).getDimension(0, 0);
        return car;
    }

    /**
     * Uses the tabs view id the same way, so the result is 0 whenever the theme resolves nothing
     * for that id.
     */
    public int getTabViewHeight() {
        int tabs = (int) getActivity().getTheme().obtainStyledAttributes(
                new int[]{R.id.tabs}).getDimension(0, 0);
        return tabs;
    }
}
