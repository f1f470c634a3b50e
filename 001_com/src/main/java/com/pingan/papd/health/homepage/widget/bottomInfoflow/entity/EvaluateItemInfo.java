/*
 * Holds one evaluation entry (id, popularity, photo URL and link URL) as an info flow item.
 */
package com.pingan.papd.health.homepage.widget.bottomInfoflow.entity;

public class EvaluateItemInfo implements IInfoFlowBaseInfo {
	
	public long id; 
	public int popularity; 
	public String photo_url;
	public String link_url; 
	
	/**
	 * The constructor takes the two URLs before popularity, which is not the order in which the
	 * fields are declared.
	 */
	public EvaluateItemInfo(long id, String photo_url, String link_url, int popularity) {
		this.id = id;
		this.photo_url = photo_url;
		this.link_url = link_url;
		this.popularity = popularity;
	}
	
	@Override
	public String toString() {
		return "EvaluateItemInfo" + " id:" + id + " popularity:" + popularity + " photo_url" + photo_url + " link_url:" + link_url;
	
	}
}
