/*
 * Packs many small interface implementations into one class whose one-byte type tag picks the
 * branch each method runs, so each shared constant acts as its own strategy. getValue reads
 * configuration flags with built-in defaults, handle invokes one callback on its target, create
 * builds a stream loader, and trim shortens stack traces. The static helpers run a blocking HTTP
 * request and convert response headers; the index mapping is the identity.
 */
package unnamed;

import android.app.Application;
import android.net.Uri;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class TypedSingleton implements IndexMapping, ObjectHandler, StackTraceTrimmer, ScrollFeedbackListener, DataLoaderFactory, ConstructorSupplier, ValueSupplier, CallbackTarget, FlagSource {
   public static final TypedSingleton DEFAULT = new TypedSingleton((byte)11);
   public static final TypedSingleton STRING_FLAG = new TypedSingleton((byte)15);
   public static final TypedSingleton MAX_PUBLIC_EVENTS_PER_DAY = new TypedSingleton((byte)16);
   public static final TypedSingleton GOOGLE_SIGNAL_URL = new TypedSingleton((byte)17);
   public static final TypedSingleton RETRY_MAX_WAIT = new TypedSingleton((byte)18);
   public static final TypedSingleton LONG_QUEUING_THRESHOLD = new TypedSingleton((byte)20);
   public static final TypedSingleton ALARM_MINIMUM_INTERVAL = new TypedSingleton((byte)21);
   public static final TypedSingleton LISTENER_CALLBACK = new TypedSingleton((byte)22);
   public static final TypedSingleton GOOGLE_SIGNAL_MAX_QUEUE_TIME = new TypedSingleton((byte)23);
   public static final TypedSingleton REFRESH_CALLBACK = new TypedSingleton((byte)24);
   public static final TypedSingleton AUDIENCE_FILTER_MAX_COUNT = new TypedSingleton((byte)25);
   public static final TypedSingleton RESET_CALLBACK = new TypedSingleton((byte)27);
   public static final TypedSingleton EVENT_PARAMETER_LENGTH = new TypedSingleton((byte)28);
   public static final TypedSingleton FALLBACK = new TypedSingleton((byte)29);
   /**
    * Values with no case in a switch fall to that method's default branch.
    */
   public final byte type;

   /**
    * Builds an instance of type 6, which takes the default branch of every switch.
    */
   public TypedSingleton(ModuleContext context) {
      this.type = (byte)6;
   }

   public TypedSingleton(byte type) {
      this.type = type;
   }

   /**
    * Each value of a multi-valued header becomes its own entry under the same name. The null-keyed
    * entry, which HttpURLConnection uses for the status line, is skipped.
    */
   public static ArrayList toHeaderList(Map headerFields) {
      ArrayList headers = new ArrayList(headerFields.size());
      for(Map.Entry entry : (Set<Map.Entry>)headerFields.entrySet()) {
         if(entry.getKey() != null) {
            for(String value : (List<String>)entry.getValue()) {
               headers.add(new HeaderEntry((String)entry.getKey(), value));
            }
         }
      }

      return headers;
   }

   public static RawResponse performRequest(NetworkRequest request, Map extraHeaders) throws IOException {
      String url = request.url;
      // extraHeaders go in first, so a request header with the same name overrides them.
      HashMap headers = new HashMap();
      headers.putAll(extraHeaders);
      headers.putAll(request.getHeaders());
      URL parsedUrl = new URL(url);
      HttpURLConnection connection = (HttpURLConnection)parsedUrl.openConnection();
      connection.setInstanceFollowRedirects(HttpURLConnection.getFollowRedirects());
      // The retry policy's single timeout bounds both connecting and each read.
      int timeoutMs = request.retryPolicy.timeoutMs;
      connection.setConnectTimeout(timeoutMs);
      connection.setReadTimeout(timeoutMs);
      // Set once the connection is handed to the response stream, which then owns it.
      int handedOff = 0;
      connection.setUseCaches(false);
      connection.setDoInput(true);
      parsedUrl.getProtocol();
      RawResponse response;

      try {
         for(String name : (Set<String>)headers.keySet()) {
            connection.setRequestProperty(name, (String)headers.get(name));
         }

         if(request.isPost) {
            connection.setRequestMethod("POST");
            byte[] body = request.getBody();
            if(body != null) {
               connection.setDoOutput(true);
               // A Content-Type set by the caller is kept; otherwise a UTF-8 form encoding is
               // declared before the body is written.
               if(!connection.getRequestProperties().containsKey("Content-Type")) {
                  connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
               }

               OutputStream stream = new DataOutputStream(connection.getOutputStream());
               stream.write(body);
               stream.close();
            }
         } else {
            connection.setRequestMethod("GET");
         }

         // getResponseCode gives -1 when no valid status line was read, and this is reported as an
         // IOException.
         int responseCode = connection.getResponseCode();
         if(responseCode == -1) {
            throw new IOException("Could not retrieve response code from HttpUrlConnection.");
         }

         // Any status other than 1xx, 204 or 304, such as 200 or 404, may carry a body. The
         // connection is therefore left open inside the response stream, together with the
         // reported content length.
         if((responseCode < 100 || responseCode >= 200) && responseCode != 204 && responseCode != 304) {
            handedOff = 1;
            return new RawResponse(responseCode, toHeaderList(connection.getHeaderFields()), connection.getContentLength(), new ConnectionInputStream(connection, (byte)1));
         }

         // Bodiless statuses get length -1 and no stream, and the connection is closed right
         // after.
         response = new RawResponse(responseCode, toHeaderList(connection.getHeaderFields()), -1, null);
      } catch (Throwable e) {
         // A failure before hand-off closes the connection here; after hand-off the stream is
         // responsible for it.
         if(handedOff == 0) {
            connection.disconnect();
         }

         throw e;
      }

      connection.disconnect();
      return response;
   }

   /**
    * Offsets map one to one in both directions, so mapForward and mapBackward return their input.
    */
   @Override
   public final int mapForward(int offset) {
      return offset;
   }

   @Override
   public final Constructor loadConstructor() throws ClassNotFoundException, NoSuchMethodException {
      int[] typeOrder = ExtractorRegistry.typeOrder;
      // The class is resolved by name at run time; a missing class or no-argument constructor
      // throws, and asSubclass throws ClassCastException if it is not a MediaExtractor.
      return Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(MediaExtractor.class).getConstructor(new Class[0]);
   }

   @Override
   public final int mapBackward(int offset) {
      return offset;
   }

   /**
    * Casts target to the interface its type needs: 22 calls it, 24 refreshes it, 26 reports a
    * MalformedJson error and 27 resets it. Any other type, such as DEFAULT's 11, completes it.
    */
   @Override
   public final void handle(Object target) {
      switch (this.type) {
         case 22:
            ((SimpleCallback)target).call();
            return;
         case 24:
            ((Refreshable)target).refresh();
            return;
         case 26:
            ((ErrorSink)target).reportError("MalformedJson");
            return;
         case 27:
            ((Resettable)target).reset();
            return;
         default:
            ((Completable)target).complete();
      }
   }

   // Keeps at most ten consecutive repetitions of a recurring frame cycle.
   @Override
   public final StackTraceElement[] trim(StackTraceElement[] elements) {
      // A frame starts a cycle when it was last seen cycle frames earlier and the next cycle
      // frames match the previous ones. For example, 100 frames repeating the pair A B fifty times
      // keep the first pair plus nine more copies, which gives 20 frames.
      HashMap lastIndex = new HashMap();
      StackTraceElement[] trimmed = new StackTraceElement[elements.length];
      int size = 0;
      int repeats = 1;
      int next;

      for(int index = 0; index < elements.length; index = next + 1) {
         StackTraceElement element = elements[index];
         Integer previous = (Integer)lastIndex.get(element);
         copy: {
            if(previous != null) {
               int previousIndex = previous;
               int cycle = index - previousIndex;
               // A cycle counts only if a full copy fits before the end; otherwise the frame is
               // copied on its own.
               if(index + cycle <= elements.length) {
                  int offset = 0;

                  while(true) {
                     if(offset >= cycle) {
                        int length = index - previous.intValue();
                        // Copies beyond the tenth are dropped, but index still jumps past them, so
                        // a run of any length collapses.
                        if(repeats < 10) {
                           System.arraycopy(elements, index, trimmed, size, length);
                           size += length;
                           repeats++;
                        }

                        length--;
                        // next is the last index of the matched cycle, so the loop's next + 1
                        // resumes right after it.
                        next = length + index;
                        break copy;
                     }

                     if(!elements[previousIndex + offset].equals(elements[index + offset])) {
                        break;
                     }

                     offset++;
                  }
               }
            }

            // A frame outside a matched cycle is kept and resets the count, so a later run is
            // counted afresh.
            trimmed[size] = elements[index];
            size++;
            repeats = 1;
            next = index;
         }

         lastIndex.put(element, index);
      }

      StackTraceElement[] result = new StackTraceElement[size];
      System.arraycopy(trimmed, 0, result, 0, size);
      // When nothing was dropped, the input array itself is returned rather than the copy.
      if(size < elements.length) {
         return result;
      }

      return elements;
   }

   /**
    * Type 5 wraps the registry's Uri-to-InputStream loader as variant 0; any other type wraps the
    * RemoteUrl-to-InputStream loader as variant 1.
    */
   @Override
   public final DataLoader create(LoaderRegistry registry) {
      switch (this.type) {
         case 5:
            return new StreamLoader(registry.build(Uri.class, InputStream.class), (byte)0);
         default:
            return new StreamLoader(registry.build(RemoteUrl.class, InputStream.class), (byte)1);
      }
   }

   @Override
   public final void onScrollLimit(int inputDeviceId, int source, int axis, boolean isStart) {
   }

   @Override
   public final void onScrollProgress(int inputDeviceId, int source, int axis, int deltaInPixels) {
   }

   @Override
   public final Object getValue() {
      // Type 15 returns StringFlags.flag; every other branch calls FlagLoader.SUPPLIER.get() and
      // then reads one named flag with the default shown. Types 16, 25 and the default branch
      // narrow the long to int.
      switch (this.type) {
         case 15:
            List flags = FlagRegistry.flags;
            StringFlags stringFlags = (StringFlags)ConfigHolder.INSTANCE.holder.value;
            return (String)StringFlags.flag.get();
         case 16:
            flags = FlagRegistry.flags;
            FlagLoader.SUPPLIER.get();
            return (int)((Long)FlagFactory.factory.longFlag(72, 50000L, "measurement.upload.max_public_events_per_day").get()).longValue();
         case 17:
            flags = FlagRegistry.flags;
            FlagLoader.SUPPLIER.get();
            return (String)FlagFactory.factory.stringFlag("measurement.sgtm.google_signal.url", 16, "https://app-measurement.com/s/d").get();
         case 18:
            flags = FlagRegistry.flags;
            FlagLoader.SUPPLIER.get();
            return (Long)FlagFactory.factory.longFlag(52, 21600000L, "measurement.sgtm.upload.retry_max_wait").get();
         case 20:
            flags = FlagRegistry.flags;
            FlagLoader.SUPPLIER.get();
            return (Long)FlagFactory.factory.longFlag(40, 240000L, "measurement.sgtm.batch.long_queuing_threshold").get();
         case 21:
            flags = FlagRegistry.flags;
            FlagLoader.SUPPLIER.get();
            return (Long)FlagFactory.factory.longFlag(27, 60000L, "measurement.alarm_manager.minimum_interval").get();
         case 23:
            flags = FlagRegistry.flags;
            FlagLoader.SUPPLIER.get();
            return (Long)FlagFactory.factory.longFlag(15, 605000L, "measurement.upload.google_signal_max_queue_time").get();
         case 25:
            flags = FlagRegistry.flags;
            FlagLoader.SUPPLIER.get();
            return (int)((Long)FlagFactory.factory.longFlag(22, 200L, "measurement.audience.filter_result_max_count").get()).longValue();
         // Type 28 and any type without its own case land here.
         default:
            flags = FlagRegistry.flags;
            FlagLoader.SUPPLIER.get();
            return (int)((Long)FlagFactory.factory.longFlag(19, 500L, "measurement.upload.max_event_parameter_value_length").get()).longValue();
      }
   }

   @Override
   public final String toString() {
      // Type 8 prints its hash code in base 16 followed by the Application class name in angle
      // brackets, so hash 255 gives CreationExtras.Key@ff; other types use Object.toString.
      switch (this.type) {
         case 8:
            int hashCode = this.hashCode();
            Radix.check(16);
            String hex = Integer.toString(hashCode, 16);
            return Strings.concat("CreationExtras.Key@", hex, "<", ClassRefs.of(Application.class).qualifiedName(), ">");
         default:
            return super.toString();
      }
   }
}
