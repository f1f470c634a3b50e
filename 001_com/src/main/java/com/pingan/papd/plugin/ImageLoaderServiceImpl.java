/*
 * Implements the plugin image service by delegating the path helpers to ImageUtils and ImageUtil
 * and two loadImage overloads to ConsultationPluginImageLoader. The other overrides have empty
 * bodies, and getImFullImgPathWithTotenForRobot returns an empty string, so calls to them have no
 * effect here.
 */
package com.pingan.papd.plugin;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.ixrovo.consultation.connectionplug.ImageLoaderService;
import com.ixrovo.consultation.connectionplug.UploadImgsListener;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.pingan.im.core.util.ImageUtil;
import com.pingan.plugin.ConsultationPluginImageLoader;

import java.util.List;

public class ImageLoaderServiceImpl implements ImageLoaderService {

    private static ImageLoaderServiceImpl instance;
    private Context context;

    private ImageLoaderServiceImpl(Context context){
        this.context = context;
    }

    /**
     * Lazy singleton; the context passed on the first call is the one kept.
     */
    public static synchronized ImageLoaderServiceImpl getInstance(Context context){
        if(instance == null){
            instance = new ImageLoaderServiceImpl(context);
        }
        return instance;
    }

    @Override
    public String getThumbnailFullPath(String path, String type) {
        return ImageUtils.getThumbnailFullPath(path, type);
    }

    @Override
    public String getResourceFullUrl(String imgUrl) {
        return ImageUtils.getResourceFullUrl(imgUrl);
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String imgUrl, int defaultImageRes, int radius) {
        // Forwards radius as the last argument of displayImage; defaultImageRes is not passed on,
        // so this path supplies no placeholder resource.
        ConsultationPluginImageLoader.getInstance().displayImage(context, imageView, imgUrl, radius);
    }

    @Override
    public void loadExtraSizeImImage(Context context, ImageView imageView, String url, String sizeType, int defaultImageRes) {

    }

    @Override
    public void loadFromUserIcon(Context context, ImageView allStarView, long userId, int defaultResource) {

    }

    @Override
    public String getImageScale(String imageUrl) {
        return ImageUtil.getImageScale(imageUrl);
    }

    @Override
    public String getImFullImgPathWithTotenForRobot(String url) {
        return "";
    }

    @Override
    public void loadIMImage(Context context, String UserId, String url, ImageView contact_item_header, int defaultResource) {

    }

    @Override
    public void loadIMImage(Context context, String UserId, String url, ImageView contact_item_header, int defaultResource, boolean isAction) {

    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, int res) {
        // Same displayImage call as the radius overload, with res in the last position.
        ConsultationPluginImageLoader.getInstance().displayImage(context, imageView, url, res);
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, int defaultImageRes, int radius, boolean flag) {

    }

    @Override
    public void loadLocalImage(Context context, ImageView imageView, String localPath, int res) {

    }

    @Override
    public void loadLoginUserIcon(Context context, ImageView imageView, int res) {

    }

    @Override
    public void loagGifImgage(Context context, ImageView imageView, String url, int res) {

    }

    @Override
    public void onViewScrollingHandler(RecyclerView recyclerView, RecyclerView.OnScrollListener onScrollListener) {

    }

    @Override
    public void onViewScrollingHandler(View view) {

    }

    @Override
    public void onViewScrollingHandler(View view, AbsListView.OnScrollListener onScrollListener) {

    }

    @Override
    public void tfsUploadImsgs(List<String> list, UploadImgsListener uploadImgsListener) {

    }
}
