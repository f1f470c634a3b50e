package com.pingan.gateway.stub.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.GatewayServer.Call;
import com.pingan.gateway.stub.GatewayServer.GatewayException;
import com.pingan.gateway.stub.GatewayServer.Handler;
import com.pingan.gateway.stub.Store;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Gateway methods of the discover screens (the activity square's post detail
 * and its comments). Records of the store: "squarePost" by post id ({"id", "type", "name",
 * "summary", "content", "gmtCreated"}), "squareComment" by comment id ({"id", "bizId",
 * "bizType", "userId", "username", "content", "gmtCreated", "floor"}). Comments come newest
 * first; page 1 holds the newest, a later page those created up to the client's "deadline" (0: none). A post's
 * "actionItems" (ActionItem: "actionType" CHAT_GROUP with the "group" id as "action") come with its detail; "postFavour"
 * by "<post id>:<user id>" is a like, "shareReward" by "<user id>:<share type>" a share's reward. "habitTask" by task
 * id holds the habits (TaskInfo fields: "id", "name", "description", "persons", "photoUrl", ...).
 */
public class PapdCoreDiscoverHandlers implements GatewayServer.HandlerSet {
    /** the post does not exist (the detail screen closes on it) */
    public static final int POSTS_NOT_EXIST = 9000410;
    /** the habit does not exist */
    public static final int TASK_NOT_EXIST = 9000411;
    private static final int DETAIL_COMMENTS = 10;

    /** Adds a post of the activity square. */
    public static JsonObject putPost(Store store, long id, String name, String content) {
        JsonObject post = new JsonObject();
        post.addProperty("id", id);
        post.addProperty("type", "ACTIVITY");
        post.addProperty("name", name);
        post.addProperty("summary", name);
        post.addProperty("content", content);
        post.addProperty("gmtCreated", System.currentTimeMillis());
        store.put("squarePost", String.valueOf(id), post);
        return post;
    }

    /** Adds a comment to a post; a later gmtCreated puts it higher in the list. */
    public static JsonObject putComment(Store store, long postId, long userId, String username,
                                        String content, long gmtCreated) {
        JsonObject comment = new JsonObject();
        long id = store.newId();
        comment.addProperty("id", id);
        comment.addProperty("bizId", postId);
        comment.addProperty("bizType", "ACTIVITY");
        comment.addProperty("userId", userId);
        comment.addProperty("username", username);
        comment.addProperty("content", content);
        comment.addProperty("gmtCreated", gmtCreated);
        comment.addProperty("floor", commentsOf(store, postId, 0).size() + 1);
        store.put("squareComment", String.valueOf(id), comment);
        return comment;
    }

