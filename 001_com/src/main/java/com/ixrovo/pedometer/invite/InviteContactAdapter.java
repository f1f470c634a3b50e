/*
 * Binds SortModel rows to invite_contact_item views for the contact ListView, reusing inflated
 * views through a ViewHolder stored in the view tag. Each row shows the nick and mobile, plus a
 * red "邀请" button that calls controller.inviteFriend with that row's mobile and position. A letter
 * header appears only on the first row of each sort letter, using the same first-match search that
 * getPositionForSection offers the activity's SideBar for letter jumps.
 */
package com.ixrovo.pedometer.invite;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.ixrovo.pedometer.R;
import com.ixrovo.pedometer.utils.SafeViewSettingUtils;
import com.ixrovo.support.ui.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class InviteContactAdapter extends BaseAdapter {
    /**
     * The controller the activity created; every invite tap on a row goes through it.
     */
    InviteContactController controller;

    private class ViewHolder {
        private CircleImageView headImage;
        private TextView nameText;
        private TextView detailText;
        private TextView statusText;
        private LinearLayout positionLayout;
        private LinearLayout rowLayout;
        private TextView firstCharText;
        private View longLine;
        private View shortLine;
    }

    private List<SortModel> items = new ArrayList<SortModel>();
    private LayoutInflater inflater;
    private Context context;

    public InviteContactAdapter(Context context, InviteContactController controller) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.controller = controller;
    }

    /**
     * A null list is ignored and leaves the current rows untouched. replace=true clears first,
     * replace=false appends, and either way notifyDataSetChanged redraws the list.
     */
    public void updateItems(List<SortModel> object, boolean replace) {
        if (items == null || object == null) {
            return;
        }
        if (replace) {
            items.clear();
        }
        items.addAll(object);
        notifyDataSetChanged();
    }

    public void setItems(List<SortModel> object) {
        updateItems(object, true);
    }

    @Override
    public int getCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getSortModel(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public SortModel getSortModel(int position) {
        return items.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup paren) {
        // The ListView asks only for positions below getCount, so this get stays within range.
        final SortModel sortModel = items.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.invite_contact_item, null);
            viewHolder.headImage = (CircleImageView) convertView.findViewById(R.id.civ_head);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_contact_name);
            viewHolder.detailText = (TextView) convertView.findViewById(R.id.tv_contact_detail);
            viewHolder.statusText = (TextView) convertView.findViewById(R.id.user_staus);
            viewHolder.positionLayout = (LinearLayout) convertView.findViewById(R.id.ll_position);
            viewHolder.rowLayout = (LinearLayout) convertView.findViewById(R.id.rl_contact);
            viewHolder.firstCharText = (TextView) convertView.findViewById(R.id.tv_first_char);
            viewHolder.longLine = convertView.findViewById(R.id.long_line);
            viewHolder.shortLine = convertView.findViewById(R.id.short_line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every field is set on every bind, because a recycled view still shows the previous row's
        // text and visibility.
        if (!TextUtils.isEmpty(sortModel.contactNick)) {
            viewHolder.nameText.setText(sortModel.contactNick);
        } else {
            viewHolder.nameText.setText("");
        }
        viewHolder.statusText.setVisibility(View.VISIBLE);
        setTextAndColors(viewHolder.statusText, "邀请", null, "#ffffff");
        if (!TextUtils.isEmpty(sortModel.mobile)) {
            viewHolder.detailText.setVisibility(View.VISIBLE);
            viewHolder.detailText.setText(sortModel.mobile);
        } else {
            viewHolder.detailText.setVisibility(View.VISIBLE);
            viewHolder.detailText.setText("");
        }

        SafeViewSettingUtils.setBackgroundResource(viewHolder.statusText, R.drawable.shape_red_content);

        // Header rule: for items [A Alice, A Amy, B Bob], positions 0 and 2 are the first rows
        // with 'A' and 'B'. They show the letter and the long line, while position 1 shows only
        // the short line.
        int section = getSectionChar(position);

        if (position == getPositionForSection(section)) {
            viewHolder.positionLayout.setVisibility(View.VISIBLE);
            viewHolder.firstCharText.setText(sortModel.getSortLetter());
            viewHolder.longLine.setVisibility(View.VISIBLE);
            viewHolder.shortLine.setVisibility(View.GONE);
        } else {
            viewHolder.positionLayout.setVisibility(View.GONE);
            viewHolder.longLine.setVisibility(View.GONE);
            viewHolder.shortLine.setVisibility(View.VISIBLE);
        }

        // The listener is rebuilt on each bind so the captured sortModel and position belong to
        // the current row. The position is passed on as the invite's requestId.
        viewHolder.statusText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, InviteContactAdapter.class);
                controller.inviteFriend(sortModel.mobile, position);
            }
        });

        return convertView;
    }

    private void setTextAndColors(TextView textView, String text, String backgroundColor, String textColor) {
        textView.setText(text);
        if (!TextUtils.isEmpty(backgroundColor)) {
            textView.setBackgroundColor(Color.parseColor(backgroundColor));
        }
        if (!TextUtils.isEmpty(textColor)) {
            textView.setTextColor(Color.parseColor(textColor));
        }
    }

    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Relies on a non-null sortLetter; convertToSortModels sets one on every row before adding it.
     */
    public int getSectionChar(int position) {
        return items.get(position).getSortLetter().charAt(0);
    }

    /**
     * Scans rows in order and compares the upper-cased first character of each sort letter with
     * the given code, returning the first match or -1.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = items.get(i).getSortLetter().toUpperCase();
            if (sortStr.charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }
}
