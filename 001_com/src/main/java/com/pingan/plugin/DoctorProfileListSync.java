/*
 * Downloads the doctor list page by page, saves doctors whose type is empty or EXPERT to the local
 * database, and deletes the IM messages of other doctors with a nonzero id. fetchAllPages chains
 * page requests recursively on one shared PageReq that it advances. syncDoctorProfiles turns pages
 * into lists, filters them on an io thread and disposes its CompositeDisposable on completion.
 */
package com.pingan.plugin;

import android.database.SQLException;
import android.text.TextUtils;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.consult.im.internal.db.DoctorProfileDBHelper;
import com.ixrovo.consult.im.internal.db.model.DoctorProfile;
import com.ixrovo.consult.im.internal.doc.ISync;
import com.ixrovo.modulemessage.im.IMMessageManager;
import com.pingan.papd.PriDocApplication;
import com.pingan.plugin.api.SimsApiWrapper;
import com.pingan.plugin.entity.ConsultingRecordResult;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class DoctorProfileListSync implements ISync {

	private static final String TAG = "DoctorProfileListSync";

	/**
	 * 同步医生列表，将主医生资料保存到本地数据库，并清理掉非主医生的所有IM消息
	 */
	@Override
	public Object sync(Object param) {
		// param is ignored; the result is always null.
		return runSync(param);
	}

	public Void runSync(Object o) {
		SimsApiWrapper.PageReq pageReq = new SimsApiWrapper.PageReq().setPageIndex(1).setPageSize(20);
		syncDoctorProfiles(pageReq);
		return null;
	}

	private Observable<ConsultingRecordResult> fetchAllPages(final SimsApiWrapper.PageReq pageReq) {
		Log.d(TAG, "consultAssist--->getPageAndNext: pageReq=" + pageReq.toString());
		return SimsApiWrapper.fetchDoctorInfoPage(pageReq.pageIndex, pageReq.pageSize)
				.concatMap((ConsultingRecordResult result) -> {
					if (result == null) {
						return Observable.empty();
					} else {
						Log.d(TAG, "consultAssist--->getPageAndNext: onResponse--->"
								+ " orginCount=" + result.consultingId);
						// consultingId is compared against pageSize. With pageSize 20, a page
						// whose consultingId is 20 or more requests page 2 after it, while 7 ends
						// the chain. A null result emits nothing and also ends it.
						if (result.consultingId < pageReq.pageSize) {
							return Observable.just(result);
						} else {
							// The shared PageReq is advanced before recursing, and concatWith
							// keeps the pages in order.
							pageReq.pageIndex = pageReq.pageIndex + 1;
							return Observable.just(result).concatWith(fetchAllPages(pageReq));
						}
					}
				});
	}

	private void syncDoctorProfiles(SimsApiWrapper.PageReq pageReq) {
		CompositeDisposable request = new CompositeDisposable();

		request.add(fetchAllPages(pageReq)
				.concatMap(result -> {
					List<DoctorProfile> doctorProfileList = result.getDoctorProfiles();
					Log.d(TAG, "consultAssist--->apiSync: doctorProfileList.size=" + (doctorProfileList == null ? 0 : doctorProfileList.size()));
					// A page without a doctor list becomes an empty list.
					return doctorProfileList == null ? Observable.just(new ArrayList<DoctorProfile>()) : Observable.just(doctorProfileList);
				})
				.observeOn(Schedulers.io())
				.subscribe(allDoctorProfiles -> {
					// Runs on an io scheduler thread because of observeOn.
					List<DoctorProfile> doctorProfiles = filterDoctorProfiles(allDoctorProfiles, pageReq);
					int mainDocSize = doctorProfiles.size();
					Log.d(TAG, "consultAssist--->apiSync: 过滤后的主医生size=" + mainDocSize);
					if (mainDocSize > 0) {// 保存过滤后的主医生资料
						try {
							// A failed save is printed and swallowed, so later pages still run.
							DoctorProfileDBHelper.getHelper().saveOrUpdate(doctorProfiles);
						} catch (SQLException e) {
							ThrowableExtension.printStackTrace(e);
						}
					}
				}, e -> {
					ThrowableExtension.printStackTrace(e);
				}, () -> {
					Log.d(TAG, "consultAssist--->apiSync:--->onComplete......");
					request.dispose();
				}));
	}

	private List<DoctorProfile> filterDoctorProfiles(List<DoctorProfile> doctorProfiles, SimsApiWrapper.PageReq pageReq) {
		List<DoctorProfile> finalDoctors = new ArrayList<>();
		for (DoctorProfile du : doctorProfiles) {
			if (du == null) {
				continue;
			}

			// 清理副医生的IM数据
			String doctorType = du.doctorType;
			// A type such as "ASSISTANT" excludes the doctor. " EXPERT " passes after trim, and a
			// null or empty type is kept.
			if (!TextUtils.isEmpty(doctorType) && !"EXPERT".equals(doctorType.trim())) {
				// Non-expert doctors with id 0 are skipped without deleting any messages.
				if (du.doctorId == 0L) {
					continue;
				}
				removeDirtyData(du.doctorId);
				continue;
			}

			finalDoctors.add(du);
		}
		return finalDoctors;
	}

	private void removeDirtyData(long doctorId) {
		Log.d(TAG, "consultAssist--->removeDirtyDataFromMsgBox: 医生" + doctorId + " will be remove!");
		// Passes the id as a decimal string.
		IMMessageManager.deleteIMMessage(PriDocApplication.getAppContext(), doctorId + "");
	}
}
