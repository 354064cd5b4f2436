// Stand-in for androidx.sqlite's FrameworkSQLiteDatabase, which the app's Room code calls under this name.
package lib.sqlite.db.framework;

import android.database.sqlite.SQLiteDatabase;

import lib.sqlite.db.SqlDatabase;

/**
 * SqlDatabase over an open android.database.sqlite database.
 */
public class FrameworkDatabase implements SqlDatabase {

    public final SQLiteDatabase sqLiteDatabase;

    public FrameworkDatabase(SQLiteDatabase sqLiteDatabase) {
        this.sqLiteDatabase = sqLiteDatabase;
    }
}
