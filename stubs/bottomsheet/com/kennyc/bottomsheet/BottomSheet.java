/*
 * Small stand-in for the com.kennyc:bottomsheet library, which no registry here serves, written
 * from the app's calls: a dialog at the bottom of the screen with one row per item of a menu
 * resource, reporting the picked item, its showing and its dismissal to a BottomSheetListener.
 */
package com.kennyc.bottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

/**
 * Built and shown with {@link Builder}. Each row is a TextView with the item's title as text and
 * the item's id as view id.
 */
public class BottomSheet extends Dialog {

    /** Dismissed because a row was tapped. */
    public static final int DISMISS_EVENT_ITEM_SELECTED = 1;
    /** Dismissed any other way: back key, a tap outside, dismiss(). */
    public static final int DISMISS_EVENT_MANUAL = 2;

    private int dismissEvent = DISMISS_EVENT_MANUAL;

    private BottomSheet(Context context, String title, Menu menu,
            final BottomSheetListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        if (title != null) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setPadding(pad, pad, pad, pad);
            rows.addView(titleView);
        }
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            if (!item.isVisible()) {
                continue;
            }
            TextView row = new TextView(context);
            row.setId(item.getItemId());
            row.setText(item.getTitle());
            row.setPadding(pad, pad, pad, pad);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissEvent = DISMISS_EVENT_ITEM_SELECTED;
                    if (listener != null) {
                        listener.onSheetItemSelected(BottomSheet.this, item);
                    }
                    dismiss();
                }
            });
            rows.addView(row);
        }
        setContentView(rows);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (listener != null) {
            setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    listener.onSheetShown(BottomSheet.this);
                }
            });
            setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    listener.onSheetDismissed(BottomSheet.this, dismissEvent);
                }
            });
        }
    }

    public static class Builder {

        private final Context context;
        private int menuRes;
        private String title;
        private BottomSheetListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        /** The menu resource whose items become the rows. */
        public Builder setSheet(int menuRes) {
            this.menuRes = menuRes;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setListener(BottomSheetListener listener) {
            this.listener = listener;
            return this;
        }

        /** Inflates the menu, builds the sheet and shows it. */
        public BottomSheet show() {
            // PopupMenu is only used for an empty Menu to inflate into; it is never shown.
            PopupMenu holder = new PopupMenu(context, new View(context));
            if (menuRes != 0) {
                holder.getMenuInflater().inflate(menuRes, holder.getMenu());
            }
            BottomSheet sheet = new BottomSheet(context, title, holder.getMenu(), listener);
            sheet.show();
            return sheet;
        }
    }
}
