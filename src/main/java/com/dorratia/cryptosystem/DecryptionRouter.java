package com.dorratia.cryptosystem;

public abstract class DecryptionRouter {

	public static void routeDecryption(UserSettings restoreSettings) {
		
		if (!(restoreSettings.getSubject() == null) && !(restoreSettings.getIssuer() == null)) {
			
			final CLEARFile clearFileObjectToDecryptMessage = CLEAR.clearFile();
			
			boolean localKey = restoreSettings.getIssuer().endsWith(CipherStrings.keyFileSuffix);
			
			
			localKey = localKey || restoreSettings.getIssuer().endsWith(CipherStrings.keyFileSuffixUpper);
			
			boolean missingCredErrorCondition = restoreSettings.isExpired();
			
			boolean triggerIncompleteCredential = (localKey ||
					missingCredErrorCondition);

			boolean fullRegistration = (restoreSettings.isTemporary());
			
			if (fullRegistration &&  (!(restoreSettings.getHash() == null))) {
			 	if (triggerIncompleteCredential)  {
					 clearFileObjectToDecryptMessage.decryptWithMFA(restoreSettings.getSubject(), restoreSettings.getIssuer(), ByteEncoder.decodeToBytes(restoreSettings.getHash()), CLEARMode.StreamingDecryptionMode.STREAMING_KEY_WITH_COMPLIANCE);
				}
				else
					clearFileObjectToDecryptMessage.decryptWithMFA(restoreSettings.getSubject(), restoreSettings.getIssuer(), ByteEncoder.decodeToBytes(restoreSettings.getHash()), CLEARMode.StreamingDecryptionMode.STREAMING_KEY);

			}
			else
				if (triggerIncompleteCredential) {

					clearFileObjectToDecryptMessage.decrypt(restoreSettings.getSubject(), restoreSettings.getIssuer(), CLEARMode.StreamingDecryptionMode.STREAMING_KEY_WITH_COMPLIANCE);
				}
			 	else	  
					clearFileObjectToDecryptMessage.decrypt(restoreSettings.getSubject(), restoreSettings.getIssuer(), CLEARMode.StreamingDecryptionMode.STREAMING_KEY);
			
		}
		
	}
}
