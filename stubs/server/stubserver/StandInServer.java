package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's servers (API, voice, token, SNS), which cannot be had: a small HTTP
 * server on loopback that answers every request to a path, POST or GET, with the bytes of the
 * file of that path under the folder it is started with (query string ignored), or 404 when there
 * is no such file; a single "Range: bytes=FROM-[TO]" within the file gets 206 and that slice, as a real
 * server answers it. It ships no answers: the test or the person running it puts them in the folder.
 * Point the app at it with -Dgamestrategy.server=http://127.0.0.1:PORT (see IApiUrl).
 * By hand: java stubserver.StandInServer FOLDER [PORT]
 */
public class StandInServer {

	private final File folder;
	private HttpServer server;
	/** The paths requested so far, in order. */
	public final List<String> requested = Collections.synchronizedList(new ArrayList<String>());
	/** The last request body sent to each path (UTF-8). */
	public final Map<String, String> bodies = Collections.synchronizedMap(new HashMap<String, String>());

	public StandInServer(File folder) {
		this.folder = folder;
	}

	/** Starts on a free port and returns it. */
	public int start() throws IOException {
		return start(0);
	}

	public int start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				InputStream in = exchange.getRequestBody();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				for (int b; (b = in.read()) != -1;) {
					body.write(b);
				}
				bodies.put(exchange.getRequestURI().getPath(), body.toString("UTF-8"));
				requested.add(exchange.getRequestURI().getPath());
				File file = new File(folder, exchange.getRequestURI().getPath());
				if (file.isFile()) {
					byte[] bytes = Files.readAllBytes(file.toPath());
					int code = 200;
					String range = exchange.getRequestHeaders().getFirst("Range");
					if (range != null && range.matches("bytes=\\d+-\\d*")) {
						String[] r = range.substring(6).split("-", -1);
						int from = Integer.parseInt(r[0]);
						int to = r[1].isEmpty() ? bytes.length - 1 : Math.min(Integer.parseInt(r[1]), bytes.length - 1);
						if (from <= to) {
							exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
							bytes = Arrays.copyOfRange(bytes, from, to + 1);
							code = 206;
						}
					}
					exchange.sendResponseHeaders(code, bytes.length);
					OutputStream out = exchange.getResponseBody();
					out.write(bytes);
					out.close();
				} else {
					exchange.sendResponseHeaders(404, -1);
				}
				exchange.close();
			}
		});
		server.start();
		return getPort();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	public static void main(String[] args) throws IOException {
		StandInServer s = new StandInServer(new File(args[0]));
		int port = s.start(args.length > 1 ? Integer.parseInt(args[1]) : 0);
		System.out.println("StandInServer on http://127.0.0.1:" + port + " serving " + args[0]);
	}
}
