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
import java.util.List;

/**
 * Stand-in for the live show methods of the papd live screens (liveshow): the hot
 * list of live rooms and recorded shows, a room or a recorded show by its id, the
 * comments of a recorded show, an anchor with the anchor's shows, the
 * rankings of anchors, and the booths (banners). Records of the store:
 * "liveBroadcast" by id (a BroadcastVO: a room that is on air), "liveVideo" by id (a VideoVO: a
 * recorded show), "booth" by booth code ({"showcases":[...]}), "livePreview" by id (a PreviewVO:
 * an upcoming show), "livePreviewOrder" by "previewId:userId" (a user's booking of it) and
 * "liveMedia" by id (a MediaVO of a category, with the category's "categoryId"). A comment sent
 * on a recorded show (hm.webCastAddComments) is kept as a "liveComment" of the user.
 */
public class PapdCoreLiveHandlers implements GatewayServer.HandlerSet {
    public static final String KIND_BROADCAST = "liveBroadcast";
    public static final String KIND_VIDEO = "liveVideo";
    public static final String KIND_BOOTH = "booth";
    public static final String KIND_PREVIEW = "livePreview";
    public static final String KIND_MEDIA = "liveMedia";
    /** how many shows a category shows on the category tab */
    public static final int CATEGORY_TAB_SHOWS = 4;

    /** Puts a show under a category: a room on air (BROADCAST, by room) or a recorded one (by video). */
    public static void putMedia(Store store, long categoryId, String categoryName, long id, String videoType,
                                String title, String anchorNick) {
        JsonObject media = new JsonObject();
        media.addProperty("categoryId", categoryId);
        media.addProperty("categoryName", categoryName);
        media.addProperty("videoType", videoType);
        media.addProperty("BROADCAST".equals(videoType) ? "roomId" : "videoId", id);
        media.addProperty("title", title);
        media.addProperty("anchorUserNick", anchorNick);
        store.put(KIND_MEDIA, categoryId + ":" + id, media);
    }

    private static List<JsonObject> mediasOf(Store store, long categoryId) {
        List<JsonObject> medias = new ArrayList<JsonObject>();
        for (JsonObject media : store.list(KIND_MEDIA)) {
            if (media.get("categoryId").getAsLong() == categoryId) {
                medias.add(media);
            }
        }
        return medias;
    }

    private static JsonObject category(List<JsonObject> medias, long categoryId, int pageNo, int pageSize) {
        JsonObject category = new JsonObject();
        category.addProperty("categoryId", categoryId);
        category.addProperty("categoryName", medias.isEmpty() ? "" : medias.get(0).get("categoryName").getAsString());
        category.add("mediaVOList", page(medias, pageNo, pageSize));
        category.addProperty("hasMore", pageNo * pageSize < medias.size());
        return category;
    }
    public static final String KIND_PREVIEW_ORDER = "livePreviewOrder";
    /** hm.previewAction's actionType: book; 2 cancels */
    public static final int PREVIEW_BOOK = 1;
    /** the method's code for a show that is not upcoming */
    public static final int PREVIEW_NOT_FOUND = 40000201;

    /** Announces an upcoming show. */
    public static void putPreview(Store store, long id, long roomId, String title, String anchorNick, long startTime) {
        JsonObject preview = new JsonObject();
        preview.addProperty("id", id);
        preview.addProperty("roomId", roomId);
        preview.addProperty("title", title);
        preview.addProperty("userNick", anchorNick);
        preview.addProperty("startTime", startTime);
        store.put(KIND_PREVIEW, String.valueOf(id), preview);
    }

    private static int orders(Store store, long previewId) {
        int n = 0;
        for (JsonObject order : store.list(KIND_PREVIEW_ORDER)) {
            if (order.get("previewId").getAsLong() == previewId) {
                n++;
            }
        }
        return n;
    }

    public static final String KIND_ANCHOR = "liveAnchor";

    /** An anchor (an AnchorVO, by user id); the rooms and shows name the anchor by anchorUserId. */
    public static void putAnchor(Store store, long userId, String nick, long healthGold, String unit, String notice) {
        JsonObject anchor = new JsonObject();
        anchor.addProperty("userId", userId);
        anchor.addProperty("nick", nick);
        anchor.addProperty("healthGold", healthGold);
        anchor.addProperty("unit", unit);
        anchor.addProperty("notice", notice);
        store.put(KIND_ANCHOR, String.valueOf(userId), anchor);
    }

