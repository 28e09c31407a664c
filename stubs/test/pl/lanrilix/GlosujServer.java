package pl.lanrilix;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's voting server, which can't be had here. GET /dzwonki/glosuj.php?tak=ID
 * or ?nie=ID counts a good or bad vote for ID and answers OK; ?top answers the ids that have votes,
 * best score (good less bad) first, at most ten, joined by "-". Counts live in memory.
 * Runs on its own as: java stubs/test/pl/lanrilix/GlosujServer.java PORT
 */
public class GlosujServer {
	/** Per id: good votes at index 0, bad votes at index 1, in the order ids were first voted. */
	final Map<String, int[]> votes = new LinkedHashMap<>();
	private final HttpServer server;

	public GlosujServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/dzwonki/glosuj.php", this::handle);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getQuery();
		String answer;
		int status = 200;
		if ("top".equals(query)) {
			answer = top();
		} else if (query != null && (query.startsWith("tak=") || query.startsWith("nie=")) && query.length() > 4) {
			vote(query.substring(4), query.startsWith("tak=") ? 0 : 1);
			answer = "OK";
		} else {
			status = 400;
			answer = "ERR";
		}
		byte[] body = answer.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	synchronized void vote(String id, int kind) {
		votes.computeIfAbsent(id, k -> new int[2])[kind]++;
	}

	synchronized String top() {
		List<String> ids = new ArrayList<>(votes.keySet());
		ids.sort((a, b) -> score(b) - score(a));
		return String.join("-", ids.subList(0, Math.min(10, ids.size())));
	}

	private int score(String id) {
		return votes.get(id)[0] - votes.get(id)[1];
	}

	public static void main(String[] args) throws IOException {
		GlosujServer server = new GlosujServer(Integer.parseInt(args[0]));
		System.out.println("glosuj.php on http://127.0.0.1:" + server.port() + "/dzwonki/");
	}
}
