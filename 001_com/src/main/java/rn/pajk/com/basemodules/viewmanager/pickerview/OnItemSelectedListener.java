/*
 * Callback that receives the selected item's text and its index in the picker.
 */
package rn.pajk.com.basemodules.viewmanager.pickerview;

public interface OnItemSelectedListener {

    void onItemSelected(String item, int position);
}
