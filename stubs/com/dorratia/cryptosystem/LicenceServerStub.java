package com.dorratia.cryptosystem;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * A STAND-IN for the licence and entitlement servers, on 127.0.0.1 only. Every path, the
 * licence and entitlement paths (Config.endpoint, Config.itemsPath) among them, is refused with
 * 403. Point Config.baseUrl at it with -Dcryptosystem.server=http://127.0.0.1:PORT.
 */
public final class LicenceServerStub {
    private final HttpServer server;

    private LicenceServerStub(HttpServer server) {
        this.server = server;
    }

    public static LicenceServerStub start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = "refused".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(403, bytes.length);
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
