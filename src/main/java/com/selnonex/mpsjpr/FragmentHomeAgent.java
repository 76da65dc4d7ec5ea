/*
 * Builds a home screen of two icon grids without checking any stored account type, so both are
 * wired whenever setup runs. fragment_home_agent is inflated once and cached. On the first
 * onActivityCreated a font is set on a title view, and each grid gets a CustomGrid adapter and a
 * click handler that starts activities. mAlreadyLoaded, set by onActivityCreated or by
 * setUserVisibleHint once a view exists, limits that setup to one pass.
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

public class FragmentHomeAgent extends Fragment {

    private Context aiContext;
    private boolean mAlreadyLoaded = false;
    public Typeface typeface;
    TextView tvReBill;

    /* Grid Adapter & View*/
    GridView grid, grid2;

    View view;
    /**
     * Three labels, paired by index with imageIdAgent. The click handler below compares against
     * these exact strings.
     */
    String[] webAgent = {"My Profile", "Update My Profile", "Add Customer"};

    int[] imageIdAgent = {R.mipmap.mps_my_profile, R.mipmap.mps_my_profile, R.mipmap.mps_add_cust};
    String[] web2 = {"DTH","INTERNET","SERVICE"};

    int[] imageId2 = {R.mipmap.mps_dth, R.mipmap.mps_recharge, R.mipmap.mps_my_profile};

    private View aiView = null;

    private int screenwidth;

    private int screenheight;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (aiView == null) {
            aiView = inflater.inflate(R.layout.fragment_home_agent, container, false);
        }
        return aiView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        aiContext = getActivity();
        aiView = getView();

        // Setup runs at most once per instance, also on one restored from saved state. It is
        // skipped after setUserVisibleHint has already set the flag.
        if (!mAlreadyLoaded) {
            mAlreadyLoaded = true;

            typeface = Typeface.createFromAsset(getActivity().getAssets(), "font/TitilliumWebRegular.ttf");
            tvReBill = (TextView) getActivity().findViewById(R.id.tv_re_bill);
            tvReBill.setTypeface(typeface);

            // Adapter for first grid
            CustomGrid adapter = new CustomGrid(getContext(), webAgent, imageIdAgent);
            grid= (GridView) getActivity().findViewById(R.id.grid);
            // Setting two columns in code overrides whatever column count the layout declares for
            // this grid.
            grid.setNumColumns(2);
            grid.setAdapter(adapter);

            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {

                    // The profile entries lead to the agent profile activities. Position 2, "Add
                    // Customer", opens AddCustomerActivity, the same activity the admin grid
                    // opens.
                    if(webAgent[position].equals("My Profile")) {
                        Intent i = new Intent(getContext(), MyProfileAgentActivity.class);
                        startActivity(i);
                    }else if(webAgent[position].equals("Add Customer")) {
                        Intent i = new Intent(getContext(), AddCustomerActivity.class);
                        startActivity(i);
                    }else if(webAgent[position].equals("Update My Profile")) {
                        Intent i = new Intent(getContext(), UpdateMyProfileAgentActivity.class);
                        startActivity(i);
                    }
                }
            });

            //Adapter for Second Grid

            CustomGrid adapter2 = new CustomGrid(getContext(), web2, imageId2);
            grid2 = (GridView) getActivity().findViewById(R.id.grid2);
            grid2.setAdapter(adapter2);

            grid2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {

                    // Only "SERVICE" at position 2 starts an activity; the other two cells have no
                    // action.
                    if(web2[position].equals("SERVICE")) {
                        Intent i = new Intent(getContext(), ServiceActivity.class);
                        startActivity(i);
                    }
                }
            });
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // With no view yet the hint changes nothing, so setup in onActivityCreated still runs for
        // a newly created fragment.
        if (getView() != null) {
            mAlreadyLoaded = true;
        }
    }

    public int getStatusBarHeight() {
        int result = 0;
        // Falls back to 0 when the platform dimen status_bar_height cannot be found, since
        // getIdentifier returns 0 in that case.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
