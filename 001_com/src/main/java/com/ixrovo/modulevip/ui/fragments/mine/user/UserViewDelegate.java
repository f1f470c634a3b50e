/*
 * Binds a user's avatar, display name and membership-level badge into a header view and wires its
 * click actions. The constructor looks up four child views, sets their listeners and styles the
 * go-back label. Callers then pass a profile with setUserProfile and call bindUserInfo, which does
 * nothing until a profile has been set. Tapping the avatar or the name sends an analytics event
 * and opens the personal-info page with the profile serialized into the schema. The badge opens a
 * configured private-doctor page, and the go-back label opens the common home. detach drops the
 * shared context; after that, bindUserInfo only logs and the info jump throws.
 */
package com.ixrovo.modulevip.ui.fragments.mine.user;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.androidtools.NoDoubleClickListener;
import com.ixrovo.hm.sdk.android.entity.UserProfile;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.modulevip.R;
import com.ixrovo.modulevip.SchemaWrapper;
import com.ixrovo.modulevip.common.VipMineEventUtil;
import com.ixrovo.pajkenvirenment.EnvWrapper;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.DisplayUtil;
import com.ixrovo.support.util.GsonUtil;
import com.valrato.SchemaBridgeHelper;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class UserViewDelegate implements IUserViewDelegate {
    private final String tag = "UserViewDelegate";
    private Context context;

    /**
     * Set only through setUserProfile; bindUserInfo and jumpToMyInfo both need it to be non-null.
     */
    private UserProfile userProfile;
    private ImageView userLevelView;
    private ImageView userImageView;
    private TextView userNameView;
    private TextView privateDoctorView;

    /**
     * Both arguments must be non-null, otherwise an IllegalArgumentException is thrown; view must
     * contain the four ids looked up below.
     */
    public UserViewDelegate(Context context, View view) {
        if (view == null) {
            throw new IllegalArgumentException("view maybe not null!");
        }

        if (context == null) {
            throw new IllegalArgumentException("context maybe not null!");
        }
        this.context = context;
        userImageView = (ImageView) view.findViewById(R.id.user_img);
        userNameView = (TextView) view.findViewById(R.id.user_name);
        userLevelView = (ImageView) view.findViewById(R.id.iv_userlevel);
        privateDoctorView = (TextView) view.findViewById(R.id.tv_private_doctor);
        // A plain listener, not a NoDoubleClickListener, so every tap reaches goBack; CrashTrail
        // records the click first.
        privateDoctorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, UserViewDelegate.class);
                goBack();
            }
        });
       // The name and the avatar send the same event and open the same page, each debounced by
       // NoDoubleClickListener.
       userNameView.setOnClickListener(new NoDoubleClickListener() {
           @Override
           public void onViewClick(View v) {
               VipMineEventUtil.sendEvent(UserViewDelegate.this.context, "pajk_public_my_personsetting_click", "pdmine");
               jumpToMyInfo();
           }
       });

       userImageView.setOnClickListener(new NoDoubleClickListener() {
           @Override
           public void onViewClick(View v) {
               VipMineEventUtil.sendEvent(UserViewDelegate.this.context, "pajk_public_my_personsetting_click", "pdmine");
               jumpToMyInfo();
           }
       });

        userLevelView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onViewClick(View v) {
                VipMineEventUtil.sendEvent(UserViewDelegate.this.context, "pajk_public_my_member_icon_click", "pdmine");
                openPrivateDoctor();
            }
        });
        // Two identical stops with alpha 61 of 255 give a flat translucent white fill, so the
        // left-to-right orientation shows no visible gradient.
        int[] colors = {Color.argb(61, 255, 255, 255), Color.argb(61, 255, 255, 255)};
        // 指定 GradientDrawable 渐变方向
        GradientDrawable bottomDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,colors);
        // 设置形状为矩形
        bottomDrawable.setShape(GradientDrawable.RECTANGLE);
        // Radii go in x/y pairs clockwise from the top-left corner, so only the two left corners
        // get a 25dp radius and the right edge stays square.
        bottomDrawable.setCornerRadii(new float[]{
                DisplayUtil.dpToPx(context, 25.0F), DisplayUtil.dpToPx(context, 25.0F),
                0,0,
                0, 0,
                DisplayUtil.dpToPx(context, 25.0F), DisplayUtil.dpToPx(context, 25.0F)});
        privateDoctorView.setBackground(bottomDrawable);
        Drawable drawable= context.getResources().getDrawable(R.drawable.mine_back_normal);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its intrinsic size first.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

        privateDoctorView.setCompoundDrawables(drawable, null, null, null);
        privateDoctorView.setCompoundDrawablePadding(DisplayUtil.dpToPx(context,5.0F));

        // Padding is 5, 3, 10 and 3 dp for left, top, right and bottom, in that order.
        privateDoctorView.setPadding(DisplayUtil.dpToPx(context,5.0F), DisplayUtil.dpToPx(context,3.0F), DisplayUtil.dpToPx(context,10.0F), DisplayUtil.dpToPx(context,3.0F));
        privateDoctorView.setTextColor(Color.WHITE);

        privateDoctorView.setText(context.getString(R.string.go_back_AB));
    }

    /**
     * Each missing prerequisite is logged and ends the call without touching the views: a context
     * cleared by detach, null resources, or no profile. setUserProfile must therefore run first.
     */
    @Override
    public void bindUserInfo() {
        if (context == null) {
            PajkLogger.error(tag, "bindUserInfo: context maybe not null!");
            return;
        }

        Resources resource = context.getResources();
        if (resource == null) {
            PajkLogger.error(tag, "bindUserInfo: resource maybe not null!");
            return;
        }

        if (userProfile == null) {
            PajkLogger.error(tag, "bindUserInfo: mUserProfile maybe not null!");
            return;
        }

        // 头像
        String baseSize = resource.getDimension(R.dimen.mine_user_image_width) +
                "x" + resource.getDimension(R.dimen.mine_user_image_height);
        // getDimension returns floats, so a 60px dimension gives a size string such as "60.0x60.0"
        // for the thumbnail path.
        String imgUrl = ImageUtils.getThumbnailFullPath(userProfile.imgUrl, baseSize);

        int defaultImgResourceId = R.drawable.default_user_icon_mine;

        // With a non-empty URL the image loads as a circle, with the default icon passed as both
        // fallback images; otherwise the default icon is shown directly.
        if (!TextUtils.isEmpty(imgUrl) && imgUrl.length() > 0) {
            if (imgUrl != null) {
                ImageLoaderUtil.loadCircleImage(context, userImageView, imgUrl, defaultImgResourceId, defaultImgResourceId);
            }
        } else {
            if (defaultImgResourceId != 0) {
                userImageView.setImageResource(defaultImgResourceId);
                userImageView.setVisibility(View.VISIBLE);
            } else {
                userImageView.setVisibility(View.GONE);
            }
        }

        //姓名
        String text = userProfile.nick;
        // The name falls back from nick to title to the user id; for example, an empty nick, a
        // null title and id 1024 display "1024".
        if(TextUtils.isEmpty(text)){
            text = userProfile.title;
        }

        if(TextUtils.isEmpty(text)){
            text = ""+userProfile.userId;
        }

        userNameView.setText(text);
    }

    @Override
    public void detach() {
        // Only the context is cleared, and the views and profile stay in place.
        context = null;
    }

    @Override
    public void setUserProfile(UserProfile userProfile) {
        this.userProfile = userProfile;
    }

    @Override
    public void setUserLevel(String userType, String userLevel) {
        // A null or empty level leaves the badge as it was. Any other level makes the badge
        // visible, but only v1 to v6 (case-insensitive) change its background. For example, "V3"
        // gets icon_ab_glod, while "v7" keeps whatever image was set before.
        if (!TextUtils.isEmpty(userLevel)) {
            userLevelView.setVisibility(View.VISIBLE);
            if (userLevel.equalsIgnoreCase("v1")) {
                userLevelView.setBackgroundResource(R.drawable.icon_ab_normal);
            } else if (userLevel.equalsIgnoreCase("v2")) {
                userLevelView.setBackgroundResource(R.drawable.icon_ab_silver);
            } else if (userLevel.equalsIgnoreCase("v3")) {
                userLevelView.setBackgroundResource(R.drawable.icon_ab_glod);
            } else if (userLevel.equalsIgnoreCase("v4")) {
                userLevelView.setBackgroundResource(R.drawable.icon_ab_platinum);
            } else if (userLevel.equalsIgnoreCase("v5")) {
                userLevelView.setBackgroundResource(R.drawable.icon_ab_diamond);
            } else if (userLevel.equalsIgnoreCase("v6")) {
                userLevelView.setBackgroundResource(R.drawable.icon_ab_diamond_black);
            }
        }


    }

    /**
     * Called from click handlers, so the exceptions below propagate out of the click when the
     * context was detached or no profile was set.
     */
    private void jumpToMyInfo() {
        if (context == null) {
            throw new IllegalArgumentException("context maybe not null!");
        }
        if (userProfile == null) {
            throw new NullPointerException("userProfile is null");
        } else {
            JSONObject content = new JSONObject();
            try {
                // The come-from code and the profile, as a JSON string, go into one object. A
                // JSONException is only printed, and the page still opens with whatever was put.
                content.put("extra_come_from", 8195);
                content.put("extra_user_data",  GsonUtil.toJson2(userProfile));
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
            StringBuilder schemaBuilder = new StringBuilder();
            schemaBuilder.append("pajk://goto_myinfo_activity").append("?");
            // The object's string form becomes the content query value of the goto_myinfo_activity
            // schema.
            schemaBuilder.append("content=").append(JSONObjectInstrumentation.toString(content));
            SchemaBridgeHelper.openSchema(context, schemaBuilder.toString());
        }
    }

    private void openPrivateDoctor() {
        // The target schema comes from environment config; when that returns null or empty,
        // nothing opens.
        String schema = EnvWrapper.getConfigContent("PrivateDoctorMemeberHomePage");
        if (!TextUtils.isEmpty(schema)) {
            SchemaBridgeHelper.openSchema(context, schema);
        }
    }

    private void goBack(){
        // An exception is printed and swallowed; if sending the event throws, the navigation below
        // is skipped as well.
        try {
            VipMineEventUtil.sendEvent(context, "pajk_public_return_common_click", "pdmine");
            SchemaWrapper.openCommonHome(context, "main");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
