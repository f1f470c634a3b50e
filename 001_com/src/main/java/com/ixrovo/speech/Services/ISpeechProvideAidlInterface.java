/*
 * The Java the aidl tool makes from ISpeechProvideAidlInterface.aidl (the .aidl file is not in the tree).
 */
package com.ixrovo.speech.Services;
public interface ISpeechProvideAidlInterface extends android.os.IInterface
{
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.ixrovo.speech.Services.ISpeechProvideAidlInterface
  {
    private static final java.lang.String DESCRIPTOR = "com.ixrovo.speech.Services.ISpeechProvideAidlInterface";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.ixrovo.speech.Services.ISpeechProvideAidlInterface interface,
     * generating a proxy if needed.
     */
    public static com.ixrovo.speech.Services.ISpeechProvideAidlInterface asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.ixrovo.speech.Services.ISpeechProvideAidlInterface))) {
        return ((com.ixrovo.speech.Services.ISpeechProvideAidlInterface)iin);
      }
      return new com.ixrovo.speech.Services.ISpeechProvideAidlInterface.Stub.Proxy(obj);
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
        case TRANSACTION_initTTSParams:
        {
          data.enforceInterface(descriptor);
          com.ixrovo.speech.Services.TTsBuilder _arg0;
          if ((0 != data.readInt())) {
            _arg0 = com.ixrovo.speech.Services.TTsBuilder.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          this.initTTSParams(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_setPlayRoler:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          this.setPlayRoler(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_SetPlayTTSMode:
        {
          data.enforceInterface(descriptor);
          boolean _arg0;
          _arg0 = (0 != data.readInt());
          this.SetPlayTTSMode(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_PlayTTS:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          this.PlayTTS(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_setIPlayerCallback:
        {
          data.enforceInterface(descriptor);
          com.ixrovo.speech.Services.ITtsPlayCallBackAidlInterface _arg0;
          _arg0 = com.ixrovo.speech.Services.ITtsPlayCallBackAidlInterface.Stub.asInterface(data.readStrongBinder());
          this.setIPlayerCallback(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_addPlayerCallback:
        {
          data.enforceInterface(descriptor);
          com.ixrovo.speech.Services.ITtsPlayCallBackAidlInterface _arg0;
          _arg0 = com.ixrovo.speech.Services.ITtsPlayCallBackAidlInterface.Stub.asInterface(data.readStrongBinder());
          this.addPlayerCallback(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_removePlayerCallback:
        {
          data.enforceInterface(descriptor);
          this.removePlayerCallback();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_StopPlayTTS:
        {
          data.enforceInterface(descriptor);
          this.StopPlayTTS();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_GetLastAsrTime:
        {
          data.enforceInterface(descriptor);
          long _result = this.GetLastAsrTime();
          reply.writeNoException();
          reply.writeLong(_result);
          return true;
        }
        case TRANSACTION_OpenAsr:
        {
          data.enforceInterface(descriptor);
          com.ixrovo.speech.Services.ISpeechCallBackAidlInterface _arg0;
          _arg0 = com.ixrovo.speech.Services.ISpeechCallBackAidlInterface.Stub.asInterface(data.readStrongBinder());
          this.OpenAsr(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_openAsr:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          com.ixrovo.speech.Services.ISpeechCallBackAidlInterface _arg1;
          _arg1 = com.ixrovo.speech.Services.ISpeechCallBackAidlInterface.Stub.asInterface(data.readStrongBinder());
          this.openAsr(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_openAsrWithVoiceModel:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          java.lang.String _arg1;
          _arg1 = data.readString();
          com.ixrovo.speech.Services.ISpeechCallBackAidlInterface _arg2;
          _arg2 = com.ixrovo.speech.Services.ISpeechCallBackAidlInterface.Stub.asInterface(data.readStrongBinder());
          this.openAsrWithVoiceModel(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_openAsrWithVoiceModelAndVad:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          java.lang.String _arg1;
          _arg1 = data.readString();
          boolean _arg2;
          _arg2 = (0 != data.readInt());
          int _arg3;
          _arg3 = data.readInt();
          int _arg4;
          _arg4 = data.readInt();
          com.ixrovo.speech.Services.ISpeechCallBackAidlInterface _arg5;
          _arg5 = com.ixrovo.speech.Services.ISpeechCallBackAidlInterface.Stub.asInterface(data.readStrongBinder());
          this.openAsrWithVoiceModelAndVad(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_OpenAsrWithNlu:
        {
          data.enforceInterface(descriptor);
          com.ixrovo.speech.Services.ISpeechCallBackAidlInterface _arg0;
          _arg0 = com.ixrovo.speech.Services.ISpeechCallBackAidlInterface.Stub.asInterface(data.readStrongBinder());
          this.OpenAsrWithNlu(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_OpenAsrWithNluAndSaveAudio:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          com.ixrovo.speech.Services.ISpeechCallBackAidlInterface _arg1;
          _arg1 = com.ixrovo.speech.Services.ISpeechCallBackAidlInterface.Stub.asInterface(data.readStrongBinder());
          this.OpenAsrWithNluAndSaveAudio(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_openAsrWithMulti:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          java.lang.String _arg1;
          _arg1 = data.readString();
          java.lang.String _arg2;
          _arg2 = data.readString();
          boolean _arg3;
          _arg3 = (0 != data.readInt());
          int _arg4;
          _arg4 = data.readInt();
          int _arg5;
          _arg5 = data.readInt();
          boolean _arg6;
          _arg6 = (0 != data.readInt());
          java.lang.String _arg7;
          _arg7 = data.readString();
          com.ixrovo.speech.Services.ISpeechCallBackAidlInterface _arg8;
          _arg8 = com.ixrovo.speech.Services.ISpeechCallBackAidlInterface.Stub.asInterface(data.readStrongBinder());
          this.openAsrWithMulti(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6, _arg7, _arg8);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_OpenAsrWithSaveAudio:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          com.ixrovo.speech.Services.ISpeechCallBackAidlInterface _arg1;
          _arg1 = com.ixrovo.speech.Services.ISpeechCallBackAidlInterface.Stub.asInterface(data.readStrongBinder());
          this.OpenAsrWithSaveAudio(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_OpenAsrWithLivingDetect:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          com.ixrovo.speech.Services.ILivingDetectAidlInterface _arg1;
          _arg1 = com.ixrovo.speech.Services.ILivingDetectAidlInterface.Stub.asInterface(data.readStrongBinder());
          this.OpenAsrWithLivingDetect(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_SetAsrVolumeChangeListener:
        {
          data.enforceInterface(descriptor);
          com.ixrovo.speech.Services.IVolumeChangeInterface _arg0;
          _arg0 = com.ixrovo.speech.Services.IVolumeChangeInterface.Stub.asInterface(data.readStrongBinder());
          this.SetAsrVolumeChangeListener(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_StopASR:
        {
          data.enforceInterface(descriptor);
          this.StopASR();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_CancelASR:
        {
          data.enforceInterface(descriptor);
          this.CancelASR();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_InitVpr:
        {
          data.enforceInterface(descriptor);
          com.ixrovo.speech.Services.IVprCallBackAidlInterface _arg0;
          _arg0 = com.ixrovo.speech.Services.IVprCallBackAidlInterface.Stub.asInterface(data.readStrongBinder());
          this.InitVpr(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_InitVprLivingDetect:
        {
          data.enforceInterface(descriptor);
          com.ixrovo.speech.Services.ILivingDetectAidlInterface _arg0;
          _arg0 = com.ixrovo.speech.Services.ILivingDetectAidlInterface.Stub.asInterface(data.readStrongBinder());
          this.InitVprLivingDetect(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_OpenVpr:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          int _arg1;
          _arg1 = data.readInt();
          this.OpenVpr(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_getLastAsrRecongize:
        {
          data.enforceInterface(descriptor);
          java.lang.String _result = this.getLastAsrRecongize();
          reply.writeNoException();
          reply.writeString(_result);
          return true;
        }
        case TRANSACTION_getLastSessionId:
        {
          data.enforceInterface(descriptor);
          java.lang.String _result = this.getLastSessionId();
          reply.writeNoException();
          reply.writeString(_result);
          return true;
        }
        case TRANSACTION_SetVprVolumeChangeListener:
        {
          data.enforceInterface(descriptor);
          com.ixrovo.speech.Services.IVolumeChangeInterface _arg0;
          _arg0 = com.ixrovo.speech.Services.IVolumeChangeInterface.Stub.asInterface(data.readStrongBinder());
          this.SetVprVolumeChangeListener(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_StopVprAudioInput:
        {
          data.enforceInterface(descriptor);
          this.StopVprAudioInput();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_CheckNoisily:
        {
          data.enforceInterface(descriptor);
          com.ixrovo.speech.Services.INoisyAidlInterface _arg0;
          _arg0 = com.ixrovo.speech.Services.INoisyAidlInterface.Stub.asInterface(data.readStrongBinder());
          this.CheckNoisily(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_StopCheckNoisy:
        {
          data.enforceInterface(descriptor);
          this.StopCheckNoisy();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_SetIsStereoMode:
        {
          data.enforceInterface(descriptor);
          boolean _arg0;
          _arg0 = (0 != data.readInt());
          this.SetIsStereoMode(_arg0);
          reply.writeNoException();
          return true;
        }
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements com.ixrovo.speech.Services.ISpeechProvideAidlInterface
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
      @Override public void initTTSParams(com.ixrovo.speech.Services.TTsBuilder oBuilder) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((oBuilder != null)) {
            _data.writeInt(1);
            oBuilder.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          mRemote.transact(Stub.TRANSACTION_initTTSParams, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void setPlayRoler(java.lang.String mRoleID) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(mRoleID);
          mRemote.transact(Stub.TRANSACTION_setPlayRoler, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void SetPlayTTSMode(boolean bPlayToVoiceCome) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(((bPlayToVoiceCome) ? (1) : (0)));
          mRemote.transact(Stub.TRANSACTION_SetPlayTTSMode, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void PlayTTS(java.lang.String strVoice) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(strVoice);
          mRemote.transact(Stub.TRANSACTION_PlayTTS, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void setIPlayerCallback(com.ixrovo.speech.Services.ITtsPlayCallBackAidlInterface oCallback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder(((((oCallback != null)) ? (oCallback.asBinder()) : (null))));
          mRemote.transact(Stub.TRANSACTION_setIPlayerCallback, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void addPlayerCallback(com.ixrovo.speech.Services.ITtsPlayCallBackAidlInterface oCallback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder(((((oCallback != null)) ? (oCallback.asBinder()) : (null))));
          mRemote.transact(Stub.TRANSACTION_addPlayerCallback, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void removePlayerCallback() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_removePlayerCallback, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void StopPlayTTS() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_StopPlayTTS, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public long GetLastAsrTime() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        long _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_GetLastAsrTime, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readLong();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void OpenAsr(com.ixrovo.speech.Services.ISpeechCallBackAidlInterface oCallback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder(((((oCallback != null)) ? (oCallback.asBinder()) : (null))));
          mRemote.transact(Stub.TRANSACTION_OpenAsr, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void openAsr(int type, com.ixrovo.speech.Services.ISpeechCallBackAidlInterface oCallback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(type);
          _data.writeStrongBinder(((((oCallback != null)) ? (oCallback.asBinder()) : (null))));
          mRemote.transact(Stub.TRANSACTION_openAsr, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void openAsrWithVoiceModel(int type, java.lang.String pcmPath, com.ixrovo.speech.Services.ISpeechCallBackAidlInterface oCallback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(type);
          _data.writeString(pcmPath);
          _data.writeStrongBinder(((((oCallback != null)) ? (oCallback.asBinder()) : (null))));
          mRemote.transact(Stub.TRANSACTION_openAsrWithVoiceModel, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void openAsrWithVoiceModelAndVad(int type, java.lang.String pcmPath, boolean useVad, int endMs, int maxMs, com.ixrovo.speech.Services.ISpeechCallBackAidlInterface oCallback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(type);
          _data.writeString(pcmPath);
          _data.writeInt(((useVad) ? (1) : (0)));
          _data.writeInt(endMs);
          _data.writeInt(maxMs);
          _data.writeStrongBinder(((((oCallback != null)) ? (oCallback.asBinder()) : (null))));
          mRemote.transact(Stub.TRANSACTION_openAsrWithVoiceModelAndVad, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void OpenAsrWithNlu(com.ixrovo.speech.Services.ISpeechCallBackAidlInterface oCallback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder(((((oCallback != null)) ? (oCallback.asBinder()) : (null))));
          mRemote.transact(Stub.TRANSACTION_OpenAsrWithNlu, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void OpenAsrWithNluAndSaveAudio(java.lang.String audioPath, com.ixrovo.speech.Services.ISpeechCallBackAidlInterface oCallback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(audioPath);
          _data.writeStrongBinder(((((oCallback != null)) ? (oCallback.asBinder()) : (null))));
          mRemote.transact(Stub.TRANSACTION_OpenAsrWithNluAndSaveAudio, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void openAsrWithMulti(int asrType, java.lang.String coreModelPath, java.lang.String modelPath, boolean useVAD, int frontVADMaxMs, int backVADMaxMs, boolean canCutSpeech, java.lang.String personName, com.ixrovo.speech.Services.ISpeechCallBackAidlInterface oCallback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(asrType);
          _data.writeString(coreModelPath);
          _data.writeString(modelPath);
          _data.writeInt(((useVAD) ? (1) : (0)));
          _data.writeInt(frontVADMaxMs);
          _data.writeInt(backVADMaxMs);
          _data.writeInt(((canCutSpeech) ? (1) : (0)));
          _data.writeString(personName);
          _data.writeStrongBinder(((((oCallback != null)) ? (oCallback.asBinder()) : (null))));
          mRemote.transact(Stub.TRANSACTION_openAsrWithMulti, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void OpenAsrWithSaveAudio(java.lang.String audioPath, com.ixrovo.speech.Services.ISpeechCallBackAidlInterface oCallback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(audioPath);
          _data.writeStrongBinder(((((oCallback != null)) ? (oCallback.asBinder()) : (null))));
          mRemote.transact(Stub.TRANSACTION_OpenAsrWithSaveAudio, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void OpenAsrWithLivingDetect(java.lang.String audioPath, com.ixrovo.speech.Services.ILivingDetectAidlInterface oCallback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(audioPath);
          _data.writeStrongBinder(((((oCallback != null)) ? (oCallback.asBinder()) : (null))));
          mRemote.transact(Stub.TRANSACTION_OpenAsrWithLivingDetect, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void SetAsrVolumeChangeListener(com.ixrovo.speech.Services.IVolumeChangeInterface oCallback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder(((((oCallback != null)) ? (oCallback.asBinder()) : (null))));
          mRemote.transact(Stub.TRANSACTION_SetAsrVolumeChangeListener, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void StopASR() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_StopASR, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void CancelASR() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_CancelASR, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void InitVpr(com.ixrovo.speech.Services.IVprCallBackAidlInterface oCallback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder(((((oCallback != null)) ? (oCallback.asBinder()) : (null))));
          mRemote.transact(Stub.TRANSACTION_InitVpr, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void InitVprLivingDetect(com.ixrovo.speech.Services.ILivingDetectAidlInterface oCallback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder(((((oCallback != null)) ? (oCallback.asBinder()) : (null))));
          mRemote.transact(Stub.TRANSACTION_InitVprLivingDetect, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void OpenVpr(java.lang.String modelPath, int VprType) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(modelPath);
          _data.writeInt(VprType);
          mRemote.transact(Stub.TRANSACTION_OpenVpr, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public java.lang.String getLastAsrRecongize() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.lang.String _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getLastAsrRecongize, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readString();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public java.lang.String getLastSessionId() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.lang.String _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getLastSessionId, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readString();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void SetVprVolumeChangeListener(com.ixrovo.speech.Services.IVolumeChangeInterface oCallback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder(((((oCallback != null)) ? (oCallback.asBinder()) : (null))));
          mRemote.transact(Stub.TRANSACTION_SetVprVolumeChangeListener, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void StopVprAudioInput() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_StopVprAudioInput, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void CheckNoisily(com.ixrovo.speech.Services.INoisyAidlInterface cbCheck) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder(((((cbCheck != null)) ? (cbCheck.asBinder()) : (null))));
          mRemote.transact(Stub.TRANSACTION_CheckNoisily, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void StopCheckNoisy() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_StopCheckNoisy, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void SetIsStereoMode(boolean isStereoMode) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(((isStereoMode) ? (1) : (0)));
          mRemote.transact(Stub.TRANSACTION_SetIsStereoMode, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
    }
    static final int TRANSACTION_initTTSParams = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_setPlayRoler = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_SetPlayTTSMode = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_PlayTTS = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_setIPlayerCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
    static final int TRANSACTION_addPlayerCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
    static final int TRANSACTION_removePlayerCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
    static final int TRANSACTION_StopPlayTTS = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
    static final int TRANSACTION_GetLastAsrTime = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
    static final int TRANSACTION_OpenAsr = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
    static final int TRANSACTION_openAsr = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
    static final int TRANSACTION_openAsrWithVoiceModel = (android.os.IBinder.FIRST_CALL_TRANSACTION + 11);
    static final int TRANSACTION_openAsrWithVoiceModelAndVad = (android.os.IBinder.FIRST_CALL_TRANSACTION + 12);
    static final int TRANSACTION_OpenAsrWithNlu = (android.os.IBinder.FIRST_CALL_TRANSACTION + 13);
    static final int TRANSACTION_OpenAsrWithNluAndSaveAudio = (android.os.IBinder.FIRST_CALL_TRANSACTION + 14);
    static final int TRANSACTION_openAsrWithMulti = (android.os.IBinder.FIRST_CALL_TRANSACTION + 15);
    static final int TRANSACTION_OpenAsrWithSaveAudio = (android.os.IBinder.FIRST_CALL_TRANSACTION + 16);
    static final int TRANSACTION_OpenAsrWithLivingDetect = (android.os.IBinder.FIRST_CALL_TRANSACTION + 17);
    static final int TRANSACTION_SetAsrVolumeChangeListener = (android.os.IBinder.FIRST_CALL_TRANSACTION + 18);
    static final int TRANSACTION_StopASR = (android.os.IBinder.FIRST_CALL_TRANSACTION + 19);
    static final int TRANSACTION_CancelASR = (android.os.IBinder.FIRST_CALL_TRANSACTION + 20);
    static final int TRANSACTION_InitVpr = (android.os.IBinder.FIRST_CALL_TRANSACTION + 21);
    static final int TRANSACTION_InitVprLivingDetect = (android.os.IBinder.FIRST_CALL_TRANSACTION + 22);
    static final int TRANSACTION_OpenVpr = (android.os.IBinder.FIRST_CALL_TRANSACTION + 23);
    static final int TRANSACTION_getLastAsrRecongize = (android.os.IBinder.FIRST_CALL_TRANSACTION + 24);
    static final int TRANSACTION_getLastSessionId = (android.os.IBinder.FIRST_CALL_TRANSACTION + 25);
    static final int TRANSACTION_SetVprVolumeChangeListener = (android.os.IBinder.FIRST_CALL_TRANSACTION + 26);
    static final int TRANSACTION_StopVprAudioInput = (android.os.IBinder.FIRST_CALL_TRANSACTION + 27);
    static final int TRANSACTION_CheckNoisily = (android.os.IBinder.FIRST_CALL_TRANSACTION + 28);
    static final int TRANSACTION_StopCheckNoisy = (android.os.IBinder.FIRST_CALL_TRANSACTION + 29);
    static final int TRANSACTION_SetIsStereoMode = (android.os.IBinder.FIRST_CALL_TRANSACTION + 30);
  }
  public void initTTSParams(com.ixrovo.speech.Services.TTsBuilder oBuilder) throws android.os.RemoteException;
  public void setPlayRoler(java.lang.String mRoleID) throws android.os.RemoteException;
  public void SetPlayTTSMode(boolean bPlayToVoiceCome) throws android.os.RemoteException;
  public void PlayTTS(java.lang.String strVoice) throws android.os.RemoteException;
  public void setIPlayerCallback(com.ixrovo.speech.Services.ITtsPlayCallBackAidlInterface oCallback) throws android.os.RemoteException;
  public void addPlayerCallback(com.ixrovo.speech.Services.ITtsPlayCallBackAidlInterface oCallback) throws android.os.RemoteException;
  public void removePlayerCallback() throws android.os.RemoteException;
  public void StopPlayTTS() throws android.os.RemoteException;
  public long GetLastAsrTime() throws android.os.RemoteException;
  public void OpenAsr(com.ixrovo.speech.Services.ISpeechCallBackAidlInterface oCallback) throws android.os.RemoteException;
  public void openAsr(int type, com.ixrovo.speech.Services.ISpeechCallBackAidlInterface oCallback) throws android.os.RemoteException;
  public void openAsrWithVoiceModel(int type, java.lang.String pcmPath, com.ixrovo.speech.Services.ISpeechCallBackAidlInterface oCallback) throws android.os.RemoteException;
  public void openAsrWithVoiceModelAndVad(int type, java.lang.String pcmPath, boolean useVad, int endMs, int maxMs, com.ixrovo.speech.Services.ISpeechCallBackAidlInterface oCallback) throws android.os.RemoteException;
  public void OpenAsrWithNlu(com.ixrovo.speech.Services.ISpeechCallBackAidlInterface oCallback) throws android.os.RemoteException;
  public void OpenAsrWithNluAndSaveAudio(java.lang.String audioPath, com.ixrovo.speech.Services.ISpeechCallBackAidlInterface oCallback) throws android.os.RemoteException;
  public void openAsrWithMulti(int asrType, java.lang.String coreModelPath, java.lang.String modelPath, boolean useVAD, int frontVADMaxMs, int backVADMaxMs, boolean canCutSpeech, java.lang.String personName, com.ixrovo.speech.Services.ISpeechCallBackAidlInterface oCallback) throws android.os.RemoteException;
  public void OpenAsrWithSaveAudio(java.lang.String audioPath, com.ixrovo.speech.Services.ISpeechCallBackAidlInterface oCallback) throws android.os.RemoteException;
  public void OpenAsrWithLivingDetect(java.lang.String audioPath, com.ixrovo.speech.Services.ILivingDetectAidlInterface oCallback) throws android.os.RemoteException;
  public void SetAsrVolumeChangeListener(com.ixrovo.speech.Services.IVolumeChangeInterface oCallback) throws android.os.RemoteException;
  public void StopASR() throws android.os.RemoteException;
  public void CancelASR() throws android.os.RemoteException;
  public void InitVpr(com.ixrovo.speech.Services.IVprCallBackAidlInterface oCallback) throws android.os.RemoteException;
  public void InitVprLivingDetect(com.ixrovo.speech.Services.ILivingDetectAidlInterface oCallback) throws android.os.RemoteException;
  public void OpenVpr(java.lang.String modelPath, int VprType) throws android.os.RemoteException;
  public java.lang.String getLastAsrRecongize() throws android.os.RemoteException;
  public java.lang.String getLastSessionId() throws android.os.RemoteException;
  public void SetVprVolumeChangeListener(com.ixrovo.speech.Services.IVolumeChangeInterface oCallback) throws android.os.RemoteException;
  public void StopVprAudioInput() throws android.os.RemoteException;
  public void CheckNoisily(com.ixrovo.speech.Services.INoisyAidlInterface cbCheck) throws android.os.RemoteException;
  public void StopCheckNoisy() throws android.os.RemoteException;
  public void SetIsStereoMode(boolean isStereoMode) throws android.os.RemoteException;
}
