/*
 * Adds a jar file to the system class loader's search path at run time. When the system loader is
 * a URLClassLoader, addClassPath calls one of its non-public methods through reflection. The
 * method name is rebuilt once at class load by unmask and then HexCodec.hexDecode. For any other
 * loader it falls back to the Instrumentation that agentmain stored, so agentmain must run before
 * addClassPath on such loaders.
 */
package com.dorratia.cryptosystem;

import java.io.File;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.jar.JarFile;

public final class CCJAgent {
    /**
     * Computed once during static initialization; unmask runs before hexDecode, so the stored
     * literal is the masked form of a hex string.
     */
    private static final String _EXT_LOADER = HexCodec.hexDecode(unmask("").intern());
    /**
     * Stays null until agentmain runs; addClassPath checks it only on the non-URLClassLoader path.
     */
    private static Instrumentation inst = null;

    // XORs each character with a repeating seven-value mask
    private static String unmask(String masked) {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 57;
                    break;
                case 1:
                    mask = 24;
                    break;
                case 2:
                    mask = 66;
                    break;
                case 3:
                    mask = 43;
                    break;
                case 4:
                    mask = 14;
                    break;
                case 5:
                    mask = 5;
                    break;
                default:
                    mask = 52;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars);
    }

    /**
     * Entry point the JVM calls when the agent is attached to a running VM; it only records instr
     * for later use by addClassPath.
     */
    public static void agentmain(String args, Instrumentation instr) {
        inst = instr;
    }

    public static void addClassPath(File jarFile) {
        try {
            ClassLoader sysLoader = ClassLoader.getSystemClassLoader();
            // System class loaders since Java 9 are not URLClassLoader subclasses, so on those
            // runtimes this test fails and the instrumentation path is taken.
            if (sysLoader instanceof URLClassLoader) {
                // add the URL through the class loader's non-public method
                Method m = URLClassLoader.class.getDeclaredMethod(_EXT_LOADER, URL.class);
                m.setAccessible(true);
                m.invoke(sysLoader, jarFile.toURI().toURL());
            } else {
                // otherwise the agent's instrumentation is required
                if (inst == null) {
                    throw new IllegalStateException(ErrorMessages.NO_INSTRUMENTATION);
                }
                inst.appendToSystemClassLoaderSearch(new JarFile(jarFile));
            }
        } catch (IllegalStateException ise) {
            throw ise;
        } catch (Throwable t) {
            // Every other throwable, checked ones included, is rethrown unchanged without being
            // declared or wrapped.
            throw sneakyThrow(t);
        }
    }

    /**
     * T is inferred as an unchecked type at the call site, so the cast and throw slip past
     * checked-exception rules; the declared return type only lets callers write throw in front of
     * the call.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
