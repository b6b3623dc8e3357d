package stub;

import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.stream.Collectors.toCollection;

import java.io.IOException;
import java.net.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;

import com.alibaba.fastjson.*;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the outside ticket supplier and message gateway, for the tests and the example; not
 * the real servers. It keeps what it is sent in memory, makes ids, seats and ticket numbers,
 * answers /query from that state, and records the messages it is asked to send.
 */
public class SupplierStub {
	private final HttpServer server;
	private final Map<String, JSONObject> records = new ConcurrentHashMap<>();
	private final AtomicInteger sequence = new AtomicInteger(100);
	/** Every message sent, as "to: content". */
	public final List<String> messages = new CopyOnWriteArrayList<>();

	public SupplierStub(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			Map<String, String> form = new HashMap<>();
			for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
				String[] kv = pair.split("=", 2);
				form.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", UTF_8));
			}
			JSONObject answer;
			try {
				answer = answer(exchange.getRequestURI().getPath(), form).fluentPut("success", true);
			} catch (RuntimeException e) {
				answer = new JSONObject().fluentPut("success", false).fluentPut("msg", e.getMessage());
			}
			byte[] body = answer.toJSONString().getBytes(UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
	}

	public static void main(String[] args) throws IOException {
		System.out.println("supplier stand-in listening on port " + new SupplierStub(args.length > 0 ? Integer.parseInt(args[0]) : 8089).port());
	}

	public int port() {
		return server.getAddress().getPort();
	}

	private JSONObject answer(String path, Map<String, String> form) {
		String id = form.get("jkOrderId");
		JSONObject record;
		switch (path) {
		case "/msg":
			check(!form.getOrDefault("to", "").isBlank(), "no recipient");
			messages.add(form.get("to") + ": " + form.get("content"));
			return new JSONObject();
		case "/order":
			JSONArray passengers = JSON.parseArray(form.get("passengers"));
			check(passengers != null && !passengers.isEmpty(), "no passengers");
			JSONArray seats = passengers.stream().map(p -> seat(((JSONObject) p).getString("userId"))).collect(toCollection(JSONArray::new));
			return new JSONObject().fluentPut("jkOrderId", record("JK", seats)).fluentPut("tickets", seats);
		case "/refund":
			String refundId = record("RF", tickets(id, form.get("ticketNo")));
			records.get(refundId).put("state", "refunded");
			return new JSONObject().fluentPut("refundId", refundId);
		case "/query":
			record = find(form.get("id"));
			return new JSONObject(record).fluentPut("msg", record.get("state"));
		case "/confirm":
		case "/cancel":
			record = find(id);
			check("held".equals(record.get("state")), id + " is " + record.get("state"));
			record.put("state", path.equals("/cancel") ? "cancelled" : "issued");
			if (path.equals("/confirm")) {
				record.getJSONArray("tickets").forEach(t -> ((JSONObject) t).put("ticketNo", "E" + sequence.incrementAndGet()));
			}
			return new JSONObject().fluentPut("msg", record.get("state"));
		default:
			throw new IllegalArgumentException("unknown path " + path);
		}
	}

	/** The issued tickets of an order named by their numbers. */
	private JSONArray tickets(String id, String ticketNos) {
		JSONObject record = find(id);
		check("issued".equals(record.get("state")), id + " is " + record.get("state"));
		List<String> wanted = List.of(String.valueOf(ticketNos).split(","));
		JSONArray tickets = record.getJSONArray("tickets").stream().map(t -> (JSONObject) t).filter(t -> wanted.contains(t.getString("ticketNo")))
				.collect(toCollection(JSONArray::new));
		check(tickets.size() == wanted.size(), "unknown ticket in " + ticketNos);
		return tickets;
	}

	private JSONObject seat(String userId) {
		int n = sequence.incrementAndGet();
		return new JSONObject().fluentPut("userId", userId).fluentPut("seatNo", String.format("%02d车%03d", 1 + n % 16, n));
	}

	/** A new held record of those tickets; returns its id. */
	private String record(String prefix, JSONArray tickets) {
		String id = prefix + sequence.incrementAndGet();
		records.put(id, new JSONObject().fluentPut("state", "held").fluentPut("tickets", tickets));
		return id;
	}

	private JSONObject find(String id) {
		JSONObject record = records.get(String.valueOf(id));
		check(record != null, "unknown id " + id);
		return record;
	}

	private static void check(boolean condition, String refusal) {
		if (!condition) {
			throw new IllegalArgumentException(refusal);
		}
	}
}
