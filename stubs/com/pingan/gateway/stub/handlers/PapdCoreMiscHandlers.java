package com.pingan.gateway.stub.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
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
 * Gateway methods of the smaller screens of ui.activities: the search of posts
 * by an issue's words and the questions related to an issue (RelevantInfoActivity); the places around a position (CurrentLocationActivity,
 * standing in for the map service's reverse geocoding). Records of the store: "post" by id ({"id",
 * "type", "name", "summary"}; type "QUESTION_POSTS" for a question, else an activity; a question
 * may name its department, "departmentCode", and the word of a complaint it answers, "keyword"); "place" by
 * a new id ({"name", "city", "lat", "lng"}); "registerGift" by a new id ({"name"}, the gifts a
 * newly registered user gets, RegisterResultActivity).
 */
public class PapdCoreMiscHandlers implements GatewayServer.HandlerSet {

    /** Adds a post that the search can find by words of its name or summary. */
    public static void putPost(Store store, long id, String type, String name, String summary) {
        JsonObject post = new JsonObject();
        post.addProperty("id", id);
        post.addProperty("type", type);
        post.addProperty("name", name);
        post.addProperty("summary", summary);
        store.put("post", String.valueOf(id), post);
    }

    /** Adds a gift that each newly registered user gets. */
    public static void putRegisterGift(Store store, String name) {
        JsonObject gift = new JsonObject();
        gift.addProperty("name", name);
        store.put("registerGift", String.valueOf(store.newId()), gift);
    }

    /** Adds a named place of a city at a position. */
    public static void putPlace(Store store, String name, String city, double lat, double lng) {
        JsonObject place = new JsonObject();
        place.addProperty("name", name);
        place.addProperty("city", city);
        place.addProperty("lat", lat);
        place.addProperty("lng", lng);
        store.put("place", String.valueOf(store.newId()), place);
    }

    /** Places within this distance (in degrees, about 1 km) count as around a position. */
    static final double AROUND = 0.01;

    private static double doubleOf(Call call, String name) throws GatewayException {
        try {
            return Double.parseDouble(call.require(name));
        } catch (NumberFormatException e) {
            throw new GatewayException(GatewayServer.PARAMETER_ERROR, name + " is not a number");
        }
    }

    private static double distance(JsonObject place, double lat, double lng) {
        double dLat = place.get("lat").getAsDouble() - lat;
        double dLng = place.get("lng").getAsDouble() - lng;
        return Math.sqrt(dLat * dLat + dLng * dLng);
    }

    private static int intOf(Call call, String name) throws GatewayException {
        try {
            return Integer.parseInt(call.require(name));
        } catch (NumberFormatException e) {
            throw new GatewayException(GatewayServer.PARAMETER_ERROR, name + " is not a number");
        }
    }

    private static boolean holds(JsonObject post, String field, String keyword) {
        return post.has(field) && !post.get(field).isJsonNull() && post.get(field).getAsString().contains(keyword);
    }

    /**
     * Sets the tags that the welcome step offers for a booth: {"manTags": [...], "womanTags":
     * [...]}, each tag {"tag", "status"}.
     */
    public static void putWelcomeTags(Store store, String boothCode, JsonObject tags) {
        store.put("welcomeTags", boothCode, tags);
    }

