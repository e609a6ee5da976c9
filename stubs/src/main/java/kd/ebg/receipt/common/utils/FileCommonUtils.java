// Stand-in for the EBG receipt host: file helpers.
package kd.ebg.receipt.common.utils;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;

public class FileCommonUtils {
    /** Writes the decoded bytes, creating the folders; false when it can't. */
    public static boolean base64ToFile(String base64, String path) {
        try {
            Path file = Path.of(path);
            Files.createDirectories(file.toAbsolutePath().getParent());
            Files.write(file, Base64.getDecoder().decode(base64));
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
