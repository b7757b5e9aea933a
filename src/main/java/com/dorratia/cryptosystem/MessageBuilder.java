/*
 * Encrypts one message. buildMessage first chooses key material from the job options, then opens
 * or finds a CipherContext in HandleRegistry. It writes the header block and appends the body,
 * scrambled when the context has a scramble key and stream-encrypted otherwise. In verbose mode
 * the key words are mixed into a digest, the payload is rebuilt signed, and the digest is returned
 * as the signature. The context's block count and note are updated last, and the result is a
 * CryptoSegment carrying the context's key material and job number.
 */
package com.dorratia.cryptosystem;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.spec.KeySpec;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * The encryption side of the cipher core: picks the job's key, writes the header and the body
 * and, in the HMAC modes, the keyed digest.
 */
public abstract class MessageBuilder {
    /**
     * The salt is fixed, so the same pass phrase derives the same key on every run and in every
     * process.
     */
    private static final byte[] PASS_PHRASE_SALT = "com.dorratia.cryptosystem".getBytes(StandardCharsets.UTF_8);

    public static CryptoSegment buildMessage(byte[] message, JobOptions options, String[] errors) throws Exception {
        HandleRegistry registry = HandleRegistry.getInstance();
        String keyMaterial;
        // Key choice by priority: the name is taken as ready key material when the options say
        // encrypted; otherwise a name or a password goes through PBKDF2; otherwise a compressed
        // job with a timestamp gets no key; otherwise a fresh random key is made.
        if (options.getEncrypted()) {
            keyMaterial = options.getName();
        } else if (options.getName() != null) {
            keyMaterial = deriveKey(options.getName());
        } else if (options.getPassword() != null) {
            keyMaterial = deriveKey(options.getPassword());
        } else if (options.getCompressed() && options.getTimestamp() > 0) {
            keyMaterial = null;
        } else {
            int bits = options.getRetries();
            keyMaterial = generateKey(KeySizeCheck.isValidKeySize(bits) ? bits : 512);
        }
        if (options.getEncrypted() && (keyMaterial == null || keyMaterial.isEmpty())) {
            throw new IllegalArgumentException(Messages.keyMissing);
        }
        // Null key material means the context is looked up from the options instead of being
        // opened with new material.
        CipherContext ctx = keyMaterial == null ? registry.find(options) : registry.open(keyMaterial, options.getKey());
        ctx.setOffset(options.getTimestamp());
        ctx.setSecure(options.getSecure());
        ctx.setDecrypting(false);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ctx.setKeystream(StreamHeaderCodec.createHeader(options));
        StreamHeaderCodec.writeBlock(options, ctx, out);
        byte[] body = ctx.getScrambleKey() != null ? ByteScrambler.scrambleBytes(message, ctx)
                : StreamCipher.encryptBytes(message, ctx);
        out.write(body);
        byte[] cipherText = out.toByteArray();
        byte[] signature = null;
        if (options.getVerbose()) {
            DigestStreamHelper.mixKeysIntoDigest(ctx, options);
            cipherText = DigestStreamHelper.buildSignedPayload(ctx, options, body, out);
            signature = ctx.getDigest();
        }
        ctx.countBlock();
        String text = errors == null || errors.length == 0 ? null : String.join(" ", errors);
        ctx.setNote(text);
        return new CryptoSegment(cipherText, ctx.getKeyMaterial(), true, ctx.getJobNumber(), signature,
                options.getVerbose() ? 1 : 0, text);
    }

    /** Key material of a new random key of this many bits. */
    static String generateKey(int bits) {
        return CipherContext.newKeyMaterial(bits);
    }

    /** The key material that a pass phrase derives (PBKDF2 with HMAC-SHA-256). */
    static String deriveKey(String passPhrase) {
        try {
            // 65,536 iterations yield a 256-bit key, which ByteEncoder turns into the key-material
            // string.
            KeySpec spec = new PBEKeySpec(passPhrase.toCharArray(), PASS_PHRASE_SALT, 65536, 256);
            return ByteEncoder.encodeToString(
                    SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
