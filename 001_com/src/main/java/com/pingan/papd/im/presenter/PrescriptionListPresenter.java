/*
 * The presenter for the prescription list. It pages through e-prescriptions ten at a time. A tap
 * starts a chain of delegate requests: get the consulting context for the doctor named in the
 * intent, then either send a prescription card into a running consultation, ask about a
 * consultation already open with another doctor, or check the service and start a consultation
 * tied to the prescription. Each response is handled by the onEvent overload for its type, and
 * each error is routed by the funcId tag given to sendRequest. mPageIndex and mClickPrescription
 * carry state from request to response.
 */
package com.pingan.papd.im.presenter;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.ixrovo.hm.sdk.android.ConsultType;
import com.ixrovo.hm.sdk.android.SourceFromMask;
import com.ixrovo.hm.sdk.android.entity.BaseResult;
import com.ixrovo.hm.sdk.android.entity.ChiefComplaintParam;
import com.ixrovo.hm.sdk.android.entity.ConsultFeatures;
import com.ixrovo.hm.sdk.android.logger.Log;
import com.ixrovo.hm.sdk.doctor.model.EPPrescriptionQueryModel;
import com.ixrovo.hm.sdk.doctor.model.consult.CheckConsultServiceModel;
import com.ixrovo.hm.sdk.doctor.model.consult.ChooseAndGetConsultingContextV2Model;
import com.ixrovo.hm.sdk.doctor.model.consult.ConsultOperationInfo;
import com.ixrovo.hm.sdk.doctor.model.consult.SendUserConsultCardModel;
import com.ixrovo.hm.sdk.doctor.model.consult.ServeConsultWithPrescribeIdModel;
import com.ixrovo.usercenter.util.ErrorMessageUtil;
import com.ixrovo.usercenter.sdk.android.doctor.network.response.JKResponseBuilder;
import com.pingan.cache.JsonCache;
import com.pingan.consultation.ConsultFeatureManager;
import com.pingan.consultation.constant.ConsultStatus;
import com.pingan.consultation.widget.bottom.IBtnClickListener;
import com.pingan.papd.im.iviews.IPrescriptionListView;
import com.pingan.views.pulltorefresh.PullToRefreshBase;

import org.fentanex.util.MessageUtil;

public class PrescriptionListPresenter extends BasePresenter implements IPrescriptionListPresenter {
    private String TAG = PrescriptionListPresenter.class.getSimpleName();
    IPrescriptionListView mView;
    /**
     * A returned page shorter than this is treated as the last one.
     */
    private int mPageSize =10;
    /**
     * The next page to request, counting from 1. It rises only after a non-empty page arrives:
     * after the first page loads it is 2, so loadMore asks for page 2.
     */
    private int mPageIndex = 1;
    /**
     * Read from the "doctor_id" extra, and 0 when there is no intent or no such extra. It is the
     * key for choosing the doctor and the doctor id given to serveConsultWithPrescribeId.
     */
    long doctorId;
    /**
     * The prescription last tapped. It is read when the card is built, when the complaint is
     * cached and when the consultation is served, and release() clears it.
     */
    EPPrescriptionQueryModel.Api_EP_EPrescriptionInfo mClickPrescription;

    public PrescriptionListPresenter(Context context,IPrescriptionListView view,Intent intent){
        mContext = context;
        mView = view;
        doctorId = intent==null?0L:intent.getLongExtra("doctor_id",0);
        // This runs after mContext is assigned, because create() hands the context to the
        // delegate.
        create();
    }


    @Override
    public void refresh() {
        if(mDelegate !=null){
            setProgressVisibility(true);
            // The index is reset before sending, so the response handler sees page 1 and clears
            // the old rows.
            mPageIndex = 1;
            mDelegate.sendRequest(EPPrescriptionQueryModel.queryEPrescriptionWithPage(mPageIndex,mPageSize),
                    "queryEPrescriptionWithPage");
        }
    }

    final void setProgressVisibility(boolean show){
        if(mView!=null){
            if(show){
                mView.showProgress();
            }else {
                mView.hiddenProgress();
            }
        }
    }
    @Override
    public void loadMore() {
        if(mDelegate !=null){
            // The current mPageIndex already points past the last page loaded. Unlike refresh, no
            // progress indicator is shown.
            mDelegate.sendRequest(EPPrescriptionQueryModel.queryEPrescriptionWithPage(mPageIndex,mPageSize),
                    "queryEPrescriptionWithPage");
        }
    }

