/*
 * Holds the appraisal list for one view and hands it out a few items at a time in a repeating
 * cycle. getItems reads from the current DataWrapper; when there is none yet, it starts a load and
 * returns an empty list. fetchData queries the API on an io thread and delivers the result on the
 * main thread to setResult. setResult swaps in a new wrapper and notifies the listener only for
 * non-empty data. needsLoad decides from the list size and read position whether another request
 * is due. getItems, ensureLoaded, setResult and needsLoad synchronize on the manager.
 */
package com.pingan.papd.medical.mainpage.adapter.delegate.da.nview;

import com.pingan.devlog.DLog;
import com.pingan.papd.hmp.entity.DocActionInfDTO;
import com.pingan.papd.hmp.entity.DynamicAppraiseResult;
import com.pingan.papd.hmp.entity.QueryDocActionInfReq;
import com.pingan.papd.medical.mainpage.api.MPApiService;
import com.pingan.papd.medical.mainpage.api.MPApiServiceImpl;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DynamicAppraiseManager {

    private DataWrapper dataWrapper;
    private String viewId;
    private MPApiService apiService;
    private String paramJson;
    private OnDataReadyListener listener;

    /**
     * Written under the lock in setResult and read without it by isLoadFailed, hence volatile.
     */
    private volatile boolean loadFailed;

    public DynamicAppraiseManager(String viewId,String paramJson) {
        this.viewId = viewId;
        this.paramJson = paramJson;
        this.apiService = new MPApiServiceImpl();
    }

    public static DynamicAppraiseManager create(String viewId,String paramJson) {
        return new DynamicAppraiseManager(viewId , paramJson);
    }

    public synchronized List<DocActionInfDTO> getItems(int lines) {
        if (dataWrapper != null) {
            List<DocActionInfDTO> items = dataWrapper.getItemsAt(lines);
            DLog.withTag("DynamicAppraiseManager").logMessage("getPlayingItems4Ui==result=> "+ "viewid=" + viewId);
            return items;
        } else {
            DLog.withTag("DynamicAppraiseManager").logMessage("checkDataLoad===> "+ "viewid=" + viewId);
            ensureLoaded();
            // Returns an empty list rather than null, so callers can iterate without a check.
            return Collections.emptyList();
        }
    }

    public synchronized void ensureLoaded() {
        loadIfNeeded();
    }

    public synchronized void setResult(DynamicAppraiseResult result) {
        // A null or empty result keeps the previous wrapper, so a failed refresh still leaves the
        // old items showing.
        if(result != null && !result.isDataEmpty()){
            dataWrapper = new DataWrapper(result);
            if (listener != null) {
                listener.onDataReady();
            }
        }

        // loadFailed is true only while no data has ever been stored; for example, an earlier
        // success followed by a failed refresh leaves it false.
        if (dataWrapper == null) {
            loadFailed = true;
            DLog.withTag("DynamicAppraiseManager").logMessage("setDynamicAppraiseResult==loadDataFailed=> "+ loadFailed);
        }else{
            loadFailed = false;
        }
    }

    /**
     * Worked cases: no wrapper gives true; size 8 gives false whatever the index; size 15 with
     * index 2 gives false; size 25 with index 5 leaves 20 remaining and gives false; size 15 with
     * index 5 leaves 10 and gives true.
     */
    public synchronized boolean needsLoad() {
        if ((dataWrapper == null)) {
            return true;
        } else if (dataWrapper != null && dataWrapper.getSize() > 10) {
            if(dataWrapper.getIndex() <= 2){
                return false;
            } else if(dataWrapper.remainingCount() > 10){
                return false;
            }
            return true;
        }
        return false;
    }

    public boolean isLoadFailed() {
        return loadFailed;
    }

    private void loadIfNeeded() {
        if (needsLoad()) {
            DLog.withTag("DynamicAppraiseManager").logMessage("start load data now===> ");
            fetchData();
        }
    }

    private void fetchData() {
        DLog.withTag("DynamicAppraiseManager").logMessage("doLoadData===viewId-> " + viewId + "," + paramJson);
        // The request body is paramJson wrapped in a QueryDocActionInfReq and serialised to JSON.
        this.apiService.queryDynamicAppraise(QueryDocActionInfReq.newOne()
                .setParamJson(paramJson).toJsonString())
                .map(resp -> resp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    DLog.withTag("DynamicAppraiseManager").logMessage("doLoadData===resp-> " + response);
                    if (response != null && response.content != null) {
                        setResult(response.content);
                    } else {
                        setResult(null);
                    }
                }, throwable -> {
                    setResult(null);
                });
    }

    public void setListener(OnDataReadyListener listener) {
        this.listener = listener;
    }

    public interface OnDataReadyListener {
        void onDataReady();
    }

    private static class DataWrapper {

        private DynamicAppraiseResult result;

        /**
         * Position of the next item to hand out; nextIndices advances it and resets it on
         * wrap-around.
         */
        private int index = 0;

        public DataWrapper(DynamicAppraiseResult result) {
            this.result = result;
        }

        public List<DocActionInfDTO> getItemsAt(int lines) {
            List<DocActionInfDTO> currItems = new ArrayList<>();
            List<Integer> currIndex = nextIndices(lines);
            for (int i = 0; i < currIndex.size(); i++) {
                currItems.add(result.ConsultActionInfDTOList.get(currIndex.get(i)));
            }

            DLog.withTag("DynamicAppraiseManager").logMessage("Show item data =" + currItems);
            return currItems;
        }

        public int remainingCount(){
            if(!result.isDataEmpty()){
                return result.ConsultActionInfDTOList.size() - index;
            }
            // Empty data reports Integer.MAX_VALUE items remaining.
            return Integer.MAX_VALUE;
        }

        public int getIndex(){
            return this.index;
        }

        public int getSize() {
            return result.isDataEmpty() ? 0 : result.ConsultActionInfDTOList.size();
        }

        /**
         * Returns `lines` indices, continuing from index. With 3 items and lines set to 1,
         * successive calls give 0, 1 and 2, then 0 again with index set to 1, so the next call
         * gives 1. Empty data gives an empty list.
         */
        private List<Integer> nextIndices(int lines) {
            List<Integer> indices = new ArrayList<>();
            if (!result.isDataEmpty()) {
                int dataSize = result.ConsultActionInfDTOList.size();
                for (int i = 0; i < lines; i++) {
                    int tempIndex = 0;
                    if (index < dataSize) {
                        tempIndex = index++;
                    } else {
                        // wrap around: item 0 is returned now, so continue with item 1
                        index = 1;
                        tempIndex = 0;
                    }
                    DLog.withTag("DynamicAppraiseManager").logMessage("getDataQueryIndex--" + tempIndex);
                    indices.add(tempIndex);
                }
            }
            return indices;
        }
    }
}
