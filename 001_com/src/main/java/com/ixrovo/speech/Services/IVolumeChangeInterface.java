/*
 * The Java the aidl tool makes from IVolumeChangeInterface.aidl (the .aidl file is not in the tree).
 */
package com.ixrovo.speech.Services;
public interface IVolumeChangeInterface extends android.os.IInterface
{
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.ixrovo.speech.Services.IVolumeChangeInterface
  {
    private static final java.lang.String DESCRIPTOR = "com.ixrovo.speech.Services.IVolumeChangeInterface";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.ixrovo.speech.Services.IVolumeChangeInterface interface,
     * generating a proxy if needed.
     */
    public static com.ixrovo.speech.Services.IVolumeChangeInterface asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.ixrovo.speech.Services.IVolumeChangeInterface))) {
        return ((com.ixrovo.speech.Services.IVolumeChangeInterface)iin);
      }
      return new com.ixrovo.speech.Services.IVolumeChangeInterface.Stub.Proxy(obj);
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
        case TRANSACTION_OnVolumeChange:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          this.OnVolumeChange(_arg0);
          reply.writeNoException();
          return true;
        }
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements com.ixrovo.speech.Services.IVolumeChangeInterface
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
      @Override public void OnVolumeChange(int volume) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(volume);
          mRemote.transact(Stub.TRANSACTION_OnVolumeChange, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
    }
    static final int TRANSACTION_OnVolumeChange = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
  }
  public void OnVolumeChange(int volume) throws android.os.RemoteException;
}
