/*
 * Declares the callbacks that a call-session handler must supply, covering logout, network
 * changes, call setup, ringing, talking, video start and stop, termination, REFER requests and
 * info messages. It also declares queries that report whether a call is in progress, whether a
 * callee URI exists and the current call id. Extending Info and State gives implementers the call
 * info labels and State's members directly.
 */
package com.pingan.consultation.justalk;

public interface JustalkCallback extends Info, State {

    // 注销回调
    void mtcCallDelegateLogouted();

    // 网络状态改变回调
    void mtcCallDelegateNetStaChanged(int iSta, boolean wifi, boolean h264, int innoIP);

    // 终止全部通话回调
    void mtcCallDelegateTermAll();

    // 呼叫成功回调
    void mtcCallDelegatePhoneCallBegan();

    // 正在呼叫
    boolean mtcCallDelegateIsCalling();

    //挂断回调
    void mtcCallDelegatePhoneCallEnded();

    // 判断终端是否存在
    boolean mtcCallDelegateIsExisting(String g_uCalleeUri);

    // 获取通话ID
    int mtcCallDelegateGetCallId();

    // 来电回调
    void mtcCallDelegateIncoming(int uCallId);

    // 通话连接中回调
    void mtcCallDelegateConnecting(int uCallId);

    // 远端呼叫正在振铃回调
    void mtcCallDelegateAlerted(int uCallId, int session);

    // 通话接通回调
    void mtcCallDelegateTalking(int uCallId);

    // 视频打开回调
    void mtcCallDelegateStartVideo(int uCallId);

    // 本机开始预览回调
    void mtcCallDelegateStartPreview();

    // 视频关闭回调
    void mtcCallDelegateStopVideo(int uCallId);

    // 通话终止回调， uStatusCode：反馈状态码， *szCallInfo:通话信息
    void mtcCallDelegateTermed(int uCallId, int uStatusCode, String szCallInfo);

    //视频传输回调
    void mtcCallDelegateVideoReceiveStaChanged(int uCallId, int iSta);

    //REFER请求回调
    void mtcCallDelegateReferIn(int id, boolean bAccept);

    //本端呼出回调
    void mtcCallDelegateOutgoing(int uCallId);

    //信息通知回调
    void mtcCallDelegateInfo(int uCallId, String szMsg);

    //参数通知回调
    void mtcCallDelegateCall(String param1, String param2, String param3, boolean param4);
}
