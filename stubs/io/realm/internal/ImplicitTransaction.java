/*
 * Stand-in for Realm's ImplicitTransaction (see io/realm/Realm.java): the store's tables by name,
 * as the generated proxies' initTable and validateTable see them.
 */
package io.realm.internal;

import java.util.Map;

public final class ImplicitTransaction {
    private final Map<String, Table> tables;

    public ImplicitTransaction(Map<String, Table> tables) {
        this.tables = tables;
    }

    public boolean hasTable(String name) {
        return tables.containsKey(name);
    }

    /** Makes an empty table when there is none of that name. */
    public Table getTable(String name) {
        Table table = tables.get(name);
        if (table == null) {
            table = new Table(name);
            tables.put(name, table);
        }
        return table;
    }
}
