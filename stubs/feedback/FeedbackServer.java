// Replacement for the maker's feedback server: a small replacement written for this app that records the posts.
package feedback;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class FeedbackServer {
    private final HttpServer server;
    private final List<String> posts = new ArrayList<>();
    private boolean print;

    private FeedbackServer(HttpServer server) {
        this.server = server;
    }

    public static void main(String[] args) throws IOException {
        FeedbackServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8787);
        s.print = true;
        System.out.println("feedback server on http://127.0.0.1:" + s.port() + "/feedback");
    }

    /** Binds 127.0.0.1 only; port 0 = any free port. */
    public static FeedbackServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        FeedbackServer s = new FeedbackServer(http);
        http.createContext("/", s::handle);
        http.start();
        return s;
    }

    private void handle(HttpExchange ex) throws IOException {
        if ("POST".equals(ex.getRequestMethod()) && "/feedback".equals(ex.getRequestURI().getPath())) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = ex.getRequestBody();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            synchronized (posts) {
                posts.add(body.toString("UTF-8"));
            }
            if (print) {
                System.out.println("feedback: " + URLDecoder.decode(body.toString("UTF-8"), "UTF-8").replace('\n', ' '));
            }
            byte[] out = "{\"code\":0}".getBytes("UTF-8");
            ex.getResponseHeaders().set("Content-Type", "application/json");
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
        } else {
            ex.sendResponseHeaders(404, -1);
        }
        ex.close();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The raw form bodies posted so far (e.g. "content=...&contact=..."), oldest first. */
    public List<String> posts() {
        synchronized (posts) {
            return new ArrayList<>(posts);
        }
    }

    public void stop() {
        server.stop(0);
    }
}
