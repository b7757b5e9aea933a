package com.dorratia.cryptosystem;

import java.security.Provider;
import java.security.Security;
import java.util.Arrays;
import java.util.List;

public abstract class ProviderRegistry {
    /** The security providers installed in this Java. */
    public static List<Provider> getProviders() {
        return Arrays.asList(Security.getProviders());
    }
}
