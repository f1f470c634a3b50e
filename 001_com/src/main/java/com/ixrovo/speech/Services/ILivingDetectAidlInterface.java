/*
 * The Java the aidl tool makes from ILivingDetectAidlInterface.aidl (the .aidl file is not in the tree).
 */
package com.ixrovo.speech.Services;
public interface ILivingDetectAidlInterface extends android.os.IInterface
{
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.ixrovo.speech.Services.ILivingDetectAidlInterface
  {
    private static final java.lang.String DESCRIPTOR = "com.ixrovo.speech.Services.ILivingDetectAidlInterface";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.ixrovo.speech.Services.ILivingDetectAidlInterface interface,
     * generating a proxy if needed.
     */
    public static com.ixrovo.speech.Services.ILivingDetectAidlInterface asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.ixrovo.speech.Services.ILivingDetectAidlInterface))) {
        return ((com.ixrovo.speech.Services.ILivingDetectAidlInterface)iin);
      }
      return new com.ixrovo.speech.Services.ILivingDetectAidlInterface.Stub.Proxy(obj);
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
        case TRANSACTION_onDetectResult:
        {
          data.enforceInterface(descriptor);
          boolean _arg0;
          _arg0 = (0 != data.readInt());
          int _arg1;
          _arg1 = data.readInt();
          java.lang.String _arg2;
          _arg2 = data.readString();
          this.onDetectResult(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements com.ixrovo.speech.Services.ILivingDetectAidlInterface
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
      @Override public void onDetectResult(boolean success, int errorCode, java.lang.String detectInfo) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(((success) ? (1) : (0)));
          _data.writeInt(errorCode);
          _data.writeString(detectInfo);
          mRemote.transact(Stub.TRANSACTION_onDetectResult, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
    }
    static final int TRANSACTION_onDetectResult = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
  }
  public void onDetectResult(boolean success, int errorCode, java.lang.String detectInfo) throws android.os.RemoteException;
}
