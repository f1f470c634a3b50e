/*
 * Builds and drives the personal-center strip: a horizontal row holding a profile area and a
 * right-aligned group of two menu items, followed by a side panel. The profile area shows either a
 * round avatar with name, phone and a setting icon, or a default avatar with a default prompt. All
 * child views are created once in initViews, which also registers the view on the default
 * EventBus. Bus events then push personal data, reload menu labels and icons from the manager's
 * URL data, change visibility or restore the opacity of the default views. Menu-item visibility,
 * row padding and the setting icon follow from which URL entries the PersonalCenterManager
 * singleton reports as present, and one shared listener throttles clicks and forwards them to the
 * manager.
 */
package com.pingan.anydoor.nativeui.pcenter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.pingan.anydoor.R;
import com.pingan.anydoor.base.imageloader.core.ImageLoader;
import com.pingan.anydoor.common.eventbus.BusEvent;
import com.pingan.anydoor.common.utils.ClickThrottle;
import com.pingan.anydoor.common.utils.JarUtils;
import com.pingan.anydoor.common.utils.LogUtils;
import com.pingan.anydoor.common.utils.PluginLayoutHelper;
import com.pingan.anydoor.module.pcenter.PersonalCenterManager;
import com.pingan.anydoor.module.pcenter.model.PersonalCenterData;
import com.pingan.anydoor.module.pcenter.model.UrlData;

import de.greenrobot.event.EventBus;

/**
 * 个人中心主界面
 */
public class PCenterView extends LinearLayout {

	private static final String TAG = "PCenterView";

	/**
	 * Height passed to the constructor; it sizes both the main row and the side panel.
	 */
	private int panelHeight = 0;

	private RoundAvatarView avatarView;
	private LinearLayout profileLayout;
	private LinearLayout infoLayout;
	private TextView nameText;
	private TextView phoneText;
	private ImageView settingIcon;
	private ImageView defaultAvatar;
	private TextView defaultInfoText;

	/**
	 * Right-hand menu entries inside itemsLayout; depending on URL data either can be set GONE
	 * with clicks disabled.
	 */
	private MenuItemView messageItem;
	private MenuItemView assetItem;
	private LinearLayout rootRow;
	private RelativeLayout itemsLayout;

	private SidePanelView sidePanel;

	private Scroller scroller;

	/**
	 * Horizontal padding of rootRow that replaces the default padding when only one of the two
	 * menu items is left visible.
	 */
	private int entryLeftMargin;
	private int entryRightMargin;
	/**
	 * Loaded in initViews and used as the message item's left margin.
	 */
	private int rym_asserts_rightmargin;
	private int rym_icon_imagewidth;

	// 默认顶端显示
	private static int TOP = Gravity.TOP;

	// 默认加载底部
	private static int BOTTOM = Gravity.BOTTOM;

	/**
	 * View ids given to the two menu items so the asset item's RelativeLayout rule can place it
	 * left of the message item.
	 */
	private static final Integer assetViewId = 3;
	private static final Integer messageViewId = 4;

	private PCenterView(Context context, int height) {
		super(context);
		initViews(80, height);
	}
	
	/**
	 * 构造函数
	 * @param context
	 * @param gravity 加载位置
	 * @param height 个人中心整体容器高度
	 */
	public PCenterView(Context context, int gravity, int height) {
		super(context);
		// All views are built and the bus registration happens during construction, so the
		// instance can receive events before it is ever attached.
		initViews(gravity, height);
	}

	public final void hideSidePanel() {
		// Only hides the panel; its open state is left as it was.
		if (sidePanel != null)
			sidePanel.setVisibility(View.INVISIBLE);
	}

	public final void showSidePanel() {
		if (sidePanel != null) {
			// Marks the panel open before making it visible, so it appears in the open state.
			sidePanel.setOpen(true);
			sidePanel.setVisibility(View.VISIBLE);
		}
	}

