/*
 * The Java the aidl tool makes from IVprCallBackAidlInterface.aidl (the .aidl file is not in the tree).
 */
package com.ixrovo.speech.Services;
public interface IVprCallBackAidlInterface extends android.os.IInterface
{
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.ixrovo.speech.Services.IVprCallBackAidlInterface
  {
    private static final java.lang.String DESCRIPTOR = "com.ixrovo.speech.Services.IVprCallBackAidlInterface";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.ixrovo.speech.Services.IVprCallBackAidlInterface interface,
     * generating a proxy if needed.
     */
    public static com.ixrovo.speech.Services.IVprCallBackAidlInterface asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.ixrovo.speech.Services.IVprCallBackAidlInterface))) {
        return ((com.ixrovo.speech.Services.IVprCallBackAidlInterface)iin);
      }
      return new com.ixrovo.speech.Services.IVprCallBackAidlInterface.Stub.Proxy(obj);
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
        case TRANSACTION_OnVprResponse:
        {
          data.enforceInterface(descriptor);
          boolean _arg0;
          _arg0 = (0 != data.readInt());
          java.lang.String _arg1;
          _arg1 = data.readString();
          this.OnVprResponse(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_OnPrintVprResponse:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          this.OnPrintVprResponse(_arg0);
          reply.writeNoException();
          return true;
        }
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements com.ixrovo.speech.Services.IVprCallBackAidlInterface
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
      @Override public void OnVprResponse(boolean isSuccess, java.lang.String strResponse) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(((isSuccess) ? (1) : (0)));
          _data.writeString(strResponse);
          mRemote.transact(Stub.TRANSACTION_OnVprResponse, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void OnPrintVprResponse(java.lang.String errorMessage) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(errorMessage);
          mRemote.transact(Stub.TRANSACTION_OnPrintVprResponse, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
    }
    static final int TRANSACTION_OnVprResponse = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_OnPrintVprResponse = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
  }
  public void OnVprResponse(boolean isSuccess, java.lang.String strResponse) throws android.os.RemoteException;
  public void OnPrintVprResponse(java.lang.String errorMessage) throws android.os.RemoteException;
}
