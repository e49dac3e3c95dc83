// Platform stand-in.
package kd.bos.context;

public class RequestContext {
    public static RequestContext get() {
        return new RequestContext();
    }

    public String getUserId() {
        return System.getProperty("user.id");
    }
}
