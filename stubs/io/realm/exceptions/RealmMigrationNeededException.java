/*
 * Stand-in for Realm's RealmMigrationNeededException (see io/realm/Realm.java): a model's table is
 * missing from the stored schema or lacks a field.
 */
package io.realm.exceptions;

public class RealmMigrationNeededException extends RuntimeException {
    public RealmMigrationNeededException(String detailMessage) {
        super(detailMessage);
    }
}
