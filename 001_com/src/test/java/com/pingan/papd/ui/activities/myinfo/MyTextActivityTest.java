package com.pingan.papd.ui.activities.myinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pingan.papd.R;
import com.pingan.papd.utils.IntentExtraKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Editing the nickname (MyTextActivity, as the profile screen starts it with the item type and
 * the current text): a name with a symbol is refused with a tip and no save button; a valid new
 * name is handed back to the caller by the save button.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTextActivityTest {

    @Test
    public void aValidNewNicknameIsHandedBackAndASymbolIsRefused() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyTextActivity.class);
        intent.putExtra(IntentExtraKeys.SELECT_ITEM_TYPE, 1);
        intent.putExtra(IntentExtraKeys.ORIGINAL_TEXT, "小明");
        MyTextActivity activity = Robolectric.buildActivity(MyTextActivity.class, intent).setup().get();
        EditText input = (EditText) activity.findViewById(R.id.etNickName);
        assertEquals("小明", input.getText().toString());
        // unchanged: nothing to save
        assertEquals(View.GONE, activity.getMoreView().getVisibility());

        input.setText("小明!");
        assertEquals(View.GONE, activity.getMoreView().getVisibility());
        assertEquals(activity.getString(R.string.myinfo_char_limit_tips),
                ((TextView) activity.findViewById(R.id.tvTips)).getText().toString());

        input.setText("小明同学");
        assertEquals(View.VISIBLE, activity.getMoreView().getVisibility());
        activity.getMoreView().performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("小明同学", shadowOf(activity).getResultIntent().getStringExtra(IntentExtraKeys.ORIGINAL_TEXT));

        // the clear button empties the input
        MyTextActivity again = Robolectric.buildActivity(MyTextActivity.class, intent).setup().get();
        again.findViewById(R.id.ivDeleteText).performClick();
        assertEquals("", ((EditText) again.findViewById(R.id.etNickName)).getText().toString());
        assertFalse(again.isFinishing());
    }
}
