/*
 * Acts as a multi-role holder: the byte kind set by each constructor says which role an instance
 * plays, and the untyped fields primary and secondary hold that role's objects, which each method
 * casts back to the types it expects. Roles include a full-screen icon picker dialog, a weather
 * card view, ad mediation and remote-call callbacks, a transport stream program-table reader,
 * seek-bar drawable tiling, action-mode forwarding, a factory registry, rollout state building,
 * gesture table access and an animated offset. Of the methods, only apply and onLoadFailed branch
 * on kind; every other method assumes the instance was built by the matching constructor, and a
 * mismatch shows up as a ClassCastException at the first cast. Several roles keep mutable state in
 * the fields between calls, such as the cached bitmap in tileify, the parser in parseEntries and
 * the running job in animateOffset.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsSeekBar;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calroro.maclauncher.DB.AppDatabase;
import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.model.weather.WeatherData;
import com.themestime.mac.ui.launcher.R;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import androidx.appcompat.view.menu.MenuWrapperICS;
import androidx.appcompat.widget.TintTypedArray;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.collection.SimpleArrayMap;
import androidx.core.internal.view.SupportMenu;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

/**
 * Implements several callback interfaces at once so one instance can be handed to whichever API
 * its role serves; the interface method that gets called must match the role chosen at
 * construction.
 */
