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
 * Gateway methods of the live room's goods panel: the goods and coupons of
 * a room (adRouter.*), the shopping cart (piggy.*) and the interaction report (hlinteract.*).
 * Goods are records of the store put with putAdGood, coupons with putCoupon; a room is
 * (bizType, bizId). The cart holds what piggy.addToCart (and the search's piggy.addToCartV3, its type
 * as outBizType) adds, per user and outBizType.
 * The doctors of a user's message list (consultAssist.getDoctorInfoOfMessageList) are records
 * put with putMessageListDoctor. hlinteract.doMyInteract keeps the user's last action of each
 * actionType on an item (infoId, infoType) as an "interaction" record.
 */
public class RnVideoPluginHandlers implements GatewayServer.HandlerSet {
    private static final String KIND_AD_GOOD = "adGood";
    private static final String KIND_COUPON = "adCoupon";
    private static final String KIND_CART = "cartItem";
    private static final String KIND_RECEIVED_COUPON = "receivedCoupon";
    private static final String KIND_MSG_LIST_DOCTOR = "msgListDoctor";
    private static final String KIND_INTERACTION = "interaction";

    /** a doctor of the user's message list; doctorType EXPERT, ASSISTANT, ... (null: none) */
    public static void putMessageListDoctor(Store store, long userId, long doctorId, String name,
            String imgUrl, String doctorType, int chargeLevel) {
        JsonObject doctor = new JsonObject();
        doctor.addProperty("userId", userId);
        doctor.addProperty("doctorId", doctorId);
        doctor.addProperty("name", name);
        doctor.addProperty("imgUrl", imgUrl);
        doctor.addProperty("doctorType", doctorType);
        doctor.addProperty("chargeLevel", chargeLevel);
        store.put(KIND_MSG_LIST_DOCTOR, userId + ":" + doctorId, doctor);
    }

    public static void putAdGood(Store store, int bizType, long bizId, long productId, long storeId,
            String name, String price, int itemCount) {
        JsonObject good = new JsonObject();
        good.addProperty("bizType", bizType);
        good.addProperty("bizId", bizId);
        good.addProperty("productId", productId);
        good.addProperty("storeId", storeId);
        good.addProperty("spuId", productId);
        good.addProperty("name", name);
        good.addProperty("price", price);
        good.addProperty("itemCount", itemCount);
        store.put(KIND_AD_GOOD, bizType + ":" + bizId + ":" + productId, good);
    }

    public static void putCoupon(Store store, int bizType, long bizId, String couponId,
            long discountPrice, long thresholdPrice, String expireTime) {
        JsonObject coupon = new JsonObject();
        coupon.addProperty("bizType", bizType);
        coupon.addProperty("bizId", bizId);
        coupon.addProperty("id", couponId);
        coupon.addProperty("discountPrice", discountPrice);
        coupon.addProperty("thresholdPrice", thresholdPrice);
        coupon.addProperty("expireTime", expireTime);
        store.put(KIND_COUPON, couponId, coupon);
    }

    private static int cartCount(Store store, long userId, String outBizType) {
        int n = 0;
        for (JsonObject item : store.list(KIND_CART)) {
            if (item.get("userId").getAsLong() == userId
                    && item.get("outBizType").getAsString().equals(outBizType)) {
                n += item.get("num").getAsInt();
            }
        }
        return n;
    }

