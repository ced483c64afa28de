/*
 * Packs many small roles into one adapter: the byte kind, set by whichever constructor ran, names
 * the role, and the untyped slots first and second hold that role's two collaborators. Each
 * interface method casts the slots to the types it needs, so an instance must only be handed to
 * the callbacks that match its constructor; a cast to the wrong type throws ClassCastException.
 * Only createResult, onSuccess and onFailure branch on kind; the other methods assume their role.
 * The roles include fetching Open-Meteo weather and air quality over OkHttp with lenient kotlinx
 * JSON parsing, searching an MPEG program stream for a timestamp, capping entries per key, storing
 * preferences, caching crash-reporting settings and placing home-screen widget items.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.media.MediaCodec;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.home.HomeScreenView;

import desktop.Entity.ViewItem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.security.GeneralSecurityException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.IntIterator;
import kotlin.io.CloseableKt;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonKt;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;
import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public final class MultiRoleAdapter implements ValueProvider, WidgetItemsListener, InstanceFactory, EquivalenceTest, Executable, SearchResultListener, ResultCallback, EntryPruner, TaskContinuation, RejectionHandler, TimestampSearcher, ResultFactory, TargetAction {
    public static MultiRoleAdapter instance;
    /**
     * Selects the role; the constructors here set 22, 24, 19, 8, 5, 1, 15, 16, 18 or a value the
     * caller chooses, and createResult, onSuccess and onFailure switch on it.
     */
    public final byte kind;
    /**
     * First collaborator of the current role; its type depends on kind and is recovered by a cast
     * at each use.
     */
    public Object first;
    /**
     * Second collaborator, typed the same way; for the weather role it is the Json format, for the
     * preference role the SharedPreferences.
     */
    public Object second;

    @Override
    public void writeTemplate() {
        // Rewraps the ByteScanner in second around the shared empty array, so it drops whatever
        // buffer it held.
        byte[] bArr = ByteArrays.EMPTY;
        int length = bArr.length;
        ((ByteScanner) second).wrap(0, bArr);
    }

    /**
     * Generic form: the caller picks kind and fills both slots directly.
     */
    public MultiRoleAdapter(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    public MultiRoleAdapter(Context context) {
        // Preference role: first is the package name, used only in error logs, and second is the
        // private (mode 0) "paid_storage_sp" file that storeValue and removeValue write.
        kind = 22;
        first = context.getPackageName();
        second = context.getSharedPreferences("paid_storage_sp", 0);
    }

    public MultiRoleAdapter(MediaCodec.CryptoInfo cryptoInfo) {
        // Crypto role: keeps the caller's CryptoInfo next to a fresh Pattern of 0 encrypted and 0
        // skipped blocks.
        kind = 24;
        first = cryptoInfo;
        second = new MediaCodec.CryptoInfo.Pattern(0, 0);
    }

    public MultiRoleAdapter(byte b, Object obj, Object obj2, boolean z) {
        // The argument order is crossed: obj goes to second and obj2 to first, the reverse of the
        // three-argument generic constructor.
        kind = b;
        second = obj;
        first = obj2;
    }

    public MultiRoleAdapter(ScriptHost scriptHost, String str, ScriptCallback scriptCallback) {
        // Script role used by onSuccess case 19: first is the script text and second the callback.
        // scriptHost is only null-checked, after the fields are set, and a null one throws
        // NullPointerException.
        kind = 19;
        first = str;
        second = scriptCallback;
        Objects.requireNonNull(scriptHost);
    }

    public MultiRoleAdapter(byte b) {
        kind = b;
        // Kind 10 gets two empty insertion-ordered maps, kind 12 leaves both slots null so any
        // method that reads them throws NullPointerException, kind 13 gets a 16-slot reference
        // table with its queue, and every other value an empty AtomicReference and a counter at 0.
        switch (b) {
            case 10:
                first = new LinkedHashMap();
                second = new LinkedHashMap();
                return;
            case 12:
                return;
            case 13:
                first = new ReferenceTable(new Reference[16]);
                second = new ReferenceQueue();
                return;
            default:
                first = new AtomicReference(null);
                second = new IntCounter(0);
                return;
        }
    }

    public MultiRoleAdapter(OkHttpClient httpClient) {
        // Weather role: first is the client that fetchUrlBody runs requests on, second the Json
        // format the fetch methods decode with.
        kind = 8;
        first = httpClient;
        // The answers are read as JSON trees, unknown keys allowed.
        second = JsonKt.Json(Json.Default, builder -> {
            builder.setIgnoreUnknownKeys(true);
            return Unit.INSTANCE;
        });
    }

    public MultiRoleAdapter(KeyMapper keyMapper) {
        // Key-capping role: the mapper turns entries into keys for areSameItems and
        // evictOldEntries, and the table is the per-key count scratch that evictOldEntries clears
        // on each call.
        kind = 5;
        first = keyMapper;
        second = new ObjectIntTable();
    }

    @Override
    public void rejectEngineRequest() {
        // Fails the result in first before releasing the holder in second, so whoever waits on
        // that result receives the EngineUnavailableException.
        EngineLog.debug("callJs > getEngine: Promise rejected");
        EngineUnavailableException exception = new EngineUnavailableException("Unable to obtain a JavascriptEngine.");
        ((SettableResult) first).setFailure(exception);
        ((EngineHolder) second).release();
    }

    public MultiRoleAdapter(String str, Strings2 strings2, AdRequestFactory adRequestFactory) {
        kind = 1;
        second = str;
        first = strings2;
    }

    public MultiRoleAdapter(ClockAdjuster clockAdjuster) {
        // Stream-search role for seekPsFrame: the adjuster turns raw clock references into
        // comparable timestamps, and the scanner is the reusable read buffer.
        kind = 15;
        first = clockAdjuster;
        second = new ByteScanner();
    }

    public MultiRoleAdapter(EngineHolder engineHolder, EngineOwner engineOwner, SettableResult settableResult) {
        kind = 16;
        first = settableResult;
        second = engineHolder;
    }

    /**
     * Reads element i of the JSON array under str as an int. It returns 0 when the key is absent,
     * the index is past the end or the value is not an integer. Unlike the sibling helpers it does
     * not accept a null map, and a non-array value under str makes getJsonArray throw
     * IllegalArgumentException. Example: {"weather_code":[3,61]} gives 61 for i = 1 and 0 for i =
     * 2.
     */
    public static int getIntValue(JsonObject map, String str, int i) {
        JsonElement node = map.get(str);
        if (node != null) {
            JsonElement element = CollectionsKt.getOrNull(JsonElementKt.getJsonArray(node), i);
            if (element != null) {
                Integer d = JsonElementKt.getIntOrNull(JsonElementKt.getJsonPrimitive(element));
                if (d != null) {
                    return d;
                }
            }
        }
        return 0;
    }

    /**
     * Same lookup as getIntValue, but for longs and with a null map allowed. getLong throws
     * NumberFormatException on non-numeric content; that is caught, so the result falls back to 0.
     * Example: {"sunrise":[1000,2000]} with i = 0 gives 1000.
     */
    public static long getLongValue(JsonObject map, String str, int i) {
        Long h;
        if (map != null) {
            JsonElement node = map.get(str);
            if (node != null) {
                JsonElement element = CollectionsKt.getOrNull(JsonElementKt.getJsonArray(node), i);
                if (element != null) {
                    JsonPrimitive g = JsonElementKt.getJsonPrimitive(element);
                    try {
                        h = JsonElementKt.getLong(g);
                    } catch (NumberFormatException unused) {
                        h = null;
                    }
                    if (h != null) {
                        return h.longValue();
                    }
                }
            }
        }
        return 0L;
    }

    /**
     * Parses the primitive's text with toFloatOrNull, so both 21.5 and "21.5" give 21.5. A JSON
     * null (content "null"), a missing key or a null map gives 0.
     */
    public static float getFloatValue(JsonObject map, String str) {
        Float parsed;
        if (map != null) {
            JsonElement node = map.get(str);
            if (node != null && (parsed = StringsKt.toFloatOrNull(JsonElementKt.getJsonPrimitive(node).getContent())) != null) {
                return parsed.floatValue();
            }
        }
        return 0.0f;
    }

    /**
     * Indexed form of getFloatValue: parses element i of the array under str from its text, or
     * returns 0 when the map, key, element or number is missing.
     */
    public static float getFloatValueAt(JsonObject map, String str, int i) {
        JsonElement node;
        if (map != null && (node = map.get(str)) != null) {
            JsonElement element = CollectionsKt.getOrNull(JsonElementKt.getJsonArray(node), i);
            if (element != null) {
                Float parsed = StringsKt.toFloatOrNull(JsonElementKt.getJsonPrimitive(element).getContent());
                if (parsed != null) {
                    return parsed.floatValue();
                }
            }
        }
        return 0.0f;
    }

    private void ignoreFailure(Throwable error) {}

    @Override
    public Object createResult() {
        // Kind 20 builds a measurement session; any other kind builds a service client, so it must
        // hold a ModuleHolder in first and a ResultFactory in second.
        switch (kind) {
            case 20:
                StartupInfo startupInfo = (StartupInfo) first;
                int major = startupInfo.majorVersion;
                int minor = startupInfo.minorVersion;
                // Sizes the builder exactly for "major.minor": for 3 and 14 the capacity is 1 + 1
                // + 2 = 4 and the text is "3.14".
                int length = String.valueOf(major).length();
                int length2 = String.valueOf(minor).length();
                StringBuilder sb = new StringBuilder(length + 1 + length2);
                sb.append(major);
                sb.append(".");
                sb.append(minor);
                String sb2 = sb.toString();
                if (!TextUtils.isEmpty("Google")) {
                    if (!TextUtils.isEmpty(sb2)) {
                        return new MeasurementSession(new AppDatabase2("Google", sb2, (byte) 24), (WebView) second);
                    }
                    ArgumentChecks.report("Version is null or empty");
                    return null;
                }
                ArgumentChecks.report("Name is null or empty");
                return null;
            default:
                Context context = ((ContextModule) ((ModuleHolder) first).module).context;
                // Asks the factory in second for the config on every call and wraps it, with the
                // module's context, in a new ServiceClient.
                Object config = ((ResultFactory) second).createResult();
                return new ServiceClient(context, (ServiceConfig) config);
        }
    }

    @Override
    public SearchResult seekPsFrame(InputSource input, long targetTimestamp) throws IOException {
        // Looks at no more than 20000 bytes from the current position for pack headers whose
        // adjusted clock reference brackets targetTimestamp; returned offsets are n plus a
        // position inside this window.
        long n = input.getPosition();
        // The window is the smaller of 20000 and the bytes remaining; for example, 5000 bytes left
        // gives a 5000-byte window.
        int min = (int) Math.min(20000L, input.getLength() - n);
        ByteScanner scanner = (ByteScanner) second;
        scanner.reset(min);
        input.peekFully(scanner.data, 0, min);
        int lastPackEnd = -1;
        int lastScrEnd = -1;
        // -9223372036854775807L, one above Long.MIN_VALUE, marks "no timestamp" throughout;
        // lastScr keeps it until a pack with a readable clock reference is seen.
        long lastScr = -9223372036854775807L;
        while (scanner.bytesLeft() >= 4) {
            // 442 is the pack start code 0x000001BA. Any other value moves the scan on by one
            // byte, so a start code at any offset is found.
            if (BytePeek.readInt(scanner.position, scanner.data) != 442) {
                scanner.skipBytes(1);
                continue;
            }
            scanner.skipBytes(4);
            long scr = ScrReader.readScr(scanner);
            // readScr returns the same marker when no clock reference can be read; such a pack is
            // still skipped but not compared.
            if (scr != -9223372036854775807L) {
                long c = ((ClockAdjuster) first).adjustTimestamp(scr);
                // The first reference past the target ends the search. With no earlier reference
                // the whole window lies after the target (type -1, carrying that timestamp).
                // Otherwise the result is type 0 at the position just after the previous
                // reference.
                if (c > targetTimestamp) {
                    if (lastScr == -9223372036854775807L) {
                        return new SearchResult(-1, c, n);
                    }
                    return new SearchResult(0, -9223372036854775807L, n + lastScrEnd);
                }
                lastScr = c;
                lastScrEnd = scanner.position;
                // A reference at or below the target but within 100000 of it is close enough: for
                // target 500000, a reference of 450000 returns at once and one of 350000 keeps the
                // scan going.
                if (100000L + lastScr > targetTimestamp) {
                    return new SearchResult(0, -9223372036854775807L, n + lastScrEnd);
                }
            }
            int packLimit = scanner.limit;
            // Skips the rest of the pack header, an optional system header and the PES packets that follow.
            skipPack: {
                // Ten bytes are needed: nine to skip and the byte whose low three bits give the
                // stuffing length. When fewer remain, the scan jumps to the end of the window.
                if (scanner.bytesLeft() < 10) {
                    scanner.setPosition(packLimit);
                } else {
                    scanner.skipBytes(9);
                    int stuffingLength = scanner.readUnsignedByte() & 7;
                    if (scanner.bytesLeft() < stuffingLength) {
                        scanner.setPosition(packLimit);
                    } else {
                        scanner.skipBytes(stuffingLength);
                        if (scanner.bytesLeft() >= 4) {
                            // 443 is the system header start code 0x000001BB; its 16-bit length
                            // gives the number of bytes to skip.
                            if (BytePeek.readInt(scanner.position, scanner.data) == 443) {
                                scanner.skipBytes(4);
                                int headerLength = scanner.readUnsignedShort();
                                if (scanner.bytesLeft() < headerLength) {
                                    scanner.setPosition(packLimit);
                                    break skipPack;
                                }
                                scanner.skipBytes(headerLength);
                            }
                            while (scanner.bytesLeft() >= 4) {
                                int startCode = BytePeek.readInt(scanner.position, scanner.data);
                                // Stops at the next pack start, at the 0x000001B9 code, or at any
                                // four bytes without the 00 00 01 prefix; every other start code
                                // is taken as a packet with a 16-bit length.
                                if (startCode == 442 || startCode == 441 || startCode >>> 8 != 1) {
                                    break;
                                }
                                scanner.skipBytes(4);
                                if (scanner.bytesLeft() < 2) {
                                    scanner.setPosition(packLimit);
                                    break;
                                }
                                int packetLength = scanner.readUnsignedShort();
                                // Jumps over the packet body, clamped to the window end, so a
                                // length that runs past the peeked bytes cannot move the position
                                // outside the data.
                                scanner.setPosition(Math.min(scanner.limit, scanner.position + packetLength));
                            }
                        } else {
                            scanner.setPosition(packLimit);
                        }
                    }
                }
            }
            // Remembers where this pack ended; if no reference ever passes the target, this
            // becomes the offset of the type -2 result.
            lastPackEnd = scanner.position;
        }
        // Every reference seen was below the target by more than 100000, so the last one is
        // reported with the position after the last pack. With no readable reference at all the
        // result is SearchResult.NONE.
        if (lastScr != -9223372036854775807L) {
            return new SearchResult(-2, lastScr, n + lastPackEnd);
        }
        return SearchResult.NONE;
    }

    @Override
    public Object createLoader() {
        // Resolves the loader from the lazy value in first and the settings controller from
        // second, and binds both to the shared MAIN handler, which must be non-null.
        RequestLoader loader = (RequestLoader) ((LazyValue) first).obtain();
        Handler handler = MainLooperHandlers.MAIN;
        GestureRunner.ensureNotNull(handler);
        SettingsController controller = ((LazyProvider) second).obtainValue();
        return new LoaderBinding(loader, handler, controller);
    }

    @Override
    public void evictOldEntries(TrackedSet entries) {
        ObjectIntTable counts = (ObjectIntTable) second;
        // The counts restart from zero on every call, so the cap applies to the entries present
        // now, not to earlier calls.
        counts.clear();
        LinkedSlots slots = (LinkedSlots) entries.backing;
        Object[] keys = slots.keys;
        long[] links = slots.links;
        int next;
        // Walks the entries in order and drops those whose key was already seen seven times.
        for (int index = slots.head; index != Integer.MAX_VALUE; index = next) {
            // The next index sits in bits 31 to 61 of the entry's link word and is read before any
            // removal, so dropping the current entry does not break the walk; Integer.MAX_VALUE
            // ends the list.
            next = (int) (links[index] >> 31 & 0x7fffffffL);
            Object entry = keys[index];
            Object key = ((KeyMapper) first).map(entry);
            int slot = counts.indexOf(key);
            int count;
            if (slot >= 0) {
                count = counts.values[slot];
            } else {
                count = 0;
            }
            // Keeps the first seven entries per key in list order: with nine entries mapping to
            // one key, the count goes from 1 to 7 and the eighth and ninth entries are removed.
            if (count == 7) {
                entries.remove(entry);
            } else {
                count++;
                // put takes the count first and the key second.
                counts.put(count, key);
            }
        }
    }

    @Override
    public void applyToTarget(Object obj) {
        ((TaskAttacher) obj).attach((TaskHandle) first, (TaskCompletion) second);
    }

    @Override
    public void showResults(SearchQuery query) {
        MainActivity mainActivity = (MainActivity) ((ActivityRef) second).activity;
        List list = (List) first;
        mainActivity.showSearchResults(list, query);
    }

    @Override
    public Object get() {
        Context context = (Context) ((ContextHolder) first).context;
        ConfigFlow configFlow = (ConfigFlow) ((ValueProvider) second).get();
        // Builds the store from the context in first and a coroutine scope derived from the config
        // flow in second; each call passes a new corruption handler and a new file locator.
        return StoreFactory.create(StoreSerializers.DEFAULT, new CorruptionHandler(new ValueConverter((byte) 12)), CoroutineRunner.scopeFor(configFlow), new StoreFileLocator(context, (byte) 0));
    }

    @Override
    public boolean areSameItems(Object obj, Object obj2) {
        KeyMapper mapper = (KeyMapper) first;
        // Two items are the same when their mapped keys are equal, using the same mapping that
        // evictOldEntries counts by.
        return ObjectEquality.same(mapper.map(obj), mapper.map(obj2));
    }

    @Override
    public void onSuccess(Object obj) {
        // Kind 19 runs the stored script on the overlay it receives; every other kind treats
        // second as a fetch queue.
        switch (kind) {
            case 19:
                ((WebViewOverlay) obj).runScript((String) first, (ScriptCallback) second);
                return;
            default:
                FetchQueue queue = (FetchQueue) second;
                // The queue's fields change only under its lock. The request in first goes back to
                // the front of pending, ahead of later requests, and the next request starts only
                // while the queue's state is 1.
                synchronized (queue) {
                    queue.current = null;
                    ((ArrayDeque) queue.pending).addFirst((QueuedRequest) first);
                    if (queue.state == 1) {
                        queue.startNext();
                    }
                }
                return;
        }
    }

    @Override
    public void onFailure(Throwable th) {
        // Kind 19 ignores failures. Other kinds only clear the queue's current request under its
        // lock; they do not put first back or start the next request.
        switch (kind) {
            case 19:
                return;
            default:
                FetchQueue queue = (FetchQueue) second;
                synchronized (queue) {
                    queue.current = null;
                }
                return;
        }
    }

    public void encodeToStream(Object obj, ByteArrayOutputStream byteArrayOutputStream) throws IOException {
        // first maps classes to object encoders and second is passed on to the stream encoder. The
        // lookup uses the exact runtime class, so a subclass without its own entry gets the
        // EncodingException.
        StreamEncoder streamEncoder = new StreamEncoder(byteArrayOutputStream, (HashMap) first, (HashMap) second);
        ObjectEncoder objectEncoder = (TypedObjectEncoder) ((HashMap) first).get(obj.getClass());
        if (objectEncoder != null) {
            objectEncoder.encode(obj, streamEncoder);
            return;
        }
        throw new EncodingException("No encoder for " + obj.getClass());
    }

    /** Kind 4: a page's widget rows, read by DeferredAction 6, placed on the page and shown. */
    @Override
    public void onWidgetItems(ArrayList list) {
        Activity activity = (Activity) first;
        // Configuration.ORIENTATION_PORTRAIT is 1; any other orientation, including undefined,
        // uses the landscape coordinates.
        int orientation = activity.getResources().getConfiguration().orientation;
        int i = 0;
        int portrait;
        if (orientation == 1) {
            portrait = 1;
        } else {
            portrait = 0;
        }
        ArrayList placed = new ArrayList(list.size());
        // Only items whose type passes isSpecialType are converted and positioned; the rest of the
        // incoming list is dropped here.
        for (int i2 = 0; i2 < list.size(); i2++) {
            ViewItem item = (ViewItem) list.get(i2);
            DesktopItem icon = DesktopItem.fromViewItem(item);
            if (HashHelper.isSpecialType(icon.type)) {
                icon.pixelX = portrait != 0 ? item.xP : item.xL;
                icon.pixelY = portrait != 0 ? item.yP : item.yL;
                placed.add(icon);
            }
        }
        HomeScreenView homeScreen = ((PersistCallback) second).page;
        // A copy: setItems below replaces the page's own list with it.
        ArrayList current = new ArrayList(homeScreen.items);
        float density = homeScreen.getResources().getDisplayMetrics().density;
        // Collects the bounds already taken by fixed icons so the new ones are arranged around them.
        ArrayList occupied = new ArrayList();
        for (; i < current.size(); i++) {
            DesktopItem existing = (DesktopItem) current.get(i);
            // Floating items, the special items about to be replaced, and items without a placed
            // cell do not block space.
            if (!existing.isFloating() && !HashHelper.isSpecialType(existing.type) && existing.cell.isPlaced()) {
                Rect rect = homeScreen.getItemBounds(existing, density);
                occupied.add(rect);
            }
        }
        // Arranging comes before saving, so the stored positions are the arranged ones, and both
        // happen before the list swap below.
        IconLayout.arrange(placed, occupied, homeScreen.getWidth(), homeScreen.getHeight(), density);
        FullScreenContentCallback.saveItems(activity, placed, homeScreen.grid, homeScreen.getPage());
        // Walks backwards so that removing an index does not shift the entries still to be
        // visited.
        for (int i2 = current.size() - 1; i2 >= 0; i2--) {
            if (HashHelper.isSpecialType(((DesktopItem) current.get(i2)).type)) {
                current.remove(i2);
            }
        }
        current.addAll(placed);
        // The page receives the merged list, and then the callback in second receives that same
        // list instance.
        homeScreen.setItems(current);
        ((PersistCallback) second).accept(current);
    }

    public void onTypefaceLoaded(TypefaceResult result) {
        SerialExecutor executor = (SerialExecutor) second;
        FontCallback callback = (FontCallback) first;
        int i = result.status;
        // Status 0 passes the typeface to the callback. Any other status is passed on as the
        // failure code; both cases run through the executor in second.
        if (i == 0) {
            executor.execute(new ItemRefreshRunnable(callback, result.typeface, (byte) 4));
            return;
        }
        executor.execute(new UiRunnable(callback, i, (byte) 0));
    }

    public WeatherExtra fetchAirQuality(double d, double d2) throws IOException {
        Float f = null;
        // Makes a blocking request and returns the current US AQI and PM2.5, each null when the
        // response lacks it. Malformed JSON or a non-object body makes kotlinx throw, and HTTP
        // errors throw IOException from fetchUrlBody.
        HttpUrl.Builder g = HttpUrl.get(WeatherEndpoint.resolve("https://air-quality-api.open-meteo.com/v1/air-quality")).newBuilder();
        g.addQueryParameter("latitude", String.valueOf(d));
        g.addQueryParameter("longitude", String.valueOf(d2));
        g.addQueryParameter("current", "us_aqi,pm2_5");
        g.addQueryParameter("timezone", "auto");
        HttpUrl url = g.build();
        Json format = (Json) second;
        String body = fetchUrlBody(url.toString());
        JsonElement current = JsonElementKt.getJsonObject(format.decodeFromString(JsonElement.Companion.serializer(), body)).get("current");
        JsonObject f3;
        if (current != null) {
            f3 = JsonElementKt.getJsonObject(current);
        } else {
            f3 = null;
        }
        JsonElement usAqi;
        Integer d3;
        if (f3 != null && (usAqi = f3.get("us_aqi")) != null) {
            // getIntOrNull gives null for a fractional or non-numeric value, so such an AQI is
            // reported as absent.
            d3 = JsonElementKt.getIntOrNull(JsonElementKt.getJsonPrimitive(usAqi));
        } else {
            d3 = null;
        }
        if (f3 != null) {
            JsonElement pm25 = f3.get("pm2_5");
            if (pm25 != null) {
                f = StringsKt.toFloatOrNull(JsonElementKt.getJsonPrimitive(pm25).getContent());
            }
        }
        return new WeatherExtra(d3, f);
    }

    public WeatherData2 fetchWeatherForecast(double d, double d2) throws IOException {
        JsonObject f4 = null;
        // Requests current conditions, five daily and 26 hourly entries, wind in metres per second
        // and times as Unix seconds, then maps the JSON into WeatherData2. Missing fields become 0
        // or empty lists instead of errors.
        HttpUrl.Builder g = HttpUrl.get(WeatherEndpoint.resolve("https://api.open-meteo.com/")).newBuilder();
        // Adds the "v1/forecast" path one segment at a time.
        g.addPathSegments("v1/forecast");
        g.addQueryParameter("latitude", String.valueOf(d));
        g.addQueryParameter("longitude", String.valueOf(d2));
        g.addQueryParameter("current", "temperature_2m,relative_humidity_2m,apparent_temperature,is_day,weather_code,wind_speed_10m");
        g.addQueryParameter("daily", "weather_code,temperature_2m_max,temperature_2m_min,sunrise,sunset");
        g.addQueryParameter("hourly", "temperature_2m,weather_code,is_day");
        g.addQueryParameter("forecast_hours", "26");
        g.addQueryParameter("wind_speed_unit", "ms");
        g.addQueryParameter("timeformat", "unixtime");
        g.addQueryParameter("timezone", "auto");
        // coerceIn clamps 5 into the 1 to 16 range, which leaves 5; any other literal put here is
        // held to that range as well.
        g.addQueryParameter("forecast_days", String.valueOf(RangesKt.coerceIn(5, 1, 16)));
        HttpUrl c = g.build();
        Json format = (Json) second;
        String body = fetchUrlBody(c.toString());
        JsonObject f = JsonElementKt.getJsonObject(format.decodeFromString(JsonElement.Companion.serializer(), body));
        JsonElement currentNode = f.get("current");
        // Any of the three sections may be missing; every read from a null section falls back to
        // its default.
        JsonObject f2 = currentNode != null ? JsonElementKt.getJsonObject(currentNode) : null;
        JsonElement dailyNode = f.get("daily");
        JsonObject f3 = dailyNode != null ? JsonElementKt.getJsonObject(dailyNode) : null;
        JsonElement hourlyNode = f.get("hourly");
        if (hourlyNode != null) {
            f4 = JsonElementKt.getJsonObject(hourlyNode);
        }
        JsonElement codeNode;
        Integer codeValue;
        int weatherCode;
        if (f2 != null && (codeNode = f2.get("weather_code")) != null && (codeValue = JsonElementKt.getIntOrNull(JsonElementKt.getJsonPrimitive(codeNode))) != null) {
            weatherCode = codeValue;
        } else {
            // A missing or non-integer code becomes 0, which maps to "Clear" and "clear sky"
            // below.
            weatherCode = 0;
        }
        JsonElement dayNode;
        Integer dayValue;
        int isDay;
        if (f2 != null && (dayNode = f2.get("is_day")) != null && (dayValue = JsonElementKt.getIntOrNull(JsonElementKt.getJsonPrimitive(dayNode))) != null) {
            isDay = dayValue;
        } else {
            // A missing is_day counts as day, so the main icon uses the day variant.
            isDay = 1;
        }
        boolean z = isDay == 1;
        float floatValue = getFloatValue(f2, "temperature_2m");
        float floatValue2 = getFloatValue(f2, "apparent_temperature");
        float floatValueAt = getFloatValueAt(f3, "temperature_2m_min", 0);
        float floatValueAt2 = getFloatValueAt(f3, "temperature_2m_max", 0);
        JsonElement humidityNode;
        Integer humidityValue;
        int intValue;
        if (f2 != null && (humidityNode = f2.get("relative_humidity_2m")) != null
                && (humidityValue = JsonElementKt.getIntOrNull(JsonElementKt.getJsonPrimitive(humidityNode))) != null) {
            intValue = humidityValue;
        } else {
            intValue = 0;
        }
        float floatValue3 = getFloatValue(f2, "wind_speed_10m");
        String condition;
        // Groups the code into a broad condition. Codes 2 and 3, and any code not listed, fall to
        // "Clouds", while the next switch gives them "partly cloudy", "overcast" or "unknown".
        switch (weatherCode) {
            case 0:
            case 1:
                condition = "Clear";
                break;
            case 45:
            case 48:
                condition = "Fog";
                break;
            case 51:
            case 53:
            case 55:
            case 56:
            case 57:
                condition = "Drizzle";
                break;
            case 61:
            case 63:
            case 65:
            case 66:
            case 67:
            case 80:
            case 81:
            case 82:
                condition = "Rain";
                break;
            case 71:
            case 73:
            case 75:
            case 77:
            case 85:
            case 86:
                condition = "Snow";
                break;
            case 95:
            case 96:
            case 99:
                condition = "Thunderstorm";
                break;
            default:
                condition = "Clouds";
                break;
        }
        String description;
        switch (weatherCode) {
            case 0:
                description = "clear sky";
                break;
            case 1:
                description = "mainly clear";
                break;
            case 2:
                description = "partly cloudy";
                break;
            case 3:
                description = "overcast";
                break;
            case 45:
                description = "fog";
                break;
            case 48:
                description = "freezing fog";
                break;
            case 51:
                description = "light drizzle";
                break;
            case 53:
                description = "drizzle";
                break;
            case 55:
                description = "heavy drizzle";
                break;
            case 56:
                description = "light freezing drizzle";
                break;
            case 57:
                description = "freezing drizzle";
                break;
            case 61:
                description = "light rain";
                break;
            case 63:
                description = "rain";
                break;
            case 65:
                description = "heavy rain";
                break;
            case 66:
                description = "light freezing rain";
                break;
            case 67:
                description = "freezing rain";
                break;
            case 71:
                description = "light snow";
                break;
            case 73:
                description = "snow";
                break;
            case 75:
                description = "heavy snow";
                break;
            case 77:
                description = "snow grains";
                break;
            case 80:
                description = "light showers";
                break;
            case 81:
                description = "showers";
                break;
            case 82:
                description = "violent showers";
                break;
            case 85:
                description = "light snow showers";
                break;
            case 86:
                description = "snow showers";
                break;
            case 95:
                description = "thunderstorm";
                break;
            case 96:
                description = "thunderstorm with hail";
                break;
            case 99:
                description = "thunderstorm with heavy hail";
                break;
            default:
                description = "unknown";
                break;
        }
        // The main icon uses the current code and the day flag; the daily icons below always use
        // the day variant.
        String icon = WeatherIcons.iconName(weatherCode, z);
        long longValue = getLongValue(f3, "sunrise", 0);
        long longValue2 = getLongValue(f3, "sunset", 0);
        EmptyList empty = EmptyList.INSTANCE;
        JsonElement dailyTimes;
        List list;
        if (f3 != null && (dailyTimes = f3.get("time")) != null) {
            // The daily "time" array sets how many days are built; a shorter min, max or code
            // array gives 0 at the missing indices.
            IntRange indices = CollectionsKt.getIndices(JsonElementKt.getJsonArray(dailyTimes));
            ArrayList days = new ArrayList(CollectionsKt.collectionSizeOrDefault(indices, 10));
            Iterator it = indices.iterator();
            while (true) {
                IntIterator indexIterator = (IntIterator) it;
                if (!indexIterator.hasNext()) {
                    break;
                }
                int nextInt = indexIterator.nextInt();
                // Daily times arrive in seconds and are scaled to milliseconds, so 1000 becomes
                // 1000000.
                long time = getLongValue(f3, "time", nextInt) * 1000L;
                float min = getFloatValueAt(f3, "temperature_2m_min", nextInt);
                float max = getFloatValueAt(f3, "temperature_2m_max", nextInt);
                String dayIcon = WeatherIcons.iconName(getIntValue(f3, "weather_code", nextInt), true);
                days.add(new DailyForecast(time, min, max, dayIcon));
            }
            list = days;
        } else {
            list = empty;
        }
        JsonElement hourlyTimes;
        List list2;
        if (f4 != null && (hourlyTimes = f4.get("time")) != null) {
            IntRange indices = CollectionsKt.getIndices(JsonElementKt.getJsonArray(hourlyTimes));
            ArrayList hours = new ArrayList(CollectionsKt.collectionSizeOrDefault(indices, 10));
            Iterator it2 = indices.iterator();
            while (true) {
                IntIterator indexIterator = (IntIterator) it2;
                if (!indexIterator.hasNext()) {
                    break;
                }
                int nextInt2 = indexIterator.nextInt();
                // Unlike the daily loop, this time stays in seconds.
                long time = getLongValue(f4, "time", nextInt2);
                float temperature = getFloatValueAt(f4, "temperature_2m", nextInt2);
                // Each hour picks its day or night icon from its own is_day value; a missing value
                // reads as 0 and so counts as night.
                String hourIcon = WeatherIcons.iconName(getIntValue(f4, "weather_code", nextInt2), getIntValue(f4, "is_day", nextInt2) == 1);
                hours.add(new HourlyForecast(time, temperature, hourIcon));
            }
            list2 = hours;
        } else {
            list2 = empty;
        }
        return new WeatherData2(floatValue, floatValue2, floatValueAt, floatValueAt2, intValue, floatValue3, condition, description, icon, longValue, longValue2, list, list2);
    }

    public String fetchUrlBody(String url) throws IOException {
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.get();
        Request request = requestBuilder.build();
        OkHttpClient client = (OkHttpClient) first;
        // execute() blocks until the response arrives, so this must run off Android's main thread,
        // where network calls throw NetworkOnMainThreadException.
        Response response = client.newCall(request).execute();
        String body;
        try {
            // The body is read before the status check so that a failure message can carry up to
            // its first 200 characters, for example "Open-Meteo HTTP 503: ...".
            body = response.body().string();
            if (!response.isSuccessful()) {
                throw new IOException("Open-Meteo HTTP " + response.code() + ": " + StringsKt.take(body, 200));
            }
        } catch (Throwable e) {
            // Closes the response before the failure propagates.
            try {
                throw e;
            } finally {
                CloseableKt.closeFinally(response, e);
            }
        }
        // The success path closes the response here; on failure, closeFinally has already closed
        // it.
        response.close();
        return body;
    }

    @Override
    public PendingTask continueWith(Object obj) throws InterruptedException, ExecutionException, JSONException {
        try {
            SettingsController controller = (SettingsController) second;
            // Runs the settings fetch on the worker executor and blocks on get() until it
            // finishes. An interrupt or a failed fetch surfaces, through sneakyThrow, as
            // InterruptedException or ExecutionException.
            JSONObject object = (JSONObject) ((ExecutorService) ((WorkerSet) ((SettingsFetcher) first).executors).service)
                    .submit(new SettingsFetchCallable(this, (byte) 6)).get();
            FileWriter writer = null;
            // A null answer leaves the cache, the preferences and the settings untouched, and
            // still returns the completed task.
            if (object != null) {
                SettingsData settings = ((SettingsParser) controller.parser).parse(object);
                CacheFile cacheFile = (CacheFile) controller.cacheFile;
                long expiresAt = settings.expiresAt;
                // Level 2 is Log.VERBOSE.
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", "Writing settings to cache file...", null);
                }
                try {
                    // expires_at is added to the JSON before the write, so the cache file carries
                    // the parsed expiry.
                    object.put("expires_at", expiresAt);
                    writer = new FileWriter((File) cacheFile.file);
                    writer.write(object.toString());
                    writer.flush();
                } catch (Exception e) {
                    // A failed cache write is only logged; the settings are still applied below.
                    Log.e("FirebaseCrashlytics", "Failed to cache settings", e);
                } finally {
                    CloseUtil.closeOrLog(writer, "Failed to close settings writer.");
                }
                SettingsController.logSettings("Loaded settings: ", object);
                String instanceId = ((AppData) controller.appData).instanceId;
                SharedPreferences.Editor editor = ((Context) controller.context)
                        .getSharedPreferences("com.google.firebase.crashlytics", 0).edit();
                // Records the current instance id in the "com.google.firebase.crashlytics"
                // preferences; apply() writes asynchronously.
                editor.putString("existing_instance_identifier", instanceId);
                editor.apply();
                ((AtomicReference) controller.settings).set(settings);
                ((SettingsTask) ((AtomicReference) controller.settingsTask).get()).complete(settings);
            }
            // Returns an already completed task whether or not settings were loaded.
            return CoroutineRunner.completed(null);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /** The continuation under Executable's name. */
    @Override
    public PendingTask execute2(Object val) throws InterruptedException, ExecutionException, JSONException {
        return continueWith(val);
    }

    public Enum toEnum(Object obj) throws GeneralSecurityException {
        // Looks obj up in the map in second; a missing mapping throws GeneralSecurityException
        // with the object's text.
        Enum e = (Enum) ((Map) second).get(obj);
        if (e == null) {
            throw new GeneralSecurityException("Unable to convert object enum: ".concat(String.valueOf(obj)));
        }
        return e;
    }

    public void storeValue(Object obj, String key) {
        String packageName = (String) first;
        SharedPreferences prefs = (SharedPreferences) second;
        boolean commit;
        // Only String, Long, Boolean and Integer values are stored, and commit() writes
        // synchronously and reports success. A null obj passes no instanceof test and throws
        // NullPointerException at getClass().
        if (obj instanceof String) {
            commit = prefs.edit().putString(key, (String) obj).commit();
        } else if (obj instanceof Long) {
            commit = prefs.edit().putLong(key, (Long) obj).commit();
        } else if (obj instanceof Boolean) {
            commit = prefs.edit().putBoolean(key, (Boolean) obj).commit();
        } else if (obj instanceof Integer) {
            commit = prefs.edit().putInt(key, (Integer) obj).commit();
        } else {
            String className = String.valueOf(obj.getClass());
            int length = className.length();
            int length1 = String.valueOf(packageName).length();
            // Capacity 33 is the length of "Unexpected object class " (24) plus " for app " (9).
            // An unsupported value also counts as a failed write, so the "Failed to store" line is
            // logged as well.
            Log.e("GpidLifecycleSPHandler",
                    new StringBuilder(length + 33 + length1).append("Unexpected object class ").append(className).append(" for app ")
                    .append(packageName).toString());
            commit = false;
        }
        if (commit) {
            return;
        }
        int length = key.length();
        int length1 = String.valueOf(packageName).length();
        // 25 covers "Failed to store " (16) and " for app " (9).
        Log.e("Ads", new StringBuilder(length + 25 + length1).append("Failed to store ").append(key).append(" for app ").append(packageName).toString());
    }

    public Object fromProtoEnum(ProtoEnumValue value) throws GeneralSecurityException {
        // A value with no entry in first throws GeneralSecurityException naming that value.
        Object obj = ((Map) first).get(value);
        if (obj == null) {
            throw new GeneralSecurityException("Unable to convert proto enum: ".concat(String.valueOf(value)));
        }
        return obj;
    }

    public void removeValue(String key) {
        // Removes the key with a synchronous commit and logs the key and package name only when
        // the commit reports failure.
        if (((SharedPreferences) second).edit().remove(key).commit()) {
            return;
        }
        String packageName = (String) first;
        int length = key.length();
        int length1 = String.valueOf(packageName).length();
        // 26 covers "Failed to remove " (17) and " for app " (9).
        Log.e("Ads", new StringBuilder(length + 26 + length1).append("Failed to remove ").append(key).append(" for app ").append(packageName).toString());
    }

    public MultiRoleAdapter(AdComponent component, Context context, String str) {
        kind = 18;
        // Builds a small provider graph from the component's providers: first provides sessions
        // and second provides session requests, and both reuse the same sessionProvider,
        // adapterProvider and defaultsProvider instances.
        ConstantProvider contextInstance = ConstantProvider.of(context);
        CachedProvider executorProvider = component.executorProvider;
        CachedProvider clockProvider = component.clockProvider;
        ServiceBinding binding = new ServiceBinding(contextInstance, executorProvider, clockProvider, (byte) 1);
        CachedProvider adapterProvider = CachedProvider.wrap(new ProviderAdapter(executorProvider, (byte) 13));
        CachedProvider defaultsProvider = CachedProvider.wrap(DefaultFactories.DEFAULT);
        CachedProvider contextProvider = component.contextProvider;
        ConstantProvider configInstance = component.configInstance;
        CachedProvider sessionProvider = CachedProvider.wrap(new SessionFactory(contextInstance, contextProvider, configInstance, binding, adapterProvider, defaultsProvider));
        this.first = CachedProvider.wrap(new SessionProviderFactory(sessionProvider, adapterProvider, defaultsProvider, (byte) 28));
        // ofNullable lets str be null.
        ConstantProvider nameInstance = ConstantProvider.ofNullable(str);
        SettingsProvider settingsProvider = component.settingsProvider;
        CachedProvider requestProvider = component.requestProvider;
        CachedProvider loggerProvider = component.loggerProvider;
        this.second = CachedProvider.wrap(new SessionRequestFactory(nameInstance, sessionProvider, contextInstance, adapterProvider, defaultsProvider, settingsProvider, requestProvider, loggerProvider));
    }

    /**
     * Rethrows any Throwable without declaring it: the cast to T is erased at runtime, and the
     * RuntimeException return type lets callers write throw sneakyThrow(e). It never returns
     * normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
