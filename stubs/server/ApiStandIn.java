package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

// Stand-in for the app's REST backend (JDK com.sun.net.httpserver only): answers each request with
// <data dir>/<url path>.json (a path with an extension: that file as is, or the part a Range header asks for), else 404.
// Alone: java stubs/server/ApiStandIn.java stubs/server/data 8080
public class ApiStandIn {

    /** One request as received; query and form are URL-decoded, missing parts are "". */
    public static class Call {
        public final String method, path, query, form, authorization;

        Call(String method, String path, String query, String form, String authorization) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.form = form;
            this.authorization = authorization;
        }
    }

    /** Every request received so far, oldest first (tests may clear it). */
    public static final List<Call> calls = new CopyOnWriteArrayList<>();

    public static void main(String[] args) throws IOException {
        HttpServer server = start(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("ApiStandIn on http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** Serves dataDir on 127.0.0.1:port (0 = a free port, see getAddress().getPort()). */
    public static HttpServer start(final File dataDir, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> answer(exchange, dataDir));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, File dataDir) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (type != null && type.contains("urlencoded")) {
            form = URLDecoder.decode(form, StandardCharsets.UTF_8);
        }
        Call call = new Call(exchange.getRequestMethod(), path, query == null ? "" : query, form, auth == null ? "" : auth);
        calls.add(call);
        System.out.println(call.method + " " + path + " query=" + call.query + " form=" + form + " auth=" + call.authorization);

        boolean raw = path.substring(path.lastIndexOf('/') + 1).contains(".");
        File file = new File(dataDir, raw ? path : path + ".json");
        int code = file.isFile() ? 200 : 404;
        byte[] body = code == 200 ? Files.readAllBytes(file.toPath())
                : ("{\"err\":1,\"msg\":\"no data for " + path + "\"}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", raw && code == 200 ? "application/octet-stream" : "application/json; charset=utf-8");
        String range = exchange.getRequestHeaders().getFirst("Range");
        int from = 0, to = body.length;
        if (raw && code == 200 && range != null && range.startsWith("bytes=")) {
            String[] r = range.substring(6).split("-", 2);
            from = Integer.parseInt(r[0]);
            to = r[1].isEmpty() ? to : Integer.parseInt(r[1]) + 1;
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (to - 1) + "/" + body.length);
            code = 206;
        }
        exchange.sendResponseHeaders(code, to - from);
        exchange.getResponseBody().write(body, from, to - from);
        exchange.close();
    }
}
