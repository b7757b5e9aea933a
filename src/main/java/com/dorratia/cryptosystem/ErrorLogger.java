package com.dorratia.cryptosystem;

/**
 * The library's one log: every message goes to standard error, with the cause of a failure after
 * it. The counters are shared tamper signals that other classes read and raise; an ordinary error
 * does not raise them.
 */
public abstract class ErrorLogger {
    public static int count;
    public static int counter;
    public static int errorCount;
    public static int active;

    /** The last message logged, so a result can say what failed. */
    public static volatile String lastMessage;

    public static void log(String message) {
        lastMessage = message;
        System.err.println(message);
    }

    public static void log(Throwable cause, String message) {
        log(cause == null || message != null && message.equals(cause.getMessage())
                ? String.valueOf(message) : message + ": " + cause);
    }

    public static void logError(Throwable cause, String message) {
        log(cause, message);
    }

    public static void logException(Throwable cause, String message) {
        log(cause, message);
    }

    public static void logEvent(String message) {
        log(message);
    }

    public static void logMessage(String message) {
        log(message);
    }

    public static void report(Throwable cause, String message) {
        log(cause, message);
    }
}
