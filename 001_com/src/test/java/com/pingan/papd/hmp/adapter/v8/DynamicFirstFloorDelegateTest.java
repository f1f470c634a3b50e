package com.pingan.papd.hmp.adapter.v8;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.Base64;
import android.widget.LinearLayout;

import com.ixrovo.hm.sdk.android.entity.OPMBooth;
import com.ixrovo.hm.sdk.android.entity.OPMMainPageInfo;
import com.ixrovo.hm.sdk.android.entity.OPMShowcase;
import com.pingan.papd.R;
import com.pingan.papd.hmp.wrap.BaseModuleItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The medical home's dynamic first floor: one row per showcase of the first booth, laid out by
 * the column count and ratio in the showcase's summary.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicFirstFloorDelegateTest {

    private static BaseModuleItem<OPMMainPageInfo> item(OPMMainPageInfo info) {
        return new BaseModuleItem<OPMMainPageInfo>(info) {
            @Override
            public int getDelegateType() {
                return 0;
            }
        };
    }

    @Test
    public void aRecycledFloorBoundToAnItemWithoutBoothsShowsNoRows() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DynamicFirstFloorDelegate delegate = new DynamicFirstFloorDelegate() {{
            context = activity;
        }};
        // the floor's card: its title header and the container the rows go into
        LinearLayout card = new LinearLayout(activity);
        LinearLayout title = new LinearLayout(activity);
        title.setId(R.id.layout_title_hor);
        card.addView(title);
        LinearLayout container = new LinearLayout(activity);
        container.setId(R.id.dynamic_first_floor);
        card.addView(container);
        DynamicFirstFloorDelegate.ViewHolder holder = delegate.new ViewHolder(card);
        OPMShowcase showcase = new OPMShowcase();
        showcase.summary = Base64.encodeToString("{\"column\":1,\"height_width_ratio\":0.5}".getBytes(), Base64.NO_WRAP);
        OPMBooth booth = new OPMBooth();
        booth.showcases = Arrays.asList(showcase);
        OPMMainPageInfo floor = new OPMMainPageInfo();
        floor.booths = new ArrayList<>(Arrays.asList(booth));
        List<BaseModuleItem> items = new ArrayList<>();
        items.add(item(floor));
        items.add(item(new OPMMainPageInfo()));

        delegate.bindViewHolder(holder, items, 0);
        assertEquals(1, container.getChildCount());
        delegate.bindViewHolder(holder, items, 1);
        assertEquals(0, container.getChildCount());
    }
}
