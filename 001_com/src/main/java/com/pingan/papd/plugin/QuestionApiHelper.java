/*
 * Connects a question page to the consultation network calls and popups, and reports every outcome
 * back to that page as a HashMap of flags. Most methods read the receiving activity from a context
 * map under activity_question, and popups anchor to a second activity under activity_host. Results
 * carry keys such as isSuccess, isComplete, isLoading, isFinish and errorMessage. They are handed
 * with a callback method name to ReflectionUtil.invokeMethod through invokeReflectionMethod. When
 * a fast-consult request fails, handleErrorCode picks the action for the error code: a points
 * popup, a status poll that continues in handleChangedStatus, or a plain error message from
 * getErrorMsg. The only instance state is the Context given at construction, used for networking,
 * resources, toasts, tracking and location.
 */
package com.pingan.papd.plugin;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ixrovo.hm.sdk.android.ConsultType;
import com.ixrovo.hm.sdk.android.ContextHelper;
import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.BaseResult;
import com.ixrovo.hm.sdk.android.entity.ChiefComplaintExtendParam;
import com.ixrovo.hm.sdk.android.entity.ChiefComplaintParam;
import com.ixrovo.hm.sdk.android.entity.ConsultingContext;
import com.ixrovo.hm.sdk.android.entity.ConsultingInfo;
import com.ixrovo.hm.sdk.android.entity.LocationInfo;
import com.ixrovo.hm.sdk.android.entity.OperationInfo;
import com.ixrovo.hm.sdk.android.entity.PollingQuery;
import com.ixrovo.hm.sdk.android.entity.UserArchive;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.ixrovo.hm.sdk.android.logger.Log;
import com.ixrovo.usercenter.util.ErrorCodeUtil;
import com.pingan.common.EventTracker;
import com.pingan.consultation.constant.ConsultStatus;
import com.pingan.consultation.util.AgeCalculator;
import com.pingan.consultation.helper.ConsultIntentFactory;
import com.pingan.consultation.widget.bottom.IBtnClickListener;
import com.pingan.consultation.widget.pop.FinishLastConsultPopNew;
import com.pingan.consultation.widget.pop.IntegralLackPopNew;
import com.pingan.date.DateUtil2;
import com.pingan.location.LocationFetcher;
import com.pingan.im.core.util.UserIMUtil;
import com.pingan.papd.R;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.fentanex.util.JsonMapper;
import org.fentanex.util.MessageUtil;

public class QuestionApiHelper
{
	private static final String TAG = "QuestionApiHelper";

	/**
	 * Supplied by the constructor and never replaced; every network call, resource string, toast,
	 * tracking event and location lookup goes through it.
	 */
	Context mCtx;

	private static final int INQUIRY_FAST_TYPE = 1001;

	public QuestionApiHelper(Context context) {
		mCtx = context;
	}

	/**
	 * Delivery gate for all results: the map is passed on only when an activity exists and is not
	 * finishing. Replies that arrive after the page is closing, or when the context map held no
	 * activity, are dropped without notice.
	 */
	final void invokeReflectionMethod(Activity activity, String callBack, HashMap<Object, Object> map) {

		if (activity != null && !activity.isFinishing()) {
			ReflectionUtil.invokeMethod(activity, callBack, map);
		}
	}

	/**
	 * Builds a success-and-complete result that directs the page to IM_CONSULT with the doctor id,
	 * name and consult type, and reports it under the given callback name. The name may be null,
	 * as handleChangedStatus passes it.
	 */
	final void jumpToImConsultChatActivity(Activity activity, long chatId, String chatName, long consultType, String callBack) {

		HashMap<Object, Object> map = new HashMap<Object, Object>();
		map.put("isSuccess", true);
		map.put("isComplete", true);
		map.put("direct_page", "IM_CONSULT");
		map.put("doctorId", chatId);
		map.put("doctorName", chatName);
		map.put("consultType", consultType);
		Log.e(TAG, "chatId = " + chatId + ",chatName = " + chatName + ",consultType = " + consultType + ",method =" + callBack);
		invokeReflectionMethod(activity, callBack, map);
	}

