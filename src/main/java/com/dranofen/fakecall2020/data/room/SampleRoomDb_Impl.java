/*
 * Builds the open helper with a RoomSchemaCallback given this database and 1, and creates the
 * schedule DAO lazily, only on first request.
 */
package com.dranofen.fakecall2020.data.room;

import android.content.Context;

import app.schedule.dao.ScheduleDao;
import app.schedule.dao.ScheduleDaoImpl;
import app.schedule.room.RoomSchemaCallback;
import lib.room.OpenHelper;

public final class SampleRoomDb_Impl extends SampleRoomDb {

    public volatile ScheduleDao dao;

    @Override
    protected OpenHelper createOpenHelper(Context context, String name) {
        return new OpenHelper(context, name, new RoomSchemaCallback(this, 1));
    }

    @Override
    public ScheduleDao getScheduleDao() {

        // The volatile field lets later calls skip the lock, and the second null check under the
        // lock stops two racing threads from each creating a DAO.
        if (dao != null) {
            return dao;
        } else {
            synchronized (this) {
                if (dao == null) {
                    dao = new ScheduleDaoImpl(this);
                }
                return dao;
            }
        }
    }
}
