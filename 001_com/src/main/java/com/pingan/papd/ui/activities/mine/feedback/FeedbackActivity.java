/*
 * Collects a feedback text, an optional phone number and up to three images, then submits them as
 * a suggestion for the category given in the start intent. The category names and id arrive as
 * extras built by getStartIntent. Images come from the intent, the camera/album pop-up or the
 * big-image preview result, and each source replaces or extends photoList before pushing it to the
 * grid adapter. On commit, images are uploaded on a pool thread through UploadImageControler,
 * whose results reach handleMessage through the NoLeakHandler. Once every image has a URL,
 * submitFeedback posts the suggestion and closes the screen with RESULT_OK.
 */
package com.pingan.papd.ui.activities.mine.feedback;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ixrovo.support.ui.listener.NoDoubleClick;
import com.ixrovo.cameraphontopop.CameraPop;
import com.ixrovo.cameraphontopop.ImageItem;
import com.ixrovo.cameraphontopop.OpenType;
import com.ixrovo.cameraphontopop.OperateOptions;
import com.ixrovo.cameraphontopop.wrapimpl.ISelectPhotosPop;
import com.ixrovo.cameraphontopop.wrapimpl.OnSelectMoreFilesListener;
import com.ixrovo.hm.sdk.android.entity.Model;
import com.ixrovo.hm.sdk.android.entity.PhotoData;
import com.ixrovo.hm.sdk.android.util.LocalUtils;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.ixrovo.support.ui.util.ToastUtil;
import com.ixrovo.support.util.JKThreadPool;
import com.pingan.activity.BaseActivity;
import com.pingan.api.exception.ResponseException;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.health.other.UploadImageControler;
import com.ixrovo.sharemodule.shareformoney.PageBigImageActivity;
import com.pingan.papd.utils.Const;
import com.pingan.rxjava.RxApiResponseHelper;
import com.pingan.rxjava.RxSchedulersHelper;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈
 */
@ContentView(R.layout.activity_feedback)
@Instrumented
public class FeedbackActivity extends BaseActivity implements NoLeakHandler.HandlerCallback {

    /**
     * Static, so one guard is shared by every instance of this screen; the commit handler asks it
     * whether a tap is a repeat and ignores that tap if so.
     */
    private static final NoDoubleClick clickGuard = new NoDoubleClick(2000);
    /**
     * Created at the end of initView. It is shown from the grid's last cell, and onActivityResult
     * forwards every result to it so camera and album picks reach it.
     */
    private CameraPop cameraPop;

    @ViewInject(R.id.noScrollgridview)
    private GridView imageGrid;

    @ViewInject(R.id.msg_text)
    private EditText feedbackInput;

    @ViewInject(R.id.phone)
    private EditText phoneInput;

    @ViewInject(R.id.note)
    private TextView noteView;

    /**
     * Built in initView before loadImagesFromIntent needs it; onDestroy asks it to recycle the
     * bitmaps it decoded.
     */
    private ScenarioImageGridAdapter imageAdapter;

    private String firstScenario;
    private String secondScenario;
    /**
     * Read from the intent with a default of 0 and sent as the category id of the suggestion; the
     * two names are used only in the input hint.
     */
    private long secondScenarioId;

    /**
     * After setPhotos the adapter holds this same list object, so changes made here show in the
     * grid once setPhotos or notifyDataSetChanged runs again.
     */
    private List<PhotoData> photoList = new ArrayList<>();
    /**
     * Filled from the upload result message, cleared when there are no photos, and sent with the
     * suggestion.
     */
    private List<String> uploadedImageUrls = new ArrayList<>();
    /**
     * Caps how many images the album may return. For example, two paths from the intent give 3 - 2
     * = 1; picking one more gives 0.
     */
    private int remainingImageSlots = 3;

    private UploadImageControler uploadControler;
    private NoLeakHandler handler;
    /**
     * The commit label in the title bar; setCommitEnabled changes its colour and whether it
     * accepts clicks.
     */
    private TextView moreTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        // Injection must come before initView, which reads the injected views. initView must come
        // before loadImagesFromIntent, which needs the adapter that initView creates.
        ViewUtils.inject(this);

