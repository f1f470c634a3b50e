/*
 * Builds gateway requests for the chat-history and person APIs and returns each one as an
 * Observable of ApiResponse from JKSyncRequest.requestApiObservable. Every method fills a
 * Request.Builder with an API name and string parameters, and arrays or structured queries are
 * first turned into JSON strings with Gson. findByMentorId is the only method that reshapes its
 * response: it maps a ChatMsgDOArrayResp into the ChatMessageDOArrayResp that
 * getChatHistoryMessage also returns. That is how NormalOfflineMessageTask handles both history
 * sources with the same code.
 */
package com.pingan.papd.imoffline;

import com.google.gson.Gson;
import com.ixrovo.consult.im.internal.remote.resp.ChatMessageDOArrayResp;
import com.ixrovo.consult.im.internal.remote.resp.ChatMsgDOArrayResp;
import com.ixrovo.consult.im.internal.remote.resp.LongResp;
import com.pingan.api.request.Request;
import com.pingan.api.response.ApiResponse;
import com.pingan.papd.imoffline.resp.PersonAndChatMessageDOResp;
import com.pingan.papd.imoffline.resp.PersonInfoResp;
import com.pingan.repository.JKSyncRequest;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;

public class DiabloApiService {

    public Observable<ApiResponse<ChatMessageDOArrayResp>> getLastMessageWithEntranceDoctor(final long entranceDoctorId, long personId) {
        Request.Builder builder = new Request.Builder();
        builder.apiName("diablo.getLastMessageWithEntranceDoctorWithPerson");
        Gson gson = new Gson();
        // The single id is wrapped in a one-element array so that the parameter is a JSON array;
        // for example, 42 is sent as "[42]".
        String s = gson.toJson(new Long[]{entranceDoctorId});
        builder.addParam("entranceDoctorIds", s);
        // Numeric ids travel as decimal strings, because addParam receives String values here.
        builder.addParam("personId", String.valueOf(personId));
        Request request = builder.build();
        return JKSyncRequest.requestApiObservable(request, ChatMessageDOArrayResp.class);
    }

    public Observable<ApiResponse<LongResp>> getUserLastMessageId() {
        Request.Builder builder = new Request.Builder();
        builder.apiName("diablo.getUserLastMessageId");
        Request request = builder.build();
        return JKSyncRequest.requestApiObservable(request, LongResp.class);
    }

    public Observable<ApiResponse<LongResp>> getUserLastMessageIdWithPerson(long personId) {
        Request.Builder builder = new Request.Builder();
        builder.apiName("diablo.getUserLastMessageIdWithPerson");
        builder.addParam("personId", String.valueOf(personId));
        Request request = builder.build();
        return JKSyncRequest.requestApiObservable(request, LongResp.class);
    }

    public Observable<ApiResponse<PersonInfoResp>> queryPersonRelationInfo() {
        Request.Builder builder = new Request.Builder();
        builder.apiName("user.queryPersonRelationInfo");
        builder.addParam("bizDomain", String.valueOf(2000));
        builder.addParam("bizType", String.valueOf(2001));
        Request request = builder.build();
        return JKSyncRequest.requestApiObservable(request, PersonInfoResp.class);
    }

    public Observable<ApiResponse<ChatMessageDOArrayResp>> findByMentorId(
            long lastMsgId, long mentorId, int limitSize) {
        Request.Builder builder = new Request.Builder();
        builder.apiName("kangaroo.findByAppUIdAndMentorId");
        builder.addParam("mentorId", String.valueOf(mentorId));
        // The paging cursor goes into one JSON object under "query", for example
        // {"lastMsgId":100,"direction":2,"limit":20,"sort":2}, with keys in HashMap iteration
        // order. Only mentorId is sent as a separate parameter.
        Map<String, Object> params = new HashMap<>();
        params.put("lastMsgId", lastMsgId);
        params.put("direction", 2);
        params.put("limit", limitSize);
        params.put("sort", 2);
        Gson gson = new Gson();
        String s = gson.toJson(params);
        builder.addParam("query", s);
        Request request = builder.build();

        // The explicit type witness fixes the raw response type, which the flatMap below then
        // converts.
        return JKSyncRequest.<ChatMsgDOArrayResp>requestApiObservable(request, ChatMsgDOArrayResp.class)
                .flatMap(new Function<ApiResponse<ChatMsgDOArrayResp>, ObservableSource<ApiResponse<ChatMessageDOArrayResp>>>() {
                    @Override
                    public ObservableSource<ApiResponse<ChatMessageDOArrayResp>> apply(ApiResponse<ChatMsgDOArrayResp> response) throws Exception {
                        // A null response emits nothing, so the downstream chain completes without
                        // an item instead of failing.
                        if(response==null){
                            return Observable.empty();
                        }
                        ApiResponse<ChatMessageDOArrayResp> convertResponse = new ApiResponse<ChatMessageDOArrayResp>();
                        // The status is always copied. Content is copied only when present, so a
                        // response without content converts into one whose content stays null.
                        convertResponse.status = response.status;
                        if (response.content != null) {
                            ChatMessageDOArrayResp respArray = new ChatMessageDOArrayResp();
                            // convert() does the per-message translation from the
                            // ChatMsgDOArrayResp shape into the list stored in
                            // ChatMessageDOArrayResp.value.
                            respArray.value = response.content.convert();
                            convertResponse.content = respArray;
                        }
                        return Observable.just(convertResponse);
                    }
                });
    }

    public Observable<ApiResponse<ChatMessageDOArrayResp>> getChatHistoryMessage(long msgId, long toUserId, int direction, int limitSize) {

        Request.Builder builder = new Request.Builder();
        builder.apiName("diablo.getChatHistoryMessageWithDirection");
        // Each optional parameter is added only when it is positive, so a caller passes 0 or a
        // negative number to leave it out of the request entirely.
        if (msgId > 0) {
            builder.addParam("msgId", String.valueOf(msgId));
        }
        if (toUserId > 0) {
            builder.addParam("toUserId", String.valueOf(toUserId));
        }
        if (direction > 0) {
            builder.addParam("direction", String.valueOf(direction));
        }
        if (limitSize > 0) {
            builder.addParam("limitSize", String.valueOf(limitSize));
        }
        Request request = builder.build();
        return JKSyncRequest.requestApiObservable(request, ChatMessageDOArrayResp.class);
    }

    public Observable<ApiResponse<PersonAndChatMessageDOResp>> getAllChatHistoryMessageWithPersons(Long[] msgIds,
                                                                                                long toUserId, int direction, int limitSize, Long[] personIds) {

        Request.Builder builder = new Request.Builder();
        builder.apiName("diablo.getAllChatHistoryMessageWithDirectionWithPersons");
        Gson gson = new Gson();
        // msgIds and personIds are always sent, unlike the conditional parameters below; a null
        // array serializes to the JSON text "null".
        String msgIdsStr = gson.toJson(msgIds);
        builder.addParam("msgIds", msgIdsStr);
        String personIdsStr = gson.toJson(personIds);
        builder.addParam("personIds", personIdsStr);
        if (toUserId > 0) {
            builder.addParam("toUserId", String.valueOf(toUserId));
        }
        if (direction > 0) {
            builder.addParam("direction", String.valueOf(direction));
        }
        if (limitSize > 0) {
            builder.addParam("limitSize", String.valueOf(limitSize));
        }
        Request request = builder.build();
        return JKSyncRequest.requestApiObservable(request, PersonAndChatMessageDOResp.class);
    }

    interface IApiName {
    }

}
