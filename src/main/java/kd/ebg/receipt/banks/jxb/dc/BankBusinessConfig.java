/*
 * Registers the business property settings for the JXB_DC bank version. It reports the shared
 * version ID and declares no bank-specific property items, so the property config it produces is
 * empty.
 */
package kd.ebg.receipt.banks.jxb.dc;

import static kd.ebg.receipt.banks.jxb.dc.constants.JXBDcConstants.BANK_VERSION;

import com.google.common.collect.Lists;

import java.util.List;

import kd.ebg.receipt.common.framework.properties.BankPropertyConfig;
import kd.ebg.receipt.common.framework.properties.PropertyConfigItem;

public class BankBusinessConfig extends BankPropertyConfig {

    @Override
    public String getBankVersionID() {
        return BANK_VERSION;
    }

    @Override
    public List<PropertyConfigItem> getAllPropertyConfigItems() {
        // The list is returned empty. No property items are configured for this bank version.
        List<PropertyConfigItem> propertyConfigItems = Lists.newArrayList();
        return propertyConfigItems;
    }


}
