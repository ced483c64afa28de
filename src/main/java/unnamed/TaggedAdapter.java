/*
 * Bundles many unrelated callbacks into one class: each instance carries a type byte and one value
 * whose class depends on the constructor used, and most methods cast value to the one class they
 * need, so calling a method on an instance built for another role fails. The byte constructor
 * fills value with a DepthSortedSet or a 4-byte buffer, the Context constructor with a notes
 * widget view or the shared MultiRoleAdapter, and the (Object, byte) constructor with whatever the
 * caller supplies. Roles include image-loading helpers (asset fetching, stream-to-file encoding,
 * bitmap wrapping), RecyclerView item animation, event batch dispatch, uncaught-exception
 * reporting and file-manager settings. The lazily created singleton and clearVendorIds share the
 * class-level lock.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.calroro.maclauncher.activity.LauncherSettingsActivity;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.StreamAssetPathFetcher;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.model.AssetUriLoader;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;
import com.bumptech.glide.request.RequestOptions;
import com.calroro.maclauncher.activity.MainActivity;
import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.themestime.mac.ui.launcher.R;

import desktop.Entity.ViewItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

public final class TaggedAdapter implements Provider, Transformer, MediaViewListener, GridAction, ViewItemListener, ValueSupplier, DataEncoder, Initializer, Tracker, Loader, EventBatchProcessor, CacheKeyUpdater, FileSource, RemoteCall {
  /**
   * Created on the first getInstance call and read or written there only under the class lock.
   */
  public static TaggedAdapter instance;
  /**
   * Selects the constructor branch; afterwards only toString reads it, and only type 5 changes its
   * output.
   */
  public final byte type;
  /**
   * The role object; its class depends on the constructor and type.
   */
  public Object value;

  public TaggedAdapter(Object value, byte type) {
    this.type = type;
    this.value = value;
  }

  public static final TaggedAdapter getInstance(Context context) {
    TaggedAdapter instance;
    synchronized (TaggedAdapter.class) {
      if ((instance = TaggedAdapter.instance) == null) {
        byte b = 0;
        // The byte argument makes Java pick the (Context, byte) constructor over (Object, byte),
        // so type 0 takes its default branch and wraps the shared MultiRoleAdapter.
        instance = new TaggedAdapter(context, b);
        TaggedAdapter.instance = instance;
      }
    }
    return instance;
  }

  public TaggedAdapter(TextView label) {
    this.type = 6;
    this.value = new TextStyler(label);
  }

  public TaggedAdapter(byte type) {
    this.type = type;
    // Type 14 leaves value null; type 21 gets a 4-byte buffer, room for exactly one int, for
    // updateDigest; every other type gets a new DepthSortedSet for the add and remove helpers.
    switch (type) {
      case 14:
        break;
      case 21:
        this.value = ByteBuffer.allocate(4);
        break;
      default:
        this.value = new DepthSortedSet(DepthSortedSet.EXTRA_ASSERTIONS);
        break;
    }
  }

  /**
   * Type 18 needs `context` to be a MainActivity and shows the notes for the page the pager is on
   * now; a tap opens them in the note editor. Any other type reuses the shared MultiRoleAdapter,
   * creating it on first use.
   */
  public TaggedAdapter(Context context, byte type) {
    this.type = type;
    switch (type) {
      case 18:
        LayoutInflater inflater = LayoutInflater.from(context);
        MainActivity activity = (MainActivity) context;
        View view = inflater.inflate(R.layout.task_widget, null, false);
        this.value = view;
        TextView taskView = view.findViewById(R.id.tv_task);
        // The notes key is the pager's current page index as text, e.g. page 2 reads the notes
        // stored for "2"; the text is read once, at construction.
        String homeScreenNotes = AdPolicy.getNotesWidget(context, String.valueOf(activity.viewPager.getCurrentItem()));
        taskView.setText(homeScreenNotes);
        view.setOnClickListener(v -> activity.editNote(v, null));
        break;
      default:
        MultiRoleAdapter multiRoleAdapter = MultiRoleAdapter.instance;
        if (multiRoleAdapter == null) {
          multiRoleAdapter = new MultiRoleAdapter(context);
          MultiRoleAdapter.instance = multiRoleAdapter;
        }
        this.value = multiRoleAdapter;
        // Runs on every construction that reaches this branch, not only the one that creates the
        // MultiRoleAdapter.
        HomeScreenCallback.init(context);
        break;
    }
  }

  public TaggedAdapter(ConfigSource configSource, File file) {
    this.type = 27;
    this.value = file;
  }

  @Override
  public File getFile() {
    return (File) this.value;
  }

  @Override
  public void accept(Object client, Object source) {
    try {
      // Needs source to be a TaskSource, client a BinderHolder whose binder is a BinderProxy, and
      // value a Parcelable.
      TaskSource taskSource = (TaskSource) source;
      BinderHolder clientHolder = (BinderHolder) client;
      BinderBase binderProxy = (BinderProxy) clientHolder.getBinder();
      Parcelable parcelable = (Parcelable) this.value;
      Parcel obtain = Parcel.obtain();
      // The parcel carries the proxy's interface token, then an int 1, then the parcelable's own
      // fields.
      obtain.writeInterfaceToken(binderProxy.descriptor);
      int i = ParcelConstants.version;
      obtain.writeInt(1);
      parcelable.writeToParcel(obtain, 0);
      try {
        // Flag 1 is IBinder.FLAG_ONEWAY, so the call does not wait for the remote side and no
        // reply parcel is needed.
        binderProxy.binder.transact(1, obtain, (Parcel) null, 1);
      } finally {
        obtain.recycle();
      }
      // The task is completed with null only after transact returns; a thrown exception skips it
      // and leaves accept undeclared through sneakyThrow.
      taskSource.getTask().setResult(null);
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @Override
  public void updateDigest(byte[] keyBytes, Object value, MessageDigest digest) {
    Integer valueInt = (Integer) value;
    // A null value adds nothing to the digest, not even the key bytes.
    if (valueInt == null) {
      return;
    }
    digest.update(keyBytes);
    // The shared 4-byte buffer is locked because putInt moves its position; resetting to 0 keeps
    // each call writing the same 4 bytes instead of overflowing on the second. For 258 the digest
    // receives 00 00 01 02, big-endian as ByteBuffer is by default.
    synchronized ((ByteBuffer) this.value) {
      ((Buffer) (ByteBuffer) this.value).position(0);
      digest.update(((ByteBuffer) this.value).putInt(valueInt).array());
    }
  }

  @Override
  public Object createDataHelper() {
    ResultHolder resultHolder = (ResultHolder) this.value;
    Application application = (Application) resultHolder.application;
    return new DataHelper(application);
  }

  public void addToSortedSet(SortedNode node) {
    // An unattached node only triggers a warning; it is still added.
    if (!node.isAttached()) {
      DebugLog.warn("DepthSortedSet.add called on an unattached node");
    }
    ((DepthSortedSet) this.value).add(node);
  }

  @Override
  public Object processEvents(Object value) {
    // Walks the batch in order; each event reaches at most one handler, looked up by name first
    // among the secondary slots and then among the primary listeners, and the same dispatchItem is
    // returned.
    EventProcessor processor = (EventProcessor) this.value;
    DispatchItem dispatchItem = (DispatchItem) value;
    TypedHolder listeners = processor.holder;
    Iterator iterator = ((ArrayList) dispatchItem.batch.items).iterator();
    while (iterator.hasNext()) {
      EventEntry next = (EventEntry) iterator.next();
      Map<String, EventSlot> eventListeners = (Map<String, EventSlot>) listeners.secondary;
      String eventName = next.name;
      JSONObject params = next.params;
      // An event with null params is skipped by both maps.
      if (eventListeners.containsKey(eventName) && params != null) {
        EventSlot entry = (EventSlot) eventListeners.get(eventName);
        byte id = entry.kind;
        int npaValue = -1;
        // Each handled slot consumes the event; the plain listeners are only asked otherwise.
        switch (id) {
          case 0:
            ConfigKey configKey = ConfigKeys.CONSENT_KEY;
            // With the consent setting off, continue drops the event outright, so it does not
            // reach the primary listeners either.
            if (!(Boolean) ConfigRegistry.instance.store.get(configKey)) {
              continue;
            }
            ConsentState consentState = (ConsentState) entry.target;
            synchronized (consentState) {
              // The whole params object replaces the consent settings under the state's own lock.
              consentState.settings = params;
            }
            continue;
          case 1:
            // Each of the three tier keys is optional and handled on its own; a value matching no
            // enum entry, including the -1 used when the int can't be read, leaves that tier
            // unchanged.
            if (params.has("AvailableMemoryTier")) {
              int i = params.optInt("AvailableMemoryTier", -1);
              MemoryTier[] values = MemoryTier.values();
              int length = values.length;
              MemoryTier memoryTier = null;
              int i2 = 0;
              // Linear search for the first MemoryTier whose value field equals the sent int, e.g.
              // 2 selects the entry with value 2; break ends the loop with or without a match.
              while (true) {
                if (i2 < length) {
                  MemoryTier memoryTier1 = values[i2];
                  if (memoryTier1.value != i) {
                    i2++;
                    continue;
                  } else {
                    memoryTier = memoryTier1;
                  }
                }
                if (memoryTier != null) {
                  ((TierState) entry.target).availableMemory.set(memoryTier);
                }
                break;
              }
            }
            if (params.has("AvailableProcessorTier")) {
              int processorValue = params.optInt("AvailableProcessorTier", -1);
              ProcessorTier[] values = ProcessorTier.values();
              int length = values.length;
              ProcessorTier processorTier1 = null;
              for (int i3 = 0; i3 < length; i3++) {
                if (values[i3].value == processorValue) {
                  processorTier1 = values[i3];
                  break;
                }
              }
              if (processorTier1 != null) {
                ((TierState) entry.target).availableProcessor.set(processorTier1);
              }
            }
            if (params.has("AdvertisedMemoryTier")) {
              int advertisedValue = params.optInt("AdvertisedMemoryTier", -1);
              AdvertisedMemoryTier[] tiers = AdvertisedMemoryTier.values();
              AdvertisedMemoryTier tier = null;
              int length1 = tiers.length;
              for (int i4 = 0; i4 < length1; i4++) {
                AdvertisedMemoryTier advertisedMemoryTier = tiers[i4];
                if (advertisedMemoryTier.value == advertisedValue) {
                  tier = advertisedMemoryTier;
                  break;
                }
              }
              if (tier != null) {
                TierState tierState = (TierState) entry.target;
                synchronized (tierState) {
                  tierState.advertisedMemory.set(tier);
                  // The advertised tier is also saved as advertised_memory_tier while the state's
                  // lock is still held.
                  tierState.context.getSharedPreferences("admob", 0).edit()
                      .putInt("advertised_memory_tier", tier.value).apply();
                }
              }
            }
            continue;
          default:
            // A missing timestamp reads as 0; npa_reset true keeps npaValue at -1, otherwise npa
            // maps true to 1 and false or missing to 0, e.g. {"npa":true,"timestamp":1000} logs
            // (1, 1000) and {"npa_reset":true} logs (-1, 0).
            long optLong = params.optLong("timestamp");
            if (!params.optBoolean("npa_reset")) {
              npaValue = params.optBoolean("npa") ? 1 : 0;
            }
            ((EventLogger) ((ToStringValue) entry.target).logger).log(npaValue, optLong);
            continue;
        }
      }
      Map<String, EventListener> eventListeners1 = (Map<String, EventListener>) listeners.primary;
      JSONObject objectData = next.params;
      if (eventListeners1.containsKey(next.name) && objectData != null) {
        EventListener listener = (EventListener) eventListeners1.get(next.name);
        HashMap<String, Object> data = new HashMap<>();
        // Every params value is passed on in its string form, e.g. {"count":3} becomes count="3".
        Iterator<String> it = objectData.keys();
        while (it.hasNext()) {
          String key = it.next();
          String objectValue = objectData.optString(key);
          if (objectValue != null) {
            data.put(key, objectValue);
          }
        }
        listener.deliver(data);
      }
    }
    return dispatchItem;
  }

  @Override
  public void setAnimationScale(float value) {
    ScaleState thisRef = ((ScaleHolder) this.value).state;
    // Exact float comparison; an unchanged scale skips apply entirely.
    if (thisRef.scale == value) {
      return;
    }
    thisRef.scale = value;
    thisRef.apply(false);
  }

  /** The root of the device's shared storage, where the folder picker starts for the home storage. */
  public File getRootDir() {
    return Environment.getExternalStorageDirectory();
  }

  /** The file manager's sort order saved as sort.field (needs `value` to be an Activity): 1 name, 2 modified time, 3 size. */
  public int sortMode() {
    String field = PreferenceManager.getDefaultSharedPreferences((Activity) this.value).getString("sort.field", "name");
    return "mtime".equals(field) ? 2 : "size".equals(field) ? 3 : 1;
  }

  public File getHomeDirectory() {
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences((Activity) this.value);
    // Falls back to "/" when the saved path, default /sdcard, is missing or not a directory.
    String homeDir = preferences.getString("homeDir", "/sdcard");
    if (new File(homeDir).exists() && new File(homeDir).isDirectory()) {
      return new File(homeDir);
    } else {
      return new File("/");
    }
  }

  @Override
  public Object get() {
    // Needs value to be a ValueSupplier yielding a Context; a new DataTransport is built on each
    // call.
    Context context = (Context) ((ValueSupplier) this.value).get();
    int priority = Integer.valueOf(DataTransport.defaultPriority);
    return new DataTransport(context, "com.google.android.datatransport.events", priority);
  }

  @Override
  public DataFetcher openAsset(AssetManager assetManager, String path) {
    // Builds a stream fetcher for an asset path without using any state of this object.
    return new StreamAssetPathFetcher(assetManager, path);
  }

  public void handleUncaughtException(RunContext context, Thread thread, Throwable throwable) {
    Reporter reporter = (Reporter) this.value;
    // The reporter's lock is held through the whole method, including the wait below, so
    // concurrent uncaught exceptions are handled one at a time.
    synchronized (reporter) {
      StringBuilder stringBuilder = new StringBuilder();
      StringBuilder stringBuilder2 = stringBuilder;
      String str = "Handling uncaught exception \"";
      StringBuilder stringBuilder3 = stringBuilder2.append(str);
      Throwable throwable2 = throwable;
      StringBuilder stringBuilder4 = stringBuilder3.append(throwable2);
      String str2 = "\" from thread ";
      StringBuilder stringBuilder5 = stringBuilder4.append(str2);
      Thread thread2 = thread;
      String msg = stringBuilder5.append(thread2.getName()).toString();
      String tag = "FirebaseCrashlytics";
      // Level 3 is Log.DEBUG; the message is logged only when that level is enabled for the tag.
      if (Log.isLoggable(tag, 3)) {
        Log.d(tag, msg, null);
      }
      Diagnostics.initialize();
      long timestamp = System.currentTimeMillis();
      ReportSettings reportSettings = (ReportSettings) reporter.controller.settings;
      ReportTask reportTask = new ReportTask(reporter, timestamp, throwable, thread, context);
      PendingTask newTask;
      // Chaining onto the stored task under the settings lock, and storing the result back, makes
      // this report run after earlier work on that chain.
      synchronized (reportSettings.lock) {
        newTask = ((PendingTask) reportSettings.task).continueWith((ExecutorService) reportSettings.executor, new ActionCallback(reportTask, (byte) 8));
        reportSettings.task = newTask;
      }
      // Blocks until the report task finishes; a timeout or any other failure is logged and
      // swallowed so the handler returns normally.
      try {
        TaskAwaiter.await(newTask);
      } catch (TimeoutException e) {
        Log.e(tag, "Cannot send reports. Timed out while fetching settings.", null);
      } catch (Exception e2) {
        Log.e(tag, "Error handling uncaught exception", e2);
      }
    }
  }

  @Override
  public void onItemRemoved(ViewItem viewItem) {
    ActionTask thisRef = (ActionTask) this.value;
    ValueTriple headers = (ValueTriple) thisRef.target;
    // Needs value to be an ActionTask whose target is a ValueTriple; its second element is passed
    // to saveItem along with the removed item.
    LauncherItemUtils.saveItem(MainActivity.instance, (String) headers.second, viewItem);
  }

  @Override
  public void onComplete(MediaView mediaView) {
    VideoCompletionListener listener = ((VideoAdHolder) this.value).completionListener;
    // Completion is forwarded only when a listener is set; the other media view callbacks below do
    // nothing.
    if (listener != null) {
      listener.notifyComplete();
    }
  }

  @Override
  public void onFullscreenBackground(MediaView mediaView) {
  }

  @Override
  public void onFullscreenForeground(MediaView mediaView) {
  }

  @Override
  public void onPause(MediaView mediaView) {
  }

  @Override
  public void onPlay(MediaView mediaView) {
  }

  @Override
  public void onVolumeChange(MediaView mediaView, float v) {
  }

  @Override
  public void onExitFullscreen(MediaView mediaView) {
  }

  @Override
  public void onEnterFullscreen(MediaView mediaView) {
  }

  @Override
  public Resource transform(Resource value, RequestOptions options) {
    Resources resources = (Resources) this.value;
    // Null input yields null; otherwise the resource is wrapped with value as the Resources for
    // the lazy drawable.
    if (value == null) {
      return null;
    } else {
      return LazyBitmapDrawableResource.obtain(resources, value);
    }
  }

  /**
   * With no pre-layout info, or no change of position, the item is treated as added. It is hidden
   * at alpha 0 and queued to fade in. Otherwise it is animated as a move. Y() runs only when
   * an animation was queued.
   */
  public void animateAppearance(RecyclerView.ViewHolder viewHolder, RecyclerView.ItemAnimator.ItemHolderInfo preLayoutInfo, RecyclerView.ItemAnimator.ItemHolderInfo postLayoutInfo) {
    boolean running;
    RecyclerView recyclerView = (RecyclerView) this.value;
    viewHolder.setIsRecyclable(false);
    DefaultItemAnimator defaultItemAnimator = (DefaultItemAnimator) recyclerView.getItemAnimator();
    if (preLayoutInfo == null || (preLayoutInfo.left == postLayoutInfo.left && preLayoutInfo.top == postLayoutInfo.top)) {
      defaultItemAnimator.endAnimation(viewHolder);
      View itemView = viewHolder.itemView;
      itemView.setAlpha(0.0f);
      defaultItemAnimator.animateAdd(viewHolder);
      running = true;
    } else {
      running = defaultItemAnimator.animateMove(viewHolder, preLayoutInfo.left, preLayoutInfo.top, postLayoutInfo.left, postLayoutInfo.top);
    }
    if (running) {
      // DefaultItemAnimator only queues in animateAdd, animateMove and animateRemove; the posted
      // runPendingAnimations starts the queue on the next animation frame.
      recyclerView.postOnAnimation(defaultItemAnimator::runPendingAnimations);
    }
  }

  public void animatePersistence(RecyclerView.ViewHolder viewHolder, RecyclerView.ItemAnimator.ItemHolderInfo preLayoutInfo, RecyclerView.ItemAnimator.ItemHolderInfo postLayoutInfo) {
    boolean running;
    RecyclerView recyclerView = (RecyclerView) this.value;
    viewHolder.setIsRecyclable(false);
    DefaultItemAnimator defaultItemAnimator = (DefaultItemAnimator) recyclerView.getItemAnimator();
    // preLayoutInfo must be non-null; a null postLayoutInfo makes the view's current left and top
    // the target.
    int l = preLayoutInfo.left;
    int t = preLayoutInfo.top;
    View view = viewHolder.itemView;
    int l2 = postLayoutInfo == null ? view.getLeft() : postLayoutInfo.left;
    int t2 = postLayoutInfo == null ? view.getTop() : postLayoutInfo.top;
    // When the item moved and was not removed, the view is first laid out at its new position,
    // then animated from the old one. Otherwise it is queued to fade out as removed.
    if ((preLayoutInfo.changeFlags & RecyclerView.ItemAnimator.FLAG_REMOVED) == 0 && (l != l2 || t != t2)) {
      // Worked case: pre top 100, current top 200, not removed, so the view is laid out at 200
      // with its width and height kept and then animated from 100.
      view.layout(l2, t2, view.getWidth() + l2, view.getHeight() + t2);
      running = defaultItemAnimator.animateMove(viewHolder, l, t, l2, t2);
    } else {
      defaultItemAnimator.endAnimation(viewHolder);
      defaultItemAnimator.animateRemove(viewHolder);
      running = true;
    }
    if (running) {
      recyclerView.postOnAnimation(defaultItemAnimator::runPendingAnimations);
    }
  }

  @Override
  public ModelLoader createLayoutHelper(MultiModelLoaderFactory factory) {
    return new AssetUriLoader((AssetManager) this.value, this);
  }

  public boolean removeFromSortedSet(SortedNode node) {
    // Same warning as addToSortedSet; the result is whatever DepthSortedSet.remove reports.
    if (!node.isAttached()) {
      DebugLog.warn("DepthSortedSet.remove called on an unattached node");
    }
    return ((DepthSortedSet) this.value).remove(node);
  }

  @Override
  public void markAppGridChanged() {
    ((LauncherSettingsActivity) this.value).isAppGridChanged = true;
  }

  @Override
  public String toString() {
    // Only type 5 delegates to the DepthSortedSet's text; other types holding a set still print
    // the default Object form.
    switch (this.type) {
      case 5:
        return ((DepthSortedSet) this.value).toString();
      default:
        return super.toString();
    }
  }

  @Override
  public boolean encode(Object value, File file, RequestOptions options) {
    // Copies the stream into the file through a 65536-byte buffer borrowed from the pool, writing
    // at most that many bytes per read.
    InputStream input = (InputStream) value;
    ArrayPool byteArrayPool = (ArrayPool) this.value;
    byte[] buf = (byte[]) byteArrayPool.get(65536, byte[].class);
    FileOutputStream fos = null;
    try {
      try {
        fos = new FileOutputStream(file);
        while (true) {
          int n = input.read(buf);
          if (n == -1) {
            break;
          }
          fos.write(buf, 0, n);
        }
        // A failing close here is caught as an IOException and makes encode return false.
        fos.close();
      } catch (IOException e3) {
        if (Log.isLoggable("StreamEncoder", 3)) {
          Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e3);
        }
        if (fos != null) {
          try {
            fos.close();
          } catch (IOException e4) {
          }
        }
        // Every exit path returns the buffer to the pool; only the output stream is closed, and
        // the input is left open.
        byteArrayPool.put(buf);
        return false;
      }
    } catch (Throwable th) {
      if (fos != null) {
        try {
          fos.close();
        } catch (IOException e6) {
        }
      }
      byteArrayPool.put(buf);
      throw th;
    }
    try {
      fos.close();
    } catch (IOException e) {
    }
    byteArrayPool.put(buf);
    return true;
  }

  public void clearVendorIds() {
    synchronized (TaggedAdapter.class) {
      // Held under the class lock, the same one getInstance uses; value must be a
      // MultiRoleAdapter, and both vendor id keys are removed together.
      MultiRoleAdapter multiRoleAdapter = (MultiRoleAdapter) this.value;
      multiRoleAdapter.removeValue("vendor_scoped_gpid_v2_id");
      multiRoleAdapter.removeValue("vendor_scoped_gpid_v2_creation_time");
    }
  }

  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
