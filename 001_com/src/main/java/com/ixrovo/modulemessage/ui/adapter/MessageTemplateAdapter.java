/*
 * Shows a list of message templates in a ListView, choosing one of four row layouts per template:
 * a single image item, an image with a list of sub items, a card, and a ticket. getItemViewType
 * maps each template to a type, and getView sends the row to the bind method for that type. Each
 * bind method inflates or reuses its layout, fills its holder and sets click listeners. Every
 * click opens the item's action through SchemaBridgeHelper and then reports an analytics event
 * through EventHelper. The list, inflater, screen width and corner radius are set up once in the
 * constructor and shared by all bind methods.
 */
package com.ixrovo.modulemessage.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.androidtools.DateUtil;
import com.ixrovo.androidtools.NoDoubleClickListener;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.modulemessage.R;
import com.ixrovo.modulemessage.message.model.MsgTemplate;
import com.ixrovo.modulemessage.message.model.MsgTemplateCard;
import com.ixrovo.modulemessage.message.model.MsgTemplateMulti;
import com.ixrovo.modulemessage.message.model.MsgTemplateSub;
import com.ixrovo.modulemessage.message.model.MsgTemplateTicket;
import com.ixrovo.support.util.DisplayUtil;
import com.valrato.SchemaBridgeHelper;
import com.pingan.common.EventHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MessageTemplateAdapter extends BaseAdapter {

    protected Context context;
    protected LayoutInflater inflater;
    protected List<MsgTemplate> templates;
    /**
     * Pixel size of the item radius dimension, handed to the single and multi holders for their
     * image corners.
     */
    private float itemRadius;
    /**
     * Read once at construction; used to size images to the screen width minus both side margins.
     */
    protected int screenWidth;

    public MessageTemplateAdapter(Context context) {
        this(context, null);
    }

    /**
     * templates may be null; getCount then reports zero until addTemplates creates a list.
     */
    public MessageTemplateAdapter(Context context, List<MsgTemplate> templates) {
        this.context = context;
        this.templates = templates;
        this.inflater = LayoutInflater.from(this.context);
        this.screenWidth = DisplayUtil.getScreenWidth(this.context);
        this.itemRadius = this.context.getResources().getDimensionPixelSize(R.dimen.msg_item_radius);
    }

    /**
     * Appends to the current list, creating it first when the adapter was built without one; the
     * passed list's entries are copied in, and the list itself is not kept.
     */
    public void addTemplates(List<MsgTemplate> templates) {
        if (this.templates == null) {
            this.templates = new ArrayList<>();
        }
        this.templates.addAll(templates);
    }

    @Override
    public int getCount() {
        return templates != null ? templates.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null when no list has been set.
        return templates != null ? templates.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        int type = 0;
        MsgTemplate template = templates.get(position);
        switch (template.template) {
            case 1:
                if (((MsgTemplateMulti) template).subList.size() == 0) {
                    type = 0;
                } else {
                    type = 1;
                }
                break;
            case 2:
                type = 2;
                break;
            case 3:
                type = 3;
                break;
            default:
                type = 0;
                break;
        }
        return type;
    }

    /**
     * Must stay equal to the number of row types, 0 to 3, so the ListView only hands each bind
     * method a view that the same method inflated.
     */
    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MsgTemplate template = templates.get(position);
        View view = convertView;
        // The recycled convertView comes from the same type, so each bind method can cast its tag
        // to its own holder.
        int type = getItemViewType(position);
        switch (type) {
            case 0:
                view = bindSingleView(convertView, template);
                break;
            case 1:
                view = bindMultiView(convertView, template);
                break;
            case 2:
                view = bindCardView(convertView, template);
                break;
            case 3:
                view = bindTicketView(convertView, template);
                break;
        }
        return view;
    }

    /**
     * Binds a type 0 row: one wide image, the push time and a text line, with the whole item
     * opening the template's action.
     */
    private View bindSingleView(View convertView, MsgTemplate template) {
        final MsgTemplateMulti multi = (MsgTemplateMulti) template;
        View view = convertView;
        SingleViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.msg_single_item, null);
            holder = SingleViewHolder.create(view, itemRadius);
            view.setTag(holder);
        } else {
            holder = (SingleViewHolder) view.getTag();
            if (holder == null) {
                holder = SingleViewHolder.create(view, itemRadius);
            }
        }
        if (!TextUtils.isEmpty(String.valueOf(template.pushTime))) {
            holder.timeView.setText(DateUtil.formatTemplateTime(template.pushTime, context));
        }
        if (!TextUtils.isEmpty(multi.imgKey)) {
            ImageLoaderUtil.loadImage(context, holder.image, ImageUtils.getImageFullUrl(multi.imgKey), R.drawable.img_default_multi);
        } else {
            holder.image.setImageResource(R.drawable.img_default_multi);
        }
        // The image fills the screen width less a margin on each side and is half as tall; for
        // example, width 1080 and margin 30 give 1020 by 510.
        ViewGroup.LayoutParams lp = holder.image.getLayoutParams();
        lp.width = screenWidth - 2 * context.getResources().getDimensionPixelSize(R.dimen.msg_item_margin);
        lp.height = lp.width / 2;
        holder.image.setLayoutParams(lp);
        // Shows dat when present, else the title, and hides the text view when both are empty.
        if (!TextUtils.isEmpty(multi.dat)) {
            holder.messageText.setText(multi.dat);
            holder.messageText.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(multi.title)) {
            holder.messageText.setText(multi.title);
            holder.messageText.setVisibility(View.VISIBLE);
        } else {
            holder.messageText.setVisibility(View.GONE);
        }
        // A new listener is set on each bind, so a reused row opens the action of the item it now
        // shows.
        holder.clickLayout.setOnClickListener(new NoDoubleClickListener(500) {
            @Override
            public void onViewClick(View view) {
                SchemaBridgeHelper.openSchema(context, multi.action);
                reportClick(multi, multi.title);
            }
        });

        return view;
    }

    /**
     * Binds a type 1 row: a large image with its title over a mask, followed by one inflated row
     * per sub item.
     */
    private View bindMultiView(View convertView, MsgTemplate template) {
        final MsgTemplateMulti multi = (MsgTemplateMulti) template;
        View view = convertView;
        MultiViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.msg_multi_item, null);
            holder = MultiViewHolder.create(view, itemRadius);
            view.setTag(holder);
        } else {
            holder = (MultiViewHolder) view.getTag();
            if (holder == null) {
                holder = MultiViewHolder.create(view, itemRadius);
            }
        }

        if (!TextUtils.isEmpty(String.valueOf(template.pushTime))) {
            holder.timeView.setText(DateUtil.formatTemplateTime(template.pushTime, context));
        }
        if (!TextUtils.isEmpty(multi.imgKey)) {
            ImageLoaderUtil.loadImage(context, holder.bigImage, ImageUtils.getImageFullUrl(multi.imgKey), R.drawable.img_default_multi);
        } else {
            holder.bigImage.setImageResource(R.drawable.img_default_multi);
        }

        ViewGroup.LayoutParams lp = holder.bigImage.getLayoutParams();
        lp.width = screenWidth - 2 * context.getResources().getDimensionPixelSize(R.dimen.msg_item_margin);
        lp.height = lp.width / 2;
        holder.bigImage.setLayoutParams(lp);
        // The click area takes the same size as the image so that it covers it exactly.
        holder.clickLayout.setLayoutParams(lp);

        // The title mask spans the image width and a third of its height; with a 1020 by 510 image
        // it is 1020 by 170.
        ViewGroup.LayoutParams lpTitleMask = holder.titleMask.getLayoutParams();
        lpTitleMask.width = lp.width;
        lpTitleMask.height = lp.height / 3;
        holder.titleMask.setLayoutParams(lpTitleMask);

        if (!TextUtils.isEmpty(multi.title)) {
            holder.bigTitle.setText(multi.title);
        }

        // As in the single row, the listener is replaced on each bind and reports the main title.
        holder.clickLayout.setOnClickListener(new NoDoubleClickListener(500) {
            @Override
            public void onViewClick(View view) {
                SchemaBridgeHelper.openSchema(context, multi.action);
                reportClick(multi, multi.title);
            }
        });

        // Sub rows left from the template this view showed before are removed before the new ones
        // are added.
        holder.subLayout.removeAllViews();
        if (multi.subList != null) {
            for (int i = 0; i < multi.subList.size(); i++) {
                final MsgTemplateSub sub = multi.subList.get(i);
                // Sub rows are inflated fresh on every bind and inserted at index i, keeping the
                // template's order.
                View subView = inflater.inflate(R.layout.msg_multi_small_item, null);
                View subLine = subView.findViewById(R.id.sub_line);
                ImageView subImage = (ImageView) subView.findViewById(R.id.sub_image);
                TextView subTitle = (TextView) subView.findViewById(R.id.sub_title);
                // A missing sub image falls back to the default sub drawable, and a missing
                // summary leaves the title text as inflated.
                if (!TextUtils.isEmpty(sub.imageKey)) {
                    ImageLoaderUtil.loadImage(context, subImage, ImageUtils.getImageFullUrl(sub.imageKey), R.drawable.img_default_sub);
                } else {
                    subImage.setImageResource(R.drawable.img_default_sub);
                }
                if (!TextUtils.isEmpty(sub.summary)) {
                    subTitle.setText(sub.summary);
                }
                holder.subLayout.addView(subView, i);
                subView.setOnClickListener(new NoDoubleClickListener(500) {
                    @Override
                    public void onViewClick(View view) {
                        SchemaBridgeHelper.openSchema(context, sub.action);
                        // Sub rows report their own summary and event rather than the parent's.
                        reportClickWithEvent(multi, sub.summary, sub.event);
                    }
                });
                // first item hides its divider, last item gets the bottom background
                if (i == 0) {
                    subLine.setVisibility(View.GONE);
                }
                if (i == multi.subList.size() - 1) {
                    // Setting a background resource can replace the view's padding with the
                    // drawable's, so the padding is read first and restored afterwards.
                    int paddingBottom = subView.getPaddingBottom();
                    int paddingTop = subView.getPaddingTop();
                    int paddingRight = subView.getPaddingRight();
                    int paddingLeft = subView.getPaddingLeft();
                    subView.setBackgroundResource(R.drawable.selector_item_bottom);
                    subView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                }
            }
        }

        return view;
    }

    /**
     * Binds a type 2 card: name, icon, optional flag and image, title, summary, and an action
     * button that alone carries the click.
     */
    private View bindCardView(View convertView, MsgTemplate template) {
        final MsgTemplateCard card = (MsgTemplateCard) template;
        View view = convertView;
        CardViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.msg_card_item, null);
            holder = CardViewHolder.create(view);
            view.setTag(holder);
        } else {
            holder = (CardViewHolder) view.getTag();
            if (holder == null) {
                holder = CardViewHolder.create(view);
            }
        }
        if (!TextUtils.isEmpty(String.valueOf(card.pushTime))) {
            holder.pushTime.setText(DateUtil.formatTemplateTime(card.pushTime, context));
        }
        holder.name.setText(card.cardName);
        if (!TextUtils.isEmpty(card.cardIcon)) {
            ImageLoaderUtil.loadImage(context, holder.icon, ImageUtils.getImageFullUrl(card.cardIcon), R.drawable.icon_default_card);
        } else {
            holder.icon.setImageResource(R.drawable.icon_default_card);
        }
        // The flag and card image are loaded with no fallback drawable, and the card image is
        // hidden when the card has none.
        if (!TextUtils.isEmpty(card.flag)) {
            ImageLoaderUtil.loadImage(context, holder.flagIcon, ImageUtils.getImageFullUrl(card.flag), null);
        }
        if (!TextUtils.isEmpty(card.cardImg)) {
            holder.cardImage.setVisibility(View.VISIBLE);
            ImageLoaderUtil.loadImage(context, holder.cardImage, ImageUtils.getImageFullUrl(card.cardImg), null);
        } else {
            holder.cardImage.setVisibility(View.GONE);
        }
        holder.title.setText(card.cardTitle);
        holder.summary.setText(card.cardSummary);

        holder.actionText.setText(card.actionName);
        // Only the action view is clickable, and it reports the card summary as the clicked
        // content.
        holder.actionView.setOnClickListener(new NoDoubleClickListener(500) {
            @Override
            public void onViewClick(View view) {
                SchemaBridgeHelper.openSchema(context, card.action);
                reportClick(card, card.cardSummary);
            }
        });
        return view;
    }

    /**
     * Binds a type 3 ticket: optional icon, title and content text, with the whole row clickable.
     */
    private View bindTicketView(View convertView, MsgTemplate template) {
        final MsgTemplateTicket ticket = (MsgTemplateTicket) template;
        View view = convertView;
        TicketViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.msg_ticket_item, null);
            holder = TicketViewHolder.create(view);
            view.setTag(holder);
        } else {
            holder = (TicketViewHolder) view.getTag();
            if (holder == null) {
                holder = TicketViewHolder.create(view);
            }
        }
        if (!TextUtils.isEmpty(String.valueOf(template.pushTime))) {
            holder.timeView.setText(DateUtil.formatTemplateTime(template.pushTime, context));
        }
        // With an icon, the content is limited to two lines beside it; without one it may take up
        // to 20.
        if (!TextUtils.isEmpty(ticket.imgKey)) {
            holder.icon.setVisibility(View.VISIBLE);
            ImageLoaderUtil.loadImage(context, holder.icon, ImageUtils.getImageFullUrl(ticket.imgKey), null);
            holder.contentText.setMaxLines(2);
        } else {
            holder.icon.setVisibility(View.GONE);
            holder.contentText.setMaxLines(20);
        }
        final TextView contentView = holder.contentText;
        // Posted so that it runs after the text below is set and laid out, when getLineCount is
        // known. One line is centred vertically, more lines are aligned to the top, and both are
        // aligned left.
        holder.contentText.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView.getLayoutParams();
                if (contentView.getLineCount() == 1) {
                    lp.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
                } else {
                    lp.gravity = Gravity.TOP | Gravity.LEFT;
                }
                contentView.setGravity(lp.gravity);
                contentView.setLayoutParams(lp);
            }
        });
        if (!TextUtils.isEmpty(ticket.title)) {
            holder.titleText.setText(ticket.title);
        }
        if (!TextUtils.isEmpty(ticket.content)) {
            holder.contentText.setText(ticket.content);
        }
        // The whole ticket row takes the click and reports the ticket title.
        view.setOnClickListener(new NoDoubleClickListener(500) {
            @Override
            public void onViewClick(View view) {
                SchemaBridgeHelper.openSchema(context, ticket.action);
                reportClick(ticket, ticket.title);
            }
        });

        return view;
    }

    /**
     * Sends the click event with the box code, message type, batch number and the template's own
     * event value; abstractStr labels the clicked content.
     */
    private void reportClick(MsgTemplate template, String abstractStr) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("msgboxcode", template.msg_box_code);
        map.put("msgType", template.msg_action);
        map.put("abstract", abstractStr);
        map.put("batchNo", template.msg_batch_no);
        map.put("dotSpecialPara", template.event);
        EventHelper.trackEventWithMap(context, "pajk_app_message_box_content_list_click", map);
    }

    /**
     * Sends the same event as reportClick, but the event parameter replaces the template's event;
     * sub items use this to report their own value.
     */
    private void reportClickWithEvent(MsgTemplate template, String abstractStr, String event) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("msgboxcode", template.msg_box_code);
        map.put("msgType", template.msg_action);
        map.put("abstract", abstractStr);
        map.put("batchNo", template.msg_batch_no);
        map.put("dotSpecialPara", event);
        EventHelper.trackEventWithMap(context, "pajk_app_message_box_content_list_click", map);
    }
}
