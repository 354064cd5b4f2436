// Stand-in for androidx.sqlite's FrameworkSQLiteStatement, which the app's Room code calls under this name.
package lib.sqlite.db.framework;

import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteStatement;

/**
 * A compiled statement: program binds its arguments, statement runs it.
 */
public class FrameworkStatement {

    public final SQLiteProgram program;
    public final SQLiteStatement statement;

    public FrameworkStatement(SQLiteStatement statement) {
        this.program = statement;
        this.statement = statement;
    }
}