	public void onEventMainThread(BusEvent paramBusEvent) {
		// EventBus delivers events to a method with this name on the main thread, so the view
		// updates below touch the UI directly; event types not listed are ignored.
		switch (paramBusEvent.getType()) {
		default:
			return;
		case 15:
			// A null parameter reaches applyPersonalData, which then switches to the default look.
			applyPersonalData((PersonalCenterData)paramBusEvent.getParam());
			return;
		case 20:
			LogUtils.i(TAG, "------------->url info set");
			// The event carries no data; labels and icons are re-read from the manager's current
			// URL data.
			UrlData urlData = PersonalCenterManager.getInstance().getUrlData();
			reloadUrlData(urlData);
			return;
		case 23:
			if (paramBusEvent.getParam() != null) {
				// The parameter must be an Integer holding one of the View visibility constants; a
				// null parameter leaves visibility unchanged.
				setVisibility((Integer)paramBusEvent.getParam());
			}
			return;
		case 65:
			// Full opacity, undoing the 50 percent set by a profile click while logged out.
			setContentAlpha(100);
			return;
		}

	}

	private LinearLayout getRootRow() {
		return rootRow;
	}

	public final SidePanelView getSidePanel() {
		return sidePanel;
	}

	public final void setPanelOpen(boolean open) {
		if (sidePanel != null)
			sidePanel.setOpen(open);
	}

	public final void setPanelOffset(int offset) {
		if (sidePanel != null)
			sidePanel.setOffset(offset);
	}

	public final int getMessageItemCenterX() {
		if (messageItem != null && itemsLayout != null) {
			// Takes the point one third of the way into the message item and adds itemsLayout's
			// left edge, giving an x in rootRow coordinates; e.g. left 40, width 90 and
			// itemsLayout left 300 give 40 + 30 + 300 = 370. Before layout these positions are 0.
			int center = messageItem.getLeft() + messageItem.getWidth() / 3
					+ itemsLayout.getLeft();
			return center;
		} else {
			return 0;
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Re-registers only after a detach has unregistered the view; on the first attach the
		// registration made in initViews is still active, so registering again would duplicate it.
		if (unregisteredOnDetach) {
			EventBus.getDefault().register(this);
			unregisteredOnDetach = false;
		}
	}

	/**
	 * Set when onDetachedFromWindow unregisters the view from the bus; tells onAttachedToWindow
	 * that it must register again.
	 */
	private boolean unregisteredOnDetach = false;

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Registration happens first in initViews and is repeated in onAttachedToWindow after a
		// detach, so the view receives bus events again when it is added to a window again.
		EventBus.getDefault().unregister(this);
		unregisteredOnDetach = true;
	}

	private void setContentAlpha(int alpha) {
		// Turns a percentage into a 0..1 float, dividing as float so no precision is lost, e.g. 50
		// becomes 0.5.
		float value = alpha / 100.0F;
		LogUtils.i(TAG, "alpha:" + value);
		// Applied to the default avatar and default prompt only; the logged-in profile views keep
		// their opacity.
		com.c.c.a_2.a(defaultAvatar, value);
		com.c.c.a_2.a(defaultInfoText, value);
	}

