// Stands in for a Jira server's OAuth and issue endpoints; not a real Jira. Run: java stubs/JiraStub.java 8089
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JiraStub {
    private final Map<String, String> verifiers = new HashMap<>(); // temporary token -> verifier, "" until approved
    private final Set<String> accessTokens = new HashSet<>();
    private final Map<String, String> issues = new HashMap<>();

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", new JiraStub()::handle);
        server.start();
        return server;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> oauth = new HashMap<>();
        Matcher m = Pattern.compile("(\\w+)=\"([^\"]*)\"").matcher("" + exchange.getRequestHeaders().getFirst("Authorization"));
        while (m.find())
            oauth.put(m.group(1), m.group(2));
        String path = exchange.getRequestURI().getPath(), token = oauth.get("oauth_token"), body = null;
        String temporary = ("" + exchange.getRequestURI().getQuery()).replace("oauth_token=", "");
        String verifier = oauth.getOrDefault("oauth_verifier", ""), key = path.substring(path.lastIndexOf('/') + 1);
        boolean post = exchange.getRequestMethod().equals("POST");
        int status = 200;
        if (post && path.endsWith("/request-token") && oauth.containsKey("oauth_consumer_key")
                && "RSA-SHA1".equals(oauth.get("oauth_signature_method"))) {
            body = newToken() + "&oauth_callback_confirmed=true";
            verifiers.put(body.split("[=&]")[1], "");
        } else if (path.endsWith("/authorize") && verifiers.containsKey(temporary)) {
            verifiers.put(temporary, body = UUID.randomUUID().toString());
        } else if (post && path.endsWith("/access-token") && !verifier.isEmpty() && verifier.equals(verifiers.get(token))) {
            verifiers.remove(token);
            accessTokens.add((body = newToken()).split("[=&]")[1]);
        } else if (path.startsWith("/rest/api/2/issue") && accessTokens.contains(token)) {
            if (post) {
                key = "TEST-" + (issues.size() + 1);
                issues.put(key, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim());
                body = "{\"key\":\"" + key + "\"}";
            } else if ((body = issues.get(key)) != null) {
                body = body.replaceFirst("\\{", "{\"key\":\"" + key + "\"" + (body.matches("\\{\\s*}") ? "" : ","));
            } else {
                status = 404;
            }
        } else {
            status = 401;
        }
        byte[] bytes = (body == null ? "" : body).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private static String newToken() {
        return "oauth_token=" + UUID.randomUUID() + "&oauth_token_secret=" + UUID.randomUUID();
    }
}
