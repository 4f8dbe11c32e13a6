/*
 * Part of the stand-ins for the app's remote services (the app's REST backend and AWS Cognito),
 * which no one can reach from here: the plain HTTP plumbing both share. A stand-in listens on a free
 * port of the loopback interface only (JDK com.sun.net.httpserver).
 */
package standin;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class LoopbackServer {
    public static final Charset UTF8 = Charset.forName("UTF-8");
    protected static final Logger LOG = Logger.getLogger("standin");

    private final HttpServer server;
    private final ExecutorService executor;
    private final String name;

    protected LoopbackServer(final String name) throws IOException {
        this.name = name;
        // Port 0 lets the system pick a free port at each start, so unlike the fixed addresses of
        // the services this replaces, the base URL is known only through url() once the server is
        // built.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "standin-" + name);
                t.setDaemon(true);
                return t;
            }
        });
        server.setExecutor(executor);
        server.createContext("/", exchange -> {
            try {
                handle(new Exchange(exchange));
            } catch (Throwable e) {
                LOG.log(Level.WARNING, name + " stand-in failed on " + exchange.getRequestURI(), e);
                try {
                    byte[] text = String.valueOf(e).getBytes(UTF8);
                    exchange.sendResponseHeaders(500, text.length);
                    exchange.getResponseBody().write(text);
                } catch (IOException ignored) {
                    // the response had already begun
                }
            } finally {
                exchange.close();
            }
        });
        server.start();
    }

    /** Base URL with a trailing slash, e.g. http://127.0.0.1:40123/ */
    public final String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public final void stop() {
        server.stop(0);
        executor.shutdownNow();
        LOG.info(name + " stand-in stopped");
    }

    protected abstract void handle(Exchange exchange) throws Exception;

    /** One request and its answer. */
    public static final class Exchange {
        private final HttpExchange http;
        private byte[] body;

        Exchange(HttpExchange http) {
            this.http = http;
        }

        public String method() {
            return http.getRequestMethod();
        }

        /** The path without its leading slash. */
        public String path() {
            String path = http.getRequestURI().getPath();
            return path.startsWith("/") ? path.substring(1) : path;
        }

        public Map<String, String> query() {
            Map<String, String> query = new LinkedHashMap<>();
            String raw = http.getRequestURI().getRawQuery();
            if (raw == null || raw.isEmpty()) {
                return query;
            }
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(decode(key), decode(value));
            }
            return query;
        }

        public String header(String name) {
            return http.getRequestHeaders().getFirst(name);
        }

        public String remoteAddress() {
            return http.getRemoteAddress().getAddress().getHostAddress();
        }

        public byte[] bytes() throws IOException {
            if (body == null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                InputStream in = http.getRequestBody();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                body = out.toByteArray();
            }
            return body;
        }

        public String text() throws IOException {
            return new String(bytes(), UTF8);
        }

        public void send(int status, String contentType, byte[] content) throws IOException {
            if (contentType != null) {
                http.getResponseHeaders().set("Content-Type", contentType);
            }
            if (content == null || content.length == 0) {
                http.sendResponseHeaders(status, -1);
                return;
            }
            http.sendResponseHeaders(status, content.length);
            OutputStream out = http.getResponseBody();
            out.write(content);
        }

        public void send(int status, String contentType, String content) throws IOException {
            send(status, contentType, content.getBytes(UTF8));
        }

        public void json(int status, JsonElement content) throws IOException {
            send(status, "application/json; charset=utf-8", content.toString());
        }

        public void setHeader(String name, String value) {
            http.getResponseHeaders().set(name, value);
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
