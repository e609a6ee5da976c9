// Stand-in for the EBG receipt host: the context of the request that the current thread serves.
package kd.ebg.egf.common.context;

import java.util.HashMap;
import java.util.Map;

import lombok.Data;

@Data
public class EBContext {
    private static final ThreadLocal<EBContext> CONTEXT = ThreadLocal.withInitial(EBContext::new);

    private String customID;
    private boolean removeWriteResponseLog;
    private String charset;
    private final Map<String, String> runningParams = new HashMap<>();
    private final Map<String, String> bankParameters = new HashMap<>();

    public static EBContext getContext() {
        return CONTEXT.get();
    }

    public String getBankParameter(String key) {
        return bankParameters.get(key);
    }
}
