/*
 * Maps QuestionBean objects to rows of the "questions" table through greenDAO's AbstractDao, keyed
 * by the string column question_id. The nested Properties fix the order of the seven text columns.
 * The two bindValues methods write an entity into statement parameters 1 to 7 in that order, and
 * the two readEntity methods read it back from cursor columns offset+0 to offset+6. All four must
 * keep the same order, because a shifted index would store or load a value under the wrong field.
 * readKey, getKey, hasKey and updateKeyAfterInsert all work from the questionId field.
 */
package com.valvavo.android.answer.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valvavo.android.answer.model.bean.QuestionBean;

import app.answer.config.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "questions".
 */
public class QuestionBeanDao extends AbstractDao<QuestionBean, String> {

    /**
     * Table that holds question rows; the column names in Properties refer to columns of this
     * table.
     */
    public static final String TABLENAME = "questions";

    /**
     * Properties of entity QuestionBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the only primary-key property, since its fourth argument is true. Each
         * ordinal is one less than its bind index and equal to its cursor offset: questionId is
         * ordinal 0, bind index 1 and cursor offset+0, and the same shift holds for every property
         * below.
         */
        public final static Property QuestionId = new Property(0, String.class, "questionId", true, "question_id");
        public final static Property Desc = new Property(1, String.class, "desc", false, "desc");
        public final static Property ContentType = new Property(2, String.class, "contentType", false, "content_type");
        public final static Property PlayUrl = new Property(3, String.class, "playUrl", false, "play_url");
        /**
         * The column name is spelled answerId exactly as given here, so queries built from this
         * property address that column name.
         */
        public final static Property AnswerId = new Property(4, String.class, "answerId", false, "answerId");
        public final static Property Answer = new Property(5, String.class, "answer", false, "answer");
        public final static Property ErrorAnswer = new Property(6, String.class, "errorAnswer", false, "error_answer");
    }


    public QuestionBeanDao(DaoConfig config) {
        super(config);
    }

    public QuestionBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, QuestionBean entity) {
        // Clearing first stops a reused statement from keeping a value from the previous entity,
        // so any field skipped below because it is null stays bound as SQL NULL.
        stmt.clearBindings();
 
        String questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindString(1, questionId);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(2, desc);
        }
 
        String contentType = entity.getContentType();
        if (contentType != null) {
            stmt.bindString(3, contentType);
        }
 
        String playUrl = entity.getPlayUrl();
        if (playUrl != null) {
            stmt.bindString(4, playUrl);
        }
 
        String answerId = entity.getAnswerId();
        if (answerId != null) {
            stmt.bindString(5, answerId);
        }
 
        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(6, answer);
        }
 
        String errorAnswer = entity.getErrorAnswer();
        if (errorAnswer != null) {
            stmt.bindString(7, errorAnswer);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, QuestionBean entity) {
        // Same binding as the DatabaseStatement overload, for the platform SQLiteStatement; change
        // both together so both paths write identical rows.
        stmt.clearBindings();
 
        String questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindString(1, questionId);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(2, desc);
        }
 
        String contentType = entity.getContentType();
        if (contentType != null) {
            stmt.bindString(3, contentType);
        }
 
        String playUrl = entity.getPlayUrl();
        if (playUrl != null) {
            stmt.bindString(4, playUrl);
        }
 
        String answerId = entity.getAnswerId();
        if (answerId != null) {
            stmt.bindString(5, answerId);
        }
 
        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(6, answer);
        }
 
        String errorAnswer = entity.getErrorAnswer();
        if (errorAnswer != null) {
            stmt.bindString(7, errorAnswer);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns. offset is where those columns begin in
        // the cursor, so offset 0 reads column 0 and offset 7 reads column 7.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public QuestionBean readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull, so SQL NULL becomes a null field. With offset 0,
        // desc comes from column 1 and errorAnswer from column 6.
        QuestionBean entity = new QuestionBean(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // questionId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // desc
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // contentType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // playUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // answerId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // answer
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // errorAnswer
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, QuestionBean entity, int offset) {
        // Overwrites every field of an existing entity in place, using the same column-to-field
        // order as the constructor call above.
        entity.setQuestionId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDesc(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContentType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPlayUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAnswerId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAnswer(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setErrorAnswer(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    public final String updateKeyAfterInsert(QuestionBean entity, long rowId) {
        // The key is the question id already set on the entity, so the rowId from SQLite is
        // ignored and the entity is left unchanged.
        return entity.getQuestionId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(QuestionBean entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getQuestionId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(QuestionBean entity) {
        // Unlike getKey, a null entity throws NullPointerException here. A non-null entity whose
        // questionId is null counts as having no key.
        return entity.getQuestionId() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run updates on existing rows of this entity type.
        return true;
    }
    
}
