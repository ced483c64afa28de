/*
 * Holds seven untyped slots whose meaning is set by whichever constructor or caller fills them.
 * Each method casts the slots to the types it needs, so a method works only on an instance shaped
 * for it. One shape fetches ad flag data: fetchFlags checks a stored timestamp and, once the
 * refresh interval has passed, sends buildRequestJson's payload through the Fetcher. Another shape
 * keeps component maps, which resolveDependencies, collectDependencyPairs and buildDependencySets
 * fill and check and the lookup methods read. Other methods dismiss or hide a dialog, toggle a
 * view, coalesce store requests and validate RSA key parts.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.themestime.mac.ui.launcher.R;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.coroutines.CoroutineContext;

import org.json.JSONException;
import org.json.JSONObject;

public final class WidgetLoader implements ComponentContainer, Provider {
    /**
     * Shared fallback that getComponent returns for unknown keys, so that method never returns
     * null.
     */
    public static final EmptyComponent emptyComponent = new EmptyComponent((byte) 0);
    /**
     * Static table of 20 widget entries. Each has a label string, a preview drawable, and three
     * numbers and two flags passed unchanged to WidgetEntry. Both flags are true only for the
     * three music entries.
     */
    public static final WidgetEntry[] widgetInfos = {new WidgetEntry(R.string.google_search, R.drawable.search_widget, 20, 10006, false, false), new WidgetEntry(R.string.clock, R.drawable.clock_widget, 63, 10001, false, false), new WidgetEntry(R.string.analog_clock, R.drawable.analog_clock, 63, 10008, false, false), new WidgetEntry(R.string.analog_clock, R.drawable.analog_clock_01, 63, 10013, false, false), new WidgetEntry(R.string.weather, R.drawable.weather_widget, 282, 10004, false, false), new WidgetEntry(R.string.music, R.drawable.thumb_music_large, 355, 10007, true, true), new WidgetEntry(R.string.music, R.drawable.thumb_music_small, 355, 10014, true, true), new WidgetEntry(R.string.material_music, R.drawable.material_music_widget_preview, 355, 100020, true, true), new WidgetEntry(R.string.notes, R.drawable.task_widget, 209, 100012, true, false), new WidgetEntry(R.string.material_notes, R.drawable.material_notes_preview, 209, 100019, true, false), new WidgetEntry(R.string.battery, R.drawable.battery_widget, 136, 10002, true, false), new WidgetEntry(R.string.material_battery, R.drawable.material_battery_widget, 136, 100011, true, false), new WidgetEntry(R.string.material_battery_two, R.drawable.material_battery_widget_two_preview, 136, 100015, true, false), new WidgetEntry(R.string.material_battery_three, R.drawable.battery_mix_widget_one_preview, 136, 100016, true, false), new WidgetEntry(R.string.material_battery_four, R.drawable.battery_mix_widget_two_preview, 136, 100017, true, false), new WidgetEntry(R.string.material_battery_five, R.drawable.battery_mix_widget_three_preview, 136, 100018, true, false), new WidgetEntry(R.string.ram, R.drawable.ram_widget, 282, 10005, true, false), new WidgetEntry(R.string.material_ram, R.drawable.material_ram_widget, 282, 10010, true, false), new WidgetEntry(R.string.storage, R.drawable.storage_widget, 209, 10003, true, false), new WidgetEntry(R.string.material_storage, R.drawable.material_storage_widget, 209, 10009, true, false)};
    /**
     * Slot types differ per shape. For example, the Context constructor puts a lock object here,
     * the component methods read this slot as a map from descriptor to handle, and get() reads it
     * as a Provider. Using an instance of the wrong shape fails with ClassCastException.
     */
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
    public Object fifth;
    public Object sixth;
    public Object seventh;

    /**
     * Shape used by fetchFlags. first is a fresh lock object, third stays null until the
     * preferences are loaded, and sixth starts as a false AtomicBoolean. Only the application
     * context is stored, so the slot does not keep the passed context itself.
     */
    public WidgetLoader(Context context, Fetcher fetcher, StartupInfo startupInfo, Executor scheduler) {
        this.first = new Object();
        this.sixth = new AtomicBoolean(false);
        this.second = context.getApplicationContext();
        this.fifth = startupInfo;
        this.fourth = fetcher;
        this.seventh = scheduler;
    }

    /**
     * Starts with an empty list in fourth and an empty map in first. The two strings go to sixth
     * and fifth, in the reverse of their parameter order.
     */
    public WidgetLoader(Object database, WebView webView, String firstText, String secondText, Object dispatcher) {
        this.fourth = new ArrayList();
        this.first = new HashMap();
        this.second = database;
        this.third = webView;
        this.seventh = dispatcher;
        this.sixth = firstText;
        this.fifth = secondText;
    }

    /**
     * Every slot starts null, so methods that cast and dereference a slot fail until it is
     * assigned. buildPrivateKey instead reports each missing part.
     */
    public WidgetLoader() {
        this.first = null;
        this.second = null;
        this.third = null;
        this.fourth = null;
        this.fifth = null;
        this.sixth = null;
        this.seventh = null;
    }

    /**
     * Shape used by requestOnce. fourth and fifth hold two KeysStore objects bound to this loader
     * that differ only in their boolean flag, and requestOnce works on the one in fifth. seventh
     * holds an unmarked, empty AtomicMarkableReference, and second holds the registry whose
     * executor runs queued tasks.
     */
    public WidgetLoader(String text, Object searchConfig, Registry registry) {
        this.fourth = new KeysStore(this, false);
        this.fifth = new KeysStore(this, true);
        this.sixth = new ArrayList();
        this.seventh = new AtomicMarkableReference((Object) null, false);
        this.third = text;
        this.first = new ListSink();
        this.second = registry;
    }

    /**
     * Ignores the marker and leaves every slot at its default null.
     */
    public WidgetLoader(int marker) {}

    /**
     * Builds the request payload in order: the package name (only when its flag is on), the
     * startup JavaScript, the module flag, fixed build and version fields, and the module version
     * from ModuleVersions. A JSONException stops the filling and returns the object with whatever
     * fields were added before it.
     */
    public static JSONObject buildRequestJson(Context context, StartupInfo startupInfo) {
        JSONObject json = new JSONObject();
        try {
            if (((Boolean) AdFlags.packageNameFlag.value()).booleanValue()) {
                json.put("package_name", context.getPackageName());
            }
            json.put("js", startupInfo.javascript);
            json.put("mf", AdFlags.moduleFlag.value());
            json.put("cl", "919173219");
            json.put("rapid_rc", "dev");
            json.put("rapid_rollup", "HEAD");
            json.put("admob_module_version", 12451000);
            json.put("dynamite_local_version", 262180000);
            json.put("dynamite_version", ModuleVersions.getVersion(context, false));
            json.put("container_version", 12451000);
            return json;
        } catch (JSONException e) {
            return json;
        }
    }

    /**
     * Reads the third slot as a key-to-holder map under this object's lock. An unknown key yields
     * the shared emptyComponent rather than null.
     */
    @Override
    public synchronized ComponentHandle getComponent(ComponentKey key) {
        ComponentHolder holder = (ComponentHolder) ((HashMap) this.third).get(key);
        if (holder != null) {
            return holder;
        }
        return emptyComponent;
    }

    /**
     * Never returns null. A missing key becomes a new empty ComponentResult, a handle that is
     * already a ComponentResult is returned as is, and any other handle is wrapped with a null
     * first argument.
     */
    @Override
    public ComponentResult resolveComponent(ComponentKey key) {
        ComponentHandle handle = getComponentOrThrow(key);
        if (handle == null) {
            return new ComponentResult(ComponentResult.EMPTY_VALUE, ComponentResult.EMPTY_ERROR);
        }
        return handle instanceof ComponentResult ? (ComponentResult) handle : new ComponentResult(null, handle);
    }

    @Override
    public synchronized ComponentHandle getComponentOrThrow(ComponentKey key) {
        // A null key throws NullPointerException with this message. A key missing from the handle
        // map in second returns null.
        Objects.requireNonNull(key, "Null interface requested.");
        return (ComponentHandle) ((HashMap) this.second).get(key);
    }

    @Override
    public Object get() {
        BackgroundConfig backgroundConfig = (BackgroundConfig) ((Provider) this.first).get();
        RenderConfig renderConfig = (RenderConfig) ((Provider) this.second).get();
        QueryConfig queryConfig = (QueryConfig) ((Provider) this.third).get();
        JsonConfig jsonConfig = (JsonConfig) ((Provider) this.fourth).get();
        UrlConfig urlConfig = (UrlConfig) ((Provider) this.fifth).get();
        QtConfig qtConfig = (QtConfig) ((Provider) this.sixth).get();
        CoroutineContext configFlow = (CoroutineContext) ((Provider) this.seventh).get();
        return new AggregateConfig(backgroundConfig, renderConfig, queryConfig, jsonConfig, urlConfig, qtConfig, configFlow);
    }

    /**
     * Dismissal goes through LauncherUtils. Any exception, including a failed cast of the second
     * slot, is printed and swallowed, so callers never see it.
     */
    public void finishActivity() {
        try {
            BottomSheetDialog searchDialog = (BottomSheetDialog) this.second;
            LauncherUtils.dismissDialog(searchDialog);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void notifyComponents(HashMap hashMap, boolean all) {
        // Calls get() on each handle whose descriptor type is 1, and on type-2 handles only when
        // all is true; other types are skipped. For example, with all false only type-1 handles
        // are touched.
        for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
            ComponentDescriptor descriptor = (ComponentDescriptor) entry.getKey();
            ComponentHandle handle = (ComponentHandle) entry.getValue();
            byte type = descriptor.type;
            if (type == 1 || (type == 2 && all)) {
                handle.get();
            }
        }
        PendingQueue queue = (PendingQueue) this.fifth;
        Collection collection;
        // The pending collection is read and the field cleared under the queue's lock, so each
        // collection is handed to one caller only.
        synchronized (queue) {
            collection = queue.items;
            if (collection != null) {
                queue.items = null;
            }
        }
        if (collection != null) {
            Iterator it = collection.iterator();
            while (it.hasNext()) {
                throw EffectType.iteratorFailure(it);
            }
        }
    }

    /**
     * Hides the dialog without dismissing it: the dim is removed and the decor view is set to
     * INVISIBLE (4), which keeps its layout space. Any failure, including a second slot that is
     * not a BottomSheetDialog, is printed and swallowed.
     */
    public void hideWindow() {
        try {
            Window window = ((BottomSheetDialog) this.second).getWindow();
            if (window != null) {
                window.setDimAmount(0.0f);
                window.getDecorView().setVisibility(4);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks every dependency of every descriptor in the first map against the handle map (second)
     * and the holder map (third). A type-2 requirement with no holder gets an empty holder.
     * Otherwise, a key missing from the handle map throws for type 1 and gets an empty
     * ComponentResult for types other than 1 and 2. Example: a type-0 requirement on missing key K
     * puts an empty result under K, while a type-1 requirement throws
     * UnsatisfiedDependencyException.
     */
    public void resolveDependencies() {
        HashMap handles = (HashMap) this.second;
        HashMap holders = (HashMap) this.third;
        for (ComponentDescriptor descriptor : (Set<ComponentDescriptor>) ((HashMap) this.first).keySet()) {
            for (DependencyRequirement requirement : (Set<DependencyRequirement>) descriptor.dependencies) {
                // A type-2 key that already has a holder still falls through to the handle check,
                // where it is neither thrown for nor filled.
                boolean isTypeTwo = requirement.type == 2;
                ComponentKey key = requirement.key;
                if (isTypeTwo && !holders.containsKey(key)) {
                    Set set = Collections.EMPTY_SET;
                    ComponentHolder holder = new ComponentHolder();
                    holder.error = null;
                    // The holder starts with an empty set, backed by a ConcurrentHashMap, since
                    // the set added to it is EMPTY_SET.
                    holder.members = Collections.newSetFromMap(new ConcurrentHashMap());
                    holder.members.addAll(set);
                    holders.put(key, holder);
                } else if (!handles.containsKey(key)) {
                    byte type = requirement.type;
                    if (type == 1) {
                        throw new UnsatisfiedDependencyException("Unsatisfied dependency for component " + descriptor + ": " + key);
                    } else if (type != 2) {
                        handles.put(key, new ComponentResult(ComponentResult.EMPTY_VALUE, ComponentResult.EMPTY_ERROR));
                    }
                }
            }
        }
    }

    /**
     * Registers the handles of descriptors whose enabled flag is false under each of their keys in
     * the handle map. The first descriptor to claim a key wins. Each later claim yields a
     * DispatchTask2 pairing the existing entry with the new handle, and these tasks are returned.
     * Example: descriptors A and B both give key K; A's handle is stored, and one task (A's entry,
     * B's handle) is returned.
     */
    public ArrayList collectDependencyPairs(ArrayList descriptors) {
        HashMap handles = (HashMap) this.second;
        ArrayList pairs = new ArrayList();
        int size = descriptors.size();
        int i = 0;
        while (i < size) {
            Object obj = descriptors.get(i);
            i++;
            ComponentDescriptor descriptor = (ComponentDescriptor) obj;
            if (!descriptor.enabled) {
                ComponentHandle handle = (ComponentHandle) ((HashMap) this.first).get(descriptor);
                Iterator it = descriptor.keys.iterator();
                while (it.hasNext()) {
                    ComponentKey key = (ComponentKey) it.next();
                    if (!handles.containsKey(key)) {
                        handles.put(key, handle);
                    } else {
                        // The existing entry must be a ComponentResult here, or the cast throws
                        // ClassCastException.
                        ComponentResult result = (ComponentResult) ((ComponentHandle) handles.get(key));
                        pairs.add(new DispatchTask2(result, handle, (byte) 5));
                    }
                }
            }
        }
        return pairs;
    }

    /**
     * Counterpart for enabled descriptors. Their handles are grouped by key, and each key without
     * a holder gets a new holder containing all its handles. For a key that already has a holder,
     * every handle instead yields a DispatchTask2 with that holder. Example: enabled A and B both
     * give K. With no holder for K, one holder with both handles is made and nothing is returned;
     * otherwise two tasks are returned.
     */
    public ArrayList buildDependencySets() {
        ComponentHolder holder;
        HashMap holders = (HashMap) this.third;
        ArrayList pairs = new ArrayList();
        HashMap grouped = new HashMap();
        for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) this.first).entrySet()) {
            ComponentDescriptor descriptor = (ComponentDescriptor) entry.getKey();
            if (descriptor.enabled) {
                ComponentHandle handle = (ComponentHandle) entry.getValue();
                Iterator it = descriptor.keys.iterator();
                while (it.hasNext()) {
                    ComponentKey key = (ComponentKey) it.next();
                    if (!grouped.containsKey(key)) {
                        // Grouping in a HashSet drops a handle that is listed twice for the same
                        // key.
                        grouped.put(key, new HashSet());
                    }
                    ((Set) grouped.get(key)).add(handle);
                }
            }
        }
        for (Map.Entry entry : (Set<Map.Entry>) grouped.entrySet()) {
            if (!holders.containsKey(entry.getKey())) {
                ComponentKey key = (ComponentKey) entry.getKey();
                Set set = (Set) entry.getValue();
                holder = new ComponentHolder();
                holder.error = null;
                // The grouped handles are copied into a ConcurrentHashMap-backed set owned by the
                // new holder.
                holder.members = Collections.newSetFromMap(new ConcurrentHashMap());
                holder.members.addAll(set);
                holders.put(key, holder);

            } else {
                holder = (ComponentHolder) holders.get(entry.getKey());
                for (ComponentHandle handle : (Set<ComponentHandle>) entry.getValue()) {
                    pairs.add(new DispatchTask2(holder, handle, (byte) 6));
                }

            }
        }
        return pairs;
    }

    /**
     * Offers value to the store in fifth. When the store accepts it, the mark is set and one
     * runnable is queued on the registry executor, which is reached through the task's owner.
     * While a runnable is pending, further accepted calls only set the mark, so a burst of calls
     * coalesces into one task.
     */
    public void requestOnce(String value) {
        KeysStore task = (KeysStore) this.fifth;
        synchronized (task) {
            // A rejected value returns before anything changes.
            if (!((KeyValueStore) ((AtomicMarkableReference) task.markedValues).getReference()).isAccepted(value)) {
                return;
            }
            AtomicMarkableReference atomicMarkableReference = (AtomicMarkableReference) task.markedValues;
            // Sets the mark to true while keeping the same store reference.
            atomicMarkableReference.set((KeyValueStore) atomicMarkableReference.getReference(), true);
        }
        TaskRunnable2 runnable = new TaskRunnable2(task, (byte) 21);
        AtomicReference atomicReference = (AtomicReference) task.pendingTask;
        // compareAndSet installs this runnable only when no task is pending. If another task is
        // already installed the call returns. The loop retries only when the slot is seen empty
        // again after a failed exchange.
        while (!atomicReference.compareAndSet(null, runnable)) {
            if (atomicReference.get() != null) {
                return;
            }
        }
        ((Registry) ((WidgetLoader) task.owner).second).executor.execute(runnable);
    }

    /**
     * Shows the fifth view (VISIBLE, 0) only when the fourth view is not visible and the adapter
     * in third has no items; otherwise the fifth view is GONE (8). Example: a GONE fourth view
     * with an empty list shows it, and any item hides it.
     */
    public void updateVisibility() {
        ((View) this.fifth).setVisibility(((View) this.fourth).getVisibility() != 0 && ((ArrayList) ((LauncherListAdapter) this.third).items).size() == 0 ? 0 : 8);
    }

    /**
     * Returns a completed null future when the last update is newer than the refresh interval.
     * Otherwise it fetches with buildRequestJson's payload and hands the response to
     * FlagResponseHandler.
     */
    public ListenableFuture fetchFlags() {
        SharedPreferences sharedPreferences;
        // The preferences are loaded once, under the lock object in first, and cached in third for
        // later calls.
        synchronized (this.first) {
            sharedPreferences = (SharedPreferences) this.third;
            if (sharedPreferences == null) {
                sharedPreferences = ((Context) this.second).getSharedPreferences("google_ads_flags_meta", 0);
                this.third = sharedPreferences;
            }
        }
        // A missing timestamp reads as 0, so the first call fetches unless the interval exceeds
        // the current time in milliseconds. Example: a last update 1000 ms ago with a 60000 ms
        // interval returns the completed future.
        long lastUpdate = (sharedPreferences != null ? sharedPreferences.getLong("js_last_update", 0) : 0);
        AdsSdk.INSTANCE.getClass();
        if (System.currentTimeMillis() - lastUpdate < ((Long) AdFlags.updateInterval.value()).longValue()) {
            return Futures.immediateFuture(null);
        }
        Context context = (Context) this.second;
        StartupInfo info = (StartupInfo) this.fifth;
        // The handler runs on the stored executor when the alternate flag is on, and through
        // directExecutor otherwise.
        return Futures.transform(((Fetcher) this.fourth).fetch(buildRequestJson(context, info)), new FlagResponseHandler(this, (byte) 1), ((Boolean) AdFlags.useAltFlag.value()).booleanValue() ? (Executor) this.seventh : MoreExecutors.directExecutor());
    }

    /**
     * Validates seven parts and builds an RsaPrivateKeyImpl only when every check passes. The
     * slots hold: first the public key, third and fourth the primes p and q, second the private
     * exponent d, fifth and sixth the prime exponents dP and dQ, and seventh the CRT coefficient
     * qInv. A missing part or failed check calls ExceptionThrower.throwGeneralSecurity with a
     * message, and the method returns null if that call returns.
     */
    public RsaPrivateKeyImpl buildPrivateKey() {
        RsaPublicKeyImpl publicKey = (RsaPublicKeyImpl) this.first;
        if (publicKey != null) {
            ObjectPool primePPart = (ObjectPool) this.third;
            if (primePPart != null) {
                ObjectPool primeQPart = (ObjectPool) this.fourth;
                if (primeQPart != null) {
                    ObjectPool privateExponentPart = (ObjectPool) this.second;
                    if (privateExponentPart != null) {
                        ObjectPool primeExponentPPart = (ObjectPool) this.fifth;
                        if (primeExponentPPart != null) {
                            ObjectPool primeExponentQPart = (ObjectPool) this.sixth;
                            if (primeExponentQPart != null) {
                                ObjectPool crtCoefficientPart = (ObjectPool) this.seventh;
                                if (crtCoefficientPart != null) {
                                    BigInteger publicExponent = publicKey.exponentHolder.publicExponent;
                                    BigInteger modulus = publicKey.modulus;
                                    BigInteger primeP = (BigInteger) primePPart.value;
                                    BigInteger primeQ = (BigInteger) primeQPart.value;
                                    BigInteger privateExponent = (BigInteger) privateExponentPart.value;
                                    BigInteger primeExponentP = (BigInteger) primeExponentPPart.value;
                                    BigInteger primeExponentQ = (BigInteger) primeExponentQPart.value;
                                    BigInteger crtCoefficient = (BigInteger) crtCoefficientPart.value;
                                    // A certainty of 10 means a composite passes with probability
                                    // at most 2^-10.
                                    if (!primeP.isProbablePrime(10)) {
                                        ExceptionThrower.throwGeneralSecurity("p is not a prime");
                                        return null;
                                    } else if (!primeQ.isProbablePrime(10)) {
                                        ExceptionThrower.throwGeneralSecurity("q is not a prime");
                                        return null;
                                    } else if (!primeP.multiply(primeQ).equals(modulus)) {
                                        ExceptionThrower.throwGeneralSecurity("Prime p times prime q is not equal to the public key's modulus");
                                        return null;
                                    } else {
                                        BigInteger one = BigInteger.ONE;
                                        BigInteger pMinusOne = primeP.subtract(one);
                                        BigInteger qMinusOne = primeQ.subtract(one);
                                        // lambda is lcm(p-1, q-1), computed as (p-1)/gcd*(q-1).
                                        // Worked example: p=5 and q=11 give n=55 and
                                        // lambda=4/2*10=20, and e=3 with d=7 passes because 21 mod
                                        // 20 is 1.
                                        BigInteger lambda = pMinusOne.divide(pMinusOne.gcd(qMinusOne)).multiply(qMinusOne);
                                        if (!publicExponent.multiply(privateExponent).mod(lambda).equals(one)) {
                                            ExceptionThrower.throwGeneralSecurity("D is invalid.");
                                            return null;
                                        } else if (!publicExponent.multiply(primeExponentP).mod(pMinusOne).equals(one)) {
                                            ExceptionThrower.throwGeneralSecurity("dP is invalid.");
                                            return null;
                                        } else if (!publicExponent.multiply(primeExponentQ).mod(qMinusOne).equals(one)) {
                                            ExceptionThrower.throwGeneralSecurity("dQ is invalid.");
                                            return null;
                                        } else if (primeQ.multiply(crtCoefficient).mod(primeP).equals(one)) {
                                            return new RsaPrivateKeyImpl((RsaPublicKeyImpl) this.first, (ObjectPool) this.third, (ObjectPool) this.fourth, (ObjectPool) this.second, (ObjectPool) this.fifth, (ObjectPool) this.sixth, (ObjectPool) this.seventh);
                                        } else {
                                            ExceptionThrower.throwGeneralSecurity("qInv is invalid.");
                                            return null;
                                        }
                                    }
                                } else {
                                    ExceptionThrower.throwGeneralSecurity("Cannot build without CRT coefficient");
                                    return null;
                                }
                            }
                        }
                        // Reached when either prime exponent (fifth or sixth) is null.
                        ExceptionThrower.throwGeneralSecurity("Cannot build without prime exponents");
                        return null;
                    }
                    ExceptionThrower.throwGeneralSecurity("Cannot build without private exponent");
                    return null;
                }
            }
            // Reached when either prime (third or fourth) is null.
            ExceptionThrower.throwGeneralSecurity("Cannot build without prime factors");
            return null;
        }
        ExceptionThrower.throwGeneralSecurity("Cannot build without a RSA SSA PKCS1 public key");
        return null;
    }
}