    public static final String KIND_RANKING = "liveAnchorRanking";

    /** A ranking of anchors (an AnchorRankingVO of its type), the anchors by their user ids in order. */
    public static void putRanking(Store store, int type, String title, long... anchorUserIds) {
        JsonObject ranking = new JsonObject();
        ranking.addProperty("type", type);
        ranking.addProperty("title", title);
        JsonArray ids = new JsonArray();
        for (long id : anchorUserIds) {
            ids.add(id);
        }
        ranking.add("anchorUserIds", ids);
        store.put(KIND_RANKING, String.valueOf(type), ranking);
    }

    public static final String KIND_COMMENT = "liveComment";

    /** A comment (a CommentVO: TEXT_COMMENT or PRESENT_COMMENT) on a recorded show. */
    public static void putComment(Store store, long id, long videoId, String userNick, String commentType, String comment) {
        JsonObject vo = new JsonObject();
        vo.addProperty("id", id);
        vo.addProperty("videoId", videoId);
        vo.addProperty("userNick", userNick);
        vo.addProperty("commentType", commentType);
        vo.addProperty("comment", comment);
        vo.addProperty("date", id);
        store.put(KIND_COMMENT, String.valueOf(id), vo);
    }

    /** Puts a room on air. */
    public static void putBroadcast(Store store, long id, long roomId, String title, String anchorNick, int watcherNum) {
        JsonObject room = new JsonObject();
        room.addProperty("id", id);
        room.addProperty("roomId", roomId);
        room.addProperty("title", title);
        room.addProperty("anchorUserNick", anchorNick);
        room.addProperty("watcherNum", watcherNum);
        room.addProperty("watcherNumStr", watcherNum + "人在看");
        room.addProperty("status", 1);
        store.put(KIND_BROADCAST, String.valueOf(id), room);
    }

    private static JsonObject json(Call call, String name) throws GatewayException {
        String value = call.param(name);
        if (value == null) {
            return new JsonObject();
        }
        try {
            return new JsonParser().parse(value).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new GatewayException(GatewayServer.PARAMETER_ERROR, "bad " + name, true);
        }
    }

    private static JsonArray page(List<JsonObject> all, int pageNo, int pageSize) {
        JsonArray page = new JsonArray();
        int from = (pageNo - 1) * pageSize;
        for (int i = from; i < all.size() && i < from + pageSize; i++) {
            page.add(all.get(i));
        }
        return page;
    }

