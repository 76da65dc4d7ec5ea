/*
 * Builds a home screen of two icon grids, shown only for a "customer" account type.
 * fragment_home_cust is inflated once and cached. On the first onActivityCreated a font is set on
 * a title view and, when the stored type matches, both grids are filled through CustomGrid with
 * click handlers that open customer activities. mAlreadyLoaded ties onActivityCreated and
 * setUserVisibleHint together: either one can set the flag, so setup runs at most once.
 */
package com.selnonex.mpsjpr;

import Adapter.CustomGrid;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import commonutility.PreferenceConnector;

public class FragmentHomeCustomer extends Fragment {

    private Context aiContext;
    private boolean mAlreadyLoaded = false;
    public Typeface typeface;
    TextView tvReBill;

    /* Grid Adapter & View*/
    GridView grid, grid2;
    String acType;

    View view;
    /**
     * Labels matched by exact text in the first grid's click handler, paired by index with
     * imageIdCust.
     */
    String[] webCust = {"My Profile", "Update My Profile", "My Service"};

    int[] imageIdCust = {R.mipmap.mps_my_profile, R.mipmap.mps_my_profile, R.mipmap.mps_add_agent};
    String[] web2Cust = {"DTH","INTERNET","SERVICE"};

    int[] imageId2Cust = {R.mipmap.mps_dth, R.mipmap.mps_recharge, R.mipmap.mps_my_profile};

    private View aiView = null;

    private int screenwidth;

    private int screenheight;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Later calls reuse the cached view instead of inflating again.
        if (aiView == null) {
            aiView = inflater.inflate(R.layout.fragment_home_cust, container, false);
        }
        return aiView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        aiContext = getActivity();
        aiView = getView();

        // Runs at most once per instance, also on one restored from saved state. It is skipped
        // after setUserVisibleHint has set the flag.
        if (!mAlreadyLoaded) {
            mAlreadyLoaded = true;

            typeface = Typeface.createFromAsset(getActivity().getAssets(), "font/TitilliumWebRegular.ttf");
            // Found through the activity rather than aiView. This relies on the fragment's layout
            // being attached, which holds by onActivityCreated.
            tvReBill = (TextView) getActivity().findViewById(R.id.tv_re_bill);
            tvReBill.setTypeface(typeface);

            // An unset type reads as the empty default and fails the check below, so neither grid
            // gets an adapter.
            acType = PreferenceConnector.readString(getContext(), "type", "");

            if (acType.equals("customer")) {
                // Adapter for first grid
                CustomGrid adapter = new CustomGrid(getContext(), webCust, imageIdCust);
                grid = (GridView) getActivity().findViewById(R.id.grid);
                grid.setAdapter(adapter);

                grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {

                        // For example, position 2 holds "My Service" and opens
                        // MyServiceCustActivity. The branch is chosen by text, so a label renamed
                        // only in the array would match nothing.
                        if (webCust[position].equals("My Profile")) {
                            Intent i = new Intent(getContext(), MyProfileCustActivity.class);
                            startActivity(i);
                        } else if (webCust[position].equals("Update My Profile")) {
                            Intent i = new Intent(getContext(), UpdateMyProfileCustActivity.class);
                            startActivity(i);
                        } else if (webCust[position].equals("My Service")) {
                            Intent i = new Intent(getContext(), MyServiceCustActivity.class);
                            startActivity(i);
                        }
                    }
                });

                //Adapter for Second Grid

                CustomGrid adapter2 = new CustomGrid(getContext(), web2Cust, imageId2Cust);
                grid2 = (GridView) getActivity().findViewById(R.id.grid2);
                grid2.setAdapter(adapter2);

                grid2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {

                        // The "SERVICE" cell opens CustServiceActivity; "DTH" and "INTERNET" have
                        // no action.
                        if (web2Cust[position].equals("SERVICE")) {
                            Intent i = new Intent(getContext(), CustServiceActivity.class);
                            startActivity(i);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Sets the flag only once a view exists, so an early hint cannot suppress the first setup.
        if (getView() != null) {
            mAlreadyLoaded = true;
        }
    }

    public int getStatusBarHeight() {
        int result = 0;
        // Returns 0 if no platform dimen named status_bar_height exists, because getIdentifier
        // reports 0 for a missing name.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
