/*
 * Part of the replacement for the app's platform server, which can't be had (see PlatformServer):
 * the generic table store behind Form/GridPageLoad, Form/FormLoad, Form/SaveWebForm and
 * Form/GetDocFiles. Each business object (the requests' KeyWord) is a table of an in-memory H2
 * database, seeded from seed.sql; a KeyWord listed in the BusinessObject table names another
 * table (the platform's business objects and their tables). The app sends its own SQL
 * where-clauses and sort orders; they run here as given. Saved rows add the columns that a table
 * lacks (as VARCHAR), and a save to an unknown table creates it with an "Id" key.
 */
package platform;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.h2.tools.RunScript;

import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

final class FormStore {
    private static final AtomicInteger DATABASES = new AtomicInteger();
    /** Table and column names that may be put into SQL text. */
    private static final Pattern NAME = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*");
    private final Connection db;

    FormStore(Path seed) throws Exception {
        // Registered by this class loader: each Robolectric sandbox (another graphics mode, say)
        // loads its own H2, and DriverManager only hands a caller the driver its loader can see.
        org.h2.Driver.load();
        // SQL Server dialect, as the app's where-clauses are written for it; names keep their case
        // and match in any case, like the app's unquoted column names.
        db = DriverManager.getConnection("jdbc:h2:mem:platform" + DATABASES.incrementAndGet()
                + ";MODE=MSSQLServer;DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE;NON_KEYWORDS=VALUE");
        try (Reader in = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            RunScript.execute(db, in);
        }
    }

    synchronized void close() throws SQLException {
        db.close();
    }

    /** Runs a query with its values as parameters: one map per row, null columns left out. */
    synchronized List<Map<String, Object>> rows(String sql, Object... args) throws SQLException {
        try (PreparedStatement st = prepare(sql, args); ResultSet rs = st.executeQuery()) {
            ResultSetMetaData md = rs.getMetaData();
            List<Map<String, Object>> rows = new ArrayList<>();
            while (rs.next()) {
                Map<String, Object> row = new LinkedHashMap<>();
                for (int i = 1; i <= md.getColumnCount(); i++) {
                    Object v = rs.getObject(i);
                    if (v != null)
                        row.put(md.getColumnLabel(i), v instanceof Number || v instanceof Boolean ? v : v.toString());
                }
                rows.add(row);
            }
            return rows;
        }
    }

