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
import kotlinx.coroutines.channels.ReceiveChannel;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt__ChannelsKt;
import kotlinx.coroutines.flow.FlowKt__CollectionKt;
import kotlinx.coroutines.flow.FlowKt__CountKt;
import kotlinx.coroutines.flow.FlowKt__DelayKt;
import kotlinx.coroutines.flow.FlowKt__ErrorsKt;
import kotlinx.coroutines.flow.FlowKt__ReduceKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Static entry points that forward each call unchanged to another class. Overloads share
 * one-letter names and differ only by parameter types, so changing a signature can send existing
 * callers to a different target.
 */
public final class FlowKt {
    /**
     * Forwards to FlowOperators.buffer with capacity passed unchanged.
     */
    @NotNull
    public static final <T> Flow<T> a(@NotNull Flow<? extends T> flow, int capacity) {
        return FlowOperators.buffer(flow, capacity);
    }

    /**
     * This is a suspending call, so the result comes back either as the return value or through
     * the continuation; that is why it returns Object rather than Integer.
     */
    @Nullable
    public static final <T> Object b(@NotNull Flow<? extends T> flow, @NotNull Continuation<? super Integer> continuation) {
        return FlowKt__CountKt.a(flow, continuation);
    }

    @Nullable
    public static final <T> Object c(@NotNull Flow<? extends T> flow, @NotNull Continuation<? super T> continuation) {
        return FlowKt__ReduceKt.a(flow, continuation);
    }

    @Nullable
    public static final <T> Object d(@NotNull Flow<? extends T> flow, @NotNull Continuation<? super T> continuation) {
        return FlowKt__ReduceKt.b(flow, continuation);
    }

    @Nullable
    public static final <T> Object e(@NotNull Flow<? extends T> flow, @NotNull Continuation<? super T> continuation) {
        return FlowKt__ReduceKt.c(flow, continuation);
    }

    @Nullable
    public static final <T> Object f(@NotNull Flow<? extends T> flow, @NotNull Continuation<? super T> continuation) {
        return FlowKt__ReduceKt.d(flow, continuation);
    }

    /**
     * Builds a flow from a producer block through FlowBuilders.flow.
     */
    @ExperimentalCoroutinesApi
    @NotNull
    public static final <T> Flow<T> a(@BuilderInference @NotNull Function2<? super ProducerScope<? super T>, ? super Continuation<? super Unit>, ? extends Object> function2) {
        return FlowBuilders.flow(function2);
    }

    @Nullable
    public static final <T> Object b(@NotNull Flow<? extends T> flow, @NotNull Function2<? super T, ? super Continuation<? super Boolean>, ? extends Object> function2, @NotNull Continuation<? super T> continuation) {
        return FlowKt__ReduceKt.a(flow, function2, continuation);
    }

    @Nullable
    public static final <T> Object c(@NotNull Flow<? extends T> flow, @NotNull Function2<? super T, ? super Continuation<? super Boolean>, ? extends Object> function2, @NotNull Continuation<? super T> continuation) {
        return FlowKt__ReduceKt.b(flow, function2, continuation);
    }

    @Nullable
    public static final <T> Object a(@NotNull Flow<? extends T> flow, @NotNull FlowCollector<? super T> flowCollector, @NotNull Continuation<? super Throwable> continuation) {
        return FlowKt__ErrorsKt.a(flow, flowCollector, continuation);
    }

    /**
     * Hands the flow to FlowConsumers.consumeAll; the continuation is typed for Unit, so no
     * element value is returned.
     */
    @Nullable
    public static final Object a(@NotNull Flow<?> flow, @NotNull Continuation<? super Unit> continuation) {
        return FlowConsumers.consumeAll(flow, continuation);
    }

    /**
     * Forwards to FlowOperators.conflate.
     */
    @NotNull
    public static final <T> Flow<T> a(@NotNull Flow<? extends T> flow) {
        return FlowOperators.conflate(flow);
    }

    @Nullable
    public static final <T> Object a(@NotNull Flow<? extends T> flow, @NotNull Function2<? super T, ? super Continuation<? super Boolean>, ? extends Object> function2, @NotNull Continuation<? super Integer> continuation) {
        return FlowKt__CountKt.a(flow, function2, continuation);
    }

    @Nullable
    public static final <T> Object a(@NotNull FlowCollector<? super T> flowCollector, @NotNull ReceiveChannel<? extends T> channel, @NotNull Continuation<? super Unit> continuation) {
        return FlowKt__ChannelsKt.a(flowCollector, channel, continuation);
    }
    /**
     * change and period are forwarded as given, with no range check here.
     */
    @NotNull
    public static final ReceiveChannel<Unit> a(@NotNull CoroutineScope coroutineScope, long change, long period) {
        return FlowKt__DelayKt.a(coroutineScope, change, period);
    }

    /**
     * Unannotated variant that returns a raw ReceiveChannel; the extra int and Object go straight
     * to FlowKt__DelayKt.
     */
    public static ReceiveChannel a(CoroutineScope coroutineScope, long change, long period, int i, Object lock) {
        return FlowKt__DelayKt.a(coroutineScope, change, period, i, lock);
    }

    @Nullable
    public static final <T, R> Object a(@NotNull Flow<? extends T> flow, R r, @NotNull Function3<? super R, ? super T, ? super Continuation<? super R>, ? extends Object> function3, @NotNull Continuation<? super R> continuation) {
        return FlowKt__ReduceKt.a(flow, r, function3, continuation);
    }

    @Nullable
    public static final <S, T extends S> Object a(@NotNull Flow<? extends T> flow, @NotNull Function3<? super S, ? super T, ? super Continuation<? super S>, ? extends Object> function3, @NotNull Continuation<? super S> continuation) {
        return FlowKt__ReduceKt.a(flow, function3, continuation);
    }

    /**
     * The collection c is passed through, and the continuation resumes with that same collection
     * type C.
     */
    @Nullable
    public static final <T, C extends Collection<? super T>> Object a(@NotNull Flow<? extends T> flow, @NotNull C c, @NotNull Continuation<? super C> continuation) {
        return FlowKt__CollectionKt.a(flow, c, continuation);
    }
}
