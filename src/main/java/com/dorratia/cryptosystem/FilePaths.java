/*
 * Resolves a file name to the absolute path of an existing file, returning null otherwise and
 * logging a problem only when the path is for input.
 */
package com.dorratia.cryptosystem;

import java.io.File;

public abstract class FilePaths {
public static boolean disabled = false;
    public static String resolvePath(String filePathName, boolean isOutput) {
            String filePath = null;
            try {
                    if (filePathName != null && filePathName.length() <= 32767) {
                            // A bare name without a separator is placed in the working directory,
                            // so "a.txt" becomes the canonical working path, a separator and
                            // "a.txt"; names containing a separator are used as given.
                            if (!filePathName.contains(File.separator)) filePathName = new File(".").getCanonicalPath() + File.separator + filePathName;
                            File file = new File(filePathName);
                            if (!file.exists()) {
                                    if (!isOutput) ErrorLogger.log(null, Messages.pathError + filePathName);
                            }
                            else filePath = file.getAbsolutePath();
                    }
                    else if (!isOutput) ErrorLogger.log(null, Messages.pathError);
            }
            catch (Exception ex) {
                    ErrorLogger.log(ex, ex.getMessage());
            }
            return filePath;
    }
    public static String resolvePath(String fileName) {
            return resolvePath(fileName, false);
    }
}
