/*
 * Fetches raw headline data through MPApiService and keeps the paging state needed for further
 * search pages. The first headline page zips two recommendation requests, the default one and a
 * video-scene one, into a HeadlineInfoMeger. The first search page fetches the followed doctor
 * accounts, then zips two searches over them: the default types and type 11. lastHeadlineInfo (the
 * last item of the newest default-type search page) and favoriteAccounts persist between calls.
 * loadMoreSearchInfo sends that item's publish time as the bound for the next page. loadSearchInfo
 * clears the cursor, so it should run before the load-more calls that page from it.
 */
package com.pingan.papd.medical.mainpage.adapter.delegate.dnews.vm;

import com.pingan.devlog.DLog;
import com.pingan.papd.medical.mainpage.api.MPApiService;
import com.pingan.papd.medical.mainpage.api.MPApiServiceImpl;
import com.pingan.papd.medical.mainpage.entity.HeadLineReq;
import com.pingan.papd.medical.mainpage.entity.HeadlineInfoMeger;
import com.pingan.papd.medical.mainpage.entity.HeadlineInfoResp;
import com.pingan.papd.medical.mainpage.entity.api.req.HeadLineAccountReq;
import com.pingan.papd.medical.mainpage.entity.api.req.SearchInfoReq;
import com.pingan.papd.medical.mainpage.entity.api.resp.HeadLineAccountsResult;
import com.pingan.papd.medical.mainpage.entity.api.resp.HeadlineInfoResult;

import io.reactivex.Observable;

public class HeadLineLoader implements AbsLoader {

    private MPApiService apiService = new MPApiServiceImpl();

    /**
     * Paging cursor for search: its gmtPublished becomes the maxPubTime of the next
     * loadMoreSearchInfo request.
     */
    private HeadlineInfoResp lastHeadlineInfo;
    /**
     * Cached followed accounts, reused by loadMoreSearchInfo to skip the account request.
     */
    private HeadLineAccountsResult favoriteAccounts;

    public HeadLineLoader() {
    }

    public Observable<HeadlineInfoMeger> loadHeadLineInfo() {
        return Observable.zip(
                apiService.getRecommendHeadlines(HeadLineReq.newOne())
                        .map(jsonResult -> {
                            DLog.withTag("HeadLineLoader").logMessage("loadHeadLineData--hl->" + jsonResult.content);
                            // Each branch falls back to an empty result on error, so zip still
                            // emits when only one request fails; without it one failure would fail
                            // the whole first page.
                            return jsonResult.content;
                        }).onErrorReturnItem(new HeadlineInfoResult()),
                apiService.getRecommendHeadlines(HeadLineReq.newOne().setSceneCode("Dr_SVideoHome_SVideoFeed"))
                        .map(jsonResult -> {
                            DLog.withTag("HeadLineLoader").logMessage("loadHeadLineData--vvvvhl->" + jsonResult.content);
                            return jsonResult.content;
                        }).onErrorReturnItem(new HeadlineInfoResult()),
                (result1, result2) -> {
                    DLog.withTag("HeadLineLoader").logMessage("loadHeadLineData--meger->");
                    return new HeadlineInfoMeger(result1, result2);
                });

    }

    /**
     * Has no error fallback, so a failure reaches the subscriber, and the view model then posts an
     * empty PDoctorNews.
     */
    public Observable<HeadlineInfoResult> loadMoreHeadLineInfo() {
        return apiService.getRecommendHeadlines(HeadLineReq.newOne())
                .map(jsonResult -> {
                    DLog.withTag("HeadLineLoader").logMessage("loadMoreHeadLineData--->" + jsonResult.content);
                    return jsonResult.content;
                });
    }

