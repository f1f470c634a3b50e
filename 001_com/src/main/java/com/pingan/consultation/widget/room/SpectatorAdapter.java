/*
 * Adapts a list of SimpleUserInfo users into grid cells that show a round avatar and a nickname.
 * getView reuses cells through a ViewHolder kept in the view's tag. add and clear change the
 * backing list mData in place and call notifyDataSetChanged so the grid redraws.
 */
package com.pingan.consultation.widget.room;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.pingan.im.ui.util.ImageLoader2;
import com.ixrovo.hm.sdk.android.entity.SimpleUserInfo;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.pingan.consultation.R;
import com.pingan.consultation.widget.MTextView;
import com.ixrovo.support.ui.widget.CircleImageView;

import java.util.ArrayList;

import org.fentanex.ui.adapter.AkBaseAdapter;

/**
 * 观众列表
 */
public class SpectatorAdapter extends AkBaseAdapter<SimpleUserInfo> {

	private static final String TAG = SpectatorAdapter.class.getSimpleName();

	public SpectatorAdapter(Context context) {
		super(context);
	}

	public SpectatorAdapter(Context context, ArrayList<SimpleUserInfo> users) {
		super(context);
		// The given list itself becomes the backing list, so later add and clear calls also change
		// the caller's list.
		mData = users;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.room_grid_spectator, null);
			holder.tvUser = (MTextView) convertView.findViewById(R.id.mtv_name);
			holder.ivHead = (CircleImageView) convertView.findViewById(R.id.civ_head);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SimpleUserInfo data = getItem(position);
		// Requests a 160x160 thumbnail path built from the user's image URL.
		String url = ImageUtils.getThumbnailFullPath(data.imgUrl, "160x160");
		// When the URL is empty the default avatar is shown, so a recycled view does not keep the
		// previous user's avatar.
		if (!TextUtils.isEmpty(url)) {
			// 显示头像
			ImageLoader2.load(mContext, holder.ivHead, url, R.drawable.ic_user_default, R.drawable.ic_user_default);
		} else {
			holder.ivHead.setImageResource(R.drawable.ic_user_default);
		}
		String nick = TextUtils.isEmpty(data.nick) ? "" : data.nick;
		// A null or empty nick clears the cell's text. Any other nick is wrapped in a
		// SpannableString and set through MTextView.setMText.
		if (TextUtils.isEmpty(nick)) {
			holder.tvUser.setText("");
		} else {
			SpannableString mSpnaNick = new SpannableString(nick);
			holder.tvUser.setMText(mSpnaNick);
		}
		return convertView;
	}

	public void add(ArrayList<SimpleUserInfo> intimacyUserList) {
		if (intimacyUserList != null) {
			// A null input is ignored. When no list exists yet, the passed list is adopted as is;
			// otherwise its users are appended to the current list.
			if (mData == null) {
				mData = intimacyUserList;
			} else {
				mData.addAll(intimacyUserList);
			}
			notifyDataSetChanged();
		}
	}

	// 清空观众列表
	public void clear() {
		if (mData != null) {
			mData.clear();
			notifyDataSetChanged();
		}
	}

	private class ViewHolder {
		CircleImageView ivHead;

		MTextView tvUser;
	}
}
