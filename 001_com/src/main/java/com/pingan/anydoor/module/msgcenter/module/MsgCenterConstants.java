/*
 * Shared string keys and codes for the message center: request header names, response JSON keys,
 * database column names, read and type codes, page settings and time values. Most members are
 * final constants. clientNo, memberId and MAMCID are non-final statics, so they act as
 * process-wide state that any caller can overwrite. Several constants hold equal strings under
 * different names, so matching on either one matches both.
 */
package com.pingan.anydoor.module.msgcenter.module;

public class MsgCenterConstants {

    /**
     * Starts empty and can be reassigned from anywhere, so readers see the most recent write.
     */
    public static String clientNo = "";
    public static String memberId = "";
    /**
     * Starts at "-1", the same text as DEFAULT_FLAG.
     */
    public static String MAMCID = "-1";

    /*headers参数*/
    public static final String OSTYPE = "osType";
    /**
     * Value sent under the OSTYPE header key.
     */
    public static final String OSTYPE_VALUE = "a";//androidTAG
    public static final String TIMESTAMP = "timestamp";
    public static final String SSOTICKET = "ssoTicket";
    public static final String ACCESSTICKET = "accessTicket";
    public static final String SIGNATURE = "signature";
    public static final String REQUESTFROM = "requestFrom";
    public static final String REQUESTFROM_VALUE = "sdk";
    public static final String SHA1VALUE = "SHA1Value";
    /**
     * 拉取消息推送Appid标志位
     */
    public static final String PUSHAPPID = "pushAppId";
    /**
     * "-1" is what the host passes when it gives no value.
     */
    public static final String DEFAULT_FLAG = "-1";//默认宿主传来的数值,值等于-1
    public static final String IS_TIME_LIMIT = "isTimeLimit";//H5是否有时间限制,值为true或者false

    public static final String PUSH_REQUEST_MSGCENTER = "pushRequestMsgCenter";
    public static final String PUSH_REQUEST_MSGCENTER_COUNT = "pushRequestMsgCenterCount";
    /**
     * An int count of 5. PUSH_REQUEST_MSGCENTER_COUNT, by contrast, is only the key name.
     */
    public static final int PUSH_REQUEST_MSG_CENER_TIMES = 5;
    /**
     * The key text is "token", whatever the constant's name.
     */
    public static final String PUSH_RANDOM = "token";
    /*返回*/
    public static final String REQUST_RT_CODE = "code";
    /**
     * "memberId" and "clientNo" also appear as DB_MEMBERID and DB_CLIENTNO with the same text, so
     * one key serves both the response and the database column.
     */
    public static final String REQUST_RT_MEMBERID = "memberId";
    public static final String REQUST_RT_CLIENTNO = "clientNo";
    public static final String REQUST_RT_PRIVATEMSGLIST = "privateMsgList";
    public static final String REQUST_RT_PUBLICMSGLIST = "publicMsgList";
    public static final String REQUST_RT_BODY = "body";

    /**
     * 数据库字段名
     */
    public static final String DB_MEMBERID = "memberId";
    public static final String DB_CLIENTNO = "clientNo";
    public static final String DB_APPID = "appId";
    public static final String DB_USERID = "userId";
    public static final String DB_USERTYPE = "userType";
    public static final String DB_PULLMESSAGEID = "pullMessageId";
    public static final String DB_MSGTYPE = "msgType";
    public static final String DB_BUSINESSTYPE = "businessType";
    public static final String DB_BUSINESSTYPETXT = "businessTypeTxt";
    public static final String DB_ACTIONTYPE = "actionType";
    public static final String DB_ACTIONVALUE = "actionValue";
    public static final String DB_IMGURL = "imgUrl";
    public static final String DB_MSGTITLE = "msgTitle";
    public static final String DB_MSGCONTENT = "msgContent";
    public static final String DB_EX = "ex";
    public static final String DB_EX_PARAMS = "exParams";
    public static final String DB_ISREADED = "isReaded";
    public static final String DB_SDKISREADED = "sdkIsReaded";
    public static final String DB_MSGTIME = "msgTime";
    public static final String DB_MAMCID = "mamcId";

    public static final String DB_PULLMSGTIME = "pullMsgTime";
    public static final String DB_TAG = "tag";

    /**
     * 是否已读
     */
    public static final String MSG_READED = "2";
    /**
     * Read state uses "1" for unread and "2" for read. MSG_DEL and MSG_RYM are both "3", so a
     * stored "3" matches either one.
     */
    public static final String MSG_UNREADED = "1";
    public static final String MSG_SORT = "0";//按照发布时间排序
    public static final String MSG_DEL = "3";
    public static final String MSG_RYM = "3";
    /**
     * "2" here is also the value of MSG_READED, MODE_PRI and MODEL_PRIVATE, so context decides
     * which is meant.
     */
    public static final String MSG_PUBLIC = "2";

    /**
     * 消息申请类型
     */
    public static final String TYPE_ALL = "0";

