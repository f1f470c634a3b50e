package com.ixrovo.pedometer.coremodule;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Step updates the step service sends to the app: steps, speed, calories, active time, distance.
 * (Binder interface in the form the AIDL tool generates.)
 */
public interface IStepCallBackImp extends IInterface {

    abstract class Stub extends Binder implements IStepCallBackImp {
        private static final String DESCRIPTOR = "com.ixrovo.pedometer.coremodule.IStepCallBackImp";

        static final int TRANSACTION_onStepUpdate = IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IStepCallBackImp asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IStepCallBackImp) {
                return (IStepCallBackImp) local;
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
                case TRANSACTION_onStepUpdate: {
                    data.enforceInterface(DESCRIPTOR);
                    int step = data.readInt();
                    float speed = data.readFloat();
                    float calories = data.readFloat();
                    long aliveTime = data.readLong();
                    float distance = data.readFloat();
                    onStepUpdate(step, speed, calories, aliveTime, distance);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IStepCallBackImp {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onStepUpdate(int step, float speed, float calories, long aliveTime, float distance) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(step);
                    data.writeFloat(speed);
                    data.writeFloat(calories);
                    data.writeLong(aliveTime);
                    data.writeFloat(distance);
                    remote.transact(TRANSACTION_onStepUpdate, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

        }
    }

    void onStepUpdate(int step, float speed, float calories, long aliveTime, float distance) throws RemoteException;

}
