/*
 * Shows an agent report screen with two entries, customers and payments, each with an icon-font
 * label that opens a list activity when tapped. The layout is inflated once and cached in aiView,
 * so later onCreateView calls return the same view. Setup happens in setUserVisibleHint rather
 * than at creation. Once a view exists, each visibility change loads both typefaces, finds the
 * labels through initializecomponent, and attaches the click listeners. The height helpers feed
 * initializecomponent's screen-height calculation.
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

public class FragmentReportAgent extends Fragment {

	/**
	 * Inflated layout, kept across onCreateView calls so the fragment reuses one view instead of
	 * inflating again.
	 */
	private View aiView = null;
	private Context aiContext;
	TextView tvCust, tvPayment, tvRight2,tvRight3;

	RelativeLayout reCust, rePayment;
	public Typeface typeface;
	public Typeface typefaceFont;
	
	private int screenwidth, screenheight;
	private boolean mAlreadyLoaded = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (aiView == null) {
			aiView = inflater.inflate(R.layout.fragment_report_agent, container,false);
		}

		return aiView;

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The hint can arrive before onCreateView, when no view exists yet, so setup waits for a
		// later call; this block runs on both true and false hints and redoes fonts and listeners
		// each time.
		if (getView() != null) {
			mAlreadyLoaded = true;
			typeface = Typeface.createFromAsset(getActivity().getAssets(),"font/TitilliumWebRegular.ttf");
			typefaceFont = Typeface.createFromAsset(getActivity().getAssets(), "font/fontawesomewebfont.ttf");
		
			initializecomponent();
			
			// Listeners are attached only after initializecomponent has assigned tvRight2 and
			// tvRight3.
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

	private void initializecomponent() {
		// Pixel height left after subtracting the action bar, status bar, carousel and tab heights
		// from GlobalData's display height; for example 1920 - 168 - 72 - 0 - 0 gives 1680.
		screenheight = (GlobalData.getHeight(getActivity()) - getActionBarHeight() - getStatusBarHeight() - getCarsolerViewHeight() - getTabViewHeight());
		screenwidth = GlobalData.getWidth(getActivity());
		
		// Views are looked up in the activity's hierarchy, not in aiView, so these ids must be
		// present in the activity's current layout; text labels get the regular font and icon
		// labels the icon font.
		tvCust = (TextView) getActivity().findViewById(R.id.tv_customer);
		tvCust.setTypeface(typeface);
		
		tvPayment = (TextView) getActivity().findViewById(R.id.tv_payment);
		tvPayment.setTypeface(typeface);	
				
		tvRight2 = (TextView) getActivity().findViewById(R.id.tv_right2);
		tvRight2.setTypeface(typefaceFont);

		tvRight3 = (TextView) getActivity().findViewById(R.id.tv_right3);
		tvRight3.setTypeface(typefaceFont);
		
		reCust = (RelativeLayout) getActivity().findViewById(R.id.relative_customer);
		
		rePayment = (RelativeLayout) getActivity().findViewById(R.id.relative_payment);
		
	}
	public int getStatusBarHeight() {
		int result = 0;
		// Looks up the platform dimen by name; a non-positive id means it was not found, and 0 is
		// returned.
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
		  result = getResources().getDimensionPixelSize(resourceId);
		} 
		return result;
		}
	
	public int getActionBarHeight() {
		
	    // Resolves the theme's action bar size attribute; getDimension falls back to 0 when the
	    // theme does not define it.
	    int actionBarHeight = (int) getActivity().getTheme().obtainStyledAttributes(new int[] {android.R.attr.actionBarSize}).getDimension(0, 0);
	     return actionBarHeight;
	}
	public int getCarsolerViewHeight() {
		
	    // Reads index 0 of the styled attributes obtained for this id and returns 0 when no
	    // dimension resolves, which leaves the subtraction in initializecomponent unchanged.
	    int car = (int) getActivity().getTheme().obtainStyledAttributes(new int[] {R.id.carouselView}).getDimension(0, 0);
	     return car;
	}
	public int getTabViewHeight() {
		
	    int car = (int) getActivity().getTheme().obtainStyledAttributes(new int[] {R.id.tabs}).getDimension(0, 0);
	     return car;
	}

	
}
