/*
 * Turns an activity's result callback into an event and pushes it to everyone subscribed to the
 * shared subject at that moment.
 */
package app.events;

import android.content.Intent;

import io.reactivex.subjects.PublishSubject;

/**
 * 分发 activity 返回结果
 */
public class ActivityResultBus {

    /**
     * A PublishSubject delivers only the events emitted after an observer subscribes, so a
     * listener attached after onActivityResult runs never sees that result.
     */
    public PublishSubject<ActivityResultEvent> subject = PublishSubject.create();

    /**
     * 用于在 activity 中广播处理的方法
     *
     * @param requestCode int
     * @param resultCode  int
     * @param data        Intent
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // onNext delivers to current observers on the calling thread before this method returns.
        subject.onNext(new ActivityResultEvent()
                .setResultCode(resultCode)
                .setRequestCode(requestCode)
                .setIntent(data));
    }

    public static class ActivityResultEvent {
        public ActivityResultEvent setResultCode(int resultCode) {
            return this;
        }

        public ActivityResultEvent setRequestCode(int requestCode) {
            return this;
        }

        /**
         * May be null when the finished activity returned no data.
         */
        public Intent intent;

        public ActivityResultEvent setIntent(Intent intent) {
            this.intent = intent;
            return this;
        }
    }
}
