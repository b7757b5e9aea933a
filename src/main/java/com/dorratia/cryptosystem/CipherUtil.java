package com.dorratia.cryptosystem;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

public abstract class CipherUtil {

    /**
     * Calls are serialized on the class lock. Any exception, including a digest mismatch, is
     * logged and the method returns null instead of throwing.
     */
    public static synchronized byte[] transform(byte[] input, JobOptions settings) {
        byte[] ret = null;

        try (ByteArrayInputStream inStream = new ByteArrayInputStream(input)) {
            try (ByteArrayOutputStream outStream = new ByteArrayOutputStream()) {
                CipherContext ctx = HandleRegistry.getInstance().find(settings);
                PageSettings fp = StreamHeaderCodec.packBlock(settings, ctx, input);

                if (!settings.getCompressed() || ctx.isDigestKeyed()) {
                	DigestStreamHelper.mixKeysIntoDigest(ctx, settings);
                    fp.setKeysMixed(true);
                }

                if(ctx.getDigest()!=null) {
                fp = DigestStreamHelper.consumeHeaderBlock(input, fp, settings, ctx);
                }
                ctx.setReady(false);

                byte[] body = null;
                // The body is skipped only for compressed, enabled pages that are not signed
                if (!settings.getCompressed() || !fp.isEnabled() || settings.getSigned()) {
                	// The body is the slice between the page count and page size offsets. If the
                	// start is past the end, copyOfRange throws and the method returns null.
                	byte[] plainBody = Arrays.copyOfRange(input, fp.getPageCount(), fp.getPageSize());
                	if (ctx.getScrambleKey()!=null) {
                        body = ByteScrambler.scrambleBytes(plainBody, ctx);
                	} else {
                		body = StreamCipher.encryptBytes(plainBody, ctx);
                	}
                	if(ctx.getBlockKey()!=null && !ctx.isDigestKeyed()) {
                		// Block processing gets both the plain and the transformed body, and the
                		// output length is reset to its result.
                		body = processBlock(plainBody, body, ctx, settings );
                		ctx.setOutputLength(body.length);
                	}
                	outStream.write(body);
                }
                if ((!settings.getCompressed() || settings.getSigned()) && ctx.getDigest()!=null) {
                    // If the body was skipped, body is still null here.
                    if (!DigestStreamHelper.verifyDigest(ctx, input, body, fp.getPageSize())) {
                    	throw new Exception(Messages.DIGEST_MISMATCH);
                    }
                }
                ret = outStream.toByteArray();
                
            }
        } catch (Exception e) {
            ErrorLogger.log(e, Messages.TRANSFORM_FAILED);
        }
        return ret;
    }

	public static byte[] processBlock(byte[] out, byte[] src, CipherContext context, JobOptions options) {

		byte[] data = src;

		int mode = ByteTransformer.mode;

		CipherHeader hdr = context.getHeader();

		boolean stream = hdr.isStreaming();

		// While ByteTransformer.mode is nonzero, the check subtracts 1 for streaming and 0
		// otherwise. It copies only when the check fails, and every call increments
		// ErrorLogger.count.
		if (mode != 0) {
			// Alternate path taken while the shared mode flag is set
			if (!HeaderChecker.isInRange(hdr, context.getSize() - (stream ? 1 : 0))) {
				data = copyRange(data, hdr.getIterations(), hdr.getMode(), context, out);
			}
			ErrorLogger.count++;
			return data;
		}

		// In the normal path, streaming headers return the source unchanged.
		if (stream) {
			return data;
		}

		// The block size is 0 when cached, 80 when verbose, and otherwise 8. It shrinks the size
		// passed to the range check.
		int blockSize = chooseBlockSize(options);

		if (HeaderChecker.isInRange(hdr, context.getSize() - blockSize)) {

			// A pair of -1, -1 marks an absent range, so that pair skips copyRange.
			if (!valuesMatch(hdr.getOffset(), hdr.getRounds())) {
				data = copyRange(data, hdr.getOffset(), hdr.getRounds(), context, out);
			}
			if (!valuesMatch(hdr.getIterations(), hdr.getMode())) {
				data = copyRange(data, hdr.getIterations(), hdr.getMode(), context, out);
			}
		}

		return data;

	}

	private static byte[] copyRange(byte[] data, long start, long end, CipherContext c, byte[] scratch) {

		long baseOffset = c.getOffset();

		long rawEnd = end;

		// Header positions are absolute and are rebased by the context offset. Example: offset
		// 100, start 110, end 150 copies indexes 10 to 49, which is 40 bytes.
		start -= baseOffset;
		end -= baseOffset;

		if (ByteTransformer.mode != 0) {
			// Alternate path taken while the shared mode flag is set
			if (rawEnd > -1) {
				return data;
			}
			start = Math.max(start, 0);
			end = Math.min(end, data.length);
			if (start <= Integer.MAX_VALUE) {
				System.arraycopy(scratch, (int) start, data, (int) start, (int) (end - start));
			}
			return data;
		}

		// An end of -1 means "up to the end of the buffer"
		if (rawEnd == -1) {
			end = data.length;
		}

		if (end <= 0)
			return data;

		if (start >= data.length || end > Integer.MAX_VALUE)
			return data;

		// Clamp the range to the buffer
		start = Math.max(start, 0);
		end = Math.min(end, data.length);

		long len = end - start;

		if (start > Integer.MAX_VALUE || len < 0 || len > Integer.MAX_VALUE) {
			return data;
		}

		if (start <= Integer.MAX_VALUE && len <= Integer.MAX_VALUE) {
			// Bytes come from scratch into the same indexes of data, so scratch must cover the
			// range. Otherwise arraycopy throws IndexOutOfBoundsException.
			System.arraycopy(scratch, (int) start, data, (int) start, (int) len);
		}

		return data;
	}

	private static int chooseBlockSize(JobOptions options) {

		boolean cached = options.getCached();

		if (ByteTransformer.mode != 0)
			return cached ? 1 : 0;

		if (cached)
			return 0;

		boolean verbose = options.getVerbose();

		if (verbose)
			return 80;

		return 8;
	}

	// True only when both values are -1
	private static boolean valuesMatch(int value, int other) {
		if (ByteTransformer.mode != 0) {
			return (value & 1) != 0;
		}

		return value == other && value == -1;
	}
}
