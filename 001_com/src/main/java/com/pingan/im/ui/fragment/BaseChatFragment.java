/*
 * Runs the base chat screen for one conversation. It finds the chat area, the message list and the
 * bottom container, and adds a hidden pull-loading image as the list header. After the activity is
 * created it builds a ChatBottomView over the chat area and makes it the only child of the bottom
 * container. Each resume wraps the shared scroll listener so that image loading pauses while the
 * list scrolls. Subclasses fill the adapter and implement loadMoreMessages, and the current popup
 * is kept in the chat layout's tag.
 */
package com.pingan.im.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.hm.sdk.android.logger.Log;
import com.pingan.im.core.ImUIManager;
import com.pingan.im.core.util.ButtonClickUtils;
import com.pingan.im.ui.R;
import com.pingan.im.ui.activity.BaseChatActivity;
import com.pingan.im.ui.widget.BaseItemAdapter;
import com.pingan.im.ui.widget.ChatBottomView;

/**
 * 聊天基类fragment
 */
public abstract class BaseChatFragment<T> extends BaseFragment {

	private static final String TAG = BaseChatFragment.class.getSimpleName();
	
	protected LinearLayout chatLayout;
	/* 聊天展示 */
	protected ListView listView; 
	protected BaseItemAdapter adapter;
	/**
	 * Kept in a field so that bindScrollListener wraps this same instance on every resume.
	 */
	protected AbsListView.OnScrollListener scrollListener = new ScrollStateListener(this);
	
	private LinearLayout bottomLayout;
	
	protected ImageView pullLoadingBar;
	/**
	 * Follows the show and hide calls even when the image view is missing.
	 */
	boolean loadingVisible;
	private ChatBottomView bottomView;
	
