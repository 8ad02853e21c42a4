/*
 * Backs the Email model with a row in the "class_Email" table. Each getter and setter checks the
 * realm first, then reads or writes the column whose index validateTable stored in a static INDEX_
 * field. Because those fields start at 0, validateTable must succeed before any accessor is used.
 * copy and update move every field from a plain Email, turning null strings into "" and null dates
 * into Date(0). The JSON methods fill a newly created row from a JSONObject or from a streaming
 * JsonReader. initTable creates the 11 columns when the table is absent, and equals and hashCode
 * identify an object by realm path, table name and row index.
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.NorneFen.UoR.data.model.Email;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The realm and row fields used throughout are inherited, since this class declares neither.
 */
public class EmailRealmProxy extends Email {

    /**
     * Holds the 11 field names in the same order as the columns added in initTable. validateTable
     * walks this list to build columnIndices. The list is unmodifiable, so callers of
     * getFieldNames cannot change it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        ArrayList<String> fields = new ArrayList<String>();
        fields.add("uuid");
        fields.add("fromName");
        fields.add("fromAddress");
        fields.add("subject");
        fields.add("toAddress");
        fields.add("from");
        fields.add("sentAt");
        fields.add("receivedAt");
        fields.add("fetched");
        fields.add("unread");
        fields.add("contents");
        FIELD_NAMES = Collections.unmodifiableList(fields);
    }

    /**
     * Column positions in class_Email, filled only by validateTable. Every accessor indexes the
     * row through one of these, so until validation they all hold the default 0 and point at the
     * first column.
     */
    private static long INDEX_UUID;
    private static long INDEX_FROMNAME;
    private static long INDEX_FROMADDRESS;
    private static long INDEX_SUBJECT;
    private static long INDEX_TOADDRESS;
    private static long INDEX_FROM;
    private static long INDEX_SENTAT;
    private static long INDEX_RECEIVEDAT;
    private static long INDEX_FETCHED;
    private static long INDEX_UNREAD;
    private static long INDEX_CONTENTS;

    /**
     * Maps each field name to its Long column index. It is rebuilt on each validateTable call and
     * stays null before the first one.
     */
    private static Map columnIndices;

    /**
     * Creates a new row and registers it in cache under the source object before filling any
     * field. It then copies all 11 values. uuid and the two booleans are copied as they are, null
     * strings become "" and null dates become Date(0).
     */
    public static Email copy(Realm realm, Email newObject, boolean update, Map cache) {
        Email realmObject = realm.createObject(Email.class);
        cache.put(newObject, realmObject);
        realmObject.setUuid(newObject.getUuid());
        // A null string is stored as an empty string, so a source with fromName null reads back
        // "".
        realmObject.setFromName(newObject.getFromName() != null ? newObject.getFromName() : "");
        realmObject.setFromAddress(newObject.getFromAddress() != null ? newObject.getFromAddress() : "");
        realmObject.setSubject(newObject.getSubject() != null ? newObject.getSubject() : "");
        realmObject.setToAddress(newObject.getToAddress() != null ? newObject.getToAddress() : "");
        realmObject.setFrom(newObject.getFrom() != null ? newObject.getFrom() : "");
        // A null date is stored as the epoch: a null sentAt reads back as Date(0), midnight 1
        // January 1970 UTC.
        realmObject.setSentAt(newObject.getSentAt() != null ? newObject.getSentAt() : new Date(0));
        realmObject.setReceivedAt(newObject.getReceivedAt() != null ? newObject.getReceivedAt() : new Date(0));
        realmObject.setFetched(newObject.isFetched());
        realmObject.setUnread(newObject.isUnread());
        realmObject.setContents(newObject.getContents() != null ? newObject.getContents() : "");
        return realmObject;
    }

