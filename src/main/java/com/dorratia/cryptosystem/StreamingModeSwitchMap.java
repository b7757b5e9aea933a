/*
 * StreamingModeSwitchMap builds two tables indexed by enum ordinal. In each table, the compliance
 * mode maps to 1, the HMAC-compliance mode maps to 2, and every other mode stays 0, so code can
 * branch on a plain int.
 */
package com.dorratia.cryptosystem;

class StreamingModeSwitchMap 
{
	static final int[] sysGenKeyModeOrdinals;
	/**
	 * Each table is as long as its enum's values(), so every ordinal is a valid index.
	 */
	static final int[] userGenKeyModeOrdinals = new int[CLEARMode.StreamingEncryptionUserGenKeyMode.values().length];
	
	static
	{
		try
		{
			// If the constant does not exist in the loaded enum, the NoSuchFieldError is caught
			// and that slot stays 0. The rest of the table is still filled.
			userGenKeyModeOrdinals[CLEARMode.StreamingEncryptionUserGenKeyMode.STREAMING_USER_GEN_KEY_WITH_COMPLIANCE.ordinal()] = 1;
		}
		catch (NoSuchFieldError e) {}
		try
		{
			userGenKeyModeOrdinals[CLEARMode.StreamingEncryptionUserGenKeyMode.STREAMING_USER_GEN_KEY_WITH_HMAC_COMPLIANCE.ordinal()] = 2;
		}
		catch (NoSuchFieldError e) {}
		
		sysGenKeyModeOrdinals = new int[CLEARMode.StreamingEncryptionSysGenKeyMode.values().length];
		try
		{
			sysGenKeyModeOrdinals[CLEARMode.StreamingEncryptionSysGenKeyMode.STREAMING_SYSTEM_GEN_KEY_WITH_COMPLIANCE.ordinal()] = 1;
		}
		catch (NoSuchFieldError e) {}
		
		try
		{
			sysGenKeyModeOrdinals[CLEARMode.StreamingEncryptionSysGenKeyMode.STREAMING_SYSTEM_GEN_KEY_WITH_HMAC_COMPLIANCE.ordinal()] = 2;
		}
		catch (NoSuchFieldError e) {}
	}
}
