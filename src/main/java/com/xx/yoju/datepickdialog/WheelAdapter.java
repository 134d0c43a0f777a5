package com.xx.yoju.datepickdialog;

/**
 * ClassName:WheelAdapter
 * PackageName:com.xx.yoju.datepickdialog
 * 功能描述：滚轮适配器接口
 * 
 */
public interface WheelAdapter {
    /**
     * 功能描述：得到适配器的内容数量
     */
    public int getItemsCount();
    
    /**
     * 功能描述：获得项目
     * 
     * @param index
     */
    public String getItem(int index);
    
    /**
     *  功能描述：获得项目的最大长度
     */
    public int getMaximumLength();
}
