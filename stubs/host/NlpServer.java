// Stand-in for the NLP host.
package host;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

public class NlpServer {
    record Condition(String field, String value) {
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/nl2sql4filter", exchange -> {
            String input = exchange.getRequestURI().getRawQuery().replaceFirst(".*input=([^&]*).*", "$1");
            Matcher word = Pattern.compile("(\\S+?)=(\\S*)").matcher(URLDecoder.decode(input, UTF_8));
            List<Condition> filter = new ArrayList<>();
            while (word.find()) {
                filter.add(new Condition(word.group(1), word.group(2)));
            }
            byte[] body = ("{\"errcode\":0,\"filter\":" + new Gson().toJson(filter) + "}").getBytes(UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }
}
