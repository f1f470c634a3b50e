/*
 * The Java the aidl tool makes from INoisyAidlInterface.aidl (the .aidl file is not in the tree).
 */
package com.ixrovo.speech.Services;
public interface INoisyAidlInterface extends android.os.IInterface
{
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.ixrovo.speech.Services.INoisyAidlInterface
  {
    private static final java.lang.String DESCRIPTOR = "com.ixrovo.speech.Services.INoisyAidlInterface";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.ixrovo.speech.Services.INoisyAidlInterface interface,
     * generating a proxy if needed.
     */
    public static com.ixrovo.speech.Services.INoisyAidlInterface asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.ixrovo.speech.Services.INoisyAidlInterface))) {
        return ((com.ixrovo.speech.Services.INoisyAidlInterface)iin);
      }
      return new com.ixrovo.speech.Services.INoisyAidlInterface.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      switch (code)
      {
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_OnNoiseCheckResult:
        {
          data.enforceInterface(descriptor);
          boolean _arg0;
          _arg0 = (0 != data.readInt());
          this.OnNoiseCheckResult(_arg0);
          reply.writeNoException();
          return true;
        }
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements com.ixrovo.speech.Services.INoisyAidlInterface
    {
      private android.os.IBinder mRemote;
      Proxy(android.os.IBinder remote)
      {
        mRemote = remote;
      }
      @Override public android.os.IBinder asBinder()
      {
        return mRemote;
      }
      public java.lang.String getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }
      @Override public void OnNoiseCheckResult(boolean isSuccess) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(((isSuccess) ? (1) : (0)));
          mRemote.transact(Stub.TRANSACTION_OnNoiseCheckResult, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
    }
    static final int TRANSACTION_OnNoiseCheckResult = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
  }
  public void OnNoiseCheckResult(boolean isSuccess) throws android.os.RemoteException;
}
