/*
 * Abstract tile view that shows one plugin entry. bindPluginInfo stores the PluginInfo as the view
 * tag and paints a background, which is a remote image, a packaged drawable or a generated circle
 * or rounded shape. It then loads the icon, and refreshContent fills the title, detail and badge,
 * preferring business message data for the plugin uid. Each tile registers with the default
 * EventBus in its constructor and unregisters on detach. Bus events read the tag back to reset or
 * refresh the same content. Subclasses create the child views, with the background ImageView at
 * child index 0, and onMeasure expects badgeView, badgeCount, titleText and detailText to be set.
 */
package com.pingan.anydoor.nativeui.plugin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.anydoor.R;
import com.pingan.anydoor.base.imageloader.core.ImageLoader;
import com.pingan.anydoor.common.bizmsg.BizMsgManager;
import com.pingan.anydoor.common.bizmsg.model.BizData;
import com.pingan.anydoor.common.eventbus.BusEvent;
import com.pingan.anydoor.common.utils.JarUtils;
import com.pingan.anydoor.common.utils.CommonUtils;
import com.pingan.anydoor.common.utils.CursorUtils;
import com.pingan.anydoor.common.utils.LogUtils;
import com.pingan.anydoor.common.utils.PluginLayoutHelper;
import com.pingan.anydoor.module.plugin.model.PluginInfo;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Locale;

public abstract class PluginItem extends ViewGroup {

	private static final   String TAG = "PluginItem";

	protected ImageView iconImage;
	protected TextView titleText;
	protected TextView detailText;
	protected TextView versionText;
	protected View badgeView;
	protected TextView badgeCount;
	/**
	 * Generated background for a bgImgs value of exactly "[]"; a new one is built on each such
	 * bind.
	 */
	private GradientDrawable shapeDrawable;

	public PluginItem(Context context) {
		super(context);
		EventBus.getDefault().register(this);
	}

	public abstract void applyRotation(float rotation);

	private float itemRotation = 0f;

	private void setItemRotation(float itemRotation) {
		this.itemRotation = itemRotation;
	}

	private float getItemRotation() {
		return itemRotation;
	}

