/*
 * Serializable value holder for the fields of a cipher header, with nothing beyond plain
 * accessors; the array setters keep and the getters return the caller's array reference without
 * copying it.
 */
package com.dorratia.cryptosystem;

import java.io.Serializable;

public class CipherHeader implements Serializable {
    /**
     * A fixed serialVersionUID lets serialized headers still be read while the field set stays
     * compatible.
     */
    private static final long serialVersionUID = 4106200461638552348L;
    /**
     * KeyStreamBuilder.parseHeader leaves the seed untouched, and buildStreamKey uses it as the
     * first key bytes.
     */
    private long seed;
    private int offset;
    private int rounds;
    /**
     * Iterations and mode are only filled by parseHeader for non-streaming headers, and they take
     * the place of the mask bytes in the stream key.
     */
    private int iterations;
    private int mode;
    /**
     * parseHeader fills this from clear-text bytes 24 to 31 as values 0 to 255, and buildStreamKey
     * writes each one back as a single byte of an eight-byte block.
     */
    private int[] keyIndices;
    private String keyId;
    /**
     * The mask only matters when streaming is true, where parseHeader stores eight unsigned byte
     * values here.
     */
    private int[] mask;
    private String alias;
    private String label;
    /**
     * parseHeader sets this when offset and rounds equal the marker pair, and it decides whether
     * mask or iterations and mode feed the stream key.
     */
    private boolean streaming;
    private int version;

    public long getSeed() {
        return seed;
    }

    public void setSeed(long seed) {
        this.seed = seed;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getRounds() {
        return rounds;
    }

    public void setRounds(int rounds) {
        this.rounds = rounds;
    }

    public int getIterations() {
        return iterations;
    }

    public void setIterations(int iterations) {
        this.iterations = iterations;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int[] getKeyIndices() {
        return keyIndices;
    }

    public void setKeyIndices(int[] keyIndices) {
        this.keyIndices = keyIndices;
    }

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public int[] getMask() {
        return mask;
    }

    public void setMask(int[] mask) {
        this.mask = mask;
    }
    
    public String getAlias() {
        return alias;
    }
    
    public void setAlias(String alias) {
        this.alias = alias;
    }
    
    public String getLabel() {
        return label;
    }
    
    public void setLabel(String label) {
        this.label = label;
    }
    
    public boolean isStreaming() {
        return streaming;
    }
    
    public void setStreaming(boolean streaming) {
        this.streaming = streaming;
    }
    
    public int getVersion() {
        return version;
    }
    
    public void setVersion(int version) {
        this.version = version;
    }
}
