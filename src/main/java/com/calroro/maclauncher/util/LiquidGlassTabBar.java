/*
 * Draws a pill-shaped floating bar whose background can show a live blurred copy of another view,
 * edge-refracted on API 33+, with a rounded selection indicator sliding between the tabs of its
 * first child. setSource registers the pre-draw and scroll listeners on the backdrop's
 * ViewTreeObserver. selectTab either moves animatedPosition at once or starts an animator from it,
 * and onDraw reads both source and animatedPosition on every frame. The blur RenderNode is built
 * on the first supported draw, cached in blurNode and re-recorded on every draw; onSizeChanged
 * drops it and rebuilds the size-dependent gradients. Dark mode and fill color are fixed at
 * construction.
 */
package com.calroro.maclauncher.util;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RecordingCanvas;
import android.graphics.RectF;
import android.graphics.RenderEffect;
import android.graphics.RenderNode;
import android.graphics.RuntimeShader;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import unnamed.AdPolicy;
import unnamed.PreDrawCallback;
import unnamed.ScrollChangeCallback;
import unnamed.ShapeOutlineProvider;
import unnamed.ValueUpdateListener;

/**
 * "Liquid glass" style floating pill tab bar.
 *
 * <p>When the effect is supported, the view set via {@link #setSource(View)} is
 * redrawn behind the bar through a blur (and, on API 33+, an edge-refraction
 * shader). The first child is treated as the group of tabs; a single
 * translucent selection indicator slides between them with a decelerate
 * curve.
 */
public class LiquidGlassTabBar extends FrameLayout {

    // Rim stroke gradient colors for light and dark mode, with their stops.
    public static final int[] lightGradientColors = {
            0xE6FFFFFF,
            0x4DFFFFFF,
            0x26FFFFFF,
            0x80FFFFFF,
    };
    public static final int[] darkGradientColors = {
            0x66FFFFFF,
            0x1AFFFFFF,
            0x0FFFFFFF,
            0x40FFFFFF,
    };
    /**
     * There are four stops for the four colors in each rim array, and LinearGradient needs the
     * positions and colors arrays to be the same length, so changing one array means changing the
     * other.
     */
    public static final float[] gradientStops = {0f, 0.38f, 0.66f, 1f};

    /**
     * Reset to the full view rect at the start of every onDraw, because the rim step later insets
     * it in place.
     */
    public final RectF bounds = new RectF();
    public final RectF indicatorBounds = new RectF();
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint glossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final float density;
    public final boolean darkMode;
    /**
     * Both at -1 means no tab has been placed yet: onDraw skips the indicator while
     * animatedPosition is negative, and selectTab jumps instead of animating. During a slide
     * animatedPosition is fractional, e.g. 1.5 is halfway between tabs 1 and 2.
     */
    public int selectedIndex = -1;
    public float animatedPosition = -1f;
    public ValueAnimator indicatorAnimator;

    // --- Live-refraction refs ---
    public View source;
    // Held as Object; only ever set to a RenderNode.
    public Object blurNode;
    /**
     * Reused window-coordinate buffers, filled on each live-backdrop draw so no arrays are
     * allocated per frame.
     */
    public final int[] selfLocation = new int[2];
    public final int[] sourceLocation = new int[2];
    public boolean animatePending;
    /**
     * Both listeners are added to the backdrop's ViewTreeObserver only while the effect is
     * supported; setSource and onDetachedFromWindow remove them.
     */
    public final PreDrawCallback preDrawListener = new PreDrawCallback(this, (byte) 1);
    public final ScrollChangeCallback scrollListener = new ScrollChangeCallback(this, (byte) 0);

    public LiquidGlassTabBar(Context context) {
        this(context, null);
    }

    public LiquidGlassTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        // FrameLayout skips onDraw by default, so without this call the pill, indicator and rim
        // would not be drawn.
        setWillNotDraw(false);
        int nightMask = context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        // Night mode is read only once, so a later uiMode change affects only a new instance.
        darkMode = nightMask == Configuration.UI_MODE_NIGHT_YES;
        // The fill color depends on the support check at construction time; a later change in that
        // check does not recolor the fill.
        boolean shaderActive = isEffectSupported();
        // The fill is lighter when the live backdrop is drawn behind it.
        fillPaint.setColor(darkMode
                ? (shaderActive ? 0x8C2C2C2E : 0xEB2C2C2E)
                : (shaderActive ? 0x61FFFFFF : 0xEBF7F7F9));
        strokePaint.setStyle(Paint.Style.STROKE);
        // At least 1 px, so the rim stays visible when density is below 1.
        strokePaint.setStrokeWidth(Math.max(1f, density));
        indicatorPaint.setColor(darkMode ? 0x26FFFFFF : 0x14000000);

