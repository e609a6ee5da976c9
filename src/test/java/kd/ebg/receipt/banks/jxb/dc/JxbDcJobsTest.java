/*
 * Runs the JXB_DC plug-in's task services the way the host does, through HostExample, against a
 * JxbBankStub that serves a ledger of the sample rows plus 1001 extra rows for one busy account.
 * start() builds that ledger, points the connection and backup-root system properties at the stub
 * and at a temporary folder, starts Spring for the stored-row service and registers three
 * accounts. Before each test register() rebuilds the meta data and the thread's context, so a test
 * that changes the password cannot leak into the next. Each test then runs PROCESSING (fetch) or
 * DOWNLOADING tasks and checks the returned file names and the PDFs written to disk.
 */
package kd.ebg.receipt.banks.jxb.dc;

import static kd.ebg.receipt.business.receipt.entity.TaskStatus.DOWNLOADING;
import static kd.ebg.receipt.business.receipt.entity.TaskStatus.PROCESSING;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBExceiptionUtil.EBServiceException;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.framework.service.acnt.BankAcntService;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.receipt.banks.jxb.dc.service.receipt.api.BankReceiptPrintImpl;
import kd.ebg.receipt.banks.jxb.dc.service.receipt.download.BankReceiptDownloadImpl;
import kd.ebg.receipt.banks.jxb.dc.service.receipt.fetch.BankReceiptFetchListImpl;
import kd.ebg.receipt.banks.jxb.dc.service.receipt.info.FileParser;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.framework.receipt.util.FileStorageUtil;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.SpringContextUtil;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import stubs.HostExample;
import stubs.JxbBankStub;

/** The four jobs as the host runs them, against the bank stand-in on the sample ledger and a busy account. */
class JxbDcJobsTest {
    /**
     * ACC has receipts on DAY, BUSY gets the 1001 generated rows, and NOT_AT_BANK is known to the
     * host but is expected to be rejected by the bank with code EAC0001.
     */
    static final String ACC = "791900000001", BUSY = "791900000009", NOT_AT_BANK = "791900000404";
    static final LocalDate DAY = LocalDate.of(2026, 12, 1);
    /**
     * The names the fetch is expected to give, in this order; their underscore-separated parts
     * after the date are receipt number, credit/debit flag, amount and other account, as the last
     * test checks.
     */
    static final List<String> DAY_FILES = List.of("2026-12-01_JX20261201001_C_1500.00_622200001111.pdf",
            "2026-12-01_JX20261201002_D_320.50_622200002222.pdf", "2026-12-01_JX20261201003_D_12.00_e.pdf");
    /**
     * Static, so one folder serves every test and files written by one test stay for the next.
     */
    @TempDir
    static Path dir;
    static JxbBankStub bank;
    static AnnotationConfigApplicationContext spring;
    JxbDcMetaDateImpl meta;

    @BeforeAll
    static void start() throws Exception {
        // The path is relative to the working directory, so the test must run from the folder that
        // holds stubs/.
        List<String> ledger = new ArrayList<>(Files.readAllLines(Path.of("stubs/ledger.csv")));
        // 1001 rows keeps BUSY's day above a thousand receipts, which is the count the paging test
        // is named for.
        for (int i = 0; i < 1001; i++) {
            ledger.add(BUSY + ",2026-12-01,CNY,B" + i + ",C,1.00,622200001111,Payer");
        }
        bank = new JxbBankStub(0, Files.write(dir.resolve("ledger.csv"), ledger));
        // ConnectionFactory.send prefixes this address to each service URI, so every bank call
        // goes to the stub.
        System.setProperty(ConnectionFactory.FRONT_ADDRESS, bank.address());
        // FileStorageUtil builds root/version/accNo/yyyyMMdd from this root, which is the layout
        // dayFolder() repeats.
        System.setProperty(FileStorageUtil.BAK_ROOT, dir.toString());
        // SpringContextUtil receives the context through ApplicationContextAware, and getBean
        // fails until it has; DownloadListDetailService is the bean that store() and the fetch
        // read.
        spring = new AnnotationConfigApplicationContext(SpringContextUtil.class, DownloadListDetailService.class);
        for (String accNo : List.of(ACC, BUSY, NOT_AT_BANK)) {
            // Accounts are keyed by customer ID and number, and register() sets the context's
            // customer to CUSTOM_ID, so BankReceiptRequest.getAcnt finds them.
            BankAcntService.getInstance().add(HostExample.CUSTOM_ID, new BankAcnt(accNo, "CNY"));
        }
    }

    @AfterAll
    static void stop() {
        spring.close();
        bank.close();
    }

    @BeforeEach
    void register() {
        // EBContext is thread-local and register() overwrites the password, which undoes the empty
        // password one test sets.
        meta = HostExample.register("pass");
    }

    /**
     * Keeps only the file names of the rows the matching service returns.
     */
    List<String> run(TaskStatus status, long taskId, String accNo, LocalDate date) throws Exception {
        return HostExample.runTask(meta, HostExample.task(status, taskId, accNo, date, meta)).stream()
                .map(DownloadListDetail::getFileName).collect(Collectors.toList());
    }

    static Path dayFolder() {
        return dir.resolve("JXB_DC/" + ACC + "/20261201");
    }

    List<String> filesOfTheDay() throws Exception {
        try (var files = Files.list(dayFolder())) {
            return files.map(file -> file.getFileName().toString()).sorted().collect(Collectors.toList());
        }
    }

