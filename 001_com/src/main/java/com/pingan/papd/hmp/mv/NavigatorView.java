/*
 * Compound view that inflates layout_navigator into itself and keeps references to its icon,
 * title, summary and right-side icons. Clicks are handled by NavigateClickListener. It first calls
 * the registered IOnEventListener, then opens the module's operationContent as a scheme when it is
 * not empty.
 */
package com.pingan.papd.hmp.mv;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.OPMMainPageInfo;
import com.pingan.papd.R;
import com.pingan.papd.utils.SchemeUtil;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;

public class NavigatorView extends RelativeLayout {
    /**
     * Package-private so the click listener NavigateClickListener can read it.
     */
    IOnEventListener listener;
    private ImageView icon;
    private TextView title;
    private TextView summary;
    private ImageView moreIcon;
    private ImageView rightIcon;
    private ViewGroup container;

    public NavigatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public NavigatorView(Context context) {
        super(context);
        initViews();
    }

    public NavigatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with this view as root attaches the layout to it, so container is this view
        // and the lookups search its new children.
        container = (ViewGroup) inflater.inflate(R.layout.layout_navigator, this);

        icon = (ImageView) container.findViewById(R.id.icon);
        title = (TextView) container.findViewById(R.id.title);
        // The summary field is bound to the view whose id is summery.
        summary = (TextView) container.findViewById(R.id.summery);
        rightIcon = (ImageView) container.findViewById(R.id.right_icon);
        moreIcon = (ImageView) container.findViewById(R.id.more);
    }

    /**
     * Replaces any earlier listener; null stops the onNavigate callback, but clicks still open the
     * scheme.
     */
    public void setOnEventListener(IOnEventListener listener) {
        this.listener = listener;
    }
    public interface IOnEventListener  {
        void onNavigate();
    }

    @Instrumented
    static class NavigateClickListener implements View.OnClickListener {
        OPMMainPageInfo info;
        NavigatorView navigatorView;

        @Override
        public void onClick(View paramView)
        {
            // Reports the click to CrashTrail before any other handling.
            CrashTrail.getInstance().onClickEventEnter(paramView, NavigatorView.class);
            if (this.navigatorView.listener != null) {
                this.navigatorView.listener.onNavigate();
            }
            // The listener has already run by this point, so it is called for every click, even
            // when there is no target to open.
            if (TextUtils.isEmpty(info.operationContent)) {
                return;
            }
            SchemeUtil.openScheme(null, this.navigatorView.getContext(), info.operationContent);
        }
    }
}
