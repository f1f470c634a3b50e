package com.pingan.papd.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.Pair;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.DoctorProfile;
import com.pingan.papd.R;
import com.pingan.papd.entity.HallDeParment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The consult hall's list: doctor rows whose doctor is missing still bind, with an empty type.
 */
@RunWith(RobolectricTestRunner.class)
public class InterrogationHallListAdapterTest {

    @Test
    public void doctorRowsWithoutAFirstDoctorBindEmpty() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<HallDeParment> rows = new ArrayList<HallDeParment>();
        for (int doctype = 1; doctype <= 3; doctype++) {
            HallDeParment row = new HallDeParment();
            row.pdType = 1;
            row.doctype = doctype;
            row.groupDoctor = new Pair<DoctorProfile, DoctorProfile>(null, null);
            rows.add(row);
        }
        InterrogationHallListAdapter adapter = new InterrogationHallListAdapter(activity, rows);
        for (int i = 0; i < rows.size(); i++) {
            TextView type = (TextView) adapter.getView(i, null, null).findViewById(R.id.tv_doctor_type);
            assertEquals("", type.getText().toString());
        }
    }
}
