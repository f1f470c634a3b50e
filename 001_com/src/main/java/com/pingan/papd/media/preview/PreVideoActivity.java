/*
 * Full-screen activity that shows a swipeable preview of the media items passed in a serializable
 * MediaBean extra. openPreActivity packs the bean under the pre_datas key. onCreate reads it back,
 * hands it to PreDataManager, keeps its url list and start index, and builds a PreVideoAdapter on
 * the JKViewPager at that index. The lifecycle overrides report each phase to the ActivityInfo
 * tracing agent, and onDestroy clears the memory cache through AppCacheUtil.
 */
package com.pingan.papd.media.preview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;
import com.pingan.papd.R;
import com.pingan.papd.media.preview.adapter.PreVideoAdapter;
import com.pingan.papd.media.preview.bean.MediaBean;
import com.pingan.papd.media.preview.data.PreDataManager;
import com.pingan.papd.media.preview.utils.AppCacheUtil;
import com.pingan.papd.media.preview.view.JKViewPager;

import java.util.List;

@Instrumented
public class PreVideoActivity extends AppCompatActivity {

    private static String TAG = "PreVideoActivity";
    private static String PRE_DATA = "pre_datas";

    private PreVideoAdapter adapter;
    private JKViewPager mViewPager;

    private int mPosition = 0;

    private List<MediaBean.UrlArrBean> urlArr;

    public boolean isShowTitleView = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pre_video);
        // Lets Glide use a larger memory budget while previews are shown; this class does not
        // lower it again.
        Glide.get(this).setMemoryCategory(MemoryCategory.HIGH);
        init();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * The order matters: initConfig sets urlArr and mPosition, and initView finds mViewPager,
     * before initPreView uses all three.
     */
    private void init() {
        initConfig();
        initView();
        initPreView();
        initListener();
    }

    private void initConfig() {
        MediaBean mediaBean = (MediaBean) getIntent().getSerializableExtra(PRE_DATA);
        // With no extra, urlArr stays null and mPosition stays 0, so initPreView builds no pager
        // and the screen stays empty.
        if (mediaBean == null) return;
        PreDataManager.Instatnce.setUrlArrBean(mediaBean);
        initTfs(mediaBean);
    }

    private void initTfs(MediaBean mediaBean) {
        // currentIndex is used as a zero-based page index, so a value of 2 opens on the third
        // item.
        this.mPosition = mediaBean.currentIndex;
        this.urlArr = mediaBean.urlArr;

    }

    private void initView() {
        mViewPager = (JKViewPager) findViewById(R.id.video_viewPager);

    }

    private void initPreView() {
        // A null or empty list leaves the pager without an adapter.
        if (urlArr != null && urlArr.size() > 0) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            adapter = new PreVideoAdapter(fragmentManager, urlArr, mViewPager);
            mViewPager.setAdapter(adapter);
            // Keeps one page on each side of the current page alive while swiping.
            mViewPager.setOffscreenPageLimit(1);
            // The adapter is set before the current item is moved, because the pager needs pages
            // to move to.
            mViewPager.setCurrentItem(mPosition);
            adapter.setDefaultPosition(mPosition);
        }
    }


    /**
     * Returns the same list that the adapter pages through, or null when no extra arrived.
     */
    public List<MediaBean.UrlArrBean> getVideoList() {
        return urlArr;
    }

    private void initListener() {
    }

    public static void openPreActivity(Context context, MediaBean mediaBean) {
        Intent intent = new Intent(context, PreVideoActivity.class);
        // The bean travels as a Serializable extra and is read back with getSerializableExtra in
        // initConfig.
        intent.putExtra(PRE_DATA, mediaBean);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, once the activity's views are being torn down.
        AppCacheUtil.clearMemory(this);
    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        // The tracing calls bracket the super calls: pause is reported before super, while resume
        // and start are traced around super.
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
        // The start trace uses the simple class name, whereas the other trace calls use the full
        // name.
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
