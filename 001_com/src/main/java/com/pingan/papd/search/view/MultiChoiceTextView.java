/*
 * A selectable chip that switches between a checked look, with a check icon and a highlighted
 * background, and an unchecked look each time it is tapped. setTextViewChoiceState sets the state
 * directly, and reset returns it to unchecked without tracking anything. The label text is also
 * stored as the text view's tag, which getViewTag reads back. Both a tap and
 * setTextViewChoiceState pass the label to trackClick, which builds event parameters from the
 * caller's map and sends them through EventHelper once an event name has been set.
 */
package com.pingan.papd.search.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.pingan.common.EventHelper;
import com.pingan.papd.search.R;

import java.util.HashMap;
import java.util.Map;

@Instrumented
public class MultiChoiceTextView extends LinearLayout implements View.OnClickListener {

    private boolean selected = false;
    private ImageView checkIcon;
    private TextView textView = null;
    private Context context;
    private LinearLayout itemContainer;

    private Map<String, String> eventParams = new HashMap<>();
    private String eventName;

    /**
     * initView reads the context field, so the field must be assigned first, and resetState then
     * needs the views that initView found; only the constructors taking an AttributeSet exist.
     */
    public MultiChoiceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setClickable(true);
        setOnClickListener(this);
        this.initView();
        resetState();
    }

    public MultiChoiceTextView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, MultiChoiceTextView.class);

        trackClick(textView.getText().toString());

        // Each tap flips the state, and the tracking call before it carries the label, not the new
        // state.
        if (!selected) {
            selected = true;
            textView.setTextColor(0xffff6f00);
            checkIcon.setVisibility(VISIBLE);
            itemContainer.setBackgroundResource(R.drawable.circle_radius_ffffff_ff6f00);
        } else {
            selected = false;
            checkIcon.setVisibility(View.GONE);
            textView.setTextColor(0xff333333);
            itemContainer.setBackgroundResource(R.drawable.circle_radius_f0f2f5_f0f2f5);
        }
    }

    /**
     * 设置选中状态
     * @param state true: 选中状态， false： 反选状态
     */
    public void setTextViewChoiceState(boolean state) {

        // Tracking fires here as well, even when the state is set from code and does not actually
        // change.
        trackClick(textView.getText().toString());

        if(state) {
            selected = true;
            textView.setTextColor(0xffff6f00);
            checkIcon.setVisibility(VISIBLE);
            itemContainer.setBackgroundResource(R.drawable.circle_radius_ffffff_ff6f00);
        } else {
            selected = false;
            checkIcon.setVisibility(View.GONE);
            textView.setTextColor(0xff333333);
            itemContainer.setBackgroundResource(R.drawable.circle_radius_f0f2f5_f0f2f5);
        }
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.grid_item, this);
        itemContainer = (LinearLayout) findViewById(R.id.ll_grid_item);
        textView = (TextView) findViewById(R.id.tv_category_item);
        checkIcon = (ImageView)findViewById(R.id.iv_checked);
    }

    private void resetState() {
        selected = false;
        checkIcon.setVisibility(View.GONE);
        textView.setTextColor(0xff333333);
        itemContainer.setBackgroundResource(R.drawable.circle_radius_f0f2f5_f0f2f5);
    }

    public void setTextView(String text) {
        textView.setText(text);
        this.textView.setTag(text);
    }

    /**
     * Returns this class's own flag rather than View's selected state, which these methods never
     * set.
     */
    @Override
    public boolean isSelected() {
        return selected;
    }

    public String getViewTag() {
        // Null until setTextView has run, since the tag is set only there.
        return (String)(this.textView.getTag());
    }

    public void reset() {
        resetState();
    }

    public void setEventInfo(String eventName, Map<String, String> eventParams) {
        // An empty name keeps any earlier name, but the map is always replaced, and passing null
        // turns tracking off.
        if (!TextUtils.isEmpty(eventName)) {// 传入非空字符串
            this.eventName = eventName;
        }

        this.eventParams = eventParams;
    }

    private void trackClick(String buttonName) {
        if (!TextUtils.isEmpty(buttonName)) {
            Map<String, Object> params = new HashMap<>();// 埋点参数
            // 由外界统一处理需要埋点的字段
            if (eventParams == null) {
                return;
            }

            for (Map.Entry<String, String> entry : eventParams.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                // An entry with a key but an empty value is filled with the label, so with
                // {"name": "", "page": "list"} and the label "Red" the event gets {"name": "Red",
                // "page": "list"}.
                if (!TextUtils.isEmpty(key) && TextUtils.isEmpty(value)) {
                    params.put(key, buttonName);
                } else {
                    params.put(key, value);
                }
            }

            // 有需求传出，通过EventHelper通知应用层记录埋点日志
            if (!TextUtils.isEmpty(eventName)) {
                // Nothing is sent unless a non-empty event name was set earlier, although the
                // parameter map is still built.
                EventHelper.trackEventWithMapAndKey(getContext(), eventName, null, params);
            }
        }
    }
}
