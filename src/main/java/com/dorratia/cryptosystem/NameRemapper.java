/*
 * Rewrites class, method and field names into alternative names stored in a table keyed by digests
 * of the original names. remapType, remapMethod and remapField each build a text key from the
 * slash-separated class name, the member name and the parameter type names, all joined by the
 * delimiter. lookupMappedName hashes that key with the shared digest and looks up the result as a
 * BigInteger in digestToName. It then unmasks the stored value through xorWithDigest, which uses a
 * second hash over the key plus salt. Both hits and misses are kept in resultCache, and a member
 * lookup that misses on the class itself falls back to the supertype list from getHierarchy. A
 * null digest, or any Throwable raised inside a public method, returns the caller's input
 * unchanged.
 */
package com.dorratia.cryptosystem;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Utility that provides on-the-fly name remapping for reflection targets.
 * <p>
 * Mapped names are stored in encoded blobs, keyed by the digest of the original
 * name and XOR-masked with a digest of the name plus a salt. Results are cached
 * to speed up repeated lookups.
 */
public class NameRemapper {
    private static int initState;
    /**
     * Appended to the lookup key before the second hash in xorWithDigest, so the bytes that unmask
     * a value differ from the bytes that locate its entry.
     */
    private static String salt;
    /**
     * Encoding name passed to getBytes in both hashing steps; the digest of a key, and so whether
     * it matches a table entry, depends on this charset.
     */
    private static String charset;
    /**
     * Shared MessageDigest reused by every lookup, which is why both hashing methods call reset
     * first; while it is null the three public methods return their inputs untouched.
     */
    private static MessageDigest digest;
    /**
     * Read by lookupMappedName with BigInteger keys built from the signed digest bytes; its values
     * are still masked and only become names after xorWithDigest.
     */
    private static HashMap digestToName;
    /**
     * Keyed by Class; when mapClassName finds a parameter type here, the stored string replaces
     * that type's slash-separated name inside method keys.
     */
    private static HashMap classNameOverrides;
    private static final boolean debug = false;
    /**
     * Separator placed between the parts of every lookup key: after a type name, and before and
     * after a method name and after each of its parameter types.
     */
    private static String delimiter;
    /**
     * Maps a full lookup key to its unmasked name, or to the literal empty string when the table
     * had no entry, so repeated misses also skip hashing.
     */
    private static HashMap resultCache;
    /**
     * Maps Class.getName() to the supertype list built by getHierarchy; it is keyed by the name
     * string rather than by the Class object.
     */
    private static HashMap hierarchyCache;
    // Encoded string table referenced by decodeString.
    private static final String[] encodedStrings = null;
    // Cache of decoded strings, populated lazily by decodeString.
    private static final String[] decodedCache = null;

    /**
     * Populates the provided mapping with the entries held in the encoded blobs,
     * unpacked via decodeString/putEncodedEntries.
     */
    private static void loadDefaults(HashMap mapping) {
        // The three blobs go into the same map in turn, so a later blob's entry replaces an
        // earlier one with an equal BigInteger key, as HashMap.put does.
        putEncodedEntries(mapping, decodeString(-10029, -30063));
        putEncodedEntries(mapping, decodeString(-10030, 28002));
        putEncodedEntries(mapping, decodeString(-10031, -23430));
    }

    // Empty mapping hooks.
    private static void reserveSlotB(HashMap mapping) {
    }

    /**
     * Like reserveSlotB, this leaves the map unchanged, and loadDefaults calls none of these
     * hooks.
     */
    private static void reserveSlotC(HashMap mapping) {
    }

    private static void reserveSlotD(HashMap mapping) {
    }

    private static void reserveSlotE(HashMap mapping) {
    }

    private static void reserveSlotF(HashMap mapping) {
    }

    private static void reserveSlotG(HashMap mapping) {
    }

    private static void reserveSlotH(HashMap mapping) {
    }

    private static void reserveSlotI(HashMap mapping) {
    }

    private static void reserveSlotJ(HashMap mapping) {
    }