	/**
	 * A null info leaves the tile untouched. The tag set here is what onEventMainThread reads back
	 * later. The background colour is applied first, so it shows whenever no image replaces it.
	 */
	public void bindPluginInfo(PluginInfo pluginInfo) {

		if (pluginInfo == null) {
			return;
		}

		setTag(pluginInfo);

		if (null != this.getBackgroundView()) {
			this.getBackgroundView().setBackgroundColor(CommonUtils.parseColor(pluginInfo.iconColor));
		}


		if (!TextUtils.isEmpty(pluginInfo.bgImgs)) {
			// Any value containing "http", in any case, is treated as a list of remote images, and
			// loadImage loads only its first entry.
			if (pluginInfo.bgImgs.toLowerCase(Locale.CHINA).contains("http")) {
				loadImage(pluginInfo.bgImgs, pluginInfo.iconColor);
			} else if (!"[]".equals(pluginInfo.bgImgs)){
				String packageName = R.class.getPackage().getName();
				if (null != this.getBackgroundView() && null != packageName) {
					int bgResId = JarUtils.getInnerRIdValue(packageName + ".R.drawable.rym_" + parseFirstJsonItem(pluginInfo.bgImgs.toLowerCase(Locale.CHINA)));
					Drawable backgroundDrawable = JarUtils.getResources().getDrawable(bgResId);
					if (null != backgroundDrawable) {
						this.getBackgroundView().setBackgroundDrawable(backgroundDrawable);
					}
				}
			}
			else{
				// The tile measures itself with unspecified specs to size the shape, inset by the
				// circle margin on each side and filled with iconColor.
				measure(0, 0);
				int beanHeight = getMeasuredHeight();
				int beanWidth = getMeasuredWidth();
				shapeDrawable = new GradientDrawable();
				shapeDrawable.setColor(CommonUtils.parseColor(pluginInfo.iconColor));
				int padding = (int)JarUtils.getResources().getDimension(R.dimen.rym_circleplugin_margin);
				// The corner radius is half the height for Circular and a quarter for
				// RoundedCorner, so a 120 px tall tile gets 60 or 30. Any other shape value leaves
				// the drawable with no size or radius set.
				if ("Circular".equals(pluginInfo.shape)) {
					shapeDrawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
					shapeDrawable.setSize(beanWidth-padding*2, beanHeight-padding*2);
					shapeDrawable.setCornerRadius((float) beanHeight/2);
					LogUtils.i(TAG,"beanHeight:"+beanHeight+"beanWidth:"+beanWidth);
				} else if ("RoundedCorner".equals(pluginInfo.shape)) {
					shapeDrawable.setGradientType(GradientDrawable.RECTANGLE);
					shapeDrawable.setSize(beanWidth-padding*2, beanHeight-padding*2);
					shapeDrawable.setCornerRadius((float) beanHeight/4);
				}
				getBackgroundView().setImageDrawable(shapeDrawable);
			}
		}
		// The icon is only fetched for URL values; other values leave iconImage as the subclass
		// set it up.
		if ((!TextUtils.isEmpty(pluginInfo.iconImg))&&pluginInfo.iconImg.toLowerCase(Locale.CHINA).contains("http")) {
			ImageLoader.getInstance().displayImage(pluginInfo.iconImg, iconImage,
					CursorUtils.getDisplayOptions());// 设置图片显示参数
		}
		refreshContent(pluginInfo);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The constructor already registered, so this only registers again after a detach has
		// unregistered the tile.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// A tile that is detached and later reattached is registered again in onAttachedToWindow,
		// so it keeps receiving bus events.
		super.onDetachedFromWindow();
		EventBus.getDefault().unregister(this);
		// After detach the tile and icon hold no backgrounds until bindPluginInfo runs again.
		if (null != this.getBackgroundView()){
			this.getBackgroundView().setBackgroundDrawable(null);
		}
		if (null != this.iconImage) {
			this.iconImage.setBackgroundDrawable(null);
		}
		LogUtils.d(TAG, "========= PluginItem onAttachedToWindow");
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A spec of 0 is unspecified, so each text child measures to its content. The tile's own
		// size comes from its LayoutParams, which must hold pixel values rather than MATCH_PARENT
		// or WRAP_CONTENT.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		this.badgeView.measure(MeasureSpec.EXACTLY, MeasureSpec.EXACTLY);
		this.badgeCount.measure(0,0);
		this.detailText.measure(0,0);
		this.titleText.measure(0,0);
		this.getBackgroundView().measure(0,0);
		if (null != this.versionText) {
			this.versionText.measure(0, 0);
		}
		setMeasuredDimension(this.getLayoutParams().width,
				this.getLayoutParams().height);
	}

