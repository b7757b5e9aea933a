/*
 * Accepts a license only if it is non-null, its session timestamp is unset, past or under 23 hours
 * ahead, and it is either unlimited or has not reached its limit; refusals and the limit notice
 * are logged.
 */
package com.dorratia.cryptosystem;

public abstract class LicenseChecker {
	public static boolean checkLicense(LicenseInfo license) {
		if (license == null) {
			return false;
		}
		
		SessionData session = license.getSession();
		if (!isExpiringSoon(session)) {	// Timestamp lies 23 hours or more in the future, refuse
			ErrorLogger.log(R.invalidTimestamp);
			return false;
		}
		if (!license.isLimited()) {
			return true;
		}
		if (!license.isLimitReached()) {
			ErrorLogger.log(R.limitNotice);
			return true;
		}
		ErrorLogger.log(R.limitReached);
		return false;
	}
	
	private static boolean isExpiringSoon(SessionData session) {
		if (session == null) {
			return true;
		}
		
		long current = System.currentTimeMillis();
		long exp = session.getTimestamp();
		
		// A zero or negative timestamp is accepted, like a null session.
		if (exp > 0) {
			if (exp < current) {
				return true;
			}
			// 23*60*60*1000 is 82,800,000 ms, so a timestamp 22 hours ahead passes and one 24
			// hours ahead fails.
			if (exp < current + 23*60*60*1000) {
				return true;
			}
			return false;
		}
		
		return true;
	}
}