    private static void reserveSlotK(HashMap mapping) {
    }

    /**
     * Stores all name pairs from the provided encoded blob into the mapping.
     * <p>
     * Values and keys are stored in a prefixed form (first char is length) and
     * numeric keys are parsed using base-36 to keep the encoded data compact.
     */
    private static void putEncodedEntries(HashMap mapping, String source) {
        int len = source.length();
        int index = 0;

        String decodedName;
        String decodedDigest;

        do {
            index++;
            // index already stands one past the length char, so charAt(index - 1) is that length
            // and substring takes exactly that many chars.
            decodedName = source.substring(index, index + source.charAt(index - 1));
            index += decodedName.length();
            index++;
            decodedDigest = source.substring(index, index + source.charAt(index - 1));
            index += decodedDigest.length();

            // Radix-36 parsing accepts a leading minus sign, which lets stored keys equal the
            // negative BigIntegers that lookupMappedName builds from digests whose first byte has
            // its high bit set.
            mapping.put(new BigInteger(decodedDigest, 36), decodedName);
        } while (index < len);
    }

    /**
     * Remaps internal array/class types according to the active mapping and returns
     * the obfuscated name when available.
     */

    public static String remapType(String original) {
        if (digest == null) {
            // No digest configured; return the input unchanged.
            return original;
        } else {
            try {
                boolean arrayPrefix = false;
                // Everything after the last '[' is the element type, and offset counts the leading
                // brackets. "[[Lcom/foo/Bar;" gives offset 2 and "Lcom/foo/Bar;", while a plain
                // name has no '[', so lastIndexOf yields -1, offset is 0 and the whole string is
                // kept.
                int temp = original.lastIndexOf("[");
                int offset = temp + 1;
                String decoded = original.substring(offset);

                // Only an array with a one-char element, such as "[I" (offset 1, element "I"), is
                // skipped here; a plain one-char class name still goes on to the lookup because
                // its offset is 0.
                if (offset > 0 && decoded.length() == 1) {
                    // Primitive arrays are returned unchanged.
                    return original;
                }

                boolean prefixed = false;
                // An empty input fails here at charAt(0), and the catch below returns it
                // unchanged. The L...; wrapper is stripped so that the key holds only the bare
                // class name.
                if (decoded.charAt(0) == 'L' && decoded.charAt(decoded.length() - 1) == ';') {
                    arrayPrefix = true;
                    decoded = decoded.substring(1, decoded.length() - 1);
                }

                // Dotted names are switched to slashes because table keys use the slash form;
                // prefixed records the switch so the mapped reply can be turned back into dots.
                if (decoded.indexOf('.') > -1) {
                    decoded = decoded.replace('.', '/');
                    prefixed = true;
                }

                // A type key is the slash name followed by one delimiter; member keys instead put
                // the delimiter between the class and the member name.
                String mapped = lookupMappedName(decoded + delimiter);
                if (mapped == null) {
                    // Mapping table lacked an entry; return original signature.
                    return original;
                } else {
                    if (prefixed) {
                        // Restore package path to standard dotted form.
                        mapped = mapped.replace('/', '.');
                    }

                    // Rebuilds the input's shape around the mapped name, with the same count of
                    // '[' and the L...; wrapper only if the input had one. So "[Lcom.foo.Bar;"
                    // comes back as "[L" plus the dotted mapped name plus ";".
                    StringBuilder builder = new StringBuilder();

                    for (int i = 0; i < offset; i++) {
                        builder.append('[');
                    }

                    if (arrayPrefix) {
                        builder.append('L');
                    }

                    builder.append(mapped);
                    if (arrayPrefix) {
                        builder.append(';');
                    }

                    return builder.toString();
                }
            } catch (Throwable t) {
                return original;
            }
        }
    }

    /**
     * Finds the best remapped method name for the provided class and descriptor list.
     */

