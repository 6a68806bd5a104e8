// Stands in for the app's backend server, written from the client's calls alone.
// HTTP front end (POST forms and multipart uploads under /dp-server/, /getRecApps, GET of uploaded
// files) and the optional raw-socket push listener the message service connects to.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {
	private final HttpServer http;
	private final ExecutorService pool;
	private final Backend backend;
	private final Map<String, List<Socket>> subscribers = new ConcurrentHashMap<>();
	private volatile ServerSocket push;

	private StubServer(HttpServer http, ExecutorService pool) {
		this.http = http;
		this.pool = pool;
		this.backend = new Backend(baseUrl());
		backend.onMessage = id -> pool.execute(() -> notifyUser(id));
	}

	/** Binds 127.0.0.1:port (0 = any free port) and starts serving. */
	public static StubServer start(int port) {
		try {
			HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
			ExecutorService pool = Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "stubserver");
				t.setDaemon(true);
				return t;
			});
			StubServer s = new StubServer(http, pool);
			http.createContext("/", s::serve);
			http.setExecutor(pool);
			http.start();
			return s;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + getPort() + "/";
	}

	public void stop() {
		http.stop(0);
		try {
			if (push != null)
				push.close();
		} catch (IOException ignored) {
		}
		for (List<Socket> list : subscribers.values())
			for (Socket s : list)
				close(s);
		pool.shutdownNow();
	}

	/**
	 * Listens on 127.0.0.1:port for the message service's "GET /sub/<userId> HTTP/1.0" sockets, keeps
	 * them open and writes "content=n" when a message for that user arrives. Login then hands out
	 * "127.0.0.1" as pushAddress (the client always connects to port 80).
	 */
	public void startPush(int port) {
		try {
			ServerSocket ss = new ServerSocket();
			ss.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
			push = ss;
			backend.pushAddress = "127.0.0.1";
			Thread t = new Thread(() -> {
				while (!ss.isClosed()) {
					try {
						Socket s = ss.accept();
						pool.execute(() -> subscribe(s));
					} catch (IOException | RuntimeException e) {
						if (ss.isClosed()) return;
					}
				}
			}, "stubserver-push");
			t.setDaemon(true);
			t.start();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static void main(String[] a) throws InterruptedException {
		StubServer s = start(a.length > 0 ? Integer.parseInt(a[0]) : 8080);
		try {
			s.startPush(80);
			System.out.println("push listener on 127.0.0.1:80");
		} catch (RuntimeException e) {
			System.out.println("push listener not started (" + e.getMessage() + ")");
		}
		System.out.println(s.baseUrl());
		Thread.currentThread().join();
	}

	// ---- push ----

	private void subscribe(Socket s) {
		String user = null;
		try {
			s.setSoTimeout(30000);
			InputStream in = s.getInputStream();
			String line = readLine(in);
			Matcher m = Pattern.compile("^GET /sub/([^ /?]+)").matcher(line == null ? "" : line);
			if (!m.find()) {
				close(s);
				return;
			}
			user = m.group(1);
			while ((line = readLine(in)) != null && !line.isEmpty()) {
				// headers; the "get" body is drained below
			}
			synchronized (s) {
				s.getOutputStream().write("HTTP/1.0 200 OK\r\nContent-Type: text/plain\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
				s.getOutputStream().flush();
			}
			subscribers.computeIfAbsent(user, k -> new CopyOnWriteArrayList<>()).add(s);
			s.setSoTimeout(0);
			while (in.read() != -1) {
				// hold the connection until the client closes it
			}
		} catch (IOException ignored) {
		} finally {
			if (user != null && subscribers.containsKey(user))
				subscribers.get(user).remove(s);
			close(s);
		}
	}

	private void notifyUser(String userId) {
		List<Socket> list = subscribers.get(userId);
		if (list == null) return;
		for (Socket s : list) {
			try {
				synchronized (s) {
					s.getOutputStream().write("content=n\n".getBytes(StandardCharsets.US_ASCII));
					s.getOutputStream().flush();
				}
			} catch (IOException e) {
				list.remove(s);
				close(s);
			}
		}
	}

	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		int c;
		while ((c = in.read()) != -1 && c != '\n')
			if (c != '\r')
				b.write(c);
		return c == -1 && b.size() == 0 ? null : b.toString(StandardCharsets.UTF_8);
	}

	private static void close(Socket s) {
		try {
			s.close();
		} catch (IOException ignored) {
		}
	}

	// ---- HTTP ----

	private void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (path.startsWith("/dp-server/files/")) {
				byte[] data = backend.files.get(path.substring("/dp-server/files/".length()));
				if (data == null)
					send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				else
					send(ex, 200, contentType(path), data);
				return;
			}
			String endpoint = path.startsWith("/dp-server/") ? path.substring("/dp-server/".length()) : path.substring(1);
			if (endpoint.endsWith("/"))
				endpoint = endpoint.substring(0, endpoint.length() - 1);
			Map<String, String> p = new LinkedHashMap<>();
			String query = ex.getRequestURI().getRawQuery();
			parseForm(query, p);
			byte[] body = ex.getRequestBody().readAllBytes();
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			Backend.Upload up = null;
			Matcher b = Pattern.compile("(?i)boundary=\"?([^\";]+)\"?").matcher(type == null ? "" : type);
			if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/") && b.find())
				up = parseMultipart(body, b.group(1), p);
			else if (query != null && !query.isEmpty() && body.length > 0)
				up = new Backend.Upload(body, null); // upload URL carries the params, the body is the file
			else
				parseForm(new String(body, StandardCharsets.UTF_8), p);
			Map<String, Object> reply;
			try {
				reply = backend.handle(endpoint, p, up);
			} catch (RuntimeException e) {
				reply = Backend.err(-1, "服务器错误: " + e);
			}
			send(ex, 200, "application/json; charset=UTF-8", Json.write(reply).getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			send(ex, 200, "application/json; charset=UTF-8", Json.write(Backend.err(-1, "服务器错误: " + e)).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(data);
		}
	}

	private static String contentType(String name) {
		String n = name.toLowerCase(Locale.ROOT);
		return n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") ? "image/jpeg" : n.endsWith(".gif") ? "image/gif"
				: n.endsWith(".amr") ? "audio/amr" : "application/octet-stream";
	}

	/** a=1&b=x+y; bare keys get "". */
	private static void parseForm(String s, Map<String, String> p) {
		if (s == null || s.isEmpty()) return;
		for (String pair : s.split("&")) {
			if (pair.isEmpty()) continue;
			int i = pair.indexOf('=');
			p.put(decode(i < 0 ? pair : pair.substring(0, i)), i < 0 ? "" : decode(pair.substring(i + 1)));
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	/** Text parts go into p; the first file part (any field name) is returned. */
	private static Backend.Upload parseMultipart(byte[] body, String boundary, Map<String, String> p) {
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		Backend.Upload file = null;
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
			if (start < body.length && body[start] == '\r')
				start++;
			if (start < body.length && body[start] == '\n')
				start++;
			int next = indexOf(body, delim, start);
			int end = next < 0 ? body.length : next;
			if (end - 1 >= start && body[end - 1] == '\n')
				end--;
			if (end - 1 >= start && body[end - 1] == '\r')
				end--;
			int sep = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start), skip = 4;
			if (sep < 0 || sep > end) {
				sep = indexOf(body, "\n\n".getBytes(StandardCharsets.ISO_8859_1), start);
				skip = 2;
			}
			if (sep >= 0 && sep <= end) {
				String headers = new String(body, start, sep - start, StandardCharsets.UTF_8);
				byte[] data = Arrays.copyOfRange(body, Math.min(sep + skip, end), end);
				String name = attr(headers, "name"), filename = attr(headers, "filename");
				Matcher ct = Pattern.compile("(?im)^content-type:\\s*(\\S+)").matcher(headers);
				boolean binary = ct.find() && !ct.group(1).toLowerCase(Locale.ROOT).startsWith("text/");
				if (filename != null || binary || name == null) {
					if (file == null)
						file = new Backend.Upload(data, filename);
				} else {
					p.put(name, new String(data, StandardCharsets.UTF_8));
				}
			}
			pos = next;
		}
		return file;
	}

	private static String attr(String headers, String key) {
		Matcher m = Pattern.compile("(?i)(?:^|[;\\s])" + key + "=(?:\"([^\"]*)\"|([^;\\s]*))").matcher(headers);
		return m.find() ? (m.group(1) != null ? m.group(1) : m.group(2)) : null;
	}

	private static int indexOf(byte[] data, byte[] pat, int from) {
		outer: for (int i = Math.max(0, from); i <= data.length - pat.length; i++) {
			for (int j = 0; j < pat.length; j++)
				if (data[i + j] != pat[j])
					continue outer;
			return i;
		}
		return -1;
	}
}
