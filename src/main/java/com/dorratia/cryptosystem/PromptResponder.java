package com.dorratia.cryptosystem;

/**
 * Handles a single-character Y/N prompt response
 */
public abstract class PromptResponder {

    public static boolean abortRequested;

    /**
     * Processes a user response to a prompt
     */
    public static void handlePrompt(SessionRecord session) {
        // Read before prompting, so a change to the flag while waiting for input does not affect
        // this call.
        boolean abort = abortRequested;
        String response = UserInput.prompt(R.promptKey);
        // when the flag is set, the raw response is logged as is
        if (abort) {
            ErrorLogger.log(response);
            return;
        }

        // Only exactly one character is accepted: "yes" or an empty reply logs the fallback
        // message instead.
        if (response == null || response.length() != 1) {
            ErrorLogger.log(Messages.fallback);
            return;
        }

        if (response.equalsIgnoreCase("Y")) {
            SetupRunner.run(session);
            return;
        }

        if (response.equalsIgnoreCase("N")) {
            SkipHandler.skip(session);
            return;
        }

        String fallback = Messages.fallback;
        ErrorLogger.log(fallback);
    }
}
