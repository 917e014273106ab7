/*
 * Static table that turns a Lifecycle.Event ordinal into a case number: ON_DESTROY gives 1,
 * ON_RESUME 2 and ON_PAUSE 3.
 */
package app.reader.lifecycle;

import androidx.lifecycle.Lifecycle;

// 生命周期事件到 switch 分支序号的映射
public final class LifecycleEventMap{
    /**
     * Sized to every Lifecycle.Event value; events not set below keep 0, which matches none of
     * these cases.
     */
    public static final int[] $SwitchMap$androidx$lifecycle$Lifecycle$Event = new int[Lifecycle.Event.values().length];

    static{
        $SwitchMap$androidx$lifecycle$Lifecycle$Event[Lifecycle.Event.ON_DESTROY.ordinal()] = 1;
        $SwitchMap$androidx$lifecycle$Lifecycle$Event[Lifecycle.Event.ON_RESUME.ordinal()] = 2;
        $SwitchMap$androidx$lifecycle$Lifecycle$Event[Lifecycle.Event.ON_PAUSE.ordinal()] = 3;
    }
}
