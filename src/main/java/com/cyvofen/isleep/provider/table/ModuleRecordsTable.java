/*
 * Declares the module records table with an integer _id key and five TEXT columns, and passes its
 * name and COLUMNS to CommonTable through the overrides.
 */
package com.cyvofen.isleep.provider.table;

public class ModuleRecordsTable extends CommonTable {

	public static final String CONTENTURI = "module_records";
	public static final String TABLE_NAME = "module_records";
	public static final String TABLE_NAMEDOT = "module_records.";

	public static final String[][] COLUMNS = { 
			{ "_id", "INTEGER PRIMARY KEY" },
			{ "module_name", "TEXT" },//模块名称
			{ "module_sub_name", "TEXT" },//模块子名称
			{ "operating_mark", "TEXT" },//操作标识
			{ "operating_time", "TEXT" },//操作时间
			{ "add_time", "TEXT" }//记录添加时间
			};

    /**
     * _ID reads row 0 and ADD_TIME reads row 5, the last, so a new column means appending a row
     * and adding a constant with index 6.
     */
    public static final String _ID = COLUMNS[0][0];
	public static final String MODULE_NAME = COLUMNS[1][0];
	public static final String MODULE_SUB_NAME = COLUMNS[2][0];
	public static final String OPERATING_MARK = COLUMNS[3][0];
	public static final String OPERATING_TIME = COLUMNS[4][0];
	public static final String ADD_TIME = COLUMNS[5][0];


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
