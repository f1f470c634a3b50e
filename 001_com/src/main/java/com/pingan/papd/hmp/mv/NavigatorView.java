package com.pingan.papd.hmp.mv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.papd.R;

public class NavigatorView extends RelativeLayout {
    /**
     * Package-private so the click listener in NavigatorView$1 can read it.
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
        // With this as the root, the layout is attached to this view and inflate returns this, so
        // container is the NavigatorView itself.
        container = (ViewGroup) inflater.inflate(R.layout.layout_navigator, this);

        icon = (ImageView) container.findViewById(R.id.icon);
        title = (TextView) container.findViewById(R.id.title);
        summary = (TextView) container.findViewById(R.id.summery);
        rightIcon = (ImageView) container.findViewById(R.id.right_icon);
        moreIcon = (ImageView) container.findViewById(R.id.more);
    }

    public void setOnEventListener(IOnEventListener listener) {
        this.listener = listener;
    }
    public interface IOnEventListener  {
        void onNavigate();
    }
}
