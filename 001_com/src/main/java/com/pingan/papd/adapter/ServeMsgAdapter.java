/*
 * Lists UserMessage entries as rows showing the push time, the summary as a title, and the
 * content, with the three text views of each row cached in a ViewHolder. The list is held by
 * reference, and setMessages swaps it and refreshes the view.
 */
package com.pingan.papd.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrovo.androidtools.DateUtil;
import com.ixrovo.modulemessage.message.model.UserMessage;
import com.pingan.papd.R;

import java.util.List;

public class ServeMsgAdapter extends BaseAdapter {
	private Context context;
	private List<UserMessage> messages;
	private LayoutInflater inflater;

	public ServeMsgAdapter(Context context, List<UserMessage> messages) {
		super();
		this.context = context;
		this.messages = messages;
		inflater =  LayoutInflater.from(this.context) ;
	}
	
    /**
     * Replaces the list reference rather than copying it, so the adapter reads the caller's list
     * directly from then on.
     */
    public void setMessages(List<UserMessage> messages) {
		this.messages = messages;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder ;
		if(convertView == null ){
			holder = new ViewHolder() ;
			convertView = inflater.inflate(R.layout.item_serve_msg, null) ;
			holder.timeText = (TextView) convertView.findViewById(R.id.tv_time) ;
			holder.titleText = (TextView)convertView.findViewById(R.id.tv_title) ;
			holder.contentText = (TextView)convertView.findViewById(R.id.tv_content) ;
			convertView.setTag(holder) ;
		}else{
			holder = (ViewHolder) convertView.getTag() ;
		}
		// pushTime is formatted by DateUtil with the adapter's context.
		holder.timeText.setText(DateUtil.formatTime(messages.get(position).pushTime,context)) ;
		
		// An empty summary or content sets an empty string, so a recycled row does not keep the
		// previous message's text.
		if(!TextUtils.isEmpty(messages.get(position).summary)){
			holder.titleText.setText(messages.get(position).summary) ;
		}else{
			holder.titleText.setText("") ;
		}
		
		if(!TextUtils.isEmpty(messages.get(position).content)){
			holder.contentText.setText(messages.get(position).content) ;
		}else{
			holder.contentText.setText("") ;
		}
		return convertView ;
	}
	
    private static class ViewHolder{
    	TextView timeText ;
    	TextView titleText ;
    	TextView contentText ;
    }

}
