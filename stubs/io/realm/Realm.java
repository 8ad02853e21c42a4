/*
 * Stand-in for the Realm database (io.realm:realm-android), which is not served in a form that runs
 * here. It keeps each model's table in memory, made by the generated proxy's initTable and checked
 * by its validateTable, and writes all tables to one file in the app's files directory on every
 * commit, so stored rows outlive the process. Only the members that the app calls are here.
 */
package io.realm;

import android.content.Context;

import io.realm.exceptions.RealmException;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.Table;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

public final class Realm {
    private static final Map<String, Realm> OPEN = new HashMap<String, Realm>();
    private static long lastId;

    private final String path;
    private final long id;
    private final HashMap<String, Table> tables;
    private final Set<Class<?>> checked = new HashSet<Class<?>>();
    private final ReentrantLock writeLock = new ReentrantLock();

    @SuppressWarnings("unchecked")
    private Realm(String path) {
        this.path = path;
        this.id = ++lastId;
        HashMap<String, Table> stored = new HashMap<String, Table>();
        if (new File(path).exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(path))) {
                stored = (HashMap<String, Table>) in.readObject();
            } catch (IOException | ClassNotFoundException e) {
                throw new RealmException("Could not read " + path + ": " + e);
            }
        }
        this.tables = stored;
    }

    /** One store a files directory, shared by every caller of the process. */
    public static synchronized Realm getInstance(Context context) {
        String path = new File(context.getFilesDir(), "default.realm").getPath();
        Realm realm = OPEN.get(path);
        if (realm == null) {
            realm = new Realm(path);
            OPEN.put(path, realm);
        }
        return realm;
    }

    public long getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    /** One store is shared by every caller and stays open, so it is always valid. */
    public void checkIfValid() {
    }

    /** Ends one caller's use. The store holds no file or memory open between commits to release. */
    public void close() {
    }

    /** Blocks while another thread holds a write transaction. */
    public void beginTransaction() {
        writeLock.lock();
    }

    /** Writes every table to the store's file, then lets other writers in. */
    public void commitTransaction() {
        try {
            File file = new File(path);
            File tmp = new File(path + ".tmp");
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tmp))) {
                synchronized (this) {
                    out.writeObject(tables);
                }
            }
            if (!tmp.renameTo(file)) {
                throw new IOException("rename failed");
            }
        } catch (IOException e) {
            throw new RealmException("Could not write " + path + ": " + e);
        } finally {
            writeLock.unlock();
        }
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        return get(clazz, table(clazz).addEmptyRow());
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<E>(this, clazz, table(clazz));
    }

    /** The model's table, made and checked through its generated proxy on first use. */
    synchronized Table table(Class<?> clazz) {
        if (!checked.contains(clazz)) {
            ImplicitTransaction transaction = new ImplicitTransaction(tables);
            try {
                Class<?> proxy = proxyClass(clazz);
                proxy.getMethod("initTable", ImplicitTransaction.class).invoke(null, transaction);
                proxy.getMethod("validateTable", ImplicitTransaction.class).invoke(null, transaction);
            } catch (InvocationTargetException e) {
                if (e.getCause() instanceof RuntimeException) {
                    throw (RuntimeException) e.getCause();
                }
                throw new RealmException(e.getCause().toString());
            } catch (ReflectiveOperationException e) {
                throw new RealmException("Could not find the generated proxy class for " + clazz);
            }
            checked.add(clazz);
        }
        return tables.get("class_" + clazz.getSimpleName());
    }

    /** A proxy of the model bound to this store and the row. */
    @SuppressWarnings("unchecked")
    <E extends RealmObject> E get(Class<E> clazz, io.realm.internal.Row row) {
        try {
            E object = (E) proxyClass(clazz).getDeclaredConstructor().newInstance();
            object.realm = this;
            object.row = row;
            return object;
        } catch (ReflectiveOperationException e) {
            throw new RealmException("Could not find the generated proxy class for " + clazz);
        }
    }

    private static Class<?> proxyClass(Class<?> clazz) throws ClassNotFoundException {
        return Class.forName("io.realm." + clazz.getSimpleName() + "RealmProxy", true, clazz.getClassLoader());
    }
}
