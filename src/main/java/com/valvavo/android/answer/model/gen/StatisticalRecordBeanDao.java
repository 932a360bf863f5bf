/*
 * Maps StatisticalRecordBean objects to the STATISTICAL_RECORD_BEAN table through greenDAO, keyed
 * by a Long stored in the _id column and holding eleven boolean flags. The static create and drop
 * methods hold the schema. Properties ordinals 0 to 11, bindValues parameter indexes 1 to 12 and
 * readEntity cursor offsets offset+0 to offset+11 all follow that same column order. Flags are
 * written as 1 or 0 and read back as nonzero or zero. The key may be left null before an insert,
 * and updateKeyAfterInsert then fills it from the row id SQLite reports.
 */
package com.valvavo.android.answer.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valvavo.android.answer.model.bean.StatisticalRecordBean;

import app.answer.config.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "STATISTICAL_RECORD_BEAN".
 */
public class StatisticalRecordBeanDao extends AbstractDao<StatisticalRecordBean, Long> {

    public static final String TABLENAME = "STATISTICAL_RECORD_BEAN";

    /**
     * Properties of entity StatisticalRecordBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The Java field recordSubjectPos maps to the column _id. It is a boxed Long, so it can be
         * null, and hasKey treats null as having no key.
         */
        public final static Property RecordSubjectPos = new Property(0, Long.class, "recordSubjectPos", true, "_id");
        /**
         * This and the ten properties after it are primitive booleans stored in INTEGER columns.
         */
        public final static Property IsShow = new Property(1, boolean.class, "isShow", false, "IS_SHOW");
        public final static Property IsTrue = new Property(2, boolean.class, "isTrue", false, "IS_TRUE");
        public final static Property IsDoubleVideo = new Property(3, boolean.class, "isDoubleVideo", false, "IS_DOUBLE_VIDEO");
        public final static Property IsFalse = new Property(4, boolean.class, "isFalse", false, "IS_FALSE");
        public final static Property IsSeeVideo = new Property(5, boolean.class, "isSeeVideo", false, "IS_SEE_VIDEO");
        public final static Property IsClick = new Property(6, boolean.class, "isClick", false, "IS_CLICK");
        public final static Property IsDialogShow = new Property(7, boolean.class, "isDialogShow", false, "IS_DIALOG_SHOW");
        public final static Property IsLuckStart = new Property(8, boolean.class, "isLuckStart", false, "IS_LUCK_START");
        public final static Property IsResultShow = new Property(9, boolean.class, "isResultShow", false, "IS_RESULT_SHOW");
        public final static Property IsWithdrawClick = new Property(10, boolean.class, "isWithdrawClick", false, "IS_WITHDRAW_CLICK");
        public final static Property IsWitdrawSuccess = new Property(11, boolean.class, "isWitdrawSuccess", false, "IS_WITDRAW_SUCCESS");
    }


    public StatisticalRecordBeanDao(DaoConfig config) {
        super(config);
    }

    public StatisticalRecordBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createStatisticalRecordTable(Database db, boolean ifNotExists) {
        // ifNotExists adds IF NOT EXISTS, so the call does nothing when the table already exists;
        // without it, an existing table makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes _id an alias of SQLite's rowid, so an insert with a null key
        // lets SQLite pick the value. Every flag column is NOT NULL, which is why readEntity reads
        // the flags without an isNull check.
        db.execSQL("CREATE TABLE " + constraint + "\"STATISTICAL_RECORD_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: recordSubjectPos
                "\"IS_SHOW\" INTEGER NOT NULL ," + // 1: isShow
                "\"IS_TRUE\" INTEGER NOT NULL ," + // 2: isTrue
                "\"IS_DOUBLE_VIDEO\" INTEGER NOT NULL ," + // 3: isDoubleVideo
                "\"IS_FALSE\" INTEGER NOT NULL ," + // 4: isFalse
                "\"IS_SEE_VIDEO\" INTEGER NOT NULL ," + // 5: isSeeVideo
                "\"IS_CLICK\" INTEGER NOT NULL ," + // 6: isClick
                "\"IS_DIALOG_SHOW\" INTEGER NOT NULL ," + // 7: isDialogShow
                "\"IS_LUCK_START\" INTEGER NOT NULL ," + // 8: isLuckStart
                "\"IS_RESULT_SHOW\" INTEGER NOT NULL ," + // 9: isResultShow
                "\"IS_WITHDRAW_CLICK\" INTEGER NOT NULL ," + // 10: isWithdrawClick
                "\"IS_WITDRAW_SUCCESS\" INTEGER NOT NULL );"); // 11: isWitdrawSuccess
    }

    /** Drops the underlying database table. */
    public static void dropStatisticalRecordTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail; with true
        // the call does nothing in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STATISTICAL_RECORD_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, StatisticalRecordBean entity) {
        // Clearing first means a null recordSubjectPos leaves parameter 1 as NULL, so SQLite
        // assigns the key, instead of reusing a value an earlier entity bound on the same
        // statement.
        stmt.clearBindings();
 
        Long recordSubjectPos = entity.getRecordSubjectPos();
        if (recordSubjectPos != null) {
            stmt.bindLong(1, recordSubjectPos);
        }
        // Each flag is bound as 1L for true and 0L for false. Parameter n holds Properties ordinal
        // n-1, so isShow goes to 2 and isWitdrawSuccess to 12.
        stmt.bindLong(2, entity.getIsShow() ? 1L: 0L);
        stmt.bindLong(3, entity.getIsTrue() ? 1L: 0L);
        stmt.bindLong(4, entity.getIsDoubleVideo() ? 1L: 0L);
        stmt.bindLong(5, entity.getIsFalse() ? 1L: 0L);
        stmt.bindLong(6, entity.getIsSeeVideo() ? 1L: 0L);
        stmt.bindLong(7, entity.getIsClick() ? 1L: 0L);
        stmt.bindLong(8, entity.getIsDialogShow() ? 1L: 0L);
        stmt.bindLong(9, entity.getIsLuckStart() ? 1L: 0L);
        stmt.bindLong(10, entity.getIsResultShow() ? 1L: 0L);
        stmt.bindLong(11, entity.getIsWithdrawClick() ? 1L: 0L);
        stmt.bindLong(12, entity.getIsWitdrawSuccess() ? 1L: 0L);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, StatisticalRecordBean entity) {
        // Same binding as the DatabaseStatement overload, for the platform SQLiteStatement; keep
        // both in step.
        stmt.clearBindings();
 
        Long recordSubjectPos = entity.getRecordSubjectPos();
        if (recordSubjectPos != null) {
            stmt.bindLong(1, recordSubjectPos);
        }
        stmt.bindLong(2, entity.getIsShow() ? 1L: 0L);
        stmt.bindLong(3, entity.getIsTrue() ? 1L: 0L);
        stmt.bindLong(4, entity.getIsDoubleVideo() ? 1L: 0L);
        stmt.bindLong(5, entity.getIsFalse() ? 1L: 0L);
        stmt.bindLong(6, entity.getIsSeeVideo() ? 1L: 0L);
        stmt.bindLong(7, entity.getIsClick() ? 1L: 0L);
        stmt.bindLong(8, entity.getIsDialogShow() ? 1L: 0L);
        stmt.bindLong(9, entity.getIsLuckStart() ? 1L: 0L);
        stmt.bindLong(10, entity.getIsResultShow() ? 1L: 0L);
        stmt.bindLong(11, entity.getIsWithdrawClick() ? 1L: 0L);
        stmt.bindLong(12, entity.getIsWitdrawSuccess() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read as a long from the first of this entity's columns, or as null when that
        // column is SQL NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public StatisticalRecordBean readEntity(Cursor cursor, int offset) {
        // A flag reads as true for any nonzero value, so a stored 1 gives true and 0 gives false.
        // With offset 0, isShow comes from column 1 and isWitdrawSuccess from column 11.
        StatisticalRecordBean entity = new StatisticalRecordBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // recordSubjectPos
            cursor.getShort(offset + 1) != 0, // isShow
            cursor.getShort(offset + 2) != 0, // isTrue
            cursor.getShort(offset + 3) != 0, // isDoubleVideo
            cursor.getShort(offset + 4) != 0, // isFalse
            cursor.getShort(offset + 5) != 0, // isSeeVideo
            cursor.getShort(offset + 6) != 0, // isClick
            cursor.getShort(offset + 7) != 0, // isDialogShow
            cursor.getShort(offset + 8) != 0, // isLuckStart
            cursor.getShort(offset + 9) != 0, // isResultShow
            cursor.getShort(offset + 10) != 0, // isWithdrawClick
            cursor.getShort(offset + 11) != 0 // isWitdrawSuccess
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, StatisticalRecordBean entity, int offset) {
        // Refills an existing entity in place, using the same column order and nonzero test as the
        // constructor above.
        entity.setRecordSubjectPos(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIsShow(cursor.getShort(offset + 1) != 0);
        entity.setIsTrue(cursor.getShort(offset + 2) != 0);
        entity.setIsDoubleVideo(cursor.getShort(offset + 3) != 0);
        entity.setIsFalse(cursor.getShort(offset + 4) != 0);
        entity.setIsSeeVideo(cursor.getShort(offset + 5) != 0);
        entity.setIsClick(cursor.getShort(offset + 6) != 0);
        entity.setIsDialogShow(cursor.getShort(offset + 7) != 0);
        entity.setIsLuckStart(cursor.getShort(offset + 8) != 0);
        entity.setIsResultShow(cursor.getShort(offset + 9) != 0);
        entity.setIsWithdrawClick(cursor.getShort(offset + 10) != 0);
        entity.setIsWitdrawSuccess(cursor.getShort(offset + 11) != 0);
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(StatisticalRecordBean entity, long rowId) {
        // Writes the row id SQLite reports back into the entity, so an entity inserted with a null
        // key carries its new _id afterwards; for example, rowId 5 sets recordSubjectPos to 5 and
        // returns 5.
        entity.setRecordSubjectPos(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(StatisticalRecordBean entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getRecordSubjectPos();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StatisticalRecordBean entity) {
        // Unlike getKey, a null entity throws NullPointerException here. A non-null entity with a
        // null recordSubjectPos counts as having no key.
        return entity.getRecordSubjectPos() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run updates on existing rows of this entity type.
        return true;
    }
    
}
