// Stand-in for the game's config and update server: answers /android_agent/agent1.php with the
// config text and /android_agent/update.php with the update JSON it is given (null: 404), and
// 404 otherwise. Started in the app's JVM, it points that JVM's http proxy (http.proxyHost,
// http.proxyPort) at itself, so the app reaches it with its own URLs unchanged.
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class GameServer {

	private final HttpServer server;

	public GameServer(final String config, final String update) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			String body = path.equals("/android_agent/agent1.php") ? config
					: path.equals("/android_agent/update.php") ? update : null;
			byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", Integer.toString(server.getAddress().getPort()));
	}

	public void stop() {
		server.stop(0);
	}

}
