/*
 * Callback that getView invokes with each position it renders.
 */
package com.xx.yoju.utils.MyBaseAdapter;

/**
 * 加载更多
 */
public interface MyBaseAdapterAddDataInterface {
    public void myAddData(int position);
}
