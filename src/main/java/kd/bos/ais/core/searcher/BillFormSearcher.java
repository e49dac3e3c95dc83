// The search engine.
package kd.bos.ais.core.searcher;

import java.util.HashMap;
import java.util.Map;

/**
 * Shares one instance whose getEsInfo reports the search engine's server and act settings, read
 * from system properties on every call, so property changes show up at once.
 */
public class BillFormSearcher {
    private static final BillFormSearcher instance = new BillFormSearcher();

    public static BillFormSearcher get() {
        return instance;
    }

    public Map<String, String> getEsInfo() {
        Map<String, String> esInfo = new HashMap<>();
        // Each call builds a new map; an unset property is stored as a null value, which HashMap
        // allows.
        esInfo.put("server", System.getProperty("elasticsearch.server.aisearch"));
        esInfo.put("act", System.getProperty("elasticsearch.server.aisearch.act"));
        return esInfo;
    }
}
