/*
 * Runs a task synchronously on the calling thread, reading the wall clock before and after it.
 */
package app.lib.component.image.loader.request;

public class Benchmark {

    public static void measure(Task2 task) {
        long startTime = System.currentTimeMillis();
        task.execute();
        long endTime = System.currentTimeMillis();
    }


    public interface Task2 {
        void execute();
    }
}
