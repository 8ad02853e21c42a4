/*
 * Routes JSON-based creation to the proxy class for the requested model class. Email and
 * TimetableDatabase are supported, and any other class raises RealmException. Both methods compare
 * classes with equals, so only the exact model class matches; a subclass or proxy class such as
 * EmailRealmProxy.class also throws.
 */
package io.realm;

import android.util.JsonReader;

import io.realm.exceptions.RealmException;
import io.realm.internal.RealmJson;

import java.io.IOException;

import org.NorneFen.UoR.TimetableDatabase;
import org.NorneFen.UoR.data.model.Email;
import org.json.JSONException;
import org.json.JSONObject;

class RealmJsonImpl implements RealmJson {
    /**
     * Passes values and the update flag through unchanged to the chosen proxy's
     * createOrUpdateUsingJsonObject, and returns the row it creates.
     */
    @Override
    public RealmObject createOrUpdateUsingJsonObject(Class clazz, Realm realm,
                                                     JSONObject values,
                                                     boolean update) throws JSONException {
        RealmObject result;

        if (clazz.equals(Email.class)) {
            result = EmailRealmProxy.createOrUpdateUsingJsonObject(realm, values, update);
        }
else if (clazz.equals(TimetableDatabase.class)) {
            result = TimetableDatabaseRealmProxy.createOrUpdateUsingJsonObject(realm, values, update);
        }

else {
            throw new RealmException("Could not find the generated proxy class for " + clazz);
        }

        return result;
    }

    /**
     * Passes the reader to the chosen proxy, which consumes one JSON object from it.
     */
    @Override
    public RealmObject createUsingJsonStream(Class clazz,  Realm realm, JsonReader reader) throws IOException {
        RealmObject result;

        if (clazz.equals(Email.class)) {
            result = EmailRealmProxy.createUsingJsonStream(realm, reader);
        }
else if (clazz.equals(TimetableDatabase.class)) {
            result = TimetableDatabaseRealmProxy.createUsingJsonStream(realm, reader);
        }

else {
            throw new RealmException("Could not find the generated proxy class for " + clazz);
        }

        return result;
    }
}
