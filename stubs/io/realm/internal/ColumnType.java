/*
 * Stand-in for Realm's ColumnType (see io/realm/Realm.java): the column types that the models use.
 */
package io.realm.internal;

public enum ColumnType {
    BOOLEAN, INTEGER, STRING, DATE
}
