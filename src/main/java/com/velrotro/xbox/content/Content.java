/*
 * Constants for the app's SQLite database: its name and version, table names and the CREATE
 * statements; getAllCreate returns both table statements in one array.
 */
package com.velrotro.xbox.content;

public class Content {
	/**
	 * must increase DB_VERSION when change the tables.(+1)
	 */
	public final static int DB_VERSION = 2;
	public final static String DB_NAME = "IDMM.db";
	// 设置页 预设 预约状态
	public final static String HOME_SET_ALARM_STATUS = "all_alarm_status";
	// ICare
	public final static String SHARE_ICARE = "share_icare";
	// baby table 儿童列表
	public final static String BABY_TABLE = "tb_parentingAssistantMenber";
	// 建表sql语句
	public final static String BABY_CREATE = ""
			+ " create table if not exists "
			+ BABY_TABLE
			+ " ( babyId integer primary key autoincrement, "
			+ " babyName varchar(20), "
			+ "photoKey varchar(20), "
			+ "birth varchar(20))";
	
	public final static String ALLTEMP_TABLE="tb_allTemperature";
	/**
	 * module, date and time are NOT NULL, so an insert must supply all three; IF NOT EXISTS lets
	 * the statement run again on an existing database without error.
	 */
	public final static String ALLTEMP_CREATE=""
			+"CREATE TABLE IF NOT EXISTS "
			+ALLTEMP_TABLE
			+ "(id integer PRIMARY KEY autoincrement,"
			+ "temperature varchar(20),"
			+ "module integer NOT NULL ,"
			+ "date varchar(20) NOT NULL,"
			+ "time varchar(20) NOT NULL);";
		


	/**
	 * A new array is built on each call; a table added to this class is only created by callers of
	 * this method if its statement is listed here.
	 */
	public static String[] getAllCreate() {
		return new String[] {
				BABY_CREATE,ALLTEMP_CREATE
				
				};
	}
}
