/*
 * Builds photo albums from the Android media store. loadAlbums first fills thumbnailPaths with
 * thumbnail paths keyed by image id, then walks the images newest DATE_TAKEN first. It groups each
 * row whose file still exists into an ImageBucket keyed by BUCKET_ID and also adds it to a
 * combined bucket stored under allPhotoKey. getImageBuckets runs that load when asked to refresh
 * or when nothing is loaded yet, and returns the buckets with the combined one first. init must
 * run before any load; release clears and nulls the maps and lowers querying, which stops a load
 * in progress.
 */
package com.ixrovo.selectedphoto;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.ixrovo.baselib.R;
import com.ixrovo.cameraphontopop.ImageItem;
import com.ixrovo.support.logger.PajkLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 选择相册助手类
 */
public class AlbumHelper {
    /**
     * Created on the first getInstance call and shared by all callers, so the maps and flags below
     * persist across callers until release.
     */
    private static AlbumHelper instance = null;
    private final String allPhotoKey = "ALL_PHOTO";
    private Context context = null;
    private ContentResolver contentResolver;
    // 存储缩率图
    private HashMap<String, String> thumbnailPaths = null;
    private List<HashMap<String, String>> thumbnailList = null;
    // 所有的图片
    private HashMap<String, ImageBucket> buckets = null;

    /**
     * Set once a load's result is stored; while it is false, getImageBuckets(false) reloads.
     */
    private boolean loaded = false;
    /**
     * Volatile so that a release running on another thread is seen by the loop in loadAlbums,
     * which checks it on every row.
     */
    private volatile boolean querying = false;


    private AlbumHelper() {
    }

    public static AlbumHelper getInstance() {
        if (instance == null) {
            instance = new AlbumHelper();
        }
        return instance;
    }

    /**
     * 初始化,创建一些对象
     *
     * @param context 上下文
     */
    public void init(Context context) {
        // The context is kept from the first call only; later calls reuse it and its resolver
        // until release resets the context to null, after which the next init stores a new one.
        if (this.context == null) {
            this.context = context;
            contentResolver = context.getContentResolver();
        }
        if (thumbnailPaths == null) {
            thumbnailPaths = new HashMap<String, String>();
        }
        if (thumbnailList == null) {
            thumbnailList = new ArrayList<HashMap<String, String>>();
        }
        if (buckets == null) {
            buckets = new HashMap<String, ImageBucket>();
        }
    }

    /**
     * 释放一些资源
     */
    public void release() {
        // Lowering querying first makes a running loadAlbums loop break at its next row; that load
        // then finds buckets null and leaves loaded false.
        querying = false;
        loaded = false;
        if (thumbnailPaths != null) {
            thumbnailPaths.clear();
            thumbnailPaths = null;
        }
        if (thumbnailList != null) {
            thumbnailList.clear();
            thumbnailList = null;
        }
        if (buckets != null) {
            buckets.clear();
            buckets = null;
        }
        if (context != null) {
            context = null;
        }
    }

    /**
     * 得到小圖片的路徑
     */
    private void queryThumbnails() {
        String[] projection = {MediaStore.Images.Thumbnails._ID, MediaStore
                .Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA};
        Cursor cursor = contentResolver.query(
                MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                projection, null, null, null);
        readThumbnails(cursor);
    }

    /**
     * 从数据库中得到缩略图
     *
     * @param cursor 缩略图查询结果
     */
    private void readThumbnails(Cursor cursor) {
        if (cursor == null) {
            return;
        }
        if (cursor.moveToFirst()) {
            int image_id;
            String image_path;

            int image_idColumn = cursor.getColumnIndex(MediaStore.Images
                    .Thumbnails.IMAGE_ID);
            int dataColumn = cursor.getColumnIndex(MediaStore.Images.Thumbnails
                    .DATA);
            do {
                image_id = cursor.getInt(image_idColumn);
                image_path = cursor.getString(dataColumn);
                // Keys are the image id as a decimal string so they match the _ID strings read in
                // loadAlbums; if two thumbnail rows share an image id, the later row wins.
                thumbnailPaths.put("" + image_id, image_path);
            } while (cursor.moveToNext());
        }
        cursor.close();
    }

