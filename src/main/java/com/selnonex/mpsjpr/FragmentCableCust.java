/*
 * Shows a fixed list of twelve labels in a one-column RecyclerView through
 * ServiceListRecyclerAdapter. The view is inflated once, cached and reused. It has no floating
 * button and no scroll listener, and unlike FragmentCable it sets up again on every visibility
 * hint change once the view exists.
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

public class FragmentCableCust extends Fragment {

    private View aiView = null;

    public Typeface typeface;

    private int screenwidth, screenheight;

    private Context aiContext;

    private boolean mAlreadyLoaded = false;

    RecyclerView.LayoutManager recyclerViewLayoutManager;
    RecyclerView.Adapter rvAdapter;
    private GridLayoutManager lLayout;
    RecyclerView rvOffer;

    /**
     * Row order on screen follows this array. The adapter gets the array as-is.
     */
    String[] name={"My Home","My Profile","Direct Customer","Team","Password","Payout Detail","Reward","Plot Detail","Team Plot Detail","Direct Plot Detail","Statement","Customer Care"};


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (aiView == null) {
            aiView = inflater.inflate(R.layout.fragment_cust_cable, container, false);
        }return aiView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs on each hint change after the view exists, for example when the page is swiped to
        // or away. Each run reloads the typeface and attaches a new layout manager and a new
        // adapter.
        if (getView() != null) {
            mAlreadyLoaded = true;



            aiContext = getActivity();

            typeface = Typeface.createFromAsset(getActivity()
                    .getAssets(), "font/TitilliumWebRegular.ttf");

            initializecomponent();

            lLayout = new GridLayoutManager(getActivity(), 1);
            rvOffer.setHasFixedSize(true);
            rvOffer.setLayoutManager(lLayout);
            rvOffer.setItemViewCacheSize(100);

            recyclerViewLayoutManager = new GridLayoutManager(aiContext, 1);
            rvOffer.setLayoutManager(recyclerViewLayoutManager);
            rvAdapter = new ServiceListRecyclerAdapter(getActivity(),  name);
            rvOffer.setAdapter(rvAdapter);
        }
    }


    private void initializecomponent() {

        // The list is found through the activity's hierarchy rather than aiView, so this id must
        // resolve there.
        rvOffer = (RecyclerView) (getActivity()).findViewById(R.id.rc_offer_list);

    }
}
