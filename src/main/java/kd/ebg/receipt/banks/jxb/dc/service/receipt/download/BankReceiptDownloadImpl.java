/*
 * Handles receipt tasks that are in the downloading state. The handler does not contact the bank.
 * It returns the download detail records already stored under the task's id. match accepts only
 * requests whose status is DOWNLOADING, and doBiz fetches its service before it queries.
 */
package kd.ebg.receipt.banks.jxb.dc.service.receipt.download;

import java.util.List;

import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptHandleImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleResponseEB;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.framework.frame.EBGLogger;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.SpringContextUtil;

public class BankReceiptDownloadImpl extends AbstractBankReceiptHandleImpl implements IBankReceiptHandle {
    private static EBGLogger logger = EBGLogger.getInstance().getLogger(BankReceiptDownloadImpl.class);
    /**
     * Set by init from the Spring context, and null until init runs.
     */
    public DownloadListDetailService downloadListDetailService;

    @Override
    public void init(BankReceiptHandleRequest request) {
        downloadListDetailService = SpringContextUtil.getBean(DownloadListDetailService.class);
    }

    @Override
    public boolean match(BankReceiptHandleRequest request) {
        // A null request or a null status is treated as not matching rather than raising an error.
        if (request == null ) {
            return false;
        }
        Integer status = request.getTaskStatus();
        if (status == null) {
            return false;
        } else if (status.intValue() != TaskStatus.DOWNLOADING.getId()) {
            return false;
        }
        return true;
    }

    @Override
    public BankReceiptHandleResponseEB doBiz(BankReceiptHandleRequest request) {
        // doBiz calls init itself, so the service is available even when the framework has not
        // called init first.
        init(request);


        //查询之前处理表
        long taskId = request.getTaskId();
        // The records are looked up by using the task id as the reference id, and the list is
        // returned as-is, which may be empty.
        List<DownloadListDetail> downloadListDetails = downloadListDetailService.selectByRefId(taskId);
        return BankReceiptHandleResponseEB.success(downloadListDetails);
    }

    /**
     * All three descriptors return empty strings for this handler.
     */
    @Override
    public String getDeveloper() {
        return "";
    }

    @Override
    public String getBizCode() {
        return "";
    }

    @Override
    public String getBizDesc() {
        return "";
    }
}
