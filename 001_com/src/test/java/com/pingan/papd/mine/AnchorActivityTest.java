package com.pingan.papd.mine;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.papd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The "all services" anchor page (AnchorActivity) as opened with its booth list in the "data"
 * extra: each booth is a row with a tab of its own above the list.
 */
@RunWith(RobolectricTestRunner.class)
public class AnchorActivityTest {

    @Test
    public void aNullRowIsSkippedAndAnUnnamedBoothKeepsItsTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnchorActivity.class);
        intent.putExtra("data", "[null,"
                + "{\"data\":{\"code\":\"a\",\"name\":\"\",\"showcases\":[]}},"
                + "{\"data\":{\"code\":\"b\",\"name\":\"健康服务\",\"showcases\":[]}}]");
        AnchorActivity activity = Robolectric.buildActivity(AnchorActivity.class, intent).setup().get();

        // the page opens with two rows, each under its own tab
        RecyclerView rows = (RecyclerView) activity.findViewById(R.id.rv_anchor_content);
        assertEquals(2, rows.getAdapter().getItemCount());
        LinearLayout tabs = (LinearLayout) activity.findViewById(R.id.ll_subtitle);
        assertEquals(2, tabs.getChildCount());
        assertEquals("健康服务", ((TextView) ((ViewGroup) tabs.getChildAt(1)).getChildAt(0)).getText().toString());
    }
}