	/**
	 * Reports a complete result that directs the page to INTEGRAL_LACK with a LINK_URL. The link
	 * is the config entry Store for chronic or family doctor consult types and HealthCredit for
	 * any other type. ConsultIntentFactory.reset runs before the report.
	 */
	final void jumpToScoresActivity(Activity activity, long consultType, String method) {

		HashMap<Object, Object> map = new HashMap<Object, Object>();
		map.put("isSuccess", true);
		map.put("isComplete", true);
		map.put("direct_page", "INTEGRAL_LACK");
		if (ConsultType.CHRONIC_DOCTOR == consultType || ConsultType.FAMILY_DOCTOR == consultType) {
			map.put("content", ContextHelper.getConfigContentByKey("Store"));
		} else {
			map.put("content", ContextHelper.getConfigContentByKey("HealthCredit"));
		}
		map.put("contentType", "LINK_URL");
		ConsultIntentFactory.reset(mCtx);
		invokeReflectionMethod(activity, method, map);
		
	}
	
	/**
	 * Fetches the current user's archive and answers on doGetArchiveInfoCallback. With a user id
	 * below 1 it only logs and returns, so the page receives no callback in that case.
	 */
	public void doGetArchiveInfo(final HashMap<?, ?> context) {
		Log.d(TAG, "doGetArchiveInfo()--->......");
		long userId = UserIMUtil.getUserId();
		if (userId < 1) {
			Log.w(TAG, "doGetArchiveInfo()---> userId is " + userId);
			return;
		}
		// Read before the asynchronous request so the listener reports to the same activity that
		// made the call.
		final Activity activity = getActivity(context);
		NetManager.getInstance(mCtx).doGetArchiveInfo(userId, new OnResponseListener<UserArchive>() {

			@Override
			public void onComplete(boolean isOk, UserArchive userArchive, int retCode, String retMsg) {
				HashMap<Object, Object> map = new HashMap<Object, Object>();
				// isSuccess is true on every onComplete, even when isOk is false. isOk, errorCode
				// and errorMessage carry the server result, and json is the archive serialized by
				// JsonMapper.
				map.put("json", JsonMapper.pojo2json(userArchive));
				map.put("isOk", isOk);
				map.put("errorCode", retCode);
				map.put("errorMessage", retMsg);
				map.put("isSuccess", true);
				invokeReflectionMethod(activity, "doGetArchiveInfoCallback", map);
			}

			@Override
			public void onInernError(int errorCode, String errorMessage) {
				// Internal errors send no json or isOk; isSuccess false is how the page tells them
				// apart from a completed request.
				HashMap<Object, Object> map = new HashMap<Object, Object>();
				map.put("errorCode", errorCode);
				map.put("errorMessage", errorMessage);
				map.put("isSuccess", false);
				invokeReflectionMethod(activity, "doGetArchiveInfoCallback", map);
			}
		});
	}
	
	public void doGetFastConsultingContext(final HashMap<?, ?> context) {
		Activity activity = getActivity(context);
		ChiefComplaintParam chiefComplaintPara = convert2ChiefComplaintParam(context);
	}

