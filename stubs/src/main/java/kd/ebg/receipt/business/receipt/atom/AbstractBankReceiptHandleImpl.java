// Stand-in for the EBG receipt host: the base of a bank's receipt task services.
package kd.ebg.receipt.business.receipt.atom;

public abstract class AbstractBankReceiptHandleImpl implements IBankReceiptHandle {
}
