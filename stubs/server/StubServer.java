// Stand-in for the remote side (the video API at https://videoapi.example/, theme files, template
// lists and their images): serves the files under a folder over HTTPS, GET and HEAD only.
// Run: java StubServer.java <address> <PKCS12 key store> <password> <folder>
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {
    public static void main(String[] args) throws Exception {
        char[] pass = args[2].toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(args[1])) {
            keys.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        Path root = Path.of(args[3]).toAbsolutePath().normalize();
        HttpsServer server = HttpsServer.create(new InetSocketAddress(args[0], 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.createContext("/", exchange -> {
            Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            boolean found = file.startsWith(root) && Files.isRegularFile(file);
            String method = exchange.getRequestMethod();
            if (!found || !(method.equals("GET") || method.equals("HEAD"))) {
                exchange.sendResponseHeaders(found ? 405 : 404, -1);
                exchange.close();
                return;
            }
            String type = Files.probeContentType(file);
            exchange.getResponseHeaders().set("Content-Type", type != null ? type
                    : file.toString().endsWith(".php") ? "application/json" : "application/octet-stream");
            long size = Files.size(file);
            exchange.sendResponseHeaders(200, method.equals("HEAD") ? -1 : size == 0 ? -1 : size);
            if (method.equals("GET")) {
                try (OutputStream out = exchange.getResponseBody()) {
                    Files.copy(file, out);
                }
            }
            exchange.close();
        });
        server.start();
        System.out.println("server stand-in on https://" + args[0] + ":443/ serving " + root);
    }
}