    /** The first row of a query, or null. */
    Map<String, Object> row(String sql, Object... args) throws SQLException {
        List<Map<String, Object>> rows = rows(sql, args);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The first column of the first row, as text, or null. */
    String value(String sql, Object... args) throws SQLException {
        Map<String, Object> row = row(sql, args);
        return row == null || row.isEmpty() ? null : String.valueOf(row.values().iterator().next());
    }

    synchronized int update(String sql, Object... args) throws SQLException {
        try (PreparedStatement st = prepare(sql, args)) {
            return st.executeUpdate();
        }
    }

    private PreparedStatement prepare(String sql, Object... args) throws SQLException {
        PreparedStatement st = db.prepareStatement(sql);
        for (int i = 0; i < args.length; i++)
            st.setObject(i + 1, args[i]);
        return st;
    }

    /**
     * Form/GridPageLoad and Form/GetDocFiles: the rows of a table (alias "a", which the app's
     * sub-queries name) that meet the server's condition and the app's where-clause, in the app's
     * order. A size above 0 gives page number index of that size; else all rows. An unknown table
     * has no rows.
     */
    List<Map<String, Object>> page(String keyWord, String condition, List<Object> args,
                                   String swhere, String sort, int index, int size) throws SQLException {
        String table = table(keyWord);
        if (table == null)
            return new ArrayList<>();
        List<String> where = new ArrayList<>();
        if (condition != null)
            where.add(condition);
        if (swhere != null && !swhere.trim().isEmpty())
            where.add("(" + swhere + ")");
        StringBuilder sql = new StringBuilder("SELECT a.* FROM \"" + table + "\" a");
        if (!where.isEmpty())
            sql.append(" WHERE ").append(String.join(" AND ", where));
        if (sort != null && !sort.trim().isEmpty())
            sql.append(" ORDER BY ").append(sort);
        List<Object> values = new ArrayList<>(args);
        if (size > 0) {
            sql.append(" OFFSET ? ROWS FETCH NEXT ? ROWS ONLY");
            values.add(Math.max(index, 0) * size);
            values.add(size);
        }
        return rows(sql.toString(), values.toArray());
    }

    /** Form/FormLoad: the row of a table with the given key value, or null. */
    Map<String, Object> load(String keyWord, String keyValue) throws SQLException {
        String table = table(keyWord);
        return table == null ? null : row("SELECT a.* FROM \"" + table + "\" a WHERE a.\""
                + key(table) + "\" = ?", keyValue);
    }

    /**
     * Form/SaveWebForm: jsonData is {"<KeyWord>":{"KeyWordType":"BO","data":[row...]}}, each row with
     * "_state" added, modified or removed. The rows are saved in one transaction (which H2 commits
     * early where it creates a table or column).
     */
    synchronized void save(String jsonData, Map<String, String> stamp) throws SQLException {
        JsonObject all = JsonParser.parseString(jsonData).getAsJsonObject();
        db.setAutoCommit(false);
        try {
            for (Map.Entry<String, JsonElement> bo : all.entrySet()) {
                JsonElement data = bo.getValue().getAsJsonObject().get("data");
                if (data != null && data.isJsonArray())
                    for (JsonElement row : data.getAsJsonArray())
                        save(bo.getKey(), row.getAsJsonObject(), stamp);
            }
            db.commit();
        } catch (SQLException | RuntimeException e) {
            db.rollback();
            throw e;
        } finally {
            db.setAutoCommit(true);
        }
    }

    /**
     * Saves one row. Its plain values become columns; keys starting with "_" (the row state and
     * flags) and nested lists or objects are not stored. Added rows without a key get a new one.
     * The server stamps who and when: Reg* on adding (unless sent), Upd* on every save; and on
     * adding the stamp's other values (the current project) where the table has their columns.
     */
    synchronized void save(String keyWord, JsonObject row, Map<String, String> stamp) throws SQLException {
        if (!NAME.matcher(keyWord).matches())
            throw new IllegalArgumentException("Bad KeyWord: " + keyWord);
        JsonElement st = row.get("_state");
        String state = st != null && st.isJsonPrimitive() ? st.getAsString() : "added";
        Map<String, String> values = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (Map.Entry<String, JsonElement> e : row.entrySet())
            if (!e.getKey().startsWith("_") && e.getValue().isJsonPrimitive() && NAME.matcher(e.getKey()).matches())
                values.putIfAbsent(e.getKey(), e.getValue().getAsString());
        String table = table(keyWord);
        if (table == null) {
            if ("removed".equals(state))
                return;
            update("CREATE TABLE \"" + keyWord + "\" (\"Id\" VARCHAR PRIMARY KEY)");
            table = keyWord;
        }
        String key = key(table);
        String id = values.get(key);
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        if (!"added".equals(state) && id == null)
            throw new IllegalArgumentException(keyWord + " row without " + key);
        if ("removed".equals(state)) {
            update("DELETE FROM \"" + table + "\" WHERE \"" + key + "\" = ?", id);
            return;
        }
        if ("added".equals(state)) {
            if (id == null)
                values.put(key, id = UUID.randomUUID().toString());
            Set<String> have = columns(table);
            for (Map.Entry<String, String> e : stamp.entrySet())
                if (e.getValue() != null && (e.getKey().startsWith("Reg") || have.contains(e.getKey())))
                    values.putIfAbsent(e.getKey(), e.getValue());
            values.putIfAbsent("RegDate", now);
        }
        values.put("UpdHumId", stamp.get("RegHumId"));
        values.put("UpdHumName", stamp.get("RegHumName"));
        values.put("UpdDate", now);
        addColumns(table, values.keySet());
        if ("added".equals(state)) {
            update("INSERT INTO \"" + table + "\" (\"" + String.join("\", \"", values.keySet()) + "\") VALUES ("
                    + String.join(", ", Collections.nCopies(values.size(), "?")) + ")", values.values().toArray());
            return;
        }
        values.remove(key);
        List<String> names = new ArrayList<>(values.keySet());
        List<Object> args = new ArrayList<>(values.values());
        args.add(id);
        if (update("UPDATE \"" + table + "\" SET \"" + String.join("\" = ?, \"", names) + "\" = ? WHERE \""
                + key + "\" = ?", args.toArray()) == 0)
            throw new IllegalArgumentException(keyWord + " has no row " + id);
    }

    /** The table of a KeyWord (or a table's own name) as stored, or null when there is no such table. */
    String table(String name) throws SQLException {
        if (name == null)
            return null;
        String alias = value("SELECT TableName FROM BusinessObject WHERE UPPER(KeyWord) = UPPER(?)", name);
        return value("SELECT TABLE_NAME FROM INFORMATION_SCHEMA.TABLES"
                + " WHERE TABLE_SCHEMA = 'PUBLIC' AND UPPER(TABLE_NAME) = UPPER(?)", alias != null ? alias : name);
    }

    /** A table's key column: its primary key, else "Id". */
    String key(String table) throws SQLException {
        String key = value("SELECT k.COLUMN_NAME FROM INFORMATION_SCHEMA.KEY_COLUMN_USAGE k"
                + " JOIN INFORMATION_SCHEMA.TABLE_CONSTRAINTS c ON c.CONSTRAINT_NAME = k.CONSTRAINT_NAME"
                + " AND c.CONSTRAINT_SCHEMA = k.CONSTRAINT_SCHEMA"
                + " WHERE c.CONSTRAINT_TYPE = 'PRIMARY KEY' AND k.TABLE_SCHEMA = 'PUBLIC' AND k.TABLE_NAME = ?", table);
        return key == null ? "Id" : key;
    }

    /** A table's column names, in any case. */
    private Set<String> columns(String table) throws SQLException {
        Set<String> have = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        for (Map<String, Object> c : rows("SELECT COLUMN_NAME FROM INFORMATION_SCHEMA.COLUMNS"
                + " WHERE TABLE_SCHEMA = 'PUBLIC' AND TABLE_NAME = ?", table))
            have.add(String.valueOf(c.get("COLUMN_NAME")));
        return have;
    }

    private void addColumns(String table, Set<String> names) throws SQLException {
        Set<String> have = columns(table);
        for (String name : names)
            if (!have.contains(name))
                update("ALTER TABLE \"" + table + "\" ADD COLUMN \"" + name + "\" VARCHAR");
    }
}
