package com.pingan.papd.ui.views.hmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.OPMBooth;
import com.ixrovo.hm.sdk.android.entity.OPMMainPageInfo;
import com.ixrovo.hm.sdk.android.entity.OPMShowcase;
import com.pingan.papd.R;
import com.pingan.papd.hmp.wrap.BaseModuleItem;
import com.pingan.papd.ui.activities.mine.AppSettingsActivity;
import com.pingan.papd.ui.views.hmp.v4.DiseaseTagPageView;
import com.pingan.papd.ui.views.hmp.v5.GridRecyclerAdapterV5;
import com.pingan.views.BorderTextView;
import com.pingan.views.recycler.IItemInfo;
import com.pingan.views.taggroup.TagContainerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Two cards of the medical home: the disease tag pages (one tab per showcase of the first booth,
 * each a DiseaseTagFragment with the showcase's comma-separated tags) and the v5 department
 * grid (name, "text#textColor#borderColor" badge, and the cell's scheme).
 */
@RunWith(RobolectricTestRunner.class)
public class MedicalHomeCardsTest {

    private static OPMShowcase showcase(String title, String summary, String operationContent) {
        OPMShowcase showcase = new OPMShowcase();
        showcase.title = title;
        showcase.summary = summary;
        showcase.operationContent = operationContent;
        return showcase;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void diseaseTagPagesShowOneTabPerShowcaseWithItsTags() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DiseaseTagPageView<OPMMainPageInfo> view = new DiseaseTagPageView<>(activity);
        activity.setContentView(view);

        OPMBooth booth = new OPMBooth();
        booth.showcases = Arrays.asList(showcase("常见病", "感冒发烧咳嗽,头痛", null),
                showcase("慢性病", "高血压,糖尿病", null));
        OPMMainPageInfo info = new OPMMainPageInfo();
        info.booths = new ArrayList<>(Arrays.asList(booth));
        view.bindData(info);
        idle();

        ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("慢性病", pager.getAdapter().getPageTitle(1).toString());

        TagContainerLayout tags = (TagContainerLayout) view.findViewById(R.id.disease_tags);
        assertEquals(2, tags.getChildCount());
        // a tag longer than five characters shows its first five and "..."
        assertEquals("感冒发烧咳...", ((TextView) tags.getChildAt(0)).getText().toString());
        assertEquals("头痛", ((TextView) tags.getChildAt(1)).getText().toString());
        assertTrue(tags.getChildAt(0).performClick());
    }

    @Test
    public void departmentCellShowsNameBadgeAndOpensItsScheme() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<IItemInfo> items = new ArrayList<>();
        items.add(new Department(showcase("心血管内科门诊", "热门#FF0000#00FF00", "pajk://setting_view_show")));
        items.add(new Department(showcase("眼科", null, null)));
        RecyclerView grid = new RecyclerView(activity);
        grid.setLayoutManager(new GridLayoutManager(activity, 4));
        grid.setAdapter(new GridRecyclerAdapterV5(activity, items));
        activity.setContentView(grid);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        idle();

        View first = grid.getChildAt(0);
        assertEquals("心血管内科", ((TextView) first.findViewById(R.id.text)).getText().toString());
        BorderTextView badge = (BorderTextView) first.findViewById(R.id.text_desc);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("热门", badge.getText().toString());
        assertEquals(Color.RED, badge.getCurrentTextColor());
        assertTrue(badge.isDrawBorder());
        assertEquals(Color.GREEN, badge.getStrokeColor());

        View second = grid.getChildAt(1);
        assertEquals(View.GONE, second.findViewById(R.id.text_desc).getVisibility());
        assertFalse(second.hasOnClickListeners());

        first.performClick();
        idle();
        Intent next = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(AppSettingsActivity.class.getName(), next.getComponent().getClassName());
    }

    private static class Department extends BaseModuleItem<OPMShowcase> {
        Department(OPMShowcase showcase) {
            super(showcase);
        }

        @Override
        public int getDelegateType() {
            return GridRecyclerAdapterV5.ItemDelegateType.DEPARTMENT_TYPE_V5;
        }
    }
}
