/*
 * Shows a row of share buttons, one per ShareObject handed to setData, inside a LinearLayout
 * inflated from sns_share_view. setData copies the list into shareObjects, builds a fresh
 * ShareAdapter over it and asks the adapter for one item view per position, adding each view to
 * the container in order. Clicking an item hands the ShareObject at its position to the listener
 * set through setOnViewClickListener. With no listener set, clicks do nothing.
 */
package com.pingan.papd.sns;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.ShareObject;
import com.pingan.common.BaseHolderAdapter;
import com.pingan.papd.R;

import java.util.ArrayList;
import java.util.List;

/**
* 用于底部显示分享列表的视图 用户可自定义展示哪些分享公共按钮
*/
public class SnsShareView extends RelativeLayout {
	
	/**
	 * Parallel to shareIcons, and both arrays hold five entries. A ShareObject's shareType is the
	 * index into both, so type 1 takes the second name together with the second icon.
	 */
	private static final String[] shareNames = { "健康圈", "微信好友", "朋友圈", "新浪微博",
			"短信" };
	private static final int[] shareIcons = { R.drawable.login_jkq_nor,
			R.drawable.login_wx_nor, R.drawable.login_pyq_nor,
			R.drawable.login_wb_nor, R.drawable.icon_message };
	/**
	 * 能分享的按钮的列表
	 */
	List<ShareObject> shareObjects = new ArrayList<ShareObject>();

	private ShareAdapter adapter;
	/**
	 * 用于展示分享按钮的容器
	 */
	private LinearLayout container;
	/**
	 * 响应事件的监听器
	 */
	OnShareItemClickListener listener;

	public SnsShareView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Delegates with defStyle 0, so init runs exactly once on this path too.
	 */
	public SnsShareView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SnsShareView(Context context) {
		super(context);
		init();
	}

	private void init() {
		// Inflating with this view as root attaches the layout to it. The LinearLayout found
		// inside is where setData places the item views.
		View container_v = inflate(getContext(), R.layout.sns_share_view, this);
		container = (LinearLayout) container_v.findViewById(R.id.sns_share_ll);
		container.setMinimumHeight(getContext().getResources().getDimensionPixelSize(R.dimen.user_avtar_hw));
		adapter = new ShareAdapter(getContext());
	}

	/**
	 * 刷新视图
	 */
	private void refresh() {
		invalidate();
	}

	/**
	 * 设置要展示的分享按钮
	 * 
	 * @param list
	 *            -要展示的分享按钮列表
	 */
	public void setData(List<ShareObject> list) {
		if (list == null)
			return;
		// Clearing first makes each call replace the shown buttons rather than append to them. A
		// null list returns early above and keeps the current buttons.
		shareObjects.clear();
		container.removeAllViews();
		shareObjects.addAll(list);
		// The adapter is given shareObjects itself, so item clicks read that list as it stands at
		// click time.
		adapter = new ShareAdapter(getContext(), shareObjects);
		for (int i = 0; i < shareObjects.size(); i++) {
			// Each position gets a new view, with no recycled view and no parent, which the
			// adapter builds and binds.
			View menu_item = adapter.getView(i, null, null);
			container.addView(menu_item);
		}
		refresh();
	}

	public void setOnViewClickListener(OnShareItemClickListener l) {
		listener = l;
	}

	class ShareAdapter extends BaseHolderAdapter {

		@Override
		public void onBindViewHolder(int position, Object item,
				BaseHolderAdapter.Holder holder) {
			bindHolder(position, (ShareObject) item, (ViewHolder) holder);
		}

		@Override
		public BaseHolderAdapter.Holder onViewHolderCreate(int position, View convertView) {
			return createHolder(position, convertView);
		}

		public ShareAdapter(Context context) {
			super(context);
		}

		public ShareAdapter(Context context, List<ShareObject> list) {
			super(context, list);
		}

		@Override
		public View newView(int position, LayoutInflater inflater,
				ViewGroup parent) {
			View v = inflater.inflate(R.layout.sns_share_item_view, null);
			return v;
		}

		public ViewHolder createHolder(final int position, View itemView) {
			ViewHolder holder = new ViewHolder();
			holder.itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_share_dlg_item);
			holder.icon = (ImageView) itemView.findViewById(R.id.sns_icon);
			holder.name = (TextView) itemView.findViewById(R.id.sns_name);
			// position is fixed when the holder is made. It indexes shareObjects at click time,
			// and setData keeps that list equal to the one the views were built from.
			holder.itemLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onItemClick(shareObjects.get(position));
					}
				}
				
			});
			return holder;
		}

		public void bindHolder(int position, ShareObject item, ViewHolder holder) {
			if(item == null) return;
			// A negative shareType leaves the item's name and icon as they were inflated.
			if (item.shareType < 0)
				return;
			holder.name.setText(shareNames[item.shareType]);
			holder.icon.setImageResource(shareIcons[item.shareType]);
		}

		public class ViewHolder extends BaseHolderAdapter.Holder {
			LinearLayout itemLayout;
			ImageView icon;
			TextView name;
		}
	}

	public interface OnShareItemClickListener {
		public void onItemClick(ShareObject object);
	}
}
