package com.alranex.powerpms.sql.greendao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import java.util.List;

/**
 * Generic insert, update, delete and query helpers over any DAO.
 */
public class DbHelper {
    /**
     * Holds no state; one shared instance is created lazily under the class lock.
     */
    private static DbHelper instance;

    public static synchronized DbHelper getInstance() {
        if (instance == null) {
            instance = new DbHelper();
        }
        return instance;
    }

    public <T> long insertData(AbstractDao<T, ?> dao, T entity) {
        return dao.insert(entity);
    }

    public <T> void updateData(AbstractDao<T, ?> dao, T entity) {
        dao.update(entity);
    }

    public <T, K> void deleteDataById(AbstractDao<T, K> dao, K id) {
        dao.deleteByKey(id);
    }

    public <T> List<T> queryAll(AbstractDao<T, ?> dao) {
        return dao.loadAll();
    }

    /**
     * All rows, the highest value of the property first.
     */
    public <T> List<T> queryDescAll(AbstractDao<T, ?> dao, Property property) {
        return dao.queryBuilder().orderDesc(property).list();
    }

    /**
     * The one row whose property equals value, or null.
     */
    public <T> T queryUniqueByCondition(AbstractDao<T, ?> dao, Property property, String value) {
        // unique() throws if more than one row matches, so the property should be one whose values
        // do not repeat.
        return dao.queryBuilder().where(property.eq(value)).unique();
    }
}
