/*
 * Sends named monitoring events through a new AmpLogger request tagged "ConsultImSdkApm". The
 * event name becomes the map key and the message its value.
 */
package com.ixrovo.consult.im.support.apm;

import com.ixrovo.consult.im.support.apm2.AmpLogger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ApmProxy {

    public static final String EVENT_MSG_SEND_FAILED_NAME = "msg_send_failed";
    public static final String EVENT_DISCONNECT_SEND_NAME = "disconnect_when_send";

    public static final String EVENT_MSG_SEND_ACK_MSG_NAME = "msg_send_ack";

    public static final String EVENT_MSG_MODIFY = "msg_modify";
    public static final String EVENT_MSG_ENTRANCE_DOCTOR_ID_EMPTY = "pajk_app_im_receive_msg_entranceDoctorId_error";//log上报

    private static final String APM_LOG_TAG = "ConsultImSdkApm";


    /**
     * Each call builds its own request and sends it at once, so two events never share one
     * payload.
     */
    public static void postApmLog(@EventNAME String eventName, String message) {
        AmpLogger.newApmLog(APM_LOG_TAG)
                .log(eventName, message)
                .send();
    }

    /**
     * SOURCE retention drops this marker at compile time, so it adds no runtime check on
     * eventName.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface EventNAME {

    }
}
