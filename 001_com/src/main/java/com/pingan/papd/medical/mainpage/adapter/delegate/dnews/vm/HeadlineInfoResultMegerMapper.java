/*
 * Builds the first headline page from a HeadlineInfoMeger. HeadlineInfoResultMapper maps the
 * headline and video results separately. The headline items are then copied, and one type-4 item
 * wrapping the video items is inserted among them. hasNext comes from the headline part only. When
 * the headline list is empty, the result is an empty PDoctorNews and the videos are dropped.
 */
package com.pingan.papd.medical.mainpage.adapter.delegate.dnews.vm;

import com.pingan.papd.medical.mainpage.entity.HeadlineInfoMeger;
import com.pingan.papd.medical.mainpage.ventity.dnews.HeadLineItemInfo;
import com.pingan.papd.medical.mainpage.ventity.dnews.PDoctorNews;
import com.pingan.papd.medical.mainpage.ventity.dnews.VHeadlineInfo;

public class HeadlineInfoResultMegerMapper implements DataMapper<HeadlineInfoMeger, PDoctorNews> {

    public HeadlineInfoResultMegerMapper() {
    }

    public PDoctorNews mapMerger(HeadlineInfoMeger meger) {

        PDoctorNews headLine = mapHeadLine(meger);
        PDoctorNews video = mapVideo(meger);

        return mergeNews(headLine, video);
    }

    private PDoctorNews mapHeadLine(HeadlineInfoMeger meger) {
        if (meger == null || meger.headLine == null) {
            return new PDoctorNews();
        }

        return new HeadlineInfoResultMapper().mapResult(meger.headLine);
    }

    /**
     * Returns null rather than an empty news; toVideoItem treats null as no video block.
     */
    private PDoctorNews mapVideo(HeadlineInfoMeger meger) {
        if (meger == null || meger.video == null) {
            return null;
        }

        return new HeadlineInfoResultMapper().mapResult(meger.video);
    }

    private PDoctorNews mergeNews(PDoctorNews headLine, PDoctorNews video) {
        PDoctorNews news = new PDoctorNews();

        if (headLine != null) {

            if (headLine.headlineInfos != null && !headLine.headlineInfos.isEmpty()) {
                news.headlineInfos.addAll(headLine.headlineInfos);

                // the video block goes at position 3 in longer lists, else at the end
                if (headLine.headlineInfos.size() > 4) {
                    insertItem(news, toVideoItem(video), 3);
                } else {
                    insertItem(news, toVideoItem(video), -1);
                }

                news.hasNext = headLine.hasNext;
            }
        }

        return news;
    }

    private HeadLineItemInfo toVideoItem(PDoctorNews news) {
        if (news == null) {
            return null;
        }
        int size = news.headlineInfos == null ? 0 : news.headlineInfos.size();
        // Fewer than three videos gives no block; 2 mapped videos leave the headline list
        // unchanged.
        if (size < 3) {
            return null;
        }
        VHeadlineInfo vHeadlineInfo = new VHeadlineInfo();
        vHeadlineInfo.videoList = news.headlineInfos;
        return new HeadLineItemInfo(4, vHeadlineInfo);
    }

    private void insertItem(PDoctorNews news, HeadLineItemInfo item, int atIndex) {
        if (item != null) {
            // Any index of 0 or below appends, so -1 and 0 both add at the end.
            if (atIndex > 0) {
                news.headlineInfos.add(atIndex, item);
            } else {
                news.headlineInfos.add(item);
            }

        }
    }
}
