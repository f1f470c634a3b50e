/*
 * Runs login-info initialization through doInitLoginInfoInner and, if that throws, tries to answer
 * from data kept by DBUtil instead of failing. A stored MediatorEntity is reported as success
 * after taking doctor and status fields from the default UserProfile when one exists; only when
 * nothing is stored does the exception reach handlerRequestException.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.MediatorEntity;
import com.ixrovo.hm.sdk.android.entity.UserProfile;
import com.ixrovo.hm.sdk.android.listener.OnInitLoginInfoListener;
import com.ixrovo.hm.sdk.android.util.DBUtil;

class NetManager$31
    implements Runnable
{

    NetManager$31(NetManager netmanager1, OnInitLoginInfoListener oninitlogininfolistener)
    {
        this$0 = netmanager1;
        lsn = oninitlogininfolistener;
    }

    public void run()
    {
        try
        {
            this$0.doInitLoginInfoInner(lsn);
        }
        catch (Exception exception)
        {
            // Fall back to the locally stored login info
            MediatorEntity mediatorentity = DBUtil.getInitLogInfo(this$0.mContext);
            if (mediatorentity != null)
            {
                UserProfile userprofile = DBUtil.getDefaultUserProfile(this$0.mContext);
                // Without a default profile the stored entity is sent exactly as it was saved.
                if (userprofile != null)
                {
                    mediatorentity.setDoctorId(userprofile.doctorId);
                    mediatorentity.setDoctorName(userprofile.doctorName);
                    mediatorentity.setDoctorStatus(userprofile.doctorOnlineStatusEnums);
                    mediatorentity.setUserStatus(userprofile.status);
                }
                // The result is handed to this$0.mHandler wrapped in NetManager$31$1 rather than
                // given to lsn directly from this catch block.
                this$0.mHandler.post(new NetManager$31$1(this, mediatorentity));
            } else
            {
                this$0.handlerRequestException(exception, lsn);
            }
            exception.printStackTrace();
        }
    }

    final NetManager this$0;
    final OnInitLoginInfoListener lsn;


}
