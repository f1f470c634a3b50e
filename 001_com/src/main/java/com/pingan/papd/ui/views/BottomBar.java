/*
 * Four-tab bottom bar inflated into itself from a layout. Each tab view carries its index as a
 * tag, so a click reads that tag and goes through select. select swaps every tab's icon and label
 * color, stores the index and then notifies the listener. Selecting the tab that is already
 * current does nothing, and mCurrentIndex starts at -1 so the first selection always applies. Two
 * badges show unread counts separately: setUnreadCount shows any positive count, while
 * showNewAskMsgCount caps it at 99.
 */
package com.pingan.papd.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.papd.R;

public class BottomBar extends LinearLayout implements View.OnClickListener {

	/**
	 * These indexes serve both as the tags of the tab views and as the select cases.
	 */
	public static final int TAG_ASK = 0;
	public static final int TAG_MES = 1;
	public static final int TAG_SQUARE = 2;
	public static final int TAG_MINE = 3;
	private Context mContext;
	/**
	 * Index of the selected tab, or -1 before the first selection.
	 */
	private int mCurrentIndex;
	private ImageView askBtn;
	private TextView askText;
	private ImageView mesBtn;
	private TextView mesText;
	private ImageView squareBtn;
	private TextView squareText;
	private ImageView mineBtn;
	private TextView mineText;
	private TextView unreadMsgCount, unreadAskMsgCount;
	/**
	 * Told only of selections that actually change the tab. When it is null, selection still
	 * updates the views.
	 */
	private OnBottomBarItemChangedListener onBottomBarItemChangedListener;

	public BottomBar(Context context) {
		this(context, null);
	}

	public BottomBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public void setOnBottomBarItemChangedListener(
			OnBottomBarItemChangedListener onBottomBarItemChangedListener) {
		this.onBottomBarItemChangedListener = onBottomBarItemChangedListener;
	}

	private void init(Context context) {
		mContext = context;
		// -1 matches no tab, so whichever index select receives first is treated as a change.
		mCurrentIndex = -1;
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With this bar as the attach root, inflate returns the bar itself, so the cast and the
		// lookups below work on the bar's own children.
		LinearLayout view = (LinearLayout) inflater.inflate(
				R.layout.bottom_bar, this);
		View askMenu = view.findViewById(R.id.btn_ask);
		View meseMenu = view.findViewById(R.id.btn_messenger);
		View ideaMenu = view.findViewById(R.id.btn_enterinto);
		View myMenu = view.findViewById(R.id.btn_mine);
		unreadMsgCount = (TextView) view.findViewById(R.id.unread_msg_count);
		unreadAskMsgCount = (TextView) view.findViewById(R.id.ask_unread);
		ideaMenu.setOnClickListener(this);
		askMenu.setOnClickListener(this);
		meseMenu.setOnClickListener(this);
		myMenu.setOnClickListener(this);
		
		// onClick casts these tags back to Integer, so every clickable tab gets one here.
		askMenu.setTag(TAG_ASK);
		meseMenu.setTag(TAG_MES);
		ideaMenu.setTag(TAG_SQUARE);
		myMenu.setTag(TAG_MINE);

		askBtn = (ImageView) view.findViewById(R.id.ask);
		mesBtn = (ImageView) view.findViewById(R.id.messenger);
		squareBtn = (ImageView) view.findViewById(R.id.enterinto);
		mineBtn = (ImageView) view.findViewById(R.id.mine);

		askText = (TextView) view.findViewById(R.id.askText);
		mesText = (TextView) view.findViewById(R.id.messengerText);
		squareText = (TextView) view.findViewById(R.id.enterintoText);
		mineText = (TextView) view.findViewById(R.id.mineText);
	}

