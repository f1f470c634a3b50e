/*
 * Builds the health-circle tab, a three-page ViewPager of child fragments with tab and underline
 * indicators. Around the pager sit a header filled with a top subject, a scrolling notice line and
 * the user's avatar. CirclePresenter loads data once, on the tab's first show, and posts results
 * to the shared handler. handleMessage then shows or hides the notice and fills the header. Each
 * resume re-requests the user profile to refresh the avatar, and each show refreshes the first
 * page when it is current.
 */
package com.pingan.papd.ui.fragments.tabs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.util.LogUtils;
import com.image.loader.core.ImageLoader2;
import com.ixrovo.hm.sdk.android.HttpCallback;
import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.NoticeInfo;
import com.ixrovo.hm.sdk.android.entity.NoticeInfoList;
import com.ixrovo.hm.sdk.android.entity.SnsTopSubject;
import com.ixrovo.hm.sdk.android.entity.UserProfile;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.ixrovo.pedometer.view.MyTextView;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.healthcircle.View.HealthCircleHeaderView;
import com.pingan.papd.ui.activities.healthcircle.presenter.CirclePresenter;
import com.pingan.papd.ui.activities.healthcircle.fragment.CircleFragment;
import com.pingan.papd.ui.activities.healthcircle.fragment.HealthCircleAttentionFragment;
import com.pingan.papd.ui.activities.healthcircle.fragment.HealthCircleFindFragment;
import com.ixrovo.widgetutil.viewpager.ParentViewPager;
import com.ixrovo.widgetutil.viewpagerindicator.TabPageIndicator;
import com.ixrovo.widgetutil.viewpagerindicator.UnderlinePageIndicator;
import com.pingan.papd.utils.ListUtils;
import com.tendcloud.tenddata.sdk.TCAgent;

import java.lang.reflect.Field;

public class HealthCircleTabFragment extends BaseTabFragment {

    private HealthCircleAttentionFragment attentionFragment;
    private HealthCircleFindFragment findFragment;
    private CircleFragment circleFragment;

    private CirclePresenter presenter;
    private MyTextView tipView;
    private HealthCircleHeaderView headerView;

    private UnderlinePageIndicator underlineIndicator;
    private ParentViewPager viewPager;
    TabPageIndicator tabIndicator;
    int selectedTab = 0;

