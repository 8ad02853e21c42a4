/*
 * Stand-in for Realm's Row (see io/realm/Realm.java): one row of a table, read and written by
 * column index. It stays bound to its values when other rows are deleted.
 */
package io.realm.internal;

import java.util.Date;

public final class Row {
    private final Table table;
    final Object[] cells;

    Row(Table table, Object[] cells) {
        this.table = table;
        this.cells = cells;
    }

    public Table getTable() {
        return table;
    }

    public long getIndex() {
        return table.indexOf(cells);
    }

    public boolean isAttached() {
        return getIndex() >= 0;
    }

    /**
     * A deleted row still gives its old values here, where Realm throws once the row is gone.
     */
    public Object getValue(long columnIndex) {
        return cells[(int) columnIndex];
    }

    public String getString(long columnIndex) {
        return (String) getValue(columnIndex);
    }

    public long getLong(long columnIndex) {
        return (Long) getValue(columnIndex);
    }

    public boolean getBoolean(long columnIndex) {
        return (Boolean) getValue(columnIndex);
    }

    public Date getDate(long columnIndex) {
        Date value = (Date) getValue(columnIndex);
        return value == null ? null : new Date(value.getTime());
    }

    public void setString(long columnIndex, String value) {
        cells[(int) columnIndex] = value;
    }

    public void setLong(long columnIndex, long value) {
        cells[(int) columnIndex] = value;
    }

    public void setBoolean(long columnIndex, boolean value) {
        cells[(int) columnIndex] = value;
    }

    public void setDate(long columnIndex, Date value) {
        cells[(int) columnIndex] = value == null ? null : new Date(value.getTime());
    }
}
