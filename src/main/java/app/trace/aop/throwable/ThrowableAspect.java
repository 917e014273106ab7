/*
 * An AspectJ aspect whose single instance is created when the class loads. If creation throws, the
 * error is kept in initError, and getAspect rethrows it as the cause of NoAspectBoundException.
 * onException passes matched join points to reportException, which queries TrackerCheck only when
 * a join point is present. MD5Utils also calls getAspect().onException directly from its catch
 * block.
 */
package app.trace.aop.throwable;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;

import app.trace.aop.TrackerCheck;

/**
 * Aspect for Collecting Throwable Events.
 */
@Aspect
public class ThrowableAspect {

    public static ThrowableAspect aspect = null;
    public static Throwable initError;

    static {
        try {
            createInstance();
        } catch (Throwable t) {
            initError = t;
        }
    }

    public static void createInstance() {
        aspect = new ThrowableAspect();
    }

    public static ThrowableAspect getAspect() {
        if (aspect == null) {
            throw new NoAspectBoundException("com.norvarel.platform.trace.throwable.aop.ThrowableAspect", initError);
        }
        return aspect;
    }

    @Before(value = "baseAspect() && HandlerException()")
    public void onException(JoinPoint joinPoint){
        reportException(joinPoint);
    }

    public final void reportException(JoinPoint joinPoint){
        if(joinPoint != null){
            boolean trackingEnabled = TrackerCheck.isTrackingEnabled();
        }
    }
}
