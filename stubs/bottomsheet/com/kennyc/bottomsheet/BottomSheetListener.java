/*
 * Small stand-in for the com.kennyc:bottomsheet library, which no registry here serves, written
 * from the app's calls: the three callbacks Loginscreen overrides.
 */
package com.kennyc.bottomsheet;

import android.view.MenuItem;

/**
 * Told when a BottomSheet is shown, when one of its items is picked and when it goes away.
 */
public interface BottomSheetListener {

    void onSheetShown(BottomSheet bottomSheet);

    void onSheetItemSelected(BottomSheet bottomSheet, MenuItem item);

    /**
     * dismissEvent is BottomSheet.DISMISS_EVENT_ITEM_SELECTED or BottomSheet.DISMISS_EVENT_MANUAL.
     */
    void onSheetDismissed(BottomSheet bottomSheet, int dismissEvent);
}
