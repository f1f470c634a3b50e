/*
 * Adapts stored pedometer push records into list rows, drawing each row with one of five view
 * holders chosen from the message's type string. The constructor and setData deserialize each
 * record's content into a PedometerMessage and pair it with its push time. getItemViewType maps
 * the type to a row kind, and getView creates or reuses the matching holder, which binds the time,
 * text and images. Pushman and default rows read their fields from a JSON string carried in the
 * message word, while ranking and activity rows read the message fields directly. Every row click
 * logs an analytics event and then calls the navigation interface, which must be set through
 * setPedometerMessageInterface before any row is tapped.
 */
package com.pingan.papd.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.androidtools.DateUtil;
import com.ixrovo.hm.sdk.android.entity.PedometerMessage;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.support.util.DisplayUtil;
import com.ixrovo.support.ui.widget.CircleImageView;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.entity.PedometerMsgLocal;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class PedometerMessageAdapter extends BaseAdapter {

    /**
     * View type ids returned by getItemViewType. Together they cover 0 to 4 with no gaps, which
     * getViewTypeCount's value of 5 relies on, because the list requires every type id to be below
     * that count.
     */
    public static final int ITEM_TYPE_0 = 1;//type0
    public static final int ITEM_TYPE_1 = 2;//type1
    public static final int ITEM_TYPE_DEFAULT = 0;//default
    public static final int ITEM_TYPE_PM_1 = 3;//推送1
    public static final int ITEM_TYPE_PM_5 = 4;//推送5

    //活动推送消息
    public static final String TYPE_RANKING = "RANKING";
    public static final String TYPE_PRAISE = "PRAISE";
    public static final String TYPE_YESTERDAY_REWARD = "YESTERDAY_REWARD";
    public static final String TYPE_GET_MONEY = "GET_MONEY";
    public static final String TYPE_STEP_GRAB= "STEP_GRAB";
    /**
     * The constant's name and its value differ; both getItemViewType and ItemType1ViewHolder match
     * on the string VERSUS_INSIDE_INVITE.
     */
    public static final String TYPE_VERSUS_INVITE = "VERSUS_INSIDE_INVITE";

    //推送人消息
    public static final String TYPE_PUSHMAN_1 = "PUSHMAN_1";
    /**
     * Pushman types carry a JSON payload in the message word, which is parsed into
     * ItemPushman1Data or ItemPushman5Data at bind time.
     */
    public static final String TYPE_PUSHMAN_5 = "PUSHMAN_5";

    /**
     * The click event is sent from row listeners through logClickEvent; the show event is sent
     * only through the static logShowEvent, using the caller's context.
     */
    private static final String EVENT_PEDO_MSG_CLICK = "pajk_msgbox_duojinmsg_click";
    private static final String EVENT_PEDO_MSG_SHOW = "pajk_msgbox_duojinmsg_show";
    /**
     * Key under which the row's business code or type is attached to both events.
     */
    public static final String EVENT_PARAM_NAME_TYPE = "dotSpecialPara";

    /**
     * Colour for the nick prefix in ranking and activity rows, resolved once in init.
     */
    int getcolor;

    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Parsed messages paired with their push time. transformData rebuilds this list in place, so
     * getCount, getItem and getItemViewType all index the same entries.
     */
    private List<Pair<PedometerMessage, Long>> pedometerMessageList = new ArrayList<Pair<PedometerMessage, Long>>();
    /**
     * Navigation callback used by every row click; it stays null until
     * setPedometerMessageInterface is called.
     */
    private PedometerMessageInterface pedometerMessageInterface;

    //推送5图片高度
    int imgPM5Height;
    //图片大小
    int imageSize;
    /**
     * Side length for pushman-1 images, passed to getThumbnailFullPath as a size string; for
     * example, 120 gives "120x120".
     */
    int imagePM1Size;
    //替换文字颜色
    int replaceTextColorPM1;

    /**
     * 消息跳转接口
     */
    public interface PedometerMessageInterface {

        /**
         * 进步详情
         */
        void goStepMain(String type);

        /**
         * 排名详情
         */
        void goStepRanking(String url, String type);

        /**
         * schemaUrl，其余类型
         * @param schemaUrl
         * @param type
         */
        void goStepUrl(String schemaUrl, String type);
    }

    /**
     * 推送1数据
     */
    public static class ItemPushman1Data {
        /**
         * Filled by fastjson from the message word. contentText may contain the {contentSlot1}
         * marker, which is replaced by contentSlot1 and coloured when bound. When dotBizCode is
         * non-empty, it replaces the type as the click event value.
         */
        public String dotBizCode;
        public String imgUrl;
        public String contentText;
        public String contentSlot1;
        public String footerText;
        public String schemaUrl;
        public String defaultText;
    }

    /**
     * 推送5数据
     */
    public static class ItemPushman5Data {
        /**
         * Same shape as the pushman-1 payload but without a slot. imgUrl goes through
         * getImageFullUrl rather than a sized thumbnail.
         */
        public String dotBizCode;
        public String imgUrl;
        public String contentText;
        public String footerText;
        public String schemaUrl;
        public String defaultText;
    }

    /**
     * 默认消息
     */
    public static class ItemDefaultData {
        /**
         * Payload for rows whose type matches no known case: only defaultText is shown, and
         * schemaUrl is the click target.
         */
        public String dotBizCode;
        public String schemaUrl;
        public String defaultText;
    }

    /**
     * init must run first because transformData only fills the list. A null list gives an empty
     * adapter.
     */
    public PedometerMessageAdapter(Context context, List<PedometerMsgLocal> pedometerMsgList) {
        init(context);
        transformData(pedometerMsgList);
    }

    /**
     * Resolves pixel sizes and colours once, so the holders reuse them on every bind instead of
     * querying resources per row.
     */
    private void init(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        // Height of pushman-5 images: the screen width minus the margin dimension, integer-divided
        // by two. For example, width 1080 and margin 40 give 520.
        imgPM5Height = (DisplayUtil.getScreenWidth(context) - context.getResources().getDimensionPixelOffset(R.dimen.pedo_msg_list_item_pm5_margin_screen_width)) / 2;
        imageSize = context.getResources().getDimensionPixelOffset(R.dimen.pedo_msg_list_item_avatar_size);
        imagePM1Size = context.getResources().getDimensionPixelOffset(R.dimen.pedo_msg_list_item_img_size);
        getcolor =  context.getResources().getColor(R.color.pedometer_message_nick_color);
        replaceTextColorPM1 = context.getResources().getColor(R.color.pedometer_message_pm1_replace_text_color);
    }

    /**
     * Converts raw records into the (message, push time) pairs the adapter shows. Positions
     * therefore count only the messages that parsed.
     */
    private void transformData(List<PedometerMsgLocal> pedometerMsgList) {
        // Treats a null input as empty, so the list is still cleared below.
        if (pedometerMsgList == null) pedometerMsgList = new ArrayList<>();
        // Clearing first makes setData replace the contents rather than append to them.
        pedometerMessageList.clear();
        for (PedometerMsgLocal msgLocal : pedometerMsgList) {
            if (msgLocal == null) continue;
            PedometerMessage message = null;
            try {
                // Records that are null, fail with JSONException, or deserialize to null are
                // skipped; the exception is printed and the loop continues.
                message = PedometerMessage.deserialize(msgLocal.content);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (message != null)
                pedometerMessageList.add(new Pair<PedometerMessage, Long>(message, msgLocal.pushTime));
        }
    }

    /**
     * Replaces the shown messages and asks the attached list to redraw. Like any adapter change,
     * it belongs on the thread that owns the list.
     */
    public void setData(List<PedometerMsgLocal> pedometerMsgList) {
        transformData(pedometerMsgList);
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType can return, 0 through 4. A
        // larger id would break view recycling.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        // A null type becomes empty because a switch on a null String throws; the empty string
        // then falls to the default row.
        String thisType = pedometerMessageList.get(position).first.type;
        if (thisType == null) thisType = "";

        // For example, "STEP_GRAB" yields ITEM_TYPE_1, "PUSHMAN_5" yields ITEM_TYPE_PM_5, and any
        // unlisted string yields ITEM_TYPE_DEFAULT.
        switch (thisType) {
            case TYPE_RANKING:
                return ITEM_TYPE_0;
            case TYPE_YESTERDAY_REWARD:
            case TYPE_PRAISE:
            case TYPE_GET_MONEY:
            case TYPE_STEP_GRAB:
            case TYPE_VERSUS_INVITE:
                return ITEM_TYPE_1;
            case TYPE_PUSHMAN_1:
                return ITEM_TYPE_PM_1;
            case TYPE_PUSHMAN_5:
                return ITEM_TYPE_PM_5;
            default:
                return ITEM_TYPE_DEFAULT;
        }
    }

    @Override
    public int getCount() {
        return pedometerMessageList.size();
    }

    @Override
    public Pair<PedometerMessage, Long> getItem(int position) {
        return pedometerMessageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever setData reorders or removes
        // messages.
        return position;
    }

    /**
     * Common shape of the five row holders. getView keeps the holder as the root view's tag and
     * calls bindData each time the row is shown.
     */
    private interface PedoMsgItemHolder {
        View getRootView();
        void bindData(Pair<PedometerMessage, Long> pedometerMsg);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // Because getViewTypeCount and getItemViewType agree, the list hands back a convertView of
        // the same type, so the holder in its tag suits this row.
        int itemViewType = getItemViewType(position);
        PedoMsgItemHolder pedoMsgItemHolder = null;
        final Pair<PedometerMessage, Long> pedometerMsg = getItem(position);

        if (convertView == null) {
            switch (itemViewType) {
                case ITEM_TYPE_0:
                    pedoMsgItemHolder = new ItemType0ViewHolder();
                    break;
                case ITEM_TYPE_1:
                    pedoMsgItemHolder = new ItemType1ViewHolder();
                    break;
                case ITEM_TYPE_PM_1:
                    pedoMsgItemHolder = new ItemTypePM1ViewHolder();
                    break;
                case ITEM_TYPE_PM_5:
                    pedoMsgItemHolder = new ItemTypePM5ViewHolder();
                    break;
                // default shares a group with ITEM_TYPE_DEFAULT, so any unexpected value also gets
                // the default holder.
                default:
                case ITEM_TYPE_DEFAULT:
                    pedoMsgItemHolder = new ItemTypeDefaultViewHolder();
                    break;
            }
            view = pedoMsgItemHolder.getRootView();
            view.setTag(pedoMsgItemHolder);
        } else {
            view = convertView;
            pedoMsgItemHolder = (PedoMsgItemHolder) view.getTag();
        }

        // A failure during binding is printed and swallowed. The row is still returned, possibly
        // still showing values from an earlier bind of the recycled view.
        try {
            pedoMsgItemHolder.bindData(pedometerMsg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
    /**
     * view holders
     */

    //推送1
    private class ItemTypePM1ViewHolder implements PedoMsgItemHolder {
        private final View rootView;
        private final TextView timeText;
        private final ImageView imageView;
        private final TextView contentText;
        private final TextView footerText;
        private final LinearLayout container;

        /**
         * Inflates without a parent, so layout params on the XML root are not applied; the list
         * sets the row's params when it attaches the row.
         */
        ItemTypePM1ViewHolder() {
            rootView = layoutInflater.inflate(R.layout.pedometer_message_list_item_pushman_1, null);

            timeText = (TextView) rootView.findViewById(R.id.tv_time);
            imageView = (ImageView) rootView.findViewById(R.id.iv_img);

            contentText = (TextView) rootView.findViewById(R.id.tv_content);
            footerText = (TextView) rootView.findViewById(R.id.tv_footer);
            container = (LinearLayout) rootView.findViewById(R.id.ll_container);
        }

        @Override
        public View getRootView() {
            return rootView;
        }

        @Override
        public void bindData(final Pair<PedometerMessage, Long> pedometerMsg) {
            String word = pedometerMsg.first.word;
            final String type = pedometerMsg.first.type;
            // data may be null. Each step below then falls back to empty text, the placeholder
            // image, or a click that does nothing.
            final ItemPushman1Data data = JSON.parseObject(word, ItemPushman1Data.class);

            timeText.setText(DateUtil.formatTime(pedometerMsg.second, context));

            String contentString = String.valueOf(data == null ? "" : data.contentText);
            String replaceString = String.valueOf(data == null ? "" : data.contentSlot1);
            final String paramString = "{contentSlot1}";
            // The marker's index is taken from the unreplaced text, and that is also where the
            // replacement starts in the new text, so only the first occurrence is coloured.
            // Example: "You beat {contentSlot1} friends" with slot "12" becomes "You beat 12
            // friends", coloured from 9 to 11.
            int firstOccurrence = contentString.indexOf(paramString);
            if (contentString.contains(paramString)) {
                contentString = contentString.replace(paramString, replaceString);
                SpannableString spannableString = new SpannableString(contentString);
                spannableString.setSpan(new ForegroundColorSpan(replaceTextColorPM1),
                        firstOccurrence, firstOccurrence + replaceString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentText.setText(spannableString);
            } else {
                contentText.setText(contentString);
            }

            footerText.setText(data == null ? "" : data.footerText);

            // With no data or an empty URL, the square placeholder is set directly. Otherwise, an
            // imagePM1Size-square thumbnail is requested, with the same placeholder passed to the
            // loader.
            if (data == null || TextUtils.isEmpty(data.imgUrl)) {
                imageView.setImageResource(R.drawable.default_square_img);
            } else {
                ImageLoaderUtil.loadImage(context, imageView, ImageUtils.getThumbnailFullPath(data.imgUrl,
                        imagePM1Size + "x" + imagePM1Size), R.drawable.default_square_img);
            }

            // A new listener is set on every bind, so a recycled row never keeps its previous
            // message's target. Without data, the click neither logs nor navigates; otherwise the
            // event carries dotBizCode when present, or the type if not.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(data == null) return;
                    logClickEvent(!TextUtils.isEmpty(data.dotBizCode) ? data.dotBizCode : type);
                    pedometerMessageInterface.goStepUrl(data.schemaUrl, type);
                }
            });
        }
    }

    //推送5
    private class ItemTypePM5ViewHolder implements PedoMsgItemHolder {
        private final View rootView;
        private final TextView timeText;
        private final ImageView imageView;
        private final TextView contentText;
        private final TextView footerText;
        private final LinearLayout container;

        ItemTypePM5ViewHolder() {
            rootView = layoutInflater.inflate(R.layout.pedometer_message_list_item_pushman_5, null);

            timeText = (TextView) rootView.findViewById(R.id.tv_time);
            imageView = (ImageView) rootView.findViewById(R.id.iv_img);

            // Fixes the image height once per holder, since imgPM5Height doesn't depend on the
            // message; the width still comes from the layout.
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            if(layoutParams != null) {
                layoutParams.height = imgPM5Height;
            }

            contentText = (TextView) rootView.findViewById(R.id.tv_content);
            footerText = (TextView) rootView.findViewById(R.id.tv_footer);
            container = (LinearLayout) rootView.findViewById(R.id.ll_container);
        }

        @Override
        public View getRootView() {
            return rootView;
        }

        @Override
        public void bindData(final Pair<PedometerMessage, Long> pedometerMsg) {
            String word = pedometerMsg.first.word;
            final String type = pedometerMsg.first.type;
            final ItemPushman5Data data = JSON.parseObject(word, ItemPushman5Data.class);

            timeText.setText(DateUtil.formatTime(pedometerMsg.second, context));

            contentText.setText(data == null ? "" : data.contentText);

            footerText.setText(data == null ? "" : data.footerText);

            if (data == null || TextUtils.isEmpty(data.imgUrl)) {
                // The 2:1 placeholder is used both when nothing is loaded and as the loader's
                // fallback.
                imageView.setImageResource(R.drawable.default_scale_2_1_img);
            } else {
                ImageLoaderUtil.loadImage(context, imageView, ImageUtils.getImageFullUrl(data.imgUrl), R.drawable.default_scale_2_1_img);
            }

            // Same click rule as the pushman-1 row: nothing happens without data, and dotBizCode
            // takes precedence over the type in the event.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(data == null) return;
                    logClickEvent(!TextUtils.isEmpty(data.dotBizCode) ? data.dotBizCode : type);
                    pedometerMessageInterface.goStepUrl(data.schemaUrl, type);
                }
            });
        }
    }

    //推送默认
    private class ItemTypeDefaultViewHolder implements PedoMsgItemHolder {
        private final View rootView;
        private final TextView timeText;
        private final TextView contentText;
        private final RelativeLayout container;
        ItemTypeDefaultViewHolder() {
            rootView = layoutInflater.inflate(R.layout.pedometer_message_list_item_default, null);

            timeText = (TextView) rootView.findViewById(R.id.tv_time);
            contentText = (TextView) rootView.findViewById(R.id.tv_content);
            container = (RelativeLayout) rootView.findViewById(R.id.rl_container);
        }

        @Override
        public View getRootView() {
            return rootView;
        }

        @Override
        public void bindData(Pair<PedometerMessage, Long> pedometerMsg) {
            String word = pedometerMsg.first.word;
            final String type = pedometerMsg.first.type;
            // Only defaultText and the click fields are read from the payload. Rows of unknown
            // type reach here whatever shape their word has.
            final ItemDefaultData data = JSON.parseObject(word, ItemDefaultData.class);

            timeText.setText(DateUtil.formatTime(pedometerMsg.second, context));

            contentText.setText(data == null ? "" : data.defaultText);

            // With no parsed data the click is ignored; otherwise it logs and opens schemaUrl
            // tagged with the raw type.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(data == null) return;
                    logClickEvent(!TextUtils.isEmpty(data.dotBizCode) ? data.dotBizCode : type);
                    pedometerMessageInterface.goStepUrl(data.schemaUrl, type);
                }
            });
        }
    }

    //活动消息 ranking
    private class ItemType0ViewHolder implements PedoMsgItemHolder {
        private final View rootView;
        private final TextView timeText;
        private final TextView moneyText;
        private final TextView rankingText;
        private final TextView stepText;
        private final TextView nickAndWordText;
        private final CircleImageView avatarImage;
        private final LinearLayout container;

        ItemType0ViewHolder() {
            rootView = layoutInflater.inflate(R.layout.pedometer_message_list_item_ranking, null);

            timeText = (TextView) rootView.findViewById(R.id.pedometer_message_list_item_ranking_tv_time);
            moneyText = (TextView) rootView.findViewById(R.id.pedometer_message_list_item_ranking_tv_money);
            rankingText = (TextView) rootView.findViewById(R.id.pedometer_message_list_item_ranking_tv_ranking);
            stepText = (TextView) rootView.findViewById(R.id.pedometer_message_list_item_ranking_tv_step);
            nickAndWordText = (TextView) rootView.findViewById(R.id.pedometer_message_list_item_ranking_tv_nickAndWord);
            avatarImage = (CircleImageView) rootView.findViewById(R.id.pedometer_message_list_item_ranking_image_avatar);
            container = (LinearLayout) rootView.findViewById(R.id.pedometer_message_list_item_ranking_lin);
        }

        @Override
        public View getRootView() {
            return rootView;
        }

        @Override
        public void bindData(final Pair<PedometerMessage, Long> pedometerMsg) {
            timeText.setText(DateUtil.formatTime(pedometerMsg.second, context));

            // When friendStepVO is null, money, ranking and step all show zero; String.valueOf
            // prints the double as "0.0".
            double money = pedometerMsg.first.friendStepVO == null ? 0 : pedometerMsg.first.friendStepVO.money;
            moneyText.setText(String.valueOf(money));

            int range = pedometerMsg.first.friendStepVO == null ? 0 : pedometerMsg.first.friendStepVO.ranking;
            rankingText.setText(String.valueOf(range));

            int step = pedometerMsg.first.friendStepVO == null ? 0 : pedometerMsg.first.friendStepVO.step;
            stepText.setText(String.valueOf(step));

            // Nick and word are joined and the nick prefix is coloured. For example, nick "abc"
            // with word " liked you" colours characters 0 to 3.
            String nick = String.valueOf(pedometerMsg.first.nick);
            String word = String.valueOf(pedometerMsg.first.word);
            SpannableString ss = new SpannableString(nick + word);
            ss.setSpan(new ForegroundColorSpan(getcolor), 0, nick.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            nickAndWordText.setText(ss);

            // The avatar is requested as an imageSize-square thumbnail; an empty avatar shows the
            // default user icon instead.
            if (!TextUtils.isEmpty(pedometerMsg.first.avatar))
                ImageLoaderUtil.loadImage(context, avatarImage, ImageUtils.getThumbnailFullPath(pedometerMsg.first.avatar,
                        imageSize + "x" + imageSize), R.drawable.ic_user_default);
            else
                avatarImage.setImageResource(R.drawable.ic_user_default);

            // Logs the message's own type, but always tags the navigation with TYPE_RANKING and
            // opens the message url.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    logClickEvent(pedometerMsg.first.type);
                    pedometerMessageInterface.goStepRanking(pedometerMsg.first.url, TYPE_RANKING);
                }
            });
        }
    }

    //活动消息 praise/get_money/step_grab/versus_inside_invite/yesterday_reward
    private class ItemType1ViewHolder implements PedoMsgItemHolder {
        private final View rootView;
        private final TextView timeText;
        private final TextView nickAndWordText;
        private final CircleImageView avatarImage;
        private final RelativeLayout container;

        ItemType1ViewHolder() {
            rootView = layoutInflater.inflate(R.layout.pedometer_message_list_item_praise, null);

            timeText = (TextView) rootView.findViewById(R.id.pedometer_message_list_item_praise_tv_time);
            nickAndWordText = (TextView) rootView.findViewById(R.id.pedometer_message_list_item_praise_tv_nickAndWord);
            avatarImage = (CircleImageView) rootView.findViewById(R.id.pedometer_message_list_item_praise_image_avatar);
            container = (RelativeLayout) rootView.findViewById(R.id.pedometer_message_list_item_praise_rel);
        }

        @Override
        public View getRootView() {
            return rootView;
        }

        @Override
        public void bindData(final Pair<PedometerMessage, Long> pedometerMsg) {
            // One layout serves five types. The four social types show avatar and nick, while
            // yesterday-reward shows only the word. Any other type leaves the recycled row
            // unchanged.
            final String type = pedometerMsg.first.type;
            if (TYPE_PRAISE.equals(type) || TYPE_GET_MONEY.equals(type) || TYPE_STEP_GRAB.equals(type) || TYPE_VERSUS_INVITE.equals(type)) {
                timeText.setText(DateUtil.formatTime(pedometerMsg.second, context));

                if (!TextUtils.isEmpty(pedometerMsg.first.avatar))
                    ImageLoaderUtil.loadImage(context, avatarImage, ImageUtils.getThumbnailFullPath(pedometerMsg.first.avatar,
                            imageSize + "x" + imageSize), R.drawable.ic_user_default);
                else
                    avatarImage.setImageResource(R.drawable.ic_user_default);

                // Visibility is reset because this recycled row may last have shown a
                // yesterday-reward message, which hides the avatar.
                avatarImage.setVisibility(View.VISIBLE);

                String nick = String.valueOf(pedometerMsg.first.nick);
                String word = String.valueOf(pedometerMsg.first.word);
                SpannableString ss = new SpannableString(nick + word);
                // The span flag differs from the ranking row's, but that only affects text
                // inserted later at the span edges; the coloured range is the same nick prefix.
                ss.setSpan(new ForegroundColorSpan(getcolor), 0, nick.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                nickAndWordText.setText(ss);

                // Praise opens the ranking page at the message url; get-money and step-grab open
                // the main step page; versus invites open the url through goStepUrl.
                if (TYPE_PRAISE.equals(type)) {
                    container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            logClickEvent(type);
                            pedometerMessageInterface.goStepRanking(pedometerMsg.first.url, type);
                        }
                    });
                } else if (TYPE_GET_MONEY.equals(type) || TYPE_STEP_GRAB.equals(type)) {
                    container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            logClickEvent(type);
                            pedometerMessageInterface.goStepMain(type);
                        }
                    });
                } else if (TYPE_VERSUS_INVITE.equals(type)) {
                    container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            logClickEvent(type);
                            pedometerMessageInterface.goStepUrl(pedometerMsg.first.url, type);
                        }
                    });
                }
            } else if (TYPE_YESTERDAY_REWARD.equals(type)) {
                // The word is shown uncoloured with no nick, and the avatar is hidden.
                timeText.setText(DateUtil.formatTime(pedometerMsg.second, context));
                nickAndWordText.setText(pedometerMsg.first.word);
                avatarImage.setVisibility(View.GONE);
                // Opens the main step page tagged as yesterday-reward.
                container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        logClickEvent(type);
                        pedometerMessageInterface.goStepMain(TYPE_YESTERDAY_REWARD);
                    }
                });
            }
        }
    }

    /**
     * Called by every row listener before the interface call, so the event is sent before
     * navigation begins.
     */
    private void logClickEvent(String specialPara) {
        EventHelper.onEvent(context, EVENT_PEDO_MSG_CLICK, null, EVENT_PARAM_NAME_TYPE, specialPara);
    }

    /**
     * Static, so callers can report row impressions without an adapter instance; it uses the same
     * parameter key as clicks.
     */
    public static void logShowEvent(Context context, String specialPara) {
        EventHelper.onEvent(context, EVENT_PEDO_MSG_SHOW, null, EVENT_PARAM_NAME_TYPE, specialPara);
    }

    /**
     * Listeners read this field when clicked rather than at bind time, so setting or replacing it
     * also takes effect on rows already bound.
     */
    public void setPedometerMessageInterface(PedometerMessageInterface pedometerMessageInterface) {
        this.pedometerMessageInterface = pedometerMessageInterface;
    }
}
