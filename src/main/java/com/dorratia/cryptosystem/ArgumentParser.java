/*
 * Turns a command line into one job. The first argument fixes which options are accepted and how
 * many plain values are needed. Options set flags on a fresh UserSettings, and plain values are
 * gathered in order wherever they appear. After both checks, the values fill the settings and the
 * matching runner is called. Every rejection goes through usage, which logs the usage text first.
 */
package com.dorratia.cryptosystem;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the command line into {@link UserSettings} and runs the job it names; no or unknown
 * arguments print the usage and throw, so that the program exits with 1.
 */
public abstract class ArgumentParser {

    public static void parse(String[] args) {
        if (args == null || args.length == 0) {
            throw usage("no command given");
        }
        String command = args[0];
        UserSettings settings = new UserSettings();
        List<String> values = new ArrayList<>();
        String flags;
        int min;
        int max;
        switch (command) {
            case "encrypt":
                flags = "--hmac --compliance --mfa";
                min = 1;
                max = 2;
                break;
            case "encrypt-pass":
                flags = "--hmac --compliance --mfa";
                min = 2;
                max = 2;
                break;
            case "encrypt-key":
                flags = "--hmac --mfa";
                min = 2;
                max = 2;
                break;
            case "decrypt":
                flags = "--compliance --mfa";
                min = 2;
                max = 2;
                break;
            case "genkey":
                flags = "";
                min = 1;
                max = 1;
                break;
            case "banner":
                flags = "";
                min = 0;
                max = 0;
                break;
            default:
                throw usage("unknown command " + command);
        }
        for (int i = 1; i < args.length; i++) {
            String arg = args[i];
            if (!arg.startsWith("--")) {
                values.add(arg);
            } else if (!(" " + flags + " ").contains(" " + arg + " ")) {
                throw usage("unknown option " + arg + " for " + command);
            } else if (arg.equals("--hmac")) {
                // The option is recorded under the setter's name as it stands: --hmac through
                // setRevoked, --compliance through setExpired.
                settings.setRevoked(true);
            } else if (arg.equals("--compliance")) {
                settings.setExpired(true);
            } else if (i + 1 < args.length) {
                settings.setTemporary(true);
                settings.setHash(args[++i]);
            } else {
                throw usage("--mfa needs a code");
            }
        }
        // Checked only after every option is read: decrypt a b gives two values and passes, while
        // decrypt a alone fails.
        if (values.size() < min || values.size() > max) {
            throw usage("wrong number of arguments for " + command);
        }
        switch (command) {
            case "encrypt":
                settings.setAlias(values.get(0));
                if (values.size() > 1) {
                    // The optional second value must parse as an int and is stored as its decimal
                    // text, so 007 becomes 7.
                    settings.setSource(String.valueOf(number(values.get(1))));
                }
                FileEncryptionTasks.encryptSystemGenKey(settings);
                break;
            case "encrypt-pass":
                settings.setAlias(values.get(0));
                settings.setLabel(values.get(1));
                FileEncryptionTasks.encryptUserGenKey(settings);
                break;
            case "encrypt-key":
                settings.setAlias(values.get(0));
                settings.setPath(values.get(1));
                FileEncryptionTasks.encryptUserSuppliedKey(settings);
                break;
            case "decrypt":
                settings.setSubject(values.get(0));
                settings.setIssuer(values.get(1));
                DecryptionRouter.routeDecryption(settings);
                break;
            case "genkey":
                String key = CLEAR.clearKeyTool().genKey(number(values.get(0)));
                // A null result, or one beginning with Error:, becomes an IllegalStateException
                // carrying that text.
                if (key == null || key.startsWith("Error:")) {
                    throw new IllegalStateException(key);
                }
                System.out.println(key);
                break;
            default:
                StartupBanner.printBanner();
        }
    }

    private static int number(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw usage("not a number: " + value);
        }
    }

    /**
     * Logs the usage text and returns the exception instead of throwing it, so each caller writes
     * throw usage(...) and the branch visibly ends.
     */
    private static IllegalArgumentException usage(String reason) {
        ErrorLogger.log(Messages.USAGE);
        return new IllegalArgumentException(reason);
    }
}
