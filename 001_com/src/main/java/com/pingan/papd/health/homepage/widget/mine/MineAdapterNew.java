/*
 * Binds a list of showcases into a RecyclerView of linear items: each row is inflated in
 * buildViewHolder and filled in bindItem with title, summary, icon and sizing. A click travels
 * from the row layout through ViewClickListener to the adapter, which resolves the position to a
 * showcase and forwards it, with the current booth code, to MineItemClickListener. Showcases whose
 * bizCode is listed in specialBizCodes are collected into bizCodes. Holders bound to those
 * showcases are tracked in holderByBizCode, so MineControl can be asked for corner info covering
 * all of them. updateBooth swaps in a new booth's showcases and resets both collections.
 */
package com.pingan.papd.health.homepage.widget.mine;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.ixrovo.hm.sdk.android.entity.RCBooth;
import com.ixrovo.hm.sdk.android.entity.RCExtendFieldInfo;
import com.ixrovo.hm.sdk.android.entity.RCShowcase;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.ixrovo.moduleglide.GlideUtil;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.DisplayUtil;
import com.pingan.papd.R;
import com.pingan.papd.mine.adapter.MineItemEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MineAdapterNew extends RecyclerView.Adapter<MineAdapterNew.ViewHolder> {

    private String logTag = "MineAdapterNew";

    private Context context;
    private List<RCShowcase> showcases;
    private MineItemClickListener itemClickListener;
    /**
     * Created once in the constructor, and handed bizCodes and holderByBizCode on every special
     * bind.
     */
    private MineControl mineControl;
    /**
     * Stays null until updateBooth gets a booth with a non-empty code, and is passed along on
     * every showcase click.
     */
    private String boothCode = null;
    /**
     * Only these two bizCodes trigger a corner info request on bind; every other row hides its
     * tips view.
     */
    private String specialBizCodes[] = {"MY_ASK_DOCTOR","MY_MEDICATION"};

    /**
     * ARGB defaults used when a showcase gives no parseable colour; the 0xff prefix makes them
     * fully opaque.
     */
    private int defaultTitleColor = 0xff666666;
    private int defaultSubtitleColor = 0xffCCCCCC;

    /**
     * Maps each special bizCode to the holder bound to it most recently; a later bind of the same
     * code replaces the entry, and updateBooth clears the map.
     */
    private HashMap<String,ViewHolder> holderByBizCode = new HashMap<>();
    /**
     * Special bizCodes present in the current showcases, in list order, rebuilt by
     * refreshBizCodes.
     */
    private List<String> bizCodes = new ArrayList<>();

    public interface MineItemClickListener {
        void onShowcaseClick(View v, RCShowcase showcase , String boothCode);
        void onEntriesLoaded(int boothCode , List<MineItemEntry> entries);
    }

    @Override
    public MineAdapterNew.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(MineAdapterNew.ViewHolder holder, int position) {
        bindItem(holder , position);
    }

    public MineAdapterNew(Context context, List<RCShowcase> showcases, MineItemClickListener itemClickListener, boolean grid) {
        this.context = context;
        this.showcases = showcases;
        this.itemClickListener = itemClickListener;
        boothCode = null;
        NoLeakHandler handler = new NoLeakHandler(null);
        this.mineControl = new MineControl(context,handler);
        // Collects the special codes up front, so the first bind already has the full list to
        // request with.
        refreshBizCodes(this.showcases);
    }

    public void updateBooth(RCBooth booth) {
        if (booth != null) {
            // An empty booth code keeps the previous one, so clicks still report the last known
            // code.
            if (!TextUtils.isEmpty(booth.code)) {
                boothCode = booth.code;
            }
            // May be null; getItemCount then reports zero.
            showcases = booth.showcases;
            notifyDataSetChanged();
            // Drops holders mapped to the old showcases, so corner info is not requested for stale
            // rows.
            holderByBizCode.clear();
            refreshBizCodes(this.showcases);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView subnameView;
        ImageView iconView;
        RelativeLayout iconContainer;
        LinearLayout itemLayout;
        View tipsView;
        /**
         * Reset to false whenever a non-special showcase is bound to this holder.
         */
        boolean requested = false;

        public ViewHolder(View itemView, final ViewClickListener viewClickListener) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.mine_item_name);
            subnameView = (TextView) itemView.findViewById(R.id.mine_item_subname);
            tipsView = itemView.findViewById(R.id.ci_tips);
            iconView = (ImageView) itemView.findViewById(R.id.mine_item_icon);
            iconContainer = (RelativeLayout) itemView.findViewById(R.id.rl_icon);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.mine_adapter_layout);
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records the click with CrashTrail before dispatching it.
                    CrashTrail.getInstance().onClickEventEnter(v, MineAdapterNew.class);
                    if (viewClickListener != null) {
                        // getAdapterPosition returns NO_POSITION (-1) while a row is being
                        // removed; the adapter's listener drops negative positions.
                        viewClickListener.onItemClick(nameView, getAdapterPosition());
                    }
                }
            });
        }
    }

    public interface ViewClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Each holder gets its own click bridge, which reads showcases and boothCode at click time, so
     * it follows later updateBooth calls.
     */
    public ViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        if(context == null){
            return null;
        }
        // Inflating with a null parent means the root's XML layout parameters are not applied.
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_item_layout_linear, null);
        ViewHolder holder = new ViewHolder(contentView, new ViewClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Ignores positions outside showcases: with 3 showcases, position 3 fails since 3
                // < 3+1, and -1 fails position<0.
                if (showcases == null || showcases.size() < position+1 || position<0) return;
                if (itemClickListener != null)
                    itemClickListener.onShowcaseClick(v, showcases.get(position), boothCode);
            }
        });
        return holder;
    }

    /**
     * 统一调用此接口，默认样式已在ViewHolder构建时生成，此接口反馈数据绑定，即在ViewHolder内给视图填值
     *
     * @param holder        ViewHolder
     * @param position      条目在列表中的位置
     */
    public void bindItem(ViewHolder holder, final int position) {
        // A position past the end is skipped, and the holder keeps whatever it showed before.
        if (showcases == null || showcases.size() < position+1) return;
        RCShowcase showcase = showcases.get(position) ;
        if (showcase == null) {
            return;
        }

        int titleColorRGB = defaultTitleColor;
        int subTitleColorRGB = defaultSubtitleColor;
        // Scans the extend fields for colour overrides: DEFAULT_SHOW_DOCUMENT sets the title
        // colour and SHOW_DOCUMENT sets the summary colour. A later matching key overrides an
        // earlier one, and a value Color.parseColor rejects, such as "#12", falls back to the
        // default.
        for (int i = 0; i< showcase.extendFieldInfos.size();i++) {
            RCExtendFieldInfo extendInfo = showcase.extendFieldInfos.get(i);
            if(extendInfo == null || TextUtils.isEmpty(extendInfo.key) || TextUtils.isEmpty(extendInfo.value)){
                continue;
            }
            if(extendInfo.key.equals("DEFAULT_SHOW_DOCUMENT")){
                try{
                    titleColorRGB = Color.parseColor(extendInfo.value);
                }catch (Exception e){
                    titleColorRGB = defaultTitleColor;
                }
            }
            if(extendInfo.key.equals("SHOW_DOCUMENT")){
                try{
                    subTitleColorRGB = Color.parseColor(extendInfo.value);
                }catch (Exception e){
                    subTitleColorRGB = defaultSubtitleColor;
                }
            }
        }

        // With an empty title the name view keeps its previous text and colour, which a recycled
        // holder may carry over.
        if (!TextUtils.isEmpty(showcase.title)) {
            holder.nameView.setText(showcase.title);
            holder.nameView.setTextColor(titleColorRGB);
        }

        if (!TextUtils.isEmpty(showcase.summary)) {
            holder.subnameView.setText(showcase.summary);
            holder.subnameView.setVisibility(View.VISIBLE);
            holder.subnameView.setTextColor(subTitleColorRGB);
        } else {
            // INVISIBLE keeps the summary's space in the layout.
            holder.subnameView.setVisibility(View.INVISIBLE);
        }

        // Builds a width-x-height spec from the item dimensions in float pixels, such as
        // "90.0x90.0", which ImageUtils uses to form the thumbnail URL.
        String afterRequestImageSizeSpec = context.getResources().getDimension(R.dimen.mine_9grade_item_width) + "x" + context.getResources().getDimension(R.dimen.mine_9grade_item_height);

        if (!TextUtils.isEmpty(showcase.imgUrl)) {
            GlideUtil.loadWithPlaceholder(context,holder.iconView,
                                    ImageUtils.getThumbnailFullPath(showcase.imgUrl, afterRequestImageSizeSpec),
                    R.drawable.icon_mine_default);
        } else {
            holder.iconView.setImageResource(R.drawable.icon_mine_default);
        }
        // Non-special rows hide the tips view and clear requested. Special rows register this
        // holder under their bizCode and ask MineControl for corner info with the full bizCodes
        // list, once on every bind.
        if(!isSpecialBizCode(showcase.bizCode)){
            holder.tipsView.setVisibility(View.GONE);
            holder.requested = false;
        }else{
            //请求
            PajkLogger.log(logTag , "请求 " + showcase.bizCode + "--" + holder.toString() + " size:" + bizCodes.size());
            holderByBizCode.put(showcase.bizCode,holder);
            mineControl.requestCornerInfo(bizCodes,holderByBizCode);
        }

        // The promotion booth enlarges the icon by 5dp and lifts the name by 2dp: a 30dp icon in a
        // 35dp container with a 3dp top margin, instead of 25dp, 30dp and 5dp.
        int offsetSize = 0;
        int offsetMargin = 0;
        if(TextUtils.equals(boothCode, "APP_MINE_PROMOTION")){
            //推广位
            offsetSize = 5;
            offsetMargin = 2;
        }
        RelativeLayout.LayoutParams iconlps = new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(context , 25 + offsetSize), DisplayUtil.dpToPx(context , 25 + offsetSize));
        iconlps.addRule(RelativeLayout.CENTER_IN_PARENT);
        holder.iconView.setLayoutParams(iconlps);

        LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(DisplayUtil.dpToPx(context , 30 + offsetSize), DisplayUtil.dpToPx(context , 30 + offsetSize));
        holder.iconContainer.setLayoutParams(lps);

        // Reuses the name view's existing params, which must be LinearLayout params from the
        // inflated layout or the cast fails.
        LinearLayout.LayoutParams lps2 = (LinearLayout.LayoutParams) holder.nameView.getLayoutParams();
        lps2.topMargin = DisplayUtil.dpToPx(context , 5 - offsetMargin);
        holder.nameView.setLayoutParams(lps2);
    }

    @Override
    public int getItemCount() {
        // Null showcases, for example after updateBooth with a booth that has none, show an empty
        // list.
        return showcases == null ? 0 : showcases.size();
    }

    /**
     * Clears first, so a null or empty list leaves bizCodes empty; a duplicate special code is
     * added once per showcase.
     */
    private void refreshBizCodes(List<RCShowcase> showcases){
        bizCodes.clear();
        if(showcases != null && showcases.size() > 0){
            for (RCShowcase showcase : showcases){
                if(isSpecialBizCode(showcase.bizCode)){
                    bizCodes.add(showcase.bizCode);
                }
            }
        }
    }

    /**
     * Returns true only for a non-empty bizCode equal to one of specialBizCodes; null and empty
     * codes are never special.
     */
    private boolean isSpecialBizCode(String bizCode){
        boolean isSpecial = false;
        for (int i = 0 ;i < specialBizCodes.length ;i ++){
            if(!TextUtils.isEmpty(bizCode) && bizCode.equals(specialBizCodes[i])){
                isSpecial = true;
                break;
            }
        }
        return isSpecial;
    }
}
