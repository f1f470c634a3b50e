/*
 * Shows an alert dialog with two number pickers that together form a value with one decimal place:
 * a temperature in ℃ when type is 1, a weight in kg when type is 2. The constructor sets the title
 * and the done and cancel buttons and inflates the picker layout. initView then wires the pickers,
 * and initData sets their ranges and seeds them from the passed value or a default. On the done
 * button, onClick joins the two picker values into a decimal, stores it in data and hands it with
 * the type to the callback. Both buttons dismiss the dialog.
 */
package com.pingan.papd.ui.views.period;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.pingan.papd.R;

/**
 * Class: 月经记录数值选择器。可根据type选择月经时的体温或体重
 */
public class MensesPickerDialog extends AlertDialog implements DialogInterface.OnClickListener {
    /**
     * initData tests these same numbers as literals, so a change here must be mirrored there.
     */
    public static final int INTEGER_TYPE_TEMPERATURE = 1;
    public static final int INTEGER_TYPE_WEIGHT = 2;
    private int[] integerArrayOne;
    private int[] integerArrayTwo;
    /**
     * Mirror the pickers through their change listeners and dealData; onClick reads the pickers
     * themselves, not these fields.
     */
    private int intOne;
    private int intTwo;
    private OnMensesPickerPositiveClick mOnMensesPickerPositiveClick;
    private NumberPicker npOne;
    private NumberPicker npTwo;
    private String textOne;
    private String textTwo;
    private String title;
    private int type;
    private TextView tvOne;
    private TextView tvTwo;
    /**
     * Seed values used when the passed value is zero or negative.
     */
    private double DEFAULT_WEIGHT = 50.0d;
    private double DEFAULT_TEMPERATURE = 36.6d;
    private double data;

    public interface OnMensesPickerPositiveClick {
        /**
         * Receives the dialog's type and the chosen value, and only when the done button is
         * pressed.
         */
        void onPickerBtnClick(int i, double d);
    }

    public MensesPickerDialog(Context context, String title2, int type2, double data2, OnMensesPickerPositiveClick mensesPickerPositiveClick) {
        // Passing theme 0 lets AlertDialog pick its theme from the context.
        this(context, 0, title2, type2, data2, mensesPickerPositiveClick);
    }

    public MensesPickerDialog(Context context, int theme, String title2, int type2, double data2, OnMensesPickerPositiveClick mensesPickerPositiveClick) {
        super(context, theme);
        this.mOnMensesPickerPositiveClick = mensesPickerPositiveClick;
        this.title = title2;
        this.type = type2;
        this.data = data2;
        setIcon(0);
        setTitle(this.title);
        Context context2 = getContext();
        // -1 and -2 are the positive and negative button ids; both buttons route to this dialog's
        // onClick.
        setButton(-1, context2.getText(R.string.date_time_done), this);
        setButton(-2, context2.getText(R.string.date_time_cancel), this);
        // initView reads the pickers and labels from this inflated layout, so the view must exist
        // before that call.
        View view = ((LayoutInflater) context2.getSystemService("layout_inflater")).inflate(R.layout.number_picker_layout, null);
        setView(view);
        initView(view);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE /*-2*/:
                dismiss();
                break;
            case DialogInterface.BUTTON_POSITIVE /*-1*/:
                if (this.mOnMensesPickerPositiveClick != null) {
                    // Builds the number as text, for example pickers at 36 and 6 give "36.6",
                    // which parses to 36.6; initData limits the second picker to 0 through 9, so
                    // it adds exactly one decimal digit.
                    this.data = Double.valueOf(this.npOne.getValue() + "." + this.npTwo.getValue());
                    this.mOnMensesPickerPositiveClick.onPickerBtnClick(this.type, this.data);
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    private void initView(View view) {
        this.npOne = (NumberPicker) view.findViewById(R.id.np_one);
        this.npOne.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                MensesPickerDialog.this.intOne = newVal;
            }
        });
        this.npTwo = (NumberPicker) view.findViewById(R.id.np_two);
        this.npTwo.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                MensesPickerDialog.this.intTwo = newVal;
            }
        });
        this.tvOne = (TextView) view.findViewById(R.id.tv_one);
        this.tvTwo = (TextView) view.findViewById(R.id.tv_two);
        initData();
    }

    private void initData() {
        // Weight uses whole kilograms 22 to 250 in the first picker and tenths 0 to 9 in the
        // second, with tvOne showing the decimal point and tvTwo the unit. A type other than 1 or
        // 2 matches neither branch, so the pickers get no range and no value.
        if (this.type == 2) {
            this.tvOne.setText(".");
            this.tvTwo.setText("kg");
            this.npOne.setMaxValue(250);
            this.npOne.setMinValue(22);
            this.npTwo.setMaxValue(9);
            this.npTwo.setMinValue(0);
            // A value of zero or less counts as unset and falls back to 50.0 kg.
            if (this.data > 0.0d) {
                dealData(this.data);
            } else {
                dealData(this.DEFAULT_WEIGHT);
            }
        } else if (this.type == 1) {
            // Temperature uses 30 to 45 whole degrees plus tenths; an unset value falls back to
            // 36.6.
            this.tvOne.setText(".");
            this.tvTwo.setText("℃");
            this.npOne.setMaxValue(45);
            this.npOne.setMinValue(30);
            this.npTwo.setMaxValue(9);
            this.npTwo.setMinValue(0);
            if (this.data > 0.0d) {
                dealData(this.data);
            } else {
                dealData(this.DEFAULT_TEMPERATURE);
            }
        }
    }

    /**
     * Splits the value into its integer part and first decimal digit for the two pickers.
     */
    private void dealData(double data2) {
        this.intOne = 0;
        this.intTwo = 0;
        // The tenths digit is (int)(value * 10) % 10, which truncates rather than rounds; for the
        // 50.0 default that is 500 % 10 = 0, and the whole part below becomes 50.
        this.intTwo = ((int) (10.0d * data2)) % 10;
        this.intOne = (int) data2;
        this.npOne.setValue(this.intOne);
        this.npTwo.setValue(this.intTwo);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public Bundle onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }
}
