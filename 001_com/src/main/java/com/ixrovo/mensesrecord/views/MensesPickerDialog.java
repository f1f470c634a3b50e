/*
 * Shows an AlertDialog with two NumberPickers that together enter a number with one decimal place,
 * either a weight in kg (type 2) or a temperature in ℃ (type 1). The constructor stores the type
 * and the starting value, inflates the picker layout, and sets the ranges and initial position.
 * Done joins the two picker values into a double and hands it to the listener together with the
 * type; both buttons dismiss the dialog.
 */
package com.ixrovo.mensesrecord.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.ixrovo.mensesrecord.R;

public class MensesPickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

    private OnMensesPickerPositiveClick listener;
    private String title;
    private NumberPicker integerPicker;
    private NumberPicker decimalPicker;
    private TextView separatorText;
    private TextView unitText;
    /**
     * The change listeners keep these in step with the pickers, but the Done handler reads the
     * pickers directly.
     */
    private int integerValue;
    private int decimalValue;
    private int pickerType;
    private double currentValue;

    /**
     * Starting values used when the supplied value is 0 or negative.
     */
    private double defaultWeight = 50;
    private double defaultTemperature = 36.6;


    public interface OnMensesPickerPositiveClick {
        void onValueSelected(int pickPaterType, double pickedValue);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case BUTTON_POSITIVE:
                // currentValue is updated only when a listener is set; the dialog closes either
                // way.
                if (listener != null) {
                    // Joins the whole part and the tenths digit as text: integer 36 and decimal 6
                    // give "36.6", which parses to 36.6. The decimal picker only goes up to 9, so
                    // only one decimal place is possible.
                    String valueStr = integerPicker.getValue() + "." + decimalPicker.getValue();
                    currentValue = Double.valueOf(valueStr);
                    listener.onValueSelected(pickerType, currentValue);
                }
                dismiss();
                break;
            case BUTTON_NEGATIVE:
                dismiss();
                break;
        }


    }


    public MensesPickerDialog(Context context, String title, int pickType, double currentValue, OnMensesPickerPositiveClick ics) {
        // Theme 0 lets AlertDialog choose its default theme.
        this(context, 0, title, pickType, currentValue, ics);
    }

    public MensesPickerDialog(Context context, int theme, String title, int pickType, double value, OnMensesPickerPositiveClick ics) {
        super(context, theme);
        this.listener = ics;
        this.title = title;
        // The type and value must be stored before initViews runs, because it reads them to choose
        // the ranges and the starting position.
        this.pickerType = pickType;
        this.currentValue = value;
        this.setIcon(0);
        this.setTitle(this.title);

        Context mContext = getContext();

        this.setButton(BUTTON_POSITIVE, mContext.getText(R.string.date_time_done), this);
        this.setButton(BUTTON_NEGATIVE, mContext.getText(R.string.date_time_cancel), this);

        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.number_picker_layout, null);
        setView(view);
        initViews(view);
    }


    private void initViews(View view) {
        integerPicker = (NumberPicker) view.findViewById(R.id.np_one);
        integerPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                integerValue = newVal;
            }
        });

        decimalPicker = (NumberPicker) view.findViewById(R.id.np_two);
        decimalPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                decimalValue = newVal;
            }
        });

        separatorText = (TextView) view.findViewById(R.id.tv_one);
        unitText = (TextView) view.findViewById(R.id.tv_two);
        setupPickerRanges();
    }

    /**
     * Weight allows 22.0 to 250.9 kg and temperature 30.0 to 45.9 ℃; any other type leaves both
     * pickers without ranges, units or a starting value.
     */
    private void setupPickerRanges() {
        // 2：体重，1：体温
        if (pickerType == 2) {
            separatorText.setText(".");
            unitText.setText("kg");
            integerPicker.setMaxValue(250);
            integerPicker.setMinValue(22);
            decimalPicker.setMaxValue(9);
            decimalPicker.setMinValue(0);
            if(currentValue > 0) {
                setPickerValue(currentValue);
            }else {
                setPickerValue(defaultWeight);
            }
        } else if (pickerType == 1) {
            separatorText.setText(".");
            unitText.setText("\u2103");
            integerPicker.setMaxValue(45);
            integerPicker.setMinValue(30);
            decimalPicker.setMaxValue(9);
            decimalPicker.setMinValue(0);
            if(currentValue > 0){
                setPickerValue(currentValue);
            }else {
                setPickerValue(defaultTemperature);
            }
        }
    }

    /**
     * Splits a value into its whole part and tenths digit by truncation: 62.5 gives (int)625.0 %
     * 10 = 5 and (int)62.5 = 62, and anything past the first decimal is dropped.
     */
    private void setPickerValue(double value) {
        integerValue = 0;
        decimalValue = 0;
        decimalValue = (int)(value * 10) % 10;
        integerValue = (int)(value);
        integerPicker.setValue(integerValue);
        decimalPicker.setValue(decimalValue);
    }


    /**
     * This override and the two state overrides below only delegate to AlertDialog.
     */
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
