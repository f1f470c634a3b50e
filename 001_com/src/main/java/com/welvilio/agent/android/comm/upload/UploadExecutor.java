/*
 * Collects monitoring snapshots (activity, interaction, network, webview, crash and custom data),
 * batches them into serialized upload requests and sends them through the config executor's
 * requester. Callers queue snapshots with addNewUploadData or addCrashUploadData, and uploadData
 * later drains that queue. doUpload then sets per-type flags, appends a fresh snapshot, trims each
 * item's interaction trace in processInteractResult and caps network timings. sendRequests merges
 * the batch into a bounded request queue that survives failed attempts, checks the network and
 * hands the whole queue to the requester. The upload result code from UploadController is
 * returned, or -1 when the agent is stopped, the network is missing or poor, or the send fails.
 */
package com.welvilio.agent.android.comm.upload;

import android.os.SystemClock;

import com.welvilio.agent.android.comm.data.ActivityResultBean;
import com.welvilio.agent.android.comm.data.AppElapsedTimeBean;
import com.welvilio.agent.android.comm.data.CrashLogBean;
import com.welvilio.agent.android.comm.data.DefinedCrashLogBean;
import com.welvilio.agent.android.comm.data.DefinedLogBean;
import com.welvilio.agent.android.comm.data.InteractResultBean;
import com.welvilio.agent.android.comm.data.MemoryCpuInfoBean;
import com.welvilio.agent.android.comm.data.MethodInfoBean;
import com.welvilio.agent.android.comm.data.NetResultBean;
import com.welvilio.agent.android.comm.data.ThirdContentBean;
import com.welvilio.agent.android.comm.data.ThirdInfoBean;
import com.welvilio.agent.android.comm.data.ThreadInfoBean;
import com.welvilio.agent.android.comm.data.WebviewCrashBean;
import com.welvilio.agent.android.comm.transfer.SDKRequestBean;
import com.welvilio.agent.android.comm.transfer.SDKResponseBean;
import com.welvilio.agent.android.comm.transfer.UploadDataBean;
import com.welvilio.agent.android.comm.transfer.UploadDataRequestBean;
import com.welvilio.agent.android.net.backup.BackupManager;
import com.welvilio.agent.android.util.SharedPrefs;
import com.welvilio.agent.android.util.AgentUtils;
import com.welvilio.agent.android.webview.WelvilioJavaScriptBridge;
import com.welvilio.config.ConfigExecutor;
import com.welvilio.config.ConfigTime;
import com.welvilio.core.AgentConfig;
import com.welvilio.core.AgentCore;
import com.welvilio.crash.CrashReporter;
import com.welvilio.crash.CrashStore;
import com.welvilio.storage.CrashStorage;
import com.welvilio.record.DataRecorder;
import com.welvilio.log.Logger2;
import com.welvilio.log.LoggerFactory;
import com.welvilio.userdata.UserDataManager;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONObject;

/**
 * Holds two queues: raw snapshots waiting for the next upload, and serialized requests that are
 * retried until sent. Both live for the lifetime of the executor.
 */
public final class UploadExecutor {
   private Logger2 logger = null;
   private AgentCore agent;
   private ConfigExecutor configExecutor;
   private UploadController uploadController;
   /**
    * Set true by the constructor; when false, prepareDatas strips custom event and activity
    * results from every item before sending.
    */
   private boolean hasActionResult = false;
   private Queue<UploadDataBean> uploadDataQueue = new ConcurrentLinkedQueue<>();
   private Queue<UploadRequestEntry> uploadRequestQueue = new ConcurrentLinkedQueue<>();
   /**
    * Approximate size of uploadRequestQueue in KB, summed from each entry's byte length divided by
    * 1024. Entries smaller than 1 KB therefore add 0.
    */
   private int queueSizeKb = 0;
   /**
    * Short method names treated as lifecycle callbacks; matched against the last "/" segment of a
    * method name such as "MainActivity/onResume".
    */
   private List<String> lifecycleMethodNames = Arrays.asList(new String[]{"onCreate", "onCreateView", "onStart", "onResume"});
   /**
    * Lifecycle methods that fell outside their activity's window in filterMethodInfos, kept so a
    * later activity with no lifecycle methods of its own can claim them. Synchronized because
    * removeAll and iteration may happen from different upload calls.
    */
   private List<MethodInfoBean> pendingMethodInfos = Collections.synchronizedList(new ArrayList<>());
   private String requestKey = null;
   /**
    * Static, so once any instance starts an exit upload, every instance's sendRequests also writes
    * the request queue to the "exit_upload" file.
    */
   private static boolean exiting = false;
   /**
    * Guards against a second exit upload on this instance; only the first UPLOAD_TYPE_EXIT call
    * proceeds.
    */
   private volatile boolean exitStarted = false;

   public UploadExecutor(AgentCore agentImpl, ConfigExecutor serverConfig) {
      this.logger = LoggerFactory.getLogger();
      this.agent = agentImpl;
      this.configExecutor = serverConfig;
      this.uploadController = new UploadController(this);
      this.uploadDataQueue = new ConcurrentLinkedQueue<>();
      this.hasActionResult = true;
      this.uploadRequestQueue = new ConcurrentLinkedQueue<>();
   }

   /**
    * A stored "safeGuard" flag forces uploading regardless of login or config. Otherwise uploading
    * needs either a successful, allowed login, or a valid config with tracing enabled.
    */
   public final boolean shouldUpload() {
      boolean isCrashProgress = CrashStorage.getBoolean(this.agent.getContext(), "CrashSafeGuard", "safeGuard");
      if (isCrashProgress) {
         return true;
      } else {
         boolean hasValidLogin = this.uploadController.isLoginSuccess() && this.uploadController.isUploadAllowed();
         return hasValidLogin ? true : this.configExecutor.isConfigValid() && this.configExecutor.isTraceEnabled();
      }
   }

   /**
    * With no config executor this answers true and lets tracing proceed. Otherwise both the
    * config's trace switch and the controller's upload permission must be on.
    */
   public final boolean shouldTrace() {
      if (this.configExecutor == null) {
         this.logger.debug("Network is not available, mConfigExecutor == null");
         return true;
      } else if (this.configExecutor.isTraceEnabled() && this.uploadController.isUploadAllowed()) {
         return true;
      } else {
         this.logger.warn("No need to trace from Config or Upload");
         return false;
      }
   }

