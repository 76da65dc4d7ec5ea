/*
 * Shows a fixed menu of twelve labels as a single-column list, with each row built by
 * ServiceListRecyclerAdapter from the name array. The layout is inflated only once per fragment
 * instance, and onCreateView hands back that same view on later calls. Setup runs in
 * onActivityCreated. It finds the list in the activity's view hierarchy, so the fragment's layout
 * must already be attached when that method runs.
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

public class FragmentMyInternetCust extends Fragment {

    RecyclerView rvService;

    FloatingActionButton btnAdd;
    public Typeface typeface;
    private Context context;
    private View view = null;
    private boolean mAlreadyLoaded = false;
    RecyclerView.Adapter rvAdapter;
    RecyclerView.LayoutManager recyclerViewLayoutManager;
    private GridLayoutManager gridLayoutManager;
    private int screenheight;
    private int screenwidth;
    /**
     * Passed unchanged to the adapter. The array order is the row order, so the twelve entries
     * appear top to bottom as written.
     */
    String[] name = {"My Home", "My Profile", "Direct Customer", "Team", "Password", "Payout Detail", "Reward", "Plot Detail", "Team Plot Detail", "Direct Plot Detail", "Statement", "Customer Care"};
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the first call inflates the layout. Later calls return the same view object instead
        // of building a new one.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_my_internet_cust, container, false);
        }
        return view;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The context is taken from the host activity here, since it only becomes reliably
        // available once the activity exists.
        context = getActivity();
        view = getView();
        // Setup runs once per instance, also after a restore from saved state; a repeat call
        // skips it.
        if (!mAlreadyLoaded) {
            mAlreadyLoaded = true;
            context = getActivity();
            typeface = Typeface.createFromAsset(getActivity().getAssets(), "font/TitilliumWebRegular.ttf");
            initializecomponent();
            gridLayoutManager = new GridLayoutManager(getActivity(), 1);
            rvService.setHasFixedSize(true);
            rvService.setLayoutManager(gridLayoutManager);
            rvService.setItemViewCacheSize(100);

            // A grid with one span lays the rows out as a plain vertical list. This manager
            // replaces the one set just above.
            recyclerViewLayoutManager = new GridLayoutManager(context, 1);
            rvService.setLayoutManager(recyclerViewLayoutManager);
            rvAdapter = new ServiceListRecyclerAdapter(getActivity(), name);
            rvService.setAdapter(rvAdapter);

        }
    }

    private void initializecomponent() {
        // The search covers the whole activity rather than this fragment's view, so it only
        // succeeds after the fragment's layout is in the activity.
        rvService = (RecyclerView) getActivity().findViewById(R.id.rc_internet_list);

    }
}