	/**
	 * Offers to end a consultation that is still open with another doctor, and does nothing when
	 * consultingContext or its existingDoctorInfo is null. The popup hangs off the host activity's
	 * decor view, while all results go to the question activity.
	 */
	private void showFinishLastPop(final ConsultingContext consultingContext, final long doctorId, final long itemId, final HashMap<?, ?> context) {
		Activity finishHostActivity = getHostActivity(context);
		final Activity activity = getActivity(context);
		if (consultingContext != null && consultingContext.existingDoctorInfo != null) {
			try {
				FinishLastConsultPopNew finishLast = FinishLastConsultPopNew.getInstance(finishHostActivity);
				finishLast.setOnFinishListener(consultingContext.existingDoctorInfo.name, new IBtnClickListener() {

					@Override
					public void doPositiveClick() {
						// Confirming tells the page to show loading without completing, then
						// starts doFastConsult with the same doctor, item, consult type and
						// context map.
						HashMap<Object, Object> map = new HashMap<Object, Object>();
						map.put("isSuccess", true);
						map.put("isComplete", false);
						map.put("isLoading", true);
						invokeReflectionMethod(activity, "doFastConsultCallBack", map);
						doFastConsult(doctorId, itemId, consultingContext.consultType, context);
					}

					@Override
					public void doNagitiveClick() {
						// Declining keeps the open consultation and sends the page to that
						// doctor's chat through doGetFastConsultingContextCallBack.
						EventTracker.track(mCtx, "Quick_inquiry_simultaneously_finish");
						jumpToImConsultChatActivity(activity, consultingContext.existingDoctorInfo.doctorId, consultingContext.existingDoctorInfo.name, consultingContext.consultType, "doGetFastConsultingContextCallBack");
					}
				});
				finishLast.showWindowDown(finishHostActivity.getWindow().getDecorView());
			} catch (Exception e) {
				MessageUtil.showShortToast(mCtx, "程序出错,请重新进入页面再试");
				HashMap<Object, Object> map = new HashMap<Object, Object>();
				map.put("isSuccess", false);
				map.put("isFinish", true);
				map.put("errorMessage", mCtx.getResources().getString(R.string.question_join_queue_error));
				invokeReflectionMethod(activity, "doGetFastConsultingContextCallBack", map);
			}
		}
	}

	public void doFastConsult(long doctorId, long itemId, int consultType, final HashMap<?, ?> context) {
		final Activity activity = getActivity(context);
		Log.e(TAG, "doFastConsult()--->doctorId = " + doctorId + ",itemId =" + itemId + ",consultType =" + consultType);
		ChiefComplaintParam chiefComplaintParam = convert2ChiefComplaintParam(context);
		ChiefComplaintExtendParam complaintExtendParam = getChiefComplaintExtendParam();
	}

	/**
	 * Chooses the page action for a failed fast-consult error code. Nothing is reported when
	 * consultingContext is null. Inside the switch the local baseResult stays null, so error text
	 * always comes from consultingContext.baseResult.
	 */
	private void handleErrorCode(int errNo, final ConsultingContext consultingContext, final long doctorId, final HashMap<?, ?> context) {
		BaseResult baseResult = null;
		HashMap<Object, Object> map = null;
		if (consultingContext != null) {
			final Activity activity = getActivity(context);
			switch (errNo) {
				case 6000200: // not enough points for the consultation
					Activity hostActivity = getHostActivity(context);
					final IntegralLackPopNew integralLack = IntegralLackPopNew.getInstance(hostActivity);
					// Without a popup instance, the code falls back to reporting the error message
					// as a plain failure.
					if (integralLack != null) {
						// Loading is stopped first, without marking the flow complete, so the page
						// stays open behind the popup.
						map = new HashMap<Object, Object>();
						map.put("isSuccess", true);
						map.put("isComplete", false);
						map.put("isLoading", false);
						invokeReflectionMethod(activity, "doFastConsultCallBack", map);
						integralLack.setEarnListener(mCtx, consultingContext, consultingContext.consultType, new IBtnClickListener() {

							// Buying tracks the choice and opens the points link through
							// jumpToScoresActivity; declining only tracks the choice.
							@Override
							public void doPositiveClick() {
								EventTracker.track(mCtx, " Quick_inquiry_interests_buy");
								jumpToScoresActivity(activity, consultingContext.consultType,"doFastConsultCallBack");
							}

							@Override
							public void doNagitiveClick() {
								EventTracker.track(mCtx, " Quick_inquiry_interests_NO");
							}

						});
						integralLack.showWindowDown(hostActivity.getWindow().getDecorView());
					} else {
						map = new HashMap<Object, Object>();
						map.put("isSuccess", false);
						map.put("errorMessage", getErrorMsg(errNo, consultingContext != null ? consultingContext.baseResult : baseResult));
						invokeReflectionMethod(activity, "doFastConsultCallBack", map);
					}
					break;
				case 6000905: // look up the current consulting state of this doctor
					// The poll result decides what happens next. The failed request's baseResult
					// is passed along so that a failed poll can still show the server's original
					// message.
					PollingQuery pollingQuery = new PollingQuery();
					pollingQuery.doctorId = doctorId;
					doGetPollingInfo(pollingQuery, consultingContext.baseResult,context);
					break;
				default:
					map = new HashMap<Object, Object>();
					map.put("isSuccess", false);
					map.put("errorMessage", getErrorMsg(errNo, consultingContext != null ? consultingContext.baseResult : baseResult));
					invokeReflectionMethod(activity, "doFastConsultCallBack", map);
					break;
			}
		}
	}

