package com.ixrovo.pedometer.setting;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrovo.pedometer.R;
import com.ixrovo.pedometer.model.HealthCenterSolution;

import java.util.List;

/**
 * The step-counting solutions of GuideSettingActivity, one row each: its description and a button
 * that opens the phone screen the solution names.
 */
public class GuideSettingAdapter extends RecyclerView.Adapter<GuideSettingAdapter.SolutionHolder>
        implements GuideSettingActivity.ItemClickListener {

    private final Context context;
    private List<HealthCenterSolution> solutions;

    public GuideSettingAdapter(Context context, List<HealthCenterSolution> solutions) {
        this.context = context;
        this.solutions = solutions;
    }

    public void setData(List<HealthCenterSolution> solutions) {
        this.solutions = solutions;
        notifyDataSetChanged();
    }

    @Override
    public SolutionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_guide_setting, parent, false);
        return new SolutionHolder(view, this);
    }

    @Override
    public void onBindViewHolder(SolutionHolder holder, int position) {
        HealthCenterSolution solution = solutions.get(position);
        holder.index.setText(String.valueOf(position + 1));
        holder.desc.setText(solution.desc);
    }

    @Override
    public int getItemCount() {
        return solutions == null ? 0 : solutions.size();
    }

    @Override
    public void onItemClick(View view, int position) {
        if (solutions == null || position < 0 || position >= solutions.size()) return;
        GuideSettingActivity.openSolution(view.getContext(), solutions.get(position));
    }

    static class SolutionHolder extends RecyclerView.ViewHolder {
        final TextView index;
        final TextView desc;

        SolutionHolder(View itemView, final GuideSettingActivity.ItemClickListener listener) {
            super(itemView);
            index = (TextView) itemView.findViewById(R.id.guide_item_index);
            desc = (TextView) itemView.findViewById(R.id.guide_item_desc);
            itemView.findViewById(R.id.guide_item_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, getAdapterPosition());
                }
            });
        }
    }
}
