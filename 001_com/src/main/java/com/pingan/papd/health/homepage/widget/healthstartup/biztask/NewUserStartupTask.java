/*
 * Task that asks a `NewUserGiftManager` whether the new-user gift should be shown and, if so,
 * loads the gifts. It completes with whether any gift was found: success clears the manager's
 * queue, and failure moves to the next task. `release` drops the gift manager after reporting, so
 * running the same instance again completes with false.
 */
package com.pingan.papd.health.homepage.widget.healthstartup.biztask;

import android.content.Context;

import com.ixrovo.modulebasic.home.MainPageManager;
import com.pingan.papd.health.homepage.widget.floatwidget.NewUserGiftManager;
import com.pingan.papd.health.homepage.widget.healthstartup.HealthStartupManage;
import com.pingan.papd.health.homepage.widget.healthstartup.StartupTask;

/**
 * 新用户礼盒自定义任务
 */

public class NewUserStartupTask extends StartupTask {

    private NewUserGiftManager giftManager;

    public NewUserStartupTask(NewUserGiftManager giftManager) {
        this.giftManager = giftManager;
    }

    @Override
    public void execute() {
        if (MainPageManager.getInstance().getPageType() == 16) {
            complete(true);
            return;
        }
        if (giftManager == null) {
            complete(false);
            return;
        }
        // Passes a null `Context`; the cast selects the `Context` overload of `shouldShowGift`.
        if (giftManager.shouldShowGift((Context) null)) {
            // The loader's callback result becomes the task outcome: true clears the queue, false
            // advances.
            giftManager.loadGifts(isHasGift -> complete(isHasGift));
        } else {
            complete(false);
        }
    }

    public void complete(boolean isSuccess) {
        if (!isRunning()) {
            return;
        }
        markFinished();
        // 成功任务，清空所有
        if (isSuccess) {
            HealthStartupManage.getInstance().clearTasks();
        } else {
            HealthStartupManage.getInstance().runNextTask();
        }
        release();
    }

    public void release() {
        giftManager = null;
    }
}