    public static String remapMethod(String methodName, Class clazz, Class[] args) {
        // Both a digest and a class are needed to build a key; without either, the caller's name
        // is returned as is.
        if (digest != null && clazz != null) {
            try {
                // The declaring class in slash form leads the key. The rest, held in signature, is
                // reused unchanged for each supertype in lookupInHierarchy.
                String decoded = clazz.getName().replace('.', '/');
                StringBuilder builder = new StringBuilder();
                builder.append(delimiter);
                builder.append(methodName);
                builder.append(delimiter);
                // Each parameter adds its name and a trailing delimiter. With delimiter d,
                // run(String) in com.foo.Bar gives com/foo/Bar + d + run + d + java/lang/String +
                // d, while a null or empty args array leaves com/foo/Bar + d + run + d.
                if (args != null && args.length > 0) {
                    for (int i = 0; i < args.length; i++) {
                        builder.append(mapClassName(args[i]));
                        builder.append(delimiter);
                    }
                }

                String signature = builder.toString();
                // A hit on the class itself wins over any mapping found on a supertype.
                String result = lookupMappedName(decoded + signature);
                if (result != null) {
                    return result;
                } else {
                    String inherited = lookupInHierarchy(clazz, signature);
                    // When neither the class nor any supertype has an entry, the caller's own name
                    // comes back.
                    return inherited == null ? methodName : inherited;
                }
            } catch (Throwable t) {
                return methodName;
            }
        } else {
            return methodName;
        }
    }

    /**
     * Finds the best remapped field name for the provided class and original name.
     */

    public static String remapField(Class clazz, String fieldName) {
        if (digest != null && clazz != null) {
            try {
                String decoded = clazz.getName().replace('.', '/');
                StringBuilder builder = new StringBuilder();
                // A field key ends right after the field name with no trailing delimiter, so
                // com/foo/Bar + d + x differs from the key of a no-argument method x, which ends
                // in d.
                builder.append(delimiter);
                builder.append(fieldName);
                String signature = builder.toString();
                String result = lookupMappedName(decoded + signature);
                if (result != null) {
                    return result;
                } else {
                    // Inherited fields are searched in getHierarchy order, and the first supertype
                    // with an entry wins.
                    String inherited = lookupInHierarchy(clazz, signature);
                    return inherited == null ? fieldName : inherited;
                }
            } catch (Throwable t) {
                return fieldName;
            }
        } else {
            return fieldName;
        }
    }

    /**
     * Looks up the digest bound to the element name, decodes the stored mapping and
     * caches the result.
     */

    private static String lookupMappedName(String name) {
        // A cached value may be the empty-string miss marker, which is stored and compared as the
        // same literal object, so == matches it.
        String stored = (String) resultCache.get(name);
        if (stored == null && stored != "") {
            // reset clears any state left on the shared digest before the key is hashed.
            digest.reset();

            // If charset is not supported, the catch leaves the digest with no input, so the hash
            // covers nothing instead of the key.
            try {
                byte[] input = name.getBytes(charset);
                digest.update(input);
            } catch (UnsupportedEncodingException e) {

            }

            byte[] result = digest.digest();
            // The digest bytes are read as a signed two's-complement number, so a first byte of
            // 0x80 or above gives a negative key; stored keys are parsed from text in the same
            // signed form.
            BigInteger key = new BigInteger(result);
            stored = (String) digestToName.get(key);
            if (stored != null) {
                // xorWithDigest rehashes with the salt, so unmasking uses bytes that differ from
                // those of the lookup; it resets the shared digest again, and that is harmless
                // here because result has already been read.
                stored = xorWithDigest(name, stored);
                resultCache.put(name, stored);
            } else {
                // Misses are cached too, so a key with no entry is hashed only once for as long as
                // resultCache holds it.
                resultCache.put(name, "");
            }
        }

        // Turns the miss marker back into null, which is the value every caller tests for.
        return stored == "" ? null : stored;
    }

    /**
     * Decodes the stored mapping value by XORing each character with the digest
     * byte at the same position (wrapping around) of the requested name plus the salt value.
     */

