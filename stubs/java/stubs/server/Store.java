// Server stand-in (stands in for the app's PHP backend and its database): in-memory tables of
// records, seeded from the JSON files in stubs/data (one file per area: {"table": [rows...]}).
// All seeded values are kept as strings, as the backend sends them. Tasks run one at a time
// (StubServer holds the Store lock while a task runs).
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

public final class Store {

	private static final Map<String, List<Map<String, Object>>> tables = new HashMap<String, List<Map<String, Object>>>();
	private static final Map<String, Long> counters = new HashMap<String, Long>();
	private static final SecureRandom random = new SecureRandom();

	static {
		load();
	}

	private Store() {
	}

	// ---- tables ----

	/** The live rows of a table (an empty table is made on first use). */
	public static synchronized List<Map<String, Object>> table(String name) {
		List<Map<String, Object>> t = tables.get(name);
		if (t == null) {
			t = new ArrayList<Map<String, Object>>();
			tables.put(name, t);
		}
		return t;
	}

	/** The next free auto_id of a table, as a string. */
	public static synchronized String nextId(String table) {
		Long n = counters.get(table);
		if (n == null) {
			n = 0L;
			for (Map<String, Object> r : table(table)) {
				try {
					n = Math.max(n, Long.parseLong(String.valueOf(r.get("auto_id"))));
				} catch (NumberFormatException e) {
				}
			}
		}
		counters.put(table, ++n);
		return String.valueOf(n);
	}

	/** Adds a row, giving it an auto_id when it has none; returns the row. */
	public static synchronized Map<String, Object> insert(String table, Map<String, Object> row) {
		if (row.get("auto_id") == null)
			row.put("auto_id", nextId(table));
		table(table).add(row);
		return row;
	}

	/** The first row whose field equals value (compared as strings), or null. */
	public static synchronized Map<String, Object> find(String table, String field, Object value) {
		for (Map<String, Object> r : table(table))
			if (String.valueOf(r.get(field)).equals(String.valueOf(value)))
				return r;
		return null;
	}

	/** The rows whose field equals value (compared as strings). */
	public static synchronized List<Map<String, Object>> where(String table, String field, Object value) {
		return filter(table, r -> String.valueOf(r.get(field)).equals(String.valueOf(value)));
	}

