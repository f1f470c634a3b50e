/*
 * Contract for the main page data source. Observers read the two MediatorLiveData streams, the
 * load methods fill them, and clearAll, cancelRequests and refresh handle the lifecycle.
 */
package com.pingan.papd.medical.mainpage.repo;

import android.arch.lifecycle.MediatorLiveData;

import com.ixrovo.hm.sdk.android.entity.DoctorInfo;
import com.pingan.papd.medical.mainpage.entity.MPRequest;
import com.pingan.papd.medical.mainpage.entity.Resource;
import com.pingan.papd.medical.mainpage.ventity.MainPageData;

public interface IRepository {

  MediatorLiveData<Resource<MainPageData>> getPageLiveData();

  MediatorLiveData<Resource<DoctorInfo>> getDoctorLiveData();

  void loadMainPageData(MPRequest request);

  void loadDoctorData(MPRequest request);

  void loadInactivatedCardCount(MPRequest request);

  void loadDoctorDataFromDb(MPRequest request);

  /**
   * Takes a bare doctor id instead of an MPRequest, and its result goes to the doctor stream.
   */
  void loadDoctorInfo(long doctorId);

  void preloadDynamicData(MPRequest request);

  void clearAll();

  void cancelRequests();

  void refresh();


}
