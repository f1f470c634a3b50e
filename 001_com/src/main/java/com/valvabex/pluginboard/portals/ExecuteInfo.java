/*
 * Carries the inputs of one launch request and the callback that reports back. An outer launch is
 * built from spile, head-style, account-relation, data and extra strings. An inner launch is built
 * from an application id, a callback string and host info. done() drops the context and callback
 * references.
 */
package com.valvabex.pluginboard.portals;

import android.content.Context;

import com.valvabex.pluginboard.vehicle.VehicleExecutor;

class ExecuteInfo{
    public Context mCtx;
    public String mSpileId;
    public String mHeadStyleId;
    public String mAccRelationInfo;
    public String mData;
    public String mExtraInfo;

    public boolean mIsOuter = true;

    public Portals.PAFPluginCallback mCallback;

    public ExecuteInfo(Context context, String spileId, String headStyleId, String accRelationInfo,String data, String extraInfo,Portals.PAFPluginCallback cb){
        mCtx = context;
        mSpileId = spileId;
        mHeadStyleId = headStyleId;
        mAccRelationInfo = accRelationInfo;
        mData = data;
        mExtraInfo = extraInfo;
        mCallback = cb;
    }

    public VehicleExecutor.HostInfo mHostInfo;

    public ExecuteInfo(Context context, String application, String callback, VehicleExecutor.HostInfo hostInfo,Portals.PAFPluginCallback cb){
        mCtx = context;
        // The inner launch stores application in mSpileId and callback in mData. mHeadStyleId,
        // mAccRelationInfo and mExtraInfo stay null, and only this form sets mHostInfo.
        mIsOuter = false;
        mSpileId = application;
        mData = callback;
        mHostInfo = hostInfo;
        mCallback = cb;
    }

    public void done(){
        mCtx = null;
        mCallback = null;
    }
}
