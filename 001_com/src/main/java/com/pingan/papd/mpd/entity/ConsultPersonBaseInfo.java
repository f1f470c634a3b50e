package com.pingan.papd.mpd.entity;

/**
 * One person of PdServiceResp's list; its callers read no field of it.
 */
public class ConsultPersonBaseInfo {
}
