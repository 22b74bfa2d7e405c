package com.cyvofen.isleep.provider.table;

/**
 * Base of the provider's table classes: each names its content URI segment, its table and its
 * {name, type} column pairs, and the SQL to create and drop the table is built from them.
 */
public abstract class CommonTable {

	public abstract String getContentURI();

	public abstract String getTableName();

	public abstract String[][] getColumns();

	public String getCreateTableSQL() {
		StringBuilder sql = new StringBuilder("CREATE TABLE ").append(getTableName()).append(" (");
		String[][] columns = getColumns();
		for (int i = 0; i < columns.length; i++) {
			if (i > 0) {
				sql.append(", ");
			}
			sql.append(columns[i][0]).append(' ').append(columns[i][1]);
		}
		return sql.append(')').toString();
	}

	public String getDropTableSQL() {
		return "DROP TABLE IF EXISTS " + getTableName();
	}
}
