/*
 * Maps SiteUrlbean objects to the SITE_URLBEAN table, which has an auto-increment _id key and
 * three text columns, siteUrl, uName and uPassWord. Every field is read and written as given, with
 * no change to its value. The Properties ordinals, the CREATE TABLE order, the bind indices and
 * the cursor offsets follow the same column order. On insert, the new row id is written back into
 * the entity's id.
 */
package com.alranex.powerpms.sql.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alranex.powerpms.entity.SiteUrlbean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SITE_URLBEAN".
*/
public class SiteUrlbeanDao extends AbstractDao<SiteUrlbean, Long> {

    public static final String TABLENAME = "SITE_URLBEAN";

    /**
     * Properties of entity SiteUrlbean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals 0 to 3 here are the positions used by readEntity's offsets and, plus one,
         * by bindValues' indices. Reordering one place without the others would put values in the
         * wrong columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SiteUrl = new Property(1, String.class, "siteUrl", false, "siteUrl");
        public final static Property UName = new Property(2, String.class, "uName", false, "uName");
        public final static Property UPassWord = new Property(3, String.class, "uPassWord", false, "uPassWord");
    }


    public SiteUrlbeanDao(DaoConfig config) {
        super(config);
    }
    
    public SiteUrlbeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // All three value columns are TEXT with no NOT NULL or UNIQUE rule, so the table accepts
        // null fields and duplicate site entries.
        db.execSQL("CREATE TABLE " + constraint + "\"SITE_URLBEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"siteUrl\" TEXT," + // 1: siteUrl
                "\"uName\" TEXT," + // 2: uName
                "\"uPassWord\" TEXT);"); // 3: uPassWord
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SITE_URLBEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SiteUrlbean entity) {
        // Clearing first matters because a null field is left unbound. Without the clear, a reused
        // statement would keep the previous entity's value at that index instead of NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String siteUrl = entity.getSiteUrl();
        if (siteUrl != null) {
            stmt.bindString(2, siteUrl);
        }
 
        String uName = entity.getuName();
        if (uName != null) {
            stmt.bindString(3, uName);
        }
 
        String uPassWord = entity.getuPassWord();
        if (uPassWord != null) {
            stmt.bindString(4, uPassWord);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SiteUrlbean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String siteUrl = entity.getSiteUrl();
        if (siteUrl != null) {
            stmt.bindString(2, siteUrl);
        }
 
        String uName = entity.getuName();
        if (uName != null) {
            stmt.bindString(3, uName);
        }
 
        String uPassWord = entity.getuPassWord();
        if (uPassWord != null) {
            stmt.bindString(4, uPassWord);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, so it is read at the offset itself. A
        // NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SiteUrlbean readEntity(Cursor cursor, int offset) {
        // With offset 0, the columns are read as id 0, siteUrl 1, uName 2 and uPassWord 3. Each
        // NULL column becomes a null field rather than an empty string.
        SiteUrlbean entity = new SiteUrlbean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // siteUrl
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // uName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // uPassWord
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SiteUrlbean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSiteUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setuName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setuPassWord(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }
    
    @Override
    protected final Long updateKeyAfterInsert(SiteUrlbean entity, long rowId) {
        // rowId is the id SQLite assigned on insert. Storing it lets a later update or delete of
        // this same object find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SiteUrlbean entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SiteUrlbean entity) {
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
