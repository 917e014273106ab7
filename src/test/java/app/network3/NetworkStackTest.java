/*
 * Calls the login endpoint through the app's own service factory against the test server, once
 * with a valid open_uid and once with an empty one. On success, apiResultToData unwraps the
 * response and blockingFirst waits for it. On failure, an ApiObserver's onFail captures the error,
 * which must be an ApiException carrying the server's code and message.
 */
package app.network3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.selbevia.midunovel.common.api.exception.ApiException;
import com.selbevia.midunovel.common.utils.RxJavaUtils;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.concurrent.atomic.AtomicReference;

import app.net.error.ApiObserver;
import app.util2.RequestBodies;
import novel.rhino.AppTestRunner;
import novel.rhino.biz_account.api.Api;
import novel.rhino.biz_account.login.RhLoginResult;

/** The app's own HTTP stack (envelope, Retrofit, Rx unwrapping) against the server. */
@RunWith(AppTestRunner.class)
public class NetworkStackTest {

    /**
     * One service proxy per test instance, used by that test's call.
     */
    private final Api api = ApiServiceFactory.INSTANCE.createService(Api.class);

    @Test
    public void loginRequestReachesTheServerInsideTheEnvelope() {
        RhLoginResult result = api.loginSelf(RequestBodies.newBuilder().put("open_uid", "google:net-test").build())
                .map(RxJavaUtils.apiResultToData())
                .blockingFirst();
        // The returned token must name a session the server actually stored, not just any string.
        assertNotNull(AppTestRunner.server.store().byToken(result.getToken()));
        assertTrue(result.is_register());
    }

    @Test
    public void errorEnvelopeEndsInTheObserversFailPath() {
        AtomicReference<Throwable> failure = new AtomicReference<>();
        // The empty open_uid is what makes the server answer with its error envelope.
        api.loginSelf(RequestBodies.newBuilder().put("open_uid", "").build())
                .map(RxJavaUtils.apiResultToData())
                .subscribe(new ApiObserver<RhLoginResult>(null) {
                    @Override
                    public void onSuccess(RhLoginResult result) {
                    }

                    @Override
                    public boolean onFail(Throwable e) {
                        failure.set(e);
                        return true;
                    }
                });
        // Read straight after subscribe, with no waiting: the failure must already have reached
        // onFail by this point.
        assertEquals(10001, ((ApiException) failure.get()).getCode());
        assertEquals("open_uid is required", failure.get().getMessage());
    }
}
