package com.pingan.gateway.stub.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.GatewayServer.Call;
import com.pingan.gateway.stub.GatewayServer.GatewayException;
import com.pingan.gateway.stub.GatewayServer.Handler;
import com.pingan.gateway.stub.Store;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Gateway methods of the screens that the scheme router reaches: the invite code
 * (typed or scanned), the health plans and the binding of a phone number. Records of the store:
 * "inviteCode" by code ({"code", "redeemedBy": the user id once redeemed, 0 before}; the info
 * collection's check, hm.validateFillCode(fillCode), answers {codeType, codeResult}: valid while not redeemed);
 * "planCategory" by id ({"id", "title", "sort", "groups": the plans of the category, as
 * ActGroup}), "planMember" by "<group id>:<user id>" ({"groupId", "userId", "isAlertRemind",
 * "isSysRemind", "source"}: a plan the user joined); "forumPost" by post id ({"id", "name", "summary", "forumId": [ids], "gmtCreated"},
 * as Posts) for the forum pages; a bound number links "login" "mobile:<number>" to the signed-in user, with the SMS
 * code that BaseHandlers' user.getSmsPasswordWithBindMobile kept under "sms".
 */
public class PapdCoreRoutedHandlers implements GatewayServer.HandlerSet {

    /** the method's code for a code that the promotion does not know */
    public static final int INVALID_INVITE_CODE = -100;
    /** the kind of code hm.validateFillCode reports for an invite code */
    public static final int INVITE_CODE_TYPE = 1;
    /** the method's code for a plan that no category holds */
    public static final int PLAN_NOT_EXIST = -110;

    /** Adds an invite code that is not redeemed yet. */
    public static void putInviteCode(Store store, String code) {
        JsonObject record = new JsonObject();
        record.addProperty("code", code);
        record.addProperty("redeemedBy", 0L);
        store.put("inviteCode", code, record);
    }

    /** Adds a category of health plans; groups holds its plans (ActGroup: id, title, summary, ...). */
    public static void putPlanCategory(Store store, long id, String title, int sort, JsonArray groups) {
        JsonObject category = new JsonObject();
        category.addProperty("id", id);
        category.addProperty("title", title);
        category.addProperty("sort", sort);
        category.add("groups", groups);
        store.put("planCategory", String.valueOf(id), category);
    }

    /** Adds a post to a forum (circle); a later gmtCreated puts it higher in the forum's list. */
    public static void putForumPost(Store store, long forumId, long id, String name, String summary, long gmtCreated) {
        JsonObject post = new JsonObject();
        post.addProperty("id", id);
        post.addProperty("name", name);
        post.addProperty("summary", summary);
        JsonArray forums = new JsonArray();
        forums.add(forumId);
        post.add("forumId", forums);
        post.addProperty("gmtCreated", gmtCreated);
        store.put("forumPost", String.valueOf(id), post);
    }

    private static long longOf(Call call, String name) throws GatewayException {
        try {
            return Long.parseLong(call.require(name));
        } catch (NumberFormatException e) {
            throw new GatewayException(GatewayServer.PARAMETER_ERROR, name + " is not a number", true);
        }
    }

    @Override
    public void register(GatewayServer server) {
        // sims.getForumDocGroupInfo(forumId): ForumDocGroupInfo, the forum's doctors (the "doctor"
        // records whose "forumId" is the forum) and chat groups (the "group" records whose
        // "forumId" is the forum, userCount: their members)
        server.register("sims.getForumDocGroupInfo", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                long forumId = longOf(call, "forumId");
                JsonArray doctors = new JsonArray();
                for (JsonObject doctor : call.store.list("doctor")) {
                    if (doctor.has("forumId") && doctor.get("forumId").getAsLong() == forumId) {
                        doctors.add(doctor);
                    }
                }
                JsonArray groups = new JsonArray();
                for (JsonObject group : call.store.list("group")) {
                    if (group.has("forumId") && group.get("forumId").getAsLong() == forumId) {
                        JsonObject info = group.deepCopy();
                        info.addProperty("id", group.get("groupId").getAsLong());
                        int members = 0;
                        for (JsonObject member : call.store.list("groupMember")) {
                            members += member.has("groupId")
                                    && member.get("groupId").getAsString().equals(info.get("id").getAsString()) ? 1 : 0;
                        }
                        info.addProperty("userCount", members);
                        groups.add(info);
                    }
                }
                JsonObject answer = new JsonObject();
                answer.add("doctorProfiles", doctors);
                answer.add("groupInfos", groups);
                return answer;
            }
        });
        // actcenter.bindGroup(groupId, isAlertRemind, isSysRemind, source, group): Api_BoolResp,
        // the signed-in user joins the plan
        server.register("actcenter.bindGroup", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                long groupId = longOf(call, "groupId");
                long uid = call.userId();
                if (uid == 0) {
                    throw new GatewayException(-180, "token error", true);
                }
                JsonObject member = new JsonObject();
                member.addProperty("groupId", groupId);
                member.addProperty("userId", uid);
                member.addProperty("isAlertRemind", call.longParam("isAlertRemind", 0));
                member.addProperty("isSysRemind", call.longParam("isSysRemind", 0));
                member.addProperty("source", call.param("source"));
                call.store.put("planMember", groupId + ":" + uid, member);
                JsonObject answer = new JsonObject();
                answer.addProperty("value", true);
                return answer;
            }
        });
        // actcenter.getBatchPostsByForumId(forumId, pageNo from 1, pageSize): PostsList, newest first
        server.register("actcenter.getBatchPostsByForumId", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                long forumId = longOf(call, "forumId");
                int pageNo = (int) longOf(call, "pageNo");
                int pageSize = (int) longOf(call, "pageSize");
                List<JsonObject> posts = new java.util.ArrayList<JsonObject>();
                for (JsonObject post : call.store.list("forumPost")) {
                    for (com.google.gson.JsonElement id : post.getAsJsonArray("forumId")) {
                        if (id.getAsLong() == forumId) {
                            posts.add(post);
                            break;
                        }
                    }
                }
                Collections.sort(posts, new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject a, JsonObject b) {
                        return Long.compare(b.get("gmtCreated").getAsLong(), a.get("gmtCreated").getAsLong());
                    }
                });
                JsonArray page = new JsonArray();
                int from = Math.max(0, (pageNo - 1) * pageSize);
                for (int i = from; i < posts.size() && i < from + pageSize; i++) {
                    page.add(posts.get(i));
                }
                JsonObject answer = new JsonObject();
                answer.add("posts", page);
                answer.addProperty("count", posts.size());
                answer.addProperty("pageQueryTime", System.currentTimeMillis());
                return answer;
            }
        });
        // user.bindMobileChannel(mobile, smsPass): Api_USER_BindMobileResp, binds the number to
        // the signed-in user when the SMS code is the one sent to it
        server.register("user.bindMobileChannel", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                String mobile = call.require("mobile");
                long uid = call.userId();
                if (uid == 0) {
                    throw new GatewayException(-180, "token error", true);
                }
                JsonObject sms = call.store.get("sms", mobile);
                String given = call.param("smsPass");
                if (sms == null || given == null || !given.equals(sms.get("code").getAsString())) {
                    throw new GatewayException(BaseHandlers.SMS_PASSWORD_ERROR, "sms password error");
                }
                call.store.remove("sms", mobile);
                JsonObject answer = new JsonObject();
                JsonObject bound = call.store.get("login", "mobile:" + mobile);
                if (bound != null && bound.get("uid").getAsLong() != uid) {
                    // the number belongs to another user
                    answer.addProperty("success", false);
                    return answer;
                }
                JsonObject link = new JsonObject();
                link.addProperty("uid", uid);
                call.store.put("login", "mobile:" + mobile, link);
                answer.addProperty("success", true);
                return answer;
            }
        });
        // actcenter.queryGroupCategories(query): ActGroupCategoryList, the categories by sort; a plan
        // the signed-in user joined isRelated (with the user's reminders), persons counts its members
        // (personFormat: the count as the plan rows show it)
        server.register("actcenter.queryGroupCategories", new Handler() {
            @Override
            public Object handle(Call call) {
                List<JsonObject> categories = call.store.list("planCategory");
                Collections.sort(categories, new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject a, JsonObject b) {
                        return Integer.compare(a.get("sort").getAsInt(), b.get("sort").getAsInt());
                    }
                });
                long uid = call.userId();
                JsonArray list = new JsonArray();
                for (JsonObject category : categories) {
                    JsonObject copy = category.deepCopy();
                    for (JsonElement element : copy.getAsJsonArray("groups")) {
                        JsonObject group = element.getAsJsonObject();
                        String groupId = group.get("id").getAsString();
                        JsonObject member = call.store.get("planMember", groupId + ":" + uid);
                        group.addProperty("isRelated", member != null);
                        if (member != null) {
                            group.add("isAlertRemind", member.get("isAlertRemind"));
                            group.add("isSysRemind", member.get("isSysRemind"));
                        }
                        int members = 0;
                        for (JsonObject other : call.store.list("planMember")) {
                            members += other.get("groupId").getAsString().equals(groupId) ? 1 : 0;
                        }
                        int persons = (group.has("persons") ? group.get("persons").getAsInt() : 0) + members;
                        group.addProperty("persons", persons);
                        group.addProperty("personFormat", persons + "人参与");
                    }
                    list.add(copy);
                }
                JsonObject answer = new JsonObject();
                answer.add("list", list);
                answer.addProperty("count", list.size());
                return answer;
            }
        });
        // actcenter.queryGroupDetail(groupId): the plan (ActGroup) of a category, with the signed-in
        // user's membership and the member count as queryGroupCategories gives them
        server.register("actcenter.queryGroupDetail", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                String groupId = call.require("groupId");
                JsonObject plan = null;
                for (JsonObject category : call.store.list("planCategory")) {
                    for (JsonElement element : category.getAsJsonArray("groups")) {
                        if (element.getAsJsonObject().get("id").getAsString().equals(groupId)) {
                            plan = element.getAsJsonObject().deepCopy();
                        }
                    }
                }
                if (plan == null) {
                    throw new GatewayException(PLAN_NOT_EXIST, "plan not exist");
                }
                JsonObject member = call.store.get("planMember", groupId + ":" + call.userId());
                plan.addProperty("isRelated", member != null);
                if (member != null) {
                    plan.add("isAlertRemind", member.get("isAlertRemind"));
                    plan.add("isSysRemind", member.get("isSysRemind"));
                }
                int persons = plan.has("persons") ? plan.get("persons").getAsInt() : 0;
                for (JsonObject other : call.store.list("planMember")) {
                    persons += other.get("groupId").getAsString().equals(groupId) ? 1 : 0;
                }
                plan.addProperty("persons", persons);
                plan.addProperty("personFormat", persons + "人参与");
                return plan;
            }
        });
        // promotion.getAwardByInviteCode(inviteCode): BooleanResp, true when the code was
        // redeemed now, false when it had been redeemed before
        server.register("promotion.getAwardByInviteCode", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                String code = call.require("inviteCode");
                synchronized (call.store) {
                    JsonObject record = call.store.get("inviteCode", code);
                    if (record == null) {
                        throw new GatewayException(INVALID_INVITE_CODE, "invalid invite code");
                    }
                    JsonObject answer = new JsonObject();
                    if (record.get("redeemedBy").getAsLong() != 0) {
                        answer.addProperty("value", false);
                        return answer;
                    }
                    record.addProperty("redeemedBy", call.userId());
                    call.store.put("inviteCode", code, record);
                    answer.addProperty("value", true);
                    return answer;
                }
            }
        });
        server.register("hm.validateFillCode", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                JsonObject record = call.store.get("inviteCode", call.require("fillCode"));
                JsonObject answer = new JsonObject();
                answer.addProperty("codeType", INVITE_CODE_TYPE);
                answer.addProperty("codeResult", record != null && record.get("redeemedBy").getAsLong() == 0);
                return answer;
            }
        });
    }
}
