package com.pingan.papd.mpd.view.hnv;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.modulemessage.message.model.MessageBoxItem;
import com.ixrovo.support.ui.widget.CountImageView;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.pingan.div.DiView;
import com.pingan.papd.R;
import com.pingan.papd.mpd.ventity.HealthNewsItemInfo;
import com.pingan.papd.utils.SchemeUtil;

/**
 * The health news row: the message box's icon, name, summary, time and unread count, shown like a
 * chat row; a tap opens the box's jump scheme.
 */
public class HealthNewsViewWrapper implements DiView<HealthNewsItemInfo> {
    private Context context;
    private View view;
    private ImageView iconView;
    private CountImageView countView;
    private TextView titleView, timeView, detailView;

    public HealthNewsViewWrapper(Context context) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.pd_main_page_item_chat, null);
        iconView = (ImageView) view.findViewById(R.id.iv_item_icon);
        countView = (CountImageView) view.findViewById(R.id.unread_count);
        titleView = (TextView) view.findViewById(R.id.tv_item_title);
        timeView = (TextView) view.findViewById(R.id.tv_item_time);
        detailView = (TextView) view.findViewById(R.id.tv_item_detail);
        view.findViewById(R.id.sub_title).setVisibility(View.GONE);
        view.findViewById(R.id.tv_item_status_tag).setVisibility(View.GONE);
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void bindData(HealthNewsItemInfo info) {
        final MessageBoxItem item = info.getData().messageBoxItem;
        ImageLoaderUtil.loadImage(context, iconView, ImageUtils.getThumbnailFullPath(item.msg_box_icon, "100x100"),
                R.drawable.default_doctor);
        titleView.setText(item.msg_box_name);
        detailView.setText(item.msg_summary);
        String time = info.getTime(context);
        timeView.setVisibility(TextUtils.isEmpty(time) ? View.GONE : View.VISIBLE);
        timeView.setText(time);
        countView.setCount(item.msg_count);
        view.setOnClickListener(TextUtils.isEmpty(item.msg_box_jump_schema) ? null
                : v -> SchemeUtil.executeScheme(null, context, item.msg_box_jump_schema));
    }
}
