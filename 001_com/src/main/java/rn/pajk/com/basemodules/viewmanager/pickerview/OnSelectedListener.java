/*
 * Callback that receives a list of ReturnData values.
 */
package rn.pajk.com.basemodules.viewmanager.pickerview;

import java.util.ArrayList;

public interface OnSelectedListener {

    void onSelected(ArrayList<ReturnData> returnData);
}
