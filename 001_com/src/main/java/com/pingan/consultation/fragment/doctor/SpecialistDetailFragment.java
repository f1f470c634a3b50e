/*
 * Builds the bottom action bar of a specialist's detail page and wires its button to the current
 * consultation status. inflateBottom picks one of three layouts (report, free or default paid) and
 * stores that choice in bottomType. refreshBottom reloads the doctor, then re-applies the status
 * to the button of the stored type, so inflateBottom must run before it. A start click shows a
 * confirmation popup, then checks for an ongoing consultation with another doctor and may ask to
 * finish it first. The request then goes to ConsultStarter together with the fragment's handler,
 * and any message delivered to that handler opens the chat room.
 */
package com.pingan.consultation.fragment.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.ConsultServiceType;
import com.ixrovo.hm.sdk.android.entity.CheckUserBalanceResult;
import com.ixrovo.hm.sdk.android.entity.ChiefComplaintExtendParam;
import com.ixrovo.hm.sdk.android.entity.ConsultingContext;
import com.ixrovo.hm.sdk.android.entity.ConsultingInfo;
import com.ixrovo.hm.sdk.android.entity.DMTagInfo;
import com.ixrovo.hm.sdk.android.entity.DoctorInfo;
import com.ixrovo.hm.sdk.android.entity.ItemInfo;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.pingan.consultation.R;
import com.pingan.consultation.activity.DoctorDetailActivity;
import com.pingan.consultation.constant.ConsultStatus;
import com.pingan.consultation.helper.ConsultStarter;
import com.pingan.consultation.model.ConsultingSkipModel;
import com.pingan.consultation.model.specialist.BottomTypes;
import com.pingan.consultation.helper.ConsultIntentFactory;
import com.pingan.consultation.widget.pop.AffirmConsultView;
import com.pingan.consultation.widget.pop.FinishLastConsultPop;
import com.ixrovo.usercenter.util.DensityUtil;

import java.util.List;

/**
 * 专家详情Fragment
 */
@Deprecated
public class SpecialistDetailFragment extends BaseDoctorDetailFragment {

    /**
     * Log tag used by addPopView and showFinishLastPop2.
     */
    static final String TAG = SpecialistDetailFragment.class.getSimpleName();
    /**
     * Only the button that matches bottomType is assigned by inflateBottom; the other two stay
     * null, which is why every binder checks its button for null.
     */
    Button reportButton;
    Button freeButton;
    Button consultButton;
    private TextView priceText; //显示价格的标签,仅在底部[开始问诊]模式下可用
    private TextView queueText; //排队人数标签
    /**
     * Assigned only by the FREE layout, so it stays null for REPORT and DEFAULT and every use is
     * null-checked.
     */
    private TextView tipText;
    /**
     * Found in both the FREE and DEFAULT layouts; the REPORT layout has no queue views.
     */
    LinearLayout queueLayout;   //排队人数摆设容器

    /**
     * Set once per inflateBottom call; refreshBottom switches on it to decide which button to
     * rebind.
     */
    BottomTypes bottomType;     //底部按钮的类型

    /**
     * Created lazily on the first consult request and reused for later clicks.
     */
    ConsultStarter consultStarter;  //问诊启动器

    /**
     * Created in onActivityCreated and invalidated in onDestroy; it is the handler passed to
     * ConsultStarter.
     */
    NoLeakHandler handler;

