/*
 * Defers a posts-group fetch: the constructor keeps the groupIds array, maxUserCount and the
 * listener, and run() passes them to doGetPostsGroupInner, routing any exception to
 * handlerRequestException.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnGetPostsGroupListener;

class NetManager$71
	implements Runnable
{
    
    public void run()
    {
        try
        {
            netManager.doGetPostsGroupInner(groupIds, maxUserCount, listener);
        }
        catch (Exception exception)
        {
            netManager.handlerRequestException(exception, listener);
            exception.printStackTrace();
        }
    }
    

    NetManager$71(NetManager netmanager, long groupIds[], int maxUserCount, 
            OnGetPostsGroupListener ongetpostsgrouplistener)
    {
        netManager = netmanager;
        // The array is stored by reference, not copied, so edits the caller makes before run()
        // executes reach the inner call.
        this.groupIds = groupIds;
        this.maxUserCount = maxUserCount;
        listener = ongetpostsgrouplistener;
        
    }

	final NetManager netManager;
    final long groupIds[];
    final int maxUserCount;
    final OnGetPostsGroupListener listener;
}
