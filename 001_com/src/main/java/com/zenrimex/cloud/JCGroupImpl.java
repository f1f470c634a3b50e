/*
 * Carries out group operations for one signed-in client by filling engine parameter objects,
 * submitting them to MtcEngine and returning the engine's cookie as the operation ID. Results
 * arrive later through onNotify, which registers with MtcEngine in the constructor and turns each
 * group notification into a callback invocation keyed by the same cookie. When the engine rejects
 * a call at once, the same notify helpers report the failure, so callers get one callback path for
 * both cases. Every delivery is posted to JCClientThreadImpl and fans out to the callback list.
 * Member user IDs travel to and from the engine inside a small JSON tag.
 */
package com.zenrimex.cloud;

import android.text.TextUtils;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
@SuppressWarnings("ForLoopReplaceableByForEach")
class JCGroupImpl extends JCGroup implements MtcEngine.MtcNotifyListener {
    /**
     * Callbacks that every posted notification task iterates when it runs; destroyObj clears the
     * list.
     */
    private List<JCGroupCallback> mCallbacks = new ArrayList<>();
    /**
     * Maps a leave cookie to its group ID, because leave results from the engine carry no group
     * ID. The entry is written in leave and consumed by notifyLeave.
     */
    private Map<Integer, String> mMapCookieAndGroupId = new HashMap<>();
    private JCClient mClient;
    /**
     * JSON key under which genTag stores the user ID and getUserIdFromTag reads it back.
     */
    private static final String USER_ID_KEY = "UserId";

    /**
     * Null arguments throw a RuntimeException. The create() factory assigns its singleton only
     * after this constructor returns, so after a throw no instance is kept.
     */
    JCGroupImpl(JCClient client, JCGroupCallback cb) {
        if (client == null) {
            logError("no JCClient.");
            throw new RuntimeException("JCClient cannot be null!");
        }
        if (cb == null) {
            logError("no JCGroupCallback.");
            throw new RuntimeException("JCGroupCallback cannot be null!");
        }
        // With client state 0 the constructor returns after logging. mClient then stays null and
        // neither the notify listener nor the callback is registered, so this instance delivers no
        // notifications.
        if (client.getState() == 0) {
            logError("JCClient not initialized.");
            return;
        }

        mClient = client;
        // Registering here is what routes engine notifications into onNotify; destroyObj undoes
        // it.
        MtcEngine.getInstance().addMtcNotifyListener(this);

        addCallback(cb);
    }

    @Override
    protected void destroyObj() {
        // Runs on the client thread through JCGroup.destroy(). Once the list is cleared, any
        // notification task that runs afterwards loops over an empty list.
        mCallbacks.clear();

        MtcEngine.getInstance().removeMtcNotifyListener(this);
        mClient = null;
    }

    @Override
    public int fetchGroups(long syncTime) {
        JCParam.GroupFetch param = new JCParam.GroupFetch();
        // syncTime is passed through as the engine's update time for an incremental fetch of the
        // group list.
        param.updateTime = syncTime;
        JCResult result = MtcEngine.getInstance().fetchGroup(param);
        if (!result.succ) {
            logError("拉取群列表失败");
            // A synchronous rejection is still reported through onFetchGroups with no items, sync
            // time 0 and no full-update flag. The cookie is returned either way, so the caller can
            // match the callback.
            notifyFetchGroups(result.cookie, false, JCGroup.REASON_CALL_FUNCTION_ERROR, null, 0, false);
        } else {
            logInfo("拉取群列表 操作号:%d", result.cookie);
        }
        return result.cookie;
    }

    @Override
    public int fetchGroupInfo(String groupId, long syncTime) {
        JCParam.GroupFetch param = new JCParam.GroupFetch();
        param.groupId = groupId;
        param.updateTime = syncTime;
        JCResult result = MtcEngine.getInstance().fetchGroup(param);
        if (!result.succ) {
            logError("拉取群详情失败");
            // The failure callback gets a placeholder item that holds only the requested group ID,
            // with a null name and change state 0 (none).
            notifyFetchGroupInfo(result.cookie, false, JCGroup.REASON_CALL_FUNCTION_ERROR, new JCGroupItem(groupId, null, 0), null, 0, false);
        } else {
            logInfo("拉取群详情 操作号:%d", result.cookie);
        }
        return result.cookie;
    }

