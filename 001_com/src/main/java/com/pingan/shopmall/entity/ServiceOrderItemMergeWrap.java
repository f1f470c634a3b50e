/*
 * Copies the fields of a ServiceOrderItemMerge into a subclass instance and keeps a running
 * quantity total that every instance shares through a static AtomicInteger. Each call to
 * addTotalServiceOrderCount adds that object's serviceOrderTotalQuantity to the total. No method
 * here resets it, so it keeps growing for the life of the process.
 */
package com.pingan.shopmall.entity;

import com.ixrovo.hm.sdk.android.entity.ServiceOrderItemMerge;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 增加一些统计数据
 */
public class ServiceOrderItemMergeWrap extends ServiceOrderItemMerge {

    private static final long serialVersionUID = 919962925239137248L;

    private static AtomicInteger totalServiceOrderCount = new AtomicInteger();

    public ServiceOrderItemMergeWrap(ServiceOrderItemMerge orderItem) {
        // A null source leaves every field as the superclass constructor set it.
        if (orderItem == null) {
            return;
        }
        isServiceOrder = orderItem.isServiceOrder;
        serviceOrderId = orderItem.serviceOrderId;
        serviceOrderBizOrderId = orderItem.serviceOrderBizOrderId;
        serviceOrderServiceName = orderItem.serviceOrderServiceName;
        serviceOrderQuantity = orderItem.serviceOrderQuantity;
        serviceOrderTotalQuantity = orderItem.serviceOrderTotalQuantity;
        serviceOrderType = orderItem.serviceOrderType;
        serviceOrderItemId = orderItem.serviceOrderItemId;
        title = orderItem.title;
        gmtCreate = orderItem.gmtCreate;
        lgOrder = orderItem.lgOrder;
        examinee = orderItem.examinee;
        serviceStatus = orderItem.serviceStatus;
        serviceOrderItemType = orderItem.serviceOrderItemType;
        serviceOrderIsExpired = orderItem.serviceOrderIsExpired;
        serviceOrderUsefulDate = orderItem.serviceOrderUsefulDate;
    }

    /**
     * 累计订单总数
     */
    public void addTotalServiceOrderCount(){
        // The total is not per object, and repeated calls on the same object count it again. For
        // example, quantities 2 and 3 give 5, and calling on the first object once more gives 7.
        totalServiceOrderCount.addAndGet(serviceOrderTotalQuantity);
    }

    /**
     * 获得累计的服务订单数
     */
    public int getTotalServiceOrderCount() {
        // Returns the shared total, which is the same for every instance.
        return totalServiceOrderCount.get();
    }
}
