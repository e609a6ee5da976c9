// Stand-in for the EBG receipt host: a receipt row of a task; its flags default to 0 as in the host's table.
package kd.ebg.receipt.common.model.receipt;

import lombok.Data;

@Data
public class DownloadListDetail {
    private String fileName;
    private String fileLink;
    private Integer uploadFlag = 0;
    private Integer matchFlag = 0;
}
