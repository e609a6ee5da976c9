// Stand-in for the EBG receipt host: string helpers.
package kd.ebg.egf.common.utils.string;

import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class StringUtils {
    public static String catWithSpace(String... parts) {
        return Stream.of(parts).filter(Objects::nonNull).collect(Collectors.joining(" "));
    }

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
