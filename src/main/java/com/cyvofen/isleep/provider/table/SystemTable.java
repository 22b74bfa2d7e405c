/*
 * Describes the system table: an integer _id key and six TEXT columns that pair a current and a
 * new value for each of three items. The name and COLUMNS are returned to CommonTable through the
 * overrides.
 */
package com.cyvofen.isleep.provider.table;

public class SystemTable extends CommonTable {

	public static final String CONTENTURI = "system_table";
	public static final String TABLE_NAME = "system_table";
	public static final String TABLE_NAMEDOT = "system_table.";

	/**
	 * Version values are TEXT, so comparing a current value with a new one by SQL ordering is
	 * lexical, e.g. "1.10" sorts before "1.9".
	 */
	public static final String[][] COLUMNS = { 
			{ "_id", "INTEGER PRIMARY KEY" },
			{ "current_app_verson", "TEXT" },//当前应用版本
			{ "new_app_verson", "TEXT" },//最新应用版本
			{ "current_model_data_verson", "TEXT" },//当前模型数据版本
			{ "new_model_data_verson", "TEXT" },//最新模型数据版本
			{ "current_knowledge_verson", "TEXT" },//当前知识库版本
			{ "new_knowledge_verson", "TEXT" }//最新知识库版本
			};

    /**
     * Each constant reads column 0 of its row, so CURRENT_KNOWLEDGE_VERSON is
     * "current_knowledge_verson".
     */
    public static final String _ID = COLUMNS[0][0];
	public static final String CURRENT_APP_VERSON = COLUMNS[1][0];
	public static final String NEW_APP_VERSON = COLUMNS[2][0];
	public static final String CURRENT_MODEL_DATA_VERSON = COLUMNS[3][0];
	public static final String NEW_MODEL_DATA_VERSON = COLUMNS[4][0];
	public static final String CURRENT_KNOWLEDGE_VERSON = COLUMNS[5][0];
	public static final String NEW_KNOWLEDGE_VERSON = COLUMNS[6][0];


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
