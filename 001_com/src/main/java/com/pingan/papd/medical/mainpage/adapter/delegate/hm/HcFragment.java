/*
 * Pager page that shows one course's cover image and its watch count. newInstance packs the
 * course, page position and image size into the arguments bundle. onCreateView inflates the
 * layout, finds the views and reads those arguments back, and onViewCreated then binds the cover
 * and count, so binding depends on onCreateView having run first. Tapping the cover opens the
 * course link and posts an MPEvent. The lifecycle overrides wrap the superclass calls with
 * ActivityInfo trace calls.
 */
package com.pingan.papd.medical.mainpage.adapter.delegate.hm;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixrovo.moduleglide.GlideUtil;
import com.pingan.papd.R;
import com.pingan.papd.medical.mainpage.utils.MPEvent;
import com.pingan.papd.medical.mainpage.ventity.VCourseResp;
import com.pingan.papd.tfs.TFSToPathManager;
import com.pingan.papd.utils.SchemeUtil;

@Instrumented
public class HcFragment extends Fragment {
    private VCourseResp course;//数据源对象
    private int position;//页面位置
    /**
     * Everything the page needs travels in the arguments bundle; the keys data, pos, w and h must
     * match those read in readArguments.
     */
    public static HcFragment newInstance(VCourseResp course, int position, ViewSize imageSize) {
        HcFragment fragment = new HcFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", course);
        bundle.putInt("pos", position);
        bundle.putInt("w", imageSize.width);
        bundle.putInt("h", imageSize.height);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ActivityInfo.startTraceFragment(getClass().getName());
        // Views are found and arguments are read here, before onViewCreated calls bindData, which
        // needs both.
        View rootView = inflater.inflate(
                R.layout.item_health_manage, null);
        //初始化子View
        initViews(rootView);
        //获取数据
        readArguments();

        ActivityInfo.endTraceFragment(getClass().getName());
        return rootView;
    }

    /**
     * 获取数据源对象和位置信息
     */
    private void readArguments() {
        // Assumes the fragment was created through newInstance; otherwise getArguments returns
        // null.
        Bundle bundle = getArguments();
        course = (VCourseResp) bundle.getSerializable("data");
        position = bundle.getInt("pos");
        imageWidth = bundle.getInt("w");
        imageHeight = bundle.getInt("h");
    }

    /**
     * 初始化子Views
     */
    private void initViews(View rootView) {
        cover = (ImageView) rootView.findViewById(R.id.img_cover);
        userCountView = (TextView) rootView.findViewById(R.id.tv_users);
    }

    ImageView cover;
    TextView userCountView;
    /**
     * Pixel size requested for the resized cover, restored from the w and h arguments.
     */
    private int imageWidth, imageHeight;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindData();
    }

    /**
     * 渲染数据
     */
    private void bindData() {
        //渲染封面
        bindCover();
        //渲染观看人数
        bindWatchNum();
    }

    /**
     * 渲染封面
     */
    void bindCover() {
        String picture = course.coursePicture;//封面URL
        if (TextUtils.isEmpty(picture)) {//没有封面则显示默认图
            cover.setImageResource(R.drawable.icon_load_default_bg);
        } else {
            // The GIF check runs on the original URL rather than the resized one, so covers whose
            // names end in .gif or .GIF load as animations with the default background as
            // placeholder and error image.
            String fullUrl = TFSToPathManager.getInstance().getResizedPath(picture, imageWidth, imageHeight);
            if (picture.endsWith(".gif") || picture.endsWith(".GIF")) {
                RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.icon_load_default_bg)
                        .error(R.drawable.icon_load_default_bg);
                Glide.with(getContext())
                        .asGif()
                        .load(fullUrl)
                        .apply(options)
                        .into(cover);
            } else {
                GlideUtil.loadWithPlaceholder(getContext(), cover, fullUrl, R.drawable.icon_load_default_bg);
            }
        }
        // The listener is set even when there is no cover; onCoverClick does nothing without a
        // link.
        cover.setOnClickListener(v -> onCoverClick(v));
    }

    /**
     * 封面点击事件
     */
    final void onCoverClick(View v) {
        // The event label uses the 1-based page position, e.g. page 0 gives suffix 1.
        if (!TextUtils.isEmpty(course.jumpUrl)) {
            SchemeUtil.openScheme(null, v.getContext(), course.jumpUrl);
            MPEvent.create(getContext()).addParam("title", course.courseTitle).
                    setLabel("app.medmain.healthadmin-subcontent." + (position + 1)).post();
        }
    }

    /**
     * 渲染观看人数
     */
    public void bindWatchNum() {
        String viewNum = course.watchNum;
        // An empty count clears the text; otherwise the trimmed value fills the watch_numbers
        // format.
        if (TextUtils.isEmpty(viewNum)) {
            userCountView.setText("");
            return;
        }
        String str = getContext().getString(R.string.watch_numbers);
        userCountView.setText(String.format(str, viewNum.trim()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The trace calls bracket super.onCreate so the traced span covers the framework's own
        // work.
        ActivityInfo.startCreateFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        ActivityInfo.endCreateFragment(getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        // The resume trace starts before super.onResume and ends after it.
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
        // Stop is recorded only after super.onStop has returned.
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
