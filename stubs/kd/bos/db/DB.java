// Platform stand-in, on JDBC.
package kd.bos.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class DB {
    public interface ResultSetHandler<T> {
        T handle(ResultSet resultSet) throws SQLException;
    }

    public static boolean execute(DBRoute route, String sql, Object... params) {
        return query(route, sql, params, resultSet -> true);
    }

    public static <T> T query(DBRoute route, String sql, Object[] params, ResultSetHandler<T> handler) {
        String key = route.routeKey();
        try (Connection connection = DriverManager.getConnection(System.getProperty("db.url." + key, "jdbc:h2:./target/" + key));
             PreparedStatement statement = connection.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                statement.setObject(i + 1, params[i]);
            }
            statement.execute();
            return handler.handle(statement.getResultSet());
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}