    private static String xorWithDigest(String name, String stored) {
        digest.reset();
        byte[] input = null;

        try {
            // If charset is unsupported, input stays null and digest.update throws
            // NullPointerException, which the catch blocks of the public methods turn into the
            // unmapped name.
            input = (name + salt).getBytes(charset);
        } catch (UnsupportedEncodingException e) {

        }

        digest.update(input);
        byte[] result = digest.digest();
        // XOR is its own inverse, so for a given key and salt this routine both masks and unmasks
        // a value.
        char[] chars = stored.toCharArray();
        StringBuilder builder = new StringBuilder(chars.length);

        for (int i = 0; i < chars.length; i++) {
            // Both branches pick byte i mod n for a digest of n bytes, so with n = 16, position 17
            // uses byte 1. The byte is sign-extended before the XOR: char 0x0041 with byte -1
            // gives 0xFFFFFFBE, and the cast keeps 0xFFBE, so a negative byte also flips the high
            // eight bits of the char.
            int value = chars[i] ^ (i < result.length - 1 ? result[i] : result[i % result.length]);
            builder.append((char) value);
        }

        return builder.toString();
    }

    /**
     * Searches superclasses and interfaces for a mapping match, using a cache to
     * store hierarchy lists per class.
     */

    private static String lookupInHierarchy(Class clazz, String signature) {
        // After the first call for a class name the list comes from hierarchyCache, so later calls
        // only pay for the key lookups.
        ArrayList hierarchy = getHierarchy(clazz);
        int size = hierarchy.size();

        for (int i = 0; i < size; i++) {
            String decoded = (String) hierarchy.get(i);
            // signature already starts with the delimiter, so putting a supertype's slash name in
            // front gives the same key shape as for the class itself.
            String candidate = lookupMappedName(decoded + signature);
            if (candidate != null) {
                return candidate;
            }
        }

        return null;
    }

    /**
     * Rewrites parameter types to the overridden value when present.
     */

    private static String mapClassName(Class clazz) {
        // Overrides are matched by Class object. Otherwise getName is switched to slashes, so
        // String[] becomes [Ljava/lang/String; and a primitive such as int stays int.
        if (classNameOverrides.containsKey(clazz)) {
            String forced = (String) classNameOverrides.get(clazz);
            return forced;
        } else {
            String decoded = clazz.getName().replace('.', '/');
            return decoded;
        }
    }

    /**
     * Returns a cached class hierarchy starting with the direct superclass and
     * followed by interfaces.
     */

    private static ArrayList getHierarchy(Class clazz) {
        // The cache key is getName with dots, while the list entries use slashes; distinct Class
        // objects that share a name also share one cached list.
        String decoded = clazz.getName();
        ArrayList cached = (ArrayList) hierarchyCache.get(decoded);
        if (cached != null) {
            return cached;
        } else {
            cached = new ArrayList();
            // A fresh seen map for each build keeps duplicates out of one list without carrying
            // marks over to other classes.
            collectSupertypes(clazz, cached, new HashMap());
            hierarchyCache.put(decoded, cached);
            return cached;
        }
    }

    /**
     * Recursively walks the superclass chain and interfaces, capturing internal
     * names without duplicates.
     */

    private static void collectSupertypes(Class clazz, ArrayList list, HashMap seen) {
        // The walk is depth-first preorder: the superclass and its whole ancestry come before this
        // class's own interfaces. For C extends B implements I, where B implements J, the list is
        // B, java/lang/Object, J, I. Interfaces and primitives have no superclass, so for them
        // only superinterfaces, if any, are walked.
        Class superClass = clazz.getSuperclass();
        if (superClass != null && !seen.containsKey(superClass)) {
            list.add(internalName(superClass));
            // seen serves as a set. Marking a type before recursing stops a type reached by two
            // paths, such as an interface implemented at two levels, from being listed twice.
            seen.put(superClass, superClass);
            collectSupertypes(superClass, list, seen);
        }

        Class[] interfaces = clazz.getInterfaces();

        for (int i = 0; i < interfaces.length; i++) {
            // Reuses the parameter for the current interface; the superclass step above has
            // already run, so nothing later reads the original value.
            clazz = interfaces[i];
            if (!seen.containsKey(clazz)) {
                list.add(internalName(clazz));
                seen.put(clazz, clazz);
                collectSupertypes(clazz, list, seen);
            }
        }
    }

