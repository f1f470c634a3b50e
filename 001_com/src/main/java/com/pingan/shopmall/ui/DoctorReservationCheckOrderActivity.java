/*
 * Order-confirmation screen for a doctor booking. launch packs item, doctor, SKU, date and
 * service-order values into extras, and onCreate reads them back with -1 for missing numbers. When
 * both the item and SKU ids are positive, it shows the loading dialog and asks OrderPresenter for
 * doctor details; the reply reaches handleMessage and fills the doctor and price views.
 * confirmPhoneNumber validates the typed number and asks the user to confirm it. submitOrder locks
 * the check button, builds a CreateOrderParam and opens PayActivity for a result, and
 * onActivityResult then finishes the screen or unlocks the button.
 */
package com.pingan.shopmall.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.CreateOrderParam;
import com.ixrovo.hm.sdk.android.entity.DoctorAppointmentParam;
import com.ixrovo.hm.sdk.android.entity.FamousDoctorInfo;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.hm.sdk.android.util.LocalUtils;
import com.ixrovo.hm.sdk.android.util.Preference;
import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;
import com.ixrovo.hm.sdk.android.util.Tools;
import com.ixrovo.usercenter.util.DialogUtil;
import com.ixrovo.usercenter.util.ValidateUtil;
import com.pingan.jktcard.R;
import com.pingan.shopmall.presenter.OrderPresenter;
import com.pingan.shopmall.util.PriceFormatter;
import com.image.loader.utils.ImageDisplayer;
import com.pingan.util.IntentFactory;

@Deprecated
public class DoctorReservationCheckOrderActivity extends BaseActivity {
    private FamousDoctorInfo doctorInfo;
    private PopupWindow helpPopup;
    private PopupWindow infoPopup;

    private TextView doctorName;
    private TextView doctorNameEnd;
    private TextView reserveDateText;
    private TextView hospitalName;
    private TextView professionalText;
    private ImageView doctorIcon;
    private EditText telEdit;
    private TextView totalText;
    private TextView reservePriceText;
    private TextView cardPriceText;
    private TextView callPriceText;
    private TextView callOrgPriceText;
    private Button checkButton;
    private LinearLayout parentLayout;
    private LinearLayout doctorDetailLayout;
    private String skuDate;

    private OrderPresenter orderPresenter;
    /**
     * One parameter object for the life of the screen; submitOrder overwrites its fields on each
     * call.
     */
    private CreateOrderParam orderParam = new CreateOrderParam();

