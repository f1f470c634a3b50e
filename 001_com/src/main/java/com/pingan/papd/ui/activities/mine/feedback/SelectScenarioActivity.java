/*
 * Shows a list of feedback categories from which the user picks a scenario, at one of two levels
 * chosen by the parent id in the launching Intent. With an id of 0 it loads the top-level
 * categories and inserts divider rows between groups with different tags. With any other id it
 * loads that category's children and names the parent in the subtitle. The list arrives on the
 * main thread through an Rx chain and is handed to a ScenarioAdapter. Lifecycle, back and tracking
 * calls report under names that differ by level.
 */
package com.pingan.papd.ui.activities.mine.feedback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.hm.sdk.android.entity.Model;
import com.pingan.activity.BaseActivity;
import com.pingan.api.exception.ResponseException;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.rxjava.RxApiResponseHelper;
import com.pingan.rxjava.RxSchedulersHelper;

import io.reactivex.functions.Consumer;

import java.util.List;

@Instrumented
public class SelectScenarioActivity extends BaseActivity {

    private ListView listView;
    /**
     * Zero marks the top level; any other value is a chosen top-level category id and switches the
     * subtitle, the request, the tracked event names and the result handling to second-level
     * behaviour.
     */
    private long parentId = 0;
    /**
     * Used only in the second-level subtitle and passed to the adapter; null when the extra is
     * absent.
     */
    private String parentName;
    private TextView subTitleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        	ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(savedInstanceState);
        // The extras are read before initViews and the load call because both branch on them; a
        // missing id falls back to 0, so the screen then opens at the top level.
        parentId = getIntent().getLongExtra("key_parent_id", 0);
        parentName = getIntent().getStringExtra("key_parent_name");
        setContentView(R.layout.activity_select_scenario);
        showBackView();
        setTitle(R.string.about_feedback_title);
        initViews();
        if (parentId == 0) {
            loadCategories();
        } else {
            loadSubCategories();
        }
		ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    @Override
    protected void onResume() {

        	ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
		super.onResume();
        // The same level test picks the event names here, in onPause and in onBackCallback, so
        // both levels are reported separately.
        if (parentId == 0) {
            EventHelper.trackNamedEvent(this, "pajk_set_user_fedback");
        } else {
            EventHelper.trackNamedEvent(this, "pajk_set_user_fedback_cate");
        }
		ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    protected void onPause() {

        	ActivityInfo.pauseActivity(this.getClass().getName());
		super.onPause();
        if (parentId == 0) {
            EventHelper.trackNamedPageEvent(this, "pajk_set_user_fedback");
        } else {
            EventHelper.trackNamedPageEvent(this, "pajk_set_user_fedback_cate");
        }
    }

    @Override
    protected void onBackCallback() {
        if (parentId == 0) {
            EventHelper.trackKeyedEvent(this, "pajk_set_user_fedback_return");
        } else {
            EventHelper.trackKeyedEvent(this, "pajk_set_user_fedback_2return");
        }
        super.onBackCallback();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When a screen started with request code 0 returns OK, this screen closes too; a
        // second-level screen also returns OK, so its own top-level parent closes in turn and the
        // user lands back where the flow began.
        if (requestCode == 0 && resultCode == RESULT_OK) {//from second level , back directly.
            if (parentId != 0) {
                setResult(RESULT_OK);
            }
            finish();
        }
    }

    /**
     * Passing 0 as parentId opens the top-level list; any other value opens that category's second
     * level.
     */
    public static Intent createIntent(Context context, long parentId, String parentCategoryTitle) {
        Intent intent = new Intent(context, SelectScenarioActivity.class);
        intent.putExtra("key_parent_id", parentId);
        intent.putExtra("key_parent_name", parentCategoryTitle);
        return intent;
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.list);
        subTitleView = (TextView) findViewById(R.id.sub_title);
        if (parentId == 0) {
            subTitleView.setText(R.string.please_select_scenario);
        } else {
            subTitleView.setText(getString(R.string.please_select_sub_scenario, parentName));
        }
    }

