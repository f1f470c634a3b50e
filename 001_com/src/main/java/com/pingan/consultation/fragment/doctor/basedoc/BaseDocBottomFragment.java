/*
 * Builds the bottom bar of a doctor's page: one consult button, a tip line with an optional icon,
 * and a struck-through original-price line. The bar reads its doctor, item, features and service
 * type from a ConsultingContextModel serialized in the arguments under "consulting_context_model".
 * The report and transfer bars read a ConsultingContext under "consulting_context" instead. After
 * the activity is created, updateBottomView2 calls initButtons, which subclasses fill with the
 * show* calls. Starting a question either opens the question form at once or first asks
 * ConsultStarter for the consultation's state behind a loading dialog, with the answer delivered
 * on the main looper.
 */
package com.pingan.consultation.fragment.doctor.basedoc;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.CheckUserBalanceResult;
import com.ixrovo.hm.sdk.android.entity.ChiefComplaintExtendParam;
import com.ixrovo.hm.sdk.android.entity.ChiefComplaintParam;
import com.ixrovo.hm.sdk.android.entity.ConsultFeatures;
import com.ixrovo.hm.sdk.android.entity.ConsultingContext;
import com.ixrovo.hm.sdk.android.entity.ConsultingInfo;
import com.ixrovo.hm.sdk.android.entity.DoctorInfo;
import com.ixrovo.hm.sdk.android.entity.ItemInfo;
import com.pingan.consultation.R;
import com.pingan.consultation.activity.DoctorDetailActivity;
import com.pingan.consultation.activity.LeaveMessageActivity;
import com.pingan.consultation.helper.ConsultStarter;
import com.pingan.consultation.model.ConsultingContextModel;
import com.pingan.consultation.model.ConsultingSkipModel;
import com.pingan.consultation.presenter.DoctorDetailPresenter;
import com.pingan.consultation.util.AmountFormatter;
import com.pingan.consultation.helper.ConsultIntentFactory;
import com.pingan.consultation.widget.bottom.ISingleBtnClickListener;
import com.pingan.im.ui.fragment.BaseFragment;
import com.pingan.im.ui.util.DensityUtils;

/**
 * 医生详情页底部按钮相关
 */
public class BaseDocBottomFragment extends BaseFragment {

    public static final String TAG = BaseDocBottomFragment.class.getSimpleName();

    private View rootView;
    /**
     * Listener bound to this fragment, created together with the fragment itself.
     */
    ISingleBtnClickListener singleBtnClickListener = new SingleBtnClickListener(this);

