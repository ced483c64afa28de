package unnamed;

import android.content.Context;
import android.content.Intent;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.calroro.maclauncher.activity.MainActivity;
import com.themestime.mac.ui.launcher.R;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Multiplexes many callback roles in one class. The byte type selects the branch in switching
 * methods, and each constructor fixes what primary and secondary hold. Every method casts them, so
 * calling a method on an instance built for another role fails with a ClassCastException.
 */
public class MultiHandler implements ItemsLoadedListener, TransitionHandle, SliderChangeListener, SliderTouchListener,
		LoadErrorListener, MediationLoadCallback, ResultCallback, AdapterInitializer {

	public static ServiceConnectionQueue sharedInstance;
	public static final Object lock = new Object();
	public final byte type;

	public Object primary;
	public Object secondary;

	public MultiHandler(byte type, boolean unused) {
		this.type = type;
	}

	public MultiHandler(Object secondary, Object primary, byte type) {
		this.type = type;
		this.secondary = secondary;
		this.primary = primary;
	}

	public MultiHandler(Object unused, Object primary, Object secondary, byte type) {
		this.type = type;
		this.primary = primary;
		this.secondary = secondary;
	}

	/**
	 * The second field is a pattern with zero encrypted and zero skipped blocks.
	 */
	public MultiHandler(MediaCodec.CryptoInfo advancedSource) {
		this.type = 29;
		primary = advancedSource;
		secondary = new MediaCodec.CryptoInfo.Pattern(0, 0);
	}

	/**
	 * Checked before assignment so a null registry fails here rather than later in onComplete.
	 */
	public MultiHandler(CallbackRegistry multiSlotDeployment, CallbackKey callback) {
		this.type = 17;
		primary = callback;
		Objects.requireNonNull(multiSlotDeployment);
		secondary = multiSlotDeployment;
	}

	/**
	 * The parameter map starts empty and is filled only through putNonEmpty.
	 */
	public MultiHandler(ReleasingMap releasingMap) {
		this.type = 24;
		secondary = releasingMap;
		primary = new ConcurrentHashMap<>();
	}

	public MultiHandler(SourceGroup source, int[] root) {
		this.type = 27;
		this.primary = ImmutableListUtil.copyOf(source);
		this.secondary = root;
	}

	public MultiHandler(StateRegistryCore viewidinfo) {
		this.type = 13;
		this.primary = viewidinfo;
	}

	public MultiHandler(Context context, byte type) {
		this.type = type;
		switch (type) {
			// Keeps the application context, which outlives the context passed in.
			case 3:
				primary = new ArrayList<>();
				secondary = context.getApplicationContext();
				return;
			case 4:
				primary = context;
				secondary = null;
				return;
			default:
				primary = context;
				secondary = new BackgroundExecutor((byte) 1);
				return;
		}
	}

	public MultiHandler(View view) {
		this.type = 0;
		primary = view;
		OmPixel2 block = new OmPixel2(this, (byte) 25);
		// The input method manager is created on the first getInputMethodManager call, not here.
		secondary = Threads.lazy(LazyMode.NONE, block);
	}

	public MultiHandler(byte type, Object delegate, Object ref, boolean unused) {
		this.type = type;
		this.primary = delegate;
		this.secondary = ref;
	}

	public MultiHandler(byte type) {
		this.type = type;
		switch (type) {
			case 9:
				primary = new AtomicReference<>();
				secondary = new CountHolder(0);
				return;
			case 10:
				primary = new MutableArray(new UiNode[16]);
				return;
			case 15:
				primary = new FileStore((byte) 5);
				secondary = new GrowableIntArray(16);
				return;
			case 16:
				primary = new MutableArray(new Reference[16]);
				secondary = new ReferenceQueue<>();
				return;
			// Any type not listed gets two empty lists.
			default:
				primary = new ArrayList<>();
				secondary = new ArrayList<>();
				return;
		}
	}

	/**
	 * Reads the notification fields from the sender. Only the title and body strings are stored.
	 */
	public MultiHandler(PlaysSender sender) {
		this.type = 12;
		this.primary = sender.getString("gcm.n.title");
		sender.getLocalizationKey("gcm.n.title");
		Object[] titleArgs = sender.getLocalizationArgs("gcm.n.title");
		String[] titles = null;
		if (titleArgs != null) {
			titles = new String[titleArgs.length];
			for (int i = 0; i < titles.length; i++) {
				titles[i] = String.valueOf(titleArgs[i]);
			}
		}
		this.secondary = sender.getString("gcm.n.body");
		sender.getLocalizationKey("gcm.n.body");
		Object[] bodyArgs = sender.getLocalizationArgs("gcm.n.body");
		String[] bodies = null;
		if (bodyArgs != null) {
			bodies = new String[bodyArgs.length];
			for (int i = 0; i < bodies.length; i++) {
				bodies[i] = String.valueOf(bodyArgs[i]);
			}
		}
		sender.getString("gcm.n.icon");
		// The plain sound key is read only when the newer sound2 key is empty or absent.
		String sound = TextUtils.isEmpty(sender.getString("gcm.n.sound2")) ?
				sender.getString("gcm.n.sound") : null;
		sender.getString("gcm.n.tag");
		sender.getString("gcm.n.color");
		sender.getString("gcm.n.click_action");
		sender.getString("gcm.n.android_channel_id");
		String linkAction = sender.getString("gcm.n.link_android");
		if (TextUtils.isEmpty(linkAction)) {
			linkAction = sender.getString("gcm.n.link");
		}
		if (!TextUtils.isEmpty(linkAction)) {
			Uri.parse(linkAction);
		}
		sender.getString("gcm.n.image");
		sender.getString("gcm.n.ticker");
		sender.getInteger("gcm.n.notification_priority");
		sender.getInteger("gcm.n.visibility");
		sender.getInteger("gcm.n.notification_count");
		sender.getBoolean("gcm.n.sticky");
		sender.getBoolean("gcm.n.local_only");
		sender.getBoolean("gcm.n.default_sound");
		sender.getBoolean("gcm.n.default_vibrate_timings");
		sender.getBoolean("gcm.n.default_light_settings");
		sender.readLightSettings();
		sender.readEventTime();
		sender.readVibrateTimings();
	}

	/**
	 * Creates the shared queue once under the lock. When wakeful, the task returned is already
	 * completed with -1, whether or not the send has finished.
	 */
	public static PendingResult sendToService(Context context, Intent intent, boolean wakeful) {
		if (Log.isLoggable("FirebaseMessaging", 3)) {
			Log.d("FirebaseMessaging", "Binding to service");
		}
		ServiceConnectionQueue queue;
		synchronized (lock) {
			queue = sharedInstance;
			if (queue == null) {
				queue = new ServiceConnectionQueue(context);
				sharedInstance = queue;
			}
		}
		if (wakeful) {
			if (WakeLockPermission.getInstance().isGranted(context)) {
				Object holderLock = WakefulHolder.lock;
				synchronized (holderLock) {
					WakefulHolder.ensureInitialized(context);
					// The extra marks the intent as wakeful, so the wake lock is acquired at most
					// once even if the same intent is sent again.
					boolean alreadyWakeful = intent.getBooleanExtra(
							"com.google.firebase.iid.WakeLockHolder.wakefulintent", false);
					intent.putExtra("com.google.firebase.iid.WakeLockHolder.wakefulintent", true);
					if (!alreadyWakeful) {
						WakefulHolder.wakeLock.acquire();
					}
					queue.send(intent).whenComplete(new IntentCompletion(intent, (byte) 27));
				}
			} else {
				queue.send(intent);
			}
			return TaskUtil.completed(-1);
		}
		return queue.send(intent).continueWith(new BackgroundExecutor((byte) 1), new ResultMapper((byte) 29));
	}

	/**
	 * Nodes at depth 0 are skipped together with their whole subtree. Deeper nodes notify only
	 * when idle, attached, active and with no pending measure or layout. Their children are
	 * visited either way.
	 */
	public static void dispatchPositionUpdates(UiNode node) {
		if (node.depth > 0) {
			if (node.measureState.state == NodeLayoutState.Idle && !node.isMeasurePending()
					&& !node.isLayoutPending() && !node.isDeactivated && node.isAttached()) {
				ChainNode current = (ChainNode) node.nodes.head;
				// 0x100 marks chain nodes that want global position callbacks
				if ((current.aggregateKindSet & 0x100) != 0) {
					for (; current != null; current = current.child) {
						if ((current.kindSet & 0x100) != 0) {
							ChainNode candidate = current;
							MutableArray stack = null;
							// A delegating node with exactly one matching delegate continues with
							// that delegate directly. With two or more, all are pushed onto a
							// stack that is allocated on first use.
							while (candidate != null) {
								if (candidate instanceof GloballyPositionedNode) {
									GloballyPositionedNode positioned = (GloballyPositionedNode) candidate;
									positioned.onPositioned(NodeUtil.requireCoordinator(positioned, 256));
								} else if ((candidate.kindSet & 0x100) != 0 && candidate instanceof DelegatingChainNode) {
									ChainNode delegate = ((DelegatingChainNode) candidate).firstDelegate;
									int matches = 0;
									for (; delegate != null; delegate = delegate.child) {
										if ((delegate.kindSet & 0x100) != 0) {
											if (++matches == 1) {
												candidate = delegate;
											} else {
												if (stack == null) {
													stack = new MutableArray(new ChainNode[16]);
												}
												if (candidate != null) {
													stack.add(candidate);
													candidate = null;
												}
												stack.add(delegate);
											}
										}
									}
									if (matches == 1) {
										continue;
									}
								}
								candidate = NodeUtil.pop(stack);
							}
						}
						// Once the aggregate bits lack 0x100, no later node in the chain is
						// visited.
						if ((current.aggregateKindSet & 0x100) == 0) {
							break;
						}
					}
				}
			}
			// Cleared even when the notify conditions failed, so this node waits for the next
			// request.
			node.needsPositionUpdate = false;
			MutableArray children = node.getChildren();
			Object[] content = children.content;
			int size = children.size;
			for (int i = 0; i < size; i++) {
				dispatchPositionUpdates((UiNode) content[i]);
			}
		}
	}

	public void postZeroTask() {
		PingTask runnable = new PingTask(this, (byte) 0);
		((ReleasingMap) secondary).executor.execute(runnable);
	}

	/**
	 * Dispatches an error event to the log event listener.
	 *
	 * @param message Error message.
	 */
	public void dispatchError(String message) {
		// A JSONException is logged and the event is dropped. The other dispatch methods behave
		// the same way.
		try {
			JSONObject errorEvent =
					new JSONObject().put("message", message).put("action", (String) secondary);
			((JsEventSink) primary).dispatch("onError", errorEvent);
		} catch (JSONException e) {
			LogUtil.logError("Error occurred while dispatching error event.", e);
		}
	}

	public void dispatchSizeChanged(
			int sizeX,
			int sizeY,
			int width,
			int height) {
		try {
			JSONObject sizeEvent = new JSONObject().put("x", sizeX).put("y", sizeY)
					.put("width", width).put("height", height);
			((JsEventSink) primary).dispatch("onSizeChanged", sizeEvent);
		} catch (JSONException e) {
			LogUtil.logError("Error occurred while dispatching size change.", e);
		}
	}

	public void dispatchStateChanged(String state) {
		try {
			JSONObject stateEvent = new JSONObject().put("state", state);
			((JsEventSink) primary).dispatch("onStateChanged", stateEvent);
		} catch (JSONException e) {
			LogUtil.logError("Error occurred while dispatching state change.", e);
		}
	}

	public void dispatchScreenInfo(int width, int height, int maxWidth, int maxHeight, float density, int rotation) {
		try {
			JSONObject screenEvent = new JSONObject().put("width", width).put("height", height)
					.put("maxSizeWidth", maxWidth).put("maxSizeHeight", maxHeight)
					.put("density", density).put("rotation", rotation);
			((JsEventSink) primary).dispatch("onScreenInfoChanged", screenEvent);
		} catch (JSONException e) {
			LogUtil.logError("Error occurred while obtaining screen information.", e);
		}
	}

	/**
	 * Returns true when no transition controller is active. The previous snapshot scope is
	 * restored even if handle throws.
	 */
	@Override
	public boolean onBackEvent(BackEventData event) {
		TransitionState state = resolveSession();
		ObjectFunction observer = null;
		TransitionController controller = state != null ? state.controller : null;
		if (controller != null && !controller.isFinished()) {
			StateSnapshot previous = SnapshotScope.current();
			if (previous != null) {
				observer = previous.getReadObserver();
			}
			StateSnapshot entered = SnapshotScope.enter(previous);
			try {
				return controller.handle(event);
			} finally {
				SnapshotScope.restore(previous, entered, observer);
			}
		}
		return true;
	}

	@Override
	public void onErrorResponse(RequestError errorType) {
		String urlString = (String) primary;
		String errString = errorType.toString();
		// The capacity of 21 is the 20 characters of "Failed to load URL: " plus the newline. A
		// null URL counts as the 4 characters of "null".
		LogUtil.logWarning(
				new StringBuilder(String.valueOf(urlString).length() + 21
						+ String.valueOf(errString).length())
						.append("Failed to load URL: ").append(urlString)
						.append("\n").append(errString)
						.toString()
		);
		((SettableResult) secondary).set(null);
	}

	@Override
	public TransitionResult apply() {
		TransitionHost nav = (TransitionHost) primary;
		TransitionState parentNav = resolveSession();
		if (parentNav != null) {
			nav.attach(parentNav, false);
		}
		return nav.start(secondary);
	}

	@Override
	public Object onLoaded(Object deploy) {
		MediationListener adapter = (MediationListener) primary;
		MediationAd ad = (MediationAd) deploy;
		try {
			((MediationSession) secondary).loadedAd = ad;
			adapter.onAdLoaded();
		} catch (RemoteException e) {
			LogUtil.logError("", e);
		}
		return new MediationCallbackWrapper(adapter);
	}

	@Override
	public void cancel() {
		TransitionState nav = resolveSession();
		TransitionController controller = nav == null ? null : nav.controller;
		if (controller == null) {
			return;
		}
		((TransitionHost) primary).cancelTransition(secondary);
	}

	@Override
	public boolean isComplete() {
		TransitionState nav = resolveSession();
		if (nav != null) {
			TransitionController controller = nav.controller;
			if (controller != null) {
				return controller.isFinished();
			}
		}
		return true;
	}

	/**
	 * Returns null before restoration, when no state was restored, or when the key is absent. The
	 * key is removed, so a second call returns null. Once the bundle is empty, the restored state
	 * is dropped entirely.
	 */
	public Bundle consumeRestoredState(String key) {
		StateRegistryCore viewidinfo = (StateRegistryCore) primary;
		if (!viewidinfo.isRestored) {
			Logger2.illegalState(
					"You can 'consumeRestoredStateForKey' "
							+ "only after the corresponding component"
							+ " has moved to the 'CREATED' state");
			return null;
		}

		Bundle unsafeState = (Bundle) viewidinfo.restoredState;
		if (unsafeState == null) {
			return null;
		}
		Bundle bundle = unsafeState.containsKey(key) ? BundleReader.getBundle(key, unsafeState) : null;
		unsafeState.remove(key);
		if (unsafeState.isEmpty()) {
			viewidinfo.restoredState = null;
		}
		return bundle;
	}

	/**
	 * Sorts pending nodes by depth and copies them into a reusable array, growing it to at least
	 * 16 slots. For example, 20 pending nodes need an array of 20, while 5 fit in 16.
	 */
	public void dispatchPendingNodes() {
		MutableArray pending = (MutableArray) primary;
		DepthComparator comparator = DepthComparator.INSTANCE;
		Object[] content = pending.content;
		int count = pending.size;
		Arrays.sort(content, 0, count, comparator);
		int size = pending.size;
		UiNode[] nodes = (UiNode[]) secondary;
		if (nodes == null || nodes.length < size) {
			nodes = new UiNode[Math.max(16, size)];
		}
		// Cleared while dispatching so a nested call allocates its own array instead of
		// overwriting this one.
		secondary = null;
		for (int i = 0; i < size; i++) {
			nodes[i] = (UiNode) pending.content[i];
		}
		// Cleared before dispatch, so nodes queued during dispatch wait for the next round.
		pending.clear();
		for (int i = size - 1; -1 < i; i--) {
			UiNode node = nodes[i];
			if (node.needsPositionUpdate) {
				dispatchPositionUpdates(node);
			}
			// Nulling each slot keeps the reused array from holding on to nodes.
			nodes[i] = null;
		}
		secondary = nodes;
	}

	@Override
	public void onSuccess(Object t) {
		switch (type) {
			case 22: {
				String query = (String) primary;
				String description = (String) t;
				ResultAssembler assembler = (ResultAssembler) secondary;
				List items = assembler.collectItems();
				BuildOptions options = assembler.options;
				BuildSettings settings = assembler.settings;
				ArrayList built = assembler.factory.build(assembler.firstSource, assembler.secondSource, false,
						query, description, items, options, settings);
				ResultTag tag = assembler.resultTag;
				assembler.consumer.accept(built, tag);
				return;
			}
			case 23:
				NativeViewBinder viewFactory = (NativeViewBinder) secondary;
				viewFactory.onViewReady((View) primary, (DisplaySession) t);
				return;
			default: {
				UiHandler trackedAdsService = ((WebViewService) ((ServiceHolder) secondary).service).handler;
				JsCallback js2NativeBridge = (JsCallback) primary;
				trackedAdsService.post(new CallbackRunnable(js2NativeBridge, (byte) 15));
				return;
			}
		}
	}

	@Override
	public void initialize(boolean enabled, Context context, InitCallback callback) throws InitializationException {
		try {
			AdapterDelegate adapter = (AdapterDelegate) ((AdapterHolder) primary).adapter;
			adapter.setEnabled(enabled);
			try {
				adapter.delegate.initialize(new ContextWrapperHandle(context));
				return;
			} catch (Throwable e) {
				throw new AdapterException(e);
			}
		} catch (AdapterException e) {
			throw new InitializationException(e.getCause());
		}
	}

	@Override
	public void onValueChanged(int a) {
		switch (type) {
			case 11:
				ImageEditor imageEditor = (ImageEditor) secondary;
				// beginEdit runs once per drag. onStopTracking resets the flag.
				if (!imageEditor.isEditing) {
					imageEditor.beginEdit();
					imageEditor.isEditing = true;
				}
				SliderBinding filterButton = (SliderBinding) primary;
				ImageEditor target = filterButton.editor;

				switch (filterButton.kind) {
					case 1:
						target.adjustments.brightness = a;
						break;

					case 2:
						target.adjustments.contrast = a;
						break;

					case 3:
						target.adjustments.saturation = a;
						break;

					case 4:
						target.adjustments.warmth = a;
						break;

					// Any kind other than 1 to 4 sets the vignette.
					default:
						target.adjustments.vignette = a;
						break;
				}

				imageEditor.preview.invalidate();
				break;

			default:
				SettingBinding binding = (SettingBinding) primary;
				SettingsPanel panel = binding.panel;

				switch (binding.kind) {
					case 0:
						panel.getConfig().columnCount = a;
						break;

					case 1:
						panel.getConfig().rowCount = a;
						break;

					case 2:
						panel.getConfig().iconSize = a;
						break;

					// Any kind other than 0 to 2 sets the label size.
					default:
						panel.getConfig().labelSize = a;
						break;
				}

				((SettingsPanel) secondary).refresh(false);
				break;
		}
	}

	@Override
	public void onStopTracking(int mask) {
		switch (type) {
			case 11:
				ImageEditor editor = (ImageEditor) secondary;
				editor.isEditing = false;
				editor.endEdit();
				return;
			default:
				((SettingsPanel) secondary).refresh(true);
		}
	}

	public InputMethodManager getInputMethodManager() {
		return (InputMethodManager) ((LazyValue) secondary).getValue();
	}

	@Override
	public void onItemsLoaded(ArrayList result) {
		switch (type) {
			case 5:
				MainActivity mainActivity = (MainActivity) primary;
				// Results that arrive after the activity is finishing or destroyed are ignored.
				if (mainActivity.isFinishing() || mainActivity.isDestroyed()) {
					return;
				}

				if (result.isEmpty()) {
					ItemContextMenu node = (ItemContextMenu) secondary;
					String message = mainActivity.getString(R.string.folder_is_empty, node.item.label);
					ToastUtils.makeText(mainActivity, message, Toast.LENGTH_LONG).show();
				} else {
					new FolderOpener(mainActivity).open();
				}
				return;
			default:
				HomeHost local = (HomeHost) secondary;
				MultiTask recalc = new MultiTask((byte) 12, this, result, false);
				TaskExecutor.run(local.owner.backgroundExecutor, recalc);
		}
	}

	/**
	 * Removes the key so the registry stops holding the completed callback.
	 */
	@Override
	public void onComplete(PendingResult result) {
		((Map) ((CallbackRegistry) secondary).callbacks).remove((CallbackKey) primary);
	}

	/**
	 * Returns null when the key has no node or the node has no state.
	 */
	public TransitionState resolveSession() {
		TransitionHost host = (TransitionHost) primary;
		UiNode node = (UiNode) host.nodesByKey.get(secondary);
		if (node != null) {
			return (TransitionState) host.statesByNode.get(node);
		}
		return null;
	}

	/**
	 * Scans the providers under the registry lock and returns null if none matches.
	 */
	public StateProvider findProviderByKey(String key) {
		StateRegistryCore registry = (StateRegistryCore) primary;
		synchronized ((SyncLock) registry.lock) {
			for (Map.Entry<String, StateProvider> entry
					: ((LinkedHashMap<String, StateProvider>) registry.providers).entrySet()) {
				String k = entry.getKey();
				StateProvider provider = entry.getValue();
				if (Strings.areEqual(k, key)) {
					return provider;
				}
			}
		}
		return null;
	}

	public PendingResult processIntent(Intent intent) {
		String rawData = intent.getStringExtra("gcm.rawData64");
		boolean isForeground = false;
		if (rawData != null) {
			// Base64.decode with flag 0 throws IllegalArgumentException on malformed input.
			intent.putExtra("rawData", Base64.decode(rawData, 0));
			intent.removeExtra("gcm.rawData64");
		}
		Context context = (Context) primary;
		BackgroundExecutor executor = (BackgroundExecutor) secondary;
		// API level 26 is Android O.
		boolean targetsO = context.getApplicationInfo().targetSdkVersion >= 26;
		// 0x10000000 is Intent.FLAG_RECEIVER_FOREGROUND
		if ((intent.getFlags() & 0x10000000) != 0) {
			isForeground = true;
		}
		// isForeground is always false on this path, so the service call never takes a wake lock.
		if (targetsO && !isForeground) {
			return sendToService(context, intent, isForeground);
		}
		return TaskUtil.call(new StartServiceCall(context, intent, (byte) 1), executor)
				.continueWithTask(executor, new BindFallback(context, intent, isForeground));
	}

	/**
	 * A duplicate key throws and leaves the existing provider in place.
	 */
	public void registerSavedStateProvider(String key, StateProvider provider) {
		StateRegistryCore registry = (StateRegistryCore) primary;
		synchronized ((SyncLock) registry.lock) {
			if (((LinkedHashMap) registry.providers).containsKey(key)) {
				throw new IllegalArgumentException("SavedStateProvider with the given key is"
						+ " already registered");
			}
			((LinkedHashMap) registry.providers).put(key, provider);
		}
	}

	/**
	 * Allowed only while saving state is permitted. Creates the registry once, then fails if the
	 * recreated class lacks a no-argument constructor.
	 */
	public void registerRecreator() {
		if (((StateRegistryCore) primary).isAllowingSavingState) {
			RecreatorRegistry current = (RecreatorRegistry) secondary;
			secondary = current == null ? new RecreatorRegistry(this) : current;
			try {
				RecreatedComponent.class.getDeclaredConstructor();
			} catch (NoSuchMethodException e) {
				throw new IllegalArgumentException("Class " + RecreatedComponent.class.getSimpleName()
						+ " must have default constructor in order to be automatically recreated",
						e);
			}
			RecreatorRegistry registry = (RecreatorRegistry) secondary;
			if (registry != null) {
				String className = RecreatedComponent.class.getName();
				((LinkedHashSet) registry.classNames).add(className);
			}
			return;
		}
		Logger2.illegalState("Can not perform this action after onSaveInstanceState");
	}

	@Override
	public void onFailure(Throwable th) {
		switch (type) {
			case 22: {
				ResultAssembler assembler = (ResultAssembler) secondary;
				// On failure the result is still built, but with a null description and a null
				// tag.
				ArrayList built = assembler.factory.build(assembler.firstSource, assembler.secondSource, false,
						(String) primary, null, assembler.collectItems(), assembler.options, assembler.settings);
				assembler.consumer.accept(built, null);
				return;
			}
			case 23: {
				FlagKey flag = AdFlags.OMID_NATIVE_DISPLAY;
				if ((Boolean) AdSettings.INSTANCE.flags.get(flag)) {
					AdRuntime.INSTANCE.errorReporter.report("omid native display exp", th);
				}
				return;
			}
			default: {
				UiHandler trackedAdsService = ((WebViewService) ((ServiceHolder) secondary).service).handler;
				JsCallback js2NativeBridge = (JsCallback) primary;
				trackedAdsService.post(new FailureRunnable(js2NativeBridge, th));
				return;
			}
		}
	}

	public void putRequestMetadata(AdRequestInfo metadataBundle) {
		putNonEmpty("aai", metadataBundle.aai);
		putNonEmpty("request_id", metadataBundle.requestId);
		putNonEmpty("ad_format", AdRequestInfo.formatName(metadataBundle.format));
	}

	@Override
	public void onLoadFailed(AdLoadError error) {
		try {
			String canonicalName = ((MediationSession) secondary).adapter.getClass().getCanonicalName();
			int code = error.code;
			String message = error.message;
			String domain = error.domain;
			LogUtil.logDebug(canonicalName + "failed to loaded mediation ad: ErrorCode = " + code
					+ ". ErrorMessage = " + message + ". ErrorDomain = " + domain);
			// A RemoteException from any notification skips the ones after it.
			MediationListener listener = (MediationListener) primary;
			listener.onFailedWithInfo(error.toInfo());
			listener.onFailedWithMessage(code, message);
			listener.onFailedWithCode(code);
		} catch (RemoteException e) {
			LogUtil.logError("", e);
		}
	}

	/**
	 * Null or empty keys and values are skipped, so a null never reaches the map.
	 */
	public void putNonEmpty(String key, String value) {
		if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
			((ConcurrentHashMap<String, String>) primary).put(key, value);
		}
	}

	public void postOneTask() {
		PingTask ev = new PingTask(this, (byte) 1);
		((ReleasingMap) secondary).executor.execute(ev);
	}

	/**
	 * With reporting disabled, posts task 1 and reports success without sending. An empty map also
	 * returns success without sending.
	 */
	public ReportStatus reportParams() {
		if (!((Boolean) AdSettings.INSTANCE.flags.get(AdFlags.PARAM_REPORTING)).booleanValue()) {
			postOneTask();
			return ReportStatus.SUCCESS;
		}
		ReleasingMap a = (ReleasingMap) secondary;
		ConcurrentHashMap<String, String> paramMap = (ConcurrentHashMap<String, String>) primary;
		ParamReporter reporter = a.reporter;
		if (paramMap.isEmpty()) {
			LogUtil.logDebug("Empty paramMap.");
			return ReportStatus.SUCCESS;
		}
		String json = reporter.formatter.format(paramMap);
		LogUtil.logVerbose(json);
		return reporter.sender.send(null, json);
	}

	@Override
	public AdRequestInfo getRequestInfo() {
		return (AdRequestInfo) secondary;
	}
}
