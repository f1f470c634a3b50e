package com.ixrovo.hm.sdk.android;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.SyncApiRequest;
import com.ixrovo.hm.sdk.android.logger.Log;
import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;
import com.ixrovo.hm.sdk.android.entity.ChatGroupTagQuery;
import com.ixrovo.hm.sdk.android.entity.SnsPageInfo;
import com.ixrovo.hm.sdk.android.entity.UserProfile;
import com.ixrovo.hm.sdk.android.entity.shopmall.CardQuery;
import com.ixrovo.hm.sdk.android.entity.shopmall.UseAppointmentDoctorServiceParam;
import com.ixrovo.hm.sdk.android.listener.OnGetBannerInfosListener;
import com.ixrovo.hm.sdk.android.listener.OnGetMyMsgListListener;
import com.ixrovo.hm.sdk.android.listener.OnGetUserProfileLisener;
import com.ixrovo.hm.sdk.android.listener.OnInitLoginInfoListener;
import com.ixrovo.hm.sdk.android.listener.OnJoinGroupAndGetInfoListener;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.ixrovo.hm.sdk.android.listener.OnSearchPostsAndSearchRelatedQuestionListener;
import com.pingan.e.a.a.ActivityStatusRequest;
import com.pingan.e.a.a.PlainRequest;
import com.pingan.e.a.a.BaseRequest;
import com.pingan.e.a.a.CheckInRequest;
import com.pingan.e.a.a.InitLoginInfoRequest;
import com.pingan.e.a.a.ac;
import com.pingan.e.a.a.iu;
import com.ixrovo.hm.sdk.android.listener.OnLogoutListener;
import com.pingan.e.a.a.am;
import com.pingan.e.a.a.an;
import com.pingan.e.a.a.ca;
import com.pingan.e.a.a.dw;
import com.pingan.e.a.a.dx;
import com.pingan.e.a.a.ff;
import com.pingan.e.a.a.gd;
import com.pingan.e.a.a.gq;
import com.pingan.e.a.a.gu;
import com.pingan.e.a.a.hg;
import com.pingan.e.a.a.hs;
import com.pingan.e.a.a.ht;
import com.pingan.e.a.a.hv;
import com.pingan.e.a.a.je;
import com.pingan.net.api.request.CardListRequest;
import com.pingan.protocol.api.request.GetUserProfileRequest;
import com.pingan.api.core.ApiContext;
import com.pingan.api.core.ApiRequest;
import com.pingan.e.b.c_2;

import com.ixrovo.hm.sdk.android.entity.ActGroup;
import com.ixrovo.hm.sdk.android.entity.ChiefComplaintExtendParam;
import com.ixrovo.hm.sdk.android.entity.ChiefComplaintParam;
import com.ixrovo.hm.sdk.android.entity.ChooseDoctorQuery;
import com.ixrovo.hm.sdk.android.entity.Comment;
import com.ixrovo.hm.sdk.android.entity.ConsultFeatures;
import com.ixrovo.hm.sdk.android.entity.ConsultUserInfo;
import com.ixrovo.hm.sdk.android.entity.CreateOrderParam;
import com.ixrovo.hm.sdk.android.entity.DMDoctorQuery;
import com.ixrovo.hm.sdk.android.entity.FamousDoctorQuery;
import com.ixrovo.hm.sdk.android.entity.GroupCategoryQuery;
import com.ixrovo.hm.sdk.android.entity.HealthCalendarQuery;
import com.ixrovo.hm.sdk.android.entity.PollingQuery;
import com.ixrovo.hm.sdk.android.entity.PostCommentParam;
import com.ixrovo.hm.sdk.android.entity.ShareInfo;
import com.ixrovo.hm.sdk.android.entity.SnsCommentInfo;
import com.ixrovo.hm.sdk.android.entity.SnsSubjectInfo;
import com.ixrovo.hm.sdk.android.entity.UserGuideInfo;
import com.ixrovo.hm.sdk.android.entity.VideoAction;
import com.ixrovo.hm.sdk.android.entity.shopmall.Address;
import com.ixrovo.hm.sdk.android.entity.shopmall.CardOrderQuery;
import com.ixrovo.hm.sdk.android.listener.OnAcceptPostsHabitsListener;
import com.ixrovo.hm.sdk.android.listener.OnAddCommentListener;
import com.ixrovo.hm.sdk.android.listener.OnBindVoucherListener;
import com.ixrovo.hm.sdk.android.listener.OnCompleteBatchTaskListener;
import com.ixrovo.hm.sdk.android.listener.OnCompleteTaskListener;
import com.ixrovo.hm.sdk.android.listener.OnCreateOrderListener;
import com.ixrovo.hm.sdk.android.listener.OnDeleteTaskLisener;
import com.ixrovo.hm.sdk.android.listener.OnDoBindDoctorLisener;
import com.ixrovo.hm.sdk.android.listener.OnExitGroupListener;
import com.ixrovo.hm.sdk.android.listener.OnFavourOrNotPostsListener;
import com.ixrovo.hm.sdk.android.listener.OnGetBannerInfosByTypesListener;
import com.ixrovo.hm.sdk.android.listener.OnGetBatchPostsByForumIdListener;
import com.ixrovo.hm.sdk.android.listener.OnGetBatchTaskByUserIdListener;
import com.ixrovo.hm.sdk.android.listener.OnGetBatchTasksListener;
import com.ixrovo.hm.sdk.android.listener.OnGetBathCommentsListener;
import com.ixrovo.hm.sdk.android.listener.OnGetChargeItemsListener;
import com.ixrovo.hm.sdk.android.listener.OnGetChatOfflineMessageListener;
import com.ixrovo.hm.sdk.android.listener.OnGetForumDocGroupInfoListener;
import com.ixrovo.hm.sdk.android.listener.OnGetGeneItemListener;
import com.ixrovo.hm.sdk.android.listener.OnGetGeneItemsListener;
import com.ixrovo.hm.sdk.android.listener.OnGetGroupChatOfflineMessageListener;
import com.ixrovo.hm.sdk.android.listener.OnGetGroupListener;
import com.ixrovo.hm.sdk.android.listener.OnGetHealthCenterUserInfoListener;
import com.ixrovo.hm.sdk.android.listener.OnGetHealthTipDetailListener;
import com.ixrovo.hm.sdk.android.listener.OnGetIndividualRankListener;
import com.ixrovo.hm.sdk.android.listener.OnGetLastJoinDoctorUsersListener;
import com.ixrovo.hm.sdk.android.listener.OnGetMyGroupListListener;
import com.ixrovo.hm.sdk.android.listener.OnGetPayUrlListener;
import com.ixrovo.hm.sdk.android.listener.OnGetPersonalWalkDataListener;
import com.ixrovo.hm.sdk.android.listener.OnGetPlayBackMSGHistoryListener;
import com.ixrovo.hm.sdk.android.listener.OnGetPostsDetailListener;
import com.ixrovo.hm.sdk.android.listener.OnGetPostsGroupListener;
import com.ixrovo.hm.sdk.android.listener.OnGetStepAlgorithmParamListener;
import com.ixrovo.hm.sdk.android.listener.OnGetSystemTaskInfoListListener;
import com.ixrovo.hm.sdk.android.listener.OnGetTaskDetailByIdListener;
import com.ixrovo.hm.sdk.android.listener.OnGetUserMessageListLisener;
import com.ixrovo.hm.sdk.android.listener.OnIsFullWithGroupListener;
import com.ixrovo.hm.sdk.android.listener.OnJoinBatchTaskListener;
import com.ixrovo.hm.sdk.android.listener.OnJoinPostsListener;
import com.ixrovo.hm.sdk.android.listener.OnJoinTempGroupListener;
import com.ixrovo.hm.sdk.android.listener.OnPageQueryBizOrderForBuyerListener;
import com.ixrovo.hm.sdk.android.listener.OnPutUserProfileListener;
import com.ixrovo.hm.sdk.android.listener.OnQueryCreditTransListener;
import com.ixrovo.hm.sdk.android.listener.OnQueryGoldTransListener;
import com.ixrovo.hm.sdk.android.listener.OnQueryHealthHomeListener;
import com.ixrovo.hm.sdk.android.listener.OnQueryUserCreditListener;
import com.ixrovo.hm.sdk.android.listener.OnQueryUserGoldListener;
import com.ixrovo.hm.sdk.android.listener.OnSaveOrUpdateUserInfoListener;
import com.ixrovo.hm.sdk.android.listener.OnSearchPostsListener;
import com.ixrovo.hm.sdk.android.listener.OnSearchRelatedQuestionListener;
import com.ixrovo.hm.sdk.android.listener.OnUpdateUserTaskRemindListener;
import com.pingan.api.client.request.BasicRequest;
import com.pingan.api.client.request.BatchPostsByForumIdRequest;
import com.pingan.api.client.request.BindGroupRequest;
import com.pingan.api.client.request.CompleteBatchTaskRequest;
import com.pingan.api.client.request.DepartmentDoctorsRequest;
import com.pingan.api.client.request.FamousDoctorDetailRequest;
import com.pingan.api.client.request.FinishHealthTaskRequest;
import com.pingan.api.client.request.GetActivityRequest;
import com.pingan.api.client.request.GetBatchDataByProxyRequest;
import com.pingan.api.client.request.GetTaskDetailByIdRequest;
import com.pingan.api.client.request.HospitalListRequest;
import com.pingan.api.client.request.MoreFamousDoctorsRequest;
import com.pingan.api.client.request.ProvinceListRequest;
import com.pingan.api.client.request.QueryBizOrderCountForBuyerRequest;
import com.pingan.api.client.request.QueryGroupDetailRequest;
import com.pingan.api.client.request.QueryHealthTaskDetailRequest;
import com.pingan.api.client.request.RemoveGroupRequest;
import com.pingan.api.client.request.ServiceListRequest;
import com.pingan.api.model.request.CircleGroupRequest;
import com.pingan.api.model.request.CompleteTaskRequest;
import com.pingan.api.model.request.FollowerListRequest;
import com.pingan.api.model.request.PostsRequest;
import com.pingan.api.model.request.TopicInfoRequest;
import com.pingan.api.model.request.TopicListRequest;
import com.pingan.api.model.request.UserInfoListRequest;
import com.pingan.api.model.request.UserListRequest;
import com.pingan.api.protocol.request.AddressListRequest;
import com.pingan.api.protocol.request.AddressRequest;
import com.pingan.api.protocol.request.ConnectivityReceiver;
import com.pingan.api.protocol.request.DotHandler;
import com.pingan.api.protocol.request.FillCodeRequest;
import com.pingan.api.protocol.request.ItemVOListRequest;
import com.pingan.api.protocol.request.ItemVORequest;
import com.pingan.client.api.request.CheckDoctorAppointmentRequest;
import com.pingan.client.api.request.DepartmentAllInfoListRequest;
import com.pingan.client.api.request.DoctorAppointmentBizOrderBriefListRequest;
import com.pingan.client.api.request.DoctorOfflineContextRequest;
import com.pingan.client.api.request.ForumDocGroupInfoRequest;
import com.pingan.client.api.request.HallContextRequest;
import com.pingan.client.api.request.UserGuideRequest;
import com.pingan.e.a.a.AcceptPostsHabitsRequest;
import com.pingan.e.a.a.AcceptPostsHabitsTaskRequest;
import com.pingan.e.a.a.AddCommentRequest;
import com.pingan.e.a.a.CreditTransRequest;
import com.pingan.e.a.a.DoBindDoctorRequest;
import com.pingan.e.a.a.GoldTransRequest;
import com.pingan.e.a.a.JoinPostsRequest;
import com.pingan.e.a.a.PostsDetailRequest;
import com.pingan.e.a.a.PostsListRequestA;
import com.pingan.e.a.a.PostsListRequestB;
import com.pingan.e.a.a.ShareRequest;
import com.pingan.e.a.a.UserGoldRequest;
import com.pingan.e.a.a.ap;
import com.pingan.e.a.a.aq;
import com.pingan.e.a.a.ar;
import com.pingan.e.a.a.as;
import com.pingan.e.a.a.at;
import com.pingan.e.a.a.au;
import com.pingan.e.a.a.av;
import com.pingan.e.a.a.aw;
import com.pingan.e.a.a.ax;
import com.pingan.e.a.a.ay;
import com.pingan.e.a.a.az;
import com.pingan.e.a.a.ba;
import com.pingan.e.a.a.bb;
import com.pingan.e.a.a.bc;
import com.pingan.e.a.a.be;
import com.pingan.e.a.a.bf;
import com.pingan.e.a.a.bg;
import com.pingan.e.a.a.bh;
import com.pingan.e.a.a.bi;
import com.pingan.e.a.a.bj;
import com.pingan.e.a.a.bk;
import com.pingan.e.a.a.bl;
import com.pingan.e.a.a.bm;
import com.pingan.e.a.a.bp;
import com.pingan.e.a.a.bv;
import com.pingan.e.a.a.bx;
import com.pingan.e.a.a.bz;
import com.pingan.e.a.a.cb;
import com.pingan.e.a.a.db;
import com.pingan.e.a.a.dj;
import com.pingan.e.a.a.dr;
import com.pingan.e.a.a.ds;
import com.pingan.e.a.a.dt;
import com.pingan.e.a.a.du;
import com.pingan.e.a.a.dv;
import com.pingan.e.a.a.dy;
import com.pingan.e.a.a.dz;
import com.pingan.e.a.a.e_2;
import com.pingan.e.a.a.ea;
import com.pingan.e.a.a.eb;
import com.pingan.e.a.a.ec;
import com.pingan.e.a.a.ed;
import com.pingan.e.a.a.ej;
import com.pingan.e.a.a.ek;
import com.pingan.e.a.a.el;
import com.pingan.e.a.a.em;
import com.pingan.e.a.a.en;
import com.pingan.e.a.a.eo;
import com.pingan.e.a.a.ep;
import com.pingan.e.a.a.eq;
import com.pingan.e.a.a.er;
import com.pingan.e.a.a.es;
import com.pingan.e.a.a.ex;
import com.pingan.e.a.a.fd;
import com.pingan.e.a.a.fg;
import com.pingan.e.a.a.fh;
import com.pingan.e.a.a.fi;
import com.pingan.e.a.a.fm;
import com.pingan.e.a.a.fs;
import com.pingan.e.a.a.ft;
import com.pingan.e.a.a.fv;
import com.pingan.e.a.a.fw;
import com.pingan.e.a.a.fy;
import com.pingan.e.a.a.fz;
import com.pingan.e.a.a.g;
import com.pingan.e.a.a.ga;
import com.pingan.e.a.a.gb;
import com.pingan.e.a.a.gc;
import com.pingan.e.a.a.ge;
import com.pingan.e.a.a.gg;
import com.pingan.e.a.a.gh;
import com.pingan.e.a.a.gi;
import com.pingan.e.a.a.gj;
import com.pingan.e.a.a.gk;
import com.pingan.e.a.a.gm;
import com.pingan.e.a.a.gn;
import com.pingan.e.a.a.go;
import com.pingan.e.a.a.gp;
import com.pingan.e.a.a.gr;
import com.pingan.e.a.a.gs;
import com.pingan.e.a.a.gt;
import com.pingan.e.a.a.gv;
import com.pingan.e.a.a.gw;
import com.pingan.e.a.a.gz;
import com.pingan.e.a.a.h;
import com.pingan.e.a.a.ha;
import com.pingan.e.a.a.hb;
import com.pingan.e.a.a.hc;
import com.pingan.e.a.a.hd;
import com.pingan.e.a.a.hh;
import com.pingan.e.a.a.hi;
import com.pingan.e.a.a.hj;
import com.pingan.e.a.a.hk;
import com.pingan.e.a.a.hl;
import com.pingan.e.a.a.hm;
import com.pingan.e.a.a.hn;
import com.pingan.e.a.a.ho;
import com.pingan.e.a.a.hp;
import com.pingan.e.a.a.hq;
import com.pingan.e.a.a.hr;
import com.pingan.e.a.a.hu;
import com.pingan.e.a.a.hx;
import com.pingan.e.a.a.hz;
import com.pingan.e.a.a.ia;
import com.pingan.e.a.a.id;
import com.pingan.e.a.a.ie;
import com.pingan.e.a.a.if_;
import com.pingan.e.a.a.ig;
import com.pingan.e.a.a.ii;
import com.pingan.e.a.a.ij;
import com.pingan.e.a.a.ik;
import com.pingan.e.a.a.il;
import com.pingan.e.a.a.im;
import com.pingan.e.a.a.in;
import com.pingan.e.a.a.io;
import com.pingan.e.a.a.it;
import com.pingan.e.a.a.j;
import com.pingan.e.a.a.jf;
import com.pingan.e.a.a.jg;
import com.pingan.e.a.a.jh;
import com.pingan.e.a.a.ji;
import com.pingan.e.a.a.jj;
import com.pingan.e.a.a.jk;
import com.pingan.e.a.a.jl;
import com.pingan.e.a.a.jm;
import com.pingan.e.a.a.jn;
import com.pingan.e.a.a.jo;
import com.pingan.e.a.a.jp;
import com.pingan.e.a.a.jq;
import com.pingan.e.a.a.jr;
import com.pingan.e.a.a.js;
import com.pingan.e.a.a.jt;
import com.pingan.e.a.a.ju;
import com.pingan.e.a.a.jv;
import com.pingan.e.a.a.jw;
import com.pingan.e.a.a.jx;
import com.pingan.e.a.a.jy;
import com.pingan.e.a.a.jz;
import com.pingan.e.a.a.ka;
import com.pingan.e.a.a.n;
import com.pingan.e.a.a.o;
import com.pingan.e.a.a.p;
import com.pingan.e.a.a.r;
import com.pingan.e.a.a.s;
import com.pingan.e.a.a.v;
import com.pingan.e.a.a.w;
import com.pingan.net.api.request.AddOrUpdateSlaveArchiveReq;
import com.pingan.net.api.request.BindOpenIdRequest;
import com.pingan.net.api.request.ConsultingEvaluaRequest;
import com.pingan.net.api.request.ConsultingRecordListRequest;
import com.pingan.net.api.request.DirectClinicClickListener;
import com.pingan.net.api.request.DoctorAppointmentBizOrderRequest;
import com.pingan.net.api.request.DotRunnable;
import com.pingan.net.api.request.FamousDoctorInfoRequest;
import com.pingan.net.api.request.FamousDoctorListRequest;
import com.pingan.net.api.request.HealthRecordRequest;
import com.pingan.net.api.request.HomeBannerRequest;
import com.pingan.net.api.request.HotWordsByPageRequest;
import com.pingan.net.api.request.HotWordsRequest;
import com.pingan.net.api.request.HttpErrorRetryListener;
import com.pingan.net.api.request.ImSearchRequest;
import com.pingan.net.api.request.JoinBatchTaskRequest;
import com.pingan.net.api.request.MainPageModuleRequest;
import com.pingan.net.api.request.MedicineSearchRequest;
import com.pingan.net.api.request.MenuItemClickListener;
import com.pingan.net.api.request.MultiBoothForEnterpriceRequest;
import com.pingan.net.api.request.MultiBoothsRequest;
import com.pingan.net.api.request.MyGroupListReq;
import com.pingan.net.api.request.NetErrorRetryListener;
import com.pingan.net.api.request.OpenIdBindInfoRequest;
import com.pingan.net.api.request.PostsGroupListRequest;
import com.pingan.net.api.request.QueryHealthHomeRequest;
import com.pingan.net.api.request.SaveOrUpdateBatchWalkDataReq;
import com.pingan.net.api.request.SaveOrUpdateUserInfoReq;
import com.pingan.net.api.request.SickByIdRequest;
import com.pingan.net.api.request.SystemConfigRequest;
import com.pingan.net.api.request.WelcomeTagRequest;
import com.pingan.protocol.api.request.CallbackRequest;
import com.pingan.protocol.api.request.DoctorInfoWithAllStatusRequest;
import com.pingan.protocol.api.request.ExitGroupRequest;
import com.pingan.protocol.api.request.GetChatHistoryMessageRequest;
import com.pingan.protocol.api.request.GetChatHistoryMessageWithDirectionRequest;
import com.pingan.protocol.api.request.GetGroupHistoryMessageRequest;
import com.pingan.protocol.api.request.GetGroupRequest;
import com.pingan.protocol.api.request.GetHealthTipDetailRequest;
import com.pingan.protocol.api.request.GetLastJoinDoctorUsersRequest;
import com.pingan.protocol.api.request.GroupCategoriesRequest;
import com.pingan.protocol.api.request.HallDoctorsByTagRequest;
import com.pingan.protocol.api.request.HealthCalendarRecordsRequest;
import com.pingan.protocol.api.request.IsFullWithGroupRequest;
import com.pingan.protocol.api.request.JoinTempGroupRequest;
import com.pingan.protocol.api.request.PageDoctorsByTagIdRequest;
import com.pingan.protocol.api.request.PostCommentRequest;
import com.pingan.protocol.api.request.TaskDetailByIdRequest;
import com.pingan.protocol.api.request.UpdateConsultPhoneRequest;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's client of the gateway. Each public call checks the network, runs its request on a
 * worker thread (the NetManager$N and *Task runnables call the matching do...Inner method) and
 * posts the result to the listener on the main thread through mHandler.
 */
public class NetManager {

    private static final String TAG = "NetManager";

    private static NetManager sInstance;

    final Context mContext;
    final Handler mHandler;
    final ApiContext mApiContext;
    /** Answers kept for the session. */
    final ServiceCache mServiceCache = new ServiceCache();
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(4);

    long userId;
    String userToken;

    /** Address parts of the last reverse geocode. */
    String city;
    String district;
    String province;
    String street;
    String street_number;

    /** Login info of the last doInitLoginInfo. */
    com.ixrovo.hm.sdk.android.entity.MediatorEntity mediatorEntity;
    /** Group list of the last doGetMsgList. */
    Object groupList;

    /** Code and text that InternErrorTask reports. */
    int errorCode;
    String errorMsg;

    private NetManager(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mHandler = new Handler(Looper.getMainLooper());
        mApiContext = new ApiContext();
        userId = SharedPreferenceUtil.getUid(mContext);
        userToken = SharedPreferenceUtil.getUserToken(mContext);
        mApiContext.setUserId(userId);
        mApiContext.setUserToken(userToken);
    }

