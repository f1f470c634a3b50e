package com.pingan.papd.ui.views.search;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.LoganHealthRecordEntity;
import com.pingan.papd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * An inquiry record found by a search: the complaint and the doctor's judgement show without the
 * search's <em> marks, and the words they enclosed are coloured.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class InquiryResultViewTest {

    private static String coloured(TextView view) {
        Spanned text = (Spanned) view.getText();
        StringBuilder words = new StringBuilder();
        for (ForegroundColorSpan span : text.getSpans(0, text.length(), ForegroundColorSpan.class)) {
            words.append(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span))).append('|');
        }
        return words.toString();
    }

    @Test
    public void theSearchedWordsAreColouredInTheRecord() {
        InquiryResultView results = new InquiryResultView(RuntimeEnvironment.getApplication());
        LoganHealthRecordEntity record = new LoganHealthRecordEntity();
        record.mainSuit = "孩子<em>发烧</em>两天，<em>咳嗽</em>";
        record.doctorJudge = "普通<em>感冒</em>";
        View item = results.createItemView(null, 0);
        results.bindView(item, 0, record);

        TextView question = (TextView) item.findViewById(R.id.user_ask_question);
        assertEquals("孩子发烧两天，咳嗽", question.getText().toString());
        assertEquals("发烧|咳嗽|", coloured(question));
        TextView judge = (TextView) item.findViewById(R.id.item_desc);
        assertEquals("普通感冒", judge.getText().toString());
        assertEquals("感冒|", coloured(judge));
    }
}
