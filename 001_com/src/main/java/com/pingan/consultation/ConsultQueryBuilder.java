package com.pingan.consultation;

import com.ixrovo.hm.sdk.android.entity.ConsultContextQuery;

/**
 * Builds the queries of the consult pages: the consulting context of a doctor (and of one of his
 * consultations, where serviceOrderItemId is not 0) asked for from a source channel.
 */
public class ConsultQueryBuilder {

    private static ConsultQueryBuilder instance;

    public static synchronized ConsultQueryBuilder getInstance() {
        if (instance == null) {
            instance = new ConsultQueryBuilder();
        }
        return instance;
    }

    public ConsultContextQuery buildContextQuery(long doctorId, long serviceOrderItemId, int sourceFrom) {
        ConsultContextQuery query = new ConsultContextQuery();
        query.doctorId = doctorId;
        query.serviceOrderItemId = serviceOrderItemId;
        query.sourceFrom = sourceFrom;
        return query;
    }
}
