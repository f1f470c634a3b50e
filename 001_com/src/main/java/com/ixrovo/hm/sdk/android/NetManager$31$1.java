/*
 * Delivers a login result rebuilt from stored data to the listener held by the enclosing
 * NetManager$31, as success with code 0 and no message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.MediatorEntity;

class NetManager$31$1
    implements Runnable
{

    NetManager$31$1(NetManager$31 _pcls31, MediatorEntity mediatorentity)
    {
        this$1 = _pcls31;
        mediatorEntity = mediatorentity;
    }

    public void run()
    {
        // The listener is read through this$1, so a null listener there means no callback.
        if (this$1.lsn != null)
            this$1.lsn.onComplete(true, mediatorEntity, 0, null);
    }

    final NetManager$31 this$1;
    final MediatorEntity mediatorEntity;
}
