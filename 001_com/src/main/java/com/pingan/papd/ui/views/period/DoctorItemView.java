/*
 * Shows doctor records from ConDoctorInfoVO objects as rows of a BaseItemListView with a white
 * background. createItemView inflates a row and stores its child views in fields. bindView then
 * fills those fields from one record and tags the row with it. bindView needs createItemView to
 * have run first, since it writes to the stored fields rather than looking up children of its view
 * argument.
 */
package com.pingan.papd.ui.views.period;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.image.loader.helper.ImageLoader2;
import com.ixrovo.hm.sdk.android.entity.ConDoctorInfoVO;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.support.ui.widget.CircleImageView;
import com.pingan.papd.R;
import com.pingan.papd.utils.ViewFinder;

public class DoctorItemView extends BaseItemListView<ConDoctorInfoVO> {

    /**
     * Set by createItemView from the row it last inflated; null before the first call.
     */
    private CircleImageView iv_doctor_icon;
    private TextView doc_name;
    private TextView btn_ask_doc;
    private TextView doc_title;
    private TextView doc_desc;

    public DoctorItemView(Context context) {
        super(context);
    }

    public DoctorItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DoctorItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initView() {
        super.initView();
        setBackgroundColor(Color.WHITE);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        // A null root means the row is returned unattached and parent goes unused.
        View view = View.inflate(getContext(), R.layout.item_peroid_doctor_view, null);
        iv_doctor_icon = (CircleImageView) ViewFinder.findView(view, R.id.iv_doctor_icon);
        doc_name = (TextView) ViewFinder.findView(view, R.id.doc_name);
        btn_ask_doc = (TextView) ViewFinder.findView(view, R.id.btn_ask_doc);
        doc_title = (TextView) ViewFinder.findView(view, R.id.doc_title);
        doc_desc = (TextView) ViewFinder.findView(view, R.id.doc_desc);
        return view;
    }

    @Override
    public void bindView(View view, int position, ConDoctorInfoVO data) {
        doc_name.setText(data.name);
        // The job title is formatted into the menses_doc_dept_title string resource rather than
        // shown raw.
        doc_title.setText(getContext().getString(R.string.menses_doc_dept_title, data.jobTitleDesc));
        doc_desc.setText(data.expertIn);
        // Requests a 120x120 thumbnail of the portrait and passes the default doctor icon to the
        // loader as its fallback image.
        ImageLoader2.display(getContext(), iv_doctor_icon, ImageUtils.getThumbnailFullPath(data.portraitImg, "120x120"), R.drawable.icon_msg_default_doctor);
        // Holders of the row can read the bound record back with getTag.
        view.setTag(data);
    }

    @Override
    public String getTitle(int position) {
        // The same title is returned for every position; the argument is ignored.
        return getContext().getString(R.string.period_init_doctor_title);
    }
}
