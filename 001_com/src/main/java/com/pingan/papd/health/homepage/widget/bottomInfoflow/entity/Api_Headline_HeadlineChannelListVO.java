package com.pingan.papd.health.homepage.widget.bottomInfoflow.entity;

import java.util.List;

public class Api_Headline_HeadlineChannelListVO {
		/**
		 * "headlineChannelVOS":[
		 * 		{
		 * 		  "id":"频道 ID",
		 * 		  "title":"频道名称",
		 * 	      "summary"："摘要",
		 * 		  "images":"频道图片 urls，多个 url 用逗号分隔。",
		 * 	      "link":"标签跳转 URL",
		 * 		  "headlineInfoVOS":[
		 * 				{
		 * 					"id":"头条 ID",
		 * 					"title":"头条标题",
		 * 		  			"commentNum":评论数
		 * 		 			"nick":"作者昵称",
		 * 		 			"image":"头条图片，单图，单个 url。",
		 * 		  			"weight":"权重",
		 * 		  			"link":"标签跳转 URL"
		 * 				}
		 * 		]
		 * 	}
		 * ],
		 * "total":10,
	     * "hasNext":true
		 */

        public List<HeadlineChannel> headlineChannelVOS;
        //是否还有更多
        public boolean hasNext;
        // 列表总数
        public int total;


        /**
         * Only the channel is a list item; its headlines stay nested in headlineInfoVOS.
         */
        public static class HeadlineChannel implements IInfoFlowBaseInfo {
            public int id;
            public String title;
            public String summary;
            /**
             * Several image URLs come in one comma-separated string, as in the sample above, and
             * must be split before use.
             */
            public String images;
            public String link;
            public List<HeadlineInfo> headlineInfoVOS;
        }

        public static class HeadlineInfo {
            public long id;
            public String title;
            public long commentNum;
            public String nick;
            /**
             * A single URL, unlike the comma-separated images of a channel.
             */
            public String image;
            public String link;
            public int weight;
        }
}
