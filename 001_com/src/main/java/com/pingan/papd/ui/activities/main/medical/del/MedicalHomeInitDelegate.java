/*
 * Builds the four tab fragments of the medical home and its pager adapter. Tab 0 is either an
 * enterprise web page or the medical main page. Whichever creator runs last sets titleResId and
 * saves its choice as the default fragment. Call updateTabTitle after createTabFragments so tab 0
 * shows the matching title.
 */
package com.pingan.papd.ui.activities.main.medical.del;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.ixrovo.hm.sdk.android.entity.EnterpriseDetails;
import com.ixrovo.pajkenvirenment.EnvWrapper;
import com.pingan.papd.R;
import com.pingan.papd.hmp.EnterpriseTabFragment;
import com.pingan.papd.medical.mainpage.MedicalMainPageFragment;
import com.pingan.papd.mine.NewMineTabFragment;
import com.pingan.papd.ui.activities.main.MainActivityMedical;
import com.pingan.papd.ui.activities.main.medical.MedicalVPAdapter;
import com.pingan.papd.ui.activities.main.medical.ObserverListenerMsgCount;
import com.pingan.papd.ui.activities.main.medical.Tab0FragmentUtils;
import com.pingan.papd.ui.activities.main.medical.manager.EnterpriseCacheManager;
import com.pingan.papd.ui.fragments.tabs.WebViewTabFragment;

import java.util.ArrayList;
import java.util.List;

public class MedicalHomeInitDelegate {
    /**
     * Tab0的标题资源id
     */
    private int titleResId;

    /**
     * Does nothing for a null activity. titleResId is 0 until one of the creators has run.
     */
    public void updateTabTitle(MainActivityMedical mainActivity) {
        if(mainActivity != null){
            mainActivity.setTabTitle(
                    0, mainActivity.getString(titleResId));
        }
    }

    /**
     * 创建各Tab的Fragment
     */
    public List<Fragment> createTabFragments(Context context, ObserverListenerMsgCount listener) {
        // The order matters. Index 0 is what EnterpriseCacheDelegate reads as tab 0. It is
        // followed by hospital search, medicine purchase and the mine tab, which receives the
        // message-count listener.
        List<Fragment> fragments = new ArrayList<>();
        //360 or 在线就诊
        fragments.add(createTab0Fragment(context));
        //找医院
        fragments.add(WebViewTabFragment.newInstance(EnvWrapper.getConfigContent("FindDoctor2"), context.getString(R.string.main_medical_hospital), 0,true,null,"finddoctor_tab",false));
        //买药品
        fragments.add(WebViewTabFragment.newInstance(EnvWrapper.getConfigContent("MedicalMallMain"), context.getString(R.string.main_medical_buy), 0, true, null, "onehoure_tab", false));
        //我的
        NewMineTabFragment mineTabFragment = new NewMineTabFragment();
        mineTabFragment.setPageInfo(false, "medmine");
        mineTabFragment.setMsgCountListener(listener);
        fragments.add(mineTabFragment);
        return  fragments;
    }

    public MedicalVPAdapter createAdapter(Context context, FragmentManager fm, List<Fragment> fragments) {
        return new MedicalVPAdapter(fm, fragments);
    }

    /**
     * A saved 2 tries the enterprise page and falls back to the medical page. A saved 1 goes
     * straight to the medical page. For 0 or any other value, shouldShowEnterpriseTab decides,
     * with the same fallback when no enterprise fragment can be built.
     */
    private Fragment createTab0Fragment(Context context){
        int type = Tab0FragmentUtils.getDefaultFragment(context);
        if(2 == type){
            Fragment f = createEnterpriseFragment(context);
            if(f != null)
                return f;
            else
                return createMedicalFragment(context);
        }else if(1 == type){
            return createMedicalFragment(context);
        }

        if(Tab0FragmentUtils.shouldShowEnterpriseTab(context)){
            Fragment f = createEnterpriseFragment(context);
            if(f != null)
                return f;
            else
                return createMedicalFragment(context);
        }

        return createMedicalFragment(context);
    }

    /**
     * 创建企业Fragment.
     */
    public Fragment createEnterpriseFragment(Context context){
        // Returns null when there are no cached details or their jumpUrl is empty. In that case
        // the title and the saved default stay untouched.
        EnterpriseDetails details = EnterpriseCacheManager.getInstance().getEnterpriseDetails(context);
        if(details == null)
            return null;

        String url = details.jumpUrl;
        if(TextUtils.isEmpty(url))
            return null;

        titleResId = R.string.main_medical_360;

        Tab0FragmentUtils.saveDefaultFragment(context, 2);

        return EnterpriseTabFragment.newInstance(url);
    }

    /**
     * 创建医疗主页(默认首页).
     */
    public Fragment createMedicalFragment(Context context){
        // Sets the online title and saves 1, so tab 0 starts as the medical page until another
        // choice overwrites it.
        titleResId = R.string.main_medical_online;

        Tab0FragmentUtils.saveDefaultFragment(context, 1);
        return MedicalMainPageFragment.newInstance("", -1);
    }
}
