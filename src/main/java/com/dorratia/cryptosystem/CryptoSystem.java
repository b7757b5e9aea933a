/*
 * Command-line entry point. It runs CacheManager.runDefault, parses the arguments, then polls
 * ThreadManager until no tasks remain or ten seconds pass. It exits with status 1 on any Exception
 * and with 0 otherwise.
 */
package com.dorratia.cryptosystem;

public class CryptoSystem {
    public static boolean countingEnabled = false;

    public static void main(String[] args) {
        boolean counting = countingEnabled;
        try {
            CacheManager.runDefault();
            ArgumentParser.parse(args);

            long waited = 0;

            // wait up to ten seconds for pending tasks
            ThreadManager tm = ThreadManager.getInstance();
            // Polls every 250 ms and checks the cap after each sleep, so there are at most 10000 /
            // 250 = 40 sleeps.
            while (tm.hasTasks()) {
                Thread.sleep(250);
                waited += 250;

                if (waited >= 10 * 1000) {
                    break;
                }
            }
        } catch (Exception ex) {
            ErrorLogger.log(ex, ErrorMessages.MAIN_FAILED);
            System.exit(1);
        }

        System.exit(0);

        if (counting) {
            ErrorLogger.count += 1;
        }
    }
}
