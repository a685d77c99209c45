/*
 * Maps TaskBean objects to rows of the SQLite table TASK_BEAN through greenDAO's AbstractDao,
 * keyed by a Long in the "_id" column. The static createTable and dropTable methods build and
 * remove the schema. The bindValues overloads copy an entity's 37 fields into the parameters of an
 * insert or update statement. The readKey and readEntity methods turn a cursor row back into a key
 * or an entity. All of these, plus the Properties ordinals, rely on the same fixed column order,
 * so a column added or moved in one place must be changed in every place.
 */
package com.alranex.powerpms.sql.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alranex.powerpms.entity.TaskBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TASK_BEAN".
*/
public class TaskBeanDao extends AbstractDao<TaskBean, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable, because those methods spell
     * the name out again instead of using this constant.
     */
    public static final String TABLENAME = "TASK_BEAN";

    /**
     * Properties of entity TaskBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property takes its ordinal, Java type, entity field name, primary-key flag and
         * column name. The ordinal equals the column's position in createTable and its offset in
         * readEntity, and one less than its bind index in bindValues. This one is the only primary
         * key and maps the tabId field to the "_id" column.
         */
        public final static Property TabId = new Property(0, Long.class, "tabId", true, "_id");
        /**
         * The String columns from here to _state may hold NULL. bindValues leaves a parameter
         * unbound when the getter returns null, and readEntity turns a NULL cell back into null.
         */
        public final static Property ResponsibleId = new Property(1, String.class, "ResponsibleId", false, "ResponsibleId");
        public final static Property RegDeptId = new Property(2, String.class, "RegDeptId", false, "RegDeptId");
        public final static Property UpdHumName = new Property(3, String.class, "UpdHumName", false, "UpdHumName");
        public final static Property RegPosiId = new Property(4, String.class, "RegPosiId", false, "RegPosiId");
        public final static Property OwnProjId = new Property(5, String.class, "OwnProjId", false, "OwnProjId");
        public final static Property ExecutorId = new Property(6, String.class, "ExecutorId", false, "ExecutorId");
        public final static Property PublishId = new Property(7, String.class, "PublishId", false, "PublishId");
        public final static Property Memo = new Property(8, String.class, "Memo", false, "Memo");
        public final static Property Sequ = new Property(9, String.class, "Sequ", false, "Sequ");
        public final static Property RegDate = new Property(10, String.class, "RegDate", false, "RegDate");
        public final static Property Describe = new Property(11, String.class, "Describe", false, "Describe");
        public final static Property ApprHumId = new Property(12, String.class, "ApprHumId", false, "ApprHumId");
        public final static Property UpdHumId = new Property(13, String.class, "UpdHumId", false, "UpdHumId");
        public final static Property DueDate = new Property(14, String.class, "DueDate", false, "DueDate");
        public final static Property ResponsibleName = new Property(15, String.class, "ResponsibleName", false, "ResponsibleName");
        public final static Property Status = new Property(16, String.class, "Status", false, "Status");
        public final static Property EpsProjId = new Property(17, String.class, "EpsProjId", false, "EpsProjId");
        public final static Property ExecutorName = new Property(18, String.class, "ExecutorName", false, "ExecutorName");
        public final static Property TaskStatus = new Property(19, String.class, "TaskStatus", false, "TaskStatus");
        public final static Property Name = new Property(20, String.class, "Name", false, "Name");
        public final static Property BeginDate = new Property(21, String.class, "BeginDate", false, "BeginDate");
        public final static Property FinishDate = new Property(22, String.class, "FinishDate", false, "FinishDate");
        public final static Property EvaluationLevel = new Property(23, String.class, "EvaluationLevel", false, "EvaluationLevel");
        public final static Property Priority = new Property(24, String.class, "Priority", false, "Priority");
        public final static Property UpdDate = new Property(25, String.class, "UpdDate", false, "UpdDate");
        public final static Property PublishName = new Property(26, String.class, "PublishName", false, "PublishName");
        public final static Property RegHumId = new Property(27, String.class, "RegHumId", false, "RegHumId");
        public final static Property ApprDate = new Property(28, String.class, "ApprDate", false, "ApprDate");
        /**
         * The field name "Id" and the column name "TaskId" differ. Queries should use this
         * Property, not a hand-written "Id", so that the SQL names the TaskId column. It is a
         * plain TEXT column and is not the table's key, which is tabId.
         */
        public final static Property Id = new Property(29, String.class, "Id", false, "TaskId");
        public final static Property OwnProjName = new Property(30, String.class, "OwnProjName", false, "OwnProjName");
        public final static Property ApprHumName = new Property(31, String.class, "ApprHumName", false, "ApprHumName");
        public final static Property RecycleHumId = new Property(32, String.class, "RecycleHumId", false, "RecycleHumId");
        public final static Property RegHumName = new Property(33, String.class, "RegHumName", false, "RegHumName");
        public final static Property Evaluation = new Property(34, String.class, "Evaluation", false, "Evaluation");
        public final static Property _state = new Property(35, String.class, "_state", false, "_state");
        /**
         * The only primitive field. It is stored as INTEGER NOT NULL and is always written as 1 or
         * 0, so it never reads back as null.
         */
        public final static Property IsLocal = new Property(36, boolean.class, "isLocal", false, "isLocal");
    }


    /**
     * The DaoConfig passed in supplies the table and column metadata and the statements that
     * AbstractDao uses for this table.
     */
    public TaskBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the other constructor, but it also links this DAO to the given DaoSession, which
     * greenDAO uses to reach the session from the DAO.
     */
    public TaskBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this on a database that already has the table does
        // nothing. With false, SQLite raises an error when the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here sets every offset used elsewhere in this class. For example,
        // isLocal is column 36, bind parameter 37 and cursor offset + 36. An AUTOINCREMENT primary
        // key gets a new rowid from SQLite whenever the inserted key is NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"TASK_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: tabId
                "\"ResponsibleId\" TEXT," + // 1: ResponsibleId
                "\"RegDeptId\" TEXT," + // 2: RegDeptId
                "\"UpdHumName\" TEXT," + // 3: UpdHumName
                "\"RegPosiId\" TEXT," + // 4: RegPosiId
                "\"OwnProjId\" TEXT," + // 5: OwnProjId
                "\"ExecutorId\" TEXT," + // 6: ExecutorId
                "\"PublishId\" TEXT," + // 7: PublishId
                "\"Memo\" TEXT," + // 8: Memo
                "\"Sequ\" TEXT," + // 9: Sequ
                "\"RegDate\" TEXT," + // 10: RegDate
                "\"Describe\" TEXT," + // 11: Describe
                "\"ApprHumId\" TEXT," + // 12: ApprHumId
                "\"UpdHumId\" TEXT," + // 13: UpdHumId
                "\"DueDate\" TEXT," + // 14: DueDate
                "\"ResponsibleName\" TEXT," + // 15: ResponsibleName
                "\"Status\" TEXT," + // 16: Status
                "\"EpsProjId\" TEXT," + // 17: EpsProjId
                "\"ExecutorName\" TEXT," + // 18: ExecutorName
                "\"TaskStatus\" TEXT," + // 19: TaskStatus
                "\"Name\" TEXT," + // 20: Name
                "\"BeginDate\" TEXT," + // 21: BeginDate
                "\"FinishDate\" TEXT," + // 22: FinishDate
                "\"EvaluationLevel\" TEXT," + // 23: EvaluationLevel
                "\"Priority\" TEXT," + // 24: Priority
                "\"UpdDate\" TEXT," + // 25: UpdDate
                "\"PublishName\" TEXT," + // 26: PublishName
                "\"RegHumId\" TEXT," + // 27: RegHumId
                "\"ApprDate\" TEXT," + // 28: ApprDate
                "\"TaskId\" TEXT," + // 29: Id
                "\"OwnProjName\" TEXT," + // 30: OwnProjName
                "\"ApprHumName\" TEXT," + // 31: ApprHumName
                "\"RecycleHumId\" TEXT," + // 32: RecycleHumId
                "\"RegHumName\" TEXT," + // 33: RegHumName
                "\"Evaluation\" TEXT," + // 34: Evaluation
                "\"_state\" TEXT," + // 35: _state
                "\"isLocal\" INTEGER NOT NULL );"); // 36: isLocal
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS keeps the drop from failing when the table was never created, for example when
        // a schema reset runs on a new install.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TASK_BEAN\"";
        // Runs at once on the given database. Every stored TaskBean row is lost, and createTable
        // must run again before this DAO can be used.
        db.execSQL(sql);
    }

    /**
     * Used when the statement comes through greenDAO's Database wrapper. Parameters are 1-based,
     * so field ordinal n binds to index n + 1. For example, ResponsibleId, ordinal 1, binds to 2.
     * The SQLiteStatement overload below must bind in the same way.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TaskBean entity) {
        // Prepared statements are reused across entities, so clearing first matters. Without it, a
        // field that is null on this entity would keep the previous entity's value. After
        // clearing, any parameter left unbound is NULL.
        stmt.clearBindings();
 
        // A null tabId leaves parameter 1 NULL, so on insert SQLite assigns a new AUTOINCREMENT
        // rowid. updateKeyAfterInsert then writes that rowid back into the entity.
        Long tabId = entity.getTabId();
        if (tabId != null) {
            stmt.bindLong(1, tabId);
        }
 
        String ResponsibleId = entity.getResponsibleId();
        if (ResponsibleId != null) {
            stmt.bindString(2, ResponsibleId);
        }
 
        String RegDeptId = entity.getRegDeptId();
        if (RegDeptId != null) {
            stmt.bindString(3, RegDeptId);
        }
 
        String UpdHumName = entity.getUpdHumName();
        if (UpdHumName != null) {
            stmt.bindString(4, UpdHumName);
        }
 
        String RegPosiId = entity.getRegPosiId();
        if (RegPosiId != null) {
            stmt.bindString(5, RegPosiId);
        }
 
        String OwnProjId = entity.getOwnProjId();
        if (OwnProjId != null) {
            stmt.bindString(6, OwnProjId);
        }
 
        String ExecutorId = entity.getExecutorId();
        if (ExecutorId != null) {
            stmt.bindString(7, ExecutorId);
        }
 
        String PublishId = entity.getPublishId();
        if (PublishId != null) {
            stmt.bindString(8, PublishId);
        }
 
        String Memo = entity.getMemo();
        if (Memo != null) {
            stmt.bindString(9, Memo);
        }
 
        String Sequ = entity.getSequ();
        if (Sequ != null) {
            stmt.bindString(10, Sequ);
        }
 
        String RegDate = entity.getRegDate();
        if (RegDate != null) {
            stmt.bindString(11, RegDate);
        }
 
        String Describe = entity.getDescribe();
        if (Describe != null) {
            stmt.bindString(12, Describe);
        }
 
        String ApprHumId = entity.getApprHumId();
        if (ApprHumId != null) {
            stmt.bindString(13, ApprHumId);
        }
 
        String UpdHumId = entity.getUpdHumId();
        if (UpdHumId != null) {
            stmt.bindString(14, UpdHumId);
        }
 
        String DueDate = entity.getDueDate();
        if (DueDate != null) {
            stmt.bindString(15, DueDate);
        }
 
        String ResponsibleName = entity.getResponsibleName();
        if (ResponsibleName != null) {
            stmt.bindString(16, ResponsibleName);
        }
 
        String Status = entity.getStatus();
        if (Status != null) {
            stmt.bindString(17, Status);
        }
 
        String EpsProjId = entity.getEpsProjId();
        if (EpsProjId != null) {
            stmt.bindString(18, EpsProjId);
        }
 
        String ExecutorName = entity.getExecutorName();
        if (ExecutorName != null) {
            stmt.bindString(19, ExecutorName);
        }
 
        String TaskStatus = entity.getTaskStatus();
        if (TaskStatus != null) {
            stmt.bindString(20, TaskStatus);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(21, Name);
        }
 
        String BeginDate = entity.getBeginDate();
        if (BeginDate != null) {
            stmt.bindString(22, BeginDate);
        }
 
        String FinishDate = entity.getFinishDate();
        if (FinishDate != null) {
            stmt.bindString(23, FinishDate);
        }
 
        String EvaluationLevel = entity.getEvaluationLevel();
        if (EvaluationLevel != null) {
            stmt.bindString(24, EvaluationLevel);
        }
 
        String Priority = entity.getPriority();
        if (Priority != null) {
            stmt.bindString(25, Priority);
        }
 
        String UpdDate = entity.getUpdDate();
        if (UpdDate != null) {
            stmt.bindString(26, UpdDate);
        }
 
        String PublishName = entity.getPublishName();
        if (PublishName != null) {
            stmt.bindString(27, PublishName);
        }
 
        String RegHumId = entity.getRegHumId();
        if (RegHumId != null) {
            stmt.bindString(28, RegHumId);
        }
 
        String ApprDate = entity.getApprDate();
        if (ApprDate != null) {
            stmt.bindString(29, ApprDate);
        }
 
        // The entity's Id field goes to parameter 30, which is the TaskId column in createTable.
        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(30, Id);
        }
 
        String OwnProjName = entity.getOwnProjName();
        if (OwnProjName != null) {
            stmt.bindString(31, OwnProjName);
        }
 
        String ApprHumName = entity.getApprHumName();
        if (ApprHumName != null) {
            stmt.bindString(32, ApprHumName);
        }
 
        String RecycleHumId = entity.getRecycleHumId();
        if (RecycleHumId != null) {
            stmt.bindString(33, RecycleHumId);
        }
 
        String RegHumName = entity.getRegHumName();
        if (RegHumName != null) {
            stmt.bindString(34, RegHumName);
        }
 
        String Evaluation = entity.getEvaluation();
        if (Evaluation != null) {
            stmt.bindString(35, Evaluation);
        }
 
        // Parameter 36 is the last nullable column. Only isLocal comes after it.
        String _state = entity.get_state();
        if (_state != null) {
            stmt.bindString(36, _state);
        }
        // Always bound, because the column is NOT NULL. true becomes 1 and false becomes 0, and
        // readEntity turns any non-zero value back into true.
        stmt.bindLong(37, entity.getIsLocal() ? 1L: 0L);
    }

    /**
     * Used when greenDAO hands over a raw Android SQLiteStatement. Its null checks and bind
     * indices must match the DatabaseStatement overload exactly, or the two statement paths would
     * store different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TaskBean entity) {
        // Cleared for the same reason as in the other overload, so that no value from an earlier
        // entity is left bound on this reused statement.
        stmt.clearBindings();
 
        // Null leaves "_id" NULL so SQLite assigns the key. A set value writes that key
        // explicitly.
        Long tabId = entity.getTabId();
        if (tabId != null) {
            stmt.bindLong(1, tabId);
        }
 
        String ResponsibleId = entity.getResponsibleId();
        if (ResponsibleId != null) {
            stmt.bindString(2, ResponsibleId);
        }
 
        String RegDeptId = entity.getRegDeptId();
        if (RegDeptId != null) {
            stmt.bindString(3, RegDeptId);
        }
 
        String UpdHumName = entity.getUpdHumName();
        if (UpdHumName != null) {
            stmt.bindString(4, UpdHumName);
        }
 
        String RegPosiId = entity.getRegPosiId();
        if (RegPosiId != null) {
            stmt.bindString(5, RegPosiId);
        }
 
        String OwnProjId = entity.getOwnProjId();
        if (OwnProjId != null) {
            stmt.bindString(6, OwnProjId);
        }
 
        String ExecutorId = entity.getExecutorId();
        if (ExecutorId != null) {
            stmt.bindString(7, ExecutorId);
        }
 
        String PublishId = entity.getPublishId();
        if (PublishId != null) {
            stmt.bindString(8, PublishId);
        }
 
        String Memo = entity.getMemo();
        if (Memo != null) {
            stmt.bindString(9, Memo);
        }
 
        String Sequ = entity.getSequ();
        if (Sequ != null) {
            stmt.bindString(10, Sequ);
        }
 
        String RegDate = entity.getRegDate();
        if (RegDate != null) {
            stmt.bindString(11, RegDate);
        }
 
        String Describe = entity.getDescribe();
        if (Describe != null) {
            stmt.bindString(12, Describe);
        }
 
        String ApprHumId = entity.getApprHumId();
        if (ApprHumId != null) {
            stmt.bindString(13, ApprHumId);
        }
 
        String UpdHumId = entity.getUpdHumId();
        if (UpdHumId != null) {
            stmt.bindString(14, UpdHumId);
        }
 
        String DueDate = entity.getDueDate();
        if (DueDate != null) {
            stmt.bindString(15, DueDate);
        }
 
        String ResponsibleName = entity.getResponsibleName();
        if (ResponsibleName != null) {
            stmt.bindString(16, ResponsibleName);
        }
 
        String Status = entity.getStatus();
        if (Status != null) {
            stmt.bindString(17, Status);
        }
 
        String EpsProjId = entity.getEpsProjId();
        if (EpsProjId != null) {
            stmt.bindString(18, EpsProjId);
        }
 
        String ExecutorName = entity.getExecutorName();
        if (ExecutorName != null) {
            stmt.bindString(19, ExecutorName);
        }
 
        String TaskStatus = entity.getTaskStatus();
        if (TaskStatus != null) {
            stmt.bindString(20, TaskStatus);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(21, Name);
        }
 
        String BeginDate = entity.getBeginDate();
        if (BeginDate != null) {
            stmt.bindString(22, BeginDate);
        }
 
        String FinishDate = entity.getFinishDate();
        if (FinishDate != null) {
            stmt.bindString(23, FinishDate);
        }
 
        String EvaluationLevel = entity.getEvaluationLevel();
        if (EvaluationLevel != null) {
            stmt.bindString(24, EvaluationLevel);
        }
 
        String Priority = entity.getPriority();
        if (Priority != null) {
            stmt.bindString(25, Priority);
        }
 
        String UpdDate = entity.getUpdDate();
        if (UpdDate != null) {
            stmt.bindString(26, UpdDate);
        }
 
        String PublishName = entity.getPublishName();
        if (PublishName != null) {
            stmt.bindString(27, PublishName);
        }
 
        String RegHumId = entity.getRegHumId();
        if (RegHumId != null) {
            stmt.bindString(28, RegHumId);
        }
 
        String ApprDate = entity.getApprDate();
        if (ApprDate != null) {
            stmt.bindString(29, ApprDate);
        }
 
        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(30, Id);
        }
 
        String OwnProjName = entity.getOwnProjName();
        if (OwnProjName != null) {
            stmt.bindString(31, OwnProjName);
        }
 
        String ApprHumName = entity.getApprHumName();
        if (ApprHumName != null) {
            stmt.bindString(32, ApprHumName);
        }
 
        String RecycleHumId = entity.getRecycleHumId();
        if (RecycleHumId != null) {
            stmt.bindString(33, RecycleHumId);
        }
 
        String RegHumName = entity.getRegHumName();
        if (RegHumName != null) {
            stmt.bindString(34, RegHumName);
        }
 
        String Evaluation = entity.getEvaluation();
        if (Evaluation != null) {
            stmt.bindString(35, Evaluation);
        }
 
        String _state = entity.get_state();
        if (_state != null) {
            stmt.bindString(36, _state);
        }
        // Same 1/0 encoding as in the other overload, bound to the NOT NULL isLocal column.
        stmt.bindLong(37, entity.getIsLocal() ? 1L: 0L);
    }

    /**
     * The offset is where this entity's columns start in the cursor row. The key is the first of
     * them, so it is read at offset + 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null rather than 0 for a NULL "_id", so callers can tell a missing key from a
        // real rowid of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TaskBean readEntity(Cursor cursor, int offset) {
        // Builds a new TaskBean from 37 consecutive columns starting at offset. The arguments
        // follow the constructor's parameter order, which must stay in step with the column order.
        // For example, with offset 0 isLocal is read from column 36. With offset 5, as when
        // earlier columns of the row belong to other data, it is read from column 41. Each
        // nullable column is checked with isNull, so a NULL cell becomes null rather than 0 or an
        // empty string.
        TaskBean entity = new TaskBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tabId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ResponsibleId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // RegDeptId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // UpdHumName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // RegPosiId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // OwnProjId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // ExecutorId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // PublishId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // Memo
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // Sequ
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // RegDate
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // Describe
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // ApprHumId
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // UpdHumId
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // DueDate
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // ResponsibleName
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // Status
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // EpsProjId
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // ExecutorName
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // TaskStatus
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // Name
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // BeginDate
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // FinishDate
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // EvaluationLevel
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // Priority
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // UpdDate
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // PublishName
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // RegHumId
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // ApprDate
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // Id
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // OwnProjName
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // ApprHumName
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // RecycleHumId
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // RegHumName
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // Evaluation
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // _state
            cursor.getShort(offset + 36) != 0 // isLocal
        );
        // Every field has been filled from the row, so the new entity carries the row's key in
        // tabId.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TaskBean entity, int offset) {
        // Overwrites every field of an existing instance with the row's values, including the key,
        // and uses the same offsets as the constructor-based readEntity. A NULL column sets its
        // field to null, so any unsaved value in that field is lost.
        entity.setTabId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setResponsibleId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRegDeptId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUpdHumName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRegPosiId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOwnProjId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setExecutorId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPublishId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMemo(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSequ(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRegDate(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDescribe(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setApprHumId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUpdHumId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setDueDate(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setResponsibleName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setStatus(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setEpsProjId(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setExecutorName(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setTaskStatus(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setName(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setBeginDate(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setFinishDate(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setEvaluationLevel(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setPriority(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setUpdDate(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setPublishName(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setRegHumId(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setApprDate(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        // Reads cursor offset + 29, the TaskId column, into the entity's Id field.
        entity.setId(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setOwnProjName(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setApprHumName(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setRecycleHumId(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setRegHumName(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setEvaluation(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.set_state(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        // There is no isNull check because the column is NOT NULL. A value of 0 gives false and
        // any other value gives true.
        entity.setIsLocal(cursor.getShort(offset + 36) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TaskBean entity, long rowId) {
        // The rowId is what SQLite returned for the insert. Storing it in tabId means a later
        // update or delete of the same object finds its row.
        entity.setTabId(rowId);
        // Returns the same value just stored, boxed as a Long, matching what getKey would now
        // report for this entity.
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TaskBean entity) {
        // A null entity gives a null key instead of an exception. An entity that has never been
        // inserted also gives null, since its tabId is still unset.
        if(entity != null) {
            return entity.getTabId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(TaskBean entity) {
        // True once tabId is set, by insert through updateKeyAfterInsert or by loading the row.
        // Unlike getKey, this method needs a non-null entity, because it calls getTabId directly.
        return entity.getTabId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the AbstractDao base class that TaskBean entities support update
        // operations keyed by tabId.
        return true;
    }
    
}
