package com.pingan.consultation.widget.adapter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.DoctorTag;
import com.pingan.api.model.entity.DoctorInfo;
import com.pingan.consultation.R;
import com.pingan.entity.api.bean.InquiryLayerData;
import com.pingan.entity.api.bean.TagInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A layer of the video-consult home: its row shows the tag's title and the tag's doctors, and a
 * tap on the title opens the tag's doctor list for video doctors with the home's search options.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class InquiryVideoLayerAdapterTest {

    @Test
    public void titleTapOpensTheTagsVideoDoctorList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int[] options = {3, 5};
        InquiryVideoLayerAdapter adapter = new InquiryVideoLayerAdapter(activity, options);
        InquiryLayerData layer = new InquiryLayerData();
        layer.tagInfo = new TagInfo();
        layer.tagInfo.id = 9;
        layer.tagInfo.name = "心内科";
        layer.tagInfo.type = "DEPT";
        DoctorInfo doctor = new DoctorInfo();
        doctor.name = "周医生";
        List<DoctorInfo> doctors = new ArrayList<>(Collections.singletonList(doctor));
        layer.doctors = doctors;
        adapter.setData(Collections.singletonList(layer));

        ListView parent = new ListView(activity);
        android.view.View row = adapter.getView(0, null, parent);
        assertEquals("心内科", ((TextView) row.findViewById(R.id.layer_item_title)).getText().toString());

        row.findViewById(R.id.layer_item_layout).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.pingan.papd.ui.activities.DoctorListActivity", next.getComponent().getClassName());
        DoctorTag tag = (DoctorTag) next.getSerializableExtra("doc_tag");
        assertEquals(9, tag.tagId);
        assertEquals("心内科", tag.tagName);
        assertEquals(2 * 1024 * 1024, next.getIntExtra("doc_cap_switch_bits", 0));
        assertArrayEquals(options, next.getIntArrayExtra("doctor_search_options"));
    }
}
