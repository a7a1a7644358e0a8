// Stands in for a Jira server's OAuth and issue endpoints. Run: java stubs/JiraStub.java 8089
package stubs;

import com.sun.net.httpserver.*;
import java.io.IOException;
import java.net.*;
import java.util.*;

public class JiraStub {
	private final Map<String, String> verifiers = new HashMap<>(), issues = new HashMap<>(); // a verifier is null until approved
	private final Set<String> accessTokens = new HashSet<>();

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
		URI uri = exchange.getRequestURI();
		String auth = exchange.getRequestHeaders().getFirst("Authorization") + uri.getQuery(), path = uri.getPath();
		String key = path.replaceAll(".*/", ""), token = auth.replaceAll(".*?oauth_token=\"?([\\w-]+).*", "$1");
		String issued = UUID.randomUUID().toString(), body = "oauth_token=" + issued + "&oauth_token_secret=" + UUID.randomUUID();
		boolean post = exchange.getRequestMethod().equals("POST");
		int status = 200;
		// Unlike Jira, the stub never verifies the signature, and the authorize branch below hands
		// out the verifier without any user approving it.
		if (post && key.equals("request-token") && auth.contains("oauth_consumer_key=") && auth.contains("oauth_signature_method=\"RSA-SHA1\"")) {
			verifiers.put(issued, null);
			body += "&oauth_callback_confirmed=true";
		} else if (key.equals("authorize") && verifiers.containsKey(token))
			verifiers.put(token, body = issued);
		else if (post && key.equals("access-token") && verifiers.remove(token, auth.replaceAll(".*oauth_verifier=\"([\\w-]+).*", "$1")))
			accessTokens.add(issued);
		else if (!path.startsWith("/rest/api/2/issue") || !accessTokens.contains(token))
			status = 401;
		else if (post) {
			// Keys are always TEST-n and creation answers 200, where Jira takes the key from the
			// project field and answers 201.
			issues.put(key = "TEST-" + (issues.size() + 1), new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
			body = "{\"key\":\"" + key + "\"}";
		} else if (issues.containsKey(key))
			body = issues.get(key).replaceFirst("\\{", "{\"key\":\"" + key + "\",");
		else
			status = 404;
		byte[] bytes = (status == 200 ? body : "").getBytes("UTF-8");
		exchange.sendResponseHeaders(status, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}
}
