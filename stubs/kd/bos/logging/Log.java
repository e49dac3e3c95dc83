// Platform stand-in, on SLF4J.
package kd.bos.logging;

import org.slf4j.Logger;

public record Log(Logger logger) {
    public void info(String format, Object... args) {
        logger.info(format, args);
    }

    public void warn(Throwable e) {
        logger.warn("", e);
    }
}
