package com.ixrovo.hm.sdk.android.entity.shopmall;

import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

/**
 * banner 结果对象。
 *
 */
public class BannerVOResult {
	
	/**
	 * banner 列表。
	 */
	public List<BannerVO> bannerList;
	
	/**
	 * Returns null for a null or empty string; otherwise delegates to the object overload.
	 */
	public static BannerVOResult deserialize(String jsonObjectStr) throws b_2 {
		if (jsonObjectStr == null || jsonObjectStr.isEmpty())
			return null;
		return deserialize(new c_2(jsonObjectStr));
	}
	
	/**
	 * Returns null when jsonObject fails the checks on its first line.
	 */
	public static BannerVOResult deserialize(c_2 jsonObject) throws b_2 {
		if (jsonObject == null || jsonObject == c_2.a || jsonObject.length() <= 0)
			return null;
		BannerVOResult bannerVOResult = new BannerVOResult();
		a_2 tmp_1;
		c_2 tmp_2;
		// bannerList stays null when the array is absent. Elements failing the checks are skipped,
		// so its size may be smaller than the array's.
		tmp_1 = jsonObject.o("bannerList");
		if (tmp_1 != null) {
			int count = tmp_1.length();
			bannerVOResult.bannerList = new ArrayList<BannerVO>(count);
			for (int i = 0; i < count; i++) {
				tmp_2 = tmp_1.o(i);
				if (tmp_2 != null && tmp_2 != c_2.a && tmp_2.length() > 0)
					bannerVOResult.bannerList.add(BannerVO.deserialize(tmp_2));
			}
		}
		return bannerVOResult;
	}

	public c_2 serialize() throws b_2 {
		final c_2 jsonObject = new c_2();
		a_2 tmp_1;
		c_2 tmp_2;
		// A null list omits the key entirely. Null banners are dropped rather than written.
		if (bannerList != null) {
			tmp_1 = new a_2();
			for (final BannerVO tmp_3 : bannerList) {
				if (tmp_3 != null) {
					tmp_2 = tmp_3.serialize();
					tmp_1.a(tmp_2);
				}
			}
			jsonObject.a("bannerList", tmp_1);
		}
		return jsonObject;
	}
}
