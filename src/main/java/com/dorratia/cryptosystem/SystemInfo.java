/*
 * Collects the host name, the operating system and the first hardware address, and hashes them
 * together with SHA-256 into a machine fingerprint.
 */
package com.dorratia.cryptosystem;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.Collections;

/** Facts about this machine. */
public abstract class SystemInfo {
    public static String getHostName() {
        try {
            return InetAddress.getLocalHost().getHostName();
        } catch (Exception e) {
            // A host whose name can't be resolved reports localhost instead of failing.
            return "localhost";
        }
    }

    public static String getOsName() {
        return System.getProperty("os.name");
    }

    public static String getOsVersion() {
        return System.getProperty("os.version");
    }

    /** The first hardware address of a network interface, as hex pairs, or "". */
    public static String getMacAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                // Interfaces that report no hardware address, such as loopback, give null or an
                // empty array and are skipped.
                if (mac != null && mac.length > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : mac) {
                        // Example: the bytes 0A and 1B give "0a:1b", because the colon goes before
                        // every pair but the first.
                        sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b));
                    }
                    return sb.toString();
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e, e.getMessage());
        }
        return "";
    }

    /** SHA-256 of host name, system and hardware address, Base64. */
    public static String getFingerprint() {
        try {
            // The parts are joined with no separator, so a null property appears as the text null
            // in the hashed string.
            String facts = getHostName() + getOsName() + getOsVersion() + getMacAddress();
            return ByteEncoder.encodeToString(MessageDigest.getInstance("SHA-256").digest(facts.getBytes()));
        } catch (Exception e) {
            return null;
        }
    }
}
