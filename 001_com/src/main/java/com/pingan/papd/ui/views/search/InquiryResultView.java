/*
 * Shows health-record search results as a short list; each row holds the asker's question, a
 * doctor's reply, and the doctor's name, department, title and avatar. It fills the hooks of
 * SearchResultBaseView with the item layout, the binding, the title and a cap of three items.
 * Matches in the question and the reply are colored from range lists when those are available;
 * otherwise the text is shown plain or as HTML.
 */
package com.pingan.papd.ui.views.search;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.imageloader.core.helper.ImageLoader2;
import com.ixrovo.hm.sdk.android.entity.LoganHealthRecordEntity;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.pingan.common.util.InputValidator;
import com.ixrovo.support.ui.widget.CircleImageView;
import com.pingan.papd.R;
import com.pingan.papd.utils.StringFormatUtils;
import com.pingan.papd.utils.ViewFinder;

import java.util.List;

public class InquiryResultView extends SearchResultBaseView<LoganHealthRecordEntity> {
    /**
     * Number of results this section reports through getShowItemCount.
     */
    public static final int DEFAULT_RESULT_COUNT = 3;
    private TextView user_ask_question;
    private CircleImageView mDoctorAvatar;
    private TextView mDesc;
    private TextView doc_name;
    private TextView doc_title;

    public InquiryResultView(Context context) {
        super(context);
    }

    public InquiryResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InquiryResultView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getShowItemCount() {
        return DEFAULT_RESULT_COUNT;
    }

    @Override
    public View createItemView(ViewGroup viewGroup, int position) {
        // The views found here are stored in fields, not looked up from itemView later, so
        // bindView fills the item created by the most recent call to this method.
        final View view = View.inflate(getContext(), R.layout.view_search_result_inquiry_item_new, null);
        user_ask_question = (TextView) ViewFinder.findView(view, R.id.user_ask_question);
        mDoctorAvatar = (CircleImageView) ViewFinder.findView(view, R.id.item_doctor_avatar);
        mDesc = (TextView) ViewFinder.findView(view, R.id.item_desc);
        doc_name = (TextView) ViewFinder.findView(view, R.id.doc_name);
        doc_title = (TextView) ViewFinder.findView(view, R.id.doc_title);

        return view;
    }

    @Override
    public void bindView(View itemView, int postion, LoganHealthRecordEntity entity) {
        // When the entity supplies a text and a range list, highlight colors those ranges;
        // otherwise doctorJudge is rendered as HTML, and a null value gives empty text.
        final Pair tagContentPair = entity.fillContentTag();
        if (tagContentPair != null && tagContentPair.first != null && tagContentPair.second != null) {
            mDesc.setText(InputValidator.highlight((String) tagContentPair.first, (List) tagContentPair.second, getResources().getColor(R.color.font_sub_ff6633)));
        } else {
            mDesc.setText(Html.fromHtml(StringFormatUtils.nullToEmpty(entity.doctorJudge)));
        }

        // The question is parsed for <em>…</em> markers; a usable result is highlighted in the
        // same color, otherwise the raw mainSuit is shown.
        Pair suitPair = StringFormatUtils.parseTagRanges(entity.mainSuit, "<em>", "</em>");
        if (suitPair != null && suitPair.first != null && suitPair.second != null) {
            user_ask_question.setText(InputValidator.highlight((String) suitPair.first, (List) suitPair.second, getResources().getColor(R.color.font_sub_ff6633)));
        } else {
            user_ask_question.setText(StringFormatUtils.nullToEmpty(entity.mainSuit));
        }

        if (entity.leaderDoctor != null) {
            doc_name.setText(StringFormatUtils.nullToEmpty(entity.leaderDoctor.name));
            // The title reads "[" followed by the department, with the job title appended only
            // when it is non-empty.
            doc_title.setText("[" + StringFormatUtils.nullToEmpty(entity.leaderDoctor.dept));
            if (!TextUtils.isEmpty(entity.leaderDoctor.jobTitle)) {
                doc_title.append(StringFormatUtils.nullToEmpty(entity.leaderDoctor.jobTitle));
            }
            // Loads a 120x120 thumbnail of headImg, with the default doctor drawable as
            // placeholder.
            ImageLoader2.displayImage(getContext(), mDoctorAvatar, ImageUtils.getThumbnailFullPath(entity.leaderDoctor.headImg, "120x120"), R.drawable.family_doctor_bg);
        } else {
            // With no doctor, the name and title are blanked and the avatar is reset to the
            // default drawable.
            doc_name.setText("");
            doc_title.setText("");
            mDoctorAvatar.setImageResource(R.drawable.family_doctor_bg);
        }

        int padding = itemView.getResources().getDimensionPixelOffset(R.dimen.margin_10dp);
        // Only the last item (position equals getCount() - 1) keeps its bottom padding, so stacked
        // items do not double the gap between them.
        if (postion == getCount() - 1) {
            itemView.setPadding(padding, padding, padding, padding);
        } else {
            itemView.setPadding(padding, padding, padding, 0);
        }
    }

    @Override
    public String getTitle(int itemCount) {
        // itemCount is formatted into the inquiry title string resource.
        return getContext().getString(R.string.search_result_title_inquiry, itemCount);
    }
}
