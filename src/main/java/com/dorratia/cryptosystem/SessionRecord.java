package com.dorratia.cryptosystem;

import lombok.Getter;
import lombok.Setter;

/** The entitlement session: its label, token, title (the request token) and job path. */
@Getter
@Setter
public class SessionRecord {
    private String label;
    private String token;
    private String title;
    private String path;
}
