package com.xx.yoju.MyView.ScrollView;

/**
 * 基本方法：
 *      <br></br>         提供给外部处理ScrollView滑动状态的接口
 */
public interface MyOnScrollListener {
    /**
     *滚动触发
     */
    void onScroll();

    /**
     * 到顶部触发
     */
    void onTop();

    /**
     * 到底部触发
     */
    void onBottom();
}
