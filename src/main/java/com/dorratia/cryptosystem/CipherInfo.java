package com.dorratia.cryptosystem;

import lombok.Getter;
import lombok.Setter;

/** One entitlement item as the entitlement server lists it. */
@Getter
@Setter
public class CipherInfo {
    private String type;
    private boolean enabled;
    private boolean available;
}
