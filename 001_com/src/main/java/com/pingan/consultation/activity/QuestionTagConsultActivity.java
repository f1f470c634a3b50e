/*
 * Tag-based consultation screen: the launching intent carries a JSON list of symptom tags and a
 * department code, the tags appear as checkboxes in a grid, and the checked titles become the
 * complaint description. TagAdapter stores each checkbox state on its QuestionTag and passes
 * changes to a TagCheckedChangeListener built around the adapter, whose registered
 * TagCheckListener is the SelectedTagCollector. getComment turns the collector's ordered,
 * de-duplicated titles into a sentence, and submitComplaint caches the param and submits it with
 * location. doSubmit opens the doctor chooser filtered by department under request code 1005, and
 * a successful result from it finishes this screen too.
 */
package com.pingan.consultation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.google.gson.Gson;
import com.ixrovo.hm.sdk.android.SourceFromMask;
import com.ixrovo.hm.sdk.android.entity.ChiefComplaintExtendParam;
import com.ixrovo.hm.sdk.android.entity.ChiefComplaintParam;
import com.ixrovo.hm.sdk.android.entity.ChooseDoctorQuery;
import com.ixrovo.hm.sdk.android.logger.Log;
import com.pingan.common.EventTracker;
import com.pingan.consultation.ConsultFeatureManager;
import com.pingan.consultation.R;
import com.pingan.consultation.activity.launcher.ChooseDoctorLauncher;
import com.pingan.consultation.model.QuestionTag;
import com.pingan.views.AutoGridView;

import java.util.ArrayList;
import java.util.List;

import org.fentanex.ui.adapter.AkBaseAdapter;
import org.fentanex.util.MessageUtil;

/**
 * 点击标签咨询
 */
public class QuestionTagConsultActivity extends BaseQuestionInnerActivity {

    Button submitButton;
    AutoGridView tagGrid;
    TagAdapter tagAdapter;
    SelectedTagCollector tagSelector;
    int selectedCount;
    public static String logTag = QuestionTagConsultActivity.class.getSimpleName();
    /**
     * Request code for the doctor chooser; onActivityResult compares against it to close this
     * screen.
     */
    public static int requestCode = 1005;

    @Override
    public int getLayoutId() {
        return R.layout.ac_question_tag_consult;
    }

    /**
     * tags must be a JSON array of QuestionTag for parseTags; an empty subject falls back to ""
     * and an empty button text to the built-in label.
     */
    public static Intent newIntent(Context context, String tags, long deptCode, String
            consultSubject, String submitText) {
        Intent intent = new Intent(context, QuestionTagConsultActivity.class);
        intent.putExtra("key_extra", tags);
        intent.putExtra("depart_code", deptCode);
        intent.putExtra("consult_subject", consultSubject);
        intent.putExtra("consult_subject_btn_text", submitText);
        return intent;
    }

    protected String getConsultSubject() {
        return getIntent() == null || TextUtils.isEmpty(getIntent().getStringExtra(
                "consult_subject")) ? "" : getIntent().getStringExtra(
                "consult_subject");
    }

    protected String getSubmitButtonText() {
        return getIntent() == null || TextUtils.isEmpty(getIntent().getStringExtra(
                "consult_subject_btn_text")) ? "开始咨询" : getIntent().getStringExtra(
                "consult_subject_btn_text");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishes when the department code is not positive or the tag JSON gives no list or an
        // empty one; parseTags reparses the extra on every call. The base setup in super.onCreate
        // has already run by then.
        if (getDepartCode() <= 0 || parseTags() == null || parseTags().size() < 1) {
            Log.log2File(logTag, "deptId = " + getDepartCode() + ",getTags.size =" +
                    (parseTags() == null ? 0 : parseTags().size()));
            finish();
        }
    }

    @Override
    protected long getTargetId() {
        // No single doctor is targeted; the chooser opened by doSubmit picks one by department.
        return 0;
    }

    protected long getDepartCode() {
        return getIntent() != null ? getIntent().getLongExtra("depart_code", 0) : 0;
    }

    @Override
    public void initTitle() {
        bindTitleViews(getConsultSubject());
        showBackView();
    }

    @Override
    protected void initViews() {
        initTagGrid();
        bindSubmitButton();
        initParamCache();
    }

    private void bindSubmitButton() {
        submitButton = (Button) findViewById(R.id.btn_tag_submit);
        submitButton.setText(getSubmitButtonText());
        submitButton.setBackgroundColor(getResources().getColor(R.color.text_pop_orange));
        submitButton.setOnClickListener(new TagSubmitClickListener(this));
    }

    @Override
    protected void loadDraft() {
        // loadDraft only records an analytics event here; no draft is restored.
        EventTracker.onEvent(this, "Click_Health_Button");
    }


    @Override
    protected void submitComplaint() {
        // Starts from the param passed in the intent, or a new one, and overwrites only its
        // description.
        complaintParam = getComplaintParamFromIntent();
        complaintParam = complaintParam == null ? new ChiefComplaintParam() : complaintParam;
        String content = getComment();
        // No checked tag means an empty comment, so the user is prompted to pick a tag and nothing
        // is cached or submitted.
        if (TextUtils.isEmpty(content)) {
            EventTracker.onEvent(this, "pajk_consult_mall_direct");
            MessageUtil.showShortToast(this, "请选择您所对应的症状标签");
        } else {
            complaintParam.description = content;
            //直接缓存
            cacheComplaintParam(complaintParam);
            submitWithLocation(complaintParam);
        }
    }

