package com.pingan.consultation.views;

import com.ixrovo.hm.sdk.android.entity.ConsulteEvaluaInfo;

import java.util.List;

/**
 * A doctor's evaluation list: the first page, the total count, further pages and the load-more
 * footer.
 */
public interface EvaluateView {
    void setEvaluations(List<ConsulteEvaluaInfo> evaluaInfos);

    void setEvaluationCount(long evaluaCount);

    void appendEvaluations(List<ConsulteEvaluaInfo> evaluaInfos);

    void showLoadMoreFooter();

    void hideLoadMoreFooter();

    void setLoadMoreText(String text);
}
