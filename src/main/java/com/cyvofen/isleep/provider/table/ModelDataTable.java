/*
 * Defines the model data table with twenty-five columns keyed by an integer data_id. The name
 * constants and the COLUMNS array go to CommonTable through three overrides. Each column constant
 * reads its name from COLUMNS by position, so adding or moving a row means updating the indexes
 * that follow it.
 */
package com.cyvofen.isleep.provider.table;

public class ModelDataTable extends CommonTable {

	public static final String CONTENTURI = "model_data_table";
	public static final String TABLE_NAME = "model_data_table";
	public static final String TABLE_NAMEDOT = "model_data_table.";

	/**
	 * Every column except data_id is declared TEXT, so ages, rates, times and curves are stored as
	 * strings. Readers must parse them before doing arithmetic, and ordering on them is lexical,
	 * e.g. "9" sorts after "10".
	 */
	public static final String[][] COLUMNS = { 
			{ "data_id", "INTEGER PRIMARY KEY" },//数据ID
			{ "user_age", "TEXT" },//用户年龄
			{ "user_gender", "TEXT" },//用户性别
			{ "user_height", "TEXT" },//用户身高
			{ "user_weight", "TEXT" },//用户体重
			{ "user_area", "TEXT" },//用户地区
			{ "deep_leep", "TEXT" },//深度睡眠
			{ "light_sleep", "TEXT" },//浅度睡眠
			{ "middle_sleep", "TEXT" },//中度睡眠
			{ "wake", "TEXT" },//清醒状态
			{ "body_movement", "TEXT" },//体动
			{ "sleep_scores", "TEXT" },//睡眠评分
			{ "breathing", "TEXT" },//呼吸
			{ "heart_rate", "TEXT" },//心率
			{ "add_time", "TEXT" },//添加时间
			{ "update_time", "TEXT" },//更新时间
			{ "curve", "TEXT" },//脉冲波
			{ "temperature", "TEXT" },//温度
			{ "humidity", "TEXT" },//湿度
			{ "sleep_time", "TEXT" },//总睡觉时长
			{ "sleep_structure", "TEXT" },//睡眠结构
			{ "start_time", "TEXT" },//开始时间
			{ "end_time", "TEXT" },//结束时间
			{ "breathe_curve", "TEXT" },//呼吸曲线
			{ "heart_rate_curve", "TEXT" }//心率曲线
			};

    /**
     * Indexes run from 0 for DATA_ID to 24 for HEART_RATE_CURVE, matching the 25 rows. An index of
     * 25 would throw ArrayIndexOutOfBoundsException during static initialization, which surfaces
     * as ExceptionInInitializerError the first time the class is used.
     */
    public static final String DATA_ID = COLUMNS[0][0];
	public static final String USER_AGE = COLUMNS[1][0];
	public static final String USER_GENDER = COLUMNS[2][0];
	public static final String USER_HEIGHT = COLUMNS[3][0];
	public static final String USER_WEIGHT = COLUMNS[4][0];
	public static final String USER_AREA = COLUMNS[5][0];
	public static final String DEEP_LEEP = COLUMNS[6][0];
	public static final String LIGHT_SLEEP = COLUMNS[7][0];
	public static final String MIDDLE_SLEEP = COLUMNS[8][0];
	public static final String WAKE = COLUMNS[9][0];
	public static final String BODY_MOVEMENT = COLUMNS[10][0];
	public static final String SLEEP_SCORES = COLUMNS[11][0];
	public static final String BREATHING = COLUMNS[12][0];
	public static final String HEART_RATE = COLUMNS[13][0];
	public static final String ADD_TIME = COLUMNS[14][0];
	public static final String UPDATE_TIME = COLUMNS[15][0];
	public static final String CURVE = COLUMNS[16][0];
	public static final String TEMPERATURE = COLUMNS[17][0];
	public static final String HUMIDITY = COLUMNS[18][0];
	public static final String SLEEP_TIME = COLUMNS[19][0];
	public static final String SLEEP_STRUCTURE = COLUMNS[20][0];
	public static final String START_TIME = COLUMNS[21][0];
	public static final String END_TIME = COLUMNS[22][0];
	public static final String BREATHE_CURVE = COLUMNS[23][0];
	public static final String HEART_RATE_CURVE = COLUMNS[24][0];


	/**
	 * Returns the same string as getTableName, since CONTENTURI and TABLE_NAME hold equal values.
	 */
	@Override
	public String getContentURI() {
		return CONTENTURI;
	}
	
	@Override
	public String getTableName() {
		return TABLE_NAME;
	}	

	/**
	 * Returns the static array itself, not a copy, so changes a caller makes are shared.
	 */
	@Override
	public String[][] getColumns() {
		return COLUMNS;
	}
}
