// Asks the NLP host for a list filter.
package kd.bos.ais.core;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URLEncoder;

/**
 * Sends a GET request to the NLP host named by the portal.search.nlp.host system property, with
 * formId and input URL-encoded as query parameters, and returns the whole response body decoded as
 * UTF-8; get() makes a new instance on each call.
 */
public class NLUInvoker {
    public static NLUInvoker get() {
        return new NLUInvoker();
    }

    public String nl2sql4Filter(String formId, String input) {
        // An unset host property is joined in as the text null, which gives a relative URI, so
        // toURL throws IllegalArgumentException; a null formId or input makes URLEncoder throw
        // NullPointerException.
        try (InputStream answer = URI.create(System.getProperty("portal.search.nlp.host") + "/nl2sql4filter?formId="
                + URLEncoder.encode(formId, UTF_8) + "&input=" + URLEncoder.encode(input, UTF_8)).toURL().openStream()) {
            return new String(answer.readAllBytes(), UTF_8);
        } catch (IOException e) {
            // Failures while connecting or reading are rethrown unchecked, so callers handle no
            // checked exception.
            throw new UncheckedIOException(e);
        }
    }
}