	/**
	 * Shortens text to fit the tile width minus the title's left margin on both sides. It measures
	 * with a fresh Paint at the TextView's text size. Null becomes "", a null TextView returns the
	 * text unchanged, and an exception returns the text as it stood.
	 */
	private String truncateText(String text, TextView textView) {
		if (text == null) {
			text = "";
			return text;
		}
		if (textView == null)
			return text;
		try {
			float paintWidth = textView.getTextSize();
			Paint paint = new Paint();
			paint.setTextSize(paintWidth);
			float width = paint.measureText(text);
			// 实际占用的宽度大于默认情况下占用的宽度，返回默认长度的文字
			if (width > 0) {
				PluginLayoutHelper mPluginLayoutHelper=PluginLayoutHelper.getInstance();
				this.measure(0,0);
				int beanWidth=this.getMeasuredWidth();
				LogUtils.i(TAG,"beanWidth:"+beanWidth);
				int leftmargin=mPluginLayoutHelper.getDimension(R.dimen.rym_plugindefault_title_to_left);
				LogUtils.i(TAG,"leftmargin:"+leftmargin);
				float defaultWidth = beanWidth - (leftmargin << 1);
			        if (width > defaultWidth) {
			            // Estimates the fitting length proportionally, then checks one more
			            // character. With defaultWidth 200, width 300 and 12 characters, dstCount
			            // is 8. If those 8 measure over 200 it keeps 7, otherwise it tries 9 and
			            // keeps 9 only if they still fit.
			            int dstCount = (int) (defaultWidth / width * text.length());
			            float dstWidth = paint.measureText(text.substring(0, dstCount));
			            if (dstWidth > defaultWidth) {
			                dstCount = dstCount - 1;
			                text = text.substring(0, dstCount);
			            } else if ((dstCount + 1) <= text.length()) {
			            	dstWidth = paint.measureText(text.substring(0, dstCount + 1));
			                if (dstWidth > defaultWidth) {
			                	text = text.substring(0, dstCount);
			                } else {
			                	text = text.substring(0, dstCount + 1);
			                }
			            } else {
			            	text = text.substring(0, dstCount);
			            }
			        }
			    } else {
			    	text = "";
			    }
		} catch (Exception e) {
			LogUtils.logException(TAG, e);
		}
		return text;
	}
    /**
     * Shows the info's own title and detail, ignoring message data, and hides the badge. An empty
     * title or detail leaves the current text in place.
     */
    private void resetContent(PluginInfo pluginInfo) {
        if (pluginInfo != null) {
            if (!TextUtils.isEmpty(pluginInfo.title)) {
                String mNewTitle = truncateText(pluginInfo.title, titleText);
                titleText.setText(mNewTitle);
            }
            if (!TextUtils.isEmpty(pluginInfo.detail)) {
                String newDetail = truncateText(pluginInfo.detail, detailText);
                detailText.setText(newDetail);
            }
        }
        this.badgeView.setVisibility(INVISIBLE);
        this.badgeCount.setVisibility(INVISIBLE);
    }

    /**
     * @param json 形如 [地址1,地址2]
     * @param iconColor 图标颜色，为空时不加载
     * @Desc 加载图片
     */
    private void loadImage(final String json, String iconColor) {

        // Nothing loads without an iconColor, even when a URL is present, so the colour background
        // from bindPluginInfo stays.
        if (TextUtils.isEmpty(json) || TextUtils.isEmpty(iconColor)) {
            return;
        }

        // For ["u1","u2"] only u1 is loaded into the background view.
        String result = parseFirstJsonItem(json);

        if (TextUtils.isEmpty(result)) {
            return;
        }

        //开始加载图片
        ImageLoader.getInstance().displayImage(result, getBackgroundView(),
                CursorUtils.getDisplayOptions());// 设置图片显示参数

    }

    /**
     * 获得第一个item
     */
    private static String parseFirstJsonItem(String json) {
        // Returns "" for empty input, an empty array or text that does not parse as a JSON array.
        // Parse errors are logged, not thrown, and a non-string first item is returned in its
        // toString form.
        String result = "";
        if (TextUtils.isEmpty(json)) {
            return result;
        }
        try {
            org.json.JSONArray content = new org.json.JSONArray(json);
            if (content.length() > 0) {
                if (null != content.opt(0)) {
                    result = content.opt(0).toString();
                }
            }
        } catch (Exception e) {
            LogUtils.logException(TAG, e);
        }
        return result;
    }

    private static boolean hasUnreadMessage(PluginInfo pluginInfo){
    // A null info or uid gives false without asking BizMsgManager.
    return (null != pluginInfo && null != pluginInfo.pluginUid)?BizMsgManager.getInstance().hasMessage(pluginInfo.pluginUid):false;
}

    /**
     * Each call creates and appends another red-on-white TextView. onMeasure measures it, and
     * positioning it is left to the subclass's onLayout.
     */
    public final void setVersion(String defaultVersion) {
        this.versionText = new TextView(getContext());
        this.versionText.setTextColor(Color.RED);
        if (!(TextUtils.isEmpty(defaultVersion))) {
            this.versionText.setText(defaultVersion);
        }
        this.versionText.setBackgroundColor(Color.WHITE);
        addView(this.versionText);
    }

    public final ImageView getBackgroundView() {
        // Child 0 must be an ImageView or the cast throws. A tile with no children returns null,
        // which bindPluginInfo's colour and drawable branches check for.
        return (ImageView) getChildAt(0);
    }

