// Stand-in for the EBG receipt host: one login field of a bank.
package kd.ebg.egf.common.model.bank.login;

import lombok.Value;

@Value
public class BankLoginConfig {
    String key;
    String name;
    String description;
    String defaultValue;
    boolean[] flags;
}
