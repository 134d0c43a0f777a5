package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Part of the app-server replacement: the in-memory store. Named tables of JSON rows, each row with
 * a long "id" given on adding; uploaded files by their path. Tests read it to see what was kept
 * (e.g. the SMS code sent to a phone).
 */
public class Store {

    public static class Table {
        private final List<JSONObject> mRows = new ArrayList<JSONObject>();
        private long mNextId = 1;

        /** Adds the row, giving it the next "id" when it has none. */
        public synchronized JSONObject add(JSONObject row) {
            if (!row.has("id")) {
                AppServer.put(row, "id", mNextId);
            }
            mNextId = Math.max(mNextId, row.optLong("id") + 1);
            mRows.add(row);
            return row;
        }

        /** The row with this id, or null (also for an id that is no number). */
        public synchronized JSONObject get(String id) {
            return find("id", id);
        }

        /** The first row whose field has this value (compared as text), or null. */
        public synchronized JSONObject find(String field, Object value) {
            List<JSONObject> rows = where(field, value);
            return rows.isEmpty() ? null : rows.get(0);
        }

        public synchronized List<JSONObject> where(String field, Object value) {
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject row : mRows) {
                if (row.has(field) && row.optString(field).equals(String.valueOf(value))) {
                    rows.add(row);
                }
            }
            return rows;
        }

        public synchronized List<JSONObject> all() {
            return new ArrayList<JSONObject>(mRows);
        }

        public synchronized boolean remove(JSONObject row) {
            return mRows.remove(row);
        }
    }

    private final Map<String, Table> mTables = new HashMap<String, Table>();
    private final Map<String, byte[]> mFiles = new HashMap<String, byte[]>();

    public synchronized Table table(String name) {
        Table table = mTables.get(name);
        if (table == null) {
            table = new Table();
            mTables.put(name, table);
        }
        return table;
    }

    public synchronized void putFile(String path, byte[] bytes) {
        mFiles.put(path, bytes);
    }

    public synchronized byte[] getFile(String path) {
        return mFiles.get(path);
    }
}
