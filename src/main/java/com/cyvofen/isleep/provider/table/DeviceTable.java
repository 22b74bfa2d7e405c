/*
 * Declares the device table's name and its six columns, each as a name and type text pair, and
 * returns them through the CommonTable overrides.
 */
package com.cyvofen.isleep.provider.table;

public class DeviceTable extends CommonTable {

	public static final String CONTENTURI = "device_table";
	public static final String TABLE_NAME = "device_table";
	public static final String TABLE_NAMEDOT = "device_table.";

	/**
	 * device_type is declared "Integer" while every other column here is TEXT. The row order must
	 * match the index that each constant below reads.
	 */
	public static final String[][] COLUMNS = {
			{"device_id", "TEXT PRIMARY KEY"},
			{"user_unique_id", "TEXT"},
			{"binding_type", "TEXT"},
			{"add_time", "TEXT"},
			{"update_time", "TEXT"},
			{"device_type", "Integer"}
			};

    public static final String DEVICE_ID = COLUMNS[0][0];
	public static final String USER_UNIQUE_ID = COLUMNS[1][0];
	public static final String BINDING_TYPE = COLUMNS[2][0];
	public static final String ADD_TIME = COLUMNS[3][0];
	public static final String UPDATE_TIME = COLUMNS[4][0];
	public static final String DEVICE_TYPE = COLUMNS[5][0];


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
