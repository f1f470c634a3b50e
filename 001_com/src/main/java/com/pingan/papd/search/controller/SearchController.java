/*
 * Backs the search pages. Each public method builds a request, sends it without waiting, and
 * reports the reply to the page through sendMessage under an event id; depending on the call,
 * failures arrive as a null payload or as a SearchApiServiceStatus. Most calls use ASyncApiRequest
 * with a local JkCallback that parses the JSON reply through GsonUtil; the hot-line and
 * string-list queries go through WheelKackApiService as Rx streams, and the older composite and
 * news searches go through NetManager with LoganResultListener. Location is shared through the
 * "global_location_info" preferences: refreshLocation, estimateAddress and saveLocationCode write
 * them, and getCachedLocation reads them back for searchGeneral and requestCompositeSearch. The
 * searches built on requestMainGeneralSearch also add the keyword to SearchHistory.
 */
package com.pingan.papd.search.controller;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.google.gson.Gson;
import com.ixrovo.pedometer.invite.BaseLogicController;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.ASyncApiRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;
import com.ixrovo.bricksandroid.framework.Components.BSBaseApplication;
import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.LocationInfo;
import com.ixrovo.hm.sdk.android.entity.LoganNewsResult;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.ixrovo.support.util.MD5Util;
import com.ixrovo.pajkenvirenment.EnvWrapper;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.GsonUtil;
import com.ixrovo.support.util.SharedPreferenceUtil;
import com.valrato.SchemaBridgeHelper;
import com.pingan.api.exception.ResponseException;
import com.pingan.papd.search.R;
import com.pingan.papd.search.data.SearchHistory;
import com.pingan.papd.search.data.SearchHistoryEntity;
import com.pingan.papd.search.data.SearchProvinceCity;
import com.pingan.papd.search.dataanalysis.SearchData;
import com.pingan.papd.search.entity.Api_ADDRESS_AddressVO;
import com.pingan.papd.search.entity.Api_ADDRESS_CityVO_ArrayResp;
import com.pingan.papd.search.entity.Api_ADDRESS_ProvinceVO_ArrayResp;
import com.pingan.papd.search.entity.Api_BindResp;
import com.pingan.papd.search.entity.Api_PIGGY_CartRecordDTO;
import com.pingan.papd.search.entity.Api_Request_Controller_Entity;
import com.pingan.papd.search.entity.Api_SKYDIVE_Beacon;
import com.pingan.papd.search.entity.Api_SKYDIVE_BeaconResult;
import com.pingan.papd.search.entity.Api_SKYDIVE_CompSearchV2Result;
import com.pingan.papd.search.entity.Api_SKYDIVE_DoctorSelectResult;
import com.pingan.papd.search.entity.Api_SKYDIVE_GeneralPomotionRequest;
import com.pingan.papd.search.entity.Api_SKYDIVE_GeneralPromotionResult;
import com.pingan.papd.search.entity.Api_SKYDIVE_GeneralThinkWordResult;
import com.pingan.papd.search.entity.Api_SKYDIVE_HotWordInfoResult;
import com.pingan.papd.search.entity.Api_SKYDIVE_InfoAndVideoParams;
import com.pingan.papd.search.entity.Api_SKYDIVE_ItemSearchRequest;
import com.pingan.papd.search.entity.Api_SKYDIVE_MainDoctorParams;
import com.pingan.papd.search.entity.Api_SKYDIVE_MainGeneralSearchResult;
import com.pingan.papd.search.entity.Api_SKYDIVE_MainHospitalParams;
import com.pingan.papd.search.entity.Api_SKYDIVE_Sort;
import com.pingan.papd.search.entity.Api_SKYDIVE_ThinkWordResult;
import com.pingan.papd.search.entity.Api_StringArrayResp;
import com.pingan.papd.search.entity.Api_WHEELJACK_HlOAParamV1;
import com.pingan.papd.search.entity.Api_WHEELJACK_HlOAV1Result;
import com.pingan.papd.search.entity.DoctorMultiFilterEntity;
import com.pingan.papd.search.entity.DrugMultiFilterEntity;
import com.pingan.papd.search.entity.HospitalFilterEntity;
import com.pingan.papd.search.entity.SearchApiServiceStatus;
import com.pingan.papd.search.repository.WheelKackApiService;
import com.pingan.papd.ui.activities.search.SearchType;
import com.pingan.rxjava.RxApiResponseHelper;
import com.pingan.rxjava.RxSchedulersHelper;
import com.pingan.utils.LocationUtil;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class SearchController extends BaseLogicController {
    /**
     * Tag for the isFilter log in requestMainGeneralSearch and for beacon replies in reportBeacon.
     */
    private static String logTag = "SearchController";

    /**
     * Package-level bridges for the callback classes SearchController$7 and $9, which cannot call
     * the private notify methods. The result travels as Object and is type-checked there, so a
     * reply of another type is posted with a null payload.
     */
    static void deliverCompSearchResult(SearchController controller, Object result) {
        controller.notifyCompSearchResult(result);
    }

    static void deliverThinkWordResult(SearchController controller, Object result) {
        controller.notifyThinkWordResult(result);
    }

    public SearchController(Context context, Handler callbackHandler) {
        super(context, callbackHandler);
    }


    public SearchController(Context context) {
        super(context, null);
    }

    /**
     * Drops the replies that have come back and are not yet handed to the page, so that they
     * cannot overwrite what the page shows now.
     */
    public void cancelRequests() {
        if (handler != null) {
            // A null token makes Handler remove every pending callback and message of this
            // handler, not only search replies. Requests still in flight are not cancelled and
            // post again when they finish.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 获取位置信息
     */
    public void refreshLocation() {
        // The new fix is stored before any code lookup, so getCachedLocation sees the new
        // coordinates even before the province and city codes are known.
        LocationInfo location = new LocationUtil(context).getLocation(context);
        SharedPreferences sp = context.getSharedPreferences("global_location_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        Gson gson = new Gson();
        // The whole LocationInfo is stored as Gson JSON under key_location_info, replacing the
        // previous value; getCachedLocation reads back only latitude, longitude and cityname from
        // it. A null location is written as well.
        editor.putString("key_location_info", gson.toJson(location));
        // commit persists synchronously, so the value is stored before the code lookup below
        // starts.
        editor.commit();
        if (location != null) {
            // Codes from the fix are stored at once only when both are present. Otherwise the
            // coordinates go to estimateAddress, whose reply stores the codes later, so for a
            // while key_location_code may still hold the previous place.
            if (!TextUtils.isEmpty(location.provinceCode) && !TextUtils.isEmpty(location.cityCode)) {
                saveLocationCode(location.provinceCode, location.cityCode);
            } else {
                estimateAddress(location.latitude, location.longitude);
            }
        }
    }

    /**
     * Rebuilds a location from two stored JSON strings: coordinates and city name from
     * key_location_info, and province and city codes from key_location_code. It never returns
     * null; fields without a stored value keep what a new LocationInfo holds. For example,
     * {"latitude":31.2,"longitude":121.5} with no stored codes gives latitude 31.2, longitude
     * 121.5 and no codes.
     */
    public LocationInfo getCachedLocation() {
        SharedPreferences sp = context.getSharedPreferences("global_location_info", Context.MODE_PRIVATE);
        String locationInfo = sp.getString("key_location_info", "");
        String locationCode = sp.getString("key_location_code", "");


        LocationInfo info = new LocationInfo();

        try {
            if(!TextUtils.isEmpty(locationInfo)){
                JSONObject jsonObject = new JSONObject(locationInfo);
                if (!jsonObject.isNull("latitude")) {
                    info.latitude = jsonObject.getDouble("latitude");
                } else {
                    // A stored null coordinate becomes 0, which searchGeneral treats as having no
                    // coordinate.
                    info.latitude = 0;
                }
                if (!jsonObject.isNull("longitude")) {
                    info.longitude = jsonObject.getDouble("longitude");
                } else {
                    info.longitude = 0;
                }
                if (!jsonObject.isNull("cityname")) {
                    info.cityname = jsonObject.getString("cityname");
                }
            }

            if(!TextUtils.isEmpty(locationCode)){

                // Written by saveLocationCode; a code saved as null is absent from this object, so
                // the field stays unset.
                JSONObject jsonObject = new JSONObject(locationCode);
                if (!jsonObject.isNull("provinceCode")) {
                    info.provinceCode = jsonObject.getString("provinceCode");
                }
                if (!jsonObject.isNull("cityCode")) {
                    info.cityCode = jsonObject.getString("cityCode");
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }


    /**
     * Fetches the full city list and hands it to SearchProvinceCity through saveProvinceCity.
     * Nothing is sent to the page, and a failed reply is dropped.
     */
    public void loadAllCities() {
        JkRequest.Builder builder = new JkRequest.Builder()
                .setApiName("address.getAllCities");
        class LoadAllCitiesCallback implements JkCallback {
            @Override
            public void onComplete(int errcode, Object obj) {
                handleResponse(errcode,((JSONObject)obj));
            }

            public void handleResponse(int errcode, JSONObject jsonObject) {
                if (errcode == 0 && jsonObject != null) {
                    // The parsed type is what saveProvinceCity switches on, so it must stay
                    // Api_ADDRESS_CityVO_ArrayResp for the cities to be saved.
                    Api_ADDRESS_CityVO_ArrayResp resp = GsonUtil.fromJsonObject(jsonObject, Api_ADDRESS_CityVO_ArrayResp.class);
                    saveProvinceCity(resp);
                }
            }

            @Override
            public boolean onRawResponse(JkResponse response) {
                return false;
            }
        }
        ASyncApiRequest.send(builder.build(), new LoadAllCitiesCallback());
    }


    /**
     * Same flow as loadAllCities for provinces; the reply is parsed as
     * Api_ADDRESS_ProvinceVO_ArrayResp, so saveProvinceCity stores it as provinces.
     */
    public void loadAllProvinces() {
        JkRequest.Builder builder = new JkRequest.Builder()
                .setApiName("address.getAllProvinces");
        class LoadAllProvincesCallback implements JkCallback {
            @Override
            public void onComplete(int errcode, Object obj) {
                handleResponse(errcode,((JSONObject)obj));
            }


            public void handleResponse(int errcode, JSONObject jsonObject) {
                if (errcode == 0 && jsonObject != null) {
                    Api_ADDRESS_ProvinceVO_ArrayResp resp = GsonUtil.fromJsonObject(jsonObject, Api_ADDRESS_ProvinceVO_ArrayResp.class);
                    saveProvinceCity(resp);
                }
            }

            @Override
            public boolean onRawResponse(JkResponse response) {
                return false;
            }
        }
        ASyncApiRequest.send(builder.build(), new LoadAllProvincesCallback());
    }

    /**
     * Asks the address service to turn coordinates into an address. The numbers are sent as their
     * decimal text, so 31.2 becomes "31.2". The page gets 159518738 once per reply: the parsed
     * Api_ADDRESS_AddressVO on success, null otherwise.
     */
    public void estimateAddress(double latitude, double longitude) {
        JkRequest.Builder builder = new JkRequest.Builder()
                .setApiName("address.estimate")
                .addParam("latitude", latitude + "")
                .addParam("longitude", longitude + "");

        class EstimateAddressCallback implements JkCallback {
            @Override
            public void onComplete(int errcode, Object obj) {
                handleResponse(errcode,(JSONObject)obj);
            }

            public void handleResponse(int errcode, JSONObject jsonObject) {
                if (errcode == 0 && jsonObject != null) {
                    Api_ADDRESS_AddressVO addressVO = GsonUtil.fromJsonObject(jsonObject, Api_ADDRESS_AddressVO.class);
                    // The codes are saved before the message goes out, so a page reacting to
                    // 159518738 already finds them in getCachedLocation.
                    saveLocationCode(addressVO.provinceCode, addressVO.cityCode);
                    sendMessage(159518738, 0, 0, addressVO);
                } else
                    sendMessage(159518738, 0, 0, null);
            }

            @Override
            public boolean onRawResponse(JkResponse response) {
                return false;
            }
        }
        ASyncApiRequest.send(builder.build(), new EstimateAddressCallback());
    }

    /**
     * Stores both codes as one JSON object under key_location_code, replacing any earlier pair.
     * JSONObject drops a key that is put with a null value, so a null code is simply absent when
     * read back.
     */
    private void saveLocationCode(String provinceCode, String cityCode) {
        SharedPreferences sp = context.getSharedPreferences("global_location_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        JSONObject object = new JSONObject();
        try {
            object.put("provinceCode", provinceCode);
            object.put("cityCode", cityCode);
            editor.putString("key_location_code", object.toString());
            editor.commit();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty keywords send nothing, and the page gets no message.
     */
    public void searchDoctors(final String keyword) {
        if (TextUtils.isEmpty(keyword))
            return;
        // Captured before the request so that the callback can log the full round-trip time in
        // milliseconds.
        final long startTime = System.currentTimeMillis();
        JkRequest.Builder builder = new JkRequest.Builder()
                .setApiName("skydive.doctorSelectList");
        builder.addParam("serverVersion", "V5");
        builder.addParam("keyword", keyword);

        class SearchDoctorsCallback implements JkCallback {
            @Override
            public void onComplete(int errcode, Object obj) {
                handleResponse(errcode,(JSONObject)obj);
            }


            public void handleResponse(int errcode, JSONObject jsonObject) {
                long requestTotalTime = System.currentTimeMillis() - startTime;
                Log.d("doctorSelectList", "requestTotalTime = " + requestTotalTime);
                if (errcode == 0 && jsonObject != null) {
                    Api_SKYDIVE_DoctorSelectResult doctorSelectResult = GsonUtil.fromJsonObject(jsonObject, Api_SKYDIVE_DoctorSelectResult.class);
                    // Success posts the parsed Api_SKYDIVE_DoctorSelectResult under 159518736 with
                    // arg1 0. A failure posts a SearchApiServiceStatus under the same id with arg1
                    // 1, through notifyServiceStatus.
                    sendMessage(159518736, 0, 0, doctorSelectResult);
                } else {
                    notifyServiceStatus(159518736, errcode);
                }
            }

            @Override
            public boolean onRawResponse(JkResponse response) {
                return false;
            }
        }
        ASyncApiRequest.send(builder.build(), new SearchDoctorsCallback());
    }



    /**
     * Loads the search tab configuration for a source position. Every successful reply is cached
     * as raw JSON in the "log_status" preferences under "tabConfigueInfo" plus the normalized
     * position, for example "tabConfigueInfo20001" for an empty position. The page is told only
     * when isSearchTabConfig is true, so false just refreshes the cache.
     */
    public void searchProperty(String tabCode, String sourcePosition, final boolean isSearchTabConfig) {
        final long startTime = System.currentTimeMillis();
        final String finalSourcePosition = normalizeSourcePosition(sourcePosition);
        JkRequest.Builder builder = new JkRequest.Builder()
                .setApiName("skydive.searchPropertyV3");
        builder.addParam("serverVersion", tabCode);
        builder.addParam("sourcePosition", finalSourcePosition);
        class SearchPropertyCallback implements JkCallback {
            @Override
            public void onComplete(int errcode, Object obj) {
                handleResponse(errcode,(JSONObject)obj);
            }


            public void handleResponse(int errcode, JSONObject jsonObject) {
                long requestTotalTime = System.currentTimeMillis() - startTime;
                Log.d("searchPropertyV3", "requestTotalTime = " + requestTotalTime);
                if (errcode == 0 && jsonObject != null) {
                    String requestCacheKey = "tabConfigueInfo" + finalSourcePosition;
                    SharedPreferenceUtil.putString(context, "log_status", requestCacheKey, jsonObject.toString());
                    if (isSearchTabConfig) {
                        // The raw JSONObject is posted under 9969666, not a parsed type; a failure
                        // with the flag set posts the status under the same id.
                        sendMessage(9969666,jsonObject);
                    }
                } else if (isSearchTabConfig) {
                    notifyServiceStatus(9969666,errcode);
                }
            }

            @Override
            public boolean onRawResponse(JkResponse response) {
                return false;
            }
        }
        ASyncApiRequest.send(builder.build(), new SearchPropertyCallback());
    }

    /**
     * Runs the combined search for a keyword across doctors, hospitals, items and headlines, with
     * results under 159518737. Empty keywords send nothing and add no history. Coordinates and
     * region codes come first from the saved address in the "log_status" preferences (key
     * global_save_address), and any missing one is filled from getCachedLocation.
     */
    public void searchGeneral(String keyword, String tabCode, String sourcePosition, long[] clientTabCodes, String tabJson,
                              boolean isVoiceSearch, int isFilter) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        double locaLat = 0, locaLng = 0;
        String prov = null;
        String city = null;
        String savedLocationJson = SharedPreferenceUtil.getString(context, "log_status", "global_save_address");
        if (!TextUtils.isEmpty(savedLocationJson)) {
            try {
                JSONObject objedt = new JSONObject(savedLocationJson);
                if (objedt != null) {
                    if (!objedt.isNull("longitude")) {
                        // The saved address keeps its coordinates as strings, so they are read
                        // with getString and then parsed.
                        locaLng = Double.valueOf(objedt.getString("longitude"));
                    }
                    if (!objedt.isNull("latitude")) {
                        locaLat = Double.valueOf(objedt.getString("latitude"));
                    }
                    if (!objedt.isNull("provinceCode")) {
                        prov = objedt.getString("provinceCode");
                    }
                    if (!objedt.isNull("cityCode")) {
                        city = objedt.getString("cityCode");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        LocationInfo locationCodeInfo = getCachedLocation();

        // the hospital search uses the cached location rather than the saved address
        double holdLat = 0, holdLng = 0;
        if (locationCodeInfo != null) {
            holdLat = locationCodeInfo.latitude;
            holdLng = locationCodeInfo.longitude;
            // 0 counts as missing. A saved longitude of 121.5 with no latitude takes the latitude
            // from the cache and keeps 121.5; a saved value of exactly 0 is also replaced.
            if (locaLat == 0) {
                locaLat = holdLat;
            }
            if (locaLng == 0) {
                locaLng = holdLng;
            }

            if (TextUtils.isEmpty(prov)) {
                prov = locationCodeInfo.provinceCode;
            }

            if (TextUtils.isEmpty(city)) {
                city = locationCodeInfo.cityCode;
            }
        }

        Api_SKYDIVE_MainDoctorParams mainDoctorParams = new Api_SKYDIVE_MainDoctorParams();
        // Each section asks for the first page (0) of 10 results, ranked by the named sort.
        mainDoctorParams.pageNo = 0;
        mainDoctorParams.pageView = 10;
        mainDoctorParams.appChannel = "pajk";
        mainDoctorParams.doctor_sorts = new ArrayList<String>();
        mainDoctorParams.doctor_sorts.add("DOCTOR_CAMP_RANK");

        Api_SKYDIVE_MainHospitalParams mainHospitalParams = new Api_SKYDIVE_MainHospitalParams();
        mainHospitalParams.pageNo = 0;
        mainHospitalParams.pageView = 10;
        mainHospitalParams.hospital_sorts = new ArrayList<>();
        mainHospitalParams.hospital_sorts.add("HOSPITAL_CAMP_RANK");
        mainHospitalParams.lat = holdLat;
        mainHospitalParams.lon = holdLng;


        DrugMultiFilterEntity drugFilterEntity = new DrugMultiFilterEntity();
        drugFilterEntity.lifeHealth = false;
        drugFilterEntity.overseas = false;
        drugFilterEntity.freightInsurance = false;
        drugFilterEntity.priceRange = new long[]{0, -1};
        drugFilterEntity.catergoryId = null;
        drugFilterEntity.goldRadio = false;
        drugFilterEntity.exemptionPost = false;
        drugFilterEntity.merchantId = null;
        drugFilterEntity.greatPromotionTagDefId = null;
        drugFilterEntity.sort = new Api_SKYDIVE_Sort();
        drugFilterEntity.sort.field = "SCORE";
        drugFilterEntity.sort.direction = "DESC";
        drugFilterEntity.brandId = null;
        drugFilterEntity.propValueId = new ArrayList<>();

        // Region codes are set only when found, so without them the drug filter keeps the entity's
        // own defaults.
        if (!TextUtils.isEmpty(prov)) {
            drugFilterEntity.provinceCode = prov;
        }

        if (!TextUtils.isEmpty(city)) {
            drugFilterEntity.cityCode = city;
        }

        // Items search, page 0, with the merged coordinates and the default filter above: score
        // descending, with no category, brand or merchant.
        Api_SKYDIVE_ItemSearchRequest itemSearchRequest = BuilderItemSearchRequest.
                build(keyword, locaLng, locaLat, 0, drugFilterEntity);

        Api_SKYDIVE_InfoAndVideoParams infoAndVideoParams = new Api_SKYDIVE_InfoAndVideoParams();
        infoAndVideoParams.types = new long[]{1, 10000, 10001, 10002};
        infoAndVideoParams.sorts = new ArrayList<>();
        infoAndVideoParams.sorts.add("CAMP_SCORE_DESC_SORT");
        // The headline section is built for page 0; the combined reply and any failure arrive
        // under 159518737.
        requestMainGeneralSearch(keyword, tabCode,
                sourcePosition, clientTabCodes,
                mainDoctorParams, mainHospitalParams,
                itemSearchRequest, BuilderHeadlineParamsRequest.build(keyword, 0, infoAndVideoParams),
                isVoiceSearch, isFilter, 159518737);

        String keywordText = keyword;
        // History is added right after the request is started, whether or not the request later
        // succeeds.
        SearchHistory.getInstance(context).addHistory(
                new SearchHistoryEntity(tabCode, keywordText));
    }

    /**
     * Shared sender behind every main-search variant. Each section parameter that is null is left
     * out of the request, so a call carrying only hospital parameters asks for the hospital
     * section alone. A missing keyword or tabCode sends no request: the page gets eventId with
     * arg1 1 and status -140 at once. Otherwise, success posts the parsed
     * Api_SKYDIVE_MainGeneralSearchResult under eventId, and failure posts notifyServiceStatus's
     * status with arg1 1.
     */
    public void requestMainGeneralSearch(String keyword, String tabCode,
                                         String sourcePosition, long[] clientTabCodes,
                                         Api_SKYDIVE_MainDoctorParams mainDoctorParams,
                                         Api_SKYDIVE_MainHospitalParams mainHospitalParams,
                                         Api_SKYDIVE_ItemSearchRequest itemSearchRequest,
                                         Api_SKYDIVE_InfoAndVideoParams infoAndVideoParams,
                                         boolean isVoiceSearch, int isFilter, final int eventId) {
        final long startTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(keyword)
                || TextUtils.isEmpty(tabCode)) {
            SearchApiServiceStatus statusC = new SearchApiServiceStatus();
            statusC.status = -140;
            sendMessage(eventId, 1, 0, statusC);
            return;
        }

        // Positions that are empty or not numeric become "20001" before sending.
        final String finalSourcePosition = normalizeSourcePosition(sourcePosition);
        JkRequest.Builder builder = new JkRequest.Builder()
                .setApiName("skydive.mainGeneralSearchV3")
                .addParam("serverVersion", "V5")
                .addParam("tabCode", tabCode)
                .addParam("sourcePosition", finalSourcePosition)
                .addParam("mapType", "BAIDU")
                .addParam("keyword", keyword);
        // The flag is sent only when true; a search that is not by voice sends no isVoiceSearch
        // parameter at all.
        if(isVoiceSearch){
            builder.addParam("isVoiceSearch", "true");
        }
        // isFilter is always sent, as its decimal text.
        builder.addParam("isFilter", String.valueOf(isFilter));
        Log.d(logTag, "isFilter : " + isFilter);


        // A null or empty array sends no clientResultTabCodes; otherwise the array goes as JSON
        // text from GsonUtil.toJson2.
        if (clientTabCodes != null && clientTabCodes.length != 0) {
            builder.addParam("clientResultTabCodes", GsonUtil.toJson2(clientTabCodes));
        }

        if (mainDoctorParams != null) {
            builder.addParam("mainDoctorParams", GsonUtil.toJson2(mainDoctorParams));
        }
        if (mainHospitalParams != null) {
            builder.addParam("mainHospitalParams", GsonUtil.toJson2(mainHospitalParams));
        }
        if (itemSearchRequest != null) {
            builder.addParam("itemSearchRequest", GsonUtil.toJson2(itemSearchRequest));
        }
        if (infoAndVideoParams != null) {
            builder.addParam("infoAndVideoParams", GsonUtil.toJson2(infoAndVideoParams));
        }
        // The class is declared inside the method so that it can read startTime and eventId, which
        // therefore must stay final.
        class RequestMainGeneralSearchCallback implements JkCallback {
            @Override
            public void onComplete(int errcode, Object obj) {
                handleResponse(errcode,(JSONObject) obj);
            }


            public void handleResponse(int errcode, JSONObject jsonObject) {
                long requestTotalTime = System.currentTimeMillis() - startTime;
                Log.d("mainGeneralSearchV3", "requestTotalTime = " + requestTotalTime);
                if (errcode == 0 && jsonObject != null) {
                    Api_SKYDIVE_MainGeneralSearchResult mainGeneralSearchResult = GsonUtil.fromJsonObject(jsonObject,
                            Api_SKYDIVE_MainGeneralSearchResult.class);

                    sendMessage(eventId, mainGeneralSearchResult);
                } else {
                    notifyServiceStatus(eventId, errcode);
                }
            }

            @Override
            public boolean onRawResponse(JkResponse response) {
                return false;
            }
        }
        ASyncApiRequest.send(builder.build(), new RequestMainGeneralSearchCallback());
    }

    /**
     * Requests only the doctor section, built from the keyword, coordinates, page and filter.
     * Replies arrive under 159518722, and the keyword is added to history for tabCode.
     */
    public void searchDoctorsByFilter(String tabCode, String sourcePosition,
                                      String keyword, double longitude, double latitude,
                                      int page, DoctorMultiFilterEntity doctorMultiFilterEntity, long[] clientTabCodes,
                                      int eventId) {
        requestMainGeneralSearch(keyword, tabCode,
                normalizeSourcePosition(sourcePosition), clientTabCodes,
                BuilderDoctorParamsRequest.build(keyword, longitude, latitude,
                        page, doctorMultiFilterEntity, Boolean.parseBoolean("false") ? 1 : 0),
                null, null, null, false, eventId, 159518722);
        String keywordText = keyword;
        SearchHistory.getInstance(context).addHistory(
                new SearchHistoryEntity(tabCode, keywordText));
    }

    /**
     * Requests only the headline and video section for the given page; replies arrive under
     * 159518724.
     */
    public void searchHeadline(Api_Request_Controller_Entity apiRequestControllerEntity,
                               String tabCode, String sourcePosition, String keyword, int page,
                               Api_SKYDIVE_InfoAndVideoParams infoAndVideoParams, long[] clientTabCodes,
                               int eventId) {
        requestMainGeneralSearch(keyword, tabCode,
                normalizeSourcePosition(sourcePosition), clientTabCodes,
                null, null, null,
                BuilderHeadlineParamsRequest.build(keyword, page, infoAndVideoParams),
                false, eventId, 159518724);
        String keywordText = keyword;
        SearchHistory.getInstance(context).addHistory(
                new SearchHistoryEntity(tabCode, keywordText));
    }



    /**
     * Requests only the hospital section with the given coordinates and filter; replies arrive
     * under 159518727.
     */
    public void searchHospitals(String tabCode, String sourcePosition,
                                String keyword, HospitalFilterEntity hospitalFilterEntity,
                                double longitude, double latitude, int page, long[] clientTabCodes, int eventId) {
        requestMainGeneralSearch(keyword, tabCode,
                normalizeSourcePosition(sourcePosition), clientTabCodes,
                null, BuilderHospitalParamsRequest.build(keyword, longitude, latitude,
                        page, hospitalFilterEntity), null, null,
                false, eventId, 159518727);
        String keywordText = keyword;
        SearchHistory.getInstance(context).addHistory(
                new SearchHistoryEntity(tabCode, keywordText));
    }

    /**
     * Requests only the items section; coordinates come from the filter entity and are 0 when it
     * is null. Replies arrive under 159518726.
     */
    public void searchDrugs(String tabCode, String sourcePosition,
                            String keyword, int page, DrugMultiFilterEntity drugMultiFilterEntity,
                            long[] clientTabCodes, boolean isVoiceSearch, int eventId) {
        double longitude = 0d, latitude = 0d;
        if (drugMultiFilterEntity != null) {
            longitude = drugMultiFilterEntity.latitude;
            latitude = drugMultiFilterEntity.longitude;
        }
        requestMainGeneralSearch(keyword, tabCode,
                normalizeSourcePosition(sourcePosition), clientTabCodes,
                null, null, BuilderItemSearchRequest
                        .build(keyword, latitude, longitude, page, drugMultiFilterEntity),
                null, isVoiceSearch, eventId, 159518726);
        String keywordText = keyword;
        SearchHistory.getInstance(context).addHistory(
                new SearchHistoryEntity(tabCode, keywordText));
    }

    /**
     * Loads hot words for a tab; an empty tabCode sends nothing.
     */
    public void searchHotWords(final String tabCode,
                               String sourcePosition, final long[] clientTabCodes,
                               final boolean isSearchHotWord, final int eventId) {
        if (TextUtils.isEmpty(tabCode))
            return;
        final String finalSourcePosition = normalizeSourcePosition(sourcePosition);
        JkRequest.Builder builder = new JkRequest.Builder()
                .setApiName("skydive.hotWordInfoV3");
        builder.addParam("serverVersion", "V5");
        builder.addParam("tabCode", tabCode);
        builder.addParam("sourcePosition", finalSourcePosition);
        builder.addParam("pageNo", String.valueOf(eventId));
        if (clientTabCodes != null && clientTabCodes.length != 0) {
            builder.addParam("clientResultTabCodes", GsonUtil.toJson2(clientTabCodes));
        }

        class SearchHotWordsCallback implements JkCallback {
            @Override
            public void onComplete(int errcode, Object obj) {
                handleResponse(errcode,(JSONObject)obj);
            }


            public void handleResponse(int errcode, JSONObject jsonObject) {
                if (errcode == 0 && jsonObject != null) {
                    StringBuilder tabCodeSB = new StringBuilder();
                    for (int i = 0; clientTabCodes != null && i < clientTabCodes.length; i++) {
                        tabCodeSB.append(clientTabCodes[i]);
                    }
                    // The cache key ends with an MD5 of the tab codes joined without separators,
                    // so {3, 12} hashes "312". With no codes, the loop appends nothing.
                    String clientTabCodeEncrypt = MD5Util.md5String(tabCodeSB.toString());
                    String requestCacheKey = "hotwordConfigueInfo" + tabCode + finalSourcePosition + clientTabCodeEncrypt;
                    // Every successful reply is cached as raw JSON in "log_status", whichever flag
                    // the caller set.
                    SharedPreferenceUtil.putString(context, "log_status", requestCacheKey, jsonObject.toString());
                    Api_SKYDIVE_HotWordInfoResult hotWordInfoResult = GsonUtil.fromJsonObject(jsonObject, Api_SKYDIVE_HotWordInfoResult.class);
                    // With isSearchHotWord set, the parsed result goes out under 159518721.
                    // Otherwise only a non-null generalTip is posted, under -1742667754, and
                    // nothing is sent when it is absent.
                    if (isSearchHotWord) {
                        sendMessage(159518721, hotWordInfoResult);
                    } else if (hotWordInfoResult != null && hotWordInfoResult.generalTip != null) {
                        sendMessage(-1742667754, hotWordInfoResult.generalTip);
                    }
                } else {
                    // A failure is reported only to callers that set isSearchHotWord, as a null
                    // payload under 159518721.
                    if (isSearchHotWord) {
                        sendMessage(159518721, null);
                    }

                    if (isSearchHotWord) {
                        sendMessage(159518721, null);
                    }
                }
            }

            @Override
            public boolean onRawResponse(JkResponse response) {
                return false;
            }
        }
        ASyncApiRequest.send(builder.build(), new SearchHotWordsCallback());
    }


    /**
     * Asks for suggestion words for a partial keyword; empty keywords send nothing. The reply is
     * wrapped with the caller's page label by buildResultJson.
     */
    public void searchThinkWords(final String keyword, String tabCode,
                                 String sourcePosition, long[] clientTabCodes, String pageLabel) {

        if (TextUtils.isEmpty(keyword))
            return;
        final String finalSourcePosition = normalizeSourcePosition(sourcePosition);
        Map<String, String> args = new HashMap<>();
        args.put("serverVersion", "V3");
        args.put("tabCode", tabCode);
        args.put("sourcePosition", finalSourcePosition);
        args.put("keyword", keyword);
        args.put("appChannel", "PAJK");
        args.put("pageSize", "10");
        if (clientTabCodes != null && clientTabCodes.length != 0) {
            String clientTabCodeJsonStr = GsonUtil.toJson2(clientTabCodes);
            args.put("clientResultTabCodes", clientTabCodeJsonStr);
        }

        int envType = EnvWrapper.getEnvType();
        // isShowTestAccount is "0" only when EnvWrapper reports type 4, and "1" for every other
        // type.
        if (envType != 4) {
            args.put("isShowTestAccount", "1");
        } else {
            args.put("isShowTestAccount", "0");
        }
        JkRequest.Builder builder = new JkRequest.Builder()
                .setApiName("skydive.generalThinkingWordSearchV3")
                .setParams(args);


        class SearchThinkWordsCallback implements JkCallback {
            @Override
            public void onComplete(int errcode, Object obj) {
                handleResponse(errcode,(JSONObject)obj);
            }


            public void handleResponse(int errcode, JSONObject jsonObject) {
                if (errcode == 0 && jsonObject != null) {
                    Api_SKYDIVE_GeneralThinkWordResult generalThinkWordResult = GsonUtil.fromJsonObject(jsonObject, Api_SKYDIVE_GeneralThinkWordResult.class);

                    Api_Request_Controller_Entity apiRequestControllerEntity = new Api_Request_Controller_Entity();
                    apiRequestControllerEntity.pageLable = pageLabel;

                    // Success and failure both post under -1742667727. On failure the JSON has no
                    // api_responce_content key, which is how the two differ. buildResultJson may
                    // return null, and that null is posted as is.
                    JSONObject resultObject = buildResultJson(apiRequestControllerEntity, generalThinkWordResult);
                    sendMessage(-1742667727, resultObject);
                } else {

                    Api_Request_Controller_Entity apiRequestControllerEntity = new Api_Request_Controller_Entity();
                    apiRequestControllerEntity.pageLable = pageLabel;
                    JSONObject resultObject = buildResultJson(apiRequestControllerEntity, null);
                    sendMessage(-1742667727, resultObject);
                }
            }

            @Override
            public boolean onRawResponse(JkResponse response) {
                return false;
            }
        }
        ASyncApiRequest.send(builder.build(), new SearchThinkWordsCallback());
    }

    /**
     * Searches the hot-line OA list for one page of 10 results through WheelKackApiService; empty
     * keywords send nothing.
     */
    public void queryOaResult(final Api_Request_Controller_Entity apiRequestControllerEntity, final String keyword,
                              int pageNum) {
        if (TextUtils.isEmpty(keyword))
            return;

        Api_WHEELJACK_HlOAParamV1 oaParamV1 = new Api_WHEELJACK_HlOAParamV1();
        oaParamV1.pageNo = pageNum;
        oaParamV1.pageSize = 10;
        oaParamV1.keyword = keyword;
        Map<String, Object> map = new HashMap<>();
        map.put("hlOAParam", JSON.toJSONString(oaParamV1));

        WheelKackApiService apiService = new WheelKackApiService();
        apiService.searchHlOA(oaParamV1)
                .compose(RxApiResponseHelper.<Api_WHEELJACK_HlOAV1Result>handleResponse())
                .compose(RxSchedulersHelper.<Api_WHEELJACK_HlOAV1Result>applySchedulers())
                .subscribe(result -> {
                        // Success posts the result, wrapped with the request entity, under
                        // 159518728 with arg1 0.
                        sendMessage(159518728, 0, 0, buildResultJson(apiRequestControllerEntity, result));
                    }, throwable -> {
                        // A ResponseException posts the server's error code as arg1, with no
                        // content key. Any other error is only printed, so the page gets no
                        // message.
                        if (throwable instanceof ResponseException) {
                            Pair<Integer, String> responseError = ((ResponseException) throwable).getErrorPair();
                            sendMessage(159518728, responseError.first, 0, buildResultJson(apiRequestControllerEntity, null));
                        } else {
                            throwable.printStackTrace();
                        }

                    });


    }

    /**
     * Sends a beacon serialized with fastjson; a null beacon sends nothing. The reply is only
     * logged and never posted to the page.
     */
    public void reportBeacon(Api_SKYDIVE_Beacon apiSKYDIVEBeacon) {

        if (apiSKYDIVEBeacon == null)
            return;

        Map<String, String> args = new HashMap<>();
        args.put("serverVersion", "V1");
        args.put("beacon", com.alibaba.fastjson.JSON.toJSONString(apiSKYDIVEBeacon));
        JkRequest.Builder builder = new JkRequest.Builder()
                .setApiName("skydive.beacon")
                .setParams(args);

        class ReportBeaconCallback implements JkCallback {
            @Override
            public void onComplete(int errcode, Object obj) {
                handleResponse(errcode,(JSONObject)obj);
            }


            public void handleResponse(int errcode, JSONObject jsonObject) {
                if (errcode == 0 && jsonObject != null) {
                    Api_SKYDIVE_BeaconResult beaconResult = GsonUtil.fromJsonObject(jsonObject, Api_SKYDIVE_BeaconResult.class);
                    if (beaconResult != null && beaconResult.msg != null) {
                        PajkLogger.debug(logTag, beaconResult.msg);
                    }
                }
            }

            @Override
            public boolean onRawResponse(JkResponse response) {
                return false;
            }
        }
        ASyncApiRequest.send(builder.build(), new ReportBeaconCallback());
    }

    /**
     * Same flow as queryOaResult but through searchThinkWord. The raw Api_StringArrayResp is
     * posted under 159518729 without wrapping, and a ResponseException posts its error code with a
     * null payload.
     */
    public void queryStringList(String keyword, int pageNum) {

        if (TextUtils.isEmpty(keyword))
            return;

        final Api_WHEELJACK_HlOAParamV1 param = new Api_WHEELJACK_HlOAParamV1();
        param.keyword = keyword;
        param.pageNo = pageNum;
        param.pageSize = 10;
        Map<String, Object> map = new HashMap<>();
        map.put("hlOAParam", com.alibaba.fastjson.JSON.toJSONString(param));
        WheelKackApiService apiService = new WheelKackApiService();
        apiService.searchThinkWord(param)
                .compose(RxApiResponseHelper.<Api_StringArrayResp>handleResponse())
                .compose(RxSchedulersHelper.<Api_StringArrayResp>applySchedulers())
                .subscribe(result -> {
                        sendMessage(159518729, 0, 0, result);
                    }, throwable -> {
                        if (throwable instanceof ResponseException) {
                            Pair<Integer, String> responseError = ((ResponseException) throwable).getErrorPair();
                            sendMessage(159518729, responseError.first, 0, null);
                        } else {
                            throwable.printStackTrace();
                        }

                    });

    }

    /**
     * Adds one SKU to the cart from search and toasts the outcome. A skuId or storeId of -1 sends
     * nothing.
     */
    public void addToCart(long skuId, long storeId, long num) {
        if (skuId == -1)
            return;

        if (storeId == -1)
            return;
        JkRequest.Builder builder = new JkRequest.Builder()
                .setApiName("piggy.addToCart")
                .addParam("source", "search")
                .addParam("skuId", skuId + "")
                .addParam("storeId", storeId + "")
                .addParam("num", num + "");


        class AddToCartCallback implements JkCallback {
            @Override
            public void onComplete(int errcode, Object obj) {
                handleResponse(errcode,(JSONObject)obj);
            }


            public void handleResponse(int errcode, JSONObject jsonObject)  {
                // Starts from the generic failure text, so a zero error code with value false, or
                // an unlisted error code, shows that text.
                String msg = BSBaseApplication.getAppContext().getString(R.string.search_apicode_shoppingcart_add_fail);
                boolean resultBool = false;
                if (errcode == 0) {
                    // optBoolean gives false when value is absent.
                    resultBool = jsonObject.optBoolean("value");
                    if (resultBool) {
                        msg = BSBaseApplication.getAppContext().getString(R.string.search_apicode_shoppingcart_add_success);
                        // A successful add also refreshes the badge count through
                        // refreshCartCount.
                        refreshCartCount();
                    }
                } else {
                    // Each known server error code picks its matching string resource.
                    if (errcode == 50321001) {
                        msg = BSBaseApplication.getAppContext().getString(R.string.search_apicode_shoppingcart_50321001);
                    } else if (errcode == 50321002) {
                        msg = BSBaseApplication.getAppContext().getString(R.string.search_apicode_shoppingcart_50321002);
                    } else if (errcode == 50321003) {
                        msg = BSBaseApplication.getAppContext().getString(R.string.search_apicode_shoppingcart_50321003);
                    } else if (errcode == 50321004) {
                        msg = BSBaseApplication.getAppContext().getString(R.string.search_apicode_shoppingcart_50321004);
                    } else if (errcode == 50321006) {
                        msg = BSBaseApplication.getAppContext().getString(R.string.search_apicode_shoppingcart_50321006);
                    } else if (errcode == 50321007) {
                        msg = BSBaseApplication.getAppContext().getString(R.string.search_apicode_shoppingcart_50321007);
                    } else if (errcode == 50321008) {
                        msg = BSBaseApplication.getAppContext().getString(R.string.search_apicode_shoppingcart_50321008);
                    } else if (errcode == 50321102) {
                        msg = BSBaseApplication.getAppContext().getString(R.string.search_apicode_shoppingcart_50321102);
                    } else if (errcode == 50321101) {
                        msg = BSBaseApplication.getAppContext().getString(R.string.search_apicode_shoppingcart_50321101);
                    }
                }
                // showToast moves the toast to the main thread when this runs on another thread.
                showToast(BSBaseApplication.getCurrentContext(), msg, Toast.LENGTH_SHORT);
            }

            @Override
            public boolean onRawResponse(JkResponse response) {
                return false;
            }
        }
        ASyncApiRequest.send(builder.build(), new AddToCartCallback());
    }

    /**
     * Fetches the cart counts and broadcasts bizCartNum locally on the action
     * "android.pajk.search.freash.shopping.cart.goods.nums" for any listener. Failures send
     * nothing.
     */
    public void refreshCartCount() {
        JkRequest.Builder builder = new JkRequest.Builder()
                .setApiName("piggy.getBizCartNum");
        builder.addParam("outBizType", "PAJK");

        class RefreshCartCountCallback implements JkCallback {
            @Override
            public void onComplete(int errcode, Object obj) {
                handleResponse(errcode,(JSONObject)obj);
            }


            public void handleResponse(int errcode, JSONObject jsonObject) {
                if (errcode == 0) {
                    jsonObject.optInt("b2cCartNum");
                    jsonObject.optInt("o2oCartNum");
                    jsonObject.optInt("rxCartNum");
                    // optInt gives 0 when the field is missing, so a reply without bizCartNum
                    // broadcasts 0.
                    int bizCartNum = jsonObject.optInt("bizCartNum");
                    LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
                    Intent intent = new Intent("android.pajk.search.freash.shopping.cart.goods.nums");
                    intent.putExtra("bizCartNum", bizCartNum);
                    localBroadcastManager.sendBroadcast(intent);
                }
            }

            @Override
            public boolean onRawResponse(JkResponse response) {
                return false;
            }
        }
        ASyncApiRequest.send(builder.build(), new RefreshCartCountCallback());
    }

    /**
     * Reached only through deliverCompSearchResult. Any value that is not an
     * Api_SKYDIVE_CompSearchV2Result, including null, is posted as null under 159518720, the same
     * id that $7 uses for failures.
     */
    private void notifyCompSearchResult(Object apiSKYDIVECompSearchV2Result) {
        if (apiSKYDIVECompSearchV2Result instanceof Api_SKYDIVE_CompSearchV2Result) {
            sendMessage(159518720, 0, 0, apiSKYDIVECompSearchV2Result);
        } else {
            sendMessage(159518720, 0, 0, null);
        }
    }

    /**
     * Same rule for think-word results, under 159518723.
     */
    private void notifyThinkWordResult(Object apiSKYDIVECompSearchV2Result) {
        if (apiSKYDIVECompSearchV2Result instanceof Api_SKYDIVE_ThinkWordResult) {
            sendMessage(159518723, 0, 0, apiSKYDIVECompSearchV2Result);
        } else {
            sendMessage(159518723, 0, 0, null);
        }
    }


    /**
     * Stores provinces or cities in SearchProvinceCity according to the reply's type, using the
     * application context. Null or any other type is ignored.
     */
    private void saveProvinceCity(Object object) {
        if (object instanceof Api_ADDRESS_ProvinceVO_ArrayResp) {
            Api_ADDRESS_ProvinceVO_ArrayResp provinceVOArrayResp = (Api_ADDRESS_ProvinceVO_ArrayResp) object;
            SearchProvinceCity.getInstance(context.getApplicationContext()).saveProvinces(provinceVOArrayResp);
        } else if (object instanceof Api_ADDRESS_CityVO_ArrayResp) {
            Api_ADDRESS_CityVO_ArrayResp cityVOArrayResp = (Api_ADDRESS_CityVO_ArrayResp) object;
            SearchProvinceCity.getInstance(context.getApplicationContext()).saveCities(cityVOArrayResp);
        }
    }


    /**
     * Returns the position unchanged when it parses as a long, and "20001" otherwise. For example,
     * "30002" stays "30002" and "007" stays "007", since the original text is returned. "", null,
     * "abc" and a number past the long range all become "20001".
     */
    private String normalizeSourcePosition(String sourcePosition) {
        String finalSourcePosition = sourcePosition;
        if (TextUtils.isEmpty(sourcePosition)) {
            finalSourcePosition = "20001";
        }
        try {
            Long.valueOf(finalSourcePosition);

        } catch (Exception e) {
            finalSourcePosition = "20001";
        }
        return finalSourcePosition;
    }

    /**
     * Shows a centered toast on the main thread. The current thread id is compared with the main
     * looper's thread; off the main thread, the toast is posted to a Handler on the main looper,
     * since Toast needs a looper thread.
     */
    private void showToast(final Context context, final String msg, final int num) {
        long id = Looper.getMainLooper().getThread().getId();
        long id2 = Thread.currentThread().getId();
        if (id == id2) {
            Toast toast = Toast.makeText(context, msg, num);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            Handler handle = new Handler(Looper.getMainLooper());
            handle.post(() -> {
                    Toast toast = Toast.makeText(context, msg, num);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                });
        }
    }

    /**
     * Pairs a reply with its request entity under the keys "api_responce_content" and
     * "api_request_controller". Both are stored as objects, not converted to JSON text. A null
     * response leaves its key out, and a JSONException turns the whole result into null.
     */
    private JSONObject buildResultJson(Api_Request_Controller_Entity apiRequestControllerEntity, Object responseObject) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (responseObject != null) {
                jsonObject.put("api_responce_content", responseObject);
            }
            jsonObject.put("api_request_controller", apiRequestControllerEntity);

        } catch (JSONException e) {
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;

    }


    /**
     * Wraps a failed call for the page as a SearchApiServiceStatus whose status is the error code,
     * posted with arg1 1. Only -52, -2 and -1 get a description, from the network strings; any
     * other code leaves des unset.
     */
    private void notifyServiceStatus(int eventId, int errorCode) {
        SearchApiServiceStatus statusC = new SearchApiServiceStatus();
        statusC.status = errorCode;

        if (-52 == errorCode) {

            statusC.des = BSBaseApplication.getAppContext().getString(R.string.search_net_curren_bad);

        } else if (-2 == errorCode
                || -2 == errorCode) {
            statusC.des = BSBaseApplication.getAppContext().getString(R.string.search_net_curren_no_connect);
        } else if (-1 == errorCode
                || -1 == errorCode) {
            statusC.des = BSBaseApplication.getAppContext().getString(R.string.search_net_disconnect_retry);
        }

        sendMessage(eventId, 1, 0, statusC);
    }

    /**
     * Claims a coupon by spec id. Success posts the parsed Api_BindResp under -1756786669 with
     * arg1 0; failure posts null with the error code as arg1.
     */
    public void receiveCoupon(String specId) {
        JkRequest.Builder builder = new JkRequest.Builder()
                .setApiName("promcenter.receiveCouponBySpecId")
                .addParam("specId", specId);

        class ReceiveCouponCallback implements JkCallback {
            @Override
            public void onComplete(int errcode, Object obj) {
                handleResponse(errcode,(JSONObject)obj);
            }


            public void handleResponse(int errcode, JSONObject jsonObject) {
                if (errcode == 0 && jsonObject != null) {
                    Api_BindResp resp = GsonUtil.fromJsonObject(jsonObject, Api_BindResp.class);
                    sendMessage(-1756786669, 0, 0, resp);
                } else {
                    sendMessage(-1756786669, errcode, 0, null);
                }
            }

            @Override
            public boolean onRawResponse(JkResponse response) {
                return false;
            }
        }
        ASyncApiRequest.send(builder.build(), new ReceiveCouponCallback());
    }

    /**
     * Queries a promotion or reports a promotion event. spaceCode is sent as sourcePosition as is,
     * without normalizeSourcePosition.
     */
    public void queryPromotion(String tabCode, String spaceCode, final String promotionCode, final String eventType) {
        JkRequest.Builder builder = new JkRequest.Builder()
                .setApiName("skydive.mainGeneralPomotionService")
                .addParam("serverVersion", "V3");
        builder.addParam("sourcePosition", spaceCode);
        builder.addParam("tabCode", tabCode);
        Api_SKYDIVE_GeneralPomotionRequest generalPomotionRequest = new Api_SKYDIVE_GeneralPomotionRequest();
        generalPomotionRequest.promotionCode = promotionCode;
        generalPomotionRequest.eventType = eventType;
        builder.addParam("generalPomotionRequest", GsonUtil.toJson2(generalPomotionRequest));


        class QueryPromotionCallback implements JkCallback {
            @Override
            public void onComplete(int errcode, Object obj) {
                handleResponse(errcode,(JSONObject) obj);
            }


            public void handleResponse(int errcode, JSONObject jsonObject){
                if (errcode == 0 && jsonObject != null) {
                    // A successful "ClosePromotion" event posts nothing, but its failure is still
                    // posted under -1756786667 with the error code.
                    if ("ClosePromotion".equals(eventType)) {
                        return;
                    }
                    Api_SKYDIVE_GeneralPromotionResult resp = GsonUtil.fromJsonObject(jsonObject, Api_SKYDIVE_GeneralPromotionResult.class);
                    sendMessage(-1756786667, 0, 0, resp);
                } else {
                    sendMessage(-1756786667, errcode, 0, null);
                }
            }

            @Override
            public boolean onRawResponse(JkResponse response) {
                return false;
            }
        }
        ASyncApiRequest.send(builder.build(), new QueryPromotionCallback());
    }

    /**
     * Adds several SKUs as one cart record. skuIds must hold at least one element, because the
     * first one is used as objId and for the -1 check; a storeId of -1 also sends nothing.
     */
    public void addSkusToCart(long[] skuIds, long storeId, long num, int type) {


        long skuId = skuIds[0];
        if (skuId == -1)
            return;

        if (storeId == -1)
            return;

        Api_PIGGY_CartRecordDTO cartRecordDTO = new Api_PIGGY_CartRecordDTO();
        cartRecordDTO.num = num;
        cartRecordDTO.objId = skuId;
        cartRecordDTO.subType = 0;
        cartRecordDTO.storeId = storeId;
        cartRecordDTO.skuIds = skuIds;


        JkRequest.Builder builder = new JkRequest.Builder()
                .setApiName("piggy.addToCartV3")
                .addParam("type", type + "")
                .addParam("cartRecordDTO", GsonUtil.toJson2(cartRecordDTO));


        class AddSkusToCartCallback implements JkCallback {
            @Override
            public void onComplete(int errcode, Object obj) {
                handleResponse(errcode,(JSONObject)obj);
            }


            public void handleResponse(int errcode, JSONObject jsonObject) {
                String msg = "";
                if (errcode == 0) {
                    // A successful add refreshes the count and opens the cart list page, with no
                    // toast. A zero error code with value false does nothing at all.
                    boolean resultBool = jsonObject.optBoolean("value");
                    if (resultBool) {
                        refreshCartCount();
                        SchemaBridgeHelper.openSchema(context, "https://www.shop.example/shop/#/cart/demandlist");
                    }
                } else {
                    // Failures map known error codes to the _v3 strings, log an analytics event
                    // with the code, then toast.
                    msg = BSBaseApplication.getAppContext().getString(R.string.search_apicode_shoppingcart_add_fail);
                    if (errcode == 50321001) {
                        msg = BSBaseApplication.getAppContext().getString(R.string.search_apicode_shoppingcart_50321001_v3);
                    } else if (errcode == 50321002) {
                        msg = BSBaseApplication.getAppContext().getString(R.string.search_apicode_shoppingcart_50321002_v3);
                    } else if (errcode == 50321003) {
                        msg = BSBaseApplication.getAppContext().getString(R.string.search_apicode_shoppingcart_50321003_v3);
                    } else if (errcode == 50321004) {
                        msg = BSBaseApplication.getAppContext().getString(R.string.search_apicode_shoppingcart_50321004_v3);
                    } else if (errcode == 50321006) {
                        msg = BSBaseApplication.getAppContext().getString(R.string.search_apicode_shoppingcart_50321006_v3);
                    } else if (errcode == 50321007) {
                        msg = BSBaseApplication.getAppContext().getString(R.string.search_apicode_shoppingcart_50321007_v3);
                    } else if (errcode == 50321008) {
                        msg = BSBaseApplication.getAppContext().getString(R.string.search_apicode_shoppingcart_50321008_v3);
                    } else if (errcode == 50321009) {
                        msg = BSBaseApplication.getAppContext().getString(R.string.search_apicode_shoppingcart_50321009_v3);
                    } else if (errcode == 50321102) {
                        msg = BSBaseApplication.getAppContext().getString(R.string.search_apicode_shoppingcart_50321102_v3);
                    } else if (errcode == 50321112) {
                        msg = BSBaseApplication.getAppContext().getString(R.string.search_apicode_shoppingcart_50321112_v3);
                    }

                    SearchData searchData = new SearchData();
                    searchData.createEvent().setEventId("pajk_search_addToCartV3").setErrorCode("" + errcode).send(context);
                    showToast(BSBaseApplication.getCurrentContext(), msg, Toast.LENGTH_SHORT);

                }
            }

            @Override
            public boolean onRawResponse(JkResponse response) {
                return false;
            }
        }
        ASyncApiRequest.send(builder.build(), new AddSkusToCartCallback());
    }

    /** Page size of the news search (requestNews). */
    private static final int NEWS_PAGE_SIZE = 20;

    /**
     * The composite search of the older search pages: the keyword in the given result sections
     * (search db codes), near the cached location. Answers 1000 with the LoganCompSearchResult,
     * or with null when the search failed. The scope is already folded into dbList; the news
     * search (requestNews) takes no scope either.
     */
    public void requestCompositeSearch(SearchType scope, String keyword, List<String> dbList) {
        // getCachedLocation never returns null, so this works with no stored location and sends
        // whatever coordinates a new LocationInfo holds.
        LocationInfo location = getCachedLocation();
        NetManager.getInstance(context).doCompSearch(keyword, location.longitude, location.latitude,
                dbList, 0, new LoganResultListener(this, 1000));
    }

    /**
     * One page (from 1) of the news found for the keyword. Answers 1005 with the page's list of
     * LoganNewsEntity (null when the search failed).
     */
    public void requestNews(SearchType scope, String keyword, int pageNo) {
        NetManager.getInstance(context).doNewsSearch(keyword, pageNo, NEWS_PAGE_SIZE,
                new LoganResultListener(this, 1005));
    }

    /** Hands a gateway answer of the older search to the page's handler under what. */
    static class LoganResultListener implements OnResponseListener<Object> {
        private final SearchController controller;
        private final int what;

        LoganResultListener(SearchController controller, int what) {
            this.controller = controller;
            this.what = what;
        }

        @Override
        public void onComplete(boolean isSuccess, Object obj, int code, String msg) {
            // A failed call keeps its code as arg1 but drops the object. A news reply is unwrapped
            // to its informations list, so requestNews's receiver gets the list, not the
            // LoganNewsResult.
            Object result = isSuccess ? obj : null;
            if (result instanceof LoganNewsResult) {
                result = ((LoganNewsResult) result).informations;
            }
            controller.sendMessage(what, code, 0, result);
        }

        @Override
        public void onInernError(int code, String msg) {
            // Internal errors post the same what, with the code as arg1 and a null payload, like a
            // failed onComplete.
            controller.sendMessage(what, code, 0, null);
        }
    }
}