	/** The rows that match. */
	public static synchronized List<Map<String, Object>> filter(String table, Predicate<Map<String, Object>> p) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> r : table(table))
			if (p.test(r))
				out.add(r);
		return out;
	}

	/** Removes the rows that match; returns how many. */
	public static synchronized int delete(String table, Predicate<Map<String, Object>> p) {
		int before = table(table).size();
		table(table).removeIf(p);
		return before - table(table).size();
	}

	// ---- members (table "members": auto_id, phone, password = MD5, name, token) ----

	/** Adds a member; password is the MD5 the app sends. */
	public static synchronized Map<String, Object> addMember(String phone, String md5Password, String name) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("phone", phone);
		m.put("password", md5Password);
		m.put("name", name);
		return insert("members", m);
	}

	/** The member with this auto_id (the token_id / s_id the app sends), or null. */
	public static synchronized Map<String, Object> member(String id) {
		return id == null ? null : find("members", "auto_id", id);
	}

	public static synchronized Map<String, Object> memberByPhone(String phone) {
		return phone == null ? null : find("members", "phone", phone);
	}

	/** Issues a fresh token for the member (the app keeps it as token_verify); the old one stops working. */
	public static synchronized String login(Map<String, Object> member) {
		byte[] b = new byte[16];
		random.nextBytes(b);
		String token = md5(Arrays.toString(b));
		member.put("token", token);
		return token;
	}

	/** Ends the member's session: no token verifies any more. */
	public static synchronized void logout(Map<String, Object> member) {
		member.remove("token");
	}

	/** Whether the row is the member's own (its member_id is the member's auto_id); false for no row. */
	public static boolean owns(Map<String, Object> member, Map<String, Object> row) {
		return row != null && String.valueOf(member.get("auto_id")).equals(String.valueOf(row.get("member_id")));
	}

	/** The row of table with this auto_id when it is the member's own, else null. */
	public static synchronized Map<String, Object> owned(String table, Object id, Map<String, Object> member) {
		Map<String, Object> row = find(table, "auto_id", id);
		return owns(member, row) ? row : null;
	}

	// ---- helpers ----

	/** Page page (from 1) of the rows, size rows a page; none before page 1. */
	public static <T> List<T> page(List<T> rows, int page, int size) {
		if (page < 1)
			return new ArrayList<T>();
		int from = Math.min((page - 1) * size, rows.size());
		return new ArrayList<T>(rows.subList(from, Math.min(from + size, rows.size())));
	}

	/** The time a row is written, as the backend keeps it (yyyy-MM-dd HH:mm:ss). */
	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** 32 lowercase hex digits, as the app's MD5.md5. */
	public static String md5(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(String.valueOf(s).getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte x : d)
				sb.append(String.format("%02x", x & 0xff));
			return sb.toString();
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Kilometres between two "lng,lat" positions (the app's gps parameter); MAX_VALUE when one is unreadable. */
	public static double distance(String from, String to) {
		try {
			String[] a = from.split(","), b = to.split(",");
			double lng1 = Math.toRadians(Double.parseDouble(a[0].trim())), lat1 = Math.toRadians(Double.parseDouble(a[1].trim()));
			double lng2 = Math.toRadians(Double.parseDouble(b[0].trim())), lat2 = Math.toRadians(Double.parseDouble(b[1].trim()));
			double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
					+ Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin((lng2 - lng1) / 2), 2);
			return 2 * 6371 * Math.asin(Math.sqrt(h));
		} catch (RuntimeException e) {
			return Double.MAX_VALUE;
		}
	}

	/** The rows ordered by distance from gps ("lng,lat"); pos gives a row's "lng,lat". */
	public static List<Map<String, Object>> byDistance(List<Map<String, Object>> rows, String gps,
			Function<Map<String, Object>, String> pos) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>(rows);
		out.sort(Comparator.comparingDouble(r -> distance(gps, pos.apply(r))));
		return out;
	}

	// ---- seed data ----

	/** stub.data.dir, else stubs/data under the working directory, else data/ beside the hosts file. */
	static File dataDir() {
		String dir = System.getProperty("stub.data.dir");
		if (dir != null)
			return new File(dir);
		File f = new File("stubs/data");
		if (!f.isDirectory() && System.getProperty("jdk.net.hosts.file") != null)
			f = new File(new File(System.getProperty("jdk.net.hosts.file")).getAbsoluteFile().getParentFile(), "data");
		return f;
	}

	/** Reads every *.json file; rows of a table that repeat an auto_id add their fields to the earlier row. */
	private static void load() {
		File[] files = dataDir().listFiles((d, n) -> n.endsWith(".json"));
		if (files == null) {
			System.err.println("stub server: no seed data in " + dataDir().getAbsolutePath());
			return;
		}
		Arrays.sort(files);
		for (File f : files) {
			try {
				Map<String, List<Map<String, Object>>> data = new Gson().fromJson(
						new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8),
						new TypeToken<Map<String, List<Map<String, Object>>>>() {
						}.getType());
				for (Map.Entry<String, List<Map<String, Object>>> e : data.entrySet()) {
					for (Map<String, Object> row : e.getValue()) {
						@SuppressWarnings("unchecked")
						Map<String, Object> r = (Map<String, Object>) strings(row);
						Map<String, Object> old = r.get("auto_id") == null ? null : find(e.getKey(), "auto_id", r.get("auto_id"));
						if (old != null)
							old.putAll(r);
						else
							table(e.getKey()).add(r);
					}
				}
			} catch (IOException | RuntimeException e) {
				throw new IllegalStateException("stub server: bad seed file " + f, e);
			}
		}
	}

	/** Numbers and booleans become strings ("3", "12.5", "true"), recursively. */
	private static Object strings(Object v) {
		if (v instanceof Map) {
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet())
				m.put(String.valueOf(e.getKey()), strings(e.getValue()));
			return m;
		}
		if (v instanceof List) {
			List<Object> l = new ArrayList<Object>();
			for (Object o : (List<?>) v)
				l.add(strings(o));
			return l;
		}
		if (v instanceof Double) {
			double d = (Double) v;
			return d == Math.rint(d) && Math.abs(d) < 1e15 ? String.valueOf((long) d) : String.valueOf(d);
		}
		return v instanceof Boolean ? String.valueOf(v) : v;
	}
}
