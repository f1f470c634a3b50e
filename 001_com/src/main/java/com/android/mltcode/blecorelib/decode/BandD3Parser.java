/*
 * Decodes the packets the band sends to the phone and turns each one into an app callback.
 * dispatch() reads the command byte, builds a handler name from it and calls the matching
 * receive0xNN method by reflection, passing the raw subCmd and payload. Most handlers walk the
 * payload with a Packparser, fill a bean and hand it to BleDevice.onDataCallback under a
 * CallbackMode. Many then call sendAck, which writes a success reply only when subCmd is 1. The
 * OTA replies (0xC1 to 0xC5) instead drive the UIupdate singleton, and the cmdHandler set through
 * setCmdHandler is used for sync-finished and shutdown events.
 */
package com.android.mltcode.blecorelib.decode;

import android.util.Log;

import com.android.mltcode.blecorelib.bean.Alarm;
import com.android.mltcode.blecorelib.bean.AllDayHeartRateBean;
import com.android.mltcode.blecorelib.bean.BatteryBean;
import com.android.mltcode.blecorelib.bean.BindResult;
import com.android.mltcode.blecorelib.bean.BloodOxygen;
import com.android.mltcode.blecorelib.bean.BloodPressure;
import com.android.mltcode.blecorelib.bean.DeviceBean;
import com.android.mltcode.blecorelib.bean.DisplayItem;
import com.android.mltcode.blecorelib.bean.GestureBean;
import com.android.mltcode.blecorelib.bean.HeartAlarmBean;
import com.android.mltcode.blecorelib.bean.Heartrate;
import com.android.mltcode.blecorelib.bean.HeartrateBean;
import com.android.mltcode.blecorelib.bean.Longsit;
import com.android.mltcode.blecorelib.bean.MsgSwith;
import com.android.mltcode.blecorelib.bean.NotRemind;
import com.android.mltcode.blecorelib.bean.NoticeWaysBean;
import com.android.mltcode.blecorelib.bean.Person;
import com.android.mltcode.blecorelib.bean.ResponseBean;
import com.android.mltcode.blecorelib.bean.Sleep;
import com.android.mltcode.blecorelib.bean.SleepBean;
import com.android.mltcode.blecorelib.bean.SleepRealData;
import com.android.mltcode.blecorelib.bean.Sports;
import com.android.mltcode.blecorelib.bean.SportsBean;
import com.android.mltcode.blecorelib.bean.SyncStatusBean;
import com.android.mltcode.blecorelib.bean.TimeStyleItem;
import com.android.mltcode.blecorelib.bean.VersionBean;
import com.android.mltcode.blecorelib.cmd.Command;
import com.android.mltcode.blecorelib.cmd.NotProguard;
import com.android.mltcode.blecorelib.encode.CmdManager;
import com.android.mltcode.blecorelib.encode.UIupdate;
import com.android.mltcode.blecorelib.imp.CmdHandler;
import com.android.mltcode.blecorelib.listener.OnProgerssListener;
import com.android.mltcode.blecorelib.manager.BleDevice;
import com.android.mltcode.blecorelib.manager.Callback;
import com.android.mltcode.blecorelib.manager.DataManager;
import com.android.mltcode.blecorelib.mode.BatteryMode;
import com.android.mltcode.blecorelib.mode.CallbackMode;
import com.android.mltcode.blecorelib.mode.DisplayAbleMode;
import com.android.mltcode.blecorelib.mode.DisplayMode;
import com.android.mltcode.blecorelib.mode.ErrorCode;
import com.android.mltcode.blecorelib.mode.MessageMode;
import com.android.mltcode.blecorelib.mode.ResultMode;
import com.android.mltcode.blecorelib.mode.SexMode;
import com.android.mltcode.blecorelib.mode.SleepMode;
import com.android.mltcode.blecorelib.mode.SportsMode;
import com.android.mltcode.blecorelib.mode.SwithMode;
import com.android.mltcode.blecorelib.mode.SyncStatusMode;
import com.android.mltcode.blecorelib.mode.TimeStyleMode;
import com.android.mltcode.blecorelib.ota.SoftwareManager;
import com.android.mltcode.blecorelib.pack.Packparser;
import com.android.mltcode.blecorelib.utils.DebugLogger;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Description: D3解析器
 */
public class BandD3Parser {
    /**
     * Log tag used with DebugLogger by the sleep and bind handlers.
     */
    private final String logTag = "WristbandParser";

