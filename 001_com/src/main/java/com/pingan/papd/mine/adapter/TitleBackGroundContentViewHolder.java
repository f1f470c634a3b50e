/*
 * Shows one booth from a list of mine-page entries as a titled card. A background image is loaded
 * with Glide, and a nested grid of the booth's showcases is rendered through MineAdapterNew. The
 * constructor finds the views, sets up the grid and hooks the "more" click. bindData picks the
 * entry at the given position, sets the title and starts the image load. It also pushes the full
 * booth or a trimmed copy to the adapter, depending on page. The "more" click reports the last
 * bound position and list, so until bindData succeeds it reports position 0 and an empty list.
 */
package com.pingan.papd.mine.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixrovo.hm.sdk.android.entity.RCBooth;
import com.ixrovo.hm.sdk.android.entity.RCShowcase;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.support.util.DisplayUtil;
import com.ixrovo.support.ui.widget.RoundCornerImageView;
import com.pingan.consultation.widget.GridRecyclerViewDivider;
import com.pingan.papd.R;
import com.pingan.papd.health.homepage.widget.mine.MineAdapterNew;

import java.util.ArrayList;
import java.util.List;

/**
 * 带title的背景图列表布局
 */
public class TitleBackGroundContentViewHolder extends BaseRecycleViewHolder<List<MineItemEntry>, String> {
    private TextView titleView;
    private RoundCornerImageView backgroundImage;
    private LinearLayout moreLayout;
    FrameLayout titleLayout;
    LinearLayout contentLayout;
    private RecyclerView contentRecycler;
    private MineAdapterNew adapter;
    protected List<MineItemEntry> items = new ArrayList<>();
    /**
     * Grid column count. The constructor overwrites the initial 5 with its argument, and bindData
     * also uses it as the trim size.
     */
    private int spanCount = 5;
    /**
     * Zero means the whole booth is shown; any other value sends bindData down the trimming
     * branch.
     */
    private int page = 0;
    /**
     * Index of the bound entry inside items, kept for the "more" click.
     */
    private int position = 0;

    public TitleBackGroundContentViewHolder(final Context context, View view, final MineAdapterNew.MineItemClickListener listener, int spanCount, final int page) {
        super(view);
        this.context = context;
        this.page = page;
        this.spanCount = spanCount;
        titleLayout = (FrameLayout) rootView.findViewById(R.id.fl_mine_title);
        backgroundImage = (RoundCornerImageView) rootView.findViewById(R.id.iv_background);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.ll_mine_content);
        titleView = (TextView) rootView.findViewById(R.id.tv_mine_dynamic_title);
        moreLayout = (LinearLayout) rootView.findViewById(R.id.ll_more);
        // The click is first logged through CrashTrail, then the listener gets the stored position
        // and list rather than anything read from the view.
        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, TitleBackGroundContentViewHolder.class);
                if (listener != null) {
                    listener.onEntriesLoaded(position, items);
                }
            }
        });
        contentRecycler = (RecyclerView) rootView.findViewById(R.id.rv_content);
        // The adapter starts with no booth; content only arrives through updateBooth calls in
        // bindData.
        adapter = new MineAdapterNew(this.context, null, listener, false);

        if(spanCount <= 0){
          spanCount = this.spanCount;
        }
        contentRecycler.setLayoutManager(new GridLayoutManager(this.context, spanCount));
        GridRecyclerViewDivider gridRecyclerViewDivider= new GridRecyclerViewDivider(this.context, false);
        // Both divider values are set to 0.
        gridRecyclerViewDivider.setDividerHeight(0,0);
        contentRecycler.addItemDecoration(gridRecyclerViewDivider);
        contentRecycler.setHasFixedSize(false);
        // Without an item animator, updateBooth changes show at once and do not run change
        // animations on a reused holder.
        contentRecycler.setItemAnimator(null);
        contentRecycler.setAdapter(adapter);
    }

    @Override
    public void bindData(List<MineItemEntry> data, int position, String bizKey) {
        // The early returns leave every view as it was, so a recycled holder keeps the previous
        // booth when the data is null, empty, too short or has no booth. For example, a list of
        // size 3 with position 3 stops here.
        if (data == null) return;
        if (data.size() == 0) {
            return;
        }
        if (data.size() <= position) {
            return;
        }
        // The entry's data field must hold an RCBooth, or this cast throws ClassCastException.
        RCBooth rcBooth = (RCBooth) data.get(position).data;
        if (rcBooth == null) {
            return;
        }
        // Stored only after all checks pass, so the "more" click never sees a list that failed
        // validation.
        items = data;
        this.position = position;
        titleView.setText(rcBooth.name);
        if (rcBooth != null) {
            if (!TextUtils.isEmpty(rcBooth.imgUrl)) {
                Glide.with(context)
                        .load(ImageUtils.getThumbnailFullPath(rcBooth.imgUrl, ""))
                        .listener(new RequestListener() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                                // On a failed load the root gets the default floor color and the
                                // content area gets the rounded drawable; returning false lets
                                // Glide carry on with its normal failure handling.
                                rootView.setBackgroundResource(R.color.mine_floor_background_default_color);
                                contentLayout.setBackgroundResource(R.drawable.circle_radius_ffffff_tras);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                return applyBackgroundStyle((Drawable) resource, model, target, dataSource, isFirstResource);
                            }

                            // On success the recycler and content backgrounds are made transparent
                            // so the image shows through. All four image corners get a 6 dp
                            // radius, and returning false lets Glide still place the drawable into
                            // backgroundImage.
                            public boolean applyBackgroundStyle(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                contentRecycler.setBackgroundColor(0);
                                contentLayout.setBackgroundColor(0);
                                int cornerRadius = DisplayUtil.dpToPx(context, 6.0F);
                                float radius = cornerRadius;
                                backgroundImage.setCornerRadii(radius, radius, radius, radius);
                                backgroundImage.invalidate();
                                return false;
                            }
                        })
                        .into(backgroundImage);
            }


            // Page 0 hands the booth over unchanged.
            if (page == 0) {
                adapter.updateBooth(rcBooth);
            } else {
                // A new booth carrying only the code, name and a fresh list is built, so trimming
                // never changes the original booth's showcases.
                RCBooth booth = new RCBooth();
                booth.code = rcBooth.code;
                booth.name = rcBooth.name;
                booth.showcases = new ArrayList<>();
                List<RCShowcase> showcases = rcBooth.showcases;
                // Trimming happens only when there are more than page times spanCount showcases,
                // and it copies the first spanCount of them. For example, page 1 with 5 columns
                // and 8 showcases copies indices 0 to 4, while 3 showcases fall to the else branch
                // and the full booth is shown.
                if(showcases != null && showcases.size() > page * spanCount) {
                    if (showcases != null) {
                        for (int i = 0; i < spanCount; i++) {
                            booth.showcases.add(rcBooth.showcases.get(i));
                        }
                    }
                    adapter.updateBooth(booth);
                }else {
                    adapter.updateBooth(rcBooth);
                }
            }
        }
    }


    /**
     * Empty; the only click handled in this holder is the "more" listener set in the constructor.
     */
    @Override
    public void onClick(View v) {

    }
}
