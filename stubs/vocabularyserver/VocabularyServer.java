package vocabularyserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/**
 * Stand-in for the online dictionary server, which these machines can't reach. It serves
 * /dictionary/<word> on this machine from its own data file (word|kind|text lines, kind being
 * description, a part of speech or sentence), as a page with the og:description meta, the
 * "pos-icon" parts of speech and the example sentences. A word it doesn't hold gets a page with none.
 * Run: java -cp target/classes vocabularyserver.VocabularyServer [port] [data file]
 */
public class VocabularyServer {

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
		String data = args.length > 1 ? args[1] : "stubs/vocabularyserver/dictionary.txt";
		HttpServer server = start(port, data);
		System.out.println("Vocabulary stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/dictionary/");
	}

	/** Starts the server on the port (0 takes a free one) and returns it running. */
	public static HttpServer start(int port, String data) throws IOException {
		List<String> lines = Files.readAllLines(Paths.get(data), StandardCharsets.UTF_8);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/dictionary/", exchange -> {
			String word = exchange.getRequestURI().getPath().substring("/dictionary/".length());
			byte[] page = page(lines, word).getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
			exchange.sendResponseHeaders(200, page.length);
			try (OutputStream body = exchange.getResponseBody()) {
				body.write(page);
			}
		});
		server.start();
		return server;
	}

	private static String page(List<String> lines, String word) {
		StringBuilder head = new StringBuilder(), parts = new StringBuilder(), sentences = new StringBuilder();
		for (String line : lines) {
			String[] field = line.split("\\|", 3);
			if (field.length < 3 || !field[0].equalsIgnoreCase(word)) {
				continue;
			}
			if (field[1].equals("description")) {
				head.append("<meta property=\"og:description\" content=\"").append(field[2]).append("\"/>\n");
			} else if (field[1].equals("sentence")) {
				sentences.append("<li class=\"sentence\">").append(field[2]).append("</li>\n");
			} else {
				parts.append("<div class=\"definition\"><div class=\"pos-icon\">").append(field[1])
						.append("</div> ").append(field[2]).append("</div>\n");
			}
		}
		return "<html><head>\n" + head + "</head><body>\n" + parts + "<ul>\n" + sentences + "</ul>\n</body></html>\n";
	}
}
