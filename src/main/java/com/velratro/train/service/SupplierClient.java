/*
 * HTTP client for the ticket supplier and the message gateway. call and sendMsg both go through
 * post, which form-encodes alternating name and value pairs, posts them and parses the JSON reply.
 * Signatures are an MD5 over the sorted parameters with the supplier key appended, and checkSign
 * compares a received signature against one computed here.
 */
package com.velratro.train.service;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.*;
import java.math.BigInteger;
import java.net.*;
import java.security.*;
import java.util.*;
import java.util.stream.Collectors;

import com.alibaba.fastjson.*;

/**
 * Talks to the ticket supplier and the message gateway: form posts answered with JSON
 * {"success":bool,"msg":...}.
 */
public class SupplierClient {
	private final String url;
	private final String key;
	private final String msgUrl;

	public SupplierClient(Properties settings) {
		// Read once from settings; a missing key leaves the field null.
		url = settings.getProperty("supplier.url");
		key = settings.getProperty("supplier.key");
		msgUrl = settings.getProperty("msg.url");
	}

	public JSONObject call(String path, Object... form) {
		return post(url + path, form);
	}

	public JSONObject sendMsg(String to, String content) {
		return post(msgUrl, "to", to, "content", content);
	}

	public boolean checkSign(Map<String, Object> params, String sign) {
		// Signs exactly the parameters received, with the configured key.
		return sign(params, key).equals(sign);
	}

	/** Lower-case hex MD5 of the entries sorted by key as k=v joined by &, followed by the key. */
	public static String sign(Map<String, ?> params, String key) {
		// For example, {b=2, a=1} with key k gives the text "a=1&b=2k".
		String text = new TreeMap<>(params).entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining("&")) + key;
		try {
			// BigInteger drops leading zeros, so %032x pads the digest back to 32 hex digits.
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(UTF_8))));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static JSONObject post(String address, Object... form) {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < form.length; i += 2) {
			// Pairs with a null value are left out of the body entirely.
			if (form[i + 1] != null) {
				// Only values are URL-encoded; names are written as given.
				body.append(body.length() == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1].toString(), UTF_8));
			}
		}
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(address).openConnection();
			c.setRequestMethod("POST");
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			try (OutputStream out = c.getOutputStream()) {
				out.write(body.toString().getBytes(UTF_8));
			}
			// Status 400 and above is read from the error stream, so the supplier's error JSON is
			// still parsed and returned.
			try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
				return JSON.parseObject(new String(in.readAllBytes(), UTF_8));
			}
		} catch (IOException e) {
			// IO failures are rethrown unchecked with the address as the message.
			throw new UncheckedIOException(address, e);
		}
	}
}
