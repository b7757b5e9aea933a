package com.dorratia.cryptosystem;

import java.security.MessageDigest;

public abstract class PasswordCipherHelper {
    /** Gives the session a title: the SHA-256 of its label and token, Base64. */
    public static SessionRecord signRequest(SessionRecord session) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            session.setTitle(ByteEncoder.encodeToString(digest.digest((session.getLabel() + session.getToken()).getBytes())));
        } catch (Exception e) {
            ErrorLogger.log(e, e.getMessage());
        }
        return session;
    }
}
