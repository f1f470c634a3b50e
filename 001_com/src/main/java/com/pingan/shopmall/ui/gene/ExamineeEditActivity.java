/*
 * Screen for adding or editing one examinee. onCreate reads the select-mode flag and any passed
 * examinee from the intent, then builds views, option arrays and listeners in that order. The name
 * comes from an edit field, the gender from a list dialog, and the age from a popup list built on
 * the first tap. saveExaminee validates the name and copies these values into the examinee before
 * asking ExamineeService to save it. Results come back through handleMessage, which closes the
 * loading dialog, may return the examinee as the activity result, and may finish the screen.
 */
package com.pingan.shopmall.ui.gene;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrovo.hm.sdk.android.Gendar;
import com.ixrovo.hm.sdk.android.entity.shopmall.Examinee;
import com.ixrovo.hm.sdk.android.util.LocalUtils;
import com.pingan.common.util.NameValidator;
import com.pingan.jktcard.R;
import com.pingan.shopmall.service.ExamineeService;
import com.pingan.shopmall.util.PopupUtils;
import com.ixrovo.support.util.ConvertUtil;
import com.pingan.shopmall.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.fentanex.util.MessageUtil;

/**
 * 添加或编辑受检人信息的页面
 */
public class ExamineeEditActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout sexLayout;
    private LinearLayout ageLayout;
    EditText nameEdit;
    TextView sexText;
    TextView ageText;
    ImageView cleanIcon;
    private Button deleteButton;

    /**
     * 是否选人操作
     */
    private boolean selectMode;
    /**
     * 当前编辑的受检人
     */
    private Examinee examinee;
    private ExamineeService examineeService;
    /**
     * 用于性别选择的列表
     */
    String[] sexArray;
    /**
     * 用于年龄选择的列表
     */
    private String[] ageOptions;

    /**
     * Attached in initViews. bindListeners later adds a NameTextWatcher as well, so two watchers
     * run on every name edit.
     */
    private TextWatcher nameWatcher = new NameWatcher(this);

    /**
     * 取消按钮的点击事件
     */
    DialogInterface.OnClickListener cancelClickListener = new CancelClickListener(this);

    /**
     * 确定按钮的点击事件
     */
    DialogInterface.OnClickListener deleteClickListener = new DeleteClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no examinee extra, the screen works on a new examinee that initViews creates.
        selectMode = getIntent().getBooleanExtra("is_select_mode", false);
        examinee = (Examinee) getIntent().getSerializableExtra("examinee_entity");
        setContentView(R.layout.sm_examinee_edit);
        // The service is given this activity's handler, so save and delete results arrive in
        // handleMessage.
        examineeService = new ExamineeService(this, handler);

        // bindListeners sets listeners on views found in initViews, so initViews must run first.
        initViews();
        initData();
        bindListeners();
    }

    @Override
    protected void setupActionBar() {
        super.setupActionBar();
        setHeaderTitle(R.string.examinee_edit);
        setRightButton(getString(R.string.btn_completed), new SaveClickListener(this));
    }

    /**
     * 初始化各组件
     */
    public void initViews() {
        sexLayout = (LinearLayout) findViewById(R.id.ll_examinee_sex_select);
        sexLayout.setOnClickListener(this);
        ageLayout = (LinearLayout) findViewById(R.id.ll_examinee_age);
        ageLayout.setOnClickListener(this);
        nameEdit = (EditText) findViewById(R.id.et_examinee_name);
        nameEdit.addTextChangedListener(nameWatcher);
        sexText = (TextView) findViewById(R.id.tv_examinee_sex);
        ageText = (TextView) findViewById(R.id.tv_examinee_age);
        // The tag holds the age that saveExaminee parses, and it defaults to "20", the same value
        // used when the age text is empty.
        ageText.setTag("20");
        cleanIcon = (ImageView) findViewById(R.id.iv_name_clean_icon);
        deleteButton = (Button) findViewById(R.id.tv_shopmall_del_gene);
        bgLayout = (LinearLayout) findViewById(R.id.ll_examinee_bg);

        // Both branches leave examinee non-null. A new examinee has its delete button hidden, so
        // deleting is only offered for existing ones.
        if(examinee == null) {
            deleteButton.setVisibility(View.GONE);
            examinee = new Examinee();
        } else {
            fillExamineeInfo();
        }

    }

    public void initData(){
        sexArray = getResources().getStringArray(R.array.sex_arr);
        ageOptions = createAgeOptions();
    }

    /**
     * 在受检人不为空的情况下，界面填充，表现为编辑状态
     */
    private void fillExamineeInfo() {
        nameEdit.setText(ConvertUtil.toSafeString(examinee.name));
        // Places the cursor after the existing name.
        nameEdit.setSelection(ConvertUtil.toSafeString(examinee.name).length());
        sexText.setText(Gendar.getLocalGendar(examinee.gender));
        // The tag gets the age too, so an unchanged existing age is saved as it was.
        ageText.setText(examinee.age + "");
        ageText.setTag(examinee.age + "");

    }

    /**
     * 保存受检人信息
     */
    public void saveExaminee() {
        // The empty check uses the raw text. Whitespace-only input passes it, and after trimming
        // is left to NameValidator.
        if (TextUtils.isEmpty(nameEdit.getText())) {
            Toast.makeText(context, R.string.examinee_name_not_null, Toast.LENGTH_SHORT).show();
        } else {
            String name = nameEdit.getText().toString().trim();
            if(!NameValidator.isValidName(name)){
                MessageUtil.showLongToast(this,getString(R.string.toast_name_invalid));
            } else {
                if(examinee == null){
                    examinee = new Examinee();
                }
                examinee.name = name;
                // When an age is shown, its value is parsed from the tag, not the text. For
                // example, the default tag "20" gives age 20.
                if (TextUtils.isEmpty(ageText.getText())) {
                    examinee.age = 20;
                } else {
                    examinee.age = Integer.parseInt(ageText.getTag().toString());
                }
                // The shown gender label is converted back to the server gender value.
                String gender = ConvertUtil.toSafeString(sexText.getText().toString());
                examinee.gender = Gendar.getServerGendar(gender);
                doSave();
            }

        }
    }

    /**
     * 保存受检人信息
     */
    private void doSave(){
        showLoadingDialog(getString(R.string.saving_please_wait));
        examineeService.saveExaminee(examinee);
    }

    /**
     * 删除受检人
     */
    final void doDelete(){
        showLoadingDialog(getString(R.string.is_deleting));
        // Deletes by the id of the examinee being edited; the delete button is hidden for new
        // examinees.
        examineeService.deleteExaminee(examinee.examineeId);
    }

    /**
     * 弹出删除受检人的确认框
     */
    final void showDeleteConfirm() {
        new AlertDialog.Builder(this)
        .setTitle(R.string.delete_confirm)
        .setMessage(R.string.delete_examinee_msg)
        .setNegativeButton(R.string.btn_cancel, null)
        .setPositiveButton(R.string.btn_delete, deleteClickListener)
        .show();
    }

    /**
     * 各种动作的监听事件的绑定
     */
    public void bindListeners() {
        deleteButton.setOnClickListener(new DeleteButtonClickListener(this));
        cleanIcon.setOnClickListener(new CleanClickListener(this));

        nameEdit.setOnFocusChangeListener(new NameFocusListener(this));
        nameEdit.addTextChangedListener(new NameTextWatcher(this));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_examinee_sex_select) {
            showGenderDialog();
        } else if (v.getId() == R.id.ll_examinee_age) {
            // The popup is built once on the first age tap and reused afterwards.
            if (agePopup == null) {
                createAgePopup();
            }
            showAgePopup();
        }
    }

    /**
     * 弹出选择性别的弹框
     */
    private void showGenderDialog() {
        new AlertDialog.Builder(context)
        .setTitle(R.string.gendar_select_title)
        .setItems(
                sexArray,
                new GenderClickListener(this))
                .create().show();
    }


    /**
     * 获取1到100岁
     * @return 年龄数组
     */
    private String[] createAgeOptions() {
        // Fills index i with i + 1, giving "1" to "100".
        String[] ages = new String[100];
        for (int i = 0; i < 100; i++){
            ages[i] = String.valueOf(i + 1);
        }
        return ages;
    }

    @Override
    public void handleMessage(Message msg) {
        // The loading dialog is dismissed for every message, including codes not handled below.
        dismissLoadingDialog();

        switch (msg.what) {
            // Save finished. In select mode the saved examinee becomes the result but the screen
            // stays open; otherwise the screen closes.
            case 202:
                if (selectMode) {
                    Intent data = new Intent();
                    data.putExtra("examinee_entity", (Examinee) msg.obj);
                    setResult(RESULT_OK, data);
                } else {
                    finish();
                }

                break;

            // An error message, if one is present, is shown as a toast.
            case 203:
                if (msg.obj != null) {
                    LocalUtils.showToast(this, (String) msg.obj);
                }

                break;
            // Delete finished. The result is set only in select mode, and the screen closes in
            // either case.
            case 204:
                if (selectMode) {
                    Intent data = new Intent();
                    data.putExtra("examinee_entity", (Examinee) msg.obj);
                    setResult(RESULT_OK, data);
                }
                finish();
                break;

            case 205:
                if (msg.obj != null) {
                    LocalUtils.showToast(this, (String) msg.obj);
                }

                break;
        }

        super.handleMessage(msg);
    }

    // /////////////// 年龄的弹框信息 ///////////////
    /**
     * 年龄弹框外部的区域
     */
    private View outsideView;
    /**
     * 弹出的年龄选择框的取消按钮
     */
    private TextView cancelView;
    private PopupWindow agePopup;
    ListView ageListView;
    AgePopupAdapter ageAdapter;
    List<Pair<Integer, String>> ageItems;

    /**
     * 包含性别和年龄选择的容器的背景图
     */
    private LinearLayout bgLayout;

    /**
     * 显示年龄选择框
     */
    private void showAgePopup(){
        if (agePopup != null && bgLayout != null) {
            // Anchored to the top of the background layout; nothing happens if the popup has not
            // been created.
            agePopup.showAtLocation(bgLayout, Gravity.TOP, 0, 0);
        }
    }

    /**
     * 隐藏年龄选择框
     */
    final void dismissAgePopup() {
        if (agePopup != null && agePopup.isShowing()) {
            agePopup.dismiss();
        }
    }

    /**
     * 创建年龄选择弹框
     */
    private void createAgePopup(){
        View view = getLayoutInflater().inflate(R.layout.view_hall_pop_jkcard, null);
        agePopup = PopupUtils.createPopupWindow(view, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, true);
        initAgePopup(view);
    }

    /**
     * 初始化年龄咨询弹框的各种信息
     * @param parent 弹框的父视图
     */
    private void initAgePopup(View parent) {
        cancelView = (TextView) parent.findViewById(R.id.tv_hall_cancle);
        ageListView = (ListView) parent.findViewById(R.id.lv_hall_department);
        ageItems = new ArrayList<Pair<Integer, String>>();
        Pair<Integer, String> pair = null;
        // Builds 101 entries for i from 0 to 100, each pairing i * 12 (for example i = 3 gives 36)
        // with a label formatted from examinee_age_text.
        for (int i = 0;i <= 100; ++i) {
            pair = new Pair<Integer, String>(i * 12, String.format(getString(R.string.examinee_age_text), i));
            ageItems.add(pair);
        }
        ageAdapter = new AgePopupAdapter(this, ageItems, this);

        ageListView.setAdapter(ageAdapter);
        ViewTreeObserver vto = ageListView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new AgeLayoutListener(this));

        outsideView = parent.findViewById(R.id.view_out);
        // The outside area and the cancel text share one listener.
        outsideView.setOnClickListener(outsideClickListener);
        cancelView.setOnClickListener(outsideClickListener);
        ageListView.setOnItemClickListener(new AgeItemClickListener(this));
    }

    /**
     * 为取消层以外的空间设置事件
     */
    View.OnClickListener outsideClickListener = new OutsideClickListener(this);

    /**
     * 选择距离当前显示列表偏差为offset的child项为x
     */
    private void scrollToAgeItem(Pair<Integer, String> specialityItem, int offset) {
        // indexOf matches by Pair equality, so the item must equal an entry in ageItems. For
        // example, index 10 with offset 4 selects row 11 - 2 = 9.
        int index = ageItems.indexOf(specialityItem);
        int desIndex = index + 1;
        ageListView.setSelection(desIndex - offset / 2);
    }

}
