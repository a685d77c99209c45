/*
 * Maps DBUserListBean to the table DBUSER_LIST_BEAN for greenDAO, keyed by the person's Id string.
 * The static Properties give each column's index, field name and column name, and createTable and
 * dropTable run the matching SQL. bindValues writes a bean's nine fields into a reusable statement
 * for insert or update, and the readEntity methods turn a cursor row back into a bean, always in
 * the same column order 0 to 8. Because the key is text, it comes from the bean itself rather than
 * from the SQLite row id.
 */
package com.alranex.powerpms.sql.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alranex.powerpms.entity.DBUserListBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DBUSER_LIST_BEAN".
*/
public class DBUserListBeanDao extends AbstractDao<DBUserListBean, String> {

    public static final String TABLENAME = "DBUSER_LIST_BEAN";

    /**
     * Properties of entity DBUserListBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name;
         * only Id is the primary key, and the ordinals match the cursor offsets used when reading.
         */
        public final static Property Id = new Property(0, String.class, "Id", true, "Id");
        public final static Property Name = new Property(1, String.class, "Name", false, "Name");
        public final static Property HeadSmall = new Property(2, String.class, "HeadSmall", false, "HeadSmall");
        public final static Property Sex = new Property(3, String.class, "Sex", false, "Sex");
        public final static Property Mobile = new Property(4, String.class, "Mobile", false, "Mobile");
        public final static Property Phone = new Property(5, String.class, "Phone", false, "Phone");
        public final static Property Email = new Property(6, String.class, "Email", false, "Email");
        public final static Property DeptName = new Property(7, String.class, "DeptName", false, "DeptName");
        public final static Property PosiName = new Property(8, String.class, "PosiName", false, "PosiName");
    }


    /**
     * Builds the DAO from greenDAO's configuration alone, without a session.
     */
    public DBUserListBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Variant that also attaches the owning DaoSession, as session-built DAOs are made.
     */
    public DBUserListBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Id is TEXT PRIMARY KEY NOT NULL, so a bean with a null Id, which bindValues leaves
        // unbound, is rejected on insert; the other eight columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DBUSER_LIST_BEAN\" (" + //
                "\"Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: Id
                "\"Name\" TEXT," + // 1: Name
                "\"HeadSmall\" TEXT," + // 2: HeadSmall
                "\"Sex\" TEXT," + // 3: Sex
                "\"Mobile\" TEXT," + // 4: Mobile
                "\"Phone\" TEXT," + // 5: Phone
                "\"Email\" TEXT," + // 6: Email
                "\"DeptName\" TEXT," + // 7: DeptName
                "\"PosiName\" TEXT);"); // 8: PosiName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an error from the database.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBUSER_LIST_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Statements are reused between beans, so clearing first makes each null field insert as NULL
     * instead of keeping the previous bean's value. Binding indices are 1-based, so Id goes to 1
     * and PosiName to 9.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DBUserListBean entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String headSmall = entity.getHeadSmall();
        if (headSmall != null) {
            stmt.bindString(3, headSmall);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(4, sex);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(5, mobile);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(6, phone);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(7, email);
        }
 
        String deptName = entity.getDeptName();
        if (deptName != null) {
            stmt.bindString(8, deptName);
        }
 
        String posiName = entity.getPosiName();
        if (posiName != null) {
            stmt.bindString(9, posiName);
        }
    }

    /**
     * Same binding as the DatabaseStatement version, for the platform's SQLiteStatement; both must
     * keep the same index order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBUserListBean entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String headSmall = entity.getHeadSmall();
        if (headSmall != null) {
            stmt.bindString(3, headSmall);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(4, sex);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(5, mobile);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(6, phone);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(7, email);
        }
 
        String deptName = entity.getDeptName();
        if (deptName != null) {
            stmt.bindString(8, deptName);
        }
 
        String posiName = entity.getPosiName();
        if (posiName != null) {
            stmt.bindString(9, posiName);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is column offset + 0, so with offset 0 it reads the first column, Id.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public DBUserListBean readEntity(Cursor cursor, int offset) {
        // Arguments go in constructor order, each read from offset plus its column index, and a
        // NULL column becomes a null field.
        DBUserListBean entity = new DBUserListBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // HeadSmall
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Sex
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Mobile
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Phone
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Email
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // DeptName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // PosiName
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DBUserListBean entity, int offset) {
        // Refills an existing bean from the cursor in place, using the same offsets as the
        // constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHeadSmall(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSex(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMobile(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPhone(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEmail(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDeptName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPosiName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }
    
    /**
     * The text key is not produced by SQLite, so the inserted row id is ignored and the bean's own
     * Id is returned.
     */
    @Override
    protected final String updateKeyAfterInsert(DBUserListBean entity, long rowId) {
        return entity.getId();
    }
    
    @Override
    public String getKey(DBUserListBean entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBUserListBean entity) {
        // Unlike getKey this calls getId directly, so it expects a non-null entity; a bean counts
        // as keyed once Id is set.
        return entity.getId() != null;
    }

    /**
     * Returns true, marking DBUserListBean entities as updatable through the base DAO.
     */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
