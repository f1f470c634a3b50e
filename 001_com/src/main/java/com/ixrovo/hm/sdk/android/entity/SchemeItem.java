/*
 * Wraps a content and type pair in a Serializable object and packs it into an Intent whose action
 * is ACITVITY_ACTION, under the EXTRA key.
 */
package com.ixrovo.hm.sdk.android.entity;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

/**
 * 发送scheme的实体类
 */
public class SchemeItem implements Serializable {

    private static final long serialVersionUID = -412148671485659451L;

    public String content;
    public String type;
    public static String ACITVITY_ACTION = "com.pingan.papd.ui.activities.scheme";
    public static String EXTRA = "extra";

    public SchemeItem(String content, String type) {
        this.content = content;
        this.type = type;
    }

    /**
     * Only the action is set, with no explicit component; a receiver recovers the item by casting
     * getSerializableExtra(EXTRA) back to SchemeItem.
     */
    public static Intent getIntent(Context context, String content, String type) {
        Intent intent = new Intent();
        intent.setAction(ACITVITY_ACTION);
        SchemeItem schemeItem = new SchemeItem(content, type);
        intent.putExtra(EXTRA, schemeItem);
        return intent;
    }
}
