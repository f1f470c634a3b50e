/*
 * Parameters for a consult category request: a domain code, a resource index, and a count that
 * defaults to 60.
 */
package com.pingan.papd.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 问诊分类数据请求参数
 * 主要是domain和index两个Id
 */
public class ConsultTypeReq {
    public static final int DEFAULT_COUNT = 60;
    /**
     * DomainCode has SOURCE retention, so it only marks the String parameters for tools; it is
     * dropped by the compiler and checks nothing at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface DomainCode {}
    /**
     * 极速问
     */
    public static final String DOMAIN_FAST_CONSULT = "fast_consult";
    /**
     * 医疗首页
     */
    public static final String DOMAIN_MEDICAL_HOME_PAGE = "medical_home_page";
    /**
     * resource code : fast_consult(极速问),medical_home_page(医疗首页)
     */
    public String domain;
    /**
     * resource id
     */
    public int index;
    /**
     * Each constructor reaches the three-argument one, which replaces this default with its own
     * count argument.
     */
    public int count = DEFAULT_COUNT;

    public ConsultTypeReq(@DomainCode String domain, int index, int count) {
        this.domain = domain;
        this.index = index;
        this.count = count;
    }

    /**
     * With only a domain, index is 0 and count is DEFAULT_COUNT (60).
     */
    public ConsultTypeReq(@DomainCode String domain){
        this(domain, 0, DEFAULT_COUNT);
    }

    public ConsultTypeReq(@DomainCode String domain, int index){
        this(domain, index, DEFAULT_COUNT);
    }

}
