/*
 * Maps UpLoadFileBean objects to rows of one SQLite table through the greenDAO base class, which
 * calls these hooks when it inserts, updates and loads entities. Column position ties everything
 * together: the Properties ordinals, the column order in the CREATE TABLE statement, the 1-based
 * bind indices and the 0-based cursor offsets all follow the same order from TabId to fileSize.
 * The _id column is the key: a new row gets it from SQLite, and updateKeyAfterInsert copies it
 * back into the entity. A column added, removed or reordered has to change in all of these places
 * together.
 */
package com.alranex.powerpms.sql.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alranex.powerpms.entity.UpLoadFileBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "UP_LOAD_FILE_BEAN".
*/
public class UpLoadFileBeanDao extends AbstractDao<UpLoadFileBean, Long> {

    /**
     * Table name for this DAO; the DDL below repeats the literal instead of reading this constant,
     * so renaming the table means editing both.
     */
    public static final String TABLENAME = "UP_LOAD_FILE_BEAN";

    /**
     * Properties of entity UpLoadFileBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal, which must equal the cursor offset in
         * readEntity and be one less than the bind index in bindValues; true marks TabId as the
         * primary key, stored in the _id column.
         */
        public final static Property TabId = new Property(0, Long.class, "TabId", true, "_id");
        public final static Property KeyWord = new Property(1, String.class, "KeyWord", false, "KeyWord");
        public final static Property KeyValue = new Property(2, String.class, "KeyValue", false, "KeyValue");
        public final static Property FilePath = new Property(3, String.class, "filePath", false, "filePath");
        /**
         * Unlike the other properties, this one's column name is upper-cased to _FILEID, and the
         * DDL declares that column UNIQUE, so two rows cannot share a non-null _fileid; SQLite
         * still allows several NULLs in a UNIQUE column.
         */
        public final static Property _fileid = new Property(4, String.class, "_fileid", false, "_FILEID");
        public final static Property FileExt = new Property(5, String.class, "fileExt", false, "fileExt");
        public final static Property Name = new Property(6, String.class, "name", false, "name");
        public final static Property UpdDate = new Property(7, String.class, "updDate", false, "updDate");
        public final static Property FileSize = new Property(8, String.class, "fileSize", false, "fileSize");
    }


    public UpLoadFileBeanDao(DaoConfig config) {
        super(config);
    }
    
    public UpLoadFileBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id makes SQLite pick a fresh key for a row inserted with a NULL _id
        // and not reuse the key of a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"UP_LOAD_FILE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: TabId
                "\"KeyWord\" TEXT," + // 1: KeyWord
                "\"KeyValue\" TEXT," + // 2: KeyValue
                "\"filePath\" TEXT," + // 3: filePath
                "\"_FILEID\" TEXT UNIQUE ," + // 4: _fileid
                "\"fileExt\" TEXT," + // 5: fileExt
                "\"name\" TEXT," + // 6: name
                "\"updDate\" TEXT," + // 7: updDate
                "\"fileSize\" TEXT);"); // 8: fileSize
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UP_LOAD_FILE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UpLoadFileBean entity) {
        // The statement is reused from one entity to the next, and a null field is simply left
        // unbound, so bindings are cleared first; only then does an unbound parameter read as NULL
        // instead of the previous entity's value.
        stmt.clearBindings();
 
        Long TabId = entity.getTabId();
        if (TabId != null) {
            // Index 1 is the _id column; leaving it unbound for a null TabId lets SQLite assign
            // the key on insert. For example, an entity with only KeyWord set binds index 2 alone,
            // and SQLite fills in _id.
            stmt.bindLong(1, TabId);
        }
 
        String KeyWord = entity.getKeyWord();
        if (KeyWord != null) {
            stmt.bindString(2, KeyWord);
        }
 
        String KeyValue = entity.getKeyValue();
        if (KeyValue != null) {
            stmt.bindString(3, KeyValue);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(4, filePath);
        }
 
        String _fileid = entity.get_fileid();
        if (_fileid != null) {
            stmt.bindString(5, _fileid);
        }
 
        String fileExt = entity.getFileExt();
        if (fileExt != null) {
            stmt.bindString(6, fileExt);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }
 
        String updDate = entity.getUpdDate();
        if (updDate != null) {
            stmt.bindString(8, updDate);
        }
 
        String fileSize = entity.getFileSize();
        if (fileSize != null) {
            stmt.bindString(9, fileSize);
        }
    }

    /**
     * Binds the same values at the same indices as the DatabaseStatement overload, for the plain
     * Android SQLiteStatement; the two must stay in step when columns change.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UpLoadFileBean entity) {
        stmt.clearBindings();
 
        Long TabId = entity.getTabId();
        if (TabId != null) {
            stmt.bindLong(1, TabId);
        }
 
        String KeyWord = entity.getKeyWord();
        if (KeyWord != null) {
            stmt.bindString(2, KeyWord);
        }
 
        String KeyValue = entity.getKeyValue();
        if (KeyValue != null) {
            stmt.bindString(3, KeyValue);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(4, filePath);
        }
 
        String _fileid = entity.get_fileid();
        if (_fileid != null) {
            stmt.bindString(5, _fileid);
        }
 
        String fileExt = entity.getFileExt();
        if (fileExt != null) {
            stmt.bindString(6, fileExt);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }
 
        String updDate = entity.getUpdDate();
        if (updDate != null) {
            stmt.bindString(8, updDate);
        }
 
        String fileSize = entity.getFileSize();
        if (fileSize != null) {
            stmt.bindString(9, fileSize);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so the key is the first
        // of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UpLoadFileBean readEntity(Cursor cursor, int offset) {
        // Builds a new entity from nine consecutive columns starting at offset and turns each SQL
        // NULL into null; with offset 3, TabId comes from column 3 and fileSize from column 11.
        UpLoadFileBean entity = new UpLoadFileBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // TabId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // KeyWord
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // KeyValue
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // filePath
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // _fileid
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // fileExt
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // name
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // updDate
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // fileSize
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UpLoadFileBean entity, int offset) {
        // Refills an existing entity in place, in the same column order as the constructor-based
        // readEntity, and overwrites its key too.
        entity.setTabId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKeyWord(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setKeyValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFilePath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.set_fileid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFileExt(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUpdDate(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFileSize(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }
     
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(UpLoadFileBean entity, long rowId) {
        // Receives the rowid SQLite returned for the insert, which for an INTEGER PRIMARY KEY
        // column is the _id value, so the entity now carries its stored key.
        entity.setTabId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UpLoadFileBean entity) {
        // Returns null both for a null entity and for one that has no key yet.
        if(entity != null) {
            return entity.getTabId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UpLoadFileBean entity) {
        // Unlike getKey, this calls getTabId on entity directly, so entity must not be null.
        return entity.getTabId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update existing rows from entities of this type.
        return true;
    }
    
}
