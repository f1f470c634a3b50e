package com.ixrovo.sharemodule.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.ixrovo.sharemodule.entity.BaseShareItem;
import com.ixrovo.sharemodule.entity.SHARE_MEDIA;
import com.ixrovo.sharemodule.entity.ShareContent;
import com.ixrovo.sharemodule.entity.ShareItem;
import com.ixrovo.sharemodule.sns.SNSController;
import com.ixrovo.sharemodule.sns.ShareUtils;
import com.ixrovo.sharemodule.ui.view.ShareItemsView;

import java.util.ArrayList;
import java.util.List;

/**
 * The share panel: shows the channels of the ShareContent (extra ShareUtils.EXTRA_SHARE_CONTENT)
 * and shares the chosen item through SNSController, then closes.
 */
public class ShareCustomizeViewActivity extends Activity implements ShareItemsView.ItemSelectListener<BaseShareItem> {

    private ShareContent shareContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareContent = (ShareContent) getIntent().getSerializableExtra(ShareUtils.EXTRA_SHARE_CONTENT);
        List<BaseShareItem> items = new ArrayList<>();
        if (shareContent != null && shareContent.itemList != null) {
            items.addAll(shareContent.itemList);
        } else if (shareContent != null && shareContent.content != null) {
            items.add(shareContent.content);
        }
        if (items.isEmpty()) {
            finish();
            return;
        }
        ShareItemsView itemsView = new ShareItemsView(this);
        itemsView.setData(items);
        itemsView.setOnViewClickListener(this);
        FrameLayout root = new FrameLayout(this);
        root.addView(itemsView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        root.setOnClickListener(v -> finish());
        setContentView(root);
    }

    @Override
    public void onSelected(BaseShareItem item) {
        SHARE_MEDIA media = mediaOf(item.shareType);
        if (media != null && item instanceof ShareItem) {
            SNSController.getInstance(this).sendText((ShareItem) item, media, null);
        }
        finish();
    }

    /**
     * Share types as ShareItemsView shows them: 1 WeChat friend, 2 WeChat moments, 3 Weibo,
     * 4 SMS; others (0, the health circle) share nothing here.
     */
    static SHARE_MEDIA mediaOf(int shareType) {
        switch (shareType) {
            case 1:
                return SHARE_MEDIA.WEIXIN;
            case 2:
                return SHARE_MEDIA.WEIXIN_CIRCLE;
            case 3:
                return SHARE_MEDIA.SINA;
            case 4:
                return SHARE_MEDIA.SMS;
            default:
                return null;
        }
    }
}
