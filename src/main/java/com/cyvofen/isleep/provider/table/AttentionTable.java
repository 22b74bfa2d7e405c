/*
 * Holds one table's schema as constants and hands it to CommonTable through three overrides. Each
 * column name constant below is read from COLUMNS by row index, so the row order is fixed.
 */
package com.cyvofen.isleep.provider.table;

public class AttentionTable extends CommonTable {

	public static final String CONTENTURI = "attention_table";
	public static final String TABLE_NAME = "attention_table";
	public static final String TABLE_NAMEDOT = "attention_table.";

	public static final String[][] COLUMNS = { 
			{ "user_unique_id", "TEXT PRIMARY KEY" },//用户唯一标识
			{ "user_remark_name", "TEXT" },//用户备注名
			{ "add_time", "TEXT" },//添加时间
			{ "update_time", "TEXT" },//更新时间
			{ "delete_flag", "TEXT" },//是否失效标识
			{ "user_nick_name", "TEXT" }//用户昵称
			};

    /**
     * Inserting a row at index 1 would shift every read after it, e.g. USER_NICK_NAME at
     * COLUMNS[5][0] would become "delete_flag", so new columns belong at the end.
     */
    public static final String USER_UNIQUE_ID = COLUMNS[0][0];
	public static final String USER_REMARK_NAME = COLUMNS[1][0];
	public static final String ADD_TIME = COLUMNS[2][0];
	public static final String UPDATE_TIME = COLUMNS[3][0];
	public static final String DELETE_FLAG = COLUMNS[4][0];
	public static final String USER_NICK_NAME = COLUMNS[5][0];


	@Override
	public String getContentURI() {
		return CONTENTURI;
	}
	
	@Override
	public String getTableName() {
		return TABLE_NAME;
	}	

	@Override
	public String[][] getColumns() {
		return COLUMNS;
	}
}
