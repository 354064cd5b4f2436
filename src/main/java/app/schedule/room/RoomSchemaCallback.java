/*
 * Creates the database schema when the open helper builds a new database: the ScheduleModel table,
 * keyed by time with all five columns NOT NULL, and a master table holding one identity-hash row.
 * The version is passed on to the OpenHelper.Delegate base.
 */
package app.schedule.room;

import com.dranofen.fakecall2020.data.room.SampleRoomDb_Impl;

import lib.room.OpenHelper;
import lib.sqlite.db.SqlDatabase;
import lib.sqlite.db.framework.FrameworkDatabase;

public class RoomSchemaCallback extends OpenHelper.Delegate
{

    public final SampleRoomDb_Impl database;

    public RoomSchemaCallback(SampleRoomDb_Impl database, int version) {
        super(version);
        this.database = database;
    }

    /**
     * IF NOT EXISTS and INSERT OR REPLACE let these statements run again without error or
     * duplicate rows.
     */
    @Override
    public void createAllTables(SqlDatabase database) {
        ((FrameworkDatabase) database).sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `ScheduleModel` (`time` INTEGER NOT NULL, `type` INTEGER NOT NULL, `done` INTEGER NOT NULL, `caller` TEXT NOT NULL, `phoneNumber` TEXT NOT NULL, PRIMARY KEY(`time`))");
        ((FrameworkDatabase) database).sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        ((FrameworkDatabase) database).sqLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"fe23c4fa16a606fe489ea870bc32d204\")");
    }

}
