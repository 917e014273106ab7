package coroutine.flow.ops;

import java.util.Collection;

import kotlin.BuilderInference;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.ExperimentalCoroutinesApi;
import kotlinx.coroutines.channels.ProducerScope;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.ReceiveChannel;
import kotlinx.coroutines.channels.TickerChannelsKt;
import kotlinx.coroutines.channels.TickerMode;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Static entry points that forward each call unchanged to kotlinx's public flow operators
 * (kotlinx.coroutines.flow.FlowKt), each under the name of the operator it forwards to.
 */
public final class FlowKt {
    /**
     * Forwards to buffer with capacity passed unchanged; a full buffer suspends the emitter.
     */
    @NotNull
    public static final <T> Flow<T> buffer(@NotNull Flow<? extends T> flow, int capacity) {
        return kotlinx.coroutines.flow.FlowKt.buffer(flow, capacity, BufferOverflow.SUSPEND);
    }

    /**
     * This is a suspending call, so the result comes back either as the return value or through
     * the continuation; that is why it returns Object rather than Integer.
     */
    @Nullable
    public static final <T> Object count(@NotNull Flow<? extends T> flow, @NotNull Continuation<? super Integer> continuation) {
        return kotlinx.coroutines.flow.FlowKt.count(flow, continuation);
    }

    @Nullable
    public static final <T> Object single(@NotNull Flow<? extends T> flow, @NotNull Continuation<? super T> continuation) {
        return kotlinx.coroutines.flow.FlowKt.single(flow, continuation);
    }

    @Nullable
    public static final <T> Object singleOrNull(@NotNull Flow<? extends T> flow, @NotNull Continuation<? super T> continuation) {
        return kotlinx.coroutines.flow.FlowKt.singleOrNull(flow, continuation);
    }

    @Nullable
    public static final <T> Object first(@NotNull Flow<? extends T> flow, @NotNull Continuation<? super T> continuation) {
        return kotlinx.coroutines.flow.FlowKt.first(flow, continuation);
    }

    @Nullable
    public static final <T> Object firstOrNull(@NotNull Flow<? extends T> flow, @NotNull Continuation<? super T> continuation) {
        return kotlinx.coroutines.flow.FlowKt.firstOrNull(flow, continuation);
    }

    /**
     * Builds a flow from a producer block (channelFlow).
     */
    @ExperimentalCoroutinesApi
    @NotNull
    public static final <T> Flow<T> channelFlow(@BuilderInference @NotNull Function2<? super ProducerScope<? super T>, ? super Continuation<? super Unit>, ? extends Object> function2) {
        return kotlinx.coroutines.flow.FlowKt.channelFlow(function2);
    }

    @Nullable
    public static final <T> Object first(@NotNull Flow<? extends T> flow, @NotNull Function2<? super T, ? super Continuation<? super Boolean>, ? extends Object> function2, @NotNull Continuation<? super T> continuation) {
        return kotlinx.coroutines.flow.FlowKt.first(flow, function2, continuation);
    }

    @Nullable
    public static final <T> Object firstOrNull(@NotNull Flow<? extends T> flow, @NotNull Function2<? super T, ? super Continuation<? super Boolean>, ? extends Object> function2, @NotNull Continuation<? super T> continuation) {
        return kotlinx.coroutines.flow.FlowKt.firstOrNull(flow, function2, continuation);
    }

    @Nullable
    public static final <T> Object catchImpl(@NotNull Flow<? extends T> flow, @NotNull FlowCollector<? super T> flowCollector, @NotNull Continuation<? super Throwable> continuation) {
        return kotlinx.coroutines.flow.FlowKt.catchImpl(flow, flowCollector, continuation);
    }

    /**
     * Collects the flow and drops its values; the continuation is typed for Unit, so no element
     * value is returned.
     */
    @Nullable
    public static final Object collect(@NotNull Flow<?> flow, @NotNull Continuation<? super Unit> continuation) {
        return kotlinx.coroutines.flow.FlowKt.collect(flow, continuation);
    }

    /**
     * Forwards to conflate.
     */
    @NotNull
    public static final <T> Flow<T> conflate(@NotNull Flow<? extends T> flow) {
        return kotlinx.coroutines.flow.FlowKt.conflate(flow);
    }

    @Nullable
    public static final <T> Object count(@NotNull Flow<? extends T> flow, @NotNull Function2<? super T, ? super Continuation<? super Boolean>, ? extends Object> function2, @NotNull Continuation<? super Integer> continuation) {
        return kotlinx.coroutines.flow.FlowKt.count(flow, function2, continuation);
    }

    @Nullable
    public static final <T> Object emitAll(@NotNull FlowCollector<? super T> flowCollector, @NotNull ReceiveChannel<? extends T> channel, @NotNull Continuation<? super Unit> continuation) {
        return kotlinx.coroutines.flow.FlowKt.emitAll(flowCollector, channel, continuation);
    }
    /**
     * A fixed-period ticker in the scope's context: delayMillis is the period and
     * initialDelayMillis the initial delay, forwarded as given, with no range check here.
     */
    @NotNull
    public static final ReceiveChannel<Unit> ticker(@NotNull CoroutineScope coroutineScope, long delayMillis, long initialDelayMillis) {
        return TickerChannelsKt.ticker(delayMillis, initialDelayMillis, coroutineScope.getCoroutineContext(), TickerMode.FIXED_PERIOD);
    }

    /**
     * Unannotated default-argument variant that returns a raw ReceiveChannel: bit 2 of mask set
     * means the initial delay is left out and equals the period.
     */
    public static ReceiveChannel ticker(CoroutineScope coroutineScope, long delayMillis, long initialDelayMillis, int mask, Object unused) {
        return ticker(coroutineScope, delayMillis, (mask & 2) != 0 ? delayMillis : initialDelayMillis);
    }

    @Nullable
    public static final <T, R> Object fold(@NotNull Flow<? extends T> flow, R initial, @NotNull Function3<? super R, ? super T, ? super Continuation<? super R>, ? extends Object> function3, @NotNull Continuation<? super R> continuation) {
        return kotlinx.coroutines.flow.FlowKt.fold(flow, initial, function3, continuation);
    }

    @Nullable
    public static final <S, T extends S> Object reduce(@NotNull Flow<? extends T> flow, @NotNull Function3<? super S, ? super T, ? super Continuation<? super S>, ? extends Object> function3, @NotNull Continuation<? super S> continuation) {
        return kotlinx.coroutines.flow.FlowKt.reduce(flow, function3, continuation);
    }

    /**
     * The destination collection is passed through, and the continuation resumes with that same
     * collection type C.
     */
    @Nullable
    public static final <T, C extends Collection<? super T>> Object toCollection(@NotNull Flow<? extends T> flow, @NotNull C destination, @NotNull Continuation<? super C> continuation) {
        return kotlinx.coroutines.flow.FlowKt.toCollection(flow, destination, continuation);
    }
}
