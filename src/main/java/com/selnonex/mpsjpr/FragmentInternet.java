/*
 * Shows a single-column RecyclerView of fixed labels through ServiceListRecyclerAdapter, plus a
 * floating button that opens AddServiceActivity. onCreateView inflates fragment_internet once and
 * caches it. On the first onActivityCreated, initializecomponent finds the list and the button,
 * and then the list and the button click are configured. On API level 23 and above the button
 * hides while the list scrolls and comes back when scrolling stops.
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

public class FragmentInternet extends Fragment {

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
    /* FAB */
    FloatingActionButton btnAdd;
    /**
     * The six labels handed to the adapter as the list rows.
     */
    String[] name = {"My Home", "My Profile", "Direct Customer", "Team", "Password", "Payout Detail"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (aiView == null) {
            aiView = inflater.inflate(R.layout.fragment_internet, container, false);
        }
        return aiView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        aiContext = getActivity();
        aiView = getView();

        // Setup runs at most once per instance, also after a restore from saved state.
        if (!mAlreadyLoaded) {
            mAlreadyLoaded = true;
            aiContext = getActivity();
            typeface = Typeface.createFromAsset(getActivity().getAssets(), "font/TitilliumWebRegular.ttf");

            // Must come before the list setup below, since it assigns rvService and btnAdd, which
            // are null until then.
            initializecomponent();

            lLayout = new GridLayoutManager(getActivity(), 1);

            // Declares that adapter content changes do not alter the RecyclerView's own size.
            rvService.setHasFixedSize(true);

            rvService.setLayoutManager(lLayout);
            // Keeps up to 100 off-screen item views cached; with six labels every row fits.
            rvService.setItemViewCacheSize(100);

            recyclerViewLayoutManager = new GridLayoutManager(aiContext, 1);

            // Both layout managers are one-column grids, so the list shows one item per row.
            rvService.setLayoutManager(recyclerViewLayoutManager);
            rvAdapter = new ServiceListRecyclerAdapter(getActivity(), name);

            rvService.setAdapter(rvAdapter);
            btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(getActivity(), AddServiceActivity.class);
                    startActivity(i);
                }
            });
        }
    }

    private void initializecomponent() {
        rvService = (RecyclerView) getActivity().findViewById(R.id.rc_internet_list);
        btnAdd = (FloatingActionButton) getActivity().findViewById(R.id.fab);
        // Below API 23 no scroll listener is added, and the button stays as it is while scrolling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ){
            rvService.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // && binds tighter than ||, so a positive dy always hides the button and a
                    // negative dy hides it only while it is shown.
                    if (dy > 0 || dy < 0 && btnAdd.isShown())
                        btnAdd.hide();
                }
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // Brings the button back once scrolling settles, after the hide in onScrolled.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        btnAdd.show();
                    }
                    super.onScrollStateChanged(recyclerView, newState);
                }
            });
        }
    }
}
