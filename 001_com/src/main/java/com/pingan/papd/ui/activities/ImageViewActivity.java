/*
 * Shows one image from the imageUrls extra in a ViewPager and offers to save it: a title icon and
 * the menu's single entry both lead to save handlers, and saveBitmap writes a bitmap as JPEG into
 * saveDir. onImageLoaded keeps the last loaded bitmap in currentBitmap for saving and shows the
 * menu.
 */
package com.pingan.papd.ui.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.pingan.papd.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 查看图片
 */
public class ImageViewActivity extends DiabloActionBarActivity {

    ViewPager 				viewPager;
    ImagePagerAdapter 		pagerAdapter;

    String					saveDir	=	null;
    /**
     * Null until onImageLoaded runs.
     */
    Bitmap currentBitmap = null;

    private void onImageLoaded(Bitmap bitmap) {
        showMenu();
        showHomeIcon();
        setTitleText("");
        currentBitmap = bitmap;
    }

    private static boolean isTfsUrl(String url) {
        // Case-insensitive prefix check; null or empty urls give false.
        return !TextUtils.isEmpty(url) && url.toLowerCase().startsWith("tfs://");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903071);
        // build view
        viewPager = (ViewPager) findViewById(R.id.activity_image_view_list_viewpager);
        pagerAdapter = new ImagePagerAdapter(this, this);
        viewPager.setAdapter(pagerAdapter);

        // 添加图片资源,需要作判断
        String url = getIntent().getStringExtra("imageUrls");
        // Without the extra the pager stays empty.
        if(url!=null){
        	pagerAdapter.addItem(url);
        }

        // build options to display images
        displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(2130837819).showImageOnFail(2130837819).resetViewBeforeLoading().cacheInMemory().cacheOnDisc()
                .imageScaleType(ImageScaleType.NONE).build();

        // menu
        String menuTexts[] = {"保存到手机"};
        // The icon and the menu's single entry are both wired to saving.
        addActionIcon(2130838063, new SaveClickListener(this));
        setMenuItems(menuTexts, new MenuItemClickListener(this));

        showHomeIcon();
        
    }


    /**
     * 保存图片到本地
     */
    public final void saveBitmap(Bitmap bm, String picName) throws IOException {
        File dir = new File(saveDir);
        // mkdir creates only the last directory level, not missing parents.
        if (!dir.exists()) dir.mkdir();
        // picName is appended to saveDir as is, so saveDir must end with a separator, e.g.
        // "/pics/" + "a.jpg".
        File file = new File(saveDir + picName);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
        // JPEG at quality 100.
        bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        bos.flush();
        bos.close();
    }

}
