/*
 * greenDAO mapping for draw records whose long key is held in the entity's recordTime field and
 * the _id column, next to record type, reward id, type, expiry and position ints and two nullable
 * reward text columns. bindValues writes entity fields to statement positions 1 to 8, the
 * readEntity methods read cursor offsets 0 to 7 in the same order, and after an insert the row id
 * is written back into recordTime.
 */
package com.valvavo.android.answer.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valvavo.android.answer.model.bean.LuckDrawRecordBean;

import app.answer.config.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "LUCK_DRAW_RECORD_BEAN".
*/
public class LuckDrawRecordBeanDao extends AbstractDao<LuckDrawRecordBean, Long> {

    public static final String TABLENAME = "LUCK_DRAW_RECORD_BEAN";

    /**
     * Properties of entity LuckDrawRecordBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key property is named recordTime but mapped to the _id column, so queries on this
         * property filter on _id.
         */
        public final static Property id = new Property(0, long.class, "recordTime", true, "_id");
        public final static Property recordType = new Property(1, int.class, "recordType", false, "RECORD_TYPE");
        public final static Property rewardId = new Property(2, int.class, "rewardId", false, "REWARD_ID");
        public final static Property rewardInfo = new Property(3, String.class, "rewardInfo", false, "REWARD_INFO");
        public final static Property rewardType = new Property(4, int.class, "rewardType", false, "REWARD_TYPE");
        public final static Property rewardValue = new Property(5, String.class, "rewardValue", false, "REWARD_VALUE");
        public final static Property rewardExpire = new Property(6, int.class, "rewardExpire", false, "REWARD_EXPIRE");
        public final static Property rewardPos = new Property(7, int.class, "rewardPos", false, "REWARD_POS");
    }


    public LuckDrawRecordBeanDao(DaoConfig config) {
        super(config);
    }
    
    public LuckDrawRecordBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LUCK_DRAW_RECORD_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: recordTime
                "\"RECORD_TYPE\" INTEGER NOT NULL ," + // 1: recordType
                "\"REWARD_ID\" INTEGER NOT NULL ," + // 2: rewardId
                "\"REWARD_INFO\" TEXT," + // 3: rewardInfo
                "\"REWARD_TYPE\" INTEGER NOT NULL ," + // 4: rewardType
                "\"REWARD_VALUE\" TEXT," + // 5: rewardValue
                "\"REWARD_EXPIRE\" INTEGER NOT NULL ," + // 6: rewardExpire
                "\"REWARD_POS\" INTEGER NOT NULL );"); // 7: rewardPos
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LUCK_DRAW_RECORD_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, LuckDrawRecordBean entity) {
        // Clearing before binding lets a null rewardInfo or rewardValue stay NULL in its parameter
        // instead of keeping the previous entity's text.
        stmt.clearBindings();
 
        // recordTime is bound on every insert, so the entity supplies the _id itself instead of
        // leaving SQLite to choose it.
        stmt.bindLong(1, entity.getRecordTime());
        stmt.bindLong(2, entity.getRecordType());
        stmt.bindLong(3, entity.getRewardId());
 
        String rewardInfo = entity.getRewardInfo();
        if (rewardInfo != null) {
            stmt.bindString(4, rewardInfo);
        }
        stmt.bindLong(5, entity.getRewardType());
 
        String rewardValue = entity.getRewardValue();
        if (rewardValue != null) {
            stmt.bindString(6, rewardValue);
        }
        stmt.bindLong(7, entity.getRewardExpire());
        stmt.bindLong(8, entity.getRewardPos());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, LuckDrawRecordBean entity) {
        // Mirror of the DatabaseStatement overload for a raw SQLiteStatement; the two must bind
        // the same positions.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getRecordTime());
        stmt.bindLong(2, entity.getRecordType());
        stmt.bindLong(3, entity.getRewardId());
 
        String rewardInfo = entity.getRewardInfo();
        if (rewardInfo != null) {
            stmt.bindString(4, rewardInfo);
        }
        stmt.bindLong(5, entity.getRewardType());
 
        String rewardValue = entity.getRewardValue();
        if (rewardValue != null) {
            stmt.bindString(6, rewardValue);
        }
        stmt.bindLong(7, entity.getRewardExpire());
        stmt.bindLong(8, entity.getRewardPos());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read without a null check, which the NOT NULL _id column allows.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LuckDrawRecordBean readEntity(Cursor cursor, int offset) {
        LuckDrawRecordBean entity = new LuckDrawRecordBean(
            cursor.getLong(offset + 0), // recordTime
            cursor.getInt(offset + 1), // recordType
            cursor.getInt(offset + 2), // rewardId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // rewardInfo
            cursor.getInt(offset + 4), // rewardType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // rewardValue
            cursor.getInt(offset + 6), // rewardExpire
            cursor.getInt(offset + 7) // rewardPos
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LuckDrawRecordBean entity, int offset) {
        entity.setRecordTime(cursor.getLong(offset + 0));
        entity.setRecordType(cursor.getInt(offset + 1));
        entity.setRewardId(cursor.getInt(offset + 2));
        entity.setRewardInfo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRewardType(cursor.getInt(offset + 4));
        entity.setRewardValue(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRewardExpire(cursor.getInt(offset + 6));
        entity.setRewardPos(cursor.getInt(offset + 7));
     }
    
    @Override
    public final Long updateKeyAfterInsert(LuckDrawRecordBean entity, long rowId) {
        // Example: an entity bound with recordTime 42 is inserted as _id 42, rowId comes back as
        // 42 and is stored again, so the entity and the table agree.
        entity.setRecordTime(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LuckDrawRecordBean entity) {
        if(entity != null) {
            // Returned boxed as a Long; a null entity gives null instead of throwing.
            return entity.getRecordTime();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LuckDrawRecordBean entity) {
        // Throws UnsupportedOperationException on every call, so no caller can rely on hasKey for
        // this entity.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
