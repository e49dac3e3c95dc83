// Platform stand-in, on Gson.
package kd.bos.dataentity.serialization;

import com.google.gson.GsonBuilder;

public class SerializationUtils {
    public static String toJsonString(Object value) {
        return new GsonBuilder().disableHtmlEscaping().create().toJson(value);
    }
}
