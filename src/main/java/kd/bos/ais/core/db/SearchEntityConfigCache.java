// Cached search settings of entities.
package kd.bos.ais.core.db;

import java.sql.ResultSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.db.DB;
import kd.bos.db.DBRoute;

/**
 * Answers whether an entity has NLP search turned on by querying T_AIS_SEARCH_ENTITY the first
 * time a number is asked for, then keeping that answer, false included, for the life of the
 * process.
 */
public class SearchEntityConfigCache {
    private static final Map<String, Boolean> nlpSearch = new ConcurrentHashMap<>();

    public static boolean isSupportNLPSearch(String entityNumber) {
        // ResultSet::next is true exactly when a matching row with fnlpsearch '1' exists; if the
        // query throws, nothing is stored and the next call queries again; a null number makes
        // ConcurrentHashMap throw NullPointerException.
        return nlpSearch.computeIfAbsent(entityNumber, number -> DB.query(DBRoute.of("sys"),
                "select fnumber from T_AIS_SEARCH_ENTITY where fnumber = ? and fnlpsearch = ?",
                new Object[] {number, "1"}, ResultSet::next));
    }
}
