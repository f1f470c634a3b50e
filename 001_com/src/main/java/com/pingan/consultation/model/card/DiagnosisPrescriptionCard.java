package com.pingan.consultation.model.card;

import java.io.Serializable;

/**
 * @description：诊断和处方卡model
 */
public class DiagnosisPrescriptionCard implements Serializable {
    /**
     * 标题
     */
    public String title;

    /**
     * 描述
     */
    public String desc;

    /**
     * 额外参数
     */
    public String extParams;

}
