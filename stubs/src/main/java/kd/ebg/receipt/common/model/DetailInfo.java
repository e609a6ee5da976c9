// Stand-in for the EBG receipt host: one transaction of an account's detail.
package kd.ebg.receipt.common.model;

import lombok.Data;

@Data
public class DetailInfo {
    private String currency;
    private String oppAccNo;
    private String oppAccName;
    private String reversed1;
    private String reversed2;
    private String receiptNo;
}
