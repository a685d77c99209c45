/*
 * Maps SongBean objects to the SONG_BEAN table of ten columns. The key field TabId is stored in
 * the _id column, and nine string fields each have a TEXT column of the same name. Writing goes
 * through bindValues, which binds only the non-null fields. Reading goes through readEntity, which
 * turns NULL columns back into nulls. After an insert, updateKeyAfterInsert puts the new row id
 * into TabId. Column order 0 to 9 is shared by Properties, CREATE TABLE, the binds and the reads.
 */
package com.alranex.powerpms.sql.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alranex.powerpms.entity.SongBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SONG_BEAN".
*/
public class SongBeanDao extends AbstractDao<SongBean, Long> {

    public static final String TABLENAME = "SONG_BEAN";

    /**
     * Properties of entity SongBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key field is named TabId but lives in column _id. Queries must use this Property, or
         * the column name _id, rather than a column called TabId.
         */
        public final static Property TabId = new Property(0, Long.class, "TabId", true, "_id");
        public final static Property FileName = new Property(1, String.class, "fileName", false, "fileName");
        public final static Property Title = new Property(2, String.class, "title", false, "title");
        /**
         * Duration, date and size are strings here and TEXT in the table, so they sort and compare
         * as text. For example, ordering by size puts "10" before "9", because the character '1'
         * sorts before '9'.
         */
        public final static Property Duration = new Property(3, String.class, "duration", false, "duration");
        public final static Property Singer = new Property(4, String.class, "singer", false, "singer");
        public final static Property Album = new Property(5, String.class, "album", false, "album");
        public final static Property Date = new Property(6, String.class, "date", false, "date");
        public final static Property Source = new Property(7, String.class, "source", false, "source");
        public final static Property Size = new Property(8, String.class, "size", false, "size");
        public final static Property FileUrl = new Property(9, String.class, "fileUrl", false, "fileUrl");
    }


    public SongBeanDao(DaoConfig config) {
        super(config);
    }
    
    public SongBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Ten columns in this order. The comment after each one gives the ordinal that Properties,
        // the bind index minus one, and the cursor offset all use for that column.
        db.execSQL("CREATE TABLE " + constraint + "\"SONG_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: TabId
                "\"fileName\" TEXT," + // 1: fileName
                "\"title\" TEXT," + // 2: title
                "\"duration\" TEXT," + // 3: duration
                "\"singer\" TEXT," + // 4: singer
                "\"album\" TEXT," + // 5: album
                "\"date\" TEXT," + // 6: date
                "\"source\" TEXT," + // 7: source
                "\"size\" TEXT," + // 8: size
                "\"fileUrl\" TEXT);"); // 9: fileUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SONG_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SongBean entity) {
        // A null TabId leaves index 1 unbound, so _id is NULL and AUTOINCREMENT assigns the next
        // id. Clearing the bindings first keeps a reused statement from carrying any field over
        // from the previous song.
        stmt.clearBindings();
 
        Long tabId = entity.getTabId();
        if (tabId != null) {
            stmt.bindLong(1, tabId);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(2, fileName);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(4, duration);
        }
 
        String singer = entity.getSinger();
        if (singer != null) {
            stmt.bindString(5, singer);
        }
 
        String album = entity.getAlbum();
        if (album != null) {
            stmt.bindString(6, album);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(7, date);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(8, source);
        }
 
        String size = entity.getSize();
        if (size != null) {
            stmt.bindString(9, size);
        }
 
        String fileUrl = entity.getFileUrl();
        if (fileUrl != null) {
            stmt.bindString(10, fileUrl);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SongBean entity) {
        stmt.clearBindings();
 
        Long tabId = entity.getTabId();
        if (tabId != null) {
            stmt.bindLong(1, tabId);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(2, fileName);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(4, duration);
        }
 
        String singer = entity.getSinger();
        if (singer != null) {
            stmt.bindString(5, singer);
        }
 
        String album = entity.getAlbum();
        if (album != null) {
            stmt.bindString(6, album);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(7, date);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(8, source);
        }
 
        String size = entity.getSize();
        if (size != null) {
            stmt.bindString(9, size);
        }
 
        String fileUrl = entity.getFileUrl();
        if (fileUrl != null) {
            stmt.bindString(10, fileUrl);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, at the offset itself. A NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SongBean readEntity(Cursor cursor, int offset) {
        // Arguments go to the SongBean constructor in column order. With offset 2, TabId comes
        // from column 2 and fileUrl from column 11.
        SongBean entity = new SongBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // TabId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // fileName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // duration
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // singer
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // album
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // date
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // source
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // size
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // fileUrl
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SongBean entity, int offset) {
        // Fills an existing object in place, overwriting every field, including those set to null,
        // with what the row holds.
        entity.setTabId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFileName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDuration(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSinger(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAlbum(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSource(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSize(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFileUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }
    
    @Override
    protected final Long updateKeyAfterInsert(SongBean entity, long rowId) {
        // The assigned row id goes into TabId, the field getKey and hasKey read. For example,
        // rowId 15 makes getTabId return 15.
        entity.setTabId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SongBean entity) {
        if(entity != null) {
            // A null entity gives a null key instead of throwing.
            return entity.getTabId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SongBean entity) {
        // Expects a non-null entity. A song whose TabId is null counts as not yet inserted.
        return entity.getTabId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true declares that SongBean objects can be changed after they are built, which
        // the three-argument readEntity relies on to refill an existing instance.
        return true;
    }
    
}
