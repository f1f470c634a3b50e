/*
 * Drives one BLE measuring device through the FastBle BleManager. connect subscribes to
 * notifications, incoming chunks are stitched into frames that begin with frameHeader, and
 * dispatchFrame routes each frame by its command byte. A measurement is a chain of replies:
 * startMeasure, status frames up to status 5, fetchResult, a text or numeric result frame, then
 * nine sample requests whose replies end in onPulseResult or onMeasureFailed. The singleton keeps
 * all session state in fields shared by the BLE callbacks, the timeout helper and callers. init
 * must run before connect, and setSubjectId before startMeasure.
 */
package com.weldelio.ble;

import android.app.Application;
import android.bluetooth.BluetoothGattService;
import android.os.Environment;
import android.os.Handler;

import com.weldelio.bean.PulseFigure;
import com.weldelio.bean.Pulsebean;
import com.weldelio.bean.SanBuJiuHou;
import com.weldelio.util.LogUtil;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.clj.fastble.utils.HexUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ixrovo.modulepulsetaking.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Ble控制
 */
public class BleController {
    /**
     * getInstance creates this lazily, and every caller shares this one controller and its
     * measurement state.
     */
    private static BleController instance;
    private Application application;
    //result log dir
    private String resultDir = Environment.getExternalStorageDirectory() + File.separator + "MaiResult";
    private BluetoothGattService gattService;
    private BleDevice bleDevice;
    /**
     * 服务的UUID  通知的UUID  写入数据的UUID
     **/
    private final String serviceUuid = "0000FFF0-0000-1000-8000-00805F9B34FB";
    private final String notifyUuid = "0000FFF1-0000-1000-8000-00805F9B34FB";
    private final String writeUuid = "0000FFF2-0000-1000-8000-00805F9B34FB";
    //设备状态
    private int deviceState;
    //当前测量状态
    private boolean measuring;
    //接收缓冲数据
    private byte[] pendingBuffer;
    /**
     * Command byte of the latest dispatched frame, read from offset 7 and overwritten on every
     * frame.
     */
    private int commandType;
    /**
     * Status byte of the latest status frame. deviceState, not this field, decides whether a
     * status is new.
     */
    private int statusCode;
    /** 数据帧头 **/
    private byte[] frameHeader = new byte[]{(byte) 0xAA, 0x55, (byte) 0xAA, 0x55};
    //传递给单片机的id
    private Integer frameId = 1;
    /**参数1,握手 用于验证通讯**/
    private short cmdPing = 1;
    /**参数2,停止当前操作**/
    private short cmdStop = 2;
    /**参数3,开始测量**/
    private short cmdStartMeasure = 3;
    /**参数4,获取测量结果**/
    private short cmdFetchResult = 4;
    /**参数5,获取下一个样本**/
    private short cmdNextSample = 5;
    private short cmdReserved6 = 6;
    /**参数7,获取软硬件版本号**/
    private short cmdVersionQuery = 240;
    private short cmdReserved241 = 241;
    private short cmdReserved250 = 250;

    /**
     * 测量人员信息
     **/
    private int subjectId = -1;
    /**
     * startMeasure sends this as one byte: 0 goes out as 0x00 and any other value as 0x01.
     */
    private int subjectGender;

    //脉象数据
    private ArrayList<SanBuJiuHou> pulseRecords = new ArrayList<>(9);
    //包含每个测量阶段的命令的数组列表
    private List<byte[]> commandFrames = new ArrayList<>(9);
    //测量阶段指令角标
    private int sampleIndex = 0;

    /**
     * Each listener is optional and checked for null at every call site. Without a device
     * listener, status frames are not acted on at all.
     */
    private IDeviceInterface deviceListener;
    private OnDataGetInterface dataListener;
    private IMeasureListener measureListener;
    /**
     * The latest decoded results. resetState clears neither, so a value stays until a new frame of
     * the same type replaces it. pulseBean is set to null only on a JSON parse error.
     */
    private PulseFigure pulseFigure;
    private Pulsebean pulseBean;
    /**
     * Created without a Looper argument, so it posts to the Looper of the thread that first calls
     * getInstance, and that thread must have one.
     */
    private Handler mainHandler = new Handler();