	/**
	 * set unread count
	 * 
	 * @param unreadCount
	 */
	public void setUnreadCount(int unreadCount) {
		// Zero or a negative count hides the badge. A positive count is shown exactly, with no
		// upper cap.
		if (unreadCount > 0) {
			unreadMsgCount.setVisibility(View.VISIBLE);
			String countStr = String.valueOf(unreadCount);
			unreadMsgCount.setText(countStr);
		} else {
			unreadMsgCount.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		Integer index = (Integer) v.getTag();
		// Clicks take the same path as calls to select from code, so listener notification is the
		// same for both.
		select(index);
	}

	public void select(int index) {
		// Selecting the current tab again is ignored, and the listener is not called. An index
		// outside 0..3 matches no case and leaves the icons as they are, but it is still stored
		// and reported.
		if (index != mCurrentIndex) {
			switch (index) {
			// In each case only the chosen tab gets its selected drawable and banner_text_color;
			// the other three get unselected drawables and blackish_gray.
			case BottomBar.TAG_ASK:
				askBtn.setImageResource(R.drawable.ask_downbar_select_btn);
				mesBtn.setImageResource(R.drawable.meser_unselection_btn);
				squareBtn.setImageResource(R.drawable.downbar_select_square_btn); 
				mineBtn.setImageResource(R.drawable.mine_unselection_btn);

				mesText.setTextColor(mContext.getResources().getColor(
						R.color.blackish_gray));
				askText.setTextColor(mContext.getResources().getColor(
						R.color.banner_text_color));
				squareText.setTextColor(mContext.getResources().getColor(
						R.color.blackish_gray));
				mineText.setTextColor(mContext.getResources().getColor(
						R.color.blackish_gray));
				break;

			case BottomBar.TAG_MES:
				askBtn.setImageResource(R.drawable.downbar_select_btn);
				mesBtn.setImageResource(R.drawable.meser_select_btn);
				squareBtn.setImageResource(R.drawable.downbar_select_square_btn);
				mineBtn.setImageResource(R.drawable.mine_unselection_btn);

				mesText.setTextColor(mContext.getResources().getColor(
						R.color.banner_text_color));
				askText.setTextColor(mContext.getResources().getColor(
						R.color.blackish_gray));
				squareText.setTextColor(mContext.getResources().getColor(
						R.color.blackish_gray));
				mineText.setTextColor(mContext.getResources().getColor(
						R.color.blackish_gray));
				break;
			case BottomBar.TAG_SQUARE:
				askBtn.setImageResource(R.drawable.downbar_select_btn);
				mesBtn.setImageResource(R.drawable.meser_unselection_btn);
				squareBtn.setImageResource(R.drawable.downbar_select_square_value_btn);
				mineBtn.setImageResource(R.drawable.mine_unselection_btn);

				mesText.setTextColor(mContext.getResources().getColor(
						R.color.blackish_gray));
				askText.setTextColor(mContext.getResources().getColor(
						R.color.blackish_gray));
				squareText.setTextColor(mContext.getResources().getColor(
						R.color.banner_text_color));
				mineText.setTextColor(mContext.getResources().getColor(
						R.color.blackish_gray));
				break;
			case BottomBar.TAG_MINE:
				askBtn.setImageResource(R.drawable.downbar_select_btn);
				mesBtn.setImageResource(R.drawable.meser_unselection_btn);
				squareBtn.setImageResource(R.drawable.downbar_select_square_btn);
				mineBtn.setImageResource(R.drawable.mine_selection_btn);

				mesText.setTextColor(mContext.getResources().getColor(
						R.color.blackish_gray));
				askText.setTextColor(mContext.getResources().getColor(
						R.color.blackish_gray));
				squareText.setTextColor(mContext.getResources().getColor(
						R.color.blackish_gray));
				mineText.setTextColor(mContext.getResources().getColor(
						R.color.banner_text_color));
				break;
			}

			mCurrentIndex = index;
			if (null != onBottomBarItemChangedListener) {
				onBottomBarItemChangedListener.onItemChanged(index);
			}

		}
	}

	/**
	 * 显示未读问答私信数
	 * 
	 * @param count
	 */
	public void showNewAskMsgCount(int count) {
		if (count > 0) {
			unreadAskMsgCount.setVisibility(View.VISIBLE);
			// Example: 150 unread is shown as 99, while 5 is shown as 5.
			if (count > 99) {
				count = 99;
			}
			unreadAskMsgCount.setText(String.valueOf(count));
		} else {
			unreadAskMsgCount.setVisibility(View.GONE);
		}
	}

	/**
	 * Receives the new index after each change made by select or by a click.
	 */
	public interface OnBottomBarItemChangedListener {

		public void onItemChanged(int index);
	}
}
