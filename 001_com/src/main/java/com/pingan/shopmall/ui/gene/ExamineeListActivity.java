/*
 * Lists the user's examinees, reloading them from ExamineeService each time the screen resumes.
 * Loaded Examinee objects are copied into examinees, converted into ExamineeItem rows, and either
 * the list or an empty view is shown. In select mode a tap returns the chosen examinee as the
 * result; otherwise it opens the edit screen. The delete and edit controls in each row carry their
 * row position as a tag, which onClick reads.
 */
package com.pingan.shopmall.ui.gene;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ixrovo.hm.sdk.android.entity.shopmall.Examinee;
import com.ixrovo.hm.sdk.android.entity.shopmall.ExamineeList;
import com.ixrovo.hm.sdk.android.util.LocalUtils;
import com.ixrovo.bricksandroid.framework.Library.Logger;
import com.pingan.jktcard.R;
import com.pingan.shopmall.service.ExamineeService;
import com.pingan.shopmall.ui.BaseActivity;
import com.pingan.shopmall.ui.view.ListViewCompat;
import com.pingan.shopmall.ui.view.SlideListener;
import com.pingan.shopmall.ui.view.SlideViews;
import com.pingan.shopmall.ui.view.model.ExamineeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 受检人列表页面
 */
public class ExamineeListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, SlideListener {

    private RelativeLayout emptyLayout;
    private ExamineeService examineeService;

