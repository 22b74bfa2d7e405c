/*
 * Defines the knowledge table as constants: a table name, a dot-suffixed form for qualifying
 * columns, and seven column name and type pairs that the overrides return.
 */
package com.cyvofen.isleep.provider.table;

public class KnowledgeTable extends CommonTable {

	public static final String CONTENTURI = "knowledge_table";
	public static final String TABLE_NAME = "knowledge_table";
	/**
	 * Joined with a column name, this gives a qualified reference, e.g. TABLE_NAMEDOT +
	 * KNOWLEDGE_TITLE gives "knowledge_table.knowledge_title".
	 */
	public static final String TABLE_NAMEDOT = "knowledge_table.";

	public static final String[][] COLUMNS = {
			{"knowledge_id", "TEXT PRIMARY KEY"},
			{"knowledge_title", "TEXT"},
			{"knowledge_content", "TEXT"},
			{"add_time", "TEXT"},
			{"update_time", "TEXT"},
			{"question_analysis", "TEXT"},
			{"common_sense", "TEXT"}
			};

    /**
     * Each constant is the first element of its COLUMNS row, so KNOWLEDGE_ID resolves to
     * "knowledge_id".
     */
    public static final String KNOWLEDGE_ID = COLUMNS[0][0];
	public static final String KNOWLEDGE_TITLE = COLUMNS[1][0];
	public static final String KNOWLEDGE_CONTENT = COLUMNS[2][0];
	public static final String ADD_TIME = COLUMNS[3][0];
	public static final String UPDATE_TIME = COLUMNS[4][0];
	public static final String QUESTION_ANALYSIS = COLUMNS[5][0];
	public static final String COMMON_SENSE = COLUMNS[6][0];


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
