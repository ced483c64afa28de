/*
 * Places ad content on screen in two ways. showWebOverlay adds a factory-built web view straight
 * to the window manager of the request's Activity, after a policy check. showAdView moves a held
 * primary or secondary view into a caller's container, sized by a registry flag. The constructor
 * stores its collaborators and reads adSettings from adUnitSettings, so that argument must not be
 * null. applyGravity is a static helper that turns a position code into RelativeLayout alignment
 * rules for one of four corners.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.concurrent.Executor;

public final class AdOverlayManager {

    public static final ImageView.ScaleType defaultScaleType = ImageView.ScaleType.CENTER_INSIDE;

    public final AdSettings adSettings;

    public final WebViewFactory webViewFactory;

    public final ViewHolder viewHolder;

    public final EventPublisher eventPublisher;

    public final AdEventListener eventListener;

    public final PolicyValidator policyValidator;

    public final Executor executor;

    public final AdUnitSettings adUnitSettings;

    public final AdViewLoader adLoader;

    public final AdConfig adConfig;

    public AdOverlayManager(AdConfig adConfig, AdUnitSettings adUnitSettings, PolicyValidator policyValidator, ViewHolder viewHolder, AdViewLoader adLoader, WebViewFactory viewBuilder,
                           Executor executor, EventPublisher eventPublisher, AdEventListener eventListener) {
        this.adConfig = adConfig;
        this.adUnitSettings = adUnitSettings;
        this.adSettings = adUnitSettings.settings;
        this.policyValidator = policyValidator;
        this.viewHolder = viewHolder;
        this.adLoader = adLoader;
        this.webViewFactory = viewBuilder;
        this.executor = executor;
        this.eventPublisher = eventPublisher;
        this.eventListener = eventListener;
    }

    /**
     * Each check returns quietly, so a caller cannot tell a blocked request from one that was
     * shown. The window policy is checked before the Activity check, and both run before the
     * factory is touched.
     */
    public final void showWebOverlay(OverlayRequest instruction) {
        if (instruction == null) {
            return;
        }

        Context context = instruction.getContainer().getContext();
        if (!WindowUtils.isAllowed(context, policyValidator.config)) {
            return;
        }

        if (!(context instanceof Activity)) {
            int logLevel = Logger2.level;
            Logger2.warn("Activity context is needed for policy validator.");
            return;
        }

        WebViewFactory factory = webViewFactory;
        if (factory == null || instruction.getWebView() == null) {
            return;
        }

        // The factory receives the window manager as well as the web view, and the view it returns
        // is added with WindowUtils.createLayoutParams. A WebViewException is logged, and no view
        // is added.
        try {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            windowManager.addView(factory.create(instruction.getWebView(), windowManager), WindowUtils.createLayoutParams());
        } catch (WebViewException e) {
            Logger2.error("web view can not be obtained", e);
        }
    }

    /**
     * Moves the held primary or secondary view into the container.
     *
     * @return {@code false} if no such view is held.
     */
    public final boolean showAdView(ViewGroup container, boolean isPrimary) {
        // Reads the chosen slot while holding the holder's monitor, so the read is synchronized
        // with any writer that locks the same object.
        final ViewHolder holder = this.viewHolder;
        View adView;
        if (isPrimary) {
            synchronized(holder) {
                adView = holder.primaryView;
            }
        } else {
            synchronized(holder) {
                adView =  holder.secondaryView;
            }
        }

        // With no view held, the container is left untouched, because the clearing below happens
        // only after this check.
        if (adView == null) {
            return false;
        }

        container.removeAllViews();
        // Android refuses to add a view that still has a parent, so the view is first detached
        // from wherever it was shown before, such as a container from an earlier call.
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }

        ConfigFlag flag = ConfigKeys.MATCH_PARENT_OVERLAY;
        // The registry must hold a Boolean for this flag. True stretches the view to fill the
        // container and false keeps its own size; both center it.
        boolean isScreenOverlay = ((Boolean) ConfigRegistry.instance.values.get(flag)).booleanValue();
        FrameLayout.LayoutParams layoutParams;
        if (isScreenOverlay) {
            layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    Gravity.CENTER);
        } else {
            layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER);
        }
        container.addView(adView, layoutParams);

        return true;
    }

    /**
     * Maps a position code to two alignment rules: 0 is top-left, 2 bottom-right and 3
     * bottom-left. Every other value, 1 included, falls to top-right; for example, position 7 adds
     * ALIGN_PARENT_TOP and ALIGN_PARENT_RIGHT.
     */
    public static void applyGravity(RelativeLayout.LayoutParams layoutParams, int position) {
        switch (position) {
            case 0:
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;

            case 2:
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;

            case 3:
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;

            default:
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
    }
}
