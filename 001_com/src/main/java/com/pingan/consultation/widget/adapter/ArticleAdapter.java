/*
 * Lists a doctor's articles. Each row inflates the article item layout once and caches its four
 * text views in a ViewHolder stored as the view tag. On every bind the row is filled from the
 * Posts at that position in the inherited data list.
 */
package com.pingan.consultation.widget.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.Posts;
import com.pingan.consultation.R;

import org.fentanex.ui.adapter.AkBaseAdapter;

/**
 * 医生文章适配器
 *
 */
public class ArticleAdapter extends AkBaseAdapter<Posts> {
    /**
     * Caches the row's text views, so a recycled row skips the findViewById lookups.
     */
    public class ViewHolder {
        TextView tvArticleTitle;
        TextView tvArticleSummery;
        TextView tvArticleCommentNum;
        TextView tvArticlePopularNum;
    }
    public ArticleAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_doctor_articles, null);
            holder = new ViewHolder();
            holder.tvArticleTitle = (TextView)convertView.findViewById(R.id.tv_article_name);
            holder.tvArticleSummery = (TextView)convertView.findViewById(R.id.tv_article_summery);
            holder.tvArticleCommentNum = (TextView)convertView.findViewById(R.id.tv_article_comment_num);
            holder.tvArticlePopularNum = (TextView)convertView.findViewById(R.id.tv_article_popular_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Title and summary are set only when non-empty. Both counts are always formatted into
        // string resources, and the comment-count view takes posts.thumbUp rather than a comment
        // field.
        Posts posts = mData.get(position);
        if (!TextUtils.isEmpty(posts.name)) {
            holder.tvArticleTitle.setText(posts.name);
        }
        if (!TextUtils.isEmpty(posts.summary)) {
            holder.tvArticleSummery.setText(posts.summary);
        }
        holder.tvArticlePopularNum.setText(mContext.getString(R.string.text_popular,posts.popularity));
        holder.tvArticleCommentNum.setText(mContext.getString(R.string.text_comment,posts.thumbUp));
        return convertView;
    }
}
