/*
 * Keeps a single static fixed-size thread pool, one thread per available processor, and a volatile
 * running flag.
 */
package app.image;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundExecutor {
  static final int cpuCount = Runtime.getRuntime().availableProcessors();
  static final ExecutorService executor = Executors.newFixedThreadPool(cpuCount);
  private static volatile boolean running = true;

}
