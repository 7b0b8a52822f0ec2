// Stand-in for the B4A SQL library, written from the app's calls: queries and updates on an
// Android SQLiteDatabase file, transactions, and a cursor wrapper read by column name.
package anywheresoftware.b4a.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import anywheresoftware.b4a.AbsObjectWrapper;

/**
 * Opens, queries and updates an SQLiteDatabase file with fewer members than the B4A SQL library,
 * which also runs queries asynchronously.
 */
public class SQL extends AbsObjectWrapper<SQLiteDatabase> {
    public void Initialize(String dir, String fileName, boolean createIfNecessary) {
        String path = new java.io.File(dir, fileName).getPath();
        setObject(SQLiteDatabase.openDatabase(path, null, createIfNecessary
                ? SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.CREATE_IF_NECESSARY : SQLiteDatabase.OPEN_READWRITE));
    }

    public Cursor ExecQuery(String query) {
        return ExecQuery2(query, null);
    }

    public Cursor ExecQuery2(String query, String[] args) {
        return getObject().rawQuery(query, args);
    }

    public String ExecQuerySingleResult(String query) {
        return ExecQuerySingleResult2(query, null);
    }

    /** The first column of the first row, or null when there is no row or the value is NULL. */
    public String ExecQuerySingleResult2(String query, String[] args) {
        Cursor c = getObject().rawQuery(query, args);
        try {
            return c.moveToFirst() && !c.isNull(0) ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    public void ExecNonQuery(String statement) {
        getObject().execSQL(statement);
    }

    public void ExecNonQuery2(String statement, anywheresoftware.b4a.objects.collections.List args) {
        getObject().execSQL(statement, args.getObject().toArray());
    }

    public void BeginTransaction() {
        getObject().beginTransaction();
    }

    public void TransactionSuccessful() {
        getObject().setTransactionSuccessful();
    }

    public void EndTransaction() {
        getObject().endTransaction();
    }

    public void Close() {
        if (getObjectOrNull() != null)
            getObject().close();
        setObject(null);
    }

    /**
     * Reads only strings, ints and doubles by column name, unlike the B4A cursor, which also reads
     * longs and blobs and gives ColumnCount.
     */
    public static class CursorWrapper extends AbsObjectWrapper<Cursor> {
        public int getRowCount() {
            return getObject().getCount();
        }

        public void setPosition(int position) {
            getObject().moveToPosition(position);
        }

        private int column(String name) {
            return getObject().getColumnIndexOrThrow(name);
        }

        public String GetString(String column) {
            return getObject().getString(column(column));
        }

        public int GetInt(String column) {
            return getObject().getInt(column(column));
        }

        public double GetDouble(String column) {
            return getObject().getDouble(column(column));
        }

        public void Close() {
            getObject().close();
        }
    }
}