    /**
     * 当前展示的受检人数据列表
     */
    private ArrayList<Examinee> examinees = null;
    /**
     * examinees转为成ExamineeItem类型的数据
     */
    List<ExamineeItem> examineeItems;
    private ExamineeAdapter examineeAdapter;
    private ListViewCompat listView;
    private SlideViews openSlideView;
    /**
     * 是否选择受检人操作
     */
    boolean selectMode;
    long selectedId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectMode = getIntent().getBooleanExtra("is_select_mode", false);
        // Id passed by the caller; 0 when the extra is missing.
        selectedId = getIntent().getLongExtra("examinee_select_id", 0);
        setContentView(R.layout.sm_examinee_list);
        examineeService = new ExamineeService(this, handler);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume makes changes made on the edit screen appear on return.
        loadExamineeList();
    }

    @Override
    protected void setupActionBar() {
        super.setupActionBar();
        setHeaderTitle(R.string.title_my_examinee);
        if (selectMode) {
            setTitle(R.string.title_select_examinee);
        }
        setRightButtonRes(R.string.btn_newly_added, new AddExamineeClickListener(this));
    }

    /**
     * 初始化各个组件
     */
    private void initViews(){
        emptyLayout = (RelativeLayout) findViewById(R.id.rl_shopmall_people_null);

        if (examineeItems == null) {
            examineeItems = new ArrayList<ExamineeItem>();
        }
        examineeAdapter = new ExamineeAdapter(this);

        listView = (ListViewCompat) findViewById(R.id.lv_examinee);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(examineeAdapter);
        listView.setOnItemClickListener(this);
        listView.setCanSlide(false);
    }


    public void showEmptyView(){
        listView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    public void showListView(){
        listView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
    }

    public void updateEmptyState() {
        // Emptiness is judged on examinees, not on the row items.
        if (examinees == null || examinees.size() <= 0) {
            showEmptyView();
        } else {
            showListView();
        }
    }

    /**
     * 启动添加受检人的界面
     */
    final void openAddExamineeActivity(){
        Intent i = new Intent(this, ExamineeEditActivity.class);
        startActivity(i);
    }

    /**
     * 加载受检人列表
     */
    private void loadExamineeList() {
        showLoadingDialog("获取受检人列表");
        examineeService.loadExamineeList();
    }

    /**
     * 删除选中的受检人
     */
    private void deleteExaminee(int position){
        showLoadingDialog(getString(R.string.is_deleting));
        // The position indexes examinees. It matches the adapter rows because both lists are
        // rebuilt together on each load.
        examineeService.deleteExaminee(examinees.get(position).examineeId);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (selectMode) {
            // The chosen Examinee is returned to the caller, and the screen closes.
            Examinee examinee = examinees.get(position);
            Intent data = new Intent();
            data.putExtra("examinee_entity", examinee);
            setResult(RESULT_OK, data);
            finish();
        } else {
            editExamineeAt(position);
        }

    }

    @Override
    public void onSlideOpened(View view, int position) {
        if (!selectMode) {
            // Closes the previously opened row when a different one opens.
            if (openSlideView != null && openSlideView != view) {
                openSlideView.closeSlide();
            }
            // Only a view opened at position 2 is remembered as the open row.
            if (position == 2) {
                openSlideView = (SlideViews) view;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The tag holds the row position as text, which is parsed as the index.
        String id = v.getTag().toString();

        if (v.getId() == R.id.rl_delete_holder) {
            //点击删除按钮时
            deleteExaminee(Integer.parseInt(id));
        } else if (v.getId() == R.id.iv_examinee_detail_arrow) {
            //点击编辑按钮时
            editExamineeAt(Integer.parseInt(id));
        }


    }

    /**
     * 打开编辑受检人信息界面
     * @param position 受检人的索引
     */
    private void editExamineeAt(int position){
        Intent i = new Intent(this, ExamineeEditActivity.class);
        i.putExtra("examinee_entity", examinees.get(position));
        startActivity(i);
    }

    /**
     * Rebuilds the rows from examinees on each load; with no examinees the rows end up empty.
     */
    private void refreshItemList() {
        if (examineeItems == null) {
            examineeItems = new ArrayList<ExamineeItem>();
        }
        if (examineeItems.size() > 0) {
            examineeItems.clear();
        }
        if (examinees != null && examinees.size() != 0) {
            for (Examinee examinee : examinees) {
                ExamineeItem item = new ExamineeItem();
                item.name = examinee.name;
                // The age is filled into the unit_year format, so age 30 is placed into that
                // string.
                item.ageDesc = String.format(getString(R.string.unit_year), examinee.age);
                item.gender = examinee.gender;
                item.examineeId = examinee.examineeId;
                examineeItems.add(item);
            }
            Logger.d("ExamineeListActivity", "mExamineeItems's size == " + examineeItems.size());
        }
    }

    @Override
    public void handleMessage(Message msg) {
        dismissLoadingDialog();
        switch (msg.what) {
        // A loaded list replaces the shown data.
        case 200:
            onExamineeListLoaded((ExamineeList) msg.obj);
            break;

        // An error message, if one is present, is shown as a toast.
        case 201:
            if (msg.obj != null) {
                LocalUtils.showToast(this, (String) msg.obj);
            }
            break;

        case 204:
            // Case 204 carries a Boolean; true means the delete succeeded and the list is
            // reloaded.
            boolean list = (Boolean) msg.obj;
            if (list) {
                loadExamineeList();
            }

            break;

        case 205:
            if (msg.obj != null) {
                LocalUtils.showToast(this, (String) msg.obj);
            }

            break;
        }

        super.handleMessage(msg);
    }

    /**
     * 加载成功
     */
    private void onExamineeListLoaded(ExamineeList listEntity){

        // The same list object is cleared and refilled. A null result or empty value leaves it
        // empty, so updateEmptyState shows the empty view.
        if (examinees == null) {
            examinees = new ArrayList<Examinee>();
        }

        if (examinees.size() > 0) {
            examinees.clear();
        }

        if (listEntity != null) {
            List<Examinee> list = listEntity.value;
            if (list != null && list.size() > 0) {
                examinees.addAll(list);
            }
        }


        // Rows are rebuilt before the adapter is notified, and visibility is updated last.
        refreshItemList();
        examineeAdapter.notifyDataSetChanged();
        updateEmptyState();

    }

}
