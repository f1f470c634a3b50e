/*
 * Shows one booth from a list of mine-page entries as a titled card with a nested showcase grid
 * rendered by MineAdapterNew. For the medical health booth it can also clear a ContainerView's
 * tags. The constructor finds the views, hooks the "more" click and builds the grid. bindData
 * validates the entry, sets the title and passes either the full booth or a copy trimmed to page
 * times 5 showcases to both updateContainer and the adapter. The "more" click reports the last
 * bound position and list.
 */
package com.pingan.papd.mine.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.ixrovo.hm.sdk.android.entity.RCBooth;
import com.ixrovo.hm.sdk.android.entity.RCShowcase;
import com.pingan.consultation.widget.GridRecyclerViewDivider;
import com.pingan.papd.R;
import com.pingan.papd.health.homepage.widget.mine.MineAdapterNew;
import com.pingan.papd.mine.ContainerView;

import java.util.ArrayList;
import java.util.List;

public class TitleContentViewHolder extends BaseRecycleViewHolder<List<MineItemEntry>, String> {
    private TextView titleView;
    private LinearLayout moreLayout;
    LinearLayout contentLayout;
    private RecyclerView contentRecycler;
    private MineAdapterNew adapter;
    protected List<MineItemEntry> items = new ArrayList<>();
    /**
     * Fixed at 5. It is the column count when the constructor argument is not positive, and it is
     * always the unit bindData uses for trimming, whatever the grid's actual column count.
     */
    private final int spanCount = 5;
    private int page = 0;
    private int position = 0;

    /**
     * The entry codes that updateContainer looks for in the medical health booth.
     */
    private String[] bizCodes = {"MY_ASK_DOCTOR", "MY_MEDICATION"};
    private ContainerView containerView;

    public TitleContentViewHolder(final Context context, View view, final MineAdapterNew.MineItemClickListener listener, int spanCount, final int page) {
        super(view);
        this.context = context;
        this.page = page;
        contentLayout = (LinearLayout) rootView.findViewById(R.id.ll_mine_content);
        titleView = (TextView) rootView.findViewById(R.id.tv_mine_dynamic_title);
        moreLayout = (LinearLayout) rootView.findViewById(R.id.ll_more);
        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, TitleContentViewHolder.class);
                if (listener != null) {
                    listener.onEntriesLoaded(position, items);
                }
            }
        });
        contentRecycler = (RecyclerView) rootView.findViewById(R.id.rv_content);
        adapter = new MineAdapterNew(this.context, null, listener, false);
        containerView = (ContainerView) rootView.findViewById(R.id.id_frame);

        // Only the local argument is replaced, so passing 0 gives a 5-column grid.
        if(spanCount <= 0){
          spanCount = this.spanCount;
        }
        contentRecycler.setLayoutManager(new GridLayoutManager(this.context, spanCount));
        GridRecyclerViewDivider gridRecyclerViewDivider= new GridRecyclerViewDivider(this.context, false);
        gridRecyclerViewDivider.setDividerHeight(0,0);
        contentRecycler.addItemDecoration(gridRecyclerViewDivider);
        contentRecycler.setHasFixedSize(false);
        contentRecycler.setItemAnimator(null);
        contentRecycler.setAdapter(adapter);
    }

    @Override
    public void bindData(List<MineItemEntry> data, int position, String bizKey) {
        // These guards return without touching the views, so a recycled holder keeps its previous
        // booth when the data is null, empty, too short or has no booth.
        if (data == null) return;
        if (data.size() == 0) {
            return;
        }
        if (data.size() <= position) {
            return;
        }
        RCBooth rcBooth = (RCBooth) data.get(position).data;
        if (rcBooth == null) {
            return;
        }
        items = data;
        this.position = position;
        titleView.setText(rcBooth.name);
        if (rcBooth != null) {
            // Page 0 shows the whole booth and runs the tag check on it.
            if (page == 0) {
                updateContainer(rcBooth);
                adapter.updateBooth(rcBooth);
            } else {
                List<RCShowcase> showcases = rcBooth.showcases;
                // updateContainer is skipped on this path because it loops over showcases.
                if(showcases == null) {
                    // No showcases: the grid is emptied, so a reused holder drops the previous
                    // booth's entries.
                    adapter.updateBooth(rcBooth);
                } else if(showcases.size() > page * spanCount) {
                    if (showcases != null) {
                        // A separate booth with a fresh list is built so the original booth's
                        // showcases stay unchanged.
                        RCBooth booth = new RCBooth();
                        booth.code = rcBooth.code;
                        booth.name = rcBooth.name;
                        booth.showcases = new ArrayList<>();
                        // Copies the first page times 5 showcases. For example, page 2 with 12
                        // showcases copies indices 0 to 9, while page 2 with 7 showcases fails the
                        // size test and shows the full booth.
                        for (int i = 0; i < page * spanCount; i++) {
                            booth.showcases.add(rcBooth.showcases.get(i));
                        }
                        updateContainer(booth);
                        adapter.updateBooth(booth);
                    }
                }else {
                    updateContainer(rcBooth);
                    adapter.updateBooth(rcBooth);
                }
            }
        }
    }

    /**
     * 医疗健康展位中没有“问问医生”“用药”入口时，清空容器视图的标签
     */
    private void updateContainer(RCBooth booth) {
        // Null booths are ignored; all other checks depend on the booth's code and showcases.
        if (booth == null) {
            return;
        }
        // Only the booth with this code is checked; any other booth leaves the container
        // untouched.
        if ("APP_MINE_MEDICAL_HEALTH".equals(booth.code)) {
            boolean isContain = false;
            // The break exits only the inner loop, but once isContain is true it stays true, so
            // any single matching showcase is enough.
            for (RCShowcase showcase : booth.showcases) {
                for (int i = 0; i < bizCodes.length; i++) {
                    if (!TextUtils.isEmpty(showcase.bizCode) && showcase.bizCode.equals(bizCodes[i])) {
                        isContain = true;
                        break;
                    }
                }
            }
            // Tags are cleared only when no showcase matches, and nothing here restores them when
            // a later booth does match.
            if (!isContain) {
                if (containerView != null) {
                    containerView.clearTags();
                }
            }
        }

    }

    /**
     * Empty; clicks are handled only by the "more" listener set in the constructor.
     */
    @Override
    public void onClick(View v) {

    }
}