    /**
     * Returns the object itself only when its realm is set and has the same id as the target
     * realm. A plain object with a null realm, or one from another realm, is copied into a new
     * row, so calling this twice with the same plain object yields two rows.
     */
    public static Email copyOrUpdate(Realm realm, Email object, boolean update, Map cache) {
        if (object.realm != null && object.realm.getId() == realm.getId()) {
            return object;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Always creates a new row, then sets only keys that are present and not JSON null. A missing
     * or null uuid, string or boolean leaves the new row's starting value in place, whereas a
     * missing or null sentAt or receivedAt is set explicitly to Date(0).
     */
    public static Email createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        Email obj = realm.createObject(Email.class);
        if (json.has("uuid") && !json.isNull("uuid")) {
            obj.setUuid((long) json.getLong("uuid"));
        }
        if (json.has("fromName") && !json.isNull("fromName")) {
            obj.setFromName((String) json.getString("fromName"));
        }
        if (json.has("fromAddress") && !json.isNull("fromAddress")) {
            obj.setFromAddress((String) json.getString("fromAddress"));
        }
        if (json.has("subject") && !json.isNull("subject")) {
            obj.setSubject((String) json.getString("subject"));
        }
        if (json.has("toAddress") && !json.isNull("toAddress")) {
            obj.setToAddress((String) json.getString("toAddress"));
        }
        if (json.has("from") && !json.isNull("from")) {
            obj.setFrom((String) json.getString("from"));
        }
        if (json.has("sentAt") && !json.isNull("sentAt")) {

            // A string value is parsed by JsonUtils.stringToDate. Any other value is read as a
            // long count of milliseconds, so 1000 becomes one second after the epoch.
            if (json.get("sentAt") instanceof String) {

                obj.setSentAt(JsonUtils.stringToDate((String) json.get("sentAt")));

            } else {

                // Numeric value is taken as milliseconds since the epoch
                obj.setSentAt(new Date(json.getLong("sentAt")));

            }

        } else {
            // An absent or null sentAt is stored as Date(0), matching the default that copy uses.
            obj.setSentAt(new Date(0));
        }
        if (json.has("receivedAt") && !json.isNull("receivedAt")) {

            // receivedAt follows the same string-or-number rule as sentAt.
            if (json.get("receivedAt") instanceof String) {

                obj.setReceivedAt(JsonUtils.stringToDate((String) json.get("receivedAt")));

            } else {

                // Numeric value is taken as milliseconds since the epoch
                obj.setReceivedAt(new Date(json.getLong("receivedAt")));

            }

        } else {
            // An absent or null receivedAt is stored as Date(0).
            obj.setReceivedAt(new Date(0));
        }
        if (json.has("fetched") && !json.isNull("fetched")) {
            obj.setFetched((boolean) json.getBoolean("fetched"));
        }
        if (json.has("unread") && !json.isNull("unread")) {
            obj.setUnread((boolean) json.getBoolean("unread"));
        }
        if (json.has("contents") && !json.isNull("contents")) {
            obj.setContents((String) json.getString("contents"));
        }
        return obj;
    }

    /**
     * Consumes exactly one JSON object from the reader and creates a row before reading anything.
     * Each name is matched against the known fields. A JSON null or an unknown name falls through
     * to skipValue, which keeps the reader aligned on the next name. Unlike the JSONObject
     * variant, an absent date is left untouched rather than set to Date(0).
     */
    public static Email createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        Email obj = realm.createObject(Email.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // The peek guard sends a null token for a known field to the final else branch, where
            // skipValue consumes it.
            if (name.equals("uuid") && reader.peek() != JsonToken.NULL) {
                obj.setUuid((long) reader.nextLong());
            } else if (name.equals("fromName") && reader.peek() != JsonToken.NULL) {
                obj.setFromName((String) reader.nextString());
            } else if (name.equals("fromAddress") && reader.peek() != JsonToken.NULL) {
                obj.setFromAddress((String) reader.nextString());
            } else if (name.equals("subject") && reader.peek() != JsonToken.NULL) {
                obj.setSubject((String) reader.nextString());
            } else if (name.equals("toAddress") && reader.peek() != JsonToken.NULL) {
                obj.setToAddress((String) reader.nextString());
            } else if (name.equals("from") && reader.peek() != JsonToken.NULL) {
                obj.setFrom((String) reader.nextString());
            } else if (name.equals("sentAt") && reader.peek() != JsonToken.NULL) {
                // A numeric token is read as milliseconds. A negative value such as -5 is consumed
                // but not stored, so sentAt keeps whatever value it already had.
                if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        obj.setSentAt(new Date(timestamp));
                    }
                } else {
                    // Any other non-null token, normally a string, is handed to
                    // JsonUtils.stringToDate.
                    obj.setSentAt(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("receivedAt") && reader.peek() != JsonToken.NULL) {
                // receivedAt follows the same rule: numbers below 0 are read and dropped.
                if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        obj.setReceivedAt(new Date(timestamp));
                    }
                } else {
                    obj.setReceivedAt(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("fetched") && reader.peek() != JsonToken.NULL) {
                obj.setFetched((boolean) reader.nextBoolean());
            } else if (name.equals("unread") && reader.peek() != JsonToken.NULL) {
                obj.setUnread((boolean) reader.nextBoolean());
            } else if (name.equals("contents") && reader.peek() != JsonToken.NULL) {
                obj.setContents((String) reader.nextString());
            } else {
                // Discards the whole value, including any nested object or array, so the next loop
                // turn starts at a name.
                reader.skipValue();
            }
        }
        // Consumes the closing brace, leaving the reader just past this object.
        reader.endObject();
        return obj;
    }

