/*
 * Builds the common frame for a tab screen and manages its status panels. onCreateView inflates
 * base_fragment_layout, caches the title bar and status views through findViews, and places the
 * subclass view from createContentView inside ll_content. showError maps an integer reason either
 * to a visible panel (source error or network error, each with a refresh listener) or to a toast,
 * and hideError undoes the panel cases. The show and hide methods read fields that findViews
 * fills, so they belong after onCreateView.
 */
package com.pingan.papd.ui.fragments.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.ixrovo.hm.sdk.android.util.LocalUtils;
import com.ixrovo.usercenter.util.ErrorMessageUtil;
import com.ixrovo.support.ui.widget.CircleImageView;
import com.pingan.papd.R;
import com.pingan.papd.ui.fragments.BaseFragment;
import com.pingan.papd.ui.views.search.SearchNavigationView;

public abstract class JKBaseTabFragment extends BaseFragment {
	private RelativeLayout titleBar;
	private TextView titleBarName;
	private ImageView titleBarLeftIcon;
	private ImageView titleBarRightIcon;
	private Button titleBarLeftButton;
	private Button titleBarRightButton;
	private ImageView titleBarRightLeftIcon;
	private CircleImageView titleBarLeftAvatar;
	private TextView titleBarLeftMoreBtn;
	private Boolean enabled = false;
	protected SearchNavigationView searchNavView;

	/**
	 * FRAGMENT 框架布局载体
	 */
	private LinearLayout rootLayout;

	/**
	 * 标题布局器
	 */
	private ViewGroup titlePanel;

	// 数据来源出错的布局
	private LinearLayout sourceErrorLayout;
	/**
	 * Network error panel: showNetError sets its tv_error text and shows it, and hideNetError and
	 * the default branch of hideError hide it.
	 */
	private LinearLayout errorLayout;
	// 出错界面的顶部错误提示布局
	private LinearLayout topNetErrorLayout;
	// 没有内容时显示的布局
	private LinearLayout noContentLayout;
	// 数据来源出错时的重新刷新按钮
	private Button refreshDataButton;
	// 没有网络的重新刷新按钮
	private Button errorRefreshButton;

	private LayoutInflater layoutInflater;

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		layoutInflater = inflater;
		// Inflating with a null parent means the root's XML layout parameters are not applied; the
		// returned view is attached by the fragment system instead.
		rootLayout = (LinearLayout) inflater.inflate(
				R.layout.base_fragment_layout, null);

