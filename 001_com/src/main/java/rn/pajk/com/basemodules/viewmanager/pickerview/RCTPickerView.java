package rn.pajk.com.basemodules.viewmanager.pickerview;

import android.content.Context;
import android.widget.LinearLayout;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import java.util.ArrayList;
import java.util.List;

/**
 * The native view of the RN picker: one LoopView wheel per column of pickerProps.pickerData (a
 * list of strings is one column), each starting at the matching pickerProps.selectedValue; a
 * wheel that settles sends onChange with every column's selectedValue and selectedIndex.
 */
public class RCTPickerView extends LinearLayout implements OnSelectedListener {

    private final List<LoopView> wheels = new ArrayList<LoopView>();

    public RCTPickerView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public void setPickerProps(ReadableMap pickerProps) {
        removeAllViews();
        wheels.clear();
        if (pickerProps == null || !pickerProps.hasKey("pickerData")) {
            return;
        }
        ReadableArray data = pickerProps.getArray("pickerData");
        ReadableArray selected = pickerProps.hasKey("selectedValue") ? pickerProps.getArray("selectedValue") : null;
        boolean loop = pickerProps.hasKey("isLoop") && pickerProps.getBoolean("isLoop");
        List<List<String>> columns = new ArrayList<List<String>>();
        if (data.size() > 0 && data.getType(0) == ReadableType.Array) {
            for (int i = 0; i < data.size(); i++) {
                columns.add(strings(data.getArray(i)));
            }
        } else {
            columns.add(strings(data));
        }
        for (int c = 0; c < columns.size(); c++) {
            LoopView wheel = new LoopView(getContext());
            List<String> items = columns.get(c);
            wheel.setItems(items);
            if (!loop) {
                wheel.setNotLoop();
            }
            int position = selected != null && c < selected.size() ? items.indexOf(selected.getString(c)) : 0;
            wheel.setInitPosition(Math.max(position, 0));
            wheel.setListener((item, index) -> onSelected(selectedData()));
            wheels.add(wheel);
            addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1F));
        }
    }

    ArrayList<ReturnData> selectedData() {
        ArrayList<ReturnData> data = new ArrayList<ReturnData>();
        for (LoopView wheel : wheels) {
            data.add(new ReturnData(wheel.getSelectedItem(), wheel.getSelectedIndex()));
        }
        return data;
    }

    @Override
    public void onSelected(ArrayList<ReturnData> returnData) {
        WritableMap event = Arguments.createMap();
        WritableArray values = Arguments.createArray();
        WritableArray indexes = Arguments.createArray();
        for (ReturnData data : returnData) {
            values.pushString(data.getItem());
            indexes.pushInt(data.getIndex());
        }
        event.putArray("selectedValue", values);
        event.putArray("selectedIndex", indexes);
        ((ReactContext) getContext()).getJSModule(RCTEventEmitter.class)
                .receiveEvent(getId(), PickerViewManager.ON_CHANGE, event);
    }

    private static List<String> strings(ReadableArray array) {
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < array.size(); i++) {
            list.add(array.getString(i));
        }
        return list;
    }
}