    private StringBuffer logBuffer;

    /**
     * On timeout, the failure is posted through mainHandler. onProgress calls the listener
     * directly on whatever thread TimeOutHelper uses.
     */
    private TimeOutHelper.ITimeOut timeOutCallback = new TimeOutHelper.ITimeOut() {
        @Override
        public void onTimeOut() {
            LogUtil.v("BleController", "------ time out ------");
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (measureListener != null) {
                        measureListener.onMeasureFailed();
                    }
                }
            });
        }

        @Override
        public void onProgress(int progress) {
            if (measureListener != null) {
                measureListener.onProgress(progress);
            }
        }
    };
    // 超时时间 2分钟
    private int measureTimeoutMs = 2 * 60 * 1000;
    /**
     * Started in startMeasure. It is cancelled by cancelMeasure, by disconnect, or when the
     * nine-sample sequence ends.
     */
    private TimeOutHelper timeOutHelper = new TimeOutHelper();

    //低电量标志位，避免反复提醒
    private boolean lowPower30Notified = false;
    private boolean lowPower20Notified = false;
    private boolean lowPower10Notified = false;

    /**
     * 是否需要保存测量结果日志
     */
    private boolean resultLogging = false;


    private BleController() {
    }

    /**
     * The null check runs once without the class lock and again inside it, so two threads racing
     * on the first call cannot both construct an instance.
     */
    public static BleController getInstance() {
        if (instance == null) {
            synchronized (BleController.class) {
                if (instance == null) {
                    instance = new BleController();
                }
            }
        }
        return instance;
    }

    /**
     * Must run before any other use. It sets up BleManager with logging, three reconnect attempts
     * 5000 ms apart and a 5000 ms operation timeout, then loads commandFrames. Calling it again
     * appends the command entries a second time.
     */
    public void init(final Application application) {
        this.application = application;
        BleManager.getInstance().init(application);
        BleManager.getInstance()
                .enableLog(true)
                .setReConnectCount(3, 5000)
                .setOperateTimeout(5000);
        loadCommandFrames();
    }

    public BleController setLogEnabled(boolean enable) {//是否启动日志
        LogUtil.enabled = enable;
        BleManager.getInstance().enableLog(enable);
        return this;
    }

    /**
     * Counts above 10 are cut to 10 and negative intervals are raised to 0, so (15, -1) becomes
     * (10, 0). Negative counts pass through unchanged.
     */
    public BleController setReconnectPolicy(int count, long interval) {// 重连策略
        if (count > 10) {
            count = 10;
        }
        if (interval < 0) {
            interval = 0;
        }
        BleManager.getInstance().setReConnectCount(count, interval);
        return this;
    }

    public BleController setOperateTimeout(int operateTimeout) {//设置超时 时间
        BleManager.getInstance().setOperateTimeout(operateTimeout);
        return this;
    }

    public BleController setResultLogging(boolean enable) {
        resultLogging = enable;
        return this;
    }

    public void setScanRule(BleScanRuleConfig scanRule) {
        BleManager.getInstance().initScanRule(scanRule);
    }

    public void cancelScan() {
        BleManager.getInstance().cancelScan();
    }

    /**
     * Reports only whether connect has set a device that disconnect has not yet cleared. It does
     * not query the radio link.
     */
    public boolean isConnected() {
        if (bleDevice == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 加载命令帧
     */
    private void loadCommandFrames() {
        // Each hex string in the resource array becomes one byte command. requestNextSample picks
        // them by sampleIndex, so a full run needs at least nine entries, at indexes 0 to 8.
        String[] sanBuJiuHouCommand = application.getResources()
                .getStringArray(R.array.sanBuJiuHouCommand);

        for (String s : sanBuJiuHouCommand) {
            commandFrames.add(HexUtil.hexStringToBytes(s));
        }
    }

    /**
     * 通知事件
     */
    private void enableNotify() {
        // The device must already be connected, because its GATT is read here right away. Every
        // frame after this arrives through onCharacteristicChanged below.
        gattService = BleManager.getInstance().getBluetoothGatt(bleDevice).getService(
                UUID.fromString(serviceUuid));

        BleManager.getInstance().notify(bleDevice, serviceUuid, notifyUuid,
                new BleNotifyCallback() {
                    @Override
                    public void onNotifySuccess() {
                        LogUtil.d("BleController", "DEV_DATA_BUFF_UUID onNotifySuccess()");
                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {
                        LogUtil.d("BleController", "DEV_DATA_BUFF_UUID:" + exception
                                .toString());
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        LogUtil.v("BleController",
                                "onCharacteristicChanged: " + HexUtil.formatHexString(
                                        data));
                        if (data == null) {
                            return;
                        }

                        // The listener gets each raw chunk before any framing, so it can see
                        // partial frames.
                        if (dataListener != null) {
                            dataListener.onDataReceived(data);
                        }

                        // A fresh chunk that is already a whole frame is dispatched at once, with
                        // no header search. A partial chunk waits in pendingBuffer for the next
                        // one.
                        if (pendingBuffer == null) {
                            pendingBuffer = data;
                            if (BleDataUtil.isFullFrame(
                                    pendingBuffer)) {
                                dispatchFrame(pendingBuffer);
                                pendingBuffer = null;
                            }
                        } else {
                            // Once data is pending, each new chunk is appended and the whole
                            // buffer is rescanned. parseFrameBuffer then decides which bytes stay
                            // pending.
                            pendingBuffer = BleDataUtil.concat(pendingBuffer, data);
                            parseFrameBuffer(pendingBuffer);
                        }
                    }
                });
    }

    /**
     * 解析接受缓存数据
     *
     * @param byteData
     */
    private void parseFrameBuffer(byte[] byteData) {
        // Cuts the buffer at each header: a piece runs from one header to the next, and the last
        // piece runs to the end. Each piece that isFullFrame accepts is dispatched. For example,
        // headers at 0 and 20 in a 30-byte buffer give pieces 0-19 and 20-29, and if only the
        // first is full, bytes 20-29 stay pending.
        List<Integer> indexPos = BleDataUtil.findHeaderIndexes(byteData,
                frameHeader);

        // With no header found, pendingBuffer keeps the concatenated bytes unchanged.
        if (indexPos.size() <= 0) {
            return;
        }

        // Stays 0 when no piece is full, which keeps the whole buffer. A value of -1 means the
        // last piece was itself complete.
        int nextHeaderIndex = 0;

        for (int i = 0; i < indexPos.size(); i++) {
            byte[] frameData;
            if (i != indexPos.size() - 1) {
                frameData = BleDataUtil
                        .subBytes(byteData, indexPos.get(i), indexPos.get(i + 1) - indexPos.get(i));
            } else {
                frameData = BleDataUtil
                        .subBytes(byteData, indexPos.get(i), byteData.length - indexPos.get(i));
            }

            if (BleDataUtil.isFullFrame(
                    frameData)) {
                dispatchFrame(frameData);
                if (i == indexPos.size() - 1) {
                    nextHeaderIndex = -1;
                } else {
                    nextHeaderIndex = indexPos.get(i + 1);
                }
            }
        }

        // Everything from the header after the last full frame onward is kept. If the final piece
        // was full, nothing stays pending.
        if (nextHeaderIndex == -1) {
            pendingBuffer = null;
        } else {
            pendingBuffer = BleDataUtil
                    .subBytes(byteData, nextHeaderIndex, byteData.length - nextHeaderIndex);
        }
    }


    /**
     * 设置测量人员id
     *
     * @param subjectId
     */
    public void setSubjectId(int subjectId) {
        // Required before startMeasure, which does nothing while the id is still -1. The id is
        // also prefixed to every result and sample request.
        this.subjectId = subjectId;
    }

    /**
     * 设置当前未断开情况下的 设备监听
     *
     * @param deviceListener
     */
    public void setDeviceListener(IDeviceInterface deviceListener) {
        this.deviceListener = deviceListener;
    }

    /**
     * 设置当前 测量监听
     *
     * @param measureListener
     */
    public void setMeasureListener(
            IMeasureListener measureListener) {
        this.measureListener = measureListener;
    }

    /**
     * 连接设备
     *
     * @param bleDevice
     */
    public void connect(BleDevice bleDevice) {
        // enableNotify reads this device's GATT at once, so BleManager must already hold a
        // connection to it.
        this.bleDevice = bleDevice;

        enableNotify();
    }

    /**
     * 获取当前连接的设备
     */
    public BleDevice getBleDevice() {
        return bleDevice;
    }

    /**
     * 握手 ,验证是否 正常测量
     */
    public void sendHandshake() {
        byte[] frame = BleDataUtil.buildFrame(frameHeader,
                frameId, null, cmdPing);
        writeFrame(frame);
    }

    /**
     * 进入测量
     */
    public void startMeasure() {
        // Returns silently with no frame, no timeout and no callback when no subject id has been
        // set.
        if (subjectId == -1) {
            return;
        }

        // The timeout starts before the write, so a request that never gets a reply still ends in
        // onMeasureFailed after measureTimeoutMs.
        timeOutHelper.start(timeOutCallback, measureTimeoutMs);
        byte[] data = BleDataUtil.intToBytes(subjectId);
        data = BleDataUtil.concat(data, subjectGender == 0 ? new byte[]{0x00}
                : new byte[]{0x01});
        byte[] frame = BleDataUtil.buildFrame(frameHeader, frameId, data, cmdStartMeasure);
        writeFrame(frame);
        // Marks the run as in progress, which stops low-battery reminders in handleStatusFrame
        // until cancelMeasure or resetState clears it.
        measuring = true;
        LogUtil.d("BleController", "写入开始测量数据:");
        if (measureListener != null) {
            measureListener.onStartMeasure();
        }
    }

    /**
     * 获取测量结果
     */
    public void fetchResult() {
        // Called from handleStatusFrame the first time status 5 arrives. The payload is only the
        // subject id.
        byte[] data = BleDataUtil.intToBytes(subjectId);
        byte[] frame = BleDataUtil.buildFrame(frameHeader, frameId, data, cmdFetchResult);
        writeFrame(frame);
        LogUtil.d("BleController", "写入获取结果数据:");

    }

    /**
     * 请求下一个样本
     */
    public void requestNextSample() {
        // The payload is the subject id followed by commandFrames[sampleIndex]. handleSampleFrame
        // advances sampleIndex, not this method, so two calls in a row send the same request.
        LogUtil.d("BleController", "三部九侯");
        byte[] data = BleDataUtil.intToBytes(subjectId);
        byte[] data2 = commandFrames.get(sampleIndex);
        data = BleDataUtil.concat(data, data2);
        byte[] frame = BleDataUtil.buildFrame(frameHeader, frameId, data, cmdNextSample);
        writeFrame(frame);
    }

    /**
     * 取消测量
     */
    public void cancelMeasure() {
        // Sends a stop frame with a one-byte payload, posts onCancelMeasure through mainHandler,
        // cancels the timeout and clears the session through resetState.
        measuring = false;
        byte[] data = {3};
        byte[] frame = BleDataUtil.buildFrame(frameHeader, frameId, data, cmdStop);
        writeFrame(frame);

        if (measureListener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    measureListener.onCancelMeasure();
                }
            });
        }

        timeOutHelper.cancel();
        resetState();
    }

    /**
     * 重置测量状态
     */
    public void resetState() {
        // Drops any partial frame and the collected samples, and sets frameId to 0. sampleIndex,
        // pulseBean and pulseFigure are left as they are.
        measuring = false;
        pendingBuffer = null;
        frameId = 0;
        pulseRecords.clear();
    }

    /**
     * 断开连接
     */
    public void disconnect() {
        // Clearing the low-battery flags lets the next connected device trigger each reminder
        // again.
        lowPower30Notified = false;
        lowPower20Notified = false;
        lowPower10Notified = false;

        resetState();
        // BleManager is asked to disconnect only while it still reports a connection. The device
        // reference is cleared either way, so isConnected turns false.
        if (BleManager.getInstance().isConnected(bleDevice)) {
            BleManager.getInstance().disconnect(bleDevice);
        }
        gattService = null;
        bleDevice = null;

        if (timeOutHelper != null) {
            timeOutHelper.cancel();
        }
    }

    /**
     * 判断当前收到的信息
     *
     * @param frameData
     */
    private void dispatchFrame(byte[] frameData) {
        // Frames under 8 bytes are dropped, and the unsigned byte at offset 7 picks the handler.
        // Types not listed below are ignored, and type 8 is only logged.
        if (frameData == null || frameData.length < 8) {
            return;
        }
        byte[] typeData = BleDataUtil.subBytes(frameData, 7, 1);
        commandType = BleDataUtil
                .toUnsignedInt(typeData[0]);
        switch (commandType) {
            case 1:
                handleStatusFrame(frameData);
                break;
            case 4:
                LogUtil.d("BleController", "脉象文字结果：" + HexUtil.formatHexString(frameData));

                parsePulseBean(frameData);
                break;
            case 5:
                handleSampleFrame(frameData);
                break;
            case 8:
                LogUtil.d("BleController", "对接收到的报文的确认");

                break;
            case 56:
                parsePulseFigure(frameData);
                LogUtil.d("BleController", "数字结果:" + HexUtil.formatHexString(frameData));

                break;
            case 240:
                handleVersionFrame(frameData);
                break;
        }
    }

    /**
     * 文字
     *
     * @param frameData
     */
    private void parsePulseBean(byte[] frameData) {
        // The JSON text sits between a 12-byte prefix and the last 2 bytes, so a 40-byte frame
        // yields 26 bytes from offset 12 to 37. Frames under 14 bytes leave pulseBean untouched.
        if (frameData.length < 14) {
            return;
        }
        byte[] data = BleDataUtil.subBytes(frameData, 12,
                frameData.length - 14);
        try {
            String json = new String(data, "UTF-8");
            Gson gson = new Gson();
            pulseBean = gson.fromJson(json, Pulsebean.class);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            pulseBean = null;
            e.printStackTrace();
        }

        // A parsed result with success false moves straight on to the sample requests. Note that
        // pulseBean is cleared if the JSON cannot be parsed.
        if (pulseBean != null && !pulseBean.success) {
            requestNextSample();
        }
    }

    /**
     * 数字解析
     *
     * @param frameData
     */
    private void parsePulseFigure(byte[] frameData) {
        // Needs 29 bytes. Offsets 8-25 hold three 6-byte groups of three 2-byte values, 26-27 hold
        // one shared value, and 28 holds the heart rate. Group i starts at 8 + 6i, so the second
        // group reads offsets 14, 16 and 18. A raw 150 becomes 1.5.
        if (frameData.length < 29) {
            return;
        }
        pulseFigure = new PulseFigure();
        pulseFigure.cgcs = new ArrayList<>();
        byte[] cgcData = BleDataUtil.subBytes(frameData, 8, 18);
        byte[] sanCGCdata = BleDataUtil.subBytes(frameData, 26, 2);
        byte[] heartRate = {frameData[28]};
        for (int i = 0; i < 3; i++) {
            PulseFigure.CGC quality = new PulseFigure.CGC();
            byte[] xian = BleDataUtil.subBytes(cgcData, i * 6, 2);
            byte[] hua = BleDataUtil.subBytes(cgcData, i * 6 + 2, 2);
            byte[] fu = BleDataUtil.subBytes(cgcData, i * 6 + 4, 2);
            quality.stringPulse = BleDataUtil
                    .bytesToShort(xian) / (float) 100;
            quality.slipperyPulse = BleDataUtil
                    .bytesToShort(hua) / (float) 100;
            quality.floatingPulse = BleDataUtil
                    .bytesToShort(fu) / (float) 100;
            // The same two bytes feed rapidPulse in all three entries.
            quality.rapidPulse = BleDataUtil
                    .bytesToShort(sanCGCdata) / (float) 100;
            pulseFigure.cgcs.add(quality);
        }

        // Read unsigned, so a byte of 0xC8 gives 200 rather than -56.
        pulseFigure.heartRate = BleDataUtil.toUnsignedInt(heartRate[0]);
        // Every numeric frame long enough to parse sends a sample request at the current
        // sampleIndex.
        requestNextSample();
    }

    /**
     * 三部九侯样本处理
     *
     * @param frameData
     */
    private void handleSampleFrame(byte[] frameData) {
        // The sample payload lies between a 14-byte prefix and the last 2 bytes and is kept as hex
        // text. Frames under 16 bytes are dropped without a new request.
        if (frameData.length < 16) {
            return;
        }
        byte[] data = BleDataUtil.subBytes(frameData, 14,
                frameData.length - 16);
        SanBuJiuHou pulsedata = new SanBuJiuHou();
        pulsedata.hexData = HexUtil.formatHexString(data);

        pulseRecords.add(pulsedata);

        // While fewer than nine samples are held, each reply moves sampleIndex on and requests the
        // next, so samples 1 to 9 use commandFrames 0 to 8.
        if (pulseRecords.size() < 9) {
            sampleIndex++;
            requestNextSample();
        } else {
            // The ninth sample ends the run. It counts as a result only if parsePulseBean has left
            // a non-null pulseBean; pulseFigure may still be null.
            if (pulseBean != null) {
                ArrayList<SanBuJiuHou> records = new ArrayList<>(pulseRecords);
                if (measureListener != null) {
                    // The log is written only when a measure listener is set and result logging is
                    // on.
                    if (resultLogging) {
                        saveResultLog(pulseBean, pulseFigure, records);
                    }
                    measureListener.onPulseResult(pulseBean, pulseFigure,
                            records);
                }

                if (timeOutHelper != null && timeOutCallback != null) {
                    timeOutHelper.cancel();
                }

                // The records list is cleared after a copy has been passed to the listener and to
                // the background log writer, so those holders keep the full samples.
                pulseRecords.clear();
                sampleIndex = 0;
            } else {
                timeOutHelper.cancel();
                pulseRecords.clear();
                sampleIndex = 0;
                if (measureListener != null) {
                    measureListener.onMeasureFailed();
                }
            }
        }
    }

    /**
     * Builds the log text and writes it on a new thread, so file I/O stays off the caller. The
     * order is the text result, the numeric result if present, then one line per sample. Write
     * errors are only printed.
     */
    private void saveResultLog(final Pulsebean bean,
            final PulseFigure figure,
            final ArrayList<SanBuJiuHou> pulseys) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                //header
                logBuffer = new StringBuffer();
                logBuffer.append(bean.toString());
                logBuffer.append("\n");

                if (figure != null) {
                    logBuffer.append(figure.toString());
                    logBuffer.append("\n");
                }

                //result .log
                for (SanBuJiuHou sample : pulseys) {
                    logBuffer.append(sample);
                    logBuffer.append("\n");
                }

                // The name joins the formatted local time and the millisecond clock, so two logs
                // in the same second still get distinct names.
                long stamp = System.currentTimeMillis();
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
                String nowDate = format.format(new Date());
                String resultFilename = "result-" + nowDate + "-" + stamp + ".log";

                File file = new File(resultDir);
                // Missing folders are created first. If that fails, opening the file throws and
                // the error is only printed.
                if (!file.exists()) {
                    file.mkdirs();
                }

                try {
                    FileOutputStream fos = new FileOutputStream(
                            resultDir + File.separator + resultFilename);
                    fos.write(logBuffer.toString().getBytes());
                    fos.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 处理设备发给主控制器的状态帧。
     *
     * @param frameData
     */
    private void handleStatusFrame(byte[] frameData) {
        // Needs 10 bytes: offset 8 is the status, read unsigned, and offset 9 is the battery
        // level. Everything after the listener check, including state tracking and the fetchResult
        // at status 5, runs only while a device listener is set.
        if (frameData.length < 10) {
            return;
        }
        byte[] dataState = BleDataUtil.subBytes(frameData, 8, 2);
        statusCode = BleDataUtil.toUnsignedInt(dataState[0]);
        //当前电量
        byte battery = dataState[1];
        if (deviceListener != null) {
            deviceListener.onStatus(statusCode, battery);
            //电量提醒
            if (!measuring) {
                updateLowPowerNotify(battery);
            }

            switch (statusCode) {
                case 0:
                    deviceState = 0;
                    LogUtil.d("BleController", "idle");
                    break;
                case 1:
                    deviceState = 1;
                    LogUtil.d("BleController", "已连接,当前电量:" + battery);

                    break;
                case 2:
                    // Statuses 2 to 5 and 255 act only on a change, so repeats of the same status
                    // are ignored. A sequence of 4, 5, 5 therefore sends fetchResult just once.
                    if (deviceState != 2) {
                        deviceState = 2;
                        LogUtil.d("BleController", "开始测量");
                    }
                    break;
                case 3:
                    if (deviceState != 3) {
                        deviceState = 3;
                        LogUtil.d("BleController", "预加压完成（~5s）");
                    }
                    break;
                case 4:
                    if (deviceState != 4) {
                        deviceState = 4;
                        LogUtil.d("BleController", "数据采集完成（60 ~ 80 s）");
                    }
                    break;
                case 5:
                    if (deviceState != 5) {
                        deviceState = 5;
                        LogUtil.d("BleController", "放气复位完成（~1 s）");
                        fetchResult();
                    }
                    break;
                case 255:
                    if (deviceState != 255) {
                        deviceState = 255;
                        LogUtil.d("BleController",
                                "传感器初始化失败或读取错误,请重启设备...");
                        // Disconnects through BleManager directly, so bleDevice, the timeout and
                        // the low-battery flags stay as they were.
                        BleManager.getInstance().disconnect(bleDevice);
                        if (deviceListener != null) {
                            deviceListener.onInitSensorFailed();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Needs 18 bytes: hardware version at offsets 8-11, firmware at 12-15 and protocol at 16-17.
     * All three go to the device listener and the log.
     */
    private void handleVersionFrame(byte[] frameData) {
        if (frameData.length < 18) {
            return;
        }
        byte[] hardwareData = BleDataUtil.subBytes(frameData, 8, 4);
        byte[] firmwareData = BleDataUtil.subBytes(frameData, 12, 4);
        byte[] protocolData = BleDataUtil.subBytes(frameData, 16, 2);

        if (deviceListener != null) {
            deviceListener.onVersion(
                    BleDataUtil.bytesToVersion(hardwareData),
                    BleDataUtil.bytesToVersion(firmwareData),
                    BleDataUtil.bytesToShort(protocolData));
        }

        LogUtil.d("BleController", "硬件版本:" + BleDataUtil.bytesToVersion(hardwareData));
        LogUtil.d("BleController", "固件版本:" + BleDataUtil.bytesToVersion(firmwareData));
        LogUtil.d("BleController", "数据版本:" + (int) BleDataUtil
                .bytesToShort(protocolData));
    }

    /**
     * 写入数据帧  通用方法
     *
     * @param frame
     */
    private void writeFrame(byte[] frame) {
        // Every command goes through here to writeUuid. Write success and failure are only logged,
        // so listeners never learn of a failed write.
        LogUtil.d("BleController", "write:" + HexUtil.formatHexString(frame));
        BleManager.getInstance().write(bleDevice, serviceUuid, writeUuid, frame,
                new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(int current, int total,
                            byte[] justWrite) {
                        LogUtil.d("BleController", "onWriteSuccess");
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        LogUtil.d("BleController", "exception:" + exception
                                .toString());
                    }
                });
    }

    /**
     * Levels 20-29 remind at 30, 10-19 at 20, and below 10 at 10; 30 or more re-arms all three.
     * Entering a lower band marks the higher ones as done, so 25, 15, 25, 15 gives reminders 30,
     * 20, none, then 20 again. A reminder's flag is set only when a listener receives it.
     */
    private void updateLowPowerNotify(int battery) {
        if (battery < 30 && battery >= 20) {
            if (!lowPower30Notified && deviceListener != null) {
                deviceListener.onLowPowerNotify(30);
                lowPower30Notified = true;
            }
            lowPower20Notified = false;
            lowPower10Notified = false;
        } else if (battery < 20 && battery >= 10) {
            if (!lowPower20Notified && deviceListener != null) {
                deviceListener.onLowPowerNotify(20);
                lowPower20Notified = true;
            }
            lowPower30Notified = true;
            lowPower10Notified = false;
        } else if (battery < 10) {
            if (!lowPower10Notified && deviceListener != null) {
                deviceListener.onLowPowerNotify(10);
                lowPower10Notified = true;
            }
            lowPower30Notified = true;
            lowPower20Notified = true;
        } else {
            lowPower30Notified = false;
            lowPower20Notified = false;
            lowPower10Notified = false;
        }
    }

    public interface OnDataGetInterface {
        void onDataReceived(byte[] data);
    }
}
