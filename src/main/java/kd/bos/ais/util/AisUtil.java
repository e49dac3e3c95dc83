// Whether smart search is on.
package kd.bos.ais.util;

import kd.bos.db.DB;
import kd.bos.db.DBRoute;

/**
 * Decides whether smart search is enabled from the engine server property and, optionally, a
 * database switch; aisEnable always applies the database check.
 */
public class AisUtil {
    public static boolean aisEnable() {
        return aisEnableWithSwitch(true);
    }

    public static boolean aisEnableWithSwitch(boolean validAisDBEnable) {
        // With validAisDBEnable true, any T_AIS_SEARCH_CONFIG row whose fbillno is 'false'
        // disables search; passing false skips the query, and so does an unset property, because
        // && stops early.
        return System.getProperty("elasticsearch.server.aisearch") != null && (!validAisDBEnable
                || DB.query(DBRoute.of("sys"), "select fid from T_AIS_SEARCH_CONFIG where fbillno = ?",
                new Object[] {"false"}, resultSet -> !resultSet.next()));
    }
}
