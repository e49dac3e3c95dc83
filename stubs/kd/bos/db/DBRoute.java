// Platform stand-in.
package kd.bos.db;

public record DBRoute(String routeKey) {
    public static DBRoute of(String routeKey) {
        return new DBRoute(routeKey);
    }
}
