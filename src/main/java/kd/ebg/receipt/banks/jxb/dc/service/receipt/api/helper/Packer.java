/*
 * Builds the XML request envelope and prepares the HTTP connection for calls to the bank.
 * buildHead returns a Message root whose Head carries the configured user id, the caller's
 * sequence number and the request time, followed by an empty body element. configFactory sets the
 * URI from the transaction code, the configured password and the signature data, then adds fixed
 * content-type, accept and user-agent headers.
 */
package kd.ebg.receipt.banks.jxb.dc.service.receipt.api.helper;

import static kd.ebg.receipt.banks.jxb.dc.constants.JXBDcConstants.BODY;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.receipt.banks.jxb.dc.JxbDcMetaDateImpl;
import kd.ebg.receipt.common.framework.context.RequestContextUtils;

import org.jdom2.Element;

public class Packer {
    public static Element buildHead(String seqNo) {
        Element root = new Element("Message");
        Element head = JDomUtils.addChild(root, "Head");
        JDomUtils.addChild(head, "HttpUserId", RequestContextUtils.getParameter().getBankParameter(JxbDcMetaDateImpl.HTTPUSERID));
        JDomUtils.addChild(head, "HttpOtherJnlNo", seqNo);
        // The pattern yields a 14-digit local-clock timestamp running from year to seconds.
        JDomUtils.addChild(head, "HttpReqTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
        // The body is left empty so that callers can look it up by the BODY name and append their
        // request fields.
        JDomUtils.addChild(root, BODY);
        return root;
    }

    public static void configFactory(ConnectionFactory factory, String transCode, String sigData) {

        String uri = "/ent/" + transCode + ".do?userPassword=";
        try {
            uri += RequestContextUtils.getBankParameterValue(JxbDcMetaDateImpl.USER_PASSWORD) + "&SIGDATA=" + sigData;
        } catch (Exception e) {
            throw EBExceiptionUtil.serviceException(e);
        }
        factory.setUri(uri);
        factory.setHttpHeader("content-type", "application/stream");
        factory.setHttpHeader("Accept", "text/directxml");
        factory.setHttpHeader("User-Agent", "NCCB_DIRECTBANK/1.0");
    }

}
