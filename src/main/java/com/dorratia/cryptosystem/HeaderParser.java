package com.dorratia.cryptosystem;

/**
 * The body key stream of a context: AES-CTR under the job key, from the job's stream offset on,
 * past the block that masks the header.
 */
public abstract class HeaderParser {
    public static byte[] keyStream(CipherContext ctx, int length) {
        return ctx.keyStreamAt(16 + ctx.getOffset(), length);
    }
}
