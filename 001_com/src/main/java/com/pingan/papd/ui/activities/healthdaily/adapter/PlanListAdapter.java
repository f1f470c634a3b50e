/*
 * Feeds a ViewPager with one card per ActGroup. Each card is inflated, filled from its group and
 * added to the pager's container, and the view itself serves as the page key. Tapping a card logs
 * a tracking event with the plan's title and position, then opens PlanDetailActivity through the
 * Activity passed to setActivity. That setter therefore has to be called before any card can be
 * tapped. Pages are sized to 80% of the pager width and are all rebuilt on every data change.
 */
package com.pingan.papd.ui.activities.healthdaily.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.hm.sdk.android.entity.ActGroup;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.healthdaily.PlanDetailActivity;
import com.pingan.papd.ui.views.roundiv.RoundedImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlanListAdapter extends PagerAdapter {
    private static final String TAG = "PlanListAdapter";

    private List<ActGroup> groups;
    private Context context;
    private Activity activity;

    public PlanListAdapter(Context context, List<ActGroup> groups) {
        super();
        this.context = context;
        this.groups = groups;
    }

    /**
     * Required before any click: openPlanDetail starts the detail screen through this field, not
     * through context.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated with no parent, so the card joins the layout only through container.addView
        // below.
        final ViewGroup item = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.hd_plan_list_item, null);
        final ActGroup group = groups.get(position);

        final FrameLayout markLayout = (FrameLayout)item.findViewById(R.id.fl_plan_mark);
        final RoundedImageView markImage = (RoundedImageView)item.findViewById(R.id.raiv_plan_cover);
        final ImageView markText = (ImageView)item.findViewById(R.id.iv_plan_is_add);
        // A related group shows both the cover overlay and the added marker; otherwise both are
        // taken out of the layout with GONE.
        if (group.isRelated) {
            markText.setVisibility(View.VISIBLE);
            markImage.setVisibility(View.VISIBLE);
        } else {
            markText.setVisibility(View.GONE);
            markImage.setVisibility(View.GONE);
        }

        RoundedImageView ivImage = (RoundedImageView)item.findViewById(R.id.iv_plan_img);
        // A null or empty cover path falls back to the placeholder. Otherwise the path goes
        // through getImageFullUrl, with the same drawable used while loading and on error.
        if (group.coversUrl != null && group.coversUrl.length() > 0) {
            ImageLoaderUtil.loadImage(context, ivImage, ImageUtils.getImageFullUrl(group.coversUrl),
                    R.drawable.bg_im_img, R.drawable.bg_im_img);
        } else {
            ivImage.setImageResource(R.drawable.bg_im_img);
        }

        ((TextView)item.findViewById(R.id.tv_plan_title)).setText(group.title);
        ((TextView)item.findViewById(R.id.tv_plan_task_count)).setText("" + group.taskNumber);

        TextView userCount = (TextView)item.findViewById(R.id.tv_plan_user_count);
        // An empty person count text is shown as 0 rather than left blank.
        if (TextUtils.isEmpty(group.personFormat)) {
            userCount.setText("0");
        } else {
            userCount.setText("" + group.personFormat);
        }

        ((TextView)item.findViewById(R.id.tv_plan_info)).setText(group.summary);

        // The listener reads groups.get(position) at tap time rather than the group captured
        // above, so it reflects the list as it is when clicked.
        item.setOnClickListener(new View.OnClickListener() {
			@Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, PlanListAdapter.class);
                openPlanDetail(groups.get(position).id, position);
            }
        });

        // The page must be added here; the pager only keeps the returned object as its key.
        container.addView(item);

        return item;
    }

    /**
     * Records the plan title and the position as a string (e.g. "2" for the third card) under
     * page_hd_plan. It then starts PlanDetailActivity with the groupId extra and request code
     * 1001, so the result returns to that Activity's onActivityResult.
     */
    private void openPlanDetail(long groupId, final int pos) {
        Map<String, Object> maps = new HashMap<String, Object>();
        maps.put("分类下列表页点击_计划", groups.get(pos).title);
        maps.put("分类下列表页点击_计划的位置", "" + pos);

        EventHelper.trackEventWithMap(context, "page_hd_plan", maps);

        Intent intent = new Intent(context, PlanDetailActivity.class);
        intent.putExtra("groupId", groupId);
        activity.startActivityForResult(intent, 1001);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        PajkLogger.log(TAG, "" + container.getChildCount());
        // The object is the view returned by instantiateItem, so this undoes that addView.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Identity comparison matches the scheme of returning the card view as its own key.
        return view == o;
    }

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager treat every page as gone after notifyDataSetChanged, so
		// all cards are destroyed and rebuilt from the current list.
		return POSITION_NONE;
	}

	@Override
	public float getPageWidth(int position) {
		// Each page takes 0.8 of the pager width, leaving a fifth of the width for the edge of the
		// neighbouring card.
		return 0.8f;
    }

}
