package com.ixrovo.modulevip.ui.fragments.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrovo.modulevip.model.BlankFloorDTO;
import com.ixrovo.modulevip.model.HealthArchivesM;
import com.ixrovo.modulevip.model.HealthFloorDTO;
import com.valrato.SchemaBridgeHelper;

import java.io.Serializable;
import java.util.List;

/**
 * The health-archives row of the VIP mine list (ITEM_TYPE_JKDA): the floor's title with its right
 * link, one line per family member (tap opens the member's archive), or the blank floor's text and
 * button when there is no member yet. A row without data is hidden.
 */
public class HealthArchivesDelegate implements IMineDelegate {
    private Context context;

    public HealthArchivesDelegate(Context context) {
        this.context = context;
    }

    @Override
    public BaseRecycleViewHolder createViewHolder(ViewGroup viewGroup, int position) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new HealthArchivesViewHolder(context, layout);
    }

    @Override
    public void bindViewHolder(BaseRecycleViewHolder viewHolder, List entries, int position) {
        ((HealthArchivesViewHolder) viewHolder).bind((List<MineItemEntry>) entries, position, null);
    }

    static class HealthArchivesViewHolder extends BaseRecycleViewHolder<List<MineItemEntry>, Void> {
        private final LinearLayout layout;

        HealthArchivesViewHolder(Context context, LinearLayout layout) {
            super(context, layout);
            this.layout = layout;
        }

        @Override
        public void bind(List<MineItemEntry> entries, int position, Void extra) {
            layout.removeAllViews();
            Serializable data = entries.get(position).data;
            if (!(data instanceof HealthArchivesM)) {
                layout.setVisibility(View.GONE);
                return;
            }
            HealthArchivesM archives = (HealthArchivesM) data;
            layout.setVisibility(View.VISIBLE);
            addLine(archives.title, null);
            addLine(archives.rightText, archives.rightUrl);
            if (archives.healthFloorList != null && !archives.healthFloorList.isEmpty()) {
                for (HealthFloorDTO floor : archives.healthFloorList) {
                    if (floor == null) {
                        continue;
                    }
                    StringBuilder text = new StringBuilder();
                    for (String part : new String[]{floor.personName, floor.relationship, floor.age}) {
                        if (!TextUtils.isEmpty(part)) {
                            text.append(text.length() > 0 ? " " : "").append(part);
                        }
                    }
                    addLine(text.toString(), floor.jumpUrl);
                }
            } else if (archives.blankFloor != null) {
                BlankFloorDTO blank = archives.blankFloor;
                addLine(blank.iconDesc, null);
                addLine(blank.buttonDesc, blank.buttonUrl);
            }
        }

        private void addLine(String text, final String url) {
            if (TextUtils.isEmpty(text)) {
                return;
            }
            TextView line = new TextView(context);
            line.setText(text);
            if (!TextUtils.isEmpty(url)) {
                line.setOnClickListener(v -> SchemaBridgeHelper.openSchema(context, url));
            }
            layout.addView(line);
        }

        @Override
        public void onClick(View v) {
        }
    }
}
