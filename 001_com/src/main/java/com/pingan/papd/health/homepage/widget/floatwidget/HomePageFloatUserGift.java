/*
 * A floating gift button that stays hidden until showGift receives a package with at least one
 * gift and a non-null fragment manager. showGift then makes it visible and logs a load event. A
 * click opens NewUserGiftsDialog, whose never-remind callback hides the button again. The nested
 * ShowGiftConsumer and IgnoreErrorConsumer adapt an RxJava stream: the first forwards each package
 * to showGift, and the second discards errors.
 */
package com.pingan.papd.health.homepage.widget.floatwidget;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.health.homepage.model.TridentGiftPackage;

import io.reactivex.functions.Consumer;

@Deprecated
public class HomePageFloatUserGift extends FrameLayout {

    private Context context;
    private LayoutInflater inflater;
    private ImageView giftImage;

    /**
     * Static, so it is shared by all instances. The first instance's initViews computes it once,
     * for example "96x96" from a 96px dimension.
     */
    private static String sizeSpec;

    public HomePageFloatUserGift(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public HomePageFloatUserGift(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }

    private void init(Context context) {
        this.context = context;
        initViews(context);
    }

    private void initViews(Context context) {
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.health_home_float_user_gift_view, this, true);
        giftImage = (ImageView) findViewById(R.id.iv);
        // Starts hidden, so nothing shows until a valid package reaches showGift.
        setVisibility(View.GONE);

        if (sizeSpec == null) {
            int size = this.context.getResources().getDimensionPixelOffset(R.dimen.health_home_page_float_get_money_widget_size);
            sizeSpec = size + "x" + size;
        }
    }

    /**
     * Invalid input returns early and leaves the current visibility and listener untouched. Each
     * valid call replaces the click listener and captures the new gift and fragment manager.
     */
    public void showGift(final TridentGiftPackage gift, final FragmentManager fragmentManager) {
        if (gift == null || gift.gifts == null || gift.gifts.size() <= 0 || fragmentManager == null) {
            return;
        }

        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, HomePageFloatUserGift.class);
                new NewUserGiftsDialog(inflater, gift, new NewUserGiftsDialog.OnNeverRemindClickLsn() {
                    @Override
                    public void onNeverRemind() {
                        // Only another valid showGift call makes the button visible again after
                        // this.
                        HomePageFloatUserGift.this.setVisibility(View.GONE);
                    }
                }).showDialog(fragmentManager);
                EventHelper.trackKeyedEvent(context, "pajk_hth_share_new_hand_gift_click");
            }
        });
        HomePageFloatUserGift.this.setVisibility(View.VISIBLE);
        EventHelper.trackKeyedEvent(context, "pajk_hth_share_new_hand_gift_onload");

    }

    /**
     * Holds strong references to the target view and the fragment manager for as long as the
     * subscription keeps this consumer.
     */
    static class ShowGiftConsumer implements Consumer<TridentGiftPackage> {
        FragmentManager fragmentManager;
        HomePageFloatUserGift target;

        ShowGiftConsumer(HomePageFloatUserGift target2, FragmentManager fragmentManager) {
            this.target = target2;
            this.fragmentManager = fragmentManager;
        }

        public void accept(TridentGiftPackage giftPackage) throws Exception {
            this.target.showGift(giftPackage, this.fragmentManager);
        }
    }

    static class IgnoreErrorConsumer implements Consumer<Throwable> {
        IgnoreErrorConsumer() {
        }

        /**
         * Errors are dropped, so the button simply stays in whatever state it had.
         */
        public void accept(Throwable throwable) throws Exception {
        }
    }
}