    @Override
    public int createGroup(List<JCGroupMember> members, String groupName) {
        // Invalid arguments never reach the engine. genCookie supplies an operation ID so the
        // caller still gets a return value and a matching onCreateGroup with REASON_PARAM_INVALID.
        if (members == null || members.size() == 0) {
            logError("请传入群成员");

            int cookie = MtcEngine.getInstance().genCookie();
            notifyCreateGroup(cookie, false, JCGroup.REASON_PARAM_INVALID, null);

            return cookie;
        }

        if (groupName == null) {
            logError("请输入群名字");

            int cookie = MtcEngine.getInstance().genCookie();
            notifyCreateGroup(cookie, false, JCGroup.REASON_PARAM_INVALID, null);

            return cookie;
        }

        JCParam.GroupCreate param = new JCParam.GroupCreate();
        param.groupName = groupName;
        param.members = new HashSet<>();
        // Members with an empty user ID are skipped, and so is the current user, whose entry is
        // added separately below as owner. For example, passing members u1, an empty ID and the
        // caller's own ID sends u1 plus the owner entry.
        for (JCGroupMember member : members) {
            if (TextUtils.isEmpty(member.userId)) {
                logError("过滤长度为0用户标识");
                continue;
            }
            if (TextUtils.equals(mClient.getUserId(), member.userId)) {
                logError("过滤自己");
                continue;
            }
            int memberType = member.memberType;
            JCParam.GroupCreateMember tpMember = new JCParam.GroupCreateMember();
            tpMember.userId = member.userId;
            tpMember.displayName = member.displayName;
            // The public member type is translated to the engine code, and the user ID is also
            // packed into the JSON tag that onNotify later decodes.
            tpMember.memberType = translateToMtcMemberType(memberType);
            tpMember.tag = genTag(member.userId);
            param.members.add(tpMember);
        }
        //最后人数加入自己 成为群主
        JCParam.GroupCreateMember ownMember = new JCParam.GroupCreateMember();
        ownMember.userId = mClient.getUserId();
        ownMember.memberType = translateToMtcMemberType(JCGroup.GROUP_MEMBER_TYPE_OWNER);
        // The owner's display name falls back to the user ID when the client has no display name.
        ownMember.displayName = TextUtils.isEmpty(mClient.displayName) ? mClient.getUserId() : mClient.displayName;
        ownMember.tag = genTag(mClient.getUserId());
        param.members.add(ownMember);

        JCResult result = MtcEngine.getInstance().createGroup(param);
        if (!result.succ) {
            logError("创建群失败");
            notifyCreateGroup(result.cookie, false, JCGroup.REASON_CALL_FUNCTION_ERROR, null);
        } else {
            logInfo("创建群 操作号:%d", result.cookie);
        }
        return result.cookie;
    }

    @Override
    public int updateGroup(JCGroupItem groupItem) {
        // Only the group ID and name of the item are sent; other fields of JCGroupItem are not
        // used here.
        JCParam.GroupUpdate param = new JCParam.GroupUpdate();
        param.groupId = groupItem.groupId;
        param.groupName = groupItem.name;
        JCResult result = MtcEngine.getInstance().updateGroup(param);
        if (!result.succ) {
            logError("更新群失败");
            notifyUpdateGroup(result.cookie, false, JCGroup.REASON_CALL_FUNCTION_ERROR, groupItem.groupId);
        } else {
            logInfo("更新群 操作号:%d", result.cookie);
        }
        return result.cookie;
    }

    @Override
    public int dissolve(String groupId) {
        JCParam.GroupDissolve param = new JCParam.GroupDissolve();
        param.groupId = groupId;
        JCResult result = MtcEngine.getInstance().dissolveGroup(param);
        if (!result.succ) {
            logError("解散群失败");
            notifyDissolve(result.cookie, false, JCGroup.REASON_CALL_FUNCTION_ERROR, groupId);
        } else {
            logInfo("解散群 操作号:%d", result.cookie);
        }
        return result.cookie;
    }

    @Override
    public int leave(String groupId) {
        JCParam.GroupLeave param = new JCParam.GroupLeave();
        param.groupId = groupId;
        // The leaving user is always the current client's user.
        param.userId = mClient.getUserId();
        JCResult result = MtcEngine.getInstance().leaveGroup(param);
        // The cookie is stored before the success check because notifyLeave looks up the group ID
        // by cookie and drops the notification when none is found. That holds for the immediate
        // failure below as well as for the later engine result.
        mMapCookieAndGroupId.put(result.cookie, groupId);
        if (!result.succ) {
            logError("离开群失败");
            notifyLeave(result.cookie, false, JCGroup.REASON_CALL_FUNCTION_ERROR);
        } else {
            logInfo("离开群 操作号:%d", result.cookie);
        }
        return result.cookie;
    }

