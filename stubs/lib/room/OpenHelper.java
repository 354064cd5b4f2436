// Stand-in for the Room runtime's RoomOpenHelper, which the app's generated DAO calls under this name.
package lib.room;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import lib.sqlite.db.SqlDatabase;
import lib.sqlite.db.framework.FrameworkDatabase;

/**
 * Opens the database file; its Delegate makes the tables when the file is created.
 */
public class OpenHelper extends SQLiteOpenHelper {

    public final Delegate delegate;
    public boolean requireMigration = true;
    public boolean allowDestructiveMigrationOnDowngrade = false;

    public OpenHelper(Context context, String name, Delegate delegate) {
        super(context, name, null, delegate.version);
        this.delegate = delegate;
    }

    public SqlDatabase getDatabase() {
        return new FrameworkDatabase(getWritableDatabase());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        delegate.createAllTables(new FrameworkDatabase(db));
    }

    /**
     * No migrations are written, so a schema of another version is dropped and made anew when the
     * builder allowed it.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (requireMigration) {
            throw new IllegalStateException("No migration from " + oldVersion + " to " + newVersion);
        }
        recreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (!allowDestructiveMigrationOnDowngrade) {
            // Android's SQLiteOpenHelper throws here, so tables are remade only when a downgrade
            // is allowed; Room's helper instead treats a downgrade like an upgrade.
            super.onDowngrade(db, oldVersion, newVersion);
        }
        recreate(db);
    }

    private void recreate(SQLiteDatabase db) {
        List<String> tables = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'"
                + " AND name NOT LIKE 'sqlite_%' AND name != 'android_metadata'", null);
        try {
            while (cursor.moveToNext()) {
                tables.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        for (String table : tables) {
            db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
        }
        onCreate(db);
    }

    public abstract static class Delegate {

        public final int version;

        public Delegate(int version) {
            this.version = version;
        }

        public abstract void createAllTables(SqlDatabase database);
    }
}
