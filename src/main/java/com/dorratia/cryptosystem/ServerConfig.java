package com.dorratia.cryptosystem;

/** The protocol of the server address (Config.baseUrl) and the plain one. */
public abstract class ServerConfig {
    public static String plainProtocol = "http";
    public static String protocol = Config.baseUrl.substring(0, Config.baseUrl.indexOf(':'));
}
