package com.pingan.consultation.widget.pop;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Age picker of the patient forms: a list of ages in months (1 to 11 months) followed by ages in
 * years (1 to 120); a pick hands the age and its unit to the listener and closes the popup.
 */
public class AgePop extends BasePopWindow implements AdapterView.OnItemClickListener {

    public static final int AGE_TYPE_MONTH = 1;
    public static final int AGE_TYPE_YEAR = 2;

    private static final int MONTHS = 11;
    private static final int YEARS = 120;

    /** Told of the picked age: its unit (AGE_TYPE_MONTH or AGE_TYPE_YEAR) and value. */
    public interface IAgeSetListener {
        void onSet(AgePop me, int type, int resultAge);
    }

    private final Activity activity;
    private final ListView listView;
    private IAgeSetListener ageSetListener;

    private AgePop(Activity activity) {
        super(activity);
        this.activity = activity;
        List<String> ages = new ArrayList<String>();
        for (int i = 1; i <= MONTHS; i++) {
            ages.add(i + "个月");
        }
        for (int i = 1; i <= YEARS; i++) {
            ages.add(i + "岁");
        }
        listView = new ListView(activity);
        listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, ages));
        listView.setOnItemClickListener(this);
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight((int) (250 * activity.getResources().getDisplayMetrics().density));
        setFocusable(true);
    }

    public static AgePop getInstance(Activity activity) {
        return new AgePop(activity);
    }

    public void setAgeSetListener(IAgeSetListener listener) {
        ageSetListener = listener;
    }

    /** Told of the picked age in months (a picked year counts as 12 months). */
    public interface IAgeMonthsListener {
        void onSet(int ageMonths);
    }

    public void setAgeSetListener(final IAgeMonthsListener listener) {
        setAgeSetListener((me, type, resultAge) -> listener.onSet(type == AGE_TYPE_YEAR ? resultAge * 12 : resultAge));
    }

    /** Shows the list from the item at the index (months first, then years). */
    public void show(int index) {
        listView.setSelection(index);
        showWindowDown(activity.getWindow().getDecorView());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (ageSetListener != null) {
            if (position < MONTHS) {
                ageSetListener.onSet(this, AGE_TYPE_MONTH, position + 1);
            } else {
                ageSetListener.onSet(this, AGE_TYPE_YEAR, position - MONTHS + 1);
            }
        }
        dismiss();
    }
}
