/*
 * Defines the sleep data table, the widest here at forty-six columns, each read from COLUMNS by
 * index into a named constant. Its name, dotted name and column array go to CommonTable through
 * three overrides. Column names mix snake case and camelCase, and each constant holds the literal
 * first element of its row, so the constants are the reliable way to refer to a column.
 */
package com.cyvofen.isleep.provider.table;

public class SleepDataTable extends CommonTable {

	public static final String CONTENTURI = "sleep_data_table";
	public static final String TABLE_NAME = "sleep_data_table";
	public static final String TABLE_NAMEDOT = "sleep_data_table.";

	/**
	 * Every column after _id is TEXT, including counts, maxima, minima and ratios. Arithmetic or
	 * numeric ordering on them needs parsing or a cast, since as text "9" sorts after "10".
	 */
	public static final String[][] COLUMNS = { 
			{ "_id", "INTEGER PRIMARY KEY" },
			{ "user_id", "TEXT" },
			{ "deep_leep", "TEXT" },
			{ "light_sleep", "TEXT" },
			{ "middle_sleep", "TEXT" },
			{ "wake", "TEXT" },
			{ "body_movement", "TEXT" },
			{ "sleep_scores", "TEXT" },
			{ "breathing", "TEXT" },
			{ "heart_rate", "TEXT" },
			{ "test_time", "TEXT" },
			{ "add_time", "TEXT" },
			{ "update_time", "TEXT" },
			{ "delete_flag", "TEXT" },
			{ "start_time", "TEXT" },
			{ "end_time", "TEXT" },
			{ "curve", "TEXT" },
			{ "temperature", "TEXT" },
			{ "humidity", "TEXT" },
			{ "sleep_time", "TEXT" },
			{ "sleep_structure", "TEXT" },
			{ "device_verson", "TEXT" },
			{ "device_id", "TEXT" },
			{ "breathe_curve", "TEXT" },
			{ "heart_rate_curve", "TEXT" },
			{ "upload_flag", "TEXT" },
			{ "sleep_max_breathe", "TEXT" },
			{ "sleep_min_breathe", "TEXT" },
			{ "sleep_max_heart", "TEXT" },
			{ "sleep_min_heart", "TEXT" },
			{ "temperature_curve", "TEXT" },
			{ "humidity_curve", "TEXT" },
			{ "breathe_valid_count", "TEXT" },
			{ "heart_valid_count", "TEXT" },
			{ "max_bodymove_energy", "TEXT" },
			{ "movement_curve", "TEXT" },
			{ "synchronization_user_id", "TEXT" },//同步用户ID
			{ "sleepDeviceType", "TEXT" },
			{ "sleepEfficiency", "TEXT" },
			{ "fallSleepSpeed", "TEXT" },
			{ "sleepDegree", "TEXT" },
			{ "sleepDuration", "TEXT" },
			{ "lightSleepRatio", "TEXT" },
			{ "awakeSleepRatio", "TEXT" },
			{ "moderateSleepRatio", "TEXT" },
			{ "deepSleepRatio", "TEXT" }};

    /**
     * Indexes run from 0 to 45 in step with the rows above. Inserting a row before the end shifts
     * every later constant, e.g. a new row at index 10 would make ADD_TIME, which reads
     * COLUMNS[11][0], return "test_time".
     */
    public static final String _ID = COLUMNS[0][0];
	public static final String USER_ID = COLUMNS[1][0];
	public static final String DEEP_LEEP = COLUMNS[2][0];
	public static final String LIGHT_SLEEP = COLUMNS[3][0];
	public static final String MIDDLE_SLEEP = COLUMNS[4][0];
	public static final String WAKE = COLUMNS[5][0];
	public static final String BODY_MOVEMENT = COLUMNS[6][0];
	public static final String SLEEP_SCORES = COLUMNS[7][0];
	public static final String BREATHING = COLUMNS[8][0];
	public static final String HEART_RATE = COLUMNS[9][0];
	public static final String TEST_TIME = COLUMNS[10][0];
	public static final String ADD_TIME = COLUMNS[11][0];
	public static final String UPDATE_TIME = COLUMNS[12][0];
	public static final String DELETE_FLAG = COLUMNS[13][0];
	public static final String START_TIME = COLUMNS[14][0];
	public static final String END_TIME = COLUMNS[15][0];
	public static final String CURVE = COLUMNS[16][0];
	public static final String TEMPERATURE = COLUMNS[17][0];
	public static final String HUMIDITY = COLUMNS[18][0];
	public static final String SLEEP_TIME = COLUMNS[19][0];
	public static final String SLEEP_STRUCTURE = COLUMNS[20][0];
	public static final String DEVICE_VERSON = COLUMNS[21][0];
	/**
	 * Holds the same name, "device_id", as DeviceTable.DEVICE_ID, but no key or reference between
	 * the two tables is declared here.
	 */
	public static final String DEVICE_ID = COLUMNS[22][0];
	public static final String BREATHE_CURVE = COLUMNS[23][0];
	public static final String HEART_RATE_CURVE = COLUMNS[24][0];
	public static final String UPLOAD_FLAG = COLUMNS[25][0];
	public static final String SLEEP_MAX_BREATHE = COLUMNS[26][0];
	public static final String SLEEP_MIN_BREATHE = COLUMNS[27][0];
	public static final String SLEEP_MAX_HEART = COLUMNS[28][0];
	public static final String SLEEP_MIN_HEART = COLUMNS[29][0];
	public static final String TEMPERATURE_CURVE = COLUMNS[30][0];	
	public static final String HUMIDITY_CURVE = COLUMNS[31][0];	
	public static final String BREATHE_VALID_COUNT = COLUMNS[32][0];
	public static final String HEART_VALID_COUNT = COLUMNS[33][0];
	public static final String MAX_BODYMOVE_ENERGY = COLUMNS[34][0];
	public static final String MOVEMENT_CURVE = COLUMNS[35][0];	
	/**
	 * SYNCHRONIZATION_USER_ID is a separate column from USER_ID at row 1. Both are plain TEXT with
	 * no constraint linking them.
	 */
	public static final String SYNCHRONIZATION_USER_ID = COLUMNS[36][0];	
	/**
	 * From here on, the constant names are upper snake case but their values are camelCase, e.g.
	 * SLEEP_DEVICE_TYPE holds "sleepDeviceType". SQL sees only the string value, so that exact
	 * spelling must be used in queries.
	 */
	public static final String SLEEP_DEVICE_TYPE = COLUMNS[37][0];	
	public static final String SLEEP_EFFICIENCY = COLUMNS[38][0];	
	public static final String FALL_SLEEP_SPEED = COLUMNS[39][0];	
	public static final String SLEEP_DEGREE = COLUMNS[40][0];	
	public static final String SLEEP_DURATION = COLUMNS[41][0];	
	public static final String LIGHT_SLEEP_RATIO = COLUMNS[42][0];	
	public static final String AWAKE_SLEEP_RATIO = COLUMNS[43][0];	
	public static final String MODERATE_SLEEP_RATIO = COLUMNS[44][0];	
	/**
	 * DEEP_SLEEP_RATIO reads index 45, the last row, so the next column would take index 46.
	 */
	public static final String DEEP_SLEEP_RATIO = COLUMNS[45][0];	

	/**
	 * Returns "sleep_data_table", the same value as TABLE_NAME.
	 */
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
