// Entity names.
package kd.bos.ais.util;

import kd.bos.db.DB;
import kd.bos.db.DBRoute;

/**
 * Looks up an entity's display name in T_AIS_SEARCH_ENTITY by its number, giving the first
 * matching row's fname or null when no row matches.
 */
public class MetaDataUtil {
    public static String getEntityName(String entityNumber) {
        return DB.query(DBRoute.of("sys"), "select fname from T_AIS_SEARCH_ENTITY where fnumber = ?",
                new Object[] {entityNumber}, resultSet -> resultSet.next() ? resultSet.getString(1) : null);
    }
}
