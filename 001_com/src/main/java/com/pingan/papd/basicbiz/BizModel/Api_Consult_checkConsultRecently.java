/*
 * Holds one public boolean flag, checkedRecently, with no behavior.
 */
package com.pingan.papd.basicbiz.BizModel;

public class Api_Consult_checkConsultRecently {

    public boolean checkedRecently;
}