    @Override
    public void register(GatewayServer server) {
        server.register("hm.listHotBroadcast", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                JsonObject pageInfo = json(call, "pageInfo");
                int pageNo = pageInfo.has("pageNo") ? Math.max(1, pageInfo.get("pageNo").getAsInt()) : 1;
                int pageSize = pageInfo.has("pageSize") ? Math.max(1, pageInfo.get("pageSize").getAsInt()) : 10;
                List<JsonObject> rooms = new ArrayList<JsonObject>();
                for (JsonObject room : call.store.list(KIND_BROADCAST)) {
                    if (room.has("status") && room.get("status").getAsInt() == 1) {
                        rooms.add(room);
                    }
                }
                List<JsonObject> videos = call.store.list(KIND_VIDEO);
                JsonObject answer = new JsonObject();
                answer.add("broadcastVOList", page(rooms, pageNo, pageSize));
                answer.add("videoVOList", page(videos, pageNo, pageSize));
                answer.addProperty("pageNo", pageNo);
                answer.addProperty("pageSize", pageSize);
                answer.addProperty("total", rooms.size() + videos.size());
                answer.addProperty("hasNext", pageNo * pageSize < Math.max(rooms.size(), videos.size()));
                return answer;
            }
        });
        server.register("hm.listPreview", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                JsonObject pageInfo = json(call, "pageInfo");
                int pageNo = pageInfo.has("pageNo") ? Math.max(1, pageInfo.get("pageNo").getAsInt()) : 1;
                int pageSize = pageInfo.has("pageSize") ? Math.max(1, pageInfo.get("pageSize").getAsInt()) : 20;
                long uid = call.userId();
                List<JsonObject> previews = new ArrayList<JsonObject>();
                for (JsonObject stored : call.store.list(KIND_PREVIEW)) {
                    JsonObject preview = stored.deepCopy();
                    long id = preview.get("id").getAsLong();
                    preview.addProperty("orderNum", orders(call.store, id));
                    boolean booked = call.store.get(KIND_PREVIEW_ORDER, id + ":" + uid) != null;
                    preview.addProperty("currentUserPreviewStatus", booked ? "PREVIEW" : "UNPREVIEW");
                    previews.add(preview);
                }
                JsonObject answer = new JsonObject();
                answer.add("datas", page(previews, pageNo, pageSize));
                answer.addProperty("pageNo", pageNo);
                answer.addProperty("pageSize", pageSize);
                answer.addProperty("total", previews.size());
                answer.addProperty("hasNext", pageNo * pageSize < previews.size());
                return answer;
            }
        });
        server.register("hm.previewAction", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                long previewId = call.longParam("previewId", 0);
                if (call.store.get(KIND_PREVIEW, String.valueOf(previewId)) == null) {
                    throw new GatewayException(PREVIEW_NOT_FOUND, "no such preview");
                }
                String key = previewId + ":" + call.userId();
                boolean book = call.longParam("actionType", 0) == PREVIEW_BOOK;
                if (book) {
                    JsonObject order = new JsonObject();
                    order.addProperty("previewId", previewId);
                    order.addProperty("userId", call.userId());
                    call.store.put(KIND_PREVIEW_ORDER, key, order);
                } else {
                    call.store.remove(KIND_PREVIEW_ORDER, key);
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("isSuccess", true);
                answer.addProperty("previewId", previewId);
                answer.addProperty("previewNumber", orders(call.store, previewId));
                answer.addProperty("currentUserPreviewStatus", book ? "PREVIEW" : "UNPREVIEW");
                return answer;
            }
        });
        server.register("hm.listCategoryMedia", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                java.util.Set<Long> ids = new java.util.LinkedHashSet<Long>();
                for (JsonObject media : call.store.list(KIND_MEDIA)) {
                    ids.add(media.get("categoryId").getAsLong());
                }
                JsonArray categories = new JsonArray();
                for (long id : ids) {
                    categories.add(category(mediasOf(call.store, id), id, 1, CATEGORY_TAB_SHOWS));
                }
                JsonObject answer = new JsonObject();
                answer.add("categoryMediaList", categories);
                return answer;
            }
        });
        server.register("hm.getCategoryMediaByCaId", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                long categoryId = call.longParam("categoryId", 0);
                JsonObject pageInfo = json(call, "pageInfo");
                int pageNo = pageInfo.has("pageNo") ? Math.max(1, pageInfo.get("pageNo").getAsInt()) : 1;
                int pageSize = pageInfo.has("pageSize") ? Math.max(1, pageInfo.get("pageSize").getAsInt()) : 10;
                return category(mediasOf(call.store, categoryId), categoryId, pageNo, pageSize);
            }
        });
        server.register("hm.getBroadcastByRoomId", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                long roomId = Long.parseLong(call.require("roomId"));
                for (JsonObject room : call.store.list(KIND_BROADCAST)) {
                    if (room.has("roomId") && room.get("roomId").getAsLong() == roomId) {
                        return room;
                    }
                }
                throw new GatewayException(GatewayServer.PARAMETER_ERROR, "no room " + roomId, true);
            }
        });
        server.register("hm.anchorMedias", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                long anchorUserId = Long.parseLong(call.require("anchorUserId"));
                JsonObject pageInfo = json(call, "snsPageInfo");
                int pageNo = pageInfo.has("pageNo") ? Math.max(1, pageInfo.get("pageNo").getAsInt()) : 1;
                int pageSize = pageInfo.has("pageSize") ? Math.max(1, pageInfo.get("pageSize").getAsInt()) : 10;
                List<JsonObject> medias = new ArrayList<JsonObject>();
                for (JsonObject media : call.store.list(KIND_MEDIA)) {
                    if (media.has("anchorUserId") && media.get("anchorUserId").getAsLong() == anchorUserId) {
                        medias.add(media);
                    }
                }
                JsonObject answer = new JsonObject();
                JsonObject anchor = call.store.get(KIND_ANCHOR, String.valueOf(anchorUserId));
                if (anchor != null) {
                    answer.add("anchor", anchor);
                }
                answer.add("datas", page(medias, pageNo, pageSize));
                answer.addProperty("pageNo", pageNo);
                answer.addProperty("pageSize", pageSize);
                answer.addProperty("total", medias.size());
                answer.addProperty("hasMore", pageNo * pageSize < medias.size());
                return answer;
            }
        });
        server.register("hm.listAnchorRanking", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                JsonArray rankings = new JsonArray();
                for (JsonObject ranking : call.store.list(KIND_RANKING)) {
                    JsonObject vo = new JsonObject();
                    vo.add("type", ranking.get("type"));
                    vo.add("title", ranking.get("title"));
                    JsonArray anchors = new JsonArray();
                    for (com.google.gson.JsonElement id : ranking.getAsJsonArray("anchorUserIds")) {
                        JsonObject anchor = call.store.get(KIND_ANCHOR, id.getAsString());
                        if (anchor != null) {
                            anchors.add(anchor);
                        }
                    }
                    vo.add("anchors", anchors);
                    rankings.add(vo);
                }
                JsonObject answer = new JsonObject();
                answer.add("anchorRankings", rankings);
                return answer;
            }
        });
        server.register("hm.getVideoById", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                JsonObject video = call.store.get(KIND_VIDEO, call.require("videoId"));
                if (video == null) {
                    throw new GatewayException(GatewayServer.PARAMETER_ERROR, "no video " + call.param("videoId"), true);
                }
                return video;
            }
        });
        server.register("hm.listCommentForApp", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                long videoId = Long.parseLong(call.require("videoId"));
                String last = call.param("lastCommentId");
                long lastCommentId = last == null ? 0 : Long.parseLong(last);
                JsonObject query = json(call, "query");
                int pageNo = query.has("pageNo") ? Math.max(1, query.get("pageNo").getAsInt()) : 1;
                int pageSize = query.has("pageSize") ? Math.max(1, query.get("pageSize").getAsInt()) : 10;
                // newest first; a later page starts after the last comment shown
                List<JsonObject> comments = new ArrayList<JsonObject>();
                for (JsonObject comment : call.store.list(KIND_COMMENT)) {
                    if (comment.get("videoId").getAsLong() == videoId
                            && (lastCommentId <= 0 || comment.get("id").getAsLong() < lastCommentId)) {
                        comments.add(0, comment);
                    }
                }
                JsonArray page = page(comments, 1, pageSize);
                JsonObject answer = new JsonObject();
                answer.add("commentVOList", page);
                answer.addProperty("pageNo", pageNo);
                answer.addProperty("pageSize", pageSize);
                answer.addProperty("total", comments.size());
                answer.addProperty("hasNext", comments.size() > pageSize);
                return answer;
            }
        });
        server.register("hm.webCastAddComments", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                String videoId = call.require("videoId");
                if (call.store.get(KIND_VIDEO, videoId) == null) {
                    throw new GatewayException(GatewayServer.PARAMETER_ERROR, "no video " + videoId, true);
                }
                long uid = call.userId();
                JsonObject profile = call.store.get("profile", String.valueOf(uid));
                JsonObject vo = new JsonObject();
                vo.addProperty("id", call.store.newId());
                vo.addProperty("videoId", Long.parseLong(videoId));
                vo.addProperty("userId", uid);
                vo.addProperty("userNick", profile != null && profile.has("nick") ? profile.get("nick").getAsString() : "用户" + uid);
                vo.addProperty("commentType", call.require("commentType"));
                vo.addProperty("comment", call.require("comment"));
                vo.addProperty("date", System.currentTimeMillis());
                call.store.put(KIND_COMMENT, vo.get("id").getAsString(), vo);
                JsonObject answer = new JsonObject();
                answer.addProperty("value", true);
                return answer;
            }
        });
        server.register("hm.getBooth", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                JsonObject booth = call.store.get(KIND_BOOTH, call.require("boothCode"));
                if (booth == null) {
                    booth = new JsonObject();
                    booth.add("showcases", new JsonArray());
                }
                return booth;
            }
        });
    }
}