	/**
	 * 初始化View
	 * @param gravity
	 * @param height
     */
	private void initViews(final int gravity, final int height) {
		// Registered once per instance here; after that, onDetachedFromWindow and
		// onAttachedToWindow keep the registration in step with the window.
		EventBus.getDefault().register(this);
		new Scroller(getContext(),
				new AccelerateDecelerateInterpolator());
		final ViewClickListener clickListener = new ViewClickListener(this);
		PluginLayoutHelper mLayoutHelper = PluginLayoutHelper.getInstance();
		// Dimensions, colors, drawables and strings come from the Resources returned by JarUtils,
		// some sizes through PluginLayoutHelper.getPixelSize instead.
		final Resources resources = JarUtils.getResources();
		entryLeftMargin = (int) resources
				.getDimension(R.dimen.rym_pcenter_oneentry_leftmargin);
		entryRightMargin = (int) resources
				.getDimension(R.dimen.rym_pcenter_oneentry_rightmargin);

		final int panelWidth = (int) (resources.getDimension(R.dimen.rym_pcenter_width));
		final int background = resources.getColor(R.color.rym_pcenter_background);

		// 默认头像
		final int d_potrait_and_symbol_width = mLayoutHelper.getPixelSize(R.dimen.rym_portrait_width);
		final int default_potrait_rightmargin = (int) (resources.getDimension(R.dimen.rym_default_rightmargin));
		final int defaultPortraitWidth = mLayoutHelper.getPixelSize(R.dimen.rym_defaultportrait_width);

		// 默认头像 头像容器 间边距
		final int portrait_leftmargin = (int) resources.getDimension(R.dimen.rym_portrait_leftmargin);
		final int portrait_topmargin = mLayoutHelper.getPixelSize(R.dimen.rym_portrait_topmargin);
		final int portrait_rightmargin = (int) resources.getDimension(R.dimen.rym_portrait_rightmargin);
		final int portrait_bottommargin = mLayoutHelper.getPixelSize(R.dimen.rym_portrait_bottommargin);

		// 登录姓名 姓名容器间边距
		int rym_name_bottommargin = mLayoutHelper.getPixelSize(R.dimen.rym_name_bottommargin);

		// 个人资产间外边距
		rym_asserts_rightmargin = (int) resources.getDimension(R.dimen.rym_asserts_rightmargin);
		// 我的消息间外边距
		int rym_message_rightmargin = (int) resources.getDimension(R.dimen.rym_message_rightmargin);
		// 图标大小
		mLayoutHelper.getPixelSize(R.dimen.rym_icon_imagewidth);

		// 个人资产图标
		final Drawable assets = resources.getDrawable(R.drawable.rym_pcenter_asserts);
		// 我的消息
		final Drawable message = resources.getDrawable(R.drawable.rym_pcenter_message);

		// 电话号码字体尺寸
		final int phone_text_size = mLayoutHelper.getPixelSize(R.dimen.rym_pcenter_phone);

		// 姓名字体尺寸
		final int name_text_size = mLayoutHelper.getPixelSize(R.dimen.rym_pcenter_name);

		// 设置宽度
		final int setting_width = mLayoutHelper.getPixelSize(R.dimen.rym_pcenter_settingwidth);

		final Drawable setting = resources.getDrawable(R.drawable.rym_pcenter_setting);
		// 设置左间距
		final int leftmargin = (int) resources.getDimension(R.dimen.rym_setting_leftmargin);

		final String assetTitle = resources.getString(R.string.rym_pcenter_asserttitle);
		final String messageTitle = resources.getString(R.string.rym_pcenter_messagetitle);
		final String defaultInfo = resources.getString(R.string.rym_pcenter_defaultinfo);

		// When the height is less than the portrait plus its top and bottom margins, a third of
		// the shortfall is taken off the name's bottom margin; e.g. 20 + 60 + 20 = 100 with height
		// 70 gives a shortfall of 30, so the margin shrinks by 10 (integer division).
		if (height < (portrait_topmargin + d_potrait_and_symbol_width + portrait_bottommargin)) {
			int changeLength = (portrait_topmargin + d_potrait_and_symbol_width
					+ portrait_bottommargin - height) / 3;
			rym_name_bottommargin = rym_name_bottommargin - changeLength;
		}

		// Stored before any child is created because the side panel is built from it at the end.
		panelHeight = height;
		final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				panelWidth, this.panelHeight);
		// The gravity argument positions the fixed-size row inside this view.
		params.gravity = gravity;
		rootRow = new LinearLayout(getContext());
		rootRow.setGravity(Gravity.CENTER_VERTICAL);
		rootRow.setOrientation(LinearLayout.HORIZONTAL);
		rootRow.setPadding(portrait_leftmargin, 0, rym_message_rightmargin, 0);
		// API 11 and later get a plain color background; older versions use a drawable resource
		// instead.
		if (Build.VERSION.SDK_INT >= 11)
			rootRow.setBackgroundColor(background);
		else {
			rootRow.setBackgroundDrawable(resources.getDrawable(R.drawable.rym_pcenter_background));
		}

