/*
 * Reads receipt fields back out of file names built as date, serial number, debit/credit flag,
 * amount and counterparty account, using the same FILE_SPLIT separator. Positions 1 to 4 map to
 * those fields. Position 0 is not read, so the account comes back empty and the date is always the
 * current day rather than the one in the name.
 */
package kd.ebg.receipt.banks.jxb.dc.service.receipt.info;

import static kd.ebg.receipt.banks.jxb.dc.constants.JXBDcConstants.BANK_VERSION;
import static kd.ebg.receipt.banks.jxb.dc.constants.JXBDcConstants.FILE_SPLIT;

import java.time.LocalDate;

import kd.ebg.receipt.common.framework.receipt.parse.impl.AbstractFileParser;

public class FileParser extends AbstractFileParser {

    @Override
    public String getAccNo() {
        return "";
    }

    @Override
    public LocalDate getDate() {
        // Returns the day of parsing, not the transaction date stored at position 0 of the name.
        return LocalDate.now();
    }

    @Override
    public String getReceiptNo() {
        //对应于回单的位置1
        return getParsedString(1);
    }

    @Override
    public String getCdFlag() {
        //对应于回单的位置2
        return getParsedString(2);
    }

    @Override
    public String getAmount() {
        //对应于回单的位置3
        return getParsedString(3);
    }

    @Override
    public String getOppAccNo() {
        //对应于回单的位置4
        return getParsedString(4);
    }


    @Override
    public String getFileSplit() {
        // This must be the same separator used when the fetch step builds the names, or the
        // positions would not line up.
        return FILE_SPLIT;
    }

    @Override
    public String getBankVersion() {
        return BANK_VERSION;
    }
}
