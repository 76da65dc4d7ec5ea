/*
 * Shows a customer report screen holding a single payments entry whose icon-font label opens the
 * payment list when tapped. onCreateView inflates the layout once and keeps it in aiView for
 * reuse. When visibility changes and a view exists, setUserVisibleHint loads the regular and icon
 * fonts. It then calls initializecomponent to find and style the payment views in the activity,
 * and attaches the listener. The height helpers supply the terms subtracted from the display
 * height.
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

public class FragmentReportCustmer extends Fragment {

	private View aiView = null;
	private Context aiContext;
	
	TextView tvPayment,tvRight3;

	RelativeLayout rePayment;
	public Typeface typeface;
	public Typeface typefaceFont;
	
	private int screenwidth, screenheight;
	private boolean mAlreadyLoaded = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (aiView == null) {
			aiView = inflater.inflate(R.layout.fragment_report_cust, container,false);
		}

		return aiView;

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// There is no view before onCreateView, so setup is skipped until a later hint; every call
		// after that, true or false, reloads the fonts and replaces the listener.
		if (getView() != null) {
			mAlreadyLoaded = true;
			typeface = Typeface.createFromAsset(getActivity().getAssets(),"font/TitilliumWebRegular.ttf");
			typefaceFont = Typeface.createFromAsset(getActivity().getAssets(), "font/fontawesomewebfont.ttf");
		
			initializecomponent();
			
			// tvRight3 is assigned by initializecomponent just above, so this must come after it.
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
		// Display height less the action bar, status bar, carousel and tab heights; with 1280,
		// 112, 48 and two zero terms the result is 1120.
		screenheight = (GlobalData.getHeight(getActivity()) - getActionBarHeight() - getStatusBarHeight() - getCarsolerViewHeight() - getTabViewHeight());
		screenwidth = GlobalData.getWidth(getActivity());
		
		// Found through the activity rather than aiView, so R.id.tv_payment must exist in the
		// activity's current hierarchy.
		tvPayment = (TextView) getActivity().findViewById(R.id.tv_payment);
		tvPayment.setTypeface(typeface);
		
		tvRight3 = (TextView) getActivity().findViewById(R.id.tv_right3);
		tvRight3.setTypeface(typefaceFont);

		rePayment = (RelativeLayout) getActivity().findViewById(R.id.relative_payment);
				
	}

	public int getStatusBarHeight() {
		int result = 0;
		// Resolves the platform's status bar dimen by name, leaving 0 when the id lookup returns
		// 0.
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
		  result = getResources().getDimensionPixelSize(resourceId);
		} 
		return result;
		}
	
	public int getActionBarHeight() {
		
	    // Converted from the theme's action bar size, or 0 when the attribute is unset.
	    int actionBarHeight = (int) getActivity().getTheme().obtainStyledAttributes(new int[] {android.R.attr.actionBarSize}).getDimension(0, 0);
	     return actionBarHeight;
	}
	public int getCarsolerViewHeight() {
		
	    // Reads index 0 of attributes obtained for a view id, defaulting to 0 when no dimension
	    // resolves.
	    int car = (int) getActivity().getTheme().obtainStyledAttributes(new int[] {R.id.carouselView}).getDimension(0, 0);
	     return car;
	}
	/**
	 * Same pattern as getCarsolerViewHeight with R.id.tabs; the (int) cast truncates any
	 * fractional pixels.
	 */
	public int getTabViewHeight() {
		
	    int car = (int) getActivity().getTheme().obtainStyledAttributes(new int[] {R.id.tabs}).getDimension(0, 0);
	     return car;
	}

	
}
