/*
 * Recycler adapter for news items whose delegates come from the provider for the given list type.
 * It adds append, replace and clear operations over the base list.
 */
package com.pingan.papd.medical.mainpage.adapter.delegate.dnews;

import android.content.Context;

import com.pingan.papd.medical.mainpage.ventity.AbsItemInfo;
import com.pingan.views.recycler.IItemInfo;
import com.pingan.views.recycler.RecyclerViewAdapter;

import java.util.List;

public class DNNewsRVAdapter extends RecyclerViewAdapter<IItemInfo> {

    public DNNewsRVAdapter(Context context, List<IItemInfo> datas, int listType) {
        super(datas);
        setDelegateManager(DoctorNewsDelegateManagerProvider.createManager(context, listType));
    }

    /**
     * Notifies only the inserted range: 10 rows plus 5 new ones notify insertion at 10 for 5
     * items.
     */
    public void appendData(List<AbsItemInfo<?>> datas) {
        int beforeSize = getDatas().size();
        getDatas().addAll(datas);
        notifyItemRangeInserted(beforeSize, datas.size());
    }

    public void replaceData(List<AbsItemInfo<?>> datas) {
        int newSize = datas == null ? 0 : datas.size();
        // Empty input on an empty list returns without any notification; every other case ends in
        // a full refresh.
        if (newSize == 0) {
            if (getDatas().size()==0){
                return;
            }
            getDatas().clear();
            notifyDataSetChanged();
        } else {
            if (getDatas().size() == 0) {
                getDatas().addAll(datas);
                notifyDataSetChanged();
            } else {
                getDatas().clear();
                getDatas().addAll(datas);
                notifyDataSetChanged();
            }
        }
    }

    public void clearData() {
        getDatas().clear();
        notifyDataSetChanged();
    }
}
