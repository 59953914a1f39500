// Server stand-in: stands in for the app's own backend (index.php with its com/task API and the
// few other pages the app calls). A plain HTTP server on port 80 of the address that the hosts
// file (-Djdk.net.hosts.file) gives the app's host names; answers are computed from the Store.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class StubServer {

	/**
	 * The tasks, keyed "com/task" (one API family, e.g. "com_appService/app_register"), "task"
	 * (both families) or "/path" (a page other than index.php, e.g. "/api/applogin.php").
	 */
	static final Map<String, Task> tasks = new HashMap<String, Task>();

	static {
		HomeTasks.register(tasks);
		CarTasks.register(tasks);
		AccountTasks.register(tasks);
		MapTasks.register(tasks);
		OrderTasks.register(tasks);
		MyOrderTasks.register(tasks);
		ArticleTasks.register(tasks);
		MallTasks.register(tasks);
		CardTasks.register(tasks);
		SearchTasks.register(tasks);
		MallOrderTasks.register(tasks);
		ReviewTasks.register(tasks);
	}

	private static HttpServer server;

	private StubServer() {
	}

	/** Starts the server once per JVM; later calls do nothing. */
	public static synchronized void start() {
		// The property also covers a second class loader (another Robolectric sandbox) of this JVM.
		if (server != null || System.getProperty("stub.server.address") != null)
			return;
		String address = address();
		try {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(address), 80), 50);
		} catch (IOException e) {
			throw new UncheckedIOException("stub server: cannot listen on " + address + ":80", e);
		}
		server.createContext("/", StubServer::handle);
		server.start();
		System.setProperty("stub.server.address", address);
	}

	public static void main(String[] args) {
		start();
		System.out.println("stub server: listening on http://" + address() + "/");
	}

	/** The address of the first line of the hosts file that is not a comment; 127.0.0.1 without one. */
	static String address() {
		String hosts = System.getProperty("jdk.net.hosts.file");
		if (hosts != null) {
			try {
				for (String line : Files.readAllLines(Paths.get(hosts), StandardCharsets.UTF_8)) {
					line = line.replaceAll("#.*", "").trim();
					if (!line.isEmpty())
						return line.split("\\s+")[0];
				}
			} catch (IOException e) {
				System.err.println("stub server: cannot read " + hosts + ": " + e);
			}
		}
		return "127.0.0.1";
	}

	private static void handle(HttpExchange ex) throws IOException {
		try {
			Request r = Request.read(ex);
			String path = r.path();
			Task task = path.endsWith("index.php")
					? tasks.getOrDefault(r.com() + "/" + r.task(), tasks.get(String.valueOf(r.task())))
					: tasks.get(path);
			if (task != null) {
				Object answer;
				synchronized (Store.class) {
					answer = task.run(r);
				}
				send(ex, 200, answer);
			} else if (path.toLowerCase().matches(".*\\.(png|jpe?g|gif|bmp|webp)")) {
				send(ex, 200, PNG);
			} else {
				System.err.println("stub server: no task for " + r);
				send(ex, 404, Reply.fail("no such task: " + (path.endsWith("index.php") ? r.com() + "/" + r.task() : path)));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, Reply.fail(String.valueOf(e)));
		} finally {
			ex.close();
		}
	}

	private static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

	private static void send(HttpExchange ex, int code, Object answer) throws IOException {
		byte[] body;
		String type;
		if (answer instanceof byte[]) {
			body = (byte[]) answer;
			type = "image/png";
		} else if (answer instanceof String) {
			body = ((String) answer).getBytes(StandardCharsets.UTF_8);
			type = "text/html; charset=utf-8";
		} else {
			body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
			type = "application/json; charset=utf-8";
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	/** The placeholder served for every image URL: a 16x16 light grey PNG. */
	public static final byte[] PNG = png(16, 16, 0xd0d0d0);

	private static byte[] png(int w, int h, int rgb) {
		try {
			ByteArrayOutputStream pixels = new ByteArrayOutputStream();
			try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
				for (int y = 0; y < h; y++) {
					z.write(0); // filter: none
					for (int x = 0; x < w; x++) {
						z.write(rgb >> 16);
						z.write(rgb >> 8);
						z.write(rgb);
					}
				}
			}
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(png);
			out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
			ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
			DataOutputStream d = new DataOutputStream(ihdr);
			d.writeInt(w);
			d.writeInt(h);
			d.write(new byte[] { 8, 2, 0, 0, 0 }); // 8-bit RGB
			chunk(out, "IHDR", ihdr.toByteArray());
			chunk(out, "IDAT", pixels.toByteArray());
			chunk(out, "IEND", new byte[0]);
			return png.toByteArray();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
		byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		out.writeInt(data.length);
		out.write(t);
		out.write(data);
		out.writeInt((int) crc.getValue());
	}
}