    @Override
    protected void doSubmit(ChiefComplaintParam param, ChiefComplaintExtendParam extendParam) {
        ChooseDoctorQuery chooseDoctorQuery = new ChooseDoctorQuery();
        // The chooser filters by department: the feature mask is DEPTCODE_CONSULT and the key is
        // the department code as text, e.g. 1024 becomes "1024".
        chooseDoctorQuery.chooseFeature = SourceFromMask.ConsultChannelFeature
                .DEPTCODE_CONSULT.getMask();
        chooseDoctorQuery.chooseKey = String.valueOf(getDepartCode());
        // selectedCount is passed to getConsultFeatures as it stands; nothing shown here changes
        // it.
        Intent intent = ChooseDoctorLauncher.buildIntent(this, chooseDoctorQuery, 0,ConsultFeatureManager.getInstance().getConsultFeatures
                (selectedCount, SourceFromMask.getDefaultSourceFromMask
                        (SourceFromMask.ConsultChannelFeature.DEPTCODE_CONSULT.getMask
                                ())), param, extendParam);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The parameter shadows the static field, hence the class-qualified name; RESULT_OK from
        // the chooser closes this screen as well, and super still runs.
        if (requestCode == QuestionTagConsultActivity.requestCode && resultCode == RESULT_OK) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getComment() {
        String comment = "";
        // joinSelectedTags ends every title with a comma, so the last character is cut before
        // formatting: tags A and B give "A,B," and then "A,B" inside question_tag_desp. With
        // nothing selected the comment stays empty.
        if (tagSelector != null && !TextUtils.isEmpty(tagSelector.joinSelectedTags())) {
            String tmp = tagSelector.joinSelectedTags();
            comment = getString(R.string.question_tag_desp, TextUtils.isEmpty(tmp) ?  "" : tmp
                    .substring(0, tmp.length() - 1));
        }
        return comment;
    }

    //==========================================
// 取标签列表
//==========================================
    private List<QuestionTag> parseTags() {
        // The TypeToken subclass supplies the generic List<QuestionTag> type to Gson; a null extra
        // gives null, and any parse exception is swallowed and also gives null.
        String json = getIntent() == null ? null : getIntent().getStringExtra("key_extra");
        List<QuestionTag> tagList = null;
        try {
            tagList = new Gson().fromJson(json, new TagListTypeToken(this).getType());
        } catch (Exception e) {
        }
        return tagList;
    }

    //==========================================
// 初始化标签列表
//==========================================
    private void initTagGrid() {
        tagGrid = (AutoGridView) findViewById(R.id.gv_tag_health);
        tagAdapter = new TagAdapter(this);
        tagSelector = new SelectedTagCollector();
        tagGrid.setAdapter(tagAdapter);
        tagAdapter.setOnTagCheckListener(tagSelector);
        // The parsed tags go straight into the adapter's backing list after it is attached to the
        // grid.
        tagAdapter.getData().addAll(parseTags());
    }

    /**
     * 选中的标签
     */
    public class SelectedTagCollector implements TagCheckListener {

        /**
         * Insertion order is kept and decides the order of titles in the description.
         */
        private List<String> selectedTags = new ArrayList<String>();

        @Override
        public void onTagChecked(CompoundButton buttonView, boolean isChecked) {
            // Tags are identified by their trimmed checkbox text, so two tags with the same title
            // count as one.
            String tagName = buttonView.getText().toString().trim();
            if (isChecked) {
                // The index checks keep each title at most once: a repeated check adds nothing,
                // and unchecking an absent title does nothing.
                if (selectedTags.indexOf(tagName) == -1) {
                    selectedTags.add(tagName);
                }
            } else {
                if (selectedTags.indexOf(tagName) != -1) {
                    selectedTags.remove(tagName);
                }
            }
        }

        /**
         * 拼接选中的标签，每个标签后跟一个","
         */
        public String joinSelectedTags() {
            StringBuilder sb = new StringBuilder();
            for (String t : selectedTags) {
                if (!TextUtils.isEmpty(t)) {
                    sb.append(t).append(",");
                }
            }
            return sb.toString();
        }
    }

    //==========================================
// 标签的被选中监听
//==========================================
    public interface TagCheckListener {
        void onTagChecked(CompoundButton buttonView, boolean isChecked);
    }

    //==========================================
// adapter
//==========================================
    public class TagAdapter extends AkBaseAdapter<QuestionTag> {

        TagCheckListener tagCheckListener;

        public TagAdapter(Context c) {
            super(c);
        }

        public void setOnTagCheckListener(TagCheckListener tagCheckListener) {
            this.tagCheckListener = tagCheckListener;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            TagViewHolder holder;
            if (view == null) {
                view = mInflater.inflate(R.layout.item_tag_cloud, null);
                holder = new TagViewHolder();
                holder.checkBox = (CheckBox) view.findViewById(R.id.tag);
                view.setTag(holder);
            } else {
                holder = (TagViewHolder) view.getTag();
            }

            final QuestionTag tag = mData.get(position);
            holder.checkBox.setText(tag.title);
            // A fresh listener is set on every bind before setChecked below, so restoring a
            // recycled row's state fires it for the current tag; the collector's duplicate checks
            // keep that from adding a title twice.
            final TagCheckedChangeListener checkedListener = new TagCheckedChangeListener(this);
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // status 1 means checked; it is kept on the tag so a recycled row shows the
                    // right state when rebound.
                    tag.status = isChecked ? 1 : 0;
                    checkedListener.onCheckedChanged(buttonView, isChecked);
                }
            });
            holder.checkBox.setChecked(tag.status == 1);
            return view;
        }

        class TagViewHolder {
            CheckBox checkBox;
        }
    }

}