    /**
     * 创建专家页面对象
     *
     * @param context 医生信息数据的上下文Context
     * @return {@link SpecialistDetailFragment}
     */
    public static SpecialistDetailFragment newInstance(ConsultingContext context) {
        Bundle bundle = new Bundle();
        // Keeping the context in the arguments bundle lets it survive fragment recreation, since
        // it is stored as a Serializable.
        bundle.putSerializable("consulting_context", context);
        SpecialistDetailFragment fragment = new SpecialistDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Ignores the message's what and data, so any message delivered to the handler opens the chat
     * room.
     */
    private NoLeakHandler.HandlerCallback handlerCallback = new NoLeakHandler.HandlerCallback() {
        @Override
        public void handleMessage(Message msg) {
            enterRoom();
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The handler must exist before any consult request, because requestConsult hands it to
        // the ConsultStarter it creates.
        handler = new NoLeakHandler(handlerCallback);   //handler假如不在对象销毁时置为无效状态,则可能发生内存泄漏
        initViews();
        if (doctorLoader != null) {
            doctorLoader.load(getDoctorId());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * No tip, error or empty-data UI is shown by this fragment, so the next three callbacks do
     * nothing.
     */
    @Override
    public void onTip(String message) {
    }

    @Override
    public void onDataError() {
    }

    @Override
    public void onDataEmpty() {
    }


    @Override
    public void onDestroy() {
        /*handler!=null时,需将handler置为无效,
        * 避免Fragment销毁后仍处理消息而无法被回收*/
        if (handler != null) handler.setValid(false);
        super.onDestroy();
    }

    @Override
    public void refreshBottom() {
        // Reloads the doctor first, then redraws the info and views before rebinding the bottom
        // button; only the DEFAULT branch also refreshes the price text.
        if (doctorLoader != null) {
            doctorLoader.load(getDoctorId());
        }
        showDoctorInfo(getDoctorInfo());
        updateViews();
        // bottomType is only set by inflateBottom, so this switch relies on the bottom bar having
        // been inflated already.
        switch (bottomType) {
            case REPORT:
                applyBottomStatus(reportButton, bottomType);
                break;
            case FREE:
                applyBottomStatus(freeButton, bottomType);
                parseStatus(getConsultingInfo());
                break;
            case DEFAULT:
                applyBottomStatus(consultButton, bottomType);
                parseStatus(getConsultingInfo());
                updatePrice();
                break;
            default:
                break;
        }
    }

    /**
     * 在指定的容器中摆设底部按钮
     *
     * @param parent 摆设底部按钮的容器
     */
    @Override
    protected void inflateBottom(LinearLayout parent) {
        // A null parent returns before bottomType is set, so nothing is inflated and no button is
        // bound.
        if (parent == null) return;
        parent.setVisibility(View.VISIBLE);
        // Report mode takes priority, then the VIP tag, then the default layout; for example,
        // outside report mode, a doctor whose tags have tagType 1 and 3 gets FREE.
        bottomType = isReportMode() ? BottomTypes.REPORT : hasVipTag(getDoctorInfo()) ? BottomTypes.FREE : BottomTypes.DEFAULT;
        View root;
        switch (bottomType) {
            case REPORT:
                // With attachToRoot true, inflate returns the parent itself, so findViewById
                // searches the whole container.
                reportButton = (Button) LayoutInflater.from(getActivity()).inflate(R.layout.doctor_detail_specialist_bottom_report_analysis, parent, true).findViewById(R.id.btn_report);
                break;
            case FREE:
                root = LayoutInflater.from(getActivity()).inflate(R.layout.doctor_detail_specialist_bottom_free_diacrisis, parent, true);
                freeButton = (Button) root.findViewById(R.id.btn_free);
                queueLayout = (LinearLayout) root.findViewById(R.id.ll_queue);
                queueText = (TextView) root.findViewById(R.id.tv_queue);
                // The history button is wired here at inflate time and opens the consult screen
                // for this doctor, passing a null name when no doctor info is loaded.
                Button historyButton = (Button) root.findViewById(R.id.btn_history); //历史消息
                tipText = (TextView) root.findViewById(R.id.tv_tip);
                if (historyButton != null) {
                    historyButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DoctorInfo info = getDoctorInfo();
                            startConsult(getDoctorId(), info == null ? null : info.name);
                        }
                    });
                }
                break;
            default:
                // Covers DEFAULT, the only type left after REPORT and FREE; only this layout
                // supplies priceText.
                root = LayoutInflater.from(getActivity()).inflate(R.layout.doctor_detail_specialist_bottom, parent, true);
                consultButton = (Button) root.findViewById(R.id.btn_consult);
                priceText = (TextView) root.findViewById(R.id.tv_price);
                queueLayout = (LinearLayout) root.findViewById(R.id.ll_queue);
                queueText = (TextView) root.findViewById(R.id.tv_queue);
                break;
        }
    }

    /**
     * 进入图文问诊界面
     */
    final void enterRoom() {
        // Reached both from the handler callback and from enterRoomListener.
        startActivity(ConsultIntentFactory.createRoomIntent(getActivity(), getDoctorId()));
    }

    private void startConsult(long doctorId, String doctorName) {
        Intent intent = ConsultIntentFactory.createConsultIntent(getActivity(), doctorId, doctorName, 0, 0);
        startActivity(intent);
    }


    private void applyBottomStatus(Button button, BottomTypes type) {
        // Missing consulting info is turned into an empty status string before parsing. Statuses
        // not listed below leave the button exactly as the layout inflated it.
        if (button == null) return;
        ConsultingInfo info = getConsultingInfo();
        String status = info == null ? "" : info.consultingStatus;
        // For example, a consultation that is in the queue, in confirmation or underway all take
        // the start-button path, while a finished one takes the report-or-chat path.
        switch (ConsultStatus.parse(status)) {
            case STATUS_IN_QUEUE:
            case STATUS_IN_CONFIRM:
            case STATUS_IN_CONSULTING:
            case STATUS_IN_RESOLVE:
            case STATUS_IN_RENEWAL: //开始问诊
                bindStartButton(type, button);
                break;
            case STATUS_IN_SUBMIT_QUESTION: //填写病情
                bindStartButtonAlt(type, button);
                break;
            case STATUS_IN_FINISH:
            case STATUS_IN_POST_COMMENT:  //查看我的报告
                bindReportOrConsult(type,button);
                break;
            case STATUS_IN_LEAVE_MSG:  //无法咨询
                bindOfflineButton(type, button);
                break;
            default:
                break;
        }
    }

    /**
     * 显示启动问诊的提示窗口,其中包含对患者、医生的相关信息提示.
     *
     * @param context 所需要启动问诊的医生上下文Context,
     */
    private void showAffirmPop(final ConsultingContext context) {
        // Cancelling does nothing; confirming runs the ongoing-consultation check with the same
        // context.
        AffirmConsultView affirmPop = AffirmConsultView.getInstance(getActivity());
        affirmPop.setOnAffirmClickListener(context, new AffirmConsultView.OnConfirmClickListener() {
            @Override
            public void onCancelClick() {

            }

            @Override
            public void onAffirmClick() {
                checkDoctorBeforeConsult(context);
            }
        });
        // The popup is only registered when the host is a DoctorDetailActivity.
        addPopView(affirmPop);
    }

    /**
     * 开始问诊之前需要先判断医生是否正确
     *
     * @param context 所需要启动问诊的医生上下文Context,
     */
    private void checkDoctorBeforeConsult(ConsultingContext context) {
        // If the context carries an existing consultation with a positive doctor id that differs
        // from this page's doctor, the finish-last popup is shown instead of starting. For
        // example, existing id 42 on doctor 7's page shows the popup, while on doctor 42's page,
        // or with no existing doctor, the request goes ahead with discardLast false.
        DoctorInfo doctorInfo = context == null ? null : context.existingDoctorInfo;
        if (doctorInfo != null && doctorInfo.doctorId > 0) {
            //存在进行中的问诊
            if (getDoctorId() != doctorInfo.doctorId) {
                //ID与当前不相同,弹出提示
                showFinishLastPop2(doctorInfo.name, context);
                return;
            }
        }
        requestConsult(context, false);
    }

    /**
     * 请求启动问诊
     *
     * @param context       启动问诊的医生上下文Context
     * @param discardLast   是否删除已存在的问诊
     * @see #checkDoctorBeforeConsult(ConsultingContext)
     */
    private void requestConsult(ConsultingContext context, boolean discardLast) {
        // A loading indicator is shown before the request starts.
        showLoading("");
        if (consultStarter == null) {
            // Uses the handler created in onActivityCreated; once created, the starter is kept and
            // reused.
            consultStarter = new ConsultStarter(getActivity(), handler);
        }
        consultStarter.start(getDoctorId(), context, 0,discardLast);
    }

    public void showFinishLastPop2(String docName, final ConsultingContext context) {
        // If no popup instance is returned, nothing is shown and the case is only logged.
        FinishLastConsultPop finishLastConsultPop = FinishLastConsultPop.getInstance(getActivity());
        if (finishLastConsultPop != null) {
            finishLastConsultPop.setOnFinishClickListener(docName, new FinishLastConsultPop.OnFinishClickListener() {
                @Override
                public void onFinishClick() {
                    //完成进行中的问诊
                    requestConsult(context, true);
                }
            });
            addPopView(finishLastConsultPop);
        } else {
            Log.e(TAG, "showFinishLastPop()---finishLastConsultPop is null");
        }
    }

    /**
     * Popups are handed to the DoctorDetailActivity host to hold; any other host type leaves the
     * popup unregistered.
     */
    private void addPopView(PopupWindow popupWindow) {
        FragmentActivity ac = getActivity();
        Log.e(TAG, "addPopViews()--ac is" + ac + ", fragment = " + this
                + ",pop = " + popupWindow);

        if (ac instanceof DoctorDetailActivity) {
            DoctorDetailActivity doctorDetailActivity = (DoctorDetailActivity) ac;
            doctorDetailActivity.addPopViews(popupWindow);
        }
    }


    private void parseStatus(ConsultingInfo info) {
        //转换可枚举的状态 {@link ConsultingInfo#consultingStatus}

        String status = info == null ? "" : info.consultingStatus;

        ConsultStatus.parse(status).ordinal();
    }

    private boolean isReportMode() {
        FragmentActivity activity = getActivity();
        // Returns true only when the host is a DoctorDetailActivity that reports report mode.
        return !(activity instanceof DoctorDetailActivity) ? false : ((DoctorDetailActivity) activity).isReportMode() ? true : false;
    }

    private boolean hasVipTag(DoctorInfo specialist) {
        List<DMTagInfo> tags;
        int size;
        boolean result;
        // Returns true as soon as any non-null tag has tagType 3. A null doctor, a null tag list
        // and an empty tag list all return false.
        if (specialist == null) {
            result = false;
        } else {
            tags = specialist.tags;
            if ((size = tags == null ? 0 : tags.size()) < 1) {
                result = false;
            } else {
                result = false;
                for (DMTagInfo next : tags) {
                    if (next != null && 3 == next.tagType) {
                        result = true;
                        break;
                    }
                }
            }
        }

        return result;
    }

    //设置问诊按钮的显示文字
    private void setButtonText(boolean showStart, Button button) {

        if (button != null) {
            button.setText(showStart ? R.string.btn_start_ask : R.string.btn_ask_anonymous);
        }
    }

    /**
     * 显示付费标签
     *
     * @param tvPrice 需要摆设文本的父容器,
     * @param price 问诊价格
     * @param serviceTime 服务时长(秒)
     */
    public void showPrice(TextView tvPrice, long price, long serviceTime) {

        // A price below 1 hides the label with INVISIBLE, which keeps its layout space, and
        // returns without writing any text.
        if (tvPrice == null) return;
        if (price < 1) {
            tvPrice.setVisibility(View.INVISIBLE);
            return;
        }
        tvPrice.setVisibility(View.VISIBLE);
        // Resets the label to the base text; the formatted price is appended after it.
        tvPrice.setText(R.string.consult_price);

        // A non-positive service time falls back to 900 seconds. Minutes use integer division, so
        // 0 gives 15, while 90 gives 1 and 59 would give 0.
        serviceTime = serviceTime < 1 ? 15 * 60 : serviceTime;
        int minutes = (int) (serviceTime / 60);

        // For example, a price of 30 with service time 0 is formatted with the arguments 30 and
        // 15, and the HTML result is then parsed into spans.
        Spanned spanned = Html.fromHtml(getActivity().getString(R.string.doc_consult_price, price, minutes));

        if (!TextUtils.isEmpty(spanned)) {

            SpannableString string = new SpannableString(spanned);  //设置文本大小
            // Converts 14 dp to pixels, because AbsoluteSizeSpan takes pixels.
            int textSize = DensityUtil.dip2px(getActivity(), 14);

            // The size span covers the whole appended string, from index 0 to its length.
            string.setSpan(new AbsoluteSizeSpan(textSize), 0, string.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tvPrice.append(string);
        }
    }

    /**
     * {@link #priceText}摆设文本部分的刷新
     * 价格的创建详见
     *
     * @see #showPrice(TextView, long, long)
     * @see #bottomType
     */
    private void updatePrice() {
        // Consumer type 5 replaces the price with the coupon text; type 6 leaves priceText as it
        // is; any other type, including 0 when there is no balance result, shows the credit and
        // duration. Callers reach this only on DEFAULT paths, where priceText was found.
        switch (getConsumerType()) {
            case 5: //优惠券
                priceText.setText(R.string.consult_coupon);
                break;
            case 6:
                break;
            default:
                long price = getCredit();
                long serviceTime = getServiceTime();
                showPrice(priceText, price, serviceTime);
                break;
        }
    }

    /**
     * 从{@link ItemInfo}中获取计费价格
     *
     * @see #updatePrice()
     */
    private long getCredit() {
        // Returns 0 when either the context or its item info is missing, which showPrice then
        // treats as no price and hides the label.
        ConsultingContext context = getConsultingContext();
        ItemInfo itemInfo = context == null ? null : context.itemInfo;
        return itemInfo == null ? 0 : itemInfo.credit;
    }

    private long getServiceTime() {
        // A 0 result makes showPrice fall back to its 15-minute default.
        ConsultingContext context = getConsultingContext();
        ItemInfo itemInfo = context == null ? null : context.itemInfo;
        return itemInfo == null ? 0 : itemInfo.serviceTime;
    }

    /**
     * @return 问诊方式类型
     * @see CheckUserBalanceResult#consumerType
     */
    private int getConsumerType() {
        // Missing context or balance result yields 0, which updatePrice handles with its default
        // price branch.
        ConsultingContext context = getConsultingContext();
        CheckUserBalanceResult result = context == null ? null : context.checkUserBalanceResult;
        return result == null ? 0 : result.consumerType;
    }

    //医生在线，可以问诊
    private void bindStartButton(BottomTypes type, Button button) {
        // REPORT keeps the layout's text and only hides the tip. FREE and DEFAULT show the online
        // tip with a blue background and differ only in label. Every type gets the click that
        // opens the confirmation popup.
        if (button == null) return;
        switch (type) {
            case REPORT:
                if (tipText != null) {
                    tipText.setVisibility(View.GONE);
                }
                break;
            case FREE:
                if (tipText != null) {
                    tipText.setVisibility(View.VISIBLE);
                    tipText.setText(R.string.tv_doctor_online);
                }
                button.setBackgroundResource(R.drawable.selector_btn_blue_round_rect);
                button.setText(R.string.btn_start_ask);
                break;
            default:
                if (tipText != null) {
                    tipText.setVisibility(View.VISIBLE);
                    tipText.setText(R.string.tv_doctor_online);
                }
                button.setBackgroundResource(R.drawable.selector_btn_blue_round_rect);
                button.setText(R.string.btn_start_consult);
                break;
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The consulting context is read at click time, so any context loaded after
                // binding is the one used.
                showAffirmPop(getConsultingContext());
            }
        });
    }

