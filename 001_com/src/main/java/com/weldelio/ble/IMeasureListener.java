package com.weldelio.ble;

import com.weldelio.bean.PulseFigure;
import com.weldelio.bean.Pulsebean;
import com.weldelio.bean.SanBuJiuHou;

import java.util.ArrayList;

/** What BleController reports of one measurement. */
public interface IMeasureListener {
    void onStartMeasure();

    void onProgress(int progress);

    void onCancelMeasure();

    void onMeasureFailed();

    void onPulseResult(Pulsebean bean, PulseFigure figure, ArrayList<SanBuJiuHou> samples);
}