		// Has to run after rootLayout is assigned, because findViews does nothing while rootLayout
		// is null and every view field would stay null.
		findViews();
		LogUtils.d("View debug onCreateView");
		LinearLayout.LayoutParams contentlayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// A subclass may return null, in which case ll_content stays empty but the frame with
		// title bar and status panels is still returned.
		View v = createContentView(inflater, container, savedInstanceState);
		if(v!=null) {
			LinearLayout contentLayout = (LinearLayout) rootLayout
					.findViewById(R.id.ll_content);
			contentLayout.addView(v, contentlayoutParams);
		}
		return rootLayout;
	}

	/**
	 * Calling this before onCreateView is a no-op because of the null guard; calling it again
	 * simply looks the same views up again.
	 */
	public void findViews() {
		if (rootLayout != null) {
			titleBar = (RelativeLayout) rootLayout.findViewById(R.id.title_bar);
			titleBarName = (TextView) rootLayout
					.findViewById(R.id.title_bar_name);
			titleBarLeftIcon = (ImageView) rootLayout
					.findViewById(R.id.title_bar_iv_left);
			titleBarLeftAvatar = (CircleImageView) rootLayout
					.findViewById(R.id.title_bar_civ_left);
			// The left icon starts hidden, so a subclass that wants it must make it visible
			// itself.
			titleBarLeftIcon.setVisibility(View.GONE);
			titleBarRightIcon = (ImageView) rootLayout
					.findViewById(R.id.title_bar_iv_right);
			titleBarLeftButton = (Button) rootLayout
					.findViewById(R.id.title_bar_btn_left);
			titleBarRightButton = (Button) rootLayout
					.findViewById(R.id.title_bar_btn_right);
			titleBarRightLeftIcon = (ImageView) rootLayout
					.findViewById(R.id.title_bar_iv_right_left);
			titleBarLeftMoreBtn = (TextView) rootLayout.findViewById(R.id.title_bar_btn_left_more);
			
			sourceErrorLayout = (LinearLayout) rootLayout
					.findViewById(R.id.ll_source_error);
			errorLayout = (LinearLayout) rootLayout.findViewById(R.id.ll_error);
			topNetErrorLayout = (LinearLayout) rootLayout
					.findViewById(R.id.top_net_error_msg_base);
			noContentLayout = (LinearLayout) rootLayout
					.findViewById(R.id.ll_no_content);
			refreshDataButton = (Button) rootLayout
					.findViewById(R.id.btn_refresh_data);
			errorRefreshButton = (Button) rootLayout
					.findViewById(R.id.btn_error_refresh);

			titlePanel = (ViewGroup) rootLayout
					.findViewById(R.id.ll_title_panel);
			
			searchNavView=(SearchNavigationView) rootLayout.findViewById(R.id.search_nav_view);
		}
	}

	/**
	 * 创建子类View
	 */
	public abstract View createContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState);

	// ///////////////////////////View创建--END///////////////////////////////

	// // //////////////////////////中间数据服务状态提示等-- START/////////////////////

	/**
	 * 显示无内容布局
	 */
	public void showNoContent() {
		if (noContentLayout != null) {
			noContentLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 隐藏无内容布局
	 */
	public void hideNoContent() {
		if (noContentLayout != null) {
			noContentLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示错误或提示
	 * 
	 * @param reason
	 *            错误码
	 * @param onClickListener
	 *            错误或提示信息监听
	 */
	public void showError(int reason, View.OnClickListener onClickListener) {

		// Trace: reason 4097 shows the source error panel; 4099 or 4106 calls showNetError(1),
		// which sets the recheck_textview text; 4101 calls showNetError(0), which sets the
		// no-network text. The business codes only toast.
		switch (reason) {
		case 4097:
			showSourceError(onClickListener);
			break;
		case 4099:
		case 4106:
			showNetError(1, onClickListener);
			break;
		case 4101:
			showNetError(0, onClickListener);
			break;
		// -------------------业务逻辑错误 START---------------------
		case 4100:
			// The literal key text is what gets passed to the toast for these four codes.
			LocalUtils.showToast(getActivity(), "DEVICE_TOKEN_MISSING");
			break;
		case 4102:
			LocalUtils.showToast(getActivity(), "NOT_LOGIN");
			break;
		case 4103:
			LocalUtils.showToast(getActivity(), "NO_RECOMMAND_DOCTORS");
			break;

		case 4104:
			LocalUtils.showToast(getActivity(), "NO_GET_DOCTOR_INFO");
			break;
		// -------------------业务逻辑错误 END---------------------
		default:
			// Any unlisted code gets its text from ErrorMessageUtil, using the context field
			// inherited from BaseFragment.
			LocalUtils.showToast(getActivity(), ErrorMessageUtil.getMessage(context, reason));
			break;

		}
	}

	/**
	 * 隐藏错误或提示
	 * 
	 * @param reason
	 */
	public void hideError(int reason) {

		// Codes 4100 and 4102–4104 only toasted in showError, so they have nothing to hide. Any
		// unknown code clears the no-content, network and source error panels all together.
		switch (reason) {
		// 可识别的错误类型
		case 4097:
			hideSourceError();
			break;

		// 网络各种错误
		case 4099:
			hideNetError();
			break;
		case 4101:
			hideNetError();
			break;

		// --------------------- 逻辑错误-
		case 4100:
		case 4102:
		case 4103:
		case 4104:
			break;

		case 4106:
			hideNetError();
			break;

		default:
			hideNoContent();
			hideNetError();
			hideSourceError();
			break;

		}

	}

	/*------------出错_-重新加载 start-------------------------*/

	/**
	 * 显示数据源头出错
	 * 
	 * @param refreshOnClickListener
	 *            重新加载的监听
	 */
	public void showSourceError(View.OnClickListener refreshOnClickListener) {
		// There is no null check here, so this needs onCreateView to have run. Each call replaces
		// the refresh button's previous listener.
		sourceErrorLayout.setVisibility(View.VISIBLE);
		refreshDataButton.setOnClickListener(refreshOnClickListener);
	}

	/**
	 * 隐藏数据源头出错
	 */
	public void hideSourceError() {
		sourceErrorLayout.setVisibility(View.GONE);
	}

	/*------------出错_-重新加载 end-------------------------*/

	/*------------网络无法连接出错___重新加载 start-------------------------*/
	/**
	 * 显示无网络错误
	 * 
	 * @param reason
	 *            原因标记
	 * @param onClickListener
	 *            重新刷新的监听
	 */
	public void showNetError(int reason, View.OnClickListener onClickListener) {

		// The call is ignored while context or the panel is missing. A reason other than 0 or 1
		// shows the panel with whatever text it had before.
		if (context != null && errorLayout != null) {
			errorLayout.setVisibility(View.VISIBLE);
			if (reason == 0) {
				TextView errorMessage = (TextView) errorLayout
						.findViewById(R.id.tv_error);
				errorMessage.setText(context.getString(R.string.recheck_textview_no_network));
			} else if (reason == 1) {
				TextView errorMessage = (TextView) errorLayout
						.findViewById(R.id.tv_error);
				errorMessage.setText(context.getString(R.string.recheck_textview));
			}
			// The listener replaces any earlier one, so only the latest caller's retry action is
			// run.
			errorRefreshButton.setOnClickListener(onClickListener);

		}
	}

	public void hideNetError() {
		if (errorLayout != null) {
			errorLayout.setVisibility(View.GONE);
		}
	}


	/**
	 * Delegates to the dismissLoading inherited from BaseFragment.
	 */
	public void hideLoading() {
		dismissLoading();
	}
}
