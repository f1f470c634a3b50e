/*
 * Runnable for a medicine search. run forwards the query key, paging values, ip and coordinates to
 * NetManager.doMedicineSearchInner. Any exception goes to handlerRequestException with the
 * listener and is printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class MedicineSearchTask implements Runnable {
    final NetManager netManager;
    final String key;
    final int pageNo;
    final int pageSize;
    /**
     * ip, lng and lat are kept exactly as passed; the task makes no check of the coordinate range.
     */
    final String ip;
    final double lng;
    final double lat;
    final OnResponseListener listener;

    MedicineSearchTask(NetManager netManager, String key, int pageNo, int pageSize, String ip, double lng, double lat, OnResponseListener listener) {
        this.netManager = netManager;
        this.key = key;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.ip = ip;
        this.lng = lng;
        this.lat = lat;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            // Argument order must match doMedicineSearchInner: key, pageNo, pageSize, ip, lng,
            // lat, listener.
            netManager.doMedicineSearchInner(key, pageNo, pageSize, ip, lng, lat, listener);
        } catch (Exception e) {
            netManager.handlerRequestException(e, listener);
            e.printStackTrace();
        }
    }
}