		// 头像信息布局
		profileLayout = new LinearLayout(getContext());
		profileLayout.setOrientation(LinearLayout.HORIZONTAL);
		profileLayout.setOnClickListener(clickListener);
		// -2 is LayoutParams.WRAP_CONTENT; the -1 used later for the items group is MATCH_PARENT.
		final LinearLayout.LayoutParams profileParams = new LinearLayout.LayoutParams(
				-2, -2);
		profileParams.gravity = Gravity.CENTER_VERTICAL;

		// 头像
		final LinearLayout.LayoutParams potraitParams = new LinearLayout.LayoutParams(
				d_potrait_and_symbol_width, d_potrait_and_symbol_width);
		potraitParams.rightMargin = portrait_rightmargin;

		// 添加右侧信息 电话名称
		LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(
				-2, -2);
		infoLayout = new LinearLayout(getContext());
		infoLayout.setOrientation(LinearLayout.VERTICAL);

		// 本地圆角头像显示
		avatarView = new RoundAvatarView(getContext());
		profileLayout.addView(avatarView, potraitParams);


		final LinearLayout.LayoutParams nameparams = new LinearLayout.LayoutParams(
				-2, -2);
		nameText = new TextView(getContext());
		nameText.setTextColor(Color.WHITE);
		nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) name_text_size);

		settingIcon = new ImageView(getContext());
		final LinearLayout.LayoutParams settingLayout = new LinearLayout.LayoutParams(
				setting_width, setting_width);
		settingLayout.leftMargin = leftmargin;
		settingLayout.gravity = Gravity.CENTER_VERTICAL;
		settingIcon.setImageDrawable(setting);

		// Name and setting icon share one horizontal row; its bottom margin, possibly reduced
		// above, separates it from the phone line.
		LinearLayout linearLayout = new LinearLayout(getContext());
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.addView(nameText, nameparams);
		linearLayout.addView(settingIcon, settingLayout);

		LinearLayout.LayoutParams tempParams = new LinearLayout.LayoutParams(
				-2, -2);
		tempParams.bottomMargin = rym_name_bottommargin;
		infoLayout.addView(linearLayout, tempParams);

		final LinearLayout.LayoutParams phoneParams = new LinearLayout.LayoutParams(
				-2, -2);
		phoneText = new TextView(getContext());
		phoneText.setTextColor(Color.WHITE);
		phoneText.setTextSize(TypedValue.COMPLEX_UNIT_PX, phone_text_size);
		infoLayout.addView(phoneText,phoneParams);

		final LinearLayout.LayoutParams defaultPortraitParams = new LinearLayout.LayoutParams(defaultPortraitWidth, defaultPortraitWidth);
		defaultPortraitParams.gravity = Gravity.CENTER_VERTICAL;
		defaultPortraitParams.rightMargin = default_potrait_rightmargin;
		defaultAvatar = new ImageView(getContext());
		defaultAvatar.setImageDrawable(resources.getDrawable(R.drawable.rym_pcenter_defaultpotrait));
		// Real and default profile views all live in profileLayout at once, in the order avatar,
		// default avatar, default prompt, name and phone; applyPersonalData switches between the
		// two sets with visibility.
		profileLayout.addView(defaultAvatar,defaultPortraitParams);

		LinearLayout.LayoutParams defaultDesc = new LinearLayout.LayoutParams(-2, -2);
		defaultDesc.gravity = Gravity.CENTER_VERTICAL;

		defaultInfoText = new TextView(getContext());
		defaultInfoText.setText(defaultInfo);
		defaultInfoText.setTextSize(TypedValue.COMPLEX_UNIT_PX,name_text_size);
		defaultInfoText.setTextColor(Color.WHITE);

		profileLayout.addView(defaultInfoText,defaultDesc);

		profileLayout.addView(infoLayout, infoParams);
		rootRow.addView(profileLayout, profileParams);

		// 添加右侧两条信息栏布局
		LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
				-1, -1);
		itemsLayout = new RelativeLayout(getContext());
		itemsLayout.setGravity(Gravity.CENTER_VERTICAL);

		final RelativeLayout.LayoutParams messageItemParams = new RelativeLayout.LayoutParams(
				-2, -2);
		messageItemParams.leftMargin = rym_asserts_rightmargin;
		// On devices whose Build.MODEL starts with this prefix, fixed pixel margins replace the
		// resource values, here and again in bindUrlData.
		if (!TextUtils.isEmpty(Build.MODEL) && Build.MODEL.startsWith("MI 2")) {
			messageItemParams.leftMargin = 85;
		}
		// The message item is pinned to the right edge; the asset item is positioned relative to
		// it.
		messageItemParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		messageItem = new MenuItemView(getContext(), message, messageTitle);

		messageItem.setId(messageViewId);
		messageItem.setOnClickListener(clickListener);
		itemsLayout.addView(messageItem, messageItemParams);
		final RelativeLayout.LayoutParams assertItemParams = new RelativeLayout.LayoutParams(
				-2, -2);
		assertItemParams.addRule(RelativeLayout.LEFT_OF, messageViewId);
		if (!TextUtils.isEmpty(Build.MODEL) && Build.MODEL.startsWith("MI 2")) {
			assertItemParams.leftMargin = 100;
		}
		// With alignWithParent, RelativeLayout places the asset item against the parent's right
		// edge when the message item is GONE, so the asset item moves into its place.
		assertItemParams.alignWithParent = true;

		assetItem = new MenuItemView(getContext(), assets, assetTitle);
		assetItem.setId(assetViewId);
		assetItem.setOnClickListener(clickListener);
		itemsLayout.addView(assetItem, assertItemParams);

		rootRow.addView(itemsLayout, rowParams);

		// The row is this view's first child; the side panel added next sits after it
		// horizontally, since LinearLayout defaults to horizontal orientation.
		addView(rootRow, params);

		// SidePanelView
		sidePanel = new SidePanelView(getContext(), panelHeight);
		addView(sidePanel);
		sidePanel.setOpen(true);


		final UrlData urlData = PersonalCenterManager.getInstance().getUrlData();
		// Both calls use the manager's URL data as read at construction time.
		updateSettingVisibility(urlData);
		bindUrlData(urlData);

	}
	
	/**
	 * Changes the setting icon only when URL data exists: it is hidden if the first URL or its
	 * getUrlByType result for type 3 lacks a value, shown if both have a value and the user is
	 * logged in, and left as is if both have a value but the user is logged out.
	 */
	private void updateSettingVisibility(UrlData mUrlData) {
		if (mUrlData != null) {
			final String url = mUrlData.getMyFirst();
			String urlType = PersonalCenterManager.getInstance().getUrlByType(url, 3);
			if (PersonalCenterManager.getInstance().hasValue(url) && PersonalCenterManager.getInstance().hasValue(urlType)) {
				if (PersonalCenterManager.getInstance().isLoggedIn()) {
					settingIcon.setVisibility(View.VISIBLE);
				}
			} else {
				settingIcon.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Chooses the visible menu items from the second and third URL entries: both present keeps
	 * both, only the third hides the asset item, only the second hides the message item, and
	 * neither hides the whole group and centers the profile. This method only hides items and
	 * never shows them again.
	 */
	private void applyUrlLayout(UrlData mUrlData) {

		itemsLayout.measure(0, 0);

		if (PersonalCenterManager.getInstance().hasValue(mUrlData.getMyThird())) {
			if (!PersonalCenterManager.getInstance().hasValue(mUrlData.getMySecond())) {
				// With a single remaining entry the row switches to the one-entry padding.
				rootRow.setPadding(entryLeftMargin, 0, entryRightMargin, 0);
				assetItem.setVisibility(View.GONE);
				assetItem.setClickable(false);
				if (!TextUtils.isEmpty(Build.MODEL)
						&& Build.MODEL.startsWith("MI 2")) {
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) messageItem.getLayoutParams();
					layoutParams.leftMargin = 155;
					messageItem.setLayoutParams(layoutParams);
				}
			}
		} else {
			messageItem.setVisibility(View.GONE);
			messageItem.setClickable(false);
			if (PersonalCenterManager.getInstance().hasValue(
					mUrlData.getMySecond())) {
				rootRow.setPadding(entryLeftMargin, 0, entryRightMargin, 0);
				if (!TextUtils.isEmpty(Build.MODEL)
						&& Build.MODEL.startsWith("MI 2")) {
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) assetItem.getLayoutParams();
					layoutParams.leftMargin = 155;
					assetItem.setLayoutParams(layoutParams);
				}
			} else {
				// Nothing is left to show on the right, so the group is removed from layout and
				// the profile is centered in the row.
				itemsLayout.setVisibility(View.GONE);
				rootRow.setGravity(Gravity.CENTER);
				assetItem.setVisibility(View.GONE);
				assetItem.setClickable(false);
			}

		}
		// Runs last so the setting icon reflects the same URL data.
		updateSettingVisibility(mUrlData);

	}

	/**
	 * 加载个人信息
	 * @param data 个人信息
     */
	private void applyPersonalData(PersonalCenterData data) {
		LogUtils.i(TAG, "receive broadcast-----------");
		// Null data restores the default look: default avatar and prompt visible, real avatar,
		// name and phone GONE, and the setting icon invisible.
		if (data == null) {
			LogUtils.i(TAG, "data is null");
			settingIcon.setVisibility(View.INVISIBLE);
			nameText.setVisibility(View.GONE);
			phoneText.setVisibility(View.GONE);
			avatarView.setVisibility(View.GONE);
			defaultAvatar.setVisibility(View.VISIBLE);
			defaultInfoText.setVisibility(View.VISIBLE);
		} else if (PersonalCenterManager.getInstance().isLoggedIn()) {
			// Non-null data is applied only while logged in; otherwise nothing changes. The
			// setting icon is updated before the name check, so it can change even when name and
			// phone are both empty.
			final UrlData urlData = PersonalCenterManager.getInstance().getUrlData();
			String name = data.getName();
			String phoneNumber = data.getDealMobileNo();
			String picture = data.getHeadurl();
			LogUtils.i(TAG, "name" + name + "phoneNumber" + phoneNumber);
			updateSettingVisibility(urlData);

			// Either name or phone is enough to switch to the real profile, and an empty one is
			// shown as empty text; with both empty the current views stay as they are.
			if (!TextUtils.isEmpty(name) || !TextUtils.isEmpty(phoneNumber)) {
				defaultAvatar.setVisibility(View.GONE);
				defaultInfoText.setVisibility(View.GONE);
				avatarView.setVisibility(View.VISIBLE);
				nameText.setVisibility(View.VISIBLE);
				phoneText.setVisibility(View.VISIBLE);
				nameText.setText(name);
				phoneText.setText(phoneNumber);
				// Without a picture URL the avatar keeps whatever image it already had.
				if (!TextUtils.isEmpty(picture)) {
					ImageLoader.getInstance().displayImage(picture, avatarView);
				}
			}
		}
	}

	private void reloadUrlData(UrlData paramUrlData) {
		// Entry point for the URL event; it only logs and then delegates to bindUrlData.
		LogUtils.i(TAG, "set iconname---------");
		bindUrlData(paramUrlData);
	}

	/**
	 * Refreshes the labels and icons of both menu items, then applies the same visibility and
	 * padding rules as applyUrlLayout; null data leaves every view untouched.
	 */
	private void bindUrlData(UrlData mUrlData) {
		if (mUrlData != null) {
			String msgUrl = mUrlData.getMyThird();
			String assetUrl = mUrlData.getMySecond();
			LogUtils.i(TAG, "picture url---->" + msgUrl + assetUrl);
			if (!TextUtils.isEmpty(msgUrl)) {
				// For each URL the type-1 lookup gives the label and the type-4 lookup gives an
				// image URL; an empty result keeps the item's current label or icon.
				String msgName = PersonalCenterManager.getInstance().getUrlByType(msgUrl, 1);
				if (!TextUtils.isEmpty(msgName))
					messageItem.setName(msgName);
				String msgPicture = PersonalCenterManager.getInstance().getUrlByType(msgUrl, 4);
				if (!TextUtils.isEmpty(msgPicture)) {
					LogUtils.i(TAG, "msgPicture");
					// The icon is taken as the item's first child, so MenuItemView must keep an
					// ImageView at index 0 or this cast throws.
					ImageLoader.getInstance().displayImage(msgPicture, (ImageView) messageItem.getChildAt(0));
				}
			}

			if (!TextUtils.isEmpty(assetUrl)) {
				String assetName = PersonalCenterManager.getInstance().getUrlByType(assetUrl, 1);
				if (!TextUtils.isEmpty(assetName))
					assetItem.setName(assetName);
				String assertPicture = PersonalCenterManager.getInstance().getUrlByType(assetUrl, 4);
				if (!TextUtils.isEmpty(assertPicture)) {
					LogUtils.i(TAG, "assetPicture");
					ImageLoader.getInstance().displayImage(assertPicture, (ImageView) assetItem.getChildAt(0));
				}
			}

			// From here on the rules match applyUrlLayout case for case; a change to them has to
			// be made in both places.
			itemsLayout.measure(0, 0);

			if (PersonalCenterManager.getInstance().hasValue(
					mUrlData.getMyThird())) {
				if (!PersonalCenterManager.getInstance().hasValue(
						mUrlData.getMySecond())) {
					rootRow.setPadding(entryLeftMargin, 0, entryRightMargin, 0);
					assetItem.setVisibility(View.GONE);
					assetItem.setClickable(false);
					if (!TextUtils.isEmpty(Build.MODEL)
							&& Build.MODEL.startsWith("MI 2")) {
						RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) messageItem.getLayoutParams();
						layoutParams.leftMargin = 155;
						messageItem.setLayoutParams(layoutParams);
					}
				}
			} else {
				messageItem.setVisibility(View.GONE);
				messageItem.setClickable(false);
				if (PersonalCenterManager.getInstance().hasValue(
						mUrlData.getMySecond())) {
					rootRow.setPadding(entryLeftMargin, 0, entryRightMargin, 0);
					if (!TextUtils.isEmpty(Build.MODEL)
							&& Build.MODEL.startsWith("MI 2")) {
						RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) assetItem.getLayoutParams();
						layoutParams.leftMargin = 155;
						assetItem.setLayoutParams(layoutParams);
					}
				} else {
					itemsLayout.setVisibility(View.GONE);
					rootRow.setGravity(Gravity.CENTER);
					assetItem.setVisibility(View.GONE);
					assetItem.setClickable(false);
				}

			}
			updateSettingVisibility(mUrlData);
		}
	}

	/**
	 * One instance is shared by the profile layout and both menu items; it keeps the owning view
	 * so it can dim the default content.
	 */
	final class ViewClickListener implements OnClickListener {
		private PCenterView owner;

		public ViewClickListener(PCenterView pcView) {
			this.owner = pcView;
		}

		@Override
		public final void onClick(View v) {
			if (v != null && v.getContext() != null) {
				// Clicks are dropped when ClickThrottle reports a fast click within the 500 ms
				// window.
				if (ClickThrottle.isFastClick(500L)) {
					return;
				}

				// Menu items are checked first; any other LinearLayout, which here is the profile
				// layout, goes to onLayoutClick.
				if (v instanceof MenuItemView) {
					PersonalCenterManager.getInstance().onMenuItemClick(v);
				} else if (v instanceof LinearLayout) {
					if (!(PersonalCenterManager.getInstance().isLoggedIn())) {
						// Dims the default avatar and prompt to half opacity before the manager
						// handles the click; the bus event of type 65 brings them back to full
						// opacity.
						owner.setContentAlpha(50);
					}
					PersonalCenterManager.getInstance().onLayoutClick(v);
				}
			}
		}
	}

}
