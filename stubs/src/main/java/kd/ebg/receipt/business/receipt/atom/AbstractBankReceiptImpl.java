// Stand-in for the EBG receipt host: one exchange with the bank, page by page.
package kd.ebg.receipt.business.receipt.atom;

import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public abstract class AbstractBankReceiptImpl implements IBankReceipt {
    private String currentPage;
    private boolean lastPage;

    public abstract String pack(BankReceiptRequest bankReceiptRequest);

    public abstract BankReceiptResponseEB parse(BankReceiptRequest bankReceiptRequest, String responseStr);

    public abstract void configFactory(ConnectionFactory connectionFactory);

    public BankReceiptResponseEB doBiz(BankReceiptRequest bankReceiptRequest) {
        String requestStr = pack(bankReceiptRequest);
        ConnectionFactory connectionFactory = new ConnectionFactory();
        configFactory(connectionFactory);
        return parse(bankReceiptRequest, connectionFactory.send(requestStr));
    }
}
