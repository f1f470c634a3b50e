/*
 * Renders the user header (avatar, display name and VIP badge) and turns taps on it into analytics
 * events plus navigation. The constructor looks up the three views and wires their click handlers.
 * Callers then call setUserProfile before bindUserInfo, because binding with no profile only logs
 * and returns. setSource sets the tag sent with each click event. After release drops the context,
 * bindUserInfo logs and returns, and a tap on the name or avatar throws.
 */
package com.pingan.papd.mine.user;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.androidtools.NoDoubleClickListener;
import com.ixrovo.hm.sdk.android.entity.UserProfile;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.hm.sdk.doctor.model.userinfo.JKUserGetOpenIdBindInfoModel;
import com.ixrovo.modulevip.common.VipMineEventUtil;
import com.ixrovo.pajkenvirenment.EnvWrapper;
import com.ixrovo.support.logger.PajkLogger;
import com.valrato.SchemaBridgeHelper;
import com.pingan.papd.R;
import com.pingan.papd.health.homepage.widget.mine.MineEventUtil;
import com.pingan.papd.ui.activities.mine.MyInfoActivity;

public class UserViewDelegate implements IUserViewDelegate<JKUserGetOpenIdBindInfoModel.Api_USER_ChannelBindResp> {
    private final String tag = "UserViewDelegate";

    private Context context;
    private UserProfile userProfile;

    private ImageView levelView;
    private TextView nameView;
    private ImageView avatarView;
    /**
     * Sent as the source of click events; it stays empty until setSource is called.
     */
    private String source = "";

    public UserViewDelegate(Context context, View view) {

        // Both arguments are checked up front, view first, so a bad call fails here rather than at
        // the first findViewById or click.
        if (view == null) {
            throw new IllegalArgumentException("view maybe not null!");
        }

        if (context == null) {
            throw new IllegalArgumentException("context maybe not null!");
        }
        this.context = context;

        // The casts require the layout to hold an ImageView and a TextView under these ids; a
        // missing id fails on the following setOnClickListener call.
        levelView = (ImageView) view.findViewById(R.id.iv_userlevel);
        levelView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onViewClick(View v) {
                VipMineEventUtil.sendEvent(UserViewDelegate.this.context, "pajk_public_my_member_icon_click", source);
                openMemberHomePage();
            }
        });

        nameView = (TextView) view.findViewById(R.id.user_name);
        nameView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onViewClick(View v) {
                // Reads the userProfile field at tap time, not when wired, so the profile from the
                // latest setUserProfile is passed, possibly null.
                openPersonalSettings(userProfile);
            }
        });

        avatarView = (ImageView) view.findViewById(R.id.user_img);
        avatarView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onViewClick(View v) {
                openPersonalSettings(userProfile);
            }
        });
    }

    @Override
    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public void bindUserInfo() {
        if (context == null) {
            PajkLogger.log(this.tag, "bindUserInfo: context maybe not null!");
            return;
        }

        Resources resource = context.getResources();

        if (resource == null) {
            PajkLogger.log(this.tag, "bindUserInfo: resource maybe not null!");
            return;
        }

        if (userProfile == null) {
            PajkLogger.log(this.tag, "bindUserInfo: mUserProfile maybe not null!");
            return;
        }

        StringBuilder builder = new StringBuilder();
        // getDimension returns a float in pixels, so a width and height that resolve to 120 px
        // give the suffix 120.0x120.0.
        builder.append(resource.getDimension(R.dimen.mine_user_image_width)).append("x").append(resource.getDimension(R.dimen.mine_user_image_height));

        String imageUrlSuffix = builder.toString();
        String url = ImageUtils.getThumbnailFullPath(userProfile.imgUrl, imageUrlSuffix);


        // With no usable thumbnail URL the bundled default icon is shown; otherwise the image is
        // loaded as a circle, with that same icon passed for both drawable arguments.
        if (TextUtils.isEmpty(url) || url.length() <= 0) {
            this.avatarView.setImageResource(R.drawable.default_user_icon_mine);
            this.avatarView.setVisibility(View.VISIBLE);
        } else {
            if (url != null) {
                ImageLoaderUtil.loadCircleImage(context, avatarView, url, R.drawable.default_user_icon_mine, R.drawable.default_user_icon_mine);
            }
        }

        // fall back from nick to title to the user id
        String name = userProfile.nick;
        if (TextUtils.isEmpty(name)) {
            name = userProfile.title;
        }
        if (TextUtils.isEmpty(name)) {
            // For example, an empty nick and title with userId 12345 show the text 12345.
            name = "" + userProfile.userId;
        }

        nameView.setText(name);
    }

    @Override
    public void release() {
        // Only the context is dropped; the profile and the views stay referenced.
        this.context = null;
    }

    private void openPersonalSettings(UserProfile myProfile) {
        // After release this throws instead of starting the screen, since both the Intent and
        // startActivity need a context.
        if (context == null) {
            throw new IllegalArgumentException("context maybe not null!");
        }
        // The event goes out before the activity starts and is tagged with the current source.
        MineEventUtil.sendEvent(context, "pajk_public_my_personsetting_click",source);
        Intent intent = new Intent(context, MyInfoActivity.class);
        intent.putExtra("extra_user_data", myProfile);
        intent.putExtra("extra_come_from", 8194);
        context.startActivity(intent);
    }

    @Override
    public void setUserProfile(UserProfile profile) {
        this.userProfile = profile;
    }

    @Override
    public void setVipLevel(String value, String level) {
        // Level codes v1 through v6 match case-insensitively, each to its own badge. An empty
        // level leaves the badge as it was, and a non-empty unknown code such as v7 makes it
        // visible without changing its background.
        if (!TextUtils.isEmpty(level)) {
            levelView.setVisibility(View.VISIBLE);
            if (level.equalsIgnoreCase("v1")) {
                levelView.setBackgroundResource(R.drawable.icon_normal_vip);
            } else if (level.equalsIgnoreCase("v2")) {
                levelView.setBackgroundResource(R.drawable.icon_silver_vip);
            } else if (level.equalsIgnoreCase("v3")) {
                levelView.setBackgroundResource(R.drawable.icon_glod_vip);
            } else if (level.equalsIgnoreCase("v4")) {
                levelView.setBackgroundResource(R.drawable.icon_platinum_cip);
            } else if (level.equalsIgnoreCase("v5")) {
                levelView.setBackgroundResource(R.drawable.icon_diamond_vip);
            } else if (level.equalsIgnoreCase("v6")) {
                levelView.setBackgroundResource(R.drawable.icon_diamond_black_vip);
            }
        }
    }

    private void openMemberHomePage() {
        // The member page address comes from environment config; when the key has no value, the
        // tap does nothing beyond the event already sent.
        String url = EnvWrapper.getConfigContent("PrivateDoctorMemeberHomePage");
        if (!TextUtils.isEmpty(url)) {
            SchemaBridgeHelper.openSchema(context, url);
        }
    }

}
