package com.dorratia.cryptosystem;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.safelogic.cryptocomply.crypto.CipherOutputStream;

/**
 * The working state of one job: the key, the byte tables and key stream drawn from it, where in
 * the stream the job stands, and its digest. A context made for decryption holds the inverse
 * tables while it decrypts, so {@link StreamCipher#encryptBytes} undoes what it did.
 */
public class CipherContext {
    private final long jobNumber;
    private final String keyMaterial;
    private final byte[] key;
    private final int[] substitution;
    private final int[] permutation;
    private final int[] inverseSubstitution = new int[256];
    private final int[] inversePermutation = new int[256];
    private boolean decrypting;
    private final long[] words;
    private long offset;
    private long counter;
    private long index;
    private boolean secure;
    private boolean ready;
    private boolean flushed;
    private boolean digested;
    private byte[] digest;
    private byte[] digestKey;
    private byte[] keystream;
    private byte[] blockKey;
    private int outputLength;
    private int blockCount;
    private CipherHeader header = new CipherHeader();
    /** The messages of the job's last encryption (a missing licence), or null. */
    private volatile String note;

    /** A job whose key is drawn from the key material and, when one is given, the MFA token. */
    CipherContext(long jobNumber, String keyMaterial, byte[] token) {
        this.jobNumber = jobNumber;
        this.keyMaterial = keyMaterial;
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            sha.update(keyMaterial.getBytes(StandardCharsets.UTF_8));
            if (token != null) {
                sha.update((byte) 0);
                sha.update(token);
            }
            this.key = sha.digest();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        this.words = ByteConversions.bytesToLongArray(key);
        substitution = shuffled(1);
        permutation = shuffled(2);
        int m = HashMixer.mixState(this);
        for (int i = 0; i < 256; i++) {
            // y = P[k ^ S[b]] - m  is undone by  b = S^-1[k ^ P^-1[y + m]]
            inverseSubstitution[(permutation[i] - m) & 0xFF] = i;
            inversePermutation[substitution[i]] = i + m;
        }
        header.setSeed(words[0]);
    }

    private int[] shuffled(long salt) {
        int[] table = new int[256];
        for (int i = 0; i < 256; i++) table[i] = i;
        Random r = new Random(words[1] ^ words[2] * 31 + salt);
        for (int i = 255; i > 0; i--) {
            int j = r.nextInt(i + 1);
            int t = table[i];
            table[i] = table[j];
            table[j] = t;
        }
        return table;
    }

    /** Key material of a new random key of this many bits, from the configured random source. */
    static String newKeyMaterial(int bits) {
        long[] random = HandlerFactory.createProvider().getLongs((Math.max(bits, 64) + 63) / 64);
        byte[] k = new byte[random.length * 8];
        for (int i = 0; i < random.length; i++) {
            System.arraycopy(ByteConversions.longToBytes(random[i]), 0, k, i * 8, 8);
        }
        return ByteEncoder.encodeToString(k);
    }

    /** n bytes of AES-CTR key stream, starting at the given byte of the stream. */
    byte[] keyStreamAt(long position, int n) {
        try {
            long block = position / 16;
            int skip = (int) (position % 16);
            byte[] iv = new byte[16];
            System.arraycopy(ByteConversions.longToBytes(block), 0, iv, 8, 8);
            Cipher c = Cipher.getInstance("AES/CTR/NoPadding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            byte[] out = c.update(new byte[skip + n]);
            byte[] ks = new byte[n];
            System.arraycopy(out, skip, ks, 0, n);
            return ks;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public long getJobNumber() { return jobNumber; }
    public String getKeyMaterial() { return keyMaterial; }
    public long getSeed() { return header.getSeed(); }
    public long getOffset() { return offset; }
    public void setOffset(long offset) { this.offset = offset; }
    public int[] getSubstitution() { return decrypting ? inverseSubstitution : substitution; }
    public int[] getPermutation() { return decrypting ? inversePermutation : permutation; }
    void setDecrypting(boolean decrypting) { this.decrypting = decrypting; }
    public long[] getWords() { return words; }
    public long[] getValues() { return words; }
    public long[] getTail() { return new long[] {counter, offset}; }
    public CipherContext getKeyBlock() { return this; }
    public CipherContext getKeySource() { return this; }
    public long getCounter() { return counter; }
    public void setIndex(long index) { this.index = index; }
    public CipherHeader getHeader() { return header; }
    public long getSize() { return outputLength; }
    public void setOutputLength(int outputLength) { this.outputLength = outputLength; }
    public int getBlockCount() { return blockCount; }
    void countBlock() { blockCount++; }

    /** The AES key of the compliance modes, or null when the job uses the byte tables. */
    public byte[] getScrambleKey() { return secure ? key : null; }
    void setSecure(boolean secure) { this.secure = secure; }
    public byte[] getBlockKey() { return blockKey; }

    /** Only the first segment of a job carries the header. */
    public boolean isPadded() { return offset == 0; }
    public boolean hasHeader() { return offset == 0; }
    public boolean hasTrailer() { return digest != null; }
    public byte[] getKeystream() { return keystream; }
    void setKeystream(byte[] keystream) { this.keystream = keystream; }
    public void setFlushed(boolean flushed) { this.flushed = flushed; }
    public void setReady(boolean ready) { this.ready = ready; }

    public boolean isDigestKeyed() { return digestKey != null; }
    public byte[] getDigest() { return digest; }
    public void setDigest(byte[] digest) { this.digest = digest; }
    public void setDigested(boolean digested) { this.digested = digested; }

    /** Takes the digest of the key words as the key of every later digest. */
    public void absorb(MessageDigest keyed) {
        digestKey = keyed.digest();
        digest = digestKey;
    }

    /** A SHA-512 digest, keyed with the absorbed key when there is one. */
    public MessageDigest newDigest() {
        try {
            MessageDigest d = MessageDigest.getInstance("SHA-512");
            d.update(digestKey != null ? digestKey : key);
            return d;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public CipherContext getEncryptorProvider() { return this; }
    public CipherContext getEncryptor() { return this; }

    /** A stream that AES-encrypts what is written to it with this context's key. */
    public CipherOutputStream getEncryptingStream(OutputStream out) {
        try {
            Cipher c = Cipher.getInstance("AES/CTR/NoPadding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
            return new CipherOutputStream(out, c);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public String getNote() { return note; }
    public void setNote(String note) { this.note = note; }
}
