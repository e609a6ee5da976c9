// Stand-in for the EBG receipt host: sequence numbers for bank messages.
package kd.ebg.egf.common.utils;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.atomic.AtomicLong;

public class Sequence {
    private static final AtomicLong COUNTER = new AtomicLong();

    /** 18 characters: the time to the second and a counter, unique in the process. */
    public static String gen18Sequence() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyMMddHHmmss"))
                + String.format("%06d", COUNTER.incrementAndGet() % 1_000_000);
    }
}