    public static synchronized NetManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new NetManager(context);
        }
        return sInstance;
    }

    /**
     * Reads the user's token and id again from the settings, after a login, a logout or a change
     * of environment.
     */
    public void refreshEnvInfo() {
        userId = SharedPreferenceUtil.getUid(mContext);
        userToken = SharedPreferenceUtil.getUserToken(mContext);
        mApiContext.setUserId(userId);
        mApiContext.setUserToken(userToken);
        Log.log2File(TAG, "refreshEnvInfo uid:" + userId);
    }

    /** Runs a task on the worker threads. */
    void execute(Runnable task) {
        mExecutor.execute(task);
    }

    boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * False, with error 4101 posted to the listener, when there is no network.
     */
    boolean checkNetwork(com.ixrovo.hm.sdk.android.listener.OnAbstractListener lsn) {
        if (!isNetworkAvailable()) {
            mHandler.post(new NetManager$1(this, lsn));
            return false;
        }
        return true;
    }

    /**
     * Sends the requests to the gateway one after another and waits for each answer; each request
     * then holds its return code, message and parsed response.
     */
    void sendRequest(ApiContext apiContext, c_2[] requests) throws IOException {
        for (c_2 request : requests) {
            sendOne(apiContext, request);
        }
    }

    static void sendOne(ApiContext apiContext, ApiRequest request) throws IOException {
        JkRequest.Builder builder = new JkRequest.Builder().setApiName(request.getMethodName());
        for (Map.Entry<String, String> e : request.getParams().entrySet()) {
            if (e.getValue() != null) {
                builder.addParam(e.getKey(), e.getValue());
            }
        }
        JkResponse response = SyncApiRequest.sendRequest(builder.build());
        if (response == null) {
            throw new IOException("no answer for " + request.getMethodName());
        }
        org.json.JSONObject content = response.getContent();
        request.setResult(response.getErrorCode(), messageOf(response),
                content == null ? null : content.toString());
    }

    /** The method's message in the answer (stat.stateList[0].msg), or null. */
    private static String messageOf(JkResponse response) {
        String body = response.getJsonString();
        if (body == null) {
            return null;
        }
        try {
            org.json.JSONObject stat = new org.json.JSONObject(body).optJSONObject("stat");
            org.json.JSONArray states = stat == null ? null : stat.optJSONArray("stateList");
            org.json.JSONObject state = states == null ? null : states.optJSONObject(0);
            return state == null ? null : state.optString("msg", null);
        } catch (org.json.JSONException e) {
            return null;
        }
    }

    /**
     * Reports an exception of a worker task to the listener: no connection as 4101, an answer
     * that could not be read as 4108, anything else as 4097 with the exception's message.
     */
    void handlerRequestException(Exception e, com.ixrovo.hm.sdk.android.listener.OnAbstractListener lsn) {
        Log.e(TAG, "request failed: " + e);
        if (e instanceof IOException) {
            mHandler.post(new NetManager$1(this, lsn));
            return;
        }
        if (e instanceof NetManagerException && ((NetManagerException) e).getStatusCode() != -1) {
            errorCode = ((NetManagerException) e).getStatusCode();
        } else if (e instanceof org.json.JSONException) {
            errorCode = 4108;
        } else {
            errorCode = 4097;
        }
        errorMsg = e.getMessage();
        mHandler.post(new InternErrorTask(this, lsn));
    }

    /** Asks the app to show its login screen (the user's session is gone). */
    void gotoLogin() {
        Intent intent = new Intent(ACTION_LOGIN);
        intent.setPackage(mContext.getPackageName());
        mContext.sendBroadcast(intent);
    }

    /** Broadcast of gotoLogin. */
    public static final String ACTION_LOGIN = "com.ixrovo.hm.sdk.action.LOGIN";

    /**
     * Uploads one image file to the gateway's file service; the name under which the server keeps
     * it, or null when the upload failed.
     */
    String uploadImageFile(String path, com.ixrovo.hm.sdk.android.listener.OnUploadImageListener lsn, String mimeType) throws IOException {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        String boundary = "----hm" + System.currentTimeMillis();
        HttpURLConnection conn = (HttpURLConnection) new URL(ContextHelper.getUploadUrl()).openConnection();
        try {
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            out.writeBytes("--" + boundary + "\r\n");
            out.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"\r\n");
            out.writeBytes("Content-Type: " + (TextUtils.isEmpty(mimeType) ? "image/jpeg" : mimeType) + "\r\n\r\n");
            InputStream in = new FileInputStream(file);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            } finally {
                in.close();
            }
            out.writeBytes("\r\n--" + boundary + "--\r\n");
            out.flush();
            if (conn.getResponseCode() != 200) {
                return null;
            }
            InputStream body = conn.getInputStream();
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = body.read(buf)) > 0) {
                bytes.write(buf, 0, n);
            }
            body.close();
            org.json.JSONObject json = new org.json.JSONObject(bytes.toString("UTF-8"));
            // {"<file name>": "<name the server keeps it under>"}
            return json.optString(file.getName(), null);
        } catch (org.json.JSONException e) {
            return null;
        } finally {
            conn.disconnect();
        }
    }

    static String access$1200(NetManager manager, String path, com.ixrovo.hm.sdk.android.listener.OnUploadImageListener lsn, String mimeType) throws IOException {
        return manager.uploadImageFile(path, lsn, mimeType);
    }

    /** Uploads the image files; the listener gets the names the server gave them. */
    public void doUploadImage(String[] filePaths, String mimeType, com.ixrovo.hm.sdk.android.listener.OnUploadImageListener lsn) {
        if (!checkNetwork(lsn)) {
            return;
        }
        execute(new NetManager$108(this, filePaths, lsn, mimeType));
    }

    public void doUploadImage(String[] filePaths, com.ixrovo.hm.sdk.android.listener.OnUploadImageListener lsn) {
        doUploadImage(filePaths, "image/jpeg", lsn);
    }

    /** Renews the user's token, then the web token; the new ones are saved in the settings. */
    public void doRefreshUserToken(com.ixrovo.hm.sdk.android.listener.OnRefreshUserTokenListener lsn) {
        if (!checkNetwork(lsn)) {
            return;
        }
        execute(new NetManager$6(this, lsn));
    }

    /** Asks the gateway whether a newer version of the app exists for the channel. */
    public void doCheckAppUpdate(String channel, com.ixrovo.hm.sdk.android.listener.OnCheckAppUpdateListener lsn) {
        if (!checkNetwork(lsn)) {
            return;
        }
        execute(new NetManager$5(this, channel, lsn));
    }

    public void doSubmitSuggest(String content, String contact, com.ixrovo.hm.sdk.android.listener.OnSubmitSuggestListener lsn) {
        if (!checkNetwork(lsn)) {
            return;
        }
        execute(new NetManager$109(this, content, contact, lsn));
    }



    // ---- requests whose answer takes more than one runnable

    /** Runs a request that the caller built, for doNormalRequest. */
    void normalRequestTask(c_2 request, com.ixrovo.hm.sdk.android.listener.NormalResponseListener lsn) throws Exception {
        sendRequest(mApiContext, new c_2[] { request });
        if (request.getReturnCode() == 0) {
            mHandler.post(new NetManager$114(this, lsn, request));
        } else {
            mHandler.post(new NetManager$115(this, lsn, request));
        }
    }

    public void normalRequest(c_2 request, com.ixrovo.hm.sdk.android.listener.NormalResponseListener lsn) {
        if (!checkNetwork(lsn)) {
            return;
        }
        execute(new NetManager$113(this, request, lsn));
    }

    void doGetUserProfileInner(OnGetUserProfileLisener lsn) throws Exception {
        GetUserProfileRequest req = new GetUserProfileRequest();
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$18(this, req, lsn));
        } else {
            mHandler.post(new NetManager$19(this, lsn, req));
        }
    }

    void doGetBannerInfosInner(String bannerType, OnGetBannerInfosListener lsn) throws Exception {
        ff req = new ff(bannerType);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$111(this, req, lsn));
        } else {
            mHandler.post(new NetManager$112(this, lsn, req));
        }
    }

    void doSearchPostsAndSearchRelatedQuestionInner(String keyword, int pageNo, int pageSize, int limit,
            OnSearchPostsAndSearchRelatedQuestionListener lsn) throws Exception {
        an relatedRequest = new an(keyword, 1, limit);
        am searchRequest = new am(keyword, pageNo, pageSize);
        sendRequest(mApiContext, new c_2[] { relatedRequest, searchRequest });
        if (searchRequest.getReturnCode() == 0) {
            mHandler.post(new NetManager$214(this, relatedRequest, lsn, searchRequest));
        } else {
            mHandler.post(new NetManager$215(this, lsn, searchRequest));
        }
    }

    void doGetAuthorizWithFileInner(String fileName, String mimeType, int expireSeconds, OnResponseListener lsn) throws Exception {
        je req = new je(fileName, mimeType, expireSeconds);
        sendRequest(mApiContext, new c_2[] { req });
        mHandler.post(new NetManager$210(this, req, lsn));
    }

    void doJoinGroupAndGetInfoInner(long groupId, OnJoinGroupAndGetInfoListener lsn) throws Exception {
        ac req = new ac(groupId);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$211(this, req, lsn));
        } else {
            mHandler.post(new NetManager$212(this, lsn, req));
        }
    }

    void doGetMsgListInner(OnGetMyMsgListListener lsn) throws Exception {
        ca req = new ca();
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            groupList = req.getResponse();
            mHandler.post(new MsgListGroupTask(this, lsn));
        } else {
            mHandler.post(new NetManager$70(this, lsn, req));
        }
    }

    void doWebCastAddCommentsInner(long videoId, String commentType, String comment, OnResponseListener lsn) throws Exception {
        gd req = new gd(videoId, commentType, comment);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new CommentSuccessTask(this, lsn, req));
        } else {
            mHandler.post(new FailedCommentTask(this, lsn, req));
        }
    }

    void doGetChatGroupTagsInner(ChatGroupTagQuery query, OnResponseListener lsn) throws Exception {
        BaseRequest req = new BaseRequest(query);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$84(this, req, lsn));
        } else {
            mHandler.post(new NetManager$85(this, lsn, req));
        }
    }

    void doPageGetHotSubjectsInner(SnsPageInfo pageInfo, long circleId, OnResponseListener lsn) throws Exception {
        gq req = new gq(pageInfo, circleId);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new SubjectDetailResponseGqTask(this, req, lsn));
        } else {
            mHandler.post(new SubjectDetailFailureGqTask(this, lsn, req));
        }
    }

    void doSnsPageGetHotSubjectsInner(SnsPageInfo pageInfo, long circleId, OnResponseListener lsn) throws Exception {
        doPageGetHotSubjectsInner(pageInfo, circleId, lsn);
    }

    void doSnsGetSubjectsWithStartAndSizeInner(int size, long startTime, String topic, OnResponseListener lsn) throws Exception {
        gu req = new gu(size, startTime, topic);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new SubjectDetailResponseGuTask(this, req, lsn));
        } else {
            mHandler.post(new SubjectDetailFailureGuTask(this, lsn, req));
        }
    }

    void doPageGetSubjectsInner(SnsPageInfo pageInfo, String community, OnResponseListener lsn) throws Exception {
        hg req = new hg(pageInfo, community);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$550(this, req, lsn));
        } else {
            mHandler.post(new NetManager$551(this, lsn, req));
        }
    }

    void doGetUserSubjectsWithStartAndSizeInner(int size, long theUserId, long startTime, OnResponseListener lsn) throws Exception {
        hg req = new hg(size, theUserId, startTime);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new SubjectDetailResponseTask(this, req, lsn));
        } else {
            mHandler.post(new SubjectDetailFailureTask(this, lsn, req));
        }
    }

    void doSnsGetMySubjectsInner(long currentUserId, int size, int latestSubTime, OnResponseListener lsn) throws Exception {
        doGetUserSubjectsWithStartAndSizeInner(size, currentUserId, latestSubTime, lsn);
    }

    void doBuyerConfirmGoodsDeliveriedInner(long bizOrderId, OnResponseListener lsn) throws Exception {
        hs req = new hs(bizOrderId);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new HsSuccessRunnable(this, lsn, req));
        } else {
            mHandler.post(new HsFailureRunnable(this, lsn, req));
        }
    }

    void doDeleteAddressByIdInner(long id, OnResponseListener lsn) throws Exception {
        ht req = new ht(id);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new HtSuccessRunnable(this, lsn, req));
        } else {
            mHandler.post(new HtFailureRunnable(this, lsn, req));
        }
    }

    void doAppointmentFamousDoctorInner(UseAppointmentDoctorServiceParam param, OnResponseListener lsn) throws Exception {
        hv req = new hv(param);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new HvSuccessRunnable(this, lsn, req));
        } else {
            mHandler.post(new HvFailureRunnable(this, lsn, req));
        }
    }

    void doGetBatchCardsByBizOrderIdInner(CardQuery cardQuery, OnResponseListener lsn) throws Exception {
        CardListRequest req = new CardListRequest(cardQuery);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new CardListParser(this, req, lsn));
        } else {
            mHandler.post(new ResponseFailureNotifier(this, lsn, req));
        }
    }

    void doCompSearchInner(String key, double lng, double lat, List searchDBs, int isShowTestAccount, OnResponseListener lsn) throws Exception {
        dw req = new dw(key, lng, lat, searchDBs, isShowTestAccount);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new CompSearchResultRunnable(this, req, lsn));
        } else {
            mHandler.post(new CompSearchErrorRunnable(this, lsn, req));
        }
    }

    void doGetAvaliableFamilyDoctorsInner(long pageIndex, long pageSize, OnResponseListener lsn) throws Exception {
        com.pingan.client.api.request.DoctorInfoListRequest req = new com.pingan.client.api.request.DoctorInfoListRequest((int) pageIndex, (int) pageSize);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$418(this, req, lsn));
        } else {
            mHandler.post(new NetManager$419(this, lsn, req));
        }
    }

    /**
     * The user's login info (home doctor and status); saved, so that a start without network can
     * use the last one.
     */
    void doInitLoginInfoInner(OnInitLoginInfoListener lsn) throws Exception {
        InitLoginInfoRequest req = new InitLoginInfoRequest();
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() != 0) {
            mHandler.post(new NetManager$32(this, lsn));
            return;
        }
        com.ixrovo.hm.sdk.android.entity.MediatorEntity entity = req.getResponse();
        mediatorEntity = entity;
        if (entity != null) {
            com.ixrovo.hm.sdk.android.util.DBUtil.saveInitLogInfo(mContext, entity);
            mHandler.post(new NetManager$29(this, lsn, entity));
        } else {
            mHandler.post(new NetManager$33(this, lsn));
        }
    }

    /**
     * Checks the user in for today and reads the state of the running activity; both answers go
     * to the listener together.
     */
    void doCheckInAndGetActInner(OnResponseListener lsn) throws Exception {
        CheckInRequest checkIn = new CheckInRequest();
        ActivityStatusRequest status = new ActivityStatusRequest();
        sendRequest(mApiContext, new c_2[] { checkIn, status });
        if (checkIn.getReturnCode() != 0) {
            mHandler.post(new NetManager$93(this, lsn, status.getReturnCode() != 0 ? status : checkInFailure(checkIn)));
            return;
        }
        com.ixrovo.hm.sdk.android.entity.CheckinAndActResult result = new com.ixrovo.hm.sdk.android.entity.CheckinAndActResult();
        result.checkInGift = checkIn.getResponse();
        if (status.getReturnCode() == 0 && status.getResponse() != null) {
            result.activityStatusInfo = com.ixrovo.hm.sdk.android.entity.ActivityStatusInfo.deserialize(
                    status.getResponse().getData());
        }
        mHandler.post(new NetManager$95(this, lsn, result));
    }

    /** The failed check-in's code and message, carried by a status request for NetManager$93. */
    private static ActivityStatusRequest checkInFailure(CheckInRequest checkIn) {
        ActivityStatusRequest failed = new ActivityStatusRequest();
        failed.setResult(checkIn.getReturnCode(), checkIn.getReturnMessage(), null);
        return failed;
    }

    void doCompSickSearchInner(long id, double lng, double lat, int isShowTestAccount, OnResponseListener lsn) throws Exception {
        dx req = new dx(id, lng, lat, isShowTestAccount);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new SickComplexResultRunnable(this, req, lsn));
        } else {
            mHandler.post(new SickComplexErrorRunnable(this, lsn, req));
        }
    }

    /** Logs the user out at the gateway; a failure of the call itself is reported as 4097. */
    void logoutInner(OnLogoutListener listener) {
        iu req = new iu();
        try {
            sendRequest(mApiContext, new c_2[] { req });
        } catch (Exception e) {
            mHandler.post(new NetManager$10(this, listener, e));
            return;
        }
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$8(this, listener, req));
        } else {
            mHandler.post(new NetManager$9(this, listener, req));
        }
    }

    /** The update the server offers, as the app's model. */
    com.ixrovo.hm.sdk.android.entity.AppUpdateInfo serverUpdateModelToLocal(com.pingan.e.a.b.he update) {
        if (update == null) {
            return null;
        }
        com.ixrovo.hm.sdk.android.entity.AppUpdateInfo info = new com.ixrovo.hm.sdk.android.entity.AppUpdateInfo();
        info.appId = update.appId;
        info.channel = update.channel;
        info.version = update.version;
        info.versionName = update.versionName;
        info.forceUpgrade = update.forceUpgrade;
        info.desc = update.desc;
        info.forceDesc = update.forceDesc;
        info.downloadUrl = update.downloadUrl;
        info.backupUrl = update.backupUrl;
        info.installationPackageMd5 = update.installationPackageMd5;
        info.marketPkg = update.marketPkg;
        info.pkgSize = update.pkgSize;
        return info;
    }

    /** Answers kept for the session, by name (the doctor service list). */
    static class ServiceCache {
        private final Map<String, Object> values = new HashMap<String, Object>();

        synchronized void put(String key, Object value) {
            values.put(key, value);
        }

        synchronized <T> T get(String key, Class<T> type) {
            Object value = values.get(key);
            return type.isInstance(value) ? type.cast(value) : null;
        }
    }

    // ---- the calls in the forms the app's screens use

    public void doInitLoginInfo(OnResponseListener<com.ixrovo.hm.sdk.android.entity.MediatorEntity> lsn) {
        doInitLoginInfo(new CallbackAdapter.InitLoginInfo(lsn));
    }

    public void doGetHealthCenterUserInfo(OnResponseListener lsn) {
        doGetHealthCenterUserInfo(new CallbackAdapter.HealthCenterUserInfoListener(lsn));
    }

    public void doGetUserProfile(boolean isForceRefresh, HttpCallback<UserProfile> callback) {
        doGetUserProfile(isForceRefresh, (OnGetUserProfileLisener) new CallbackAdapter(callback));
    }

    public void doGetUserProfile(boolean isForceRefresh, com.ixrovo.hm.sdk.android.listener.NetResponseListener lsn) {
        doGetUserProfile(isForceRefresh, (OnGetUserProfileLisener) new NetResponseAdapter(lsn));
    }

    public void doPutUserProfile(boolean isNeedChangeHeadIcon, UserProfile profile, com.ixrovo.hm.sdk.android.listener.NetResponseListener lsn) {
        doPutUserProfile(isNeedChangeHeadIcon, profile, (com.ixrovo.hm.sdk.android.listener.OnPutUserProfileListener) new NetResponseAdapter(lsn));
    }

    /** Uploads the images; the listener gets the names the server gave them. */
    public void doUploadImage(String[] filePaths, com.ixrovo.hm.sdk.android.listener.NetResponseListener lsn) {
        doUploadImage(filePaths, (com.ixrovo.hm.sdk.android.listener.OnUploadImageListener) new NetResponseAdapter(lsn));
    }

    /** Binds a third-party account (QQ, WEIBO, ...) by its open id to the user. */
    public void bindOpenId(String channelType, String openId, com.ixrovo.hm.sdk.android.listener.NetResponseListener lsn) {
        doBindOpenId(channelType, openId, (OnResponseListener) new NetResponseAdapter(lsn));
    }

    /** The third-party accounts bound to the user (channelType null: all). */
    public void getOpenIdBindInfo(String channelType, com.ixrovo.hm.sdk.android.listener.NetResponseListener lsn) {
        doGetOpenIdBindInfo(channelType, (OnResponseListener) new NetResponseAdapter(lsn));
    }

    public void doTranAgreeTransferTreatment(long serviceOrderItemId, long itemId, long doctorId,
            com.ixrovo.hm.sdk.android.listener.AbstractNetCallback<Boolean> callback) {
        doAgreeTransferTreatment(serviceOrderItemId, itemId, doctorId, new CallbackAdapter(callback));
    }

    public void doGetStepCounterNoticeList(com.ixrovo.hm.sdk.android.listener.OnNetListener lsn) {
        doGetStepCounterNoticeList(new CallbackAdapter.NetListener(lsn));
    }

    public void doLotteryPromotion(com.ixrovo.hm.sdk.android.listener.NetTaskListener lsn) {
        if (lsn != null) {
            lsn.onStart();
        }
        doLotteryPromotion(new CallbackAdapter.TaskListener(lsn));
    }

    /** A doctor's details with his online and service state. */
    public void doObatinDrDetail(long doctorId, OnResponseListener lsn) {
        doGetDoctorInfoWithAllStatus(doctorId, lsn);
    }

    public void dGetFamousDoctorDetail(long doctorId, OnResponseListener lsn) {
        doGetFamousDoctorDetail(doctorId, lsn);
    }

    /** Joins the chat room of a doctor (his temporary group). */
    public void doJoinDoctorRoom(long roomId, com.ixrovo.hm.sdk.android.listener.OnJoinTempGroupListener lsn) {
        doJoinTempGroup(roomId, lsn);
    }

    public void doGetHomePages(OnResponseListener lsn) {
        doGetHomePageList(lsn);
    }

    public void doGetConsultingRecordList(int type, int pageIndex, int pageSize, OnResponseListener lsn) {
        doGetConsultingRecordListForUser(pageIndex, pageSize, lsn);
    }

    public void doGetDocotrConsultingEvaluaList(long doctorId, int pageIndex, int pageSize, OnResponseListener lsn) {
        doGetDoctorConsultingEvaluaListWithContent(doctorId, pageIndex, pageSize, lsn);
    }

    public void doDeptProfileList(OnResponseListener lsn) {
        doGetDepartmentList(lsn);
    }

    /** Checks an invite code; the callback hears whether it is valid. */
    public void doValidateFillCode(String fillCode, com.ixrovo.hm.sdk.android.http.GsonCallback<com.ixrovo.hm.sdk.android.entity.FillCodeInfo> callback) {
        doValidateFillCode(fillCode, new FillCodeCallbackAdapter(callback));
    }

    // ---- calls of the older screens that have no task of their own: a plain request each

    /** Runs the request on a worker thread and hands its answer (or its failure) to the listener. */
    private void runPlain(final PlainRequest request, final OnResponseListener lsn) {
        if (!checkNetwork(lsn)) {
            return;
        }
        execute(() -> {
            try {
                sendRequest(mApiContext, new c_2[] { request });
                mHandler.post(() -> {
                    if (lsn == null) {
                        return;
                    }
                    if (request.getReturnCode() == 0) {
                        lsn.onComplete(true, request.getResponse(), 0, null);
                    } else {
                        lsn.onComplete(false, null, request.getReturnCode(), request.getReturnMessage());
                    }
                });
            } catch (Exception e) {
                handlerRequestException(e, lsn);
            }
        });
    }

    /** The user's consult state (in a queue, in a consult, free). */
    public void doGetUserStatus(OnResponseListener lsn) {
        runPlain(new PlainRequest("hm.getUserStatus", Object.class), lsn);
    }

    public void doGetActivityUserList(long activityId, int pageIndex, int pageSize, OnResponseListener lsn) {
        runPlain(new PlainRequest("hm.getActivityUserList", Object.class).param("activityId", activityId)
                .param("pageIndex", pageIndex).param("pageSize", pageSize), lsn);
    }

    public void doQuitActivity(long activityId, long chatId, OnResponseListener lsn) {
        runPlain(new PlainRequest("hm.quitActivity", Object.class).param("activityId", activityId)
                .param("chatId", chatId), lsn);
    }

    public void doGetBannerInfosAndAllPosts(OnResponseListener lsn) {
        runPlain(new PlainRequest("hm.getBannerInfosAndAllPosts", Object.class), lsn);
    }

    public void doGetRegisterSuccessGifts(OnResponseListener lsn) {
        runPlain(new PlainRequest("hm.getRegisterSuccessGifts", Object.class), lsn);
    }

    public void doGetTagList(String tagType, OnResponseListener lsn) {
        runPlain(new PlainRequest("hm.getTagList", com.ixrovo.hm.sdk.android.entity.TagList.class).param("tagType", tagType), lsn);
    }

    public void doGetRecommendPersonalDoctors(OnResponseListener lsn) {
        runPlain(new PlainRequest("hm.getRecommendPersonalDoctors", Object.class), lsn);
    }

    public void doInitDeptListAndDoctorHistory(int pageIndex, int pageSize, OnResponseListener lsn) {
        runPlain(new PlainRequest("hm.initDeptListAndDoctorHistory", Object.class).param("pageIndex", pageIndex)
                .param("pageSize", pageSize), lsn);
    }

    public void doGetDoctorWaitingQueueLength(long doctorId, OnResponseListener lsn) {
        runPlain(new PlainRequest("hm.getDoctorWaitingQueueLength", Object.class).param("doctorId", doctorId), lsn);
    }

    public void dojoinWaittingQueueForUserConfirm(long doctorId, com.ixrovo.hm.sdk.android.entity.ConsultProfile consultProfile,
            int confirm, OnResponseListener lsn) {
        runPlain(new PlainRequest("hm.joinWaittingQueueForUserConfirm", Object.class).param("doctorId", doctorId)
                .param("consultProfile", consultProfile).param("confirm", confirm), lsn);
    }

    public void doQuitWaittingQueue(OnResponseListener lsn) {
        runPlain(new PlainRequest("hm.quitWaittingQueue", Object.class), lsn);
    }

    public void doQuitConsultingQueuee(String status, OnResponseListener lsn) {
        runPlain(new PlainRequest("hm.quitConsultingQueue", Boolean.class).param("status", status), lsn);
    }

    public void doQuitConsultingQueuee(String quitType, com.ixrovo.hm.sdk.android.listener.OnQuitConsultingQueueListener lsn) {
        doQuitConsultingQueuee(quitType, new CallbackAdapter.QuitConsultingQueue(lsn));
    }

    public void doLeaveMessage(long doctorId, String content, OnResponseListener lsn) {
        runPlain(new PlainRequest("hm.leaveMessage", Object.class).param("doctorId", doctorId)
                .param("content", content), lsn);
    }

    public void doPostInfo(String content, String id, OnResponseListener lsn) {
        runPlain(new PlainRequest("hm.postInfo", Object.class).param("content", content).param("id", id), lsn);
    }

    public void doRenewalFee(long orderId, long sessionId, int fee, OnResponseListener lsn) {
        runPlain(new PlainRequest("hm.renewalFee", Object.class).param("orderId", orderId)
                .param("sessionId", sessionId).param("fee", fee), lsn);
    }

    public void doVlidateClinicCredits(long doctorId, OnResponseListener lsn) {
        runPlain(new PlainRequest("hm.validateClinicCredits", Object.class).param("doctorId", doctorId), lsn);
    }

    /**
     * Confirms a consult with the doctor (the callers' chat or page doctor) for his item (again when
     * isRetry); the answer is the consult's context.
     */
    public void doConfirmConsultingV2(long doctorId, long itemId, int serviceType, boolean isRetry,
            com.ixrovo.hm.sdk.android.entity.ConsultFeatures features,
            OnResponseListener<com.ixrovo.hm.sdk.android.entity.ConsultingContext> lsn) {
        runPlain(new PlainRequest("hm.confirmConsultingV2", com.ixrovo.hm.sdk.android.entity.ConsultingContext.class)
                .param("doctorId", doctorId).param("itemId", itemId).param("serviceType", serviceType)
                .param("isRetry", isRetry).param("consultFeatures", features), lsn);
    }

    // ---- public calls: each runs its request on a worker thread

    public void doWebCastAddComments(long videoId, String commentType, String comment, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new AddCommentRunnable(this, videoId, commentType, comment, listener));
    }

    public void doGetAppointmentDoctorContext(long itemId, long itemSkuId, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new AppointmentDoctorContextTask(this, itemId, itemSkuId, listener));
    }

    public void doGetBatchCardOrders(CardOrderQuery query, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new BatchCardOrdersRunnable(this, query, listener));
    }

    public void doGetBatchCardsByBizOrderId(CardQuery cardQuery, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new BatchCardsByBizOrderIdTask(this, cardQuery, listener));
    }

    public void doGetBatchPostsByForumId(long forumId, int pageNo, int pageSize, OnGetBatchPostsByForumIdListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new BatchPostsByForumIdTask(this, forumId, pageNo, pageSize, listener));
    }

    public void doBindOpenId(String channerType, String code, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new BindOpenIdTask(this, channerType, code, listener));
    }

    public void doBuyerConfirmGoodsDeliveried(long bizOrderId, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new BuyerConfirmGoodsDeliveriedRunnable(this, bizOrderId, listener));
    }

    public void doCheckHCode(long itemId, String hCode, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new CheckHCodeRunnable(this, itemId, hCode, listener));
    }

    public void doCompSickSearch(long id, double lng, double lat, int isShowTestAccount, OnResponseListener lsn) {
        if (!checkNetwork(lsn)) {
            return;
        }
        execute(new CompSickSearchRunnable(this, id, lng, lat, isShowTestAccount, lsn));
    }

    public void doCompleteTask(long taskId, boolean isSuccess, OnCompleteTaskListener lsn) {
        if (!checkNetwork(lsn)) {
            return;
        }
        execute(new CompleteTaskTask(this, taskId, isSuccess, lsn));
    }

    public void doDMGetDoctorListByDeptCode(String deptCode, boolean includeTestDoctors, int pageIndex, int pageSize, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new DMDoctorListByDeptCodeTask(this, deptCode, includeTestDoctors, pageIndex, pageSize, listener));
    }

    public void doDeleteAddressById(long id, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new DeleteAddressRunnable(this, id, listener));
    }

    public void doDeleteCommentPraise(long commentId, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new DeleteCommentPraiseTask(this, commentId, listener));
    }

    public void doDeleteComment(long commentId, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new DeleteCommentTask(this, commentId, listener));
    }

    public void doDeleteSubjectPraise(long subjectId, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new DeleteSubjectPraiseTask(this, subjectId, listener));
    }

    public void doDeleteSubject(long subjectId, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new DeleteSubjectTask(this, subjectId, listener));
    }

    public void doGetDepartmentList(OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new DepartmentListTask(this, listener));
    }

    public void doGetDoctorAppointmentBizOrderInfo(long bizOrderId, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new DoctorAppointmentBizOrderInfoTask(this, bizOrderId, listener));
    }

    public void doDoctorFamousSearch(String key, int pageNo, int pageSize, int isShowTestAccount, OnResponseListener lsn) {
        if (!checkNetwork(lsn)) {
            return;
        }
        execute(new DoctorFamousSearchRunnable(this, key, pageNo, pageSize, isShowTestAccount, lsn));
    }

    public void doGetDoctorInfo(long doctorId, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new DoctorInfoTask(this, doctorId, listener));
    }

    public void doDoctorSearch(String key, int pageNo, int pageSize, int isShowTestAccount, OnResponseListener lsn) {
        if (!checkNetwork(lsn)) {
            return;
        }
        execute(new DoctorSearchRunnable(this, key, pageNo, pageSize, isShowTestAccount, lsn));
    }

    public void doEvaluationSearch(String key, int pageNo, int pageSize, OnResponseListener lsn) {
        if (!checkNetwork(lsn)) {
            return;
        }
        execute(new EvaluationSearchRunnable(this, key, pageNo, pageSize, lsn));
    }

    public void doGetFamousDoctor(DMDoctorQuery dmDoctorQuery, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new FamousDoctorTask(this, dmDoctorQuery, listener));
    }

    public void doSnsPageGetFollowedUser(long targetUserId, SnsPageInfo pageInfo, OnResponseListener lsn) {
        if (!checkNetwork(lsn)) {
            return;
        }
        execute(new FollowedUserTask(this, targetUserId, pageInfo, lsn));
    }

    public void doGetAnchorRanking(int rankingType, SnsPageInfo query, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new GetAnchorRankingRunnable(this, rankingType, query, listener));
    }

    public void doGetChatGroupTags(ChatGroupTagQuery chatGroupTagQuery, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new GetChatGroupTagsRunnable(this, chatGroupTagQuery, listener));
    }

    public void doGetSickById(long id, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new GetSickByIdTask(this, id, listener));
    }

    public void doGetVideoById(long videoId, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new GetVideoByIdRunnable(this, videoId, listener));
    }

    public void doGetViewNumByTimesCode(long roomId, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new GetViewNumRunnable(this, roomId, listener));
    }

    public void doGetHallDoctors(OnResponseListener listener) {
        doGetHallDoctors(false, listener);
    }

    public void doGetHallDoctors(boolean includeTestDoctors, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new HallDoctorsTask(this, includeTestDoctors, listener));
    }

    public void doHealthRecordSearch(String key, int pageNo, int pageSize, OnResponseListener lsn) {
        if (!checkNetwork(lsn)) {
            return;
        }
        execute(new HealthRecordSearchRunnable(this, key, pageNo, pageSize, lsn));
    }

    public void doPageGetHotSubjects(SnsPageInfo info, long cicleId, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new HotSubjectsTask(this, info, cicleId, listener));
    }

    public void doSnsPageGetHotUserByTag(long tagId, int idType, SnsPageInfo pageInfo, OnResponseListener lsn) {
        if (!checkNetwork(lsn)) {
            return;
        }
        execute(new HotUserByTagTask(this, tagId, idType, pageInfo, lsn));
    }

    public void doHotWordsByPage(String searchPage, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new HotWordsByPageTask(this, searchPage, listener));
    }

    public void doHotWords(OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new HotWordsTask(this, listener));
    }

    public void doGetImRecords(long userId, long doctorId, String startTime, String endTime, OnResponseListener lsn) {
        if (!checkNetwork(lsn)) {
            return;
        }
        execute(new ImRecordsRunnable(this, userId, doctorId, startTime, endTime, lsn));
    }

    public void doImSearch(String key, int pageNo, int pageSize, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new ImSearchTask(this, key, pageNo, pageSize, listener));
    }

    public void doGetInvoiceOptions(OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new InvoiceOptionsRunnable(this, listener));
    }

    public void doJoinBatchTask(String taskIds, OnJoinBatchTaskListener lsn) {
        if (!checkNetwork(lsn)) {
            return;
        }
        execute(new JoinBatchTaskRunnable(this, taskIds, lsn));
    }

    public void doJoinIm(long roomId, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new JoinImRunnable(this, roomId, listener));
    }

    public void doListAnchorRanking(OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new ListAnchorRankingRunnable(this, listener));
    }

    public void doListCommentForApp(long videoId, long lastCommentId, SnsPageInfo query, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new ListCommentRunnable(this, videoId, lastCommentId, query, listener));
    }

    public void doListPresentGiverRanking(long anchorUserId, SnsPageInfo query, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new ListPresentGiverRankingRunnable(this, anchorUserId, query, listener));
    }

    public void doMedicineSearch(String key, int pageNo, int pageSize, String ip, double lng, double lat, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new MedicineSearchTask(this, key, pageNo, pageSize, ip, lng, lat, listener));
    }

    public void doGetMsgList(OnGetMyMsgListListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new MsgListTask(this, listener));
    }

    public void doSnsGetMySubjects(long userId, int size, int time, OnResponseListener lsn) {
        if (!checkNetwork(lsn)) {
            return;
        }
        execute(new MySubjectsTask(this, userId, size, time, lsn));
    }

    public void doGetPostsByDoctorId(long doctorId, int pageNo, int pageSize, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$102(this, doctorId, pageNo, pageSize, listener));
    }

    public void doGetHotEvaluations(OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$105(this, listener));
    }

    public void doBindDoctor(long doctorId, OnDoBindDoctorLisener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$11(this, doctorId, listener));
    }

    public void doGetBannerInfos(String bannerType, OnGetBannerInfosListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$110(this, bannerType, listener));
    }

    public void doUploadCrushErrorLog(String showVersion, String channel, String phoneVersion, String systemVersion, String buildVersion, String crushLog, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$116(this, showVersion, channel, phoneVersion, systemVersion, buildVersion, crushLog, listener));
    }

    public void doQueryUserCredit(OnQueryUserCreditListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$119(this, listener));
    }

    public void doQueryCreditTrans(int pageNo, int pageSize, long startDate, long endDate, OnQueryCreditTransListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$122(this, pageNo, pageSize, startDate, endDate, listener));
    }

    public void doQueryGoldTrans(int pageNo, int pageSize, OnQueryGoldTransListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$125(this, pageNo, pageSize, listener));
    }

    public void doQueryUserGold(OnQueryUserGoldListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$128(this, listener));
    }

    public void doGetPostsDetailV2(long postsId, OnGetPostsDetailListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$131(this, postsId, listener));
    }

    public void doJoinPosts(long postsId, OnJoinPostsListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$134(this, postsId, listener));
    }

    public void doAcceptPostsHabits(long postsId, OnAcceptPostsHabitsListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$137(this, postsId, listener));
    }

    public void doJoinBatchTaskFromLifeInsurance(String taskIds, OnAcceptPostsHabitsListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$140(this, taskIds, listener));
    }

    public void doAddComment(Comment comment, OnAddCommentListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$143(this, comment, listener));
    }

    public void doGetBathComments(long postsId, String commentType, int pageNo, int pageSize, long deadLine, OnGetBathCommentsListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$146(this, postsId, commentType, pageNo, pageSize, deadLine, listener));
    }

    public void doFavourOrNotPosts(long postsId, boolean favor, OnFavourOrNotPostsListener onFavourOrNotPostsListener) {
        if (!checkNetwork(onFavourOrNotPostsListener)) {
            return;
        }
        execute(new NetManager$149(this, postsId, favor, onFavourOrNotPostsListener));
    }

    public void doGetUserProfile(OnGetUserProfileLisener onGetUserProfileLisener) {
        if (!checkNetwork(onGetUserProfileLisener)) {
            return;
        }
        execute(new NetManager$15(this, onGetUserProfileLisener));
    }

    public void doGetBannerInfosByTypes(List list, OnGetBannerInfosByTypesListener onGetBannerInfosByTypesListener) {
        if (!checkNetwork(onGetBannerInfosByTypesListener)) {
            return;
        }
        execute(new NetManager$152(this, list, onGetBannerInfosByTypesListener));
    }

    public void doUploadErrorLog(String showVersion, String channel, String phoneVersion, String systemVersion, String buildVersion, String logTfs, OnResponseListener onResponseListener) {
        if (!checkNetwork(onResponseListener)) {
            return;
        }
        execute(new NetManager$155(this, showVersion, channel, phoneVersion, systemVersion, buildVersion, logTfs, onResponseListener));
    }

    public void doGetWebUserToken(OnResponseListener onResponseListener) {
        if (!checkNetwork(onResponseListener)) {
            return;
        }
        execute(new NetManager$158(this, onResponseListener));
    }

    public void doGetGeneItems(int pageNo, int pageSize, OnGetGeneItemsListener onGetGeneItemsListener) {
        if (!checkNetwork(onGetGeneItemsListener)) {
            return;
        }
        execute(new NetManager$161(this, pageNo, pageSize, onGetGeneItemsListener));
    }

    public void doGetGeneItem(long itemId, OnGetGeneItemListener onGetGeneItemListener) {
        if (!checkNetwork(onGetGeneItemListener)) {
            return;
        }
        execute(new NetManager$164(this, itemId, onGetGeneItemListener));
    }

    public void doGetChargeItems(OnGetChargeItemsListener onGetChargeItemsListener) {
        if (!checkNetwork(onGetChargeItemsListener)) {
            return;
        }
        execute(new NetManager$167(this, onGetChargeItemsListener));
    }

    public void doGetUserProfile(boolean isForceRefresh, OnGetUserProfileLisener onGetUserProfileLisener) {
        if (!checkNetwork(onGetUserProfileLisener)) {
            return;
        }
        execute(new NetManager$17(this, isForceRefresh, onGetUserProfileLisener));
    }

    public void doIsFullWithGroup(long groupId, OnIsFullWithGroupListener onIsFullWithGroupListener) {
        if (!checkNetwork(onIsFullWithGroupListener)) {
            return;
        }
        execute(new NetManager$170(this, groupId, onIsFullWithGroupListener));
    }

    public void doExitGroup(long groupId, OnExitGroupListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$173(this, groupId, listener));
    }

    public void doGetGroup(long groupId, OnGetGroupListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$176(this, groupId, listener));
    }

    public void doJoinTempGroup(long groupId, OnJoinTempGroupListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$179(this, groupId, listener));
    }

    public void doGetChatHistoryMessage(long toUserId, long msgId, int limitSize, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$182(this, toUserId, msgId, limitSize, listener));
    }

    public void doGetChatHistoryMessageWithDirection(long toUserId, long msgId, int direction, int limitSize, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$185(this, toUserId, msgId, direction, limitSize, listener));
    }

    public void doGetGroupHistoryMessage(long groupId, long msgId, int limitSize, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$188(this, groupId, msgId, limitSize, listener));
    }

    public void doGetLastJoinDoctorUsers(long roomId, OnGetLastJoinDoctorUsersListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$191(this, roomId, listener));
    }

    public void doGetHealthTipDetail(long messageId, OnGetHealthTipDetailListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$194(this, messageId, listener));
    }

    public void doGetGroupChatOfflineMessage(long lastIdValue, int directionValue, int pageSizeValue, OnGetGroupChatOfflineMessageListener ongetgroupchatofflinemessagelistener) {
        if (!checkNetwork(ongetgroupchatofflinemessagelistener)) {
            return;
        }
        execute(new NetManager$197(this, lastIdValue, directionValue, pageSizeValue, ongetgroupchatofflinemessagelistener));
    }

    public void doGetUserMessageList(long messageIdValue, int messageTypeValue, OnGetUserMessageListLisener ongetusermessagelistlisener) {
        if (!checkNetwork(ongetusermessagelistlisener)) {
            return;
        }
        execute(new NetManager$20(this, messageIdValue, messageTypeValue, ongetusermessagelistlisener));
    }

    public void doGetChatOfflineMessage(long lastIdValue, int directionValue, int pageSizeValue, OnGetChatOfflineMessageListener ongetchatofflinemessagelistener) {
        if (!checkNetwork(ongetchatofflinemessagelistener)) {
            return;
        }
        execute(new NetManager$200(this, lastIdValue, directionValue, pageSizeValue, ongetchatofflinemessagelistener));
    }

    public void doGetPlayBackMSGHistory(long groupIdValue, long startIdValue, int limitValue, OnGetPlayBackMSGHistoryListener ongetplaybackmsghistorylistener) {
        if (!checkNetwork(ongetplaybackmsghistorylistener)) {
            return;
        }
        execute(new NetManager$203(this, groupIdValue, startIdValue, limitValue, ongetplaybackmsghistorylistener));
    }

    public void doJoinGroupAndGetInfo(long groupIdValue, OnJoinGroupAndGetInfoListener onjoingroupandgetinfolistener) {
        if (!checkNetwork(onjoingroupandgetinfolistener)) {
            return;
        }
        execute(new NetManager$206(this, groupIdValue, onjoingroupandgetinfolistener));
    }

    public void doGetUserLastMessageId(OnResponseListener onresponselistener) {
        if (!checkNetwork(onresponselistener)) {
            return;
        }
        execute(new NetManager$207(this, onresponselistener));
    }

    public void doGetAuthorizWithFile(String idValue, String nonceValue, int expiresValue, OnResponseListener onresponselistener) {
        if (!checkNetwork(onresponselistener)) {
            return;
        }
        execute(new NetManager$209(this, idValue, nonceValue, expiresValue, onresponselistener));
    }

    public void doSearchPostsAndSearchRelatedQuestion(String keywordValue, int pageNoValue, int pageSizeValue, int limitValue, OnSearchPostsAndSearchRelatedQuestionListener onsearchpostsandsearchrelatedquestionlistener) {
        if (!checkNetwork(onsearchpostsandsearchrelatedquestionlistener)) {
            return;
        }
        execute(new NetManager$213(this, keywordValue, pageNoValue, pageSizeValue, limitValue, onsearchpostsandsearchrelatedquestionlistener));
    }

    public void doBindVoucher(String voucherSecretValue, OnBindVoucherListener onbindvoucherlistener) {
        if (!checkNetwork(onbindvoucherlistener)) {
            return;
        }
        execute(new NetManager$216(this, voucherSecretValue, onbindvoucherlistener));
    }

    public void doQueryUserVoucher(int paramInt1, int paramInt2, OnResponseListener paramOnResponseListener) {
        if (!checkNetwork(paramOnResponseListener)) {
            return;
        }
        execute(new NetManager$219(this, paramInt1, paramInt2, paramOnResponseListener));
    }

    public void doActiveCard(String paramString, OnResponseListener paramOnResponseListener) {
        if (!checkNetwork(paramOnResponseListener)) {
            return;
        }
        execute(new NetManager$222(this, paramString, paramOnResponseListener));
    }

    public void doBuyerCloseOrder(long paramLong, OnResponseListener paramOnResponseListener) {
        if (!checkNetwork(paramOnResponseListener)) {
            return;
        }
        execute(new NetManager$225(this, paramLong, paramOnResponseListener));
    }

    public void doCreateOrder(long paramLong1, long paramLong2, int paramInt, long paramLong3, long paramLong4, String paramString, OnCreateOrderListener paramOnCreateOrderListener) {
        if (!checkNetwork(paramOnCreateOrderListener)) {
            return;
        }
        execute(new NetManager$228(this, paramLong1, paramLong2, paramInt, paramLong3, paramLong4, paramString, paramOnCreateOrderListener));
    }

    public void doCreateOrderV2(CreateOrderParam paramCreateOrderParam, OnCreateOrderListener paramOnCreateOrderListener) {
        if (!checkNetwork(paramOnCreateOrderListener)) {
            return;
        }
        execute(new NetManager$229(this, paramCreateOrderParam, paramOnCreateOrderListener));
    }

    public void doPutUserProfile(boolean paramBoolean, UserProfile paramUserProfile, OnPutUserProfileListener paramOnPutUserProfileListener) {
        if (!checkNetwork(paramOnPutUserProfileListener)) {
            return;
        }
        execute(new NetManager$23(this, paramBoolean, paramUserProfile, paramOnPutUserProfileListener));
    }

    public void doPageQueryBizOrderForBuyer(String paramString1, String paramString2, int paramInt1, int paramInt2, OnPageQueryBizOrderForBuyerListener paramOnPageQueryBizOrderForBuyerListener) {
        if (!checkNetwork(paramOnPageQueryBizOrderForBuyerListener)) {
            return;
        }
        execute(new NetManager$232(this, paramString1, paramString2, paramInt1, paramInt2, paramOnPageQueryBizOrderForBuyerListener));
    }

    public void doGetPayUrl(long paramLong, String paramString, OnGetPayUrlListener paramOnGetPayUrlListener) {
        if (!checkNetwork(paramOnGetPayUrlListener)) {
            return;
        }
        execute(new NetManager$235(this, paramLong, paramString, paramOnGetPayUrlListener));
    }

    public void doAgreeConsulting(long paramLong, OnResponseListener paramOnResponseListener) {
        if (!checkNetwork(paramOnResponseListener)) {
            return;
        }
        execute(new NetManager$238(this, paramLong, paramOnResponseListener));
    }

    public void doRegisterVideoEvent(VideoAction paramVideoAction, OnResponseListener paramOnResponseListener) {
        if (!checkNetwork(paramOnResponseListener)) {
            return;
        }
        execute(new NetManager$240(this, paramVideoAction, paramOnResponseListener));
    }

    public void doQueryPrescribeByConsultId(long consultOrderId, OnResponseListener lsn) {
        if (!checkNetwork(lsn)) {
            return;
        }
        execute(new NetManager$242(this, consultOrderId, lsn));
    }

    public void doLoadConsultUsersByUserId(OnResponseListener lsn) {
        if (!checkNetwork(lsn)) {
            return;
        }
        execute(new NetManager$244(this, lsn));
    }

    public void doGetConsultingContext(long doctorId, ConsultFeatures consultFeatures, OnResponseListener lsn) {
        if (!checkNetwork(lsn)) {
            return;
        }
        execute(new NetManager$246(this, doctorId, consultFeatures, lsn));
    }

    public void doChooseAndGetConsultingContext(ChooseDoctorQuery chooseDoctorQuery, ConsultFeatures consultFeatures, OnResponseListener lsn) {
        if (!checkNetwork(lsn)) {
            return;
        }
        execute(new NetManager$248(this, chooseDoctorQuery, consultFeatures, lsn));
    }

    public void doAgreeTransferTreatment(long serviceOrderItemId, long itemId, long doctorId, OnResponseListener lsn) {
        if (!checkNetwork(lsn)) {
            return;
        }
        execute(new NetManager$250(this, serviceOrderItemId, itemId, doctorId, lsn));
    }

    public void doServeConsult(long chooseDoctorId, long chooseItemId, ConsultFeatures consultFeatures, long srcOrderId, ChiefComplaintParam chiefComplaintParam, ChiefComplaintExtendParam chiefComplaintExtendParam, ConsultUserInfo patient, OnResponseListener lsn) {
        if (!checkNetwork(lsn)) {
            return;
        }
        execute(new NetManager$252(this, chooseDoctorId, chooseItemId, consultFeatures, srcOrderId, chiefComplaintParam, chiefComplaintExtendParam, patient, lsn));
    }

    public void doPostComment(long serviceOrderItemId, PostCommentParam postCommentParam, OnResponseListener lsn) {
        if (!checkNetwork(lsn)) {
            return;
        }
        execute(new NetManager$254(this, serviceOrderItemId, postCommentParam, lsn));
    }

    public void doPostReply(long serviceOrderItemId, String postReplyBizCode, OnResponseListener lsn) {
        if (!checkNetwork(lsn)) {
            return;
        }
        execute(new NetManager$256(this, serviceOrderItemId, postReplyBizCode, lsn));
    }

    public void doGetLablesByDominAndCategory(String category, String domain, OnResponseListener lsn) {
        if (!checkNetwork(lsn)) {
            return;
        }
        execute(new NetManager$258(this, category, domain, lsn));
    }

    public void doGetSystemTaskInfoList(OnGetSystemTaskInfoListListener onGetSystemTaskInfoListListener) {
        if (!checkNetwork(onGetSystemTaskInfoListListener)) {
            return;
        }
        execute(new NetManager$26(this, onGetSystemTaskInfoListListener));
    }

    public void doSubmitChiefComplaintExternal(long doctorId, ChiefComplaintParam chiefComplaintParam, ChiefComplaintExtendParam chiefComplaintExtendParam, OnResponseListener onResponseListener) {
        if (!checkNetwork(onResponseListener)) {
            return;
        }
        execute(new NetManager$260(this, doctorId, chiefComplaintParam, chiefComplaintExtendParam, onResponseListener));
    }

    public void doGetMyDoctorList(OnResponseListener onResponseListener) {
        if (!checkNetwork(onResponseListener)) {
            return;
        }
        execute(new NetManager$262(this, onResponseListener));
    }

    /** Renews the order of the consult; the consult is named by its order. */
    public void doUserRenewal(long consultingId, long serviceOrderItemId, OnResponseListener onResponseListener) {
        doUserRenewal(serviceOrderItemId, onResponseListener);
    }

    public void doUserRenewal(long serviceOrderItemId, OnResponseListener onResponseListener) {
        if (!checkNetwork(onResponseListener)) {
            return;
        }
        execute(new NetManager$264(this, serviceOrderItemId, onResponseListener));
    }

    public void doGetCardByCardNoOrCardPass(String cardNo, String cardPassword, OnResponseListener onResponseListener) {
        if (!checkNetwork(onResponseListener)) {
            return;
        }
        execute(new NetManager$266(this, cardNo, cardPassword, onResponseListener));
    }

    public void doGetPollingInfo(PollingQuery pollingQuery, OnResponseListener onResponseListener) {
        if (!checkNetwork(onResponseListener)) {
            return;
        }
        execute(new NetManager$269(this, pollingQuery, onResponseListener));
    }

    public void doCheckConsultService(PollingQuery pollingQuery, ConsultFeatures consultFeatures, OnResponseListener onResponseListener) {
        if (!checkNetwork(onResponseListener)) {
            return;
        }
        execute(new NetManager$272(this, pollingQuery, consultFeatures, onResponseListener));
    }

    public void doGetAvaliableFamilyDoctors(long pageIndex, long pageSize, OnResponseListener onResponseListener) {
        if (!checkNetwork(onResponseListener)) {
            return;
        }
        execute(new NetManager$275(this, pageIndex, pageSize, onResponseListener));
    }

    public void doQueryUserVoucherByItemId(long itemId, OnResponseListener onResponseListener) {
        if (!checkNetwork(onResponseListener)) {
            return;
        }
        execute(new NetManager$276(this, itemId, onResponseListener));
    }

    public void doGetPersonalWalkData(long startday, long endday, OnGetPersonalWalkDataListener onGetPersonalWalkDataListener) {
        if (!checkNetwork(onGetPersonalWalkDataListener)) {
            return;
        }
        execute(new NetManager$277(this, startday, endday, onGetPersonalWalkDataListener));
    }

    public void doGetHealthCenterUserInfo(OnGetHealthCenterUserInfoListener onGetHealthCenterUserInfoListener) {
        if (!checkNetwork(onGetHealthCenterUserInfoListener)) {
            return;
        }
        execute(new NetManager$280(this, onGetHealthCenterUserInfoListener));
    }

    public void doSaveOrUpdateUserInfo(int height, int weight, long birth, OnSaveOrUpdateUserInfoListener onSaveOrUpdateUserInfoListener) {
        if (!checkNetwork(onSaveOrUpdateUserInfoListener)) {
            return;
        }
        execute(new NetManager$283(this, height, weight, birth, onSaveOrUpdateUserInfoListener));
    }

    public void doSaveOrUpdateBatchPersonalWalkData(List list, OnSaveOrUpdateUserInfoListener onSaveOrUpdateUserInfoListener) {
        if (!checkNetwork(onSaveOrUpdateUserInfoListener)) {
            return;
        }
        execute(new NetManager$286(this, list, onSaveOrUpdateUserInfoListener));
    }

    public void doGetIndividualRank(long groupId, OnGetIndividualRankListener onGetIndividualRankListener) {
        if (!checkNetwork(onGetIndividualRankListener)) {
            return;
        }
        execute(new NetManager$289(this, groupId, onGetIndividualRankListener));
    }

    public void doGetMyGroupList(OnGetMyGroupListListener onGetMyGroupListListener) {
        if (!checkNetwork(onGetMyGroupListListener)) {
            return;
        }
        execute(new NetManager$292(this, onGetMyGroupListListener));
    }

    public void doGetStepAlgorithmParam(OnGetStepAlgorithmParamListener onGetStepAlgorithmParamListener) {
        if (!checkNetwork(onGetStepAlgorithmParamListener)) {
            return;
        }
        execute(new NetManager$295(this, onGetStepAlgorithmParamListener));
    }

    public void doAddOrUpdateSlaveArchive(long personId, String nick, String gender, String imageUrl, String relationship, long birthday, float height, float weight, OnResponseListener onResponseListener) {
        if (!checkNetwork(onResponseListener)) {
            return;
        }
        execute(new NetManager$298(this, personId, nick, gender, imageUrl, relationship, birthday, height, weight, onResponseListener));
    }

    public void doLinkArchive(long linkUserId, String actType, OnResponseListener onResponseListener) {
        if (!checkNetwork(onResponseListener)) {
            return;
        }
        execute(new NetManager$301(this, linkUserId, actType, onResponseListener));
    }

    public void doGetArchiveListByUserId(int pageNo, int pageSize, OnResponseListener onResponseListener) {
        if (!checkNetwork(onResponseListener)) {
            return;
        }
        execute(new NetManager$304(this, pageNo, pageSize, onResponseListener));
    }

    public void doGetConsultArchiveByUserId(long l, int i, int j, OnResponseListener onresponselistener) {
        if (!checkNetwork(onresponselistener)) {
            return;
        }
        execute(new NetManager$307(this, l, i, j, onresponselistener));
    }

    public void doInitLoginInfo(OnInitLoginInfoListener oninitlogininfolistener) {
        if (!checkNetwork(oninitlogininfolistener)) {
            return;
        }
        execute(new NetManager$31(this, oninitlogininfolistener));
    }

    public void doGetArchiveInfo(long l, OnResponseListener onresponselistener) {
        if (!checkNetwork(onresponselistener)) {
            return;
        }
        execute(new NetManager$310(this, l, onresponselistener));
    }

    public void doUploadErrorLog(String s, String s1, String s2, String s3, String s4, OnResponseListener onresponselistener) {
        if (!checkNetwork(onresponselistener)) {
            return;
        }
        execute(new NetManager$313(this, s, s1, s2, s3, s4, onresponselistener));
    }

    public void doValidateFillCode(String s, OnResponseListener onresponselistener) {
        if (!checkNetwork(onresponselistener)) {
            return;
        }
        execute(new NetManager$316(this, s, onresponselistener));
    }

    public void doGetAllItems(int i, int j, OnResponseListener onresponselistener) {
        if (!checkNetwork(onresponselistener)) {
            return;
        }
        execute(new NetManager$319(this, i, j, onresponselistener));
    }

    public void doGetItemDetail(long l, OnResponseListener onresponselistener) {
        if (!checkNetwork(onresponselistener)) {
            return;
        }
        execute(new NetManager$322(this, l, onresponselistener));
    }

    public void doGetAllAddresses(OnResponseListener onresponselistener) {
        if (!checkNetwork(onresponselistener)) {
            return;
        }
        execute(new NetManager$325(this, onresponselistener));
    }

    public void doGetDefaultAddress(OnResponseListener onresponselistener) {
        if (!checkNetwork(onresponselistener)) {
            return;
        }
        execute(new NetManager$328(this, onresponselistener));
    }

    public void doGetServiceList(OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$384(this, listener));
    }

    public void doGetFamousDoctorDetail(long doctorId, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$387(this, doctorId, listener));
    }

    public void doGetProvinceList(OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$390(this, listener));
    }

    public void doGetHospitalList(String provCode, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$393(this, provCode, listener));
    }

    public void doGetMoreFamousDoctors(FamousDoctorQuery famousDoctorQuery, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$396(this, famousDoctorQuery, listener));
    }

    public void doGetDoctorAppointmentBizOrderList(int pageIndex, int pageSize, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$399(this, pageIndex, pageSize, listener));
    }

    public void doGetForumDocGroupInfo(long groupIds, OnGetForumDocGroupInfoListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$40(this, groupIds, listener));
    }

    public void doGetUnFinishDoctorAppointmentBizOrder(OnResponseListener lsn) {
        if (!checkNetwork(lsn)) {
            return;
        }
        execute(new NetManager$402(this, lsn));
    }

    public void doCollectUserInfo(UserGuideInfo userGuideInfo, OnResponseListener lsn) {
        if (!checkNetwork(lsn)) {
            return;
        }
        execute(new NetManager$405(this, userGuideInfo, lsn));
    }

    public void doGetAllFamousDepartments(OnResponseListener lsn) {
        if (!checkNetwork(lsn)) {
            return;
        }
        execute(new NetManager$408(this, lsn));
    }

    public void doGetOtherOnlinePersonalDoctor(OnResponseListener lsn) {
        if (!checkNetwork(lsn)) {
            return;
        }
        execute(new NetManager$411(this, lsn));
    }

    public void doGetOffineDoctorInfo(long doctorId, OnResponseListener lsn) {
        if (!checkNetwork(lsn)) {
            return;
        }
        execute(new NetManager$414(this, doctorId, lsn));
    }

    public void doGetRecommendHomeDoctor(int pageIndex, int pageSize, OnResponseListener lsn) {
        if (!checkNetwork(lsn)) {
            return;
        }
        execute(new NetManager$417(this, pageIndex, pageSize, lsn));
    }

    public void doGetHallContext(OnResponseListener lsn) {
        if (!checkNetwork(lsn)) {
            return;
        }
        execute(new NetManager$420(this, lsn));
    }

    public void doGetDepartmentListWithSetting(OnResponseListener lsn) {
        if (!checkNetwork(lsn)) {
            return;
        }
        execute(new NetManager$423(this, lsn));
    }

    public void doGetDoctorInfoWithAllStatus(long doctorId, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$426(this, doctorId, listener));
    }

    public void doPageGetDoctorsByTagId(long tagId, int capSwitchBits, int pageIndex, int pageSize, int[] options, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$429(this, tagId, capSwitchBits, pageIndex, pageSize, options, listener));
    }

    public void doGetTaskDetailById(long ids, OnGetTaskDetailByIdListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$43(this, ids, listener));
    }

    public void doGetDoctorInfoByTagId(long tagId, int pageIndex, int pageSize, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$432(this, tagId, pageIndex, pageSize, listener));
    }

    public void doGetHallDoctorsByTag(OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$435(this, listener));
    }

    public void doDMPostComment(long serviceOrderItemId, PostCommentParam param, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$438(this, serviceOrderItemId, param, listener));
    }

    public void doUpdateConsultPhone(long consultOrderId, String phoneNo, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$441(this, consultOrderId, phoneNo, listener));
    }

    public void doQueryGroupCategories(GroupCategoryQuery query, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$444(this, query, listener));
    }

    public void doGetHealthCalendarRecords(HealthCalendarQuery query, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$447(this, query, listener));
    }

    public void doQueryGroupDetail(long groupId, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$450(this, groupId, listener));
    }

    public void doBindGroup(long groupId, int isAlertRemind, int isSysRemind, String source, ActGroup actGroup, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$453(this, groupId, isAlertRemind, isSysRemind, source, actGroup, listener));
    }

    public void doFinishHealthTask(long taskId, long groupId, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$456(this, taskId, groupId, listener));
    }

    public void doQueryHealthTaskDetail(long taskId, long groupId, long date, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$459(this, taskId, groupId, date, listener));
    }

    public void doCompleteBatchTask(String taskIds, boolean isSuccess, OnCompleteBatchTaskListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$46(this, taskIds, isSuccess, listener));
    }

    public void doRemoveGroup(long groupId, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$462(this, groupId, listener));
    }

    public void doGetBatchDataByProxy(OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$465(this, listener));
    }

    public void doQueryBizOrderCountForBuyer(OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$468(this, listener));
    }

    public void doGetActivity(String channel, String model, String type, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$471(this, channel, model, type, listener));
    }

    public void doGetModuleByChannelAndPageTypeAndModuleType(String channel, String pageType, String moduleType, long addressId, String city, double longitude, double latitude, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$474(this, channel, pageType, moduleType, addressId, city, longitude, latitude, listener));
    }

    public void doGetAwardByInviteCode(String inviteCode, OnResponseListener lsn) {
        if (!checkNetwork(lsn)) {
            return;
        }
        execute(new NetManager$477(this, inviteCode, lsn));
    }

    public void doGetUserHealthGold(OnResponseListener lsn) {
        if (!checkNetwork(lsn)) {
            return;
        }
        execute(new NetManager$480(this, lsn));
    }

    public void doLotteryPromotion(OnResponseListener lsn) {
        if (!checkNetwork(lsn)) {
            return;
        }
        execute(new NetManager$483(this, lsn));
    }

    public void doCreateOrder(String itemType, long itemId, String activityCode, String exchangeCode, long addressId, int quantity, long useCredits, String mobile, OnResponseListener lsn) {
        if (!checkNetwork(lsn)) {
            return;
        }
        execute(new NetManager$486(this, itemType, itemId, activityCode, exchangeCode, addressId, quantity, useCredits, mobile, lsn));
    }

    public void doHealthExchangeOrderCheck(String itemType, long itemId, String activityCode, OnResponseListener lsn) {
        if (!checkNetwork(lsn)) {
            return;
        }
        execute(new NetManager$489(this, itemType, itemId, activityCode, lsn));
    }

    public void doGetBatchTaskByUserId(String type, int pageNo, int pageSize, OnGetBatchTaskByUserIdListener lsn) {
        if (!checkNetwork(lsn)) {
            return;
        }
        execute(new NetManager$49(this, type, pageNo, pageSize, lsn));
    }

    public void doGetStepCounterNoticeList(OnResponseListener lsn) {
        if (!checkNetwork(lsn)) {
            return;
        }
        execute(new NetManager$492(this, lsn));
    }

    public void doGetNotificationByMid(long mid, OnResponseListener lsn) {
        if (!checkNetwork(lsn)) {
            return;
        }
        execute(new NetManager$495(this, mid, lsn));
    }

    public void doAddNewCommentToSubject(SnsCommentInfo snsCommentInfo, OnResponseListener lsn) {
        if (!checkNetwork(lsn)) {
            return;
        }
        execute(new NetManager$498(this, snsCommentInfo, lsn));
    }

    public void doAddNewPraiseToComment(long commentId, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$501(this, commentId, listener));
    }

    public void doAddNewPraiseToSubject(long subjectId, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$504(this, subjectId, listener));
    }

    public void doGetAddress(double lat, double lng, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$507(this, lat, lng, listener));
    }

    public void doGetSubjectCount(OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$510(this, listener));
    }

    public void doGetSubjectDetail(long subjectId, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$513(this, subjectId, listener));
    }

    public void doGetSubjectsWithStartAndSize(int size, long startTime, String topic, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$516(this, size, startTime, topic, listener));
    }

    public void doGetCommentsWithStartAndSize(long subjectId, int size, long startTime, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$519(this, subjectId, size, startTime, listener));
    }

    public void doGetBatchTasks(String type, String tags, int pageNo, int pageSize, long outDomainId, boolean ignoreJoined, OnGetBatchTasksListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$52(this, type, tags, pageNo, pageSize, outDomainId, ignoreJoined, listener));
    }

    public void doPageGetSubjects(SnsPageInfo snsPageInfo, String community, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$522(this, snsPageInfo, community, listener));
    }

    public void doPageGetHotTopics(SnsPageInfo snsPageInfo, long circleId, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$552(this, snsPageInfo, circleId, listener));
    }

    public void doGetHomePageList(OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$555(this, listener));
    }

    public void doGetHomePageListV2(String place, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$558(this, place, listener));
    }

    public void doUpdateUserTaskRemind(long taskId, String remind, OnUpdateUserTaskRemindListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$56(this, taskId, remind, listener));
    }

    public void doSnsGetRecommendInfo(int doctorNum, int expertNum, int topicNum, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$561(this, doctorNum, expertNum, topicNum, listener));
    }

    public void doSnsBatchFollowUser(String doctorList, String expertList, String topicList, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$564(this, doctorList, expertList, topicList, listener));
    }

    public void doSnsGetUserDetailInfo(long targetUserId, int userSize, int topicSize, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$567(this, targetUserId, userSize, topicSize, listener));
    }

    public void doSnsGetMyFollowedSubjects(long currentUserId, int size, long latestSubTime, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$570(this, currentUserId, size, latestSubTime, listener));
    }

    public void doSnsGetFirstPageHotInfo(int userPageInfo, int topicPageInfo, long circleId, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$573(this, userPageInfo, topicPageInfo, circleId, listener));
    }

    public void doSnsPageGetFollowedTopic(long paramLong, SnsPageInfo paramSnsPageInfo, OnResponseListener paramOnResponseListener) {
        if (!checkNetwork(paramOnResponseListener)) {
            return;
        }
        execute(new NetManager$600(this, paramLong, paramSnsPageInfo, paramOnResponseListener));
    }

    public void doSnsGetFollower(long paramLong, SnsPageInfo paramSnsPageInfo, OnResponseListener paramOnResponseListener) {
        if (!checkNetwork(paramOnResponseListener)) {
            return;
        }
        execute(new NetManager$603(this, paramLong, paramSnsPageInfo, paramOnResponseListener));
    }

    public void doSnsGetTopicDetail(String paramString, OnResponseListener paramOnResponseListener) {
        if (!checkNetwork(paramOnResponseListener)) {
            return;
        }
        execute(new NetManager$606(this, paramString, paramOnResponseListener));
    }

    public void doSnsGetTopicRelateDoctorList(String paramString, SnsPageInfo paramSnsPageInfo, OnResponseListener paramOnResponseListener) {
        if (!checkNetwork(paramOnResponseListener)) {
            return;
        }
        execute(new NetManager$609(this, paramString, paramSnsPageInfo, paramOnResponseListener));
    }

    public void doQueryGroupCategoryBySnsCircleId(long paramLong1, long paramLong2, int paramInt1, int paramInt2, OnResponseListener paramOnResponseListener) {
        if (!checkNetwork(paramOnResponseListener)) {
            return;
        }
        execute(new NetManager$612(this, paramLong1, paramLong2, paramInt1, paramInt2, paramOnResponseListener));
    }

    public void doGetBatchPostsBySnsCircleId(long paramLong1, long paramLong2, int paramInt1, int paramInt2, OnResponseListener paramOnResponseListener) {
        if (!checkNetwork(paramOnResponseListener)) {
            return;
        }
        execute(new NetManager$615(this, paramLong1, paramLong2, paramInt1, paramInt2, paramOnResponseListener));
    }

    public void doGetChatGroupsBySnsCircleId(long paramLong1, long paramLong2, int paramInt1, int paramInt2, OnResponseListener paramOnResponseListener) {
        if (!checkNetwork(paramOnResponseListener)) {
            return;
        }
        execute(new NetManager$618(this, paramLong1, paramLong2, paramInt1, paramInt2, paramOnResponseListener));
    }

    public void doDeleteTask(long taskId, OnDeleteTaskLisener lisener) {
        if (!checkNetwork(lisener)) {
            return;
        }
        execute(new NetManager$62(this, taskId, lisener));
    }

    public void doPageGetCirclesOrderedByWeight(int pageSize, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$621(this, pageSize, listener));
    }

    public void doGetCircleDetail(long circleId, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$624(this, circleId, listener));
    }

    public void doPageGetCircleSubjects(long circleId, int size, long startTime, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$627(this, circleId, size, startTime, listener));
    }

    public void doGetTopSubject(OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$630(this, listener));
    }

    public void doGetHotAndRecommendInfo(int hotTopicPageSize, int specialRecommendPageSize, int hotDoctorPageSize, int activeExpertPageSize, int recommendExpertPageSize, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$633(this, hotTopicPageSize, specialRecommendPageSize, hotDoctorPageSize, activeExpertPageSize, recommendExpertPageSize, listener));
    }

    public void doGetUserIdByDoctorId(long doctorId, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$636(this, doctorId, listener));
    }

    public void doAllSearchTip(OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$639(this, listener));
    }

    public void doCompSearch(String key, double lng, double lat, List searchDBs, int isShowTestAccount, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$642(this, key, lng, lat, searchDBs, isShowTestAccount, listener));
    }

    public void doNewsSearch(String key, int pageNo, int pageSize, OnResponseListener onresponselistener) {
        if (!checkNetwork(onresponselistener)) {
            return;
        }
        execute(new NetManager$691(this, key, pageNo, pageSize, onresponselistener));
    }

    public void doSearchTip(String page, OnResponseListener onresponselistener) {
        if (!checkNetwork(onresponselistener)) {
            return;
        }
        execute(new NetManager$694(this, page, onresponselistener));
    }

    public void doSickSearch(String key, int pageNo, int pageSize, OnResponseListener onresponselistener) {
        if (!checkNetwork(onresponselistener)) {
            return;
        }
        execute(new NetManager$697(this, key, pageNo, pageSize, onresponselistener));
    }

    public void logout(OnLogoutListener onlogoutlistener) {
        if (!checkNetwork(onlogoutlistener)) {
            return;
        }
        execute(new NetManager$7(this, onlogoutlistener));
    }

    public void doThinkWords(String input, double lng, double lat, List searchDBs, int max, int isShowTestAccount, OnResponseListener onresponselistener) {
        if (!checkNetwork(onresponselistener)) {
            return;
        }
        execute(new NetManager$700(this, input, lng, lat, searchDBs, max, isShowTestAccount, onresponselistener));
    }

    public void doGetConsultMessageList(long sessionId, long messageIndex, int limitSize, OnResponseListener onresponselistener) {
        if (!checkNetwork(onresponselistener)) {
            return;
        }
        execute(new NetManager$703(this, sessionId, messageIndex, limitSize, onresponselistener));
    }

    public void doGetConsultMessageListByMsg(long userId, long doctorId, long msgtime, long messageIndex, int limitSize, OnResponseListener onresponselistener) {
        if (!checkNetwork(onresponselistener)) {
            return;
        }
        execute(new NetManager$706(this, userId, doctorId, msgtime, messageIndex, limitSize, onresponselistener));
    }

    public void doQueryExternalDoctor(String externalDoctorCode, OnResponseListener onresponselistener) {
        if (!checkNetwork(onresponselistener)) {
            return;
        }
        execute(new NetManager$709(this, externalDoctorCode, onresponselistener));
    }

    public void doGetPostsGroup(long[] groupIds, int maxUserCount, OnGetPostsGroupListener ongetpostsgrouplistener) {
        if (!checkNetwork(ongetpostsgrouplistener)) {
            return;
        }
        execute(new NetManager$71(this, groupIds, maxUserCount, ongetpostsgrouplistener));
    }

    public void doBindExternalDoctor(long externalDoctorId, boolean newlyReg, int bindChannel, OnResponseListener onresponselistener) {
        if (!checkNetwork(onresponselistener)) {
            return;
        }
        execute(new NetManager$712(this, externalDoctorId, newlyReg, bindChannel, onresponselistener));
    }

    public void doGetDoctorConsultingEvaluaListWithContent(long doctorId, int pageIndex, int pageSize, OnResponseListener onresponselistener) {
        if (!checkNetwork(onresponselistener)) {
            return;
        }
        execute(new NetManager$715(this, doctorId, pageIndex, pageSize, onresponselistener));
    }

    public void doGetConsultingRecordListForUser(int paramInt1, int paramInt2, OnResponseListener paramOnResponseListener) {
        if (!checkNetwork(paramOnResponseListener)) {
            return;
        }
        execute(new NetManager$718(this, paramInt1, paramInt2, paramOnResponseListener));
    }

    public void doGetNewSystemConfig(int paramInt, String paramString, OnResponseListener paramOnResponseListener) {
        if (!checkNetwork(paramOnResponseListener)) {
            return;
        }
        execute(new NetManager$721(this, paramInt, paramString, paramOnResponseListener));
    }

    public void doGetBooth(String paramString, OnResponseListener paramOnResponseListener) {
        if (!checkNetwork(paramOnResponseListener)) {
            return;
        }
        execute(new NetManager$724(this, paramString, paramOnResponseListener));
    }

    public void doGetMainPageModule(String paramString, OnResponseListener paramOnResponseListener) {
        if (!checkNetwork(paramOnResponseListener)) {
            return;
        }
        execute(new NetManager$727(this, paramString, paramOnResponseListener));
    }

    public void doGetMultiBoothForEnterprice(long paramLong, List paramList, OnResponseListener paramOnResponseListener) {
        if (!checkNetwork(paramOnResponseListener)) {
            return;
        }
        execute(new NetManager$730(this, paramLong, paramList, paramOnResponseListener));
    }

    public void doGetMultiBooths(List paramList, OnResponseListener paramOnResponseListener) {
        if (!checkNetwork(paramOnResponseListener)) {
            return;
        }
        execute(new NetManager$733(this, paramList, paramOnResponseListener));
    }

    public void doGetWelcomeTag(String paramString, OnResponseListener paramOnResponseListener) {
        if (!checkNetwork(paramOnResponseListener)) {
            return;
        }
        execute(new NetManager$736(this, paramString, paramOnResponseListener));
    }

    public void doGetRCSerivceList(String paramString, OnResponseListener paramOnResponseListener) {
        if (!checkNetwork(paramOnResponseListener)) {
            return;
        }
        execute(new NetManager$739(this, paramString, paramOnResponseListener));
    }

    public void doSearchPosts(String paramString, int paramInt1, int paramInt2, OnSearchPostsListener paramOnSearchPostsListener) {
        if (!checkNetwork(paramOnSearchPostsListener)) {
            return;
        }
        execute(new NetManager$74(this, paramString, paramInt1, paramInt2, paramOnSearchPostsListener));
    }

    public void doAddHealthRecord(long recordDate, boolean start, boolean end, String content, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$742(this, recordDate, start, end, content, listener));
    }

    public void doGetHealthRecordVO(long recordDate, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$745(this, recordDate, listener));
    }

    public void doGetHealthRecordVOs(long yearMonth, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$748(this, yearMonth, listener));
    }

    public void doGetMensesBasicVO(OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$751(this, listener));
    }

    public void doInitMensesBasic(long startDate, int duration, int cycleLength, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$754(this, startDate, duration, cycleLength, listener));
    }

    public void doGetRecommendVO(String mensesType, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$757(this, mensesType, listener));
    }

    public void doSyncHealthRecordVOs(long yearMonth, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$760(this, yearMonth, listener));
    }

    public void doBatchAddHealthRecord(List healthRecordVOs, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$763(this, healthRecordVOs, listener));
    }

    public void doSaveUserTags(String tags, String priority, String userType, String channel, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$766(this, tags, priority, userType, channel, listener));
    }

    public void doGetUserBiz(OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$769(this, listener));
    }

    public void doSearchRelatedQuestion(String departmentCode, int pageNo, int pageSize, OnSearchRelatedQuestionListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$77(this, departmentCode, pageNo, pageSize, listener));
    }

    public void doGetShowcase(OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$772(this, listener));
    }

    public void doListHotBroadcast(SnsPageInfo pageInfo, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$778(this, pageInfo, listener));
    }

    public void doListCategoryMedia(OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$781(this, listener));
    }

    public void doGetCategoryMediaByCaId(long categoryId, SnsPageInfo pageInfo, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$784(this, categoryId, pageInfo, listener));
    }

    public void doListPresents(SnsPageInfo query, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$787(this, query, listener));
    }

    public void doGivePresent(long presentId, long amount, long anchorUserId, String videoType, long videoId, long comboNumber, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$790(this, presentId, amount, anchorUserId, videoType, videoId, comboNumber, listener));
    }

    public void doListPreview(SnsPageInfo pageInfo, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$793(this, pageInfo, listener));
    }

    public void doEnterChatRoom(long roomId, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$796(this, roomId, listener));
    }

    public void doGetBoardcastByUserId(OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$799(this, listener));
    }

    public void doGetChatGroupsByTagId(ChatGroupTagQuery chatGroupTagQuery, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$80(this, chatGroupTagQuery, listener));
    }

    public void doPreviewAction(long previewId, int actionType, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$802(this, previewId, actionType, listener));
    }

    public void doGetBroadcastByRoomId(long roomId, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$805(this, roomId, listener));
    }

    public void doGetBroadcastByTimesCodeAndEnterRoom(long roomId, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$808(this, roomId, listener));
    }

    public void doAnchorMedias(long anchorUserId, int actionType, SnsPageInfo snsPageInfo, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new NetManager$811(this, anchorUserId, actionType, snsPageInfo, listener));
    }

    public void doQueryHotForumInfo(int i, int i2, OnResponseListener onResponseListener) {
        if (!checkNetwork(onResponseListener)) {
            return;
        }
        execute(new NetManager$86(this, i, i2, onResponseListener));
    }

    public void doQueryPushForumInfo(int i, int i2, OnResponseListener onResponseListener) {
        if (!checkNetwork(onResponseListener)) {
            return;
        }
        execute(new NetManager$89(this, i, i2, onResponseListener));
    }

    public void doCheckInAndGetAct(OnResponseListener onResponseListener) {
        if (!checkNetwork(onResponseListener)) {
            return;
        }
        execute(new NetManager$94(this, onResponseListener));
    }

    public void doShareSuccessCallBack(ShareInfo shareInfo, OnResponseListener onResponseListener) {
        if (!checkNetwork(onResponseListener)) {
            return;
        }
        execute(new NetManager$96(this, shareInfo, onResponseListener));
    }

    public void doGetArbitrary(OnResponseListener onResponseListener) {
        if (!checkNetwork(onResponseListener)) {
            return;
        }
        execute(new NetManager$99(this, onResponseListener));
    }

    public void doGetOpenIdBindInfo(String channerType, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new OpenIdBindInfoTask(this, channerType, listener));
    }

    public void doPublishNewSubjectInCirclet(long circleId, SnsSubjectInfo info, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new PublishSubjectInCircleTask(this, circleId, info, listener));
    }

    public void doPublishNewSubject(SnsSubjectInfo info, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new PublishSubjectTask(this, info, listener));
    }

    public void doQueryBizOrderForBuyer(long bizOrderId, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new QueryBizOrderForBuyerRunnable(this, bizOrderId, listener));
    }

    public void doQueryHealthHome(OnQueryHealthHomeListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new QueryHealthHomeRunnable(this, listener));
    }

    public void doQuitBroadcastRoom(long roomId, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new QuitBroadcastRoomRunnable(this, roomId, listener));
    }

    public void doReadNotify(OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new ReadNotifyTask(this, listener));
    }

    public void doSaveOrUpdateAddress(Address address, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new SaveOrUpdateAddressRunnable(this, address, listener));
    }

    public void doGetSearchDBBySearchPage(String page, OnResponseListener lsn) {
        if (!checkNetwork(lsn)) {
            return;
        }
        execute(new SearchDBBySearchPageRunnable(this, page, lsn));
    }

    public void doGetSearchDB(OnResponseListener lsn) {
        if (!checkNetwork(lsn)) {
            return;
        }
        execute(new SearchDBRunnable(this, lsn));
    }

    public void doGetServiceOrderDetail(long createOrderParam, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new ServiceOrderDetailRunnable(this, createOrderParam, listener));
    }

    public void doShareCard(String cardNo, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new ShareCardRunnable(this, cardNo, listener));
    }

    public void doSnsGetSubjectsWithStartAndSize(int size, long time, String topic, OnResponseListener lsn) {
        if (!checkNetwork(lsn)) {
            return;
        }
        execute(new SubjectsBySizeTask(this, size, time, topic, lsn));
    }

    public void doSnsGetTagListOrderedBySorce(SnsPageInfo pageInfo, OnResponseListener lsn) {
        if (!checkNetwork(lsn)) {
            return;
        }
        execute(new TagListOrderedTask(this, pageInfo, lsn));
    }

    public void doSnsTopicAction(String targetName, int actionType, OnResponseListener lsn) {
        if (!checkNetwork(lsn)) {
            return;
        }
        execute(new TopicActionTask(this, targetName, actionType, lsn));
    }

    public void doAppointmentFamousDoctor(UseAppointmentDoctorServiceParam param, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new UseAppointmentDoctorServiceRunnable(this, param, listener));
    }

    public void doSnsUserAction(long targetId, int actionType, OnResponseListener lsn) {
        if (!checkNetwork(lsn)) {
            return;
        }
        execute(new UserActionTask(this, targetId, actionType, lsn));
    }

    public void doGetUserSubjectsWithStartAndSize(int size, long theUserId, long startTime, OnResponseListener listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        execute(new UserSubjectsTask(this, size, theUserId, startTime, listener));
    }

    // ---- requests, run on the worker threads

    void doAcceptPostsHabitsInner(long postsId, OnAcceptPostsHabitsListener listener) throws Exception {
        AcceptPostsHabitsRequest req = new AcceptPostsHabitsRequest(postsId);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$138(this, req, listener));
        } else {
            mHandler.post(new NetManager$139(this, listener, req));
        }
    }

    void doActiveCardInner(String cardPassword, OnResponseListener listener) throws Exception {
        hq req = new hq(cardPassword);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$223(this, listener, req));
        } else {
            mHandler.post(new NetManager$224(this, listener, req));
        }
    }

    void doAddCommentInner(Comment comment, OnAddCommentListener listener) throws Exception {
        AddCommentRequest req = new AddCommentRequest(comment);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$144(this, req, listener));
        } else {
            mHandler.post(new NetManager$145(this, listener, req));
        }
    }

    void doAddHealthRecordInner(long recordDate, boolean start, boolean end, String content, OnResponseListener listener) throws Exception {
        bf req = new bf(recordDate, start, end, content);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$743(this, req, listener));
        } else {
            mHandler.post(new NetManager$744(this, listener, req));
        }
    }

    void doAddNewCommentToSubjectInner(SnsCommentInfo snsCommentInfo, OnResponseListener lsn) throws Exception {
        fz req = new fz(snsCommentInfo);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$499(this, req, lsn));
        } else {
            mHandler.post(new NetManager$500(this, lsn, req));
        }
    }

    void doAddNewPraiseToCommentInner(long commentId, OnResponseListener lsn) throws Exception {
        ga req = new ga(commentId);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$502(this, lsn, req));
        } else {
            mHandler.post(new NetManager$503(this, lsn, req));
        }
    }

    void doAddNewPraiseToSubjectInner(long subjectId, OnResponseListener lsn) throws Exception {
        gb req = new gb(subjectId);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$505(this, lsn, req));
        } else {
            mHandler.post(new NetManager$506(this, lsn, req));
        }
    }

    void doAddOrUpdateSlaveArchiveInner(long personId, String nick, String gender, String imageUrl, String relationship, long birthday, float height, float weight, OnResponseListener listener) throws Exception {
        AddOrUpdateSlaveArchiveReq req = new AddOrUpdateSlaveArchiveReq(personId, nick, gender, imageUrl, relationship, birthday, height, weight);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$299(this, listener, req));
        } else {
            mHandler.post(new NetManager$300(this, listener, req));
        }
    }

    void doAgreeConsultingInner(long serviceOrderItemId, OnResponseListener listener) throws Exception {
        as req = new as(serviceOrderItemId);
        sendRequest(mApiContext, new c_2[] { req });
        mHandler.post(new NetManager$239(this, req, listener));
    }

    void doAgreeTransferTreatmentInner(long serviceOrderItemId, long itemId, long doctorId, OnResponseListener lsn) throws Exception {
        at req = new at(serviceOrderItemId, itemId, doctorId);
        sendRequest(mApiContext, new c_2[] { req });
        mHandler.post(new NetManager$251(this, req, lsn));
    }

    void doAllSearchTipInner(OnResponseListener lsn) throws Exception {
        dv req = new dv();
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$640(this, req, lsn));
        } else {
            mHandler.post(new NetManager$641(this, lsn, req));
        }
    }

    void doAnchorMediasInner(long anchorUserId, int actionType, SnsPageInfo snsPageInfo, OnResponseListener listener) throws Exception {
        ji req = new ji(anchorUserId, actionType, snsPageInfo);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$812(this, req, listener));
        } else {
            mHandler.post(new NetManager$813(this, listener, req));
        }
    }

    void doBatchAddHealthRecordInner(List healthRecordVOs, OnResponseListener listener) throws Exception {
        bg req = new bg(healthRecordVOs);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$764(this, req, listener));
        } else {
            mHandler.post(new NetManager$765(this, listener, req));
        }
    }

    void doBindDoctorInner(long doctorId, OnDoBindDoctorLisener listener) throws Exception {
        DoBindDoctorRequest req = new DoBindDoctorRequest(doctorId);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            String content = (String) req.getResponse();
            mHandler.post(new NetManager$12(this, listener, content != null
                    && Boolean.TRUE.equals(com.pingan.e.b.ResponseValues.read(content, Boolean.class))));
        } else {
            mHandler.post(new NetManager$13(this, listener, req));
        }
    }

    void doBindExternalDoctorInner(long externalDoctorId, boolean newlyReg, int bindChannel, OnResponseListener listener) throws Exception {
        fd req = new fd(externalDoctorId, newlyReg, bindChannel);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$713(this, listener, req));
        } else {
            mHandler.post(new NetManager$714(this, listener, req));
        }
    }

    void doBindGroupInner(long groupId, int isAlertRemind, int isSysRemind, String source, ActGroup actGroup, OnResponseListener listener) throws Exception {
        BindGroupRequest req = new BindGroupRequest(groupId, isAlertRemind, isSysRemind, source, actGroup);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$454(this, listener, req));
        } else {
            mHandler.post(new NetManager$455(this, listener, req));
        }
    }

    void doBindOpenIdInner(String channerType, String code, OnResponseListener listener) throws Exception {
        BindOpenIdRequest req = new BindOpenIdRequest(channerType, code);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new UserBindResultTask(this, req, listener));
        } else {
            mHandler.post(new UserBindFailureTask(this, listener, req));
        }
    }

    void doBindVoucherInner(String voucherSecret, OnBindVoucherListener lsn) throws Exception {
        jf req = new jf(voucherSecret);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$217(this, req, lsn));
        } else {
            mHandler.post(new NetManager$218(this, lsn, req));
        }
    }

    void doBuyerCloseOrderInner(long bizOrderId, OnResponseListener listener) throws Exception {
        hr req = new hr(bizOrderId);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$226(this, listener, req));
        } else {
            mHandler.post(new NetManager$227(this, listener, req));
        }
    }

    void doCheckConsultServiceInner(PollingQuery pollingQuery, ConsultFeatures consultFeatures, OnResponseListener listener) throws Exception {
        au req = new au(pollingQuery, consultFeatures);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$273(this, req, listener));
        } else {
            mHandler.post(new NetManager$274(this, listener, req));
        }
    }

    void doCheckHCodeInner(long itemId, String hCode, OnResponseListener listener) throws Exception {
        ia req = new ia(itemId, hCode);
        sendRequest(mApiContext, new c_2[] { req });
        mHandler.post(new ReturnCodeFailureRunnable(this, listener, req));
    }

    void doChooseAndGetConsultingContextInner(ChooseDoctorQuery chooseDoctorQuery, ConsultFeatures consultFeatures, OnResponseListener lsn) throws Exception {
        av req = new av(chooseDoctorQuery, consultFeatures);
        sendRequest(mApiContext, new c_2[] { req });
        mHandler.post(new NetManager$249(this, req, lsn));
    }

    void doCollectUserInfoInner(UserGuideInfo userGuideInfo, OnResponseListener lsn) throws Exception {
        UserGuideRequest req = new UserGuideRequest(userGuideInfo);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$406(this, req, lsn));
        } else {
            mHandler.post(new NetManager$407(this, lsn, req));
        }
    }

    void doCompleteBatchTaskInner(String taskIds, boolean isSuccess, OnCompleteBatchTaskListener listener) throws Exception {
        CompleteBatchTaskRequest req = new CompleteBatchTaskRequest(taskIds, isSuccess);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$47(this, listener, req));
        } else {
            mHandler.post(new NetManager$48(this, listener, (e_2) req));
        }
    }

    void doCompleteTaskInner(long taskId, boolean isSuccess, OnCompleteTaskListener lsn) throws Exception {
        CompleteTaskRequest req = new CompleteTaskRequest(taskId, isSuccess);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$60(this, lsn, req));
        } else {
            mHandler.post(new NetManager$61(this, lsn, req));
        }
    }

    void doCreateOrderInner(long itemId, long addressId, int quantity, long useCredits, long useGolds, String returnUrlAfterPay, OnCreateOrderListener listener) throws Exception {
        en req = new en(itemId, addressId, quantity, useCredits, useGolds, returnUrlAfterPay);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$487(this, req, (OnResponseListener) listener));
        } else {
            mHandler.post(new NetManager$488(this, (OnResponseListener) listener, req));
        }
    }

    void doCreateOrderInner(String itemType, long itemId, String activityCode, String exchangeCode, long addressId, int quantity, long useCredits, String mobile, OnResponseListener lsn) throws Exception {
        en req = new en(itemType, itemId, activityCode, exchangeCode, addressId, quantity, useCredits, mobile);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$487(this, req, lsn));
        } else {
            mHandler.post(new NetManager$488(this, lsn, req));
        }
    }

    void doCreateOrderV2Inner(CreateOrderParam createOrderParam, OnCreateOrderListener listener) throws Exception {
        hu req = new hu(createOrderParam);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$230(this, req, listener));
        } else {
            mHandler.post(new NetManager$231(this, listener, req));
        }
    }

    void doDMGetDoctorListByDeptCodeInner(String deptCode, boolean includeTestDoctors, int pageIndex, int pageSize, OnResponseListener listener) throws Exception {
        com.pingan.net.api.request.DoctorInfoListRequest req = new com.pingan.net.api.request.DoctorInfoListRequest(deptCode, includeTestDoctors, pageIndex, pageSize);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new DoctorInfoListParser(this, req, listener));
        } else {
            mHandler.post(new DoctorInfoListFailureNotifier(this, listener, req));
        }
    }

    void doDMPostCommentInner(long serviceOrderItemId, PostCommentParam postCommentParam, OnResponseListener lsn) throws Exception {
        PostCommentRequest req = new PostCommentRequest(serviceOrderItemId, postCommentParam);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$439(this, req, lsn));
        } else {
            mHandler.post(new NetManager$440(this, lsn, req));
        }
    }

    void doDeleteCommentInner(long commentId, OnResponseListener listener) throws Exception {
        jh req = new jh(commentId);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new CommentResponseRunnable(this, req, listener));
        } else {
            mHandler.post(new CommentFailureRunnable(this, listener, req));
        }
    }

    void doDeleteCommentPraiseInner(long commentId, OnResponseListener listener) throws Exception {
        ge req = new ge(commentId);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new CommentPraiseSuccessTask(this, listener, req));
        } else {
            mHandler.post(new FailedCommentPraiseTask(this, listener, req));
        }
    }

    void doDeleteSubjectInner(long subjectId, OnResponseListener listener) throws Exception {
        hj req = new hj(subjectId);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new SubjectDetailListTask(this, req, listener));
        } else {
            mHandler.post(new FailedRequestTask(this, listener, req));
        }
    }

    void doDeleteSubjectPraiseInner(long subjectId, OnResponseListener listener) throws Exception {
        gg req = new gg(subjectId);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new SubjectPraiseSuccessTask(this, listener, req));
        } else {
            mHandler.post(new FailedSubjectPraiseTask(this, listener, req));
        }
    }

    void doDeleteTaskInner(long taskId, OnDeleteTaskLisener lsn) throws Exception {
        g req = new g(taskId);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$63(this, lsn, req));
        } else {
            mHandler.post(new NetManager$64(this, lsn, req));
        }
    }

    void doDoctorFamousSearchInner(String key, int pageNo, int pageSize, int isShowTestAccount, OnResponseListener lsn) throws Exception {
        com.pingan.net.api.request.DoctorInfoRequest req = new com.pingan.net.api.request.DoctorInfoRequest(key, pageNo, pageSize, isShowTestAccount);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new DoctorInfoParser(this, req, lsn));
        } else {
            mHandler.post(new DoctorInfoFailureNotifier(this, lsn, req));
        }
    }

    void doDoctorSearchInner(String key, int pageNo, int pageSize, int isShowTestAccount, OnResponseListener lsn) throws Exception {
        dz req = new dz(key, pageNo, pageSize, isShowTestAccount);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new DoctorSearchResultRunnable(this, req, lsn));
        } else {
            mHandler.post(new DoctorSearchErrorRunnable(this, lsn, req));
        }
    }

    void doEnterChatRoomInner(long roomId, OnResponseListener listener) throws Exception {
        jj req = new jj(roomId);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$797(this, req, listener));
        } else {
            mHandler.post(new NetManager$798(this, listener, req));
        }
    }

    void doEvaluationSearchInner(String key, int pageNo, int pageSize, OnResponseListener lsn) throws Exception {
        ea req = new ea(key, pageNo, pageSize);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new EvaluationResultRunnable(this, req, lsn));
        } else {
            mHandler.post(new EvaluationErrorRunnable(this, lsn, req));
        }
    }

    void doExitGroupInner(long groupId, OnExitGroupListener lsn) throws Exception {
        ExitGroupRequest req = new ExitGroupRequest(groupId);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$174(this, lsn, req));
        } else {
            mHandler.post(new NetManager$175(this, lsn, req));
        }
    }

    void doFavourOrNotPostsInner(long postsId, boolean favor, OnFavourOrNotPostsListener lsn) throws Exception {
        h req = new h(postsId, favor);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$150(this, lsn, req));
        } else {
            mHandler.post(new NetManager$151(this, lsn, req));
        }
    }

    void doFinishHealthTaskInner(long taskId, long groupId, OnResponseListener listener) throws Exception {
        FinishHealthTaskRequest req = new FinishHealthTaskRequest(taskId, groupId);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$457(this, listener, req));
        } else {
            mHandler.post(new NetManager$458(this, listener, req));
        }
    }

    void doGetActivityInner(String channel, String model, String type, OnResponseListener listener) throws Exception {
        GetActivityRequest req = new GetActivityRequest(channel, model, type);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$472(this, req, listener));
        } else {
            mHandler.post(new NetManager$473(this, listener, req));
        }
    }

    void doGetAddressInner(double lat, double lng, OnResponseListener lsn) throws Exception {
        gh req = new gh(lat, lng);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$508(this, req, lsn));
        } else {
            mHandler.post(new NetManager$509(this, lsn, req));
        }
    }

    void doGetAllAddressesInner(OnResponseListener lsn) throws Exception {
        AddressListRequest req = new AddressListRequest();
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$326(this, req, lsn));
        } else {
            mHandler.post(new NetManager$327(this, lsn, req));
        }
    }

    void doGetAllFamousDepartmentsInner(OnResponseListener lsn) throws Exception {
        com.pingan.client.api.request.DepartmentInfoListRequest req = new com.pingan.client.api.request.DepartmentInfoListRequest();
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$409(this, req, lsn));
        } else {
            mHandler.post(new NetManager$410(this, lsn, req));
        }
    }

    void doGetAllItemsInner(int pageNo, int pageSize, OnResponseListener lsn) throws Exception {
        ItemVOListRequest req = new ItemVOListRequest(pageNo, pageSize);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$320(this, req, lsn));
        } else {
            mHandler.post(new NetManager$321(this, lsn, req));
        }
    }

    void doGetAnchorRankingInner(int rankingType, SnsPageInfo query, OnResponseListener listener) throws Exception {
        jk req = new jk(rankingType, query);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new AnchorRankingResponseRunnable(this, req, listener));
        } else {
            mHandler.post(new AnchorRankingFailureRunnable(this, listener, req));
        }
    }

    void doGetAppointmentDoctorContextInner(long itemId, long itemSkuId, OnResponseListener listener) throws Exception {
        dy req = new dy(itemId, itemSkuId);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new DoctorResultRunnable(this, req, listener));
        } else {
            mHandler.post(new DoctorResultErrorRunnable(this, listener, req));
        }
    }

    void doGetArbitraryInner(OnResponseListener responseListener) throws Exception {
        j req = new j();
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$100(this, req, responseListener));
        } else {
            mHandler.post(new NetManager$101(this, responseListener, req));
        }
    }

    void doGetArchiveInfoInner(long personId, OnResponseListener lsn) throws Exception {
        DotHandler req = new DotHandler(personId);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$311(this, req, lsn));
        } else {
            mHandler.post(new NetManager$312(this, lsn, req));
        }
    }

    void doGetArchiveListByUserIdInner(int pageNo, int pageSize, OnResponseListener listener) throws Exception {
        DotRunnable req = new DotRunnable(pageNo, pageSize);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$305(this, req, listener));
        } else {
            mHandler.post(new NetManager$306(this, listener, req));
        }
    }

    void doGetAwardByInviteCodeInner(String inviteCode, OnResponseListener lsn) throws Exception {
        eo req = new eo(inviteCode);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$478(this, lsn, req));
        } else {
            mHandler.post(new NetManager$479(this, lsn, req));
        }
    }

    void doGetBannerInfosByTypesInner(List types, OnGetBannerInfosByTypesListener lsn) throws Exception {
        fg req = new fg(types);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$153(this, req, lsn));
        } else {
            mHandler.post(new NetManager$154(this, lsn, req));
        }
    }

    void doGetBatchCardOrdersInner(CardOrderQuery cardQuery, OnResponseListener listener) throws Exception {
        CardListRequest req = new CardListRequest(cardQuery);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new CardListParser(this, req, listener));
        } else {
            mHandler.post(new ResponseFailureNotifier(this, listener, req));
        }
    }

    void doGetBatchDataByProxyInner(OnResponseListener listener) throws Exception {
        GetBatchDataByProxyRequest req = new GetBatchDataByProxyRequest();
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$466(this, req, listener));
        } else {
            mHandler.post(new NetManager$467(this, listener, req));
        }
    }

    void doGetBatchPostsByForumIdInner(long forumId, int pageNo, int pageSize, OnGetBatchPostsByForumIdListener listener) throws Exception {
        BatchPostsByForumIdRequest req = new BatchPostsByForumIdRequest(forumId, pageNo, pageSize);
        sendRequest(mApiContext, new c_2[] { req });
        mHandler.post(new NetManager$39(this, listener, req));
    }

    void doGetBatchPostsBySnsCircleIdInner(long snsCircleId, long pageQueryTime, int pageNo, int pageSize, OnResponseListener lsn) throws Exception {
        PostsRequest req = new PostsRequest(snsCircleId, pageQueryTime, pageNo, pageSize);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$616(this, req, lsn));
        } else {
            mHandler.post(new NetManager$617(this, lsn, req));
        }
    }

    void doGetBatchTaskByUserIdInner(String type, int pageNo, int pageSize, OnGetBatchTaskByUserIdListener lsn) throws Exception {
        n req = new n(type, pageNo, pageSize);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$50(this, req, lsn));
        } else {
            mHandler.post(new NetManager$51(this, lsn, req));
        }
    }

    void doGetBatchTasksInner(String type, String tags, int pageNo, int pageSize, long outDomainId, boolean ignoreJoined, OnGetBatchTasksListener lsn) throws Exception {
        o req = new o(type, tags, pageNo, pageSize, outDomainId, ignoreJoined);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new BatchTasksTask(this, req, lsn));
        } else {
            mHandler.post(new FailedBatchTasksTask(this, lsn, req));
        }
    }

    void doGetBathCommentsInner(long postsId, String commentType, int pageNo, int pageSize, long deadLine, OnGetBathCommentsListener listener) throws Exception {
        p req = new p(postsId, commentType, pageNo, pageSize, deadLine);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$147(this, req, listener));
        } else {
            mHandler.post(new NetManager$148(this, listener, req));
        }
    }

    void doGetBoardcastByUserIdInner(OnResponseListener listener) throws Exception {
        jm req = new jm();
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$800(this, req, listener));
        } else {
            mHandler.post(new NetManager$801(this, listener, req));
        }
    }

    void doGetBoothInner(String boothCode, OnResponseListener listener) throws Exception {
        HomeBannerRequest req = new HomeBannerRequest(boothCode);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$725(this, req, listener));
        } else {
            mHandler.post(new NetManager$726(this, listener, req));
        }
    }

    void doGetBroadcastByRoomIdInner(long roomId, OnResponseListener listener) throws Exception {
        jl req = new jl(roomId);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$806(this, req, listener));
        } else {
            mHandler.post(new NetManager$807(this, listener, req));
        }
    }

    void doGetBroadcastByTimesCodeAndEnterRoomInner(long roomId, OnResponseListener listener) throws Exception {
        jr req = new jr(roomId);
        sendRequest(mApiContext, new c_2[] { req });
        mHandler.post(new EnterRoomResponseRunnable(this, req, listener));
    }

    void doGetCardByCardNoOrCardPassInner(String cardNo, String cardPassword, OnResponseListener listener) throws Exception {
        hz req = new hz(cardNo, cardPassword);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$267(this, req, listener));
        } else {
            mHandler.post(new NetManager$268(this, listener, req));
        }
    }

    void doGetCategoryMediaByCaIdInner(long categoryId, SnsPageInfo pageInfo, OnResponseListener listener) throws Exception {
        jn req = new jn(categoryId, pageInfo);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$785(this, req, listener));
        } else {
            mHandler.post(new NetManager$786(this, listener, req));
        }
    }

    void doGetChargeItemsInner(OnGetChargeItemsListener lsn) throws Exception {
        dr req = new dr();
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$168(this, req, lsn));
        } else {
            mHandler.post(new NetManager$169(this, lsn, req));
        }
    }

    void doGetChatGroupsBySnsCircleIdInner(long snsCircleId, long pageQueryTime, int pageNo, int pageSize, OnResponseListener lsn) throws Exception {
        r req = new r(snsCircleId, pageQueryTime, pageNo, pageSize);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$619(this, req, lsn));
        } else {
            mHandler.post(new NetManager$620(this, lsn, req));
        }
    }

    void doGetChatGroupsByTagIdInner(ChatGroupTagQuery chatGroupTagQuery, OnResponseListener listener) throws Exception {
        s req = new s(chatGroupTagQuery);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$81(this, req, listener));
        } else {
            mHandler.post(new RequestFailureRunnable(this, listener, req));
        }
    }

    void doGetChatHistoryMessageInner(long toUserId, long msgId, int limitSize, OnResponseListener lsn) throws Exception {
        GetChatHistoryMessageRequest req = new GetChatHistoryMessageRequest(toUserId, msgId, limitSize);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$183(this, req, lsn));
        } else {
            mHandler.post(new NetManager$184(this, lsn, req));
        }
    }

    void doGetChatHistoryMessageWithDirectionInner(long toUserId, long msgId, int direction, int limitSize, OnResponseListener lsn) throws Exception {
        GetChatHistoryMessageWithDirectionRequest req = new GetChatHistoryMessageWithDirectionRequest(toUserId, msgId, direction, limitSize);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$186(this, req, lsn));
        } else {
            mHandler.post(new NetManager$187(this, lsn, req));
        }
    }

    void doGetChatOfflineMessageInner(long lastId, int direction, int pageSize, OnGetChatOfflineMessageListener lsn) throws Exception {
        bv req = new bv(lastId, direction, pageSize);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$201(this, req, lsn));
        } else {
            mHandler.post(new NetManager$202(this, lsn, req));
        }
    }

    void doGetCircleDetailInner(long circleId, OnResponseListener lsn) throws Exception {
        gi req = new gi(circleId);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$625(this, req, lsn));
        } else {
            mHandler.post(new NetManager$626(this, lsn, req));
        }
    }

    void doGetCommentsWithStartAndSizeInner(long subjectId, int size, long startTime, OnResponseListener lsn) throws Exception {
        gj req = new gj(subjectId, size, startTime);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$520(this, req, lsn));
        } else {
            mHandler.post(new NetManager$521(this, lsn, req));
        }
    }

    void doGetConsultArchiveByUserIdInner(long personId, int pageNo, int pageSize, OnResponseListener lsn) throws Exception {
        ConnectivityReceiver req = new ConnectivityReceiver(personId, pageNo, pageSize);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$308(this, req, lsn));
        } else {
            mHandler.post(new NetManager$309(this, lsn, req));
        }
    }

    void doGetConsultMessageListByMsgInner(long userId, long doctorId, long msgtime, long messageIndex, int limitSize, OnResponseListener listener) throws Exception {
        fi req = new fi(userId, doctorId, msgtime, messageIndex, limitSize);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$707(this, req, listener));
        } else {
            mHandler.post(new NetManager$708(this, listener, req));
        }
    }

    void doGetConsultMessageListInner(long sessionId, long messageIndex, int limitSize, OnResponseListener listener) throws Exception {
        fh req = new fh(sessionId, messageIndex, limitSize);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$704(this, req, listener));
        } else {
            mHandler.post(new NetManager$705(this, listener, req));
        }
    }

    void doGetConsultingContextInner(long doctorId, ConsultFeatures consultFeatures, OnResponseListener lsn) throws Exception {
        aw req = new aw(doctorId, consultFeatures);
        sendRequest(mApiContext, new c_2[] { req });
        mHandler.post(new NetManager$247(this, req, lsn));
    }

    void doGetConsultingRecordListForUserInner(int pageIndex, int pageSize, OnResponseListener listener) throws Exception {
        ConsultingRecordListRequest req = new ConsultingRecordListRequest(pageIndex, pageSize);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$719(this, req, listener));
        } else {
            mHandler.post(new NetManager$720(this, listener, req));
        }
    }

    void doGetDefaultAddressInner(OnResponseListener lsn) throws Exception {
        AddressRequest req = new AddressRequest();
        sendRequest(mApiContext, new c_2[] { req });
        mHandler.post(new NetManager$329(this, req, lsn));
    }

    void doGetDepartmentListInner(OnResponseListener listener) throws Exception {
        com.pingan.net.api.request.DepartmentInfoListRequest req = new com.pingan.net.api.request.DepartmentInfoListRequest();
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new DepartmentInfoListParser(this, req, listener));
        } else {
            mHandler.post(new DepartmentInfoListFailureNotifier(this, listener, req));
        }
    }

    void doGetDepartmentListWithSettingInner(OnResponseListener lsn) throws Exception {
        DepartmentAllInfoListRequest req = new DepartmentAllInfoListRequest();
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$424(this, req, lsn));
        } else {
            mHandler.post(new NetManager$425(this, lsn, (CallbackRequest) req));
        }
    }

    void doGetDoctorAppointmentBizOrderInfoInner(long bizOrderId, OnResponseListener listener) throws Exception {
        DoctorAppointmentBizOrderRequest req = new DoctorAppointmentBizOrderRequest(bizOrderId);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new DoctorAppointmentBizOrderParser(this, req, listener));
        } else {
            mHandler.post(new DoctorAppointmentBizOrderFailureNotifier(this, listener, req));
        }
    }

    void doGetDoctorAppointmentBizOrderListInner(int pageIndex, int pageSize, OnResponseListener listener) throws Exception {
        DoctorAppointmentBizOrderBriefListRequest req = new DoctorAppointmentBizOrderBriefListRequest(pageIndex, pageSize);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$400(this, req, listener));
        } else {
            mHandler.post(new NetManager$401(this, listener, req));
        }
    }

    void doGetDoctorConsultingEvaluaListWithContentInner(long doctorId, int pageIndex, int pageSize, OnResponseListener listener) throws Exception {
        ConsultingEvaluaRequest req = new ConsultingEvaluaRequest(doctorId, pageIndex, pageSize);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$716(this, req, listener));
        } else {
            mHandler.post(new NetManager$717(this, listener, req));
        }
    }

    void doGetDoctorInfoByTagIdInner(long tagId, int pageIndex, int pageSize, OnResponseListener lsn) throws Exception {
        com.pingan.protocol.api.request.DoctorInfoRequest req = new com.pingan.protocol.api.request.DoctorInfoRequest(tagId, pageIndex, pageSize);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$433(this, req, lsn));
        } else {
            mHandler.post(new NetManager$434(this, lsn, req));
        }
    }

    void doGetDoctorInfoInner(long doctorId, OnResponseListener listener) throws Exception {
        FamousDoctorInfoRequest req = new FamousDoctorInfoRequest(doctorId);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new FamousDoctorInfoParser(this, req, listener));
        } else {
            mHandler.post(new FamousDoctorInfoFailureNotifier(this, listener, req));
        }
    }

    void doGetDoctorInfoWithAllStatusInner(long doctorId, OnResponseListener lsn) throws Exception {
        DoctorInfoWithAllStatusRequest req = new DoctorInfoWithAllStatusRequest(doctorId);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$427(this, req, lsn));
        } else {
            mHandler.post(new NetManager$428(this, lsn, req));
        }
    }

    void doGetFamousDoctorDetailInner(long doctorId, OnResponseListener listener) throws Exception {
        FamousDoctorDetailRequest req = new FamousDoctorDetailRequest(doctorId);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$388(this, req, listener));
        } else {
            mHandler.post(new NetManager$389(this, listener, req));
        }
    }

    void doGetFamousDoctorInner(DMDoctorQuery dmDoctorQuery, OnResponseListener listener) throws Exception {
        FamousDoctorListRequest req = new FamousDoctorListRequest(dmDoctorQuery);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new FamousDoctorListParser(this, req, listener));
        } else {
            mHandler.post(new FamousDoctorListFailureNotifier(this, listener, req));
        }
    }

    void doGetForumDocGroupInfoInner(long groupIds, OnGetForumDocGroupInfoListener listener) throws Exception {
        ForumDocGroupInfoRequest req = new ForumDocGroupInfoRequest(groupIds);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$41(this, req, listener));
        } else {
            mHandler.post(new NetManager$42(this, listener, req));
        }
    }

    void doGetGeneItemInner(long itemId, OnGetGeneItemListener lsn) throws Exception {
        ds req = new ds(itemId);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$165(this, req, lsn));
        } else {
            mHandler.post(new NetManager$166(this, lsn, req));
        }
    }

    void doGetGeneItemsInner(int pageNo, int pageSize, OnGetGeneItemsListener lsn) throws Exception {
        dt req = new dt(pageNo, pageSize);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$162(this, req, lsn));
        } else {
            mHandler.post(new NetManager$163(this, lsn, req));
        }
    }

    void doGetGroupChatOfflineMessageInner(long lastId, int direction, int pageSize, OnGetGroupChatOfflineMessageListener lsn) throws Exception {
        bx req = new bx(lastId, direction, pageSize);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$198(this, req, lsn));
        } else {
            mHandler.post(new NetManager$199(this, lsn, req));
        }
    }

    void doGetGroupHistoryMessageInner(long groupId, long msgId, int limitSize, OnResponseListener lsn) throws Exception {
        GetGroupHistoryMessageRequest req = new GetGroupHistoryMessageRequest(groupId, msgId, limitSize);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$189(this, req, lsn));
        } else {
            mHandler.post(new NetManager$190(this, lsn, req));
        }
    }

    void doGetGroupInner(long groupId, OnGetGroupListener lsn) throws Exception {
        GetGroupRequest req = new GetGroupRequest(groupId);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$177(this, req, lsn));
        } else {
            mHandler.post(new NetManager$178(this, lsn, req));
        }
    }

    void doGetHallContextInner(OnResponseListener lsn) throws Exception {
        HallContextRequest req = new HallContextRequest();
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$421(this, req, lsn));
        } else {
            mHandler.post(new NetManager$422(this, lsn, req));
        }
    }

    void doGetHallDoctorsByTagInner(OnResponseListener lsn) throws Exception {
        HallDoctorsByTagRequest req = new HallDoctorsByTagRequest();
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$436(this, req, lsn));
        } else {
            mHandler.post(new NetManager$437(this, lsn, req));
        }
    }

    void doGetHallDoctorsInner(boolean includeTestDoctors, OnResponseListener listener) throws Exception {
        DepartmentDoctorsRequest req = new DepartmentDoctorsRequest(includeTestDoctors);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$382(this, req, listener));
        } else {
            mHandler.post(new NetManager$383(this, listener, req));
        }
    }

    void doGetHealthCalendarRecordsInner(HealthCalendarQuery healthCalendarQuery, OnResponseListener lsn) throws Exception {
        HealthCalendarRecordsRequest req = new HealthCalendarRecordsRequest(healthCalendarQuery);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$448(this, req, lsn));
        } else {
            mHandler.post(new NetManager$449(this, lsn, (BasicRequest) req));
        }
    }

    void doGetHealthCenterUserInfoInner(OnGetHealthCenterUserInfoListener listener) throws Exception {
        NetErrorRetryListener req = new NetErrorRetryListener();
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$281(this, req, listener));
        } else {
            mHandler.post(new NetManager$282(this, listener, req));
        }
    }

    void doGetHealthRecordVOInner(long recordDate, OnResponseListener listener) throws Exception {
        bh req = new bh(recordDate);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$746(this, req, listener));
        } else {
            mHandler.post(new NetManager$747(this, listener, req));
        }
    }

    void doGetHealthRecordVOsInner(long yearMonth, OnResponseListener listener) throws Exception {
        bi req = new bi(yearMonth);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$749(this, req, listener));
        } else {
            mHandler.post(new NetManager$750(this, listener, req));
        }
    }

    void doGetHealthTipDetailInner(long messageId, OnGetHealthTipDetailListener lsn) throws Exception {
        GetHealthTipDetailRequest req = new GetHealthTipDetailRequest(messageId);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$195(this, req, lsn));
        } else {
            mHandler.post(new NetManager$196(this, lsn, (fm) req));
        }
    }

    void doGetHomePageListInner(OnResponseListener lsn) throws Exception {
        gm req = new gm();
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$556(this, req, lsn));
        } else {
            mHandler.post(new NetManager$557(this, lsn, req));
        }
    }

    void doGetHomePageListV2Inner(String place, OnResponseListener lsn) throws Exception {
        gn req = new gn(place);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$559(this, req, lsn));
        } else {
            mHandler.post(new NetManager$560(this, lsn, req));
        }
    }

    void doGetHospitalListInner(String provCode, OnResponseListener listener) throws Exception {
        HospitalListRequest req = new HospitalListRequest(provCode);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$394(this, req, listener));
        } else {
            mHandler.post(new NetManager$395(this, listener, req));
        }
    }

    void doGetHotAndRecommendInfoInner(int hotTopicPageSize, int specialRecommendPageSize, int hotDoctorPageSize, int activeExpertPageSize, int recommendExpertPageSize, OnResponseListener lsn) throws Exception {
        go req = new go(hotTopicPageSize, specialRecommendPageSize, hotDoctorPageSize, activeExpertPageSize, recommendExpertPageSize);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$634(this, req, lsn));
        } else {
            mHandler.post(new NetManager$635(this, lsn, req));
        }
    }

    void doGetHotEvaluationsInner(OnResponseListener listener) throws Exception {
        v req = new v();
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$106(this, req, listener));
        } else {
            mHandler.post(new NetManager$107(this, listener, req));
        }
    }

    void doGetImRecordsInner(long userId, long doctorId, String startTime, String endTime, OnResponseListener lsn) throws Exception {
        eb req = new eb(userId, doctorId, startTime, endTime);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new ImEntityListRunnable(this, req, lsn));
        } else {
            mHandler.post(new ImEntityListErrorRunnable(this, lsn, req));
        }
    }

    void doGetIndividualRankInner(long groupId, OnGetIndividualRankListener listener) throws Exception {
        MenuItemClickListener req = new MenuItemClickListener(groupId);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$290(this, req, listener));
        } else {
            mHandler.post(new NetManager$291(this, listener, req));
        }
    }

    void doGetInvoiceOptionsInner(OnResponseListener listener) throws Exception {
        id req = new id();
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new InvoiceOptionsParseRunnable(this, req, listener));
        } else {
            mHandler.post(new IdFailureRunnable(this, listener, req));
        }
    }

    void doGetItemDetailInner(long itemId, OnResponseListener lsn) throws Exception {
        ItemVORequest req = new ItemVORequest(itemId);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$323(this, req, lsn));
        } else {
            mHandler.post(new NetManager$324(this, lsn, req));
        }
    }

    void doGetLablesByDominAndCategoryInner(String category, String domain, OnResponseListener lsn) throws Exception {
        du req = new du(category, domain);
        sendRequest(mApiContext, new c_2[] { req });
        mHandler.post(new NetManager$259(this, req, lsn));
    }

    void doGetLastJoinDoctorUsersInner(long roomId, OnGetLastJoinDoctorUsersListener lsn) throws Exception {
        GetLastJoinDoctorUsersRequest req = new GetLastJoinDoctorUsersRequest(roomId);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$192(this, req, lsn));
        } else {
            mHandler.post(new NetManager$193(this, lsn, req));
        }
    }

    void doGetMainPageModuleInner(String boothCode, OnResponseListener listener) throws Exception {
        MainPageModuleRequest req = new MainPageModuleRequest(boothCode);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$728(this, req, listener));
        } else {
            mHandler.post(new NetManager$729(this, listener, req));
        }
    }

    void doGetMensesBasicVOInner(OnResponseListener listener) throws Exception {
        bj req = new bj();
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$752(this, req, listener));
        } else {
            mHandler.post(new NetManager$753(this, listener, req));
        }
    }

    void doGetModuleByChannelAndPageTypeAndModuleTypeInner(String channel, String pageType, String moduleType, long addressId, String city, double longitude, double latitude, OnResponseListener listener) throws Exception {
        io req = new io(channel, pageType, moduleType, addressId, city, longitude, latitude);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$475(this, req, listener));
        } else {
            mHandler.post(new NetManager$476(this, listener, req));
        }
    }

    void doGetMoreFamousDoctorsInner(FamousDoctorQuery famousDoctorQuery, OnResponseListener listener) throws Exception {
        MoreFamousDoctorsRequest req = new MoreFamousDoctorsRequest(famousDoctorQuery);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$397(this, req, listener));
        } else {
            mHandler.post(new NetManager$398(this, listener, req));
        }
    }

    void doGetMultiBoothForEnterpriceInner(long enterpriceId, List boothCodes, OnResponseListener listener) throws Exception {
        MultiBoothForEnterpriceRequest req = new MultiBoothForEnterpriceRequest(enterpriceId, boothCodes);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$731(this, req, listener));
        } else {
            mHandler.post(new NetManager$732(this, listener, req));
        }
    }

    void doGetMultiBoothsInner(List boothCodes, OnResponseListener listener) throws Exception {
        MultiBoothsRequest req = new MultiBoothsRequest(boothCodes);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$734(this, req, listener));
        } else {
            mHandler.post(new NetManager$735(this, listener, req));
        }
    }

    void doGetMyDoctorListInner(OnResponseListener listener) throws Exception {
        ie req = new ie();
        sendRequest(mApiContext, new c_2[] { req });
        mHandler.post(new NetManager$263(this, req, listener));
    }

    void doGetMyGroupListInner(OnGetMyGroupListListener listener) throws Exception {
        MyGroupListReq req = new MyGroupListReq();
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$293(this, req, listener));
        } else {
            mHandler.post(new NetManager$294(this, listener, req));
        }
    }

    void doGetNewSystemConfigInner(int domain, String key, OnResponseListener listener) throws Exception {
        SystemConfigRequest req = new SystemConfigRequest(domain, key);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$722(this, req, listener));
        } else {
            mHandler.post(new NetManager$723(this, listener, req));
        }
    }

    void doGetNotificationByMidInner(long mid, OnResponseListener lsn) throws Exception {
        ar req = new ar(mid);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$496(this, req, lsn));
        } else {
            mHandler.post(new NetManager$497(this, lsn, req));
        }
    }

    void doGetOffineDoctorInfoInner(long doctorId, OnResponseListener lsn) throws Exception {
        DoctorOfflineContextRequest req = new DoctorOfflineContextRequest(doctorId);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$415(this, req, lsn));
        } else {
            mHandler.post(new NetManager$416(this, lsn, req));
        }
    }

    void doGetOpenIdBindInfoInner(String channerType, OnResponseListener listener) throws Exception {
        OpenIdBindInfoRequest req = new OpenIdBindInfoRequest(channerType);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new UserBindInfoResultTask(this, req, listener));
        } else {
            mHandler.post(new UserBindInfoFailureTask(this, listener, req));
        }
    }

    void doGetOtherOnlinePersonalDoctorInner(OnResponseListener lsn) throws Exception {
        com.pingan.client.api.request.DoctorInfoRequest req = new com.pingan.client.api.request.DoctorInfoRequest();
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$412(this, req, lsn));
        } else {
            mHandler.post(new NetManager$413(this, lsn, req));
        }
    }

    void doGetPayUrlInner(long bizOrderId, String callBackUrl, OnGetPayUrlListener listener) throws Exception {
        if_ req = new if_(bizOrderId, callBackUrl);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$236(this, req, listener));
        } else {
            mHandler.post(new NetManager$237(this, listener, req));
        }
    }

    void doGetPersonalWalkDataInner(long startday, long endday, OnGetPersonalWalkDataListener listener) throws Exception {
        dj req = new dj(startday, endday);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$278(this, req, listener));
        } else {
            mHandler.post(new NetManager$279(this, listener, req));
        }
    }

    void doGetPlayBackMSGHistoryInner(long groupId, long startID, int limit, OnGetPlayBackMSGHistoryListener lsn) throws Exception {
        bz req = new bz(groupId, startID, limit);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$204(this, req, lsn));
        } else {
            mHandler.post(new NetManager$205(this, lsn, req));
        }
    }

    void doGetPollingInfoInner(PollingQuery pollingQuery, OnResponseListener listener) throws Exception {
        ax req = new ax(pollingQuery);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$270(this, req, listener));
        } else {
            mHandler.post(new NetManager$271(this, listener, req));
        }
    }

    void doGetPostsByDoctorIdInner(long doctorId, int pageNo, int pageSize, OnResponseListener listener) throws Exception {
        w req = new w(doctorId, pageNo, pageSize);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$103(this, req, listener));
        } else {
            mHandler.post(new NetManager$104(this, listener, req));
        }
    }

    void doGetPostsDetailV2Inner(long postsId, OnGetPostsDetailListener listener) throws Exception {
        PostsDetailRequest req = new PostsDetailRequest(postsId);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$132(this, req, listener));
        } else {
            mHandler.post(new NetManager$133(this, listener, req));
        }
    }

    void doGetPostsGroupInner(long[] groupIds, int maxUserCount, OnGetPostsGroupListener listener) throws Exception {
        PostsGroupListRequest req = new PostsGroupListRequest(groupIds, maxUserCount);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$72(this, req, listener));
        } else {
            mHandler.post(new NetManager$73(this, listener, req));
        }
    }

    void doGetProvinceListInner(OnResponseListener listener) throws Exception {
        ProvinceListRequest req = new ProvinceListRequest();
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$391(this, req, listener));
        } else {
            mHandler.post(new NetManager$392(this, listener, req));
        }
    }

    void doGetRCSerivceListInner(String boothCode, OnResponseListener listener) throws Exception {
        ex req = new ex(boothCode);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$740(this, req, listener));
        } else {
            mHandler.post(new NetManager$741(this, listener, req));
        }
    }

    void doGetRecommendHomeDoctorInner(int pageIndex, int pageSize, OnResponseListener lsn) throws Exception {
        com.pingan.client.api.request.DoctorInfoListRequest req = new com.pingan.client.api.request.DoctorInfoListRequest(pageIndex, pageSize);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$418(this, req, lsn));
        } else {
            mHandler.post(new NetManager$419(this, lsn, req));
        }
    }

    void doGetRecommendVOInner(String mensesType, OnResponseListener listener) throws Exception {
        bk req = new bk(mensesType);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$758(this, req, listener));
        } else {
            mHandler.post(new NetManager$759(this, listener, req));
        }
    }

    void doGetSearchDBBySearchPageInner(String page, OnResponseListener lsn) throws Exception {
        ed req = new ed(page);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new SearchDBBySearchPageResultRunnable(this, req, lsn));
        } else {
            mHandler.post(new SearchDBBySearchPageErrorRunnable(this, lsn, req));
        }
    }

    void doGetSearchDBInner(OnResponseListener lsn) throws Exception {
        ec req = new ec();
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new SearchDBListRunnable(this, req, lsn));
        } else {
            mHandler.post(new SearchDBErrorRunnable(this, lsn, req));
        }
    }

    void doGetServiceListInner(OnResponseListener listener) throws Exception {
        ServiceListRequest req = new ServiceListRequest();
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$385(this, req, listener));
        } else {
            mHandler.post(new NetManager$386(this, listener, req));
        }
    }

    void doGetServiceOrderDetailInner(long createOrderParam, OnResponseListener listener) throws Exception {
        ik req = new ik(createOrderParam);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new OrderDetailParseRunnable(this, req, listener));
        } else {
            mHandler.post(new IkFailureRunnable(this, listener, req));
        }
    }

    void doGetShowcaseInner(OnResponseListener listener) throws Exception {
        db req = new db();
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$773(this, req, listener));
        } else {
            mHandler.post(new NetManager$774(this, listener, req));
        }
    }

    void doGetSickByIdInner(long id, OnResponseListener listener) throws Exception {
        SickByIdRequest req = new SickByIdRequest(id);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new SickEntityTask(this, req, listener));
        } else {
            mHandler.post(new SickEntityFailureTask(this, listener, req));
        }
    }

    void doGetStepAlgorithmParamInner(OnGetStepAlgorithmParamListener listener) throws Exception {
        HttpErrorRetryListener req = new HttpErrorRetryListener();
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$296(this, req, listener));
        } else {
            mHandler.post(new NetManager$297(this, listener, req));
        }
    }

    void doGetStepCounterNoticeListInner(OnResponseListener lsn) throws Exception {
        ep req = new ep();
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$493(this, req, lsn));
        } else {
            mHandler.post(new NetManager$494(this, lsn, req));
        }
    }

    void doGetSubjectCountInner(OnResponseListener lsn) throws Exception {
        gs req = new gs();
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$511(this, req, lsn));
        } else {
            mHandler.post(new NetManager$512(this, lsn, req));
        }
    }

    void doGetSubjectDetailInner(long subjectId, OnResponseListener lsn) throws Exception {
        gt req = new gt(subjectId);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$514(this, req, lsn));
        } else {
            mHandler.post(new NetManager$515(this, lsn, req));
        }
    }

    void doGetSubjectsWithStartAndSizeInner(int size, long startTime, String topic, OnResponseListener lsn) throws Exception {
        gu req = new gu(size, startTime, topic);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$517(this, req, lsn));
        } else {
            mHandler.post(new NetManager$518(this, lsn, req));
        }
    }

    void doGetSystemTaskInfoListInner(OnGetSystemTaskInfoListListener listener) throws Exception {
        fs req = new fs();
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$27(this, req, listener));
        } else {
            mHandler.post(new NetManager$28(this, listener, req));
        }
    }

    void doGetTaskDetailByIdInner(long ids, OnGetTaskDetailByIdListener lsn) throws Exception {
        TaskDetailByIdRequest req = new TaskDetailByIdRequest(ids);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$44(this, req, lsn));
        } else {
            mHandler.post(new NetManager$45(this, lsn, (GetTaskDetailByIdRequest) req));
        }
    }

    void doGetTopSubjectInner(OnResponseListener lsn) throws Exception {
        gw req = new gw();
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$631(this, req, lsn));
        } else {
            mHandler.post(new NetManager$632(this, lsn, req));
        }
    }

    void doGetUnFinishDoctorAppointmentBizOrderInner(OnResponseListener lsn) throws Exception {
        CheckDoctorAppointmentRequest req = new CheckDoctorAppointmentRequest();
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$403(this, req, lsn));
        } else {
            mHandler.post(new NetManager$404(this, lsn, req));
        }
    }

    void doGetUserBizInner(OnResponseListener listener) throws Exception {
        aq req = new aq();
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$770(this, req, listener));
        } else {
            mHandler.post(new NetManager$771(this, listener, req));
        }
    }

    void doGetUserHealthGoldInner(OnResponseListener lsn) throws Exception {
        eq req = new eq();
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$481(this, lsn, req));
        } else {
            mHandler.post(new NetManager$482(this, lsn, req));
        }
    }

    void doGetUserIdByDoctorIdInner(long doctorId, OnResponseListener lsn) throws Exception {
        ha req = new ha(doctorId);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$637(this, lsn, req));
        } else {
            mHandler.post(new NetManager$638(this, lsn, req));
        }
    }

    void doGetUserLastMessageIdInner(OnResponseListener lsn) throws Exception {
        cb req = new cb();
        sendRequest(mApiContext, new c_2[] { req });
        mHandler.post(new NetManager$208(this, req, lsn));
    }

    void doGetUserMessageListInner(long messageId, int messageType, OnGetUserMessageListLisener lsn) throws Exception {
        ft req = new ft(messageId, messageType);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$21(this, req, lsn));
        } else {
            mHandler.post(new NetManager$22(this, lsn, req));
        }
    }

    void doGetVideoByIdInner(long videoId, OnResponseListener listener) throws Exception {
        jo req = new jo(videoId);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new VideoResponseRunnable(this, req, listener));
        } else {
            mHandler.post(new VideoFailureRunnable(this, listener, req));
        }
    }

    void doGetViewNumByTimesCodeInner(long roomId, OnResponseListener listener) throws Exception {
        jp req = new jp(roomId);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new ViewNumResponseRunnable(this, listener, req));
        } else {
            mHandler.post(new ViewNumFailureRunnable(this, listener, req));
        }
    }

    void doGetWebUserTokenInner(OnResponseListener lsn) throws Exception {
        it req = new it();
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$159(this, lsn, req));
        } else {
            mHandler.post(new NetManager$160(this, lsn, req));
        }
    }

    void doGetWelcomeTagInner(String boothCode, OnResponseListener listener) throws Exception {
        WelcomeTagRequest req = new WelcomeTagRequest(boothCode);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$737(this, req, listener));
        } else {
            mHandler.post(new NetManager$738(this, listener, req));
        }
    }

    void doGivePresentInner(long presentId, long amount, long anchorUserId, String videoType, long videoId, long comboNumber, OnResponseListener listener) throws Exception {
        jq req = new jq(presentId, amount, anchorUserId, videoType, videoId, comboNumber);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$791(this, req, listener));
        } else {
            mHandler.post(new NetManager$792(this, listener, req));
        }
    }

    void doHealthExchangeOrderCheckInner(String itemType, long itemId, String activityCode, OnResponseListener lsn) throws Exception {
        er req = new er(itemType, itemId, activityCode);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$490(this, req, lsn));
        } else {
            mHandler.post(new NetManager$491(this, lsn, req));
        }
    }

    void doHealthRecordSearchInner(String key, int pageNo, int pageSize, OnResponseListener lsn) throws Exception {
        HealthRecordRequest req = new HealthRecordRequest(key, pageNo, pageSize);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new HealthRecordResultTask(this, req, lsn));
        } else {
            mHandler.post(new HealthRecordFailureTask(this, lsn, req));
        }
    }

    void doHotWordsByPageInner(String searchPage, OnResponseListener listener) throws Exception {
        HotWordsByPageRequest req = new HotWordsByPageRequest(searchPage);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new HotWordsByPageResultTask(this, req, listener));
        } else {
            mHandler.post(new HotWordsByPageFailureTask(this, listener, req));
        }
    }

    void doHotWordsInner(OnResponseListener listener) throws Exception {
        HotWordsRequest req = new HotWordsRequest();
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new HotWordListTask(this, req, listener));
        } else {
            mHandler.post(new HotWordsFailureTask(this, listener, req));
        }
    }

    void doImSearchInner(String key, int pageNo, int pageSize, OnResponseListener listener) throws Exception {
        ImSearchRequest req = new ImSearchRequest(key, pageNo, pageSize);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new ImResultTask(this, req, listener));
        } else {
            mHandler.post(new ImFailureTask(this, listener, req));
        }
    }

    void doInitMensesBasicInner(long startDate, int duration, int cycleLength, OnResponseListener listener) throws Exception {
        bl req = new bl(startDate, duration, cycleLength);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$755(this, listener, req));
        } else {
            mHandler.post(new NetManager$756(this, listener, req));
        }
    }

    void doIsFullWithGroupInner(long groupId, OnIsFullWithGroupListener lsn) throws Exception {
        IsFullWithGroupRequest req = new IsFullWithGroupRequest(groupId);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$171(this, lsn, req));
        } else {
            mHandler.post(new NetManager$172(this, lsn, req));
        }
    }

    void doJoinBatchTaskFromLifeInsuranceInner(String taskIds, OnAcceptPostsHabitsListener listener) throws Exception {
        AcceptPostsHabitsTaskRequest req = new AcceptPostsHabitsTaskRequest(taskIds);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$141(this, req, listener));
        } else {
            mHandler.post(new NetManager$142(this, listener, req));
        }
    }

    void doJoinBatchTaskInner(String taskIds, OnJoinBatchTaskListener lsn) throws Exception {
        JoinBatchTaskRequest req = new JoinBatchTaskRequest(taskIds);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0 && lsn != null) {
            try {
                com.ixrovo.hm.sdk.android.entity.JoinTask joined = com.ixrovo.hm.sdk.android.entity.JoinTask.deserialize((String) req.getResponse());
                mHandler.post(() -> lsn.onComplete(true, joined, 0, null));
            } catch (org.json.JSONException e) {
                mHandler.post(() -> lsn.onComplete(false, null, 4108, e.getMessage()));
            }
        } else {
            mHandler.post(new JoinBatchFailureTask(this, lsn, req));
        }
    }

    void doJoinImInner(long roomId, OnResponseListener listener) throws Exception {
        im req = new im(roomId);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new ImSuccessRunnable(this, listener, req));
        } else {
            mHandler.post(new ImFailureRunnable(this, listener, req));
        }
    }

    void doJoinPostsInner(long postsId, OnJoinPostsListener listener) throws Exception {
        JoinPostsRequest req = new JoinPostsRequest(postsId);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$135(this, req, listener));
        } else {
            mHandler.post(new NetManager$136(this, listener, req));
        }
    }

    void doJoinTempGroupInner(long groupId, OnJoinTempGroupListener lsn) throws Exception {
        JoinTempGroupRequest req = new JoinTempGroupRequest(groupId);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$180(this, lsn, req));
        } else {
            mHandler.post(new NetManager$181(this, lsn, req));
        }
    }

    void doLinkArchiveInner(long linkUserId, String actType, OnResponseListener listener) throws Exception {
        DirectClinicClickListener req = new DirectClinicClickListener(linkUserId, actType);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$302(this, listener, req));
        } else {
            mHandler.post(new NetManager$303(this, listener, req));
        }
    }

    void doListAnchorRankingInner(OnResponseListener listener) throws Exception {
        js req = new js();
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new AnchorRankingListResponseRunnable(this, req, listener));
        } else {
            mHandler.post(new AnchorRankingListFailureRunnable(this, listener, req));
        }
    }

    void doListCategoryMediaInner(OnResponseListener listener) throws Exception {
        jt req = new jt();
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$782(this, req, listener));
        } else {
            mHandler.post(new NetManager$783(this, listener, req));
        }
    }

    void doListCommentForAppInner(long videoId, long lastCommentId, SnsPageInfo query, OnResponseListener listener) throws Exception {
        ju req = new ju(videoId, lastCommentId, query);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new CommentListResponseRunnable(this, req, listener));
        } else {
            mHandler.post(new CommentListFailureRunnable(this, listener, req));
        }
    }

    void doListHotBroadcastInner(SnsPageInfo pageInfo, OnResponseListener listener) throws Exception {
        jv req = new jv(pageInfo);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$779(this, req, listener));
        } else {
            mHandler.post(new NetManager$780(this, listener, req));
        }
    }

    void doListPresentGiverRankingInner(long anchorUserId, SnsPageInfo query, OnResponseListener listener) throws Exception {
        jw req = new jw(anchorUserId, query);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new PresentGiverListResponseRunnable(this, req, listener));
        } else {
            mHandler.post(new PresentGiverListFailureRunnable(this, listener, req));
        }
    }

    void doListPresentsInner(SnsPageInfo query, OnResponseListener listener) throws Exception {
        jx req = new jx(query);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$788(this, req, listener));
        } else {
            mHandler.post(new NetManager$789(this, listener, req));
        }
    }

    void doListPreviewInner(SnsPageInfo pageInfo, OnResponseListener listener) throws Exception {
        jy req = new jy(pageInfo);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$794(this, req, listener));
        } else {
            mHandler.post(new NetManager$795(this, listener, req));
        }
    }

    void doLoadConsultUsersByUserIdInner(OnResponseListener lsn) throws Exception {
        ii req = new ii();
        sendRequest(mApiContext, new c_2[] { req });
        mHandler.post(new NetManager$245(this, req, lsn));
    }

    void doLotteryPromotionInner(OnResponseListener lsn) throws Exception {
        es req = new es();
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$484(this, lsn, req));
        } else {
            mHandler.post(new NetManager$485(this, lsn, req));
        }
    }

    void doMedicineSearchInner(String key, int pageNo, int pageSize, String ip, double lng, double lat, OnResponseListener listener) throws Exception {
        MedicineSearchRequest req = new MedicineSearchRequest(key, pageNo, pageSize, ip, lng, lat);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new MedicineResultTask(this, req, listener));
        } else {
            mHandler.post(new MedicineFailureTask(this, listener, req));
        }
    }

    void doNewsSearchInner(String key, int pageNo, int pageSize, OnResponseListener listener) throws Exception {
        ej req = new ej(key, pageNo, pageSize);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$692(this, req, listener));
        } else {
            mHandler.post(new NetManager$693(this, listener, req));
        }
    }

    void doPageGetCircleSubjectsInner(long circleId, int size, long startTime, OnResponseListener lsn) throws Exception {
        hc req = new hc(circleId, size, startTime);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$628(this, req, lsn));
        } else {
            mHandler.post(new NetManager$629(this, lsn, req));
        }
    }

    void doPageGetCirclesOrderedByWeightInner(int pageSize, OnResponseListener lsn) throws Exception {
        hd req = new hd(pageSize);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$622(this, req, lsn));
        } else {
            mHandler.post(new NetManager$623(this, lsn, req));
        }
    }

    void doPageGetDoctorsByTagIdInner(long tagId, int capSwitchBits, int pageIndex, int pageSize, int[] options, OnResponseListener lsn) throws Exception {
        PageDoctorsByTagIdRequest req = new PageDoctorsByTagIdRequest(tagId, capSwitchBits, pageIndex, pageSize, options);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$430(this, req, lsn));
        } else {
            mHandler.post(new NetManager$431(this, lsn, req));
        }
    }

    void doPageGetHotTopicsInner(SnsPageInfo snsPageInfo, long circleId, OnResponseListener lsn) throws Exception {
        hh req = new hh(snsPageInfo, circleId);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$553(this, req, lsn));
        } else {
            mHandler.post(new NetManager$554(this, lsn, req));
        }
    }

    void doPageQueryBizOrderForBuyerInner(String typeCode, String statusCode, int pageNo, int pageSize, OnPageQueryBizOrderForBuyerListener listener) throws Exception {
        ij req = new ij(typeCode, statusCode, pageNo, pageSize);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$233(this, req, listener));
        } else {
            mHandler.post(new NetManager$234(this, listener, req));
        }
    }

    void doPostCommentInner(long serviceOrderItemId, PostCommentParam postCommentParam, OnResponseListener lsn) throws Exception {
        ay req = new ay(serviceOrderItemId, postCommentParam);
        sendRequest(mApiContext, new c_2[] { req });
        mHandler.post(new NetManager$255(this, req, lsn));
    }

    void doPostReplyInner(long serviceOrderItemId, String postReplyBizCode, OnResponseListener lsn) throws Exception {
        az req = new az(serviceOrderItemId, postReplyBizCode);
        sendRequest(mApiContext, new c_2[] { req });
        mHandler.post(new NetManager$257(this, req, lsn));
    }

    void doPreviewActionInner(long previewId, int actionType, OnResponseListener listener) throws Exception {
        jz req = new jz(previewId, actionType);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$803(this, req, listener));
        } else {
            mHandler.post(new NetManager$804(this, listener, req));
        }
    }

    void doPublishNewSubjectInCircletInner(long circleId, SnsSubjectInfo snsSubjectInfo, OnResponseListener listener) throws Exception {
        hk req = new hk(circleId, snsSubjectInfo);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new SubjectDetailTask(this, req, listener));
        } else {
            mHandler.post(new FailedSubjectDetailTask(this, listener, req));
        }
    }

    void doPublishNewSubjectInner(SnsSubjectInfo snsSubjectInfo, OnResponseListener listener) throws Exception {
        hl req = new hl(snsSubjectInfo);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new ReplySubjectDetailTask(this, req, listener));
        } else {
            mHandler.post(new FailedReplyTask(this, listener, req));
        }
    }

    void doPutUserProfileInner(boolean isNeedChangeHeadIcon, UserProfile userProfile, OnPutUserProfileListener listener) throws Exception {
        fv req = new fv(isNeedChangeHeadIcon, userProfile);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$24(this, listener, req));
        } else {
            mHandler.post(new NetManager$25(this, listener, req));
        }
    }

    void doQueryBizOrderCountForBuyerInner(OnResponseListener listener) throws Exception {
        QueryBizOrderCountForBuyerRequest req = new QueryBizOrderCountForBuyerRequest();
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$469(this, req, listener));
        } else {
            mHandler.post(new NetManager$470(this, listener, req));
        }
    }

    void doQueryBizOrderForBuyerInner(long bizOrderId, OnResponseListener listener) throws Exception {
        ig req = new ig(bizOrderId);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new ServiceOrderParseRunnable(this, req, listener));
        } else {
            mHandler.post(new IgFailureRunnable(this, listener, req));
        }
    }

    void doQueryCreditTransInner(int pageNo, int pageSize, long startDate, long endDate, OnQueryCreditTransListener listener) throws Exception {
        CreditTransRequest req = new CreditTransRequest(pageNo, pageSize, startDate, endDate);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$123(this, req, listener));
        } else {
            mHandler.post(new NetManager$124(this, listener, req));
        }
    }

    void doQueryExternalDoctorInner(String externalDoctorCode, OnResponseListener listener) throws Exception {
        fw req = new fw(externalDoctorCode);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$710(this, listener, req));
        } else {
            mHandler.post(new NetManager$711(this, listener, req));
        }
    }

    void doQueryGoldTransInner(int pageNo, int pageSize, OnQueryGoldTransListener listener) throws Exception {
        GoldTransRequest req = new GoldTransRequest(pageNo, pageSize);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$126(this, req, listener));
        } else {
            mHandler.post(new NetManager$127(this, listener, req));
        }
    }

    void doQueryGroupCategoriesInner(GroupCategoryQuery groupCategoryQuery, OnResponseListener lsn) throws Exception {
        GroupCategoriesRequest req = new GroupCategoriesRequest(groupCategoryQuery);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$445(this, req, lsn));
        } else {
            mHandler.post(new NetManager$446(this, lsn, req));
        }
    }

    void doQueryGroupCategoryBySnsCircleIdInner(long snsCircleId, long pageQueryTime, int pageNo, int pageSize, OnResponseListener lsn) throws Exception {
        CircleGroupRequest req = new CircleGroupRequest(snsCircleId, pageQueryTime, pageNo, pageSize);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$613(this, req, lsn));
        } else {
            mHandler.post(new NetManager$614(this, lsn, req));
        }
    }

    void doQueryGroupDetailInner(long groupId, OnResponseListener listener) throws Exception {
        QueryGroupDetailRequest req = new QueryGroupDetailRequest(groupId);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$451(this, req, listener));
        } else {
            mHandler.post(new NetManager$452(this, listener, req));
        }
    }

    void doQueryHealthHomeInner(OnQueryHealthHomeListener listener) throws Exception {
        QueryHealthHomeRequest req = new QueryHealthHomeRequest();
        sendRequest(mApiContext, new c_2[] { req });
        mHandler.post(new HealthHomeFailureNotifier(this, listener, req));
    }

    void doQueryHealthTaskDetailInner(long taskId, long groupId, long date, OnResponseListener listener) throws Exception {
        QueryHealthTaskDetailRequest req = new QueryHealthTaskDetailRequest(taskId, groupId, date);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$460(this, req, listener));
        } else {
            mHandler.post(new NetManager$461(this, listener, req));
        }
    }

    void doQueryHotForumInfoInner(int start, int size, OnResponseListener responseListener) throws Exception {
        PostsListRequestA req = new PostsListRequestA(start, size);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$87(this, req, responseListener));
        } else {
            mHandler.post(new NetManager$88(this, responseListener, req));
        }
    }

    void doQueryPrescribeByConsultIdInner(long consultOrderId, OnResponseListener lsn) throws Exception {
        ba req = new ba(consultOrderId);
        sendRequest(mApiContext, new c_2[] { req });
        mHandler.post(new NetManager$243(this, req, lsn));
    }

    void doQueryPushForumInfoInner(int start, int size, OnResponseListener responseListener) throws Exception {
        PostsListRequestB req = new PostsListRequestB(start, size);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$90(this, req, responseListener));
        } else {
            mHandler.post(new NetManager$91(this, responseListener, req));
        }
    }

    void doQueryUserCreditInner(OnQueryUserCreditListener listener) throws Exception {
        bp req = new bp();
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$120(this, listener, req));
        } else {
            mHandler.post(new NetManager$121(this, listener, req));
        }
    }

    void doQueryUserGoldInner(OnQueryUserGoldListener listener) throws Exception {
        UserGoldRequest req = new UserGoldRequest();
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$129(this, listener, req));
        } else {
            mHandler.post(new NetManager$130(this, listener, req));
        }
    }

    void doQueryUserVoucherByItemIdInner(long itemId, OnResponseListener listener) throws Exception {
        UserInfoListRequest req = new UserInfoListRequest(itemId);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$598(this, req, listener));
        } else {
            mHandler.post(new NetManager$599(this, listener, req));
        }
    }

    void doQueryUserVoucherInner(int pageNo, int pageSize, OnResponseListener listener) throws Exception {
        jg req = new jg(pageNo, pageSize);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$220(this, req, listener));
        } else {
            mHandler.post(new NetManager$221(this, listener, req));
        }
    }

    void doQuitBroadcastRoomInner(long roomId, OnResponseListener listener) throws Exception {
        ka req = new ka(roomId);
        sendRequest(mApiContext, new c_2[] { req });
        mHandler.post(new QuitBroadcastRoomFailureRunnable(this, listener, req));
    }

    public void doReadNotifyInner(OnResponseListener listener) throws Exception {
        hm req = new hm();
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NotifyResultTask(this, listener, req));
        } else {
            mHandler.post(new FailedNotifyResultTask(this, listener, req));
        }
    }

    void doRegisterVideoEventInner(VideoAction videoAction, OnResponseListener listener) throws Exception {
        bb req = new bb(videoAction);
        sendRequest(mApiContext, new c_2[] { req });
        mHandler.post(new NetManager$241(this, req, listener));
    }

    void doRemoveGroupInner(long groupId, OnResponseListener listener) throws Exception {
        RemoveGroupRequest req = new RemoveGroupRequest(groupId);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$463(this, listener, req));
        } else {
            mHandler.post(new NetManager$464(this, listener, req));
        }
    }

    void doSaveOrUpdateAddressInner(Address address, OnResponseListener listener) throws Exception {
        il req = new il(address);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new AddressParseRunnable(this, req, listener));
        } else {
            mHandler.post(new ResponseFailureRunnable(this, listener, req));
        }
    }

    void doSaveOrUpdateBatchPersonalWalkDataInner(List alist, OnSaveOrUpdateUserInfoListener listener) throws Exception {
        SaveOrUpdateBatchWalkDataReq req = new SaveOrUpdateBatchWalkDataReq(alist);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$287(this, listener, req));
        } else {
            mHandler.post(new NetManager$288(this, listener, req));
        }
    }

    void doSaveOrUpdateUserInfoInner(int height, int weight, long birth, OnSaveOrUpdateUserInfoListener listener) throws Exception {
        SaveOrUpdateUserInfoReq req = new SaveOrUpdateUserInfoReq(height, weight, birth);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$284(this, listener, req));
        } else {
            mHandler.post(new NetManager$285(this, listener, req));
        }
    }

    void doSaveUserTagsInner(String tags, String priority, String userType, String channel, OnResponseListener listener) throws Exception {
        hp req = new hp(tags, priority, userType, channel);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$767(this, listener, req));
        } else {
            mHandler.post(new NetManager$768(this, listener, req));
        }
    }

    void doSearchPostsInner(String keyword, int pageNo, int pageSize, OnSearchPostsListener listener) throws Exception {
        am req = new am(keyword, pageNo, pageSize);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$75(this, req, listener));
        } else {
            mHandler.post(new NetManager$76(this, listener, req));
        }
    }

    void doSearchRelatedQuestionInner(String departmentCode, int pageNo, int pageSize, OnSearchRelatedQuestionListener listener) throws Exception {
        an req = new an(departmentCode, pageNo, pageSize);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$78(this, req, listener));
        } else {
            mHandler.post(new NetManager$79(this, listener, req));
        }
    }

    void doSearchTipInner(String page, OnResponseListener listener) throws Exception {
        ek req = new ek(page);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$695(this, req, listener));
        } else {
            mHandler.post(new NetManager$696(this, listener, req));
        }
    }

    void doServeConsultInner(long chooseDoctorId, long chooseItemId, ConsultFeatures consultFeatures, long srcOrderId, ChiefComplaintParam chiefComplaintParam, ChiefComplaintExtendParam chiefComplaintExtendParam, ConsultUserInfo patient, OnResponseListener lsn) throws Exception {
        bc req = new bc(chooseDoctorId, chooseItemId, consultFeatures, srcOrderId, chiefComplaintParam, chiefComplaintExtendParam, patient);
        sendRequest(mApiContext, new c_2[] { req });
        mHandler.post(new NetManager$253(this, req, lsn));
    }

    void doShareCardInner(String cardNo, OnResponseListener listener) throws Exception {
        hx req = new hx(cardNo);
        sendRequest(mApiContext, new c_2[] { req });
        mHandler.post(new CardOrderListParseRunnable(this, req, listener));
    }

    void doShareSuccessCallBackInner(ShareInfo shareInfo, OnResponseListener onResponseListener) throws Exception {
        ShareRequest req = new ShareRequest(shareInfo);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$97(this, req, onResponseListener));
        } else {
            mHandler.post(new NetManager$98(this, onResponseListener, req));
        }
    }

    void doSickSearchInner(String key, int pageNo, int pageSize, OnResponseListener listener) throws Exception {
        el req = new el(key, pageNo, pageSize);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$698(this, req, listener));
        } else {
            mHandler.post(new NetManager$699(this, listener, req));
        }
    }

    void doSnsBatchFollowUserInner(String doctorList, String expertList, String topicList, OnResponseListener lsn) throws Exception {
        gc req = new gc(doctorList, expertList, topicList);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$565(this, req, lsn));
        } else {
            mHandler.post(new NetManager$566(this, lsn, req));
        }
    }

    void doSnsGetFirstPageHotInfoInner(int userPageInfo, int topicPageInfo, long circleId, OnResponseListener lsn) throws Exception {
        gk req = new gk(userPageInfo, topicPageInfo, circleId);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new HotInfoResponseTask(this, req, lsn));
        } else {
            mHandler.post(new HotInfoFailureTask(this, lsn, req));
        }
    }

    void doSnsGetFollowerInner(long targetUserId, SnsPageInfo pageInfo, OnResponseListener lsn) throws Exception {
        FollowerListRequest req = new FollowerListRequest(targetUserId, pageInfo);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$604(this, req, lsn));
        } else {
            mHandler.post(new NetManager$605(this, lsn, req));
        }
    }

    void doSnsGetMyFollowedSubjectsInner(long currentUserId, int size, long latestSubTime, OnResponseListener lsn) throws Exception {
        gp req = new gp(currentUserId, size, latestSubTime);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$571(this, req, lsn));
        } else {
            mHandler.post(new NetManager$572(this, lsn, req));
        }
    }

    void doSnsGetRecommendInfoInner(int doctorNum, int expertNum, int topicNum, OnResponseListener lsn) throws Exception {
        gr req = new gr(doctorNum, expertNum, topicNum);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$562(this, req, lsn));
        } else {
            mHandler.post(new NetManager$563(this, lsn, req));
        }
    }

    void doSnsGetTagListOrderedBySorceInner(SnsPageInfo pageInfo, OnResponseListener lsn) throws Exception {
        gv req = new gv(pageInfo);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new TagListResponseTask(this, req, lsn));
        } else {
            mHandler.post(new TagListFailureTask(this, lsn, req));
        }
    }

    void doSnsGetTopicDetailInner(String topic, OnResponseListener lsn) throws Exception {
        TopicInfoRequest req = new TopicInfoRequest(topic);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$607(this, req, lsn));
        } else {
            mHandler.post(new NetManager$608(this, lsn, req));
        }
    }

    void doSnsGetTopicRelateDoctorListInner(String topic, SnsPageInfo pageInfo, OnResponseListener lsn) throws Exception {
        UserListRequest req = new UserListRequest(topic, pageInfo);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$610(this, req, lsn));
        } else {
            mHandler.post(new NetManager$611(this, lsn, req));
        }
    }

    void doSnsGetUserDetailInfoInner(long targetUserId, int userSize, int topicSize, OnResponseListener lsn) throws Exception {
        gz req = new gz(targetUserId, userSize, topicSize);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$568(this, req, lsn));
        } else {
            mHandler.post(new NetManager$569(this, lsn, req));
        }
    }

    void doSnsPageGetFollowedTopicInner(long targetUserId, SnsPageInfo pageInfo, OnResponseListener lsn) throws Exception {
        TopicListRequest req = new TopicListRequest(targetUserId, pageInfo);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$601(this, req, lsn));
        } else {
            mHandler.post(new NetManager$602(this, lsn, req));
        }
    }

    void doSnsPageGetFollowedUserInner(long targetUserId, SnsPageInfo pageInfo, OnResponseListener lsn) throws Exception {
        hb req = new hb(targetUserId, pageInfo);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new UserSubjectDetailListTask(this, req, lsn));
        } else {
            mHandler.post(new FailedUserSubjectDetailListTask(this, lsn, req));
        }
    }

    void doSnsPageGetHotUserByTagInner(long tagId, int idType, SnsPageInfo pageInfo, OnResponseListener lsn) throws Exception {
        hi req = new hi(tagId, idType, pageInfo);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new UserListResponseTask(this, req, lsn));
        } else {
            mHandler.post(new UserListFailureTask(this, lsn, req));
        }
    }

    void doSnsTopicActionInner(String targetName, int actionType, OnResponseListener lsn) throws Exception {
        hn req = new hn(targetName, actionType);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new FollowActionResponseHnTask(this, req, lsn));
        } else {
            mHandler.post(new FollowActionFailureHnTask(this, lsn, req));
        }
    }

    void doSnsUserActionInner(long targetId, int actionType, OnResponseListener lsn) throws Exception {
        ho req = new ho(targetId, actionType);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new FollowActionResponseHoTask(this, req, lsn));
        } else {
            mHandler.post(new FollowActionFailureHoTask(this, lsn, req));
        }
    }

    void doSubmitChiefComplaintExternalInner(long doctorId, ChiefComplaintParam chiefComplaintParam, ChiefComplaintExtendParam chiefComplaintExtendParam, OnResponseListener listener) throws Exception {
        in req = new in(doctorId, chiefComplaintParam, chiefComplaintExtendParam);
        sendRequest(mApiContext, new c_2[] { req });
        mHandler.post(new NetManager$261(this, req, listener));
    }

    void doSyncHealthRecordVOsInner(long yearMonth, OnResponseListener listener) throws Exception {
        bm req = new bm(yearMonth);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$761(this, req, listener));
        } else {
            mHandler.post(new NetManager$762(this, listener, req));
        }
    }

    void doThinkWordsInner(String input, double lng, double lat, List searchDBs, int max, int isShowTestAccount, OnResponseListener listener) throws Exception {
        em req = new em(input, lng, lat, searchDBs, max, isShowTestAccount);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$701(this, req, listener));
        } else {
            mHandler.post(new NetManager$702(this, listener, req));
        }
    }

    void doUpdateConsultPhoneInner(long consultOrderId, String phoneNo, OnResponseListener lsn) throws Exception {
        UpdateConsultPhoneRequest req = new UpdateConsultPhoneRequest(consultOrderId, phoneNo);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$442(this, req, lsn));
        } else {
            mHandler.post(new NetManager$443(this, lsn, req));
        }
    }

    void doUpdateUserTaskRemindInner(long taskId, String remind, OnUpdateUserTaskRemindListener lsn) throws Exception {
        ap req = new ap(taskId, remind);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$57(this, lsn, req));
        } else {
            mHandler.post(new UserTaskRemindFailureTask(this, lsn, req));
        }
    }

    void doUploadCrushErrorLogInner(String showVersion, String channel, String phoneVersion, String systemVersion, String buildVersion, String crushLog, OnResponseListener listener) throws Exception {
        fy req = new fy(showVersion, channel, phoneVersion, systemVersion, buildVersion, crushLog);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$117(this, listener, req));
        } else {
            mHandler.post(new NetManager$118(this, listener, req));
        }
    }

    void doUploadErrorLogInner(String showVersion, String channel, String phoneVersion, String systemVersion, String buildVersion, String logTfs, OnResponseListener lsn) throws Exception {
        fy req = new fy(showVersion, channel, phoneVersion, systemVersion, buildVersion, logTfs);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$156(this, lsn, req));
        } else {
            mHandler.post(new NetManager$157(this, lsn, req));
        }
    }

    void doUploadErrorLogInner(String phoneVersion, String systemVersion, String sdkVersion, String logTfs, String errorLog, OnResponseListener lsn) throws Exception {
        fy req = new fy(phoneVersion, systemVersion, sdkVersion, logTfs, errorLog);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$156(this, lsn, req));
        } else {
            mHandler.post(new NetManager$157(this, lsn, req));
        }
    }

    void doUserRenewalInner(long serviceOrderItemId, OnResponseListener listener) throws Exception {
        be req = new be(serviceOrderItemId);
        sendRequest(mApiContext, new c_2[] { req });
        mHandler.post(new NetManager$265(this, req, listener));
    }

    void doValidateFillCodeInner(String fillCode, OnResponseListener lsn) throws Exception {
        FillCodeRequest req = new FillCodeRequest(fillCode);
        sendRequest(mApiContext, new c_2[] { req });
        if (req.getReturnCode() == 0) {
            mHandler.post(new NetManager$317(this, req, lsn));
        } else {
            mHandler.post(new NetManager$318(this, lsn, req));
        }
    }
}
