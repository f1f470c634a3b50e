/*
 * Shows a keyword explanation card in an IM chat list. bindItemViews parses the message text into
 * a KeywordHighLightCard, shows its prompt and its keywords joined by 、, and makes the row open a
 * web page. That page's URL is a configured prefix followed by the URL-encoded JSON of the
 * keywords. A null message, empty text, unparseable card or empty keyword list goes through
 * hidden, which collapses the row and clears both texts. initHolderView supplies the three views
 * that bindItemViews and hidden read.
 */
package com.pingan.consultation.widget.msg;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.ixrovo.hm.sdk.android.ContextHelper;
import com.ixrovo.hm.sdk.android.logger.Log;
import com.pingan.common.EventTracker;
import com.pingan.consultation.R;
import com.pingan.consultation.model.card.KeywordHighLightCard;
import com.pingan.consultation.model.card.KeywordHighLightItem;
import com.pingan.helper.IntentFactory;
import com.pingan.im.core.model.MessageIm;
import com.pingan.im.core.util.ButtonClickUtils;
import com.pingan.im.ui.widget.BaseViewHolder;
import com.pingan.im.ui.widget.chat.MessageImAdapter;
import com.pingan.im.ui.widget.chat.MessageImItemView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.fentanex.util.JsonMapper;

/***
 * 关键词解读卡片
 */
public class KeywordHighLightMsgView extends MessageImItemView {

    public KeywordHighLightMsgView(MessageIm messageIm) {
        super(messageIm);
    }

    @Override
    protected BaseViewHolder getBaseViewHolder(View convertView) {
        return new ViewHolder();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_msg_80001;

    }

    /**
     * A null message collapses the row before anything else is read; later checks on the text and
     * the parsed card end the same way.
     */
    @Override
    protected void bindItemViews(BaseViewHolder baseHolder, MessageIm messageIm) {
        if( baseHolder instanceof BaseViewHolder){

            final ViewHolder holder = (ViewHolder) baseHolder;
            if (messageIm == null) {
                //当前这种情况隐藏
                hidden(holder);
                return;
            }

            // Made visible again before parsing, because a reused row may have been collapsed by
            // an earlier bind.
            holder.rlRoot.setVisibility(View.VISIBLE);
            //json转换
            final KeywordHighLightCard keywordHighLightCard;
            String cardJson = messageIm.msgText;

            if (TextUtils.isEmpty(cardJson)) {
                hidden(holder);
                return;
            }

            try {
                // A JsonSyntaxException or a null result from JsonMapper collapses the row instead
                // of propagating.
                keywordHighLightCard = JsonMapper.json2pojo(cardJson, KeywordHighLightCard.class);
                if (keywordHighLightCard == null) {
                    hidden(holder);
                    return;
                }
            }catch (JsonSyntaxException e){
                hidden(holder);
                return;
            }

            final Context mContext = holder.tvTitle.getContext();

            String promptText = TextUtils.isEmpty(keywordHighLightCard.promptText) ? "" : keywordHighLightCard.promptText;

            int keyWordsCnt = keywordHighLightCard == null ? 0 : (keywordHighLightCard.keywords == null ? 0 : keywordHighLightCard.keywords.size());

            // With no keywords the row is hidden and its texts cleared before returning.
            if (keyWordsCnt < 1) {
                hidden(holder);
                return;
            }
            holder.tvTitle.setText(promptText);

            //前后拼接关键词
            StringBuilder sb = new StringBuilder("");

            // Each keyword gets a trailing 、, so keywords A and B build A、B、, and the step below
            // trims this to A、B.
            for (KeywordHighLightItem item : keywordHighLightCard.keywords) {
                sb.append(item.keyword + "、");
            }

            String resultKeys = sb.toString();

            if (resultKeys.endsWith("、")) {
                resultKeys = sb.substring(0, sb.length() - 1);
            }

            holder.tvKeys.setText(TextUtils.isEmpty(resultKeys) ? "" : resultKeys);

            //点击跳转链接
            String keywordUrl = ContextHelper.getConfigContentByKey("Alicebot");
            if (TextUtils.isEmpty(keywordUrl))
                return;

            final String url;
            try {
                // The whole keywords list is serialized to JSON, URL-encoded as UTF-8 and appended
                // directly to the prefix with no separator.
                url = keywordUrl + URLEncoder.encode(JsonMapper.pojo2json(keywordHighLightCard.keywords), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                Log.e("KeyWordHighLight", "encoding failed");
                return;
            }

            holder.rlRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The page opens and Click_Info_Phermone is tracked only when isFastClickInSec
                    // returns false.
                    if (!ButtonClickUtils.isFastClickInSec()) {
                        EventTracker.trackEvent(mContext, "Click_Info_Phermone");
                        Intent intent = IntentFactory.createWebIntent(url);
                        mContext.startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    protected void initHolderView(BaseViewHolder baseHolder, View convertView) {
        if( baseHolder instanceof BaseViewHolder){

            final ViewHolder holder = (ViewHolder) baseHolder;
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvKeys = (TextView) convertView.findViewById(R.id.tv_key_word);
            holder.rlRoot = (RelativeLayout) convertView.findViewById(R.id.rl_root);

        }
    }

    @Override
    public int getViewType() {
        return MessageImAdapter.RowType.KEYWORD_HIGHLIGHT_MSG_CARD.ordinal();
    }

    class ViewHolder extends BaseViewHolder {
        TextView tvTitle;
        TextView tvKeys;
        RelativeLayout rlRoot;
    }

    /**
     * Does nothing for a null holder. Clearing the texts keeps a collapsed row from holding an
     * earlier message's prompt and keywords.
     */
    private void hidden(ViewHolder holder) {
        if (holder != null) {
            holder.rlRoot.setVisibility(View.GONE);
            holder.tvTitle.setText("");
            holder.tvKeys.setText("");
        }
    }


}