    @Test
    void registrationGivesTheHostTheBanksMetaData() {
        assertEquals(List.of("JXB_DC", "UTF-8", "JXB_DC"), List.of(meta.getBankVersionID(), meta.getCharSet(),
                meta.getPropertyConfig().getBankVersionID()));
        List<BankLoginConfig> logins = meta.getBankLoginExtraConfig();
        assertEquals(List.of("userPassword", "HttpUserId"), logins.stream().map(BankLoginConfig::getKey).collect(Collectors.toList()));
        assertEquals("910017", logins.get(1).getDefaultValue());
        // The login default reaches the context only because register() copies every default into
        // the bank parameters.
        assertEquals("910017", EBContext.getContext().getBankParameter("HttpUserId"));
        assertTrue(meta.getBizImplClasses().containsAll(List.of(BankReceiptFetchListImpl.class, BankReceiptDownloadImpl.class)));
    }

    @Test
    void fetchWritesEachReceiptOfTheAccountsDayAsAPdf() throws Exception {
        assertEquals(DAY_FILES, run(PROCESSING, 1, ACC, DAY));
        assertEquals(DAY_FILES, filesOfTheDay());
        for (String name : DAY_FILES) {
            // Each written file must begin with the PDF header bytes.
            assertEquals("%PDF-", new String(Files.readAllBytes(dayFolder().resolve(name)), 0, 5));
        }
    }

    @Test
    void fetchAsksOnlyForReceiptsNotYetUploadedAndMatched() throws Exception {
        DownloadListDetailService service = SpringContextUtil.getBean(DownloadListDetailService.class);
        List<DownloadListDetail> rows = HostExample.runTask(meta, HostExample.task(PROCESSING, 2, ACC, DAY, meta));
        HostExample.store(2, rows);
        // selectByRefId returns the stored row objects themselves, so clearing the third row's
        // match flag changes what the next fetch of task 2 sees.
        service.selectByRefId(2).get(2).setMatchFlag(0);
        for (String name : filesOfTheDay()) {
            Files.delete(dayFolder().resolve(name));
        }
        // The rerun still names all three receipts, but only the row that is not both uploaded and
        // matched is written again into the emptied folder.
        assertEquals(DAY_FILES, run(PROCESSING, 2, ACC, DAY));
        assertEquals(List.of(DAY_FILES.get(2)), filesOfTheDay());
    }

    @Test
    void fetchPagesThroughMoreThanAThousandRowsAndGivesNoneForAnEmptyDay() throws Exception {
        assertEquals(1001, run(PROCESSING, 3, BUSY, DAY).size());
        // The third of December has no receipts for ACC, so the fetch must give an empty list
        // rather than fail.
        assertEquals(List.of(), run(PROCESSING, 4, ACC, LocalDate.of(2026, 12, 3)));
    }

    @Test
    void bankRejectionsAndAnEmptyPasswordThrowServiceExceptions() {
        String message = assertThrows(EBServiceException.class, () -> run(PROCESSING, 5, NOT_AT_BANK, DAY)).getMessage();
        // The bank's error code and the account number must both reach the message.
        assertTrue(message.contains(NOT_AT_BANK) && message.contains("EAC0001"), message);
        BankReceiptRequest unknownSerial = BankReceiptRequest.builder().accNo(ACC).requestStr("NO-SUCH").build();
        message = assertThrows(EBServiceException.class, () -> new BankReceiptPrintImpl().doBiz(unknownSerial)).getMessage();
        assertTrue(message.contains(ACC) && message.contains("PMT0001"), message);
        // An empty password replaces the default "pass"; the next fetch must fail before giving
        // rows.
        HostExample.register("");
        assertThrows(EBServiceException.class, () -> run(PROCESSING, 5, ACC, DAY));
    }

    @Test
    void eachTaskServiceMatchesOnlyItsOwnStatus() {
        IBankReceiptHandle fetch = new BankReceiptFetchListImpl(), download = new BankReceiptDownloadImpl();
        for (IBankReceiptHandle handle : List.of(fetch, download)) {
            // A null request and a request without a status must both be refused.
            assertFalse(handle.match(null));
            assertFalse(handle.match(BankReceiptHandleRequest.builder().build()));
        }
        assertTrue(fetch.match(HostExample.task(PROCESSING, 6, ACC, DAY, meta)));
        assertFalse(fetch.match(HostExample.task(DOWNLOADING, 6, ACC, DAY, meta)));
        assertTrue(download.match(HostExample.task(DOWNLOADING, 6, ACC, DAY, meta)));
        assertFalse(download.match(HostExample.task(PROCESSING, 6, ACC, DAY, meta)));
    }

    @Test
    void downloadGivesTheTasksStoredRows() throws Exception {
        HostExample.store(7, HostExample.runTask(meta, HostExample.task(PROCESSING, 7, ACC, DAY, meta)));
        assertEquals(DAY_FILES, run(DOWNLOADING, 7, ACC, DAY));
        // Task 8 has no stored rows, so selectByRefId's empty default must come back as an empty
        // result.
        assertEquals(List.of(), run(DOWNLOADING, 8, ACC, DAY));
    }

    @Test
    void fileParserReadsAFetchedName() throws Exception {
        FileParser parser = new FileParser();
        // Index 1 is the debit of 320.50 to 622200002222.
        parser.parse(run(PROCESSING, 9, ACC, DAY).get(1));
        assertEquals(List.of("JX20261201002", "D", "320.50", "622200002222"),
                List.of(parser.getReceiptNo(), parser.getCdFlag(), parser.getAmount(), parser.getOppAccNo()));
    }
}
