package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

/**
 * Part of the app-server replacement: the upload address of com.upyun.api. PUT (or POST) of a file's
 * bytes to /upyun/&lt;path&gt; keeps them and answers ok({"url": "/&lt;path&gt;"}); GET of
 * /upyun/&lt;path&gt; serves them back, also with a thumbnail suffix "!name" as the app appends it.
 */
class Uploads implements HttpHandler {

    static final String PATH = "/upyun";

    private final Store mStore;

    Uploads(Store store) {
        mStore = store;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(PATH.length());
        String method = exchange.getRequestMethod();
        if ("GET".equals(method)) {
            int bang = path.indexOf('!');
            byte[] bytes = mStore.getFile(bang < 0 ? path : path.substring(0, bang));
            if (bytes == null) {
                AppServer.send(exchange, 404, "text/plain", new byte[0]);
            } else {
                String type = URLConnection.guessContentTypeFromName(path);
                AppServer.send(exchange, 200, type == null ? "application/octet-stream" : type, bytes);
            }
            return;
        }
        String answer;
        if (!("PUT".equals(method) || "POST".equals(method))) {
            answer = AppServer.fail(404, "no API: " + method + " " + PATH + path).toString();
        } else if (path.length() < 2 || path.endsWith("/") || path.contains("..") || path.contains("!")) {
            answer = AppServer.fail(400, "bad file path: " + path).toString();
        } else {
            mStore.putFile(path, AppServer.readAll(exchange.getRequestBody()));
            answer = AppServer.ok(AppServer.json("url", path)).toString();
        }
        AppServer.send(exchange, 200, "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
    }
}
