/*
 * Defines the table name and the SQLite create statement for EVERYDAYDATA. Each row holds a
 * required user id plus four optional text columns, and the statement does nothing when the table
 * already exists.
 */
package com.xx.yoju.utils.DB.Table;

// 用户每天的任务完成进度
public class MyDBTableEveryDayData {

    public static final String TABLE_EVERYDAYDATA = "EVERYDAYDATA";

    public static final String DATABASE_CREATE_EVERYDAYDATA = "create table if not exists "
            + TABLE_EVERYDAYDATA

            + " (_id integer primary key autoincrement,"

            //主键
            + "everyDayData_userId						text not null,"//客户端产生的id
            + "everyDayData_aboveAD						text,"
            + "everyDayData_aboveADTiem					text,"
            + "everyDayData_belowADTiem					text,"
            + "everyDayData_belowAD						text"
            + ")";
}
