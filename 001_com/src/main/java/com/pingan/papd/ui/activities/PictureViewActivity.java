/*
 * Shows a swipeable pager of user-posted pictures, with a header naming the creator of the picture
 * on screen. The picture list arrives as a JSON string in the launching intent. onCreate
 * deserializes that list, feeds each entry to the adapter, jumps to the requested position and
 * binds the header. onPageSelected then keeps the "n/total" title, the header and currentPosition
 * in step as the user swipes.
 */
package com.pingan.papd.ui.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.ixrovo.hm.sdk.android.entity.ActivityUGCInfo;
import com.ixrovo.hm.sdk.android.entity.ActivityUGCList;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.pingan.papd.R;
import com.pingan.papd.utils.ImageLoaders;
import com.pingan.papd.utils.TimeFormatter;

import java.util.ArrayList;

import org.json.JSONException;

public class PictureViewActivity extends BaseActivity implements OnPageChangeListener, View.OnClickListener {
    ViewPager pager;
    PictureAdapter adapter;
    BitmapUtils imageLoader;
    private ArrayList<ActivityUGCInfo> creatorInfos;
    private int currentPosition;
    private ImageView avatarView;
    private TextView nickView;
    private TextView timeView;
    private BitmapUtils avatarLoader;
    private ActivityUGCList ugcList;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ugc_picture);

        pager = (ViewPager) findViewById(R.id.ugc_picture_pager);
        avatarView = (ImageView) findViewById(R.id.ugc_creator_photo);
        nickView = (TextView) findViewById(R.id.ugc_creator_nick);
        timeView = (TextView) findViewById(R.id.ugc_creator_time);

        adapter = new PictureAdapter(this, this);
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(this);

        avatarLoader = ImageLoaders.getAvatarLoader(getApplicationContext());
        showBackView();

        imageLoader = ImageLoaders.getPictureLoader(getApplicationContext());

        try {
            // The "imageUrls" extra holds the serialized list. On a JSONException the trace is
            // printed and ugcList stays null, so no pages are added.
            ugcList = ActivityUGCList.deserialize(getIntent().getStringExtra("imageUrls"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (null != ugcList) {
            creatorInfos = (ArrayList<ActivityUGCInfo>) ugcList.activityUGCInfoList;
            if (null != creatorInfos) {
                for (ActivityUGCInfo url : creatorInfos) {
                    adapter.addItem(url);
                }
            }
        }

        // Without an "imagePosition" extra the pager opens on the first picture.
        currentPosition = getIntent().getIntExtra("imagePosition", 0);
        pager.setCurrentItem(currentPosition);
        // Positions are zero-based while the title counts from one, so position 2 in a list of 5
        // shows "3/5".
        setTitle((currentPosition + 1) + "/" + creatorInfos.size());

        bindCreatorInfo(creatorInfos.get(currentPosition), avatarView, nickView, timeView);
    }
    
    /**
     * Fills the creator header: the stored photo path is turned into a full URL for the avatar
     * loader, and gmtCreated is formatted with this activity as context.
     */
    private void bindCreatorInfo(ActivityUGCInfo item,
    		ImageView imageView, TextView nickView, TextView timeView) {
        avatarLoader.display(imageView, ImageUtils.getImageFullUrl(item.creatorPhotoUrl));
        nickView.setText(item.creatorNick);
        timeView.setText(TimeFormatter.formatTime(item.gmtCreated, this));
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    /**
     * Runs for each page the user settles on. currentPosition is stored last, so onClick reads the
     * entry now shown.
     */
    @Override
    public void onPageSelected(int arg0) {
        setTitle((arg0 + 1) + "/" + creatorInfos.size());

        bindCreatorInfo(creatorInfos.get(arg0), avatarView, nickView, timeView);

        currentPosition = arg0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_right:
                ActivityUGCInfo item = creatorInfos.get(currentPosition);

                break;
        }
    }
}
