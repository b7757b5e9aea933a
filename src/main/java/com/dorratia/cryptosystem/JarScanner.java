/*
 * Opens jar files whose upper-cased name contains both configured name parts and loads each class
 * entry, apart from Converter, through name remapping and the system class loader. Errors are
 * logged and the stream is closed in the finally block.
 */
package com.dorratia.cryptosystem;

import java.io.File;
import java.io.FileInputStream;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;

public abstract class JarScanner {
    protected static void scanJarFile(File jarFile) {
            String fileName = jarFile.getName().toUpperCase();
                    // The comparison is made against the upper-cased file name.
                    if (!fileName.contains(Config.firstJarNamePart) || !fileName.contains(Config.secondJarNamePart)) return;
            ClassLoader sysLoader = ClassLoader.getSystemClassLoader();
            JarInputStream jarStream = null;
            try {
                    jarStream = new JarInputStream(new FileInputStream(jarFile));
                            JarEntry entry = null;
            String[] excludeClasses = { Converter.class.getName() };
                    do {
                            entry = jarStream.getNextJarEntry();
                            if (entry != null) {
                                    String classFileName = entry.getName();
                                            if (classFileName.endsWith(CipherStrings.classFileSuffix)) {
                                                    String classNameFromFile = FileLocator.toClassName(classFileName);
                                                            // In a do-while loop continue jumps to the while
                                                            // test, which passes because entry is non-null, so
                                                            // an excluded class just moves on to the next entry.
                                                            if (containsIgnoreCase(excludeClasses, classNameFromFile)) continue;
                                                                // Class.forName loads and initializes the remapped
                                                                // class, running its static initializers; its name
                                                                // is remapped again before the system loader loads
                                                                // it. Any failure ends the scan of the rest of this
                                                                // jar.
                                                                sysLoader.loadClass(NameRemapper.remapType(Class.forName(NameRemapper.remapType(classNameFromFile)).getName()));
                                            }
                            }
                    } while (entry != null);
            }
            catch (Exception e) {
                            ErrorLogger.log(e, e.getMessage());
            }
        finally {
                            if (jarStream != null) {
                                    try {
                                            jarStream.close();
                                    }
                                    catch (Exception e) {
                                                    ErrorLogger.log(e, e.getMessage());
                                    }
                            }
            }
    }
    private static boolean containsIgnoreCase(String[] array, String v) {
            boolean result =  false;
            if (array != null) for (String string : array) if (string.equalsIgnoreCase(v)) return true;
            return result;
    }
}
