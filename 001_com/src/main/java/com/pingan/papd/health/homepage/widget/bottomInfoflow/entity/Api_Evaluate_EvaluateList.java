/*
 * Holds one page of evaluation list data: whether another page follows, plus entries that each
 * carry an id, a popularity count, a photo URL and a detail-page link.
 */
package com.pingan.papd.health.homepage.widget.bottomInfoflow.entity;

import java.util.List;

/**
 * @file Api_Evaluate_EvaluateList.java
 * <p>
 * 获取测..数据
 */
public class Api_Evaluate_EvaluateList {

        // 是否有下一页
        public boolean isNext;
        public List<EvaluateInfo> evaluateInfos;

        public class EvaluateInfo {
            public long id;
            // 人气
            public int popularity;
            public String photo_url;
            // 详情页面链接
            public String detailUrl;
        }
}