    @Override
    public int updateSelfInfo(JCGroupMember member) {
        JCParam.GroupUpdateSelf param = new JCParam.GroupUpdateSelf();
        param.groupId = member.groupId;
        param.userId = mClient.getUserId();
        param.displayName = member.displayName;
        // The tag is built from the current user's ID, not from member.userId; only the group ID,
        // display name and member type come from the argument.
        param.memberType = translateToMtcMemberType(member.memberType);
        param.tag = genTag(mClient.getUserId());
        JCResult result = MtcEngine.getInstance().updateSelf(param);
        if (!result.succ) {
            logError("更新自己群信息");
            // A synchronous failure here is reported through onDealMembers.
            notifyDealMembers(result.cookie, false, JCGroup.REASON_CALL_FUNCTION_ERROR);
        } else {
            logInfo("更新自己群信息 操作号:%d", result.cookie);
        }
        return result.cookie;
    }

    @Override
    public int dealMembers(String groupId, List<JCGroupMember> members) {
        JCParam.GroupDealMembers param = new JCParam.GroupDealMembers();
        param.groupId = groupId;
        param.dealMembers = new HashSet<>();
        // Each member's changeState picks the engine action through translateToDealMemberType, so
        // ADD sends 0, UPDATE sends 2, and REMOVE or any other value sends 1.
        for (JCGroupMember member : members) {
            JCParam.GroupDealMember dealMember = new JCParam.GroupDealMember();
            dealMember.userId = member.userId;
            dealMember.dealType = translateToDealMemberType(member.changeState);
            dealMember.displayName = member.displayName;
            dealMember.memberType = translateToMtcMemberType(member.memberType);
            dealMember.tag = genTag(member.userId);
            param.dealMembers.add(dealMember);
        }
        JCResult result = MtcEngine.getInstance().dealGroupMembers(param);
        if (!result.succ) {
            logError("群成员处理失败");
            notifyDealMembers(result.cookie, false, JCGroup.REASON_CALL_FUNCTION_ERROR);
        } else {
            logInfo("群成员处理 操作号:%d", result.cookie);
        }
        return result.cookie;
    }

    @Override
    void addCallback(JCGroupCallback cb) {
        mCallbacks.add(cb);
    }

    @Override
    void removeCallback(JCGroupCallback cb) {
        mCallbacks.remove(cb);
    }

    // MtcEngine.MtcNotifyListener