    @Override
    public void register(GatewayServer server) {
        // one page of the doctors of the signed-in user's message list (request: pageIndex from 1,
        // pageSize); consultingId carries the number of doctors on the page, which the app's
        // paging reads
        server.register("consultAssist.getDoctorInfoOfMessageList", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                JsonObject request;
                try {
                    request = new JsonParser().parse(call.require("request")).getAsJsonObject();
                } catch (RuntimeException e) {
                    throw new GatewayException(GatewayServer.PARAMETER_ERROR, "bad request", true);
                }
                int pageIndex = request.has("pageIndex") ? Math.max(1, request.get("pageIndex").getAsInt()) : 1;
                int pageSize = request.has("pageSize") ? Math.max(1, request.get("pageSize").getAsInt()) : 20;
                long userId = call.userId();
                List<JsonObject> doctors = new ArrayList<JsonObject>();
                for (JsonObject doctor : call.store.list(KIND_MSG_LIST_DOCTOR)) {
                    if (doctor.get("userId").getAsLong() == userId) {
                        doctors.add(doctor);
                    }
                }
                JsonArray page = new JsonArray();
                for (int i = (pageIndex - 1) * pageSize; i < doctors.size() && i < pageIndex * pageSize; i++) {
                    JsonObject doctor = doctors.get(i).deepCopy();
                    doctor.remove("userId");
                    page.add(doctor);
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("consultingId", page.size());
                answer.add("msgListDoctorInfDTOList", page);
                return answer;
            }
        });

