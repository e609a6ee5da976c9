// Stand-in for the EBG receipt host: where receipt files are kept.
package kd.ebg.receipt.common.framework.receipt.util;

import java.nio.file.Paths;

public class FileStorageUtil {
    /** The host setting that holds the backup root. */
    public static final String BAK_ROOT = "ebg.receipt.bak.root";

    /** root/version/accNo/yyyyMMdd */
    public static String getFileBakPathByAccNoAndDate(String version, String accNo, String date) {
        return Paths.get(System.getProperty(BAK_ROOT, "target/receipt-bak"), version, accNo, date).toString();
    }
}
