/*
 * Resolves a hybrid app's files either from a directory on local storage (MODEL_NORMAL) or from
 * the APK assets (any other model value). Callers can then read text, build file URLs or paths and
 * compute MD5 digests without knowing which source is in use. The model is fixed at construction,
 * and each method branches on it separately. Asset I/O failures are printed and return an empty
 * string or an empty list instead of an exception.
 */
package com.valvabex.hybridframe.bridge;

import android.content.Context;

import com.valvabex.hybridframe.base.LOG;
import com.valvabex.hybridframe_support.FileController;
import com.valvabex.hybridframe_support.ManifestController;
import com.valvabex.hybridframe_support.OverController;
import com.valvabex.hybridframe_support.tools.MD5Tools;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class FileTools {

    public static final int MODEL_NORMAL = 1;
    public static final int MODEL_SAFE = 2;

    private int model;

    /**
     * True only for MODEL_SAFE, while the asset branches below run for every value other than
     * MODEL_NORMAL.
     */
    public boolean isSafe(){
        return model == FileTools.MODEL_SAFE;
    }

    public FileTools(int model){
        this.model = model;
    }

    /**
     * The normal branch resolves path through FileController using levelTwoEnum. The asset branch
     * ignores levelTwoEnum and opens path relative to the assets root. Returns "" when the asset
     * read fails.
     */
    public String readTextFile(PafHybridframeActivity activity, FileController.LevelTwoEnum levelTwoEnum, String path) {
        String content = "";
        if (model == MODEL_NORMAL) {
            File file = FileController.getFile(activity,levelTwoEnum , path);
            content = FileController.readTxtFile(file);
        } else {
            try {
                LOG.i("readFile",path);
                InputStream is = activity.getResources().getAssets().open(path);
                content = FileController.readTxtFile(is);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return content;
    }

    public String getFilesDir(Context activity, ManifestController.HybridAppInfo hybridAppInfo){
        String path ;
        if(model==MODEL_NORMAL){
            path = "file://"+FileController.getLevelTowDir(activity,FileController.LevelTwoEnum.APPS)+"/"+hybridAppInfo.getAppDirName()+"/";
        }else{
            path = "file:///android_asset/"+hybridAppInfo.getAppDirName()+"/";
        }
        return path;
    }

    public String getRootDir(Context activity, ManifestController.HybridAppInfo hybridAppInfo) {
        String result = "";
        if (model == MODEL_NORMAL) {
            result = FileController.getLevelTowDir(activity, FileController.LevelTwoEnum.APPS) + "/" + hybridAppInfo.getAppDirName() + "/";
        } else {
            result = "/android_asset/" + hybridAppInfo.getAppDirName() + "/";
        }
        return result;
    }

    /**
     * The getFilesDir URL with uri appended directly, so uri should not begin with "/".
     */
    public String getFloatViewPath(Context activity, ManifestController.HybridAppInfo hybridAppInfo,String uri) {
        String result = "";
        if(model == MODEL_NORMAL){
            result ="file://"+FileController.getLevelTowDir(activity,FileController.LevelTwoEnum.APPS)+"/"+hybridAppInfo.getAppDirName()+"/"+uri;
        }else{
            result ="file:///android_asset/"+hybridAppInfo.getAppDirName()+"/"+uri;
        }
        return result;
    }

    /**
     * In local mode, fileUrl is used as a complete filesystem path. In asset mode, it is taken
     * relative to the app's asset directory. Returns "" if the asset cannot be opened.
     */
    public String getMD5(PafHybridframeActivity activity, String fileUrl, ManifestController.HybridAppInfo hybridAppInfo){
        String md5 = "";
        if(model == MODEL_NORMAL){
            File file = new File(fileUrl);
            md5 = MD5Tools.getFileMD5(file);
        }else{
            try {
                md5 = MD5Tools.getFileMD5(activity.getResources().getAssets().open(hybridAppInfo.getAppDirName()+"/"+fileUrl));
                LOG.d("MD5",fileUrl+":"+md5);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return md5;
    }

    /**
     * Local mode returns whatever OverController supplies for the app. Asset mode reads the list
     * file named by getMd5ListPath and returns an empty list if opening it fails.
     */
    public ArrayList<String> getMD5List(Context activity, ManifestController.HybridAppInfo hybridAppInfo){
        ArrayList<String> list = null;
        if(model == MODEL_NORMAL){
            list =  OverController.getInstace(activity).getFileList_NewVersion(hybridAppInfo);
        }else{
            try {
                list = FileController.readInList_TxtFile(activity.getResources().getAssets().open(hybridAppInfo.getMd5ListPath()));
            } catch (IOException e) {
                e.printStackTrace();
                list = new ArrayList<String>();
            }
        }

        return list;
    }
}
