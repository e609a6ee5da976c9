// Stand-in for the EBG receipt host: a receipt task of one account and day.
package kd.ebg.receipt.business.receipt.bank.task;

import java.time.LocalDate;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class BankReceiptHandleRequest {
    private Integer taskStatus;
    private Long taskId;
    private String accNo;
    private LocalDate transDate;
    private String bankVersionId;
}
