/*
 * Stand-in for the health interface server (it can't be had here). The app reaches it as a proxy
 * (http.proxyHost/http.proxyPort), so its addresses stay as they are. It answers
 * healthinterface/getcategory.ashx, getrelatelist.ashx?category= and getasklist.ashx?category= from
 * stubs/health.json, filtering by the "related" lists there, and serves stubs/video/NAME at
 * video/NAME, answering a Range request with the rest of the file.
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class HealthServer {

	/** The Range header of the last video request, or null when it had none. */
	public volatile String lastRange;
	private HttpServer mServer;

	/** Starts the server on a free port of this machine and returns the port. */
	public int start() throws IOException {
		mServer = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		mServer.createContext("/healthinterface/", this::answerHealth);
		mServer.createContext("/video/", this::answerVideo);
		mServer.start();
		return mServer.getAddress().getPort();
	}

	public void stop() {
		mServer.stop(0);
	}

	private void answerHealth(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String category = parameter(exchange.getRequestURI().getRawQuery(), "category");
		JsonObject health = JsonParser.parseString(
				Files.readString(new File("stubs/health.json").toPath())).getAsJsonObject();
		JsonObject answer = new JsonObject();
		if (path.endsWith("/getcategory.ashx")) {
			answer.add("data", health.get("categories"));
		} else if (path.endsWith("/getrelatelist.ashx")) {
			answer.add("data", related(health.getAsJsonArray("diseases"), category));
		} else if (path.endsWith("/getasklist.ashx")) {
			JsonObject data = new JsonObject();
			data.add("items", related(health.getAsJsonArray("questions"), category));
			answer.add("data", data);
		} else {
			send(exchange, 404, new byte[0]);
			return;
		}
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		send(exchange, 200, answer.toString().getBytes(StandardCharsets.UTF_8));
	}

	private void answerVideo(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		File file = new File("stubs/video", path.substring(path.lastIndexOf('/') + 1));
		if (!file.isFile()) {
			send(exchange, 404, new byte[0]);
			return;
		}
		byte[] bytes = Files.readAllBytes(file.toPath());
		lastRange = exchange.getRequestHeaders().getFirst("Range");
		if (lastRange == null || !lastRange.startsWith("bytes=")) {
			send(exchange, 200, bytes);
			return;
		}
		int from = Integer.parseInt(lastRange.substring(6, lastRange.indexOf('-')));
		exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length);
		send(exchange, 206, Arrays.copyOfRange(bytes, from, bytes.length));
	}

	private static JsonArray related(JsonArray all, String category) {
		JsonArray result = new JsonArray();
		for (JsonElement element : all) {
			if (element.getAsJsonObject().getAsJsonArray("related").contains(new JsonPrimitive(category))) {
				result.add(element);
			}
		}
		return result;
	}

	private static String parameter(String query, String name) throws UnsupportedEncodingException {
		if (query != null) {
			for (String pair : query.split("&")) {
				if (pair.startsWith(name + "=")) {
					return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
				}
			}
		}
		return null;
	}

	private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
