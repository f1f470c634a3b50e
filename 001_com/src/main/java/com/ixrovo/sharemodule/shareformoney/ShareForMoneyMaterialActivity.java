package com.ixrovo.sharemodule.shareformoney;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.healthmodulebridge.service.NetworkService;
import com.ixrovo.sharemodule.R;
import com.ixrovo.sharemodule.api.ShareChannelTracker;
import com.ixrovo.sharemodule.common.ui.BaseActivity;
import com.ixrovo.sharemodule.entity.ShareContent;
import com.ixrovo.sharemodule.helper.ShareImageHelper;
import com.ixrovo.sharemodule.shareformoney.model.Api_MERCENARY_ItemShareInfo;
import com.ixrovo.sharemodule.shareformoney.model.ItemShareMaterial;
import com.ixrovo.sharemodule.shareformoney.view.ShareForMoneyPicSelectView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 转发图文：商品的推荐文案（可换一换、复制）和商品图、买家秀图片（可选），
 * 转发时复制文案、下载所选图片，再选择微信或微博打开
 */
@Instrumented
public class ShareForMoneyMaterialActivity extends BaseActivity {

	private static final String EXTRA_SHARE_CONTENT = "EXTEA_SHARE_CONTENT";
	private static final String SOURCE_MATERIAL = "material";

	private Api_MERCENARY_ItemShareInfo itemShareInfo;
	private List<String> leaveMessages;
	private int leaveMessageIndex = 0;

	private TextView leaveMsgView;
	private ShareForMoneyPicSelectView itemPicsView;
	private ShareForMoneyPicSelectView customerPicsView;

	public static Intent newIntent(Context context, ShareContent shareContent) {
		Intent intent = new Intent(context, ShareForMoneyMaterialActivity.class);
		intent.putExtra(EXTRA_SHARE_CONTENT, shareContent);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_sfm_material_layout);
		leaveMsgView = (TextView) findViewById(R.id.tv_leave_msg);
		itemPicsView = (ShareForMoneyPicSelectView) findViewById(R.id.sfm_pics_item);
		customerPicsView = (ShareForMoneyPicSelectView) findViewById(R.id.sfm_pics_customer);
		findViewById(R.id.tv_change).setOnClickListener(new ChangeClickListener());
		findViewById(R.id.tv_copy).setOnClickListener(new CopyClickListener());
		findViewById(R.id.tv_forward).setOnClickListener(new ForwardClickListener());

		loadShareContent();
		if (null == itemShareInfo) {
			finish();
			return;
		}
		if (!TextUtils.isEmpty(itemShareInfo.leaveMessage)) {
			leaveMsgView.setText(itemShareInfo.leaveMessage);
		}
		ShareAnalytics.trackForwardOnload(getApplicationContext(), itemShareInfo.spuId);
		loadMaterial();
	}

	/**
	 * Leaves itemShareInfo null when the extra holds no item, as the chooser reads it.
	 */
	private void loadShareContent() {
		Serializable serializable = getIntent().getSerializableExtra(EXTRA_SHARE_CONTENT);
		if (!(serializable instanceof ShareContent)) {
			return;
		}
		ShareContent shareContent = (ShareContent) serializable;
		if (null == shareContent.ext || TextUtils.isEmpty(shareContent.ext.data)) {
			return;
		}
		try {
			Api_MERCENARY_ItemShareInfo info = Api_MERCENARY_ItemShareInfo.deserialize(shareContent.ext.data);
			if (null != info && 0 != info.spuId) {
				itemShareInfo = info;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void loadMaterial() {
		ShareChannelTracker.requestItemShareMaterial(getApplicationContext(), itemShareInfo.spuId, null,
				new MaterialResponseListener());
	}

	void onMaterialLoaded(boolean success, ItemShareMaterial material) {
		if (isFinishing()) {
			return;
		}
		if (!success || null == material) {
			Toast.makeText(this, R.string.share_sfm_material_fail, Toast.LENGTH_SHORT).show();
			return;
		}
		leaveMessages = material.leaveMessages;
		if (TextUtils.isEmpty(leaveMsgView.getText()) && null != leaveMessages && !leaveMessages.isEmpty()) {
			leaveMsgView.setText(leaveMessages.get(0));
		}
		itemPicsView.setData(1, material.itemImages, itemShareInfo.spuId);
		customerPicsView.setData(2, material.customerImages, itemShareInfo.spuId);
	}

	private void copyLeaveMessage() {
		ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		clipboardManager.setPrimaryClip(ClipData.newPlainText("recommend", leaveMsgView.getText()));
	}

	private class MaterialResponseListener implements NetworkService.OnResponseListener {
		@Override
		public void onComplete(boolean isSuccess, Object bean, int code, String msg) {
			onMaterialLoaded(isSuccess, bean instanceof ItemShareMaterial ? (ItemShareMaterial) bean : null);
		}

		@Override
		public void onInernError(int code, String msg) {
			onMaterialLoaded(false, null);
		}
	}

	/** 换一换：依次显示下一条文案 */
	private class ChangeClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			CrashTrail.getInstance().onClickEventEnter(v, ShareForMoneyMaterialActivity.class);
			ShareAnalytics.trackForwardChangeClick(getApplicationContext(), itemShareInfo.spuId);
			if (null != leaveMessages && leaveMessages.size() > 1) {
				leaveMessageIndex++;
				leaveMsgView.setText(leaveMessages.get(leaveMessageIndex % leaveMessages.size()));
			}
		}
	}

	/** 复制文案 */
	private class CopyClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			CrashTrail.getInstance().onClickEventEnter(v, ShareForMoneyMaterialActivity.class);
			copyLeaveMessage();
			Toast.makeText(ShareForMoneyMaterialActivity.this, R.string.share_copy_success, Toast.LENGTH_SHORT).show();
			ShareAnalytics.trackForwardCopyClick(getApplicationContext(), itemShareInfo.spuId);
		}
	}

	/** 转发：复制文案，下载所选图片，再选择打开微信或微博 */
	private class ForwardClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			CrashTrail.getInstance().onClickEventEnter(v, ShareForMoneyMaterialActivity.class);
			ArrayList<String> pics = new ArrayList<>(itemPicsView.getSelectPicArray());
			pics.addAll(customerPicsView.getSelectPicArray());
			if (pics.isEmpty()) {
				Toast.makeText(ShareForMoneyMaterialActivity.this, R.string.share_sfm_select_pics, Toast.LENGTH_SHORT).show();
				return;
			}
			ShareAnalytics.trackForwardTuwenClick(getApplicationContext(), itemShareInfo.spuId, SOURCE_MATERIAL);
			copyLeaveMessage();
			List<String> urls = new ArrayList<>();
			for (String pic : pics) {
				urls.add(ShareImageHelper.buildImageUrl(pic, ""));
			}
			ShareImageHelper.downloadImages(urls, new PicsDownloadCallback());
		}
	}

	private class PicsDownloadCallback implements ShareImageHelper.ShareCallback {
		@Override
		public void onComplete(boolean success, List<String> imageList) {
			if (isFinishing()) {
				return;
			}
			new ShareForMoneyPostDialog(itemShareInfo.spuId).showDialog(getSupportFragmentManager());
		}

		@Override
		public void onError(int errorCode, String errorMsg) {
			if (isFinishing()) {
				return;
			}
			Toast.makeText(ShareForMoneyMaterialActivity.this, R.string.share_fail_to_save_image, Toast.LENGTH_SHORT).show();
		}
	}
}