    /**
     * Always consumes exactly len bytes from the parser, even when some are zero, so the cursor
     * lands on the next field. Zero bytes anywhere in the run are dropped rather than ending the
     * string, so 'V','1',0,0 yields "V1". An all-zero field yields the empty string.
     */
    private String readString(Packparser parser, int len) {
        String str = "";
        List<Byte> datas = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            byte data = parser.readByte();
            if (data != 0) {
                datas.add(data);
            }
        }
        if (datas.size() > 0) {
            byte[] temp = new byte[datas.size()];
            int index = 0;
            for (Byte data : datas) {
                temp[index++] = data;
            }
            // Decodes with the platform default charset, since no charset is passed.
            str = new String(temp);
        }
        return str;
    }

    // Converts the low 7 bits of the week mask into one flag byte per day
    private byte[] toBitArray(int week) {
        // Bit i of the mask becomes repeat[i]. For example, 0x05 gives {1,0,1,0,0,0,0}. Bits from
        // 7 upward are ignored, so a sign-extended negative byte still maps its low seven bits
        // correctly.
        byte[] repeat = new byte[7];
        for (int i = 0; i < 7; i++) {
            if ((week & (1 << i)) > 0) {
                repeat[i] = 1;
            }
        }
        return repeat;
    }


    //send ack code, only when subCmd is 1
    private void sendAck(byte cmd, byte subCmd) {
        // Any other subCmd value means the band expects no reply, and nothing is written.
        if (subCmd == 1) {
            Command command = Command.newInstance();
            command.serviceUUID = CmdManager.serviceUuid;
            command.characteristicUUID = CmdManager.writeUuid;
            command.type = Command.CommandType.WRITE;
            // The reply echoes the received command byte together with a SUCCESS result, so the
            // band can match it to the packet it sent.
            command.data = DataManager.getWriteResponseBytes(cmd, ResultMode.SUCCESS);
            BleDevice.getBleDevice().writeData(command);
        }
    }

    /**
     * Description :解析收到的数据
     */
    public void dispatch(CmdBean cmdBean) {
        // The handler name is "receive0x" plus the command as two uppercase hex digits. Masking
        // with 0xFF makes a negative byte such as -1 become 255, which gives "FF" and selects
        // receive0xFF.
        String methodName = null;
        try {
            int temp = cmdBean.getCmd() & 0xFF;
            String cmdName = Integer.toHexString(temp).toUpperCase();
            // Integer.toHexString drops leading zeros, so 0x0A becomes "A" and is padded to "0A"
            // to match receive0x0A.
            if (cmdName.length() == 1) {
                cmdName = "0" + cmdName;
            }
            methodName = "receive0x" + cmdName;
            // The lookup needs the exact name and the (byte, byte, byte[]) signature. Renaming a
            // handler or changing its parameters silently turns that command into a
            // NoSuchMethodException.
            Method method = BandD3Parser.class.getDeclaredMethod(methodName,
                    byte.class,
                    byte.class,
                    byte[].class);
            method.invoke(BandD3Parser.this, cmdBean.getCmd(), cmdBean.getSubCmd(), cmdBean.getData());
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Description:设备回复 0Xff
     */
    @NotProguard
    private void receive0xFF(byte cmd, byte subCmd, byte[] data) {
        // The payload is two bytes: the id of the command being answered, then a result code.
        ResponseBean responseBean = new ResponseBean();
        responseBean.setRequestCmdId(data[0]);
        // The result byte is used directly as a ResultMode ordinal.
        responseBean.setResult(ResultMode.values()[data[1]]);
        BleDevice.getBleDevice().onDataCallback(new Callback(CallbackMode.RESPONSE, responseBean));
    }

    /**
     * Description:人信息 0X00
     */
    @NotProguard
    private void receive0x00(byte cmd, byte subCmd, byte[] data) {
        // The payload is five single bytes: sex, age, walk unit, height and weight. skip(0) leaves
        // the cursor at the start.
        int size = 0;
        Packparser packparser = new Packparser(data);
        packparser.skip(size);
        Person person = new Person();
        byte sex = packparser.readByte();
        // Any positive sex byte maps to FEMALE, while zero or a negative value maps to MALE.
        person.setSex(sex > 0 ? SexMode.FEMALE : SexMode.MALE);
        // Masking with 0xFF reads these as unsigned 0 to 255, so a height byte of 0xB4 gives 180
        // rather than a negative number.
        person.setAge(packparser.readByte() & 0xFF);
        person.setWalkUnit(packparser.readByte() & 0xFF);
        person.setHeight(packparser.readByte() & 0xFF);
        person.setWeight(packparser.readByte() & 0xFF);
        BleDevice.getBleDevice().onDataCallback(new Callback(CallbackMode.PERSON, person));
        sendAck(cmd, subCmd);
    }

    /**
     * Description:步数目标 0X01
     */
    @NotProguard
    private void receive0x01(byte cmd, byte subCmd, byte[] data) {
        // The whole payload is a single int step goal. This handler sends no acknowledgement.
        int size = 0;
        Packparser packparser = new Packparser(data);
        packparser.skip(size);
        int stepTarget = packparser.readInt();
        BleDevice.getBleDevice().onDataCallback(new Callback(CallbackMode.STEP_TARGET, stepTarget));
    }


    @NotProguard
    private void receive0x03(byte cmd, byte subCmd, byte[] data) {
        // The first byte is read only to move past it. After that, alarms are five-byte records
        // (type, switch, hour, minute, repeat mask) read until the payload runs out.
        int startIndex = 0;
        Packparser packparser = new Packparser(data);
        packparser.skip(startIndex);
        int num = packparser.readByte();
        List<Alarm> clocks = new ArrayList<>();
        // The loop is bounded by the remaining bytes, not by the leading count byte.
        while (packparser.hasRemaining()) {
            byte type = packparser.readByte();
            byte clockMode = packparser.readByte();
            byte hour = packparser.readByte();
            byte min = packparser.readByte();
            byte repeat = packparser.readByte();
            Alarm alarm = new Alarm();
            alarm.setType(type);
            alarm.setOpened(SwithMode.values()[clockMode]);
            alarm.setHour(hour);
            alarm.setMunite(min);
            // The repeat byte is expanded into seven per-day flags through toBitArray.
            alarm.setRepeat(toBitArray(repeat));
            clocks.add(alarm);
        }
        BleDevice.getBleDevice().onDataCallback(new Callback(CallbackMode.CLOCK, clocks));
        sendAck(cmd, subCmd);
    }

    @NotProguard
    private void receive0x04(byte cmd, byte subCmd, byte[] data) {
        // The layout is switch, start hour, start minute, end hour, end minute, a weekday mask,
        // then a two-byte duration.
        int startIndex = 0;
        Packparser packparser = new Packparser(data);
        packparser.skip(startIndex);
        Longsit longsit = new Longsit();
        longsit.setMode(SwithMode.values()[packparser.readByte()]);
        longsit.setStartHour(packparser.readByte());
        longsit.setStartMin(packparser.readByte());
        longsit.setEndHour(packparser.readByte());
        longsit.setEndMin(packparser.readByte());
        byte week = packparser.readByte();
        longsit.setRepeat(toBitArray(week));
        // The duration is the only multi-byte field here and is read last.
        longsit.setDuration(packparser.readShort());
        BleDevice.getBleDevice().onDataCallback(new Callback(CallbackMode.LONG_SIT, longsit));
        sendAck(cmd, subCmd);
    }

    @NotProguard
    private void receive0x05(byte cmd, byte subCmd, byte[] data) {
        // Same time-window layout as 0x04, but without the repeat mask or duration. No
        // acknowledgement is sent.
        int startIndex = 0;
        Packparser packparser = new Packparser(data);
        packparser.skip(startIndex);
        NotRemind notRemind = new NotRemind();
        notRemind.setOpened(SwithMode.values()[packparser.readByte()]);
        notRemind.setStartHour(packparser.readByte());
        notRemind.setStartMin(packparser.readByte());
        notRemind.setEndHour(packparser.readByte());
        notRemind.setEndMin(packparser.readByte());
        BleDevice.getBleDevice().onDataCallback(new Callback(CallbackMode.NOT_REMIND, notRemind));
    }

    @NotProguard
    private void receive0x06(byte cmd, byte subCmd, byte[] data) {
        // Bit 0 of the first byte enables vibration and bit 1 enables the light. For 0x03 both are
        // ON. Because light keeps the raw value 2, both are tested with > 0 and turned into index
        // 1 or 0.
        byte type = data[0];
        byte vibrate = (byte) (type & 0x01);
        byte light = (byte) (type & 0x02);
        NoticeWaysBean bean = new NoticeWaysBean();
        bean.vibrateEnable = SwithMode.values()[vibrate > 0 ? 1 : 0];
        bean.lightEnable = SwithMode.values()[light > 0 ? 1 : 0];
        BleDevice.getBleDevice().onDataCallback(new Callback(CallbackMode.NOTICE_WAYS, bean));
        sendAck(cmd, subCmd);
    }

    @NotProguard
    private void receive0x08(byte cmd, byte subCmd, byte[] data) {
        // Same bit layout as 0x06: bit 0 is the hand-up gesture and bit 1 is the wrist gesture.
        byte type = data[0];
        byte handUp = (byte) (type & 0x01);
        byte wrist = (byte) (type & 0x02);
        GestureBean bean = new GestureBean();
        bean.handUpEnable = SwithMode.values()[handUp > 0 ? 1 : 0];
        bean.wristEnable = SwithMode.values()[wrist > 0 ? 1 : 0];
        BleDevice.getBleDevice().onDataCallback(new Callback(CallbackMode.GESTURE, bean));
        sendAck(cmd, subCmd);
    }

    @NotProguard
    private void receive0x0A(byte cmd, byte subCmd, byte[] data) {
        // The payload is a switch ordinal followed by an unsigned bpm threshold. No
        // acknowledgement is sent.
        int startIndex = 0;
        Packparser packparser = new Packparser(data);
        packparser.skip(startIndex);
        HeartAlarmBean alarmBean = new HeartAlarmBean();
        alarmBean.mode = SwithMode.values()[packparser.readByte()];
        alarmBean.bpm = packparser.readByte() & 0xFF;
        BleDevice.getBleDevice().onDataCallback(new Callback(CallbackMode.HEART_RATE_ALARM, alarmBean));
    }

    @NotProguard
    private void receive0x0B(byte cmd, byte subCmd, byte[] data) {
        int startIndex = 0;
        Packparser packparser = new Packparser(data);
        packparser.skip(startIndex);
        // The payload is a switch ordinal followed by an unsigned minute value. No acknowledgement
        // is sent.
        AllDayHeartRateBean bean = new AllDayHeartRateBean();
        bean.mode = SwithMode.values()[packparser.readByte()];
        bean.minute = packparser.readByte() & 0xFF;
        BleDevice.getBleDevice().onDataCallback(new Callback(CallbackMode.ALL_DAY_HEART_RATE, bean));
    }


    @NotProguard
    private void receive0x0C(byte cmd, byte subCmd, byte[] data) {
        int startIndex = 0;
        Packparser packparser = new Packparser(data);
        packparser.skip(startIndex);
        // Exactly ten items are produced, in DisplayMode ordinal order, so list position i always
        // matches DisplayMode.values()[i].
        int displayItemsLenth = 10;
        List<DisplayItem> displayItems = new ArrayList<>(displayItemsLenth);
        // The low ten bits of this 16-bit mask set each item's enabled flag. Bits 10 to 15 are
        // ignored.
        int tmpDisplay = packparser.readShort();
        for (int i = 0; i < displayItemsLenth; i++) {
            int temp = 1 << i;
            int visability = temp & tmpDisplay;
            DisplayAbleMode displayable = visability > 0 ? DisplayAbleMode.ENABLE : DisplayAbleMode.DISABLE;
            DisplayItem item = new DisplayItem().setEnabled(displayable).setDisplayMode(DisplayMode.values()[i]);
            displayItems.add(item);
        }
        // One byte between the mask and the order list is read only to move the cursor past it.
        byte index = packparser.readByte();
        int order = 0;
        // Each remaining byte is a one-based item number, and its position in the list becomes
        // that item's index. For example, bytes 3,1 give item 2 index 0 and item 0 index 1. Items
        // that are not listed keep their default index and display flag.
        while (packparser.hasRemaining()) {
            byte data1 = packparser.readByte();
            int index2 = data1 - 1;
            // Numbers outside 1 to 10 are skipped without using up an order slot.
            if (index2 < displayItems.size() && index2 >= 0) {
                displayItems.get(index2).setIndex(order++);
                displayItems.get(index2).setDisplay(true);
            }
        }
        BleDevice.getBleDevice().onDataCallback(new Callback(CallbackMode.DISPLAY_ITEMS, displayItems));
    }

    @NotProguard
    private void receive0x0D(byte cmd, byte subCmd, byte[] data) {
        int startIndex = 0;
        // One byte whose low seven bits switch each TimeStyleMode, with bit i mapped to ordinal i.
        // No acknowledgement is sent.
        byte displayStyle = data[startIndex++];
        int styleTypeLength = 7;
        List<TimeStyleItem> displayItems = new ArrayList<>(styleTypeLength);
        for (int i = 0; i < styleTypeLength; i++) {
            int temp = 1 << i;
            int visability = temp & displayStyle;
            SwithMode displayable = visability > 0 ? SwithMode.ON : SwithMode.OFF;
            TimeStyleItem item = new TimeStyleItem().setMode(displayable).setStyleMode(TimeStyleMode.values()[i]);
            displayItems.add(item);
        }
        BleDevice.getBleDevice().onDataCallback(new Callback(CallbackMode.TIME_STYLE, displayItems));
    }


    /**
     * Description:闹钟
     */
    @NotProguard
    private void receive0x0F(byte cmd, byte subCmd, byte[] data) {
        // This is an extended alarm list. After a leading byte, each record has a seven-byte
        // header (type, switch, hour, minute, repeat, vibration time, text length) followed by
        // that many bytes of text.
        int startIndex = 0;
        Packparser packparser = new Packparser(data);
        packparser.skip(startIndex);
        int num;
        num = packparser.readByte();
        List<Alarm> clocks = new ArrayList<>();
        // A new record is started only while a full seven-byte header is still available, so
        // trailing bytes shorter than a header are ignored.
        while (packparser.canRead(7)) {
            byte type = packparser.readByte();
            byte clockMode = packparser.readByte();
            byte hour = packparser.readByte();
            byte min = packparser.readByte();
            byte repeat = packparser.readByte();
            byte vibrationTime = packparser.readByte();
            byte contentLen = packparser.readByte();
            byte[] contentRaw;
            Alarm alarm = new Alarm();
            // The text bytes are consumed only when the length is positive. A zero length leaves
            // the content unset and moves straight to the next header.
            if (contentLen > 0) {
                contentRaw = new byte[contentLen];
                for (int i = 0; i < contentLen; i++) {
                    contentRaw[i] = packparser.readByte();
                }
                try {
                    // The label is decoded as GBK. If that charset were unavailable, the exception
                    // is printed and the alarm is still added without content.
                    String content = new String(contentRaw, "GBK");
                    alarm.setContent(content);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            alarm.setType(type);
            alarm.setOpened(SwithMode.values()[clockMode]);
            alarm.setHour(hour);
            alarm.setMunite(min);
            alarm.setRepeat(toBitArray(repeat));
            alarm.setVibrationTime(vibrationTime);
            clocks.add(alarm);
        }
        BleDevice.getBleDevice().onDataCallback(new Callback(CallbackMode.CLOCK, clocks));
        sendAck(cmd, subCmd);
    }


    @NotProguard
    private void receive0x10(byte cmd, byte subCmd, byte[] data) {
        int startIndex = 0;
        Packparser packparser = new Packparser(data);
        packparser.skip(startIndex);
        byte lightMode = packparser.readByte();
        // Any value above 1 is forced to 0 so the SwithMode.values() lookup stays on the first two
        // constants.
        if (lightMode > 1) {
            lightMode = 0;
        }
        BleDevice.getBleDevice().onDataCallback(new Callback(CallbackMode.LIGHT_SCREEN_SWITCH, SwithMode.values()[lightMode]));
        sendAck(cmd, subCmd);
    }


    @NotProguard
    private void receive0x21(byte cmd, byte subCmd, byte[] data) {
        int startIndex = 0;
        // A status byte above 1 is dropped: the method returns before any callback,
        // acknowledgement or finish handling.
        byte dataStatus = data[startIndex++];
        if (dataStatus > 1) {
            return;
        }
        byte dataType = 0;
        // The data-type byte is optional. A one-byte payload reports type 0.
        if (data.length > 1) {
            dataType = data[startIndex++];
        }
        SyncStatusBean status = new SyncStatusBean();
        status.setStatusMode(SyncStatusMode.values()[dataStatus]);
        status.setDataType(dataType);
        BleDevice.getBleDevice().onDataCallback(new Callback(CallbackMode.SYSNC_STATUS, status));
        sendAck(cmd, subCmd);
        // When the status is FINISH, the sync monitor is notified after the callback and the
        // acknowledgement. cmdHandler must already be set through setCmdHandler when this arrives,
        // because it is dereferenced without a null check.
        if (status.getStatusMode() == SyncStatusMode.FINISH) {
            cmdHandler.syncMonitor.onSyncFinished();
        }
    }

    /**
     * Set from outside. It is read by the sync-status handler and the shutdown handler.
     */
    private CmdHandler cmdHandler;

    /**
     * Should be called before packets are dispatched, so that 0x21 FINISH can reach the sync
     * monitor.
     */
    public void setCmdHandler(CmdHandler cmdHandler) {
        this.cmdHandler = cmdHandler;
    }

    @NotProguard
    private void receive0x22(byte cmd, byte subCmd, byte[] data) {
        int startIndex = 0;
        Packparser packparser = new Packparser(data);
        packparser.skip(startIndex);
        // The header is a year offset from 2000, then month, day and a count byte. Records follow
        // until the payload is exhausted.
        int year = packparser.readByte() + 2000;
        byte month = packparser.readByte();
        byte day = packparser.readByte();
        byte count = packparser.readByte();
        SportsBean sportsBean = new SportsBean();
        // The date string is the four-digit year with zero-padded month and day, for example year
        // byte 5, month 3, day 7 gives "2005-03-07".
        sportsBean.setDate(String.format("%d-%02d-%02d", year, month, day));
        // Each record is 17 bytes: a two-byte timestamp, a one-byte SportsMode ordinal, a two-byte
        // sport time, then steps, distance and calories as four-byte ints.
        while (packparser.hasRemaining()) {
            Sports sport = new Sports();
            sport.setTimestamps(packparser.readShort());
            sport.setMode(SportsMode.values()[packparser.readByte()]);
            sport.setSportsTime(packparser.readShort());
            sport.setStep(packparser.readInt());
            sport.setDistance(packparser.readInt());
            sport.setCalorie(packparser.readInt());
            sportsBean.addSport(sport);
        }
        BleDevice.getBleDevice().onDataCallback(new Callback(CallbackMode.SPORTS_DATA, sportsBean));
        Log.e("testtest" ,cmd+ "=="+subCmd);
        sendAck(cmd, subCmd);
    }

    @NotProguard
    private void receive0x23(byte cmd, byte subCmd, byte[] data) {
        // The header matches the sports packet. It is followed by three-byte state-change points:
        // a two-byte timestamp and a one-byte sleep state.
        int startIndex = 0;
        Packparser packparser = new Packparser(data);
        packparser.skip(startIndex);
        int year = packparser.readByte() + 2000;
        byte month = packparser.readByte();
        byte day = packparser.readByte();
        byte count = packparser.readByte();
        String dateStr = String.format("%d-%02d-%02d", year, month, day);
        List<SleepRealData> realDataList = new ArrayList<>();
        while (packparser.hasRemaining()) {
            short timestamps = packparser.readShort();
            byte state = packparser.readByte();
            realDataList.add(new SleepRealData(dateStr, timestamps, state));
            DebugLogger.d(logTag, "sleep realData state:" + state + " time:" + timestamps);
        }
        // The points are sorted by their millisecond time because the pairing loop below assumes
        // chronological order. Out-of-order points would otherwise produce reversed or overlapping
        // segments.
        Collections.sort(realDataList, new Comparator<SleepRealData>() {
            @Override
            public int compare(SleepRealData o1, SleepRealData o2) {
                return compareByTime(o1, o2);
            }

            public int compareByTime(SleepRealData data1, SleepRealData data2) {
                return (int) (data1.getTimeMillis() - data2.getTimeMillis());
            }
        });
        SleepBean sleepBean = new SleepBean();
        sleepBean.setDate(dateStr);
        SleepRealData preData = null;
        // Each pair of neighbouring points becomes one segment that uses the earlier point's
        // state. Points at t=10 (state 1), t=40 (state 2) and t=70 (state 0) give [10,40] in mode
        // 1 and [40,70] in mode 2. The last point only closes a segment, so n points give n-1
        // segments, and a single point gives none.
        for (int i = 0; i < realDataList.size(); i++) {
            SleepRealData curData = realDataList.get(i);
            if (i > 0) {
                Sleep sleep = new Sleep();
                sleep.setMode(SleepMode.values()[preData.getState()]);
                sleep.setStartTimestamps(preData.getTimestamps());
                sleep.setEndTimestamps(curData.getTimestamps());
                sleep.setStartTime(preData.getTimeMillis());
                sleep.setEndTime(curData.getTimeMillis());
                sleep.setDate(dateStr);
                sleepBean.addSleep(sleep);
            }
            preData = curData;
        }
        BleDevice.getBleDevice().onDataCallback(new Callback(CallbackMode.SLEEP_DATA, sleepBean));
        Log.e("testtest" ,cmd+ "=sleep="+subCmd);
        sendAck(cmd, subCmd);
    }

    @NotProguard
    private void receive0x24(byte cmd, byte subCmd, byte[] data) {
        // The header is date and count bytes, followed by three-byte records: a two-byte timestamp
        // and a one-byte heart rate.
        int startIndex = 0;
        Packparser packparser = new Packparser(data);
        packparser.skip(startIndex);
        int year = packparser.readByte() + 2000;
        byte month = packparser.readByte();
        byte day = packparser.readByte();
        byte count = packparser.readByte();
        HeartrateBean heartrateBean = new HeartrateBean();
        while (packparser.hasRemaining()) {
            Heartrate heartrate = new Heartrate();
            heartrate.setDate(String.format("%d-%02d-%02d", year, month, day));
            heartrate.setTimestamps(packparser.readShort());
            // The rate is masked to unsigned, so values from 128 to 255 bpm stay positive.
            heartrate.setHeartrate(packparser.readByte() & 0xff);
            heartrateBean.addHeartrate(heartrate);
        }
        BleDevice.getBleDevice().onDataCallback(new Callback(CallbackMode.HEART_RATE, heartrateBean));
        sendAck(cmd, subCmd);
        Log.e("testtest" ,cmd+ "=heartRate="+subCmd);
    }

    @NotProguard
    private void receive0x25(byte cmd, byte subCmd, byte[] data) {
        int startIndex = 0;
        Packparser packparser = new Packparser(data);
        packparser.skip(startIndex);
        int year = packparser.readByte() + 2000;
        byte month = packparser.readByte();
        byte day = packparser.readByte();
        byte count = packparser.readByte();
        // A count of zero or a negative count ends the handler with no callback and no
        // acknowledgement.
        if (count <= 0) {
            return;
        }
        // The count only sizes the list. The number of records actually comes from the remaining
        // bytes.
        List<BloodPressure> bloodPressures = new ArrayList<>(count);
        while (packparser.hasRemaining()) {
            BloodPressure bloodPressure = new BloodPressure();
            bloodPressure.setDate(String.format("%d-%02d-%02d", year, month, day));
            // Each record is four bytes: a two-byte timestamp, then the low and high readings as
            // signed bytes.
            bloodPressure.setTimestamps(packparser.readShort());
            bloodPressure.setLow(packparser.readByte());
            bloodPressure.setHigh(packparser.readByte());
            bloodPressures.add(bloodPressure);
        }
        BleDevice.getBleDevice().onDataCallback(new Callback(CallbackMode.BLOOD_PRESSURE, bloodPressures));
        sendAck(cmd, subCmd);
    }

    @NotProguard
    private void receive0x26(byte cmd, byte subCmd, byte[] data) {
        int startIndex = 0;
        Packparser packparser = new Packparser(data);
        packparser.skip(startIndex);
        int year = packparser.readByte() + 2000;
        byte month = packparser.readByte();
        byte day = packparser.readByte();
        byte count = packparser.readByte();
        // Same early exit as 0x25 when the count is zero or negative. Records are three bytes: a
        // two-byte timestamp and one value byte.
        if (count <= 0) {
            return;
        }
        List<BloodOxygen> bloodoxygens = new ArrayList<>(count);
        while (packparser.hasRemaining()) {
            BloodOxygen bloodoxygen = new BloodOxygen();
            bloodoxygen.setDate(String.format("%d-%02d-%02d", year, month, day));
            bloodoxygen.setTimestamps(packparser.readShort());
            bloodoxygen.setValue(packparser.readByte());
            bloodoxygens.add(bloodoxygen);
        }
        BleDevice.getBleDevice().onDataCallback(new Callback(CallbackMode.BLOOD_OXYGEN, bloodoxygens));
        sendAck(cmd, subCmd);
    }

    @NotProguard
    private void receive0x27(byte cmd, byte subCmd, byte[] data) {
        int startIndex = 0;
        Packparser packparser = new Packparser(data);
        packparser.skip(startIndex);
        BatteryBean battery = new BatteryBean();
        // The first byte is a BatteryMode ordinal and the second is the percentage. No
        // acknowledgement is sent.
        battery.mode = BatteryMode.values()[packparser.readByte()];
        battery.percent = packparser.readByte();
        // The percentage is also copied into the cached device info, but only when that info
        // exists.
        if (BleDevice.getBleDevice().getDeviceInfo() != null) {
            BleDevice.getBleDevice().getDeviceInfo().setBattery(battery.percent);
        }
        BleDevice.getBleDevice().onDataCallback(new Callback(CallbackMode.BATTERY, battery));
    }

    /**
     * Description：同步版本信息
     *
     * @param data   版本信息字节码
     */
    @NotProguard
    private void receive0x28(byte cmd, byte subCmd, byte[] data) {
        int startIndex = 0;
        Packparser packparser = new Packparser(data);
        packparser.skip(startIndex);
        VersionBean versionBean = new VersionBean();
        // The protocol version is three raw bytes turned straight into a String. Unlike
        // readString, zero bytes here are kept.
        if (packparser.canRead(3)) {
            byte protocolVersionH = packparser.readByte();
            byte protocolVersionM = packparser.readByte();
            byte protocolVersionL = packparser.readByte();
            byte[] temp = {protocolVersionH, protocolVersionM, protocolVersionL};
            String protocolVersion = new String(temp);
            versionBean.setProtocolVersion(protocolVersion);
        }
        // Each version part is read only if enough bytes remain, so a short payload still reports
        // a bean with just the parts that fit. Firmware takes 10 bytes and UI takes 5.
        if (packparser.canRead(10)) {
            String firewareVersion = readString(packparser, 10);
            versionBean.setFirewareVersion(firewareVersion);
        }
        if (packparser.canRead(5)) {
            String uiVersion = readString(packparser, 5);
            versionBean.setUiVersion(uiVersion);
        }
        BleDevice.getBleDevice().onDataCallback(new Callback(CallbackMode.VERSION, versionBean));
        sendAck(cmd, subCmd);
    }

    @NotProguard
    private void receive0x2C(byte cmd, byte subCmd, byte[] data) {
        int startIndex = 0;
        // Only the first byte is used, read as unsigned. A value of 0 also tells cmdHandler about
        // the shutdown when one is set.
        int shutdown = data[startIndex] & 0xFF;
        if (shutdown == 0) {
            if (cmdHandler != null) {
                cmdHandler.onShutdown();
            }
        }
        // The callback fires for every value, not only 0. No acknowledgement is sent.
        BleDevice.getBleDevice().onDataCallback(new Callback(CallbackMode.SHUTDOWN, shutdown));
    }


    @NotProguard
    private void receive0x40(byte cmd, byte subCmd, byte[] data) {
        int startIndex = 0;
        Packparser packparser = new Packparser(data);
        packparser.skip(startIndex);
        int typeAll = 15;
        List<MsgSwith> msgSwiths = new ArrayList<>(typeAll);
        // The low 15 bits of this 16-bit mask switch each MessageMode, with bit i mapped to
        // ordinal i.
        int type = packparser.readShort();
        for (int i = 0; i < typeAll; i++) {
            int temp = 1 << i;
            int show = temp & type;
            SwithMode display = show > 0 ? SwithMode.ON : SwithMode.OFF;
            MsgSwith msgSwith = new MsgSwith();
            msgSwith.setMode(display);
            msgSwith.setType(MessageMode.values()[i]);
            msgSwiths.add(msgSwith);
        }
        BleDevice.getBleDevice().onDataCallback(new Callback(CallbackMode.MSG_SWITCH, msgSwiths));
    }

    @NotProguard
    private void receive0x61(byte cmd, byte subCmd, byte[] data) {
        int startIndex = 0;
        Packparser packparser = new Packparser(data);
        packparser.skip(startIndex);
        String verson = null;
        // The first byte is the bind result, and 0 enables the version parsing below. The next
        // three bytes are skipped unconditionally.
        byte result = packparser.readByte();
        Log.e("testtest","result:"+result);
        packparser.skip(3);
        if (result == 0) {
            // On a successful bind the phone immediately writes its system time to the band,
            // before the bind result is reported.
            Command command = Command.newInstance();
            command.serviceUUID = CmdManager.serviceUuid;
            command.characteristicUUID = CmdManager.writeUuid;
            command.type = Command.CommandType.WRITE;
            byte[] data2 = DataManager.getWriteSysTimeBytes(false);
            command.data = data2;
            command.tag = "setSystemTime";
            BleDevice.getBleDevice().writeData(command);
            // A fresh DeviceBean is created before the version is written through getDeviceInfo(),
            // so device info from any earlier session is not carried over.
            BleDevice.getBleDevice().mDeviceBean = new DeviceBean();
            if (packparser.canRead(10)) {
                verson = readString(packparser, 10);
                BleDevice.getBleDevice().getDeviceInfo().setVersion(verson);
                // The 10-byte firmware string goes through the strict version parser and is stored
                // as the device version in SoftwareManager.
                SoftwareManager.SoftwareInfo serverVersion = SoftwareManager.parseVersion(verson);
                SoftwareManager.getInstance().setDeviceVersion(serverVersion);
            }
            // Four bytes between the firmware and UI version fields are skipped. If the firmware
            // field was short, this still advances.
            packparser.skip(4);

            if (packparser.canRead(5)) {
                String uiVersion = readString(packparser, 5);
                // The 5-byte UI string uses the lenient parser instead of the strict one.
                SoftwareManager.SoftwareInfo ostooServerVersion = SoftwareManager.parseLenientVersion(uiVersion);
                SoftwareManager.getInstance().setUiVersion(ostooServerVersion);
            }

            DebugLogger.i(logTag, "verson=" + verson);
        }
        BindResult bindResult = new BindResult();
        // The result byte is used as a ResultMode ordinal. softVersion stays null when the bind
        // failed or the firmware bytes were missing.
        bindResult.result = ResultMode.values()[result];
        bindResult.softVersion = verson;
        BleDevice.getBleDevice().onDataCallback(new Callback(CallbackMode.BIND_RESULT, bindResult));
        sendAck(cmd, subCmd);
    }

    @NotProguard
    private void receive0x80(byte cmd, byte subCmd, byte[] data) {
        // The find-phone event is raised only when the first byte is 1. The acknowledgement
        // follows either way, still subject to subCmd.
        if (data[0] == 0x01) {
            BleDevice.getBleDevice().onDataCallback(new Callback(CallbackMode.FIND_PHONE, 0));
        }
        sendAck(cmd, subCmd);
    }

    @NotProguard
    private void receive0x81(byte cmd, byte subCmd, byte[] data) {
        // Same pattern as 0x80, but raises a take-photo event.
        if (data[0] == 0x01) {
            BleDevice.getBleDevice().onDataCallback(new Callback(CallbackMode.TAKE_PHOTO, 0));
        }
        sendAck(cmd, subCmd);
    }

    @NotProguard
    private void receive0xA0(byte cmd, byte subCmd, byte[] data) {
        // Commands 0xA0 through 0xAF carry nothing to decode. Each only goes through replyAck so
        // the band gets its reply when subCmd asks for one.
        replyAck(cmd, subCmd, data);
    }

    /**
     * The data argument is ignored. The result is the same as calling sendAck directly.
     */
    private void replyAck(byte cmd, byte subCmd, byte[] data) {
        sendAck(cmd, subCmd);
    }

    @NotProguard
    private void receive0xA1(byte cmd, byte subCmd, byte[] data) {
        replyAck(cmd, subCmd, data);
    }

    @NotProguard
    private void receive0xA2(byte cmd, byte subCmd, byte[] data) {
        replyAck(cmd, subCmd, data);
    }

    @NotProguard
    private void receive0xA3(byte cmd, byte subCmd, byte[] data) {
        replyAck(cmd, subCmd, data);
    }

    @NotProguard
    private void receive0xA4(byte cmd, byte subCmd, byte[] data) {
        replyAck(cmd, subCmd, data);
    }

    @NotProguard
    private void receive0xA5(byte cmd, byte subCmd, byte[] data) {
        replyAck(cmd, subCmd, data);
    }

    @NotProguard
    private void receive0xA6(byte cmd, byte subCmd, byte[] data) {
        replyAck(cmd, subCmd, data);
    }

    @NotProguard
    private void receive0xA7(byte cmd, byte subCmd, byte[] data) {
        replyAck(cmd, subCmd, data);
    }

    @NotProguard
    private void receive0xA8(byte cmd, byte subCmd, byte[] data) {
        replyAck(cmd, subCmd, data);
    }

    @NotProguard
    private void receive0xA9(byte cmd, byte subCmd, byte[] data) {
        replyAck(cmd, subCmd, data);
    }

    @NotProguard
    private void receive0xAA(byte cmd, byte subCmd, byte[] data) {
        replyAck(cmd, subCmd, data);
    }

    @NotProguard
    private void receive0xAB(byte cmd, byte subCmd, byte[] data) {
        replyAck(cmd, subCmd, data);
    }

    @NotProguard
    private void receive0xAC(byte cmd, byte subCmd, byte[] data) {
        replyAck(cmd, subCmd, data);
    }

    @NotProguard
    private void receive0xAD(byte cmd, byte subCmd, byte[] data) {
        replyAck(cmd, subCmd, data);
    }

    @NotProguard
    private void receive0xAE(byte cmd, byte subCmd, byte[] data) {
        replyAck(cmd, subCmd, data);
    }

    @NotProguard
    private void receive0xAF(byte cmd, byte subCmd, byte[] data) {
        replyAck(cmd, subCmd, data);
    }

    @NotProguard
    private void receive0xC1(byte cmd, byte subCmd, byte[] data) { // OTA头包回复包
        // Pending OTA timeouts are cancelled before the reply is inspected, whatever its result.
        UIupdate.getInstance().cancelTimeouts();
        int startIndex = 0;
        Packparser packparser = new Packparser(data);
        packparser.skip(startIndex);
        byte result = packparser.readByte();
        // Result 0 means the band rejected the update. The listener is fetched before release()
        // and is then told of the failure.
        if (result == 0) {
            OnProgerssListener listener = UIupdate.getInstance().getProgressListener();
            UIupdate.getInstance().release();
            if (listener != null) {
                listener.fail(ErrorCode.NONE, "ota update reject");
            }
        } else if (result == 1) {
            // If UIupdate reports it is already writable, this reply is ignored. Otherwise
            // transfer starts from the band's parameters.
            if (UIupdate.getInstance().isWritable()) return;
            // These two ints set the largest packet size and the byte offset from which sending
            // begins. Any result other than 0 or 1 only cancels timeouts.
            int max = packparser.readInt();
            int offset = packparser.readInt();
            UIupdate.getInstance().setPackMaxSize(max);
            UIupdate.getInstance().updateOffset(offset);
            UIupdate.getInstance().sendNextData();
        }
    }

    @NotProguard
    private void receive0xC3(byte cmd, byte subCmd, byte[] data) { // OTA数据包传输回复包
        // The reply carries a result byte followed by the band's current offset.
        UIupdate.getInstance().cancelTimeouts();
        int startIndex = 0;
        Packparser packparser = new Packparser(data);
        packparser.skip(startIndex);
        byte result = packparser.readByte();
        int offset = packparser.readInt();
        // Result 0 means continue. The value returned by updateOffset is forwarded as progress
        // when a listener exists.
        if (result == 0) {  //继续
            OnProgerssListener listener = UIupdate.getInstance().getProgressListener();
            if (listener != null) {
                listener.onProgress(UIupdate.getInstance().updateOffset(offset));
            } else {
                UIupdate.getInstance().updateOffset(offset);
            }
        } else {//手表不同步内部偏移
            // Any other result still applies the band's offset, so the next chunk is sent from
            // where the band says it is.
            UIupdate.getInstance().updateOffset(offset);
        }
        // The next chunk is sent only when UIupdate is not already writable.
        if (UIupdate.getInstance().isWritable()) return;
        UIupdate.getInstance().sendNextData();
    }

    @NotProguard
    private void receive0xC4(byte cmd, byte subCmd, byte[] data) {//更换固件
        // Only result 1 is acted on. It means the two upgrade files differ, so the session is
        // released and the listener receives FIREWARE_DIFFERENT_ERROR.
        UIupdate.getInstance().cancelTimeouts();
        Packparser packparser = new Packparser(data);
        byte result = packparser.readByte();
        if (result == 1) {//两次升级文件不一致
            OnProgerssListener listener = UIupdate.getInstance().getProgressListener();
            UIupdate.getInstance().release();
            if (listener != null) {
                listener.fail(ErrorCode.FIREWARE_DIFFERENT_ERROR, "Two upgrade files are different!");
            }
        }
    }

    @NotProguard
    private void receive0xC5(byte cmd, byte subCmd, byte[] data) { // OTA 数据包发送完毕回复包
        // This is the final OTA reply. The listener is captured and the transfer is marked
        // finished before the result is reported.
        UIupdate.getInstance().cancelTimeouts();
        int startIndex = 0;
        Packparser packparser = new Packparser(data);
        packparser.skip(startIndex);
        byte result = packparser.readByte();
        OnProgerssListener listener = UIupdate.getInstance().getProgressListener();
        // Marking finished comes before the listener calls, so it happens whether the band reports
        // success or failure.
        UIupdate.getInstance().markFinished();
        if (result == 0) {//到目前为止，OTA文件传输和CRC校验都是正确的。
            if (listener != null) {
                listener.finish();
            }
        } else {
            if (listener != null) {
                listener.fail(ErrorCode.FIREWARE_SEND_ERROR, "oat update fail status " + result);
            }
        }
        // The head offset is advanced after both the success and the failure outcomes.
        UIupdate.getInstance().advanceHeadOffset();

    }

}
