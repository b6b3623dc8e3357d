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
		String id = form.containsKey("changeId") ? form.get("changeId") : form.get("jkOrderId");
		JSONObject record;
		switch (path) {
		case "/msg":
			check(!form.getOrDefault("to", "").isBlank(), "no recipient");
			messages.add(form.get("to") + ": " + form.get("content"));
			return new JSONObject();
		case "/order":
			JSONArray passengers = JSON.parseArray(form.get("passengers"));
			check(passengers != null && !passengers.isEmpty(), "no passengers");
			JSONArray seats = seats(passengers);
			return new JSONObject().fluentPut("jkOrderId", record("JK", seats)).fluentPut("tickets", seats);
		case "/change":
			return new JSONObject().fluentPut("changeId", record("CH", seats(tickets(id, form.get("ticketNo")))));
		case "/refund":
			String refundId = record("RF", tickets(id, form.get("ticketNo")));
			records.get(refundId).put("state", "refunded");
			return new JSONObject().fluentPut("refundId", refundId);
		case "/query":
			record = find(form.get("id"), null);
			return new JSONObject(record).fluentPut("msg", record.get("state"));
		case "/confirm":
		case "/confirmChange":
		case "/cancel":
		case "/cancelChange":
			record = find(id, "held");
			record.put("state", path.startsWith("/cancel") ? "cancelled" : "issued");
			if (path.startsWith("/confirm")) {
				record.getJSONArray("tickets").forEach(t -> ((JSONObject) t).put("ticketNo", "E" + sequence.incrementAndGet()));
			}
			return new JSONObject().fluentPut("msg", record.get("state"));
		default:
			throw new IllegalArgumentException("unknown path " + path);
		}
	}

	/** The issued tickets of an order named by their numbers. */
	private JSONArray tickets(String id, String ticketNos) {
		List<String> wanted = List.of(String.valueOf(ticketNos).split(","));
		JSONArray tickets = find(id, "issued").getJSONArray("tickets").stream().filter(t -> wanted.contains(((JSONObject) t).getString("ticketNo")))
				.collect(toCollection(JSONArray::new));
		check(tickets.size() == wanted.size(), "unknown ticket in " + ticketNos);
		return tickets;
	}

	private JSONArray seats(JSONArray of) {
		return of.stream().map(p -> {
			int n = sequence.incrementAndGet();
			return new JSONObject().fluentPut("userId", ((JSONObject) p).getString("userId")).fluentPut("seatNo", String.format("%02d车%03d", 1 + n % 16, n));
		}).collect(toCollection(JSONArray::new));
	}

	/** A new held record of those tickets; returns its id. */
	private String record(String prefix, JSONArray tickets) {
		String id = prefix + sequence.incrementAndGet();
		records.put(id, new JSONObject().fluentPut("state", "held").fluentPut("tickets", tickets));
		return id;
	}

	private JSONObject find(String id, String state) {
		JSONObject record = records.get(String.valueOf(id));
		check(record != null, "unknown id " + id);
		check(state == null || state.equals(record.get("state")), id + " is " + record.get("state"));
		return record;
	}

	private static void check(boolean condition, String refusal) {
		if (!condition) {
			throw new IllegalArgumentException(refusal);
		}
	}
}
