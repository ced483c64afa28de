/*
 * Bundles many unrelated callbacks into one adapter whose single field, target, holds the object
 * each callback works on: a marked input stream, a recycler layout manager, an ad frame layout, a
 * menu-owning delegate, launcher activities, a web message session service or a settings cache
 * file. Every instance method casts target to the type it expects, so an instance only works
 * through the interfaces that match what it was built with. The static parsePathData turns path
 * text into path nodes, borrowing target as a growable float buffer. loadAdAsync chooses between a
 * background task and a direct ad load. Instances keep no state besides target.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.activity.ThemesActivity;
import com.calroro.maclauncher.util.CustomViewPager;
import com.facebook.ads.internal.api.AdComponentFrameLayout;
import com.facebook.ads.internal.api.AdComponentViewParentApi;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.ResourceUriLoader;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.themestime.mac.ui.launcher.R;

import desktop.Entity.ViewItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import unnamed.PathNode.*;

import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface;
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface;
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;
import org.json.JSONException;
import org.json.JSONObject;

public final class WebBridgeAdapter implements WebMessageListenerBoundaryInterface, ThumbnailQuery, AdComponentViewParentApi, MenuCallback, FailureListener, ViewPager.PageTransformer, ItemClickListener2, StreamRewinder, Stoppable, ViewItemListener, PopupListener, BoundsCallback, LoaderFactory, ValueProvider, OperationCallback {
    /**
     * Single-column projection, the one column queryThumbnail asks the media provider for.
     */
    public static final String[] DATA_PROJECTION = {"_data"};
    public static final CookieManagerHelper sLock = new CookieManagerHelper();
    /**
     * The object every callback acts on; its runtime type must match the interface method being
     * called, since each method casts it and a mismatch throws ClassCastException. parsePathData
     * also swaps it for a larger float array when its buffer fills.
     */
    public Object target;

    @Override
    public void addView(View view) {
        // Each ad frame layout callback in this class passes its arguments unchanged to the frame
        // layout held in target, through that class's static access methods.
        AdComponentFrameLayout.access$901((AdComponentFrameLayout) this.target, view);
    }

    @Override
    public void addView(View view, int i) {
        AdComponentFrameLayout.access$1001((AdComponentFrameLayout) this.target, view, i);
    }

    @Override
    public void addView(View view, ViewGroup.LayoutParams layoutParams) {
        AdComponentFrameLayout.access$1101((AdComponentFrameLayout) this.target, view, layoutParams);
    }

    @Override
    public void addView(View view, int i, int i2) {
        AdComponentFrameLayout.access$1201((AdComponentFrameLayout) this.target, view, i, i2);
    }

    /**
     * Wraps the stream in a buffered stream backed by the byte array pool and marks its start with
     * a 5242880-byte (5 MiB) limit, so resetTarget can later rewind to the beginning.
     */
    public WebBridgeAdapter(InputStream inputStream, ArrayPool byteArrayPool) {
        RecyclableBufferedInputStream recyclableInputStream = new RecyclableBufferedInputStream(inputStream, byteArrayPool);
        this.target = recyclableInputStream;
        recyclableInputStream.mark(5242880);
    }

    /**
     * Stores any object as target; which methods can then be called depends on its type.
     */
    public WebBridgeAdapter(Object obj) {
        this.target = obj;
    }

    /**
     * ConfigKeys.initialize runs first so the registry read below sees this context's
     * configuration. The background path needs both the flag and the registry entry to be true;
     * otherwise a SignalLoader built from the callback's config is started right away from the
     * caller.
     */
    public static void loadAdAsync(Context context, AdCallbackWrapper adCallbackWrapper, AdLoadListener adLoadListener) {
        ConfigKeys.initialize(context);
        if (((Boolean) AdFlags.backgroundLoadingEnabled.value()).booleanValue()) {
            ConfigKey configKey = ConfigKeys.backgroundLoading;
            if (((Boolean) ConfigRegistry.instance.store.get(configKey)).booleanValue()) {
                // Hands the same context, callback wrapper and listener to an ActionTask2 with
                // byte 14 and returns, so the direct load below is skipped.
                AdExecutors.background.execute(new ActionTask2((byte) 14, context, adCallbackWrapper, adLoadListener, false));
                return;
            }
        }
        new SignalLoader(context, adCallbackWrapper.config).loadAd(adLoadListener);
    }

    /**
     * Parses path data text into path nodes, or returns null on an unrecognised command letter.
     * target must already hold a float[] of length at least 1, used as scratch space for each
     * command's numbers; when full it is replaced by a bigger copy, and the adapter keeps that
     * grown buffer for later calls. Example: "M0 0L10 5z" gives a move to (0,0), a line to (10,5)
     * and a close.
     */
    public static ArrayList parsePathData(WebBridgeAdapter webBridgeAdapter, String str) {
        ArrayList arrayList = new ArrayList<>();
        int length = str.length();
        int i;
        // trim leading and trailing whitespace
        for (i = 0; i < length && ToastUtils.compare(str.charAt(i), 32) <= 0; i++) {
        }
        for (; length > i && ToastUtils.compare(str.charAt(length - 1), 32) <= 0; length--) {
        }
        // count is how many floats were collected for the current command, so each switch case
        // reads only the values just parsed.
        int count = 0;
        while (i < length) {
            int next;
            char command;
            // skip forward to the next command letter (any letter except 'e')
            while (true) {
                next = i + 1;
                command = str.charAt(i);
                // OR-ing 0x20 folds upper case onto lower case, and the product of the two
                // differences is at most zero only from 'a' (97) to 'z' (122). Example: 'M' is 77,
                // folds to 109, and (109-122)*(109-97) = -156, so it is a command; '3' folds to 51
                // and gives a positive product. 'e' (101) is excluded because it marks an exponent
                // inside numbers.
                int lower = command | 0x20;
                if ((lower - 122) * (lower - 97) <= 0 && lower != 101) {
                    break;
                }
                // No letter before the end: the '\0' marker makes the outer loop just move i to
                // next, which equals length, and finish.
                if (next >= length) {
                    command = '\0';
                    break;
                }
                i = next;
            }
            if (command != '\0') {
                int lower = command | 0x20;
                // 'z' and 'Z' take no numbers, so number parsing is skipped; next already points
                // past the letter.
                if (lower != 122) {
                    for (; next < length && ToastUtils.compare(str.charAt(next), 32) <= 0; next++) {
                    }
                    boolean isArc = lower == 97;
                    count = 0;
                    float f;
                    do {
                        long u;
                        // arc flags are single characters and may be written without separators
                        if (isArc && 3 <= count && count < 5) {
                            // Capping the end at next+1 lets "a1 1 0 015 5" read the flags as 0
                            // and 1, then 5, giving seven values.
                            u = PathNode.parseNumber(str, next, Math.min(next + 1, length));
                        } else {
                            u = PathNode.parseNumber(str, next, length);
                        }
                        // parseNumber packs its result into one long: the upper 32 bits are the
                        // index where reading stopped, the lower 32 the float's bits, with NaN
                        // meaning no number was found there.
                        next = (int) (u >>> 32);
                        f = Float.intBitsToFloat((int) (u & 0xffffffffL));
                        // A NaN result stores nothing and ends the loop below, leaving next at the
                        // returned position for the outer scan.
                        if (!Float.isNaN(f)) {
                            float[] fArr = (float[]) webBridgeAdapter.target;
                            int newCount = count + 1;
                            fArr[count] = f;
                            // Grows before the next write needs the room: storing the 4th value
                            // into a length-4 array gives newCount 4 and an 8-slot copy, so
                            // fArr[count] never overflows.
                            if (newCount >= fArr.length) {
                                float[] grown = new float[newCount * 2];
                                webBridgeAdapter.target = grown;
                                System.arraycopy(fArr, 0, grown, 0, fArr.length);
                            }
                            count = newCount;
                        }
                        // Commas and whitespace both separate numbers, in any mix.
                        for (; next < length && (ToastUtils.compare(str.charAt(next), 32) <= 0 || str.charAt(next) == ','); next++) {
                        }
                    } while (next < length && !Float.isNaN(f));
                }
                // target is read again because the buffer may have been replaced while growing.
                float[] fArr = (float[]) webBridgeAdapter.target;
                // j starts at 2 so the move cases turn every pair after the first into a line.
                int j = 2;
                // Upper-case letters build absolute nodes and lower-case ones relative nodes. Each
                // case consumes whole groups of its size and drops a trailing partial group: for
                // 'L' with five values last is 3, so k takes 0 and 2 and the fifth value is
                // ignored.
                switch (command) {
                    case 'A': {
                        int last = count - 7;
                        for (int k = 0; k <= last; k += 7) {
                            // Values 3 and 4 of each group of seven become booleans, true for any
                            // nonzero value.
                            arrayList.add(new ArcToNode(fArr[k], fArr[k + 1], fArr[k + 2], Float.compare(fArr[k + 3], 0.0f) != 0, Float.compare(fArr[k + 4], 0.0f) != 0, fArr[k + 5], fArr[k + 6]));
                        }
                        break;
                    }
                    case 'C': {
                        int last = count - 6;
                        for (int k = 0; k <= last; k += 6) {
                            arrayList.add(new CurveToNode(fArr[k], fArr[k + 1], fArr[k + 2], fArr[k + 3], fArr[k + 4], fArr[k + 5]));
                        }
                        break;
                    }
                    case 'H': {
                        int last = count - 1;
                        for (int k = 0; k <= last; k++) {
                            arrayList.add(new HorizontalToNode(fArr[k]));
                        }
                        break;
                    }
                    case 'L': {
                        int last = count - 2;
                        for (int k = 0; k <= last; k += 2) {
                            arrayList.add(new LineToNode(fArr[k], fArr[k + 1]));
                        }
                        break;
                    }
                    case 'M': {
                        int last = count - 2;
                        // A move with fewer than two values adds no node at all.
                        if (last >= 0) {
                            arrayList.add(new MoveToNode(fArr[0], fArr[1]));
                            // further coordinate pairs after a move are implicit line commands
                            for (; j <= last; j += 2) {
                                arrayList.add(new LineToNode(fArr[j], fArr[j + 1]));
                            }
                        }
                        break;
                    }
                    case 'Q': {
                        int last = count - 4;
                        for (int k = 0; k <= last; k += 4) {
                            arrayList.add(new QuadToNode(fArr[k], fArr[k + 1], fArr[k + 2], fArr[k + 3]));
                        }
                        break;
                    }
                    case 'S': {
                        int last = count - 4;
                        for (int k = 0; k <= last; k += 4) {
                            arrayList.add(new ReflectiveCurveToNode(fArr[k], fArr[k + 1], fArr[k + 2], fArr[k + 3]));
                        }
                        break;
                    }
                    case 'T': {
                        int last = count - 2;
                        for (int k = 0; k <= last; k += 2) {
                            arrayList.add(new ReflectiveQuadToNode(fArr[k], fArr[k + 1]));
                        }
                        break;
                    }
                    case 'V': {
                        int last = count - 1;
                        for (int k = 0; k <= last; k++) {
                            arrayList.add(new VerticalToNode(fArr[k]));
                        }
                        break;
                    }
                    case 'Z':
                    case 'z': {
                        // Close reads no values and adds one shared node per letter.
                        arrayList.add(CloseNode.INSTANCE);
                        break;
                    }
                    case 'a': {
                        int last = count - 7;
                        for (int k = 0; k <= last; k += 7) {
                            arrayList.add(new RelativeArcToNode(fArr[k], fArr[k + 1], fArr[k + 2], Float.compare(fArr[k + 3], 0.0f) != 0, Float.compare(fArr[k + 4], 0.0f) != 0, fArr[k + 5], fArr[k + 6]));
                        }
                        break;
                    }
                    case 'c': {
                        int last = count - 6;
                        for (int k = 0; k <= last; k += 6) {
                            arrayList.add(new RelativeCurveToNode(fArr[k], fArr[k + 1], fArr[k + 2], fArr[k + 3], fArr[k + 4], fArr[k + 5]));
                        }
                        break;
                    }
                    case 'h': {
                        int last = count - 1;
                        for (int k = 0; k <= last; k++) {
                            arrayList.add(new RelativeHorizontalToNode(fArr[k]));
                        }
                        break;
                    }
                    case 'l': {
                        int last = count - 2;
                        for (int k = 0; k <= last; k += 2) {
                            arrayList.add(new RelativeLineToNode(fArr[k], fArr[k + 1]));
                        }
                        break;
                    }
                    case 'm': {
                        int last = count - 2;
                        if (last >= 0) {
                            arrayList.add(new RelativeMoveToNode(fArr[0], fArr[1]));
                            for (; j <= last; j += 2) {
                                arrayList.add(new RelativeLineToNode(fArr[j], fArr[j + 1]));
                            }
                        }
                        break;
                    }
                    case 'q': {
                        int last = count - 4;
                        for (int k = 0; k <= last; k += 4) {
                            arrayList.add(new RelativeQuadToNode(fArr[k], fArr[k + 1], fArr[k + 2], fArr[k + 3]));
                        }
                        break;
                    }
                    case 's': {
                        int last = count - 4;
                        for (int k = 0; k <= last; k += 4) {
                            arrayList.add(new RelativeReflectiveCurveToNode(fArr[k], fArr[k + 1], fArr[k + 2], fArr[k + 3]));
                        }
                        break;
                    }
                    case 't': {
                        int last = count - 2;
                        for (int k = 0; k <= last; k += 2) {
                            arrayList.add(new RelativeReflectiveQuadToNode(fArr[k], fArr[k + 1]));
                        }
                        break;
                    }
                    case 'v': {
                        int last = count - 1;
                        for (int k = 0; k <= last; k++) {
                            arrayList.add(new RelativeVerticalToNode(fArr[k]));
                        }
                        break;
                    }
                    // Any other letter, such as 'b', aborts the whole parse: nodes already built
                    // are discarded and null is returned, so callers must handle null.
                    default:
                        Log.w("PathParser", "Unknown command for: " + command);
                        return null;
                }
                // Resume the outer scan where number parsing stopped, normally at the next command
                // letter.
                i = next;
            } else {
                i = next;
            }
        }
        return arrayList;
    }

    /**
     * Outer right edge of a child: its decorated right plus its right margin, e.g. 200 + 8 = 208.
     * The child's layout params must be RecyclerView layout params, and target a layout manager.
     */
    @Override
    public int getChildEnd(View view) {
        ViewGroup.MarginLayoutParams marginLayoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        return ((RecyclerView.LayoutManager) this.target).getDecoratedRight(view) + marginLayoutParams.rightMargin;
    }

    /**
     * Calls fixMarkLimit on the buffered stream built by the stream constructor; target must be
     * that stream.
     */
    @Override
    public void flush() {
        ((RecyclableBufferedInputStream) this.target).fixMarkLimit();
    }

    @Override
    public void addView(View view, int i, ViewGroup.LayoutParams layoutParams) {
        AdComponentFrameLayout.access$801((AdComponentFrameLayout) this.target, view, i, layoutParams);
    }

    /**
     * Closes the panel that owns the selected menu. A submenu is mapped to its root first, since
     * panels are matched by their menu; the matching panel is then reported closed with the root
     * and closed with true, while a selection in the root menu closes it with the caller's flag.
     * When no panel holds the menu, nothing happens.
     */
    @Override
    public void onMenuItemSelected(MenuBuilder popupState, boolean z) {
        AppDelegate appDelegate = (AppDelegate) this.target;
        MenuBuilder root = popupState.getRootMenu();
        boolean isSubMenu = root != popupState;
        if (isSubMenu) {
            popupState = root;
        }
        AppDelegate.PanelFeatureState[] panelStates = appDelegate.panels;
        // A null panel array is treated as empty, and null slots are skipped below.
        int length = panelStates != null ? panelStates.length : 0;
        AppDelegate.PanelFeatureState panelState = null;
        int i = 0;
        while (true) {
            if (i >= length) {
                break;
            }
            AppDelegate.PanelFeatureState candidate = panelStates[i];
            if (candidate == null || candidate.menu != popupState) {
                i++;
            } else {
                panelState = candidate;
                break;
            }
        }
        if (panelState != null) {
            if (isSubMenu) {
                appDelegate.dispatchPanelClosed(panelState.featureId, panelState, root);
                appDelegate.closePanel(panelState, true);
            } else {
                appDelegate.closePanel(panelState, z);
            }
        }
    }

    @Override
    public void bringChildToFront(View view) {
        AdComponentFrameLayout.access$501((AdComponentFrameLayout) this.target, view);
    }

    /**
     * Runs the Runnable held in target.
     */
    @Override
    public void release() {
        ((Runnable) this.target).run();
    }

    /**
     * Maps the four bottom navigation items to pager pages 0 to 3 through the activity's listener
     * and returns false for them; any other item id returns true. With no listener set, no page
     * changes and false is returned.
     */
    @Override
    public boolean onNavigationItemSelected(MenuBuilder popupState, MenuItem menuItem) {
        // The navigation view's context must be the themes activity, or the cast throws.
        ActionHolder2 itemSelectedListener = ((ThemesActivity) ((BottomNavigationView) this.target).getContext()).navItemSelectedListener;
        if (itemSelectedListener != null) {
            ThemesActivity themesActivity = itemSelectedListener.activity;
            int itemId = menuItem.getItemId();
            if (itemId == R.id.theme_menu) {
                themesActivity.viewPager.setCurrentItem(0);
                return false;
            } else if (itemId == R.id.lock_screen_menu) {
                themesActivity.viewPager.setCurrentItem(1);
                return false;
            } else if (itemId == R.id.app_menu) {
                themesActivity.viewPager.setCurrentItem(2);
                return false;
            } else if (itemId == R.id.control_center_menu) {
                themesActivity.viewPager.setCurrentItem(3);
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Scales every page by the pager's pageScale and shifts it against its position. Example:
     * width 1000, pageScale 0.9 and position 1 give a translation of -1000 * 0.1 * 0.8 * 1 = -80
     * px; position 0 gives none.
     */
    @Override
    public void transformPage(View view, float f) {
        float f2 = ((CustomViewPager) this.target).pageScale;
        view.setScaleX(f2);
        view.setScaleY(f2);
        view.setTranslationX(-view.getWidth() * ((1.0f - f2) * 0.8f) * f);
        // 0 is View.VISIBLE; visibility and alpha are written only when they differ, so each page
        // ends up shown and fully opaque.
        if (view.getVisibility() != 0) {
            view.setVisibility(0);
        }
        if (view.getAlpha() != 1.0f) {
            view.setAlpha(1.0f);
        }
    }

    /**
     * Outer left edge of a child: its decorated left minus its left margin, e.g. 50 - 8 = 42,
     * mirroring getChildEnd.
     */
    @Override
    public int getChildStart(View view) {
        ViewGroup.MarginLayoutParams marginLayoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        return ((RecyclerView.LayoutManager) this.target).getDecoratedLeft(view) - marginLayoutParams.leftMargin;
    }

    @Override
    public void onFailure(Exception exc) {
    }

    /**
     * Fetches an instance from the provider in target and wraps it in a new InstanceWrapper on
     * each call; the provider must return a ProvidedInstance.
     */
    @Override
    public Object get() {
        ProvidedInstance providedInstance = (ProvidedInstance) ((ValueProvider) this.target).get();
        return new InstanceWrapper(providedInstance);
    }

    /**
     * Reports exactly these two feature names as supported by this listener.
     */
    @Override
    public String[] getSupportedFeatures() {
        return new String[]{"WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER"};
    }

    /**
     * Rewinds the buffered stream to the mark set in the stream constructor and returns the same
     * stream for rereading; an IOException from reset passes to the caller.
     */
    @Override
    public Object resetTarget() throws IOException {
        RecyclableBufferedInputStream recyclableInputStream = (RecyclableBufferedInputStream) this.target;
        recyclableInputStream.reset();
        return recyclableInputStream;
    }

    /**
     * Opens the locked apps screen asynchronously: the page index comes from the activity stored
     * in the deferred action's payload, while the home screen and context come from the static
     * MainActivity.instance.
     */
    @Override
    public void onItemRemoved(ViewItem viewItem) {
        MainActivity mainActivity = MainActivity.instance;
        LauncherItemUtils.runAsyncTask(((MainActivity) ((DeferredAction) this.target).payload).viewPager.getCurrentItem(), new TaggedDispatcher(mainActivity.getCurrentHomeScreen(), "Locked Apps", (byte) 11), mainActivity, "Locked Apps");
    }

    /**
     * Delivers an IntentSender result to the fragment that started it. pollFirst takes the oldest
     * recorded launch, so each result is matched to the earliest pending one; an empty queue or a
     * fragment no longer found by its who string is logged and the result is dropped.
     */
    @Override
    public void onIntentSenderResult(Object obj) {
        ActivityResult activityResult = (ActivityResult) obj;
        LauncherHolder launcherHolder = (LauncherHolder) this.target;
        LaunchedIntent launchedIntent = (LaunchedIntent) launcherHolder.launchedIntents.pollFirst();
        if (launchedIntent == null) {
            Log.w("FragmentManager", "No IntentSenders were started for " + this);
            return;
        }
        String str = launchedIntent.who;
        int i = launchedIntent.requestCode;
        Fragment hostedFragment = launcherHolder.store.findByWho(str);
        if (hostedFragment == null) {
            Log.w("FragmentManager", "Intent Sender result delivered for unknown Fragment " + str);
            return;
        }
        // The stored request code is passed back along with the result code and data.
        hostedFragment.onActivityResult(i, activityResult.getResultCode(), activityResult.getData());
    }

    /**
     * An empty list shows a not-found toast; otherwise a confirmation dialog is shown whose action
     * opens Locked Apps on the home screen that is current when the action runs, not when the list
     * loaded.
     */
    @Override
    public void onLockedAppsLoaded(ArrayList arrayList) {
        boolean isEmpty = arrayList.isEmpty();
        MainActivity mainActivity = (MainActivity) ((PopupPresenter) this.target).host;
        if (isEmpty) {
            ToastUtils.makeText(mainActivity, R.string.locked_apps_not_found, 1).show();
            return;
        }
        ConfirmationDialog confirmationDialog = new ConfirmationDialog(mainActivity, (Runnable) () -> mainActivity.getCurrentHomeScreen().openApp("Locked Apps"));
        confirmationDialog.show();
    }

    @Override
    public int getChildCount() {
        return ((RecyclerView.LayoutManager) this.target).getPaddingLeft();
    }

    /** A file moved to the recycle bin: the next of the selection follows (scheduleUpdate). */
    @Override
    public void onComplete() {
        scheduleUpdate();
    }

    /**
     * Posts a FileBrowserTask with byte 4 to run 500 ms later on the home layout, and clears the
     * adapter's refreshing flag at once, before that task runs.
     */
    public void scheduleUpdate() {
        FileBrowserFragment fileBrowserFragment = (FileBrowserFragment) this.target;
        fileBrowserFragment.homeLayout.postDelayed(new FileBrowserTask(fileBrowserFragment, (byte) 4), 500L);
        fileBrowserFragment.adapter.refreshing = false;
    }

    /**
     * target must be a TypedHolder2 whose value is a SessionHost; this adapter is passed to the
     * client as the callback.
     */
    @Override
    public void requestSession(boolean z) {
        ((SessionHost) ((TypedHolder2) this.target).value).client.request(20, 10006, false, true, this);
    }

    @Override
    public void onAttachedToWindow() {
        AdComponentFrameLayout.access$201((AdComponentFrameLayout) this.target);
    }

    @Override
    public void onDetachedFromWindow() {
        AdComponentFrameLayout.access$301((AdComponentFrameLayout) this.target);
    }

    @Override
    public void onMeasure(int i, int i2) {
        AdComponentFrameLayout.access$101((AdComponentFrameLayout) this.target, i, i2);
    }

    /**
     * Handles a message posted from a web page. Each port handler is wrapped in a
     * MessagePortHandle. With payload support the payload is read as a string (type 0) or a byte
     * array (type 1), otherwise through the older string accessor; any other type yields null and
     * the message is ignored.
     */
    @Override
    public void onPostMessage(WebView webView, InvocationHandler invocationHandler, Uri uri, boolean z, InvocationHandler invocationHandler2) {
        WebMessageBoundaryInterface asInterface = (WebMessageBoundaryInterface) BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebMessageBoundaryInterface.class, invocationHandler);
        InvocationHandler[] ports = asInterface.getPorts();
        MessagePortHandle[] homeScreenCallbackArr = new MessagePortHandle[ports.length];
        for (int i = 0; i < ports.length; i++) {
            InvocationHandler invocationHandler3 = ports[i];
            MessagePortHandle homeScreenCallback = new MessagePortHandle();
            homeScreenCallback.port = (WebMessagePortBoundaryInterface) BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebMessagePortBoundaryInterface.class, invocationHandler3);
            homeScreenCallbackArr[i] = homeScreenCallback;
        }
        MessageData messageData;
        if (WebFeatureFlags.messagePayload.isSupported()) {
            WebMessagePayloadBoundaryInterface webMessagePayloadBoundaryInterface = (WebMessagePayloadBoundaryInterface) BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebMessagePayloadBoundaryInterface.class, asInterface.getMessagePayload());
            int type = webMessagePayloadBoundaryInterface.getType();
            if (type != 0) {
                if (type != 1) {
                    messageData = null;
                } else {
                    byte[] asArrayBuffer = webMessagePayloadBoundaryInterface.getAsArrayBuffer();
                    messageData = new MessageData(asArrayBuffer);
                }
            } else {
                String asString = webMessagePayloadBoundaryInterface.getAsString();
                messageData = new MessageData(asString);
            }
        } else {
            String data = asInterface.getData();
            messageData = new MessageData(data);
        }
        if (messageData != null) {
            IsomorphicObjectBoundaryInterface replyProxyInterface = (JsReplyProxyBoundaryInterface) BoundaryInterfaceReflectionUtil.castToSuppLibClass(JsReplyProxyBoundaryInterface.class, invocationHandler2);
            ReplyProxy replyProxy = (ReplyProxy) replyProxyInterface.getOrCreatePeer(new PeerCallable(replyProxyInterface, (byte) 3));
            SessionService sessionService = (SessionService) this.target;
            boolean isBinary = messageData.isBinary;
            // Binary payloads are rejected with IllegalStateException; only text goes on to JSON
            // parsing.
            if (isBinary) {
                String message = "Wrong data accessor type detected. " + (isBinary ? !isBinary ? "Unknown" : "ArrayBuffer" : "String") + " expected, but got String";
                throw new IllegalStateException(message);
            }
            try {
                // "method" and data.adSessionId are both read before the method is compared, so a
                // message lacking either fails with JSONException and is only logged, whatever its
                // method. Methods other than the two below are ignored.
                JSONObject jSONObject = new JSONObject(messageData.text);
                String string = jSONObject.getString("method");
                String string2 = jSONObject.getJSONObject("data").getString("adSessionId");
                if (string.equals("startSession")) {
                    sessionService.startSession(string2);
                } else if (string.equals("finishSession")) {
                    // Finishing removes the session from the map, so a repeated finishSession for
                    // the same id finds nothing and does nothing.
                    HashMap hashMap = sessionService.sessions;
                    AdSession adSession = (AdSession) hashMap.get(string2);
                    if (adSession != null) {
                        adSession.finish();
                        hashMap.remove(string2);
                    }
                }
            } catch (JSONException e) {
                Log.e("Ads", "Error parsing JS message in JavaScriptSessionService.", e);
            }
        }
    }

    @Override
    public void onVisibilityChanged(View view, int i) {
        AdComponentFrameLayout.access$701((AdComponentFrameLayout) this.target, view, i);
    }

    @Override
    public void onWindowFocusChanged(boolean z) {
        AdComponentFrameLayout.access$601((AdComponentFrameLayout) this.target, z);
    }

    /**
     * Where the content ends: layout width minus right padding, e.g. 1080 - 16 = 1064.
     */
    @Override
    public int getFreeSpace() {
        RecyclerView.LayoutManager listLayoutManager = (RecyclerView.LayoutManager) this.target;
        return listLayoutManager.getWidth() - listLayoutManager.getPaddingRight();
    }

    /**
     * Notifies the window callback only for a root menu, and only while menus are enabled, a
     * callback exists and the delegate isn't destroyed; the result is true in every case.
     */
    @Override
    public boolean onMenuOpened(MenuBuilder popupState) {
        AppDelegate appDelegate = (AppDelegate) this.target;
        if (popupState == popupState.getRootMenu() && appDelegate.menuEnabled) {
            Window.Callback callback = appDelegate.window.getCallback();
            if (callback != null && !appDelegate.destroyed) {
                callback.onMenuOpened(108, popupState);
            }
        }
        return true;
    }

    /**
     * The image id is the URI's last path segment, e.g. a URI ending in 42 queries image_id 42
     * with kind 1. The id goes in as a selection argument rather than into the SQL text, and the
     * query may return null.
     */
    @Override
    public Cursor queryThumbnail(Uri uri) {
        String[] strArr = {uri.getLastPathSegment()};
        return ((ContentResolver) this.target).query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, DATA_PROJECTION, "kind = 1 AND image_id = ?", strArr, null);
    }

    @Override
    public View getChildAt(int i) {
        return ((RecyclerView.LayoutManager) this.target).getChildAt(i);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        AdComponentFrameLayout.access$001((AdComponentFrameLayout) this.target, layoutParams);
    }

    @Override
    public void setMeasuredDimension(int i, int i2) {
        AdComponentFrameLayout.access$401((AdComponentFrameLayout) this.target, i, i2);
    }

    @Override
    public void applyOffscreenLimit() {
        // The owner task supplies pageNumber and pageCount; adapters are notified and the pager
        // moves to the page before pageNumber, e.g. pageNumber 3 selects item 2.
        PageActionTask pagerState = ((ReleaseMediaRunnable) this.target).owner;
        ((HomeContextMenu) pagerState.target).activity.notifyAdapters();
        ((HomeContextMenu) pagerState.target).activity.viewPager.setCurrentItem(pagerState.pageNumber - 1);
        MainActivity mainActivity = ((HomeContextMenu) pagerState.target).activity;
        int i = pagerState.pageCount;
        mainActivity.notifyAdapters();
        // With pageCount 4, the activity's page count and the offscreen limit both become 3. The
        // pager is told before the count changes and again before the limit is set.
        int limit = mainActivity.pageCount = i - 1;
        mainActivity.notifyAdapters();
        mainActivity.viewPager.setOffscreenPageLimit(limit);
    }

    @Override
    public void onMenuClosed(MenuBuilder popupState) {
    }

    /**
     * Returns an ImmediateResult of true when the data collection settings state is 1. Otherwise a
     * PendingResult seeded with false is handed, with this adapter, to a SettingsChangeListener
     * registered on the settings, and is returned at once.
     */
    public AsyncResult loadSettingsTask() {
        DataCollectionSettings settings = DataCollectionSettings.getInstance();
        if (settings.getState() == 1) {
            return new ImmediateResult(true);
        }
        PendingResult task = new PendingResult(Boolean.FALSE);
        settings.addListener(new SettingsChangeListener(task, this));
        return task;
    }

    /**
     * Builds the resource URI stream loader from the context in target, using the given factory.
     */
    @Override
    public ModelLoader buildLoader(MultiModelLoaderFactory databaseProvider) {
        return ResourceUriLoader.newStreamFactory((Context) this.target).build(databaseProvider);
    }

    /**
     * Reads the cached settings file in target as JSON. Returns null when the file is missing or
     * when reading or parsing fails; the finally block closes the stream on every path, and the
     * stream is still null there when the file doesn't exist. Levels 3 and 2 are Android's debug
     * and verbose, so those messages appear only when enabled for the tag.
     */
    public JSONObject readCachedSettings() {
        try {
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", "Checking for cached settings...", null);
            }
            FileInputStream fileInputStream = null;
            JSONObject jSONObject = null;
            try {
                File file = (File) this.target;
                if (file.exists()) {
                    fileInputStream = new FileInputStream(file);
                    String content = StreamUtils.readFully(fileInputStream);
                    jSONObject = new JSONObject(content);
                } else if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", null);
                }
            } catch (Exception e) {
                Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e);
                jSONObject = null;
            } finally {
                StreamUtils.closeQuietly(fileInputStream, "Error while closing settings cache file.");
            }
            return jSONObject;
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    /**
     * Leaves target null; it must be assigned before any instance method is used.
     */
    public WebBridgeAdapter() {
    }

    // rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Erasure makes this cast unchecked, so the throwable leaves as it is; the
        // RuntimeException return type only lets callers write throw before the call.
        throw (T) thrown;
    }
}