    /**
     * Converts a class to the mapping lookup format using slashes instead of dots.
     */

    private static String internalName(Class clazz) {
        return clazz.getName().replace('.', '/');
    }

    /**
     * Decodes an encoded string constant by index using the key and mask values.
     * <p>
     * The algorithm XORs even and odd positions with two rolling keys, rotating
     * each after every symbol. Results are cached.
     */

    private static String decodeString(int keyIndex, int mask) {
        // The low 16 bits of keyIndex after the XOR select both the encoded table slot and its
        // cache slot.
        int value = (keyIndex ^ 0xffffd8d3) & 0xffff;

        String decoded;
        label100:
        {
            // Each slot is decoded only once, and later calls that reach the same slot return the
            // cached string whatever mask they pass, so the first mask used for a slot fixes its
            // text.
            if (decodedCache[value] == null) {
                char[] chars = encodedStrings[value].toCharArray();
                int base;
                // The low eight bits of the still-encoded first char pick a base value from a
                // fixed table covering 0 to 254, and 255 falls to default; this char is read
                // before the loop below rewrites it.
                switch (chars[0] & 255) {
                    case 0:
                        base = 0;
                        break;
                    case 1:
                        base = 6;
                        break;
                    case 2:
                        base = 1;
                        break;
                    case 3:
                        base = 221;
                        break;
                    case 4:
                        base = 150;
                        break;
                    case 5:
                        base = 177;
                        break;
                    case 6:
                        base = 211;
                        break;
                    case 7:
                        base = 255;
                        break;
                    case 8:
                        base = 98;
                        break;
                    case 9:
                        base = 76;
                        break;
                    case 10:
                        base = 229;
                        break;
                    case 11:
                        base = 155;
                        break;
                    case 12:
                        base = 136;
                        break;
                    case 13:
                        base = 78;
                        break;
                    case 14:
                        base = 134;
                        break;
                    case 15:
                        base = 7;
                        break;
                    case 16:
                        base = 250;
                        break;
                    case 17:
                        base = 200;
                        break;
                    case 18:
                        base = 70;
                        break;
                    case 19:
                        base = 122;
                        break;
                    case 20:
                        base = 230;
                        break;
                    case 21:
                        base = 116;
                        break;
                    case 22:
                        base = 148;
                        break;
                    case 23:
                        base = 22;
                        break;
                    case 24:
                        base = 80;
                        break;
                    case 25:
                        base = 16;
                        break;
                    case 26:
                        base = 112;
                        break;
                    case 27:
                        base = 171;
                        break;
                    case 28:
                        base = 254;
                        break;
                    case 29:
                        base = 232;
                        break;
                    case 30:
                        base = 105;
                        break;
                    case 31:
                        base = 202;
                        break;
                    case 32:
                        base = 245;
                        break;
                    case 33:
                        base = 224;
                        break;
                    case 34:
                        base = 94;
                        break;
                    case 35:
                        base = 4;
                        break;
                    case 36:
                        base = 133;
                        break;
                    case 37:
                        base = 169;
                        break;
                    case 38:
                        base = 152;
                        break;
                    case 39:
                        base = 13;
                        break;
                    case 40:
                        base = 209;
                        break;
                    case 41:
                        base = 47;
                        break;
                    case 42:
                        base = 90;
                        break;
                    case 43:
                        base = 92;
                        break;
                    case 44:
                        base = 118;
                        break;
                    case 45:
                        base = 86;
                        break;
                    case 46:
                        base = 181;
                        break;
                    case 47:
                        base = 11;
                        break;
                    case 48:
                        base = 243;
                        break;
                    case 49:
                        base = 23;
                        break;
                    case 50:
                        base = 164;
                        break;
                    case 51:
                        base = 51;
                        break;
                    case 52:
                        base = 231;
                        break;
                    case 53:
                        base = 131;
                        break;
                    case 54:
                        base = 108;
                        break;
                    case 55:
                        base = 55;
                        break;
                    case 56:
                        base = 79;
                        break;
                    case 57:
                        base = 137;
                        break;
                    case 58:
                        base = 114;
                        break;
                    case 59:
                        base = 163;
                        break;
                    case 60:
                        base = 156;
                        break;
                    case 61:
                        base = 246;
                        break;
                    case 62:
                        base = 213;
                        break;
                    case 63:
                        base = 182;
                        break;
                    case 64:
                        base = 119;
                        break;
                    case 65:
                        base = 81;
                        break;
                    case 66:
                        base = 60;
                        break;
                    case 67:
                        base = 160;
                        break;
                    case 68:
                        base = 73;
                        break;
                    case 69:
                        base = 147;
                        break;
                    case 70:
                        base = 56;
                        break;
                    case 71:
                        base = 149;
                        break;
                    case 72:
                        base = 222;
                        break;
                    case 73:
                        base = 247;
                        break;
                    case 74:
                        base = 5;
                        break;
                    case 75:
                        base = 109;
                        break;
                    case 76:
                        base = 195;
                        break;
                    case 77:
                        base = 138;
                        break;
                    case 78:
                        base = 219;
                        break;
                    case 79:
                        base = 82;
                        break;
                    case 80:
                        base = 191;
                        break;
                    case 81:
                        base = 120;
                        break;
                    case 82:
                        base = 115;
                        break;
                    case 83:
                        base = 97;
                        break;
                    case 84:
                        base = 96;
                        break;
                    case 85:
                        base = 93;
                        break;
                    case 86:
                        base = 187;
                        break;
                    case 87:
                        base = 48;
                        break;
                    case 88:
                        base = 24;
                        break;
                    case 89:
                        base = 65;
                        break;
                    case 90:
                        base = 161;
                        break;
                    case 91:
                        base = 140;
                        break;
                    case 92:
                        base = 77;
                        break;
                    case 93:
                        base = 125;
                        break;
                    case 94:
                        base = 75;
                        break;
                    case 95:
                        base = 176;
                        break;
                    case 96:
                        base = 220;
                        break;
                    case 97:
                        base = 130;
                        break;
                    case 98:
                        base = 28;
                        break;
                    case 99:
                        base = 192;
                        break;
                    case 100:
                        base = 167;
                        break;
                    case 101:
                        base = 43;
                        break;
                    case 102:
                        base = 139;
                        break;
                    case 103:
                        base = 83;
                        break;
                    case 104:
                        base = 26;
                        break;
                    case 105:
                        base = 50;
                        break;
                    case 106:
                        base = 29;
                        break;
                    case 107:
                        base = 203;
                        break;
                    case 108:
                        base = 189;
                        break;
                    case 109:
                        base = 52;
                        break;
                    case 110:
                        base = 175;
                        break;
                    case 111:
                        base = 100;
                        break;
                    case 112:
                        base = 210;
                        break;
                    case 113:
                        base = 144;
                        break;
                    case 114:
                        base = 31;
                        break;
                    case 115:
                        base = 64;
                        break;
                    case 116:
                        base = 180;
                        break;
                    case 117:
                        base = 12;
                        break;
                    case 118:
                        base = 59;
                        break;
                    case 119:
                        base = 39;
                        break;
                    case 120:
                        base = 238;
                        break;
                    case 121:
                        base = 174;
                        break;
                    case 122:
                        base = 74;
                        break;
                    case 123:
                        base = 127;
                        break;
                    case 124:
                        base = 41;
                        break;
                    case 125:
                        base = 201;
                        break;
                    case 126:
                        base = 141;
                        break;
                    case 127:
                        base = 168;
                        break;
                    case 128:
                        base = 128;
                        break;
                    case 129:
                        base = 215;
                        break;
                    case 130:
                        base = 188;
                        break;
                    case 131:
                        base = 54;
                        break;
                    case 132:
                        base = 146;
                        break;
                    case 133:
                        base = 208;
                        break;
                    case 134:
                        base = 172;
                        break;
                    case 135:
                        base = 106;
                        break;
                    case 136:
                        base = 121;
                        break;
                    case 137:
                        base = 237;
                        break;
                    case 138:
                        base = 42;
                        break;
                    case 139:
                        base = 197;
                        break;
                    case 140:
                        base = 218;
                        break;
                    case 141:
                        base = 135;
                        break;
                    case 142:
                        base = 8;
                        break;
                    case 143:
                        base = 249;
                        break;
                    case 144:
                        base = 173;
                        break;
                    case 145:
                        base = 233;
                        break;
                    case 146:
                        base = 85;
                        break;
                    case 147:
                        base = 216;
                        break;
                    case 148:
                        base = 226;
                        break;
                    case 149:
                        base = 107;
                        break;
                    case 150:
                        base = 110;
                        break;
                    case 151:
                        base = 21;
                        break;
                    case 152:
                        base = 111;
                        break;
                    case 153:
                        base = 63;
                        break;
                    case 154:
                        base = 45;
                        break;
                    case 155:
                        base = 124;
                        break;
                    case 156:
                        base = 20;
                        break;
                    case 157:
                        base = 244;
                        break;
                    case 158:
                        base = 162;
                        break;
                    case 159:
                        base = 170;
                        break;
                    case 160:
                        base = 186;
                        break;
                    case 161:
                        base = 35;
                        break;
                    case 162:
                        base = 154;
                        break;
                    case 163:
                        base = 30;
                        break;
                    case 164:
                        base = 194;
                        break;
                    case 165:
                        base = 145;
                        break;
                    case 166:
                        base = 25;
                        break;
                    case 167:
                        base = 225;
                        break;
                    case 168:
                        base = 166;
                        break;
                    case 169:
                        base = 126;
                        break;
                    case 170:
                        base = 206;
                        break;
                    case 171:
                        base = 27;
                        break;
                    case 172:
                        base = 198;
                        break;
                    case 173:
                        base = 38;
                        break;
                    case 174:
                        base = 196;
                        break;
                    case 175:
                        base = 19;
                        break;
                    case 176:
                        base = 184;
                        break;
                    case 177:
                        base = 251;
                        break;
                    case 178:
                        base = 143;
                        break;
                    case 179:
                        base = 104;
                        break;
                    case 180:
                        base = 95;
                        break;
                    case 181:
                        base = 34;
                        break;
                    case 182:
                        base = 44;
                        break;
                    case 183:
                        base = 102;
                        break;
                    case 184:
                        base = 46;
                        break;
                    case 185:
                        base = 91;
                        break;
                    case 186:
                        base = 68;
                        break;
                    case 187:
                        base = 199;
                        break;
                    case 188:
                        base = 53;
                        break;
                    case 189:
                        base = 178;
                        break;
                    case 190:
                        base = 228;
                        break;
                    case 191:
                        base = 14;
                        break;
                    case 192:
                        base = 252;
                        break;
                    case 193:
                        base = 15;
                        break;
                    case 194:
                        base = 9;
                        break;
                    case 195:
                        base = 159;
                        break;
                    case 196:
                        base = 67;
                        break;
                    case 197:
                        base = 234;
                        break;
                    case 198:
                        base = 142;
                        break;
                    case 199:
                        base = 58;
                        break;
                    case 200:
                        base = 158;
                        break;
                    case 201:
                        base = 3;
                        break;
                    case 202:
                        base = 69;
                        break;
                    case 203:
                        base = 123;
                        break;
                    case 204:
                        base = 253;
                        break;
                    case 205:
                        base = 212;
                        break;
                    case 206:
                        base = 236;
                        break;
                    case 207:
                        base = 204;
                        break;
                    case 208:
                        base = 205;
                        break;
                    case 209:
                        base = 241;
                        break;
                    case 210:
                        base = 214;
                        break;
                    case 211:
                        base = 61;
                        break;
                    case 212:
                        base = 235;
                        break;
                    case 213:
                        base = 33;
                        break;
                    case 214:
                        base = 18;
                        break;
                    case 215:
                        base = 99;
                        break;
                    case 216:
                        base = 207;
                        break;
                    case 217:
                        base = 248;
                        break;
                    case 218:
                        base = 71;
                        break;
                    case 219:
                        base = 165;
                        break;
                    case 220:
                        base = 240;
                        break;
                    case 221:
                        base = 223;
                        break;
                    case 222:
                        base = 113;
                        break;
                    case 223:
                        base = 217;
                        break;
                    case 224:
                        base = 185;
                        break;
                    case 225:
                        base = 72;
                        break;
                    case 226:
                        base = 88;
                        break;
                    case 227:
                        base = 157;
                        break;
                    case 228:
                        base = 49;
                        break;
                    case 229:
                        base = 36;
                        break;
                    case 230:
                        base = 62;
                        break;
                    case 231:
                        base = 17;
                        break;
                    case 232:
                        base = 87;
                        break;
                    case 233:
                        base = 132;
                        break;
                    case 234:
                        base = 117;
                        break;
                    case 235:
                        base = 89;
                        break;
                    case 236:
                        base = 183;
                        break;
                    case 237:
                        base = 242;
                        break;
                    case 238:
                        base = 151;
                        break;
                    case 239:
                        base = 57;
                        break;
                    case 240:
                        base = 103;
                        break;
                    case 241:
                        base = 129;
                        break;
                    case 242:
                        base = 190;
                        break;
                    case 243:
                        base = 84;
                        break;
                    case 244:
                        base = 227;
                        break;
                    case 245:
                        base = 239;
                        break;
                    case 246:
                        base = 32;
                        break;
                    case 247:
                        base = 37;
                        break;
                    case 248:
                        base = 179;
                        break;
                    case 249:
                        base = 2;
                        break;
                    case 250:
                        base = 193;
                        break;
                    case 251:
                        base = 10;
                        break;
                    case 252:
                        base = 101;
                        break;
                    case 253:
                        base = 153;
                        break;
                    case 254:
                        base = 40;
                        break;
                    default:
                        base = 66;
                }

                // The two starting keys are the mask's low byte and its second byte, each minus
                // base and wrapped into 0..255. With low byte 0x34, second byte 0x12 and base
                // 0x50, they become 0x34 - 0x50 + 256 = 228 and 0x12 - 0x50 + 256 = 194.
                int[] ct = new int[]{(mask & 255) - base, ((mask & '\uffff') >>> 8) - base};
                if (ct[0] < 0) {
                    ct[0] = ct[0] + 256;
                }

                if (ct[1] < 0) {
                    ct[1] = ct[1] + 256;
                }

                // Even positions use ct[0] and odd positions use ct[1], and each of the two keys
                // advances on its own.
                int j = 0;

                while (true) {
                    // Decoding happens in place in chars; interning the result lets equal decoded
                    // strings share one instance.
                    if (j >= chars.length) {
                        decodedCache[value] = new String(chars).intern();
                        break label100;
                    }

                    int index = ct[j % 2];
                    // Only the low eight bits of a char change, because both keys stay within
                    // 0..255.
                    chars[j] = (char) (chars[j] ^ index);
                    // index << 5 | index >>> 3 rotates the eight-bit key left by five once it is
                    // masked. For example, 0x81 gives 0x1020 | 0x10 = 0x1030, and after XOR with a
                    // decoded char 0x41 and & 255 the next key is 0x71.
                    int temp = index << 5 | index >>> 3;
                    // The next key mixes in the decoded char rather than the encoded one, so each
                    // symbol depends on every earlier symbol at the same parity.
                    ct[j % 2] = (temp ^ chars[j]) & 255;
                    ++j;
                }
            }

            // Both return paths read the cache slot, which has either just been filled or was
            // already filled.
            decoded = decodedCache[value];
            return decoded;
        }

        decoded = decodedCache[value];
        return decoded;
    }
}
