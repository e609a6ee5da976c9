/*
 * Calls the bank's receipt-print service and returns the receipt image as Base64. pack builds the
 * request from Packer's template header under a fresh 18-character sequence number and puts the
 * caller's request string into Body/list/map/trans. parse turns the response into a BankResponse
 * through Parser and throws a service exception unless the code is FIN0000. On success it returns
 * the Body's imgBase64 text. pack turns on a context flag that suppresses writing the response
 * log, and parse turns it off again. Both calls therefore share that state, and each pack is
 * expected to be followed by its parse.
 */
package kd.ebg.receipt.banks.jxb.dc.service.receipt.api;

import static kd.ebg.receipt.banks.jxb.dc.constants.JXBDcConstants.BODY;
import static kd.ebg.receipt.banks.jxb.dc.constants.JXBDcConstants.LIST;
import static kd.ebg.receipt.banks.jxb.dc.constants.JXBDcConstants.MAP;
import static kd.ebg.receipt.banks.jxb.dc.constants.JXBDcConstants.SUCCESS_CODE;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.utils.Sequence;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.receipt.banks.jxb.dc.service.receipt.api.helper.Packer;
import kd.ebg.receipt.banks.jxb.dc.service.receipt.api.helper.Parser;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceipt;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;

import org.jdom2.Element;

public class BankReceiptPrintImpl extends AbstractBankReceiptImpl implements IBankReceipt {
    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        return "b2ePmtElecReceipt";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("回单打印接口", "BankReceiptPrintImpl_0", "ebg-receipt-banks-jxb-dc", new Object[0]);
    }

    @Override
    public String pack(BankReceiptRequest bankReceiptRequest) {
        // The head comes from Packer's template. The nested Body, list and map elements are then
        // looked up in that template before the request's trans value is added at the innermost
        // level.
        Element xmlRoot = Packer.buildHead(Sequence.gen18Sequence());
        Element body = JDomUtils.getChildElement(xmlRoot, BODY);
        Element list = JDomUtils.getChildElement(body, LIST);
        Element map = JDomUtils.getChildElement(list, MAP);
        JDomUtils.addChild(map, "trans", bankReceiptRequest.getRequestStr());
        String encoding = RequestContextUtils.getCharset();
        // This flag is set on the shared EBContext and stays set until parse clears it at its
        // start.
        EBContext.getContext().setRemoveWriteResponseLog(true);
        return JDomUtils.root2String(xmlRoot, encoding);
    }

    @Override
    public BankReceiptResponseEB parse(BankReceiptRequest bankReceiptRequest, String responseStr) {
        EBContext.getContext().setRemoveWriteResponseLog(false);
        Element xmlRoot = JDomUtils.string2Root(responseStr, RequestContextUtils.getCharset());
        BankResponse bankResponse = Parser.parser(xmlRoot);
        // A non-success response fails the call. The message includes the account number and the
        // bank's code and message, joined with a space.
        if (!SUCCESS_CODE.equals(bankResponse.getResponseCode())) {
            throw EBExceiptionUtil.serviceException(String.format(
                    ResManager.loadKDString("回单打印接口(b2ePmtElecReceipt.do)调用(%1$s)失败。银行返回未知的交易状态[%2$s]，请咨询银行。", "BankReceiptPrintImpl_1", "ebg-receipt-banks-jxb-dc", new Object[0]),
                    bankReceiptRequest.getAcnt().getAccNo(),
                    StringUtils.catWithSpace(bankResponse.getResponseCode(), bankResponse.getResponseMessage())));
        }
        Element body = xmlRoot.getChild(BODY);
        // imgBase64 is passed through unchanged as the success payload. If the element is missing,
        // getChildText gives null and that null becomes the payload.
        String imgBase64 = body.getChildText("imgBase64");
        return BankReceiptResponseEB.success(imgBase64);
    }

    @Override
    public void configFactory(ConnectionFactory connectionFactory) {

        // The connection is configured from the business code b2ePmtElecReceipt. The extra
        // argument "0" is passed to Packer as is.
        Packer.configFactory(connectionFactory, getBizCode(), "0");

    }
}
