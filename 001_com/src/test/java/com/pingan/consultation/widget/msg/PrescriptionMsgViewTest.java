package com.pingan.consultation.widget.msg;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pingan.consultation.R;
import com.pingan.im.core.model.MessageIm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The prescription card of a consult chat: one drug shows its name, amount, use and reminder;
 * several drugs show their number in the title.
 */
@RunWith(RobolectricTestRunner.class)
public class PrescriptionMsgViewTest {

    private View card(String json) {
        Application app = RuntimeEnvironment.getApplication();
        MessageIm message = new MessageIm();
        message.msgText = json;
        return new PrescriptionMsgView(message).getView(LayoutInflater.from(app), null);
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void oneDrugShowsItsAmountUseAndReminder() {
        View card = card("{\"name\":\"布洛芬\",\"count\":\"2盒\",\"useWay\":\"口服\",\"remind\":\"饭后服用\",\"typeSizes\":1}");
        assertEquals("布洛芬", text(card, R.id.tv_drug_name));
        assertEquals("card prescription gross 2盒", text(card, R.id.tv_drug_gross));
        assertEquals("card prescription dosage 口服", text(card, R.id.tv_drug_dosage));
        assertEquals("card prescription tips 饭后服用", text(card, R.id.tv_drug_tips));
        assertEquals(View.VISIBLE, card.findViewById(R.id.rl_single_drug).getVisibility());
    }

    @Test
    public void severalDrugsCountThemInTheTitle() {
        View card = card("{\"title\":\"处方\",\"typeSizes\":3}");
        assertEquals("处方card prescription count 3", text(card, R.id.tv_prescription_title));
        assertEquals(View.VISIBLE, card.findViewById(R.id.rl_mult_drugs).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.rl_single_drug).getVisibility());
    }
}
