/*
 * Plain data holders for an ad request and response exchange, plus a per-ad event record. The
 * request side is built from a Device, which the Context constructor fills from system utilities,
 * the user agent and a location service, and from a list of booths that each carry a code,
 * keywords and an optional extension. The response side nests matched booths, creatives,
 * materials, price extensions, periods and monitoring URLs. All types except the two file-info
 * holders implement Parcelable: a Parcel constructor must read fields in exactly the order
 * writeToParcel writes them, and a CREATOR rebuilds instances. Nested objects and lists are
 * written with writeParcelable or writeTypedList and read back through their class loader or
 * CREATOR.
 */
package com.ixrovo.advertmodule.newData.model;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Pair;

import com.ixrovo.advertmodule.util.SystemConfigUtils;
import com.ixrovo.advertmodule.util.UserAgentUtil;
import com.ixrovo.healthmodulebridge.ServiceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 新事件广告Model
 */

public class ADNewModel {

    /**
     * 广告资源下载的信息表
     */
    public static class AdImageFileInfoList {
        /**
         * Maps a string key to the info record of one downloaded ad resource; because it is a Map,
         * a second entry under the same key replaces the first.
         */
        public Map<String, AdImageFileInfo> fileInfoMap;
    }

    /**
     * Plain record that is not Parcelable, tying a resource key to a local file path and a
     * modification time stored as a long.
     */
    public static class AdImageFileInfo {
        public String key;
        public String filePath;
        public long modifyTime;
    }

    /**
     * 第三方监测及其类型
     */
    public static class ThirdMonitor_Track implements Parcelable {
        /**
         * Monitor entries grouped under one type string. They travel as a typed list, so a null
         * list written here comes back as null, not as an empty list.
         */
        public List<Api_ADROUTER_ThirdMonitor> thirdMonitors;
        public String type;

        /**
         * The only constructor is protected and reads from a Parcel, so code outside this package
         * and its subclasses obtains instances through CREATOR. It reads the list before the type
         * string, which mirrors writeToParcel.
         */
        protected ThirdMonitor_Track(Parcel in) {
            this.thirdMonitors = in.createTypedArrayList(Api_ADROUTER_ThirdMonitor.CREATOR);
            this.type = in.readString();
        }

        /**
         * Returns 0 because no field holds a file descriptor; every other type here does the same.
         */
        public int describeContents() {
            return 0;
        }

        /**
         * Writes thirdMonitors before type. The Parcel constructor depends on this order, so any
         * reordering here must be copied there.
         */
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(this.thirdMonitors);
            dest.writeString(this.type);
        }

