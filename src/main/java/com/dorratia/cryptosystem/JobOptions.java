/*
 * Holds the settings of one job as a mutable, serializable bean: boolean switches, a retry count,
 * credentials, a key, a policy, header metadata, a size and a timestamp. Each value is read and
 * written through its own getter and setter, with no checks and no defaults beyond Java's false,
 * zero and null.
 */
package com.dorratia.cryptosystem;

import java.io.Serializable;

public class JobOptions implements Serializable {
    /**
     * Fixed so that serialized instances stay readable after compatible edits to this class;
     * changing it makes earlier serialized data fail to load.
     */
    private static final long serialVersionUID = 8634028953618630858L;

    private boolean verbose;
    private boolean secure;
    private boolean cached;
    private boolean compressed;
    private boolean signed;
    private boolean encrypted;
    private int     retries;
    private String  password;
    private String  name;
    private byte[]  key;
    /**
     * Policy and CipherHeader values must themselves be serializable when set, or serializing this
     * object throws NotSerializableException.
     */
    private Policy    policy;
    private CipherHeader   metadata;
    private long    size;

    /**
     * Static, so one value is shared by every instance; it is left out of the serialized state and
     * has no accessor here.
     */
    public static boolean strictMode;

    private long timestamp;

    public boolean getVerbose() {
        return verbose;
    }

    public void setVerbose(boolean value) {
        this.verbose = value;
    }

    public boolean getSecure() {
        return secure;
    }

    public void setSecure(boolean value) {
        this.secure = value;
    }

    public boolean getCached() {
        return cached;
    }

    public void setCached(boolean value) {
        this.cached = value;
    }

    public boolean getCompressed() {
        return compressed;
    }

    public void setCompressed(boolean value) {
        this.compressed = value;
    }

    public boolean getSigned() {
        return signed;
    }

    public void setSigned(boolean value) {
        this.signed = value;
    }

    public boolean getEncrypted() {
        return encrypted;
    }

    public void setEncrypted(boolean value) {
        this.encrypted = value;
    }

    public int getRetries() {
        return retries;
    }

    public void setRetries(int value) {
        this.retries = value;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String value) {
        this.password = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    /**
     * Returns the stored array itself, so a caller's changes show up in this object; setKey
     * likewise keeps the caller's array.
     */
    public byte[] getKey() {
        return key;
    }

    public void setKey(byte[] value) {
        this.key = value;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long value) {
        this.timestamp = value;
    }

    public Policy getPolicy() {
        return policy;
    }

    public void setPolicy(Policy value) {
        this.policy = value;
    }

    public CipherHeader getMetadata() {
        return metadata;
    }

    public void setMetadata(CipherHeader value) {
        this.metadata = value;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long value) {
        this.size = value;
    }
}
