/*
 * Runs a paged batch task list request by passing the batch type, page number, page size and
 * listener to doGetBatchTaskByUserIdInner. Exceptions go with the listener to
 * handlerRequestException, and their stack trace is printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnGetBatchTaskByUserIdListener;

// getBatchTaskByUserId 根据用户id获取批量任务列表
class NetManager$49 implements Runnable {

    final NetManager netManager;
    final String type; // 任务批次类型
    /**
     * The page values are forwarded as given, and no range check is made on them here.
     */
    final int pageNo; // 页码
    final int pageSize; // 每页大小
    final OnGetBatchTaskByUserIdListener lsn;

    NetManager$49(NetManager netmanager, String type, int pageNo, int pageSize,
                  OnGetBatchTaskByUserIdListener lsn) {
        this.netManager = netmanager;
        this.type = type;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.lsn = lsn;
    }

    @Override
    public void run() {
        try {
            netManager.doGetBatchTaskByUserIdInner(type, pageNo, pageSize, lsn);
        } catch (Exception e) {
            netManager.handlerRequestException(e, lsn);
            e.printStackTrace();
        }
    }

}
