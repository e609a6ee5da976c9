// Stand-in for the EBG receipt host: reads a bank's receipt file name.
package kd.ebg.receipt.common.framework.receipt.parse.impl;

import java.time.LocalDate;
import java.util.regex.Pattern;

public abstract class AbstractFileParser {
    private String[] parsed;

    public abstract String getAccNo();

    public abstract LocalDate getDate();

    public abstract String getReceiptNo();

    public abstract String getCdFlag();

    public abstract String getAmount();

    public abstract String getOppAccNo();

    public abstract String getFileSplit();

    public abstract String getBankVersion();

    /** The host's entry: takes a receipt file name, which the getters then read. */
    public AbstractFileParser parse(String fileName) {
        int dot = fileName.lastIndexOf('.');
        parsed = (dot < 0 ? fileName : fileName.substring(0, dot)).split(Pattern.quote(getFileSplit()), -1);
        return this;
    }

    /** The i-th part of the file name, less its extension. */
    public String getParsedString(int i) {
        return parsed[i];
    }
}