    //填写病情按钮，需要填写病情
    private void bindStartButtonAlt(BottomTypes type, Button button) {
        // Applies the same tip, background, label and click behaviour as bindStartButton, for the
        // submit-question status.
        if (button == null) return;
        switch (type) {
            case REPORT:
                if (tipText != null) {
                    tipText.setVisibility(View.GONE);
                }
                break;
            case FREE:
                if (tipText != null) {
                    tipText.setVisibility(View.VISIBLE);
                    tipText.setText(R.string.tv_doctor_online);
                }
                button.setBackgroundResource(R.drawable.selector_btn_blue_round_rect);
                button.setText(R.string.btn_start_ask);
                break;
            default:
                if (tipText != null) {
                    tipText.setVisibility(View.VISIBLE);
                    tipText.setText(R.string.tv_doctor_online);
                }
                button.setBackgroundResource(R.drawable.selector_btn_blue_round_rect);
                button.setText(R.string.btn_start_consult);
                break;
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAffirmPop(getConsultingContext());
            }
        });
    }

    //查看我的报告，或进入聊天继续问诊
    private void bindReportOrConsult(BottomTypes type, Button button) {
        // REPORT and DEFAULT go straight to the chat room, while FREE goes through the
        // confirmation popup like a new consultation.
        if (button == null) return;
        switch (type) {
            case REPORT:
                if (tipText != null) {
                    tipText.setVisibility(View.GONE);
                }
                button.setOnClickListener(enterRoomListener);
                break;
            case FREE:
                if (tipText != null) {
                    tipText.setVisibility(View.VISIBLE);
                    tipText.setText(R.string.tv_doctor_online);
                }
                button.setBackgroundResource(R.drawable.selector_btn_blue_round_rect);
                button.setText(R.string.btn_start_ask);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showAffirmPop(getConsultingContext());
                    }
                });
                break;
            default:
                if (tipText != null) {
                    tipText.setVisibility(View.VISIBLE);
                    tipText.setText(R.string.tv_doctor_online);
                }
                button.setBackgroundResource(R.drawable.selector_btn_blue_round_rect);
                button.setText(R.string.btn_start_consult);
                button.setOnClickListener(enterRoomListener);
                break;
        }
    }

    //医生离线，按钮不可点击
    private void bindOfflineButton(BottomTypes type, Button button) {
        if (button == null) return;
        // The button is greyed and its listener removed, so taps do nothing, and the offline tip
        // is shown when a tip view exists.
        button.setBackgroundResource(R.drawable.selector_btn_gray_round_rect);
        button.setOnClickListener(null);
        if (tipText != null) {
            tipText.setVisibility(View.VISIBLE);
            tipText.setText(R.string.tv_doctor_offline);
        }
        // FREE resets its label, DEFAULT refreshes the price text, and REPORT keeps the layout's
        // label.
        switch (type) {
            case REPORT:
                break;
            case FREE:
                button.setText(R.string.btn_start_ask);
                break;
            case DEFAULT:
                updatePrice();
                break;
            default:
                break;
        }
    }

    /**
     * A single listener instance shared by every binding that opens the chat room.
     */
    private View.OnClickListener enterRoomListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            enterRoom();
        }
    };

    /**
     * @return 问诊的类型
     */
    final ConsultServiceType getServiceType() {
        // Returns null when there is no consulting info. Otherwise it maps the context's
        // consultType code through ConsultServiceType.getEnumTypeCode.
        ConsultingInfo info = getConsultingInfo();
        return info == null ? null : ConsultServiceType.getEnumTypeCode(getConsultingContext().consultType);
    }

    public void startConsultFromDoctor(long doctorId, String doctorName,
            ConsultServiceType consultType,
            long serviceOrderItemId,
            ChiefComplaintExtendParam extendParam) {

        // Packs the doctor ids, order item id and extension parameter into a skip model, then
        // launches the intent built from it.
        ConsultingSkipModel skipModel = new ConsultingSkipModel();
        skipModel.doctorId = doctorId;
        skipModel.doctorName = doctorName;
        skipModel.serviceOrderItemId = serviceOrderItemId;
        skipModel.chiefComplaintExtendParam = extendParam;

        Intent intent = ConsultIntentFactory.createSkipIntent(getActivity(), 0, skipModel);
        startActivity(intent);
    }
}
