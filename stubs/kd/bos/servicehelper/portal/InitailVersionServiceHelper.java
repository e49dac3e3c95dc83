// Platform stand-in.
package kd.bos.servicehelper.portal;

public class InitailVersionServiceHelper {
    public static boolean isInitailVersion(int version) {
        return Integer.getInteger("tenant.initial.version", 0) >= version;
    }
}
