/*
 * Maps each TickerMode ordinal to a case number, FIXED_PERIOD to 1 and FIXED_DELAY to 2;
 * unassigned entries stay 0.
 */
package coroutine.channel.ticker;

import kotlinx.coroutines.channels.TickerMode;

public final class TickerModeMapping {
    public static final int[] $SwitchMap$kotlinx$coroutines$channels$TickerMode = new int[TickerMode.values().length];

    static {
        $SwitchMap$kotlinx$coroutines$channels$TickerMode[TickerMode.FIXED_PERIOD.ordinal()] = 1;
        $SwitchMap$kotlinx$coroutines$channels$TickerMode[TickerMode.FIXED_DELAY.ordinal()] = 2;
    }
}
