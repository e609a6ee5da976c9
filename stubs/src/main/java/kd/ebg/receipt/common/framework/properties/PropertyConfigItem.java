// Stand-in for the EBG receipt host: one of a bank's own settings.
package kd.ebg.receipt.common.framework.properties;

public class PropertyConfigItem {
}