    public BaseDocBottomFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_doc_bottom_btn;
    }

    @Override
    protected void initView(View rootView) {
        // Kept so every later lookup of buttons, tips and background searches this layout; the
        // show* methods dereference it, so they must only run after initView.
        this.rootView = rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Buttons are laid out only once the activity exists, because the show* methods need
        // getActivity() for strings and for the sp-to-pixel conversion.
        updateBottomView2();
    }

    public void updateBottomView2() {
        Log.d(TAG, "updateBottomView()--->......");
        initButtons();
    }

    /** The buttons of a bar that lays them out from the consultation (the report and transfer bars). */
    public void initButtons() {
    }

    //show view
    protected void showPrimaryButton(String btn) {
        // The primary, secondary and tertiary variants all use the same colour and the one
        // btn_consult view; only the listener differs, so whichever is called last decides the
        // button.
        showButton(btn, R.color.text_pop_orange, new PrimaryBtnClickListener(this));
    }

    protected void showSecondaryButton(String btn) {
        showButton(btn, R.color.text_pop_orange, new SecondaryBtnClickListener(this));
    }

    protected void showTertiaryButton(String btn) {
        showButton(btn, R.color.text_pop_orange, new TertiaryBtnClickListener(this));
    }

    public void onFirstButtonClick() {
    }

    public void onSecondButtonClick() {
    }

    public void onThirdButtonClick() {
    }

    //set bottom background
    public void setRootBackgroundColor(int colorId) {
        // A colorId of 0 or less, or a layout without ll_bottom_root, leaves the background as it
        // is; a failing colour lookup is swallowed, so the bar keeps its old colour.
        LinearLayout rootView = (LinearLayout) this.rootView.findViewById(R.id.ll_bottom_root);
        if (rootView != null && colorId > 0) {
            try {
                int color = getResources().getColor(colorId);
                rootView.setBackgroundColor(color);
            } catch (Exception ignore) {

            }
        }
    }

    public void showPriceTip(int drawableId, int stringId, double price, long freeDuration, String doctorName) {
        // Passes a free amount of 0, so the remaining-free sentence is never appended on this
        // path.
        showPriceTipWithFree(drawableId, stringId, price, 0, freeDuration, doctorName);
    }

    /**
     * Sets the headline string on the tip line, then appends a smaller second part built from the
     * formatted price, the doctor's name, the free minutes and any free amount.
     */
    public void showPriceTipWithFree(int drawableId, int stringId, double price, double freePrice, long freeDuration, String doctorName) {
        TextView tv = (TextView) rootView.findViewById(R.id.tv_btn_bottom_tip);

        String consultPrice = AmountFormatter.format(price);

        if (tv != null) {
            // The icon is set before the price check, so a zero price still leaves the icon on the
            // hidden view; any failure loading the drawable is swallowed.
            if (drawableId > 0) {
                try {
                    Drawable drawable = getResources().getDrawable(drawableId);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv.setCompoundDrawables(drawable, null, null, null);
                    tv.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.margin_8dp));
                } catch (Exception ignore) {
                }
            }

            // Only a price of exactly 0 hides the tip, and INVISIBLE keeps its space in the layout
            // so the button does not shift.
            if (price == 0) {
                tv.setVisibility(View.INVISIBLE);
            } else {
                tv.setVisibility(View.VISIBLE);
                //TextView set the first line of main text
                tv.setText(stringId);

                //set the second line of sub text
                int minute = (int) (freeDuration / 60);
                StringBuilder secondLineOfSubText = new StringBuilder("");
                // freeDuration is in seconds and only whole minutes are kept: 150 gives 2 and the
                // timed string, while 59 gives 0 and the string without a time.
                if (minute == 0) {
                    secondLineOfSubText.append(getActivity().getString(R.string.doc_consult_price_without_time, consultPrice, doctorName));
                } else {
                    secondLineOfSubText.append(getActivity().getString(R.string.doc_consult_price, consultPrice, doctorName, minute));
                }
                // The remaining-free part is appended after the price sentence only for a positive
                // freePrice.
                if (freePrice > 0) {
                    String freePriceStr = AmountFormatter.format(freePrice);
                    secondLineOfSubText.append(getActivity().getString(R.string.begin_family_free_times_remain, freePriceStr));
                }
                CharSequence text = secondLineOfSubText.toString();//join string

                if (!TextUtils.isEmpty(text)) {
                    final int secondLineSubTextSize = 13;//unit : SP
                    // The joined text is parsed as HTML, so markup in the string resources shapes
                    // it, and the size span then covers all of the parsed text.
                    Spanned spanned = Html.fromHtml(text.toString());
                    SpannableString ss = new SpannableString(spanned);
                    // 13sp is turned into pixels for this screen, because AbsoluteSizeSpan built
                    // with one argument takes pixels.
                    int unit = DensityUtils.sp2px(getActivity(), secondLineSubTextSize);
                    AbsoluteSizeSpan ass = new AbsoluteSizeSpan(unit);
                    // The second part is appended after setText(stringId), so the headline keeps
                    // the view's own text size and only the appended part is 13sp.
                    ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    //append once
                    tv.append(ss);
                }
            }
        }
    }

    public void showOriginPrice(double price, long freeDuration, String doctorName) {
        // Unlike the tip, this view is used without a null check, so the layout must hold
        // tv_bottom_orign_price.
        TextView tv = (TextView) rootView.findViewById(R.id.tv_bottom_orign_price);
        tv.setVisibility(View.VISIBLE);
        String consultPrice = AmountFormatter.format(price);

        //set the text
        int minute = (int) (freeDuration / 60);
        StringBuilder strBuilder = new StringBuilder("");
        // Same minute rule as the price tip: a duration under 60 seconds picks the string without
        // a time.
        if (minute == 0) {
            strBuilder.append(getActivity().getString(R.string.doc_consult_orign_price_without_time, consultPrice, doctorName));
        } else {
            strBuilder.append(getActivity().getString(R.string.doc_consult_orign_price, consultPrice, doctorName, minute));
        }

        CharSequence text = strBuilder.toString();//join string
        final int originPriceTextSize = 13;//unit : SP
        Spanned spanned = Html.fromHtml(text.toString());
        SpannableString ss = new SpannableString(spanned);
        DensityUtils.sp2px(getActivity(), originPriceTextSize);

        //设置原价背景线
        StrikethroughSpan bgSpan = new StrikethroughSpan();
        // The strike runs from the second character to the one before the last, so the first and
        // last characters of the parsed text stay unstruck; the text needs at least two characters
        // for this range.
        ss.setSpan(bgSpan, 1, ss.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tv.setText(ss);
    }

    public void hideOriginPrice() {
        TextView tv = (TextView) rootView.findViewById(R.id.tv_bottom_orign_price);
        // GONE collapses the line's space, unlike the INVISIBLE used for a zero-price tip.
        tv.setVisibility(View.GONE);
    }

    public void showBottomTip(int drawableId, String text) {
        TextView tv = (TextView) rootView.findViewById(R.id.tv_btn_bottom_tip);
        if (tv != null) {
            // The icon is set even when no text follows it.
            if (drawableId > 0) {
                try {
                    Drawable drawable = getResources().getDrawable(drawableId);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv.setCompoundDrawables(drawable, null, null, null);
                    tv.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.margin_8dp));
                } catch (Exception ignore) {
                }
            }
            // An empty text leaves the tip's visibility and its earlier text as they were.
            if (!TextUtils.isEmpty(text)) {
                tv.setVisibility(View.VISIBLE);
                tv.setText(text);
            }
        }
    }

    public void showChangeDoctorTip(int drawableId, String button) {
        TextView tv = (TextView) rootView.findViewById(R.id.tv_btn_bottom_tip);
        if (tv != null) {
            // The text comes from a fixed string resource parsed as HTML; the icon and visibility
            // change only when that text is non-empty.
            Spanned text = Html.fromHtml(getActivity().getString(R.string.card_family_doctor_change));
            if (!TextUtils.isEmpty(text)) {
                if (drawableId > 0) {
                    try {
                        Drawable drawable = getResources().getDrawable(drawableId);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tv.setCompoundDrawables(drawable, null, null, null);
                        tv.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.margin_8dp));
                    } catch (Exception ignore) {
                    }
                }
                tv.setVisibility(View.VISIBLE);
                tv.setText(text);
            }
        }
    }

    /**
     * Every button variant lands on the one btn_consult view and makes it visible.
     */
    public void showButton(String btn, int colorId, View.OnClickListener listener) {
        Button btnConsult = (Button) rootView.findViewById(R.id.btn_consult);
        if (btnConsult != null) {
            btnConsult.setVisibility(View.VISIBLE);
            // An empty label keeps the button's current text.
            if (!TextUtils.isEmpty(btn)) {
                btnConsult.setText(btn);
            }
            // A colorId of 0 or less falls back to text_pop_orange.
            if (colorId > 0) {
                btnConsult.setBackgroundColor(getResources().getColor(colorId));
            } else {
                btnConsult.setBackgroundColor(getResources().getColor(R.color.text_pop_orange));
            }
            // Each call replaces the previous click listener, so only the latest handler runs.
            btnConsult.setOnClickListener(listener);
        }
    }

    protected void startConsultActivity(long doctorId, String doctorName, int serviceType) {
        // ConsultIntentFactory builds the chat intent; the features are null when the arguments
        // hold no model.
        Intent intent = ConsultIntentFactory.createConsultIntent(getActivity(), doctorId, doctorName, serviceType, getConsultFeatures2());
        startActivity(intent);
    }

    public void startQuestionPage(long doctorId, String doctorName, int serviceType) {
        // The question page opens only while the host activity exists and is not finishing;
        // otherwise the call just logs.
        if (getActivity() != null && !getActivity().isFinishing()) {
            ConsultingSkipModel consultingSkipModel = new ConsultingSkipModel();
            consultingSkipModel.doctorId = doctorId;
            consultingSkipModel.doctorName = doctorName;
            consultingSkipModel.serviceType = serviceType;
            consultingSkipModel.consultFeatures = getConsultFeatures2();
            //chief complaints
            consultingSkipModel.chiefComplaintParam = getChiefComplaintParam();
            consultingSkipModel.chiefComplaintExtendParam = getExtendParam();

            Intent intent = ConsultIntentFactory.createQuestionIntent(getActivity(), serviceType, consultingSkipModel);
            startActivity(intent);
        } else {
            Log.e(TAG, "startQuestionPageActivity()---activity is null or is Finishing!");
        }
    }

    /**
     * The consultation's state for the doctor's service item (ConsultStarter) decides what opens
     * (ConsultStartCallback); without a service item (a message left for the doctor) the question
     * form for this page's doctor with the service type opens at once.
     */
    protected void checkStateToStartQuestionPage(int serviceType) {
        ItemInfo item = getItemInfo2();
        // An item id below 1 counts as no item: an id of 0 opens the form directly, with no state
        // check and no loading dialog.
        if (item == null || item.itemId < 1) {
            startQuestionPage(getDoctorId(), getDoctorName(), serviceType);
            return;
        }
        requestConsult(serviceType, false);
    }

    /** Confirms the consultation with the page's doctor for his item; with discardLast the user's other open one ends. */
    void requestConsult(int serviceType, boolean discardLast) {
        // Needs the context model in the arguments, since getContextModel() is dereferenced here
        // without a null check; the model's item then replaces the converted context's item.
        ConsultingContext context = DoctorDetailPresenter.toContext(getContextModel().consultingContext);
        context.itemInfo = getItemInfo2();
        // The dialog shown here is closed through dismissLoading; the Handler on the main looper
        // lets ConsultStartCallback touch views when the answer arrives.
        showLoading("");
        new ConsultStarter(getActivity(), new Handler(Looper.getMainLooper(), new ConsultStartCallback(this, serviceType)))
                .start(getDoctorId(), context, serviceType, discardLast);
    }

    /** Opens the consult chat with the page's doctor for the service type. */
    void startConsultActivity(int serviceType) {
        // Uses the doctor from the context model, not from the "consulting_context" argument.
        startConsultActivity(getDoctorId(), getDoctorName(), serviceType);
    }

    public void startLeaveMessage() {
        // Passes the model's service type along with the host's chief complaint data, which are
        // null outside DoctorDetailActivity.
        Intent intent = LeaveMessageActivity.createIntentWithComplaint(getActivity(), getDoctorId(), getDoctorName(), getServiceType3(), getConsultFeatures2(), getChiefComplaintParam(), getExtendParam());
        startActivity(intent);
    }

    protected ConsultingContextModel getContextModel() {
        // Null when there are no arguments or no model under the key; every getter below checks
        // for this and returns null, 0 or an empty string.
        return getArguments() == null ? null : (ConsultingContextModel) getArguments().getSerializable("consulting_context_model");
    }

    protected ConsultingInfo getConsultingInfo2() {
        return getContextModel() == null ? null : getContextModel().getConsultingInfo();
    }

    protected ItemInfo getItemInfo2() {
        return getContextModel() == null ? null : getContextModel().getItemInfo();
    }

    protected ConsultFeatures getConsultFeatures2() {
        return getContextModel() == null ? null : getContextModel().getConsultFeatures();
    }

    protected CheckUserBalanceResult getBalanceResult() {
        return getContextModel() == null ? null : getContextModel().getCheckUserBlanceResult();
    }

    protected int getServiceType3() {
        // 0 when no model is present.
        return getContextModel() == null ? 0 : getContextModel().getServiceType();
    }

    //get consult param
    protected long getDoctorId() {
        // A missing model or a missing doctor both give 0, and that value is passed on unchanged
        // to the consult and question intents.
        DoctorInfo doctorInfo = getContextModel() == null ? null : getContextModel().getDoctorInfo();
        return doctorInfo == null ? 0 : doctorInfo.doctorId;
    }

    protected String getDoctorName() {
        DoctorInfo doctorInfo = getContextModel() == null ? null : getContextModel().getDoctorInfo();
        // An empty name rather than null, so the intents and leave-message screen never receive a
        // null name from here.
        return doctorInfo == null ? "" : doctorInfo.name;
    }

    protected ChiefComplaintExtendParam getExtendParam() {
        FragmentActivity activity = getActivity();
        // Only a DoctorDetailActivity host supplies the extended chief complaint; any other host
        // gives null.
        ChiefComplaintExtendParam extendParam = activity instanceof DoctorDetailActivity
                ? ((DoctorDetailActivity) getActivity()).getChiefComplaintExtendParam()
                : null;
        return extendParam;
    }

    protected ChiefComplaintParam getChiefComplaintParam() {
        FragmentActivity activity = getActivity();
        ChiefComplaintParam chiefComplaintParam = activity instanceof DoctorDetailActivity
                ? ((DoctorDetailActivity) getActivity()).getChiefComplaintParam()
                : null;
        return chiefComplaintParam;
    }

    // The members below are the report and transfer bars' (ReportBottomFragment, TransferBottomFragment):
    // their consulting context comes in the arguments ("consulting_context").

    public ConsultingContext getConsultingContext() {
        // Read on each call from the arguments; null without arguments or without a value under
        // the key.
        return getArguments() == null ? null : (ConsultingContext) getArguments().getSerializable("consulting_context");
    }

    /** The consultation of the page's model, else of the context in the arguments. */
    protected ConsultingInfo getConsultingInfo() {
        // The model wins; the arguments' context is read only when the model gives no
        // consultation.
        ConsultingInfo info = getConsultingInfo2();
        ConsultingContext context = info == null ? getConsultingContext() : null;
        return info != null ? info : context == null ? null : context.consultingInfo;
    }

    /** The doctor's state line of the bar, as showBottomTip. */
    protected void setDoctorStatus(int drawableId, String text) {
        showBottomTip(drawableId, text);
    }

    /** The bar's button, as showButton. */
    protected void setActionButton(String text, int colorId, View.OnClickListener listener) {
        showButton(text, colorId, listener);
    }

    /** Shows a popup over the page. */
    protected void showPopView(android.widget.PopupWindow popupWindow) {
        // The popup is handed to the host only when the host is a BaseErrorTipsActivity; otherwise
        // nothing is shown.
        if (popupWindow != null && getActivity() instanceof com.pingan.im.ui.activity.BaseErrorTipsActivity) {
            ((com.pingan.im.ui.activity.BaseErrorTipsActivity) getActivity()).addPopViews(popupWindow);
        }
    }

    /** Opens the consult chat with the page's doctor. */
    public void startConsult() {
        // Uses the model's service type, which is 0 without a model.
        startConsultActivity(getDoctorId(), getDoctorName(), getServiceType3());
    }

    /** Closes the loading dialog of a request the bar made. */
    public void dismissLoading() {
        hideLoading();
    }

    /** Opens the question form for the page's doctor. */
    public void startQuestion() {
        // Goes through the state check, so a page whose item id is 1 or more asks ConsultStarter
        // before any page opens.
        checkStateToStartQuestionPage(getServiceType3());
    }
}
