/*
 * Carries the permission array to PermissionActivity as a Parcelable so it can travel inside an
 * Intent. The only state is the String array, which is written and read as one string array; null
 * survives the round trip as null.
 */
package com.ixrovo.android.base.utility.permission;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * 敏感权限处理：
 * CALENDAR，日历，允许让 APP 读取/写入您的日历事件，这可能会将您的数据发送给其他人。|读取您的日历数据，将日历事件添加到您的日历，更改已删除事件的时间，或者增添或移除客人。
 * CONTACTS，联系人，允许 APP 读取存储在您设备上联系人相关数据，这可能会将您的数据发送给其他人。|允许 APP 修改存储在您设备上的联系人信息，这可能会将您的数据发送给其他人。
 * LOCATION，位置，允许 APP 监控您的地理位置，这可能会将您的位置数据发送给其他人。
 * MICROPHONE，麦克风，允许 APP 通过麦克风录制音频，这可能会将您的音频数据发送给其他人。
 * PHONE，电话，允许 APP 读取您的电话状态和身份，这可能会允许其确定您的电话号码和设备 ID、是否有正在进行的通话以及该通话所关联的号码。|允许 APP 拨打电话，这可能会让您的资费增加。此权限可能会让 APP 在您不知情的情况下拨打电话。
 * SENSORS，传感器，允许 APP 访问传感器产生的关于您生命体征的数据，这可能会将您的数据发送给其他人。
 * SMS，短信，允许 APP 接收、发送（可能包括对您的资费收费）消息。|允许 APP 接收并处理短信，这可能会允许其监控或删除发送至您设备的消息。|允许 APP 接收并处理 WAP 消息，这可能会允许其监控或删除发送至您设备的消息。|允许 APP 接收并处理彩信，这可能会允许其监控或删除发送至您设备的消息。
 * STORAGE，存储空间，允许 APP 读取您的设备中的内容，这可能会将您的数据发送给其他人。
 */
class PermissionOptions implements Parcelable{

    /**
     * String keys exposed for the code that builds and reads the Intent that carries these
     * options.
     */
    public static final String INTENT_KEY = "options";
    public static final String INTENT_SHOW = "shows";

    private String[] permissions;

    public PermissionOptions() {
        super();
    }

    public PermissionOptions(String[] ps) {
        super();
        this.permissions = ps;
    }

    public String[] getPermissions() {
        return permissions;
    }

    public void setPermissions(String[] permissions) {
        this.permissions = permissions;
    }

    @Override
    public String toString() {
        return "PermissionOptions{" +
                "permissions=" + Arrays.toString(permissions) +
                '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This must stay in step with the Parcel constructor below. Any field added here must be
        // read there in the same order.
        dest.writeStringArray(this.permissions);
    }

    /**
     * Required by the Parcelable contract, so the system can rebuild instances and arrays of them
     * from a Parcel.
     */
    public static final Parcelable.Creator<PermissionOptions> CREATOR = new Parcelable.Creator<PermissionOptions>() {

        @Override
        public PermissionOptions createFromParcel(Parcel source) {
            return new PermissionOptions(source);
        }

        @Override
        public PermissionOptions[] newArray(int size) {
            return new PermissionOptions[size];
        }
    };

    /**
     * Reads back the array written by writeToParcel.
     */
    protected PermissionOptions(Parcel in) {
        this.permissions = in.createStringArray();
    }

}
