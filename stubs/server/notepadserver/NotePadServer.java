/*
 * Stand-in for the notes server behind R.string.base_url: AccountsServlet and NotesServlet as
 * AccountThread and UploadNoteThread call them, on the JDK's com.sun.net.httpserver, with accounts
 * and notes kept in memory. Start it with: java stubs/server/notepadserver/NotePadServer.java 18080
 */
package notepadserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NotePadServer {
	private final HttpServer server;
	private final Map<String, String> accounts = new ConcurrentHashMap<String, String>();
	/** The notes stored, by the id the server gave them; each is the form it was posted with. */
	public final Map<Integer, Map<String, String>> notes = new ConcurrentHashMap<Integer, Map<String, String>>();
	private int lastId = 0;

	private NotePadServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/NotePadServer/AccountsServlet", exchange -> answer(exchange, accounts(form(exchange))));
		server.createContext("/NotePadServer/NotesServlet", exchange -> answer(exchange, notes(form(exchange))));
		server.start();
	}

	public static NotePadServer start(int port) throws IOException {
		return new NotePadServer(port);
	}

	public void stop() {
		server.stop(0);
	}

	private String accounts(Map<String, String> form) {
		String name = form.get("names");
		String password = form.get("password");
		if ("insert".equals(form.get("sql"))) {
			if (name == null || name.isEmpty() || accounts.putIfAbsent(name, password) != null) {
				return array("用户名已存在");
			}
			return array("注册成功");
		}
		return password != null && password.equals(accounts.get(name)) ? array(name) : "[]";
	}

	private synchronized String notes(Map<String, String> form) {
		String password = accounts.get(form.get("names"));
		if (!"insert".equals(form.get("sql")) || password == null || !password.equals(form.get("pass"))) {
			return array("0");
		}
		notes.put(++lastId, form);
		return array(String.valueOf(lastId));
	}

	private static String array(String value) {
		return "[\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"]";
	}

	private static Map<String, String> form(HttpExchange exchange) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return form;
	}

	private static void answer(HttpExchange exchange, String result) throws IOException {
		byte[] bytes = result.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
		start(port);
		System.out.println("NotePadServer on http://localhost:" + port + "/NotePadServer/");
	}
}
