/*
 * Renders a pair of action entries into an item layout. createView inflates the layout without a
 * parent. bindData fills the first and second content and time text views from the list's first
 * two entries, with span tags stripped from the content.
 */
package com.pingan.papd.hmp.adapter.da;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrovo.androidtools.ViewUtil;
import com.pingan.papd.R;
import com.pingan.papd.hmp.entity.DocActionInfDTO;

import java.util.List;

public class DynamicAppraiseItemViewProvider implements ItemViewProvider<ViewGroup, List<DocActionInfDTO>> {
    @Override
    public void bindData(List<DocActionInfDTO> data, ViewGroup rootView) {
        bindItems(data, rootView);
    }

    @Override
    public ViewGroup createView(Context context) {
        return inflateItemView(context);
    }

    public ViewGroup inflateItemView(Context context) {
        // With a null root, layout_* attributes on the XML root are not applied until a caller
        // adds the view to a parent.
        return (ViewGroup) LayoutInflater.from(context).inflate(R.layout.view_module_medical_dynamic_appraise_item, null);
    }

    public void bindItems(List<DocActionInfDTO> items, ViewGroup rootView) {
        // A null list or one with fewer than two entries returns without touching the views, so
        // they keep their earlier text; entries past index 1 are ignored, e.g. a list of five
        // binds only items 0 and 1.
        if (items == null || items.size() < 2) {
            return;
        }
        bindPair(rootView, Pair.create(items.get(0), items.get(1)));
    }

    public void bindPair(ViewGroup itemLayout, Pair<DocActionInfDTO, DocActionInfDTO> itemPair) {
        TextView firstType = ViewUtil.findView(itemLayout, R.id.show_item_first_type);
        TextView firstContent = ViewUtil.findView(itemLayout, R.id.show_item_first_content);
        TextView firstTime = ViewUtil.findView(itemLayout, R.id.show_item_first_time);
        bindItem(itemPair.first, firstContent, firstTime);

        TextView secondType = ViewUtil.findView(itemLayout, R.id.show_item_second_type);
        TextView secondContent = ViewUtil.findView(itemLayout, R.id.show_item_second_content);
        TextView secondTime = ViewUtil.findView(itemLayout, R.id.show_item_second_time);
        bindItem(itemPair.second, secondContent, secondTime);
    }

    private void bindItem(DocActionInfDTO docActionInfDTO, TextView firstContent, TextView firstTime) {
        // The entry must be non-null; a null actContent or displayTime shows as empty text, since
        // TextView treats null as "".
        firstContent.setText(cleanContent(docActionInfDTO));
        firstTime.setText(docActionInfDTO.displayTime);
    }

    private String cleanContent(DocActionInfDTO item) {
        String rawValue = item.actContent;
        if (rawValue != null) {
            // replaceAll takes a regex, but these tags hold no special characters and so match
            // literally: "<span>Dr</span> replied" becomes "Dr replied"; a tag with attributes
            // such as <span class="x"> is left in place.
            rawValue = rawValue.replaceAll("<span>", "")
                    .replaceAll("</span>", "");
        }
        return rawValue;
    }
}
