/*
 * One class backs many unrelated callbacks. Each instance carries a tag byte and an untyped
 * target, and every interface method casts target to the type it expects, so an instance only
 * works with the methods that match how it was built. The tag-only constructor builds a target for
 * a few tags, and execute branches on tag to update launcher settings, create a folder, queue a
 * home-screen task or refresh the weather location. A family of getParam-based helpers reads
 * notification options from a Bundle target, trying each gcm.n. key and then its gcm.notification.
 * alias, and logs and returns null on malformed values. Other methods forward to canvas
 * transforms, crop views, velocity trackers, cache-service state and webview-init signal
 * reporting.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.RectF;
import android.location.Location;
import android.location.LocationManager;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import com.calroro.maclauncher.activity.AppsListActivity;
import com.calroro.maclauncher.activity.LauncherSettingsActivity;
import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.activity.WeatherSettings;
import com.calroro.maclauncher.home.HomeScreenView;
import com.calroro.maclauncher.model.firebase.MarketObj;
import com.calroro.maclauncher.model.weather.WeatherData;
import com.themestime.mac.ui.launcher.R;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.MissingFormatArgumentException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ServiceRequest implements ValueSupplier, DesktopHost, Callback, FactoryProvider, Listener, CropCallbacks, ViewCallbacks, ExecutionCallback, SignalCallback, ExecutionTask {
   /**
    * Picks which target the byte constructor builds and which branch execute takes; it cannot
    * change after construction.
    */
   public final byte tag;
   /**
    * Each method casts this to its own expected type, so calling a method on an instance built for
    * another purpose throws ClassCastException.
    */
   public Object target;
   /** As the messaging service's bind request (TaskRunnable2 kind 28): the intent handed over, and what its sender waits on. */
   public Intent intent;
   public java.util.concurrent.CompletableFuture<Void> completion;

   public ServiceRequest(Object target, byte tag) {
      this.tag = tag;
      this.target = target;
   }

   /**
    * Tags other than 8, 14, 21 and 29 leave target null.
    */
   public ServiceRequest(byte tag) {
      this.tag = tag;
      switch(tag) {
      case 8:
         this.target = new FactoryConfig((byte)17);
         break;
      case 14:
         // API 28 and newer get ModernHelper; older releases get CompatHelper.
         this.target = Build.VERSION.SDK_INT >= 28 ? new ModernHelper() : new CompatHelper((byte)0);
         break;
      case 21:
         this.target = new AxisTrackers((byte)1);
         break;
      case 29:
         this.target = new ConcurrentHashMap<>();
         new AtomicInteger(0);
         break;
      default:
         break;
      }

   }

   public ServiceRequest(Handler handler) {
      this.tag = 27;
      this.target = new HandlerExecutor(this, handler);
   }

   public ServiceRequest(EditText text) {
      this.tag = 4;
      this.target = new TextHolder(text);
   }

   /**
    * The getParam helpers read target as a Bundle, and this copy keeps later changes to the
    * caller's bundle from reaching them. A null argument goes to NullChecks.fail instead.
    */
   public ServiceRequest(Bundle data) {
      this.tag = 13;
      if (data != null) {
         this.target = new Bundle(data);
      } else {
         NullChecks.fail("data");
         throw null;
      }
   }

   /**
    * Keeps only the callback's task, not the callback itself.
    */
   public ServiceRequest(AppDetailCallback callback) {
      this.tag = 15;
      this.target = callback.task;
   }

   /**
    * Builds one row of ArcSegments for each gap between consecutive times, so n times give n-1
    * rows, and each row holds one segment per x,y pair. points needs at least times.length rows
    * and arcModes at least n-1 entries; for example, times {0,1,2} with 4 values per point row
    * give a 2x2 array.
    */
   public ServiceRequest(int[] arcModes, float[] times, float[][] points) {
      this.tag = 1;
      int segmentCount = times.length - 1;
      ArcSegment[][] arcs = new ArcSegment[segmentCount][];
      // startMode remembers the last of modes 1 and 2 so that code 3 can flip it. For example,
      // codes 3,3,1,3 give modes 2,1,1,2.
      int startMode = 1;
      int mode = 1;

      for(int index = 0; index < segmentCount; ++index) {
         // mode 3 alternates between modes 1 and 2; unknown values keep the previous mode
         switch(arcModes[index]) {
         // Code 0 sets mode 3 without touching startMode, so a later code 3 still flips from the
         // last 1 or 2.
         case 0:
            mode = 3;
            break;
         case 1:
            startMode = 1;
            mode = startMode;
            break;
         case 2:
            startMode = 2;
            mode = startMode;
            break;
         case 3:
            startMode = startMode == 1 ? 2 : 1;
            mode = startMode;
            break;
         case 4:
            mode = 4;
            break;
         case 5:
            mode = 5;
            break;
         default:
            break;
         }

         float[] startPoints = points[index];
         float[] endPoints = points[index + 1];
         float startTime = times[index];
         float endTime = times[index + 1];
         // Counts x,y pairs, rounding half the length up; 6 values give 3 pairs.
         int pairCount = startPoints.length / 2 + startPoints.length % 2;
         ArcSegment[] segments = new ArcSegment[pairCount];

         for(int pair = 0; pair < pairCount; ++pair) {
            int offset = pair * 2;
            // Segment pair takes x,y from the same pair index in the start and end rows, over the
            // time span between them.
            segments[pair] = new ArcSegment(startTime, endTime, startPoints[offset], startPoints[offset + 1], mode, endPoints[offset], endPoints[offset + 1]);
         }

         arcs[index] = segments;
      }

      this.target = arcs;
   }

   /**
    * Used only to shorten keys in log messages. Removes the six-character gcm.n. prefix, so
    * gcm.n.title becomes title, and returns other keys unchanged.
    */
   public static String stripGcmPrefix(String key) {
      String result = key;
      if (key.startsWith("gcm.n.")) {
         result = key.substring(6);
      }

      return result;
   }

   /**
    * Checks the flag under gcm.n.e and under its gcm.notification.e alias; only the exact string 1
    * counts, and a missing value gives false.
    */
   public static boolean hasEnabledFlag(Bundle bundle) {
      return "1".equals(bundle.getString("gcm.n.e")) || "1".equals(bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification.")));
   }

   /**
    * Reads the items state with read observation suspended, then asks the content cache for the
    * entry at index, using the items' key map and a lambda built from the same snapshot.
    */
   public static ItemContent resolveValue(ServiceRequest request, int index) {
      ItemProviderState state = (ItemProviderState)request.target;
      StateSnapshot snapshot = SnapshotScopes.currentSnapshot();
      Function1 readObserver;
      if (snapshot != null) {
         readObserver = snapshot.readObserver();
      } else {
         readObserver = null;
      }

      // Entering a non-observable scope keeps this read from being recorded as a dependency of the
      // current snapshot.
      StateSnapshot previous = SnapshotScopes.enterNonObservable(snapshot);

      ItemsSnapshot items;
      try {
         items = (ItemsSnapshot)state.items.getValue();
      } finally {
         // Restoring in finally puts back the previous scope and read observer even if getValue
         // throws.
         SnapshotScopes.restore(snapshot, previous, readObserver);
      }

      return state.contentCache.getContent(index, items.keyMap, state.stateHolder, new ItemContentLambda(index, items));
   }

   public void translateBy(float dx, float dy) {
      ((StatusDialogHolder)this.target).canvas().translate(dx, dy);
   }

   // Activates the fetched remote config, then loads the market configuration from it.
   @Override
   public void onCompleted(PendingTask result) {
      MainActivity screen = (MainActivity)this.target;
      // A failed fetch leaves marketObj and marketItem as they were.
      if (result.isSuccessful()) {
         RemoteConfig config = screen.remoteConfig;
         PendingTask fetched = config.fetchedConfigs.load();
         PendingTask active = config.activeConfigs.load();
         // Activation is only scheduled here, to run on the config's executor once both loads
         // finish; the getString call below does not wait for it.
         TaskUtil.whenAll(new PendingTask[]{fetched, active}).continueWith(config.executor, new ActivationTask(config, fetched, active, (byte)3));
         String json = screen.remoteConfig.getString("appMarket3");
         Gson parser = new Gson();

         // A parse failure prints the stack trace and keeps the previous market objects.
         try {
            screen.marketObj = (MarketObj)parser.fromJson(json, TypeToken.get(MarketObj.class));
            // marketItem and marketObj end up pointing at the same parsed object.
            screen.marketItem = screen.marketObj;
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }

   /**
    * Needs an instance built from a Handler, whose target is a HandlerExecutor. The delivered flag
    * is set under the request's lock before posting, so delivery of the response and runnable then
    * happens on that handler's thread.
    */
   public void deliverResponse(WebRequestHolder request, RequestResponse response, ListUpdateTask runnable) {
      synchronized(request.lock) {
         request.responseDelivered = true;
      }

      request.markIntermediate("post-response");
      ActionTask2 task = new ActionTask2((byte)16, request, response, runnable, false);
      ((HandlerExecutor)this.target).handler.post(task);
   }

   @Override
   public void resetCrop() {
      ((UCropActivity)this.target).mGestureCropImageView.cancelAllAnimations();
   }

   // Reads caption service descriptors (tag 134) into caption formats.
   public List parseCaptionTracks(TrackData track) {
      // Walks descriptors laid out as tag byte, length byte and body. formats starts as target and
      // is replaced by a new list at each tag-134 descriptor, so only the services of the last
      // such descriptor are returned; with none, target itself comes back.
      ByteReader reader = new ByteReader((byte[])track.data);
      List formats = (List)this.target;

      while(reader.bytesLeft() > 0) {
         int descriptorTag = reader.readUnsignedByte();
         int descriptorLength = reader.readUnsignedByte();
         // Recorded before the body is read, so the loop resumes at the next descriptor however
         // much of the body was parsed.
         int nextPosition = reader.position + descriptorLength;
         if (descriptorTag == 134) {
            ArrayList list = new ArrayList();
            formats = list;
            // The low five bits give the service count, 0 to 31.
            int serviceCount = reader.readUnsignedByte() & 31;

            for(int i = 0; i < serviceCount; ++i) {
               // Each service entry takes six bytes: three language bytes, a service flags byte, a
               // second flags byte and one skipped byte.
               String language = reader.readString(3, StandardCharsets.UTF_8);
               int serviceFlags = reader.readUnsignedByte();
               // The top bit selects CEA-708, with the service number in the low six bits;
               // otherwise the entry is CEA-608 on channel 1. For example, flags 0x85 give 708
               // service 5.
               boolean isDigital = (serviceFlags & 128) != 0;
               int channel;
               String mimeType;
               if (isDigital) {
                  channel = serviceFlags & 63;
                  mimeType = "application/cea-708";
               } else {
                  mimeType = "application/cea-608";
                  channel = 1;
               }

               byte flags = (byte)reader.readUnsignedByte();
               reader.skipBytes(1);
               List initializationData;
               if (isDigital) {
                  byte[] emptyBytes = CodecUtils.EMPTY_BYTES;
                  // A 708 track gets a single init byte, 1 when bit 0x40 of the second flags byte
                  // is set and 0 otherwise; 608 tracks get no init data.
                  initializationData = Collections.singletonList((flags & 64) != 0 ? new byte[]{1} : new byte[]{0});
               } else {
                  initializationData = null;
               }

               FormatBuilder builder = new FormatBuilder();
               builder.setSampleMimeType(mimeType);
               builder.language = language;
               builder.accessibilityChannel = channel;
               builder.initializationData = initializationData;
               list.add(builder.build());
            }
         }

         // Jumps to the end of the descriptor, skipping any part of it the parse did not read.
         reader.setPosition(nextPosition);
      }

      return formats;
   }

   @Override
   public void onEvent(Event event) {
      ((EventHandler)this.target).onEvent(event);
   }

   @Override
   public void wrapCropBounds() {
      ((UCropActivity)this.target).mGestureCropImageView.setImageToWrapCropBounds(true);
   }

   @Override
   public Object flingAnimate(ScrollHandle scope, Float offset, Float velocity, Function1 onFrame, Continuation continuation) {
      float offsetValue = offset.floatValue();
      float velocityValue = velocity.floatValue();
      FlingState state = new FlingState(0.0F, velocityValue);
      // The target distance takes its size from offset and its sign from velocity; offset -30 with
      // velocity 500 aims at +30.
      float distance = Math.abs(offsetValue);
      Object result = DecayAnimations.animateFling(scope, Math.signum(velocityValue) * distance, offsetValue, state, (DecaySpec)this.target, onFrame, continuation);
      if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
         return result;
      } else {
         return (FlingResult)result;
      }
   }

   /**
    * Needs an instance from the tag-21 constructor, whose target holds the axis trackers.
    * maximumVelocity packs the x and y limits; each tracker computes its velocity from its own
    * limit, and the two results are packed back the same way.
    */
   public long coerceVelocity(long maximumVelocity) {
      AxisTrackers trackers = (AxisTrackers)this.target;
      // Written as negated comparisons, so a NaN component is rejected too; any limit that is not
      // above zero goes to illegalArgument.
      if (!(Velocities.getX(maximumVelocity) > 0.0F) || !(Velocities.getY(maximumVelocity) > 0.0F)) {
         VelocityChecks.illegalArgument("maximumVelocity should be a positive value. You specified=".concat(Velocities.describe(maximumVelocity)));
      }

      return Velocities.pack(((AxisTracker)trackers.xTracker).calculateVelocity(Velocities.getX(maximumVelocity)), ((AxisTracker)trackers.yTracker).calculateVelocity(Velocities.getY(maximumVelocity)));
   }

   /**
    * True for the string 1 or for true in any letter case; a missing key reads as null and gives
    * false.
    */
   public boolean getBooleanParam(String key) {
      String value = this.getParam(key);
      boolean enabled;
      if (!"1".equals(value) && !Boolean.parseBoolean(value)) {
         enabled = false;
      } else {
         enabled = true;
      }

      return enabled;
   }

   /**
    * An empty or missing value gives null without logging. A non-numeric value logs the key
    * without its prefix and also gives null.
    */
   public Integer getIntParam(String key) {
      String value = this.getParam(key);
      if (!TextUtils.isEmpty(value)) {
         try {
            Integer parsed = Integer.parseInt(value);
            return parsed;
         } catch (NumberFormatException e) {
            StringBuilder message = new StringBuilder();
            message.append("Couldn't parse value of ");
            message.append(stripGcmPrefix(key));
            message.append("(");
            message.append(value);
            message.append(") into an int");
            Log.w("NotificationParams", message.toString());
            return null;
         }
      }

      return null;
   }

   /**
    * As with getIntParam, an empty value gives null silently and malformed JSON logs and gives
    * null.
    */
   public JSONArray getJsonArrayParam(String key) {
      String value = this.getParam(key);
      if (!TextUtils.isEmpty(value)) {
         try {
            JSONArray array = new JSONArray(value);
            return array;
         } catch (JSONException e) {
            StringBuilder message = new StringBuilder();
            message.append("Malformed JSON for key ");
            message.append(stripGcmPrefix(key));
            message.append(": ");
            message.append(value);
            message.append(", falling back to default");
            Log.w("NotificationParams", message.toString());
            return null;
         }
      }

      return null;
   }

   /**
    * Expects exactly three entries: a color string followed by two integers. Any invalid input
    * logs a warning and returns null, never a partial array.
    */
   public int[] getLightSettings() {
      JSONArray settings = this.getJsonArrayParam("gcm.n.light_settings");
      if (settings == null) {
         return null;
      } else {
         int[] values = new int[3];

         StringBuilder message;
         try {
            if (settings.length() != 3) {
               throw new JSONException("lightSettings don't have all three fields");
            }

            // parseColor throws IllegalArgumentException on an unknown color string; the second
            // catch handles it and adds its message to the log.
            int color = Color.parseColor(settings.optString(0));
            if (color == -16777216) {
               throw new IllegalArgumentException("Transparent color is invalid");
            }

            values[0] = color;
            // optInt gives 0 for a non-numeric entry instead of throwing.
            values[1] = settings.optInt(1);
            values[2] = settings.optInt(2);
            return values;
         } catch (JSONException e) {
            message = new StringBuilder();
            message.append("LightSettings is invalid: ");
            message.append(settings);
            message.append(". Skipping setting LightSettings");
            Log.w("NotificationParams", message.toString());
         } catch (IllegalArgumentException e) {
            message = new StringBuilder();
            message.append("LightSettings is invalid: ");
            message.append(settings);
            message.append(". ");
            message.append(e.getMessage());
            message.append(". Skipping setting LightSettings");
            Log.w("NotificationParams", message.toString());
         }

         return null;
      }
   }

   @Override
   public void clearAndNotify(int cause) {
      // Clears the service under the state's lock and wakes all threads waiting on that lock, so
      // they see the disconnect; cause is not consulted.
      TaskState state = (TaskState)this.target;
      synchronized(state.lock) {
         state.cacheService = null;
         state.lock.notifyAll();
      }
   }

   @Override
   public Object get() {
      String packageName = ((Context)((ValueSupplier)this.target).get()).getPackageName();
      if (packageName != null) {
         return packageName;
      } else {
         NullChecks.fail("Cannot return null from a non-@Nullable @Provides method");
         return null;
      }
   }

   @Override
   public void zoomBy(float delta) {
      UCropActivity activity = (UCropActivity)this.target;
      GestureCropImageView view = activity.mGestureCropImageView;
      if (delta > 0.0F) {
         float scale = view.getCurrentScale() + (activity.mGestureCropImageView.getMaxScale() - activity.mGestureCropImageView.getMinScale()) / 15000.0F * delta;
         RectF cropRect = view.mCropRect;
         view.zoomInImage(scale, cropRect.centerX(), cropRect.centerY());
      } else {
         float scale = view.getCurrentScale() + (activity.mGestureCropImageView.getMaxScale() - activity.mGestureCropImageView.getMinScale()) / 15000.0F * delta;
         RectF cropRect = view.mCropRect;
         float centerX = cropRect.centerX();
         float centerY = cropRect.centerY();
         // Zooming out applies only while the new scale stays at or above the minimum, so a step
         // that would pass it is dropped.
         if (scale >= view.getMinScale()) {
            // postScale takes a factor relative to the current scale, hence the division.
            view.postScale(scale / view.getCurrentScale(), centerX, centerY);
         }
      }

   }

   @Override
   public void bindCacheService() {
      // Holds the lock through the lookup. A null client leaves cacheService unchanged, and a dead
      // remote process is logged and disconnects the state. Both cases still reach notifyAll, so
      // waiting threads are not left blocked.
      TaskState state = (TaskState)this.target;
      synchronized(state.lock) {

         try {
            RemoteClient client = (CacheClient)state.serviceClient;
            if (client != null) {
               state.cacheService = (CacheService)client.getService();
            }
         } catch (DeadObjectException e) {
            int level = Logger2.level;
            Logger2.error("Unable to obtain a cache service instance.", e);
            ((TaskState)this.target).disconnect();
         }

         ((TaskState)this.target).lock.notifyAll();
      }
   }

   public Object[] getLocalizedArgs(String key) {
      // A missing or malformed array gives null, which getLocalizedString treats as having no
      // format arguments.
      JSONArray array = this.getJsonArrayParam(key.concat("_loc_args"));
      if (array == null) {
         return null;
      } else {
         int length = array.length();
         String[] args = new String[length];

         for(int i = 0; i < length; ++i) {
            args[i] = array.optString(i);
         }

         return args;
      }
   }

   @Override
   public void onWebViewInitialized(Object result) {
      InitResult initResult = (InitResult)result;
      int level = Logger2.level;
      Logger2.debug("Initialized webview successfully for SDKCore.");
      ConfigKey retryKey = ConfigKeys.WEBVIEW_RETRY_ENABLED;
      ConfigRegistry registry = ConfigRegistry.instance;
      if ((Boolean)registry.store.get(retryKey)) {
         SignalGenerator generator = (SignalGenerator)this.target;
         Pair[] pairs = new Pair[]{new Pair("se", "query_g"), new Pair("ad_format", "BANNER"), new Pair("rtype", Integer.toString(6)), new Pair("scar", "true"), new Pair("sgi_rn", Integer.toString(generator.initAttempts.get()))};
         MobileAdsHolder.reportEvent(generator.eventTarget, "sgs", pairs);
         generator.initSucceeded.set(true);
      }
   }

   /**
    * The value is used as the name of a string resource in getLocalizedString.
    */
   public String getLocalizedKey(String key) {
      return this.getParam(key.concat("_loc_key"));
   }

   @Override
   public void launchAppsList(ArrayList apps) {
      int count = apps.size();
      ItemContextMenu menu = (ItemContextMenu)this.target;
      MainActivity activity = menu.activity;
      if (count < 20) {
         activity.startActivityForResult(new Intent(activity, AppsListActivity.class).putExtra("isAddApps", true).putExtra("folderName", menu.item.label).putExtra("pageNo", activity.viewPager.getCurrentItem()), 41);
      } else {
         ToastUtils.makeText(activity, R.string.shortcut_limit_reached, 0).show();
      }

   }

   /**
    * Same rules as getIntParam, parsed as a long; an empty value gives null and a bad number logs
    * and gives null.
    */
   public Long getEventTime() {
      String value = this.getParam("gcm.n.event_time");
      if (!TextUtils.isEmpty(value)) {
         try {
            Long parsed = Long.parseLong(value);
            return parsed;
         } catch (NumberFormatException e) {
            StringBuilder message = new StringBuilder();
            message.append("Couldn't parse value of ");
            message.append(stripGcmPrefix("gcm.n.event_time"));
            message.append("(");
            message.append(value);
            message.append(") into a long");
            Log.w("NotificationParams", message.toString());
            return null;
         }
      }

      return null;
   }

   /**
    * Tries, in order, the literal value under key, then a string resource named by key_loc_key in
    * packageName, formatted with key_loc_args when present. A missing name, missing resource or
    * missing format argument gives null so the caller's default applies.
    */
   public String getLocalizedString(Resources resources, String packageName, String key) {
      String value = this.getParam(key);
      if (!TextUtils.isEmpty(value)) {
         return value;
      } else {
         String resourceKey = this.getLocalizedKey(key);
         if (TextUtils.isEmpty(resourceKey)) {
            return null;
         } else {
            int identifier = resources.getIdentifier(resourceKey, "string", packageName);
            // getIdentifier returns 0 when no such resource exists.
            if (identifier == 0) {
               Log.w("NotificationParams", (new StringBuilder(stripGcmPrefix(key.concat("_loc_key")))).append(" resource not found: ").append(key).append(" Default value will be used.").toString());
               return null;
            } else {
               Object[] args = this.getLocalizedArgs(key);
               if (args == null) {
                  return resources.getString(identifier);
               } else {
                  try {
                     String formatted = resources.getString(identifier, args);
                     return formatted;
                  } catch (MissingFormatArgumentException e) {
                     StringBuilder message = new StringBuilder();
                     message.append("Missing format argument for ");
                     message.append(stripGcmPrefix(key));
                     message.append(": ");
                     message.append(Arrays.toString(args));
                     message.append(" Default value will be used.");
                     Log.w("NotificationParams", message.toString(), e);
                     return null;
                  }
               }
            }
         }
      }
   }

   /**
    * Uses key when the bundle has it. Otherwise a gcm.n. key is tried under its gcm.notification.
    * alias, and the original key is used if that is absent too. For example, if gcm.n.title is
    * missing but gcm.notification.title exists, the latter is read; getString gives null when
    * neither exists.
    */
   public String getParam(String key) {
      BaseBundle bundle = (Bundle)this.target;
      String resolvedKey = key;
      if (!bundle.containsKey(key)) {
         String altKey = key;
         if (key.startsWith("gcm.n.")) {
            if (!key.startsWith("gcm.n.")) {
               altKey = key;
            } else {
               altKey = key.replace("gcm.n.", "gcm.notification.");
            }

            resolvedKey = key;
            if (bundle.containsKey(altKey)) {
               resolvedKey = altKey;
            }
         } else {
            resolvedKey = key;
         }
      }

      return bundle.getString(resolvedKey);
   }

   @Override
   public void onInitFailed(Throwable error) {
      AdsSdk.INSTANCE.exceptionReporter.report("SignalGeneratorImpl.initializeWebViewForSignalCollection", error);
      SignalGenerator generator = (SignalGenerator)this.target;
      Pair[] pairs = new Pair[]{new Pair("sgf_reason", error.getMessage()), new Pair("se", "query_g"), new Pair("ad_format", "BANNER"), new Pair("rtype", Integer.toString(6)), new Pair("scar", "true"), new Pair("sgi_rn", Integer.toString(generator.initAttempts.get()))};
      MobileAdsHolder.reportEvent(generator.eventTarget, "sgf", pairs);
      int level = Logger2.level;
      Logger2.error("Failed to initialize webview for loading SDKCore. ", error);
      ConfigKey retryKey = ConfigKeys.WEBVIEW_RETRY_ENABLED;
      ConfigRegistry registry = ConfigRegistry.instance;
      if ((Boolean)registry.store.get(retryKey) && !generator.initSucceeded.get()) {
         AtomicInteger attempts = generator.initAttempts;
         // getAndIncrement returns the count before incrementing, so with a maximum of 3, failures
         // seen as attempts 0, 1 and 2 retry and the fourth failure does not.
         int attempt = attempts.getAndIncrement();
         ConfigKey maxRetriesKey = ConfigKeys.WEBVIEW_MAX_RETRIES;
         if (attempt < ((Integer)registry.store.get(maxRetriesKey)).intValue()) {
            generator.retryWebViewInit();
         }
      }

   }

   /**
    * A valid pattern needs at least two entries; optLong turns non-numeric entries into 0.
    */
   public long[] getVibrateTimings() {
      JSONArray array = this.getJsonArrayParam("gcm.n.vibrate_timings");
      if (array == null) {
         return null;
      } else {
         try {
            if (array.length() <= 1) {
               throw new JSONException("vibrateTimings have invalid length");
            }

            int length = array.length();
            long[] timings = new long[length];

            for(int i = 0; i < length; ++i) {
               timings[i] = array.optLong(i);
            }

            return timings;
         } catch (JSONException | NumberFormatException e) {
            StringBuilder message = new StringBuilder();
            message.append("User defined vibrateTimings is invalid: ");
            message.append(array);
            message.append(". Skipping setting vibrateTimings.");
            Log.w("NotificationParams", message.toString());
            return null;
         }
      }
   }

   // Shrinks the drawing size by the given insets and moves the origin to the top-left inset.
   public void setRectSize(float left, float top, float right, float bottom) {
      StatusDialogHolder holder = (StatusDialogHolder)this.target;
      CanvasTransform canvas = holder.canvas();
      // size() packs the width's float bits in the high 32 bits and the height's in the low 32.
      // For example, width 100 with left 10 and right 20 becomes 70.
      float width = Float.intBitsToFloat((int)(holder.size() >> 32)) - (right + left);
      float height = Float.intBitsToFloat((int)(holder.size() & 4294967295L)) - (bottom + top);
      long widthBits = Float.floatToRawIntBits(width);
      // The height bits are masked because casting a negative int to long would sign-extend into
      // the width half.
      long packedSize = Float.floatToRawIntBits(height) & 4294967295L | widthBits << 32;
      // Negative results, from insets wider than the size, go to SizeChecks.illegalArgument before
      // the size is stored.
      if (!(Float.intBitsToFloat((int)(packedSize >> 32)) >= 0.0F) || !(Float.intBitsToFloat((int)(packedSize & 4294967295L)) >= 0.0F)) {
         SizeChecks.illegalArgument("Width and height must be greater than or equal to zero");
      }

      holder.setSize(packedSize);
      // Shifting the origin by the top-left inset makes later drawing start inside the shrunken
      // area.
      canvas.translate(left, top);
   }

   @Override
   public void execute() {
      switch(this.tag) {
      case 9:
         LauncherSettingsActivity settingsActivity = (LauncherSettingsActivity)this.target;
         // The label switches to the change-PIN text only when a hide-app PIN is already stored.
         if (!AdPolicy.getHideAppPin(settingsActivity).isEmpty()) {
            TextView pinText = settingsActivity.pinHideAppText;
            if (pinText != null) {
               pinText.setText(settingsActivity.getString(R.string.change_pin));
            }
         }
         break;
      case 11:
         MainActivity mainActivity = (MainActivity)this.target;
         mainActivity.createAppFolder(mainActivity.getString(R.string.social_media), AdPolicy.socialPackages, mainActivity::refreshHomeScreens);
         break;
      case 12:
         HomeScreenView homeScreen = (HomeScreenView)this.target;
         MainActivity homeActivity = (MainActivity)homeScreen.getHostActivity();
         homeActivity.submitTask(new LauncherTask(homeActivity, (byte)6));
         break;
      default:
         WeatherSettings weatherSettings = (WeatherSettings)this.target;
         WeatherData weatherData = LauncherUtils.loadWeatherResponse(weatherSettings.activity);
         Context context = weatherSettings.activity;
         // The tracker's flags start false; canGetLocation becomes true only when a provider is on
         // and coarse location permission is granted.
         LocationTracker tracker = new LocationTracker();
         tracker.gpsEnabled = false;
         tracker.networkEnabled = false;
         tracker.canGetLocation = false;

         try {
            tracker.locationManager = (LocationManager)context.getSystemService("location");
            tracker.gpsEnabled = tracker.locationManager.isProviderEnabled("gps");
            tracker.networkEnabled = tracker.locationManager.isProviderEnabled("network");
            // checkSelfPermission returns 0 when the permission is granted.
            if ((tracker.gpsEnabled || tracker.networkEnabled) && ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
               tracker.canGetLocation = true;
               // The network provider is tried first. Each provider registers for updates every 60
               // seconds or 10 meters.
               if (tracker.networkEnabled) {
                  tracker.locationManager.requestLocationUpdates("network", 60000L, 10.0F, tracker);
                  Log.d("Network", "Network");
                  LocationManager networkManager = tracker.locationManager;
                  if (networkManager != null) {
                     Location networkLocation = networkManager.getLastKnownLocation("network");
                     tracker.location = networkLocation;
                     if (networkLocation != null) {
                        tracker.latitude = networkLocation.getLatitude();
                        tracker.longitude = tracker.location.getLongitude();
                     }
                  }
               }

               // GPS is asked only when the network gave no last-known fix.
               if (tracker.gpsEnabled && tracker.location == null) {
                  Log.d("GPS Enabled", "GPS Enabled");
                  LocationManager gpsManager = tracker.locationManager;
                  if (gpsManager != null) {
                     gpsManager.requestLocationUpdates("gps", 60000L, 10.0F, tracker);
                     Location gpsLocation = tracker.locationManager.getLastKnownLocation("gps");
                     tracker.location = gpsLocation;
                     if (gpsLocation != null) {
                        tracker.latitude = gpsLocation.getLatitude();
                        tracker.longitude = tracker.location.getLongitude();
                     }
                  }
               }
            }
         } catch (Exception e) {
            // Any failure keeps whatever the tracker had gathered so far, and the refresh below
            // still runs.
            e.printStackTrace();
         }

         String location;
         // Missing weather data, or a placeholder location of Earth or Globe, clears the stored
         // weather date before it is read, so weatherDate becomes empty.
         if (weatherData == null || (location = weatherData.location) == null || location.equals("Earth") || weatherData.location.equals("Globe")) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(weatherSettings.activity.getApplicationContext()).edit();
            editor.putString("weather_date", "");
            editor.apply();
         }

         String weatherDate = PreferenceManager.getDefaultSharedPreferences(weatherSettings.activity.getApplicationContext()).getString("weather_date", "");

         try {
            weatherSettings.progressDialog.show();
         } catch (Exception e) {
            e.printStackTrace();
         }

         Handler handler = new Handler(Looper.getMainLooper());
         // The refresh runs on the main thread five seconds later, with the tracker, cached
         // weather and date captured now.
         handler.postDelayed(new WeatherRefreshTask(this, tracker, weatherData, weatherDate), 5000L);
      }

   }

   /**
    * Returns a copy holding only the from key and keys starting with google.c.a.; removals go to
    * the copy while the loop walks the source's keys, so the source is left as it was.
    */
   public Bundle filterBundle() {
      Bundle source = (Bundle)this.target;
      Bundle filtered = new Bundle(source);

      for(String key : source.keySet()) {
         if (!key.startsWith("google.c.a.") && !key.equals("from")) {
            filtered.remove(key);
         }
      }

      return filtered;
   }

   /**
    * Only settings_version 3 uses SettingsV3; any other version logs an error and falls back to
    * DefaultSettings. A missing settings_version makes getInt throw JSONException.
    */
   public AppSettings parseSettings(JSONObject json) throws JSONException {
      int version = json.getInt("settings_version");
      SettingsTransform transform;
      if (version != 3) {
         StringBuilder message = new StringBuilder();
         message.append("Could not determine SettingsJsonTransform for settings version ");
         message.append(version);
         message.append(". Using default settings values.");
         Log.e("FirebaseCrashlytics", message.toString(), (Throwable)null);
         transform = new DefaultSettings();
      } else {
         transform = new SettingsV3();
      }

      return transform.build((TaskParams)this.target, json);
   }

   /**
    * Translating to the pivot, rotating and translating back makes the rotation turn about the
    * pivot. The pivot packs x in the high 32 bits and y in the low 32.
    */
   public void rotateAroundPivot(float degrees, long pivot) {
      CanvasTransform canvas = ((StatusDialogHolder)this.target).canvas();
      canvas.translate(Float.intBitsToFloat((int)(pivot >> 32)), Float.intBitsToFloat((int)(pivot & 4294967295L)));
      canvas.rotate(degrees);
      canvas.translate(-Float.intBitsToFloat((int)(pivot >> 32)), -Float.intBitsToFloat((int)(pivot & 4294967295L)));
   }

   /**
    * Uses the same translate-transform-translate pattern as rotateAroundPivot, but scales about
    * the pivot.
    */
   public void translateAroundPivot(float scaleX, float scaleY, long pivot) {
      CanvasTransform canvas = ((StatusDialogHolder)this.target).canvas();
      canvas.translate(Float.intBitsToFloat((int)(pivot >> 32)), Float.intBitsToFloat((int)(pivot & 4294967295L)));
      canvas.scale(scaleX, scaleY);
      canvas.translate(-Float.intBitsToFloat((int)(pivot >> 32)), -Float.intBitsToFloat((int)(pivot & 4294967295L)));
   }

   @Override
   public ProductFactory createFactory(MultiModelLoaderFactory provider) {
      return new ConfigFactory((FactoryConfig)this.target);
   }
}
