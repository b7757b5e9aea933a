/*
 * Builds the licence line from the fields of CacheManager.license, falling back to
 * BitWriter.NO_LICENSE when that is null.
 */
package com.dorratia.cryptosystem;

/** CLEARLicenseInfo: the licence that CacheManager holds, and the library's version. */
public class LicenseDetails implements CLEARLicenseInfo {

    @Override
    public String getLicenseDetails() {
        LicenseInfo info = CacheManager.license;
        if (info == null) {
            return BitWriter.NO_LICENSE;
        }
        // Fields are joined as they are read, so a null field shows as the text null.
        return "Licensed to " + info.getCustomer() + " for " + info.getProduct() + " " + info.getVersion()
                + ", serial " + info.getSerial() + ", until " + info.getEndDate();
    }

    @Override
    public String getCLEARVersion() {
        return VersionInfo.VERSION;
    }
}
