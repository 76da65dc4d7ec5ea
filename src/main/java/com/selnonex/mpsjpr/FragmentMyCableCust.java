/*
 * Shows twelve fixed labels in a single-column RecyclerView bound to ServiceListRecyclerAdapter
 * inside fragment_my_cable_cust. All wiring happens in setUserVisibleHint, which first needs
 * getView() to be non-null. It then calls initializecomponent to find rc_cable_list before
 * configuring the list.
 */
package com.selnonex.mpsjpr;

import Adapter.ServiceListRecyclerAdapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class FragmentMyCableCust extends Fragment {

    private View aiView = null;
    private Context aiContext;
    private int screenwidth;
    private int screenheight;
    private boolean mAlreadyLoaded = false;
    public Typeface typeface;
    /* RecyclerView & Adapter*/
    RecyclerView rvOffer;
    RecyclerView.Adapter rvAdapter;
    RecyclerView.LayoutManager recyclerViewLayoutManager;
    private GridLayoutManager lLayout;
    /* FAB */
    FloatingActionButton btnAdd;
    String[] name = {"My Home", "My Profile", "Direct Customer", "Team", "Password", "Payout Detail","Reward","Plot Detail","Team Plot Detail","Direct Plot Detail","Statement","Customer Care"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (aiView == null) {
            // Inflates only on the first call; later calls return the cached view.
            aiView = inflater.inflate(R.layout.fragment_my_cable_cust, container, false);
           }
        return aiView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Nothing is set up if the hint arrives before the view exists. mAlreadyLoaded is not
        // consulted, so every hint that finds a view, whether true or false, builds new layout
        // managers and a new adapter.
        if (getView() != null) {
            mAlreadyLoaded = true;
            aiContext = getActivity();
            typeface = Typeface.createFromAsset(getActivity().getAssets(), "font/TitilliumWebRegular.ttf");
            // Has to run before the calls below because it assigns rvOffer.
            initializecomponent();

            lLayout = new GridLayoutManager(getActivity(), 1);

            rvOffer.setHasFixedSize(true);

            rvOffer.setLayoutManager(lLayout);
            // Up to 100 off-screen rows stay cached, more than the twelve labels.
            rvOffer.setItemViewCacheSize(100);

            recyclerViewLayoutManager = new GridLayoutManager(aiContext, 1);

            rvOffer.setLayoutManager(recyclerViewLayoutManager);
            rvAdapter = new ServiceListRecyclerAdapter(getActivity(), name);

            rvOffer.setAdapter(rvAdapter);
        }
    }

    private void initializecomponent() {
        // Searched in the activity's view hierarchy, so the fragment's view must already be
        // attached there or the lookup returns null.
        rvOffer = (RecyclerView) getActivity().findViewById(R.id.rc_cable_list);
    }
}