        /**
         * Static field that must be named CREATOR; Parcel.readParcelable and createTypedArrayList
         * use it to rebuild instances.
         */
        public static final Creator<ThirdMonitor_Track> CREATOR = new Creator<ThirdMonitor_Track>() {
            public ThirdMonitor_Track createFromParcel(Parcel in) {
                return new ThirdMonitor_Track(in);
            }

            // Allocates an array of the requested size with null slots; the framework then fills
            // it.
            public ThirdMonitor_Track[] newArray(int size) {
                return new ThirdMonitor_Track[size];
            }
        };
    }

    /**
     * 一些事件参数的Model
     */
    public static class NewEventModel implements Parcelable {

        /**
         * Touch-down coordinates, both 0 until setDownCoordinate stores them together. The up pair
         * below works the same way through setUpCoordinate.
         */
        public float downX = 0;
        public float downY = 0;
        public float upX = 0;
        public float upY = 0;

        /**
         * A second set of down and up coordinates, kept separate from the pair above and filled
         * only through the setScreen methods.
         */
        public float screenDownX = 0;
        public float screenDownY = 0;
        public float screenUpX = 0;
        public float screenUpY = 0;

        public boolean isClick; // 是否有点击
        public boolean isClicked; // 是否已点击
        public boolean isShowed;  // 是否已经显示
        /**
         * Booth code supplied at construction; it is the first value written to and read from the
         * Parcel.
         */
        public String boothCode;

        public int position;
        public String traceId; // 广告位中的traceId
        public int dspId; //售卖方ID
        public int frameNo; // 广告索引数字
        public String landingPage; // 广告跳转地址
        public Api_ADROUTER_DSPMonitor dspMonitor; //售卖方监测
        public List<Api_ADROUTER_ThirdMonitor> thirdMonitors; //第三方监测
        /**
         * A Context is held directly and is never written to the Parcel, so an instance rebuilt
         * from a Parcel has ctx null.
         */
        public Context ctx;

        /**
         * Same names and types as the matching pricing and keyword fields of
         * Api_ADROUTER_Creative.
         */
        public int price;
        public String keyword;
        public int sellMode;
        public String queryKeyword;
        public int intelMatch;
        public long spuId;



        /**
         * Sets only the booth code and the context; every other field keeps its default of 0,
         * false or null until the caller fills it.
         */
        public NewEventModel(Context context, String boothCode) {
            this.boothCode = boothCode;
            this.ctx = context;
        }


        /**
         * Reads in exactly the order writeToParcel writes, starting with boothCode. A field added
         * to one method must be added at the same position in the other, or every later read is
         * shifted.
         */
        protected NewEventModel(Parcel in) {
            boothCode = in.readString();
            downX = in.readFloat();
            downY = in.readFloat();
            upX = in.readFloat();
            upY = in.readFloat();
            screenDownX = in.readFloat();
            screenDownY = in.readFloat();
            screenUpX = in.readFloat();
            screenUpY = in.readFloat();
            // Each boolean comes back from one byte. A 1 is written for true, and any nonzero byte
            // is read as true.
            isClick = in.readByte() != 0;
            isClicked = in.readByte() != 0;
            isShowed = in.readByte() != 0;
            position = in.readInt();
            traceId = in.readString();
            dspId = in.readInt();
            frameNo = in.readInt();
            landingPage = in.readString();
            // readParcelable needs a class loader that can see Api_ADROUTER_DSPMonitor; it returns
            // null when a null monitor was written.
            dspMonitor = in.readParcelable(Api_ADROUTER_DSPMonitor.class.getClassLoader());
            // createTypedArrayList rebuilds each element with Api_ADROUTER_ThirdMonitor.CREATOR,
            // and a list written as null comes back null.
            thirdMonitors = in.createTypedArrayList(Api_ADROUTER_ThirdMonitor.CREATOR);
            price = in.readInt();
            keyword = in.readString();
            sellMode = in.readInt();
            queryKeyword = in.readString();
        }



        /**
         * No file descriptors are held, so the content flags are 0.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(boothCode);
            dest.writeFloat(downX);
            dest.writeFloat(downY);
            dest.writeFloat(upX);
            dest.writeFloat(upY);
            dest.writeFloat(screenDownX);
            dest.writeFloat(screenDownY);
            dest.writeFloat(screenUpX);
            dest.writeFloat(screenUpY);
            // Booleans are stored as single bytes, 1 for true and 0 for false, because the
            // constructor reads them with readByte.
            dest.writeByte((byte) (isClick ? 1 : 0));
            dest.writeByte((byte) (isClicked ? 1 : 0));
            dest.writeByte((byte) (isShowed ? 1 : 0));
            dest.writeInt(position);
            dest.writeString(traceId);
            dest.writeInt(dspId);
            dest.writeInt(frameNo);
            dest.writeString(landingPage);
            dest.writeParcelable(dspMonitor, flags);
            dest.writeTypedList(thirdMonitors);
            dest.writeInt(price);
            dest.writeString(keyword);
            dest.writeInt(sellMode);
            dest.writeString(queryKeyword);
        }

        /**
         * Used by the framework to turn Parcel data back into a NewEventModel through the
         * protected Parcel constructor.
         */
        public static final Creator<NewEventModel> CREATOR = new Creator<NewEventModel>() {
            @Override
            public NewEventModel createFromParcel(Parcel in) {
                return new NewEventModel(in);
            }

            @Override
            public NewEventModel[] newArray(int size) {
                return new NewEventModel[size];
            }
        };

        /**
         * Stores both down coordinates in one call. For example, setDownCoordinate(120f, 340f)
         * leaves downX at 120 and downY at 340, and the up pair keeps whatever it held before.
         */
        public void setDownCoordinate(float x, float y) {
            this.downX = x;
            this.downY = y;
        }

        /**
         * Stores the up pair separately from the down pair, so a caller that records only the
         * press leaves upX and upY at 0.
         */
        public void setUpCoordinate(float x, float y) {
            this.upX = x;
            this.upY = y;
        }

        /**
         * Stores the screen down pair; it is independent of downX and downY.
         */
        public void setScreenDownCoordinate(float x, float y) {
            this.screenDownX = x;
            this.screenDownY = y;
        }

        /**
         * Stores the screen up pair; it is independent of upX and upY.
         */
        public void setScreenUpCoordinate(float x, float y) {
            this.screenUpX = x;
            this.screenUpY = y;
        }


    }

    /**
     * Describes the current device for an ad request. The Context constructors fill it from system
     * sources, while the Parcel constructor restores the values as they were sent.
     */
    public static class Api_ADROUTER_Device implements Parcelable {
        /**
         * 设备类型
         */
        public int type;
        /**
         * 操作系统：0为Android
         */
        public int platform;
        /**
         * Identifier strings filled from SystemConfigUtils. idfa, like ext below, is not set by
         * the Context constructors and stays null unless it is assigned or read from a Parcel.
         */
        public String imei;
        public String dpid;
        public String idfa;
        /**
         * 联网方式
         */
        public int network;
        /**
         * 运营商
         */
        public int carrier;
        /**
         * User agent, stored percent-encoded by Uri.encode; it stays null if encoding threw.
         */
        public String ua;
        /**
         * 手机品牌
         */
        public String brand;
        /**
         * Screen size taken from the Context's display metrics at construction time.
         */
        public int width;
        public int height;
        /**
         * 手机型号
         */
        public String model;
        /**
         * 操作系统
         */
        public String os;
        /**
         * 操作系统版本
         */
        public String osv;
        /**
         * 其他扩展信息
         */
        public String ext;
        /**
         * 经纬度
         */
        public double longitude;
        /**
         * Holds either the caller's coordinates or the location service's values, and is 0.0 when
         * neither supplies them.
         */
        public double latitude;

        /**
         * Passes 0 for both coordinates, which makes the other constructor ask the location
         * service.
         */
        public Api_ADROUTER_Device(Context ctx) {
            this(ctx, 0, 0);
        }

        /**
         * Argument order is latitude then longitude, while the fields are declared longitude
         * first.
         */
        public Api_ADROUTER_Device(Context ctx, double latitude, double longitude) {
            // Every SystemConfigUtils call here reads from ctx, and ctx.getResources() is called
            // below, so ctx must not be null.
            this.type = SystemConfigUtils.getDeviceType(ctx);
            this.platform = 0;
            this.imei = SystemConfigUtils.getImei(ctx);
            this.dpid = SystemConfigUtils.getDpid(ctx);
            this.network = SystemConfigUtils.getNetworkType(ctx);
            this.carrier = SystemConfigUtils.getCarrier(ctx);
            // Prefers the user agent from UserAgentUtil. TextUtils.isEmpty treats both null and ""
            // as empty, and in that case the system user agent is used instead.
            String userAgent = UserAgentUtil.getUserAgent(ctx);
            // Uri.encode escapes characters such as slash and space but leaves parentheses as they
            // are, so "Mozilla/5.0 (Linux)" becomes "Mozilla%2F5.0%20(Linux)". Any exception
            // leaves ua null, and construction continues.
            try {
                this.ua = Uri.encode(TextUtils.isEmpty(userAgent) ? SystemConfigUtils.getSystemUserAgent(ctx) : userAgent);
            } catch (Exception e) {
                // ua 保持为空
            }
            // Brand, model and OS version are read directly from android.os.Build, and os is fixed
            // to the literal "android".
            this.brand = Build.BRAND;
            this.width = ctx.getResources().getDisplayMetrics().widthPixels;
            this.height = ctx.getResources().getDisplayMetrics().heightPixels;
            this.model = Build.MODEL;
            this.os = "android";
            this.osv = Build.VERSION.RELEASE;
            // Caller coordinates are used only when both are nonzero. For example, (31.2, 0.0)
            // counts as missing and the location service is asked, while (31.2, 121.5) is kept as
            // given.
            if(latitude != 0 && longitude != 0) {
                this.longitude = longitude;
                this.latitude = latitude;
            } else {
                // Raw Pair from the location service: first is treated as longitude and second as
                // latitude.
                Pair location = ServiceManager.get().getLocationService().getGlobalPosition(ctx);
                // A null Pair gives 0.0 for both fields. A non-null Pair must hold non-null Double
                // values, or the cast and unboxing throw.
                this.longitude = location == null?0.0D:((Double)location.first).doubleValue();
                this.latitude = location == null?0.0D:((Double)location.second).doubleValue();
            }
        }

        /**
         * Builds a debug string of every field, with string values in single quotes; a null string
         * prints as null.
         */
        public String toString() {
            return "Api_ADROUTER_Device{type=" + this.type + ", platform=" + this.platform + ", imei=\'" + this.imei + '\'' + ", dpid=\'" + this.dpid + '\'' + ", idfa=\'" + this.idfa + '\'' + ", network=" + this.network + ", carrier=" + this.carrier + ", ua=\'" + this.ua + '\'' + ", brand=\'" + this.brand + '\'' + ", width=" + this.width + ", height=" + this.height + ", model=\'" + this.model + '\'' + ", os=\'" + this.os + '\'' + ", osv=\'" + this.osv + '\'' + ", ext=\'" + this.ext + '\'' + ", longitude=" + this.longitude + ", latitude=" + this.latitude + '}';
        }

        /**
         * Reads in the order writeToParcel writes. Nothing is queried from the system here, so the
         * restored values belong to the sending side.
         */
        protected Api_ADROUTER_Device(Parcel in) {
            this.type = in.readInt();
            this.platform = in.readInt();
            this.imei = in.readString();
            this.dpid = in.readString();
            this.idfa = in.readString();
            this.network = in.readInt();
            this.carrier = in.readInt();
            this.ua = in.readString();
            this.brand = in.readString();
            this.width = in.readInt();
            this.height = in.readInt();
            this.model = in.readString();
            this.os = in.readString();
            this.osv = in.readString();
            this.ext = in.readString();
            this.longitude = in.readDouble();
            this.latitude = in.readDouble();
        }

        public int describeContents() {
            return 0;
        }

        /**
         * Writes all seventeen fields in declaration order (ints, strings and two doubles),
         * matching the Parcel constructor read for read.
         */
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.type);
            dest.writeInt(this.platform);
            dest.writeString(this.imei);
            dest.writeString(this.dpid);
            dest.writeString(this.idfa);
            dest.writeInt(this.network);
            dest.writeInt(this.carrier);
            dest.writeString(this.ua);
            dest.writeString(this.brand);
            dest.writeInt(this.width);
            dest.writeInt(this.height);
            dest.writeString(this.model);
            dest.writeString(this.os);
            dest.writeString(this.osv);
            dest.writeString(this.ext);
            dest.writeDouble(this.longitude);
            dest.writeDouble(this.latitude);
        }


        public static final Creator<Api_ADROUTER_Device> CREATOR = new Creator<Api_ADROUTER_Device>() {
            public Api_ADROUTER_Device createFromParcel(Parcel in) {
                return new Api_ADROUTER_Device(in);
            }

            public Api_ADROUTER_Device[] newArray(int size) {
                return new Api_ADROUTER_Device[size];
            }
        };
    }


    /**
     * One booth entry of a request: a booth code, a keyword list and an optional extension.
     */
    public static class Api_ADROUTER_AdRequestBooth implements Parcelable {
        /**
         * 广告位编码
         */
        public String code;
        /**
         * 其他广告信息
         */
        public List<String> keywords;
        public Api_ADROUTER_AdRequestExt ext;

        /**
         * Starts with an empty keyword list, so callers can add keywords without a null check.
         */
        public Api_ADROUTER_AdRequestBooth() {
            this.keywords = new ArrayList();
        }

        /**
         * Sets the code and starts with an empty keyword list and a null ext.
         */
        public Api_ADROUTER_AdRequestBooth(String code) {
            this.keywords = new ArrayList();
            this.code = code;
        }

        /**
         * Copies the keywords into the object's own list, so later changes to the caller's list do
         * not reach this booth. A null argument leaves the list empty, and clear() runs on a list
         * that was just created.
         */
        public Api_ADROUTER_AdRequestBooth(String code, List<String> keywords, Api_ADROUTER_AdRequestExt ext) {
            this.keywords = new ArrayList();
            this.code = code;
            this.ext = ext;
            if(keywords == null) {
                return;
            }

            this.keywords.clear();
            this.keywords.addAll(keywords);
        }

        /**
         * The empty list assigned first is replaced by the list createStringArrayList returns,
         * which is null if a null list was written.
         */
        protected Api_ADROUTER_AdRequestBooth(Parcel in) {
            this.keywords = new ArrayList();
            this.code = in.readString();
            this.keywords = in.createStringArrayList();
            // ext may be null, because writeParcelable and readParcelable carry a null value
            // through.
            this.ext = (Api_ADROUTER_AdRequestExt)in.readParcelable(Api_ADROUTER_AdRequestExt.class.getClassLoader());
        }

        public int describeContents() {
            return 0;
        }

        /**
         * The order code, keywords, ext must match the Parcel constructor.
         */
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.code);
            dest.writeStringList(this.keywords);
            dest.writeParcelable(this.ext, flags);
        }

        public static final Creator<Api_ADROUTER_AdRequestBooth> CREATOR = new Creator<Api_ADROUTER_AdRequestBooth>() {
            public Api_ADROUTER_AdRequestBooth createFromParcel(Parcel in) {
                return new Api_ADROUTER_AdRequestBooth(in);
            }

            public Api_ADROUTER_AdRequestBooth[] newArray(int size) {
                return new Api_ADROUTER_AdRequestBooth[size];
            }
        };
    }

    /**
     * Top-level request: the booths to fill, the device description and several integer settings.
     */
    public static class Api_ADROUTER_AdAppRequest implements Parcelable {
        /**
         * Written as a typed list ahead of the device; each booth uses its own writeToParcel.
         */
        public List<Api_ADROUTER_AdRequestBooth> booths;
        public Api_ADROUTER_Device device;
        public int srcId;
        public int env;
        public int returnBooth;
        public int itemSize;
        public int lastAdIndex;

        public String reqId;

        /**
         * Empty constructor; every field stays null or 0 until the caller sets it.
         */
        public Api_ADROUTER_AdAppRequest() {
        }

        /**
         * Reads booths, then device, then the five ints in the order writeToParcel writes them.
         */
        protected Api_ADROUTER_AdAppRequest(Parcel in) {
            this.booths = in.createTypedArrayList(Api_ADROUTER_AdRequestBooth.CREATOR);
            // The device is restored through its Parcel constructor, so no system or location
            // lookups run on the receiving side.
            this.device = (Api_ADROUTER_Device) in.readParcelable(Api_ADROUTER_Device.class.getClassLoader());
            this.srcId = in.readInt();
            this.env = in.readInt();
            this.returnBooth = in.readInt();
            this.itemSize = in.readInt();
            this.lastAdIndex = in.readInt();
        }

        public int describeContents() {
            return 0;
        }

        /**
         * The order here defines the layout that the Parcel constructor reads back.
         */
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(this.booths);
            dest.writeParcelable(this.device, flags);
            dest.writeInt(this.srcId);
            dest.writeInt(this.env);
            dest.writeInt(this.returnBooth);
            dest.writeInt(this.itemSize);
            dest.writeInt(this.lastAdIndex);
        }

        public static final Creator<Api_ADROUTER_AdAppRequest> CREATOR = new Creator<Api_ADROUTER_AdAppRequest>() {
            public Api_ADROUTER_AdAppRequest createFromParcel(Parcel in) {
                return new Api_ADROUTER_AdAppRequest(in);
            }

            public Api_ADROUTER_AdAppRequest[] newArray(int size) {
                return new Api_ADROUTER_AdAppRequest[size];
            }
        };
    }


    /**
     * Response wrapper holding a list of matched groups, each a booth with its creatives.
     */
    public static class Api_ADROUTER_AdAppResponse implements Parcelable {
        public String reqId;
        public List<Api_ADROUTER_AdMatched> adResponse;

        /**
         * Empty constructor; the fields are filled by assignment.
         */
        public Api_ADROUTER_AdAppResponse() {

        }

        /**
         * Restores adResponse with Api_ADROUTER_AdMatched.CREATOR, which in turn rebuilds each
         * booth and its creatives.
         */
        protected Api_ADROUTER_AdAppResponse(Parcel in) {
            this.adResponse = in.createTypedArrayList(Api_ADROUTER_AdMatched.CREATOR);
        }

        public int describeContents() {
            return 0;
        }

        /**
         * Writes adResponse as a typed list, and each element writes its booth and creatives in
         * turn.
         */
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(this.adResponse);
        }

        /**
         * Relies on List.toString, which calls toString on each Api_ADROUTER_AdMatched.
         */
        public String toString() {
            return "Api_ADROUTER_AdAppResponse{adResponse=" + this.adResponse + '}';
        }

        public static final Creator<Api_ADROUTER_AdAppResponse> CREATOR = new Creator<Api_ADROUTER_AdAppResponse>() {
            public Api_ADROUTER_AdAppResponse createFromParcel(Parcel in) {
                return new Api_ADROUTER_AdAppResponse(in);
            }

            public Api_ADROUTER_AdAppResponse[] newArray(int size) {
                return new Api_ADROUTER_AdAppResponse[size];
            }
        };
    }

    /**
     * Pairs one booth description with the creatives returned for it.
     */
    public static class Api_ADROUTER_AdMatched implements Parcelable {
        /**
         * 广告位信息
         */
        public Api_ADROUTER_AdResponseBooth booth;
        /**
         * 创意列表
         */
        public List<Api_ADROUTER_Creative> creatives;

        public Api_ADROUTER_AdMatched() {
        }

        /**
         * Reads booth first and then creatives, the same order writeToParcel uses.
         */
        protected Api_ADROUTER_AdMatched(Parcel in) {
            this.booth = in.readParcelable(Api_ADROUTER_AdResponseBooth.class.getClassLoader());
            this.creatives = in.createTypedArrayList(Api_ADROUTER_Creative.CREATOR);
        }

        public int describeContents() {
            return 0;
        }

        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.booth, flags);
            dest.writeTypedList(this.creatives);
        }

        /**
         * Neither Api_ADROUTER_AdResponseBooth nor Api_ADROUTER_Creative overrides toString, so
         * they print as class name plus hash code.
         */
        public String toString() {
            return "Api_ADROUTER_AdMatched{booth=" + this.booth + ", creatives=" + this.creatives + '}';
        }

        public static final Creator<Api_ADROUTER_AdMatched> CREATOR = new Creator<Api_ADROUTER_AdMatched>() {
            public Api_ADROUTER_AdMatched createFromParcel(Parcel in) {
                return new Api_ADROUTER_AdMatched(in);
            }

            public Api_ADROUTER_AdMatched[] newArray(int size) {
                return new Api_ADROUTER_AdMatched[size];
            }
        };
    }

    /**
     * One ad creative: display text, materials, monitoring data, a price extension, sizes and
     * pricing fields.
     */
    public static class Api_ADROUTER_Creative implements Parcelable {
        public int frameNo;
        public int type;
        public int ownerType;
        public String ownerName;
        public String title;
        public String subTitle;
        /**
         * Each material carries a url plus height and width.
         */
        public List<Api_ADROUTER_Material> materials;
        public int adType;
        public int dspId;
        public String operation;
        public String landingPage;
        public String traceId;
        public Api_ADROUTER_DSPMonitor dspMonitor;
        public List<Api_ADROUTER_ThirdMonitor> thirdMonitors;
        public int style;
        public Api_ADROUTER_Extension ext;
        public int status;
        public int height;
        public int width;


        public int price;
        public String keyword;
        public int sellMode;
        public String queryKeyword;
        public int intelMatch;
        public long spuId;


        /**
         * In-memory display state. writeToParcel does not write these flags, so after a Parcel
         * round trip they read false.
         */
        public boolean isShowed;
        public boolean isClicked;

        public static final int OWNER_TYPE_BUSINESS = 1;

        /**
         * Empty constructor; fields are filled by assignment.
         */
        public Api_ADROUTER_Creative() {
        }

        /**
         * The read order follows writeToParcel exactly, not the declaration order: materials comes
         * after status, style after width, and spuId before intelMatch. Both methods must change
         * together.
         */
        protected Api_ADROUTER_Creative(Parcel in) {
            this.frameNo = in.readInt();
            this.type = in.readInt();
            this.ownerType = in.readInt();
            this.ownerName = in.readString();
            this.title = in.readString();
            this.subTitle = in.readString();
            this.adType = in.readInt();
            this.dspId = in.readInt();
            this.operation = in.readString();
            this.landingPage = in.readString();
            this.traceId = in.readString();
            this.status = in.readInt();
            // Nested lists and objects are rebuilt through their own CREATOR or class loader, and
            // values written as null come back null.
            this.materials = in.createTypedArrayList(Api_ADROUTER_Material.CREATOR);
            this.dspMonitor = in.readParcelable(Api_ADROUTER_DSPMonitor.class.getClassLoader());
            this.thirdMonitors = in.createTypedArrayList(Api_ADROUTER_ThirdMonitor.CREATOR);
            this.ext = in.readParcelable(Api_ADROUTER_Extension.class.getClassLoader());
            this.height = in.readInt();
            this.width = in.readInt();
            this.style = in.readInt();
            this.price = in.readInt();
            this.keyword = in.readString();
            this.sellMode = in.readInt();
            this.queryKeyword = in.readString();
            // spuId is a long and is read with readLong to match writeLong. Reading it as an int
            // would shift intelMatch and everything after it.
            this.spuId = in.readLong();
            this.intelMatch = in.readInt();
        }

        public int describeContents() {
            return 0;
        }

        /**
         * Writes 25 values in a fixed order that the Parcel constructor reads back one for one.
         */
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.frameNo);
            dest.writeInt(this.type);
            dest.writeInt(this.ownerType);
            dest.writeString(this.ownerName);
            dest.writeString(this.title);
            dest.writeString(this.subTitle);
            dest.writeInt(this.adType);
            dest.writeInt(this.dspId);
            dest.writeString(this.operation);
            dest.writeString(this.landingPage);
            dest.writeString(this.traceId);
            dest.writeInt(this.status);
            dest.writeTypedList(this.materials);
            dest.writeParcelable(this.dspMonitor, flags);
            dest.writeTypedList(this.thirdMonitors);
            dest.writeParcelable(this.ext, flags);
            dest.writeInt(this.height);
            dest.writeInt(this.width);
            dest.writeInt(this.style);
            dest.writeInt(this.price);
            dest.writeString(this.keyword);
            dest.writeInt(this.sellMode);
            dest.writeString(this.queryKeyword);
            dest.writeLong(spuId);
            dest.writeInt(this.intelMatch);
        }

        public static final Creator<Api_ADROUTER_Creative> CREATOR = new Creator<Api_ADROUTER_Creative>() {
            public Api_ADROUTER_Creative createFromParcel(Parcel in) {
                return new Api_ADROUTER_Creative(in);
            }

            public Api_ADROUTER_Creative[] newArray(int size) {
                return new Api_ADROUTER_Creative[size];
            }
        };
    }

    /**
     * Booth description returned in a response: code, type, style, closable flag and index.
     */
    public static class Api_ADROUTER_AdResponseBooth implements Parcelable {
        /**
         * 广告位编码
         */
        public String code;
        /**
         * 广告位类型
         */
        public int type;
        /**
         * 广告样式
         */
        public int style;
        /**
         * 是否可关闭
         */
        public int closable;
        /**
         * Feeds索引数字
         */
        public int frameNum;

        /**
         * Empty constructor; fields are filled by assignment.
         */
        public Api_ADROUTER_AdResponseBooth() {
        }


        /**
         * Reads the five fields in declaration order, matching writeToParcel.
         */
        protected Api_ADROUTER_AdResponseBooth(Parcel in) {
            this.code = in.readString();
            this.type = in.readInt();
            this.style = in.readInt();
            this.closable = in.readInt();
            this.frameNum = in.readInt();
        }

        public int describeContents() {
            return 0;
        }

        /**
         * The string code is written first, then four ints, the same sequence the constructor
         * reads.
         */
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.code);
            dest.writeInt(this.type);
            dest.writeInt(this.style);
            dest.writeInt(this.closable);
            dest.writeInt(this.frameNum);
        }

        public static final Creator<Api_ADROUTER_AdResponseBooth> CREATOR = new Creator<Api_ADROUTER_AdResponseBooth>() {
            public Api_ADROUTER_AdResponseBooth createFromParcel(Parcel in) {
                return new Api_ADROUTER_AdResponseBooth(in);
            }

            public Api_ADROUTER_AdResponseBooth[] newArray(int size) {
                return new Api_ADROUTER_AdResponseBooth[size];
            }
        };
    }


    /**
     * Price details and activity periods attached to a creative. Prices are kept as strings, so
     * the values are passed on without numeric conversion.
     */
    public static class Api_ADROUTER_Extension implements Parcelable {
        /**
         * 货币类型
         */
        public int currencyType;
        /**
         * 当前价
         */
        public String currentPrice;
        /**
         * 原价
         */
        public String originalPrice;
        /**
         * 价格专区标题
         */
        public String extraTitle;
        /**
         * 活动期
         */
        public List<Api_ADROUTER_Period> periods;

        public Api_ADROUTER_Extension() {


        }

        /**
         * Reads currencyType, then the two price strings and the title, and then the periods list.
         */
        protected Api_ADROUTER_Extension(Parcel in) {

            this.currencyType = in.readInt();
            this.currentPrice = in.readString();
            this.originalPrice = in.readString();
            this.extraTitle = in.readString();
            // periods is rebuilt through Api_ADROUTER_Period.CREATOR, and a list written as null
            // comes back null.
            this.periods = in.createTypedArrayList(Api_ADROUTER_Period.CREATOR);
        }

        public int describeContents() {
            return 0;
        }

        /**
         * Writes the same five values in the same order the constructor reads.
         */
        public void writeToParcel(Parcel dest, int flags) {

            dest.writeInt(this.currencyType);
            dest.writeString(this.currentPrice);
            dest.writeString(this.originalPrice);
            dest.writeString(this.extraTitle);
            dest.writeTypedList(this.periods);
        }

        public static final Creator<Api_ADROUTER_Extension> CREATOR = new Creator<Api_ADROUTER_Extension>() {
            public Api_ADROUTER_Extension createFromParcel(Parcel in) {
                return new Api_ADROUTER_Extension(in);
            }

            public Api_ADROUTER_Extension[] newArray(int size) {
                return new Api_ADROUTER_Extension[size];
            }
        };
    }

    /**
     * A start and end time, each a long.
     */
    public static class Api_ADROUTER_Period implements Parcelable {
        /**
         * 开放时间
         */
        public long startTime;
        /**
         * 截止时间
         */
        public long endTime;

        public Api_ADROUTER_Period() {
        }

        /**
         * Two longs with the start first; swapping the order here or in writeToParcel would swap
         * the times.
         */
        protected Api_ADROUTER_Period(Parcel in) {
            this.startTime = in.readLong();
            this.endTime = in.readLong();
        }

        public int describeContents() {
            return 0;
        }

        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.startTime);
            dest.writeLong(this.endTime);
        }

        public static final Creator<Api_ADROUTER_Period> CREATOR = new Creator<Api_ADROUTER_Period>() {
            public Api_ADROUTER_Period createFromParcel(Parcel in) {
                return new Api_ADROUTER_Period(in);
            }

            public Api_ADROUTER_Period[] newArray(int size) {
                return new Api_ADROUTER_Period[size];
            }
        };
    }

    /**
     * Vendor code plus lists of impression and click URLs.
     */
    public static class Api_ADROUTER_DSPMonitor implements Parcelable {
        public int vendor;
        public List<String> impUrls;
        public List<String> clickUrls;

        public Api_ADROUTER_DSPMonitor() {
        }

        /**
         * Each URL list comes back through createStringArrayList: a list written as null reads as
         * null, and an empty list reads as empty.
         */
        protected Api_ADROUTER_DSPMonitor(Parcel in) {
            this.vendor = in.readInt();
            this.impUrls = in.createStringArrayList();
            this.clickUrls = in.createStringArrayList();
        }

        public int describeContents() {
            return 0;
        }

        /**
         * vendor, impUrls, clickUrls must stay in this order to match the constructor.
         */
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.vendor);
            dest.writeStringList(this.impUrls);
            dest.writeStringList(this.clickUrls);
        }

        public static final Creator<Api_ADROUTER_DSPMonitor> CREATOR = new Creator<Api_ADROUTER_DSPMonitor>() {
            public Api_ADROUTER_DSPMonitor createFromParcel(Parcel in) {
                return new Api_ADROUTER_DSPMonitor(in);
            }

            public Api_ADROUTER_DSPMonitor[] newArray(int size) {
                return new Api_ADROUTER_DSPMonitor[size];
            }
        };
    }

    /**
     * One impression URL and one click URL for a vendor, unlike the URL lists in
     * Api_ADROUTER_DSPMonitor.
     */
    public static class Api_ADROUTER_ThirdMonitor implements Parcelable {
        public int vendor;
        public String impUrl;
        public String clickUrl;

        public Api_ADROUTER_ThirdMonitor() {
        }

        /**
         * Reads vendor, impUrl, then clickUrl, the order writeToParcel uses.
         */
        protected Api_ADROUTER_ThirdMonitor(Parcel in) {
            this.vendor = in.readInt();
            this.impUrl = in.readString();
            this.clickUrl = in.readString();
        }

        public int describeContents() {
            return 0;
        }

        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.vendor);
            dest.writeString(this.impUrl);
            dest.writeString(this.clickUrl);
        }

        public static final Creator<Api_ADROUTER_ThirdMonitor> CREATOR = new Creator<Api_ADROUTER_ThirdMonitor>() {
            public Api_ADROUTER_ThirdMonitor createFromParcel(Parcel in) {
                return new Api_ADROUTER_ThirdMonitor(in);
            }

            public Api_ADROUTER_ThirdMonitor[] newArray(int size) {
                return new Api_ADROUTER_ThirdMonitor[size];
            }
        };
    }

    /**
     * A resource url with a height and width; height is written and read before width.
     */
    public static class Api_ADROUTER_Material implements Parcelable {
        public String url;
        public int height;
        public int width;

        public Api_ADROUTER_Material() {
        }

        /**
         * Reads url, height, then width, mirroring writeToParcel.
         */
        protected Api_ADROUTER_Material(Parcel in) {

            this.url = in.readString();
            this.height = in.readInt();
            this.width = in.readInt();
        }

        public int describeContents() {
            return 0;
        }

        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.url);
            dest.writeInt(this.height);
            dest.writeInt(this.width);
        }

        public static final Creator<Api_ADROUTER_Material> CREATOR = new Creator<Api_ADROUTER_Material>() {
            public Api_ADROUTER_Material createFromParcel(Parcel in) {
                return new Api_ADROUTER_Material(in);
            }

            public Api_ADROUTER_Material[] newArray(int size) {
                return new Api_ADROUTER_Material[size];
            }
        };
    }

    /**
     * Request extension carrying a single start page string.
     */
    public static class Api_ADROUTER_AdRequestExt implements Parcelable {
        public String startPage;

        /**
         * The only public constructor takes the page, so an instance always starts with a value,
         * which may be null.
         */
        public Api_ADROUTER_AdRequestExt(String page) {
            this.startPage = page;
        }

        /**
         * Reads the single string written by writeToParcel.
         */
        protected Api_ADROUTER_AdRequestExt(Parcel in) {
            this.startPage = in.readString();
        }

        public int describeContents() {
            return 0;
        }

        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.startPage);
        }

        public static final Creator<Api_ADROUTER_AdRequestExt> CREATOR = new Creator<Api_ADROUTER_AdRequestExt>() {
            public Api_ADROUTER_AdRequestExt createFromParcel(Parcel in) {
                return new Api_ADROUTER_AdRequestExt(in);
            }

            public Api_ADROUTER_AdRequestExt[] newArray(int size) {
                return new Api_ADROUTER_AdRequestExt[size];
            }
        };

    }

}
