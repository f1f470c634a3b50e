package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

public class InvoiceOptions {

	public List<InvoiceTypeOption> invoiceTypeOptions;

	public List<InvoiceContentOption> invoiceContentOptions;

	public List<InvoiceSignalOption> invoiceSignalOptions;

	/**
	 * A null or empty string yields null without parsing, so callers must handle a null result
	 * rather than an exception.
	 */
	public static InvoiceOptions deserialize(String s) throws b_2 {
		return (s == null || s.isEmpty()) ? null : deserialize(new c_2(s));
	}

	public static InvoiceOptions deserialize(c_2 json) throws b_2 {
		// Null, the c_2.a sentinel, or an object whose b() is not positive all give null instead
		// of an empty options object.
		if (json == null || json == c_2.a || json.length() <= 0) {
			return null;
		}
		InvoiceOptions o = new InvoiceOptions();
		a_2 json_invoiceTypeOptions = json.o("invoiceTypeOptions");
		// A missing array leaves the list null, which differs from an empty list; serialize writes
		// the key only when the list is non-null.
		if (json_invoiceTypeOptions != null) {
			int len = json_invoiceTypeOptions.length();
			o.invoiceTypeOptions = new ArrayList<InvoiceTypeOption>(len);
			for (int i = 0; i < len; i++) {
				c_2 jso = json_invoiceTypeOptions.o(i);
				// Entries that are null, the c_2.a sentinel or fail the b() check are skipped, so
				// the list can be shorter than len and indexes need not match the source array.
				if (jso == null || jso == c_2.a || jso.length() <= 0) {
					continue;
				}
				o.invoiceTypeOptions.add(InvoiceTypeOption.deserialize(jso));
			}
		}
		a_2 json_invoiceContentOptions = json.o("invoiceContentOptions");
		if (json_invoiceContentOptions != null) {
			int len = json_invoiceContentOptions.length();
			o.invoiceContentOptions = new ArrayList<InvoiceContentOption>(len);
			for (int i = 0; i < len; i++) {
				c_2 jso = json_invoiceContentOptions.o(i);
				if (jso == null || jso == c_2.a || jso.length() <= 0) {
					continue;
				}
				o.invoiceContentOptions.add(InvoiceContentOption.deserialize(jso));
			}
		}
		a_2 json_invoiceSignalOptions = json.o("invoiceSignalOptions");
		if (json_invoiceSignalOptions != null) {
			int len = json_invoiceSignalOptions.length();
			o.invoiceSignalOptions = new ArrayList<InvoiceSignalOption>(len);
			for (int i = 0; i < len; i++) {
				c_2 jso = json_invoiceSignalOptions.o(i);
				if (jso == null || jso == c_2.a || jso.length() <= 0) {
					continue;
				}
				o.invoiceSignalOptions.add(InvoiceSignalOption.deserialize(jso));
			}
		}
		return o;
	}

	public c_2 serialize() throws b_2 {
		c_2 json = new c_2();
		if (this.invoiceTypeOptions != null) {
			a_2 jsonInvoiceTypeOptions = new a_2();
			for (InvoiceTypeOption itemVO : this.invoiceTypeOptions) {
				// Null elements are dropped, so a round trip can shorten the list.
				if (itemVO != null) {
					jsonInvoiceTypeOptions.a(itemVO.serialize());
				}
			}
			json.a("invoiceTypeOptions", jsonInvoiceTypeOptions);
		}
		if (this.invoiceContentOptions != null) {
			a_2 jsonInvoiceContentOptions = new a_2();
			for (InvoiceContentOption itemVO : this.invoiceContentOptions) {
				if (itemVO != null) {
					jsonInvoiceContentOptions.a(itemVO.serialize());
				}
			}
			json.a("invoiceContentOptions", jsonInvoiceContentOptions);
		}
		if (this.invoiceSignalOptions != null) {
			a_2 jsonInvoiceSignalOptions = new a_2();
			for (InvoiceSignalOption itemVO : this.invoiceSignalOptions) {
				if (itemVO != null) {
					jsonInvoiceSignalOptions.a(itemVO.serialize());
				}
			}
			json.a("invoiceSignalOptions", jsonInvoiceSignalOptions);
		}
		return json;
	}

}
