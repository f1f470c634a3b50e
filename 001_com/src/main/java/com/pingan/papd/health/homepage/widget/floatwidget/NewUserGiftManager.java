/*
 * Decides at most once per local day whether new-user gifts should be fetched, then shows them.
 * shouldShowGift compares the stored day number with today. loadGifts fetches on an io thread and
 * handles the result on the main thread. On success it marks today as checked, then either opens a
 * configured scheme or shows NewUserGiftsDialogV2, and reports to the callback. A failure leaves
 * the day unmarked, so a later call can retry. reset drops all references, so a response that
 * arrives afterwards has no effect.
 */
package com.pingan.papd.health.homepage.widget.floatwidget;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.text.format.Time;

import com.ixrovo.pajkenvirenment.EnvWrapper;
import com.ixrovo.support.util.SharedPreferenceUtil;
import com.pingan.papd.health.homepage.model.TridentGiftPackage;
import com.pingan.papd.treasure.repository.TridentApiService;
import com.pingan.papd.utils.SchemeUtil;
import com.pingan.rxjava.RxApiResponseHelper;
import com.pingan.rxjava.RxSchedulersHelper;

import io.reactivex.functions.Consumer;

import java.util.TimeZone;

public class NewUserGiftManager {

    private Context context;
    private FragmentManager fragmentManager;
    private CallBackLsn callback;

    public interface CallBackLsn {
        void onResult(boolean hasGift);
    }

    public NewUserGiftManager(Context context, FragmentManager manager) {
        this.context = context;
        this.fragmentManager = manager;
    }

    /**
     * A null argument falls back to the context passed to the constructor.
     */
    public boolean shouldShowGift(Context context) {
        if (context == null) {
            context = this.context;
        }

        return !isCheckedToday(context);
    }

    public void loadGifts(final CallBackLsn result) {
        // The callback is kept in a field, so reset silences a pending request. A second loadGifts
        // call replaces the callback for both requests.
        this.callback = result;
        TridentApiService.fetchGiftPackage()
                .compose(RxApiResponseHelper.handleResponse())
                .compose(RxSchedulersHelper.ioToMain())
                .subscribe(new Consumer<TridentGiftPackage>() {
                    @Override
                    public void accept(TridentGiftPackage tgp) throws Exception {
                        onGiftsLoaded(tgp);
                    }

                    private void onGiftsLoaded(TridentGiftPackage tgp) throws Exception {
                        if (context != null) {
                            // The day is marked even when the package holds no gifts, so an empty
                            // response also suppresses further checks that day.
                            markCheckedToday(context);
                        }

                        if (hasGifts(tgp) && fragmentManager != null) {
                            // A config value that is non-empty and not "NONE" (case-insensitive)
                            // is opened as a scheme instead of showing the dialog.
                            if (!TextUtils.isEmpty(EnvWrapper.getConfigContent("HealthNewUserGo"))
                                    && !"NONE".equalsIgnoreCase(EnvWrapper.getConfigContent("HealthNewUserGo"))) {
                                SchemeUtil.openScheme(null, context, EnvWrapper.getConfigContent("HealthNewUserGo"));
                            } else {
                                NewUserGiftsDialogV2 dialog = new NewUserGiftsDialogV2();
                                Bundle bundle = new Bundle();
                                // The dialog reads the package from its arguments under its own
                                // simple class name.
                                bundle.putSerializable(NewUserGiftsDialogV2.class.getSimpleName(), tgp);
                                dialog.setArguments(bundle);
                                dialog.showDialog(fragmentManager);
                            }
                            if (callback != null) {
                                callback.onResult(true);
                            }
                        } else {
                            if (NewUserGiftManager.this.callback != null) {
                                NewUserGiftManager.this.callback.onResult(false);
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        onLoadFailed(e);
                    }

                    private void onLoadFailed(Throwable e) throws Exception {
                        // The day is not marked here, so shouldShowGift still returns true and the
                        // fetch can be retried.
                        e.printStackTrace();
                        if (NewUserGiftManager.this.callback != null) {
                            NewUserGiftManager.this.callback.onResult(false);
                        }
                    }
                });
    }

    /**
     * With context, fragmentManager and callback all null, a late success marks nothing, shows
     * nothing and calls back no one.
     */
    public void reset() {
        this.context = null;
        this.fragmentManager = null;
        this.callback = null;
    }

    private static boolean hasGifts(TridentGiftPackage tgp) {
        return tgp != null && tgp.gifts != null && tgp.gifts.size() > 0;
    }

    private static boolean isCheckedToday(Context context) {
        return SharedPreferenceUtil.getInt(context, "log_status",
                "new_user_gift_check_day") == getJulianDay();
    }

    static void markCheckedToday(Context context) {
        saveCheckDay(context);
    }

    private static void saveCheckDay(Context context) {
        SharedPreferenceUtil.putInt(context, "log_status", "new_user_gift_check_day", getJulianDay());
    }

    /**
     * Today's Julian day in the device's zone, using the raw offset in seconds. For example, UTC+8
     * gives 28800000 ms, which becomes 28800 s. The raw offset excludes daylight saving, so during
     * DST the day boundary shifts by the DST amount.
     */
    private static int getJulianDay() {
        return Time.getJulianDay(System.currentTimeMillis(), TimeZone.getDefault().getRawOffset() / 1000);
    }
}
