// Stand-in for the game's config and update server: answers /android_agent/agent1.php with the
// config text and /android_agent/update.php with the update JSON it is given (null: 404), and
// 404 otherwise, over TLS with the key in the JVM's trust store (javax.net.ssl.trustStore, which
// the build makes for the server's host names). Started in the app's JVM, it points that JVM's
// https proxy (https.proxyHost, https.proxyPort) at a tunnel to itself, so the app reaches it with
// its own URLs unchanged.
package server;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class GameServer {

	private final HttpsServer server;
	private final ServerSocket tunnel;

	public GameServer(final String config, final String update) throws Exception {
		server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls()));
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

		tunnel = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		new Thread(() -> {
			try {
				while (true) {
					connect(tunnel.accept());
				}
			} catch (IOException closed) {
			}
		}).start();
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", Integer.toString(tunnel.getLocalPort()));
	}

	private static SSLContext tls() throws Exception {
		char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
			keys.load(in, password);
		}
		KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		factory.init(keys, password);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(factory.getKeyManagers(), null, null);
		return context;
	}

	/** Answers the proxy's CONNECT, whatever its host, and joins the client to the server. */
	private void connect(final Socket client) throws IOException {
		InputStream in = client.getInputStream();
		for (int ends = 0; ends < 4;) {
			int c = in.read();
			if (c < 0) {
				client.close();
				return;
			}
			ends = c == (ends % 2 == 0 ? '\r' : '\n') ? ends + 1 : c == '\r' ? 1 : 0;
		}
		client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
		final Socket target = new Socket("127.0.0.1", server.getAddress().getPort());
		pipe(in, target);
		pipe(target.getInputStream(), client);
	}

	private static void pipe(final InputStream from, final Socket to) {
		new Thread(() -> {
			try (Socket s = to) {
				from.transferTo(to.getOutputStream());
			} catch (IOException closed) {
			}
		}).start();
	}

	public void stop() throws IOException {
		tunnel.close();
		server.stop(0);
	}

}
