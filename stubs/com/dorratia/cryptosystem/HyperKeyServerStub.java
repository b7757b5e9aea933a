package com.dorratia.cryptosystem;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A STAND-IN for the hyper key server, for tests on this machine only: it listens on 127.0.0.1
 * at a given port, keeps hyper keys, their ACL entries and user tokens in memory and answers from
 * what it stores. Paths: /hyperkey/create, /hyperkey/acl/add, /hyperkey/acl/remove,
 * /hyperkey/acl/list, /hyperkey/token; form fields as KeyToolImpl sends them.
 */
public final class HyperKeyServerStub {

    /** One hyper key: its name, the MFA token of its owner, and entry -> required MFA ops. */
    private static final class HyperKey {
        final String name;
        final String owner;
        final Map<String, int[]> acl = new LinkedHashMap<>();

        HyperKey(String name, String owner) {
            this.name = name;
            this.owner = owner;
        }
    }

    private final Map<String, HyperKey> keys = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;

    private HyperKeyServerStub(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/hyperkey", this::handle);
        server.start();
    }

    /** Starts a stand-in on 127.0.0.1:port (0 picks a free port). */
    public static HyperKeyServerStub start(int port) throws IOException {
        return new HyperKeyServerStub(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        HyperKeyServerStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("hyper key server stand-in on http://127.0.0.1:" + stub.port());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String mfa = form.get("mfa");
            if (!"POST".equals(exchange.getRequestMethod())) {
                reply(exchange, 405, "POST only");
            } else if (mfa == null || mfa.isEmpty()) {
                reply(exchange, 401, "MFA user-presence token missing");
            } else {
                answer(exchange, exchange.getRequestURI().getPath(), form, mfa);
            }
        } catch (RuntimeException e) {
            reply(exchange, 400, "bad request: " + e.getMessage());
        }
    }

    private void answer(HttpExchange exchange, String path, Map<String, String> form, String mfa) throws IOException {
        if (path.equals("/hyperkey/create")) {
            String name = form.get("name");
            if (name == null || name.isEmpty()) {
                reply(exchange, 400, "hyper key name missing");
                return;
            }
            String id = UUID.randomUUID().toString();
            keys.put(id, new HyperKey(name, mfa));
            reply(exchange, 200, id);
            return;
        }
        if (path.equals("/hyperkey/token")) {
            reply(exchange, 200, tokens.computeIfAbsent(mfa, m -> {
                byte[] token = new byte[32];
                random.nextBytes(token);
                return Base64.getUrlEncoder().withoutPadding().encodeToString(token);
            }));
            return;
        }
        HyperKey key = keys.get(String.valueOf(form.get("key")));
        if (key == null) {
            reply(exchange, 404, "no such hyper key");
            return;
        }
        if (!key.owner.equals(mfa)) {
            reply(exchange, 403, "not the owner of hyper key " + key.name);
            return;
        }
        synchronized (key) {
            switch (path) {
                case "/hyperkey/acl/add": {
                    int[] ops = {ops(form, "read"), ops(form, "write"), ops(form, "addAcl"), ops(form, "removeAcl")};
                    int added = 0;
                    for (String entry : entries(form)) {
                        added += key.acl.put(entry, ops) == null ? 1 : 0;
                    }
                    reply(exchange, 200, "added " + added + " ACL entries to " + key.name);
                    break;
                }
                case "/hyperkey/acl/remove": {
                    int removed = 0;
                    for (String entry : entries(form)) {
                        removed += key.acl.remove(entry) != null ? 1 : 0;
                    }
                    reply(exchange, removed > 0 ? 200 : 404, "removed " + removed + " ACL entries from " + key.name);
                    break;
                }
                case "/hyperkey/acl/list": {
                    StringBuilder list = new StringBuilder();
                    key.acl.forEach((entry, ops) -> list.append(entry).append(' ').append(ops[0]).append(' ')
                            .append(ops[1]).append(' ').append(ops[2]).append(' ').append(ops[3]).append('\n'));
                    reply(exchange, 200, list.toString());
                    break;
                }
                default:
                    reply(exchange, 404, "unknown path " + path);
            }
        }
    }

    private static String[] entries(Map<String, String> form) {
        String acl = form.get("acl");
        if (acl == null || acl.trim().isEmpty()) {
            throw new IllegalArgumentException("ACL entry missing");
        }
        return acl.trim().split("\\s*\\R\\s*");
    }

    private static int ops(Map<String, String> form, String name) {
        int value = Integer.parseInt(form.getOrDefault(name, "0"));
        if (value < 0) {
            throw new IllegalArgumentException(name + " < 0");
        }
        return value;
    }

    private static Map<String, String> parse(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void reply(HttpExchange exchange, int status, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
