/*
 * Maps UserDataBean objects to the USER_DATA_BEAN SQLite table for greenDAO, which calls these
 * hooks as it saves and loads entities. Seventeen columns run in one fixed order, from the _id key
 * through siteUrl. That order is shared by the Properties ordinals 0 to 16, the CREATE TABLE
 * statement, the bind indices 1 to 17 and the cursor offsets 0 to 16. Every column besides _id is
 * TEXT and may be NULL, so a null field is written as NULL and read back as null. SQLite fills in
 * the key on insert, and updateKeyAfterInsert copies it back into the entity.
 */
package com.alranex.powerpms.sql.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alranex.powerpms.entity.UserDataBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_DATA_BEAN".
*/
public class UserDataBeanDao extends AbstractDao<UserDataBean, Long> {

    public static final String TABLENAME = "USER_DATA_BEAN";

    /**
     * Properties of entity UserDataBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and true mark id as the primary key, stored in _id. Each later ordinal n is
         * cursor offset n in readEntity and bind index n + 1 in bindValues; siteUrl, for example,
         * is ordinal 16, offset 16 and index 17.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Except for the key, each property's name matches its column name exactly, so humanid is
         * both the bean property and the column; the column has no UNIQUE constraint, so several
         * rows may hold the same value.
         */
        public final static Property Humanid = new Property(1, String.class, "humanid", false, "humanid");
        public final static Property App_smallheadid = new Property(2, String.class, "app_smallheadid", false, "app_smallheadid");
        public final static Property App_email = new Property(3, String.class, "app_email", false, "app_email");
        public final static Property App_autoOpenUrl = new Property(4, String.class, "app_autoOpenUrl", false, "app_autoOpenUrl");
        public final static Property App_humanname = new Property(5, String.class, "app_humanname", false, "app_humanname");
        /**
         * sessionid here and session at ordinal 12 are two separate columns, each bound and read
         * at its own position.
         */
        public final static Property Sessionid = new Property(6, String.class, "sessionid", false, "sessionid");
        public final static Property App_mobile = new Property(7, String.class, "app_mobile", false, "app_mobile");
        public final static Property App_posiname = new Property(8, String.class, "app_posiname", false, "app_posiname");
        public final static Property App_deptname = new Property(9, String.class, "app_deptname", false, "app_deptname");
        public final static Property App_downloadCookie = new Property(10, String.class, "app_downloadCookie", false, "app_downloadCookie");
        public final static Property App_sex = new Property(11, String.class, "app_sex", false, "app_sex");
        public final static Property Session = new Property(12, String.class, "session", false, "session");
        public final static Property UName = new Property(13, String.class, "uName", false, "uName");
        public final static Property UPassWord = new Property(14, String.class, "uPassWord", false, "uPassWord");
        public final static Property RongToKen = new Property(15, String.class, "RongToKen", false, "RongToKen");
        public final static Property SiteUrl = new Property(16, String.class, "siteUrl", false, "siteUrl");
    }


    public UserDataBeanDao(DaoConfig config) {
        super(config);
    }
    
    public UserDataBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true makes a repeated call do nothing when the table already exists; passing
        // false makes it fail with an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // bindValues and readEntity rely on the column order written here; inserting a column
        // anywhere but the end shifts every later bind index and cursor offset.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_DATA_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"humanid\" TEXT," + // 1: humanid
                "\"app_smallheadid\" TEXT," + // 2: app_smallheadid
                "\"app_email\" TEXT," + // 3: app_email
                "\"app_autoOpenUrl\" TEXT," + // 4: app_autoOpenUrl
                "\"app_humanname\" TEXT," + // 5: app_humanname
                "\"sessionid\" TEXT," + // 6: sessionid
                "\"app_mobile\" TEXT," + // 7: app_mobile
                "\"app_posiname\" TEXT," + // 8: app_posiname
                "\"app_deptname\" TEXT," + // 9: app_deptname
                "\"app_downloadCookie\" TEXT," + // 10: app_downloadCookie
                "\"app_sex\" TEXT," + // 11: app_sex
                "\"session\" TEXT," + // 12: session
                "\"uName\" TEXT," + // 13: uName
                "\"uPassWord\" TEXT," + // 14: uPassWord
                "\"RongToKen\" TEXT," + // 15: RongToKen
                "\"siteUrl\" TEXT);"); // 16: siteUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Removes the table with all stored user rows; with ifExists false it fails on a database
        // that lacks the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_DATA_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserDataBean entity) {
        // The statement is reused between entities, so its bindings are cleared first; each null
        // field then stays unbound and is stored as NULL instead of taking the prior entity's
        // value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 unbound, so on insert SQLite's AUTOINCREMENT chooses
            // _id; a non-null id is written as given.
            stmt.bindLong(1, id);
        }
 
        String humanid = entity.getHumanid();
        if (humanid != null) {
            stmt.bindString(2, humanid);
        }
 
        String app_smallheadid = entity.getApp_smallheadid();
        if (app_smallheadid != null) {
            stmt.bindString(3, app_smallheadid);
        }
 
        String app_email = entity.getApp_email();
        if (app_email != null) {
            stmt.bindString(4, app_email);
        }
 
        String app_autoOpenUrl = entity.getApp_autoOpenUrl();
        if (app_autoOpenUrl != null) {
            stmt.bindString(5, app_autoOpenUrl);
        }
 
        String app_humanname = entity.getApp_humanname();
        if (app_humanname != null) {
            stmt.bindString(6, app_humanname);
        }
 
        String sessionid = entity.getSessionid();
        if (sessionid != null) {
            stmt.bindString(7, sessionid);
        }
 
        String app_mobile = entity.getApp_mobile();
        if (app_mobile != null) {
            stmt.bindString(8, app_mobile);
        }
 
        String app_posiname = entity.getApp_posiname();
        if (app_posiname != null) {
            stmt.bindString(9, app_posiname);
        }
 
        String app_deptname = entity.getApp_deptname();
        if (app_deptname != null) {
            stmt.bindString(10, app_deptname);
        }
 
        String app_downloadCookie = entity.getApp_downloadCookie();
        if (app_downloadCookie != null) {
            stmt.bindString(11, app_downloadCookie);
        }
 
        String app_sex = entity.getApp_sex();
        if (app_sex != null) {
            stmt.bindString(12, app_sex);
        }
 
        String session = entity.getSession();
        if (session != null) {
            stmt.bindString(13, session);
        }
 
        String uName = entity.getUName();
        if (uName != null) {
            stmt.bindString(14, uName);
        }
 
        String uPassWord = entity.getUPassWord();
        if (uPassWord != null) {
            stmt.bindString(15, uPassWord);
        }
 
        String RongToKen = entity.getRongToKen();
        if (RongToKen != null) {
            stmt.bindString(16, RongToKen);
        }
 
        String siteUrl = entity.getSiteUrl();
        if (siteUrl != null) {
            // siteUrl takes the last bind index, 17, which is its ordinal 16 plus one.
            stmt.bindString(17, siteUrl);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserDataBean entity) {
        // Same binding as the DatabaseStatement overload above, for the Android SQLiteStatement
        // type; the two must bind the same values at the same indices.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String humanid = entity.getHumanid();
        if (humanid != null) {
            stmt.bindString(2, humanid);
        }
 
        String app_smallheadid = entity.getApp_smallheadid();
        if (app_smallheadid != null) {
            stmt.bindString(3, app_smallheadid);
        }
 
        String app_email = entity.getApp_email();
        if (app_email != null) {
            stmt.bindString(4, app_email);
        }
 
        String app_autoOpenUrl = entity.getApp_autoOpenUrl();
        if (app_autoOpenUrl != null) {
            stmt.bindString(5, app_autoOpenUrl);
        }
 
        String app_humanname = entity.getApp_humanname();
        if (app_humanname != null) {
            stmt.bindString(6, app_humanname);
        }
 
        String sessionid = entity.getSessionid();
        if (sessionid != null) {
            stmt.bindString(7, sessionid);
        }
 
        String app_mobile = entity.getApp_mobile();
        if (app_mobile != null) {
            stmt.bindString(8, app_mobile);
        }
 
        String app_posiname = entity.getApp_posiname();
        if (app_posiname != null) {
            stmt.bindString(9, app_posiname);
        }
 
        String app_deptname = entity.getApp_deptname();
        if (app_deptname != null) {
            stmt.bindString(10, app_deptname);
        }
 
        String app_downloadCookie = entity.getApp_downloadCookie();
        if (app_downloadCookie != null) {
            stmt.bindString(11, app_downloadCookie);
        }
 
        String app_sex = entity.getApp_sex();
        if (app_sex != null) {
            stmt.bindString(12, app_sex);
        }
 
        String session = entity.getSession();
        if (session != null) {
            stmt.bindString(13, session);
        }
 
        String uName = entity.getUName();
        if (uName != null) {
            stmt.bindString(14, uName);
        }
 
        String uPassWord = entity.getUPassWord();
        if (uPassWord != null) {
            stmt.bindString(15, uPassWord);
        }
 
        String RongToKen = entity.getRongToKen();
        if (RongToKen != null) {
            stmt.bindString(16, RongToKen);
        }
 
        String siteUrl = entity.getSiteUrl();
        if (siteUrl != null) {
            stmt.bindString(17, siteUrl);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset and returns null when the row's _id is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserDataBean readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow column order, so this relies on UserDataBean's
        // constructor taking id first and siteUrl last in the same sequence; with offset 0,
        // siteUrl comes from column 16.
        UserDataBean entity = new UserDataBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // humanid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // app_smallheadid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // app_email
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // app_autoOpenUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // app_humanname
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // sessionid
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // app_mobile
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // app_posiname
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // app_deptname
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // app_downloadCookie
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // app_sex
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // session
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // uName
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // uPassWord
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // RongToKen
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // siteUrl
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserDataBean entity, int offset) {
        // Overwrites every field of an existing entity, including the key, from the row at offset;
        // a field whose column is NULL becomes null and does not keep its old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHumanid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setApp_smallheadid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setApp_email(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setApp_autoOpenUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setApp_humanname(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSessionid(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setApp_mobile(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setApp_posiname(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setApp_deptname(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setApp_downloadCookie(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setApp_sex(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSession(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUPassWord(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setRongToKen(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setSiteUrl(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
    }
     
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(UserDataBean entity, long rowId) {
        // rowId is the value SQLite gave the new row, which equals _id for an INTEGER PRIMARY KEY;
        // once it is stored here, later updates and deletes can find this row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UserDataBean entity) {
        // A null entity and an entity without a key both yield null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserDataBean entity) {
        // Calls getId without a null check, so entity must not be null; true means the entity
        // already carries a key.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true allows the base class to update stored UserDataBean rows.
        return true;
    }
    
}
