package com.pingan.papd.ui.views.community;

import android.content.Context;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.SnsPageInfo;
import com.ixrovo.hm.sdk.android.entity.SnsSubjectDetail;
import com.ixrovo.hm.sdk.android.entity.SnsSubjectDetailList;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.papd.ui.views.widget.WidgetInterface;

import org.json.JSONObject;

/**
 * The health circle's module of the jigsaw home page: a row of the circle's hot subjects, one
 * cell (the subject's text) each, loaded from the gateway when the page asks the module to load.
 */
public class CommunitySubjectScrollView extends HorizontalScrollView implements WidgetInterface {

    static final int PAGE_SIZE = 10;

    private final LinearLayout row;

    public CommunitySubjectScrollView(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row);
    }

    @Override
    public void startLoading(Context context) {
        SnsPageInfo page = new SnsPageInfo();
        page.pageNo = 1;
        page.pageSize = PAGE_SIZE;
        NetManager.getInstance(context).doPageGetHotSubjects(page, 0, new SubjectsListener(this));
    }

    final void setSubjects(SnsSubjectDetailList subjects) {
        row.removeAllViews();
        if (subjects == null || subjects.subjectDetailList == null) {
            return;
        }
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (SnsSubjectDetail subject : subjects.subjectDetailList) {
            String text = textOf(subject);
            if (text == null) {
                continue;
            }
            TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(padding, padding, padding, padding);
            cell.setMaxLines(2);
            cell.setText(text);
            row.addView(cell);
        }
    }

    /** The subject's text (its subjectInfo's textContent), or null. */
    private static String textOf(SnsSubjectDetail subject) {
        try {
            JSONObject json = new JSONObject(subject.serialize().toString());
            JSONObject info = json.optJSONObject("subjectInfo");
            return (info != null ? info : json).optString("textContent", null);
        } catch (Exception e) {
            return null;
        }
    }

    static class SubjectsListener implements OnResponseListener<SnsSubjectDetailList> {
        private final CommunitySubjectScrollView view;

        SubjectsListener(CommunitySubjectScrollView view) {
            this.view = view;
        }

        @Override
        public void onComplete(boolean isOk, SnsSubjectDetailList result, int code, String msg) {
            if (isOk) {
                view.setSubjects(result);
            }
        }

        @Override
        public void onInernError(int code, String msg) {
        }
    }
}