        // one page of the room's goods (adGoodsListRequest: bizType, bizId, outBizType, pageNo
        // from 1, pageSize); page 1 also carries the room's coupons
        server.register("adRouter.getAdGoodsList", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                JsonObject request;
                try {
                    request = new JsonParser().parse(call.require("adGoodsListRequest")).getAsJsonObject();
                } catch (RuntimeException e) {
                    throw new GatewayException(GatewayServer.PARAMETER_ERROR, "bad adGoodsListRequest", true);
                }
                int bizType = request.has("bizType") ? request.get("bizType").getAsInt() : 0;
                long bizId = request.has("bizId") ? request.get("bizId").getAsLong() : 0;
                int pageNo = request.has("pageNo") ? Math.max(1, request.get("pageNo").getAsInt()) : 1;
                int pageSize = request.has("pageSize") ? Math.max(1, request.get("pageSize").getAsInt()) : 10;
                String outBizType = request.has("outBizType") ? request.get("outBizType").getAsString() : "";

                List<JsonObject> goods = new ArrayList<JsonObject>();
                for (JsonObject good : call.store.list(KIND_AD_GOOD)) {
                    if (good.get("bizType").getAsInt() == bizType && good.get("bizId").getAsLong() == bizId) {
                        goods.add(good);
                    }
                }
                JsonArray page = new JsonArray();
                int from = (pageNo - 1) * pageSize;
                for (int i = from; i < goods.size() && i < from + pageSize; i++) {
                    page.add(goods.get(i));
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("pageNo", pageNo);
                answer.addProperty("pageSize", pageSize);
                answer.addProperty("total", goods.size());
                answer.addProperty("hasNext", from + pageSize < goods.size());
                answer.add("adGoods", page);
                if (pageNo == 1) {
                    JsonArray coupons = new JsonArray();
                    for (JsonObject coupon : call.store.list(KIND_COUPON)) {
                        if (coupon.get("bizType").getAsInt() == bizType && coupon.get("bizId").getAsLong() == bizId) {
                            coupons.add(coupon);
                        }
                    }
                    answer.add("coupons", coupons);
                }
                answer.addProperty("shoppingCartCount", cartCount(call.store, call.userId(), outBizType));
                return answer;
            }
        });

        // a coupon received once per user; code "0" on success
        server.register("adRouter.receiveCoupon", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                String couponId = call.require("couponId");
                JsonObject answer = new JsonObject();
                String key = call.userId() + ":" + couponId;
                if (call.store.get(KIND_COUPON, couponId) == null) {
                    answer.addProperty("code", "1");
                    answer.addProperty("msg", "no such coupon");
                } else if (call.store.get(KIND_RECEIVED_COUPON, key) != null) {
                    answer.addProperty("code", "2");
                    answer.addProperty("msg", "already received");
                } else {
                    call.store.put(KIND_RECEIVED_COUPON, key, new JsonObject());
                    answer.addProperty("code", "0");
                    answer.addProperty("msg", "");
                }
                return answer;
            }
        });

        server.register("piggy.addToCart", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                long skuId = Long.parseLong(call.require("skuId"));
                long storeId = call.longParam("storeId", 0);
                String outBizType = call.require("outBizType");
                long userId = call.userId();
                String id = userId + ":" + outBizType + ":" + storeId + ":" + skuId;
                JsonObject item = call.store.get(KIND_CART, id);
                if (item == null) {
                    item = new JsonObject();
                    item.addProperty("userId", userId);
                    item.addProperty("outBizType", outBizType);
                    item.addProperty("skuId", skuId);
                    item.addProperty("storeId", storeId);
                    item.addProperty("num", 0);
                }
                item.addProperty("num", item.get("num").getAsInt() + (int) call.longParam("num", 1));
                call.store.put(KIND_CART, id, item);
                JsonObject answer = new JsonObject();
                answer.addProperty("value", true);
                return answer;
            }
        });

        // the search's cart add (type, cartRecordDTO {objId, skuIds, storeId, num}): each sku into the
        // user's cart of the type (as outBizType)
        server.register("piggy.addToCartV3", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                JsonObject record = com.google.gson.JsonParser.parseString(call.require("cartRecordDTO")).getAsJsonObject();
                String outBizType = call.require("type");
                long storeId = record.has("storeId") ? record.get("storeId").getAsLong() : 0;
                int num = record.has("num") ? record.get("num").getAsInt() : 1;
                com.google.gson.JsonArray skuIds = record.has("skuIds") ? record.getAsJsonArray("skuIds") : new com.google.gson.JsonArray();
                if (skuIds.size() == 0 && record.has("objId")) {
                    skuIds.add(record.get("objId"));
                }
                if (skuIds.size() == 0) {
                    throw new GatewayException(GatewayServer.PARAMETER_ERROR, "no sku to add");
                }
                long userId = call.userId();
                for (com.google.gson.JsonElement sku : skuIds) {
                    String id = userId + ":" + outBizType + ":" + storeId + ":" + sku.getAsLong();
                    JsonObject item = call.store.get(KIND_CART, id);
                    if (item == null) {
                        item = new JsonObject();
                        item.addProperty("userId", userId);
                        item.addProperty("outBizType", outBizType);
                        item.addProperty("skuId", sku.getAsLong());
                        item.addProperty("storeId", storeId);
                        item.addProperty("num", 0);
                    }
                    item.addProperty("num", item.get("num").getAsInt() + num);
                    call.store.put(KIND_CART, id, item);
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("value", true);
                return answer;
            }
        });

        server.register("piggy.getBizCartNum", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                JsonObject answer = new JsonObject();
                answer.addProperty("bizCartNum", cartCount(call.store, call.userId(), call.require("outBizType")));
                return answer;
            }
        });

        server.register("hlinteract.doMyInteract", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                String item = call.require("infoId") + ":" + call.require("infoType");
                long userId = call.userId();
                String id = userId + ":" + item + ":" + call.require("actionType");
                JsonObject earlier = call.store.get(KIND_INTERACTION, id);
                boolean firstOnItem = true;
                for (JsonObject other : call.store.list(KIND_INTERACTION)) {
                    if (other.get("userId").getAsLong() == userId && other.get("item").getAsString().equals(item)) {
                        firstOnItem = false;
                    }
                }
                JsonObject record = new JsonObject();
                record.addProperty("userId", userId);
                record.addProperty("item", item);
                record.addProperty("action", call.require("action"));
                record.addProperty("time", System.currentTimeMillis());
                call.store.put(KIND_INTERACTION, id, record);
                JsonObject answer = new JsonObject();
                answer.addProperty("isSuccess", true);
                // effective: the action changed what the user had done on the item
                answer.addProperty("effective", earlier == null
                        || !earlier.get("action").getAsString().equals(call.param("action")));
                answer.addProperty("firstFavorite", firstOnItem);
                return answer;
            }
        });
    }
}
