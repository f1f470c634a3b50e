/*
 * Receives "jkPostMessage" calls from the web page through Cordova and turns each into a native
 * step. That step may be navigation through ExecutePluginUtil, PageRouter or DoctorNavigator, a
 * broadcast, or a call on the host that implements InstanceObjectInterface. The first argument is
 * a JSON object: its integer "action" and "type" pick the branch, and its "data" object carries
 * the parameters. Some branches reply to the page through the inherited sendResult. Any exception
 * inside the dispatch becomes an ERROR result on the same callback.
 */
package com.ixrovo.channel;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.lidroid.xutils.db.sqlite.Selector;
import com.ixrovo.hm.sdk.android.ContextHelper;
import com.ixrovo.hm.sdk.android.entity.LocationInfo;
import com.ixrovo.hm.sdk.android.entity.NotificationProfile;
import com.ixrovo.hm.sdk.android.util.HarwkinLogUtil;
import com.ixrovo.hm.sdk.android.util.LocalUtils;
import com.pingan.db.DbManager;
import com.pingan.location.LocationFetcher;
import com.pingan.papd.R;
import com.pingan.papd.TaskCompleteListener;
import com.pingan.papd.entity.TaskCallbackResultInfo;
import com.pingan.papd.utils.DoctorNavigator;
import com.pingan.papd.utils.PageRouter;

import java.util.List;