    /**
     * 得到原圖，得到相册列表的媒体库的查询结果
     */
    void loadAlbums() {
        if (context == null) {
            PajkLogger.error("相册-请使用init(Context context)方法进行初始化");
            return;
        }
        PajkLogger.debug("相册-准备获取缩略图");
        queryThumbnails();
        PajkLogger.debug("相册-缩率图获取完成");

        String columns[] = new String[]{
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.PICASA_ID,
                MediaStore.Images.Media.DATA,              // 绝对路径的地址,可以根据它算出orientation
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.TITLE,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATE_TAKEN         //时间信息
        };

        // 根据时间排序
        Cursor cur = contentResolver.query(MediaStore.Images.Media
                        .EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Images.Media.DATE_TAKEN + " DESC");

        if (cur == null) {
            return;
        }

        PajkLogger.debug("相册-获取到Cursor + 总数 ：" + cur.getCount());

        ImageBucket allImageBucket = new ImageBucket();
        // The combined count is the cursor's row total, taken before rows with an empty path or a
        // missing file are skipped below, whereas each album's count includes only the rows kept.
        allImageBucket.count = cur.getCount();
        allImageBucket.name = context.getString(R.string.menu_all_photos);
        allImageBucket.items = new ArrayList<ImageItem>();

        if (cur.moveToFirst()) {
            querying = true;
            // 获取指定列的索引
            int photoIDIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            int photoPathIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            int photoNameIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int bucketIdIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
            int dateTakenIndex = cur.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);
            // Snapshots of the maps; they are null if release ran before this point, and the check
            // below then ends the loop at once even though querying was just set to true.
            HashMap<String, ImageBucket> currentBuckets = buckets;
            HashMap<String, String> currentThumbnails = thumbnailPaths;

            do {
                if(!querying || currentBuckets == null || currentThumbnails == null) {
                    PajkLogger.debug("相册-停止查询");
                    break;
                }
                // 获取图片的ID
                String _id = cur.getString(photoIDIndex);
                // 获取图片的路径
                String path = cur.getString(photoPathIndex);
                // 获取相册名称
                String bucketName = cur.getString(photoNameIndex);
                // 获取图片的bucketId
                String bucketId = cur.getString(bucketIdIndex);
                // 获取时间信息
                long dateTaken = cur.getLong(dateTakenIndex);

                // Rows whose path is empty or whose file is no longer on disk are left out of
                // every bucket, the combined one included.
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    if (file.exists()) {
                        // 通过bucketId查找对应的imageBucket，如果没有就创建一个
                        ImageBucket bucket = currentBuckets.get(bucketId);
                        if (bucket == null) {
                            bucket = new ImageBucket();
                            currentBuckets.put(bucketId, bucket);
                            bucket.items = new ArrayList<ImageItem>();
                            bucket.name = bucketName;
                        }
                        bucket.count++;
                        ImageItem imageItem = new ImageItem();
                        imageItem.imageId = _id;
                        imageItem.imagePath = path;
                        imageItem.dateTaken = dateTaken;
                        // thumbPath stays null when the thumbnail query had no row for this image
                        // id.
                        imageItem.thumbPath = currentThumbnails.get(_id);
                        bucket.items.add(imageItem);
                        //生成新的allImageBucket
                        allImageBucket.items.add(imageItem);
                    }
                }
            } while (cur.moveToNext());
        }
        cur.close();
        if(!querying){
            PajkLogger.debug("相册-停止查询成功");
        } else{
            PajkLogger.debug("相册-数据获取完成");
        }
        querying = false;
        // The field is read again because release may have nulled it during the loop; in that case
        // the combined bucket is dropped.
        HashMap<String, ImageBucket> resultBuckets = buckets;
        if (resultBuckets != null) {
            resultBuckets.put(allPhotoKey,allImageBucket);
            // Set only when the result was kept, so a load that release dropped is queried again.
            loaded = true;
        }
    }

    /**
     * 得到图片集
     *
     * @param refresh 是否重新查询
     * @return 图片集列表，全部图片位于首位
     */
    public List<ImageBucket> getImageBuckets(boolean refresh) {
        // Equivalent to refresh || !loaded. Clearing first drops albums that no longer exist; if
        // init was never called, loadAlbums logs an error and returns, buckets stays null and an
        // empty list is returned.
        if (refresh || (!refresh && !loaded)) {
            if (buckets != null) {
                buckets.clear();
            }
            loadAlbums();
        }
        List<ImageBucket> tmpList = new ArrayList<ImageBucket>();
        if (buckets == null) {
            return tmpList;
        }
        // Albums other than the combined one come in whatever order the map yields them, and the
        // combined bucket is inserted at index 0 when met. Example: entries 12→Camera,
        // ALL_PHOTO→All, 34→Screenshots give [All, Camera, Screenshots].
        Iterator<Map.Entry<String, ImageBucket>> itr = buckets.entrySet().iterator();
        while (itr.hasNext()) {
            Map.Entry<String, ImageBucket> entry = itr.next();
            //将所有的相片信息放入首条位置
            if(allPhotoKey.equals(entry.getKey())){
                tmpList.add(0,entry.getValue());
                continue;
            }
            tmpList.add(entry.getValue());
        }
        return tmpList;
    }
}
