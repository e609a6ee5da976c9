// The example: does the EBG receipt host's part for the JXB_DC plug-in, against the Jiangxi Bank stand-in.
// Arguments: ledger CSV, account number, currency, date (yyyy-MM-dd), communication password.
package stubs;

import java.nio.file.Path;
import java.time.LocalDate;
import java.util.List;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.framework.service.acnt.BankAcntService;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.receipt.banks.jxb.dc.JxbDcMetaDateImpl;
import kd.ebg.receipt.banks.jxb.dc.service.receipt.info.FileParser;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.constant.MatchStatusEnum;
import kd.ebg.receipt.common.constant.UploadStatusEnum;
import kd.ebg.receipt.common.framework.bank.meta.BankMetaDataCollector;
import kd.ebg.receipt.common.framework.receipt.util.FileStorageUtil;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.SpringContextUtil;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

public class HostExample {
    public static final String CUSTOM_ID = "example";

    public static void main(String[] args) throws Exception {
        String accNo = args[1];
        LocalDate date = LocalDate.parse(args[3]);
        try (JxbBankStub bank = new JxbBankStub(0, Path.of(args[0]));
             AnnotationConfigApplicationContext spring = new AnnotationConfigApplicationContext(SpringContextUtil.class, DownloadListDetailService.class)) {
            System.setProperty(ConnectionFactory.FRONT_ADDRESS, bank.address());
            JxbDcMetaDateImpl meta = register(args[4]);
            System.out.printf("bank %s %s (%s), %s, %s%n", meta.getBankVersionID(), meta.getBankName(), meta.getBankVersionName(),
                    meta.getExchangeProtocol(), meta.getCharSet());
            for (BankLoginConfig login : meta.getBankLoginExtraConfig()) {
                System.out.printf("login field %s (%s), default '%s'%n", login.getKey(), login.getName(), login.getDefaultValue());
            }
            meta.getBizImplClasses().forEach(type -> System.out.println("service " + type.getName()));

            BankAcntService.getInstance().add(CUSTOM_ID, new BankAcnt(accNo, args[2]));
            List<DownloadListDetail> fetched = runTask(meta, task(TaskStatus.PROCESSING, 1L, accNo, date, meta));
            System.out.println("fetched into " + FileStorageUtil.getFileBakPathByAccNoAndDate(meta.getBankVersionID(), accNo,
                    date.toString().replace("-", "")));
            fetched.forEach(row -> System.out.println("  " + row.getFileName()));
            store(1L, fetched);

            List<DownloadListDetail> downloaded = runTask(meta, task(TaskStatus.DOWNLOADING, 1L, accNo, date, meta));
            System.out.println("task 1 rows:");
            for (DownloadListDetail row : downloaded) {
                FileParser parser = new FileParser();
                parser.parse(row.getFileName());
                System.out.printf("  %s uploaded=%d matched=%d: receipt %s, flag %s, amount %s, other account %s%n", row.getFileName(),
                        row.getUploadFlag(), row.getMatchFlag(), parser.getReceiptNo(), parser.getCdFlag(), parser.getAmount(), parser.getOppAccNo());
            }
        }
    }

    /** Registers the bank: runs its two inits, puts its charset and login defaults, the password over them, into the context. */
    public static JxbDcMetaDateImpl register(String password) {
        JxbDcMetaDateImpl meta = new JxbDcMetaDateImpl();
        meta.baseConfigInit();
        meta.metaDataInit();
        EBContext context = EBContext.getContext();
        context.setCustomID(CUSTOM_ID);
        context.setCharset(meta.getCharSet());
        meta.getBankLoginExtraConfig().forEach(login -> context.getBankParameters().put(login.getKey(), login.getDefaultValue()));
        context.getBankParameters().put(JxbDcMetaDateImpl.USER_PASSWORD, password);
        return meta;
    }

    public static BankReceiptHandleRequest task(TaskStatus status, long taskId, String accNo, LocalDate date, JxbDcMetaDateImpl meta) {
        return BankReceiptHandleRequest.builder().taskStatus(status.getId()).taskId(taskId).accNo(accNo).transDate(date)
                .bankVersionId(meta.getBankVersionID()).build();
    }

    /** Runs the task through the registered service class whose match() takes it. */
    public static List<DownloadListDetail> runTask(BankMetaDataCollector meta, BankReceiptHandleRequest request) throws ReflectiveOperationException {
        for (Class<? extends IBankService> type : meta.getBizImplClasses()) {
            IBankService service = type.getDeclaredConstructor().newInstance();
            if (service instanceof IBankReceiptHandle && ((IBankReceiptHandle) service).match(request)) {
                return ((IBankReceiptHandle) service).doBiz(request).getData();
            }
        }
        throw new IllegalStateException("no service takes task status " + request.getTaskStatus());
    }

    /** Stores the fetched rows of the task as uploaded and matched, as the host does. */
    public static void store(long taskId, List<DownloadListDetail> rows) {
        rows.forEach(row -> {
            row.setUploadFlag(UploadStatusEnum.UPLOAD_SUCCESS.getId());
            row.setMatchFlag(MatchStatusEnum.SUCCESS.getId());
        });
        SpringContextUtil.getBean(DownloadListDetailService.class).save(taskId, rows);
    }
}
