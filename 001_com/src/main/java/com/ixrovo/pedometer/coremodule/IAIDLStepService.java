package com.ixrovo.pedometer.coremodule;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The step service as the app sees it: start/stop counting, the counts, settings, and step callbacks.
 * (Binder interface in the form the AIDL tool generates.)
 */
public interface IAIDLStepService extends IInterface {

    abstract class Stub extends Binder implements IAIDLStepService {
        private static final String DESCRIPTOR = "com.ixrovo.pedometer.coremodule.IAIDLStepService";

        static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_unregisterCallback = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_startStepCounting = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_updateStepData = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_resetStepData = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_stopStepCounting = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_queryStepCount = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_querySpeed = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_queryCalories = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_queryActiveTime = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_queryDistance = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_querySyncTime = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_queryLastDayTime = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_syncSameDay = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_setStepAlgorithmParam = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_setNotificationEnabled = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_cancelNotification = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_queryPendingSave = IBinder.FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_updateHourStepData = IBinder.FIRST_CALL_TRANSACTION + 18;
        static final int TRANSACTION_setIsSupportFastest = IBinder.FIRST_CALL_TRANSACTION + 19;
        static final int TRANSACTION_setStepMode = IBinder.FIRST_CALL_TRANSACTION + 20;
        static final int TRANSACTION_enableChipCompensation = IBinder.FIRST_CALL_TRANSACTION + 21;
        static final int TRANSACTION_setTag = IBinder.FIRST_CALL_TRANSACTION + 22;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IAIDLStepService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IAIDLStepService) {
                return (IAIDLStepService) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_registerCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    IStepCallBackImp cb = IStepCallBackImp.Stub.asInterface(data.readStrongBinder());
                    registerCallback(cb);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    IStepCallBackImp cb = IStepCallBackImp.Stub.asInterface(data.readStrongBinder());
                    unregisterCallback(cb);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startStepCounting: {
                    data.enforceInterface(DESCRIPTOR);
                    startStepCounting();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateStepData: {
                    data.enforceInterface(DESCRIPTOR);
                    int curStep = data.readInt();
                    float curDistance = data.readFloat();
                    float curCalories = data.readFloat();
                    updateStepData(curStep, curDistance, curCalories);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_resetStepData: {
                    data.enforceInterface(DESCRIPTOR);
                    resetStepData();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stopStepCounting: {
                    data.enforceInterface(DESCRIPTOR);
                    stopStepCounting();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_queryStepCount: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = queryStepCount();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_querySpeed: {
                    data.enforceInterface(DESCRIPTOR);
                    float result = querySpeed();
                    reply.writeNoException();
                    reply.writeFloat(result);
                    return true;
                }
                case TRANSACTION_queryCalories: {
                    data.enforceInterface(DESCRIPTOR);
                    float result = queryCalories();
                    reply.writeNoException();
                    reply.writeFloat(result);
                    return true;
                }
                case TRANSACTION_queryActiveTime: {
                    data.enforceInterface(DESCRIPTOR);
                    long result = queryActiveTime();
                    reply.writeNoException();
                    reply.writeLong(result);
                    return true;
                }
                case TRANSACTION_queryDistance: {
                    data.enforceInterface(DESCRIPTOR);
                    float result = queryDistance();
                    reply.writeNoException();
                    reply.writeFloat(result);
                    return true;
                }
                case TRANSACTION_querySyncTime: {
                    data.enforceInterface(DESCRIPTOR);
                    long result = querySyncTime();
                    reply.writeNoException();
                    reply.writeLong(result);
                    return true;
                }
                case TRANSACTION_queryLastDayTime: {
                    data.enforceInterface(DESCRIPTOR);
                    long result = queryLastDayTime();
                    reply.writeNoException();
                    reply.writeLong(result);
                    return true;
                }
                case TRANSACTION_syncSameDay: {
                    data.enforceInterface(DESCRIPTOR);
                    syncSameDay();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setStepAlgorithmParam: {
                    data.enforceInterface(DESCRIPTOR);
                    double stepAlgorithmParam = data.readDouble();
                    setStepAlgorithmParam(stepAlgorithmParam);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setNotificationEnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean noticeEnable = data.readInt() != 0;
                    setNotificationEnabled(noticeEnable);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_cancelNotification: {
                    data.enforceInterface(DESCRIPTOR);
                    cancelNotification();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_queryPendingSave: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = queryPendingSave();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_updateHourStepData: {
                    data.enforceInterface(DESCRIPTOR);
                    int currentStepCount = data.readInt();
                    String currenTime = data.readString();
                    updateHourStepData(currentStepCount, currenTime);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setIsSupportFastest: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean isSupportFastest = data.readInt() != 0;
                    setIsSupportFastest(isSupportFastest);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setStepMode: {
                    data.enforceInterface(DESCRIPTOR);
                    String stepMode = data.readString();
                    setStepMode(stepMode);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_enableChipCompensation: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean isChipEnabled = data.readInt() != 0;
                    enableChipCompensation(isChipEnabled);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setTag: {
                    data.enforceInterface(DESCRIPTOR);
                    String tag = data.readString();
                    setTag(tag);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IAIDLStepService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void registerCallback(IStepCallBackImp cb) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(cb != null ? cb.asBinder() : null);
                    remote.transact(TRANSACTION_registerCallback, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void unregisterCallback(IStepCallBackImp cb) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(cb != null ? cb.asBinder() : null);
                    remote.transact(TRANSACTION_unregisterCallback, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void startStepCounting() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_startStepCounting, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void updateStepData(int curStep, float curDistance, float curCalories) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(curStep);
                    data.writeFloat(curDistance);
                    data.writeFloat(curCalories);
                    remote.transact(TRANSACTION_updateStepData, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void resetStepData() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_resetStepData, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void stopStepCounting() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_stopStepCounting, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int queryStepCount() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_queryStepCount, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public float querySpeed() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_querySpeed, data, reply, 0);
                    reply.readException();
                    return reply.readFloat();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public float queryCalories() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_queryCalories, data, reply, 0);
                    reply.readException();
                    return reply.readFloat();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public long queryActiveTime() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_queryActiveTime, data, reply, 0);
                    reply.readException();
                    return reply.readLong();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public float queryDistance() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_queryDistance, data, reply, 0);
                    reply.readException();
                    return reply.readFloat();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public long querySyncTime() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_querySyncTime, data, reply, 0);
                    reply.readException();
                    return reply.readLong();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public long queryLastDayTime() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_queryLastDayTime, data, reply, 0);
                    reply.readException();
                    return reply.readLong();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void syncSameDay() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_syncSameDay, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setStepAlgorithmParam(double stepAlgorithmParam) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeDouble(stepAlgorithmParam);
                    remote.transact(TRANSACTION_setStepAlgorithmParam, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setNotificationEnabled(boolean noticeEnable) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(noticeEnable ? 1 : 0);
                    remote.transact(TRANSACTION_setNotificationEnabled, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void cancelNotification() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_cancelNotification, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean queryPendingSave() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_queryPendingSave, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void updateHourStepData(int currentStepCount, String currenTime) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(currentStepCount);
                    data.writeString(currenTime);
                    remote.transact(TRANSACTION_updateHourStepData, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setIsSupportFastest(boolean isSupportFastest) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(isSupportFastest ? 1 : 0);
                    remote.transact(TRANSACTION_setIsSupportFastest, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setStepMode(String stepMode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(stepMode);
                    remote.transact(TRANSACTION_setStepMode, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void enableChipCompensation(boolean isChipEnabled) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(isChipEnabled ? 1 : 0);
                    remote.transact(TRANSACTION_enableChipCompensation, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setTag(String tag) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(tag);
                    remote.transact(TRANSACTION_setTag, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    void registerCallback(IStepCallBackImp cb) throws RemoteException;

    void unregisterCallback(IStepCallBackImp cb) throws RemoteException;

    void startStepCounting() throws RemoteException;

    void updateStepData(int curStep, float curDistance, float curCalories) throws RemoteException;

    void resetStepData() throws RemoteException;

    void stopStepCounting() throws RemoteException;

    int queryStepCount() throws RemoteException;

    float querySpeed() throws RemoteException;

    float queryCalories() throws RemoteException;

    long queryActiveTime() throws RemoteException;

    float queryDistance() throws RemoteException;

    long querySyncTime() throws RemoteException;

    long queryLastDayTime() throws RemoteException;

    void syncSameDay() throws RemoteException;

    void setStepAlgorithmParam(double stepAlgorithmParam) throws RemoteException;

    void setNotificationEnabled(boolean noticeEnable) throws RemoteException;

    void cancelNotification() throws RemoteException;

    boolean queryPendingSave() throws RemoteException;

    void updateHourStepData(int currentStepCount, String currenTime) throws RemoteException;

    void setIsSupportFastest(boolean isSupportFastest) throws RemoteException;

    void setStepMode(String stepMode) throws RemoteException;

    void enableChipCompensation(boolean isChipEnabled) throws RemoteException;

    void setTag(String tag) throws RemoteException;
}
