// Stand-in for the EBG receipt host: what one exchange with the bank gives.
package kd.ebg.receipt.business.receipt.bank.frontProxy;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor(access = AccessLevel.PRIVATE)
public class BankReceiptResponseEB {
    private final Object data;

    public static BankReceiptResponseEB success() {
        return new BankReceiptResponseEB(null);
    }

    public static BankReceiptResponseEB success(Object data) {
        return new BankReceiptResponseEB(data);
    }
}
