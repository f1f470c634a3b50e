/*
 * Turns a list of ActionItem objects into rows of five kinds for a list view. getItemViewType maps
 * each item's actionType to a code from 0 to 4. getView switches on that code: it reuses or
 * inflates the matching layout with its view holder, then fills it from the item. Chat-group rows
 * also look up a separately supplied postsGroups list, keyed by the number parsed from the item's
 * action, to show a member count and avatars. updateItems and setPostsGroups replace the data and
 * call notifyDataSetChanged, so the list redraws with the new contents.
 */
package com.pingan.papd.ui.activities.discover;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.ixrovo.hm.sdk.android.entity.ActionItem;
import com.ixrovo.hm.sdk.android.entity.PostsGroup;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.support.util.DisplayUtil;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ForumAdapter extends BaseAdapter
{
	private final static ColorDrawable transparentDrawable = new ColorDrawable(android.R.color.transparent);

	public Context context = null;
	LayoutInflater inflater = null;
	/**
	 * Stays null until setPostsGroups gets a non-null list, and until then chat-group rows show no
	 * member count or avatars.
	 */
	public List<PostsGroup> postsGroups = null;
	/**
	 * Read when a habit row is bound and again inside that row's click handler, so a change made
	 * after binding still counts at click time.
	 */
	public boolean habitAdded = false;
	public HabitClick habitClickListener = null;

	/**
	 * postsGroups is not set here, so group rows stay without counts until setPostsGroups is
	 * called.
	 */
	public ForumAdapter(Context context, List<ActionItem> actionItems, HabitClick habitClickListener,
						boolean habitAdded)
	{
		this.context = context;
		this.habitClickListener = habitClickListener;
		this.actionItems = actionItems;
		this.habitAdded = habitAdded;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * getCount and getItem treat null as an empty list, but getItemViewType and getView index this
	 * list directly, so they need it non-null.
	 */
	List<ActionItem> actionItems;

	/**
	 * Replaces the rows and the habit callback together and redraws; a null list makes getCount
	 * report zero rows.
	 */
	public void updateItems(List<ActionItem> actionItems, HabitClick listener) {
		this.actionItems = actionItems;
		this.habitClickListener = listener;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		if(actionItems == null) {
			return 0;
		}
		return actionItems.size();
	}

	@Override
	public Object getItem(int position)
	{
		if(actionItems == null) {
			return null;
		}
		return actionItems.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The position is used as the id, so an id names a slot in the current list rather than a
		// particular item.
		return position;
	}

	@Override
	public int getItemViewType(int position)
	{
		// Codes are POSTS 0, CHAT_GROUP 1, HABIT 2, DOC_ROOM 3 and LINK_URL 4, and any other
		// string falls back to 0, so the row is drawn as a post. actionType must be non-null
		// because equals is called on it.
		if(actionItems.get(position).actionType.equals("HABIT"))
		{
			return 2;
		}
		else if(actionItems.get(position).actionType.equals("DOC_ROOM"))
		{
			return 3;
		}
		else if(actionItems.get(position).actionType.equals("CHAT_GROUP"))
		{
			return 1;
		}
		else if(actionItems.get(position).actionType.equals("POSTS"))
		{
			return 0;
		}else if(actionItems.get(position).actionType.equals("LINK_URL")){
			return 4;
		}
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		PostViewHolder postHolder = null;
		GroupViewHolder groupHolder = null;
		HabitViewHolder habitHolder = null;
		ClinicViewHolder clinicHolder = null;
		LinkViewHolder linkViewHolder = null;
		// In each branch convertView is reused only when its tag is the holder class of this row
		// type; otherwise a fresh layout is inflated. This keeps a recycled row of another type
		// from being filled through the wrong holder.
		ActionItem actionItem = actionItems.get(position);
		int type = getItemViewType(position);

		switch(type)
		{
		case 2:
			if(null != convertView && (convertView.getTag() instanceof HabitViewHolder))
			{
				habitHolder = (HabitViewHolder) convertView.getTag();
			}
			else
			{
				// Inflating against parent without attaching gives the row layout params suited to
				// the list, while the list itself adds the view.
				convertView = inflater.inflate(R.layout.square_forum_list_item_habit, parent, false);
				habitHolder = new HabitViewHolder();
				habitHolder.contentView = ((TextView) convertView.findViewById(R.id.habits_content));
				habitHolder.addButton = (ImageView) convertView.findViewById(R.id.add_habits_btn);
				habitHolder.titleView = (TextView) convertView.findViewById(R.id.habits_title);
				habitHolder.addLayout = (RelativeLayout) convertView.findViewById(R.id.add_habits_rl);
				convertView.setTag(habitHolder);
			}

			if(actionItem == null) {
				return null;
			}
			// A null or empty name sets empty text, so a recycled row never keeps the previous
			// item's text; the other row types follow the same rule.
			if(!TextUtils.isEmpty(actionItem.name))
			{
				habitHolder.contentView.setText(actionItem.name);
			}
			else
			{
				habitHolder.contentView.setText("");
			}

			if(!TextUtils.isEmpty(actionItem.title))
			{
				habitHolder.titleView.setText(actionItem.title);
			}
			else
			{
				// A missing title falls back to a fixed string resource instead of being left
				// blank.
				habitHolder.titleView.setText(context.getString(R.string.square_habits_recommend));
			}

			// Once the habit is added, no click listener is set; the layout shows its added label
			// and hides the add button instead.
			if(!habitAdded)
			{
				habitHolder.addLayout.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						CrashTrail.getInstance().onClickEventEnter(v, ForumAdapter.class);
						// The check is repeated at click time because habitAdded can change after
						// binding. Before the callback runs, an analytics event is sent with a
						// one-entry map that records the source.
						if(habitClickListener != null && !habitAdded)
						{
							Map<String,Object> kvs = new HashMap<>();
							kvs.put("来源","社区帖子");
							EventHelper.trackEventWithMap(context,"Habit_Add",kvs);
							habitClickListener.OnHabitClick(v);
						}
					}
				});
			}
			else
			{
				habitHolder.addLayout.findViewById(R.id.add_habits_tv).setVisibility(View.VISIBLE);
				habitHolder.addLayout.findViewById(R.id.add_habits_btn).setVisibility(View.INVISIBLE);
			}
			return convertView;

		case 0:
			if(null != convertView && (convertView.getTag() instanceof PostViewHolder))
			{
				postHolder = (PostViewHolder) convertView.getTag();
			}
			else
			{
				convertView = inflater.inflate(R.layout.square_forum_list_item_post, parent, false);
				postHolder = new PostViewHolder();
				postHolder.iconView = (ImageView) convertView.findViewById(R.id.forum_icon);
				postHolder.contentView = (TextView) convertView.findViewById(R.id.forum_content);
				postHolder.buttonView = (ImageView) convertView.findViewById(R.id.forum_btn);
				convertView.setTag(postHolder);
			}
			if(actionItem == null) {
				return null;
			}
			if(!TextUtils.isEmpty(actionItem.name))
			{
				postHolder.contentView.setText(actionItem.name);
			}
			else
			{
				postHolder.contentView.setText("");
			}
			if(!TextUtils.isEmpty(actionItem.photoUrl))
			{
				postHolder.iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// The thumbnail size text repeats the item-image dimension in pixels, e.g. 96 px
				// gives "96x96". The URL then goes to BaseImgView.displayImage with three drawable
				// ids and the comment-image dimension as width and height.
				String photoUrl = ImageUtils.getThumbnailFullPath(actionItem.photoUrl, 
						context.getResources().getDimensionPixelSize(R.dimen.square_forum_item_img)+"x"+
						context.getResources().getDimensionPixelSize(R.dimen.square_forum_item_img));
				BaseImgView.displayImage(postHolder.iconView, photoUrl, R.drawable.ground_touxiang,
						R.drawable.ground_liebiaomoren, R.drawable.ground_liebiaomoren, 
						ImageScaleType.EXACTLY, (int)context.getResources().getDimension(R.dimen.square_comment_item_img), 
						(int)context.getResources().getDimension(R.dimen.square_comment_item_img), 0);
			}
			else
			{
				// With no photo URL, the default list drawable is set directly and nothing is
				// loaded.
				postHolder.iconView.setImageResource(R.drawable.ground_liebiaomoren);
			}
			break;

		case 1:
			if(null != convertView && (convertView.getTag() instanceof GroupViewHolder))
			{
				groupHolder = (GroupViewHolder) convertView.getTag();
			}
			else
			{
				convertView = inflater.inflate(R.layout.square_forum_list_item_group, parent, false);
				groupHolder = new GroupViewHolder();
				groupHolder.titleView = (TextView) convertView.findViewById(R.id.group_title);
				groupHolder.personCountView = (TextView) convertView.findViewById(R.id.group_person_count);
				groupHolder.joinButton = (ImageView) convertView.findViewById(R.id.join_group_btn);
				groupHolder.personIconLayout = (LinearLayout) convertView.findViewById(R.id.group_person_icon_ll);
				convertView.setTag(groupHolder);
			}
			if(actionItem == null) {
				return null;
			}
			//显示圈子人数和头像
			if(postsGroups != null && postsGroups.size() > 0)
			{
				if(actionItem.action != null)
				{
					// action is parsed as a group id, and Long.valueOf throws
					// NumberFormatException when the text is not a number.
					PostsGroup postsGroup = findPostsGroup(Long.valueOf(actionItem.action));
					if(postsGroup != null)
					{
						groupHolder.personCountView.setVisibility(View.VISIBLE);
						setPersonCount(groupHolder.personCountView, postsGroup.count);
						//显示圈子头像(默认显示5个)
						groupHolder.personIconLayout.removeAllViews();
						// The avatar container was just emptied, so a recycled row starts with no
						// avatars before new ones are added.
						if(postsGroup.photoUrls != null && postsGroup.photoUrls.size() > 0)
						{
							// Caps avatars at five: 8 URLs give 5 and 3 give 3. A null or empty
							// URL within that range is skipped without taking a later one, so
							// fewer avatars can appear.
							int count = postsGroup.photoUrls.size() > 5 ? 5 : postsGroup.photoUrls.size();
							for(int i = 0; i < count; i++)
							{
								String photoUrl = postsGroup.photoUrls.get(i);
								if(null != photoUrl && !TextUtils.isEmpty(photoUrl))
								{
									ImageView headIcon = new ImageView(context);
									// Each avatar is 20 dp converted to pixels on both sides, and
									// that pixel size also forms the thumbnail size text, e.g. 40
									// px gives "40x40".
									ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(DisplayUtil.dpToPx(context, 20.0F),
											DisplayUtil.dpToPx(context, 20.0F));
									headIcon.setLayoutParams(params);
									headIcon.setPadding(2, 2, 2, 2);
									String url = ImageUtils.getThumbnailFullPath(photoUrl, 
											DisplayUtil.dpToPx(context, 20.0F)+"x"+
											DisplayUtil.dpToPx(context, 20.0F));
									BaseImgView.displayImage(headIcon, url, R.drawable.ground_touxiang,
											R.drawable.ground_touxiang, R.drawable.ground_touxiang,
											ImageScaleType.EXACTLY, (int)context.getResources().getDimension(R.dimen.square_comment_item_img), 
											(int)context.getResources().getDimension(R.dimen.square_comment_item_img), 0);
									groupHolder.personIconLayout.addView(headIcon);
								}
							}
						}
					}
					else
					{
						// When no group matches, the count view is hidden with INVISIBLE, which
						// keeps its space in the layout, and the avatars are removed.
						groupHolder.personCountView.setVisibility(View.INVISIBLE);
						groupHolder.personIconLayout.removeAllViews();
					}
				}
			}
			if(!TextUtils.isEmpty(actionItem.name))
			{
				groupHolder.titleView.setText(actionItem.name);
			}
			else
			{
				groupHolder.titleView.setText("");
			}
			break;

		case 3:
			if(null != convertView && (convertView.getTag() instanceof ClinicViewHolder))
			{
				clinicHolder = (ClinicViewHolder) convertView.getTag();
			}
			else
			{
				convertView = inflater.inflate(R.layout.square_forum_list_item_clinic, parent, false);
				clinicHolder = new ClinicViewHolder();
				clinicHolder.iconView = (ImageView) convertView.findViewById(R.id.doctor_icon);
				clinicHolder.titleView = (TextView) convertView.findViewById(R.id.clinic_title);
				clinicHolder.goButton = (ImageView) convertView.findViewById(R.id.go_clinic_btn);
				convertView.setTag(clinicHolder);
			}
			if(actionItem == null) {
				return null;
			}
			if(!TextUtils.isEmpty(actionItem.name))
			{
				clinicHolder.titleView.setText(actionItem.name);
			}
			else
			{
				clinicHolder.titleView.setText("");
			}
			if(!TextUtils.isEmpty(actionItem.photoUrl))
			{
				clinicHolder.iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				String photoUrl = ImageUtils.getThumbnailFullPath(actionItem.photoUrl, 
						context.getResources().getDimensionPixelSize(R.dimen.square_forum_item_img)+"x"+
						context.getResources().getDimensionPixelSize(R.dimen.square_forum_item_img));
				BaseImgView.displayImage(clinicHolder.iconView, photoUrl, R.drawable.icon_msg_default_doctor,
						R.drawable.icon_msg_default_doctor, R.drawable.icon_msg_default_doctor, 
						ImageScaleType.EXACTLY, (int)context.getResources().getDimension(R.dimen.square_comment_item_img), 
						(int)context.getResources().getDimension(R.dimen.square_comment_item_img), 0);
			}
			else
			{
				clinicHolder.iconView.setImageResource(R.drawable.icon_msg_default_doctor);
			}
			break;
		case 4:
			if(null != convertView && (convertView.getTag() instanceof LinkViewHolder)){
				linkViewHolder = (LinkViewHolder) convertView.getTag();
			}else{
				convertView = inflater.inflate(R.layout.square_forum_list_item_link, parent, false);
				linkViewHolder = new LinkViewHolder();
				linkViewHolder.titleView = (TextView) convertView.findViewById(R.id.link_title);
				linkViewHolder.linkButton = (ImageView) convertView.findViewById(R.id.go_link_btn);
				convertView.setTag(linkViewHolder);
			}
			if(actionItem == null) {
				return null;
			}
			if(!TextUtils.isEmpty(actionItem.name)){
				linkViewHolder.titleView.setText(actionItem.name);
			}else{
				linkViewHolder.titleView.setText("");
			}

			break;
		}
		return convertView;
	}

	/**
	 * A null list is ignored, so the previously supplied groups stay in use.
	 */
	public void setPostsGroups(List<PostsGroup> groups)
	{
		if(groups == null) {
			return;
		}
		postsGroups = groups;
		notifyDataSetChanged();
	}

	/**
	 * A linear scan that returns the first group whose groupId equals the given id. It returns
	 * null when no list is loaded or nothing matches.
	 */
	public PostsGroup findPostsGroup(long groupId)
	{
		if(postsGroups == null) {
			return null;
		}
		for(PostsGroup p : postsGroups)
		{
			if(p.groupId == groupId)
			{
				return p;
			}
		}
		return null;
	}

	private void setPersonCount(TextView countView, int count)
	{
		// The count is formatted into a string resource, then the first characters are coloured
		// with the group colour and the rest gray. As many characters are coloured as the count
		// has digits, e.g. count 128 colours positions 0 to 3 and 3 to the end.
		String showText = context.getString(R.string.square_topic_person_count, count);
		SpannableStringBuilder style = new SpannableStringBuilder(showText); 
		int count_len = String.valueOf(count).length();
		style.setSpan(
				new ForegroundColorSpan(context.getResources().getColor(
						R.color.square_detail_text_color_group)), 0,
				count_len, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		style.setSpan(
				new ForegroundColorSpan(context.getResources().getColor(
						R.color.square_detail_text_color_gray)),
				count_len, showText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		countView.setText(style);
	}

	/**
	 * Each holder caches the child views looked up once for its row layout, and is stored as the
	 * row's tag so getView can recognise and reuse it.
	 */
	public final class PostViewHolder
	{
		ImageView iconView;
		TextView contentView;
		ImageView buttonView;
	}

	public final class GroupViewHolder
	{
		TextView personCountView;
		TextView titleView;
		ImageView joinButton;
		LinearLayout personIconLayout;
	}

	public final class HabitViewHolder
	{
		TextView contentView;
		TextView titleView;
		ImageView addButton;
		RelativeLayout addLayout;
	}

	public final class ClinicViewHolder
	{
		TextView titleView;
		ImageView iconView;
		ImageView goButton;
	}
	public final class LinkViewHolder
	{
		TextView titleView;
		ImageView linkButton;
	}
}
