/*
 * Stand-in for Realm's Table (see io/realm/Realm.java): named, typed columns and rows of values,
 * kept in memory and written whole to the store's file.
 */
package io.realm.internal;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class Table implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String name;
    private final List<String> columnNames = new ArrayList<String>();
    private final List<ColumnType> columnTypes = new ArrayList<ColumnType>();
    private final List<Object[]> rows = new ArrayList<Object[]>();
    private String primaryKey = "";

    Table(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public long addColumn(ColumnType type, String columnName) {
        columnNames.add(columnName);
        columnTypes.add(type);
        return columnNames.size() - 1;
    }

    /** "" means that the table has no primary key. */
    public void setPrimaryKey(String columnName) {
        // Only stores the name: nothing here checks that the column exists or keeps its values
        // unique, as Realm's table does.
        primaryKey = columnName;
    }

    public long getColumnCount() {
        return columnNames.size();
    }

    public String getColumnName(long columnIndex) {
        return columnNames.get((int) columnIndex);
    }

    public ColumnType getColumnType(long columnIndex) {
        return columnTypes.get((int) columnIndex);
    }

    public long getColumnIndex(String columnName) {
        return columnNames.indexOf(columnName);
    }

    /** A new row holds "" in string columns, Date(0) in dates, 0 and false. */
    public synchronized Row addEmptyRow() {
        Object[] cells = new Object[columnTypes.size()];
        for (int i = 0; i < cells.length; i++) {
            switch (columnTypes.get(i)) {
                case STRING: cells[i] = ""; break;
                case DATE: cells[i] = new Date(0); break;
                case INTEGER: cells[i] = 0L; break;
                default: cells[i] = false; break;
            }
        }
        rows.add(cells);
        return new Row(this, cells);
    }

    public synchronized List<Row> getRows() {
        List<Row> all = new ArrayList<Row>();
        for (Object[] cells : rows) {
            all.add(new Row(this, cells));
        }
        return all;
    }

    public synchronized void removeRow(Row row) {
        int index = indexOf(row.cells);
        if (index >= 0) {
            rows.remove(index);
        }
    }

    synchronized int indexOf(Object[] cells) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) == cells) {
                return i;
            }
        }
        return -1;
    }
}
