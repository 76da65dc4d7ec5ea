/*
 * Keeps the choice as one flag array, which is replaced by setAdapter, setSelected or the dialog's
 * OK, and each replacement redraws the text through showSelection. A tap does nothing until
 * setAdapter has run, because showDialog returns early while the adapter is null.
 */
package com.ixrerix.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SpinnerAdapter;

import java.util.Arrays;

/**
 * A text view styled as a spinner. A tap opens a multi-choice dialog over the adapter's items; OK
 * reports the choices to the listener and shows the chosen items, comma-separated, as the text.
 */
public class MultiSpinner extends AppCompatTextView {

    private SpinnerAdapter adapter;
    private boolean[] selected;
    private MultiSpinnerListener listener;

    public MultiSpinner(Context context) {
        this(context, null);
    }

    public MultiSpinner(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.spinnerStyle);
    }

    public MultiSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Tapping the view is the only way the user changes the selection; the two setters are the
        // only other ways.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
    }

    /**
     * Every item starts selected when allSelected is true, none otherwise.
     */
    public void setAdapter(SpinnerAdapter adapter, boolean allSelected,
            MultiSpinnerListener listener) {
        this.adapter = adapter;
        this.listener = listener;
        // Sized to the adapter's count at this moment; if the count later changes, showDialog
        // adjusts its copy to the new length.
        selected = new boolean[adapter.getCount()];
        Arrays.fill(selected, allSelected);
        showSelection();
    }

    /**
     * One flag per adapter item, in adapter order. The listener is not called.
     */
    public void setSelected(boolean[] selected) {
        // The clone stops later edits to the caller's array from changing this view. An array
        // shorter than the adapter leaves the trailing items unselected in the text.
        this.selected = selected.clone();
        showSelection();
    }

    private void showDialog() {
        if (adapter == null) {
            return;
        }
        CharSequence[] items = new CharSequence[adapter.getCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = adapter.getItem(i).toString();
        }
        // Arrays.copyOf pads with false or truncates to the current count, so an adapter that grew
        // cannot overrun the array. Cancel discards this copy, leaving selected as it was.
        final boolean[] checked = Arrays.copyOf(selected, items.length);
        DialogInterface.OnMultiChoiceClickListener onCheck =
                new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        checked[which] = isChecked;
                    }
                };
        new AlertDialog.Builder(getContext())
                .setMultiChoiceItems(items, checked, onCheck)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog's copy becomes the state, and the listener gets a further
                        // clone so it cannot alter that state.
                        selected = checked;
                        showSelection();
                        if (listener != null) {
                            listener.onItemsSelected(checked.clone());
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    // Empty when nothing is selected, so the layout's hint shows.
    private void showSelection() {
        StringBuilder text = new StringBuilder();
        // Bounded by both lengths; for example, flags {true, false, true} over items A, B, C give
        // "A, C".
        for (int i = 0; i < selected.length && adapter != null && i < adapter.getCount(); i++) {
            if (selected[i]) {
                text.append(text.length() > 0 ? ", " : "").append(adapter.getItem(i));
            }
        }
        setText(text);
    }

    public interface MultiSpinnerListener {
        void onItemsSelected(boolean[] selected);
    }
}
