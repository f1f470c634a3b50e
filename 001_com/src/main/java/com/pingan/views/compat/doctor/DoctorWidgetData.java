/*
 * Shared singleton that holds the doctor widget's module title and acts as a message bus. Callers
 * emit integer action codes from IDoctorWidgetAction through one PublishSubject and park their
 * subscriptions in a CompositeDisposable, so release can dispose them together. Setting the title
 * pair also emits ACTION__BIND_TITLE so that subscribers redraw the title.
 */
package com.pingan.views.compat.doctor;

import android.util.Pair;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

/**
 * 用于保存数据
 */
public class DoctorWidgetData {
    private static DoctorWidgetData mInstance;
    /**
     * 更新模块的 title pair[一.模块描述的文本，二.模块描述的scheme]
     */
    public Pair<String, String> moduleTitlePair;
    /**
     * 消息
     */
    private PublishSubject<Integer> mPublishSubject;
    /**
     * 容器：disposable
     */
    private CompositeDisposable mDisposable;

    /**
     * A PublishSubject delivers only to observers subscribed at the moment of emission, so codes
     * emitted before a subscription are not replayed.
     */
    private DoctorWidgetData() {
        // 用于模块间转发消息【DoctorWidget】
        mPublishSubject = PublishSubject.create();
        mDisposable = new CompositeDisposable();
    }

    public static DoctorWidgetData getInstance() {
        if (mInstance == null) {
            mInstance = new DoctorWidgetData();
        }
        return mInstance;
    }

    public void add(Disposable d) {
        mDisposable.add(d);
    }

    /**
     * clear disposes every added subscription but, unlike dispose, leaves the container open for
     * later add calls.
     */
    public void release() {
        mDisposable.clear();
    }

    public PublishSubject<Integer> getPublishSubject() {
        return mPublishSubject;
    }

    public Pair<String, String> getModuleTitlePair() {
        return moduleTitlePair;
    }

    public void setModuleTitlePair(Pair<String, String> moduleTitlePair) {
        this.moduleTitlePair = moduleTitlePair;
        // 控制UI立即刷新
        publishSubjectOnNext(IDoctorWidgetAction.ACTION__BIND_TITLE);
    }

    public void publishSubjectOnNext(int actionCode) {
        mPublishSubject.onNext(actionCode);
    }
}
