/*
 * Abstract base for row holders. On construction it sets itself as the click listener of the whole
 * row view and keeps that view's context. Subclasses supply bindData and the onClick handling. Two
 * helpers add or substitute a page_source value in a link.
 */
package com.pingan.papd.search.commonrecycleview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.pingan.papd.search.dataanalysis.StupidCutdown;
import com.pingan.papd.search.dataanalysis.ViewPageInfo;

@Instrumented
public  abstract  class BaseRecycleViewHolder<T, K> extends RecyclerView.ViewHolder implements View.OnClickListener {
    protected StupidCutdown statsHelper;
    protected Context context;
    protected ViewPageInfo pageInfo;


    public abstract void bindData(T data, int position, K extra, ViewPageInfo viewPageInfo);

    public BaseRecycleViewHolder(View v) {
        super(v);
        // Any tap on the row reaches this holder's onClick.
        v.setOnClickListener(this);
        context = v.getContext();
    }

    /**
     * 追加pagesource方法
     */
    protected String appendPageSource(String url, String pageSource) {
        // Returns an empty string, not the original url, when either argument is empty. For
        // "a?b=1" and "x" the result is "a?b=1&page_source=x", and for "a" it is
        // "a?page_source=x".
        if (TextUtils.isEmpty(url)) {
            return "";
        } else if (TextUtils.isEmpty(pageSource)) {
            return "";
        }else {
            if (url.contains("?")) {
                return url.concat("&").concat("page_source=").concat(pageSource);
            } else {
                return url.concat("?").concat("page_source=").concat(pageSource);
            }
        }
    }
    /**
     * 替换pagesource方法
     */
    protected String replacePageSource(String url, String pageSource) {
        if (TextUtils.isEmpty(url)) {
            return "";
        } else if (TextUtils.isEmpty(pageSource)) {
            return "";
        }else {
            // String.replace swaps every occurrence of the placeholder. A url without it comes
            // back unchanged, but an empty pageSource still gives "".
            if (url.contains("${PAGE_SOURCE}")) {
                return url.replace("${PAGE_SOURCE}", pageSource);
            } else {
                return url;
            }
        }
    }
}
