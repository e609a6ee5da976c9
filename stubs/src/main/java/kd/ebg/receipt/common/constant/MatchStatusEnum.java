// Stand-in for the EBG receipt host: the match status of a stored receipt row.
package kd.ebg.receipt.common.constant;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum MatchStatusEnum {
    SUCCESS(1);

    private final int id;
}
