/*
 * Lists feedback categories, drawing each real category as a tappable row and each partition entry
 * as a blank spacer of fixed height. Tapping a row with a non-zero parentId opens FeedbackActivity
 * with that row as the second scenario. A row with parentId 0 opens SelectScenarioActivity so the
 * user can pick a child. The list is copied at construction, so later changes to the caller's list
 * do not reach the adapter.
 */
package com.pingan.papd.ui.activities.mine.feedback;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.ixrovo.hm.sdk.android.entity.Model;
import com.pingan.papd.R;

import java.util.ArrayList;
import java.util.List;

public class ScenarioAdapter extends BaseAdapter {
	private Context context;
	private List<Model.Api_FEEDBACK_CategoryVO> categories = new ArrayList<>();
	private String firstScenario;

	public ScenarioAdapter(Context context, List<Model.Api_FEEDBACK_CategoryVO> categories, String firstScenario) {
		this.context = context;
		// Copying the list means a null argument throws here.
		this.categories.addAll(categories);
		this.firstScenario = firstScenario;
	}

	@Override
	public int getCount() {
		return categories.size();
	}

	@Override
	public Object getItem(int position) {
		return categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every call builds a new view and ignores convertView.
		final Model.Api_FEEDBACK_CategoryVO category = categories.get(position);

		View view;
		if (!category.isPartition) {
			view = LayoutInflater.from(context).inflate(R.layout.item_select_scenario, null);
			LinearLayout root = (LinearLayout) view.findViewById(R.id.root);
			root.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CrashTrail.getInstance().onClickEventEnter(v, ScenarioAdapter.class);
					// A non-zero parentId marks a second-level category, which leads straight to
					// the form.
					if (category.parentId != 0) {
						((Activity) context).startActivityForResult(
								FeedbackActivity.getStartIntent(context, firstScenario, category.name, category.id), 0);
					} else {
						((Activity) context).startActivityForResult(
								SelectScenarioActivity.createIntent(context, category.id, category.name), 0);
					}
				}
			});
			TextView scenario = (TextView) view.findViewById(R.id.scenario);
			scenario.setText(category.name);
			View bottomLine = view.findViewById(R.id.bottom_line);
			// The divider shows only when a next item exists and is not a partition, so the last
			// row and the row before a spacer have none.
			if (position + 1 < getCount() && !categories.get(position + 1).isPartition) {
				bottomLine.setVisibility(View.VISIBLE);
			}
		} else {
			// A partition entry becomes an empty, transparent view whose height comes from a
			// dimension resource.
			view = new View(context);
			view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.height_partition)));
			view.setBackgroundColor(context.getResources().getColor(R.color.transparent));
		}

		return view;
	}
}
