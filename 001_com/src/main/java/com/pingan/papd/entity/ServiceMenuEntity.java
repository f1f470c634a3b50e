/*
 * Converts RCServiceItem records into service menu entries carrying icon URL, type string, title,
 * target id, link URL and availability. Conversion uses instance methods that never read the
 * receiver's own fields.
 */
package com.pingan.papd.entity;

import com.ixrovo.hm.sdk.android.entity.RCServiceItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ServiceMenuEntity implements Serializable {

    private static final long serialVersionUID = 5757841616460362880L;

    public int serviceType;
    public String strServiceType;
    public String serviceName;
    public String serviceBgUrl;
    public int serviceDefaultBg;
    public String serviceTotalNum;
    public String serviceAvailableNum;
    public boolean isAvailable;
    public String serviceStatus;
    public long targetId;
    public String url;

    public ServiceMenuEntity() {
    }

    /**
     * Returns null, not an empty list, for null input. Otherwise it returns one entry per item in
     * order, each built by convertServiceMenu, which fails on a null element.
     */
    public List<ServiceMenuEntity> convertServiceMenus(List<RCServiceItem> rcItems) {
        List<ServiceMenuEntity> serviceMenuEntityList = null;
        if (rcItems == null) {
            return serviceMenuEntityList;
        }
        serviceMenuEntityList = new ArrayList<ServiceMenuEntity>();
        for (RCServiceItem rcServiceItem : rcItems) {
            ServiceMenuEntity serviceItem = new ServiceMenuEntity();
            ServiceMenuEntity serviceMenuEntity = serviceItem.convertServiceMenu(rcServiceItem);
            serviceMenuEntityList.add(serviceMenuEntity);
        }
        return serviceMenuEntityList;
    }

    /**
     * Always returns a new object. serviceType, serviceDefaultBg, serviceTotalNum,
     * serviceAvailableNum and serviceStatus are not set here and keep their defaults.
     */
    public ServiceMenuEntity convertServiceMenu(RCServiceItem rcItem) {
        ServiceMenuEntity serviceMenuEntity = new ServiceMenuEntity();
        serviceMenuEntity.serviceBgUrl = rcItem.icon;
        serviceMenuEntity.strServiceType = rcItem.serviceItemType;
        serviceMenuEntity.serviceName = rcItem.title;
        serviceMenuEntity.targetId = rcItem.targetId;
        serviceMenuEntity.url = rcItem.url;
        serviceMenuEntity.isAvailable = rcItem.isAvailable;
        return serviceMenuEntity;
    }
}