    public Observable<HeadlineInfoMeger> loadSearchInfo() {

        // Resets the cursor so a later load-more starts from this new first page, not from a page
        // of an earlier search.
        lastHeadlineInfo = null;
        return apiService.getFavoriteDoctorAccounts(HeadLineAccountReq.newOne())
                .map(result -> {
                    DLog.withTag("HeadLineLoader").logMessage("getMyFavoriteDoctorHeadLineAccounts--->" + result.content);
                    if (result.content != null && !result.content.isEmpty()) {
                        // Only a non-null, non-empty result replaces the cache; the raw content is
                        // emitted either way.
                        favoriteAccounts = result.content;
                    }
                    return result.content;
                }).flatMap(accounts -> {
                    return Observable.zip(
                            searchInfo(SearchInfoReq.TYPES_DEFAULT, accounts.headLineAccounts),
                            searchInfo(new int[]{11}, accounts.headLineAccounts),
                            (result1, result2) -> {
                                DLog.withTag("HeadLineLoader").logMessage("loadSerachInfoList-meger-->");
                                // Only the default-type result moves the cursor, since that is the
                                // list load-more continues.
                                recordLastInfo(result1);
                                return new HeadlineInfoMeger(result1, result2);
                            });
                });

    }

    private Observable<HeadlineInfoResult> searchInfo(int[] types, long[] aid) {
        // The first page passes 0 as maxPubTime; later pages pass the last seen publish time.
        return searchInfoSince(types, aid, 0);
    }

    private Observable<HeadlineInfoResult> searchInfoSince(int[] types, long[] aid, long maxPubTime) {
        // With no accounts no request is made, and an empty result is emitted at once.
        if (aid == null || aid.length <= 0) {
            return Observable.just(new HeadlineInfoResult());
        }
        return apiService.searchHeadlines(SearchInfoReq.newOne().setTypes(types)
                .setMaxPubTime(maxPubTime).setAccountIds(aid))
                .map(jsonResult -> {
                    DLog.withTag("HeadLineLoader").logMessage("loadSerachInfoList--rnlvvvv->" + jsonResult.content);
                    return jsonResult.content;
                })
                .onErrorReturnItem(new HeadlineInfoResult());
    }

    public Observable<HeadlineInfoResult> loadMoreSearchInfo() {
        // Without a recorded item the bound stays 0, the same value a first page sends; a last
        // item with gmtPublished 5000 gives maxPubTime 5000.
        long gmtPublished = 0;
        if (lastHeadlineInfo != null) {
            gmtPublished = lastHeadlineInfo.gmtPublished;
        }

        // Effectively final copy, needed because the value is captured in the lambdas below.
        long publishedBefore = gmtPublished;
        // Cached accounts avoid a second account request; otherwise the accounts are fetched and
        // cached first.
        if (favoriteAccounts != null) {
            return searchInfoSince(SearchInfoReq.TYPES_DEFAULT, favoriteAccounts.headLineAccounts, publishedBefore)
                    .map(result -> {
                        recordLastInfo(result);
                        return result;
                    });
        } else {
            return apiService.getFavoriteDoctorAccounts(HeadLineAccountReq.newOne())
                    .map(result -> {
                        DLog.withTag("HeadLineLoader").logMessage("getMyFavoriteDoctorHeadLineAccounts--->" + result.content);
                        if (result.content != null && !result.content.isEmpty()) {
                            favoriteAccounts = result.content;
                        }
                        return result.content;
                    }).flatMap(accounts -> {
                        return searchInfoSince(SearchInfoReq.TYPES_DEFAULT, favoriteAccounts.headLineAccounts, publishedBefore);
                    }).map(result -> {
                        recordLastInfo(result);
                        return result;
                    });
        }
    }

    /**
     * Only a non-null last item replaces the cursor, so a page with no last item keeps the
     * previous bound and the next request repeats it.
     */
    private void recordLastInfo(HeadlineInfoResult rnlData) {
        if (rnlData != null) {
            HeadlineInfoResp last = rnlData.getLastHeadlineInfo();
            if (last != null) {
                lastHeadlineInfo = last;
            }
        }
    }
}