    @Override
    public void onNotify(JCNotify notify) {
        // Only notifications of type 5 are handled here; all other types return at once.
        switch (notify.type) {
            case 5:
                break;
            default:
                return;
        }

        logInfo("onNotify name:%s", notify.groupNotify.type);

        // Dispatches on the group notification type. Success and failure pairs are 1/2 create, 3/4
        // list fetch, 6/7 detail fetch, 9/10 leave, 11/12 dissolve, 13/14 member handling and
        // 15/16 group update. Types 5 and 8 are unsolicited change notices, and any other type is
        // ignored.
        if (notify.groupNotify.type == 1) {
            // A newly created group is reported with change state 1 (add).
            JCGroupItem item = new JCGroupItem(notify.groupNotify.createOk.groupId, notify.groupNotify.createOk.name, 1);
            notifyCreateGroup(notify.cookie, true, JCGroup.REASON_NONE, item);
        } else if (notify.groupNotify.type == 2) {
            notifyCreateGroup(notify.cookie, false, JCGroup.REASON_OTHER, null);
        } else if (notify.groupNotify.type == 3) {
            List<JCGroupItem> items = new ArrayList<>();
            for (JCNotify.Group.NotifyItem notifyItem : notify.groupNotify.fetchGroupOk.groupItems) {
                JCGroupItem item = new JCGroupItem(notifyItem.groupId, notifyItem.name,
                        translateFromNotifyChangeType(notifyItem.changeType));
                items.add(item);
            }
            notifyFetchGroups(notify.cookie, true, JCGroup.REASON_NONE, items, notify.groupNotify.fetchGroupOk.updateTime, notify.groupNotify.fetchGroupOk.fullUpdate);
        } else if (notify.groupNotify.type == 4) {
            notifyFetchGroups(notify.cookie, false, JCGroup.REASON_OTHER, null, 0, false);
        } else if (notify.groupNotify.type == 6) {
            // Fetched details are reported with change state 2 (update). Each member's user ID is
            // recovered from its JSON tag rather than taken from a plain field, and uid is copied
            // separately.
            JCGroupItem item = new JCGroupItem(notify.groupNotify.fetchGroupInfoOk.groupId, notify.groupNotify.fetchGroupInfoOk.name, 2);
            List<JCGroupMember> members = new ArrayList<>();
            for (JCNotify.Group.NotifyMember notifyMember : notify.groupNotify.fetchGroupInfoOk.members) {
                JCGroupMember member = new JCGroupMember(notify.groupNotify.fetchGroupInfoOk.groupId, getUserIdFromTag(notifyMember.tag),
                        notifyMember.displayName, translateFromMtcMemberType(notifyMember.memberType),
                        translateFromNotifyChangeType(notifyMember.changeType));
                member.uid = notifyMember.uid;
                members.add(member);
            }
            notifyFetchGroupInfo(notify.cookie, true, JCGroup.REASON_NONE, item, members, notify.groupNotify.fetchGroupInfoOk.updateTime, notify.groupNotify.fetchGroupInfoOk.fullUpdate);
        } else if (notify.groupNotify.type == 7) {
            notifyFetchGroupInfo(notify.cookie, false, JCGroup.REASON_OTHER, null, null, 0, false);
        } else if (notify.groupNotify.type == 9) {
            notifyLeave(notify.cookie, true, JCGroup.REASON_NONE);
        } else if (notify.groupNotify.type == 10) {
            notifyLeave(notify.cookie, false, JCGroup.REASON_OTHER);
        } else if (notify.groupNotify.type == 11) {
            notifyDissolve(notify.cookie, true, JCGroup.REASON_NONE, notify.groupNotify.dissolveOk.groupId);
        } else if (notify.groupNotify.type == 12) {
            notifyDissolve(notify.cookie, false, JCGroup.REASON_OTHER, notify.groupNotify.dissolveFail.groupId);
        } else if (notify.groupNotify.type == 5) {
            notifyGroupListChange();
        } else if (notify.groupNotify.type == 8) {
            notifyGroupInfoChange(notify.groupNotify.groupInfoChange.groupId);
        } else if (notify.groupNotify.type == 13) {
            notifyDealMembers(notify.cookie, true, JCGroup.REASON_NONE);
        } else if (notify.groupNotify.type == 14) {
            notifyDealMembers(notify.cookie, false, JCGroup.REASON_OTHER);
        } else if (notify.groupNotify.type == 15) {
            notifyUpdateGroup(notify.cookie, true, JCGroup.REASON_NONE, notify.groupNotify.changeGroupPropOk.groupId);
        } else if (notify.groupNotify.type == 16) {
            notifyUpdateGroup(notify.cookie, false, JCGroup.REASON_OTHER, notify.groupNotify.changeGroupPropFail.groupId);
        }
    }