   /**
    * Returns -1 when the agent has not started or uploading is not wanted, otherwise the result
    * code of doUpload. In the not-wanted case every queued snapshot is discarded, so it is not
    * sent later.
    */
   public final int uploadData(int uploadType) {
      if (!AgentConfig.getInstance().isStarted()) {
         return -1;
      } else if (!this.shouldUpload()) {
         this.logger.warn("Timer, clear saved datas and return");
         // Locks the same monitor that drainUploadDatas uses, so a drain and this clear do not
         // interleave.
         synchronized (this.uploadDataQueue) {
            while (!this.uploadDataQueue.isEmpty()) {
               this.uploadDataQueue.poll();
            }

            return -1;
         }
      } else {
         this.logger.debug("****************************************timer uploading****************************************");
         // Takes every queued snapshot in arrival order; doUpload appends one more fresh snapshot
         // at the end.
         List<UploadDataBean> datas = this.drainUploadDatas();

         try {
            // Drop the page keys collected by the JavaScript bridge
            synchronized (WelvilioJavaScriptBridge.getInstance().mPageKeyList) {
               WelvilioJavaScriptBridge.getInstance().mPageKeyList.clear();
            }
         } catch (Exception ignored) {
         }

         // When test data generation is on, the last drained snapshot is appended repeat_count
         // more times. For example, with 2 items and a count of 3 the list grows to 5, and the
         // same object is referenced four times. The count is then reset so the padding happens
         // only once.
         if (DataMakerTest.getInstance().needMakeData() && !datas.isEmpty()) {
            int repeat_count = DataMakerTest.getInstance().getRepeatCount();
            this.logger.debug("uploading make test data size:" + repeat_count);
            UploadDataBean lastdata = datas.get(datas.size() - 1);

            for (int i = 0; i < repeat_count; i++) {
               datas.add(lastdata);
            }

            DataMakerTest.getInstance().resetRepeatCount();
         }

         return this.doUpload(datas, uploadType);
      }
   }

   /**
    * Empties the pending request queue under its own monitor. queueSizeKb is left as it is.
    */
   public final void clearRequestQueue() {
      synchronized (this.uploadRequestQueue) {
         while (!this.uploadRequestQueue.isEmpty()) {
            this.uploadRequestQueue.poll();
         }
      }

   }

   /**
    * Turns the upload type into flags. dontUpload is passed to the activity tracker as
    * allowDesayed. needSingle marks the last item as the quit point. singleUpload adds a separate
    * one-snapshot request. needCheckNetState makes sendRequests require a good network. Types 1 to
    * 5 are exit, background, timer, immediate and crash; any other value gets the default flags.
    */
   private int doUpload(List<UploadDataBean> datas, int uploadType) {
      List<UploadDataRequestBean> uploadRequestBeanList = new ArrayList<>();
      boolean hasData = datas.size() > 0;
      boolean dontUpload = false;
      boolean needResend = true;
      boolean needSingle;
      boolean singleUpload;
      boolean needCheckNetState;
      switch (uploadType) {
         case 1:
            AgentConfig.logger.info("UPLOAD_TYPE_EXIT");
            this.logger.debug("UPLOAD_TYPE_EXIT");
            if (this.exitStarted) {
               return -1;
            }

            // The instance flag blocks repeats, and the static flag switches sendRequests into
            // persisting the queue to a file before sending.
            this.exitStarted = true;
            exiting = true;
            needSingle = false;
            needCheckNetState = false;
            dontUpload = true;
            singleUpload = true;
            break;
         case 2:
            AgentConfig.logger.info("UPLOAD_TYPE_BACKGROUND");
            this.logger.debug("UPLOAD_TYPE_BACKGROUND");
            singleUpload = false;
            needCheckNetState = false;
            needSingle = true;
            // In the background case with nothing drained, only the single-snapshot request is
            // built below.
            if (!hasData) {
               dontUpload = true;
            } else {
               needResend = false;
            }
            break;
         case 3:
            AgentConfig.logger.info("UPLOAD_TYPE_TIMER");
            this.logger.debug("UPLOAD_TYPE_TIMER");
            needSingle = false;
            singleUpload = false;
            needCheckNetState = true;
            if (hasData) {
               needResend = false;
            }
            break;
         case 4:
            AgentConfig.logger.info("UPLOAD_TYPE_IMDTLY");
            this.logger.debug("UPLOAD_TYPE_IMDTLY");
            needSingle = false;
            singleUpload = false;
            needCheckNetState = true;
            needResend = false;
            break;
         case 5:
            AgentConfig.logger.info("UPLOAD_TYPE_CRASH");
            this.logger.debug("UPLOAD_TYPE_CRASH");
            // Without a connection the crash upload is abandoned with -1. A config executor is
            // created if missing, and a request bean is prepared before returning.
            if (!this.agent.getNetworkManager().isConnected()) {
               if (this.configExecutor == null) {
                  this.configExecutor = new ConfigExecutor(this.agent);
               }

               this.configExecutor.getRequester().createRequestBean();
               return -1;
            }
            // fall through
         default:
            needSingle = false;
            needResend = false;
            singleUpload = false;
            needCheckNetState = false;
      }

      // When data was drained, a fresh snapshot is appended last. buildRequestKey keys the request
      // by the monitor time of the last item, so the key follows this newest snapshot.
      if (hasData) {
         this.logger.debug("uploadExecute multiUpload");
         UploadDataRequestBean datasToUpload = new UploadDataRequestBean();
         UploadDataBean lastData = this.createUploadData(dontUpload, needResend);
         // Called here and again inside prepareDatas for the same object. The monitor-time length
         // check at the end of processInteractResult stops the config time from being added twice.
         this.processInteractResult(lastData);
         datas.add(lastData);
         datasToUpload.mUploadDatas = this.prepareDatas(datas, needSingle);
         datasToUpload.mHasActionResult = this.hasActionResult;
         datasToUpload.mTrafficUsage = this.agent.getTrafficMonitor().getTrafficUsage();
         uploadRequestBeanList.add(datasToUpload);
      }

      // The exit type always adds this one-item request, even when a batch was built above. Any
      // type with no drained data also gets it. It is skipped if the agent is not started.
      if (singleUpload || !hasData) {
         this.logger.debug("uploadExecute singleUpload");
         UploadDataRequestBean singleToUpload;
         if (!AgentConfig.getInstance().isStarted()) {
            singleToUpload = null;
         } else {
            UploadDataBean uploadData = this.createUploadData(dontUpload, needResend);
            singleToUpload = new UploadDataRequestBean();
            this.logger.debug("*****************************************uploading single data*****************************************");
            this.processInteractResult(uploadData);
            singleToUpload.mUploadDatas = new ArrayList<>();
            singleToUpload.mUploadDatas.add(uploadData);
            singleToUpload.mHasActionResult = this.hasActionResult;
            singleToUpload.mTrafficUsage = this.agent.getTrafficMonitor().getTrafficUsage();
         }
         if (singleToUpload != null) {
            uploadRequestBeanList.add(singleToUpload);
         }
      }

      if (AgentConfig.getInstance().needBackup.get()) {
         BackupManager.getInstance().save(AgentConfig.getInstance().getBackupInfo());
      }

      // Cap the timings of successful requests
      for(UploadDataRequestBean bean : uploadRequestBeanList) {
         if (bean.mUploadDatas != null) {
            for(UploadDataBean dataBean : bean.mUploadDatas) {
               if (dataBean.mNetResult != null) {
                  for(NetResultBean net : dataBean.mNetResult) {
                     try {
                        if (net.mErrorId == 200) {
                           long fixedTime = 61000000L;
                           if (net.mDnsTimeUs > 61000000L) {
                              net.mDnsTimeUs = fixedTime;
                           }

                           if (net.mConnectTimeUs > 61000000L) {
                              net.mConnectTimeUs = fixedTime;
                           }

                           if (net.mSslTimeUs > 61000000L) {
                              net.mSslTimeUs = fixedTime;
                           }

                           if (net.mRequestTimeUs > 61000000L) {
                              // Request time scales with whole megabytes of request data. For
                              // example, 3,500,000 bytes gives 3 MB after integer division, so 3 ×
                              // 61 s + 61 s = 244,000,000 µs.
                              net.mRequestTimeUs = net.mRequestDataSize / 1024L / 1024L * fixedTime + fixedTime;
                           }

                           if (net.mResponseTimeUs > 61000000L) {
                              net.mResponseTimeUs = fixedTime;
                           }

                           if (net.mDownloadTimeUs > 61000000L) {
                              // Download time uses the same formula, also based on
                              // mRequestDataSize.
                              net.mDownloadTimeUs = net.mRequestDataSize / 1024L / 1024L * fixedTime + fixedTime;
                           }
                        }
                     } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                     }
                  }
               }
            }
         }
      }

