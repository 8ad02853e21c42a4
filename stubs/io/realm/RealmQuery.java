/*
 * Stand-in for Realm's RealmQuery (see Realm.java): equality conditions on a model's columns, all of
 * which a row must meet, and sorting by one column.
 */
package io.realm;

import io.realm.internal.Row;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;
    private final Table table;
    private final List<Long> columns = new ArrayList<Long>();
    private final List<Object> values = new ArrayList<Object>();

    RealmQuery(Realm realm, Class<E> clazz, Table table) {
        this.realm = realm;
        this.clazz = clazz;
        this.table = table;
    }

    public RealmQuery<E> equalTo(String fieldName, long value) {
        return condition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, boolean value) {
        return condition(fieldName, value);
    }

    private RealmQuery<E> condition(String fieldName, Object value) {
        columns.add(column(fieldName));
        values.add(value);
        return this;
    }

    /**
     * Returns a fixed list, so rows added or deleted later don't show, unlike Realm's results,
     * which stay live.
     */
    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<E>();
        for (Row row : table.getRows()) {
            boolean matches = true;
            for (int i = 0; i < columns.size() && matches; i++) {
                // A value whose type differs from the column's just never matches here, where
                // Realm throws for the mismatch.
                matches = values.get(i).equals(row.getValue(columns.get(i)));
            }
            if (matches) {
                found.add(realm.get(clazz, row));
            }
        }
        return new RealmResults<E>(found);
    }

    public RealmResults<E> findAllSorted(String fieldName) {
        return findAllSorted(fieldName, true);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmResults<E> findAllSorted(String fieldName, final boolean sortAscending) {
        final long column = column(fieldName);
        RealmResults<E> results = findAll();
        Collections.sort(results.items, new Comparator<E>() {
            @Override
            public int compare(E a, E b) {
                Comparable x = (Comparable) a.row.getValue(column);
                Comparable y = (Comparable) b.row.getValue(column);
                int order = x == null ? (y == null ? 0 : -1) : (y == null ? 1 : x.compareTo(y));
                return sortAscending ? order : -order;
            }
        });
        return results;
    }

    private long column(String fieldName) {
        long index = table.getColumnIndex(fieldName);
        if (index == -1) {
            throw new IllegalArgumentException("Field '" + fieldName + "' does not exist.");
        }
        return index;
    }
}