    /**
     * Every notify helper captures its arguments as finals and posts a task, so callbacks run on
     * the client thread. The callback list is read when the task runs, not when it is posted.
     */
    private void notifyCreateGroup(final int operationId, final boolean result, final int reason, final JCGroupItem groupItem) {
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                logInfo("创建群 操作号:%d 结果:%b 原因:%d", operationId, result, reason);
                for (JCGroupCallback cb : mCallbacks) {
                    cb.onCreateGroup(operationId, result, reason, groupItem);
                }
            }
        });
    }

    private void notifyFetchGroups(final int operationId, final boolean result, final int reason, final List<JCGroupItem> items, final long syncTime, final boolean syncTimeEnd) {
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                logInfo("拉取群列表 操作号:%d 结果:%b 原因:%d", operationId, result, reason);

                for (JCGroupCallback cb : mCallbacks) {
                    cb.onFetchGroups(operationId, result, reason, items, syncTime, syncTimeEnd);
                }
            }
        });
    }

    private void notifyFetchGroupInfo(final int operationId, final boolean result, final int reason, final JCGroupItem groupItem, final List<JCGroupMember> members, final long syncTime, final boolean syncTimeEnd) {
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                logInfo("拉取群详情 操作号:%d 结果:%b 原因:%d", operationId, result, reason);

                for (JCGroupCallback cb : mCallbacks) {
                    cb.onFetchGroupInfo(operationId, result, reason, groupItem, members, syncTime, syncTimeEnd);
                }
            }
        });
    }

    private void notifyLeave(final int operationId, final boolean result, final int reason) {
        // The lookup and removal run on the calling thread before the post. A cookie seen a second
        // time finds no entry and is dropped, so each leave reports at most once.
        final String groupId = mMapCookieAndGroupId.get(operationId);
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        mMapCookieAndGroupId.remove(operationId);
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                logInfo("离开 操作号:%d 结果:%b 原因:%d 群id:%s", operationId, result, reason, groupId);

                for (JCGroupCallback cb : mCallbacks) {
                    cb.onLeave(operationId, result, reason, groupId);
                }
            }
        });
    }

    private void notifyDissolve(final int operationId, final boolean result, final int reason, final String groupId) {
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                logInfo("解散 操作号:%d 结果:%b 原因:%d 群id:%s", operationId, result, reason, groupId);

                for (JCGroupCallback cb : mCallbacks) {
                    cb.onDissolve(operationId, result, reason, groupId);
                }
            }
        });
    }

    private void notifyGroupListChange() {
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                logInfo("群列表有更新");

                for (JCGroupCallback cb : mCallbacks) {
                    cb.onGroupListChange();
                }
            }
        });
    }

    private void notifyGroupInfoChange(final String groupId) {
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                logInfo("群详情有更新");

                for (JCGroupCallback cb : mCallbacks) {
                    cb.onGroupInfoChange(groupId);
                }
            }
        });
    }

    private void notifyDealMembers(final int operationId, final boolean result, final int reason) {
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                logInfo("群成员处理 操作号:%d 结果:%b 原因:%d", operationId, result, reason);

                for (JCGroupCallback cb : mCallbacks) {
                    cb.onDealMembers(operationId, result, reason);
                }
            }
        });
    }

    private void notifyUpdateGroup(final int operationId, final boolean result, final int reason, final String groupId) {
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                logInfo("更新群 操作号:%d 结果:%b 原因:%d", operationId, result, reason);

                for (JCGroupCallback cb : mCallbacks) {
                    cb.onUpdateGroup(operationId, result, reason, groupId);
                }
            }
        });
    }

    //json 获取群对端用户id 群对端id
    private String getUserIdFromTag(String s) {
        // Parses the tag as JSON and returns its UserId value. For example, the tag
        // {"UserId":"u1"} gives "u1". A null or empty tag, or text that is not valid JSON, returns
        // null.
        if (!TextUtils.isEmpty(s)) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                return jsonObject.optString(USER_ID_KEY);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    //json 标签标记群对端用户id
    private String genTag(String userId) {
        // Builds a JSON object holding only the user ID and serializes it. Inverse of
        // getUserIdFromTag: genTag("u1") gives {"UserId":"u1"}. Returns null if the JSON put
        // throws.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(USER_ID_KEY, userId);
            return JSONObjectInstrumentation.toString(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void logInfo(String fmt, Object... args) {
        JCLog.info(TAG, fmt, args);
    }

    private void logError(String fmt, Object... args) {
        JCLog.error(TAG, fmt, args);
    }

    /**
     * Maps the public member types to engine codes: owner 0→0x101, manager 1→0x102, member
     * 2→0x103. Any other value falls back to 0x103, as for a plain member.
     */
    private int translateToMtcMemberType(int type) {
        switch (type) {
            case JCGroup.GROUP_MEMBER_TYPE_OWNER:
                return 0x101;
            case JCGroup.GROUP_MEMBER_TYPE_MANAGER:
                return 0x102;
            case JCGroup.GROUP_MEMBER_TYPE_MEMBER:
                return 0x103;
        }
        return 0x103;
    }

    /**
     * Inverse of translateToMtcMemberType. 0x101 and 0x102 map back to owner and manager, and
     * every other code, including 0x103, maps to member.
     */
    private int translateFromMtcMemberType(int type) {
        switch (type) {
            case 0x101:
                return JCGroup.GROUP_MEMBER_TYPE_OWNER;
            case 0x102:
                return JCGroup.GROUP_MEMBER_TYPE_MANAGER;
            default:
                return JCGroup.GROUP_MEMBER_TYPE_MEMBER;
        }
    }

    /**
     * ADD maps to 0 and UPDATE to 2. NONE, REMOVE and any other value fall through to 1.
     */
    private int translateToDealMemberType(int type) {
        switch (type) {
            case JCGroup.GROUP_CHANGE_STATE_ADD:
                return 0;
            case JCGroup.GROUP_CHANGE_STATE_UPDATE:
                return 2;
        }
        return 1;
    }

    /**
     * Inverse of translateToDealMemberType for the three codes: 0→ADD, 2→UPDATE, and 1 or any
     * other value→REMOVE. This is why a NONE state sent through dealMembers comes back as REMOVE.
     */
    private int translateFromNotifyChangeType(int type) {
        switch (type) {
            case 0:
                return JCGroup.GROUP_CHANGE_STATE_ADD;
            case 2:
                return JCGroup.GROUP_CHANGE_STATE_UPDATE;
        }
        return JCGroup.GROUP_CHANGE_STATE_REMOVE;
    }
}
