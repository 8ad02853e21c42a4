/*
 * Stand-in for Realm's RealmException (see io/realm/Realm.java).
 */
package io.realm.exceptions;

public class RealmException extends RuntimeException {
    public RealmException(String detailMessage) {
        super(detailMessage);
    }
}