    public final boolean isBadgeShown() {
        return this.badgeView.getVisibility() == VISIBLE;
    }

    private void refreshContent(PluginInfo pluginInfo) {
        if (pluginInfo != null) {
            String messageTitle = null;
            String messageSubTitle = null;
            String messageCount = null;
            // A non-empty message title or subtitle replaces the info's title or detail, and the
            // message count drives the badge.
            BizData bizData = BizMsgManager.getInstance().getBizData(pluginInfo.getPluginUid());
            if (bizData != null) {
                messageTitle = bizData.getDisTitle();
                messageSubTitle = bizData.getDisSubTitle();
                messageCount = bizData.getDisMsgCount();
                LogUtils.i(TAG, "通用消息" + messageTitle + messageSubTitle + messageCount+"=="+pluginInfo.pluginUid);
            }
            String mNewTitle = TextUtils.isEmpty(messageTitle) ? pluginInfo.getTitle() : messageTitle;
            if (titleText != null) {
            	if (!TextUtils.isEmpty(mNewTitle)) {
            		mNewTitle = truncateText(mNewTitle, titleText);
            		titleText.setText(mNewTitle);
            	}
            	if (!TextUtils.isEmpty(pluginInfo.getTitleColor())) {
            		titleText.setTextColor(CommonUtils.parseColor(pluginInfo.titleColor));
            	}
            }
            String newDetail = TextUtils.isEmpty(messageSubTitle) ? pluginInfo.getDetail() : messageSubTitle;
            if (detailText != null) {
            	if (!TextUtils.isEmpty(newDetail)) {
                    newDetail = truncateText(newDetail, detailText);
                    detailText.setText(newDetail);
                }
            	if (!TextUtils.isEmpty(pluginInfo.getDetailColor())) {
            		detailText.setTextColor(CommonUtils.parseColor(pluginInfo.detailColor));
            	}
            }
            // The badge shows only for a non-empty count other than "0"; otherwise both badge
            // views are hidden.
            if (badgeView != null && badgeCount != null && !TextUtils.isEmpty(messageCount) && !("0").equals(messageCount)) {
				// Tracking fires only when the new count differs from the badge's current text,
				// compared trimmed and case-insensitively, so repeated refreshes with the same
				// count record it once.
				if (!(null == badgeCount.getText()) && !(messageCount.equalsIgnoreCase(badgeCount.getText().toString().trim()))){
					//统计人数
					HashMap <String, String> Attribute=new HashMap<String, String>();
					Attribute.put("Pluginid", pluginInfo.pluginUid);
					Attribute.put("Loc", pluginInfo.getLoc());
					CommonUtils.trackEvent(getContext(), JarUtils.getResources().getString(R.string.rym_talkingdata_the_notifycation), JarUtils.getResources().getString(R.string.rym_commonbusness_redmessage_notify), Attribute);
				}
            	badgeView.setVisibility(VISIBLE);
                badgeCount.setVisibility(VISIBLE);
                badgeCount.setText(messageCount);
                badgeCount.getText();
            } else {
                badgeView.setVisibility(INVISIBLE);
                badgeCount.setVisibility(INVISIBLE);
            }
        }
    }

	/**
	 * Runs on the main thread for every posted BusEvent. The tag from bindPluginInfo identifies
	 * the tile's plugin, and a tile that was never bound sees null.
	 */
	public void onEventMainThread(BusEvent event) {
		PluginInfo pluginInfo  = (PluginInfo) getTag();
		switch (event.getType()){
			// Type 1 resets the tile only when its uid is in the CursorUtils uid list.
			case 1:
				if (pluginInfo != null && CursorUtils.getPluginUids().contains(pluginInfo.pluginUid)){
					resetContent(pluginInfo);
				}
				break;
			// Type 6 refreshes only when BizMsgManager reports a message for this uid.
			case 6:
				boolean isHasUnreadMessage = hasUnreadMessage(pluginInfo);
				if (isHasUnreadMessage) {
					refreshContent(pluginInfo);
				}
			default:
				break;
		}
	}

	public final ImageView getIconView() {
		return (ImageView) getChildAt(0);
	}
}
