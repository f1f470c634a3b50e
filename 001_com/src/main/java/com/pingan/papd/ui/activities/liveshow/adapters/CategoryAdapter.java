package com.pingan.papd.ui.activities.liveshow.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixrovo.hm.sdk.android.entity.liveshow.CategoryMediaVO;
import com.ixrovo.hm.sdk.android.entity.liveshow.MediaVO;
import com.pingan.papd.ui.activities.liveshow.views.LSCategoryItemView;
import com.pingan.papd.utils.ExecuteSchemeUtil;

import java.util.List;

/**
 * Rows of the category tab: a category with the grid of its shows. "More" opens the live show
 * home at the category; a show opens through the live scheme launcher.
 */
public class CategoryAdapter extends BaseAdapter {
    private final Context context;
    private final List<CategoryMediaVO> categories;

    public CategoryAdapter(Context context, List<CategoryMediaVO> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getCount() {
        return categories == null ? 0 : categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return categories.get(position).categoryId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LSCategoryItemView itemView = convertView instanceof LSCategoryItemView
                ? (LSCategoryItemView) convertView : new LSCategoryItemView(context);
        CategoryMediaVO category = categories.get(position);
        itemView.setItemClickListener(new CategoryClick(context, category.categoryId));
        itemView.setData(category);
        return itemView;
    }

    static class CategoryClick implements LSCategoryItemView.CategoryClickListener {
        private final Context context;
        private final long categoryId;

        CategoryClick(Context context, long categoryId) {
            this.context = context;
            this.categoryId = categoryId;
        }

        @Override
        public void onMoreClick() {
            ExecuteSchemeUtil.gotoLiveShowHomeById(context, categoryId, false);
        }

        @Override
        public void onMediaClick(MediaVO vo) {
            CategoryMediaAdapter.open(context, vo);
        }
    }
}