    /**
     * -1 when the extra is absent; onCreate requests details only when itemId and skuId are both
     * above zero.
     */
    private long skuId;
    private long doctorId;
    private long serviceOrderId;
    private long serviceOrderItemId;
    private long itemId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_doctor_reservation_order);
        // Built with the presenter created in BaseActivity.onCreate, so it must come after
        // super.onCreate.
        orderPresenter = new OrderPresenter(this, presenter);
        serviceOrderId = getIntent().getLongExtra("service_order_id", -1);
        serviceOrderItemId = getIntent().getLongExtra("service_order_item_id", -1);
        itemId = getIntent().getLongExtra("item_id", -1);
        doctorId = getIntent().getLongExtra(Preference.EXTRA_DOCTOR_ID, -1);
        skuId = getIntent().getLongExtra("item_sku_id", -1);
        skuDate = getIntent().getStringExtra("item_sku_date");
        initTitle();
        initViews();
        // The date is shown straight from the extra, before any network reply; a missing extra
        // leaves the layout's default text.
        showReserveDate();
        if (itemId > 0 && skuId > 0) {
            // The empty text shows the dialog with no message. handleMessage dismisses it on
            // either reply code.
            showLoading("");
            orderPresenter.loadDoctorInfo(itemId, doctorId, skuId);
        }
    }

    private void showReserveDate() {
        if(skuDate != null){
            reserveDateText.setText(skuDate);
        }
    }

    /**
     * The extra keys here must match the ones read in onCreate. serviceOrderId and
     * serviceOrderItemId are only carried through to submitOrder.
     */
    public static void launch(final Context context, long itemId, long doctorId, long skuId, String skuDate, long serviceOrderId, long serviceOrderItemId) {
        Intent intent = new Intent(context, DoctorReservationCheckOrderActivity.class);
        intent.putExtra("service_order_id", serviceOrderId);
        intent.putExtra("service_order_item_id", serviceOrderItemId);
        intent.putExtra("item_id", itemId);
        intent.putExtra(Preference.EXTRA_DOCTOR_ID, doctorId);
        intent.putExtra("item_sku_id", skuId);
        intent.putExtra("item_sku_date", skuDate);
        context.startActivity(intent);
    }

    final void confirmPhoneNumber() {
        // An invalid number ends in a toast only. Otherwise the dialog message is the typed number
        // placed into R.string.confirm_phone_number, with cancel and OK labels and a
        // ConfirmPhoneListener.
        if (checkPhoneNumber()) {
            String text = String.format(getString(R.string.confirm_phone_number), telEdit.getText().toString());
            DialogUtil.createConfirmDialog(context, true, null, text, getString(android.R.string.cancel), getString(android.R.string.ok), null, new ConfirmPhoneListener(this)).create().show();
        }
    }

    final void submitOrder() {
        // Disabled first so that another tap cannot start a second payment; onActivityResult
        // enables it again when payment does not return RESULT_OK.
        checkButton.setEnabled(false);
        orderParam.paymentMode = "RMBOnly";
        orderParam.itemId = itemId;
        orderParam.fromServiceOrderItemId = serviceOrderItemId;
        orderParam.itemSkuId = skuId;
        // Each order books exactly one appointment.
        orderParam.buyAmount = 1L;
        DoctorAppointmentParam appt = new DoctorAppointmentParam();
        appt.doctorId = doctorId;
        appt.serverOrderId = serviceOrderId;
        // The telephone sent is the current text of the field, not doctorInfo.userMobile.
        appt.telephone = telEdit.getText().toString();
        orderParam.doctorAppointmentParam = appt;
        orderParam.returnUrlAfterPay = "pajkpayapp://activity.order.detail";
        // Request code 3000 links the payment result to the checks in onActivityResult.
        PayActivity.launchForResult(this, orderParam, 3000);
    }

    private boolean checkPhoneNumber() {
        String phoneNumber = telEdit.getText().toString();
        if (!ValidateUtil.isMobileNumber(phoneNumber)) {
            LocalUtils.showToast(this, R.string.toast_invalid_phone);
            return false;
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 3000 is acted on: RESULT_OK closes the screen, and any other result code
        // re-enables the check button for a retry.
        if (RESULT_OK == resultCode) {
            if (3000 == requestCode) {
                finish();
            }
        } else {
            if (3000 == requestCode) {
                checkButton.setEnabled(true);
            }
        }
    }

    private void initViews() {
        doctorIcon = (ImageView) findViewById(R.id.doctor_icon);
        doctorName = (TextView) findViewById(R.id.doctor_name);
        doctorNameEnd = (TextView) findViewById(R.id.doctor_name_end);
        hospitalName = (TextView) findViewById(R.id.hospital_name);
        professionalText = (TextView) findViewById(R.id.professional);
        cardPriceText = (TextView) findViewById(R.id.card_price);
        reserveDateText = (TextView) findViewById(R.id.reserve_date);
        telEdit = (EditText) findViewById(R.id.tel);
        totalText = (TextView) findViewById(R.id.total);
        reservePriceText = (TextView) findViewById(R.id.reserve_price);
        callPriceText = (TextView) findViewById(R.id.call_price);
        callOrgPriceText = (TextView) findViewById(R.id.call_org_price);
        checkButton = (Button) findViewById(R.id.btn_check_reserve);
        parentLayout = (LinearLayout) findViewById(R.id.parent_view);
        doctorDetailLayout = (LinearLayout) findViewById(R.id.ll_doctor_detail);
        checkButton.setOnClickListener(new CheckButtonListener(this));
        doctorDetailLayout.setOnClickListener(new DoctorDetailListener(this));
    }

    final void openDoctorDetail() {
        // Needs a loaded doctor with an id of at least 1, so a tap before the 202 reply arrives
        // does nothing.
        if(doctorInfo != null && doctorInfo.doctorInfo != null && doctorInfo.doctorInfo.doctorId >= 1) {
            startActivity(IntentFactory.createDoctorDetailIntent(doctorInfo.doctorInfo.doctorId));
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Code 202 carries a FamousDoctorInfo and code 203 an error string. Both dismiss the
        // loading dialog, and a null obj skips the rest.
        switch (msg.what) {
            case 202:
                dismissLoading();

                if (msg.obj != null) {
                    FamousDoctorInfo doctorInfo = (FamousDoctorInfo) msg.obj;
                    showDoctorInfo(doctorInfo);
                }
                break;
            case 203:
                dismissLoading();
                String errorMsg = (String) msg.obj;
                if (errorMsg != null) {
                    LocalUtils.showToast(this, errorMsg);
                }
                break;
        }

        super.handleMessage(msg);
    }

    private void showDoctorInfo(FamousDoctorInfo doctorInfo) {
        this.doctorInfo = doctorInfo;
        // The mobile number is reformatted and written back into doctorInfo before it fills the
        // field, and the cursor is placed after its last character.
        if (doctorInfo.userMobile != null) {
            doctorInfo.userMobile = Tools.formatPhoneNumber(doctorInfo.userMobile);
            telEdit.setText(doctorInfo.userMobile);
            telEdit.setSelection(doctorInfo.userMobile.length());
        }

        if (doctorInfo.doctorInfo != null) {
            if (doctorInfo.doctorInfo.imgUrl != null) {
                // ImageUtils turns the image path into a full URL. The default contact picture
                // serves as the placeholder and as the image when there is no URL.
                ImageDisplayer.getInstance(this).displayImage(this, R.drawable.ic_default_contact_picture2, ImageUtils.getImageFullUrl(doctorInfo.doctorInfo.imgUrl), doctorIcon);
            } else {
                doctorIcon.setImageResource(R.drawable.ic_default_contact_picture2);
            }

            // For name "N", department "D" and position "P" this gives "N  [D-P", and
            // doctorNameEnd supplies the closing bracket. An empty result leaves both views
            // unchanged.
            String text = formatDoctorTitle(doctorInfo.doctorInfo.name, doctorInfo.doctorInfo.deptName, doctorInfo.doctorInfo.position);
            if (text.length() > 0) {
                doctorName.setText(text);
                doctorNameEnd.setText("]");
            }

            if (doctorInfo.doctorInfo.hospital != null) {
                hospitalName.setText(doctorInfo.doctorInfo.hospital);
            }

            if (doctorInfo.doctorInfo.goodField != null) {
                professionalText.setText(String.format(getString(R.string.label_good_field), doctorInfo.doctorInfo.goodField));
            }

            if (doctorInfo.itemInfo != null) {
                // Each price is shown only when it is above zero; otherwise the layout's text
                // stays.
                if (doctorInfo.itemInfo.guidePrice > 0) {
                    PriceFormatter.setPriceText(reservePriceText, PriceFormatter.formatPrice(doctorInfo.itemInfo.guidePrice));
                }
                if (doctorInfo.itemInfo.price > 0) {
                    // Reads as the formatted price, a slash and the minutes label, with minutes
                    // equal to serviceTime / 60; for example, 900 gives 15.
                    callPriceText.setText(PriceFormatter.formatPrice(doctorInfo.itemInfo.price) + "/"
                            + String.format(getString(R.string.label_format_minutes), doctorInfo.itemInfo.serviceTime / 60));
                    totalText.setText(PriceFormatter.formatPrice(doctorInfo.itemInfo.price));
                    // This visibility is replaced just below. Card users see cardPriceText with
                    // the original price hidden, and everyone else sees the original price,
                    // whatever originalPrice is.
                    callOrgPriceText.setVisibility(doctorInfo.itemInfo.originalPrice > 0 ? View.VISIBLE : View.GONE);
                    PriceFormatter.setPriceText(callOrgPriceText, String.format(getString(R.string.famous_doctor_org_price), PriceFormatter.formatPrice(doctorInfo.itemInfo.originalPrice)));

                    if (!isCardUser()) {
                        cardPriceText.setVisibility(View.GONE);
                        callOrgPriceText.setVisibility(View.VISIBLE);
                    } else {
                        cardPriceText.setVisibility(View.VISIBLE);
                        callOrgPriceText.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * The position is appended only together with a department. For example, name "N" with no
     * department gives "N  ".
     */
    private String formatDoctorTitle(String name, String deptName, String position) {
        StringBuffer buffer = new StringBuffer();
        if (name != null) {
            buffer.append(name);
            buffer.append("  ");
        }

        if (deptName != null) {
            buffer.append("[");
            buffer.append(deptName);
            if (position != null) {
                buffer.append("-");
                buffer.append(position);
            }
        }

        return buffer.toString();
    }

    private void initTitle() {
        setTitleTextRes(R.string.doctor_reserve_check_order);
    }

    private boolean isCardUser() {
        // Read from shared preferences on every call; showDoctorInfo uses it to choose which price
        // line is visible.
        return SharedPreferenceUtil.isCardUser(this);
    }

    final void dismissInfoPopup() {
        if (infoPopup != null && infoPopup.isShowing()) {
            infoPopup.dismiss();
        }
    }

    final void dismissHelpPopup() {
        if (helpPopup != null && helpPopup.isShowing()) {
            helpPopup.dismiss();
        }
    }

    View.OnClickListener backClickListener = new BackClickListener(this);

    View.OnClickListener closeClickListener = new CloseClickListener(this);

}
