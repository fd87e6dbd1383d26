// Stand-in for the app's backend: HTTP on 127.0.0.1:80 and HTTPS on 127.0.0.1:443, every path whatever the host.
package stubs.server;

import com.sun.net.httpserver.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.*;
import java.util.concurrent.*;
import javax.imageio.ImageIO;
import javax.net.ssl.*;
import org.json.JSONObject;

public class BackendServer implements HttpHandler {
    static boolean started;
    /** The paths asked for over https. */
    public static final Set<String> overTls = ConcurrentHashMap.newKeySet();

    public static synchronized void start() {
        if (started) return;
        try {
            Backend.load(System.getProperty("backend.seed", "stubs/server/seed.json"));
            started = true;
            ExecutorService pool = Executors.newFixedThreadPool(4);
            serve(HttpServer.create(), 80, pool);
            File ks = new File(System.getProperty("backend.keystore", "target/backend.p12"));
            if (!ks.exists()) {
                System.out.println("backend: no keystore at " + ks + ", https is off");
                return;
            }
            char[] pw = System.getProperty("backend.keystore.password", "changeit").toCharArray();
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(ks)) { store.load(in, pw); }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(store, pw);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            HttpsServer https = HttpsServer.create();
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            serve(https, 443, pool);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static void serve(HttpServer s, int port, ExecutorService pool) throws Exception {
        try {
            s.bind(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (BindException e) {
            System.out.println("backend: port " + port + " in use, assuming a backend is already up there");
            return;
        }
        s.createContext("/", new BackendServer());
        s.setExecutor(pool);
        s.start();
    }

    public static void main(String[] args) throws Exception {
        start();
        Thread.sleep(Long.MAX_VALUE);
    }

    static Map<String, String> form(String s, boolean decodeAll) throws Exception {
        Map<String, String> m = new HashMap<>();
        for (String p : s == null ? new String[0] : s.split("&")) {
            int i = p.indexOf('=');
            if (i <= 0) continue;
            String k = p.substring(0, i), v = p.substring(i + 1);
            m.put(k, decodeAll || k.startsWith("enc_txt") || k.equals("str_search") ? URLDecoder.decode(v, "UTF-8") : v);
        }
        return m;
    }

    public void handle(HttpExchange x) {
        try {
            String path = x.getRequestURI().getPath(), type = "text/html; charset=utf-8";
            if (x instanceof HttpsExchange) overTls.add(path);
            byte[] body;
            int code = 200;
            if (path.startsWith("/app/") && path.endsWith(".php")) {
                ByteArrayOutputStream in = new ByteArrayOutputStream();
                byte[] b = new byte[4096];
                for (int n; (n = x.getRequestBody().read(b)) > 0; ) in.write(b, 0, n);
                JSONObject r = Backend.post(path.substring(5, path.length() - 4), form(new String(in.toByteArray(), StandardCharsets.UTF_8), false));
                if (r == null) { code = 404; r = Backend.res("404", "없는 요청입니다."); }
                body = r.toString().getBytes("EUC-KR");
                type = "text/html; charset=euc-kr";
            } else if (path.endsWith(".png")) {
                BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
                for (int i = 0; i < 256; i++) img.setRGB(i % 16, i / 16, path.hashCode());
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(img, "png", out);
                body = out.toByteArray();
                type = "image/png";
            } else {
                StringBuilder out = new StringBuilder();
                code = Backend.page(path, form(x.getRequestURI().getRawQuery(), true), out);
                body = (code == 404 ? Backend.html("404", "<p>페이지가 없습니다.</p>") : out.toString()).getBytes(StandardCharsets.UTF_8);
            }
            x.getResponseHeaders().set("Content-Type", type);
            x.sendResponseHeaders(code, body.length);
            x.getResponseBody().write(body);
        } catch (Exception e) {
            e.printStackTrace();
            try { x.sendResponseHeaders(500, -1); } catch (Exception ignored) { }
        } finally {
            x.close();
        }
    }
}
