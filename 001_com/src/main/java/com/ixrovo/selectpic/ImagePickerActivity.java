package com.ixrovo.selectpic;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixrovo.baselib.R;
import com.ixrovo.eventanalysis.autoevent.activity.AutoEventAppCompatActivity;
import com.ixrovo.selectpic.adapter.ImageFoldersAdapter;
import com.ixrovo.selectpic.adapter.PhotosAdapter;
import com.ixrovo.selectpic.bean.MediaBean;
import com.ixrovo.selectpic.bean.MediaFolder;
import com.ixrovo.selectpic.config.ConfigManager;
import com.ixrovo.selectpic.config.ImagePicker;
import com.ixrovo.selectpic.config.Result;
import com.ixrovo.selectpic.loader.ImageScanner;
import com.ixrovo.selectpic.loader.MediaHandler;
import com.ixrovo.selectpic.loader.MediaLoadCallback;
import com.ixrovo.selectpic.loader.VideoScanner;
import com.ixrovo.selectpic.task.ImageLoadTask;
import com.ixrovo.selectpic.task.VideoLoadTask;
import com.ixrovo.support.ui.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The picker screen that ImagePicker.start opens: scans the media store with ConfigManager's
 * settings, shows the photos of one folder in a grid, lets the user switch folders and pick up to
 * ConfigManager.maxCount items, and returns them as a JSON array of MediaBean under
 * ImagePicker.EXTRA_SELECT_VIDEO.
 */
public class ImagePickerActivity extends AutoEventAppCompatActivity
        implements PhotosAdapter.OnClickListener, ImageFoldersAdapter.OnFolderChangeListener, MediaLoadCallback {

    private TextView tvTitle;
    private TextView tvFolderName;
    private TextView tvDone;
    private RecyclerView rvPhotos;
    private RecyclerView rvFolders;

    private final ArrayList<Object> photoList = new ArrayList<>();
    private final List<MediaFolder> folderList = new ArrayList<>();
    private PhotosAdapter photosAdapter;
    private int folderIndex = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_picker);
        tvTitle = (TextView) findViewById(R.id.tv_picker_title);
        tvFolderName = (TextView) findViewById(R.id.tv_picker_folder);
        tvDone = (TextView) findViewById(R.id.tv_picker_done);
        rvPhotos = (RecyclerView) findViewById(R.id.rv_picker_photos);
        rvFolders = (RecyclerView) findViewById(R.id.rv_picker_folders);

        if (!TextUtils.isEmpty(ConfigManager.title)) {
            tvTitle.setText(ConfigManager.title);
        }
        Result.clear();
        photosAdapter = new PhotosAdapter(this, photoList, this);
        rvPhotos.setLayoutManager(new GridLayoutManager(this, 4));
        rvPhotos.setAdapter(photosAdapter);
        rvFolders.setLayoutManager(new LinearLayoutManager(this));

        findViewById(R.id.iv_picker_back).setOnClickListener(v -> finish());
        tvFolderName.setOnClickListener(v ->
                rvFolders.setVisibility(rvFolders.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        tvDone.setOnClickListener(v -> done());
        updateDone();
        loadMedia();
    }

    private void loadMedia() {
        Runnable task;
        if (ConfigManager.isAll()) {
            task = () -> {
                ArrayList<MediaBean> all = new ArrayList<>(new ImageScanner(this).queryMedia());
                all.addAll(new VideoScanner(this).queryMedia());
                Collections.sort(all, new Comparator<MediaBean>() {
                    @Override
                    public int compare(MediaBean a, MediaBean b) {
                        return Long.compare(b.dateToken, a.dateToken);
                    }
                });
                loadMediaSuccess(MediaHandler.getImageFolder(this, all));
            };
        } else if (ConfigManager.isOnlyVideo()) {
            task = new VideoLoadTask(this, this);
        } else {
            task = new ImageLoadTask(this, this);
        }
        new Thread(task, "ImagePickerScan").start();
    }

    @Override
    public void loadMediaSuccess(final List<MediaFolder> folders) {
        runOnUiThread(() -> {
            if (isFinishing()) {
                return;
            }
            folderList.clear();
            folderList.addAll(folders);
            ImageFoldersAdapter foldersAdapter = new ImageFoldersAdapter(this, folderList, folderIndex);
            foldersAdapter.setOnFolderChangeListener(this);
            rvFolders.setAdapter(foldersAdapter);
            showFolder(0);
        });
    }

    private void showFolder(int index) {
        folderIndex = index;
        photoList.clear();
        if (index < folderList.size()) {
            MediaFolder folder = folderList.get(index);
            photoList.addAll(folder.getMediaFileList());
            tvFolderName.setText(folder.folderName);
        }
        photosAdapter.change();
    }

    @Override
    public void onFolderChange(View view, int position) {
        rvFolders.setVisibility(View.GONE);
        showFolder(position);
    }

    @Override
    public void onSelectorChanged() {
        updateDone();
    }

    @Override
    public void onPhotoClick(int adapterPosition, int actualPosition) {
    }

    @Override
    public void onSelectorOutOfMax(@Nullable Integer type) {
        String tip = ConfigManager.maxNumberTip;
        if (TextUtils.isEmpty(tip)) {
            tip = getString(R.string.picker_max_count_tips, ConfigManager.maxCount);
        }
        ToastUtil.showToast(this, tip);
    }

    @Override
    public void onCameraClick() {
    }

    private void updateDone() {
        tvDone.setEnabled(!Result.isEmpty());
        tvDone.setText(getString(R.string.picker_done, Result.count(), ConfigManager.maxCount));
    }

    private void done() {
        if (Result.isEmpty()) {
            return;
        }
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_SELECT_VIDEO, new Gson().toJson(Result.mediaBeans));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops a scan still running; AbsMediaScanner checks this flag per row.
        ConfigManager.isRunningCheckData = false;
        super.onDestroy();
    }
}
