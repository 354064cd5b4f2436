// Stand-in for the Room runtime's EntityInsertionAdapter, which the app's generated DAO calls under this name.
package lib.room;

import lib.sqlite.db.framework.FrameworkStatement;

/**
 * A shared statement that writes one entity, whose values bind() puts into the statement.
 */
public abstract class InsertionAdapter extends SharedStatement {

    public InsertionAdapter(Database database) {
        super(database);
    }

    public abstract void bind(FrameworkStatement stmt, Object item);
}
