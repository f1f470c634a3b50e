/*
 * Adapts a main-page fragment's presenter, module list and adapter for that page. The constructor
 * copies those references once, so it must run after the fragment has assigned them, and later
 * reassignment on the fragment is not seen here. Load and refresh calls build page requests for
 * the presenter. The other methods change the shared moduleItems list or adapter items in place
 * and then call notifyDataSetChanged so the list redraws.
 */
package com.pingan.papd.hmp;

import android.app.Activity;
import android.support.annotation.MainThread;

import com.ixrovo.hm.sdk.android.entity.MedicalMessageInfo;
import com.ixrovo.hm.sdk.android.entity.MedicalServiceMessage;
import com.ixrovo.hm.sdk.android.entity.NotificationProfile;
import com.ixrovo.hm.sdk.android.entity.OPMMainPageInfo;
import com.ixrovo.modulebasic.user.common.UserInfoUtil;
import com.pingan.papd.entity.ConsultTypeReq;
import com.pingan.papd.entity.MainPageModuleReq;
import com.pingan.papd.entity.MainPageModules;
import com.pingan.papd.entity.PageModuleInfoWrapper;
import com.pingan.papd.hmp.adapter.MedicalMainPageAdapter;
import com.pingan.papd.hmp.wrap.BaseModuleItem;
import com.pingan.views.recycler.IItemInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainPageViewModel implements ActivityLifecycle, FragmentVisibleToUser {
    private Activity activity;
    private MedicalMainPageAdapter adapter;
    private MainPageContact.Presenter presenter;
    private List<BaseModuleItem> moduleItems;
    private Map<String, Object> cachedData = new HashMap<>();

    public MainPageViewModel(MedicalMainPageFragment fragment) {
        activity = fragment.getActivity();
        presenter = fragment.presenter;
        moduleItems = fragment.moduleItems;
        adapter = fragment.adapter;
    }

    @MainThread
    public void loadMainPage(boolean showLoadingView, boolean refreshDataOpt) {
        // This request matches the one in refreshMainPage, and only the presenter method called
        // differs.
        presenter.loadMainPage(MainPageModuleReq.getInstance().setMainPageCode(getMainPageCode())
            .setShowLoadingView(showLoadingView)
            .setRefreshDataOpt(refreshDataOpt)
            .setMyServicesTypeCody(getMyServicesTypeCode())
            .setConsultType(buildConsultTypeReq()));
    }

    @MainThread
    public void refreshMainPage(boolean showLoadingView, boolean refreshDataOpt) {
        presenter.refreshMainPage(MainPageModuleReq.getInstance().setMainPageCode(getMainPageCode())
            .setShowLoadingView(showLoadingView)
            .setRefreshDataOpt(refreshDataOpt)
            .setMyServicesTypeCody(getMyServicesTypeCode())
            .setConsultType(buildConsultTypeReq()));
    }

    @MainThread
    public void loadModulesSince(long since) {
        presenter.loadModulesSince(since);
    }

    private ConsultTypeReq buildConsultTypeReq() {
        return new ConsultTypeReq("medical_home_page");
    }

    @MainThread
    public void applyModules(MainPageModules modules) {
        // Clearing and refilling in place, rather than assigning a new list, keeps the fragment
        // and adapter looking at the same list object.
        moduleItems.clear();
        moduleItems.addAll(modules.moduleList);
        adapter.notifyDataSetChanged();
    }

    @MainThread
    public void markModulesLoading() {
        // Looping over a copy lets onViewStatusChange change moduleItems without disturbing the
        // iteration.
        List<BaseModuleItem> modules = copyModuleItems();
        for (BaseModuleItem item : modules) {
            item.onViewStatusChange(1);
        }
        adapter.notifyDataSetChanged();
    }

    @MainThread
    public void markModulesFinished() {
        List<BaseModuleItem> modules = copyModuleItems();
        for (BaseModuleItem item : modules) {
            item.onViewStatusChange(2);
        }
        adapter.notifyDataSetChanged();
        // Cached entries are dropped after each finished pass, once the modules have been told
        // their new status.
        cachedData.clear();
    }

    private List<BaseModuleItem> copyModuleItems() {
        List<BaseModuleItem> modules = new ArrayList<>();
        modules.addAll(moduleItems);
        return modules;
    }

    public String getMainPageCode() {
        // The page code depends on the user's VIP status, so VIP and regular users request
        // different module sets.
        boolean isVipUser = UserInfoUtil.isVipUser(activity);
        return isVipUser ? "APP_DOCTOR_VIP_MAINPAGE_MODULE" : "APP_DOCTOR_MAINPAGE_MODULE";
    }

    public String getMyServicesTypeCode() {
        return "MP01";
    }

    public void updateMessageCount(int count, Serializable data) {
        // This walks the adapter's current items, not moduleItems, and returns early when there
        // are none.
        List<IItemInfo> itemList = adapter.getDatas();
        if (itemList == null || itemList.isEmpty()) {
            return ;
        }

        for (int i = 0; i < itemList.size(); i++) {
            IItemInfo item = itemList.get(i);

            if (item == null || (!(item instanceof PageModuleInfoWrapper))) {
                continue;
            }

            OPMMainPageInfo itemData = ((PageModuleInfoWrapper) item).getModuleItemData();
            // Only modules whose code maps to type 1027 or 1029 take the message data, and any
            // number of them may match.
            if (1027 == MedicalModuleCodeMapper.getModuleType(itemData.code)
                || 1029 == MedicalModuleCodeMapper.getModuleType(itemData.code)) {

                // Data of any other type leaves the module unchanged. Each matching module gets
                // its own new MedicalMessageInfo holding the count, summary and push time.
                if (data instanceof NotificationProfile) {
                    NotificationProfile np = (NotificationProfile)data;
                    MedicalMessageInfo msgInfo = new MedicalMessageInfo();
                    msgInfo.MessageCount = count;

                    MedicalServiceMessage message = new MedicalServiceMessage();
                    message.summary = np.dat;
                    message.pushTime = np.gmtCreated;
                    msgInfo.message = message;

                    itemData.messageInfo = msgInfo;
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    public void removeDelegateModule(boolean keepDelegate) {
        if (!keepDelegate) {
            // The delegate module is removed only when the presenter's index lies within
            // moduleItems and that item's delegate type is 1033. remove(Object) drops the first
            // equal entry.
            int index = presenter.getDelegateModuleIndex();
            if (index >= 0 && index < moduleItems.size()) {
                BaseModuleItem moduleItem = moduleItems.get(index);
                if (1033 == moduleItem.getDelegateType()) {
                    moduleItems.remove(moduleItem);
                }
            }
        }

        // The adapter is notified even when keepDelegate is true or nothing was removed.
        adapter.notifyDataSetChanged();
    }
}
