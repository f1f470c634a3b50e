/*
 * A picker with one number wheel: setDataItem builds a NumberWheelAdapter from a DataItem's
 * bounds, step and label, puts it on the layout's wheel and selects a starting value, and
 * getCurrentVal reads the wheel back. The wheel is looked up in initViews, so data can only be set
 * once that has run.
 */
package com.ixrovo.mensesrecord.views.timepicker;

import android.content.Context;
import android.util.AttributeSet;

import com.ixrovo.mensesrecord.R;
import com.ixrovo.mensesrecord.views.timepicker.adapter.NumberWheelAdapter;
import com.ixrovo.mensesrecord.views.timepicker.base.BaseLayout;
import com.ixrovo.mensesrecord.views.timepicker.listener.OnDatePickListener;

public class SingleItemPicker extends BaseLayout {
    private NumberWheelAdapter adapter;
    private OnDatePickListener listener;

    private WheelView wheelView;

    public SingleItemPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_single_picker_main_layout;
    }

    @Override
    protected void initViews() {
        wheelView = (WheelView) findViewById(R.id.wheel_view_single);
    }

    public void setOnDatePickListener(OnDatePickListener listener){
        this.listener = listener;
    }

    public int getCurrentVal() {
        return wheelView.getCurrentValue();
    }

    public <T extends DataItem> void setDataItem(T data, int currentVal) {
        // maxValue + 1 is passed as the upper bound, matching the exclusive end TimePicker uses
        // for months (1, 13); e.g. DataItem(1, 10, 1, label) becomes an adapter over 1 to 10.
        adapter = new NumberWheelAdapter(data.minValue, data.maxValue + 1, data.stepValue, data.label);
        wheelView.setAdapter(adapter);
        wheelView.setCurrentValue(currentVal);
    }

    public interface TimePickerListener {
    }

    /**
     * Bounds held here are inclusive; setDataItem converts the upper one.
     */
    public static class DataItem {
        public int minValue;
        public int maxValue;
        public int stepValue;
        public String label;

        public DataItem(int minValue, int maxValue, int stepValue, String label) {
            this.minValue = minValue;
            this.maxValue = maxValue;
            this.stepValue = stepValue;
            this.label = label;
        }
    }
}
