/*
 * Races connection attempts for a ConnectPlanner. find plans an attempt, and either uses it inline
 * when it is ready or schedules it as a background ConnectTask, then waits on readyTasks for
 * whichever outcome arrives first. A new attempt may start every 250 ms while earlier ones are
 * still pending, so several can run at once. pendingTasks tracks attempts in flight, and
 * drainPending cancels them and hands their retries back to the planner's deferredAttempts. IO
 * failures are chained onto the first one and rethrown when no attempt or route remains.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

public final class ConnectionLoop implements ConnectionFinder {
   /**
    * The fields are typed Object and cast at each use; the second constructor stores the planner,
    * scheduler, a copy-on-write list and a blocking deque here.
    */
   public final Object call;
   public final Object taskRunner;
   /**
    * Earliest System.nanoTime at which another attempt may start while others are pending; the
    * first pass starts one regardless, since pendingTasks is empty.
    */
   public long nextConnectTime;
   public final Object pendingTasks;
   public final Object readyTasks;

   public ConnectionLoop(CallSource call, ArrayList taskRunner, long nextConnectTime, PendingSource pendingTasks, ReadySource readyTasks) {
      super();
      this.call = call;
      this.taskRunner = taskRunner;
      this.nextConnectTime = nextConnectTime;
      this.pendingTasks = pendingTasks;
      this.readyTasks = readyTasks;
   }

   /**
    * getClass makes a null scheduler fail at once.
    */
   public ConnectionLoop(ConnectPlanner planner, TaskScheduler scheduler) {
      super();
      scheduler.getClass();
      this.call = planner;
      this.taskRunner = scheduler;
      this.nextConnectTime = Long.MIN_VALUE;
      this.pendingTasks = new CopyOnWriteArrayList();
      this.readyTasks = new LinkedBlockingDeque();
   }

   /**
    * Cancels each attempt still in flight and queues its retry, if any, at the back of
    * deferredAttempts, then empties the list; the copy-on-write iterator walks a snapshot.
    */
   public final void drainPending() {
      Iterator iterator = ((CopyOnWriteArrayList)this.pendingTasks).iterator();
      iterator.getClass();

      while (iterator.hasNext()) {
         ConnectAttempt attempt = (ConnectAttempt)iterator.next();
         attempt.cancel();
         attempt = attempt.retry();
         if (attempt != null) {
            ((ConnectPlanner)this.call).deferredAttempts.addLast(attempt);
         }
      }

      ((CopyOnWriteArrayList)this.pendingTasks).clear();
   }

   @Override
   public ConnectPlanner planner() {
      return (ConnectPlanner)this.call;
   }

   @Override
   public PooledConnection find() {
      try {
         IOException firstFailure = null;

         try {
            // Each pass stops if nothing is pending and no route remains, starts an attempt when
            // allowed, waits for a result, then returns on success or records the failure and
            // loops.
            while (true) {
               boolean check = ((CopyOnWriteArrayList)this.pendingTasks).isEmpty();
               if (!check) {
                  check = true;
               } else {
                  check = ((ConnectPlanner)this.call).hasMoreRoutes(null);
               }

               // Nothing in flight and no route left: the failures gathered so far are thrown.
               if (!check) {
                  firstFailure.getClass();
                  throw firstFailure;
               }

               // Checked on every pass, so a canceled call stops before starting or waiting on
               // another attempt.
               if (((ConnectPlanner)this.call).owner.canceled) {
                  throw new IOException("Canceled");
               }

               long now = System.nanoTime();
               long waitNanos = this.nextConnectTime - now;
               AttemptResult result;
               // Attempts are pending and the 250 ms stagger has not elapsed, so no new attempt
               // starts and only the remaining time is waited.
               if (!((CopyOnWriteArrayList)this.pendingTasks).isEmpty() && waitNanos > 0L) {
                  result = null;
               } else {
                  // For example, at now = 1,000,000,000 the next attempt may start at
                  // 1,250,000,000, and the wait below lasts at most 250 ms.
                  result = this.tryConnect();
                  this.nextConnectTime = now + 250000000L;
                  waitNanos = 250000000L;
               }

               if (result == null) {
                  TimeUnit unit = TimeUnit.NANOSECONDS;
                  // A result taken from readyTasks is removed from pendingTasks so drainPending
                  // will not cancel the attempt that produced it.
                  if (!((CopyOnWriteArrayList)this.pendingTasks).isEmpty()) {
                     result = (AttemptResult)((LinkedBlockingDeque)this.readyTasks).poll(waitNanos, unit);
                     if (result != null) {
                        ((CopyOnWriteArrayList)this.pendingTasks).remove(result.attempt);
                     }
                  }

                  // Timed out, or nothing pending: loop again, which may start the next staggered
                  // attempt.
                  if (result == null) {
                     continue;
                  }
               }

               // Success means neither a follow-up attempt nor a failure.
               if (result.nextAttempt == null && result.failure == null) {
                  check = true;
               } else {
                  check = false;
               }

               if (check) {
                  // The other attempts are cancelled first; an attempt not yet ready then finishes
                  // connecting, and only if that also succeeds is the connection returned.
                  this.drainPending();
                  if (!result.attempt.isReady()) {
                     result = result.attempt.finishConnect();
                  }

                  if (result.nextAttempt == null && result.failure == null) {
                     check = true;
                  } else {
                     check = false;
                  }

                  if (check) {
                     return result.attempt.handleSuccess();
                  }
               }

               // Non-IO throwables escape at once; IO failures are chained onto the first as
               // suppressed, and a FatalConnectException ends the search.
               Throwable failure = result.failure;
               if (failure != null) {
                  if (!(failure instanceof IOException)) {
                     throw failure;
                  }

                  if (firstFailure == null) {
                     firstFailure = (IOException)failure;
                  } else {
                     ExceptionHelper.addSuppressed(firstFailure, failure);
                  }

                  if ((IOException)failure instanceof FatalConnectException) {
                     throw firstFailure;
                  }
               }

               // A follow-up attempt goes to the front of deferredAttempts so the planner offers
               // it next.
               ConnectAttempt nextAttempt = result.nextAttempt;
               if (nextAttempt != null) {
                  ((ConnectPlanner)this.call).deferredAttempts.addFirst(nextAttempt);
               }
            }
         } finally {
            // Runs on every exit, whether returning or throwing, so no attempt is left running.
            this.drainPending();
         }
      } catch (Throwable thrown) {
         // Checked exceptions pass through unchanged without a throws clause on find.
         throw rethrowUnchecked(thrown);
      }
   }

   /**
    * Plans one attempt when a route remains and returns null when none does or the attempt went to
    * a background task. A ready attempt gives a success result, a planning throwable is wrapped in
    * FailedAttempt and its stored result returned, and any other attempt joins pendingTasks and is
    * scheduled at once on a new queue, named after the target host.
    */
   public final AttemptResult tryConnect() {
      ConnectPlanner planner = (ConnectPlanner)this.call;
      boolean hasRoute = planner.hasMoreRoutes(null);
      AttemptResult result = null;
      if (hasRoute) {
         ConnectAttempt attempt;
         try {
            attempt = planner.plan();
         } catch (Throwable e) {
            attempt = new FailedAttempt(e);
         }

         if (attempt.isReady()) {
            result = new AttemptResult(attempt, null, 6);
         } else if (attempt instanceof FailedAttempt) {
            result = ((FailedAttempt)attempt).result;
         } else {
            ((CopyOnWriteArrayList)this.pendingTasks).add(attempt);
            StringBuilder builder = new StringBuilder();
            builder.append(TimeUtil.namePrefix);
            builder.append(" connect ");
            builder.append(planner.target.address.host());
            String taskName = builder.toString();
            ((TaskScheduler)this.taskRunner).newQueue().schedule(new ConnectTask(taskName, attempt, this), 0L);
         }
      }

      return result;
   }

   // Rethrows checked exceptions without declaring them.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      // The cast to T is erased, so the original throwable propagates; the return type only lets
      // callers write throw.
      throw (T) thrown;
   }
}
