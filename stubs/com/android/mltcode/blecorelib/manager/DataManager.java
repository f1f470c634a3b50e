package com.android.mltcode.blecorelib.manager;

import com.android.mltcode.blecorelib.bean.Alarm;
import com.android.mltcode.blecorelib.bean.Longsit;
import com.android.mltcode.blecorelib.bean.MsgSwith;
import com.android.mltcode.blecorelib.bean.NotRemind;
import com.android.mltcode.blecorelib.bean.Person;
import com.android.mltcode.blecorelib.encode.BandD3Pack;
import com.android.mltcode.blecorelib.mode.MessageMode;
import com.android.mltcode.blecorelib.mode.ResultMode;
import com.android.mltcode.blecorelib.mode.SwithMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the wristband vendor's BLE device library (com.android.mltcode.blecorelib), which is not in the tree: builds the frames written to the band through the tree's BandD3Pack; command ids follow
 * the ones BandD3Parser reads back. The last flag asks the band for a reply.
 */
public class DataManager {

    private static BandD3Pack pack() {
        return new BandD3Pack();
    }

    public static byte[] getWriteSysTimeBytes(boolean requireRsp) {
        return pack().packCurrentDateTime(requireRsp);
    }

    /**
     * Acknowledges frame cmd with result (reply frame 0xFF: command id, result).
     */
    public static byte[] getWriteResponseBytes(byte cmd, ResultMode result) {
        return pack().packTwoBytes(cmd, (byte) result.ordinal(), false);
    }

    public static ArrayList<byte[]> getWriteListBytes(byte cmd, byte[] data) {
        return pack().packShortOrMulti(cmd, data, false);
    }

    public static byte[] getWritePersonInfoBytes(Person person, boolean requireRsp) {
        byte[] data = new byte[5];
        data[0] = (byte) (person.getSex() == null ? 0 : person.getSex().ordinal());
        data[1] = (byte) person.getAge();
        data[2] = (byte) person.getWalkUnit();
        data[3] = (byte) person.getHeight();
        data[4] = (byte) person.getWeight();
        return pack().packCommandAlias((byte) 0x00, data, requireRsp);
    }

    public static byte[] getSettingLongsitBytes(Longsit longsit, boolean requireRsp) {
        return pack().packLongSit(longsit, requireRsp);
    }

    public static byte[] getNotremindBytes(NotRemind notRemind, boolean requireRsp) {
        return pack().packNotRemind(notRemind, requireRsp);
    }

    public static byte[] getMessagePushSwitchBytes(List<MsgSwith> msgSwiths, boolean requireRsp) {
        return pack().packMsgSwitches(msgSwiths, requireRsp);
    }

    public static ArrayList<byte[]> getWriteAlarmInfoSetVibrationBytes(List<Alarm> alarms, boolean requireRsp) {
        return pack().packAlarmsWithContent(alarms, requireRsp);
    }

    public static ArrayList<byte[]> getNotifycationBytes(MessageMode mode, String content, boolean requireRsp) {
        return pack().buildTextPackets(mode.ordinal(), content, requireRsp);
    }

    public static byte[] getBindDeviceBytes(String phone, String mac, boolean requireRsp) {
        return pack().packBindInfo(phone, mac, requireRsp);
    }

    public static byte[] getUnBindDeviceBytes(boolean keepData, boolean requireRsp) {
        return pack().packCommandAlias((byte) 0x61, new byte[]{(byte) (keepData ? 1 : 0)}, requireRsp);
    }

    public static byte[] getHeartRateAllDayBytes(SwithMode mode, int minutes, boolean requireRsp) {
        return pack().packUnsignedPair11(mode.ordinal(), minutes, requireRsp);
    }

    /**
     * Battery query (answer: frame 0x27).
     */
    public static byte[] getBatteryBytes(boolean requireRsp) {
        return pack().packFrame((byte) 0x27, null, requireRsp, true);
    }

    /**
     * Sync request of every kind of data at once.
     */
    public static byte[] getAllDataBytes(boolean requireRsp) {
        return pack().packByte32(0, requireRsp);
    }

    /**
     * Sync request of one kind of data.
     */
    public static byte[] getCombinationDataBytes(Integer type, boolean requireRsp) {
        return pack().packByte32(type, requireRsp);
    }

    /**
     * Turns on live sending of one kind of data.
     */
    public static byte[] getSyncRealdateBytes(Integer type, boolean requireRsp) {
        return pack().packBytePair32(type, 1, requireRsp);
    }
}
