/*
 * Shows a fixed list of six labels in a one-column RecyclerView through
 * ServiceListRecyclerAdapter, with a floating button that opens AddServiceActivity. The view is
 * inflated once and reused. All setup waits for setUserVisibleHint and runs only once, guarded by
 * mAlreadyLoaded. On API 23 and above, a scroll listener hides the button while the list moves and
 * shows it again when scrolling stops.
 */
package com.selnonex.mpsjpr;

import Adapter.ServiceListRecyclerAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class FragmentCable extends Fragment {

    /**
     * Cached so that later onCreateView calls return the same view instead of inflating a new one.
     */
    private View aiView = null;

    public Typeface typeface;

    private int screenwidth, screenheight;

    private Context aiContext;

    private boolean mAlreadyLoaded = false;

    RecyclerView.LayoutManager recyclerViewLayoutManager;
    RecyclerView.Adapter rvAdapter;
    private GridLayoutManager lLayout;
    RecyclerView rvOffer;

    FloatingActionButton btnAdd;

    /**
     * Passed as-is to the adapter, so this order is the row order on screen.
     */
    String[] name={"My Home","My Profile","Direct Customer","Team","Password","Payout Detail"};



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (aiView == null) {
            aiView = inflater.inflate(R.layout.fragment_cable, container, false);
        }return aiView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the view exists, and then nothing is set up. Setup runs on
        // the first hint change after the view exists, visible or not, and only once, so a single
        // scroll listener is added.
        if (getView() != null && !mAlreadyLoaded) {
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

            btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getActivity(), AddServiceActivity.class);
                    startActivity(i);
                }
            });
        }
    }


    private void initializecomponent() {

        // Both views are looked up in the hosting activity's hierarchy, not in aiView, so these
        // ids must resolve there.
        rvOffer = (RecyclerView) (getActivity()).findViewById(R.id.rc_offer_list);
        btnAdd=(FloatingActionButton) (getActivity()).findViewById(R.id.fab_cable);

        // Below API 23 no listener is added, and the button stays shown while the list scrolls.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            rvOffer.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    //Hide fab while scrolling
                    if (dy > 0 || dy < 0 && btnAdd.isShown())
                        btnAdd.hide();
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    //Show fab when scrolling stops
                    if (newState == RecyclerView.SCROLL_STATE_IDLE)
                        btnAdd.show();
                    super.onScrollStateChanged(recyclerView, newState);
                }
            });
        }

    }
}
