package com.ixrovo.modulevip.ui.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.app.AlertDialog;
import android.widget.NumberPicker;

/**
 * Picks one whole number between min and max; OK hands it to the listener.
 */
public class NumberPickerDialog extends DialogFragment {

    public interface OnNumberSelectedListener {
        void onNumberSelected(int value);
    }

    private static final String KEY_MIN = "min";
    private static final String KEY_MAX = "max";
    private static final String KEY_DEFAULT = "default";
    private static final String KEY_CURRENT = "current";

    private OnNumberSelectedListener listener;

    /**
     * current outside min..max (0 when nothing was picked yet) starts the picker at defaultValue.
     */
    public static NumberPickerDialog newInstance(int min, int max, int defaultValue, int current) {
        NumberPickerDialog dialog = new NumberPickerDialog();
        Bundle args = new Bundle();
        args.putInt(KEY_MIN, min);
        args.putInt(KEY_MAX, max);
        args.putInt(KEY_DEFAULT, defaultValue);
        args.putInt(KEY_CURRENT, current);
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(OnNumberSelectedListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        int min = args.getInt(KEY_MIN);
        int max = args.getInt(KEY_MAX);
        int current = args.getInt(KEY_CURRENT);
        final NumberPicker picker = new NumberPicker(getActivity());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setWrapSelectorWheel(false);
        picker.setValue(current >= min && current <= max ? current : args.getInt(KEY_DEFAULT));
        return new AlertDialog.Builder(getActivity())
                .setView(picker)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    if (listener != null) {
                        listener.onNumberSelected(picker.getValue());
                    }
                })
                .create();
    }

    /**
     * Shows the dialog even after the page saved its state.
     */
    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }
}
