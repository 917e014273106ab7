/*
 * Collects objects into buckets keyed by their delay, and hands each bucket to a listener when its
 * delay runs out. Each bucket key has at most one pending Handler message. The message is posted
 * on the first enqueue into an idle bucket, and later enqueues ride along until it fires on the
 * worker thread. Access to buckets is synchronized, so enqueue may be called from any thread.
 */
package app.novel.reader.ebook.fiction.common.middle.report.pool;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.ArrayMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 延时队列队列：供一定延时队列依赖。
 */
public class DelayedEventQueue
{
    /**
     * Receives a flushed batch on the worker thread while the buckets lock is held, so a slow
     * listener blocks enqueue callers.
     */
    public interface BatchListener
    {
        void onBatchReady( List<Object> buffer );
    }
    
    public HandlerThread workerThread;
    public BatchListener listener;// 收集队列结束后，真正执行发送的模块。即下一个消费者。
    // 每个桶在一个唯一的时间延时后会被处理，将收集到的对象交给 listener
    public final ArrayMap<Integer, EventBucket> buckets = new ArrayMap<>();
    public Handler handler;
    
    public DelayedEventQueue()
    {
        this( "Event-epoll" );
    }
    
    /**
     * Starts a dedicated worker thread at once. All delayed flushes run on its looper.
     */
    public DelayedEventQueue( String name )
    {
        workerThread = new HandlerThread( name );
        workerThread.start();
        handler = new Handler( workerThread.getLooper() )
        {
            @Override
            public void handleMessage( Message msg )
            {
                handleBucketMessage( DelayedEventQueue.this, msg.what );
            }
        };
    }
    
    public static void handleBucketMessage( DelayedEventQueue pollingHelper,
            int what )
    {
        pollingHelper.flushBucket( what );
    }
    
    /**
     * A what of -1 drains every bucket into one batch. Any other value flushes just that bucket.
     */
    public final void flushBucket( int what )
    {
        if ( what == -1 )
        {
            flushAll();
            return;
        }
        
        synchronized ( buckets )
        {
            // 桶不存在或为空时无需处理。
            EventBucket bucket = buckets.get( what );
            if ( bucket == null )
            {
                return;
            }
            List<Object> items = bucket.getItems();
            if ( items.isEmpty() )
                return;
            if ( listener != null )
            {
                // The listener gets the bucket's own list, which is cleared as soon as
                // onBatchReady returns. It must finish with the items, or copy them, before
                // returning.
                listener.onBatchReady( items );
            }
            bucket.clear();
        }
    }
    
    public final void flushAll()
    {
        if ( buckets.isEmpty() )
            return;
        
        synchronized ( buckets )
        {
            // Builds a fresh list, so unlike flushBucket the listener may keep the batch it
            // receives.
            List<Object> combined = new ArrayList<>();
            for ( Map.Entry<Integer, EventBucket> entry : buckets.entrySet() )
            {
                List<Object> items = entry.getValue().getItems();
                combined.addAll( items );
            }
            // Removes the bucket entries themselves, not only their items; later enqueues create
            // new buckets.
            buckets.clear();
            if ( combined.isEmpty() )
                return;
            if ( listener != null )
            {
                listener.onBatchReady( combined );
            }
        }
    }
    
    public DelayedEventQueue setListener( BatchListener listener )
    {
        this.listener = listener;
        return this;
    }
    
    /**
     * Example with a 500 ms delay: enqueue(a) at t=0 posts a message for t=500. enqueue(b) at
     * t=100 finds it pending and only adds b. Both flush together at t=500, and an enqueue at
     * t=600 posts a new message for t=1100.
     */
    public void enqueue( Object object, long delayMs )
    {
        int bucketId = toBucketKey( delayMs );
        synchronized ( buckets )
        {
            EventBucket bucket = buckets.get( bucketId );
            if ( bucket == null )
            {
                bucket = new EventBucket();
                buckets.put( bucketId, bucket );
            }
            bucket.getItems().add( object );
        }
        
        // 发送一个延时 delayMs 的 message，在 delayMs 时间后，将自动触发 flushBucket()
        // 这里判空很重要，只允许有一个 Message。
        // 连续的 "enqueue() enqueue() enqueue()" 等同于 "enqueue()"
        if ( !handler.hasMessages( bucketId ) )
        {
            handler.sendEmptyMessageDelayed( bucketId, delayMs );
        }
    }
    
    public final int toBucketKey( long delayMs )
    {
        return ( int ) delayMs;
    }
    
    public class EventBucket
    {
        public List<Object> items = new ArrayList<>();
        
        public List<Object> getItems()
        {
            return items;
        }
        
        public void clear()
        {
            items.clear();
            System.currentTimeMillis();
        }
    }
    
}