	public ImUIManager imUIManager;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The bar is built over chatLayout, which findViews2 sets, and it is installed through
		// addBottomView so that older children are cleared first.
		super.onActivityCreated(savedInstanceState);
		/**
		 * 初始化底部Bar
		 */
		bottomView = new ChatBottomView(getActivity(), chatLayout);
		addBottomView(bottomView);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Replaces any listener set earlier, so after resume the list ends up with the pausing
		// wrapper, which still forwards to scrollListener.
		bindScrollListener();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.ac_chat;
	}

	/**
	 * 加载更多
	 */
	public abstract void loadMoreMessages();

	/**
	 * 查找view
	 */
	@Override
	protected void findViews2(View rootView) {

		if (rootView == null) {
			Log.w(TAG, "findViews()---> view is null!");
			return;
		}

		chatLayout = (LinearLayout) rootView.findViewById(R.id.ll_chat);
		listView = (ListView) rootView.findViewById(R.id.lv_list);
		bottomLayout = (LinearLayout) rootView.findViewById(R.id.ll_layout);
		
		// Because it is added as a header, this image takes list position 0 ahead of every adapter
		// row.
		pullLoadingBar = new ImageView(getActivity());//下拉加载图标
		pullLoadingBar.setVisibility(View.GONE);
		pullLoadingBar.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		pullLoadingBar
				.setImageResource(R.drawable.im_pull_loading_bar);
		if (listView != null) {
			listView.addHeaderView(pullLoadingBar);
		} else {
			Log.w(TAG, "findViews()---->mListView is null!");
		}
	}

	/**
	 * 绑定监听
	 */
	private void bindScrollListener() {
		if (listView != null) {
			// The loader is initialised here when no image was shown before, or pausing it on
			// scroll fails.
			listView.setOnScrollListener(new PauseOnScrollListener(ImageLoaderUtil.getImageLoader(getActivity()),
					true, true, scrollListener));
		}
	}

	/**
	 * 获取会话id
	 */
	public long getChatId() {
		Bundle extras = getArguments();
		// Falls back to 0 when there are no arguments or no "chat_id" entry;
		// ChatFragment.createArguments writes that key.
		return extras != null ? extras.getLong("chat_id", 0) : 0;
	}

	/**
	 * 获取底部栏控件对象
	 */
	public ChatBottomView getBottomView() {
		return bottomView;
	}

	/**
	 * 展示更多按钮
	 */
	protected ChatBottomView showBottomMoreView() {
		if (bottomView != null) {
			bottomView.setMoreViewVisibility(View.VISIBLE);
		}
		return bottomView;
	}

	/**
	 * 是否点击更多
	 */
	public boolean isMoreChecked() {
		return bottomView == null ? false : bottomView.isCbMoreChecked();
	}

	/**
	 * 向底部增加view
	 */
	protected void addBottomView(LinearLayout llView) {
		if (llView == null) {
			return;
		}
		Log.d(TAG, "addBottomViews()--->removeAllViews before,layout="
				+ llView + ",mLlBottom=" + bottomLayout);
		// Clearing first keeps a single view in the container, so a second call replaces the bar
		// instead of stacking it.
		removeAllBottomViews();
		Log.log2File(TAG, "addBottomViews()--->removeAllViews after,layout="
				+ llView + ", mLlBottom=" + bottomLayout);
		
		if (bottomLayout != null) {
			bottomLayout.addView(llView);
		}
	}
	
	/**
	 * 清空底部栏
	 */
	public void removeAllBottomViews() {
		// Any exception, including one from a null bottomLayout, is caught and dropped, so the
		// clearing can stop partway without the caller knowing.
		try {
			// Recording on bottomView is interrupted only when the current first child is a chat
			// bar.
			if (bottomLayout.getChildAt(0) instanceof ChatBottomView) {
				bottomView.interruptRecord();
			}
			ButtonClickUtils.clearClickRecord();
			Log.d(TAG,"removeAllViews()--before-> mLlBottom.childCount="
							+ bottomLayout.getChildCount() + ", mLlBottom="
							+ bottomLayout);
			bottomLayout.removeAllViews();
			Log.log2File(TAG,
					"removeAllViews()--after-> mLlBottom.childCount="
							+ bottomLayout.getChildCount() + ", mLlBottom="
							+ bottomLayout);
		} catch (Exception e) {
		}
	}

	protected void dismissPopWindow2() {
		// The popup is found through the tag that showPopWindow sets, so only the popup shown last
		// can be dismissed here.
		final PopupWindow pop = (PopupWindow) chatLayout.getTag();
		Log.d(TAG, "dismissPopWindow()--pop = " + pop);
		if (pop != null && !getActivity().isFinishing()
				&& pop.isShowing()) {
			pop.dismiss();
		}
	}

	protected void showPopWindow(PopupWindow popupWindow) {
		if (popupWindow != null && !popupWindow.isShowing()
				&& !getActivity().isFinishing()) {
			// The popup is stored before it is shown so that dismissPopWindow2 can reach it; it is
			// anchored at the top of the chat area with no offset.
			chatLayout.setTag(popupWindow);
			ButtonClickUtils.clearClickRecord();
			popupWindow.showAtLocation(chatLayout, Gravity.TOP, 0, 0);
		}
	}

	/**
	 * 隐藏下拉动画
	 */
	protected void hidePullLoading() {
		if (pullLoadingBar != null) {
			pullLoadingBar.setVisibility(View.GONE);
		}
		loadingVisible = false;
	}

	/**
	 * 展示下拉动画
	 */
	protected void showPullLoading() {
		if (pullLoadingBar != null) {
			pullLoadingBar.setVisibility(View.VISIBLE);
		}
		loadingVisible = true;
	}

	/**
	 * 获取当前聊天的activity
	 */
	public BaseChatActivity getChatActivity() {
		FragmentActivity activity = getActivity();
		if (activity instanceof BaseChatActivity) {
			return (BaseChatActivity) activity;
		} else {
			return null;
		}
	}
	
	/**
	 * 获取IM SDK UI接口
	 */
	public ImUIManager getImUIManager(){
		// A found manager is cached, but a null result is not, so the next call asks the host
		// activity again.
		if (imUIManager != null) {
			return imUIManager;
		}
		BaseChatActivity chatActivity = getChatActivity();
		imUIManager = chatActivity == null ? null : chatActivity.getUiManager();
		return imUIManager;
	}

}