    public void onEvent(EPPrescriptionQueryModel.Api_EP_EPrescriptionPageResult result){
        setProgressVisibility(false);
        if(mView != null){
            // The page counts as data only when the page info and its list exist and the list has
            // items.
            if(result.ePrescriptionPageInfo !=null && result.ePrescriptionPageInfo.ePrescriptionList!=null && !result.ePrescriptionPageInfo.ePrescriptionList.isEmpty()){
                // The first page replaces whatever rows the adapter held.
                if(mPageIndex == 1 && mView != null){
                    mView.clearAdapter();
                }
                mPageIndex++;
                // For example, 7 items, which is fewer than 10, gives PULL_FROM_START and ends
                // paging; a full 10 gives BOTH, because another page may exist.
                mView.updateListView(result.ePrescriptionPageInfo.ePrescriptionList,
                        result.ePrescriptionPageInfo.ePrescriptionList.size()<mPageSize? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);
            }else {
                // An empty first page shows the empty view. An empty later page sends null with
                // PULL_FROM_START, so paging ends and the loaded rows stay.
                if((mView != null) && (mPageIndex == 1)){
                    mView.showEmptyView();
                }else {
                    mView.updateListView(null, PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }
        }
    }

    public void onEvent(JKResponseBuilder.JKError error){
        setProgressVisibility(false);
        if(mView != null && error!=null){
            // funcId is the tag passed with each sendRequest, so it names the step of the chain
            // that failed.
            if ("queryEPrescriptionWithPage".equals(error.funcId)) {
                // Before any page has loaded the error replaces the list; after that a toast keeps
                // the loaded rows visible.
                if(mPageIndex == 1){ //显示错误信息
                    mView.showErroredView(error.message);
                }else {
                    mView.toastErrorMessage(error.message);
                }
            }else if("chooseAndGetConsultingContext".equals(error.funcId)){
                // This code shows the doctor-unavailable view; any other code for this step only
                // shows a toast.
                if(6001018 == error.code){
                    mView.showDoctorUnAvailable();
                }else {
                    mView.toastErrorMessage(error.message);
                }
            }else if("serveConsultWithPrescribeId".equals(error.funcId)){
                // This code closes the page after the toast; the other codes only show the toast.
                if(6000905 == error.code){
                    mView.toastErrorMessage(error.message);
                    mView.finishPage();
                }else if(6000200 == error.code){ //积分不足
                    mView.toastErrorMessage(error.message);
                }else {
                    mView.toastErrorMessage(error.message);
                }
            }else {
                mView.toastErrorMessage(error.message);
            }
        }
    }

    @Override
    public void onItemClick(EPPrescriptionQueryModel.Api_EP_EPrescriptionInfo prescriptionInfo) {
        Log.e(TAG,"onItemClick--");
        // Without a delegate the tap is ignored.
        if(mDelegate !=null ){
            setProgressVisibility(true);
            Log.e(TAG,"onItemClick() ====> mDelegate != null");
            // The tap is stored because the later steps of the chain read it, not this request.
            mClickPrescription = prescriptionInfo;
            ChooseAndGetConsultingContextV2Model.Api_CONSULT_ChooseDoctorQuery chooseDoctor = new ChooseAndGetConsultingContextV2Model.Api_CONSULT_ChooseDoctorQuery();
            // The doctor is chosen through the doctor-consult channel mask, keyed by the doctorId
            // from the intent.
            chooseDoctor.chooseFeature = SourceFromMask.ConsultChannelFeature.DOCTOR_CONSULT.getMask();
            chooseDoctor.chooseKey = String.valueOf(doctorId);
            mDelegate.sendRequest(ChooseAndGetConsultingContextV2Model.chooseAndGetConsultingContext(chooseDoctor,getExtraConsultFeatures())
                    ,"chooseAndGetConsultingContext");
        }
    }

    private ConsultFeatures getExtraConsultFeatures(){
        return ConsultFeatureManager.getInstance().getDefaultConsultFeatures(0);
    }

    @Override
    public void release() {
        // The delegate is unregistered first, then the references are dropped, so any event
        // handled afterwards finds mView null.
        destroy();
        mContext = null;
        mView = null;
        doctorId = 0;
        mClickPrescription = null;
    }

    public void onEvent(ChooseAndGetConsultingContextV2Model.Api_CONSULT_ConsultingContextV2 consultingContextV2){
        // Without doctor info the chain stops and only the progress indicator is hidden.
        if(consultingContextV2.doctorInfo == null){
            setProgressVisibility(false);
        }else if(consultingContextV2.serviceOn || (consultingContextV2.consultingInfo!=null && ConsultStatus.isInService(consultingContextV2.consultingInfo.consultingStatus))){//服务进行中
            // The service is running or the consultation is in service, so the card is sent into
            // that consultation.
            setProgressVisibility(false);
            // The consultation id falls back to 0 when no consultingInfo came back.
            long consultId = consultingContextV2.consultingInfo==null?0:consultingContextV2.consultingInfo.serviceOrderItemId;
            if (mDelegate != null) {
                SendUserConsultCardModel.Api_CONSULT_BaseConsultCard card = getConsultSendCard(consultId);
                // The card is null when nothing was tapped. Nothing is then sent, and the progress
                // indicator is already hidden.
                if (card != null) {
                    mDelegate.sendRequest(SendUserConsultCardModel.sendUserConsultCard(card),
                            "sendUserConsultCard");
                }
            }
        }else if (consultingContextV2.existingDoctorInfo != null && consultingContextV2.existingDoctorInfo.doctorId > 0) {
            // A consultation is open with another doctor with a positive id, so the progress
            // indicator is hidden and the user is asked what to do.
            setProgressVisibility(false);
            showFinishLastPop(consultingContextV2);
        } else{ //检查服务
            // Otherwise the service for this doctor is checked, and the progress indicator stays
            // up until that response.
            checkConsultService(consultingContextV2.doctorInfo.doctorId);
        }
    }

    /**
     * Builds a card of type 10067 for the given consultation. Its extParams holds the tapped
     * prescription's id as a fastjson string, and it returns null if nothing was tapped.
     */
    public SendUserConsultCardModel.Api_CONSULT_BaseConsultCard getConsultSendCard(long consultId){

        if(mClickPrescription == null){
            Log.e(TAG,"mClickPrescription is null");
            return null;
        }
        SendUserConsultCardModel.Api_CONSULT_BaseConsultCard card = new SendUserConsultCardModel.Api_CONSULT_BaseConsultCard();
        card.cardType = 10067;
        card.consultId = consultId;
        SendUserConsultCardModel.Api_CONSULT_ExtParams extParams = new SendUserConsultCardModel.Api_CONSULT_ExtParams();
        extParams.prescribeId = mClickPrescription.id;
        card.extParams = JSON.toJSONString(extParams);
        return card;

    }

    public void showFinishLastPop(ChooseAndGetConsultingContextV2Model.Api_CONSULT_ConsultingContextV2 contextV2){
        if(contextV2!=null && mView!=null){
            // The negative button opens the IM page with the doctor who already has a
            // consultation; the positive button goes on with the service check for the chosen
            // doctor.
            mView.showFinishLastPop(contextV2.existingDoctorInfo, new IBtnClickListener() {
                @Override
                public void doNagitiveClick() {
                    if(mView!=null){
                        setProgressVisibility(true);
                        if(contextV2.existingDoctorInfo != null){ //存在与其他医生服务中的会话；跳转到im页面处理
                            // The service type passed to the IM page is 0 when no existing
                            // consulting info came back.
                            mView.navigateToImPage(contextV2.existingDoctorInfo.doctorId,
                                    contextV2.existConsultingInfo==null?0:contextV2.existConsultingInfo.serviceType);
                        }
                    }
                }

                @Override
                public void doPositiveClick() {
                    if(contextV2.doctorInfo!=null)
                    checkConsultService(contextV2.doctorInfo.doctorId);
                }
            });
        }
    }

    final void checkConsultService(long docotrId){
        // Without a delegate the progress indicator is hidden, because no response would arrive to
        // hide it.
        if(mDelegate != null){
            mDelegate.sendRequest(CheckConsultServiceModel.checkConsultService(getPollingQuery(docotrId),getExtraConsultFeatures()),
                    "checkConsultService");
        }else{
            setProgressVisibility(false);
        }
    }

    protected CheckConsultServiceModel.Api_CONSULT_PollingQuery getPollingQuery(long doctorId) {
        CheckConsultServiceModel.Api_CONSULT_PollingQuery pollingQuery = new CheckConsultServiceModel.Api_CONSULT_PollingQuery();
        pollingQuery.doctorId = doctorId;
        pollingQuery.rateFlag = 0;
        return pollingQuery;
    }

    /**
     * Once the card is sent, the page closes.
     */
    public void onEvent(SendUserConsultCardModel.Api_CONSULT_ConsultResultInfo resultInfo){
        setProgressVisibility(false);
        if(mView!=null){
            mView.finishPage();
        }
    }

    public void onEvent(CheckConsultServiceModel.Api_CONSULT_ServiceCheck data) {
        // Null data is ignored. Success needs both a baseResult and its isSuccess flag; anything
        // else goes to the failure handler.
        if(data != null){
            if(data.baseResult != null && data.baseResult.isSuccess){
               handleCheckServiceSuccess(data);
            }else {
                handleCheckServiceFail(data);
            }
        }
    }

    private void handleCheckServiceSuccess(CheckConsultServiceModel.Api_CONSULT_ServiceCheck data) {
        // Missing consult features are treated as malformed data and shown as an error view.
        if (data.consultFeatures == null) {
            setProgressVisibility(false);
            if(mView!=null){
                mView.showErroredView("返回数据异常");
            }
        } else if (data.consultFeatures.serviceType == ConsultType.INNER_LEAVE) {
            //休息中
            setProgressVisibility(false);
            // A doctor whose service type is INNER_LEAVE gets the offline prompt instead of a
            // consultation.
            if(mView!=null){
                mView.showDoctorOfflinePop();
            }
        } else {
            // Serving needs both a delegate and a tapped prescription. The complaint is cached
            // first. The item id falls back to 0 without itemInfo, and the doctor id is the one
            // from the intent.
            if(mDelegate != null && mClickPrescription != null){
                saveMainSuit();
                mDelegate.sendRequest(ServeConsultWithPrescribeIdModel.serveConsultWithPrescribeId(doctorId,
                        data.itemInfo==null ? 0 : data.itemInfo.itemId,
                        mClickPrescription.id,
                        data.consultFeatures), "serveConsultWithPrescribeId");
            }else {
                setProgressVisibility(false);
            }

        }
    }


    /**
     * Parses the tapped prescription's extData JSON and caches its mainSuit as the complaint
     * description under "ChiefComplaintParam_cache". If nothing was tapped or extData parses to
     * null, the cached description is null.
     */
    public void saveMainSuit(){
        EPPrescriptionQueryModel.Api_EP_ExtData extData = mClickPrescription==null?
                null : com.alibaba.fastjson.JSON.parseObject(mClickPrescription.extData, EPPrescriptionQueryModel.Api_EP_ExtData.class);
        JsonCache<ChiefComplaintParam> mJsonCache = new JsonCache<>(mContext);
        ChiefComplaintParam param =new ChiefComplaintParam();
        param.description = extData!=null?extData.mainSuit :null;
        mJsonCache.save("ChiefComplaintParam_cache",param);
    }

    private void handleCheckServiceFail(CheckConsultServiceModel.Api_CONSULT_ServiceCheck data) {
        // Every failure hides the progress indicator, which ends the chain.
        setProgressVisibility(false);
        if(mView!=null){
            BaseResult result = data==null? null : data.baseResult;
            // For this error code the prompt gets the service type, or 0 without features, and the
            // balance check result.
            if( result != null && result.errorCode == 6000200) {
                //积分不足
                mView.showIntegralLack(data.consultFeatures!=null? data.consultFeatures.serviceType:0,
                        data.checkUserBalanceResult);
            }else {
                // The result's own message is used when there is one; otherwise the generic
                // message for code 0.
                mView.toastErrorMessage(result==null? ErrorMessageUtil.getErrorMessage(mContext, 0):result.getErrorMessage(mContext));
            }

        }else {
            // With no view left, the generic error is shown as a plain toast through the context.
            MessageUtil.showShortToast(mContext, ErrorMessageUtil.getErrorMessage(mContext, 0));
        }
    }

    /**
     * 获取会话信息
     */
    public void onEvent(ConsultOperationInfo info){
        // With no consulting info the page closes; otherwise the IM page opens for the entrance
        // doctor and that service type.
        setProgressVisibility(false);
        if(mView != null){
            if(info.consultingInfo == null){ //当前未有进行中的会话
                mView.finishPage();
            }else {
                mView.navigateToImPage(info.consultingInfo.entranceDoctorId,info.consultingInfo.serviceType);
            }
        }
    }
}
