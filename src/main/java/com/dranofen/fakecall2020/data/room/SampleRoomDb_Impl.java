package com.dranofen.fakecall2020.data.room;

import app.schedule.dao.ScheduleDao;
import app.schedule.dao.ScheduleDaoImpl;

public final class SampleRoomDb_Impl extends SampleRoomDb {

    public volatile ScheduleDao dao;

    @Override
    public ScheduleDao getScheduleDao() {

        if (dao != null) {
            return dao;
        } else {
            // The lock is taken only when the DAO is still null, and the check is repeated inside
            // so two threads racing here never create two instances.
            synchronized (this) {
                if (dao == null) {
                    dao = new ScheduleDaoImpl(this);
                }
                return dao;
            }
        }
    }
}
