package com.ixrovo.hm.sdk.android.entity;

import com.ixrovo.hm.sdk.android.entity.shopmall.LgOrder;

import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

public class LgOrderList {

	public List<LgOrder> lgOrders;

	public static LgOrderList deserialize(String s) throws b_2 {
		return (s == null || s.isEmpty()) ? null : deserialize(new c_2(s));
	}

	public static LgOrderList deserialize(c_2 json) throws b_2 {
		// Null, the c_2.a sentinel or a non-positive b() gives null; a missing lgOrders array
		// leaves the list null instead of empty.
		if (json == null || json == c_2.a || json.length() <= 0) {
			return null;
		}
		LgOrderList o = new LgOrderList();
		a_2 json_lgOrders = json.o("lgOrders");
		if (json_lgOrders != null) {
			int len = json_lgOrders.length();
			o.lgOrders = new ArrayList<LgOrder>(len);
			for (int i = 0; i < len; i++) {
				c_2 jso = json_lgOrders.o(i);
				// Entries that are null, the sentinel or fail the b() check are skipped, so list
				// indexes may not match the source.
				if (jso == null || jso == c_2.a || jso.length() <= 0) {
					continue;
				}
				o.lgOrders.add(LgOrder.deserialize(jso));
			}
		}
		return o;
	}

	public c_2 serialize() throws b_2 {
		c_2 json = new c_2();
		if (this.lgOrders != null) {
			a_2 jsonLgOrders = new a_2();
			for (LgOrder lgOrderVO : this.lgOrders) {
				// Null orders are dropped from the output array, so a round trip can shorten the
				// list.
				if (lgOrderVO != null) {
					jsonLgOrders.a(lgOrderVO.serialize());
				}
			}
			json.a("lgOrders", jsonLgOrders);
		}
		return json;
	}

}
