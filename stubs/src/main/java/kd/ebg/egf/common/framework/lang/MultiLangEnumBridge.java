// Stand-in for the EBG receipt host: a multi-language text.
package kd.ebg.egf.common.framework.lang;

import lombok.Value;

@Value
public class MultiLangEnumBridge {
    String text;
    String resId;
    String project;
}
