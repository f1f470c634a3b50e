/*
 * Renders a prescription card in the chat list from a message whose text is a serialized
 * PrescriptionInfo. bindItemViews deserializes it, loads a 160x160 thumbnail and builds the title
 * from info.title and info.typeSizes. It then fills or hides the name, quantity, dosage and
 * reminder lines, and switches between a single-drug block and up to DRUGSHOWNUMBER drug icons.
 * When info.url is set, tapping the card records an event and opens a web view activity with that
 * url. A JSONException from parsing is printed and skips every view update after it.
 */
package com.pingan.consultation.widget.msg;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.hm.sdk.android.entity.Medicine;
import com.ixrovo.hm.sdk.android.entity.PrescriptionInfo;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.pingan.common.EventTracker;
import com.pingan.consultation.R;
import com.pingan.im.core.model.MessageIm;
import com.pingan.im.ui.widget.BaseViewHolder;
import com.pingan.im.ui.widget.chat.MessageImAdapter;
import com.pingan.im.ui.widget.chat.MessageImItemView;

import org.json.JSONException;

public class PrescriptionMsgView extends MessageImItemView {

	public PrescriptionMsgView(MessageIm message) {
		super(message);
	}

	@Override
	protected BaseViewHolder getBaseViewHolder(View paramView) {
		return new ViewHolder();
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.list_item_msg_prescription;
	}
	
