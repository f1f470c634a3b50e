package com.pingan.papd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.ActGroup;
import com.pingan.papd.R;

import java.util.List;

/**
 * The plans (ActGroup) of one category: title, summary, how many joined, and a join button that
 * hands the plan to onHealthPlanBtnClick. A plan already joined (isRelated) shows no button.
 */
public class HealthPlanItemAdapter extends BaseAdapter {

    public interface onHealthPlanBtnClick {
        void onPlanButtonClick(int position, ActGroup group);
    }

    private final Context context;
    private final List<ActGroup> groups;
    private final onHealthPlanBtnClick listener;

    public HealthPlanItemAdapter(Context context, List<ActGroup> groups, onHealthPlanBtnClick listener) {
        this.context = context;
        this.groups = groups;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public ActGroup getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.hp_plan_list_item, parent, false);
        }
        final ActGroup group = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_hp_plan_title)).setText(group.title);
        ((TextView) convertView.findViewById(R.id.tv_hp_plan_summary)).setText(group.summary);
        ((TextView) convertView.findViewById(R.id.tv_hp_plan_persons)).setText(group.personFormat);
        Button joinButton = (Button) convertView.findViewById(R.id.btn_hp_plan_join);
        joinButton.setVisibility(group.isRelated ? View.GONE : View.VISIBLE);
        joinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPlanButtonClick(position, group);
                }
            }
        });
        return convertView;
    }
}
