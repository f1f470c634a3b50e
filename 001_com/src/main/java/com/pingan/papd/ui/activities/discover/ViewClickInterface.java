package com.pingan.papd.ui.activities.discover;

/**
 * Click on an item of a forum list (ForumAdapter) in a detail page's header.
 */
public interface ViewClickInterface {

    void onForumItemClick(ForumAdapter adapter, int position);
}
