/*
 * Shows a horizontal row of family members with avatar, name and status tips, and one member
 * highlighted as selected. The selected member is tracked by the static selectedActivatedTime,
 * shared by every instance, plus the per-adapter hasSelection and selectedPosition. Each bind
 * works out the selected index from these, then sets name, avatar, margins and selection styling
 * in that order. A click updates all three, tells the callback, uploads an event and rebinds every
 * row.
 */
package com.pingan.papd.medical.mainpage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovo.advertmodule.util.DensityUtil;
import com.ixrovo.androidtools.NoDoubleClickListener;
import com.ixrovo.eventanalysis.manualevent.ManualEventHelper;
import com.ixrovo.eventanalysis.manualevent.ManualEventInfo;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.moduleglide.GlideUtil;
import com.pingan.BaseApplication;
import com.pingan.common.EventHelper;
import com.pingan.consultation.widget.CircleHeaderImageView;
import com.pingan.papd.R;
import com.pingan.papd.medical.mainpage.adapter.delegate.PDServiceDelegate;
import com.pingan.papd.medical.mainpage.ventity.VPersonDTO;
import com.pingan.papd.medical.mainpage.ventity.VPersonServiceDetail;

import java.util.HashMap;
import java.util.List;

public class PDMainPageMembersAdapter extends RecyclerView.Adapter {

    public static final String TAG = "PDMainPageMembersAdapter";
    /**
     * Static, so every instance shares it and it outlasts any one adapter. It is how an adapter
     * that has had no click yet finds the earlier selection again by the member's
     * firstActivatedTime.
     */
    public static long selectedActivatedTime;

    private List<VPersonServiceDetail> details;
    private Context context;
    private PDServiceDelegate.PDMemberCallback callback;

    /**
     * Stays false until a member is clicked in this adapter; from then on, binds use
     * selectedPosition instead of searching by time.
     */
    private boolean hasSelection = false;
    private int selectedPosition = 0;

    public PDMainPageMembersAdapter(List<VPersonServiceDetail> details, Context context, PDServiceDelegate.PDMemberCallback callback) {
        this.details = details;
        this.context = context;
        this.callback = callback;
    }

