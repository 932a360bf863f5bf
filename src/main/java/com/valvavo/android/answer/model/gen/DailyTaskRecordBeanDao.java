/*
 * greenDAO mapping for one row per recordTime text key, holding two reward state ints and today's
 * answer count. createTable and dropTable issue the schema SQL, bindValues writes an entity into a
 * prepared statement, and the readEntity methods rebuild one from a cursor, all in the same column
 * order. The key is the entity's own recordTime string, so an insert never assigns a key from the
 * row id.
 */
package com.valvavo.android.answer.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valvavo.android.answer.model.bean.DailyTaskRecordBean;

import app.answer.config.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DAILY_TASK_RECORD_BEAN".
*/
public class DailyTaskRecordBeanDao extends AbstractDao<DailyTaskRecordBean, String> {

    public static final String TABLENAME = "DAILY_TASK_RECORD_BEAN";

    /**
     * Properties of entity DailyTaskRecordBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal; it must match the CREATE TABLE order and the
         * cursor offsets read below, and each statement bind position is that ordinal plus one.
         */
        public final static Property recordTime = new Property(0, String.class, "recordTime", true, "RECORD_TIME");
        public final static Property reweard100State = new Property(1, int.class, "reweard100State", false, "REWEARD100_STATE");
        public final static Property reweard200State = new Property(2, int.class, "reweard200State", false, "REWEARD200_STATE");
        public final static Property todayAnswerNum = new Property(3, int.class, "todayAnswerNum", false, "TODAY_ANSWER_NUM");
    }


    public DailyTaskRecordBeanDao(DaoConfig config) {
        super(config);
    }
    
    public DailyTaskRecordBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // RECORD_TIME is the primary key and is NOT NULL, so an entity with a null recordTime
        // cannot be inserted.
        db.execSQL("CREATE TABLE " + constraint + "\"DAILY_TASK_RECORD_BEAN\" (" +
                "\"RECORD_TIME\" TEXT PRIMARY KEY NOT NULL ," + // 0: recordTime
                "\"REWEARD100_STATE\" INTEGER NOT NULL ," + // 1: reweard100State
                "\"REWEARD200_STATE\" INTEGER NOT NULL ," + // 2: reweard200State
                "\"TODAY_ANSWER_NUM\" INTEGER NOT NULL );"); // 3: todayAnswerNum
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DAILY_TASK_RECORD_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, DailyTaskRecordBean entity) {
        // Clearing first means a skipped bind leaves that parameter NULL instead of a value from
        // the previous entity.
        stmt.clearBindings();
 
        String recordTime = entity.getRecordTime();
        if (recordTime != null) {
            stmt.bindString(1, recordTime);
        }
        // The ints are widened to long, and bind indexes are 1-based, so column 0 is bound at 1.
        stmt.bindLong(2, entity.getReweard100State());
        stmt.bindLong(3, entity.getReweard200State());
        stmt.bindLong(4, entity.getTodayAnswerNum());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, DailyTaskRecordBean entity) {
        // Same bindings as the DatabaseStatement overload, for the raw SQLiteStatement path; the
        // two must be kept in step.
        stmt.clearBindings();
 
        String recordTime = entity.getRecordTime();
        if (recordTime != null) {
            stmt.bindString(1, recordTime);
        }
        stmt.bindLong(2, entity.getReweard100State());
        stmt.bindLong(3, entity.getReweard200State());
        stmt.bindLong(4, entity.getTodayAnswerNum());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so the same code can read
        // rows from queries that have extra leading columns.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DailyTaskRecordBean readEntity(Cursor cursor, int offset) {
        DailyTaskRecordBean entity = new DailyTaskRecordBean(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // recordTime
            cursor.getInt(offset + 1), // reweard100State
            cursor.getInt(offset + 2), // reweard200State
            cursor.getInt(offset + 3) // todayAnswerNum
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DailyTaskRecordBean entity, int offset) {
        // Refills an existing entity in place, in the same column order as the constructor path.
        entity.setRecordTime(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setReweard100State(cursor.getInt(offset + 1));
        entity.setReweard200State(cursor.getInt(offset + 2));
        entity.setTodayAnswerNum(cursor.getInt(offset + 3));
     }
    
    @Override
    public final String updateKeyAfterInsert(DailyTaskRecordBean entity, long rowId) {
        // rowId is ignored because the key is the recordTime text, which the entity already holds.
        return entity.getRecordTime();
    }
    
    @Override
    public String getKey(DailyTaskRecordBean entity) {
        if(entity != null) {
            return entity.getRecordTime();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DailyTaskRecordBean entity) {
        // Only recordTime decides whether the entity has a key, and the entity must not be null
        // here, unlike in getKey.
        return entity.getRecordTime() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
