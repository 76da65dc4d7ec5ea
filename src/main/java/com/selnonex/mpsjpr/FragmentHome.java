/*
 * Builds a home screen of two icon grids, shown only for an "admin" account type. onCreateView
 * inflates fragment_home once and caches it in aiView. onActivityCreated then sets a font on a
 * title view and, when the stored type is "admin", fills both grids through CustomGrid with click
 * handlers that start other activities. mAlreadyLoaded is shared with setUserVisibleHint, which
 * can set it once a view exists. getStatusBarHeight reads a platform dimension and is separate
 * from this flow.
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

public class FragmentHome extends Fragment {

    private Context aiContext;
    private boolean mAlreadyLoaded = false;
    public Typeface typeface;
    TextView tvReBill;

    /* Grid Adapter & View*/
    GridView grid, grid2;
    String acType;

    View view;
    /**
     * Labels for the first grid, in the same order as the icons in imageId, so index i pairs a
     * label with its icon. The click handler below matches these exact strings.
     */
    String[] web = {"My Profile", "Update My Profile", "Add Customer","Add Agent"};

    int[] imageId = {R.mipmap.mps_my_profile, R.mipmap.mps_my_profile, R.mipmap.mps_add_cust,R.mipmap.mps_add_agent};
    String[] web2 = {"DTH","INTERNET","SERVICE"};

    int[] imageId2 = {R.mipmap.mps_dth, R.mipmap.mps_recharge, R.mipmap.mps_my_profile};

    private View aiView = null;

    private int screenwidth;

    private int screenheight;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating only while aiView is null means later calls on the same instance return the
        // view already built, keeping the widgets that setup configured.
        if (aiView == null) {
            aiView = inflater.inflate(R.layout.fragment_home, container, false);
        }
        return aiView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        aiContext = getActivity();
        aiView = getView();

        // Setup runs at most once per instance, also on one restored from saved state. It is
        // skipped once mAlreadyLoaded has been set here or by setUserVisibleHint.
        if (!mAlreadyLoaded) {
            mAlreadyLoaded = true;

            typeface = Typeface.createFromAsset(getActivity().getAssets(), "font/TitilliumWebRegular.ttf");
            // The title and grids are looked up through the activity's views rather than aiView.
            // This works because the fragment's view is attached by the time onActivityCreated
            // runs.
            tvReBill = (TextView) getActivity().findViewById(R.id.tv_re_bill);
            tvReBill.setTypeface(typeface);

            // The empty default means an unset type fails the "admin" test below, which leaves
            // both grids without adapters or click listeners.
            acType = PreferenceConnector.readString(getContext(), "type", "");

            if (acType.equals("admin")) {
                // Adapter for first grid
                CustomGrid adapter = new CustomGrid(getContext(), web, imageId);
                grid= (GridView) getActivity().findViewById(R.id.grid);
                grid.setAdapter(adapter);

                grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {

                        // The branch is chosen by the label at the clicked position, not by the
                        // index. For example, position 2 gives "Add Customer" and opens
                        // AddCustomerActivity, and a label with no branch here does nothing.
                        if(web[position].equals("My Profile")) {
                            Intent i = new Intent(getContext(), MyProfileActivity.class);
                            startActivity(i);
                        }else if(web[position].equals("Add Customer")) {
                            Intent i = new Intent(getContext(), AddCustomerActivity.class);
                            startActivity(i);
                        }else if(web[position].equals("Add Agent")) {
                            Intent i = new Intent(getContext(), AddAgentActivity.class);
                            startActivity(i);
                        }else if(web[position].equals("Update My Profile")) {
                            Intent i = new Intent(getContext(), UpdateMyProfileActivity.class);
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

                        // Only the third cell, "SERVICE", opens an activity; clicks on "DTH" and
                        // "INTERNET" are ignored.
                        if(web2[position].equals("SERVICE")) {
                            Intent i = new Intent(getContext(), ServiceActivity.class);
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
        // getView() is null until onCreateView has returned, so a hint delivered to a fresh
        // fragment leaves the flag false and does not block the first setup.
        if (getView() != null) {
            mAlreadyLoaded = true;
        }
    }

    public int getStatusBarHeight() {
        int result = 0;
        // getIdentifier returns 0 when the platform has no dimen named status_bar_height, and the
        // method then returns 0 pixels.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
