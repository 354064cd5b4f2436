// Stand-in for the Room runtime's RoomDatabase, which the app's generated DAO calls under this name.
package lib.room;

import android.content.Context;
import android.database.Cursor;
import android.os.Looper;

import lib.sqlite.db.SqlDatabase;
import lib.sqlite.db.framework.FrameworkDatabase;

/**
 * Base of the app's database: SampleRoomDb, built by databaseBuilder from its generated-style
 * subclass named with the "_Impl" suffix.
 */
public abstract class Database {

    public OpenHelper openHelper;
    public final Tracker tracker = new Tracker();

    public static <T extends Database> Builder<T> databaseBuilder(Context context, Class<T> klass, String name) {
        return new Builder<>(context, klass, name);
    }

    /**
     * Makes the helper that opens the named file and creates the tables.
     */
    protected abstract OpenHelper createOpenHelper(Context context, String name);

    /**
     * Reads and writes block, so they are refused on the main thread.
     */
    public void checkAccess() {
        // This stub always refuses the main thread; Room's builder offers allowMainThreadQueries
        // to permit it.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new IllegalStateException("Cannot access database on the main thread");
        }
    }

    public Cursor query(Query query) {
        checkAccess();
        return ((FrameworkDatabase) openHelper.getDatabase()).sqLiteDatabase.rawQuery(query.sql, query.args);
    }

    public void endTransaction() {
        ((FrameworkDatabase) openHelper.getDatabase()).sqLiteDatabase.endTransaction();
    }

    /**
     * Would bring table observers up to date before a write; nothing here observes tables.
     */
    public static class Tracker {
        public void sync(SqlDatabase database) {
        }
    }

    public static class Builder<T extends Database> {

        private final Context context;
        private final Class<T> klass;
        private final String name;
        public boolean requireMigration = true;
        public boolean allowDestructiveMigrationOnDowngrade = false;

        Builder(Context context, Class<T> klass, String name) {
            this.context = context;
            this.klass = klass;
            this.name = name;
        }

        public T build() {
            T database;
            try {
                database = klass.cast(Class.forName(klass.getName() + "_Impl").newInstance());
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot create " + klass.getName() + "_Impl", e);
            }
            OpenHelper helper = database.createOpenHelper(context, name);
            helper.requireMigration = requireMigration;
            helper.allowDestructiveMigrationOnDowngrade = allowDestructiveMigrationOnDowngrade;
            database.openHelper = helper;
            return database;
        }
    }
}
