package com.pingan.consultation.views;

import com.ixrovo.hm.sdk.android.entity.Posts;

import java.util.List;

/**
 * A doctor's article list: the first page, the total count, further pages and the load-more
 * footer.
 */
public interface ArticleView {
    void replacePosts(List<Posts> posts);

    void setDoctorPostCount(long count);

    void appendPosts(List<Posts> posts);

    void showLoadMoreFooter();

    void hideLoadMoreFooter();

    void setLoadMoreText(String text);
}
