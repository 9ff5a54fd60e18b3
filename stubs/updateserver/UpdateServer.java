/*
 * Local HTTP server on a free port: /info returns {} when the query's md5 matches the file's MD5,
 * and otherwise returns updateType and a patch.
 */
package updateserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import adrian.util.wx.pay.ylwxpay.MD5;

/**
 * 替身（stubs/）：本机的更新服务器。/info?md5=… 与 bundle 文件的 MD5 不同时给更新类型与补丁，/bundle 下载文件。
 */
public class UpdateServer {

	private final HttpServer server;

	public UpdateServer(final File bundle, final String updateType) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/info", exchange -> {
			String md5 = MD5.getMessageDigest(Files.readAllBytes(bundle.toPath()));
			reply(exchange, (exchange.getRequestURI().getQuery() + "&").contains("md5=" + md5 + "&") ? "{}".getBytes()
					: ("{\"updateType\":\"" + updateType + "\",\"patch\":{\"url\":\"" + url("/bundle") + "\",\"md5\":\"" + md5 + "\"}}").getBytes());
		});
		server.createContext("/bundle", exchange -> reply(exchange, Files.readAllBytes(bundle.toPath())));
		server.start();
	}

	public String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	public void stop() {
		server.stop(0);
	}

	private static void reply(HttpExchange exchange, byte[] body) throws IOException {
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}
}