import org.fentanex.util.JsonMapper;
import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelPlugin extends BasePlugin {

	private static final String TAG = "ChannelPlugin";

	/**
	 * Created once per plugin instance and reused by every call to execute.
	 */
	public ExecutePluginUtil mExecutePluginUtil = new ExecutePluginUtil();
	public SharePluginUtil mSharePluginUtil = new SharePluginUtil();

	@Override
	public boolean execute(String action, JSONArray args, final CallbackContext context) throws JSONException {
		boolean ret = false;
		// Nothing can be launched or broadcast without an activity, so the call is rejected before
		// any argument is read.
		if (cordova == null || cordova.getActivity() == null) {
			return false;
		}
		InstanceObjectInterface cs = null;

		// The host methods come from the Cordova interface object when it implements
		// InstanceObjectInterface, otherwise from its activity; cs stays null when neither
		// implements it.
		if (cordova instanceof InstanceObjectInterface) {
			cs = (InstanceObjectInterface) cordova;
		}
		if (cs == null) {
			if (cordova.getActivity() instanceof InstanceObjectInterface) {
				cs = (InstanceObjectInterface) cordova.getActivity();
			}
		}
		try {
			if (action.equalsIgnoreCase("jkPostMessage")) {

				// A missing or non-integer field leaves these at 0, and no switch has a case 0.
				// For example, {"type":2} with no "action" reaches the outer default and returns
				// false.
				int _action = 0;
				int _type = 0;
				JSONObject _data = null;

				// An absent or empty argument array returns false without sending any result.
				if (args == null)
					return false;
				if (args.length() == 0)
					return false;

				JSONObject option = args.getJSONObject(0);
				// Each field is read in its own try, so a bad "action" does not stop "type" or
				// "data" from being read.
				try {
					_action = option.getInt("action");
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					_type = option.getInt("type");
				} catch (Exception e) {
					e.printStackTrace();
				}

				HarwkinLogUtil.info("Harwkin", "option = " + option);
				// _data stays null when "data" is absent or not an object. A branch that then
				// reads it without a null check ends in the outer catch, which sends an ERROR
				// result.
				try {
					_data = option.getJSONObject("data");
					HarwkinLogUtil.info("Harwkin", " data = " + _data.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}

				// "action" selects the feature area, "type" the operation within it
				switch (_action) {
				// Action 1 sets ret to true up front, and only its default branch clears it.
				case 1:
					ret = true;
					switch (_type) {
					case 1:
						ContextHelper.gotoBlackHouse(cordova.getActivity(), 0L);
						break;
					case 2:
						cordova.getActivity().sendBroadcast(new Intent("com.ixrovo.usercenter.action_no_active_device"));
						break;
					case 3:
						cs.renewToken();
						break;
					default:
						ret = false;
						break;
					}
					break;
				case 2:
					switch (_type) {
					case 1:
						cordova.getActivity().sendBroadcast(new Intent("event_card_activated"));
						ret = false;
						break;
					default:
						ret = false;
						break;
					}
					break;
				case 3:
					switch (_type) {
					case 2:
						// Tab indexes across branches: action 15 type 1 opens tab 0, 3/2 opens 1,
						// 7/2 opens 2, 12/2 opens 3, and 14/1 opens 4.
						mExecutePluginUtil.gotoMainActTab(cordova.getActivity(), 1);
						ret = true;
						break;
					case 3: {
						// In this branch and in 3/4, 3/5, 17/3 and 17/4, the helper's own return
						// value decides whether Cordova treats the call as handled.
						ret = mExecutePluginUtil.startConsultingFlow(cordova.getActivity(), cordova.getActivity(), _data);
						Log.e("ChannelPlugin", "ret = " + ret);
						break;
					}
					case 4:
						ret = mExecutePluginUtil.gotoFamousDoctorList(cordova.getActivity());
						break;
					case 5:
						ret = mExecutePluginUtil.gotoDepartmentDoctorList(cordova.getActivity(), _data);
						break;
					case 6:
						mExecutePluginUtil.gotoImConsultChatPage(cordova.getActivity(), _data.toString());
						ret = false;
						break;
					case 7: {
						mExecutePluginUtil.goVideoConsultActivity(cordova.getActivity(), _data);
						ret = false;
						break;
					}
					default:
						ret = false;
						break;
					}
					break;
				case 4:
					switch (_type) {
					case 1: {
						// When getLocation yields an object, it is sent at once. Otherwise an
						// asynchronous fetch starts whose callback ignores the result, and the
						// call returns false with no reply to the page.
						JSONObject locationObj = mExecutePluginUtil.getLocation(cordova.getActivity());
						if (locationObj != null) {
							sendResult(PluginResult.Status.OK, locationObj, context);
							ret = true;
						} else {
							mExecutePluginUtil.getLocation(cordova.getActivity().getApplicationContext(), new LocationFetcher.LocationCallback() {
								@Override
								public void onCall(LocationInfo info) {
								}
							});
							ret = false;
						}
						break;
					}
					default:
						Log.d(TAG, "ACTION_GEOLOCATION: " + _type + " not supported!");
						ret = false;
						break;
					}
					break;
				case 5:
					switch (_type) {
					case 1: {
						mExecutePluginUtil.addPlan(cordova.getActivity());
						ret = true;
					}
						break;
					case 2: {
						mExecutePluginUtil.finishTask(cordova.getActivity(), _data);
						ret = true;
					}
						break;
					case 3: {
						mExecutePluginUtil.gotoPlan(cordova.getActivity(), _data);
						ret = true;
					}
						break;
					case 4: {
						// The listener runs after the plan step completes and sends taskStatus
						// back on the same callback. This reply arrives after execute has already
						// returned true.
						mExecutePluginUtil.completePlan(cordova.getActivity(), _data, new TaskCompleteListener() {
							@Override
							public void complete(boolean taskStatus) {
								TaskCallbackResultInfo resultInfo = new TaskCallbackResultInfo();
								resultInfo.taskStatus = taskStatus;
								Log.d("task", "resultInfo=" + JsonMapper.pojo2json(resultInfo));
								JSONObject resultObj;
								try {
									resultObj = resultInfo.serialize();
									sendResult(PluginResult.Status.OK, resultObj, context);
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});
						ret = true;
					}
						break;
					case 5: {
						// Without data, both ids stay 0 and deleteTask is still called with (0,
						// 0). With data, a missing key throws into the outer catch.
						long taskId = 0;
						long groupId = 0;

						if (_data != null) {
							taskId = _data.getLong("taskId");
							groupId = _data.getLong("groupId");
						}

						cs.deleteTask(taskId, groupId);
						ret = true;
					}
						break;

					case 6: {
						cs.goToHealthCircle();
						ret = true;
					}
						break;
					case 7: {
						mExecutePluginUtil.gotoHealthPlanList(cordova.getActivity());
						ret = true;
					}
						break;
					default:
						ret = false;
						break;
					}
					break;
				case 6: {
					switch (_type) {
					case 1:
						DoctorNavigator.gotoDoctorHome(cordova.getActivity());
						ret = true;
						break;
					default:
						ret = false;
						break;
					}
					break;
				}
				case 7:
					switch (_type) {
					case 2: {
						mExecutePluginUtil.gotoMainActTab(cordova.getActivity(), 2);
						ret = true;
						break;
					}
					case 3: {
						// Reads every stored NotificationProfile row. A null or empty list shows a
						// toast instead of opening the list; either way the request counts as
						// handled.
						List<NotificationProfile> profiles = DbManager.getInstance(cordova.getActivity()).findAll(Selector.from(NotificationProfile.class));
						if (profiles == null || profiles.size() <= 0) {
							LocalUtils.showToast(cordova.getActivity(), R.string.toast_tonometer_msg_empty);
						} else {
							DoctorNavigator.gotoNotificationProfileList(cordova.getActivity());
						}
						ret = true;
						break;
					}
					default:
						ret = false;
						break;
					}
					break;
				case 8:
					switch (_type) {
					case 1: {
						mSharePluginUtil.shareBySms(cordova.getActivity(), _data);
						ret = true;
					}
						break;
					case 2:
						cs.closeActivity();
						ret = true;
						break;
					case 3: {
						// Unlike the other branches, this one passes the whole option object, not
						// just its "data".
						mExecutePluginUtil.gotoWebView(cordova.getActivity(), cordova.getActivity(), option);
						ret = true;
						break;
					}
					case 4: {
						JSONObject versionCodeObj = mExecutePluginUtil.getVersionCode(cordova.getActivity().getApplicationContext());
						// The page gets a reply only when a version object comes back, but ret is
						// true either way, so a null result leaves the callback unanswered.
						if (versionCodeObj != null) {
							sendResult(PluginResult.Status.OK, versionCodeObj, context);
						}
						ret = true;
						break;
					}
					case 5:
						cs.doShare();
						ret = true;
						break;
					case 7:
						if (_data != null) {
							cs.changeShareData(_data.toString());
						}
						ret = true;
						break;
					case 8:
						if (_data != null) {
							mExecutePluginUtil.gotoSystemBrowser(cordova.getActivity(), _data, "url");
						}
						ret = true;
						break;
					case 9:
						mExecutePluginUtil.gotoGetWXOpenId(cordova.getActivity());
						ret = true;
						break;
					case 10: {
						// isPublic defaults to true. For {"isPublic":false}, it calls
						// setUpLoadImg(false) and returns true. When getBoolean throws on a
						// missing or non-boolean value, isPublic stays true and ret stays false,
						// but setUpLoadImg(true) still runs.
						boolean isPublic = true;
						if (_data != null) {
							try {
								isPublic = _data.getBoolean("isPublic");
								ret = true;
							} catch (Exception e) {
							}
						} else {
							ret = true;
						}
						cs.setUpLoadImg(isPublic);
						break;
					}
					default:
						ret = false;
						break;
					}
					break;
				case 9:
					switch (_type) {
					case 1:
						cs.hideBackIcon();
						ret = true;
						break;
					case 2:
						cs.hideCloseIcon();
						ret = true;
						break;
					case 7: {
						// Only the exact string "yes" turns on JS back handling. Any other value,
						// a missing key or null data leaves b false.
						Boolean b = false;
						try {
							b = _data.getString("catchBack").equals("yes");
						} catch (Exception e) {
						}
						cs.useJsBack(b);
						ret = true;
					}
						break;

					case 8:
						cs.showCloseIcon();
						ret = true;
						break;
					case 9: {
						// setTitle is called only when "title" is present and non-empty. Read
						// errors are swallowed.
						String title = "";
						try {
							title = _data.getString("title");
						} catch (Exception e) {

						}
						if (!TextUtils.isEmpty(title)) {
							cs.setTitle(title);
						}
					}
						ret = true;
						break;

					case 11:
						cs.showActionMenuIcon(_data.toString());
						ret = true;
						break;

					case 12:
						cs.hideActionMenuIcon();
						ret = true;
						break;
					default:
						ret = false;
						break;
					}
					break;
				case 10: {
					switch (_type) {
					case 1:
						mExecutePluginUtil.gotoDoctDetail(cordova.getActivity(), _data);
						ret = true;
						break;
					default:
						ret = false;
						break;
					}
					break;
				}
				case 11: {
					switch (_type) {
					case 1:
						mExecutePluginUtil.openGroupChat(cordova.getActivity(), _data);
						ret = true;
						break;
					case 2:
						mExecutePluginUtil.addGroupChat(cordova.getActivity(), _data);
						ret = true;
						break;
					default:
						ret = false;
						break;
					}
					break;
				}
				case 12:
					switch (_type) {
					case 2:
						mExecutePluginUtil.gotoMainActTab(cordova.getActivity(), 3);
						ret = true;
						break;
					default:
						ret = false;
						break;
					}
					break;
				case 13:
					switch (_type) {
					case 1: {
						mExecutePluginUtil.gotoWallet(cordova.getActivity(), cordova.getActivity());
						ret = true;
						break;
					}
					case 2: {
						JSONObject cardIdObj = mExecutePluginUtil.getCardNo(cordova.getActivity().getApplicationContext());
						if (cardIdObj != null) {
							// As with the version code, a null card object sends nothing while ret
							// stays true.
							sendResult(PluginResult.Status.OK, cardIdObj, context);
						}
						ret = true;
						break;
					}
					case 3:
						mExecutePluginUtil.gotoUserCenterAct(cordova.getActivity());
						ret = true;
						break;
					case 4: {
						cs.shareAction(_data);
						ret = true;
						break;
					}
					case 5:
						mExecutePluginUtil.gotoJF(cordova.getActivity());
						ret = true;
						break;
					case 6:
						cordova.getActivity().sendBroadcast(new Intent("event_card_activated"));
						ret = true;
						break;
					case 7:
						mExecutePluginUtil.gotoOrderList(cordova.getActivity());
						ret = true;
						break;
					default:
						ret = false;
						break;
					}
					break;
				case 14:
					switch (_type) {
					case 1:
						mExecutePluginUtil.gotoMainActTab(cordova.getActivity(), 4);
						ret = true;
						break;
					case 2:
						mExecutePluginUtil.gotoGroupList(cordova.getActivity(), _data);
						ret = true;
						break;
					case 3:
						mExecutePluginUtil.gotoForum(cordova.getActivity(), _data);
						ret = true;
						break;
					case 4:
						mExecutePluginUtil.gotoPosts(cordova.getActivity(), _data);
						ret = true;
						break;
					case 5:
						mExecutePluginUtil.gotoInformationList(cordova.getActivity(), _data);
						ret = true;
						break;
					default:
						ret = false;
						break;
					}
					break;
				case 15: {
					switch (_type) {
					case 1:
						mExecutePluginUtil.gotoMainActTab(cordova.getActivity(), 0);
						ret = true;
						break;
					default:
						ret = false;
						break;
					}
					break;
				}
				case 16:
					switch (_type) {
					case 1:
						mExecutePluginUtil.gotoPayView(cordova.getActivity(), _data, cs);
						ret = true;
						break;
					case 2: {
						// Both keys must hold strings; anything else fails the cast and ends in
						// the outer catch. Result "I" maps to 0 and "S" to 1, and any other
						// string, such as "F", maps to 2.
						String orderId = (String) _data.get(KEY_ORDER_ID);
						String result = (String) _data.get(KEY_RESULT);
						int paymentResult;
						if (result.equals("I")) {
							paymentResult = PAYMENT_RESULT_WAIT_FOR_PAYING;
						} else if (result.equals("S")) {
							paymentResult = PAYMENT_RESULT_SUCCESSFUL;
						} else {
							paymentResult = PAYMENT_RESULT_FAILED;
						}
						Intent intent = new Intent(ACTION_LOCAL_PAYMENT_RESULT);
						intent.putExtra(KEY_ORDER_ID, orderId);
						intent.putExtra(KEY_RESULT, paymentResult);
						HarwkinLogUtil.info("Harwkin", "order id = " + orderId + ", result = " + paymentResult);
						// LocalBroadcastManager delivers only to receivers registered with it in
						// this process. ret is false, so Cordova still reports INVALID_ACTION
						// after the broadcast is sent.
						LocalBroadcastManager.getInstance(cordova.getActivity()).sendBroadcast(intent);
						ret = false;
						break;
					}
					default:
						ret = false;
						break;
					}
					break;
				case 17:
					switch (_type) {
					case 1: {
						mExecutePluginUtil.gotoShopMall(cordova.getActivity());
						ret = true;
						break;
					}
					case 2: {
						mExecutePluginUtil.gotoItemDetail(cordova.getActivity(), _data);
						ret = true;
						break;
					}
					case 3: {
						ret = mExecutePluginUtil.gotoOrderConfirmPage(cordova.getActivity(), _data);
						break;
					}
					case 4: {
						ret = mExecutePluginUtil.gotoOrderDetail(cordova.getActivity(), _data);
						break;
					}
					default:
						ret = false;
						break;
					}
					break;
				case 18:
					switch (_type) {
					case 1: {
						PageRouter.gotoHealthCircle(cordova.getActivity());
						ret = true;
						break;
					}
					case 2: {
						mExecutePluginUtil.gotoHealthCircleSendSubject(cordova.getActivity(), _data);
						ret = true;
						break;
					}
					case 3: {
						PageRouter.gotoHealthCircleNotice(cordova.getActivity());
						ret = false;
						break;
					}
					case 4: {
						PageRouter.gotoHealthCircleTab(cordova.getActivity(), true);
						ret = false;
						break;
					}
					case 5: {
						mExecutePluginUtil.gotoHealthCircleSubjectDetail(cordova.getActivity(), _data);
						ret = false;
						break;
					}
					case 6: {
						try {
							// userid falls back to "0" without data. An error from getString or
							// from the navigation is printed and swallowed, so no ERROR result is
							// sent.
							PageRouter.gotoUserHomepage(cordova.getActivity(), _data != null ? _data.getString("userid") : "0");
						} catch (Exception e) {
							e.printStackTrace();
						}
						ret = false;
						break;
					}
					case 7: {
						// The same "0" fallback applies, but here a missing "circleid" throws into
						// the outer catch.
						PageRouter.gotoCircleDetail(cordova.getActivity(), _data != null ? _data.getString("circleid") : "0");
						ret = true;
						break;
					}
					default:
						ret = false;
						break;
					}
					break;
				case 19: {
					switch (_type) {
					case 1: {
						mExecutePluginUtil.gotoPeriod(cordova.getActivity());
						ret = true;
						break;
					}
					default:
						ret = false;
						break;
					}
					break;
				}
				case 20:
					switch (_type) {
					case 1:
						mExecutePluginUtil.gotoStep_Count_Home(cordova.getActivity());
						ret = true;
						break;
					default:
						ret = false;
						break;
					}
					break;
				case 22:
					switch (_type) {
					case 1: {
						PageRouter.gotoHealthCircleSettings(cordova.getActivity());
						ret = true;
						break;
					}
					default:
						ret = false;
						break;
					}
					break;

				default:
					Log.d(TAG, "Action " + _action + " not supported!");
					ret = false;
					break;
				}
			} else {
				// Any action name other than jkPostMessage (compared ignoring case) gets an ERROR
				// result naming it, then returns false.
				sendResult(PluginResult.Status.ERROR, TAG + " error: invalid action (" + action + ")", context);
				ret = false;
			}
			return ret;
		} catch (Exception e) {
			// Errors from any branch, including JSON reads of absent keys, become an ERROR result
			// carrying the exception message.
			sendResult(PluginResult.Status.ERROR, TAG + " error: " + e.getMessage(), context);
			return false;
		}
	}

	@Override
	public Object onMessage(String id, Object data) {
		// Returns null for every message, so this plugin answers no Cordova plugin messages.
		return null;
	}

	/**
	 * Broadcast action and extras sent by action 16 type 2. KEY_RESULT holds one of the
	 * PAYMENT_RESULT codes below.
	 */
	public static final String ACTION_LOCAL_PAYMENT_RESULT = "action_local_payment_result";

	public static final String KEY_ORDER_ID = "order_id";
	public static final String KEY_RESULT = "result";

	/**
	 * Codes for the page's result strings: "I" gives 0, "S" gives 1, and any other string gives 2.
	 */
	public static final int PAYMENT_RESULT_WAIT_FOR_PAYING = 0;
	public static final int PAYMENT_RESULT_SUCCESSFUL = 1;
	public static final int PAYMENT_RESULT_FAILED = 2;

}
