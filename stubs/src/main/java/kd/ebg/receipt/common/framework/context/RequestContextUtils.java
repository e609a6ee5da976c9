// Stand-in for the EBG receipt host: the bank parameters of the request context.
package kd.ebg.receipt.common.framework.context;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.utils.string.StringUtils;

public class RequestContextUtils {
    public static EBContext getParameter() {
        return EBContext.getContext();
    }

    public static String getBankParameterValue(String key) throws Exception {
        String value = getParameter().getBankParameter(key);
        if (StringUtils.isEmpty(value)) {
            throw new Exception("bank parameter " + key + " has no value");
        }
        return value;
    }
}
