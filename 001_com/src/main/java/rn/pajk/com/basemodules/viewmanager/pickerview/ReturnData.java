package rn.pajk.com.basemodules.viewmanager.pickerview;

/**
 * One picked value: the item text of a wheel and its index there.
 */
public class ReturnData {

    private final String item;
    private final int index;

    public ReturnData(String item, int index) {
        this.item = item;
        this.index = index;
    }

    public String getItem() {
        return item;
    }

    public int getIndex() {
        return index;
    }
}
