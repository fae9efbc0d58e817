// Replacement for the B4A runtime's SQL library: an SQLite
// database file opened through android.database.sqlite, and the cursor wrappers over its queries.
package anywheresoftware.b4a.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class SQL {
    private SQLiteDatabase db;

    /** Opens dir/fileName; an instance that is already open is closed and opened again. */
    public void Initialize(String dir, String fileName, boolean createIfNecessary) {
        if (db != null)
            db.close();
        int flags = SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.NO_LOCALIZED_COLLATORS;
        if (createIfNecessary)
            flags |= SQLiteDatabase.CREATE_IF_NECESSARY;
        db = SQLiteDatabase.openDatabase(new java.io.File(dir, fileName).getPath(), null, flags);
    }

    public boolean IsInitialized() {
        return db != null && db.isOpen();
    }

    private SQLiteDatabase db() {
        if (db == null)
            throw new RuntimeException("Object should first be initialized (SQL).");
        return db;
    }

    public Cursor ExecQuery(String query) {
        return db().rawQuery(query, null);
    }

    public Cursor ExecQuery2(String query, String[] args) {
        return db().rawQuery(query, args);
    }

    public void ExecNonQuery(String statement) {
        db().execSQL(statement);
    }

    /** Binds the items in order: numbers as numbers, byte[] as blob, null as NULL, anything else as text. */
    public void ExecNonQuery2(String statement, List args) {
        Object[] values = new Object[args.getSize()];
        for (int i = 0; i < values.length; i++) {
            Object o = args.Get(i);
            values[i] = o == null || o instanceof Number || o instanceof byte[] ? o : BA.ObjectToString(o);
        }
        db().execSQL(statement, values);
    }

    public void BeginTransaction() {
        db().beginTransaction();
    }

    public void TransactionSuccessful() {
        db().setTransactionSuccessful();
    }

    public void EndTransaction() {
        db().endTransaction();
    }

    /** A query result read by row position; column names are matched ignoring case. */
    public static class CursorWrapper extends AbsObjectWrapper<Cursor> {
        public int getRowCount() {
            return getObject().getCount();
        }

        public void setPosition(int row) {
            getObject().moveToPosition(row);
        }

        int column(String name) {
            String[] names = getObject().getColumnNames();
            for (int i = 0; i < names.length; i++)
                if (names[i].equalsIgnoreCase(name))
                    return i;
            throw new IllegalArgumentException("column '" + name + "' does not exist");
        }

        /** The column's text, or null for SQL NULL. */
        public String GetString(String column) {
            Cursor c = getObject();
            int i = column(column);
            return c.isNull(i) ? null : c.getString(i);
        }

        public int GetInt(String column) {
            return getObject().getInt(column(column));
        }

        public double GetDouble(String column) {
            return getObject().getDouble(column(column));
        }

        public byte[] GetBlob(String column) {
            return getObject().getBlob(column(column));
        }

        public void Close() {
            getObject().close();
        }
    }

    /** A query result read forward with NextRow. */
    public static class ResultSetWrapper extends CursorWrapper {
        public boolean NextRow() {
            return getObject().moveToNext();
        }
    }
}
