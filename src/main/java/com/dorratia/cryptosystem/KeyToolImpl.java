/*
 * Provides key generation and hyper key management behind CLEARKeyTool, returning every outcome as
 * a String. Plain and passphrase keys are made locally by MessageBuilder after a size or
 * passphrase check. Each hyper key operation builds name, value pairs and passes them to call,
 * which posts them as a URL-encoded form with the Base64 MFA token to Config.baseUrl plus a fixed
 * path. The FromFiles variants read a file's trimmed text and send it as one value, and shorter
 * overloads fill missing MFA operation counts with 1. Failures never throw: they return text
 * beginning with "Error: ".
 */
package com.dorratia.cryptosystem;

import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * The key tool: generates and derives keys, and keeps hyper keys and their ACLs on the hyper key
 * server at {@code Config.baseUrl + "/hyperkey..."}. Failures come back as text starting "Error:".
 */
public class KeyToolImpl implements CLEARKeyTool {
    /**
     * Prefixed to every failure text, including server answers whose status is not 200.
     */
    private static final String ERROR = "Error: ";
    /** MFA operations required for each kind of ACL access when the caller names none. */
    private static final int DEFAULT_MFA_OPS = 1;

    @Override
    public String genKey(int keyLengthBits) {
        // Accepts only 512, 1024, 2048, 5120 and 10240; 4096, for instance, returns "Error:
        // Unsupported " followed by the label and 4096.
        if (!KeySizeCheck.isValidKeySize(keyLengthBits)) {
            return ERROR + ErrorMessages.UNSUPPORTED_PREFIX + " " + Messages.KEY_SIZE_LABEL + keyLengthBits;
        }
        return MessageBuilder.generateKey(keyLengthBits);
    }

    @Override
    public String genKeyWithMFA(int keyLengthBits, byte[] mfaUserPresenceToken) {
        // The token is only checked to be present and non-empty; the key is then made exactly as
        // genKey makes it.
        return missing(mfaUserPresenceToken) ? ERROR + Messages.mfaMissing : genKey(keyLengthBits);
    }

    @Override
    public String genUGK(String passPhrase) {
        // A null or empty passphrase is refused here and never reaches the derivation.
        if (passPhrase == null || passPhrase.isEmpty()) {
            return ERROR + Messages.keyMissing;
        }
        return MessageBuilder.deriveKey(passPhrase);
    }

    @Override
    public String genUGKWithMFA(String passPhrase, byte[] mfaUserPresenceToken) {
        return missing(mfaUserPresenceToken) ? ERROR + Messages.mfaMissing : genUGK(passPhrase);
    }

    @Override
    public String createHyperKey(String hyperKeyName, byte[] mfaUserPresenceToken) {
        return call("/hyperkey/create", mfaUserPresenceToken, "name", hyperKeyName);
    }

    @Override
    public String createHyperKeyFromFile(String hyperKeyFileName, byte[] mfaUserPresenceToken) {
        // The file's whole trimmed text becomes the key name; an unreadable file returns a path
        // error that names the file.
        String name = read(hyperKeyFileName);
        return name == null ? ERROR + Messages.pathError + hyperKeyFileName
                : createHyperKey(name, mfaUserPresenceToken);
    }

    @Override
    public String addHyperKeyACLFromFiles(String hyperKey, String aclFileName, byte[] mfaUserPresenceToken,
                                          int mfaReadOpsRequired, int mfaWriteOpsRequired,
                                          int mfaAddACLOpsRequired, int mfaRemoveACLOpsRequired) {
        // The whole file is sent as one acl value and is not split into entries.
        String entries = read(aclFileName);
        return entries == null ? ERROR + Messages.pathError + aclFileName
                : addHyperKeyACL(hyperKey, entries, mfaUserPresenceToken, mfaReadOpsRequired,
                mfaWriteOpsRequired, mfaAddACLOpsRequired, mfaRemoveACLOpsRequired);
    }

    @Override
    public String addHyperKeyACLFromFiles(String hyperKey, String aclFileName, byte[] mfaUserPresenceToken,
                                          int mfaReadOpsRequired, int mfaWriteOpsRequired) {
        // Sets the add-ACL and remove-ACL MFA counts to 1.
        return addHyperKeyACLFromFiles(hyperKey, aclFileName, mfaUserPresenceToken, mfaReadOpsRequired,
                mfaWriteOpsRequired, DEFAULT_MFA_OPS, DEFAULT_MFA_OPS);
    }

    @Override
    public String addHyperKeyACLFromFiles(String hyperKey, String aclFileName, byte[] mfaUserPresenceToken) {
        // Sets all four MFA counts to 1.
        return addHyperKeyACLFromFiles(hyperKey, aclFileName, mfaUserPresenceToken, DEFAULT_MFA_OPS, DEFAULT_MFA_OPS);
    }