	/**
	 * Requests the consulting state described by the query. A response with consulting info
	 * continues in handleChangedStatus. Otherwise failure goes to doFastConsultCallBack, with text
	 * from getErrorMsg that prefers curBaseResult's messages over the new error code.
	 */
	public void doGetPollingInfo(PollingQuery query, final BaseResult curBaseResult, final HashMap<?, ?> context) {
		final Activity activity = getActivity(context);
		NetManager.getInstance(mCtx).doGetPollingInfo(query, new OnResponseListener<OperationInfo>() {

			@Override
			public void onComplete(boolean isOk, OperationInfo operationInfo, int errNo, String errorMessage) {
				HashMap<Object, Object> map = new HashMap<Object, Object>();
				if (isOk && operationInfo != null && operationInfo.consultingInfo != null) {
					handleChangedStatus(operationInfo.consultingInfo,context);
				} else {
					map.put("isSuccess", false);
					map.put("errorMessage", getErrorMsg(errNo, curBaseResult));
					invokeReflectionMethod(activity, "doFastConsultCallBack", map);
				}

			}

			@Override
			public void onInernError(int errorCode, String errorMessage) {
				// Internal errors report the raw errorCode and errorMessage instead of a text
				// resolved by getErrorMsg.
				HashMap<Object, Object> map = new HashMap<Object, Object>();
				map.put("errorCode", errorCode);
				map.put("errorMessage", errorMessage);
				map.put("isSuccess", false);
				invokeReflectionMethod(activity, "doFastConsultCallBack", map);
			}
		});
	}

