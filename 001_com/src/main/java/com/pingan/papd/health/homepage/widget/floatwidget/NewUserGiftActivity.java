/*
 * A page listing new-user gifts that arrive as a Serializable TridentGiftPackage in the starting
 * Intent. onCreate wires the back and rule buttons, reads the extra and inflates one row per
 * non-null gift into the container. Row styling depends on gift.type: type 1 gets a blue
 * background and title with the "get" label, and every other type gets orange with "use". The
 * action button reacts only when actionContent is non-empty. The lifecycle overrides bracket their
 * super calls with ActivityInfo trace calls.
 */
package com.pingan.papd.health.homepage.widget.floatwidget;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.health.homepage.model.TridentGift;
import com.pingan.papd.health.homepage.model.TridentGiftPackage;
import com.pingan.papd.utils.SchemeUtil;

import java.io.Serializable;
import java.util.List;

@Instrumented
public class NewUserGiftActivity extends AppCompatActivity {

    private TridentGiftPackage giftPackage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The trace starts before super.onCreate and ends at the bottom of onCreate, so it covers
        // all setup, including row inflation.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        EventHelper.trackKeyedEvent(this, "pajk_hth_new_hand_gift_onload");
        setContentView(R.layout.new_user_gift_activity_layout);

        LinearLayout container = (LinearLayout) findViewById(R.id.ll_container);
        ImageView back = (ImageView) findViewById(R.id.iv_back);
        ImageView info = (ImageView) findViewById(R.id.iv_info);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, NewUserGiftActivity.class);
                EventHelper.trackKeyedEvent(NewUserGiftActivity.this, "pajk_hth_new_hand_gift_return");
                NewUserGiftActivity.this.finish();
            }
        });

        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, NewUserGiftActivity.class);
                new NewUserGiftsInfo().showDialog(getSupportFragmentManager());
                EventHelper.trackKeyedEvent(NewUserGiftActivity.this, "pajk_hth_new_hand_gift_rule_click");
            }
        });

        Intent intent = getIntent();
        if (intent != null) {
            // The key is this activity's simple class name, so callers must store the package
            // under that exact key. A missing extra or any other type leaves giftPackage null and
            // the list empty.
            Serializable extra = intent.getSerializableExtra(NewUserGiftActivity.class.getSimpleName());
            if (extra instanceof TridentGiftPackage) {
                giftPackage = (TridentGiftPackage) extra;
            }
        }

        if (giftPackage != null) {
            addGiftViews(container, giftPackage.gifts);
        }

        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * A null or empty list adds nothing, and null gifts are skipped because createGiftView returns
     * null for them.
     */
    private void addGiftViews(LinearLayout root, List<TridentGift> gifts) {
        if (root != null && gifts != null && gifts.size() >= 1) {
            for (TridentGift gift : gifts) {
                View view = createGiftView(root, gift);
                if (view != null) {
                    root.addView(view);
                }
            }
        }

    }

    private View createGiftView(ViewGroup container, final TridentGift gift) {
        if (gift == null || container == null) {
            return null;
        }
        // attachToRoot is false, so the row gets the container's layout params but is added only
        // by addGiftViews.
        View view = LayoutInflater.from(this).inflate(R.layout.new_user_gift_activity_item_layout, container, false);
        ItemViewHolder holder = new ItemViewHolder(view);

        // Any type other than 1, including 2 and unknown values, falls to the orange style.
        int imageSource = 1 == gift.type ? R.drawable.new_user_gift_activity_item_left_blue : R.drawable.new_user_gift_activity_item_left_orange;
        holder.layout.setBackground(ContextCompat.getDrawable(NewUserGiftActivity.this, imageSource));
        // content is shown through String.valueOf, so it prints its plain string form with no
        // price formatting.
        holder.priceView.setText(String.valueOf(gift.content));
        // Fully opaque ARGB colours: blue for type 1, orange otherwise.
        holder.titleView.setTextColor(1 == gift.type ? 0xff19adec : 0xffff9700);
        holder.titleView.setText(gift.title);
        holder.subTitleView.setText(gift.subTitle);
        holder.buttonView.setText(getString(1 == gift.type ? R.string.health_new_user_gift_get : R.string.health_new_user_gift_use));
        // With an empty actionContent the listener is null, so taps on the button do nothing.
        holder.buttonView.setOnClickListener(!TextUtils.isEmpty(gift.actionContent) ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, NewUserGiftActivity.class);
                SchemeUtil.openScheme(NewUserGiftActivity.this, null, gift.actionContent);

                // Type 1 logs a keyed event, and type 2 logs an event with the gift title under
                // "type". Other types open the scheme without logging.
                if (1 == gift.type) {
                    EventHelper.trackKeyedEvent(NewUserGiftActivity.this, "pajk_hth_share_new_hand_gold_click");
                } else if (2 == gift.type) {
                    EventHelper.onEvent(NewUserGiftActivity.this, "pajk_hth_share_new_hand_coupon_click",
                            null, "type", gift.title);
                }
            }
        } : null);
        // The count is prefixed to a localized suffix; for example, a count of 3 gives "3"
        // followed by the suffix. The tag is made visible only when the count is above 1,
        // otherwise it keeps the layout's default visibility.
        holder.tagView.setText(String.format("%s%s", String.valueOf(gift.count), getString(R.string.health_new_user_gift_paper_count)));
        if (gift.count > 1) {
            holder.tagView.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public void finish() {
        super.finish();
        // Reported after super.finish, so every path that calls finish, including the back button,
        // is traced.
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }

    /**
     * Caches one row's views. Each row gets its own holder, which is used only while that row is
     * built.
     */
    private static class ItemViewHolder {
        private RelativeLayout layout;
        private TextView priceView;
        private TextView titleView;
        private TextView subTitleView;
        private TextView buttonView;
        private TextView tagView;

        ItemViewHolder(View view) {
            layout = (RelativeLayout) view.findViewById(R.id.rl_left);
            priceView = (TextView) view.findViewById(R.id.tv_price);
            titleView = (TextView) view.findViewById(R.id.tv_title);
            subTitleView = (TextView) view.findViewById(R.id.tv_sub);
            buttonView = (TextView) view.findViewById(R.id.tv_btn);
            tagView = (TextView) view.findViewById(R.id.tv_tag);
        }
    }
}
