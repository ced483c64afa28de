/*
 * Creates named threads in one of two ways, chosen by kind when the factory is built. For kind 2,
 * threads come from the platform's default factory, and each task is wrapped in a NamedRunnable.
 * For any other kind, a shared counter starting at 1 numbers each new thread.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements java.util.concurrent.ThreadFactory {
   public final byte kind;
   public final String prefix;
   /**
    * Holds an AtomicInteger counter for counting kinds and the default ThreadFactory for kind 2,
    * so newThread casts it according to kind.
    */
   public final Object delegate;

   public NamedThreadFactory(String prefix, byte kind) {
      this.kind = kind;
      switch (kind) {
         case 1:
            this.prefix = prefix;
            this.delegate = new AtomicInteger(1);
            break;
         case 2:
            this.delegate = Executors.defaultThreadFactory();
            this.prefix = prefix;
            break;
         default:
            this.prefix = prefix;
            this.delegate = new AtomicInteger(1);
      }

   }

   @Override
   public final Thread newThread(Runnable runnable) {
      byte kind = this.kind;
      String prefix = this.prefix;
      Object delegate = this.delegate;
      switch (kind) {
         case 0: {
            // getAndIncrement returns the value before incrementing, so the first thread is #1 and
            // concurrent calls never share a number.
            int count = ((AtomicInteger)delegate).getAndIncrement();
            // The 12 covers the fixed characters "AdWorker", "(", ")", space and "#". For prefix
            // "io" and count 1: 2 + 12 + 1 = 15, the exact length of "AdWorker(io) #1".
            int capacity = prefix.length() + 12 + String.valueOf(count).length();
            String name = (new StringBuilder(capacity)).append("AdWorker").append('(').append(prefix).append(")").append(" ").append('#').append(count).toString();
            return new Thread(runnable, name);
         }
         case 1: {
            int count = ((AtomicInteger)delegate).getAndIncrement();
            int capacity = prefix.length() + 12 + String.valueOf(count).length();
            String name = (new StringBuilder(capacity)).append("AdWorker").append('(').append(prefix).append(")").append(" ").append('#').append(count).toString();
            return new Thread(runnable, name);
         }
         default: {
            // Wraps the task and names the thread after the prefix.
            NamedRunnable wrapped = new NamedRunnable(runnable, (byte)3);
            Thread thread = ((ThreadFactory)delegate).newThread(wrapped);
            // Replaces the default factory's numbered name, so every thread from this kind gets
            // the same name, the prefix.
            thread.setName(prefix);
            return thread;
         }
      }
   }
}
