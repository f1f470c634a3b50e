/*
 * Integer status codes for a photo-taking flow: zero means success and non-zero values mark each
 * failure case.
 */
package com.ixrovo.ai.tongue.aitonguescheme;

public class SchemeStatus {
    public static int TAKEPHOE_NO_USER_AUTHORIZATIO =1;//用户未授权
    public static int TAKEPHOE_NO_USER_CANCLE =2;//用户点击取消拍照
    public static int TAKEPHOE_UNQUALIFIED=3;//图片不合格
    public static int TAKEPHOE_OK=0;//拍照并识别成功
}
