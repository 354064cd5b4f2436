// Stand-in for the Room runtime's SharedSQLiteStatement, which the app's generated DAO calls under this name.
package lib.room;

import java.util.concurrent.atomic.AtomicBoolean;

import lib.sqlite.db.framework.FrameworkDatabase;
import lib.sqlite.db.framework.FrameworkStatement;

/**
 * A statement compiled once and reused; while one caller holds it (lock set), others get a fresh one.
 */
public abstract class SharedStatement {

    public final AtomicBoolean lock = new AtomicBoolean(false);
    public final Database database;
    public volatile FrameworkStatement statement;

    public SharedStatement(Database database) {
        this.database = database;
    }

    public abstract String createQuery();

    public FrameworkStatement acquire() {
        database.checkAccess();
        if (!lock.compareAndSet(false, true)) {
            return compile();
        }
        if (statement == null) {
            statement = compile();
        }
        return statement;
    }

    public void release(FrameworkStatement stmt) {
        if (stmt == statement) {
            lock.set(false);
        }
    }

    private FrameworkStatement compile() {
        FrameworkDatabase db = (FrameworkDatabase) database.openHelper.getDatabase();
        return new FrameworkStatement(db.sqLiteDatabase.compileStatement(createQuery()));
    }
}
