package com.pingan.papd.mpd.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.pingan.papd.R;
import com.pingan.papd.mpd.action.Action;
import com.pingan.papd.mpd.action.ActionsCreator;
import com.pingan.papd.mpd.entity.PersonInfoResp;

import java.util.List;

/**
 * The members strip of the service card: each person's avatar and nickname; a tap opens the
 * person's click url through a type 3 action.
 */
public class PDMainPageMembersAdapter extends RecyclerView.Adapter<PDMainPageMembersAdapter.ViewHolder> {
    private List<PersonInfoResp> persons;
    private ActionsCreator actionsCreator;
    private Context context;

    public PDMainPageMembersAdapter(List<PersonInfoResp> persons, ActionsCreator actionsCreator, Context context) {
        this.persons = persons;
        this.actionsCreator = actionsCreator;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout itemView = new LinearLayout(context);
        itemView.setOrientation(LinearLayout.VERTICAL);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final PersonInfoResp person = persons.get(position);
        ImageLoaderUtil.loadImage(context, holder.avatarView, ImageUtils.getThumbnailFullPath(person.avatar, "100x100"),
                R.drawable.default_doctor);
        holder.nameView.setText(person.nickName);
        holder.itemView.setOnClickListener(TextUtils.isEmpty(person.clickUrl) ? null : v ->
                actionsCreator.dispatch(new Action.Builder().setType(3).putParam("jumpUrl", person.clickUrl).build()));
    }

    @Override
    public int getItemCount() {
        return persons == null ? 0 : persons.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        TextView nameView;

        ViewHolder(LinearLayout itemView) {
            super(itemView);
            avatarView = new ImageView(itemView.getContext());
            itemView.addView(avatarView);
            nameView = new TextView(itemView.getContext());
            itemView.addView(nameView);
        }
    }
}
