// The smart-search service.
package kd.bos.ais.mservice;

import java.util.Map;

/**
 * Declares smart-search calls: per-entity guide, natural-language filter, engine settings, and two
 * usability checks, the last returning a map.
 */
public interface AisEntityService {
    String getNLPSearchGuide(String entityNumber);
    String nlTofilter(String billFormId, String input);
    String getESConfig();
    String validAisUsable();
    Map<String, Object> checkConfigWithoutAisDBEnable();
}
