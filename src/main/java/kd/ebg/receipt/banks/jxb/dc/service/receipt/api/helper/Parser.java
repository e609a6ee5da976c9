/*
 * Copies the RejCode and RejMsg texts from the reply's Head into a BankResponse, leaving callers
 * to judge success from that code.
 */
package kd.ebg.receipt.banks.jxb.dc.service.receipt.api.helper;

import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class Parser {
    public static BankResponse parser(Element root) {
        BankResponse bankResponse = new BankResponse();
        Element head = JDomUtils.getChildElement(root, "Head");
        String code = JDomUtils.getChildText(head, "RejCode");
        String msg = JDomUtils.getChildText(head, "RejMsg");
        bankResponse.setResponseCode(code);
        bankResponse.setResponseMessage(msg);

        return bankResponse;
    }
}
