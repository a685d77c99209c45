/*
 * Maps QualityBean objects to rows of the SQLite table QUALITY_BEAN through greenDAO's
 * AbstractDao, keyed by a Long held in the "_id" column. The Properties ordinals, the column list
 * in createTable, the bind indexes in both bindValues overloads and the cursor offsets in both
 * readEntity methods all follow one order of 49 columns. A column added, removed or moved must
 * therefore change in all of them together. On write, bindValues puts each non-null field into
 * statement parameter ordinal + 1, passing seven List<String> fields through StringConverterImage.
 * On read, readEntity takes column offset + ordinal and converts those seven columns back. After
 * an insert the base class hands the new row id to updateKeyAfterInsert, which stores it in the
 * entity so that later updates, deletes and key lookups find the row.
 */
package com.alranex.powerpms.sql.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alranex.powerpms.entity.QualityBean;
import com.alranex.powerpms.sql.greendao.converter.StringConverterImage;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "QUALITY_BEAN".
*/
public class QualityBeanDao extends AbstractDao<QualityBean, Long> {

    /**
     * createTable and dropTable spell this same name out inside their SQL strings instead of
     * reading this constant, so renaming the table means changing all three places.
     */
    public static final String TABLENAME = "QUALITY_BEAN";

    /**
     * Properties of entity QualityBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, entity field name, primary-key flag and column
         * name. The ordinal is the column's position in createTable and in every cursor read, so
         * the ordinals must run 0 to 48 without gaps or repeats. This is the only property flagged
         * as primary key; it lives in column "_id" and its Long value is null until the entity is
         * first inserted or given a key by hand.
         */
        public final static Property TabId = new Property(0, Long.class, "tabId", true, "_id");
        public final static Property _state = new Property(1, String.class, "_state", false, "_state");
        /**
         * This and the six list properties at ordinals 3 to 8 are declared as String because the
         * column holds the text produced by StringConverterImage, while the entity holds
         * List<String>. A query condition on these columns is compared against that stored text,
         * not against single list elements. Their column names are upper-case with underscores,
         * unlike most later columns, so conditions should go through the Property rather than a
         * hand-typed column name.
         */
        public final static Property Piclist = new Property(2, String.class, "piclist", false, "PICLIST");
        public final static Property NotifyIdList = new Property(3, String.class, "NotifyIdList", false, "NOTIFY_ID_LIST");
        public final static Property NotifyNameList = new Property(4, String.class, "NotifyNameList", false, "NOTIFY_NAME_LIST");
        public final static Property RectificationManIdList = new Property(5, String.class, "RectificationManIdList", false, "RECTIFICATION_MAN_ID_LIST");
        public final static Property RectificationManNameList = new Property(6, String.class, "RectificationManNameList", false, "RECTIFICATION_MAN_NAME_LIST");
        public final static Property CopySomeoneIdList = new Property(7, String.class, "CopySomeoneIdList", false, "COPY_SOMEONE_ID_LIST");
        public final static Property CopySomeoneNameList = new Property(8, String.class, "CopySomeoneNameList", false, "COPY_SOMEONE_NAME_LIST");
        /**
         * Declared as primitive boolean, so its column is INTEGER NOT NULL and bindValues always
         * binds 1 or 0 for it; it is the only column besides "_id" that is never left NULL.
         */
        public final static Property IsLocal = new Property(9, boolean.class, "isLocal", false, "isLocal");
        /**
         * Despite its name this is an ordinary nullable TEXT column with no key or uniqueness rule
         * in this table; the row key is TabId in "_id", so several rows may hold the same Id
         * value.
         */
        public final static Property Id = new Property(10, String.class, "Id", false, "Id");
        public final static Property Title = new Property(11, String.class, "Title", false, "Title");
        public final static Property Tab = new Property(12, String.class, "Tab", false, "Tab");
        public final static Property CheckDate = new Property(13, String.class, "CheckDate", false, "CheckDate");
        public final static Property CheckHuman = new Property(14, String.class, "CheckHuman", false, "CheckHuman");
        public final static Property CheckHumanId = new Property(15, String.class, "CheckHumanId", false, "CheckHumanId");
        public final static Property CheckContent = new Property(16, String.class, "CheckContent", false, "CheckContent");
        public final static Property CheckResult = new Property(17, String.class, "CheckResult", false, "CheckResult");
        public final static Property CheckStatus = new Property(18, String.class, "CheckStatus", false, "CheckStatus");
        public final static Property ChangeContent = new Property(19, String.class, "ChangeContent", false, "ChangeContent");
        public final static Property ChangedDate = new Property(20, String.class, "ChangedDate", false, "ChangedDate");
        public final static Property NotifyHuman = new Property(21, String.class, "NotifyHuman", false, "NotifyHuman");
        public final static Property NotifyHumanId = new Property(22, String.class, "NotifyHumanId", false, "NotifyHumanId");
        public final static Property RecordHuman = new Property(23, String.class, "RecordHuman", false, "RecordHuman");
        public final static Property RecordHumanId = new Property(24, String.class, "RecordHumanId", false, "RecordHumanId");
        public final static Property ChangeHuman = new Property(25, String.class, "ChangeHuman", false, "ChangeHuman");
        public final static Property ChangeHumanId = new Property(26, String.class, "ChangeHumanId", false, "ChangeHumanId");
        public final static Property CCHuman = new Property(27, String.class, "CCHuman", false, "CCHuman");
        public final static Property CCHumanId = new Property(28, String.class, "CCHumanId", false, "CCHumanId");
        public final static Property RecheckHuman = new Property(29, String.class, "RecheckHuman", false, "RecheckHuman");
        public final static Property RecheckHumanId = new Property(30, String.class, "RecheckHumanId", false, "RecheckHumanId");
        /**
         * Sequ is stored as TEXT like every field from here on, so ordering by it compares text
         * rather than numbers: "10" sorts before "9".
         */
        public final static Property Sequ = new Property(31, String.class, "Sequ", false, "Sequ");
        public final static Property Status = new Property(32, String.class, "Status", false, "Status");
        public final static Property RegHumId = new Property(33, String.class, "RegHumId", false, "RegHumId");
        public final static Property RegHumName = new Property(34, String.class, "RegHumName", false, "RegHumName");
        public final static Property RegDate = new Property(35, String.class, "RegDate", false, "RegDate");
        public final static Property RegPosiId = new Property(36, String.class, "RegPosiId", false, "RegPosiId");
        public final static Property RegDeptId = new Property(37, String.class, "RegDeptId", false, "RegDeptId");
        public final static Property EpsProjId = new Property(38, String.class, "EpsProjId", false, "EpsProjId");
        public final static Property RecycleHumId = new Property(39, String.class, "RecycleHumId", false, "RecycleHumId");
        public final static Property UpdHumId = new Property(40, String.class, "UpdHumId", false, "UpdHumId");
        public final static Property UpdHumName = new Property(41, String.class, "UpdHumName", false, "UpdHumName");
        public final static Property UpdDate = new Property(42, String.class, "UpdDate", false, "UpdDate");
        public final static Property ApprHumId = new Property(43, String.class, "ApprHumId", false, "ApprHumId");
        public final static Property ApprHumName = new Property(44, String.class, "ApprHumName", false, "ApprHumName");
        public final static Property ApprDate = new Property(45, String.class, "ApprDate", false, "ApprDate");
        public final static Property Memo = new Property(46, String.class, "Memo", false, "Memo");
        public final static Property OwnProjId = new Property(47, String.class, "OwnProjId", false, "OwnProjId");
        public final static Property OwnProjName = new Property(48, String.class, "OwnProjName", false, "OwnProjName");
    }

    /**
     * Each list column has its own StringConverterImage instance, and that same object serves both
     * directions: convertToDatabaseValue in bindValues and convertToEntityProperty in readEntity.
     * Whatever text it writes for a column must be text it can read back into an equal list. The
     * converters are called only for non-null values; null lists and NULL columns bypass them.
     */
    private final StringConverterImage piclistConverter = new StringConverterImage();
    private final StringConverterImage NotifyIdListConverter = new StringConverterImage();
    private final StringConverterImage NotifyNameListConverter = new StringConverterImage();
    private final StringConverterImage RectificationManIdListConverter = new StringConverterImage();
    private final StringConverterImage RectificationManNameListConverter = new StringConverterImage();
    private final StringConverterImage CopySomeoneIdListConverter = new StringConverterImage();
    private final StringConverterImage CopySomeoneNameListConverter = new StringConverterImage();

    /**
     * Passes only the config to the base class, so this DAO has no DaoSession attached.
     */
    public QualityBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes both the config and the DaoSession to the base class, which keeps the session for
     * entities loaded through this DAO.
     */
    public QualityBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "QUALITY_BEAN"
        // (...), so calling it on a database that already has the table does nothing; with false,
        // SQLite reports an error if the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here is the ordinal order used everywhere else in this class. "_id" is
        // INTEGER PRIMARY KEY AUTOINCREMENT, so an insert that leaves it NULL gets a new id from
        // SQLite, and AUTOINCREMENT keeps ids of deleted rows from being handed out again. Every
        // other column except isLocal is nullable TEXT, including the dates, so date filters and
        // sorts compare text.
        db.execSQL("CREATE TABLE " + constraint + "\"QUALITY_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: tabId
                "\"_state\" TEXT," + // 1: _state
                "\"PICLIST\" TEXT," + // 2: piclist
                "\"NOTIFY_ID_LIST\" TEXT," + // 3: NotifyIdList
                "\"NOTIFY_NAME_LIST\" TEXT," + // 4: NotifyNameList
                "\"RECTIFICATION_MAN_ID_LIST\" TEXT," + // 5: RectificationManIdList
                "\"RECTIFICATION_MAN_NAME_LIST\" TEXT," + // 6: RectificationManNameList
                "\"COPY_SOMEONE_ID_LIST\" TEXT," + // 7: CopySomeoneIdList
                "\"COPY_SOMEONE_NAME_LIST\" TEXT," + // 8: CopySomeoneNameList
                "\"isLocal\" INTEGER NOT NULL ," + // 9: isLocal
                "\"Id\" TEXT," + // 10: Id
                "\"Title\" TEXT," + // 11: Title
                "\"Tab\" TEXT," + // 12: Tab
                "\"CheckDate\" TEXT," + // 13: CheckDate
                "\"CheckHuman\" TEXT," + // 14: CheckHuman
                "\"CheckHumanId\" TEXT," + // 15: CheckHumanId
                "\"CheckContent\" TEXT," + // 16: CheckContent
                "\"CheckResult\" TEXT," + // 17: CheckResult
                "\"CheckStatus\" TEXT," + // 18: CheckStatus
                "\"ChangeContent\" TEXT," + // 19: ChangeContent
                "\"ChangedDate\" TEXT," + // 20: ChangedDate
                "\"NotifyHuman\" TEXT," + // 21: NotifyHuman
                "\"NotifyHumanId\" TEXT," + // 22: NotifyHumanId
                "\"RecordHuman\" TEXT," + // 23: RecordHuman
                "\"RecordHumanId\" TEXT," + // 24: RecordHumanId
                "\"ChangeHuman\" TEXT," + // 25: ChangeHuman
                "\"ChangeHumanId\" TEXT," + // 26: ChangeHumanId
                "\"CCHuman\" TEXT," + // 27: CCHuman
                "\"CCHumanId\" TEXT," + // 28: CCHumanId
                "\"RecheckHuman\" TEXT," + // 29: RecheckHuman
                "\"RecheckHumanId\" TEXT," + // 30: RecheckHumanId
                "\"Sequ\" TEXT," + // 31: Sequ
                "\"Status\" TEXT," + // 32: Status
                "\"RegHumId\" TEXT," + // 33: RegHumId
                "\"RegHumName\" TEXT," + // 34: RegHumName
                "\"RegDate\" TEXT," + // 35: RegDate
                "\"RegPosiId\" TEXT," + // 36: RegPosiId
                "\"RegDeptId\" TEXT," + // 37: RegDeptId
                "\"EpsProjId\" TEXT," + // 38: EpsProjId
                "\"RecycleHumId\" TEXT," + // 39: RecycleHumId
                "\"UpdHumId\" TEXT," + // 40: UpdHumId
                "\"UpdHumName\" TEXT," + // 41: UpdHumName
                "\"UpdDate\" TEXT," + // 42: UpdDate
                "\"ApprHumId\" TEXT," + // 43: ApprHumId
                "\"ApprHumName\" TEXT," + // 44: ApprHumName
                "\"ApprDate\" TEXT," + // 45: ApprDate
                "\"Memo\" TEXT," + // 46: Memo
                "\"OwnProjId\" TEXT," + // 47: OwnProjId
                "\"OwnProjName\" TEXT);"); // 48: OwnProjName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true a missing table is not an error; with false, dropping a table that
        // does not exist fails. Either way every stored row is discarded.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QUALITY_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Binding overload for greenDAO's Database statement wrapper. Its body is the same as the
     * SQLiteStatement overload further down, so any change to one must be repeated in the other or
     * the two write paths will store different rows.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, QualityBean entity) {
        // Statements may be reused for many entities, and the fields below are skipped when null
        // rather than bound to NULL. Clearing first resets every parameter to NULL, so a field
        // that is null here cannot inherit the value bound for a previous entity.
        stmt.clearBindings();
 
        // Parameter 1 is "_id". When tabId is null the parameter stays NULL and SQLite picks the
        // id on insert; when it is set, the row is written with exactly that id, so inserting an
        // entity whose id already exists hits the primary-key constraint.
        Long tabId = entity.getTabId();
        if (tabId != null) {
            stmt.bindLong(1, tabId);
        }
 
        String _state = entity.get_state();
        if (_state != null) {
            stmt.bindString(2, _state);
        }
 
        // Bound at index 3, ordinal 2 plus one. A null list leaves the column NULL, while an empty
        // list still goes through the converter, so null and empty lists are stored differently
        // and read back differently.
        List<String> piclist = entity.getPiclist();
        if (piclist != null) {
            stmt.bindString(3, piclistConverter.convertToDatabaseValue(piclist));
        }
 
        List<String> NotifyIdList = entity.getNotifyIdList();
        if (NotifyIdList != null) {
            stmt.bindString(4, NotifyIdListConverter.convertToDatabaseValue(NotifyIdList));
        }
 
        List<String> NotifyNameList = entity.getNotifyNameList();
        if (NotifyNameList != null) {
            stmt.bindString(5, NotifyNameListConverter.convertToDatabaseValue(NotifyNameList));
        }
 
        List<String> RectificationManIdList = entity.getRectificationManIdList();
        if (RectificationManIdList != null) {
            stmt.bindString(6, RectificationManIdListConverter.convertToDatabaseValue(RectificationManIdList));
        }
 
        List<String> RectificationManNameList = entity.getRectificationManNameList();
        if (RectificationManNameList != null) {
            stmt.bindString(7, RectificationManNameListConverter.convertToDatabaseValue(RectificationManNameList));
        }
 
        List<String> CopySomeoneIdList = entity.getCopySomeoneIdList();
        if (CopySomeoneIdList != null) {
            stmt.bindString(8, CopySomeoneIdListConverter.convertToDatabaseValue(CopySomeoneIdList));
        }
 
        List<String> CopySomeoneNameList = entity.getCopySomeoneNameList();
        if (CopySomeoneNameList != null) {
            stmt.bindString(9, CopySomeoneNameListConverter.convertToDatabaseValue(CopySomeoneNameList));
        }
        // Always bound, with true as 1 and false as 0, at index 10 for ordinal 9; skipping it
        // would leave NULL in a NOT NULL column and the insert would fail.
        stmt.bindLong(10, entity.getIsLocal() ? 1L: 0L);
 
        // The remaining 39 String fields follow one pattern: parameter index is ordinal + 1, so
        // Title at ordinal 11 goes to index 12 and OwnProjName at ordinal 48 to index 49. A null
        // string stays NULL, while an empty string is bound as empty text, so the two stay
        // distinct after a round trip.
        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(11, Id);
        }
 
        String Title = entity.getTitle();
        if (Title != null) {
            stmt.bindString(12, Title);
        }
 
        String Tab = entity.getTab();
        if (Tab != null) {
            stmt.bindString(13, Tab);
        }
 
        String CheckDate = entity.getCheckDate();
        if (CheckDate != null) {
            stmt.bindString(14, CheckDate);
        }
 
        String CheckHuman = entity.getCheckHuman();
        if (CheckHuman != null) {
            stmt.bindString(15, CheckHuman);
        }
 
        String CheckHumanId = entity.getCheckHumanId();
        if (CheckHumanId != null) {
            stmt.bindString(16, CheckHumanId);
        }
 
        String CheckContent = entity.getCheckContent();
        if (CheckContent != null) {
            stmt.bindString(17, CheckContent);
        }
 
        String CheckResult = entity.getCheckResult();
        if (CheckResult != null) {
            stmt.bindString(18, CheckResult);
        }
 
        String CheckStatus = entity.getCheckStatus();
        if (CheckStatus != null) {
            stmt.bindString(19, CheckStatus);
        }
 
        String ChangeContent = entity.getChangeContent();
        if (ChangeContent != null) {
            stmt.bindString(20, ChangeContent);
        }
 
        String ChangedDate = entity.getChangedDate();
        if (ChangedDate != null) {
            stmt.bindString(21, ChangedDate);
        }
 
        String NotifyHuman = entity.getNotifyHuman();
        if (NotifyHuman != null) {
            stmt.bindString(22, NotifyHuman);
        }
 
        String NotifyHumanId = entity.getNotifyHumanId();
        if (NotifyHumanId != null) {
            stmt.bindString(23, NotifyHumanId);
        }
 
        String RecordHuman = entity.getRecordHuman();
        if (RecordHuman != null) {
            stmt.bindString(24, RecordHuman);
        }
 
        String RecordHumanId = entity.getRecordHumanId();
        if (RecordHumanId != null) {
            stmt.bindString(25, RecordHumanId);
        }
 
        String ChangeHuman = entity.getChangeHuman();
        if (ChangeHuman != null) {
            stmt.bindString(26, ChangeHuman);
        }
 
        String ChangeHumanId = entity.getChangeHumanId();
        if (ChangeHumanId != null) {
            stmt.bindString(27, ChangeHumanId);
        }
 
        String CCHuman = entity.getCCHuman();
        if (CCHuman != null) {
            stmt.bindString(28, CCHuman);
        }
 
        String CCHumanId = entity.getCCHumanId();
        if (CCHumanId != null) {
            stmt.bindString(29, CCHumanId);
        }
 
        String RecheckHuman = entity.getRecheckHuman();
        if (RecheckHuman != null) {
            stmt.bindString(30, RecheckHuman);
        }
 
        String RecheckHumanId = entity.getRecheckHumanId();
        if (RecheckHumanId != null) {
            stmt.bindString(31, RecheckHumanId);
        }
 
        String Sequ = entity.getSequ();
        if (Sequ != null) {
            stmt.bindString(32, Sequ);
        }
 
        String Status = entity.getStatus();
        if (Status != null) {
            stmt.bindString(33, Status);
        }
 
        String RegHumId = entity.getRegHumId();
        if (RegHumId != null) {
            stmt.bindString(34, RegHumId);
        }
 
        String RegHumName = entity.getRegHumName();
        if (RegHumName != null) {
            stmt.bindString(35, RegHumName);
        }
 
        String RegDate = entity.getRegDate();
        if (RegDate != null) {
            stmt.bindString(36, RegDate);
        }
 
        String RegPosiId = entity.getRegPosiId();
        if (RegPosiId != null) {
            stmt.bindString(37, RegPosiId);
        }
 
        String RegDeptId = entity.getRegDeptId();
        if (RegDeptId != null) {
            stmt.bindString(38, RegDeptId);
        }
 
        String EpsProjId = entity.getEpsProjId();
        if (EpsProjId != null) {
            stmt.bindString(39, EpsProjId);
        }
 
        String RecycleHumId = entity.getRecycleHumId();
        if (RecycleHumId != null) {
            stmt.bindString(40, RecycleHumId);
        }
 
        String UpdHumId = entity.getUpdHumId();
        if (UpdHumId != null) {
            stmt.bindString(41, UpdHumId);
        }
 
        String UpdHumName = entity.getUpdHumName();
        if (UpdHumName != null) {
            stmt.bindString(42, UpdHumName);
        }
 
        String UpdDate = entity.getUpdDate();
        if (UpdDate != null) {
            stmt.bindString(43, UpdDate);
        }
 
        String ApprHumId = entity.getApprHumId();
        if (ApprHumId != null) {
            stmt.bindString(44, ApprHumId);
        }
 
        String ApprHumName = entity.getApprHumName();
        if (ApprHumName != null) {
            stmt.bindString(45, ApprHumName);
        }
 
        String ApprDate = entity.getApprDate();
        if (ApprDate != null) {
            stmt.bindString(46, ApprDate);
        }
 
        String Memo = entity.getMemo();
        if (Memo != null) {
            stmt.bindString(47, Memo);
        }
 
        String OwnProjId = entity.getOwnProjId();
        if (OwnProjId != null) {
            stmt.bindString(48, OwnProjId);
        }
 
        String OwnProjName = entity.getOwnProjName();
        if (OwnProjName != null) {
            // Index 49 is the last parameter and matches the 49 columns of createTable; the
            // statement this binds into must have the same number of placeholders in the same
            // order.
            stmt.bindString(49, OwnProjName);
        }
    }

    /**
     * Same binding as the Database overload above, for a raw Android SQLiteStatement; both must
     * keep identical indexes and null handling.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, QualityBean entity) {
        // Cleared first for the same reason as in the other overload: null fields below are
        // skipped, not bound.
        stmt.clearBindings();
 
        Long tabId = entity.getTabId();
        if (tabId != null) {
            stmt.bindLong(1, tabId);
        }
 
        String _state = entity.get_state();
        if (_state != null) {
            stmt.bindString(2, _state);
        }
 
        List<String> piclist = entity.getPiclist();
        if (piclist != null) {
            stmt.bindString(3, piclistConverter.convertToDatabaseValue(piclist));
        }
 
        List<String> NotifyIdList = entity.getNotifyIdList();
        if (NotifyIdList != null) {
            stmt.bindString(4, NotifyIdListConverter.convertToDatabaseValue(NotifyIdList));
        }
 
        List<String> NotifyNameList = entity.getNotifyNameList();
        if (NotifyNameList != null) {
            stmt.bindString(5, NotifyNameListConverter.convertToDatabaseValue(NotifyNameList));
        }
 
        List<String> RectificationManIdList = entity.getRectificationManIdList();
        if (RectificationManIdList != null) {
            stmt.bindString(6, RectificationManIdListConverter.convertToDatabaseValue(RectificationManIdList));
        }
 
        List<String> RectificationManNameList = entity.getRectificationManNameList();
        if (RectificationManNameList != null) {
            stmt.bindString(7, RectificationManNameListConverter.convertToDatabaseValue(RectificationManNameList));
        }
 
        List<String> CopySomeoneIdList = entity.getCopySomeoneIdList();
        if (CopySomeoneIdList != null) {
            stmt.bindString(8, CopySomeoneIdListConverter.convertToDatabaseValue(CopySomeoneIdList));
        }
 
        List<String> CopySomeoneNameList = entity.getCopySomeoneNameList();
        if (CopySomeoneNameList != null) {
            stmt.bindString(9, CopySomeoneNameListConverter.convertToDatabaseValue(CopySomeoneNameList));
        }
        // Bound unconditionally here too, as 1 or 0, so this path writes the same value for
        // isLocal as the other overload.
        stmt.bindLong(10, entity.getIsLocal() ? 1L: 0L);
 
        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(11, Id);
        }
 
        String Title = entity.getTitle();
        if (Title != null) {
            stmt.bindString(12, Title);
        }
 
        String Tab = entity.getTab();
        if (Tab != null) {
            stmt.bindString(13, Tab);
        }
 
        String CheckDate = entity.getCheckDate();
        if (CheckDate != null) {
            stmt.bindString(14, CheckDate);
        }
 
        String CheckHuman = entity.getCheckHuman();
        if (CheckHuman != null) {
            stmt.bindString(15, CheckHuman);
        }
 
        String CheckHumanId = entity.getCheckHumanId();
        if (CheckHumanId != null) {
            stmt.bindString(16, CheckHumanId);
        }
 
        String CheckContent = entity.getCheckContent();
        if (CheckContent != null) {
            stmt.bindString(17, CheckContent);
        }
 
        String CheckResult = entity.getCheckResult();
        if (CheckResult != null) {
            stmt.bindString(18, CheckResult);
        }
 
        String CheckStatus = entity.getCheckStatus();
        if (CheckStatus != null) {
            stmt.bindString(19, CheckStatus);
        }
 
        String ChangeContent = entity.getChangeContent();
        if (ChangeContent != null) {
            stmt.bindString(20, ChangeContent);
        }
 
        String ChangedDate = entity.getChangedDate();
        if (ChangedDate != null) {
            stmt.bindString(21, ChangedDate);
        }
 
        String NotifyHuman = entity.getNotifyHuman();
        if (NotifyHuman != null) {
            stmt.bindString(22, NotifyHuman);
        }
 
        String NotifyHumanId = entity.getNotifyHumanId();
        if (NotifyHumanId != null) {
            stmt.bindString(23, NotifyHumanId);
        }
 
        String RecordHuman = entity.getRecordHuman();
        if (RecordHuman != null) {
            stmt.bindString(24, RecordHuman);
        }
 
        String RecordHumanId = entity.getRecordHumanId();
        if (RecordHumanId != null) {
            stmt.bindString(25, RecordHumanId);
        }
 
        String ChangeHuman = entity.getChangeHuman();
        if (ChangeHuman != null) {
            stmt.bindString(26, ChangeHuman);
        }
 
        String ChangeHumanId = entity.getChangeHumanId();
        if (ChangeHumanId != null) {
            stmt.bindString(27, ChangeHumanId);
        }
 
        String CCHuman = entity.getCCHuman();
        if (CCHuman != null) {
            stmt.bindString(28, CCHuman);
        }
 
        String CCHumanId = entity.getCCHumanId();
        if (CCHumanId != null) {
            stmt.bindString(29, CCHumanId);
        }
 
        String RecheckHuman = entity.getRecheckHuman();
        if (RecheckHuman != null) {
            stmt.bindString(30, RecheckHuman);
        }
 
        String RecheckHumanId = entity.getRecheckHumanId();
        if (RecheckHumanId != null) {
            stmt.bindString(31, RecheckHumanId);
        }
 
        String Sequ = entity.getSequ();
        if (Sequ != null) {
            stmt.bindString(32, Sequ);
        }
 
        String Status = entity.getStatus();
        if (Status != null) {
            stmt.bindString(33, Status);
        }
 
        String RegHumId = entity.getRegHumId();
        if (RegHumId != null) {
            stmt.bindString(34, RegHumId);
        }
 
        String RegHumName = entity.getRegHumName();
        if (RegHumName != null) {
            stmt.bindString(35, RegHumName);
        }
 
        String RegDate = entity.getRegDate();
        if (RegDate != null) {
            stmt.bindString(36, RegDate);
        }
 
        String RegPosiId = entity.getRegPosiId();
        if (RegPosiId != null) {
            stmt.bindString(37, RegPosiId);
        }
 
        String RegDeptId = entity.getRegDeptId();
        if (RegDeptId != null) {
            stmt.bindString(38, RegDeptId);
        }
 
        String EpsProjId = entity.getEpsProjId();
        if (EpsProjId != null) {
            stmt.bindString(39, EpsProjId);
        }
 
        String RecycleHumId = entity.getRecycleHumId();
        if (RecycleHumId != null) {
            stmt.bindString(40, RecycleHumId);
        }
 
        String UpdHumId = entity.getUpdHumId();
        if (UpdHumId != null) {
            stmt.bindString(41, UpdHumId);
        }
 
        String UpdHumName = entity.getUpdHumName();
        if (UpdHumName != null) {
            stmt.bindString(42, UpdHumName);
        }
 
        String UpdDate = entity.getUpdDate();
        if (UpdDate != null) {
            stmt.bindString(43, UpdDate);
        }
 
        String ApprHumId = entity.getApprHumId();
        if (ApprHumId != null) {
            stmt.bindString(44, ApprHumId);
        }
 
        String ApprHumName = entity.getApprHumName();
        if (ApprHumName != null) {
            stmt.bindString(45, ApprHumName);
        }
 
        String ApprDate = entity.getApprDate();
        if (ApprDate != null) {
            stmt.bindString(46, ApprDate);
        }
 
        String Memo = entity.getMemo();
        if (Memo != null) {
            stmt.bindString(47, Memo);
        }
 
        String OwnProjId = entity.getOwnProjId();
        if (OwnProjId != null) {
            stmt.bindString(48, OwnProjId);
        }
 
        String OwnProjName = entity.getOwnProjName();
        if (OwnProjName != null) {
            stmt.bindString(49, OwnProjName);
        }
    }

    /**
     * The key is always the first column of the entity's block, at offset + 0. The isNull check is
     * needed because getLong on a NULL column would give 0, which would look like a real key.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new QualityBean from 49 consecutive columns starting at offset. The offset is
     * nonzero when this entity's columns follow others in a wider row: with offset 5, tabId is
     * read from column 5 and Title from column 16. Each nullable column is checked with isNull
     * first, so NULL becomes a Java null and the list converters never see a NULL column.
     */
    @Override
    public QualityBean readEntity(Cursor cursor, int offset) {
        // Arguments must appear in QualityBean's constructor parameter order. Since nearly all of
        // them are String, two swapped arguments would still compile and silently store each value
        // in the other field. isLocal is read with getShort and any nonzero value becomes true, so
        // 1 gives true and 0 gives false.
        QualityBean entity = new QualityBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tabId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // _state
            cursor.isNull(offset + 2) ? null : piclistConverter.convertToEntityProperty(cursor.getString(offset + 2)), // piclist
            cursor.isNull(offset + 3) ? null : NotifyIdListConverter.convertToEntityProperty(cursor.getString(offset + 3)), // NotifyIdList
            cursor.isNull(offset + 4) ? null : NotifyNameListConverter.convertToEntityProperty(cursor.getString(offset + 4)), // NotifyNameList
            cursor.isNull(offset + 5) ? null : RectificationManIdListConverter.convertToEntityProperty(cursor.getString(offset + 5)), // RectificationManIdList
            cursor.isNull(offset + 6) ? null : RectificationManNameListConverter.convertToEntityProperty(cursor.getString(offset + 6)), // RectificationManNameList
            cursor.isNull(offset + 7) ? null : CopySomeoneIdListConverter.convertToEntityProperty(cursor.getString(offset + 7)), // CopySomeoneIdList
            cursor.isNull(offset + 8) ? null : CopySomeoneNameListConverter.convertToEntityProperty(cursor.getString(offset + 8)), // CopySomeoneNameList
            cursor.getShort(offset + 9) != 0, // isLocal
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // Id
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // Title
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // Tab
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // CheckDate
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // CheckHuman
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // CheckHumanId
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // CheckContent
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // CheckResult
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // CheckStatus
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // ChangeContent
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // ChangedDate
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // NotifyHuman
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // NotifyHumanId
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // RecordHuman
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // RecordHumanId
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // ChangeHuman
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // ChangeHumanId
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // CCHuman
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // CCHumanId
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // RecheckHuman
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // RecheckHumanId
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // Sequ
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // Status
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // RegHumId
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // RegHumName
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // RegDate
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // RegPosiId
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // RegDeptId
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // EpsProjId
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // RecycleHumId
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // UpdHumId
            cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // UpdHumName
            cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42), // UpdDate
            cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // ApprHumId
            cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44), // ApprHumName
            cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45), // ApprDate
            cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46), // Memo
            cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47), // OwnProjId
            cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48) // OwnProjName
        );
        return entity;
    }
     
    /**
     * Fills an existing entity instead of creating one, so a caller can reuse an object it already
     * holds, as greenDAO's refresh does. Every field is overwritten, including the key; a NULL
     * column sets its field to null rather than keeping the old value. Column positions and
     * converters are the same as in the constructor-based readEntity above, so both must change
     * together.
     */
    @Override
    public void readEntity(Cursor cursor, QualityBean entity, int offset) {
        // The key is overwritten too, so after this call the entity carries the id of the row
        // actually read, even if it held a different id before.
        entity.setTabId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.set_state(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // A NULL column sets the list to null, replacing any list the entity held; otherwise the
        // stored text is turned back into a list by the same converter that wrote it.
        entity.setPiclist(cursor.isNull(offset + 2) ? null : piclistConverter.convertToEntityProperty(cursor.getString(offset + 2)));
        entity.setNotifyIdList(cursor.isNull(offset + 3) ? null : NotifyIdListConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setNotifyNameList(cursor.isNull(offset + 4) ? null : NotifyNameListConverter.convertToEntityProperty(cursor.getString(offset + 4)));
        entity.setRectificationManIdList(cursor.isNull(offset + 5) ? null : RectificationManIdListConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setRectificationManNameList(cursor.isNull(offset + 6) ? null : RectificationManNameListConverter.convertToEntityProperty(cursor.getString(offset + 6)));
        entity.setCopySomeoneIdList(cursor.isNull(offset + 7) ? null : CopySomeoneIdListConverter.convertToEntityProperty(cursor.getString(offset + 7)));
        entity.setCopySomeoneNameList(cursor.isNull(offset + 8) ? null : CopySomeoneNameListConverter.convertToEntityProperty(cursor.getString(offset + 8)));
        // Read without an isNull check because the column is NOT NULL; a stored 1 becomes true and
        // a stored 0 becomes false.
        entity.setIsLocal(cursor.getShort(offset + 9) != 0);
        entity.setId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTitle(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTab(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCheckDate(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCheckHuman(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCheckHumanId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCheckContent(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCheckResult(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setCheckStatus(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setChangeContent(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setChangedDate(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setNotifyHuman(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setNotifyHumanId(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setRecordHuman(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setRecordHumanId(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setChangeHuman(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setChangeHumanId(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setCCHuman(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setCCHumanId(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setRecheckHuman(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setRecheckHumanId(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setSequ(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setStatus(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setRegHumId(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setRegHumName(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setRegDate(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setRegPosiId(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setRegDeptId(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setEpsProjId(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setRecycleHumId(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setUpdHumId(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setUpdHumName(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setUpdDate(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setApprHumId(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setApprHumName(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setApprDate(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        entity.setMemo(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        entity.setOwnProjId(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
        entity.setOwnProjName(cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48));
     }
    
    /**
     * Receives the row id SQLite assigned to the new row and writes it into the entity, so hasKey
     * turns true and later updates and deletes target this row. On a fresh table the first insert
     * gets row id 1, so tabId becomes 1.
     */
    @Override
    protected final Long updateKeyAfterInsert(QualityBean entity, long rowId) {
        entity.setTabId(rowId);
        // The primitive long is boxed to Long for the base class, which uses the returned key when
        // it tracks the entity.
        return rowId;
    }
    
    /**
     * Null-safe: returns null both for a null entity and for an entity that has not been inserted
     * yet, since its tabId is still null. Base-class operations that need a key get nothing usable
     * from such an entity.
     */
    @Override
    public Long getKey(QualityBean entity) {
        if(entity != null) {
            return entity.getTabId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences the entity, so a null entity throws NullPointerException.
     * greenDAO's save uses this check to choose between update (key present) and insert (key
     * absent).
     */
    @Override
    public boolean hasKey(QualityBean entity) {
        return entity.getTabId() != null;
    }

    /**
     * Returns true for every entity, marking QualityBean objects as ones the base class may change
     * in place, for example when it writes a new key back through updateKeyAfterInsert or refills
     * a held object through the in-place readEntity.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