        setOutlineProvider(new ShapeOutlineProvider((byte) 1));
        setClipToOutline(true);
        setElevation(10f * density);
    }

    public final boolean isEffectSupported() {
        // RenderEffect needs API 31, and the policy check must also pass; setSource and onDraw
        // both gate the live backdrop on this result.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && AdPolicy.isLiveBlurEnabled(getContext());
    }

    public void setSource(View backdrop) {
        // The listeners come off the old source before the reference is replaced; otherwise that
        // source would keep calling back into this bar.
        if (source != null) {
            source.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            source.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        }
        source = backdrop;
        // With no source or no support, nothing is registered and onDraw draws only the flat fill.
        if (source != null && isEffectSupported()) {
            source.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
            source.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
        }
        invalidate();
    }

    public final void selectTab(int index, boolean animate) {
        // Re-selecting the current tab does nothing once the indicator has a position. The index
        // is not range-checked here; onDraw clamps it to a real tab.
        if (index == selectedIndex && animatedPosition >= 0) {
            return;
        }
        selectedIndex = index;
        if (indicatorAnimator != null) {
            indicatorAnimator.cancel();
        }
        // Jumps straight to the tab when no animation is wanted, on first placement, or before
        // layout, when the tabs have no edges yet.
        if (!animate || animatedPosition < 0 || !isLaidOut()) {
            animatedPosition = index;
            invalidate();
            return;
        }
        // The animator starts from the current animatedPosition, which may be mid-slide. For
        // example, at 0.6 while heading to 2, a tap on tab 0 animates 0.6 → 0 over 380 ms.
        indicatorAnimator = ValueAnimator.ofFloat(animatedPosition, index);
        indicatorAnimator.setDuration(380);
        indicatorAnimator.setInterpolator(new DecelerateInterpolator(2.2f));
        indicatorAnimator.addUpdateListener(
                new ValueUpdateListener(this, (byte) 2));
        indicatorAnimator.start();
    }

    @Override
    public final void onDetachedFromWindow() {
        if (source != null) {
            source.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            source.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        }
        if (indicatorAnimator != null) {
            indicatorAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Half the height as corner radius makes every rounded rect drawn with it a pill.
        float radius = getHeight() / 2f;
        bounds.set(0f, 0f, getWidth(), getHeight());

        // The live backdrop is drawn only on a hardware-accelerated canvas and once both views
        // have a width; otherwise only the fill, gloss, indicator and rim are drawn.
        if (isEffectSupported() && source != null && canvas.isHardwareAccelerated()
                && source.getWidth() != 0 && getWidth() != 0) {
            RenderNode node = (RenderNode) blurNode;
            // The node and its effect chain are built once and then reused. onSizeChanged clears
            // blurNode so the shader's size uniform is rebuilt for the new dimensions.
            if (node == null) {
                node = new RenderNode("LiquidGlassTabBar");
                // Blur of the source content, clamped at the edges.
                float blurRadius = 8f * density;
                RenderEffect blur = RenderEffect.createBlurEffect(
                        blurRadius, blurRadius, Shader.TileMode.CLAMP);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // Edge refraction: in a narrow band inside the rounded
                    // border the content is bent toward the center. Depth
                    // ramps steeply (t^3) so the deepest bend hugs the edge.
                    String depthShader =
                            "uniform shader content;\n"
                            + "uniform float2 size;\n"
                            + "uniform float band;\n"   // bevel depth in px
                            + "float sdf(float2 p) {\n"
                            + "  float r = size.y * 0.5;\n"
                            + "  float2 c = size * 0.5;\n"
                            + "  float2 q = abs(p - c) - (c - float2(r));\n"
                            + "  return length(max(q, 0.0)) + min(max(q.x, q.y), 0.0) - r;\n"
                            + "}\n"
                            + "half4 main(float2 p) {\n"
                            + "  float d = sdf(p);\n"
                            + "  float t = clamp(1.0 + d / band, 0.0, 1.0);\n" // 0 edge → 1 in
                            + "  float2 e = float2(1.0, 0.0);\n"
                            + "  float2 n = float2(sdf(p + e.xy) - sdf(p - e.xy), sdf(p + e.yx) - sdf(p - e.yx));\n"
                            + "  float len = length(n);\n"
                            + "  n = len > 0.0001 ? n / len : float2(0.0);\n"
                            + "  float2 s = p - n * (t * t * t) * band * 0.9;\n"
                            + "  return content.eval(s);\n"
                            + "}\n";
                    // sdf returns the signed distance to the pill outline, negative inside. t is 1
                    // at the rim and falls to 0 at band px inside, and the sample point moves
                    // inward along the outward normal by t³·band·0.9. At density 3, band is 66 px:
                    // at the rim the sample comes from 59.4 px inward, at 33 px inside from about
                    // 7.4 px inward, and beyond the band from p itself.
                    RuntimeShader depth = new RuntimeShader(depthShader);
                    depth.setFloatUniform("size", getWidth(), getHeight());
                    depth.setFloatUniform("band", 22f * density);
                    RenderEffect refract = RenderEffect.createRuntimeShaderEffect(
                            depth, "content");
                    // blur first (inner), refraction on top.
                    blur = RenderEffect.createChainEffect(refract, blur);
                }
                node.setRenderEffect(blur);
                blurNode = node;
            }
            // Position and recording are refreshed on every draw, so the backdrop follows any
            // scrolling or movement of either view.
            node.setPosition(0, 0, getWidth(), getHeight());
            getLocationInWindow(selfLocation);
            source.getLocationInWindow(sourceLocation);
            RecordingCanvas blurCanvas = node.beginRecording();
            try {
                // Shifts the source so the part lying under the bar lands at the node's origin.
                // With the source at window (0, 0), scrollY 200, and the bar at (40, 1800), this
                // gives translate(-40, -2000).
                blurCanvas.translate(
                        sourceLocation[0] - selfLocation[0] - source.getScrollX(),
                        sourceLocation[1] - selfLocation[1] - source.getScrollY());
                source.draw(blurCanvas);
            } finally {
                node.endRecording();
            }
            canvas.drawRenderNode(node);
        }

        // Fill over the (blurred) backdrop, then the top gloss gradient.
        canvas.drawRoundRect(bounds, radius, radius, fillPaint);
        canvas.drawRoundRect(bounds, radius, radius, glossPaint);

        // The indicator needs a position and a ViewGroup first child, whose own children are the
        // tabs.
        if (animatedPosition >= 0 && getChildCount() != 0
                && getChildAt(0) instanceof ViewGroup) {
            ViewGroup segments = (ViewGroup) getChildAt(0);
            int count = segments.getChildCount();
            if (count != 0) {
                // lower is the floor clamped to a valid tab and upper is the next tab, capped at
                // the last. For 1.25 with 3 tabs, lower is 1, upper 2 and fraction 0.25, so each
                // edge sits a quarter of the way from tab 1's edge to tab 2's. For 5 with 3 tabs,
                // both are 2 and the edge difference is 0, so the indicator rests on the last tab.
                int lower = Math.max(0, Math.min(count - 1,
                        (int) Math.floor(animatedPosition)));
                int upper = Math.min(count - 1, lower + 1);
                float fraction = animatedPosition - lower;
                View start = segments.getChildAt(lower);
                View end = segments.getChildAt(upper);
                // Tab edges are relative to the segments group, so the group's left is added to
                // get bar coordinates.
                float left = segments.getLeft() + start.getLeft()
                        + (end.getLeft() - start.getLeft()) * fraction;
                float right = segments.getLeft() + start.getRight()
                        + (end.getRight() - start.getRight()) * fraction;
                // Horizontally the indicator is inset by half the inset on each side, vertically
                // by the full inset top and bottom, and it uses half its own height as radius.
                float inset = 4f * density;
                indicatorBounds.set(left + inset / 2f, inset, right - inset / 2f,
                        getHeight() - inset);
                float indicatorRadius = indicatorBounds.height() / 2f;
                canvas.drawRoundRect(indicatorBounds, indicatorRadius,
                        indicatorRadius, indicatorPaint);
            }
        }

        // Insetting by half the stroke width keeps the whole stroke inside the view bounds. The
        // shrunken bounds is reset at the next draw.
        float strokeInset = strokePaint.getStrokeWidth() / 2f;
        bounds.inset(strokeInset, strokeInset);
        float innerRadius = radius - strokeInset;
        canvas.drawRoundRect(bounds, innerRadius, innerRadius, strokePaint);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Rim stroke: diagonal gradient across the whole bar.
        int[] strokeColors = darkMode ? darkGradientColors : lightGradientColors;
        // The gradient runs diagonally from the top-left to the bottom-right corner, so it has to
        // be rebuilt whenever the size changes.
        Shader fringe = new LinearGradient(0f, 0f, w, h,
                strokeColors, gradientStops, Shader.TileMode.CLAMP);
        strokePaint.setShader(fringe);
        // Gloss: fades from a light top to transparent over 60% of the height.
        int glossTop = darkMode ? 0x14FFFFFF : 0x33FFFFFF;
        Shader gloss = new LinearGradient(0f, 0f, 0f, h * 0.6f, glossTop,
                0x00FFFFFF, Shader.TileMode.CLAMP);
        glossPaint.setShader(gloss);
        if (isEffectSupported()) {
            // The shader's size uniform depends on the view size; rebuild on next draw.
            blurNode = null;
        }
    }
}
