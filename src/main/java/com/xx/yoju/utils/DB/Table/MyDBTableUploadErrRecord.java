/*
 * Defines the SQLite table UploadErrRecord, where each row logs one failure. A row holds the local
 * account id, an int code for the feature involved, an int attempt marker, free-text details and
 * the time as text. Everything else is reserved space: thirty tempStr text columns, ten tempInt
 * int columns and ten tempLong columns. The table name and create statement are compile-time
 * constants, so callers get their values copied in at compile time.
 */
package com.xx.yoju.utils.DB.Table;

//  错误记录表
public class MyDBTableUploadErrRecord {

	/**
	 * This name is mixed case, unlike the other table names here. SQLite matches table names
	 * without regard to ASCII case, so UPLOADERRRECORD refers to the same table.
	 */
	public static final String TABLE_UPLOADERRRECORD = "UploadErrRecord";

	/**
	 * The time is stored as text, so ordering rows by UploadErrRecord_Time sorts them as strings.
	 * That matches time order only when every value uses the same fixed-width format. If not
	 * exists makes this a no-op for an existing table. The column list ends at
	 * UploadErrRecord_tempLong10 without a comma, and this statement has no trailing semicolon,
	 * unlike the message tables.
	 */
	public static final String DATABASE_CREATE_UPLOADERRRECORD = "create table if not exists "
			+ TABLE_UPLOADERRRECORD

			+ " (_id integer primary key autoincrement,"

			//主键
			+ "UploadErrRecord_UserId						text not null,"//客户端的登陆ID
			+ "UploadErrRecord_GongNeng						int,"//功能的表示，当进行那个功能的时候，比如更新头像，0代表是加点 1联系人 2更新头像
			+ "UploadErrRecord_Type							int ,"//数据错误的时候的提交标志，例如提交数据错误的时候的第一次提交或者第三次提交,假如需要添加一个其他的提交
			+ "UploadErrRecord_Info							text,"//错误的数据信息，包括网络问题,url等等


			+ "UploadErrRecord_Time							text,"//错误记录的时间
			+ "UploadErrRecord_tempStr1						text,"//临时30个
			+ "UploadErrRecord_tempStr2						text,"//临时30个
			+ "UploadErrRecord_tempStr3						text,"//临时30个
			+ "UploadErrRecord_tempStr4						text,"//临时30个
			+ "UploadErrRecord_tempStr5						text,"//临时30个
			+ "UploadErrRecord_tempStr6						text,"//临时30个
			+ "UploadErrRecord_tempStr7						text,"//临时30个
			+ "UploadErrRecord_tempStr8						text,"//临时30个
			+ "UploadErrRecord_tempStr9						text,"//临时30个
			+ "UploadErrRecord_tempStr10					text,"//临时30个
			+ "UploadErrRecord_tempStr11					text,"//临时30个
			+ "UploadErrRecord_tempStr12					text,"//临时30个
			+ "UploadErrRecord_tempStr13					text,"//临时30个
			+ "UploadErrRecord_tempStr14					text,"//临时30个
			+ "UploadErrRecord_tempStr15					text,"//临时30个
			+ "UploadErrRecord_tempStr16					text,"//临时30个
			+ "UploadErrRecord_tempStr17					text,"//临时30个
			+ "UploadErrRecord_tempStr18					text,"//临时30个
			+ "UploadErrRecord_tempStr19					text,"//临时30个
			+ "UploadErrRecord_tempStr20					text,"//临时30个
			+ "UploadErrRecord_tempStr21					text,"//临时30个
			+ "UploadErrRecord_tempStr22					text,"//临时30个
			+ "UploadErrRecord_tempStr23					text,"//临时30个
			+ "UploadErrRecord_tempStr24					text,"//临时30个
			+ "UploadErrRecord_tempStr25					text,"//临时30个
			+ "UploadErrRecord_tempStr26					text,"//临时30个
			+ "UploadErrRecord_tempStr27					text,"//临时30个
			+ "UploadErrRecord_tempStr28					text,"//临时30个
			+ "UploadErrRecord_tempStr29					text,"//临时30个
			+ "UploadErrRecord_tempStr30					text,"//临时30个

			+ "UploadErrRecord_tempInt1						int ,"//预留字段     1
			+ "UploadErrRecord_tempInt2						int ,"//预留字段     2
			+ "UploadErrRecord_tempInt3						int ,"//预留字段     3
			+ "UploadErrRecord_tempInt4						int ,"//预留字段     4
			+ "UploadErrRecord_tempInt5						int ,"//预留字段     5
			+ "UploadErrRecord_tempInt6						int ,"//预留字段     6
			+ "UploadErrRecord_tempInt7						int ,"//预留字段     7
			+ "UploadErrRecord_tempInt8						int ,"//预留字段     8
			+ "UploadErrRecord_tempInt9						int ,"//预留字段     9
			+ "UploadErrRecord_tempInt10					int ,"//预留字段     10
			+ "UploadErrRecord_tempLong1					long,"//预留字段     1
			+ "UploadErrRecord_tempLong2					long,"//预留字段     2
			+ "UploadErrRecord_tempLong3					long,"//预留字段     3
			+ "UploadErrRecord_tempLong4					long,"//预留字段     4
			+ "UploadErrRecord_tempLong5					long,"//预留字段     5
			+ "UploadErrRecord_tempLong6					long,"//预留字段     6
			+ "UploadErrRecord_tempLong7					long,"//预留字段     7
			+ "UploadErrRecord_tempLong8					long,"//预留字段     8
			+ "UploadErrRecord_tempLong9					long,"//预留字段     9
			+ "UploadErrRecord_tempLong10					long"//预留字段     10
			+ ")";

}
