/*
 * Client-side status codes: 0 for no error and 4097 to 4107 for local failures, none equal to any
 * nonzero ApiResponseCode value.
 */
package com.pingan.views.compat.doctor.api;

public class ErrorCode {
    public static final int STATUS_OK = 0;//没有错误
    public static final int STATUS_IO_EXCEPTION = 4097;//IO出错。

    public static final int DEVICE_TOKEN_MISSING = 4100; //缺少Token字段
    /**
     * Values are not in declaration order; 4103 is listed before 4102.
     */
    public static final int NO_RECOMMAND_DOCTORS = 4103;//未获取到推荐医生
    public static final int NOT_LOGIN = 4102;//客户端未登录
    public static final int NO_GET_DOCTOR_INFO = 4104;//未获取到医生信息错误

    public static final int UPLOAD_PICTURE_FAILED = 4105;// 上传图片失败
    public static final int SDCARD_UNAVAILABLE = 4107;// SD卡不可用
}
