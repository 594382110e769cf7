/*
 * Stand-in of the host platform: SQL on a database route, handed on to JDBC. A route's URL is the
 * system property db.url.<key>, by default an in-memory H2 database of that name.
 */
package kd.bos.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class DB {

    /** Computes a value from a query's rows. */
    public interface ResultSetHandler<T> {
        T handle(ResultSet rs) throws SQLException;
    }

    private static Connection connect(DBRoute route) throws SQLException {
        String key = route.getKey();
        return DriverManager.getConnection(System.getProperty("db.url." + key, "jdbc:h2:mem:" + key + ";DB_CLOSE_DELAY=-1"));
    }

    public static void execute(DBRoute route, String sql, Object... params) {
        try (Connection connection = connect(route); PreparedStatement statement = connection.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                statement.setObject(i + 1, params[i]);
            }
            statement.execute();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean exitsTable(DBRoute route, String name) {
        try (Connection connection = connect(route); ResultSet tables = connection.getMetaData().getTables(null, null, name, null)) {
            return tables.next();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public static <T> T query(DBRoute route, String sql, ResultSetHandler<T> handler) {
        try (Connection connection = connect(route); ResultSet rs = connection.createStatement().executeQuery(sql)) {
            return handler.handle(rs);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}
