// Logs user behaviour as JSON.
package kd.bos.ais.core;

import kd.bos.ais.model.UserBehavior;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;

/**
 * Writes one user action as a JSON info log line; isEnabled reads a system property switch, and
 * report does not consult that switch.
 */
public class ReportUserBehaviorService {
    private static final Log log = LogFactory.getLog(ReportUserBehaviorService.class);

    public static boolean isEnabled() {
        // True only when the property's value is "true", ignoring case; an unset property or any
        // other value gives false.
        return Boolean.getBoolean("ais.report.enable");
    }

    public static void report(UserBehavior userBehavior) {
        log.info("{}", SerializationUtils.toJsonString(userBehavior));
    }
}
