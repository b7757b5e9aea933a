/*
 * Declares key generation and hyper key management, and every method returns a String. genKey
 * sizes a key in bits and genUGK derives one from a pass phrase; both have MFA variants. All the
 * hyper key methods require an MFA user-presence token. A hyper key is created by name or from a
 * file, and the ACL methods take a hyper key as a String, the type the create methods return. ACL
 * entries are added or removed either directly or from a file.
 */
package com.dorratia.cryptosystem;

public interface CLEARKeyTool {
    /**
     * keyLengthBits is a length in bits, not bytes.
     */
    String genKey(int keyLengthBits);

    String genKeyWithMFA(int keyLengthBits,
                         byte[] mfaUserPresenceToken);

    String genUGK(String passPhrase);

    String genUGKWithMFA(String passPhrase,
                         byte[] mfaUserPresenceToken);

    String createHyperKey(String hyperKeyName,
                          byte[] mfaUserPresenceToken);

    String createHyperKeyFromFile(String hyperKeyFileName,
                                  byte[] mfaUserPresenceToken);

    /**
     * The four counts set how many MFA operations are required for read, write, ACL addition and
     * ACL removal.
     */
    String addHyperKeyACLFromFiles(String hyperKey,
                                   String aclFileName,
                                   byte[] mfaUserPresenceToken,
                                   int mfaReadOpsRequired,
                                   int mfaWriteOpsRequired,
                                   int mfaAddACLOpsRequired,
                                   int mfaRemoveACLOpsRequired);

    /**
     * Middle overload, taking only the read and write counts.
     */
    String addHyperKeyACLFromFiles(String hyperKey,
                                   String aclFileName,
                                   byte[] mfaUserPresenceToken,
                                   int mfaReadOpsRequired,
                                   int mfaWriteOpsRequired);

    /**
     * Shortest overload, with no MFA operation counts.
     */
    String addHyperKeyACLFromFiles(String hyperKey,
                                   String aclFileName,
                                   byte[] mfaUserPresenceToken);

    String addHyperKeyACL(String hyperKey,
                          String aclEntry,
                          byte[] mfaUserPresenceToken,
                          int mfaReadOpsRequired,
                          int mfaWriteOpsRequired,
                          int mfaAddACLOpsRequired,
                          int mfaRemoveACLOpsRequired);

    String addHyperKeyACL(String hyperKey,
                          String aclEntry,
                          byte[] mfaUserPresenceToken,
                          int mfaReadOpsRequired,
                          int mfaWriteOpsRequired);

    String addHyperKeyACL(String hyperKey,
                          String aclEntry,
                          byte[] mfaUserPresenceToken);

    /**
     * Removal takes no operation counts, unlike the add overloads.
     */
    String removeHyperKeyACLFromFiles(String hyperKey,
                                      String aclFileName,
                                      byte[] mfaUserPresenceToken);

    String removeHyperKeyACL(String hyperKey,
                             String aclEntry,
                             byte[] mfaUserPresenceToken);

    /**
     * Needs only the MFA token, with no hyper key argument.
     */
    String generateHyperKeyUserToken(byte[] mfaUserPresenceToken);
}