    private static List<JsonObject> commentsOf(Store store, long postId, long deadline) {
        List<JsonObject> comments = new ArrayList<JsonObject>();
        for (JsonObject comment : store.list("squareComment")) {
            if (comment.get("bizId").getAsLong() == postId
                    && (deadline <= 0 || comment.get("gmtCreated").getAsLong() <= deadline)) {
                comments.add(comment);
            }
        }
        Collections.sort(comments, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(b.get("gmtCreated").getAsLong(), a.get("gmtCreated").getAsLong());
            }
        });
        return comments;
    }

    private static JsonObject commentPage(Store store, long postId, int pageNo, int pageSize, long deadline) {
        List<JsonObject> comments = commentsOf(store, postId, deadline);
        JsonArray page = new JsonArray();
        int from = Math.max(0, (pageNo - 1) * pageSize);
        for (int i = from; i < comments.size() && i < from + pageSize; i++) {
            page.add(comments.get(i));
        }
        JsonObject list = new JsonObject();
        list.add("comments", page);
        list.addProperty("count", comments.size());
        list.addProperty("currentTime", System.currentTimeMillis());
        return list;
    }

    private static long longOf(Call call, String name) throws GatewayException {
        try {
            return Long.parseLong(call.require(name));
        } catch (NumberFormatException e) {
            throw new GatewayException(GatewayServer.PARAMETER_ERROR, name + " is not a number", true);
        }
    }

    private static int favourCount(Store store, long postsId) {
        int count = 0;
        for (JsonObject favour : store.list("postFavour")) {
            count += favour.get("postsId").getAsLong() == postsId ? 1 : 0;
        }
        return count;
    }

    @Override
    public void register(GatewayServer server) {
        // the signed-in user likes (favour true) or unlikes a post: value true when that changed
        server.register("actcenter.favourOrNotPosts", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                long postsId = longOf(call, "postsId");
                if (call.store.get("squarePost", String.valueOf(postsId)) == null) {
                    throw new GatewayException(POSTS_NOT_EXIST, "posts not exist");
                }
                String id = postsId + ":" + call.userId();
                boolean had = call.store.get("postFavour", id) != null;
                boolean favour = Boolean.parseBoolean(call.require("favour"));
                if (favour && !had) {
                    JsonObject record = new JsonObject();
                    record.addProperty("postsId", postsId);
                    record.addProperty("userId", call.userId());
                    call.store.put("postFavour", id, record);
                } else if (!favour && had) {
                    call.store.remove("postFavour", id);
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("value", favour != had);
                return answer;
            }
        });
        // a share went out (shareInfo: {"shareType"}): success when it earns the signed-in user the
        // reward of its type, the first share of that type
        server.register("actcenter.shareSuccessCallBack", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                JsonObject info;
                try {
                    info = new JsonParser().parse(call.require("shareInfo")).getAsJsonObject();
                } catch (RuntimeException e) {
                    throw new GatewayException(GatewayServer.PARAMETER_ERROR, "shareInfo is not a JSON object", true);
                }
                String type = info.has("shareType") ? info.get("shareType").getAsString() : "";
                String id = call.userId() + ":" + type;
                boolean first = call.store.get("shareReward", id) == null;
                if (first) {
                    JsonObject reward = new JsonObject();
                    reward.addProperty("userId", call.userId());
                    reward.addProperty("shareType", type);
                    reward.addProperty("time", System.currentTimeMillis());
                    call.store.put("shareReward", id, reward);
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("success", first);
                return answer;
            }
        });
        // the chat groups of a post's header (groupIds: a JSON array): each stored "group" with its
        // member count, whether the signed-in user is a member, and up to maxUserCount members' pictures
        server.register("sims.getPostsGroup", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                JsonArray ids;
                try {
                    ids = new JsonParser().parse(call.require("groupIds")).getAsJsonArray();
                } catch (RuntimeException e) {
                    throw new GatewayException(GatewayServer.PARAMETER_ERROR, "groupIds is not a JSON array", true);
                }
                int maxUsers = (int) call.longParam("maxUserCount", 5);
                JsonArray groups = new JsonArray();
                for (com.google.gson.JsonElement id : ids) {
                    JsonObject group = call.store.get("group", id.getAsString());
                    if (group == null) {
                        continue;
                    }
                    int count = 0;
                    boolean joined = false;
                    JsonArray photos = new JsonArray();
                    for (String member : call.store.ids("groupMember")) {
                        if (!member.startsWith(id.getAsString() + ":")) {
                            continue;
                        }
                        count++;
                        String userId = member.substring(member.indexOf(':') + 1);
                        joined |= userId.equals(String.valueOf(call.userId()));
                        JsonObject profile = call.store.get("profile", userId);
                        if (photos.size() < maxUsers && profile != null && profile.has("imgUrl")) {
                            photos.add(profile.get("imgUrl"));
                        }
                    }
                    JsonObject answered = new JsonObject();
                    answered.add("groupId", group.get("groupId"));
                    answered.add("name", group.get("name"));
                    answered.addProperty("count", count);
                    answered.addProperty("joined", joined);
                    answered.addProperty("full", false);
                    answered.add("photoUrls", photos);
                    groups.add(answered);
                }
                JsonObject answer = new JsonObject();
                answer.add("value", groups);
                return answer;
            }
        });
        server.register("hm.getTaskDetailById", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                JsonObject task = call.store.get("habitTask", String.valueOf(longOf(call, "ids")));
                if (task == null) {
                    throw new GatewayException(TASK_NOT_EXIST, "task not exist");
                }
                JsonObject detail = new JsonObject();
                detail.add("taskInfo", task);
                detail.addProperty("taskShareUrl", "http://127.0.0.1/task/" + task.get("id").getAsLong());
                return detail;
            }
        });
        server.register("actcenter.getPostsDetailV2", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                long postsId = longOf(call, "postsId");
                JsonObject post = call.store.get("squarePost", String.valueOf(postsId));
                if (post == null) {
                    throw new GatewayException(POSTS_NOT_EXIST, "posts not exist");
                }
                JsonObject info = new JsonObject();
                info.add("posts", post);
                JsonObject detail = new JsonObject();
                detail.add("postsInfo", info);
                if (post.has("actionItems")) {
                    detail.add("actionItems", post.get("actionItems"));
                }
                detail.addProperty("favour", call.store.get("postFavour", postsId + ":" + call.userId()) != null);
                detail.addProperty("favourCount", favourCount(call.store, postsId));
                detail.add("commentList", commentPage(call.store, postsId, 1, DETAIL_COMMENTS, 0));
                return detail;
            }
        });
        server.register("actcenter.getBathComments", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                long bizId = longOf(call, "bizId");
                int pageNo = (int) call.longParam("pageNo", 1);
                int pageSize = (int) call.longParam("pageSize", DETAIL_COMMENTS);
                // the first page is the newest; the deadline keeps the later pages on that snapshot
                return commentPage(call.store, bizId, pageNo, pageSize, pageNo > 1 ? call.longParam("deadline", 0) : 0);
            }
        });
        server.register("actcenter.addComment", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                JsonObject sent;
                try {
                    sent = new JsonParser().parse(call.require("comment")).getAsJsonObject();
                } catch (RuntimeException e) {
                    throw new GatewayException(GatewayServer.PARAMETER_ERROR, "comment is not a JSON object", true);
                }
                if (!sent.has("bizId") || !sent.has("content")) {
                    throw new GatewayException(GatewayServer.PARAMETER_ERROR, "comment without bizId or content", true);
                }
                return putComment(call.store, sent.get("bizId").getAsLong(), call.userId(),
                        sent.has("username") ? sent.get("username").getAsString() : null,
                        sent.get("content").getAsString(), System.currentTimeMillis());
            }
        });
    }
}