    @Override
    public String addHyperKeyACL(String hyperKey, String aclEntry, byte[] mfaUserPresenceToken,
                                 int mfaReadOpsRequired, int mfaWriteOpsRequired,
                                 int mfaAddACLOpsRequired, int mfaRemoveACLOpsRequired) {
        // Counts are sent as decimal text; a null hyperKey or aclEntry stops call before any
        // request is made.
        return call("/hyperkey/acl/add", mfaUserPresenceToken, "key", hyperKey, "acl", aclEntry,
                "read", String.valueOf(mfaReadOpsRequired), "write", String.valueOf(mfaWriteOpsRequired),
                "addAcl", String.valueOf(mfaAddACLOpsRequired), "removeAcl", String.valueOf(mfaRemoveACLOpsRequired));
    }

    @Override
    public String addHyperKeyACL(String hyperKey, String aclEntry, byte[] mfaUserPresenceToken,
                                 int mfaReadOpsRequired, int mfaWriteOpsRequired) {
        return addHyperKeyACL(hyperKey, aclEntry, mfaUserPresenceToken, mfaReadOpsRequired, mfaWriteOpsRequired,
                DEFAULT_MFA_OPS, DEFAULT_MFA_OPS);
    }

    @Override
    public String addHyperKeyACL(String hyperKey, String aclEntry, byte[] mfaUserPresenceToken) {
        return addHyperKeyACL(hyperKey, aclEntry, mfaUserPresenceToken, DEFAULT_MFA_OPS, DEFAULT_MFA_OPS);
    }

    @Override
    public String removeHyperKeyACLFromFiles(String hyperKey, String aclFileName, byte[] mfaUserPresenceToken) {
        String entries = read(aclFileName);
        return entries == null ? ERROR + Messages.pathError + aclFileName
                : removeHyperKeyACL(hyperKey, entries, mfaUserPresenceToken);
    }

    @Override
    public String removeHyperKeyACL(String hyperKey, String aclEntry, byte[] mfaUserPresenceToken) {
        return call("/hyperkey/acl/remove", mfaUserPresenceToken, "key", hyperKey, "acl", aclEntry);
    }

    @Override
    public String generateHyperKeyUserToken(byte[] mfaUserPresenceToken) {
        // Sends a form that holds only the MFA token.
        return call("/hyperkey/token", mfaUserPresenceToken);
    }

    private static boolean missing(byte[] token) {
        // Null and zero-length tokens both count as missing.
        return token == null || token.length == 0;
    }

    /** The trimmed content of a file, or null when it cannot be read. */
    private static String read(String fileName) {
        try {
            // A null name returns null instead of throwing; trimming drops a trailing newline from
            // the file.
            return fileName == null ? null : new String(Files.readAllBytes(Paths.get(fileName)), StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            return null;
        }
    }

    /** Posts the form (name, value pairs plus the MFA token) and returns the server's answer. */
    private static String call(String path, byte[] mfaToken, String... pairs) {
        // Checked first, so a missing token fails every server operation without any network
        // access.
        if (missing(mfaToken)) {
            return ERROR + Messages.mfaMissing;
        }
        Map<String, String> form = new LinkedHashMap<>();
        // The LinkedHashMap keeps insertion order, so mfa always comes first in the body; a later
        // pair with the same name would replace the earlier value.
        form.put("mfa", Base64.getEncoder().encodeToString(mfaToken));
        // Pairs are read two at a time, so an unpaired trailing name would be skipped.
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            // Example: a null aclEntry returns "Error: The input is not valid. (acl)" before any
            // request.
            if (pairs[i + 1] == null) {
                return ERROR + ErrorMessages.INVALID_INPUT + " (" + pairs[i] + ")";
            }
            form.put(pairs[i], pairs[i + 1]);
        }
        // Only values are URL-encoded, while names are fixed literals; a token of bytes 0xFB 0xFF
        // becomes Base64 "+/8=" and is sent as "%2B%2F8%3D".
        String body = form.entrySet().stream()
                .map(e -> e.getKey() + "=" + URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8))
                .collect(Collectors.joining("&"));
        try {
            // The base URL is read on every call, and the request may take 30 seconds once the
            // 10-second connect limit is passed.
            HttpRequest request = HttpRequest.newBuilder(URI.create(Config.baseUrl + path))
                    .timeout(Duration.ofSeconds(30))
                    .header("Content-Type", "application/x-www-form-urlencoded")
                    .POST(HttpRequest.BodyPublishers.ofString(body)).build();
            // A new client is built for each request.
            HttpResponse<String> response = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(10)).build()
                    .send(request, HttpResponse.BodyHandlers.ofString());
            // Only status 200 counts as success, and its body is returned verbatim; any other
            // status returns the body after "Error: ".
            return response.statusCode() == 200 ? response.body() : ERROR + response.body();
        } catch (IOException | IllegalArgumentException e) {
            // IllegalArgumentException comes from URI.create on a malformed base URL; timeouts and
            // connection failures arrive as IOException.
            return ERROR + ErrorMessages.requestFailed + " " + e.getMessage();
        } catch (InterruptedException e) {
            // Restores the interrupt flag so that code above this call can still see the
            // interruption.
            Thread.currentThread().interrupt();
            return ERROR + ErrorMessages.requestFailed + " " + e.getMessage();
        }
    }
}
