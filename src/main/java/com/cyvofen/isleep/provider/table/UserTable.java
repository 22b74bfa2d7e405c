/*
 * Defines the user table: seventeen columns with a TEXT _id as primary key, returned with the
 * table names through the three CommonTable overrides. The column constants are read from COLUMNS
 * by index and must follow its order.
 */
package com.cyvofen.isleep.provider.table;

public class UserTable extends CommonTable {

	public static final String CONTENTURI = "user_table";
	public static final String TABLE_NAME = "user_table";
	/**
	 * Prefix for qualified column references, e.g. TABLE_NAMEDOT + USER_NAME gives
	 * "user_table.user_name".
	 */
	public static final String TABLE_NAMEDOT = "user_table.";

	/**
	 * Unlike AttentionTable, where user_unique_id is the primary key, here it is plain TEXT and
	 * the key is _id. Several rows can therefore share one user_unique_id unless callers prevent
	 * it.
	 */
	public static final String[][] COLUMNS = {
			{"_id", "TEXT PRIMARY KEY"},
			{"user_unique_id", "TEXT"},
			{"user_id", "TEXT"},
			{"user_mail", "TEXT"},
			{"user_phone", "TEXT"},
			{"binding_device_id", "TEXT"},
			{"user_password", "TEXT"},
			{"user_height", "TEXT"},
			{"user_weight", "TEXT"},
			{"user_age", "TEXT"},
			{"user_gender", "TEXT"},
			{"user_area", "TEXT"},
			{"user_status", "TEXT"},
			{"add_time", "TEXT"},
			{"update_time", "TEXT"},
			{"user_name", "TEXT"},
			{"binding_device_type", "Integer"}
			};

    /**
     * Index 0 gives "_id" and index 16 gives "binding_device_type", covering all seventeen rows,
     * so an added column takes index 17.
     */
    public static final String _ID = COLUMNS[0][0];
	public static final String USER_UNIQUE_ID = COLUMNS[1][0];
	public static final String USER_ID = COLUMNS[2][0];
	public static final String USER_MAIL = COLUMNS[3][0];
	public static final String USER_PHONE = COLUMNS[4][0];
	public static final String BINDING_DEVICE_ID = COLUMNS[5][0];
	public static final String USER_PASSWORD = COLUMNS[6][0];
	public static final String USER_HEIGHT = COLUMNS[7][0];
	public static final String USER_WEIGHT = COLUMNS[8][0];
	public static final String USER_AGE = COLUMNS[9][0];
	public static final String USER_GENDER = COLUMNS[10][0];
	public static final String USER_AREA = COLUMNS[11][0];
	public static final String USER_STATUS = COLUMNS[12][0];
	public static final String ADD_TIME = COLUMNS[13][0];
	public static final String UPDATE_TIME = COLUMNS[14][0];
	public static final String USER_NAME = COLUMNS[15][0];
	/**
	 * Reads the last row, the only column in this table declared "Integer" rather than TEXT.
	 */
	public static final String BINDING_DEVICE_TYPE = COLUMNS[16][0];


	@Override
	public String getContentURI() {
		return CONTENTURI;
	}
	
	@Override
	public String getTableName() {
		return TABLE_NAME;
	}	

	/**
	 * Returns the shared static array, so a caller that writes into it changes the schema that all
	 * callers see.
	 */
	@Override
	public String[][] getColumns() {
		return COLUMNS;
	}
}
