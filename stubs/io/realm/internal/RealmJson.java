/*
 * Stand-in for Realm's RealmJson (see io/realm/Realm.java): what the generated RealmJsonImpl
 * implements to build model objects from JSON.
 */
package io.realm.internal;

import android.util.JsonReader;

import io.realm.Realm;
import io.realm.RealmObject;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public interface RealmJson {
    RealmObject createOrUpdateUsingJsonObject(Class clazz, Realm realm, JSONObject values, boolean update)
            throws JSONException;

    RealmObject createUsingJsonStream(Class clazz, Realm realm, JsonReader reader) throws IOException;
}