	/**
	 * Sends the page somewhere based on the parsed consulting status. Queue, confirm, consulting,
	 * resolve and renewal open the doctor's chat, and leave-message also shows a toast first.
	 * Finish and post-comment close the activity and report failure with isFinish. Submit-question
	 * reports failure, and any other status reports nothing.
	 */
	protected void handleChangedStatus(ConsultingInfo consultingInfo, HashMap<?, ?> context) {
		Activity activity = getActivity(context);
		HashMap<Object, Object> map = new HashMap<Object, Object>();
		// Only the failure reports built from this map carry cmd; chat jumps build their own map
		// without it.
		map.put("cmd", "doFastConsultCallBack");
		// A null consultingInfo yields an empty status, which the following check sends to the
		// generic failure branch.
		String consultingStatus = null == consultingInfo ? "" : consultingInfo.consultingStatus;
		if (null != consultingInfo && !TextUtils.isEmpty(consultingStatus)) {
			try {
				ConsultStatus consultStatus = ConsultStatus.parse(consultingStatus);
				switch (consultStatus) {

					case STATUS_IN_QUEUE:
					case STATUS_IN_CONFIRM:
					case STATUS_IN_CONSULTING:
					case STATUS_IN_RESOLVE:
					case STATUS_IN_RENEWAL:
						jumpToImConsultChatActivity(activity, consultingInfo.doctorId, null, consultingInfo.serviceType,"doFastConsultCallBack");
						break;
					case STATUS_IN_LEAVE_MSG:
						MessageUtil.showShortToast(mCtx, R.string.leave_line_msg);
						jumpToImConsultChatActivity(activity, consultingInfo.doctorId, null, consultingInfo.serviceType,"doFastConsultCallBack");
						break;
					case STATUS_IN_FINISH:
					case STATUS_IN_POST_COMMENT:
						Log.log2File(TAG, "warn!!! 未下单不应该进入到提问页");
						if (activity != null) {
							activity.finish();
						}
						map.put("isSuccess", false);
						map.put("isFinish", true);
						map.put("errorMessage", mCtx.getResources().getString(R.string.question_join_queue_error));
						invokeReflectionMethod(activity, "doFastConsultCallBack", map);
						break;
					case STATUS_IN_SUBMIT_QUESTION:
						map.put("isSuccess", false);
						map.put("errorMessage", mCtx.getResources().getString(R.string.question_join_queue_error));
						invokeReflectionMethod(activity, "doFastConsultCallBack", map);
						break;
					default:
						break;
				}
			} catch (Exception e) {
				map.put("isSuccess", false);
				map.put("errorMessage", mCtx.getResources().getString(R.string.question_join_queue_error));
				invokeReflectionMethod(activity, "doFastConsultCallBack", map);
				Log.e(TAG, "consultingStatus = " + consultingStatus);
			}
		} else {
			map.put("isSuccess", false);
			map.put("errorMessage", mCtx.getResources().getString(R.string.question_join_queue_error));
			invokeReflectionMethod(activity, "doFastConsultCallBack", map);
		}
	}

	/**
	 * Copies recognised keys from the context map into a new ChiefComplaintParam, and returns null
	 * for a null or empty map. Unknown keys, such as the two activity entries, are skipped, and
	 * values of the wrong type become null or 0. For example, desp="cough" with isDiagnosed="1" as
	 * a String gives description "cough" and isDiagnosed 0.
	 */
	private ChiefComplaintParam convert2ChiefComplaintParam(final HashMap<?, ?> context) {

		int count = (context == null) ? 0 : context.size();
		if (count < 1) {
			Log.w(TAG, "convert2ChiefComplaintParam()---> map size is " + count);
			return null;
		}

		ChiefComplaintParam chiefComplaintParam = new ChiefComplaintParam();
		for (Map.Entry<?, ?> entry : context.entrySet()) {
			if (entry != null){
				if ("desp".equals(entry.getKey())){
					chiefComplaintParam.description = getStringObject(entry.getValue());
				}else if ("phoneNo".equals(entry.getKey())){
					chiefComplaintParam.phoneNo = getStringObject(entry.getValue());
				}else if ("isDiagnosed".equals(entry.getKey())){
					chiefComplaintParam.isDiagnosed = getIntegerObject(entry.getValue());
				}else if ("imgs".equals(entry.getKey())){
					chiefComplaintParam.medicalRecordImgUrl = getStringObject(entry.getValue());
				}else if ("userInfo".equals(entry.getKey())){
					// userInfo is expected as a JSON string of a UserArchive. Patient id, name,
					// gender and age are filled only when json2pojo returns an object.
					UserArchive userArchive = JsonMapper.json2pojo(getStringObject(entry.getValue()),UserArchive.class);
					if (userArchive != null){
						chiefComplaintParam.patientUserId = userArchive.userId;
						chiefComplaintParam.patientName = userArchive.nick;
						// Only the exact string FEMALE gives 1; any other value, null included,
						// gives 0.
						chiefComplaintParam.gender = "FEMALE".equals(userArchive.gender) ? 1 : 0;
						// A birthday equal to DateUtil2.getDefaultBirthday() means unset and gives age 0,
						// so no age is computed from that placeholder.
						chiefComplaintParam.age = userArchive.birthday == DateUtil2.getDefaultBirthday() ? 0 : AgeCalculator.calculateAge(new Date(userArchive.birthday));
					}
				}
			}
		}
		return chiefComplaintParam;
	}

