// Stand-in for the EBG receipt host: the stored receipt rows of each task, held in memory; a Spring bean.
package kd.ebg.receipt.common.framework.services.receipt;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.ebg.receipt.common.model.receipt.DownloadListDetail;

public class DownloadListDetailService {
    private final Map<Long, List<DownloadListDetail>> rows = new ConcurrentHashMap<>();

    public List<DownloadListDetail> selectByRefId(long refId) {
        return rows.getOrDefault(refId, List.of());
    }

    public void save(long refId, List<DownloadListDetail> details) {
        rows.put(refId, List.copyOf(details));
    }
}
