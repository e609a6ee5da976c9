/*
 * Handles receipt tasks in the processing state by turning each transaction detail for an account
 * and date into a receipt PDF. doBiz queries the detail list, then builds one file name per detail
 * from the date, serial number, debit/credit flag, amount and counterparty account, joined by
 * FILE_SPLIT. Every name is returned as a download detail. A receipt is printed and written into
 * the account/date backup folder only when no earlier record for the task with that name is both
 * uploaded and matched. FileParser later reads the same name positions back.
 */
package kd.ebg.receipt.banks.jxb.dc.service.receipt.fetch;

import static kd.ebg.receipt.banks.jxb.dc.constants.JXBDcConstants.FILE_SPLIT;

import com.google.common.collect.Maps;

import java.io.File;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.receipt.banks.jxb.dc.service.receipt.api.BankReceiptPrintImpl;
import kd.ebg.receipt.banks.jxb.dc.service.receipt.api.DetailImpl;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptHandleImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleResponseEB;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.constant.MatchStatusEnum;
import kd.ebg.receipt.common.constant.UploadStatusEnum;
import kd.ebg.receipt.common.framework.frame.EBGLogger;
import kd.ebg.receipt.common.framework.receipt.util.FileStorageUtil;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.model.DetailInfo;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.FileCommonUtils;
import kd.ebg.receipt.common.utils.SpringContextUtil;

public class BankReceiptFetchListImpl extends AbstractBankReceiptHandleImpl implements IBankReceiptHandle {

    private static EBGLogger logger = EBGLogger.getInstance().getLogger(BankReceiptFetchListImpl.class);
    public DownloadListDetailService downloadListDetailService;

    @Override
    public boolean match(BankReceiptHandleRequest request) {
        if (request == null ) {
            return false;
        }
        Integer status = request.getTaskStatus();
        if (status == null) {
            return false;
        } else if (status.intValue() != TaskStatus.PROCESSING.getId()) {
            return false;
        }
        return true;
    }

    @Override
    public void init(BankReceiptHandleRequest request) {
        downloadListDetailService = SpringContextUtil.getBean(DownloadListDetailService.class);
    }

    @Override
    public BankReceiptHandleResponseEB doBiz(BankReceiptHandleRequest request) {
        init(request);
        String accNo = request.getAccNo();
        LocalDate transDate = request.getTransDate();
        // This formatting of the date is used only inside file names, while the yyyyMMdd form
        // below is used only to locate the backup folder.
        String transDateStr = LocalDateUtil.formatDate(transDate);
        List<DownloadListDetail> result = new ArrayList<>(16);

        String date = transDate.format(DateTimeFormatter.ofPattern("yyyyMMdd"));

        String bankVersionId = request.getBankVersionId();
        // The backup folder is keyed by bank version, account and yyyyMMdd date, and every
        // generated PDF of this run is written there.
        String bakFilePath = FileStorageUtil.getFileBakPathByAccNoAndDate(bankVersionId, accNo, date);

        // 查询交易明细列表
        DetailImpl detail = new DetailImpl();
        List<DetailInfo> detailInfoList = detail.queryDetailList(accNo,transDate);

        //查询之前处理表
        long taskId = request.getTaskId();
        List<DownloadListDetail> downloadListDetails = downloadListDetailService.selectByRefId(taskId);
        //已上传且匹配成功的回单无需再生成
        Map<String, DownloadListDetail> existMap = Maps.newHashMapWithExpectedSize(1);
        for (DownloadListDetail downloadListDetail : downloadListDetails) {
            // Only records that are both uploaded and matched count as done. Any other record,
            // such as an earlier failed or unmatched attempt, is printed again. The key is the
            // file name, so a repeated name keeps the last record.
            if (downloadListDetail.getUploadFlag().intValue() == UploadStatusEnum.UPLOAD_SUCCESS.getId()
                    && downloadListDetail.getMatchFlag().intValue() == MatchStatusEnum.SUCCESS.getId()) {
                existMap.put(downloadListDetail.getFileName(), downloadListDetail);
            }
        }

        //遍历交易明细，生成回单
        for (DetailInfo detailInfo : detailInfoList) {
            //对方账号
            String oppAccNo = detailInfo.getOppAccNo();
            //交易金额
            String amount = detailInfo.getReversed1();
            // 借贷标志
            String cdFlag = detailInfo.getReversed2();
            // 交易流水号
            String serialNo = detailInfo.getReceiptNo();

            // With serial A1, flag D, amount 100.00 and counterparty 622, the name is date,
            // FILE_SPLIT, A1, FILE_SPLIT, D, FILE_SPLIT, 100.00, FILE_SPLIT, 622.pdf. This puts
            // the serial at position 1 through the counterparty at position 4, matching
            // FileParser. A null field is appended as the text null.
            StringBuilder fileName = new StringBuilder();
            fileName.append(transDateStr).append(FILE_SPLIT);
            fileName.append(serialNo).append(FILE_SPLIT);
            fileName.append(cdFlag).append(FILE_SPLIT);
            fileName.append(amount).append(FILE_SPLIT);
            fileName.append(oppAccNo);
            fileName.append(".pdf");
            String fileNameStr = fileName.toString();

            DownloadListDetail downloadListDetail = new DownloadListDetail();
            // The link and the name are the same string, which is the bare file name without its
            // folder.
            downloadListDetail.setFileLink(fileNameStr);
            downloadListDetail.setFileName(fileNameStr);
            // Each detail is added before the done check, so the response lists every transaction,
            // including those not printed again in this run.
            result.add(downloadListDetail);
            if (!existMap.containsKey(fileNameStr)) {
                //生成文件
                BankReceiptPrintImpl bankReceiptPrint = new BankReceiptPrintImpl();
                BankReceiptRequest bankReceiptRequest = BankReceiptRequest.builder().accNo(accNo)
                        .transDate(transDate).requestStr(serialNo).build();
                BankReceiptResponseEB responseEB = bankReceiptPrint.doBiz(bankReceiptRequest);
                // base64 转 PDF
                String base64Str = (String) responseEB.getData();
                // The success flag is only logged. A failed write neither stops the loop nor
                // removes the name from the result.
                boolean isSuccess = FileCommonUtils.base64ToFile(base64Str, bakFilePath + File.separator + fileNameStr);
                logger.info("回单文件：{}-是否生成-{}", fileNameStr,isSuccess);
            }


        }
        return BankReceiptHandleResponseEB.success(result);
    }

    /**
     * Builds a request for the account and date with an empty, mutable parameter map and no
     * request string.
     */
    public BankReceiptRequest buildReq(String accNo, LocalDate localDate){
        return BankReceiptRequest
                .builder()
                .accNo(accNo)
                .transDate(localDate)
                .paramsMap(new HashMap<>())
                .build();
    }

    @Override
    public String getDeveloper() {
        return "";
    }

    @Override
    public String getBizCode() {
        // This code is the key this handler reports through getBizCode.
        return "QLB_BankReceiptFetchList";
    }

    @Override
    public String getBizDesc() {
        // The description is loaded as localized text by resource key, with the given Chinese text
        // as its default.
        return ResManager.loadKDString("获取回单文件列表。", "BankReceiptFetchListImpl_0",
                "ebg-receipt-banks-jxb-dc", new Object[0]);
    }
}
