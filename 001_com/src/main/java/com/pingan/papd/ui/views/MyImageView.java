/*
 * A compound tile view that inflates one layout into itself and offers setters that fill in its
 * image, title, person count or a plain colored block, making each part visible as it is set.
 * Parts that no setter touches keep the visibility the layout gives them. A static helper maps an
 * ActionItem's action type to one of four view type constants, and another splits a short string
 * over several lines.
 */
package com.pingan.papd.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.ActionItem;
import com.pingan.papd.R;

public class MyImageView extends RelativeLayout{
	
	public static final int TYPE_FORUM = 0;
	public static final int TYPE_GROUP = 1;
	public static final int TYPE_HABITS = 2;
	public static final int TYPE_CLINIC = 3;
	
	private int mImageType = 0;
	private static final int NORMAL_TYPE = 0;
	private static final int TALK_TYPE = 1;

	private Context mContext = null;
	private ImageView mImageView = null;
	private TextView mImageTitle = null;
	private LinearLayout mLLTextView = null;

	private TextView mTexttitle = null;
	private TextView mTextperson = null;
	private LinearLayout mLLmiddleView = null;
	private ActionItem mActionItem = null;

	private int mPosition = 0;

	public static final String TAG = "MyImageView";

	public MyImageView(Context context , AttributeSet attrs ){
		super(context, attrs);
		init(context);
	}
	public MyImageView(Context context ){
		super(context);
		init(context);
	}

	public void setPosition(int position){
		mPosition = position;
	}

	public int getPosition(){
		return mPosition;
	}

	public void init(Context context ){
		mContext = context;
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		// Inflated with no parent, so the layout's root size attributes are not applied; the size
		// is given instead when the view is added below.
		View view = layoutInflater.inflate(R.layout.my_imageview, null);
		mImageView = (ImageView) view.findViewById(R.id.topic_imageview_show);
		mImageTitle = (TextView) view.findViewById(R.id.topic_middle_name);
		mLLTextView = (LinearLayout) view.findViewById(R.id.ll_image_textview);

		mTexttitle = (TextView) view.findViewById(R.id.topic_title_text);
		mTextperson = (TextView) view.findViewById(R.id.topic_person_text);
		
		mLLmiddleView = (LinearLayout) view.findViewById(R.id.ll_topic_middle_name);

		addView(view , new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setImageResource(int resource){
		if(mImageView != null){
			mImageView.setVisibility(View.VISIBLE);
			mImageView.setBackgroundResource(resource);
		}
	}

	/**
	 * Makes the image visible as a side effect before handing it out.
	 */
	public ImageView getImage(){
		if(mImageView != null){
			mImageView.setVisibility(View.VISIBLE);
			return mImageView;
		}
		return null;
	}

	public void setTitle(String title){
		if(mImageTitle != null){
			mLLmiddleView.setVisibility(View.VISIBLE);
			mImageTitle.setText(title);
		}
	}

	/**
	 * Takes a color resource id, not a color value, and switches the tile from image mode to the
	 * colored block by hiding the image and title.
	 */
	public void setBaseColor(int color){
		mImageTitle.setVisibility(View.GONE);
		mImageView.setVisibility(View.GONE);
		mLLTextView.setVisibility(View.VISIBLE);
		if(mLLTextView != null){
			mLLTextView.setBackgroundColor(mContext.getResources().getColor(color));
		}
	}
	
	/**
	 * Inserts newlines by length: 4 chars become 2+2 ("abcd" gives "ab\ncd"), exactly 7 become
	 * 2+2+3, 8 or more become 3+3+rest, 5 or 6 become 3+rest, and 3 or fewer come back unchanged.
	 * The second insert index counts the first newline, and the length-7 test must stay ahead of
	 * the greater-than-6 test.
	 */
	public String getBaseString(String srcString){
		StringBuilder stringBuilder  = new StringBuilder(srcString);
		if(stringBuilder.length() == 4){
			stringBuilder.insert(2, "\n");
			return stringBuilder.toString();
		}else if(stringBuilder.length() == 7){
			stringBuilder.insert(2, "\n");
			stringBuilder.insert(5, "\n");
			return stringBuilder.toString();
		}else if(stringBuilder.length() > 6){
			stringBuilder.insert(3, "\n");
			stringBuilder.insert(7, "\n");
			return stringBuilder.toString();
		}else if(stringBuilder.length() > 3){
			stringBuilder.insert(3, "\n");
			return stringBuilder.toString();
		}
		return stringBuilder.toString();
	}

	public void setSmallStyle(){
		if(mImageTitle != null){
			mImageTitle.setTextSize(12.f);
		}
	}

	/**
	 * A null item, a null action type and any unrecognized string all give TYPE_FORUM, so every
	 * input maps to one of the four constants; matching is case-sensitive.
	 */
	public final static int getItemViewType(ActionItem item){
		if(item == null || item.actionType == null){
			return TYPE_FORUM;
		}

		if(item.actionType.equals("HABIT")){
			return TYPE_HABITS;
		}else if(item.actionType.equals("DOC_ROOM")){
			return TYPE_CLINIC;
		}else if(item.actionType.equals("CHAT_GROUP")){
			return TYPE_GROUP;
		}else if(item.actionType.equals("POSTS")){
			return TYPE_FORUM;
		}
		return TYPE_FORUM;
	}

	public ActionItem getActionItem() {
		return mActionItem;
	}
	/**
	 * Negative counts are ignored and leave the field as it was; otherwise the count is formatted
	 * into a string resource and the field is shown.
	 */
	public void setPersonCount(int count){
		if(mTextperson != null && count >=0){
			mTextperson.setVisibility(View.VISIBLE);
			mTextperson.setText(mContext.getString(R.string.square_topic_person_count, count));
		}
	}
}
