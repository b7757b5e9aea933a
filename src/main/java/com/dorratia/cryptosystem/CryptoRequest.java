package com.dorratia.cryptosystem;

import lombok.Getter;
import lombok.Setter;

/** The attribute flags of a request that ValueChecks.isEligible weighs against each other. */
@Getter
@Setter
public class CryptoRequest {
    private boolean compressed, locked, hidden, exportable, active, signed;
    private boolean readOnly, expired, deleted, trusted, modified, revoked;
}
