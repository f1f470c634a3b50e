/*
 * Shows share channels as icon-and-label views added directly to a LinearLayout, not to a
 * scrolling list. setData copies the given items and builds one view per item through
 * ShareItemAdapter. The adapter supplies createView, createViewHolder and bindViewHolder. Each
 * item's shareType indexes the parallel title and icon tables. Tapping an item's layout passes
 * that item to the registered ItemSelectListener.
 */
package com.ixrovo.sharemodule.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.sharemodule.R;
import com.ixrovo.sharemodule.common.BaseListAdapter;
import com.ixrovo.sharemodule.entity.BaseShareItem;

import java.util.ArrayList;
import java.util.List;

public class ShareItemsView extends RelativeLayout {

	private LinearLayout container;

	private ShareItemAdapter adapter;

	private List<BaseShareItem> items = new ArrayList<BaseShareItem>();

	private ItemSelectListener clickListener;

	/**
	 * Indexed by shareType together with ICON_RES_IDS, so both arrays must keep the same order and
	 * length. shareType must fall in 0 to 4.
	 */
	private final static int[] TITLE_RES_IDS = {
			R.string.share_channel_title_health_circle,
			R.string.share_channel_title_weixin_friend,
			R.string.share_channel_title_weixin_circle,
			R.string.share_channel_title_weibo,
			R.string.share_channel_title_sms };

	private final static int[] ICON_RES_IDS = {
			R.drawable.login_jkq_nor,
			R.drawable.share_wx_nor,
			R.drawable.share_pyq_nor,
			R.drawable.share_wb_nor,
			R.drawable.icon_message };

	public ShareItemsView(Context context) {
		this(context, null, 0);
	}

	public ShareItemsView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ShareItemsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	private void initViews() {
		View contentView = inflate(getContext(), R.layout.sns_share_view, this);
		container = (LinearLayout) contentView.findViewById(R.id.sns_share_ll);
		container.setMinimumHeight(getContext().getResources().getDimensionPixelSize(R.dimen.user_avtar_hw));
		// This empty adapter is replaced in setData before any item view is built.
		adapter = new ShareItemAdapter(getContext());
	}

	private void refresh() {
		this.invalidate();
	}

	public void setData(List<BaseShareItem> infos) {
		// A null list is ignored and the current views stay. An empty list removes all views.
		if (infos != null) {
			this.items.clear();
			container.removeAllViews();
			items.addAll(infos);
			adapter = new ShareItemAdapter(getContext(), items);
			// Every view is created up front with no convertView, because the container shows all
			// of its children at once.
			for (int i = 0; i < items.size(); i++) {
				View v = adapter.getView(i, null, null);
				container.addView(v);
			}
			this.refresh();
		}
	}

	public void setOnViewClickListener(ItemSelectListener click) {
		this.clickListener = click;
	}

	class ShareItemAdapter extends BaseListAdapter {

		public ShareItemAdapter(Context context) {
			super(context);
		}

		public ShareItemAdapter(Context context, List<BaseShareItem> list) {
			super(context, list);
		}

		@Override
		public View createView(final int position, LayoutInflater inflater,
										ViewGroup parent) {
			return inflater.inflate(
					R.layout.sns_share_icon_view, null);
		}

		@Override
		public ViewHolder createViewHolder(int position, View v) {
			return buildHolder(position, v);
		}

		@SuppressWarnings("unchecked")
		public void bindItem(int position, BaseShareItem item,
										   ShareItemHolder holder) {
			if (item != null) {
				// A negative shareType leaves the inflated view unbound, with whatever its layout
				// shows by default.
				if (item.shareType < 0) {
					return;
				}
				holder.nameView.setText(ShareItemsView.this.getResources().getString(
						TITLE_RES_IDS[item.shareType]));
				if (TextUtils.isEmpty(item.iconUrl)) {
					holder.iconView
							.setImageResource(ICON_RES_IDS[item.shareType]);
				} else {
					// With an icon URL, the image service gets a size string such as "100x100",
					// built from image_50dp, together with the built-in icon for the same
					// shareType.
					int size = ShareItemsView.this.getResources().getDimensionPixelSize(R.dimen.image_50dp);
					ServiceManager.get().getImageService().displayImage(
							ShareItemsView.this.getContext(),
							holder.iconView,
							item.iconUrl,
							size + "x" + size,
							ICON_RES_IDS[item.shareType]);
				}
			}
		}

		@Override
		public void bindViewHolder(int position, Object item, ViewHolder holder) {
			bindItem(position, (BaseShareItem) item, (ShareItemHolder) holder);
		}

		public class ShareItemHolder extends ViewHolder {
			public LinearLayout itemLayout;
			public ImageView iconView;
			public TextView nameView;

		}

		public ShareItemHolder buildHolder(final int position, View view) {

			ShareItemHolder holder = new ShareItemHolder();
			holder.itemLayout = (LinearLayout) view.findViewById(R.id.ll_share_dlg_item);
			holder.iconView = (ImageView) view.findViewById(R.id.sns_icon);
			holder.nameView = (TextView) view.findViewById(R.id.sns_name);
			// The listener captures position and reads items when tapped, so it reports whatever
			// items holds at that index at click time.
			holder.itemLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					/** Welvilio Instrumented **/
					CrashTrail.getInstance().onClickEventEnter(v,ShareItemsView.class);
					// Without a registered listener, taps do nothing beyond the crash-trail call.
					if (clickListener != null) {
						clickListener.onSelected(items.get(position));
					}
				}

			});
			return holder;
		}

	}

	/**
	 * Stored raw, so onSelected receives the BaseShareItem at the tapped position.
	 */
	public interface ItemSelectListener<T> {
		void onSelected(T obj);
	}
}
