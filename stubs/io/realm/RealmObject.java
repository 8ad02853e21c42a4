/*
 * Stand-in for Realm's RealmObject (see Realm.java): a model object that a generated proxy binds to
 * a row of its table.
 */
package io.realm;

import io.realm.internal.Row;

public abstract class RealmObject {
    protected Realm realm;
    protected Row row;

    /** False once the row has been deleted, and for an object that no store holds. */
    public boolean isValid() {
        return row != null && row.isAttached();
    }

    /** Deletes the object's row; call it inside a write transaction. */
    public void removeFromRealm() {
        realm.checkIfValid();
        row.getTable().removeRow(row);
    }
}
