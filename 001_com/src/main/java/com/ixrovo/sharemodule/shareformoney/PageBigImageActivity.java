/*
 * Shows a list of image paths as swipeable full-screen pages, each page an ImageFragment built by
 * the inner FragmentStatePagerAdapter from the activity's shared imageList. The title shows the
 * current page as "n/total". Depending on the extras, the title bar's right button either deletes
 * the current image from that list or opens the current fragment's save menu. When a result is
 * requested, finish() returns the possibly shortened list to the caller.
 */
package com.ixrovo.sharemodule.shareformoney;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.ixrovo.sharemodule.R;
import com.ixrovo.sharemodule.common.IntervalThrottle;
import com.ixrovo.sharemodule.common.ui.BaseActivity;
import com.ixrovo.support.logger.PajkLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 内部使用android.support.v4.app.Fragment加载图片
 */
public class PageBigImageActivity extends BaseActivity {

    /**
     * Extra keys used both by the newIntent builders and by the reads in onCreate, initData and
     * finish.
     */
    public static String EXTRA_IMAGE_LIST = "IMAGE_LIST_DATA";
    public static String EXTRA_SELECT_POSITION = "SELECT_LIST_POSITION";
    public static String EXTRA_SHOW_DELETE_BTN = "SHOW_DELETE_BTN";
    public static String EXTRA_SHOW_MENU_BTN = "SHOW_MENU_BTN";
    public static String EXTRA_NEED_RESULT = "NEED_RESULT";
    public static String EXTRA_FROM_NAME = "key_from_name";
    /** set by the RN picture browser on the pages it opens */
    public static String EXTRA_FLAG = "key_flag";

    /**
     * Read by the adapter for its count and pages, shrunk by deleteCurrentImage, and sent back in
     * finish when a result is requested.
     */
    private ArrayList<String> imageList;
    private int selectPosition;
    private boolean needResult = false;

    ViewPager viewPager;
    ImagePagerAdapter adapter;

    /**
     * Static, so every instance of this activity shares one throttle, and clicks it reports as too
     * frequent are dropped.
     */
    private static final IntervalThrottle clickThrottle = new IntervalThrottle(2000);

    /**
     * The delete-button flag takes precedence over the menu button in initData, and the menu
     * button shows by default when neither flag is set.
     */
    public static Intent newIntent(Context context, ArrayList<String> dataList, int select, boolean showDelete,
                                   boolean needResult) {
        Intent intent = new Intent(context, PageBigImageActivity.class);
        intent.putStringArrayListExtra(EXTRA_IMAGE_LIST, dataList);
        intent.putExtra(EXTRA_SELECT_POSITION, select);
        intent.putExtra(EXTRA_SHOW_DELETE_BTN, showDelete);
        intent.putExtra(EXTRA_NEED_RESULT, needResult);
        return intent;
    }

    /**
     * Adds the from-name extra on top of the base intent; this class itself never reads it back.
     */
    public static Intent newIntent(Context context, ArrayList<String> dataList, int select, boolean showDelete,
                                   boolean needResult, String fromName) {
        Intent intent = newIntent(context, dataList, select, showDelete, needResult);
        intent.putExtra(EXTRA_FROM_NAME, fromName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_ac_page_big_image);
        // The list was stored as a string ArrayList extra, which is Serializable, so reading it
        // this way returns the same list contents.
        imageList = (ArrayList<String>) getIntent().getSerializableExtra(EXTRA_IMAGE_LIST);
        // Must run before initData, which relies on viewPager and adapter already existing.
        initPager();
        initData();
    }

    /**
     * Takes a 1-based position, so callers pass the pager index plus one.
     */
    private void updateTitle(int position) {
        if (imageList == null) {
            return;
        }
        setTitleText((position) + "/" + imageList.size());
    }

    private void initData() {
        selectPosition = getIntent().getIntExtra(EXTRA_SELECT_POSITION, 0);
        needResult = getIntent().getBooleanExtra(EXTRA_NEED_RESULT, false);
        if (imageList != null) {
            // An out-of-range start index is ignored and the pager stays on page 0, while the
            // title still uses the requested index.
            if (adapter.getCount() > selectPosition) {
                viewPager.setCurrentItem(selectPosition);
            }
            adapter.notifyDataSetChanged();

            if (getIntent().getBooleanExtra(EXTRA_SHOW_DELETE_BTN, false)) {
                setRightButton(R.drawable.button_del, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, PageBigImageActivity.class);
                        deleteCurrentImage();
                    }
                });
            } else if (getIntent().getBooleanExtra(EXTRA_SHOW_MENU_BTN, true)) {
                setRightButton(R.drawable.ic_menu_more, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, PageBigImageActivity.class);
                        if (clickThrottle.isTooFrequent()) {
                            return;
                        }
                        try {
                            // Finds the fragment by the current image's path; if no fragment is
                            // mapped, the null result throws on showSaveMenu and the catch below
                            // swallows it.
                            ImageFragment fragment = adapter.getFragments()
                                    .get(imageList.get(viewPager.getCurrentItem()));
                            fragment.showSaveMenu(v);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                CrashTrail.getInstance().onPageSelectedEnter(position, PageBigImageActivity.class);
                updateTitle(position + 1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The page listener does not fire for the initial position, so the title is set here once.
        updateTitle(selectPosition + 1);
    }


    /**
     * Removes the shown image and moves back one page. Example: deleting index 2 of 5 leaves 4
     * images, the pager goes to index 1 and the title reads 2/4; deleting index 0 stays on index 0
     * and curPos is bumped to 1, giving 1/4.
     */
    private void deleteCurrentImage() {
        int curPos = viewPager.getCurrentItem();
        imageList.remove(curPos);
        if (imageList.size() <= 0) {
            // finish() only requests closing, so the rest of this method still runs on the empty
            // list.
            finish();
        }
        adapter.notifyDataSetChanged();
        int pagerPos = curPos;
        pagerPos -= 1;
        if (pagerPos < 0) {
            pagerPos = 0;
        }
        viewPager.setCurrentItem(pagerPos);
        PajkLogger.error("share_module_money", "[PageBigImageActivity]loza: " + viewPager.getCurrentItem());
        if (curPos - 1 < 0) {
            curPos += 1;
        }
        updateTitle(curPos);
    }

    private void initPager() {
        initViews();
        viewPager = (ViewPager) findViewById(R.id.vp_images);
        adapter = new ImagePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    class ImagePagerAdapter extends FragmentStatePagerAdapter {

        // Fragments by image path, used to reach the current page's fragment
        Map<String, ImageFragment> fragments = new HashMap<String, ImageFragment>();

        public Map<String, ImageFragment> getFragments() {
            return fragments;
        }

        public ImagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Zero pages when no list was passed, so the pager shows nothing.
            return imageList != null ? imageList.size() : 0;
        }

        @Override
        public Fragment getItem(int index) {
            // Each page creation replaces the map entry for that path, so two equal paths share
            // one entry and only the latest fragment is reachable.
            fragments.put(imageList.get(index), ImageFragment.newInstance(imageList.get(index)));
            return fragments.get(imageList.get(index));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
    }

    @Override
    public void finish() {
        // Sets RESULT_OK even when the list is null; the data intent then has no list extra.
        if (needResult) {
            Intent intent = new Intent();
            if (imageList != null) {
                intent.putExtra(EXTRA_IMAGE_LIST, imageList);
            }
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }
}