    /**
     * Returns null until validateTable has run at least once.
     */
    public static Map getColumnIndices() {
        return columnIndices;
    }

    public static List getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Builds the table only when it does not yet exist. Columns are added in FIELD_NAMES order
     * with matching types. An existing table is returned as it is, without any check of its
     * columns, which is left to validateTable.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Email")) {
            // hasTable was false here, so getTable hands back the new table that the columns are
            // added to.
            Table table = transaction.getTable("class_Email");
            table.addColumn(ColumnType.INTEGER, "uuid");
            table.addColumn(ColumnType.STRING, "fromName");
            table.addColumn(ColumnType.STRING, "fromAddress");
            table.addColumn(ColumnType.STRING, "subject");
            table.addColumn(ColumnType.STRING, "toAddress");
            table.addColumn(ColumnType.STRING, "from");
            table.addColumn(ColumnType.DATE, "sentAt");
            table.addColumn(ColumnType.DATE, "receivedAt");
            table.addColumn(ColumnType.BOOLEAN, "fetched");
            table.addColumn(ColumnType.BOOLEAN, "unread");
            table.addColumn(ColumnType.STRING, "contents");
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_Email");
    }

    /**
     * Overwrites all 11 columns of an existing row from newObject, using the same null defaults as
     * copy, and returns that same row object.
     */
    static Email update(Realm realm, Email realmObject, Email newObject, Map cache) {
        realmObject.setUuid(newObject.getUuid());
        realmObject.setFromName(newObject.getFromName() != null ? newObject.getFromName() : "");
        realmObject.setFromAddress(newObject.getFromAddress() != null ? newObject.getFromAddress() : "");
        realmObject.setSubject(newObject.getSubject() != null ? newObject.getSubject() : "");
        realmObject.setToAddress(newObject.getToAddress() != null ? newObject.getToAddress() : "");
        realmObject.setFrom(newObject.getFrom() != null ? newObject.getFrom() : "");
        realmObject.setSentAt(newObject.getSentAt() != null ? newObject.getSentAt() : new Date(0));
        realmObject.setReceivedAt(newObject.getReceivedAt() != null ? newObject.getReceivedAt() : new Date(0));
        realmObject.setFetched(newObject.isFetched());
        realmObject.setUnread(newObject.isUnread());
        realmObject.setContents(newObject.getContents() != null ? newObject.getContents() : "");
        return realmObject;
    }

    /**
     * Checks the stored table against the Email field set. It throws RealmMigrationNeededException
     * when the table or a field lookup is missing, and IllegalStateException for a wrong column
     * count, a missing name or a wrong type. Only after every check passes are columnIndices and
     * the INDEX_ fields set.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Email")) {
            throw new RealmMigrationNeededException("The Email class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_Email");
        // The count must be exactly 11, so an extra column fails here even when all expected
        // columns exist.
        if (table.getColumnCount() != 11) {
            throw new IllegalStateException("Column count does not match");
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        // Collects name-to-type pairs for all 11 columns, so the checks below do not depend on
        // column order.
        for (long i = 0; i < 11; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        if (!columnTypes.containsKey("uuid")) {
            throw new IllegalStateException("Missing column 'uuid'");
        }
        // Each column is checked in two steps, presence then type. For example, a uuid column
        // stored as STRING fails with the 'long' message.
        if (columnTypes.get("uuid") != ColumnType.INTEGER) {
            throw new IllegalStateException("Invalid type 'long' for column 'uuid'");
        }
        if (!columnTypes.containsKey("fromName")) {
            throw new IllegalStateException("Missing column 'fromName'");
        }
        if (columnTypes.get("fromName") != ColumnType.STRING) {
            throw new IllegalStateException("Invalid type 'String' for column 'fromName'");
        }
        if (!columnTypes.containsKey("fromAddress")) {
            throw new IllegalStateException("Missing column 'fromAddress'");
        }
        if (columnTypes.get("fromAddress") != ColumnType.STRING) {
            throw new IllegalStateException("Invalid type 'String' for column 'fromAddress'");
        }
        if (!columnTypes.containsKey("subject")) {
            throw new IllegalStateException("Missing column 'subject'");
        }
        if (columnTypes.get("subject") != ColumnType.STRING) {
            throw new IllegalStateException("Invalid type 'String' for column 'subject'");
        }
        if (!columnTypes.containsKey("toAddress")) {
            throw new IllegalStateException("Missing column 'toAddress'");
        }
        if (columnTypes.get("toAddress") != ColumnType.STRING) {
            throw new IllegalStateException("Invalid type 'String' for column 'toAddress'");
        }
        if (!columnTypes.containsKey("from")) {
            throw new IllegalStateException("Missing column 'from'");
        }
        if (columnTypes.get("from") != ColumnType.STRING) {
            throw new IllegalStateException("Invalid type 'String' for column 'from'");
        }
        if (!columnTypes.containsKey("sentAt")) {
            throw new IllegalStateException("Missing column 'sentAt'");
        }
        if (columnTypes.get("sentAt") != ColumnType.DATE) {
            throw new IllegalStateException("Invalid type 'Date' for column 'sentAt'");
        }
        if (!columnTypes.containsKey("receivedAt")) {
            throw new IllegalStateException("Missing column 'receivedAt'");
        }
        if (columnTypes.get("receivedAt") != ColumnType.DATE) {
            throw new IllegalStateException("Invalid type 'Date' for column 'receivedAt'");
        }
        if (!columnTypes.containsKey("fetched")) {
            throw new IllegalStateException("Missing column 'fetched'");
        }
        if (columnTypes.get("fetched") != ColumnType.BOOLEAN) {
            throw new IllegalStateException("Invalid type 'boolean' for column 'fetched'");
        }
        if (!columnTypes.containsKey("unread")) {
            throw new IllegalStateException("Missing column 'unread'");
        }
        if (columnTypes.get("unread") != ColumnType.BOOLEAN) {
            throw new IllegalStateException("Invalid type 'boolean' for column 'unread'");
        }
        if (!columnTypes.containsKey("contents")) {
            throw new IllegalStateException("Missing column 'contents'");
        }
        if (columnTypes.get("contents") != ColumnType.STRING) {
            throw new IllegalStateException("Invalid type 'String' for column 'contents'");
        }

        // getColumnIndex returns -1 for an unknown name. Since the checks above already confirmed
        // each name, this throw acts as a second guard.
        columnIndices = new HashMap<String, Long>();
        for (String fieldName : (List<String>) getFieldNames()) {
            long index = table.getColumnIndex(fieldName);
            if (index == -1) {
                throw new RealmMigrationNeededException("Field '" + fieldName + "' not found for type Email");
            }
            columnIndices.put(fieldName, index);
        }
        // These lookups give the same values just placed in columnIndices, and every getter and
        // setter reads through them.
        INDEX_UUID = table.getColumnIndex("uuid");
        INDEX_FROMNAME = table.getColumnIndex("fromName");
        INDEX_FROMADDRESS = table.getColumnIndex("fromAddress");
        INDEX_SUBJECT = table.getColumnIndex("subject");
        INDEX_TOADDRESS = table.getColumnIndex("toAddress");
        INDEX_FROM = table.getColumnIndex("from");
        INDEX_SENTAT = table.getColumnIndex("sentAt");
        INDEX_RECEIVEDAT = table.getColumnIndex("receivedAt");
        INDEX_FETCHED = table.getColumnIndex("fetched");
        INDEX_UNREAD = table.getColumnIndex("unread");
        INDEX_CONTENTS = table.getColumnIndex("contents");
    }

    /**
     * Two proxies are equal when they have the same class, the same realm path, the same table
     * name and the same row index. Proxies from separate Realm instances opened on the same path
     * can therefore compare equal. A null path or table name equals only another null.
     */
    @Override
    @SuppressWarnings("cast")
    public boolean equals(Object o) {
        boolean isEqual = false;
        if (this == o) {
            isEqual = true;
        } else if (o == null || getClass() != o.getClass()) {
            isEqual = false;
        } else {
            EmailRealmProxy aEmail = (EmailRealmProxy)o;

            String path = realm.getPath();
            String otherPath = aEmail.realm.getPath();
            if (path != null ? !path.equals(otherPath) : otherPath != null) isEqual = false;

            else {
                // Reached only when both realm paths match, with null matching null.
                String tableName = row.getTable().getName();
                String otherTableName = aEmail.row.getTable().getName();

                if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) isEqual = false;

                else if (row.getIndex() != aEmail.row.getIndex()) isEqual = false;

                else isEqual = true;
            }
        }

        return isEqual;
    }

    /**
     * Each getter calls checkIfValid before touching the row, so a read through an invalid realm
     * fails there rather than in the row access.
     */
    @SuppressWarnings("cast")
    public String getContents() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(INDEX_CONTENTS);
    }

    @SuppressWarnings("cast")
    public String getFrom() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(INDEX_FROM);
    }

    @SuppressWarnings("cast")
    public String getFromAddress() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(INDEX_FROMADDRESS);
    }

    @SuppressWarnings("cast")
    public String getFromName() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(INDEX_FROMNAME);
    }

    @SuppressWarnings("cast")
    public Date getReceivedAt() {
        realm.checkIfValid();
        // Dates come back as stored, so a null written through copy or update reads as Date(0).
        return (java.util.Date) row.getDate(INDEX_RECEIVEDAT);
    }

    @SuppressWarnings("cast")
    public Date getSentAt() {
        realm.checkIfValid();
        return (java.util.Date) row.getDate(INDEX_SENTAT);
    }

    @SuppressWarnings("cast")
    public String getSubject() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(INDEX_SUBJECT);
    }

    @SuppressWarnings("cast")
    public String getToAddress() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(INDEX_TOADDRESS);
    }

    @SuppressWarnings("cast")
    public long getUuid() {
        realm.checkIfValid();
        return (long) row.getLong(INDEX_UUID);
    }

    /**
     * Hashes the same three values that equals compares, so equal proxies get equal hashes. The
     * 64-bit row index is folded by XOR of its high and low halves; for example, index 5
     * contributes 5.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The unsigned shift brings the high 32 bits down before the cast to int drops the upper
        // half.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @SuppressWarnings("cast")
    public boolean isFetched() {
        realm.checkIfValid();
        return (boolean) row.getBoolean(INDEX_FETCHED);
    }

    @SuppressWarnings("cast")
    public boolean isUnread() {
        realm.checkIfValid();
        return (boolean) row.getBoolean(INDEX_UNREAD);
    }

    /**
     * Setters write the value straight to the row after the realm check. Unlike copy and update,
     * they make no null substitution.
     */
    public void setContents(String value) {
        realm.checkIfValid();
        row.setString(INDEX_CONTENTS, value);
    }

    public void setFetched(boolean value) {
        realm.checkIfValid();
        row.setBoolean(INDEX_FETCHED, value);
    }

    public void setFrom(String value) {
        realm.checkIfValid();
        row.setString(INDEX_FROM, value);
    }

    public void setFromAddress(String value) {
        realm.checkIfValid();
        row.setString(INDEX_FROMADDRESS, value);
    }

    public void setFromName(String value) {
        realm.checkIfValid();
        row.setString(INDEX_FROMNAME, value);
    }

    /**
     * Date setters store the given Date in its column without conversion.
     */
    public void setReceivedAt(Date value) {
        realm.checkIfValid();
        row.setDate(INDEX_RECEIVEDAT, value);
    }

    public void setSentAt(Date value) {
        realm.checkIfValid();
        row.setDate(INDEX_SENTAT, value);
    }

    public void setSubject(String value) {
        realm.checkIfValid();
        row.setString(INDEX_SUBJECT, value);
    }

    public void setToAddress(String value) {
        realm.checkIfValid();
        row.setString(INDEX_TOADDRESS, value);
    }

    public void setUnread(boolean value) {
        realm.checkIfValid();
        row.setBoolean(INDEX_UNREAD, value);
    }

    public void setUuid(long value) {
        realm.checkIfValid();
        row.setLong(INDEX_UUID, value);
    }

    /**
     * Returns "Invalid object" when isValid is false, which avoids the checks in the getters.
     * Otherwise each field is rendered as {name:value} in FIELD_NAMES order, for example "Email =
     * [{uuid:7},{fromName:...},...]".
     */
    @Override
    public String toString() {
        if (!isValid()) return "Invalid object";
        StringBuilder stringBuilder = new StringBuilder("Email = [");
        stringBuilder.append("{uuid:").append(getUuid()).append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fromName:").append(getFromName()).append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fromAddress:").append(getFromAddress()).append("}");
        stringBuilder.append(",");
        stringBuilder.append("{subject:").append(getSubject()).append("}");
        stringBuilder.append(",");
        stringBuilder.append("{toAddress:").append(getToAddress()).append("}");
        stringBuilder.append(",");
        stringBuilder.append("{from:").append(getFrom()).append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sentAt:").append(getSentAt()).append("}");
        stringBuilder.append(",");
        stringBuilder.append("{receivedAt:").append(getReceivedAt()).append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fetched:").append(isFetched()).append("}");
        stringBuilder.append(",");
        stringBuilder.append("{unread:").append(isUnread()).append("}");
        stringBuilder.append(",");
        stringBuilder.append("{contents:").append(getContents()).append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

}