public class TypedHolder implements RemoteTaskCall, ResultCallback, ItemSource, SectionPayloadConsumer, LoadListener,
        ValueFunction, AdapterInitializer, FutureListener, PageLoadListener {

    /**
     * Role tag fixed at construction; some constructors hard-code it and others take it from the
     * caller, and apply and onLoadFailed read it to pick a branch.
     */
    public final byte kind;
    /**
     * The order here defines the indices loadFromAttributes reads: index 0 is the indeterminate
     * drawable and index 1 the progress drawable, so reordering the array changes which drawable
     * each read returns.
     */
    public static final int[] PROGRESS_ATTRS = {
            android.R.attr.indeterminateDrawable,
            android.R.attr.progressDrawable
    };
    /**
     * Role-specific slot whose type depends on kind, for example the icon picker adapter, the
     * current AnimationState, a parsed entry, or the first bitmap tileify sees.
     */
    public Object primary;
    /**
     * Second role-specific slot, for example the dialog, a wrapped source or listener, a running
     * Job, or a map of registered factories.
     */
    public Object secondary;

    /**
     * Builds the icon picker: a translucent, title-less dialog kept in secondary whose grid
     * adapter is kept in primary; selections reach onSelect through the tagged dispatcher built
     * with this holder.
     */
    public TypedHolder(MainActivity activity, ArrayList items, LongPressListener onSelect) {
        kind = 6;
        Dialog d = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        secondary = d;
        View root = LayoutInflater.from(activity).inflate(R.layout.dialog_icon_picker, null, false);
        d.setContentView(root);

        RecyclerView grid = (RecyclerView) root.findViewById(R.id.icon_picker_grid);
        EditText search = (EditText) root.findViewById(R.id.icon_picker_search);
        View clearBtn = root.findViewById(R.id.icon_picker_clear);
        TextView empty = (TextView) root.findViewById(R.id.icon_picker_empty);

        // smallestScreenWidthDp is the smaller screen side, so it does not change with rotation
        // and the column count and width fraction stay the same in both orientations; 600 or more
        // counts as a tablet, giving 4 columns instead of 3.
        int sw = activity.getResources().getConfiguration().smallestScreenWidthDp;
        boolean isTablet = sw >= 600;
        int columns = isTablet ? 4 : 3;

        IconPickerAdapter adapter = new IconPickerAdapter(activity, items,
                new TaggedDispatcher(this, onSelect, (byte) 13));
        primary = adapter;
        grid.setLayoutManager(new GridLayoutManager(activity, columns));
        grid.setAdapter(adapter);

        root.findViewById(R.id.icon_picker_back).setOnClickListener(new ItemClickListener(this, (byte) 2));

        clearBtn.setOnClickListener(new ItemClickListener(search, (byte) 3));

        search.addTextChangedListener(new SearchTextWatcher(this, clearBtn, empty, (byte) 0));

        Window w = d.getWindow();
        // The window styling and the frame padding are applied only when the dialog has a window;
        // otherwise the dialog keeps its default window settings.
        if (w != null) {
            w.setBackgroundDrawable(WindowUtil.backgroundFor(activity));
            // -1 is MATCH_PARENT in both directions, so the window fills the screen and the
            // visible card size comes from the frame padding set below.
            w.setLayout(-1, -1);
            // Dimming is cleared so no dim layer darkens the screen behind the picker.
            w.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // The keyboard stays hidden when the dialog opens and, once shown, resizes the window
            // instead of covering the grid.
            w.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            w.setWindowAnimations(R.style.W11_WindowAnimation_Dialog);

            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            float widthFrac = isTablet ? 0.62f : 0.9f;
            // Centers the frame by splitting the unused width between both sides. Example: a 1080
            // px wide phone uses 0.9, so (1080 × 0.1) / 2 = 54 px per side; a 1600 px tablet uses
            // 0.62, giving (1600 × 0.38) / 2 = 304 px.
            int sidePad = Math.round(dm.widthPixels * (1f - widthFrac) / 2f);
            // Top and bottom each get 8% of the screen height, e.g. a 2400 px tall screen gives
            // 192 px.
            int verticalPad = Math.round(dm.heightPixels * 0.08f);
            View frame = root.findViewById(R.id.icon_picker_frame);
            frame.setPadding(sidePad, verticalPad, sidePad, verticalPad);
        }

    }

    /**
     * Keeps the activity in secondary and the first name in primary under kind 10.
     */
    public TypedHolder(Activity activity, String name, String name1, SharedPreferences.Editor editor) {
        kind = 10;
        secondary = activity;
        primary = name;
    }

    /**
     * Stores the converted source in secondary and the int array as given in primary.
     */
    public TypedHolder(SourceElement source, int[] arrayOfInt) {
        kind = 23;
        secondary = SourceElements.of(source);
        primary = arrayOfInt;
    }

    /**
     * The 4-byte BitReader is a scratch buffer that consume refills for every program entry of
     * every section it reads.
     */
    public TypedHolder(TsStreamExtractor extractor) {
        kind = 16;
        primary = extractor;
        secondary = new BitReader(4, new byte[4]);
    }

    /**
     * Returns a new ParamSet whose map is a copy of params.values keeping only keys named in
     * paramList. Example: values {a=1, b=2} with list [a, c] gives {a=1}; c adds nothing because
     * only existing keys are kept. An empty list gives an empty set.
     */
    public static final ParamSet retainKeys(ParamSet params, List<String> paramList) {
        HashMap hashMap = new HashMap<>(params.values);
        HashSet hashSet = new HashSet<>(paramList);
        // Iterating the original key set while removing from the copy avoids changing the map that
        // is being iterated.
        Iterator<String> iterator = ((Set<String>) params.values.keySet()).iterator();
        while (iterator.hasNext()) {
            String str = iterator.next();
            if (!hashSet.contains(str))
                hashMap.remove(str);
        }
        return new ParamSet(hashMap);
    }

    /**
     * Replaces the current ParamSet only after checking each registered entry: entries with a null
     * key carry a key list, and the new and current params must hold equal values for those keys.
     * A non-null key stops the loop via Failures.unexpectedEntry and returns without storing
     * newParams.
     */
    public void updateParams(ParamSet newParams) {
        // Iterates a copy of the map, so changes to secondary during the checks do not disturb the
        // loop.
        for (Map.Entry<Object, Object> entry : new HashMap<Object, Object>((HashMap) this.secondary).entrySet()) {
            if (entry.getKey() == null) {
                List keys = (List) entry.getValue();
                // Both sides are cut to the same keys before comparing, so params outside the list
                // may differ freely. Example: keys [a], current {a=1, b=2}, new {a=1, b=9} passes;
                // new {a=2} does not, and the update is abandoned before primary changes.
                if (!retainKeys(newParams, keys).equals(retainKeys((ParamSet) primary, keys))) {
                    throw null;
                }
                continue;
            }
            Failures.unexpectedEntry();
            return;
        }
        this.primary = newParams;
    }

    /**
     * Starts with no registered entries and ParamSet.EMPTY, the state updateParams compares
     * against on its first call.
     */
    public TypedHolder(ParamOwner owner) {
        kind = 25;
        secondary = new HashMap();
        primary = ParamSet.EMPTY;
    }

    /**
     * Holds the card whose content padding setShadowPadding adjusts.
     */
    public TypedHolder(CardView cardView) {
        kind = 3;
        this.primary = cardView;
    }

    /**
     * Copies both registry maps, so later register calls add to this holder's copy of the
     * constructors rather than to the registry's own map.
     */
    public TypedHolder(PrimitiveRegistry registry) {
        kind = 24;
        secondary = new HashMap(registry.constructors);
        primary = new HashMap(registry.parsers);
    }

    /**
     * Kind 14 inflates and fills the weather card kept in primary; any other kind only stores the
     * context and leaves primary null.
     */
    public TypedHolder(Context context, byte b) {
        kind = b;
        switch (b) {
            case 14: {
                secondary = context;
                View view = LayoutInflater.from(context).inflate(R.layout.weather_square_light, null, false);
                primary = view;

                ImageView ivBg = view.findViewById(R.id.iv_bg);
                TextView tvLocation = view.findViewById(R.id.tv_location);
                ImageView ivWeatherIcon = view.findViewById(R.id.iv_weather_icon);
                TextView tvCondition = view.findViewById(R.id.tv_condition);
                TextView tvTemp = view.findViewById(R.id.tv_temp);
                TextView tvHigh = view.findViewById(R.id.tv_high_temp);
                TextView tvLow = view.findViewById(R.id.tv_low_temp);

                // The context is cast to MainActivity, so kind 14 must be built from that
                // activity. When no stored weather exists, the card keeps its layout defaults but
                // still gets its click listener below.
                WeatherData wd = LauncherUtils.loadWeatherResponse((MainActivity) context);
                if (wd != null) {
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());

                    // Any stored unit other than "C", which is also the default, is shown as °F.
                    String tempUnit = prefs.getString("weather_unit", "C");
                    tempUnit = tempUnit.equals("C") ? "°C" : "°F";
                    // Divided by 1000 to turn milliseconds into seconds, because the value is
                    // compared directly with sunrise and sunset.
                    long currentTime = new Date().getTime() / 1000L;
                    // Rain takes priority over time of day; otherwise day means strictly between
                    // sunrise and sunset. Example: sunrise 1000, sunset 5000 and now 3000 gives
                    // the day image, while now 5000 gives night.
                    if (wd.current.weather.get(0).main.contains("Rain")) {
                        ivBg.setImageResource(R.drawable.weather_rain);
                    } else if (currentTime > wd.current.sunrise && currentTime < wd.current.sunset) {
                        ivBg.setImageResource(R.drawable.weather_day);
                    } else {
                        ivBg.setImageResource(R.drawable.weather_night);
                    }
                    tvLocation.setText(wd.location);
                    ivWeatherIcon
                            .setImageResource(LauncherUtils.getWeatherIcon(wd.current.weather.get(0).icon));

                    // Known English condition names are swapped for localized strings; unknown
                    // ones are shown as received, and a null description shows as empty text.
                    String condition = wd.current.weather.get(0).description;
                    if (condition != null) {
                        condition = switch (condition) {
                            case "Drizzle" -> tvCondition.getContext().getString(R.string.weather_drizzle);
                            case "Rain" -> tvCondition.getContext().getString(R.string.weather_rain);
                            case "Snow" -> tvCondition.getContext().getString(R.string.weather_snow);
                            case "Clear" -> tvCondition.getContext().getString(R.string.weather_clear);
                            case "Clouds" -> tvCondition.getContext().getString(R.string.weather_clouds);
                            case "Thunderstorm" -> tvCondition.getContext().getString(R.string.weather_thunderstorm);
                            case "Fog" -> tvCondition.getContext().getString(R.string.weather_fog);
                            default -> condition;
                        };
                    } else {
                        condition = "";
                    }
                    tvCondition.setText(condition);


                    tvTemp.setText(LauncherUtils.formatTemperature(tempUnit, wd.current.temp));
                    // High and low come from the first daily entry and use the same unit as the
                    // current temperature.
                    tvHigh.setText("H: " + LauncherUtils.formatTemperature(tempUnit, wd.daily.get(0).temp.max));
                    tvLow.setText("L: " + LauncherUtils.formatTemperature(tempUnit, wd.daily.get(0).temp.min));
                }
                view.setOnClickListener(new ItemClickListener(this, (byte) 8));
                break;
            }
            default: {
                secondary = context;
                primary = null;
                break;
            }
        }
    }

    /**
     * Sets up per-kind state: 11 leaves both fields null, 13 holds a pool plus a list of initial
     * capacity 16, 24 two empty maps, and 15 a 500-byte direct buffer in secondary. Any other kind
     * gets a float AnimationState in primary, the state animateOffset and resetOffset later
     * replace.
     */
    public TypedHolder(byte b) {
        kind = b;
        switch (b) {
            case 11: {
                break;
            }
            case 13: {
                secondary = new TaggedPool((byte) 11);
                primary = new ArrayList(16);
                break;
            }
            case 24: {
                secondary = new HashMap();
                primary = new HashMap();
                break;
            }
            case 15: {
                secondary = ByteBuffer.allocateDirect(500);
                break;
            }
            default: {
                BidirectionalConverter converter = Converters.FLOAT;
                Float valueOf = Float.valueOf(0.0f);
                // The state starts at 0, with the vector form produced by the same float converter
                // that the state uses.
                primary = new AnimationState(converter, valueOf, (AnimVector) converter.toVector.apply(valueOf), Long.MIN_VALUE, Long.MIN_VALUE, false);
            }
        }
    }

    /**
     * Holds the seek bar whose drawables loadFromAttributes replaces; primary stays null until
     * tileify caches a bitmap.
     */
    public TypedHolder(AbsSeekBar absSeekBar) {
        kind = 1;
        secondary = absSeekBar;
    }

    /**
     * Generic constructor: the first object goes to primary, the second to secondary.
     */
    public TypedHolder(Object object, Object object1, byte b) {
        this.kind = b;
        this.primary = object;
        this.secondary = object1;
    }

    /**
     * The order is reversed from the three-argument form: the first object goes to secondary and
     * the second to primary.
     */
    public TypedHolder(byte b, Object object, Object object1, boolean bl) {
        this.kind = b;
        this.secondary = object;
        this.primary = object1;
    }

    /**
     * Only the second and third objects are stored, into secondary and primary respectively.
     */
    public TypedHolder(Object object, Object object1, Object object2, byte b) {
        this.kind = b;
        this.secondary = object1;
        this.primary = object2;
    }

    /**
     * Gesture-table role: executeWithKey, loadAll and insertAll each build a new GestureDataDao
     * over the database kept in secondary.
     */
    public TypedHolder(AppDatabase appDatabase) {
        kind = 0;
        secondary = appDatabase;
        // The gesture table's insert adapter, as GestureDataDao (this DAO's other copy) holds it.
        primary = new EntityAdapter((byte) 0);
    }

    /**
     * Reports success by posting to the handler of the session that owns the pending call, so the
     * response callback runs on that handler's thread; the posted runnable receives only the
     * callback.
     */
    @Override
    public final void onSuccess(Object s) {
        PendingCall call = (PendingCall) primary;
        android.os.Handler dispatcher = ((ServiceSession) call.owner).dispatcher;
        ResponseCallback responseCallback = (ResponseCallback) secondary;
        dispatcher.post(new TaggedRunnable(responseCallback, (byte) 17));
    }

    /**
     * Takes the same route as onSuccess, but the posted runnable also carries the throwable for
     * the callback.
     */
    @Override
    public final void onFailure(Throwable th) {
        PendingCall call = (PendingCall) this.primary;
        android.os.Handler dispatcher = ((ServiceSession) call.owner).dispatcher;
        ResponseCallback responseCallback = (ResponseCallback) this.secondary;
        dispatcher.post(new TaggedErrorRunnable(responseCallback, th, (byte) 21));
    }

    /**
     * Rebuilds a progress drawable so bitmaps draw as repeating, rounded tiles: layer lists are
     * rebuilt layer by layer, bitmap drawables become shader-filled shapes, and other drawables
     * are returned unchanged. When clip is true the result is wrapped in a ClipDrawable, so the
     * drawable level controls how much of it shows.
     */
    public Drawable tileify(Drawable drawable, boolean clip) {
        if (drawable instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) drawable;
            int numberOfLayers = layerDrawable.getNumberOfLayers();
            Drawable[] drawableArr = new Drawable[numberOfLayers];
            for (int i2 = 0; i2 < numberOfLayers; i2++) {
                int layerId = layerDrawable.getId(i2);
                // progress and secondaryProgress layers are clipped
                boolean clipLayer = layerId == 16908301 || layerId == 16908303;
                // Recursion handles nested layer lists the same way; whether to clip is decided
                // per layer from its id, not inherited from the caller.
                drawableArr[i2] = tileify(layerDrawable.getDrawable(i2), clipLayer);
            }
            // A new LayerDrawable starts with default ids, gravity, sizes and insets, so each is
            // copied from the source layer; without the ids, the progress layers could no longer
            // be found by id.
            LayerDrawable layerDrawable2 = new LayerDrawable(drawableArr);
            for (int i3 = 0; i3 < numberOfLayers; i3++) {
                layerDrawable2.setId(i3, layerDrawable.getId(i3));
                layerDrawable2.setLayerGravity(i3, layerDrawable.getLayerGravity(i3));
                layerDrawable2.setLayerWidth(i3, layerDrawable.getLayerWidth(i3));
                layerDrawable2.setLayerHeight(i3, layerDrawable.getLayerHeight(i3));
                layerDrawable2.setLayerInsetLeft(i3, layerDrawable.getLayerInsetLeft(i3));
                layerDrawable2.setLayerInsetRight(i3, layerDrawable.getLayerInsetRight(i3));
                layerDrawable2.setLayerInsetTop(i3, layerDrawable.getLayerInsetTop(i3));
                layerDrawable2.setLayerInsetBottom(i3, layerDrawable.getLayerInsetBottom(i3));
                layerDrawable2.setLayerInsetStart(i3, layerDrawable.getLayerInsetStart(i3));
                layerDrawable2.setLayerInsetEnd(i3, layerDrawable.getLayerInsetEnd(i3));
            }
            return layerDrawable2;
        } else if (!(drawable instanceof BitmapDrawable)) {
            return drawable;
        } else {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            // Caches only the first bitmap tiled, so later calls leave the earlier one in primary.
            if (((Bitmap) this.primary) == null) {
                this.primary = bitmap;
            }
            // The eight values are the x and y radii of the four corners, 5 px each.
            float[] fArr = {5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f};
            ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(fArr, null, null));
            // The bitmap repeats along x and its edge pixels stretch along y, so a narrow image
            // fills any track width.
            shapeDrawable.getPaint().setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP));
            ShapeDrawable roundedShape = shapeDrawable;
            // Carries over the source drawable's color filter, because the new shape paints with
            // its own paint.
            roundedShape.getPaint().setColorFilter(bitmapDrawable.getPaint().getColorFilter());
            return clip ? new ClipDrawable(roundedShape, 3, 1) : roundedShape;
        }
    }

    /**
     * Kind 17 always throws ClassCastException. Other kinds report the loaded adapter to the
     * listener in secondary and return a result for the ad listener in primary; a RemoteException
     * from the listener is logged and the result is still returned.
     */
    @Override
    public final Object apply(Object adapter) {
        switch (kind) {
            case 17: {
                throw new ClassCastException();
            }
            default: {
                MediationListener listener = (MediationListener) this.secondary;
                try {
                    listener.onAdapterLoaded(new AdapterWrapper((MediationAdapter) adapter, (byte) 0));
                } catch (RemoteException remoteException) {
                    Logger2.error("", remoteException);
                }
                return new AdapterResult((AdListener) this.primary);
            }
        }
    }

    /**
     * Runs the request through the client, passing along the task source together with the queue's
     * listener table.
     */
    @Override
    public final void accept(Object object, TaskSource taskSource) {
        TaskQueue taskQueue = (TaskQueue) this.secondary;
        RequestSpec request = (RequestSpec) this.primary;
        ServiceClient client = (ServiceClient) object;
        SparseArray sparseArray = taskQueue.listeners;
        client.execute(request, new TaskBridge(taskSource, sparseArray));
    }

    /**
     * Does nothing; none of the three sources are kept.
     */
    @Override
    public final void init(TimestampSource timestampSource, OutputSink outputSink, TrackIdSource trackIdSource) {
    }

    /**
     * Completes the future in primary: success sets null, recording a trace event first when the
     * config flag is on, and failure sets an exception naming the error code, description and
     * failing URL.
     */
    @Override
    public void onPageLoaded(String s, int i, String s2, boolean z) {
        CallbackToFutureAdapter.Completer completer = (CallbackToFutureAdapter.Completer) this.primary;
        if (z) {
            // The flag is unboxed directly, so the registry must hold a Boolean for this key.
            if ((Boolean) ConfigRegistry.instance.store.get(ConfigKeys.HTML_LOAD_TIMING))
                StringUtil.record(AdsSdk.tracker, (TraceSession) this.secondary, "rendering-webview-load-html-end");
            completer.set(null);
        } else {
            String str = "Ad Web View failed to load. Error code: ";
            String str2 = s;
            int i2 = i;
            // The computed capacity is only an initial size; the StringBuilder grows if the
            // message turns out longer.
            StringBuilder sb = new StringBuilder(((((String.valueOf(i2).length() + 55) + String.valueOf(str2).length()) + 15) + String.valueOf(s2).length()));
            sb.append(str);
            sb.append(i2);
            sb.append(", Description: ");
            sb.append(str2);
            sb.append(", Failing URL: ");
            sb.append(s2);
            completer.setException(new Exception(sb.toString()));
        }
    }

    /**
     * Keeps a parser for type 1 headers in primary, clearing it before each attempt, so a failed
     * parse leaves null even if an earlier one succeeded. Example: types [1, 2, 1] keep the third
     * header's parser, or null if that one throws EntryFormatException. With no type 1 header,
     * primary is left as it was.
     */
    public void parseEntries(ArrayList arrayList) {
        for (int i = 0; i < arrayList.size(); i++) {
            if (((EntryHeader) arrayList.get(i)).type == 1) {
                primary = null;
                try {
                    EntryParser parser = new EntryParser((EntryHeader) arrayList.get(i));
                    primary = parser;
                } catch (EntryFormatException ignored) {
                }

            }
        }
    }

    @Override
    public StoredHandle getHandle() {
        // Returns what primary holds; a cast error here means the holder was built for another
        // role.
        return (StoredHandle) primary;
    }

    /**
     * Prepends the prefetch entry for the current index to the wrapped source's items. The inner
     * source is always queried with null, and the integer only feeds the prefetch entry.
     */
    @Override
    public List itemsFor(Integer integer) {
        List list = ((ItemSource) secondary).itemsFor(null);
        PrefetchState state = (PrefetchState) primary;
        int index = state.index;
        // A negative index means there is nothing to prepend, so the wrapped list is returned as
        // is; otherwise CollectionsKt.plus returns a new list with the entry's items first, then
        // the wrapped ones.
        if (index < 0) {
            return list;
        }
        return CollectionsKt.plus((java.util.Collection) KtHelpers.entryFor(state, integer, index, state.keyFor(state.items, index)), (Iterable) list);
    }

    /**
     * Forwards the payload and the stored item list to the activity held by the reference in
     * primary.
     */
    @Override
    public void onResult(ResultPayload payload) {
        MainActivity activity = (MainActivity) ((ActivityRef) primary).activity;
        List items = (List) secondary;
        activity.applyResult(items, payload);
    }

    /**
     * Kind 17 logs the adapter class and error fields, then notifies the ad listener three ways in
     * order: parcel, code with message, code alone. If one call throws RemoteException, the
     * remaining calls are skipped and the error is logged. Other kinds forward only the parcel to
     * the mediation listener.
     */
    @Override
    public void onLoadFailed(AdError2 error) {
        switch (kind) {
            case 17:
                try {
                    String canonicalName = ((AdapterInstance) primary).getClass().getCanonicalName();
                    int code = error.code;
                    String message = error.message;
                    String domain = error.domain;
                    // Capacity is a size hint that sums the parts' lengths and the fixed labels.
                    int capacity = String.valueOf(canonicalName).length() + 41 + String.valueOf(code).length() + 17
                            + String.valueOf(message).length() + 16 + String.valueOf(domain).length();
                    Logger2.debug(new StringBuilder(capacity).append(canonicalName)
                            .append("failed to load mediation ad: ErrorCode = ").append(code).append(". ErrorMessage = ")
                            .append(message).append(". ErrorDomain = ").append(domain).toString());
                    AdListener listener = (AdListener) secondary;
                    listener.onAdFailedWithError(error.toParcel());
                    listener.onAdFailedWithMessage(code, message);
                    listener.onAdFailedWithCode(code);
                } catch (RemoteException remoteException) {
                    Logger2.error("", remoteException);
                }
                return;
            default:
                try {
                    ((MediationListener) secondary).onAdapterFailed(error.toParcel());
                } catch (RemoteException remoteException) {
                    Logger2.error("", remoteException);
                }
                return;
        }
    }

    /**
     * Ignores results that arrive once the activity is finishing or destroyed. An empty folder
     * shows a toast with the item's label; otherwise a popup lists the contents on the current
     * home screen.
     */
    @Override
    public void onFolderLoaded(ArrayList list) {
        MainActivity activity = (MainActivity) secondary;
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            if (list.isEmpty()) {
                ToastUtils.makeText(activity, activity.getString(R.string.folder_is_empty, ((ItemContextMenu) primary).item.label), 1).show();
                return;
            }
            new ActionCallbackHolder(activity.getCurrentHomeScreen(), ((ItemContextMenu) primary).item.label, (byte) 0).showFolderPopup(list);
        }
    }

    /**
     * Adds the given amounts to the card's current content padding, so calls accumulate: padding 8
     * with left 4 becomes 12, and a second identical call makes it 16.
     */
    public void setShadowPadding(int left, int top, int right, int bottom) {
        CardView card = (CardView) primary;
        Rect contentPadding = new Rect(card.getContentPaddingLeft(), card.getContentPaddingTop(), card.getContentPaddingRight(),
                card.getContentPaddingBottom());
        card.setContentPadding(contentPadding.left + left, contentPadding.top + top, contentPadding.right + right,
                contentPadding.bottom + bottom);
    }

    /**
     * Cancels the running offset job if there is one and resets the offset state to 0.
     */
    public void resetOffset() {
        Job job = (Job) secondary;
        if (job != null) {
            job.cancel(null);
        }
        primary = new AnimationState(Converters.FLOAT, Float.valueOf(0.0f), (AnimVector) null, 60);
    }

    /**
     * Tears down an action mode in a fixed order: the wrapped callback is told first, while
     * actionMode is still set; then a pending popup show is dropped, the mode view fades out,
     * actionMode is cleared, and insets and the back callback are refreshed.
     */
    public void onDestroyActionMode(androidx.appcompat.view.ActionMode mode) {
        ActionModeCallbackWrapper wrapper = (ActionModeCallbackWrapper) secondary;
        ((ActionMode.Callback) wrapper.callback).onDestroyActionMode(wrapper.wrap(mode));
        AppDelegate delegate = (AppDelegate) primary;
        if (delegate.modePopup != null) {
            delegate.window.getDecorView().removeCallbacks(delegate.showModePopup);
        }
        if (delegate.modeView != null) {
            // An earlier fade that has not finished is cancelled so two animations do not both
            // drive the view's alpha.
            ViewPropertyAnimatorCompat running = delegate.fadeAnimation;
            if (running != null) {
                running.cancel();
            }
            ViewPropertyAnimatorCompat fade = ViewCompat.animate(delegate.modeView);
            fade.alpha(0.0f);
            delegate.fadeAnimation = fade;
            fade.setListener(new FadeEndListener(this, (byte) 2));
        }
        delegate.actionMode = null;
        View subDecor = delegate.subDecor;
        subDecor.requestApplyInsets();
        delegate.refreshBackCallback();
    }

    /**
     * Requests fresh insets, then forwards to the wrapped callback with a wrapped mode and menu.
     * Menu wrappers are cached per menu in wrapper.menus, so repeated prepares pass the same
     * wrapper object instead of creating a new one each time.
     */
    public boolean onPrepareActionMode(androidx.appcompat.view.ActionMode mode, Menu menu) {
        View subDecor = ((AppDelegate) primary).subDecor;
        subDecor.requestApplyInsets();
        ActionModeCallbackWrapper wrapper = (ActionModeCallbackWrapper) secondary;
        ActionMode.Callback callback = (ActionMode.Callback) wrapper.callback;
        ActionMode wrappedMode = wrapper.wrap(mode);
        SimpleArrayMap menus = (SimpleArrayMap) wrapper.menus;
        Menu wrappedMenu = (Menu) menus.get(menu);
        if (wrappedMenu == null) {
            wrappedMenu = new MenuWrapperICS((Context) wrapper.context, (SupportMenu) menu);
            menus.put(menu, wrappedMenu);
        }
        return callback.onPrepareActionMode(wrappedMode, wrappedMenu);
    }

    /**
     * Registers a factory under its key-type and primitive-type pair in secondary. Registering the
     * very same instance again returns quietly; any other object under an existing key throws,
     * even one that compares equal. A null factory is handed to Failures.nullArgument.
     */
    public void register(PrimitiveFactory factory) throws GeneralSecurityException {
        if (factory != null) {
            PrimitiveKey key = new PrimitiveKey(factory.keyType, factory.primitiveType);
            HashMap registered = (HashMap) secondary;
            if (registered.containsKey(key)) {
                PrimitiveFactory existing = (PrimitiveFactory) registered.get(key);
                if (!existing.equals(factory) || factory != existing) {
                    throw new GeneralSecurityException("Attempt to register non-equal PrimitiveConstructor object for already existing object of type: "
                            .concat(key.toString()));
                }
                return;
            }
            registered.put(key, factory);
            return;
        }
        Failures.nullArgument("primitive constructor must be non-null");
    }

    /**
     * Reads both drawables with the seek bar's context and the given default style, tiles them and
     * sets them on the bar; the typed array is recycled at the end, so no reads may follow it.
     */
    public void loadFromAttributes(AttributeSet attr, int defStyle) {
        AbsSeekBar seekBar = (AbsSeekBar) secondary;
        TintTypedArray t = TintTypedArray.obtainStyledAttributes(seekBar.getContext(), attr, PROGRESS_ATTRS, defStyle, 0);

        Drawable indeterminate = t.getDrawable(0);
        if (indeterminate != null) {
            // Animation frames are rebuilt one by one, keeping each frame's duration and the
            // one-shot setting; other indeterminate drawables are set unchanged.
            if (indeterminate instanceof AnimationDrawable) {
                AnimationDrawable ad = (AnimationDrawable) indeterminate;
                int count = ad.getNumberOfFrames();
                AnimationDrawable nd = new AnimationDrawable();
                nd.setOneShot(ad.isOneShot());
                for (int i = 0; i < count; i++) {
                    Drawable frame = tileify(ad.getFrame(i), true);
                    // Each frame is clipped, and 10000 is the top of the drawable level range, so
                    // the clip shows the whole frame.
                    frame.setLevel(10000);
                    nd.addFrame(frame, ad.getDuration(i));
                }
                nd.setLevel(10000);
                indeterminate = nd;
            }
            seekBar.setIndeterminateDrawable(indeterminate);
        }

        Drawable progress = t.getDrawable(1);
        if (progress != null) {
            // Not clipped as a whole: inside a layer list the progress layers are clipped one by
            // one by tileify.
            progress = tileify(progress, false);
            seekBar.setProgressDrawable(progress);
        }
        t.recycle();
    }

    /**
     * Reads a program association section: after the header, each 4-byte entry maps a program
     * number to a PID, and a section reader is added for each new program PID. Entries with
     * program number 0 are skipped, and afterwards the reader under key 0 is removed from the
     * table.
     */
    @Override
    public void consume(ByteReader data) {
        TsStreamExtractor extractor = (TsStreamExtractor) this.primary;
        SparseArray readers = extractor.readers;
        // Table id 0 with the section syntax bit set
        if (data.readUnsignedByte() == 0 && (data.readUnsignedByte() & 0x80) != 0) {
            // The second byte is read only when the first is 0, because && stops early; the six
            // skipped bytes bring the read position to the first program entry.
            data.skipBytes(6);
            // Every full 4 bytes left count as one entry: 12 bytes gives 3 entries, and a trailing
            // partial group is dropped by the integer division.
            int programCount = data.bytesLeft() / 4;
            for (int i = 0; i < programCount; i++) {
                BitReader bits = (BitReader) this.secondary;
                data.readBytes(bits.data, 0, 4);
                bits.setPosition(0);
                // Entry layout: a 16-bit program number, 3 reserved bits, then a 13-bit PID, which
                // is skipped when the number is 0.
                int programNumber = bits.readBits(16);
                bits.skipBits(3);
                if (programNumber == 0) {
                    bits.skipBits(13);
                } else {
                    int pid = bits.readBits(13);
                    // Readers already present are kept, so a repeated section does not replace
                    // them.
                    if (readers.get(pid) == null) {
                        readers.put(pid, new SectionAssembler(new ProgramTableReader(extractor, pid)));
                    }
                }
            }
            readers.remove(0);
        }
    }

    @Override
    public boolean isEnabled() {
        return ((ItemSource) this.secondary).isEnabled();
    }

    /**
     * Deletes gesture rows by name through a DAO built for this call.
     */
    public void executeWithKey(String str) {
        new GestureDataDao((AppDatabase) secondary).deleteByName(str);
    }

    /**
     * Sets the flag on the target holder, then initializes its delegate with the wrapped context.
     * Any Throwable from the delegate becomes an AdapterException and is rethrown as an
     * InitializationException built from that exception's cause.
     */
    @Override
    public void initialize(boolean z, Context context, InitListener listener) throws InitializationException {

        try {
            AdapterHolder holder = (AdapterHolder) ((AdapterCallback) this.secondary).target;
            holder.setFlag(z);
            try {
                holder.delegate.initialize(new ActivityWrapper(context));
                return;
            } catch (Throwable e) {
                throw new AdapterException(e);
            }
        } catch (AdapterException adapterException) {
            throw new InitializationException(adapterException.getCause());
        }
    }

    /**
     * Starts a new offset animation only when f exceeds density.toPx(1f); if that yields 3, an
     * offset of 3 or less does nothing.
     */
    public void animateOffset(float f, DensityScale density, CoroutineScope scope) {
        if (f > density.toPx(1.0f)) {
            // The current value is read and the state replaced between entering and restoring the
            // snapshot scope; the finally block restores it even if a step throws.
            StateSnapshot snapshot = SnapshotScopes.currentSnapshot();
            Function1 observer = snapshot != null ? snapshot.readObserver() : null;
            StateSnapshot previous = SnapshotScopes.enterNonObservable(snapshot);
            try {
                float floatValue = ((Number) ((AnimationState) this.primary).valueState.getValue()).floatValue();
                Job job = (Job) this.secondary;
                // The earlier job is cancelled before a new one is stored, since secondary holds
                // only one job.
                if (job != null) {
                    job.cancel(null);
                }
                AnimationState animationState = (AnimationState) this.primary;
                // While running, the new start is the current value minus f: at value 10 and f 4
                // it continues from 6. Otherwise it starts fresh at -f, here -4.
                if (animationState.isRunning) {
                    this.primary = AnimationStates.copy(animationState, floatValue - f, 0.0f, 30);
                } else {
                    this.primary = new AnimationState(Converters.FLOAT, Float.valueOf(-f), (AnimVector) null, 60);
                }
                // The launched job is kept in secondary so the next call or resetOffset can cancel
                // it.
                this.secondary = BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TaggedBlock(this, null, (byte) 7));
            } finally {
                SnapshotScopes.restore(snapshot, previous, observer);
            }
        }

    }

    /**
     * Reads every gesture row through a DAO built for this call.
     */
    public List loadAll() {
        Object obj = new GestureDataDao((AppDatabase) this.secondary).getAll();
        return (List) obj;
    }

    public void insertAll(GestureEntity... records) {
        new GestureDataDao((AppDatabase) this.secondary).insert(records);
    }

    /**
     * Builds one rollout assignment per entry of the snapshot's rollouts metadata, each stamped
     * with the snapshot's template version. Any JSONException stops the whole conversion with a
     * ConfigClientException, so one bad entry yields no partial result.
     */
    public RolloutsSnapshot toRolloutsState(ConfigSnapshot snapshot) throws ConfigClientException {
        JSONArray rollouts = snapshot.rolloutsMetadata;
        long templateVersion = snapshot.templateVersion;

        Set rolloutsMetadata = new HashSet<>();
        for (int i = 0; i < rollouts.length(); i++) {
            try {
                JSONObject rolloutMetadata = rollouts.getJSONObject(i);
                String rolloutId = rolloutMetadata.getString("rolloutId");
                JSONArray affectedParameterKeys = rolloutMetadata.getJSONArray("affectedParameterKeys");

                // Only the first affected key is used, and extra keys just log a warning: keys [a,
                // b] warn and use a. An empty array gives an empty key through the default of
                // optString.
                if (affectedParameterKeys.length() > 1) {
                    Log.w(
                            "FirebaseRemoteConfig",
                            String.format(
                                    "Rollout has multiple affected parameter keys."
                                            + "Only the first key will be included in RolloutsState. rolloutId: %s,"
                                            + " affectedParameterKeys: %s",
                                    rolloutId,
                                    affectedParameterKeys));
                }

                String affectedParameterKey = affectedParameterKeys.optString(0, "");
                // The value comes from the active config in secondary; a missing config or key
                // falls through to the defaults in primary, then to an empty string.
                ConfigSnapshot active = ((CacheHolder) secondary).peek();
                String defaultValue = null;
                String previousValue;
                if (active != null) {
                    try {
                        previousValue = active.configs.getString(affectedParameterKey);
                    } catch (JSONException e) {
                        previousValue = null;
                    }
                } else {
                    previousValue = null;
                }
                // Falls back to the default config, then to an empty value
                if (previousValue == null) {
                    ConfigSnapshot defaults = ((CacheHolder) primary).peek();
                    if (defaults != null) {
                        try {
                            defaultValue = defaults.configs.getString(affectedParameterKey);
                        } catch (JSONException e) {
                        }
                    }
                    if (defaultValue != null) {
                        previousValue = defaultValue;
                    } else {
                        previousValue = "";
                    }
                }

                RolloutAssignmentBuilder metadata = new RolloutAssignmentBuilder();
                if (rolloutId == null) {
                    throw new NullPointerException("Null rolloutId");
                }
                metadata.rolloutId = rolloutId;
                String variantId = rolloutMetadata.getString("variantId");
                if (variantId == null) {
                    throw new NullPointerException("Null variantId");
                }
                metadata.variantId = variantId;
                if (affectedParameterKey == null) {
                    throw new NullPointerException("Null parameterKey");
                }
                metadata.parameterKey = affectedParameterKey;
                metadata.parameterValue = previousValue;
                metadata.templateVersion = templateVersion;
                metadata.setFlags |= 1;

                // Added to a set, so built assignments that compare equal end up as one element.
                rolloutsMetadata.add(metadata.build());
            } catch (JSONException ex) {
                throw new ConfigClientException("Exception parsing rollouts metadata to create RolloutsState.", ex);
            }
        }
        return new RolloutsSnapshot(rolloutsMetadata);
    }

    /** Ids, items by id and the count come from the wrapped source (secondary), as isEnabled does. */
    @Override
    public long getIdAt(int index) {
        return ((ItemSource) secondary).getIdAt(index);
    }

    @Override
    public ArrayList getItemsById(long id) {
        return ((ItemSource) secondary).getItemsById(id);
    }

    @Override
    public int getCount() {
        return ((ItemSource) secondary).getCount();
    }
}
