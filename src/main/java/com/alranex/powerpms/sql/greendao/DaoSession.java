/*
 * Holds one DAO per entity type for a single unit of work on a shared database. The constructor
 * takes the per-class DaoConfig map built by DaoMaster and clones each config, so this session's
 * identity cache belongs to it alone. It then builds each DAO on its clone and registers it under
 * its entity class. clear empties every cache at once. The getters return the DAOs built in the
 * constructor.
 */
package com.alranex.powerpms.sql.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.alranex.powerpms.entity.QualityBean;
import com.alranex.powerpms.entity.TaskBean;
import com.alranex.powerpms.entity.UpLoadFileBean;
import com.alranex.powerpms.entity.UserDataBean;
import com.alranex.powerpms.entity.SiteUrlbean;
import com.alranex.powerpms.entity.DBUserListBean;
import com.alranex.powerpms.entity.SongBean;
import com.alranex.powerpms.entity.LabelBean;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig qualityBeanDaoConfig;
    private final DaoConfig taskBeanDaoConfig;
    private final DaoConfig upLoadFileBeanDaoConfig;
    private final DaoConfig userDataBeanDaoConfig;
    private final DaoConfig siteUrlbeanDaoConfig;
    private final DaoConfig dBUserListBeanDaoConfig;
    private final DaoConfig songBeanDaoConfig;
    private final DaoConfig labelBeanDaoConfig;

    private final QualityBeanDao qualityBeanDao;
    private final TaskBeanDao taskBeanDao;
    private final UpLoadFileBeanDao upLoadFileBeanDao;
    private final UserDataBeanDao userDataBeanDao;
    private final SiteUrlbeanDao siteUrlbeanDao;
    private final DBUserListBeanDao dBUserListBeanDao;
    private final SongBeanDao songBeanDao;
    private final LabelBeanDao labelBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone keeps this session's identity scope apart from other sessions built from the
        // same map. initIdentityScope then sets up that cache for the requested type, so a session
        // made with Session scope caches loaded entities and one made with None does not.
        qualityBeanDaoConfig = daoConfigMap.get(QualityBeanDao.class).clone();
        qualityBeanDaoConfig.initIdentityScope(type);

        taskBeanDaoConfig = daoConfigMap.get(TaskBeanDao.class).clone();
        taskBeanDaoConfig.initIdentityScope(type);

        upLoadFileBeanDaoConfig = daoConfigMap.get(UpLoadFileBeanDao.class).clone();
        upLoadFileBeanDaoConfig.initIdentityScope(type);

        userDataBeanDaoConfig = daoConfigMap.get(UserDataBeanDao.class).clone();
        userDataBeanDaoConfig.initIdentityScope(type);

        siteUrlbeanDaoConfig = daoConfigMap.get(SiteUrlbeanDao.class).clone();
        siteUrlbeanDaoConfig.initIdentityScope(type);

        dBUserListBeanDaoConfig = daoConfigMap.get(DBUserListBeanDao.class).clone();
        dBUserListBeanDaoConfig.initIdentityScope(type);

        songBeanDaoConfig = daoConfigMap.get(SongBeanDao.class).clone();
        songBeanDaoConfig.initIdentityScope(type);

        labelBeanDaoConfig = daoConfigMap.get(LabelBeanDao.class).clone();
        labelBeanDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config has its identity scope, because each DAO
        // takes its config in the constructor and the session as its owner.
        qualityBeanDao = new QualityBeanDao(qualityBeanDaoConfig, this);
        taskBeanDao = new TaskBeanDao(taskBeanDaoConfig, this);
        upLoadFileBeanDao = new UpLoadFileBeanDao(upLoadFileBeanDaoConfig, this);
        userDataBeanDao = new UserDataBeanDao(userDataBeanDaoConfig, this);
        siteUrlbeanDao = new SiteUrlbeanDao(siteUrlbeanDaoConfig, this);
        dBUserListBeanDao = new DBUserListBeanDao(dBUserListBeanDaoConfig, this);
        songBeanDao = new SongBeanDao(songBeanDaoConfig, this);
        labelBeanDao = new LabelBeanDao(labelBeanDaoConfig, this);

        // Maps each entity class to its DAO, so the session's generic methods, for example insert
        // with a LabelBean, can find the right DAO from the object's class alone.
        registerDao(QualityBean.class, qualityBeanDao);
        registerDao(TaskBean.class, taskBeanDao);
        registerDao(UpLoadFileBean.class, upLoadFileBeanDao);
        registerDao(UserDataBean.class, userDataBeanDao);
        registerDao(SiteUrlbean.class, siteUrlbeanDao);
        registerDao(DBUserListBean.class, dBUserListBeanDao);
        registerDao(SongBean.class, songBeanDao);
        registerDao(LabelBean.class, labelBeanDao);
    }
    
    /**
     * Drops only the cached entity objects, not any rows. After this, loading a key reads the row
     * again and returns a new object, while objects already held by callers stay as they were.
     */
    public void clear() {
        qualityBeanDaoConfig.clearIdentityScope();
        taskBeanDaoConfig.clearIdentityScope();
        upLoadFileBeanDaoConfig.clearIdentityScope();
        userDataBeanDaoConfig.clearIdentityScope();
        siteUrlbeanDaoConfig.clearIdentityScope();
        dBUserListBeanDaoConfig.clearIdentityScope();
        songBeanDaoConfig.clearIdentityScope();
        labelBeanDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the same DAO instance for the whole life of the session.
     */
    public QualityBeanDao getQualityBeanDao() {
        return qualityBeanDao;
    }

    public TaskBeanDao getTaskBeanDao() {
        return taskBeanDao;
    }

    public UpLoadFileBeanDao getUpLoadFileBeanDao() {
        return upLoadFileBeanDao;
    }

    public UserDataBeanDao getUserDataBeanDao() {
        return userDataBeanDao;
    }

    public SiteUrlbeanDao getSiteUrlbeanDao() {
        return siteUrlbeanDao;
    }

    public DBUserListBeanDao getDBUserListBeanDao() {
        return dBUserListBeanDao;
    }

    public SongBeanDao getSongBeanDao() {
        return songBeanDao;
    }

    public LabelBeanDao getLabelBeanDao() {
        return labelBeanDao;
    }

}