        initView();
        loadImagesFromIntent();

        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        // Same page key as in onPause, so the analytics helper can pair the two calls.
        EventHelper.onResume(FeedbackActivity.this, "pajk_set_user_fedback_post");
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    protected void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
        EventHelper.onPause(FeedbackActivity.this, "pajk_set_user_fedback_post");
    }

    @Override
    protected void onBackCallback() {
        EventHelper.onEvent(FeedbackActivity.this, "pajk_set_user_fedback_post_return");
        super.onBackCallback();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the bitmaps the grid decoded for its photo cells.
        imageAdapter.recycleBitmaps();
    }

    /**
     * The three extra keys must match the ones initView reads back. ScenarioAdapter calls this for
     * categories whose parentId is not 0.
     */
    public static Intent getStartIntent(Context context, String firstScenario, String secondScenario, long secondScenarioId) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        intent.putExtra("key_first_scenario", firstScenario);
        intent.putExtra("key_second_scenario", secondScenario);
        intent.putExtra("key_second_scenario_id", secondScenarioId);
        return intent;
    }

    /**
     * Replaces photoList with the paths passed in the intent and recomputes the free slots; for
     * example, three paths leave 0 slots. If the conversion returns null, the list stays empty and
     * the slot count is left as it was.
     */
    private void loadImagesFromIntent() {
        ArrayList<String> list = getIntent().getStringArrayListExtra(PageBigImageActivity.EXTRA_IMAGE_LIST);
        photoList.clear();
        if (PhotoData.String2PhotoData(list) != null) {
            photoList.addAll(PhotoData.String2PhotoData(list));
            remainingImageSlots = 3 - list.size();
        }
        imageAdapter.setPhotos(photoList);
    }

    /**
     * Fetches the static text stored under the code COMPLAINT_FEEDBACK and shows it in the note
     * only when the content is non-empty; on failure the note keeps its layout text.
     */
    private void loadFeedbackResource() {
        FeedbackApiService.fetchStaticResource("COMPLAINT_FEEDBACK").compose(RxApiResponseHelper.handleResponse(FeedbackActivity.this))
                .compose(RxSchedulersHelper.applySchedulers()).subscribe(new Consumer<Model.Api_FEEDBACK_ResourceVO>() {
            @Override
            public void accept(Model.Api_FEEDBACK_ResourceVO resourceVO) throws Exception {
                if (resourceVO != null && !TextUtils.isEmpty(resourceVO.content)) {
                    noteView.setText(resourceVO.content);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (throwable instanceof ResponseException) {
                    ((ResponseException) throwable).getErrorDetail();
                    throwable.getMessage();
                }
            }
        });
    }

    /**
     * 获取应用版本名称
     */
    public static String getAppVersionName(Context context) {
        // A null context or a failed package lookup both give an empty name instead of an
        // exception.
        if (context == null) {
            return "";
        }
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (Exception e) {
        }
        return versionName;
    }

    /**
     * Sends phone, category id, text, uploaded URLs, app version, device model and OS release as
     * one serialized suggestion. It runs directly when there are no photos, or from handleMessage
     * once every photo has a URL. Only a true reply shows the thanks toast, sets RESULT_OK and
     * finishes; a false reply or an error leaves the screen open.
     */
    private void submitFeedback() {
        EventHelper.onEvent(FeedbackActivity.this, "pajk_set_user_fedback_post_click");
        final String feedbackText = feedbackInput.getText().toString();
        Model.Api_FEEDBACK_Suggestion suggestion = new Model.Api_FEEDBACK_Suggestion(
                phoneInput.getText().toString(),
                secondScenarioId,
                feedbackText,
                uploadedImageUrls,
                getAppVersionName(FeedbackActivity.this),
                android.os.Build.MODEL,
                android.os.Build.VERSION.RELEASE);

        FeedbackApiService.submitSuggestion(suggestion.serialize()).compose(RxApiResponseHelper.handleResponse(FeedbackActivity.this))
                .compose(RxSchedulersHelper.applySchedulers()).subscribe(new Consumer<Model.Api_BoolResp>() {
            @Override
            public void accept(Model.Api_BoolResp resp) throws Exception {
                if (resp != null && resp.value == true) {
                    Const.showToast(FeedbackActivity.this,
                            getString(R.string.thanks_for_your_feedback));
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (throwable instanceof ResponseException) {
                    ((ResponseException) throwable).getErrorDetail();
                    throwable.getMessage();
                }
            }
        });
    }

    private void initView() {
        showBackView();
        setTitle(R.string.about_feedback_title);

        feedbackInput.setMinLines(4);
        feedbackInput.setTextSize(16);
        feedbackInput.setLineSpacing(6, 1.0f);

        firstScenario = getIntent().getStringExtra("key_first_scenario");
        secondScenario = getIntent().getStringExtra("key_second_scenario");
        // The extras must be read before the hint is built, because the hint is formatted from
        // both scenario names.
        secondScenarioId = getIntent().getLongExtra("key_second_scenario_id", 0);

        feedbackInput.setHint(getString(R.string.feedback_hint, firstScenario, secondScenario));

        moreTextView = (TextView) getMoreView().findViewById(R.id.title_more_text);

        feedbackInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text, even only spaces, enables commit; clearing the field
                // disables it again.
                boolean enabled = !TextUtils.isEmpty(s.toString());
                setCommitEnabled(enabled);
            }
        });

        setMoreText(getString(R.string.commit),
                R.color.health_send_subject_button_unclickable,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, FeedbackActivity.class);
                        // Drops repeated taps before any check or upload starts, so the same
                        // feedback is not sent twice.
                        if (clickGuard.isDoubleClick()) {
                            return;
                        }
                        final String feedbackText = feedbackInput.getText().toString();
                        // The limit counts trimmed characters: 801 shows the dialog, and 800 goes
                        // on. The dialog's button puts the cursor at the end of the text so the
                        // user can shorten it.
                        if (TextUtils.getTrimmedLength(feedbackText) > 800) {
                            hideLoadingDialog();
                            new AlertDialog.Builder(FeedbackActivity.this)
                                    .setMessage(R.string.feedback_can_not_exceed_800)
                                    .setPositiveButton(R.string.got_it, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            feedbackInput.requestFocus();
                                            feedbackInput.setSelection(feedbackText.length());
                                        }
                                    })
                                    .show();
                            return;
                        }
                        String phoneNo = phoneInput.getText().toString();
                        // An empty phone field passes, as does one with exactly 11 characters
                        // after trimming; 10 or 12 characters show the wrong-number toast instead.
                        if (TextUtils.isEmpty(phoneNo) || TextUtils.getTrimmedLength(phoneNo) == 11) {
                            showLoadingDialog(null);
                            // With photos, the upload runs off the main thread and submitting
                            // waits for handleMessage. Without photos, URLs left from an earlier
                            // attempt are cleared so they are not sent, and submitting happens at
                            // once.
                            if (photoList.size() > 0) {
                                // 开始上传图片
                                Runnable uploadRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        uploadImages();
                                    }
                                };
                                JKThreadPool.getInstance().execute(uploadRunnable);
                            } else {
                                uploadedImageUrls.clear();
                                submitFeedback();
                            }
                        } else {
                            hideLoadingDialog();
                            Const.showToastResId(FeedbackActivity.this, R.string.phone_number_is_wrong);
                        }
                    }
                });
        setMoreTextSize(16);

        // Starts disabled because the input is empty; the text watcher enables it later.
        setCommitEnabled(false);

        imageAdapter = new ScenarioImageGridAdapter(this);
        imageGrid.setAdapter(imageAdapter);
        imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view, position, FeedbackActivity.class);
                // The last cell is the add cell only while fewer than three photos exist. For
                // example, with two photos the count is 3 and position 2 opens the pop-up; with
                // three photos there is no add cell, so every cell opens the preview.
                if (position == imageAdapter.getCount() - 1 && photoList.size() < 3) {
                    cameraPop.show(imageGrid);
                } else {
                    if (imageAdapter.getItem(position) instanceof PhotoData) {
                        ArrayList<String> photonames = new ArrayList<String>();
                        for (PhotoData photo : photoList) {
                            photonames.add(photo.mLocalUrl);
                        }
                        // The preview gets every local path and the tapped position; its result
                        // comes back under the same request code in onActivityResult.
                        FeedbackActivity.this.startActivityForResult(PageBigImageActivity.newIntent(mContext,
                                photonames, position, true, true,
                                FeedbackActivity.class.getSimpleName()), 10079);
                    }
                }
            }
        });

        this.cameraPop = new CameraPop(this, new ISelectPhotosPop() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onTakePhoto(OperateOptions options) {
                        options.setOpenType(OpenType.OPEN_CAMERA);
                        cameraPop.dismiss();
                    }

                    @Override
                    public void onPickAlbum(OperateOptions options) {
                        // The album is limited to the free slots, so the total stays within three
                        // images.
                        options
                                .setOpenType(OpenType.OPENN_USER_ALBUM)
                                .setMaxCount(remainingImageSlots);
                        cameraPop.dismiss();
                    }
                },
                new OnSelectMoreFilesListener() {
                    @Override
                    public void onSelect(List list) {
                        addPickedImages(list);
                    }
                });

        // The handler calls back into handleMessage, and the upload controller posts its results
        // to it; both must exist before any commit.
        handler = new NoLeakHandler(this);
        uploadControler = new UploadImageControler(this, handler);

        loadFeedbackResource();
    }

    /**
     * Colour and clickability change together, so a grey label never accepts clicks.
     */
    private void setCommitEnabled(boolean enabled) {
        int color = enabled ? R.color.health_send_subject_button_clickable : R.color.health_send_subject_button_unclickable;
        moreTextView.setTextColor(getResources().getColor(color));
        moreTextView.setClickable(enabled);
    }

    /**
     * Runs on a pool thread and collects the local paths in list order, for example an array of 2
     * for two photos. An empty list asks the controller to report an empty result instead.
     */
    private void uploadImages() {

        if (photoList != null && photoList.size() > 0) {
            String[] paths = new String[photoList.size()];
            for (int i = 0; i < photoList.size(); i++) {
                paths[i] = photoList.get(i).mLocalUrl;
            }
            uploadControler.prepareAndUpload(paths);
        } else {
            uploadControler.notifyEmptyResult();
        }
    }

    private void showPublishError() {
        // Only shows the error, with the typed text, and hides the loading dialog when no URL was
        // gathered and the text is not empty.
        if ((uploadedImageUrls == null || uploadedImageUrls.size() <= 0)
                && !TextUtils.isEmpty(feedbackInput.getText())) {
            LocalUtils.showCenterToast(mContext, getString(R.string.health_circle_topic_send_error, feedbackInput.getText()));
            hideLoadingDialog();
        }
    }

    /**
     * Appends the picked items and reduces the free slots by their count; for example, 3 slots and
     * 2 picks leave 1.
     */
    private void addPickedImages(List<ImageItem> files) {
        if (files != null) {
            photoList.addAll(PhotoData.ImageItem2PhotoData(files));
            remainingImageSlots -= files.size();
        }
        imageAdapter.setPhotos(photoList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A preview result replaces photoList with the paths it returns, which may be fewer after
        // deletions, and recomputes the slots. For example, deleting one of three leaves 1 slot.
        if (requestCode == 10079) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> picPaths = data.getStringArrayListExtra(PageBigImageActivity.EXTRA_IMAGE_LIST);
                photoList.clear();
                if (PhotoData.String2PhotoData(picPaths) != null) {
                    photoList.addAll(PhotoData.String2PhotoData(picPaths));
                    remainingImageSlots = 3 - picPaths.size();
                }
                imageAdapter.setPhotos(photoList);
            }
        }
        // Forwarded for every request code so camera and album results reach the pop-up.
        cameraPop.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Finishes on the back key before the base class also handles the event.
                finish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The screen closes whenever a configuration change reports the keyboard as hidden.
        if (newConfig.keyboardHidden == Configuration.KEYBOARDHIDDEN_YES) {
            finish();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Code 1000 carries the uploaded URLs in obj. It submits only when their count equals the
        // photo count; for example, 3 photos and 2 URLs give a diff of 1, shown in a toast, and
        // nothing is sent. An empty list does nothing. A null obj goes to showPublishError. The
        // remaining codes show toasts, finish with RESULT_OK or toggle the loading dialog.
        switch (msg.what) {
            case 1000:
                if (msg.obj != null) {
                    try {
                        if (((List<String>) msg.obj).size() > 0) {
                            uploadedImageUrls.clear();
                            uploadedImageUrls.addAll((List<String>) msg.obj);
                            int diff = photoList.size() - ((List<String>) msg.obj).size();
                            if (diff == 0) {
                                submitFeedback();
                            } else {
                                LocalUtils.showToast(mContext, getString(R.string.health_subject_uploading_image_ko, diff));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    showPublishError();
                }
                break;
            case 4004:
                ToastUtil.showToast(mContext, mContext.getString(R.string.picture_upload_failed));
                break;
            case 1001:
                setResult(Activity.RESULT_OK);
                LocalUtils.showToast(mContext, getString(R.string.health_subject_publish_ok));
                finish();
                break;
            case 8888889:
                showLoadingDialog(null);
                break;
            case 8888888:
                hideLoadingDialog();
                break;
            default:
                break;
        }
    }
    @Override  
    public void finish() {  
        super.finish();  
        // Reports the finish to tracing only after the base finish has run.
        ActivityInfo.finishActivity(getClass().getName());  
    }  
    @Override  
    public void onStart() {  
        ActivityInfo.onStartTrace(getClass().getSimpleName());  
        super.onStart();  
        ActivityInfo.endStartTrace(getClass().getSimpleName());  
    }  
    @Override  
    public void onStop() {  
        super.onStop();  
        ActivityInfo.stopActivity();  
    }  
}
