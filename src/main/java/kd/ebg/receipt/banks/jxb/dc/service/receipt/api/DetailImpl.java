/*
 * Queries one account's transaction details for a single day, one page at a time, and collects
 * them into DetailInfo objects. queryDetailList is the entry point. It looks up the account,
 * converts its currency to the bank's code and stores that as the "Currency" running parameter. It
 * then resets paging to offset "0" and calls doBiz until the last-page flag is set. pack reads the
 * running parameter and the current page offset to build each request. parse checks for FIN0000,
 * maps each Record element to a DetailInfo, and updates the last-page flag and next offset. That
 * shared paging state is what ends the loop. Calling pack without queryDetailList first leaves the
 * currency parameter unset.
 */
package kd.ebg.receipt.banks.jxb.dc.service.receipt.api;

import static kd.ebg.receipt.banks.jxb.dc.constants.JXBDcConstants.BODY;
import static kd.ebg.receipt.banks.jxb.dc.constants.JXBDcConstants.PAGESIZE;
import static kd.ebg.receipt.banks.jxb.dc.constants.JXBDcConstants.SUCCESS_CODE;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.framework.service.acnt.BankAcntService;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.utils.Sequence;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.receipt.banks.jxb.dc.service.receipt.api.helper.Packer;
import kd.ebg.receipt.banks.jxb.dc.service.receipt.api.helper.Parser;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceipt;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;
import kd.ebg.receipt.common.framework.frame.EBGLogger;
import kd.ebg.receipt.common.framework.utils.CurrencyUtils;
import kd.ebg.receipt.common.model.DetailInfo;

import org.jdom2.Element;

public class DetailImpl extends AbstractBankReceiptImpl implements IBankReceipt {
    /**
     * A logger, created once for each instance, that records the last-page decision made in parse.
     */
    EBGLogger logger = EBGLogger.getInstance().getLogger(DetailImpl.class);
    @Override
    public String getDeveloper() {
        return null;
    }


    @Override
    public String getBizCode() {
        return "eacqry.AcTrsQry";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("交易明细查询接口。", "DetailImpl_0", "ebg-receipt-banks-jxb-dc", new Object[0]);
    }

    @Override
    public String pack(BankReceiptRequest bankReceiptRequest){
        String accNo = bankReceiptRequest.getAcnt().getAccNo();
        Element xmlRoot = Packer.buildHead(Sequence.gen18Sequence());
        Element body = JDomUtils.getChildElement(xmlRoot,BODY);
        JDomUtils.addChild(body, "AcNo", accNo);
        // This value comes from the running parameter set in queryDetailList, so the currency
        // parameter must be set before pack runs.
        JDomUtils.addChild(body, "Currency", RequestContextUtils.getRunningParam("Currency"));
        // BeginDate and EndDate are both the request's transaction date in yyyyMMdd form, so each
        // query covers exactly one day.
        JDomUtils.addChild(body, "BeginDate", bankReceiptRequest.getTransDate().format(DateTimeFormatter.ofPattern("yyyyMMdd")));
        JDomUtils.addChild(body, "EndDate", bankReceiptRequest.getTransDate().format(DateTimeFormatter.ofPattern("yyyyMMdd")));
        JDomUtils.addChild(body, "QryDir", "A");
        JDomUtils.addChild(body, "QHTranstype", "");
        // currentIndex is a record offset, not a page number. It starts at "0" and grows by
        // PAGESIZE for each full page, so with PAGESIZE of 1000 the second request sends "1000".
        JDomUtils.addChild(body, "pageSize", String.valueOf(PAGESIZE));
        JDomUtils.addChild(body, "currentIndex", this.getCurrentPage());
        String encoding = RequestContextUtils.getCharset();
        return JDomUtils.root2String(xmlRoot, encoding);
    }

