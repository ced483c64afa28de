/*
 * Resolves a fixed set of dependency providers into one of two composite objects. Which one
 * depends on the variant byte that each constructor fixes. The first constructor sets variant 1,
 * and get() then hands off to buildComponentGraph, which pulls every provider's value and
 * assembles a ComponentGraph. The second constructor sets variant 0, and get() casts the same
 * fields to different factory types to build a ComponentCoordinator, wrapping five providers
 * lazily instead of resolving them. Both variants share the fields, so a field name only describes
 * its variant-1 role. The caller must pass objects of the concrete types each branch casts to, or
 * get() fails with ClassCastException.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class AppComponentProvider implements ValueProvider {
    /**
     * Set to 1 by the first constructor and 0 by the second; get() treats every value other than 0
     * like 1.
     */
    public final byte variant;
    /**
     * Holds a ReporterFactory in variant 1 and a HolderFactory in variant 0, so it is typed only
     * as ValueProvider.
     */
    public final ValueProvider reporterProvider;
    public final ValueSource taskRegistryProvider;
    public final ValueSource dataObserverProvider;
    public final ValueSource inputOptionsProvider;
    public final ValueSource workQueueProvider;
    public final ValueSource settingsProvider;
    /**
     * Variant 1 casts this to ClockFactory; variant 0 casts it to ValueModule and reads its
     * holder's value.
     */
    public final ValueSource clockProvider;
    public final CachedValueProvider contextProvider;
    public final CachedValueProvider handlerRegistryProvider;
    public final CachedValueProvider cacheManagerProvider;
    public final CachedValueProvider policyManagerProvider;
    public final CachedValueProvider deviceInfoProvider;
    /**
     * Variant 0 casts this to ContextBundle without calling get(); variant 1 calls get() and
     * expects a RateLimiter.
     */
    public final ValueSource rateLimiterProvider;
    /**
     * Variant 1 casts this to PairFactory and reads its config field.
     */
    public final ValueSource moduleConfigProvider;
    public final ValueSource schedulerProvider;
    public final ValueSource eventLoggerProvider;
    public final CachedValueProvider checkpointProvider;
    public final ValueSource quotaKeeperProvider;
    public final ValueSource uploadClientProvider;

    /**
     * Variant-1 constructor. clockProvider and moduleConfigProvider arrive as plain ValueSource
     * but must really be a ClockFactory and a PairFactory for buildComponentGraph to work.
     */
    public AppComponentProvider(CachedValueProvider contextProvider, ValueSource taskRegistryProvider, ValueSource settingsProvider, ValueSource clockProvider, ValueSource moduleConfigProvider, CachedValueProvider handlerRegistryProvider, ReporterFactory reporterProvider, CachedValueProvider cacheManagerProvider, CachedValueProvider policyManagerProvider, ValueSource schedulerProvider, ValueSource eventLoggerProvider, ValueSource uploadClientProvider, ValueSource dataObserverProvider, CachedValueProvider deviceInfoProvider, ValueSource inputOptionsProvider, ValueSource workQueueProvider, CachedValueProvider checkpointProvider, ValueSource quotaKeeperProvider, ValueSource rateLimiterProvider) {
        this.variant = 1;
        this.contextProvider = contextProvider;
        this.taskRegistryProvider = taskRegistryProvider;
        this.settingsProvider = settingsProvider;
        this.clockProvider = clockProvider;
        this.moduleConfigProvider = moduleConfigProvider;
        this.handlerRegistryProvider = handlerRegistryProvider;
        this.reporterProvider = reporterProvider;
        this.cacheManagerProvider = cacheManagerProvider;
        this.policyManagerProvider = policyManagerProvider;
        this.schedulerProvider = schedulerProvider;
        this.eventLoggerProvider = eventLoggerProvider;
        this.uploadClientProvider = uploadClientProvider;
        this.dataObserverProvider = dataObserverProvider;
        this.deviceInfoProvider = deviceInfoProvider;
        this.inputOptionsProvider = inputOptionsProvider;
        this.workQueueProvider = workQueueProvider;
        this.checkpointProvider = checkpointProvider;
        this.quotaKeeperProvider = quotaKeeperProvider;
        this.rateLimiterProvider = rateLimiterProvider;
    }

    /**
     * Variant-0 constructor. Each parameter is named after the field it fills, not its role here:
     * for example, the HolderFactory lands in reporterProvider and the ContextBundle in
     * rateLimiterProvider.
     */
    public AppComponentProvider(HolderFactory reporterProvider, CachedValueProvider taskRegistryProvider, PipelineFactory dataObserverProvider, ValueProvider inputOptionsProvider, BatchGroupFactory workQueueProvider, ValueSource settingsProvider, ValueModule clockProvider, CachedValueProvider contextProvider, CachedValueProvider handlerRegistryProvider, CachedValueProvider cacheManagerProvider, CachedValueProvider policyManagerProvider, CachedValueProvider deviceInfoProvider, ContextBundle rateLimiterProvider, CachedValueProvider moduleConfigProvider, ClockFactory schedulerProvider, ContextFactory eventLoggerProvider, CachedValueProvider checkpointProvider, CachedValueProvider quotaKeeperProvider, CachedValueProvider uploadClientProvider) {
        this.variant = 0;
        this.reporterProvider = reporterProvider;
        this.taskRegistryProvider = taskRegistryProvider;
        this.dataObserverProvider = dataObserverProvider;
        this.inputOptionsProvider = inputOptionsProvider;
        this.workQueueProvider = workQueueProvider;
        this.settingsProvider = settingsProvider;
        this.clockProvider = clockProvider;
        this.contextProvider = contextProvider;
        this.handlerRegistryProvider = handlerRegistryProvider;
        this.cacheManagerProvider = cacheManagerProvider;
        this.policyManagerProvider = policyManagerProvider;
        this.deviceInfoProvider = deviceInfoProvider;
        this.rateLimiterProvider = rateLimiterProvider;
        this.moduleConfigProvider = moduleConfigProvider;
        this.schedulerProvider = schedulerProvider;
        this.eventLoggerProvider = eventLoggerProvider;
        this.checkpointProvider = checkpointProvider;
        this.quotaKeeperProvider = quotaKeeperProvider;
        this.uploadClientProvider = uploadClientProvider;
    }

    /**
     * Reads each provider once per call and always returns a new ComponentGraph; the value from
     * each get() must match the type it is cast to.
     */
    public ComponentGraph buildComponentGraph() {
        Context context = (Context) contextProvider.get();
        TaskRegistry taskRegistry = (TaskRegistry) taskRegistryProvider.get();
        SettingsStore settings = (SettingsStore) this.settingsProvider.get();
        ClockSource clock = ((ClockFactory) clockProvider).create();
        ModuleConfig moduleConfig = ((PairFactory) moduleConfigProvider).config;
        // The pair comes fresh from PairFactory.newPair(), not from the factory instance read just
        // above.
        ObjectPair pair = PairFactory.newPair();
        HandlerRegistry handlerRegistry = (HandlerRegistry) handlerRegistryProvider.get();
        // The shared defaults instance goes through Checks.checkNotNull before it reaches the
        // graph.
        DefaultSettings defaults = DefaultSettingsHolder.INSTANCE;
        Checks.checkNotNull(defaults);
        Reporter reporter = ((ReporterFactory) reporterProvider).create();
        CacheManager cacheManager = (CacheManager) cacheManagerProvider.get();
        PolicyManager policyManager = (PolicyManager) policyManagerProvider.get();
        ScheduledExecutorService service = (ScheduledExecutorService) schedulerProvider.get();
        EventLogger eventLogger = (EventLogger) eventLoggerProvider.get();
        UploadClient uploadClient = (UploadClient) uploadClientProvider.get();
        DataObserver dataObserver = (DataObserver) dataObserverProvider.get();
        DeviceInfo deviceInfo = (DeviceInfo) deviceInfoProvider.get();
        InputOptions inputOptions = (InputOptions) inputOptionsProvider.get();
        WorkQueue workQueue = (WorkQueue) workQueueProvider.get();
        CheckpointStore checkpointStore = (CheckpointStore) checkpointProvider.get();
        QuotaKeeper quotaKeeper = (QuotaKeeper) quotaKeeperProvider.get();
        RateLimiter rateLimiter = (RateLimiter) rateLimiterProvider.get();
        return new ComponentGraph(context, taskRegistry, settings, clock, pair, handlerRegistry, defaults, reporter, cacheManager, policyManager, service, eventLogger, uploadClient, dataObserver, deviceInfo, inputOptions, workQueue, checkpointStore, quotaKeeper, rateLimiter);
    }

    @Override
    public final Object get() {
        // Each branch allocates its result with new, so repeated get() calls never return the same
        // instance.
        switch (this.variant) {
            case 0: {
                ValueHolder holder = ((HolderFactory) this.reporterProvider).create();
                Executor executor = (Executor) taskRegistryProvider.get();
                Pipeline pipeline = ((PipelineFactory) dataObserverProvider).create();
                SessionTracker sessionTracker = (SessionTracker) ((ValueProvider) inputOptionsProvider).get();
                BatchGroup batchGroup = ((BatchGroupFactory) workQueueProvider).create();
                RequestFilter requestFilter = (RequestFilter) settingsProvider.get();
                ValidationFilter validationFilter = (ValidationFilter) ((ValueModule) clockProvider).holder.value;
                Checks.checkNotNull(validationFilter);
                // These five providers are wrapped with CachedValueProvider.lazy instead of being
                // resolved, so their get() is not called while the coordinator is built.
                LazyValue lazyContext = CachedValueProvider.lazy(contextProvider);
                LazyValue lazyHandlers = CachedValueProvider.lazy(this.handlerRegistryProvider);
                LazyValue lazyCache = CachedValueProvider.lazy(cacheManagerProvider);
                LazyValue lazyPolicy = CachedValueProvider.lazy(policyManagerProvider);
                LazyValue lazyDeviceInfo = CachedValueProvider.lazy(this.deviceInfoProvider);
                // The bundle supplies both a Context from its contextFactory and the identifier
                // loaded from its metadataSource, combined into one IdentifiedContext.
                ContextBundle bundle = (ContextBundle) this.rateLimiterProvider;
                Context bundleContext = ((ContextFactory) bundle.contextFactory).create();
                String identifier = bundle.metadataSource.load().identifier;
                IdentifiedContext identifiedContext = new IdentifiedContext(bundleContext, identifier);
                SettingsStore settings = (SettingsStore) moduleConfigProvider.get();
                ClockSource clock = ((ClockFactory) schedulerProvider).create();
                Context context = ((ContextFactory) eventLoggerProvider).create();
                NoticeFilter noticeFilter = (NoticeFilter) this.checkpointProvider.get();
                OutputRouter outputRouter = (OutputRouter) ((CachedValueProvider) quotaKeeperProvider).get();
                VersionInfo versionInfo = (VersionInfo) uploadClientProvider.get();
                return new ComponentCoordinator(holder, executor, pipeline, sessionTracker, batchGroup, requestFilter, validationFilter, lazyContext, lazyHandlers, lazyCache, lazyPolicy, lazyDeviceInfo, identifiedContext, settings, clock, context, noticeFilter, outputRouter);
            }
            // Covers variant 1 and any other non-zero value.
            default:
                return buildComponentGraph();
        }
    }
}
