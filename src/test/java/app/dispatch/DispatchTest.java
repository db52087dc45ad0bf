/*
 * Checks the dispatch helpers under Robolectric: ReplyOnce passes one reply to the FlutterJNI and
 * logs later ones, ExecutorDispatcher serializes tasks spread over a four-thread pool, and
 * MainThreadDispatcher holds tasks until the main looper runs.
 */
package app.dispatch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.flutter.embedding.engine.FlutterJNI;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.LockSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DispatchTest {
    @Test
    public void replyOnceHandsOnlyTheFirstReplyToTheEngine() {
        FlutterJNI jni = new FlutterJNI();
        ReplyOnce reply = new ReplyOnce(jni, 7);
        // After put the buffer's position is 3, yet only bytes 1, 2 and 3 arrive, not all eight;
        // the null second reply is refused and logged through DebugLog.
        reply.reply(ByteBuffer.allocate(8).put(new byte[] {1, 2, 3}));
        reply.reply(null);
        assertArrayEquals(new byte[] {1, 2, 3}, jni.replies.get(7));
        assertEquals("Reply already submitted", ShadowLog.getLogsForTag("DebugLog").get(0).msg);

        // A first reply of null still counts and reaches the engine as an empty array.
        new ReplyOnce(jni, 8).reply(null);
        assertEquals(0, jni.replies.get(8).length);
    }

    @Test
    public void executorDispatcherRunsTasksOneAtATimeInOrder() throws Exception {
        ExecutorService pool = Executors.newFixedThreadPool(4);
        ExecutorDispatcher dispatcher = new ExecutorDispatcher(pool);
        List<Integer> order = Collections.synchronizedList(new ArrayList<>());
        AtomicInteger running = new AtomicInteger();
        AtomicInteger mostRunning = new AtomicInteger();
        CountDownLatch done = new CountDownLatch(200);
        List<Integer> expected = new ArrayList<>();
        for (int i = 0; i < 200; i++) {
            int index = i;
            expected.add(index);
            // Each task raises running on entry and keeps the highest value seen; with four
            // threads, a mostRunning above 1 would show two tasks overlapping.
            dispatcher.dispatch(() -> {
                mostRunning.accumulateAndGet(running.incrementAndGet(), Math::max);
                order.add(index);
                // A short pause lets an overlapping task show itself.
                LockSupport.parkNanos(200_000);
                running.decrementAndGet();
                done.countDown();
            });
        }
        assertTrue(done.await(10, TimeUnit.SECONDS));
        pool.shutdown();
        // The order matches the dispatch order, and no two tasks ran at once.
        assertEquals(expected, order);
        assertEquals(1, mostRunning.get());
    }

    @Test
    public void mainThreadDispatcherRunsTasksOnTheMainLooper() {
        List<Looper> ranOn = new ArrayList<>();
        // dispatch only posts: nothing runs until the paused main looper is idled, and then the
        // task finds the main looper as its own.
        new MainThreadDispatcher().dispatch(() -> ranOn.add(Looper.myLooper()));
        assertTrue(ranOn.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(Looper.getMainLooper()), ranOn);
    }
}
