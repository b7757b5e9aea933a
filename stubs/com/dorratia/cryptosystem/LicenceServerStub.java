package com.dorratia.cryptosystem;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

/**
 * A STAND-IN for the licence, entitlement and random-value servers, on 127.0.0.1 only. The
 * licence and entitlement paths (Config.endpoint, Config.itemsPath) always refuse with 403; the
 * random-value path /random?n=COUNT answers COUNT random integers, one per line. Point
 * Config.baseUrl at it with -Dcryptosystem.server=http://127.0.0.1:PORT.
 */
public final class LicenceServerStub {
    private final HttpServer server;

    private LicenceServerStub(HttpServer server) {
        this.server = server;
    }

    public static LicenceServerStub start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        SecureRandom random = new SecureRandom();
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getQuery();
            int status = 403;
            StringBuilder body = new StringBuilder("refused");
            if (path.equals("/random") && query != null && query.startsWith("n=")) {
                status = 200;
                body.setLength(0);
                for (int i = Integer.parseInt(query.substring(2)); i > 0; i--) {
                    body.append(random.nextInt(Integer.MAX_VALUE)).append('\n');
                }
            }
            byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return new LicenceServerStub(server);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        System.out.println("Listening on port " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8089).port());
    }
}
