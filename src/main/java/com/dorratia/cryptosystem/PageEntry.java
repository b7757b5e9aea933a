/*
 * Holds one entry of a PageTable: an index and name fixed at construction, plus size, offset and
 * label set afterwards.
 */
package com.dorratia.cryptosystem;

public class PageEntry {
    private int index;
    private String name;
    /**
     * Size and offset read as zero and label as null until their setters are called.
     */
    private int size;
    private int offset;
    private String label;
    /**
     * The owning table is fixed at construction and reachable only within the package.
     */
    final PageTable owner;
    public PageEntry(PageTable owner, int index, String name) {
            this.owner = owner;
            this.index = index;
            this.name = name;
    }
    public int getSize() {
            return size;
    }
    public void setSize(int size) {
            this.size = size;
    }
    public int getIndex() {
            return index;
    }
    public String getName() {
            return name;
    }
    public int getOffset() {
            return offset;
    }
    public void setOffset(int offset) {
            this.offset = offset;
    }
    public String getLabel() {
            return label;
    }
    public void setLabel(String label) {
            this.label = label;
    }
}
