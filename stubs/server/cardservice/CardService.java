// Stand-in for the app's card service (its own HTTP service, which can't be had): an in-memory
// replacement for runs and tests. It answers every host the app names by path, so a JVM that sets
// http.proxyHost=127.0.0.1 and http.proxyPort=port() reaches it with the app's URLs unchanged.
// It reads HTTP itself (not com.sun.net.httpserver): the JDK client sends raw UTF-8 bytes for
// non-ASCII URL text (names typed in Chinese), which that server turns away with 400.
package cardservice;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CardService {
	/** One request: its path (decoded), its query and form values (decoded), and its uploaded parts. */
	record Request(String path, Map<String, String> params, Map<String, byte[]> parts) {
		String get(String key) {
			return params.getOrDefault(key, "").trim();
		}
	}

	record Reply(int status, String type, byte[] body) {
	}

	private final ServerSocket socket;
	private final ExecutorService workers = Executors.newCachedThreadPool(CardService::daemon);
	private final Answers answers = new Answers();
	private volatile String failPage;

	private CardService(int port) throws IOException {
		socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		daemon(this::accept).start();
	}

	/** Starts the service on 127.0.0.1; port 0 takes any free port. */
	public static CardService start(int port) throws IOException {
		return new CardService(port);
	}

	public static void main(String[] args) throws Exception {
		CardService service = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println(service.port());
		Thread.currentThread().join();
	}

	public int port() {
		return socket.getLocalPort();
	}

	public void stop() {
		try {
			socket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		workers.shutdownNow();
	}

	/** The body of the last mail sent to this address ("您的新密码：" and the new password), or null. */
	public String lastMailTo(String email) {
		synchronized (answers) {
			return answers.outbox.get(email.toLowerCase());
		}
	}

	/** Records a withdrawal (no screen of the app makes one); cttixian lists it. */
	public void addWithdrawal(int userId, String money, String time) {
		synchronized (answers) {
			answers.users.get(userId - 1).withdrawals.add(new String[] { money, time });
		}
	}

	/** The newest version update.php compares with (default "1"). */
	public void setNewestVersion(String version) {
		synchronized (answers) {
			answers.newestVersion = version;
		}
	}

	/** The text (con) of the last feedback fankui.php stored, or null. */
	public String lastFeedback() {
		synchronized (answers) {
			return answers.feedback.isEmpty() ? null : answers.feedback.get(answers.feedback.size() - 1)[3];
		}
	}

	/** While set (not null), every request is answered with this page, as a failing server answers; null ends it. */
	public void failWith(String page) {
		failPage = page;
	}

	private static Thread daemon(Runnable r) {
		Thread t = new Thread(r, "card-service");
		t.setDaemon(true);
		return t;
	}

	private void accept() {
		while (!socket.isClosed()) {
			try {
				Socket client = socket.accept();
				workers.execute(() -> serve(client));
			} catch (IOException e) {
				// closed by stop()
			}
		}
	}

	private void serve(Socket client) {
		try (client) {
			InputStream in = new BufferedInputStream(client.getInputStream());
			OutputStream out = client.getOutputStream();
			String line = readLine(in);
			int firstSpace = line.indexOf(' '), lastSpace = line.lastIndexOf(' ');
			if (firstSpace < 0) {
				return;
			}
			// The target runs to the last space, so a raw space inside the URL stays in it.
			String target = lastSpace > firstSpace ? line.substring(firstSpace + 1, lastSpace) : line.substring(firstSpace + 1);
			Map<String, String> headers = new HashMap<>();
			for (String header = readLine(in); !header.isEmpty(); header = readLine(in)) {
				int c = header.indexOf(':');
				if (c > 0) {
					headers.put(header.substring(0, c).trim().toLowerCase(), header.substring(c + 1).trim());
				}
			}
			if ("100-continue".equalsIgnoreCase(headers.get("expect"))) {
				out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
			}
			byte[] body = readBody(in, headers);
			// Through a proxy the target is absolute: http://host/path?query
			if (target.startsWith("http://")) {
				int p = target.indexOf('/', 7);
				target = p < 0 ? "/" : target.substring(p);
			}
			int q = target.indexOf('?');
			Map<String, String> params = new HashMap<>();
			Map<String, byte[]> parts = new HashMap<>();
			if (q >= 0) {
				form(target.substring(q + 1), params);
			}
			String type = headers.getOrDefault("content-type", "");
			if (type.startsWith("application/x-www-form-urlencoded")) {
				form(new String(body, StandardCharsets.UTF_8), params);
			} else if (type.startsWith("multipart/form-data")) {
				multipart(body, type, params, parts);
			}
			String path = decode((q < 0 ? target : target.substring(0, q)).replace("+", "%2B"));
			Reply reply;
			synchronized (answers) {
				reply = failPage != null ? new Reply(200, "text/html", failPage.getBytes(StandardCharsets.UTF_8))
						: answers.answer(new Request(path, params, parts));
			}
			out.write(("HTTP/1.1 " + reply.status() + (reply.status() == 200 ? " OK" : " Error")
					+ "\r\nContent-Type: " + reply.type() + "\r\nContent-Length: " + reply.body().length
					+ "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
			out.write(reply.body());
			out.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** One line up to LF, without CR; the bytes are read as UTF-8 ("" at the end of the stream). */
	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		for (int c = in.read(); c >= 0 && c != '\n'; c = in.read()) {
			if (c != '\r') {
				line.write(c);
			}
		}
		return line.toString(StandardCharsets.UTF_8);
	}

	private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
		if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			for (int size; (size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; readLine(in)) {
				body.write(in.readNBytes(size));
			}
			while (!readLine(in).isEmpty()) {
				// trailers
			}
			return body.toByteArray();
		}
		return in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));
	}

	/** Adds name=value pairs; each value is decoded once, and one that isn't valid encoding stays raw. */
	private static void form(String text, Map<String, String> params) {
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
			}
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	/** Puts each part's bytes under its name, and its text into params. */
	private static void multipart(byte[] body, String type, Map<String, String> params, Map<String, byte[]> parts) {
		String boundary = type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
		byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, Arrays.copyOfRange(next, 2, next.length), 0);
		while (pos >= 0) {
			int head = pos + next.length - 2;
			int end = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), head);
			pos = end < 0 ? -1 : indexOf(body, next, end + 4);
			if (pos < 0) {
				break;
			}
			Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(new String(body, head, end - head, StandardCharsets.UTF_8));
			if (name.find()) {
				byte[] content = Arrays.copyOfRange(body, end + 4, pos);
				parts.put(name.group(1), content);
				params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
			}
			pos += 2;
		}
	}

	private static int indexOf(byte[] data, byte[] sought, int from) {
		for (int i = Math.max(from, 0); i <= data.length - sought.length; i++) {
			int k = 0;
			while (k < sought.length && data[i + k] == sought[k]) {
				k++;
			}
			if (k == sought.length) {
				return i;
			}
		}
		return -1;
	}
}