	/**
	 * Location fields are set only when LocationFetcher returns a location, so isLocated keeps its
	 * default when location is unavailable.
	 */
	private ChiefComplaintExtendParam getChiefComplaintExtendParam() {
		ChiefComplaintExtendParam complaintExtendParam = new ChiefComplaintExtendParam();
		if (complaintExtendParam == null){
			complaintExtendParam = new ChiefComplaintExtendParam();
		}
		LocationFetcher fetcher = new LocationFetcher(mCtx);
		LocationInfo locationInfo = fetcher.fetchLocation(mCtx);
		if (locationInfo != null) {
			complaintExtendParam.isLocated = true;
			complaintExtendParam.location = locationInfo;
		}
		return complaintExtendParam;
	}

	protected String getErrorMsg(int errorCode, BaseResult baseResult) {
		return getErrorMsg(mCtx, errorCode, baseResult);
	}

	/**
	 * Prefers server text: descErrorMessage when it is non-empty, otherwise errorMessage. A null
	 * baseResult, or one with both messages empty, falls back to ErrorCodeUtil's text for the
	 * code. For example, an empty desc with errorMessage "busy" returns "busy".
	 */
	public String getErrorMsg(final Context context, int errorCode, BaseResult baseResult) {
		if ((baseResult == null) || (TextUtils.isEmpty(baseResult.descErrorMessage) && TextUtils.isEmpty(baseResult.errorMessage))) {
			return ErrorCodeUtil.getErrorMsg(context, errorCode);
		} else {
			return TextUtils.isEmpty(baseResult.descErrorMessage) ? baseResult.errorMessage : baseResult.descErrorMessage;
		}
	}
	

	/**
	 * A null key, null map or empty map each log a warning and return null, so callers can pass a
	 * missing context map without checking it.
	 */
	private Object getMapValue(Object key, Map<?, ?> map) {
		Object val = null;

		if (key == null) {
			Log.w(TAG, "getMapValue()---> key is null!");
			return val;
		}

		int count = (map == null) ? 0 : map.size();
		if (count < 1) {
			Log.w(TAG, "getMapValue()---> map size is " + count);
			return val;
		}

		val = map.get(key);
		return val;
	}

	/**
	 * Any value under activity_question that is not an Activity yields null, which turns every
	 * later report for this call into a no-op.
	 */
	private Activity getActivity(final HashMap<?, ?> map) {
		Object key = "activity_question";
		Object obj = getMapValue(key, map);
		if (obj instanceof Activity) {
			return (Activity) obj;
		}
		return null;
	}

	/**
	 * The activity under activity_host is used only as the anchor for popups.
	 */
	private Activity getHostActivity(final HashMap<?, ?> map) {
		Object key = "activity_host";
		Object obj = getMapValue(key, map);
		if (obj instanceof Activity) {
			return (Activity) obj;
		}
		return null;
	}

	@SuppressWarnings("unused")
	private void post(HashMap<Object, Map<Object, Object>> map) {
		android.util.Log.d(TAG, "post()--->map=" + map);
		EventBus.getDefault().post(map);
	}

	/**
	 * Values that are not Strings, null included, give null.
	 */
	private String getStringObject(Object obj) {
		if (obj instanceof String) {
			return (String) obj;
		}
		return null;
	}

	/**
	 * Only a boxed Integer is read; a Long, a String or null gives 0.
	 */
	private int getIntegerObject(Object obj) {
		int val = 0;
		if (obj instanceof Integer) {
			Integer v = (Integer) obj;
			val = v.intValue();
		}
		return val;
	}

	/**
	 * Only a boxed Long is read; an Integer or null gives 0.
	 */
	private long getLongObject(Object obj) {
		long val = 0;
		if (obj instanceof Long) {
			Long v = (Long) obj;
			val = v.longValue();
		}
		return val;
	}
}
