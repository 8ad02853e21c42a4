/*
 * Stand-in for Realm's RealmResults (see Realm.java): the objects that a query found, in its order.
 */
package io.realm;

import java.util.AbstractList;
import java.util.List;

public final class RealmResults<E extends RealmObject> extends AbstractList<E> {
    final List<E> items;

    RealmResults(List<E> items) {
        this.items = items;
    }

    @Override
    public E get(int location) {
        return items.get(location);
    }

    @Override
    public int size() {
        return items.size();
    }

    public E first() {
        return items.get(0);
    }

    /** Deletes every found object from the store; call it inside a write transaction. */
    @Override
    public void clear() {
        for (E item : items) {
            item.removeFromRealm();
        }
        items.clear();
    }
}
