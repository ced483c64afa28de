/*
 * Holds the changing state of one particle. Position, velocity and life are public and change as
 * it moves, while color, size and starting life stay fixed. The vortex, delay and floor fields
 * start at zero until the drawing code sets them.
 */
package com.calroro.maclauncher.model;

/**
 * One dot of a removed icon's particle effect (TopViewDrawing): a sampled pixel of the icon's
 * snapshot moving with its own velocity and fading out over its life (in frames).
 */
public final class Particle {

    public float x;
    public float y;
    public float vx;
    public float vy;
    public final int color;
    public final float size;
    public float life;
    public final float maxLife;
    /** Swirl centre and angle of the vortex effect (4). */
    public float centerX;
    public float centerY;
    public float angle;
    /** Frames to wait before moving. */
    public int delay;
    /** Where a falling particle comes to rest; 0 means no floor. */
    public float floorY;
    /** Downward speed while waiting out the delay. */
    public float waitingSpeedY;

    public Particle(float x, float y, float vx, float vy, int color, float size, float life) {
        this.x = x;
        this.y = y;
        this.vx = vx;
        this.vy = vy;
        this.color = color;
        this.size = size;
        this.life = life;
        // maxLife is fixed at the starting life, so the remaining life can be measured against it
        // as a share of the particle's time.
        this.maxLife = life;
    }
}
