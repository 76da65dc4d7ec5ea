/*
 * Shows twelve fixed labels in a single-column RecyclerView through ServiceListRecyclerAdapter.
 * fragment_cust_internet is inflated once and cached. onActivityCreated does the list setup on its
 * first call, after initializecomponent has found the list in the activity's views.
 */
package com.selnonex.mpsjpr;

import Adapter.ServiceListRecyclerAdapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class FragmentInternetCust extends Fragment {

    private View aiView = null;
    private Context aiContext;
    private int screenwidth;
    private int screenheight;
    private boolean mAlreadyLoaded = false;
    public Typeface typeface;
    /* RecyclerView & Adapter*/
    RecyclerView rvService;
    RecyclerView.Adapter rvAdapter;
    RecyclerView.LayoutManager recyclerViewLayoutManager;
    private GridLayoutManager lLayout;
    /**
     * Passed to the adapter as the list rows; the twelve entries are well within the view cache of
     * 100 set below.
     */
    String[] name = {"My Home", "My Profile", "Direct Customer", "Team", "Password", "Payout Detail","Reward","Plot Detail","Team Plot Detail","Direct Plot Detail","Statement","Customer Care"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (aiView == null) {
            aiView = inflater.inflate(R.layout.fragment_cust_internet, container, false);
        }
        return aiView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        aiContext = getActivity();
        aiView = getView();

        // Setup runs at most once per instance. This class has no setUserVisibleHint override, so
        // only this flag gates it.
        if (!mAlreadyLoaded) {
            mAlreadyLoaded = true;
            aiContext = getActivity();
            typeface = Typeface.createFromAsset(getActivity().getAssets(), "font/TitilliumWebRegular.ttf");

            // Runs first because rvService stays null until it is assigned there, and every
            // following call uses it.
            initializecomponent();

            lLayout = new GridLayoutManager(getActivity(), 1);

            // Tells RecyclerView that adapter changes do not change its own size.
            rvService.setHasFixedSize(true);

            rvService.setLayoutManager(lLayout);
            rvService.setItemViewCacheSize(100);

            recyclerViewLayoutManager = new GridLayoutManager(aiContext, 1);

            // Both layout managers are one-column grids, so the rows stack one per line.
            rvService.setLayoutManager(recyclerViewLayoutManager);
            rvAdapter = new ServiceListRecyclerAdapter(getActivity(), name);

            rvService.setAdapter(rvAdapter);
        }
    }

    private void initializecomponent() {
        // Looked up through the activity rather than aiView, which needs this fragment's view to
        // be attached, as it is by onActivityCreated.
        rvService = (RecyclerView) getActivity().findViewById(R.id.rc_internet_list);

    }
}
