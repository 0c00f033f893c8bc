/*
 * Stand-in for the app's backend (api.portal.example, m.portal.example, merchant.portal.example,
 * api.parks.example), which cannot be had here. The app reaches it unchanged through the JVM's
 * http.proxyHost/http.proxyPort: requests arrive as proxy requests and are routed on the Host and the
 * path. It answers the JSON routes, images and the detail pages the WebViews load. Plain JDK
 * com.sun.net.httpserver; JSON is written by hand (no JSON library beside org.json).
 * https URLs come through https.proxyHost/https.proxyPort: a CONNECT proxy tunnels them to a TLS listener
 * with the same routes, under a self-signed certificate for m.portal.example (trusted through
 * javax.net.ssl.trustStore, password "stubserver"). Like a real server, it takes credentials only over TLS.
 * Run: java -cp <classes> stubserver.StubServer [port] [seed file]
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Runs a local HTTP listener and a TLS listener that share one handler, plus a CONNECT proxy that
 * tunnels into the TLS listener, so an app whose JVM proxy properties point here reaches it for
 * both http and https. Each request is parsed into a Req (host without its port, path, query, form
 * or multipart fields, uploaded files) and passed to Backend.answer; the type of the result picks
 * the response: null gives 404, a String is sent as HTML, a byte array as JPEG, and anything else
 * as hand-written JSON. Any exception is printed and answered with status 200 and the JSON failure
 * object from Backend.fail, not an HTTP error status. start always calls stop first, so both
 * listeners, the proxy socket and the backend are replaced together, and the static review methods
 * need start to have run. keyStore creates the PKCS12 certificate with the JDK's keytool once per
 * JVM, and sslContext loads it for the TLS listener.
 */
public class StubServer {

    public static final String KEYSTORE_PASSWORD = "stubserver";

    private static HttpServer server;
    private static HttpsServer tlsServer;
    private static ServerSocket connectProxy;
    private static File keyStore;
    static Backend backend;

    /**
     * Starts on 127.0.0.1:port (0 = a free port) with the seed file and returns the bound port; the TLS
     * listener and its CONNECT proxy take free ports (see {@link #connectPort()}).
     */
    public static synchronized int start(int port, String seedFile) throws IOException {
        stop();
        backend = new Backend(seedFile);
        server = serve(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
        tlsServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        tlsServer.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        serve(tlsServer);
        ServerSocket proxy = connectProxy = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        int tlsPort = tlsServer.getAddress().getPort();
        daemon(() -> {
            try {
                while (true) {
                    Socket client = proxy.accept();
                    daemon(() -> tunnel(client, tlsPort));
                }
            } catch (IOException e) {
                // closed by stop()
            }
        });
        return server.getAddress().getPort();
    }

    /** The CONNECT proxy's port, for https.proxyPort. */
    public static synchronized int connectPort() {
        return connectProxy.getLocalPort();
    }

    /** The PKCS12 file holding the certificate for m.portal.example, made once a JVM with the JDK's keytool. */
    public static synchronized String keyStore() throws IOException {
        if (keyStore == null) {
            File file = File.createTempFile("stubserver", ".p12");
            file.delete();
            file.deleteOnExit();
            Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-keystore", file.getPath(), "-storetype", "PKCS12", "-storepass", KEYSTORE_PASSWORD,
                    "-alias", "m.portal.example", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=m.portal.example", "-ext", "SAN=dns:m.portal.example").inheritIO().start();
            try {
                if (keytool.waitFor() != 0) throw new IOException("keytool failed");
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            keyStore = file;
        }
        return keyStore.getPath();
    }

    private static SSLContext sslContext() throws IOException {
        try (InputStream in = new FileInputStream(keyStore())) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, KEYSTORE_PASSWORD.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, KEYSTORE_PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** One CONNECT: reads the request's header block, answers 200, then pumps bytes both ways to the TLS listener. */
    private static void tunnel(Socket client, int tlsPort) {
        try (Socket c = client; Socket target = new Socket("127.0.0.1", tlsPort)) {
            InputStream in = c.getInputStream();
            // Unlike a real CONNECT proxy, which connects to the host and port named in the
            // request line, this one discards the header block and always tunnels to the local TLS
            // listener; the loop ends at the blank line closing the headers, when the last four
            // bytes read are CR LF CR LF, or at end of stream.
            for (int b, last = 0; last != 0x0d0a0d0a && (b = in.read()) >= 0; ) last = last << 8 | b;
            c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            daemon(() -> {
                try {
                    in.transferTo(target.getOutputStream());
                    target.shutdownOutput();
                } catch (IOException e) {
                    // the tunnel closed
                }
            });
            target.getInputStream().transferTo(c.getOutputStream());
        } catch (IOException e) {
            // the client or the listener closed the tunnel
        }
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "stubserver-connect");
        t.setDaemon(true);
        t.start();
    }

    /** Routes every request of the listener to the backend, on four threads, and starts it. */
    private static <S extends HttpServer> S serve(S listener) {
        listener.createContext("/", StubServer::handle);
        listener.setExecutor(Executors.newFixedThreadPool(4));
        listener.start();
        return listener;
    }

    private static void halt(HttpServer listener) {
        if (listener != null) {
            listener.stop(0);
            ((java.util.concurrent.ExecutorService) listener.getExecutor()).shutdownNow();
        }
    }

    /** Starts with the seed file stubs/server/seed.tsv (or the system property stubserver.seed). */
    public static int start(int port) throws IOException {
        return start(port, System.getProperty("stubserver.seed", "stubs/server/seed.tsv"));
    }

    public static synchronized void stop() {
        halt(server);
        server = null;
        halt(tlsServer);
        tlsServer = null;
        if (connectProxy != null) {
            try {
                connectProxy.close();
            } catch (IOException e) {
                // already closed
            }
            connectProxy = null;
        }
    }

    /** The reviewer's desk (no endpoint of the app does it): approves (2) or refuses (3) a publication. */
    public static boolean reviewPublication(String projectId, int approvalStatus, String refuseReason) {
        return backend.reviewPublication(projectId, approvalStatus, refuseReason);
    }

    /** The reviewer's desk for partner applications. */
    public static boolean reviewPartner(String memberId, int approvalStatus) {
        return backend.reviewPartner(memberId, approvalStatus);
    }

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                args.length > 1 ? args[1] : System.getProperty("stubserver.seed", "stubs/server/seed.tsv"));
        System.out.println("stub server listening on 127.0.0.1:" + port);
        System.out.println("https through the CONNECT proxy 127.0.0.1:" + connectPort() + ", certificate in " + keyStore()
                + " (password " + KEYSTORE_PASSWORD + ")");
    }

