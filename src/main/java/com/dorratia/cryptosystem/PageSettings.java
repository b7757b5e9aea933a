package com.dorratia.cryptosystem;

/**
 * Where the body of a cipher text lies: it runs from the page count (the bytes of header before
 * it) to the page size (the end of the body).
 */
public class PageSettings {
    private int pageCount;
    private int pageSize;
    private boolean enabled;
    private boolean keysMixed;

    public int getPageCount() { return pageCount; }
    public void setPageCount(int pageCount) { this.pageCount = pageCount; }
    public int getPageSize() { return pageSize; }
    public void setPageSize(int pageSize) { this.pageSize = pageSize; }
    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public void setKeysMixed(boolean keysMixed) { this.keysMixed = keysMixed; }
}