    /**
     * The APP, MODE and MODEL code sets are separate, but MODEL_PUBLIC equals MODE_PUB ("1") and
     * MODEL_ALL equals MODE_ALL ("3").
     */
    public static final String APP_ALL = "0";
    public static final String APP_NOW = "1";
    public static final String APP_NOT = "2";

    public static final String MODE_NON = "0";
    public static final String MODE_PUB = "1";
    public static final String MODE_PRI = "2";
    public static final String MODE_ALL = "3";


    /**
     * Same strings as PRIVATESTARTTIME, PRIVATEENDTIME, PUBLICSTARTTIME and PUBLICENDTIME below,
     * so either constant names the same key.
     */
    public static final String PRIVATE_START_TIME = "privateStartTime";
    public static final String PRIVATE_END_TIME = "privateEndTime";
    public static final String PUBLIC_START_TIME = "publicStartTime";
    public static final String PUBLIC_END_TIME = "publicEndTime";

    /**
     * A page-size value held as the String "500". PRIVATEPAGESIZE, by contrast, is the key name it
     * goes under.
     */
    public static final String PRIVATE_PAGE_SIZE = "500";
    public static final String PRIVATE_PAGE_NUM = "privatePageNum";

    public static final String PUBLIC_PAGE_SIZE = "500";
    public static final String PUBLIC_PAGE_NUM = "publicPageNum";

    /**
     * Page numbering starts at 1, not 0, matching PAGE_NUMBER_DF.
     */
    public static final int PUBLIC_PAGE_NUM_DEFAULT = 1;
    public static final int PRIVATE_PAGE_NUM_DEFAULT = 1;

    /**
     * 数据模式
     */
    public static final String MODEL = "model";
    public static final String MODEL_PUBLIC = "1";
    public static final String MODEL_PRIVATE = "2";
    public static final String MODEL_ALL = "3";


    /**
     * Equal to HOST_TYPE ("hostType"). H5_INVOKE_HOST_PARAMS below equals DB_EX_PARAMS
     * ("exParams").
     */
    public static final String H5_HOSTTYPE = "hostType";
    public static final String H5_BUSINESSTYPE = "businessType";
    public static final String H5_STATUS = "status";
    public static final String H5_KEYWORD = "keyword";
    public static final String H5_PULLMESSAGEID = "pullMessageId";
    public static final String H5_PAGENUM = "pageNum";
    public static final String H5_ID = "id";
    public static final String H5_TIMESTAMP = "timestamp";
    public static final String H5_INVOKE_HOST_PARAMS = "exParams";
    /**
     * 向host取数据不同的类型
     * 公共部分
     */
    public static final String PULL_MSG_HOST = "3";
    /**
     * Source codes for a pull: "1" is H5, "2" is SDK and "3" is host.
     */
    public static final String PULL_MSG_SDK = "2";
    public static final String PULL_MSG_H5 = "1";
    public static final String UNREADE_NET = "displayNum";
    public static final String HOST_TYPE = "hostType";
    public static final String PRI_PAGE_SIZE = "priPageSize";
    public static final String PUB_PAGE_SIZE = "pubPageSize";
    public static final String PRI_MSG_COUNT = "priMsgCount";  //首页消息数量
    public static final String PUB_MSG_COUNT = "pubMsgCount";
    public static final String ISH5 = "isH5";
    //private 开始时间
    public static final String PRIVATESTARTTIME = "privateStartTime";
    // 结束时间
    public static final String PRIVATEENDTIME = "privateEndTime";
    //private 页码
    public static final String PRIVATEPAGENUM = "privatePageNum";
    //private 每页多少数据
    public static final String PRIVATEPAGESIZE = "privatePageSize";

    //开始时间
    public static final String PUBLICSTARTTIME = "publicStartTime";
    // 结束时间
    public static final String PUBLICENDTIME = "publicEndTime";
    //public 页码
    public static final String PUBLICPAGENUM = "publicPageNum";
    //public 每页多少数据
    public static final String PUBLICPAGESIZE = "publicPageSize";

    /**
     * PAGE_SIZE_DF and PAGE_SIZE_DF_NET express the same 20 as an int and as a String, so changing
     * one means changing the other.
     */
    public static final int PAGE_SIZE_DF = 20;
    public static final String PAGE_SIZE_DF_NET = "20";
    public static final int PAGE_NUMBER_DF = 1;

    /**
     * 1000 × 60 × 60 × 24 = 86,400,000, which fits an int. In int arithmetic, 25 × ONE_DAY_MIL =
     * 2,160,000,000 exceeds 2,147,483,647 and wraps negative.
     */
    public static final int ONE_DAY_MIL = (1000 * 60 * 60 * 24); //一天对应的毫秒数

    /**
     * An int success code, 0, to compare with the value under the REQUST_RT_CODE key.
     */
    public static final int REQUST_RT_SUCESS = 0;
}
