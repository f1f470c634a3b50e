/*
 * Builds the byte frames of a command protocol. Each public method lays out a small
 * command-specific payload and hands it to packFrame, which prepends a six-byte header and stores
 * a one-byte additive checksum at index 1. The header holds a start byte, the checksum slot, a
 * flag byte, the command byte and a 16-bit length. Three builders (buildTextPackets,
 * packAlarmsWithContent, packShortOrMulti) switch to packMultiFrames when the payload exceeds 14
 * bytes; it puts the header and the first 14 payload bytes in a 20-byte frame and carries the rest
 * in header-less chunks. toRepeatBits and gbkLength supply weekday masks and GBK text sizes, and
 * the only mutable state is a frame counter bumped by packFrame.
 */
package com.android.mltcode.blecorelib.encode;

import android.text.TextUtils;

import com.android.mltcode.blecorelib.bean.Alarm;
import com.android.mltcode.blecorelib.bean.DisplayItem;
import com.android.mltcode.blecorelib.bean.Longsit;
import com.android.mltcode.blecorelib.bean.MsgSwith;
import com.android.mltcode.blecorelib.bean.NotRemind;
import com.android.mltcode.blecorelib.bean.TimeStyleItem;
import com.android.mltcode.blecorelib.pack.Packparser;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BandD3Pack {

    /**
     * Incremented once per frame built by packFrame, including frames with a null payload;
     * packMultiFrames does not touch it.
     */
    private int packetIndex;

    /**
     * Turns a seven-entry weekday flag array into a bit mask: entry i equal to 1 sets bit i, any
     * other value leaves it clear, and an array of any other length yields 0. Example:
     * {1,0,1,0,0,0,1} gives 1 + 4 + 64 = 69 (0x45). Bit 7 is never set.
     */
    private byte toRepeatBits(byte[] rep) {
        byte b = 0;
        if (rep.length == 7) {
            if (rep[0] == 1) {
                b = (byte) (b | 1);
            }
            if (rep[1] == 1) {
                b = (byte) (b | 2);
            }
            if (rep[2] == 1) {
                b = (byte) (b | 4);
            }
            if (rep[3] == 1) {
                b = (byte) (b | 8);
            }
            if (rep[4] == 1) {
                b = (byte) (b | 16);
            }
            if (rep[5] == 1) {
                b = (byte) (b | 32);
            }
            if (rep[6] == 1) {
                b = (byte) (b | 64);
            }
        }
        return b;
    }

    /**
     * Returns how many bytes the text takes in GBK, or 0 for null or empty text or when the
     * charset is unavailable; packAlarmsWithContent sizes its buffer with this, so it must agree
     * with the later getBytes("GBK") call there.
     */
    private int gbkLength(String content) {
        if (!TextUtils.isEmpty(content)) {
            try {
                return content.getBytes("GBK").length;
            } catch (UnsupportedEncodingException ignored) {
            }
        }
        return 0;
    }

    /**
     * Frames a text under command 65 (0x41): the payload is the type byte, the UTF-8 byte count as
     * two little-endian bytes, then the bytes. Example: "hello" gives 5 + 3 = 8 payload bytes and
     * one 14-byte frame, while twelve ASCII characters give 15 and take the multi-frame path. The
     * flag z reaches packFrame as requireRsp on the single-frame path but becomes packMultiFrames'
     * hasContinue bit on the other.
     */
    public ArrayList<byte[]> buildTextPackets(int type, String value, boolean z) {
        ArrayList<byte[]> arrayList = new ArrayList<>();
        try {
            byte[] msg = value.getBytes("UTF-8");
            byte[] data = new byte[(msg.length + 3)];
            data[0] = (byte) type;
            // The count keeps only 16 bits, so a text above 65535 bytes declares a wrapped length.
            data[1] = (byte) (msg.length & 255);
            data[2] = (byte) ((msg.length >> 8) & 255);
            System.arraycopy(msg, 0, data, 3, msg.length);
            if (data.length > 14) {
                return packMultiFrames((byte) 65, data, z);
            }
            arrayList.add(packCommand((byte) 65, data, z));
            return arrayList;
        } catch (UnsupportedEncodingException e) {
            ThrowableExtension.printStackTrace(e);
            return arrayList;
        }
    }

    /**
     * The cmd argument is the first payload byte, not the frame's command byte, which is always
     * 0xFF here.
     */
    public byte[] packTwoBytes(byte cmd, byte value, boolean hasContinued) {
        byte[] data = new byte[2];
        data[0] = cmd;
        data[1] = value;
        return packCommand((byte)0XFF, data, hasContinued);
    }

    /**
     * One-byte payload under frame command 0x81.
     */
    public byte[] packOneByte(byte cmd, boolean hasContinued) {
        byte[] data = new byte[1];
        data[0] = cmd;
        return packCommand((byte)0X81, data, hasContinued);
    }

    /**
     * All fixed-size builders go through here; hasContinue becomes packFrame's requireRsp flag and
     * the time flag is always cleared.
     */
    public byte[] packCommand(byte cmd, byte[] data, boolean hasContinue) {
        byte[] cmdBytes = packFrame(cmd, data, hasContinue, false);

        return cmdBytes;
    }

    /**
     * Builds one frame of payload length + 6 bytes: start byte 0xAE (-82), checksum, flag byte,
     * command, payload length, then the payload. The checksum is the sum modulo 256 of bytes 2 to
     * 5 and every payload byte. Example: if bytes 2 to 5 sum to 0xF0 and the payload is {0x20},
     * the checksum byte is 0x10.
     */
    public byte[] packFrame(byte cmd, byte[] data, boolean requireRsp, boolean isTime) {
        byte[] frame;
        if (data != null) {
            int length = data.length;
            frame = new byte[(length + 6)];
            Packparser parser = new Packparser(frame);
            parser.writeByte((byte) -82);
            parser.skip(1); //sum byte
            // Flag byte: the time flag goes to bit position 7, the response flag to position 1,
            // and positions 3 to 6 are set to one.
            parser.writeBits(isTime ? (byte) 1 : 0, 7, false);
            parser.writeBits(requireRsp ? (byte) 1 : 0, 1, false);
            parser.writeBits((byte) 1, 3, false);
            parser.writeBits((byte) 1, 4, false);
            parser.writeBits((byte) 1, 5, false);
            parser.writeBits((byte) 1, 6, true);

            parser.writeByte(cmd);
            parser.writeShort((short) length);
            // Taken before the payload loop so header bytes 2 to 5 are included; the start byte
            // and the checksum slot itself are excluded.
            byte sum = (byte) ((frame[2] + frame[3] + frame[4] + frame[5]));
            int i = 0;
            while (i < data.length) {
                byte value = data[i];
                sum = (byte) (sum + value);
                parser.writeByte(value);
                i++;
            }
            // Written last, into the slot skipped earlier, because the sum needs every payload
            // byte first.
            parser.writeByteAt((byte) (sum & 255), 1);
        } else {
            frame = new byte[6];
            Packparser parser2 = new Packparser(frame);
            parser2.writeByte((byte) -82);
            parser2.skip(1);
            parser2.writeBits(isTime ? (byte) 1 : 0, 7, false);
            parser2.writeBits(requireRsp ? (byte) 1 : 0, 1, false);
            parser2.writeBits((byte) 1, 3, false);
            parser2.writeBits((byte) 1, 4, false);
            parser2.writeBits((byte) 1, 5, false);
            parser2.writeBits((byte) 1, 6, true);
            parser2.writeByte(cmd);
            parser2.writeShort((short) 0);
            parser2.writeByteAt((byte) (((byte) ((frame[2] + frame[3] + frame[4] + frame[5]))) & 255), 1);
        }
        this.packetIndex++;
        return frame;
    }

    /**
     * Writes five values into a six-byte payload under command 0; each value keeps only its low 8
     * bits and the sixth byte is always 0.
     */
    public byte[] packFiveBytes(int a, int b, int c, int d, int e, boolean hasContinue) {
        byte[] data = new byte[6];
        data[0] = (byte) a;
        data[1] = (byte) b;
        data[2] = (byte) c;
        data[3] = (byte) d;
        data[4] = (byte) e;
        return packCommand((byte)0,data,hasContinue);
    }

    /**
     * Puts the open flag at bit position 0 and num at position 1 of a single byte, under command
     * 6.
     */
    public byte[] packSwitch(int num,int open,boolean hasContinue) {
        byte[] data = new byte[1];
        Packparser parser = new Packparser(data);
        parser.writeBits((byte) open, 0, false);
        parser.writeBits((byte) num, 1, true);
        return packCommand((byte)6,data,hasContinue);
    }

    /**
     * Four-byte little-endian int under command 1; for example 0x12345678 goes out as 78 56 34 12.
     */
    public byte[] packIntValue(int value,boolean hasContinue) {
        byte[] data = new byte[4];
        data[0] = (byte) (value & 255);
        data[1] = (byte) ((value >> 8) & 255);
        data[2] = (byte) ((value >> 16) & 255);
        data[3] = (byte) ((value >> 24) & 255);
        return packCommand((byte)1,data,hasContinue);
    }

    /**
     * Long-sit reminder under command 4: mode ordinal, start hour and minute, end hour and minute,
     * weekday mask from toRepeatBits, then the duration as two little-endian bytes, so a duration
     * above 65535 loses its high bits.
     */
    public byte[] packLongSit(Longsit ont,boolean hasContinue) {
        byte[] data = new byte[8];
        data[0] = (byte) ont.getMode().ordinal();
        data[1] = ont.getStartHour();
        data[2] = ont.getStartMin();
        data[3] = ont.getEndHour();
        data[4] = ont.getEndMin();
        data[5] = toRepeatBits(ont.getRepeat());
        data[6] = (byte) (ont.getDuration() & 255);
        data[7] = (byte) ((ont.getDuration() >> 8) & 255);
        return packCommand((byte)4,data,hasContinue);
    }

    /**
     * Reminder window under command 5: the opened-state ordinal, then start and end hour and
     * minute.
     */
    public byte[] packNotRemind(NotRemind notRemind,boolean hasContinue) {
        byte[] data = new byte[5];
        data[0] = (byte) notRemind.getOpened().ordinal();
        data[1] = notRemind.getStartHour();
        data[2] = notRemind.getStartMin();
        data[3] = notRemind.getEndHour();
        data[4] = notRemind.getEndMin();
        return packCommand((byte)5,data,hasContinue);
    }

    /**
     * Builds a 13-byte payload under command 96 (0x60): byte 0 stays 0, bytes 1 to 6 hold the
     * phone parsed as a long, low byte first (only the low 48 bits survive), and the hex MAC parts
     * follow. Example: phone "1000" writes E8 03 00 00 00 00. Each MAC part is parsed as hex, so a
     * part that is not hex throws NumberFormatException out of this method.
     */
    public byte[] packBindInfo(String phone, String mac,boolean hasContinue) {
        byte[] data = new byte[13];
        Packparser parser = new Packparser(data);
        parser.skip(1);

        try {
            long phoneLong = Long.parseLong(phone);
            parser.writeByte((byte) (phoneLong & 255));
            parser.writeByte((byte) ((phoneLong >> 8) & 255));
            parser.writeByte((byte) ((phoneLong >> 16) & 255));
            parser.writeByte((byte) ((phoneLong >> 24) & 255));
            parser.writeByte((byte) ((phoneLong >> 32) & 255));
            parser.writeByte((byte) ((phoneLong >> 40) & 255));
        } catch (NumberFormatException e) {
            ThrowableExtension.printStackTrace(e);
            // non-numeric phone: the MAC bytes take the phone slot as well
            for (String s : mac.split(":")) {
                parser.writeByte(Integer.valueOf(s, 16).byteValue());
            }
        }


        // A six-part MAC fills bytes 7 to 12, completing the 13 bytes.
        for (String s : mac.split(":")) {
            parser.writeByte(Integer.valueOf(s, 16).byteValue());
        }

        return packCommand((byte)96,data,hasContinue);
    }

    /**
     * Alarm list under command 3: a count byte, then five bytes per alarm (type, opened ordinal,
     * hour, minute, weekday mask). Example: two alarms give 1 + 10 = 11 payload bytes. The result
     * is always one frame, whatever the size, and the count byte wraps above 255 alarms.
     */
    public byte[] packAlarms(List<Alarm> alarmList,boolean hasContinue) {
        int index = 1;
        byte[] data = new byte[((alarmList.size() * 5) + 1)];
        data[0] = (byte) alarmList.size();
        int i = 0;
        while (i < alarmList.size()) {
            Alarm alarm = alarmList.get(i);
            // The numbered index variables step through the five slots of one alarm; index ends
            // one past that alarm's last byte.
            int index2 = index + 1;
            data[index] = (byte) alarm.getType();
            int index3 = index2 + 1;
            data[index2] = (byte) alarm.getOpened().ordinal();
            int index4 = index3 + 1;
            data[index3] = (byte) alarm.getHour();
            int index5 = index4 + 1;
            data[index4] = (byte) alarm.getMunite();
            data[index5] = toRepeatBits(alarm.getRepeat());
            i++;
            index = index5 + 1;
        }
        return packCommand((byte)3,data,hasContinue);
    }

    /**
     * Display list under command 12: the key as two little-endian bytes, data[2] the total number
     * of items, then mode ordinal + 1 for each displayed item in list order. Hidden items take no
     * slot, so the trailing bytes stay 0. Example: four items with the second and fourth shown
     * give 7 bytes, codes at 3 and 4, zeros at 5 and 6.
     */
    public byte[] packDisplayItems(short key, List<DisplayItem> itemList,boolean hasConetnue) {
        int itemSize = itemList.size();
        byte[] data = new byte[(itemSize + 3)];
        data[0] = (byte) (key & 255);
        data[1] = (byte) ((key >> 8) & 255);
        int count = 0;
        for (int i = 0; i < itemSize; i++) {
            if (itemList.get(i).isDisplay()) {
                // Adding 1 makes every written code at least 1, so it differs from the zero fill
                // of unused slots.
                data[count + 3] = (byte) (itemList.get(i).getDisplayMode().ordinal() + 1);
                count++;
            }
        }
        data[2] = (byte) itemSize;

        return packCommand((byte)12,data,hasConetnue);
    }

    /**
     * Header-only frame with command 0 and the time flag set.
     */
    public byte[] packEmptyFrame(boolean hasConetnue) {
        return packFrame((byte)0,null,hasConetnue,true);
    }

    /**
     * Header-only frame under command 98 (0x62) when b is true, otherwise -89 (0xA7); unlike the
     * packEmptyFrame methods, the time flag stays clear.
     */
    public byte[] packToggle(boolean b,boolean hasContinue) {
        return packCommand(b?(byte)98:(byte)-89,null,hasContinue);
    }

    /**
     * Splits a long payload: the first frame is always 20 bytes, holding the six-byte header and
     * payload bytes 0 to 13. Each later frame carries raw payload bytes with no header, 20 at a
     * time, and the last is sized to the remainder. Example: 40 bytes give frames of 20 (14
     * payload), 20 and 6. A payload under 14 bytes would still get a zero-padded 20-byte first
     * frame, so callers come here only above 14.
     */
    public ArrayList<byte[]> packMultiFrames(byte cmd, byte[] msg, boolean hasContinue) {
        int length = msg.length;
        ArrayList<byte[]> arrayList = new ArrayList<>();
        byte[] frame = new byte[20];
        arrayList.add(frame);

        Packparser parser = new Packparser(frame);
        parser.writeByte((byte) -82); //start byte
        parser.skip(1); //sum byte
        // The flag layout differs from packFrame: hasContinue goes to bit position 1, positions 2
        // to 6 are set and position 7 is not written.
        parser.writeBits(hasContinue ? (byte) 1 : 0, 1, false);
        parser.writeBits((byte) 1, 2, false);
        parser.writeBits((byte) 1, 3, false);
        parser.writeBits((byte) 1, 4, false);
        parser.writeBits((byte) 1, 5, false);
        parser.writeBits((byte) 1, 6, true);
        parser.writeByte(cmd);
        parser.writeShort((short) length);
        // The checksum starts from header bytes 2 to 5 and accumulates every payload byte across
        // all frames.
        byte sum = (byte) (frame[2] + frame[3] + frame[4] + frame[5]);
        int j = 0;
        int i = 6;
        while (j < length) {
            if (i < 20) {
                frame[i] = msg[j];
                i++;
                sum = (byte) (sum + msg[j]);
            } else {
                // The current frame is full, so a new chunk starts; left counts the bytes not yet
                // copied, including this one.
                int left = length - j;
                if (left >= 20) {
                    frame = new byte[20];
                } else {
                    frame = new byte[left];
                }
                arrayList.add(frame);
                frame[0] = msg[j];
                sum = (byte) (sum + msg[j]);
                i = 1;
            }
            j++;
        }
        // The parser still wraps the first frame, so the checksum lands there even though frame
        // now points at the last chunk.
        parser.writeByteAt((byte) (sum & 255), 1);
        return arrayList;
    }

    /**
     * Alarms with text under command 15: a count byte, then for each alarm its type, opened
     * ordinal, hour, minute, weekday mask, vibration time, a GBK length byte and the GBK bytes.
     * The buffer is sized 1 + 7 per alarm + the total GBK length. Example: one alarm with 2 GBK
     * bytes of text gives 10 bytes and one frame; payloads above 14 bytes go to packMultiFrames.
     */
    public ArrayList<byte[]> packAlarmsWithContent(List<Alarm> list,boolean hasContinue) {
        boolean has = list != null && list.size() > 0;
        int totalLen = 0;
        if (has) {
            for (Alarm alarm : list) {
                totalLen += gbkLength(alarm.getContent());
            }
        }
        byte[] data = new byte[((list.size() * 7) + 1 + totalLen)];
        data[0] = (byte) list.size();
        if (has) {
            int index = 1;
            for (int index2 = 0; index2 < list.size(); index2++) {
                Alarm alarm2 = list.get(index2);
                int index3 = index + 1;
                data[index] = (byte) alarm2.getType();
                int index4 = index3 + 1;
                data[index3] = (byte) alarm2.getOpened().ordinal();
                int index5 = index4 + 1;
                data[index4] = (byte) alarm2.getHour();
                int index6 = index5 + 1;
                data[index5] = (byte) alarm2.getMunite();
                int index7 = index6 + 1;
                data[index6] = toRepeatBits(alarm2.getRepeat());
                int index8 = index7 + 1;
                data[index7] = alarm2.getVibrationTime();
                String content = alarm2.getContent();
                // Empty or null text writes a zero length byte and no text bytes, matching the 0
                // that gbkLength counted.
                if (TextUtils.isEmpty(content)) {
                    data[index8] = 0;
                    index = index8 + 1;
                } else {
                    try {
                        byte[] contentData = content.getBytes("GBK");
                        int index9 = index8 + 1;
                        data[index8] = (byte) contentData.length;
                        for (byte b : contentData) {
                            index = index9 + 1;
                            data[index9] = b;
                            index9 = index;
                        }
                        index = index9;
                    } catch (UnsupportedEncodingException e) {
                        index = index8;
                        ThrowableExtension.printStackTrace(e);
                    }
                }
            }
        }
        // 14 bytes is the most that fits one 20-byte frame after the six-byte header.
        if (data.length <= 14) {
            ArrayList<byte[]> arrayList = new ArrayList<>(1);
            arrayList.add(packCommand((byte)15,data,hasContinue));
            return arrayList;
        }

        return packMultiFrames((byte)15,data,hasContinue);
    }

    /**
     * One-byte payload under command 0x29.
     */
    public byte[] packFlagByte(byte cmd, boolean hasContinue) {
        byte[] data = new byte[1];
        data[0] = cmd;
        return packCommand((byte)0X29,data,hasContinue);
    }

    /**
     * Puts type at bit position 0 and val at position 1 of one byte, under command 8.
     */
    public byte[] packBitPair(int type, int val,boolean hasContinue) {
        byte[] data = new byte[1];
        Packparser parser = new Packparser(data);
        parser.writeBits((byte) type, 0, false);
        parser.writeBits((byte) val, 1, true);
        return packCommand((byte)8,data,hasContinue);
    }

    /**
     * One-byte payload under command 16.
     */
    public byte[] packByte16(int type,boolean hasConetinue) {
        byte[] data = new byte[1];
        data[0] = (byte) type;
        return packCommand((byte) 16,data,hasConetinue);
    }

    /**
     * Header-only frame with command 1 and the time flag set.
     */
    public byte[] packTimeFrame(boolean hasConetnue) {
        return packFrame((byte)1,null,hasConetnue,true);
    }

    /**
     * Gives the same result as packCommand.
     */
    public byte[] packCommandAlias(byte cmd, byte[] data, boolean hasContinue) {
        return packCommand(cmd,data,hasContinue);
    }

    /**
     * Two-byte payload under command 10: t truncated to a byte, then the low byte of v.
     */
    public byte[] packUnsignedPair(int t, int v,boolean hasContinue) {
        byte[] data = new byte[2];
        data[0] = (byte) t;
        data[1] = (byte) (v & 255);
        return packCommand((byte)10,data,hasContinue);
    }

    /**
     * One-byte payload under command 7.
     */
    public byte[] packByte7(int type,boolean hasContinue) {
        return packCommand((byte)0x07, new byte[]{(byte) type},hasContinue);
    }

    /**
     * Command 13 with a two-byte payload: item i's mode ordinal is shifted left by i and ORed into
     * the first byte, and the second byte stays 0. Example: ordinals 1, 0, 1 give 0b101 = 5.
     */
    public byte[] packTimeStyles(List<TimeStyleItem> timeStyleItemList,boolean hasContinue) {
        byte b = 0;
        byte[] data = new byte[2];
        for (int i = 0; i < timeStyleItemList.size(); i++) {
            b = (byte) (b | (timeStyleItemList.get(i).getMode().ordinal() << i));
        }
        data[0] = b;

        return packCommand((byte)13,data,hasContinue);
    }

    /**
     * Sends the current local clock from Calendar in the default time zone, under command 2: year
     * as two little-endian bytes, then month, day, hour, minute and second.
     */
    public byte[] packCurrentDateTime(boolean hasContinue) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar numbers months from 0, so the +1 sends the first month as 1.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        byte[] data = new byte[7];
        data[0] = (byte) (year & 255);
        data[1] = (byte) ((year >> 8) & 255);
        data[2] = (byte) month;
        data[3] = (byte) day;
        data[4] = (byte) hour;
        data[5] = (byte) minute;
        data[6] = (byte) second;
        return packCommand((byte)2,data,hasContinue);
    }

    /**
     * Gives the same result as packCommand; packShortOrMulti uses it for its single-frame case.
     */
    public byte[] packCommandAlias2(byte cmd, byte[] data,boolean hasContinue) {
        return packCommand(cmd,data,hasContinue);
    }

    /**
     * One-byte payload under command 9.
     */
    public byte[] packByte9(int type,boolean hasContinue) {
        return packCommand((byte)9, new byte[]{(byte) type},hasContinue);
    }

    /**
     * Same layout as packUnsignedPair, but under command 0x0B.
     */
    public byte[] packUnsignedPair11(int t, int v,boolean hasContinue) {
        byte[] data = new byte[2];
        data[0] = (byte) t;
        data[1] = (byte) (v & 255);
        return packCommand((byte)0X0B,data,hasContinue);
    }

    /**
     * Command 0x40 with a two-byte bit field: each switch writes its mode ordinal through
     * writeBitsWide at the position given by its type ordinal.
     */
    public byte[] packMsgSwitches(List<MsgSwith> switchList,boolean hasContinue) {
        byte[] data = new byte[2];
        Packparser parser = new Packparser(data);

        for (MsgSwith item : switchList) {
            parser.writeBitsWide((byte) item.getMode().ordinal(), item.getType().ordinal(), false);
        }

        return packCommand((byte)0X40,data,hasContinue);
    }

    /**
     * Header-only frame with the time flag set; this method and the packEmptyFrame methods below
     * differ only in the command byte (3 here, then 15, 16, 4, 6, 5, 8, 10, 11, 12, 13 and 64).
     */
    public byte[] packEmptyFrame3(boolean hasConetnue) {
        return packFrame((byte)0x03,null,hasConetnue,true);
    }

    /**
     * Frames data under any command: one frame when it fits in 14 bytes, otherwise split by
     * packMultiFrames. Both paths return a list, with a single element on the short path.
     */
    public ArrayList<byte[]> packShortOrMulti(byte cmd, byte[] data, boolean hasContinue) {
        if (data.length <= 14) {
            ArrayList<byte[]> arrayList = new ArrayList<>();
            arrayList.add(packCommandAlias2(cmd,data,hasContinue));
            return arrayList;
        }
        return packMultiFrames(cmd,data,hasContinue);
    }

    /**
     * Two bytes under command 0x20; packByte32 below uses the same command with a one-byte
     * payload.
     */
    public byte[] packBytePair32(int a, int b,boolean hasContinue) {
        byte[] data = new byte[2];
        data[0] = (byte) a;
        data[1] = (byte) b;
        return packCommand((byte)0X20,data,hasContinue);
    }

    public byte[] packByte32(int type,boolean hasContinue) {
        return packCommand((byte)0X20, new byte[]{(byte) type},hasContinue);
    }

    public byte[] packEmptyFrame15(boolean hasConetnue) {
        return packFrame((byte)0x0f,null,hasConetnue,true);
    }

    public byte[] packEmptyFrame16(boolean hasConetnue) {
        return packFrame((byte)0x10,null,hasConetnue,true);
    }

    public byte[] packEmptyFrame4(boolean hasConetnue) {
        return packFrame((byte)0x4,null,hasConetnue,true);
    }

    public byte[] packEmptyFrame6(boolean hasConetnue) {
        return packFrame((byte)0x6,null,hasConetnue,true);
    }

    public byte[] packEmptyFrame5(boolean hasConetnue) {
        return packFrame((byte)0x5,null,hasConetnue,true);
    }

    public byte[] packEmptyFrame8(boolean hasConetnue) {
        return packFrame((byte)0x8,null,hasConetnue,true);
    }

    public byte[] packEmptyFrame10(boolean hasConetnue) {
        return packFrame((byte)10,null,hasConetnue,true);
    }

    public byte[] packEmptyFrame11(boolean hasConetnue) {
        return packFrame((byte)11,null,hasConetnue,true);
    }

    public byte[] packEmptyFrame12(boolean hasConetnue) {
        return packFrame((byte)12,null,hasConetnue,true);
    }

    public byte[] packEmptyFrame13(boolean hasConetnue) {
        return packFrame((byte)13,null,hasConetnue,true);
    }

    public byte[] packEmptyFrame64(boolean hasConetnue) {
        return packFrame((byte)0x40,null,hasConetnue,true);
    }

    /**
     * Command 0x80 with a single zero byte.
     */
    public byte[] packByteMinus128(boolean hasContinue) {
        return packCommand((byte)0X80, new byte[1],hasContinue);
    }

    /**
     * Command 0xC4 with the single byte 3.
     */
    public byte[] packByteMinus60(boolean hasContinue) {
        return packCommand((byte)0XC4, new byte[]{3},hasContinue);
    }
}
