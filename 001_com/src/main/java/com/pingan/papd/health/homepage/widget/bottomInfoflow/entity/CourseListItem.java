/*
 * Holds one course list entry as four strings set in the constructor. It implements
 * IInfoFlowBaseInfo, so it can sit in the same List<IInfoFlowBaseInfo> as the other entry types.
 */
package com.pingan.papd.health.homepage.widget.bottomInfoflow.entity;

public class CourseListItem implements IInfoFlowBaseInfo {
	
	public String title;
	public String subTitle;
	public String imgUrl;
	public String pageUrl;
	
	public CourseListItem(String title, String subTitle, String imgUrl, String pageUrl) {
		this.title = title;
		this.subTitle = subTitle;
		this.imgUrl = imgUrl;
		this.pageUrl = pageUrl;
	}
	
	@Override
	public String toString() {
		// Prints all four fields after a CourseListItem prefix; a null field prints as null.
		StringBuilder strBuilder = new StringBuilder("CourseListItem {");
		strBuilder.append(" title:").append(title);
		strBuilder.append(" subTitle:").append(subTitle);
		strBuilder.append(" imgUrl:").append(imgUrl);
		strBuilder.append(" pageUrl:").append(pageUrl);
		return strBuilder.toString(); 
	}
	
}
