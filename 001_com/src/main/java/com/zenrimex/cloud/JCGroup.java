package com.zenrimex.cloud;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

@SuppressWarnings({"unused", "WeakerAccess", "BooleanMethodIsAlwaysInverted", "RedundantSuppression"})
public abstract class JCGroup {
    // This tag is shared by every log line written through JCLog from the implementation.
    static final String TAG = "JCGroup";

    /**
     * 成功
     */
    public static final int REASON_NONE = 0;
    /**
     * 未登录
     */
    public static final int REASON_NOT_LOGIN = 1;
    /**
     * 调用函数错误
     */
    public static final int REASON_CALL_FUNCTION_ERROR = 2;
    /**
     * 超时
     */
    public static final int REASON_TIME_OUT = 3;
    /**
     * 网络不可用
     */
    public static final int REASON_NETWORK = 4;
    /**
     * 参数无效
     */
    public static final int REASON_PARAM_INVALID = 5;
    /**
     * 其他
     */
    public static final int REASON_OTHER = 100;

    // These constants are plain ints, and this source-only annotation is never applied to them, so
    // the compiler does not restrict values to this set.
    @Retention(RetentionPolicy.SOURCE)
    public @interface Reason {}

    /**
     * 群主
     */
    public static final int GROUP_MEMBER_TYPE_OWNER = 0;
    /**
     * 管理员
     */
    public static final int GROUP_MEMBER_TYPE_MANAGER = 1;
    /**
     * 成员
     */
    public static final int GROUP_MEMBER_TYPE_MEMBER = 2;

    @Retention(RetentionPolicy.SOURCE)
    public @interface MemberType {}

    /**
     * 没有更改
     */
    public static final int GROUP_CHANGE_STATE_NONE = 0;
    /**
     * 增加
     */
    public static final int GROUP_CHANGE_STATE_ADD = 1;
    /**
     * 更新
     */
    public static final int GROUP_CHANGE_STATE_UPDATE = 2;
    /**
     * 移除
     */
    public static final int GROUP_CHANGE_STATE_REMOVE = 3;

    @Retention(RetentionPolicy.SOURCE)
    public @interface ChangeState {}

    // This holds the single process-wide instance. It is set by create() and cleared by destroy()
    // before the teardown task is posted.
    private static JCGroup sGroup;

    /**
     * 创建实例 多次调用获取同一实例 JCGroup.create(client, callback);
     *
     * @param client JCClient实例
     * @param cb     回调对象
     * @return 实例
     */
    @SuppressWarnings("JavadocReference")
    public static JCGroup create(JCClient client, JCGroupCallback cb) {
        // Repeated calls return the first instance unchanged, so the client and callback passed on
        // later calls are ignored until destroy() is called.
        if (sGroup != null) {
            return sGroup;
        }
        // The constructor throws on a null client or callback, and in that case sGroup stays null.
        sGroup = new JCGroupImpl(client, cb);
        return sGroup;
    }

    /**
     * 销毁实例
     */
    @SuppressWarnings("JavadocReference")
    public static void destroy() {
        if (sGroup != null) {
            final JCGroup group = sGroup;
            sGroup = null;
            // Teardown is posted to the client thread, the same thread that runs every callback
            // dispatch, so destroyObj cannot clear the callback list while a dispatch is looping
            // over it.
            JCClientThreadImpl.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    // The instance is captured when the task is posted, and sGroup is already
                    // cleared, so a later create() gets a new instance and a second destroy()
                    // posts nothing.
                    group.destroyObj();
                }
            });
        }
    }

    /**
     * 释放对象
     */
    @SuppressWarnings("JavadocReference")
    protected abstract void destroyObj();

    /**
     * 拉取群列表
     *
     * @param syncTime 同步时间
     * @return operation ID
     */
    @SuppressWarnings("JavadocReference")
    public abstract int fetchGroups(long syncTime);

    /**
     * 拉取群详情
     *
     * @param groupId  群ID
     * @param syncTime 同步时间
     * @return operation ID
     */
    @SuppressWarnings("JavadocReference")
    public abstract int fetchGroupInfo(String groupId, long syncTime);

    /**
     * 创建群
     *
     * @param members   群成员
     * @param groupName 群名称
     * @return operation ID
     */
    @SuppressWarnings("JavadocReference")
    public abstract int createGroup(List<JCGroupMember> members, String groupName);

    /**
     * 更新群信息
     *
     * @param groupItem 群参数
     * @return operation ID
     */
    @SuppressWarnings("JavadocReference")
    public abstract int updateGroup(JCGroupItem groupItem);

    /**
     * 解散群
     *
     * @param groupId 群ID
     * @return operation ID
     */
    @SuppressWarnings("JavadocReference")
    public abstract int dissolve(String groupId);

    /**
     * 离开群
     *
     * @param groupId 群ID
     * @return operation ID
     */
    @SuppressWarnings("JavadocReference")
    public abstract int leave(String groupId);

    /**
     * 更新自己信息
     *
     * @param member 成员信息
     * @return operation ID
     */
    @SuppressWarnings("JavadocReference")
    public abstract int updateSelfInfo(JCGroupMember member);

    /**
     * 群成员处理
     *
     * @param groupId 群id
     * @param members 成员的更改信息
     * @return operation ID
     */
    @SuppressWarnings("JavadocReference")
    public abstract int dealMembers(String groupId, List<JCGroupMember> members);

    /**
     * 添加回调
     *
     * @param cb 回调对象
     */
    @SuppressWarnings("JavadocReference")
    abstract void addCallback(JCGroupCallback cb);

    /**
     * 移除回调
     *
     * @param cb 回调对象
     */
    @SuppressWarnings("JavadocReference")
    abstract void removeCallback(JCGroupCallback cb);

}