    public PDMainPageMembersAdapter.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pd_member, parent, false);
        PDMainPageMembersAdapter.ViewHolder holder = new PDMainPageMembersAdapter.ViewHolder(view, context);
        return holder;
    }

    public void bindItemViewHolder(PDMainPageMembersAdapter.ViewHolder holder, int position) {
        // A null entry returns at once and leaves the holder's views as they were last bound.
        VPersonServiceDetail detail = details.get(position);
        if (detail == null)
            return;
        VPersonDTO person = detail.person;
        setName(holder, person.nickName, detail.rightStatus);
        setAvatar(holder, person.avatar, detail.rightStatus, context);
        setClickListener(holder, context, position);

        int select;
        // Example with activation times [100, 200, 300] and no click yet: a stored time of 200
        // selects index 1, while a stored time of 999 finds no match and falls back to 0.
        if (hasSelection) {
            select = selectedPosition;
        } else {
            select = 0;
            if (details != null && details.size() != 0) {
                for (int i = 0; i < details.size(); i++) {
                    if (details.get(i) != null && details.get(i).firstActivatedTime == selectedActivatedTime) {
                        select = i;
                        break;
                    }
                }
            }
        }
        // When the pick is 0, the first member's time is saved as the shared selection, so in the
        // 999 example the static becomes 100.
        if (select == 0 && details != null && details.size() > 0 && details.get(0) != null) {
            selectedActivatedTime = details.get(0).firstActivatedTime;
        }
        applyMargins(holder, detail.rightStatus, select, position);
        // Runs after setName, so name visibility from selection wins: only the selected row shows
        // the name, even when a name was set.
        applySelectionStyle(holder, position, select);

    }

    private void applySelectionStyle(ViewHolder holder, int position, int select) {
        if (position == select) {
            holder.name.setVisibility(View.VISIBLE);
            holder.detail.setPadding(DensityUtil.dip2px(context, 5f), 0, DensityUtil.dip2px(context, 15f), 0);
            holder.detail.setBackground(context.getResources().getDrawable(R.drawable.bg_pd_member));
        } else {
            holder.name.setVisibility(View.GONE);
            holder.detail.setPadding(0, 0, 0, 0);
            holder.detail.setBackground(null);
        }
        // The last item gets no right margin and the others get 10dp; the existing
        // RecyclerView.LayoutParams are changed in place.
        if (position == details.size() - 1) {
            ((RecyclerView.LayoutParams) holder.itemView.getLayoutParams()).rightMargin = 0;
        } else {
            ((RecyclerView.LayoutParams) holder.itemView.getLayoutParams()).rightMargin = DensityUtil.dip2px(context, 10);
        }
    }

    private void setName(ViewHolder holder, String relationWithHolder, int rightStatus) {
        // Statuses 30, 40 and 50 dim the name to half opacity; setAvatar dims the avatar for the
        // same statuses.
        if (rightStatus == 30 || rightStatus == 40 || rightStatus == 50) {
            holder.name.setAlpha(0.5f);
        } else {
            holder.name.setAlpha(1.0f);
        }
        if (TextUtils.isEmpty(relationWithHolder)) {
            holder.name.setVisibility(View.GONE);
        } else {
            StringBuilder builder = new StringBuilder();
            // Names longer than three characters are cut to three plus "...", so "ABCDE" shows as
            // "ABC..."; an empty name hides the label.
            if (relationWithHolder.length() > 3) {
                builder.append(relationWithHolder.substring(0, 3));
                builder.append("...");
            } else {
                builder.append(relationWithHolder);
            }
            holder.name.setText(builder.toString());
            holder.name.setVisibility(View.VISIBLE);
        }
    }

    private void setAvatar(ViewHolder holder, String avatarStr, int rightStatus, Context context) {
        if (rightStatus == 30 || rightStatus == 40 || rightStatus == 50) {
            holder.avatar.setAlpha(0.5f);
        } else {
            holder.avatar.setAlpha(1.0f);
        }
        // Status 60 shows the foreground overlay on the avatar; every other status hides it.
        if (rightStatus == 60) {
            holder.avatarForeground.setVisibility(View.VISIBLE);
        } else {
            holder.avatarForeground.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(avatarStr)) {
            holder.avatar.setImageDrawable(this.context.getResources().getDrawable(R.drawable.pd_member_defalut));
        } else {
            // Asks ImageUtils for a 100x100 thumbnail URL; Glide shows the default member drawable
            // until it loads.
            String picUrl = ImageUtils.getThumbnailFullPath(avatarStr, "100x100");
            GlideUtil.loadWithPlaceholder(context, holder.avatar, picUrl, R.drawable.pd_member_defalut);
        }
    }

    private void setClickListener(ViewHolder holder, final Context ctx, final int position) {
        // The position is captured when the row is bound; the full rebind after each click rebinds
        // every row, so each listener gets its row's current position again.
        holder.itemView.setOnClickListener(new NoDoubleClickListener(500) {
            @Override
            public void onViewClick(View v) {
                EventHelper.trackKeyedEvent(ctx, "mark-avatar_click");
                // Updates the shared time and this adapter's selection state before the callback
                // runs, so the callback and the rebind that follows both see the new selection.
                selectedActivatedTime = details.get(position).firstActivatedTime;
                hasSelection = true;
                selectedPosition = position;
                if (callback != null) {
                    callback.onMemberSelected(selectedActivatedTime);
                }
                trackEvent(new HashMap<String, Object>(), "app.medmain.member.1");
                notifyDataSetChanged();
            }
        });
    }

    private void trackEvent(HashMap<String, Object> params, String spm) {
        // A null map is swapped for an empty one; the event carries the given spm prefix and the
        // current time in milliseconds.
        if (params == null) {
            params = new HashMap<>();
        }
        ManualEventInfo.Builder builder = new ManualEventInfo.Builder().setParams(params).setSpmPrefix(spm + "").setTimestamp(System.currentTimeMillis());
        ManualEventHelper.uploadManualEvent(BaseApplication.getInstance(), builder.build());
    }

    private void applyMargins(ViewHolder holder, int rightStatus, int select, int position) {
        // Status 20 shows willExpiredTip and status 60 shows expiredTip. The content margin
        // depends on selection: for 20 it is 2dp when selected and 7dp when not, and for 60 it is
        // 0dp and 2dp. For 60 the tip margin is 3dp when selected and 0 when not.
        if (rightStatus == 20) {
            holder.willExpiredTip.setVisibility(View.VISIBLE);
            holder.expiredTip.setVisibility(View.GONE);
            if (select == position) {
                setContentLeftMargin(holder, DensityUtil.dip2px(context, 2f));
                setViewLeftMargin(holder.willExpiredTip, DensityUtil.dip2px(context, 0f));
            } else {
                setContentLeftMargin(holder, DensityUtil.dip2px(context, 7f));
                setViewLeftMargin(holder.willExpiredTip, DensityUtil.dip2px(context, 0f));
            }
        } else if (rightStatus == 60) {
            holder.willExpiredTip.setVisibility(View.GONE);
            holder.expiredTip.setVisibility(View.VISIBLE);
            if (select == position) {
                setContentLeftMargin(holder, DensityUtil.dip2px(context, 0f));
                setViewLeftMargin(holder.expiredTip, DensityUtil.dip2px(context, 3f));
            } else {
                setContentLeftMargin(holder, DensityUtil.dip2px(context, 2f));
                setViewLeftMargin(holder.expiredTip, DensityUtil.dip2px(context, 0f));
            }
        } else {
            holder.willExpiredTip.setVisibility(View.GONE);
            holder.expiredTip.setVisibility(View.GONE);
            // Other statuses hide both tips and reset only the content margin; the tips' own
            // margins are left as they were.
            setContentLeftMargin(holder, 0);
        }

    }

    /**
     * The cast requires member_detail's layout params to be RelativeLayout.LayoutParams; any other
     * type throws ClassCastException.
     */
    private void setContentLeftMargin(ViewHolder holder, int margin) {
        ((RelativeLayout.LayoutParams) holder.detail.getLayoutParams()).leftMargin = margin;
    }

    private void setViewLeftMargin(View view, int margin) {
        ((RelativeLayout.LayoutParams) view.getLayoutParams()).leftMargin = margin;
    }

    @Override
    public int getItemCount() {
        // Reads details directly, so the list passed to the constructor must not be null.
        return details.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((PDMainPageMembersAdapter.ViewHolder) holder, position);
    }

    /**
     * Holds the item's child views, looked up once when the holder is created, so binds do not
     * search the view tree again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        CircleHeaderImageView avatar;
        TextView name;
        View redDot, insuranceIcon, avatarForeground;
        ImageView expiredTip, willExpiredTip;
        LinearLayout detail;
        Context context;

        public ViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            avatar = (CircleHeaderImageView) itemView.findViewById(R.id.iv_item_icon);
            name = (TextView) itemView.findViewById(R.id.name);
            redDot = itemView.findViewById(R.id.red_dot);
            insuranceIcon = itemView.findViewById(R.id.icon_insurance);
            avatarForeground = itemView.findViewById(R.id.iv_item_icon_foreground);
            expiredTip = (ImageView) itemView.findViewById(R.id.expired_tip);
            willExpiredTip = (ImageView) itemView.findViewById(R.id.will_expired_tip);
            detail = (LinearLayout) itemView.findViewById(R.id.member_detail);
        }
    }
}
