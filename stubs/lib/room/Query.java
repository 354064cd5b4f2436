// Stand-in for the Room runtime's RoomSQLiteQuery, which the app's generated DAO calls under this name.
package lib.room;

/**
 * A read query and its bound arguments (1-based, like SQLite's).
 */
public class Query {

    public final String sql;
    public final String[] args;

    private Query(String sql, int argCount) {
        this.sql = sql;
        this.args = new String[argCount];
    }

    public static Query acquire(String sql, int argCount) {
        return new Query(sql, argCount);
    }

    /**
     * This stub stores the value as text for rawQuery, while Room binds it as an integer.
     */
    public void bindLong(int index, long value) {
        args[index - 1] = Long.toString(value);
    }

    public void release() {
        java.util.Arrays.fill(args, null);
    }
}