    /**
     * Set only after presenter.loadData has been called, so a show that found no presenter tries
     * again on the next show.
     */
    protected boolean dataLoaded = false;

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // A notice list is reduced to its ONLINE titles. When none remain, including for a
            // null or empty list, the tip line is hidden instead of being shown blank.
            case 1:
                NoticeInfoList titles = (NoticeInfoList) msg.obj;
                if (TextUtils.isEmpty(buildNoticeText(titles))) {
                    tipView.setVisibility(View.GONE);
                } else {
                    setTipText(buildNoticeText(titles));
                }
                break;
            case 2:
                tipView.setVisibility(View.GONE);
                break;
            case 1001:
                // Header data is applied only when arg1 is 0.
                if (msg.arg1 == 0) {
                    setHeaderData((SnsTopSubject) msg.obj);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built with the handler as it stands now. setUserVisibleHint builds the handler and the
        // presenter if the presenter is still missing at the first show.
        presenter = new CirclePresenter(context, handler);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.healthcircle_layout, null);
        initViews(view);
        LogUtils.d("Time is: " + System.currentTimeMillis() / 1000);
        return view;
    }

    private void initViews(View view) {
        headerView = (HealthCircleHeaderView) view.findViewById(R.id.head_view);
        tipView = (MyTextView) view.findViewById(R.id.autoTextView);
        initTitleBar();
        initPager(view);
    }

    private void initTitleBar() {
        setTitle(getString(R.string.tab_health_cirle));
        setRightIcon(R.drawable.hc_btn_add_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        getSecondRightButton().setImageResource(R.drawable.icon_ss);
        getSecondRightButton().setVisibility(View.VISIBLE);
        getSecondRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void initPager(View view) {
        viewPager = (ParentViewPager) view.findViewById(R.id.pager);
        viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager()));
        // A limit of 3 covers all three pages, so none of them is destroyed while the user swipes
        // between them.
        viewPager.setOffscreenPageLimit(3);
        tabIndicator = (TabPageIndicator) view.findViewById(R.id.tab_indicator);
        tabIndicator.setViewPager(viewPager);

        underlineIndicator = (UnderlinePageIndicator) view.findViewById(R.id.underline_indicator);
        underlineIndicator.setViewPager(viewPager);
        underlineIndicator.setFades(false);
        // The listener is set on the underline indicator, which reports the pager's page changes,
        // so selectedTab stays equal to the shown page.
        underlineIndicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectedTab = position;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void setHeaderData(SnsTopSubject snsTopSubject) {
        if (headerView != null) {
            headerView.setData(snsTopSubject);
        }
    }

    /**
     * Titles are read from resources when the adapter is constructed, which needs the fragment to
     * be attached.
     */
    class TabPagerAdapter extends FragmentStatePagerAdapter {
        private final String[] titles = {
                getString(R.string.health_circle_my),
                getString(R.string.health_circle_hot),
                getString(R.string.health_circle_all)
        };

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        /**
         * Each call creates a new fragment and stores it in the matching field, so each field
         * points to the latest instance the pager asked for. attentionFragment is the one
         * setUserVisibleHint refreshes. Positions outside 0 to 2 return null, which getCount never
         * allows.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    attentionFragment=HealthCircleAttentionFragment.newInstance("MINE",HealthCircleTabFragment.this);
                    fragment = attentionFragment;
                    break;
                case 1:
                    circleFragment = CircleFragment.newInstance(HealthCircleTabFragment.this);
                    fragment = circleFragment;
                    break;
                case 2:
                    findFragment=HealthCircleFindFragment.newInstance();
                    fragment = findFragment;
                    break;
                default:
                    break;
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Clears the support Fragment's private child manager after detach, so
            // getChildFragmentManager builds a new one on a later attach. If the field is missing
            // or cannot be accessed, a RuntimeException is thrown.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        // Every show refreshes the first page when it is current and already built. The rest of
        // this block runs only until data has loaded once.
        if (isVisibleToUser) {
            if (viewPager != null && viewPager.getCurrentItem() == 0 && attentionFragment != null) {
                attentionFragment.refresh();
            }
            if (!dataLoaded) {
                if (tipView != null) {
                    tipView.setVisibility(View.GONE);
                }
                // If onCreate left no presenter, one is built here with a handler created on
                // demand, but not once the fragment is destroyed.
                if (presenter == null && !isFragmentDestroyed()) {
                    if (null == handler) {
                        handler = new NoLeakHandler(this);
                    }
                    presenter = new CirclePresenter(context, handler);
                }
                if (presenter != null) {
                    presenter.loadData();
                    dataLoaded = true;
                }
            }
        }

        // Each show records the community tab event and starts page timing, and each hide ends the
        // timing; both need an attached activity.
        if (isVisibleToUser) {
            FragmentActivity activity = getActivity();
            if (null != activity) {
                com.ixrovo.analytics.AnalyticsAgent.onEvent(getActivity(), "Home_Tab_Community");
                TCAgent.onEvent(getActivity(), "Home_Tab_Community");
                TCAgent.onPageStart(getActivity(), HealthCircleTabFragment.class.getSimpleName());
            }
        } else {
            FragmentActivity activity = getActivity();
            if (null != activity) {
                TCAgent.onPageEnd(getActivity(), HealthCircleTabFragment.class.getSimpleName());
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void selectTab(int position){
        viewPager.setCurrentItem(position,true);
    }

    /**
     * 请求用户信息
     */

    public void loadUserProfile() {
        // Runs on every resume. Errors are ignored, which leaves the avatar as it was.
        final FragmentActivity activity = getActivity();
        NetManager.getInstance(activity).doGetUserProfile(false, new HttpCallback<UserProfile>() {
            @Override
            public void onSuccess(UserProfile data) {
                setAvatar(data);
            }

            @Override
            public void onError(int errorCode, String message) {
            }
        });
    }

    /**
     * Loads a square thumbnail whose size string repeats the healthcircle_padding30 dimension; for
     * example, 45.0 px gives "45x45". ground_touxiang is the placeholder, and loader exceptions
     * are printed and skipped. Without a URL the placeholder is set directly, and the avatar ends
     * up visible in both branches. A null profile changes nothing.
     */
    private void setAvatar(UserProfile data) {
        if (null != data) {
            if (!TextUtils.isEmpty(data.imgUrl)) {
                try {
                    ImageLoader2.display(context, getAvatarView(),
                            ImageUtils.getThumbnailFullPath(data.imgUrl,
                                    (int) context.getResources().getDimension(
                                            R.dimen.healthcircle_padding30)
                                            + "x"
                                            + (int) context.getResources().getDimension(
                                            R.dimen.healthcircle_padding30)),
                            R.drawable.ground_touxiang);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                getAvatarView().setVisibility(View.VISIBLE);
            } else {
                getAvatarView().setVisibility(View.GONE);
                getAvatarView().setImageResource(R.drawable.ground_touxiang);
            }
            getAvatarView().setVisibility(View.VISIBLE);
            getAvatarView().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadUserProfile();
    }

    public void setTipText(String text) {
        // Makes the tip visible again, since handleMessage and setUserVisibleHint may have hidden
        // it. The text is prefixed with a long run of spaces.
        tipView.setVisibility(View.VISIBLE);
        tipView.setText("                                                            " + text);
    }

    /**
     * Joins the titles of ONLINE notices, each followed by six spaces. For example, A (ONLINE), B
     * (OFFLINE) and C (ONLINE) give "A      C      ". A null list, an empty list or a list with no
     * ONLINE entry gives an empty string.
     */
    public String buildNoticeText(NoticeInfoList noticeInfoList) {
        String textString = "";
        if (noticeInfoList != null && !ListUtils.isEmpty(noticeInfoList.noticeList)) {
            StringBuilder stringBuilder = new StringBuilder();
            for (NoticeInfo noticeInfo : noticeInfoList.noticeList) {
                if ("ONLINE".equals(noticeInfo.status)) {
                    stringBuilder.append(noticeInfo.title);
                    stringBuilder.append("      ");
                }
            }
            textString = stringBuilder.toString();
        }
        return textString;
    }
}
