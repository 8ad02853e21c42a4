/*
 * Maps TimetableDatabase objects onto the "class_TimetableDatabase" table of a Realm. initTable
 * creates the table with eight columns. validateTable checks an existing table's column names and
 * types, then caches each column's index in the static INDEX_ fields. The getters and setters read
 * and write the object's row through those indices. The two JSON factories create a new object in
 * the given Realm and fill it through the same setters, so validateTable must have run before any
 * of them.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.Table;
import io.realm.internal.android.JsonUtils;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.NorneFen.UoR.TimetableDatabase;
import org.json.JSONException;
import org.json.JSONObject;

public class TimetableDatabaseRealmProxy extends TimetableDatabase {

    /**
     * Column indices cached by validateTable. Until it runs, each holds the default 0, so every
     * accessor would address the first column.
     */
    private static long INDEX_TITLE;
    private static long INDEX_LOCATION;
    private static long INDEX_DESCRIPTION;
    private static long INDEX_DATE;
    private static long INDEX_TIMESTART;
    private static long INDEX_TIMEEND;
    private static long INDEX_TID;
    private static long INDEX_ALERTTIME;

    public static TimetableDatabase createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Only keys that are present and not JSON null are copied. Other fields keep whatever
        // createObject gave the new row.
        TimetableDatabase obj = realm.createObject(TimetableDatabase.class);
        if (json.has("title") && !json.isNull("title")) {
            obj.setTitle((String) json.getString("title"));
        }
        if (json.has("location") && !json.isNull("location")) {
            obj.setLocation((String) json.getString("location"));
        }
        if (json.has("description") && !json.isNull("description")) {
            obj.setDescription((String) json.getString("description"));
        }
        // A string date goes through JsonUtils.stringToDate; any other value is read by getLong as
        // epoch milliseconds, so 1600000000000 gives that instant. A missing or null date becomes
        // new Date(0), unlike the other fields, which stay unset.
        if (json.has("date") && !json.isNull("date")) {
            if (json.get("date") instanceof String) {
                obj.setDate(JsonUtils.stringToDate((String) json.get("date")));
            } else {
                obj.setDate(new Date(json.getLong("date")));
            }
        } else {
            obj.setDate(new Date(0));
        }
        if (json.has("timeStart") && !json.isNull("timeStart")) {
            obj.setTimeStart((String) json.getString("timeStart"));
        }
        if (json.has("timeEnd") && !json.isNull("timeEnd")) {
            obj.setTimeEnd((String) json.getString("timeEnd"));
        }
        if (json.has("tid") && !json.isNull("tid")) {
            obj.setTid((String) json.getString("tid"));
        }
        if (json.has("alertTime") && !json.isNull("alertTime")) {
            obj.setAlertTime((String) json.getString("alertTime"));
        }
        return obj;
    }

    public static TimetableDatabase createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Reads one JSON object token by token, so each branch below must consume exactly one
        // value to keep the reader in step with the next name.
        TimetableDatabase obj = realm.createObject(TimetableDatabase.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // A known name whose value is null fails its own test and every other one, so it
            // reaches skipValue, which consumes the null. Unknown names take the same path.
            if (name.equals("title") && reader.peek() != JsonToken.NULL) {
                obj.setTitle((String) reader.nextString());
            } else if (name.equals("location") && reader.peek() != JsonToken.NULL) {
                obj.setLocation((String) reader.nextString());
            } else if (name.equals("description") && reader.peek() != JsonToken.NULL) {
                obj.setDescription((String) reader.nextString());
            } else if (name.equals("date") && reader.peek() != JsonToken.NULL) {
                // Numeric dates below 0 are read but dropped: -1 leaves date unset, while 0 gives
                // the epoch. A missing date is not defaulted here, unlike
                // createOrUpdateUsingJsonObject.
                if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        obj.setDate(new Date(timestamp));
                    }
                } else {
                    obj.setDate(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("timeStart") && reader.peek() != JsonToken.NULL) {
                obj.setTimeStart((String) reader.nextString());
            } else if (name.equals("timeEnd") && reader.peek() != JsonToken.NULL) {
                obj.setTimeEnd((String) reader.nextString());
            } else if (name.equals("tid") && reader.peek() != JsonToken.NULL) {
                obj.setTid((String) reader.nextString());
            } else if (name.equals("alertTime") && reader.peek() != JsonToken.NULL) {
                obj.setAlertTime((String) reader.nextString());
            } else {
                reader.skipValue();
            }
        }
        // endObject needs every name and value already consumed, which the skipValue branch
        // ensures for keys this class does not store.
        reader.endObject();
        return obj;
    }

    public static Table initTable(ImplicitTransaction transaction) {
        // Columns are added only when the table is absent. An existing table is returned as it is,
        // with none of its columns checked; that is left to validateTable.
        if (!transaction.hasTable("class_TimetableDatabase")) {
            Table table = transaction.getTable("class_TimetableDatabase");
            // validateTable finds columns by name, so this order only decides which positions
            // getColumnIndex later reports.
            table.addColumn(ColumnType.STRING, "title");
            table.addColumn(ColumnType.STRING, "location");
            table.addColumn(ColumnType.STRING, "description");
            table.addColumn(ColumnType.DATE, "date");
            table.addColumn(ColumnType.STRING, "timeStart");
            table.addColumn(ColumnType.STRING, "timeEnd");
            table.addColumn(ColumnType.STRING, "tid");
            table.addColumn(ColumnType.STRING, "alertTime");
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_TimetableDatabase");
    }

    public static void validateTable(ImplicitTransaction transaction) {
        // A missing table raises RealmMigrationNeededException, while a table with wrong columns
        // raises IllegalStateException.
        if (!transaction.hasTable("class_TimetableDatabase")) {
            throw new RealmMigrationNeededException("The TimetableDatabase class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_TimetableDatabase");
        // Exactly eight columns are required, so an extra column fails here even when all eight
        // expected ones are right. The loop below then reads positions 0 to 7.
        if (table.getColumnCount() != 8) {
            throw new IllegalStateException("Column count does not match");
        }
        // Name-to-type map for the eight columns, so each expected column is checked by name
        // whatever its position.
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        for (long i = 0; i < 8; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        if (!columnTypes.containsKey("title")) {
            throw new IllegalStateException("Missing column 'title'");
        }
        // Each type message names the expected type, not the one found.
        if (columnTypes.get("title") != ColumnType.STRING) {
            throw new IllegalStateException("Invalid type 'String' for column 'title'");
        }
        if (!columnTypes.containsKey("location")) {
            throw new IllegalStateException("Missing column 'location'");
        }
        if (columnTypes.get("location") != ColumnType.STRING) {
            throw new IllegalStateException("Invalid type 'String' for column 'location'");
        }
        if (!columnTypes.containsKey("description")) {
            throw new IllegalStateException("Missing column 'description'");
        }
        if (columnTypes.get("description") != ColumnType.STRING) {
            throw new IllegalStateException("Invalid type 'String' for column 'description'");
        }
        if (!columnTypes.containsKey("date")) {
            throw new IllegalStateException("Missing column 'date'");
        }
        if (columnTypes.get("date") != ColumnType.DATE) {
            throw new IllegalStateException("Invalid type 'Date' for column 'date'");
        }
        if (!columnTypes.containsKey("timeStart")) {
            throw new IllegalStateException("Missing column 'timeStart'");
        }
        if (columnTypes.get("timeStart") != ColumnType.STRING) {
            throw new IllegalStateException("Invalid type 'String' for column 'timeStart'");
        }
        if (!columnTypes.containsKey("timeEnd")) {
            throw new IllegalStateException("Missing column 'timeEnd'");
        }
        if (columnTypes.get("timeEnd") != ColumnType.STRING) {
            throw new IllegalStateException("Invalid type 'String' for column 'timeEnd'");
        }
        if (!columnTypes.containsKey("tid")) {
            throw new IllegalStateException("Missing column 'tid'");
        }
        if (columnTypes.get("tid") != ColumnType.STRING) {
            throw new IllegalStateException("Invalid type 'String' for column 'tid'");
        }
        if (!columnTypes.containsKey("alertTime")) {
            throw new IllegalStateException("Missing column 'alertTime'");
        }
        if (columnTypes.get("alertTime") != ColumnType.STRING) {
            throw new IllegalStateException("Invalid type 'String' for column 'alertTime'");
        }

        // Indices are cached only after every check passes, so a failed validation leaves earlier
        // values in place. These statics are shared by every instance of this proxy.
        INDEX_TITLE = table.getColumnIndex("title");
        INDEX_LOCATION = table.getColumnIndex("location");
        INDEX_DESCRIPTION = table.getColumnIndex("description");
        INDEX_DATE = table.getColumnIndex("date");
        INDEX_TIMESTART = table.getColumnIndex("timeStart");
        INDEX_TIMEEND = table.getColumnIndex("timeEnd");
        INDEX_TID = table.getColumnIndex("tid");
        INDEX_ALERTTIME = table.getColumnIndex("alertTime");
    }

    @SuppressWarnings("cast")
    public String getAlertTime() {
        // As in every accessor below, checkIfValid runs before the row is touched, and the column
        // comes from the index validateTable cached.
        realm.checkIfValid();
        return (java.lang.String) row.getString(INDEX_ALERTTIME);
    }

    @SuppressWarnings("cast")
    public Date getDate() {
        realm.checkIfValid();
        // Objects built by createOrUpdateUsingJsonObject without a date hold new Date(0) here.
        return (java.util.Date) row.getDate(INDEX_DATE);
    }

    @SuppressWarnings("cast")
    public String getDescription() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(INDEX_DESCRIPTION);
    }

    @SuppressWarnings("cast")
    public String getLocation() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(INDEX_LOCATION);
    }

    @SuppressWarnings("cast")
    public String getTid() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(INDEX_TID);
    }

    @SuppressWarnings("cast")
    public String getTimeEnd() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(INDEX_TIMEEND);
    }

    @SuppressWarnings("cast")
    public String getTimeStart() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(INDEX_TIMESTART);
    }

    @SuppressWarnings("cast")
    public String getTitle() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(INDEX_TITLE);
    }

    public void setAlertTime(String value) {
        realm.checkIfValid();
        // The value goes straight to the row at the cached index with no check here, so a null
        // argument is passed on to setString as it is.
        row.setString(INDEX_ALERTTIME, value);
    }

    public void setDate(Date value) {
        realm.checkIfValid();
        // createOrUpdateUsingJsonObject calls this with new Date(0) when its JSON has no usable
        // date.
        row.setDate(INDEX_DATE, value);
    }

    public void setDescription(String value) {
        realm.checkIfValid();
        row.setString(INDEX_DESCRIPTION, value);
    }

    public void setLocation(String value) {
        realm.checkIfValid();
        row.setString(INDEX_LOCATION, value);
    }

    public void setTid(String value) {
        realm.checkIfValid();
        row.setString(INDEX_TID, value);
    }

    public void setTimeEnd(String value) {
        realm.checkIfValid();
        row.setString(INDEX_TIMEEND, value);
    }

    public void setTimeStart(String value) {
        realm.checkIfValid();
        row.setString(INDEX_TIMESTART, value);
    }

    public void setTitle(String value) {
        realm.checkIfValid();
        row.setString(INDEX_TITLE, value);
    }
}