    @Override
    public BankReceiptResponseEB parse(BankReceiptRequest bankReceiptRequest, String responseStr){
        Element xmlRoot = JDomUtils.string2Root(responseStr, RequestContextUtils.getCharset());
        BankResponse response = Parser.parser(xmlRoot);
        if (!SUCCESS_CODE.equals(response.getResponseCode())) {
            throw EBExceiptionUtil.serviceException(String.format(
                    ResManager.loadKDString("查询账户账号(%1$s)交易明细失败。银行返回未知的交易状态[%2$s]，请咨询银行。", "DetailImpl_1", "ebg-receipt-banks-jxb-dc", new Object[0]),
                    bankReceiptRequest.getAcnt().getAccNo(),
                    StringUtils.catWithSpace(response.getResponseCode(), response.getResponseMessage())));
        }
        Element body = xmlRoot.getChild(BODY);
        // recordNumber must be numeric. If it is missing or empty, Integer.parseInt throws before
        // the empty-page check runs.
        int recordNumber = Integer.parseInt(body.getChildText("recordNumber"));
        // With zero records, paging stops at once: the offset is cleared, the last-page flag is
        // set and a success with no data is returned.
        if(recordNumber==0){
            setCurrentPage("");
            setLastPage(true);
            return BankReceiptResponseEB.success();
        }
        Element list = body.getChild("List");
        List<Element> records = list.getChildren("Record");
        List<DetailInfo> totalList = new ArrayList<>(records.size());
        for(int i = 0; i < records.size(); ++i) {
            Element record = records.get(i);
            DetailInfo detail = new DetailInfo();
            detail.setCurrency(record.getChildTextTrim("Currency"));

            String oppAccNo = record.getChildTextTrim("YourRichNbr");
            // An empty counterparty account number is replaced by the placeholder "e", so the
            // opposite account field is never left empty.
            if (StringUtils.isEmpty(oppAccNo)) {
                oppAccNo = "e";
            }

            detail.setOppAccNo(oppAccNo);
            detail.setOppAccName(record.getChildTextTrim("YourRichName"));
            // Amount and transfer direction have no dedicated DetailInfo fields, so they are
            // stored in the two reserved fields as raw trimmed text.
            detail.setReversed1(record.getChildTextTrim("Amount"));
            detail.setReversed2(record.getChildTextTrim("TransDir"));
            detail.setReceiptNo(record.getChildTextTrim("TransNbr"));
            totalList.add(detail);
        }
        String num = body.getChildText("recordNumber");
        // An empty recordNumber is read as 0 here. Since 0 is below PAGESIZE, that case is treated
        // as the last page.
        int retRecords = Integer.parseInt(StringUtils.isEmpty(num)?"0":num);
        // A count below PAGESIZE ends paging. For example, 999 records stops the loop. Exactly
        // 1000 records moves the offset from "0" to "1000" and asks for another page.
        if (retRecords < PAGESIZE) {
            this.logger.info("当前笔数小于1000，为最后一页");
            this.setLastPage(true);
        } else {
            this.setLastPage(false);
            this.setCurrentPage((Integer.parseInt(this.getCurrentPage()) + PAGESIZE + ""));
        }
        return BankReceiptResponseEB.success(totalList);
    }

    @Override
    public void configFactory(ConnectionFactory connectionFactory) {

        Packer.configFactory(connectionFactory, getBizCode(), "0");

    }

    /**
     * 查询交易明细
     */
    public List<DetailInfo> queryDetailList(String acctNo, LocalDate queryDate) {
        // The account is found by account number under the current context's custom ID. Its
        // currency is converted to the bank's code and stored for pack to read.
        BankAcnt mainAcnt = BankAcntService.getInstance().selectByCustomIDAndAccNo(acctNo, EBContext.getContext().getCustomID());
        String currency = mainAcnt.getCurrency();
        String bankCurrency = CurrencyUtils.convert2Bank(currency);
        RequestContextUtils.setRunningParam("Currency", bankCurrency);
        BankReceiptRequest bankReceiptRequest = BankReceiptRequest.builder().accNo(acctNo).transDate(queryDate).build();
        List<DetailInfo> detailInfos = new ArrayList<>(1);
        // Paging state is reset before the loop, so each query starts at offset 0 even if this
        // instance was used before.
        this.setCurrentPage("0");
        boolean lastPage = false;
        this.setLastPage(lastPage);
        // Each doBiz round goes through pack and parse. parse updates the last-page flag and the
        // offset, which are read back here to decide whether to ask for another page.
        while(!lastPage) {
            BankReceiptResponseEB response = this.doBiz(bankReceiptRequest);
            List<DetailInfo> receiveItems = (List<DetailInfo>) response.getData();
            if (Objects.nonNull(response) && Objects.nonNull(receiveItems)) {
                // Records from every page are appended in the order the pages arrive. A response
                // with no data list adds nothing.
                detailInfos.addAll(receiveItems);
            }
            lastPage = this.isLastPage();
        }
        return detailInfos;
    }
}