      // The built requests always enter the request queue first. The network checks inside
      // sendRequests only decide whether the queue is sent now or kept for a later call.
      return this.sendRequests(uploadRequestBeanList, needCheckNetState);
   }

   /**
    * Returns -1 for an unavailable or poor network, a requester exception or an empty response.
    * Otherwise it returns the controller's result code after handling the response.
    */
   private int sendRequests(List<UploadDataRequestBean> uploadRequestBeanList, boolean needCheckNetState) {
      if (this.agent == null) {
         AgentConfig.logger.debug("UploadExecutor send mAgentImpl == null");
      }

      this.logger.debug("dataNeedToSendList send uploadRequestBeanList size=" + uploadRequestBeanList.size());
      // Merged before any network check, so a batch built while offline stays queued and goes out
      // with a later upload.
      this.mergeRequestQueue(uploadRequestBeanList);
      // During exit the whole request queue is serialized and written to "exit_upload" before
      // sending, so an exit that never finishes still leaves the requests on disk.
      if (exiting) {
         try {
            Queue<UploadRequestEntry> request = this.uploadRequestQueue;
            SharedPrefs.getInstance();
            String info = SharedPrefs.serialize(request);
            this.logger.warn("The need to save info: " + info);
            AgentUtils.writeFile(this.agent.getContext(), "exit_upload", info + "\n");
         } catch (Exception e) {
            this.logger.warn("exit upload save Exception: " + e);
         }
      }

      if (!this.agent.getNetworkManager().getNetworkState().isAvailable()) {
         this.logger.debug("No network access or not available, upload next time");
         return -1;
      } else {
         if (needCheckNetState) {
            this.logger.debug("uploadexcutor needCheckNetState");
            if (!this.agent.getNetworkManager().isNetworkGood()) {
               this.logger.warn("Network poor, start checking network timely");
               if (this.agent.getHandler() != null) {
                  // Poor network schedules handler message 8 after 600,000 ms (10 minutes). A
                  // later call on a good network removes that pending message.
                  this.agent.getHandler().sendEmptyMessageDelayed(8, 600000L);
               }

               return -1;
            }

            if (this.agent.getHandler() != null) {
               this.agent.getHandler().removeMessages(8);
            }
         }

         SDKResponseBean dataReponse;
         try {
            int dataSize = this.uploadRequestQueue.size();
            this.logger.warn("#####upload size=" + dataSize);
            // Sends the entire queue, not just this call's batch. The pending byte, count and time
            // counters reset only when this call returns without throwing.
            dataReponse = this.configExecutor.getRequester().upload(this.uploadRequestQueue);
            AgentConfig.getInstance().setPendingBytes(0L);
            AgentConfig.getInstance().setPendingCount(0L);
            AgentConfig.getInstance().setPendingTime(0L);
         } catch (Exception e) {
            this.logger.error("Exception , return");
            AgentConfig.logger.error("Upload exception , return");
            return -1;
         }

         if (dataReponse == null) {
            this.logger.error("receive dataReponse null!!!!!!!!!!!");
            return -1;
         } else if (dataReponse.mUploadDataResponse == null) {
            this.logger.error("receive mUploadDataResponse null!!!!!!!!!!!");
            return -1;
         } else {
            // Custom data and crash state are cleared only after a response arrives that carries
            // upload data.
            this.agent.getCustomDataManager().onUploaded();
            this.agent.getCrashCollector().clearCrash();
            this.uploadController.handleResponse(dataReponse.mUploadDataResponse);
            // Result codes 19 and 80 count as a successful exit upload, and only then is the saved
            // exit file deleted.
            if (exiting && (this.uploadController.getResultCode() == 19 || this.uploadController.getResultCode() == 80)) {
               AgentUtils.deleteFile(this.agent.getContext(), "exit_upload");
               this.logger.warn("exit upload success! delete the save info!");
            }

            return this.uploadController.getResultCode();
         }
      }
   }

   /**
    * Creates the controller lazily if it is missing, so callers always get a non-null controller.
    */
   public final UploadController getUploadController() {
      if (this.uploadController == null) {
         this.uploadController = new UploadController(this);
      }

      return this.uploadController;
   }

   /**
    * Serializes each request with a shared SDK request bean and appends it to the retry queue.
    * Requests with no items have no key and are skipped, as are requests that serialize to
    * nothing.
    */
   private Queue<UploadRequestEntry> mergeRequestQueue(List<UploadDataRequestBean> uploadRequestBeanList) {
      if (uploadRequestBeanList != null && uploadRequestBeanList.size() > 0) {
         this.logger.debug("UploadExecutor mergeUploadRequestInfoQueue yes");
         SDKRequestBean sdkReqBean = this.configExecutor.getRequester().createRequestBean();
         if (sdkReqBean != null) {
            for(UploadDataRequestBean uploadRequestBean : uploadRequestBeanList) {
               String reqKey = this.buildRequestKey(uploadRequestBean);
               if (reqKey != null) {
                  sdkReqBean.mUploadDataRequest = uploadRequestBean;
                  byte[] sdkReqBeanBytes = this.configExecutor.getRequester().toBytes(sdkReqBean);
                  if (sdkReqBeanBytes != null && sdkReqBeanBytes.length != 0) {
                     UploadRequestEntry entry = new UploadRequestEntry(this.getRequestKey(), reqKey, sdkReqBeanBytes);
                     // The new entry's size is counted before eviction, even though the entry is
                     // not yet in the queue.
                     this.queueSizeKb += sdkReqBeanBytes.length / 1024;

                     // Drop the oldest requests while the queue is over its size or count limit
                     while((this.agent.getAgentSettings().getMaxUploadSizeKb() < this.queueSizeKb && !this.uploadRequestQueue.isEmpty()) || this.uploadRequestQueue.size() >= 10) {
                        UploadRequestEntry removeRequest = this.uploadRequestQueue.poll();
                        if (removeRequest != null) {
                           this.queueSizeKb -= removeRequest.getDataLength() / 1024;
                           this.logger.debug("mergeUploadRequestInfoQueue remove uploadRequest");
                        }
                     }

                     this.uploadRequestQueue.offer(entry);
                     this.logger
                        .debug(
                           "mergeUploadRequestInfoQueue add uploadRequest"
                              + ", mUDReqQueue.size() = "
                              + this.uploadRequestQueue.size()
                              + ", mUDReqQueueSize = "
                              + this.queueSizeKb
                              + "KB"
                        );
                  } else {
                     this.logger.debug("uploadExecute sdkReqBeanBytes is null");
                  }
               }
            }
         }
      }

      return this.uploadRequestQueue;
   }

   /**
    * Key is the session's statmain id, "_", and the last item's monitor time, for example
    * "abc_1700000000123". It is null for a null or empty request.
    */
   private String buildRequestKey(UploadDataRequestBean uploadRequestBean) {
      if (uploadRequestBean != null) {
         List<UploadDataBean> mUploadDataBeanList = uploadRequestBean.mUploadDatas;
         if (mUploadDataBeanList != null && mUploadDataBeanList.size() > 0) {
            return this.configExecutor.getSession().getStatmainId() + "_" + mUploadDataBeanList.get(mUploadDataBeanList.size() - 1).mMonitorTime;
         }
      }

      return null;
   }

   /**
    * Computed once as app id + "_" + device id, then cached for every later entry.
    */
   private String getRequestKey() {
      if (this.requestKey == null) {
         this.requestKey = this.agent.getAgentSettings().getAppId() + "_" + this.agent.getNetworkManager().getDeviceInfo().getDeviceId();
      }

      return this.requestKey;
   }

   /**
    * Copies the items into a new list after processing each one's interaction result. With
    * needSingle, the first custom activity result of the last item gets mIsQuit. For example, in 3
    * items only index 2 is marked.
    */
   private List<UploadDataBean> prepareDatas(List<UploadDataBean> datas, boolean needSingle) {
      int index = 0;
      int totalSize = datas.size();
      this.logger.debug("datas size = " + totalSize);
      List<UploadDataBean> dataNeedToSendList = new ArrayList<>();

      for(UploadDataBean data : datas) {
         this.processInteractResult(data);
         if (needSingle && index == totalSize - 1 && data.mCustomActivityResult != null && data.mCustomActivityResult.size() > 0) {
            data.mCustomActivityResult.get(0).mIsQuit = true;
         }

         if (!this.hasActionResult) {
            this.logger.debug("clear sessions and actionActivityResult " + data.mStatmainId);
            data.mCustomEventResult = null;
            data.mCustomActivityResult = null;
         }

         dataNeedToSendList.add(data);
         ++index;
      }

      return dataNeedToSendList;
   }

   /**
    * Trims an item's interaction trace down to slow, on-thread methods inside the activity's time
    * window, or drops the trace with null. The labeled block lets each rejection jump straight to
    * the shared tail, which checks views, stamps the statmain id and adjusts the monitor time.
    */
   private void processInteractResult(UploadDataBean data) {
      interact:
      if (data.mInstractResult != null) {
         InteractResultBean mInstractResult = data.mInstractResult;
         // Threads, methods and memory samples must all be present and non-empty, or the trace is
         // discarded.
         if (mInstractResult.mThreadInfo == null
            || mInstractResult.mThreadInfo.size() == 0
            || mInstractResult.mMethodInfo == null
            || mInstractResult.mMethodInfo.size() == 0
            || mInstractResult.mMemoryCpuInfo == null
            || mInstractResult.mMemoryCpuInfo.size() == 0) {
            data.mInstractResult = null;
            break interact;
         }

         ActivityResultBean actRet = data.mActivityResult;
         long ActivityStartTime = actRet.mStartTimeUs;
         long ActivityEndTime = actRet.mEndTimeUs;
         String replaceName = actRet.mActivityName;
         // Keeps the last dot segment of the activity name. For example,
         // "com.example.MainActivity" becomes "MainActivity", which matches the "MainActivity/..."
         // prefix of method names.
         if (replaceName.contains(".")) {
            String[] tmp = replaceName.split("\\.");
            if (tmp.length > 0) {
               replaceName = tmp[tmp.length - 1];
            }
         }

         // Zero means no such lifecycle method was found for this activity. Matching uses
         // contains, so the first method under the prefix whose name contains the suffix is taken.
         long methodStartTime = findMethodStartTime(mInstractResult, replaceName, "/onCreate");
         long methodeStartTime = findMethodStartTime(mInstractResult, replaceName, "/onStart");
         long methodResumeStartTime = findMethodStartTime(mInstractResult, replaceName, "/onResume");
         ActivityResultBean mActivityRet = data.mActivityResult;
         boolean diffView = false;
         // With no lifecycle method of its own, the activity claims parked lifecycle methods. A
         // parked method qualifies if its class segment ends the activity name and it started
         // within 200,000 µs (0.2 s) of the activity start.
         if (methodStartTime == 0L && methodeStartTime == 0L && methodResumeStartTime == 0L && mActivityRet != null) {
            // Recover lifecycle methods recorded earlier for this activity
            List<MethodInfoBean> pendingLifeMethodInfos = null;
            if (mActivityRet.mActivityName != null) {
               pendingLifeMethodInfos = new ArrayList<>();

               for(MethodInfoBean pendingMethodInfo : this.pendingMethodInfos) {
                  String MMName = pendingMethodInfo.mName;
                  if (MMName.contains("/")) {
                     String ActivityName = MMName.split("/")[0];
                     long msg = pendingMethodInfo.mStartTimeUs - mActivityRet.mStartTimeUs;
                     boolean sameActivity = mActivityRet.mActivityName.endsWith(ActivityName);
                     if (sameActivity && Math.abs(msg) < 200000L) {
                        pendingLifeMethodInfos.add(pendingMethodInfo);
                     }
                  }
               }

               if (pendingLifeMethodInfos.size() <= 0) {
                  pendingLifeMethodInfos = null;
               }
            }

            if (pendingLifeMethodInfos != null && pendingLifeMethodInfos.size() > 0) {
               diffView = true;
               List<MethodInfoBean> methodInfos = mInstractResult.mMethodInfo;
               methodInfos.addAll(pendingLifeMethodInfos);
               methodInfos.toArray(new MethodInfoBean[methodInfos.size()]);
               // Claimed methods are removed from the parked list, so another activity cannot
               // claim them again.
               this.pendingMethodInfos.removeAll(pendingLifeMethodInfos);
            }

            // If nothing was claimed, the trace is kept as it is and none of the filtering below
            // is applied.
            if (!diffView) {
               break interact;
            }

            methodStartTime = findMethodStartTime(mInstractResult, replaceName, "/onCreate");
            methodeStartTime = findMethodStartTime(mInstractResult, replaceName, "/onStart");
            methodResumeStartTime = findMethodStartTime(mInstractResult, replaceName, "/onResume");
         }

         // Move the activity start back to its earliest lifecycle method
         long startTime;
         startTime = ActivityStartTime;
         if (methodeStartTime > 0L && methodeStartTime < ActivityStartTime) {
            startTime = methodeStartTime;
         }

         if (methodStartTime > 0L && methodStartTime < startTime) {
            startTime = methodStartTime;
         }
         if (mActivityRet != null) {
            if (startTime < mActivityRet.mEndTimeUs) {
               mActivityRet.mStartTimeUs = startTime;
            }

            ActivityStartTime = mActivityRet.mStartTimeUs;
            ActivityEndTime = mActivityRet.mEndTimeUs;
         }
         // Activities no longer than the slow threshold carry no trace.
         if (ActivityEndTime - ActivityStartTime <= AgentConfig.getInstance().getSlowThresholdUs()) {
            data.mInstractResult = null;
            break interact;
         }

         // Memory samples taken before the activity start are dropped, and filterMethodInfos
         // clamps methods to the activity window.
         removeMemoryInfoBefore(mInstractResult, ActivityStartTime);
         filterMethodInfos(mInstractResult, mActivityRet);
         if (mInstractResult.mMethodInfo != null && mInstractResult.mMethodInfo.size() != 0) {
            if (mInstractResult.mMemoryCpuInfo == null || mInstractResult.mMemoryCpuInfo.size() == 0) {
               data.mInstractResult = null;
               break interact;
            }

            int memorySize = mInstractResult.mMemoryCpuInfo.size();
            int methodSize = mInstractResult.mMethodInfo.size();
            // If the last memory sample started before the last method ended, the sample's start
            // is moved to that end, so the samples cover the method list.
            if (mInstractResult.mMemoryCpuInfo.get(memorySize - 1).mStartTimeUs < mInstractResult.mMethodInfo.get(methodSize - 1).mEndTimeUs) {
               mInstractResult.mMemoryCpuInfo.get(memorySize - 1).mStartTimeUs = mInstractResult.mMethodInfo.get(methodSize - 1).mEndTimeUs;
            }

            long first = mInstractResult.mMemoryCpuInfo.get(0).mStartTimeUs;

            for(MemoryCpuInfoBean info : mInstractResult.mMemoryCpuInfo) {
               long time = info.mStartTimeUs;
               if (time > first) {
                  first = time;
               }
            }

            List<Long> threadIDList = new ArrayList<>();

            for(ThreadInfoBean insInfo : mInstractResult.mThreadInfo) {
               threadIDList.add(insInfo.mId);
            }

            // Keep only slow methods
            HashMap<Integer, MethodInfoBean> map = new HashMap<>();

            for(int i = 0; i < methodSize; ++i) {
               MethodInfoBean methodInfo = mInstractResult.mMethodInfo.get(i);
               if (methodInfo.mEndTimeUs - methodInfo.mStartTimeUs > AgentConfig.getInstance().getSlowThresholdUs()) {
                  map.put(i, methodInfo);
               }
            }

            if (map.size() <= 0) {
               data.mInstractResult = null;
               break interact;
            }

            List<MethodInfoBean> oldList = mInstractResult.mMethodInfo;
            List<MethodInfoBean> pass = new ArrayList<>();

            for(int key : map.keySet()) {
               MethodInfoBean methodInfo = (MethodInfoBean)map.get(key);
               // A slow method is kept only if its thread id appears in the trace's thread list.
               // The list is replaced only when something was removed.
               if (threadIDList.contains(methodInfo.mThreadId)) {
                  pass.add(methodInfo);
               }
            }

            if (pass.size() <= 0) {
               data.mInstractResult = null;
               break interact;
            }

            if (pass.size() < oldList.size()) {
               mInstractResult.mMethodInfo = pass;
            }
         } else {
            data.mInstractResult = null;
         }
      }

      checkDifferentView(data);
      // Every item gets the current session's statmain id, overwriting the empty id set by
      // createUploadData.
      data.mStatmainId = this.configExecutor.getSession().getStatmainId();
      long configMonitorTime = ConfigTime.getMonitorTime();
      String monitorTimeText = String.valueOf(data.mMonitorTime);
      String configTimeText = String.valueOf(configMonitorTime);
      // A monitor time whose digit count differs from the config time is treated as relative and
      // gets the config time added. For example, 12345 plus a 13-digit config time becomes a
      // 13-digit value. A second call then sees equal lengths and leaves the value alone.
      if (monitorTimeText.length() != configTimeText.length()) {
         data.mMonitorTime += configMonitorTime;
         data.mConfigMonitorTime = configMonitorTime;
      }

   }

   /**
    * Keeps samples starting at or after the activity start, and replaces the list only if any were
    * removed.
    */
   private static void removeMemoryInfoBefore(InteractResultBean mInstractResult, long activityStartTime) {
      if (mInstractResult != null && mInstractResult.mMemoryCpuInfo != null) {
         List<MemoryCpuInfoBean> removeInfos = mInstractResult.mMemoryCpuInfo;
         List<MemoryCpuInfoBean> beforeInfos = new ArrayList<>();

         for(MemoryCpuInfoBean memoryCpuInfo : removeInfos) {
            if (memoryCpuInfo.mStartTimeUs >= activityStartTime) {
               beforeInfos.add(memoryCpuInfo);
            }
         }

         if (beforeInfos.size() < removeInfos.size()) {
            mInstractResult.mMemoryCpuInfo = beforeInfos;
         }

      }
   }

   /**
    * Drops methods that end before the window, start after it, or whose class segment does not end
    * the activity name. Lifecycle methods among these are parked in pendingMethodInfos. Kept
    * methods are clamped to the window and must not be longer than the recorder's maximum method
    * duration.
    */
   private void filterMethodInfos(InteractResultBean mInstractResult, ActivityResultBean actRet) {
      if (mInstractResult != null && actRet != null) {
         List<MethodInfoBean> mMethodInfo = mInstractResult.mMethodInfo;
         if (mMethodInfo != null) {
            List<MethodInfoBean> afterFilterInfos = new ArrayList<>();
            long ActivityStartTime = actRet.mStartTimeUs;
            long ActivityEndTime = actRet.mEndTimeUs;
            String ActivityName = actRet.mActivityName;

            for(MethodInfoBean methodInfo : mMethodInfo) {
               String methodName = methodInfo.mName;
               if (methodName != null) {
                  String[] names = methodName.split("/");
                  // Method names are "Class/method". The first segment is the class, and the last
                  // segment is the short name compared with lifecycleMethodNames.
                  String methodShortName = names[names.length - 1];
                  String classPath = names[0];
                  if (methodInfo.mEndTimeUs < ActivityStartTime || methodInfo.mStartTimeUs > ActivityEndTime || !ActivityName.endsWith(classPath)) {
                     // Lifecycle methods outside this activity are kept for a later one
                     if (this.lifecycleMethodNames.contains(methodShortName)) {
                        this.pendingMethodInfos.add(methodInfo);
                     }
                     continue;
                  }

                  // For example, with a window of 1,000 to 2,000 and a method running 900 to
                  // 2,500, the method becomes 1,000 to 2,000 once both clamps run.
                  if (methodInfo.mStartTimeUs < ActivityStartTime) {
                     methodInfo.mStartTimeUs = ActivityStartTime;
                     if (methodInfo.mEndTimeUs > ActivityEndTime) {
                        methodInfo.mEndTimeUs = ActivityEndTime;
                     }
                  }

                  if (methodInfo.mEndTimeUs > ActivityEndTime) {
                     methodInfo.mEndTimeUs = ActivityEndTime;
                     if (methodInfo.mStartTimeUs < ActivityStartTime) {
                        methodInfo.mStartTimeUs = ActivityStartTime;
                     }
                  }

                  if (methodInfo.mEndTimeUs - methodInfo.mStartTimeUs <= DataRecorder.getMaxMethodDurationUs()) {
                     afterFilterInfos.add(methodInfo);
                  }
               }
            }

            if (afterFilterInfos.size() < mMethodInfo.size()) {
               mInstractResult.mMethodInfo = afterFilterInfos;
            }

         }
      }
   }

   /**
    * Returns the start of the first method named under "activityImplName/" that contains
    * methodName, or 0 if none matches.
    */
   private static long findMethodStartTime(InteractResultBean mInstractResult, String activityImplName, String methodName) {
      for(MethodInfoBean methodInfo : mInstractResult.mMethodInfo) {
         String name = methodInfo.mName;
         if (name.contains(methodName) && name.startsWith(activityImplName + "/")) {
            return methodInfo.mStartTimeUs;
         }
      }

      return 0L;
   }

   /**
    * Only logs. It errors when the trace has no lifecycle methods, or when any lifecycle method's
    * class differs from the activity's short name. The data is not changed.
    */
   private void checkDifferentView(UploadDataBean data) {
      if (data != null && data.mActivityResult != null) {
         String[] actArry = data.mActivityResult.mActivityName.split("\\.");
         String act = actArry[actArry.length - 1];
         InteractResultBean mInstractResult = data.mInstractResult;
         if (mInstractResult == null) {
            return;
         } else {
            List<MethodInfoBean> methodInfos = mInstractResult.mMethodInfo;
            boolean differentView = false;
            if (methodInfos != null && methodInfos.size() > 0) {
               List<MethodInfoBean> methodInfos2 = mInstractResult.mMethodInfo;
               if (methodInfos2 != null && methodInfos2.size() > 0) {
                  List<String> methodView = new ArrayList<>();

                  for(MethodInfoBean info : methodInfos2) {
                     String methodName = info.mName;
                     String[] names = methodName.split("/");
                     String methodShortName = names[names.length - 1];
                     if (this.lifecycleMethodNames.contains(methodShortName)) {
                        methodView.add(names[0]);
                     }
                  }

                  if (methodView.size() == 0) {
                     this.logger.error("-------------------------ERROR-----methodView.size() == 0-----ERROR----------------------------");
                     this.logger.error("------------------------------------------------------------------------------");
                     return;
                  }

                  for(String view : methodView) {
                     if (!view.equals(act)) {
                        differentView = true;
                        break;
                     }
                  }

                  if (differentView) {
                     this.logger.error("-------------------------ERROR-----differentView-----ERROR----------------------------");
                     this.logger.error("------------------------------------------------------------------------------");
                  }
               }
            }

         }
      }
   }

   /**
    * Queues a fresh snapshot taken with allowDesayed false. Both parameters are unused, and
    * failures are logged rather than thrown.
    */
   public final void addNewUploadData(boolean isQuit, boolean isFromBackground) {
      try {
         this.logger.debug("uploadExecuter addNewUploadData");
         UploadDataBean uploadData = this.createUploadData(false, true);
         this.uploadDataQueue.add(uploadData);
         this.logger.debug("uploadExecuter mUploadDatasQueue size = " + this.uploadDataQueue.size());
      } catch (Exception e) {
         this.logger.error("have set uploadDataBean != null, but still throw error!!!", e);
      }

   }

   /**
    * Queues a crash snapshot only when the crash store has a log; any Throwable is logged and
    * swallowed.
    */
   public final void addCrashUploadData() {
      try {
         this.logger.debug("uploadExecuter addCrashUploadData");
         UploadDataBean uploadData = this.createCrashUploadData();
         if (uploadData != null) {
            this.uploadDataQueue.add(uploadData);
         }
      } catch (Throwable e) {
         this.logger.error("have set uploadDataBean != null, but still throw error!!!", e);
      }

   }

   /**
    * Polls every item under the queue's monitor and returns them oldest first. The result is an
    * empty list, never null, when the queue is empty.
    */
   private List<UploadDataBean> drainUploadDatas() {
      List<UploadDataBean> EmpDataList = new ArrayList<>();
      synchronized (this.uploadDataQueue) {
         while (!this.uploadDataQueue.isEmpty()) {
            EmpDataList.add(this.uploadDataQueue.poll());
         }

         return EmpDataList;
      }
   }

   public final AgentCore getAgent() {
      return this.agent;
   }

   public final boolean isExecutorReady() {
      return this.uploadController.isUploadAllowed();
   }

   /**
    * Synchronized so two snapshots do not take the same one-shot data, such as the buffered crash
    * and webview infos and errors, which are cleared after being read. If any step throws, the
    * partly filled bean is still returned.
    */
   private synchronized UploadDataBean createUploadData(boolean allowDesayed, boolean needGatherByteFlow) {
      if (AgentConfig.getInstance().printLog.get()) {
         this.logger.debug("****************************************************************************");
         this.logger.debug("************************** print UploadData infos **************************");
         this.logger.debug("****************************************************************************");
      }

      UploadDataBean uploadData = new UploadDataBean();

      try {
         uploadData.mStatmainId = "";
         // Milliseconds of uptime since the agent started. If the current monitor time is more
         // than 10,000 ahead, it uses that time minus 1,000. For example, an uptime of 50,000 and
         // a monitor time of 80,000 give a difference of 30,000, so 79,000 is used.
         long uptime = SystemClock.uptimeMillis();
         uptime -= this.agent.getAgentSettings().getStartUptime();
         long diffTime = AgentConfig.getCurrentMonitorTime() - uptime;
         uploadData.mMonitorTime = diffTime > 10000L ? uptime + (diffTime - 1000L) : uptime;
         if (AgentConfig.getInstance().printLog.get()) {
            this.logger.debug("statmainid { " + uploadData.mStatmainId + " }");
            this.logger.debug("monitorTime { " + uploadData.mMonitorTime + " }");
         }

         UploadDataBean uploadDataBean = uploadData;
         CrashReporter crashCollector = this.agent.getCrashCollector();
         CrashLogBean crashLog = null;
         CrashLogBean crashBufferLog = CrashStore.getInstance().getCrashLog();
         if (crashBufferLog != null) {
            crashCollector.logger.debug("CrashCollecter getCrashInfo has crash data");
            // The buffered crash is consumed here, so only one snapshot carries it.
            CrashStore.getInstance().clear();
            if (AgentConfig.getInstance().printLog.get()) {
               crashCollector.logger.debug(crashBufferLog.toString());
            }

            crashLog = crashBufferLog;
         } else {
            crashCollector.logger.debug("CrashCollecter getCrashInfo no crash data");
         }

         if (crashLog != null) {
            uploadDataBean.mCrashLog = crashLog;
         }

         List<DefinedCrashLogBean> crashDatas = this.agent.getCustomDataManager().getDefinedCrashLogs();
         if (crashDatas.size() > 0) {
            uploadDataBean.mCustomCrashLogs = crashDatas;
         }

         List<DefinedLogBean> gatheredLogs = UserDataManager.getDefinedLogs();
         if (!gatheredLogs.isEmpty()) {
            uploadDataBean.mCustomLogs = gatheredLogs;
         }

         uploadDataBean.mActivityResult = this.agent.getActivityTracker().getActivityResult(allowDesayed);
         if (this.agent.getAgentSettings().isInteractEnabled()) {
            InteractResultBean interactResultBean = this.agent.getInteractTracker().getInteractResult(uploadDataBean.mActivityResult);
            if (interactResultBean != null) {
               uploadDataBean.mInstractResult = interactResultBean;
            }
         }

         // Custom events and activity results are attached only when custom events are enabled
         // locally and the server config enables sessions.
         if (this.agent.getAgentSettings().isCustomEventEnabled() && this.agent.getConfigHolder().getServerConfig().sessionEnabled) {
            List consumedSessions = this.agent.getCustomDataManager().getEventSessions();
            this.logger.debug("onEvent session : " + consumedSessions);
            uploadDataBean.mCustomEventResult = consumedSessions;
            uploadDataBean.mCustomActivityResult = this.agent.getCustomDataManager().getActivityResults(allowDesayed);
         }

         uploadDataBean.mNetResult = AgentConfig.getInstance().isNetMonitorEnabled() ? this.agent.getNetTracker().getNetResults() : new ArrayList<>();
         List<WebviewCrashBean> crashInfos = this.agent.getWebviewTracker().getCrashes();
         if (crashInfos != null && !crashInfos.isEmpty()) {
            uploadDataBean.mWebviewCrashs = crashInfos;
         }

         uploadDataBean.mWebviewResult = this.agent.getWebviewTracker().getResults();
         uploadDataBean.mWebViewInfos = this.agent.getWebviewTracker().getInfos();
         this.agent.getWebviewTracker().clearInfos();
         uploadDataBean.mWebViewErrors = this.agent.getWebviewTracker().getErrors();
         this.agent.getWebviewTracker().clearErrors();
         // A non-empty advertising string is wrapped as JSON {"adv": ...} inside a single
         // third-party info entry, together with the current network state.
         String adv = this.agent.getAgentSettings().getAdvInfo();
         if (adv != null && !adv.equals("")) {
            List<ThirdContentBean> contentList = new ArrayList<>();
            ThirdContentBean contentBean = new ThirdContentBean();
            contentBean.mNetStateInfo = this.agent.getNetworkManager().getNetStateInfo();
            JSONObject business = new JSONObject();
            business.put("adv", adv);
            contentBean.mBusniessContent = business.toString();
            contentList.add(contentBean);
            List<ThirdInfoBean> mThirdInfos = new ArrayList<>();
            ThirdInfoBean infoBean = new ThirdInfoBean();
            infoBean.mCustomerUniqueFlag = "CUSTOMER_UNIQUE_FLAG";
            infoBean.mThirdContent = contentList;
            mThirdInfos.add(infoBean);
            uploadDataBean.mThirdInfo = mThirdInfos;
            if (AgentConfig.getInstance().printLog.get()) {
               this.logger.debug(mThirdInfos.toString());
            }
         }

         // Start durations are stored in milliseconds and converted to microseconds by multiplying
         // by 1000.
         long firstStartTimeUs = AgentConfig.getInstance().getFirstStartTimeMs() * 1000L;
         long coldStartTimeUs = AgentConfig.getInstance().getColdStartTimeMs() * 1000L;
         long warmStartTimeUs = AgentConfig.getInstance().getWarmStartTimeMs() * 1000L;
         AppElapsedTimeBean appElapsedTime = new AppElapsedTimeBean();
         appElapsedTime.coldStartElapsedTimeUs = coldStartTimeUs;
         appElapsedTime.firstStartElapsedTimeUs = firstStartTimeUs;
         appElapsedTime.warmStartElapsedTimeUs = warmStartTimeUs;
         uploadData.appElapsedTime = appElapsedTime;
      } catch (Exception e) {
         this.logger.error("UploadExecutor createUploadData exception:", e);
      }

      return uploadData;
   }

   /**
    * Returns null when the crash store holds no log, and addCrashUploadData then queues nothing.
    * Otherwise it builds a smaller snapshot with the crash, activity, network and custom logs.
    * This path does not clear the crash store.
    */
   private synchronized UploadDataBean createCrashUploadData() {
      CrashLogBean crashLog = CrashStore.getInstance().getCrashLog();
      UploadDataBean uploadDataBean = new UploadDataBean();
      if (AgentConfig.getInstance().printLog.get()) {
         this.logger.debug("**************************          crash        ***************************");
         this.logger.debug("****************************************************************************");
         this.logger.debug("************************** print Crash UploadData infos **************************");
         this.logger.debug("****************************************************************************");
      }

      if (crashLog == null) {
         this.logger.error("Crash builder null!");
         return null;
      } else {
         uploadDataBean.mCrashLog = crashLog;
         uploadDataBean.mStatmainId = "";
         uploadDataBean.mMonitorTime = AgentConfig.getMonitorTime();
         if (AgentConfig.getInstance().printLog.get()) {
            this.logger.debug("statmainid { " + uploadDataBean.mStatmainId + " }");
            this.logger.debug("monitorTime { " + uploadDataBean.mMonitorTime + " }");
         }

         uploadDataBean.mActivityResult = this.agent.getActivityTracker().getActivityResult(true);
         uploadDataBean.mNetResult = AgentConfig.getInstance().isNetMonitorEnabled() ? this.agent.getNetTracker().getNetResults() : new ArrayList<>();
         List<DefinedLogBean> gatheredLogs = UserDataManager.getDefinedLogs();
         if (!gatheredLogs.isEmpty()) {
            uploadDataBean.mCustomLogs = gatheredLogs;
         }

         List<DefinedCrashLogBean> crashDatas = this.agent.getCustomDataManager().getDefinedCrashLogs();
         if (crashDatas.size() > 0) {
            uploadDataBean.mCustomCrashLogs = crashDatas;
         }

         this.logger.debug("Get user saved crash records : " + crashDatas.size());
         return uploadDataBean;
      }
   }

   /**
    * Builds a separate queue of request entries without touching uploadRequestQueue, queueSizeKb
    * or the size limits. Items with a null or empty statmain id get the given one before the
    * request is keyed and serialized.
    */
   public final Queue<UploadRequestEntry> buildRequestQueue(List<UploadDataRequestBean> uploadRequestBeanList, String statmainId) {
      Queue<UploadRequestEntry> ret = new ConcurrentLinkedQueue<>();
      if (uploadRequestBeanList != null && uploadRequestBeanList.size() > 0) {
         SDKRequestBean sdkReqBean = this.agent.getConfigHolder().getConfigExecutor().getRequester().createRequestBean();
         if (sdkReqBean != null) {
            for(UploadDataRequestBean uploadRequestBean : uploadRequestBeanList) {
               List<UploadDataBean> uploadDataBeanList = uploadRequestBean.mUploadDatas;

               for(UploadDataBean uploadData : uploadDataBeanList) {
                  if (uploadData.mStatmainId == null || "".equals(uploadData.mStatmainId)) {
                     uploadData.mStatmainId = statmainId;
                  }
               }

               String reqKey = this.buildRequestKey(uploadRequestBean);
               if (reqKey != null) {
                  sdkReqBean.mUploadDataRequest = uploadRequestBean;
                  byte[] sdkReqBeanBytes = this.configExecutor.getRequester().toBytes(sdkReqBean);
                  if (sdkReqBeanBytes != null && sdkReqBeanBytes.length != 0) {
                     UploadRequestEntry entry = new UploadRequestEntry(this.getRequestKey(), reqKey, sdkReqBeanBytes);
                     ret.offer(entry);
                  } else {
                     this.logger.debug("uploadExecute sdkReqBeanBytes is null");
                  }
               }
            }
         }
      }

      return ret;
   }
}
