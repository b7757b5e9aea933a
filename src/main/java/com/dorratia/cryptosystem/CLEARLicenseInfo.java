/*
 * Reports license details and the CLEAR version as Strings.
 */
package com.dorratia.cryptosystem;

public interface CLEARLicenseInfo {
    String getLicenseDetails();
    String getCLEARVersion();
}
