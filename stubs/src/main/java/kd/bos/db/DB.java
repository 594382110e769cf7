/* Stand-in of the host platform: SQL on a database route. */
package kd.bos.db;

import java.sql.ResultSet;
import java.sql.SQLException;

public class DB {

    /** Computes a value from a query's rows. */
    public interface ResultSetHandler<T> {
        T handle(ResultSet rs) throws SQLException;
    }

    public static void execute(DBRoute route, String sql, Object... params) {
        throw new UnsupportedOperationException("DB.execute");
    }

    public static boolean exitsTable(DBRoute route, String name) {
        throw new UnsupportedOperationException("DB.exitsTable");
    }

    public static <T> T query(DBRoute route, String sql, ResultSetHandler<T> handler) {
        throw new UnsupportedOperationException("DB.query");
    }
}