    @Override
    public void register(GatewayServer server) {
        registerRelatedQuestions(server);
        // hm.getWelcomeTag(boothCode): {"data": RCWelcomeTagInfo}, the tags the welcome step offers
        server.register("hm.getWelcomeTag", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                JsonObject tags = call.store.get("welcomeTags", call.require("boothCode"));
                JsonObject answer = new JsonObject();
                answer.add("data", tags == null ? new JsonObject() : tags);
                return answer;
            }
        });
        // hm.collectUserInfo(userGuideInfo): keeps what the signed-in user gave of himself
        // ("userGuide" by user id: the UserGuideInfo: {"code", "userInfomation"}); {"value": {}}
        server.register("hm.collectUserInfo", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                long uid = signedIn(call);
                JsonObject info = com.google.gson.JsonParser.parseString(call.require("userGuideInfo")).getAsJsonObject();
                call.store.put("userGuide", String.valueOf(uid), info);
                JsonObject answer = new JsonObject();
                answer.add("value", new JsonObject());
                return answer;
            }
        });
        // hm.saveUserTags(tags, priority, userType, channel): keeps the signed-in user's tags
        // ("userTags" by user id: {"tags", "userType", "channel"}); {"value": true}
        server.register("hm.saveUserTags", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                long uid = signedIn(call);
                JsonObject tags = new JsonObject();
                tags.addProperty("tags", call.require("tags"));
                tags.addProperty("userType", call.param("userType"));
                tags.addProperty("channel", call.param("channel"));
                call.store.put("userTags", String.valueOf(uid), tags);
                JsonObject answer = new JsonObject();
                answer.addProperty("value", true);
                return answer;
            }
        });
        // hm.getWebUserToken(): {"value": token}, the web token of the signed-in user that the
        // older H5 screen sets as its page's cookie
        server.register("hm.getWebUserToken", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                long uid = signedIn(call);
                JsonObject answer = new JsonObject();
                answer.addProperty("value", "wtk" + Long.toHexString(uid * 31L + call.store.newId()));
                return answer;
            }
        });
        // hm.getRegisterSuccessGifts(): {"value": [gift]}, the gifts of a newly registered user
        server.register("hm.getRegisterSuccessGifts", new Handler() {
            @Override
            public Object handle(Call call) {
                JsonArray gifts = new JsonArray();
                for (JsonObject gift : call.store.list("registerGift")) {
                    gifts.add(gift);
                }
                JsonObject answer = new JsonObject();
                answer.add("value", gifts);
                return answer;
            }
        });
        // hm.getAddress(lat, lng): SnsAddress, the city of the nearest place around the position
        // and the places around it, nearest first (no places: an empty address)
        server.register("hm.getAddress", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                final double lat = doubleOf(call, "lat");
                final double lng = doubleOf(call, "lng");
                List<JsonObject> around = new ArrayList<JsonObject>();
                for (JsonObject place : call.store.list("place")) {
                    if (distance(place, lat, lng) <= AROUND) {
                        around.add(place);
                    }
                }
                Collections.sort(around, new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject a, JsonObject b) {
                        return Double.compare(distance(a, lat, lng), distance(b, lat, lng));
                    }
                });
                JsonObject address = new JsonObject();
                if (around.isEmpty()) {
                    return address;
                }
                JsonObject component = new JsonObject();
                component.addProperty("city", around.get(0).get("city").getAsString());
                address.add("addressComponent", component);
                JsonArray pois = new JsonArray();
                for (JsonObject place : around) {
                    JsonObject poi = new JsonObject();
                    poi.addProperty("name", place.get("name").getAsString());
                    pois.add(poi);
                }
                address.add("pois", pois);
                return address;
            }
        });
        // hm.searchPostsAndSearchRelatedQuestion(keyword, pageNo, pageSize): PostsList, the page
        // (from 1) of the posts whose name or summary holds the keyword, by id
        server.register("hm.searchPostsAndSearchRelatedQuestion", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                String keyword = call.require("keyword");
                int pageNo = intOf(call, "pageNo");
                int pageSize = intOf(call, "pageSize");
                List<JsonObject> found = new ArrayList<JsonObject>();
                for (JsonObject post : call.store.list("post")) {
                    if (holds(post, "name", keyword) || holds(post, "summary", keyword)) {
                        found.add(post);
                    }
                }
                Collections.sort(found, new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject a, JsonObject b) {
                        return Long.compare(a.get("id").getAsLong(), b.get("id").getAsLong());
                    }
                });
                JsonArray posts = new JsonArray();
                for (int i = Math.max(0, (pageNo - 1) * pageSize); i < found.size() && i < pageNo * pageSize; i++) {
                    posts.add(found.get(i));
                }
                JsonObject answer = new JsonObject();
                answer.add("posts", posts);
                answer.addProperty("count", found.size());
                return answer;
            }
        });
    }

    /** A page (pageNo from 1, pageSize) of the posts as PostsList, with the count of all. */
    private static JsonObject page(List<JsonObject> found, int pageNo, int pageSize) {
        Collections.sort(found, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(a.get("id").getAsLong(), b.get("id").getAsLong());
            }
        });
        JsonArray posts = new JsonArray();
        for (int i = Math.max(0, (pageNo - 1) * pageSize); i < found.size() && i < pageNo * pageSize; i++) {
            posts.add(found.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.add("posts", posts);
        answer.addProperty("count", found.size());
        return answer;
    }

    static void registerRelatedQuestions(GatewayServer server) {
        // hm.searchRelatedQuestion(departmentCode, pageNo, pageSize): PostsList, the page of the
        // questions of that department, or (the screen sends an issue's text in its place) whose
        // keyword the text holds, by id
        server.register("hm.searchRelatedQuestion", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                String code = call.param("departmentCode");
                List<JsonObject> found = new ArrayList<JsonObject>();
                for (JsonObject post : call.store.list("post")) {
                    if ("QUESTION_POSTS".equals(post.get("type").getAsString()) && code != null
                            && (post.has("departmentCode") && code.equals(post.get("departmentCode").getAsString())
                            || post.has("keyword") && code.contains(post.get("keyword").getAsString()))) {
                        found.add(post);
                    }
                }
                return page(found, intOf(call, "pageNo"), intOf(call, "pageSize"));
            }
        });
    }

    private static long signedIn(Call call) throws GatewayException {
        long uid = call.userId();
        if (uid == 0) {
            throw new GatewayException(-360, "token error", true);
        }
        return uid;
    }
}
