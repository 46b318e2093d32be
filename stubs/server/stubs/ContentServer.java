// Stand-in for the app's content servers (modlocator.example, content.example, apps-host.example
// and the other hosts the code names): serves the files under stubs/content/<host>/<path> over
// http on port 80 and https on port 443, GET and HEAD, 404 for a missing file, no redirects.
// The JVM finds those hosts at 127.0.0.1 through stubs/hosts (-Djdk.net.hosts.file) and trusts
// the self-signed certificate the build makes (javax.net.ssl.trustStore). Surefire starts it as
// a run listener, in the same JVM as the tests and the start command.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

public class ContentServer extends RunListener {

	private static HttpServer http;
	private static HttpsServer https;

	@Override
	public void testRunStarted(Description description) throws Exception {
		start();
	}

	public static synchronized void start() throws Exception {
		if (http != null)
			return;
		char[] password = System.getProperty("stubs.password").toCharArray();
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(System.getProperty("stubs.keystore"))) {
			keyStore.load(in, password);
		}
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(keyStore, password);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(keys.getKeyManagers(), null, null);

		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
		https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		for (HttpServer server : new HttpServer[] { http, https }) {
			server.createContext("/", ContentServer::serve);
			server.start();
		}
	}

	private static void serve(HttpExchange exchange) throws IOException {
		String host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
		File root = new File(System.getProperty("stubs.content"));
		File file = new File(new File(root, host), exchange.getRequestURI().getPath());
		boolean inside = file.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator);
		String method = exchange.getRequestMethod();
		if (!inside || !file.isFile() || !(method.equals("GET") || method.equals("HEAD"))) {
			exchange.sendResponseHeaders(method.equals("GET") || method.equals("HEAD") ? 404 : 405, -1);
			exchange.close();
			return;
		}
		byte[] body = Files.readAllBytes(file.toPath());
		exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
		if (method.equals("HEAD")) {
			exchange.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
			exchange.sendResponseHeaders(200, -1);
		} else {
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
		exchange.close();
	}
}