	@Override
	protected void bindItemViews(BaseViewHolder viewHolder, MessageIm message) {
		if (viewHolder instanceof ViewHolder) {
			final ViewHolder holder = (ViewHolder) viewHolder;
			if (null != message) {
				try {
		            // Parsing comes first because every field below is read from info; a
		            // JSONException jumps straight to the catch.
		            final PrescriptionInfo info = PrescriptionInfo.deserialize(message.msgText);
		            final Context context = holder.presTitle.getContext();
					// An empty img gives an empty URL; otherwise the thumbnail path asks for the
					// 160x160 size, and bg_image is the drawable passed alongside.
					ImageLoaderUtil.loadImage(context, holder.drugIcon,
							TextUtils.isEmpty(info.img) ? "" : ImageUtils
									.getThumbnailFullPath(info.img, "160x160"),
							R.drawable.bg_image);

					// With no title, a generic string is used, and the count goes into it only
					// when more than one drug type is listed.
					if (TextUtils.isEmpty(info.title)) {
						if (info.typeSizes > 1) {
							holder.presTitle.setText(context.getString(
									R.string.card_prescription_title_more,
									info.typeSizes));
						} else {
							holder.presTitle.setText(context.getString(R.string.card_prescription_title));
						}
					} else {
						if (info.typeSizes > 1) {
							// Tests whether FINALPRESTITILECONTENT is the title's last character;
							// lastIndexOf gives -1 when it is absent, which never equals length -
							// 1 for a non-empty title.
							if (info.title.lastIndexOf(FINALPRESTITILECONTENT) == info.title
									.length() - 1) {
								// Example: a title "Drugs" followed by the marker, with typeSizes
								// 3, becomes "Drugs", a space, the card_prescription_count text
								// for 3, then the marker, so the count sits before the trailing
								// marker.
								holder.presTitle
										.setText(info.title.substring(0,
												info.title.length() - 1)
												+ " "
												+ context.getString(
														R.string.card_prescription_count,
														info.typeSizes) + FINALPRESTITILECONTENT);
							} else {
								// Without a trailing marker, the count text is appended straight
								// after the title with no space.
								holder.presTitle
										.setText(info.title
												+ context
														.getString(
																R.string.card_prescription_count,
																info.typeSizes));
							}
						} else {
							holder.presTitle.setText(info.title);
						}
					}

					// Each detail line below takes its text and its visibility from the same empty
					// test, so an empty field hides its line instead of showing a blank label.
					holder.drugName.setText(TextUtils.isEmpty(info.name) ? ""
							: info.name);
					holder.drugName.setVisibility(TextUtils.isEmpty(info.name) ? View.GONE
							: View.VISIBLE);

					holder.drugGross
							.setText(TextUtils.isEmpty(info.count) ? ""
									: context
											.getString(
													R.string.card_prescription_gross,
													info.count));
					holder.drugGross
							.setVisibility(TextUtils.isEmpty(info.count) ? View.GONE
									: View.VISIBLE);

					holder.drugDosage
							.setText(TextUtils.isEmpty(info.useWay) ? ""
									: context
											.getString(
													R.string.card_prescription_dosage,
													info.useWay));
					holder.drugDosage
							.setVisibility(TextUtils.isEmpty(info.useWay) ? View.GONE
									: View.VISIBLE);

					holder.drugTips
							.setText(TextUtils.isEmpty(info.remind) ? ""
									: context
											.getString(
													R.string.card_prescription_tips,
													info.remind));
					holder.drugTips
							.setVisibility(TextUtils.isEmpty(info.remind) ? View.GONE
									: View.VISIBLE);

					// info is final and captured by the listener, so a click uses the url of the
					// message that was bound when the listener was set.
					if (!TextUtils.isEmpty(info.url)) {
						holder.llDrug.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								EventTracker.track(context,
										"IM_CARD_CLICK", "Prescription_Click");
								// The intent names an explicit package and activity, so only that
								// component receives it; the url travels as the web_url extra.
								Intent intent = new Intent(Intent.ACTION_MAIN);
								intent.setComponent(new ComponentName(
										"com.pingan.papd",
										"com.pingan.papd.ui.activities.WebViewActivity"));
								intent.addCategory(Intent.CATEGORY_LAUNCHER);
								intent.putExtra("web_url", info.url);
								v.getContext().startActivity(intent);
							}
						});
					} else {
						// Cleared so that a holder which earlier showed a card with a url does not
						// keep that card's click action.
						holder.llDrug.setOnClickListener(null);
					}

					// A typeSizes above 1 shows the multi-drug block and hides the single-drug
					// one; a value of 1 or less does the reverse, using the same test for both.
					holder.rlsingledrug
							.setVisibility(info.typeSizes > 1 ? View.GONE
									: View.VISIBLE);
					holder.rlmultidrug
							.setVisibility(info.typeSizes > 1 ? View.VISIBLE
									: View.GONE);

					if (null != info.medicineList
							&& info.medicineList.size() > 0) {
						int size = info.medicineList.size(), i = 0;
						// Shows at most DRUGSHOWNUMBER icons. With 5 medicines, icons 0 to 2 are
						// filled; with 2 medicines, icons 0 and 1 are filled and the loop below
						// hides icon 2.
						while (i < DRUGSHOWNUMBER && i < size) {
							holder.drugArray[i].setVisibility(View.VISIBLE);
							Medicine medicine = info.medicineList.get(i);
							ImageLoaderUtil
									.loadImage(
											context,
											holder.drugArray[i],
											TextUtils.isEmpty(medicine.imgSrc) ? ""
													: com.ixrovo.hm.sdk.android.util.ImageUtils
															.getThumbnailFullPath(
																	medicine.imgSrc,
																	"160x160"),
											R.drawable.bg_image);
							i++;
						}
						// Continues from where the first loop stopped and hides the icon slots
						// past the end of the list.
						while (i < DRUGSHOWNUMBER)
							holder.drugArray[i++].setVisibility(View.GONE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	@Override
	protected void initHolderView(BaseViewHolder viewHolder, View convertView) {
		if (viewHolder instanceof ViewHolder) {
			ViewHolder holder = (ViewHolder) viewHolder;
			// i indexes drugArray as the three icon ids are stored in order.
			int i = 0;
			holder.llDrug = (LinearLayout) convertView.findViewById(R.id.drugll);
			holder.presTitle = (TextView) convertView
					.findViewById(R.id.tv_prescription_title);
			holder.drugIcon = (ImageView) convertView
					.findViewById(R.id.iv_drug_icon);
			holder.drugName = (TextView) convertView
					.findViewById(R.id.tv_drug_name);
			holder.drugGross = (TextView) convertView
					.findViewById(R.id.tv_drug_gross);
			holder.drugDosage = (TextView) convertView
					.findViewById(R.id.tv_drug_dosage);
			holder.drugTips = (TextView) convertView
					.findViewById(R.id.tv_drug_tips);
			
			holder.rlsingledrug = (RelativeLayout) convertView.findViewById(R.id.rl_single_drug);
			holder.rlmultidrug = (RelativeLayout) convertView.findViewById(R.id.rl_mult_drugs);
			holder.drugArray[i++] = (ImageView) convertView.findViewById(R.id.iv_drug_icon1);
			holder.drugArray[i++] = (ImageView) convertView.findViewById(R.id.iv_drug_icon2);
			holder.drugArray[i++] = (ImageView) convertView.findViewById(R.id.iv_drug_icon3);
			holder.drugCount = (TextView) convertView.findViewById(R.id.tv_drug_count);
		}
	}
	
	@Override
	public int getViewType() {
		return MessageImAdapter.RowType.PRESCRIPTION_MSG_CARD.ordinal();
	}
	
	private class ViewHolder extends BaseViewHolder {
		LinearLayout llDrug;
		TextView presTitle;
		ImageView drugIcon;
		TextView drugName;
		TextView drugGross;
		TextView drugDosage;
		TextView drugTips;

        //定义多个药品的容器
        RelativeLayout rlsingledrug;
        RelativeLayout rlmultidrug;
        TextView drugCount;

        /**
         * Sized by DRUGSHOWNUMBER; initHolderView fills its three slots one by one.
         */
        ImageView[] drugArray = new ImageView[DRUGSHOWNUMBER];

	}
	
	/**
	 * The marker checked at the end of a title; when it is present, the count text is inserted
	 * before it.
	 */
	private static final String FINALPRESTITILECONTENT = "：";
	/**
	 * Upper bound on the drug icons shown, and the length of drugArray.
	 */
	private static final int DRUGSHOWNUMBER = 3;
}
