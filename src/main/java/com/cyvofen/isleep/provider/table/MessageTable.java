/*
 * Describes the message table as eleven column name and type pairs plus its name constants, which
 * CommonTable receives through getContentURI, getTableName and getColumns. The column constants
 * are read from COLUMNS by index, so the array and the constants must stay in step.
 */
package com.cyvofen.isleep.provider.table;

public class MessageTable extends CommonTable {

	public static final String CONTENTURI = "message_table";
	public static final String TABLE_NAME = "message_table";
	public static final String TABLE_NAMEDOT = "message_table.";

	/**
	 * COLUMNS must stay above the constants that read it, because a static initializer that names
	 * a field declared later by its simple name does not compile.
	 */
	public static final String[][] COLUMNS = { 
		{ "message_id", "TEXT PRIMARY KEY" },//消息ID
		{ "user_unique_id", "TEXT" },//用户唯一标识
		{ "message_type", "TEXT" },//消息类型
		{ "message_title", "TEXT" },//消息标题
		{ "message_content", "TEXT" },//消息内容
		{ "message_time", "TEXT" },//消息时间
		{ "processing_status", "TEXT" },//处理状态
		{ "delete_flag", "TEXT" },//删除标识位
		{ "read_time", "TEXT" },//阅读时间
		{ "add_time", "TEXT" },//添加时间
		{ "update_time", "TEXT" }//更新时间
		};

    public static final String MESSAGE_ID = COLUMNS[0][0];
	public static final String USER_UNIQUE_ID = COLUMNS[1][0];
	public static final String MESSAGE_TYPE = COLUMNS[2][0];
	public static final String MESSAGE_TITLE = COLUMNS[3][0];
	public static final String MESSAGE_CONTENT = COLUMNS[4][0];
	public static final String MESSAGE_TIME = COLUMNS[5][0];
	public static final String PROCESSING_STATUS = COLUMNS[6][0];
	public static final String DELETE_FLAG = COLUMNS[7][0];
	public static final String READ_TIME = COLUMNS[8][0];
	public static final String ADD_TIME = COLUMNS[9][0];
	public static final String UPDATE_TIME = COLUMNS[10][0];


	@Override
	public String getContentURI() {
		return CONTENTURI;
	}
	
	@Override
	public String getTableName() {
		return TABLE_NAME;
	}	

	/**
	 * Returns the static array itself, so any write into it by one caller changes the schema that
	 * every other caller sees.
	 */
	@Override
	public String[][] getColumns() {
		return COLUMNS;
	}
}
