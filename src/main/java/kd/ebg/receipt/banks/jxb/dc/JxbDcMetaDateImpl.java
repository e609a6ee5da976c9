/*
 * Describes the receipt bank version to the framework. It sets the bank's names and version ID and
 * the HTTP/UTF-8 connection defaults. It declares two extra login fields, for the communication
 * password and the teller number. It lists the three service classes the framework loads for
 * fetching receipt lists, downloading receipts and querying file receipts. The property config it
 * hands back is a new BankBusinessConfig, which shares the same BANK_VERSION constant.
 */
package kd.ebg.receipt.banks.jxb.dc;

import static kd.ebg.receipt.banks.jxb.dc.constants.JXBDcConstants.BANK_VERSION;

import com.google.common.collect.Lists;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.framework.conf.BankLoginConfigUtil;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.receipt.banks.jxb.dc.service.receipt.download.BankReceiptDownloadImpl;
import kd.ebg.receipt.banks.jxb.dc.service.receipt.fetch.BankReceiptFetchListImpl;
import kd.ebg.receipt.business.receipt.query.FileReceiptImpl;
import kd.ebg.receipt.common.framework.bank.meta.BankMetaDataCollector;
import kd.ebg.receipt.common.framework.bank.meta.template.FBEMetaDataTemplate;
import kd.ebg.receipt.common.framework.properties.BankPropertyConfig;

public class JxbDcMetaDateImpl extends FBEMetaDataTemplate implements BankMetaDataCollector {

    /**
     * The string value is the key under which the password is stored in the login configuration.
     * It is also the key used to look the password up again.
     */
    public static final String USER_PASSWORD = "userPassword";//通讯密码(userPassword)
    public static final String HTTPUSERID = "HttpUserId"; //柜员号

    @Override
    public List<BankLoginConfig> getBankLoginExtraConfig() {
        // Each entry pairs a config key with a localized label and a localized hint. The password
        // has an empty hint and empty default. The teller number gets a hint and the default
        // "910017", used when the user leaves it blank.
        return Lists.newArrayList(
                BankLoginConfigUtil.getMlBankLoginConfig(USER_PASSWORD, new MultiLangEnumBridge(ResManager.loadKDString("通讯密码"
                        , "JxbDcMetaDateImpl_0", "ebg-receipt-banks-jxb-dc", new Object[0]), "JxbDcMetaDateImpl_0", "ebg-receipt-banks-jxb-dc"), new MultiLangEnumBridge("", "", ""), "", false, false, true),
                BankLoginConfigUtil.getMlBankLoginConfig(HTTPUSERID, new MultiLangEnumBridge(ResManager.loadKDString("柜员号"
                        , "JxbDcMetaDateImpl_1", "ebg-receipt-banks-jxb-dc", new Object[0]), "JxbDcMetaDateImpl_1", "ebg-receipt-banks-jxb-dc"),
                        new MultiLangEnumBridge(ResManager.loadKDString("知道柜员号填写，不知道默认", "JxbDcMetaDateImpl_2", "ebg-receipt-banks-jxb-dc", new Object[0]), "JxbDcMetaDateImpl_2", "ebg-receipt-banks-jxb-dc"), "910017", false, true)
        );
    }

    @Override
    public List<Class<? extends IBankService>> getBizImplClasses() {
        // The framework uses these classes as the business services for this bank version. Adding
        // a new receipt service means adding its class here.
        return Lists.newArrayList(FileReceiptImpl.class,
                BankReceiptFetchListImpl.class,
                BankReceiptDownloadImpl.class);
    }

    @Override
    public BankPropertyConfig getPropertyConfig() {
        return new BankBusinessConfig();
    }

    @Override
    public void baseConfigInit() {
        // The settings are applied in a fixed order: protocol, then connection timeout, then
        // message charset. They set the defaults for talking to the bank front end.
        setExchangeProtocol("HTTP");//交换协议
        setTimeOut(3);//连接超时时间
        setCharSet("UTF-8");//通讯报文编码
    }

    @Override
    public void metaDataInit() {
        // The bank name and the description use the same resource key, JxbDcMetaDateImpl_3, so
        // they always show the same localized text.
        setBankName(ResManager.loadKDString("江西银行", "JxbDcMetaDateImpl_3", "ebg-receipt-banks-jxb-dc", new Object[0]));
        setBankVersionID(BANK_VERSION);
        setBankShortName("JXB");
        setBankVersionName(ResManager.loadKDString("江西银行直联版", "JxbDcMetaDateImpl_4", "ebg-receipt-banks-jxb-dc", new Object[0]));
        setDescription(ResManager.loadKDString("江西银行", "JxbDcMetaDateImpl_3", "ebg-receipt-banks-jxb-dc", new Object[0]));
        // The key-name list is set to empty, so no key names are declared for this version.
        setKeyNames(Lists.newArrayList());
    }

    @Override
    public boolean showAchieveWay() {
        return false;
    }
}