    private void loadCategories() {
        // handleResponse is composed before ioToMain, so the response check is applied before the
        // result is moved to the main thread, where the adapter is set.
        FeedbackApiService.fetchTopCategories()
                .compose(RxApiResponseHelper.handleResponse(this))
                .compose(RxSchedulersHelper.ioToMain())
                .subscribe(new Consumer<Model.Api_FEEDBACK_CategoryVO_ArrayResp>() {
                    @Override
                    public void accept(Model.Api_FEEDBACK_CategoryVO_ArrayResp response)
                            throws Exception {
                        // An empty or missing list leaves the ListView without an adapter; the
                        // size check also meets markPartitions' need for a non-empty list.
                        if (response != null && response.value != null && response.value.size() > 0) {
                            // Divider rows are added only at the top level; the second-level list
                            // is shown as it arrives.
                            List<Model.Api_FEEDBACK_CategoryVO> list = markPartitions(response.value);
                            ScenarioAdapter adapter = new ScenarioAdapter(SelectScenarioActivity.this, list, parentName);
                            listView.setAdapter(adapter);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (throwable instanceof ResponseException) {
                            ((ResponseException) throwable).getCode();
                            throwable.getMessage();
                        }
                    }
                });
    }

    private void loadSubCategories() {
        // The parent id is sent as its decimal string form, for example 42 becomes "42".
        FeedbackApiService.fetchSecondCategories(String.valueOf(parentId))
                .compose(RxApiResponseHelper.handleResponse(this))
                .compose(RxSchedulersHelper.ioToMain())
                .subscribe(new Consumer<Model.Api_FEEDBACK_CategoryVO_ArrayResp>() {
                    @Override
                    public void accept(Model.Api_FEEDBACK_CategoryVO_ArrayResp response)
                            throws Exception {
                        if (response != null && response.value != null && response.value.size() > 0) {
                            ScenarioAdapter adapter = new ScenarioAdapter(SelectScenarioActivity.this, response.value, parentName);
                            listView.setAdapter(adapter);

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (throwable instanceof ResponseException) {
                            ((ResponseException) throwable).getCode();
                            throwable.getMessage();
                        }
                    }
                });
    }

    /**
     * 按照tag属性在不同分组之间插入分割项.
     */
    private List<Model.Api_FEEDBACK_CategoryVO> markPartitions(List<Model.Api_FEEDBACK_CategoryVO> list) {
        // Walks from the end, remembering the last tag seen. For tags [1,1,2,2,3]: at index 3 the
        // tag 2 differs from 3, so a divider goes in at 4, giving [1,1,2,2,D,3]; at index 1 the
        // tag 1 differs from 2, giving [1,1,D,2,2,D,3].
        int tag = list.get(list.size() - 1).tag;
        for (int i = list.size() - 1; i >= 0; i--) {
            Model.Api_FEEDBACK_CategoryVO category = list.get(i);
            if (category.tag != tag) {
                Model.Api_FEEDBACK_CategoryVO partition = new Model.Api_FEEDBACK_CategoryVO();
                partition.isPartition = true;
                // Inserting just after i leaves indices 0..i unchanged, and going backwards means
                // the divider is never visited, so its own tag never affects the grouping. The
                // list passed in is changed in place and returned.
                list.add(i + 1, partition);
                tag = category.tag;
            }
        }
        return list;
    }
@Override
	public void finish(){
		super.finish();
		// The tracking call follows super.finish(), so it runs on every finish, including the one
		// from onActivityResult.
		ActivityInfo.finishActivity(this.getClass().getName());
	}
	@Override
	public  void onStart(){
		ActivityInfo.onStartTrace (this.getClass().getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(this.getClass().getSimpleName());
	}
	@Override
	public  void onStop(){
		super.onStop();
		ActivityInfo.stopActivity();
	}
}
