// Stand-in for androidx.sqlite's SupportSQLiteDatabase, which the app's Room code calls under this name.
package lib.sqlite.db;

/**
 * A database that the Room-style DAOs write to; FrameworkDatabase is the one over
 * android.database.sqlite.
 */
public interface SqlDatabase {
}
