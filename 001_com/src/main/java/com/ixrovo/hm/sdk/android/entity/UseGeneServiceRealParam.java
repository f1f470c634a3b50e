package com.ixrovo.hm.sdk.android.entity;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

/**
 * Request body naming a service order, the service item ids to use, the report id and the box
 * barcode.
 */
public class UseGeneServiceRealParam {
    /**
     * 服务单Id
     */ 
    public long serviceOrderId;

    /**
     * 使用服务列表(serviceItemId)
     */ 
    public long[] serviceIds;

    /**
     * 报告Id
     */ 
    public long examineId;

    /**
     * 基因盒子条码
     */ 
    public String geneBoxSn;


    // JSON serialize/deserialize
    public static UseGeneServiceRealParam deserialize(String json) throws b_2 {
        // A null or empty string returns null rather than throwing.
        return (json != null && !json.isEmpty())? deserialize(new c_2(json)) : null;
    } // End method

    public static UseGeneServiceRealParam deserialize(c_2 json) throws b_2 {
        UseGeneServiceRealParam obj = null;

        if (
                (json != null) && (json != c_2.a) 
                && (json.length() > 0) 
        ) {
            obj = new UseGeneServiceRealParam();

            obj.serviceOrderId = json.optLong("serviceOrderId");

            // A missing "serviceIds" array leaves serviceIds null, which is different from an
            // empty array.
            a_2 j_serviceIds_list = json.o("serviceIds");
            if (j_serviceIds_list != null) {
                int length = j_serviceIds_list.length();
                // Sized from the JSON array, so every index is filled by the loop.
                obj.serviceIds = new long[length];

                for (int i = 0; i < length; i++) {
                    obj.serviceIds[i] = j_serviceIds_list.optLong(i); 
                } // End for
            } // End if

            obj.examineId = json.optLong("examineId");

            if (json.isNull("geneBoxSn") == false) {
                obj.geneBoxSn = json.optString("geneBoxSn", null);
            } // End if
        } // End if

        return obj;
    } // End method

    public c_2 serialize() throws b_2 {
        c_2 json = new c_2();
        json.b("serviceOrderId", this.serviceOrderId);
        // A null array is left out of the output, so it reads back as null and not as an empty
        // array.
        if (this.serviceIds != null) {
            a_2 j_serviceIds_list = new a_2();;
            for (long i_serviceIds : this.serviceIds) {
                j_serviceIds_list.a(i_serviceIds);
            } // End for
            json.a("serviceIds", j_serviceIds_list);
        } // End if
        json.b("examineId", this.examineId);
        // A null barcode is left out of the output.
        if(this.geneBoxSn != null) {
            json.a("geneBoxSn", (Object) this.geneBoxSn);
        } // End if
        return json;
    } // End method

}
