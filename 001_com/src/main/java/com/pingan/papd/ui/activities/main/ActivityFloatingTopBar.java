/*
 * Provides a top bar that shows a text message which links to a schema URL and has a close icon.
 * show stores a code, text and URL and makes the bar visible; hide clears the text and URL and
 * sets it GONE. A tap on the text opens the stored schema and clears the latest message, a tap on
 * the close icon only clears it, and each tap then calls an optional listener. The bar does not
 * hide itself on close; the listener or caller has to do that.
 */
package com.pingan.papd.ui.activities.main;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.modulemessage.message.MessageManager;
import com.valrato.SchemaBridgeHelper;
import com.pingan.papd.R;

@Instrumented
public class ActivityFloatingTopBar extends LinearLayout implements View.OnClickListener
{

    private Context context;

    private TextView iconView;
    private ImageView closeIconView;

    private String schemaUrl;
    private String code;
    private OnFloatingTopBarClickListener clickListener;

    /**
     * Callbacks run after the bar's own handling of a click; the boolean tells whether the event
     * is consumed.
     */
    public static interface OnFloatingTopBarClickListener
    {

        // return true: 截断事件，  false: 继续处理事件
        boolean onIconClick();

        // return true: 截断事件，  false: 继续处理事件
        boolean onCloseClick();

    }

    @Override
    public void onClick(View v)
    {
        // The click entry is recorded by CrashTrail before dispatching on the view id.
        CrashTrail.getInstance().onClickEventEnter(v,ActivityFloatingTopBar.class);
        switch (v.getId())
        {
            case R.id.topbar_floating_icon:
                // This opens whatever schemaUrl holds: null if show was never called, or an empty
                // string after hide.
                SchemaBridgeHelper.openSchema(context, schemaUrl);
                MessageManager.clearLatestMsg(context);
                if (clickListener != null)
                {
                    if (clickListener.onIconClick())
                    {
                        // Returning and breaking both leave onClick, because no code follows the
                        // switch.
                        return;
                    }
                }
                break;
            case R.id.topbar_floating_close_icon:
                MessageManager.clearLatestMsg(context);
                if (clickListener != null)
                {
                    if (clickListener.onCloseClick())
                    {
                        return;
                    }
                }
                break;
        }
    }

    public ActivityFloatingTopBar(Context context)
    {
        super(context);
        initView(context);
    }


    public ActivityFloatingTopBar(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }


    public ActivityFloatingTopBar(Context context, @Nullable AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context)
    {
        this.context = context;
        // A listener must be set through setOnFloatingBarClickListener after construction; until
        // then, clicks skip the callback.
        clickListener = null;

        LayoutInflater inflater = LayoutInflater.from(context);
        // With a null root, the layout params of the XML root are dropped, and the child gets
        // LinearLayout's defaults when it is added.
        View view = inflater.inflate(R.layout.activity_floating_top_bar, null);
        iconView = (TextView) view.findViewById(R.id.topbar_floating_icon);
        closeIconView = (ImageView) view.findViewById(R.id.topbar_floating_close_icon);

        // One listener serves both children, and onClick tells them apart by view id.
        iconView.setOnClickListener(this);
        closeIconView.setOnClickListener(this);
        addView(view);
    }

    // 如果使用者想改变颜色，则主动调用此方法来设置颜色
    public void setTopbarIcon(int iconColor)
    {
        iconView.setBackgroundColor(iconColor);
    }


    public void setIconVisibility(int visibility)
    {
        iconView.setVisibility(visibility);
    }


    // 显示信息，
    public void show(String code, String content, String url)
    {
        // The code is kept so that getCode can tell callers which message is currently shown.
        this.code = code;
        iconView.setText(content);
        this.schemaUrl = url;
        setVisibility(View.VISIBLE);
    }


    public void hide()
    {
        iconView.setText("");
        // hide leaves code untouched, so getCode still returns the last shown code after the bar
        // is hidden.
        schemaUrl = "";
        setVisibility(View.GONE);
    }

    public String getCode()
    {
        return code;
    }

    public void setOnFloatingBarClickListener(OnFloatingTopBarClickListener listener)
    {
        clickListener = listener;
    }

}
