package com.pingan.papd.ui.activities.liveshow.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixrovo.hm.sdk.android.entity.liveshow.PresentGiverVO;
import com.pingan.papd.ui.activities.liveshow.views.LSDetailTopNotChampionView;

import java.util.ArrayList;
import java.util.List;

/**
 * The gift givers of the ranking tab from the fourth on (the first three are in the header).
 */
public class LSDetailTopAdapter extends BaseAdapter {
    private final Context context;
    private final List<PresentGiverVO> givers = new ArrayList<PresentGiverVO>();

    public LSDetailTopAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<PresentGiverVO> data) {
        givers.clear();
        if (data != null) {
            givers.addAll(data);
        }
    }

    @Override
    public int getCount() {
        return givers.size();
    }

    @Override
    public PresentGiverVO getItem(int position) {
        return givers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LSDetailTopNotChampionView view = convertView instanceof LSDetailTopNotChampionView
                ? (LSDetailTopNotChampionView) convertView : new LSDetailTopNotChampionView(context);
        view.setData(getItem(position));
        return view;
    }
}
