package com.dorratia.cryptosystem;

public abstract class JobBuilder {
    /**
     * Applies the licence server's answer: form fields "limited" and "limitReached" set the
     * licence's limits.
     */
    public static LicenseInfo build(String response, LicenseInfo license) {
        for (String pair : response.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2 && kv[0].trim().equals("limited")) {
                license.setLimited(Boolean.parseBoolean(kv[1].trim()));
            } else if (kv.length == 2 && kv[0].trim().equals("limitReached")) {
                license.setLimitReached(Boolean.parseBoolean(kv[1].trim()));
            }
        }
        return license;
    }
}
