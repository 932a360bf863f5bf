/*
 * Builds one session over a database from the master's DAO configs, giving each DAO its own copy
 * set to the requested identity scope. All five bean classes are registered with their DAOs, so
 * the session's generic insert, load and query calls work for each of them. Only the question and
 * quiz record DAOs are kept in fields with getters; the other three are reached through their bean
 * classes.
 */
package app.answer.config;

import com.valvavo.android.answer.model.bean.DailyTaskRecordBean;
import com.valvavo.android.answer.model.bean.LuckDrawRecordBean;
import com.valvavo.android.answer.model.bean.QuestionBean;
import com.valvavo.android.answer.model.bean.QuizRecordBean;
import com.valvavo.android.answer.model.bean.StatisticalRecordBean;
import com.valvavo.android.answer.model.gen.DailyTaskRecordBeanDao;
import com.valvavo.android.answer.model.gen.LuckDrawRecordBeanDao;
import com.valvavo.android.answer.model.gen.QuestionBeanDao;
import com.valvavo.android.answer.model.gen.QuizRecordBeanDao;
import com.valvavo.android.answer.model.gen.StatisticalRecordBeanDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * One session on a database: every bean class is registered with its DAO, so the session's
 * insert, load and queryBuilder work for each of them.
 */
public class DaoSession extends AbstractDaoSession {
    private final QuestionBeanDao questionBeanDao;
    private final QuizRecordBeanDao quizRecordBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The two DAOs are created before they are registered, so the same instances back both
        // registerDao and the getters.
        questionBeanDao = new QuestionBeanDao(config(daoConfigMap, QuestionBeanDao.class, type), this);
        quizRecordBeanDao = new QuizRecordBeanDao(config(daoConfigMap, QuizRecordBeanDao.class, type), this);
        registerDao(QuestionBean.class, questionBeanDao);
        registerDao(QuizRecordBean.class, quizRecordBeanDao);
        registerDao(DailyTaskRecordBean.class, new DailyTaskRecordBeanDao(config(daoConfigMap, DailyTaskRecordBeanDao.class, type), this));
        registerDao(LuckDrawRecordBean.class, new LuckDrawRecordBeanDao(config(daoConfigMap, LuckDrawRecordBeanDao.class, type), this));
        registerDao(StatisticalRecordBean.class, new StatisticalRecordBeanDao(config(daoConfigMap, StatisticalRecordBeanDao.class, type), this));
    }

    /** A session-own copy of the master's config, with its own identity scope. */
    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap,
                                    Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        // The config is cloned so that this session's identity scope does not touch the master's
        // shared config. daoConfigMap.get gives null for a DAO class the map does not hold, and
        // the clone call then throws.
        DaoConfig daoConfig = daoConfigMap.get(daoClass).clone();
        // Each session gets the scope type it was opened with, so sessions never share cached
        // entities.
        daoConfig.initIdentityScope(type);
        return daoConfig;
    }

    public QuestionBeanDao getQuestionBeanDao() {
        return questionBeanDao;
    }

    public QuizRecordBeanDao getQuizRecordBeanDao() {
        return quizRecordBeanDao;
    }
}