    /** One request: host, path, parameters (query string, form or multipart fields) and uploaded files. */
    static class Req {
        String host, path, method;
        boolean tls;
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        Backend.Rec me;

        /** The value, or null when missing, empty or "null". */
        String p(String key) {
            String v = params.get(key);
            return v == null || v.trim().isEmpty() || v.equals("null") ? null : v.trim();
        }

        int i(String key, int def) {
            try {
                return p(key) == null ? def : Integer.parseInt(p(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        int page() {
            return Math.max(1, i("page", i("currentPage", 1)));
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            Req r = new Req();
            URI uri = ex.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
            r.host = host == null ? "" : host.replaceAll(":\\d+$", "").toLowerCase();
            r.path = uri.getPath();
            r.method = ex.getRequestMethod();
            r.tls = ex instanceof HttpsExchange;
            parseForm(uri.getRawQuery(), r.params);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), r);
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8), r.params);
            }
            Object answer = backend.answer(r);
            if (answer == null) {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            } else if (answer instanceof String) {
                send(ex, 200, "text/html; charset=utf-8", ((String) answer).getBytes(StandardCharsets.UTF_8));
            } else if (answer instanceof byte[]) {
                send(ex, 200, "image/jpeg", (byte[]) answer);
            } else {
                send(ex, 200, "application/json; charset=utf-8", json(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            String err = json(Backend.fail(500, "服务器内部错误"));
            send(ex, 200, "application/json; charset=utf-8", err.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** multipart/form-data: text parts become parameters, parts with a filename become files. */
    private static void parseMultipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the boundary
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
            String name = headers.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
            if (headers.contains("filename=")) {
                r.files.put(name, content);
            } else {
                r.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    /** Writes maps, lists, numbers, booleans and strings; null values are left out, never written. */
    static String json(Object o) {
        StringBuilder sb = new StringBuilder();
        write(sb, o);
        return sb.toString();
    }

    private static void write(StringBuilder sb, Object o) {
        if (o instanceof Map) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                if (e.getValue() == null) continue;
                if (!first) sb.append(',');
                first = false;
                write(sb, String.valueOf(e.getKey()));
                sb.append(':');
                write(sb, e.getValue());
            }
            sb.append('}');
        } else if (o instanceof Collection) {
            sb.append('[');
            boolean first = true;
            for (Object v : (Collection<?>) o) {
                if (v == null) continue;
                if (!first) sb.append(',');
                first = false;
                write(sb, v);
            }
            sb.append(']');
        } else if (o instanceof Number || o instanceof Boolean) {
            sb.append(o);
        } else {
            sb.append('"');
            for (char c : String.valueOf(o).toCharArray()) {
                switch (c) {
                    case '"': sb.append("\\\""); break;
                    case '\\': sb.append("\\\\"); break;
                    case '\n': sb.append("\\n"); break;
                    case '\r': sb.append("\\r"); break;
                    case '\t': sb.append("\\t"); break;
                    default:
                        if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                        else sb.append(c);
                }
            }
            sb.append('"');
        }
    }

    /** A small solid-colour JPEG, served for covers and avatars that have no uploaded bytes. */
    static byte[] placeholderImage(String key) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x808080 | (key.hashCode() & 0x3f3f3f);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "jpg", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
