/*
 * Gson model of one wallpaper, covering every kind the catalogue offers. Only the fields of an
 * item's kind are expected to carry values; the others stay null, zero or their defaults. fileSize
 * and downloadCount are read as numbers here, unlike the theme's text download count.
 */
package com.calroro.maclauncher.model;

import com.google.gson.annotations.SerializedName;

/**
 * A wallpaper from the store's catalogue, kept in the recently applied list (prefs applied_items,
 * key Wallpapers). A parallax one carries its three layers and their factors, a video one its
 * video, a 3D one its model, background and camera.
 */
public class WallpaperItem {
    /** The catalogue id; the applied list holds each id once. */
    public String id;
    public String title;
    @SerializedName("image_url")
    public String imageUrl;
    @SerializedName("file_url")
    public String fileUrl;
    @SerializedName("file_size")
    public long fileSize;
    @SerializedName("download_count")
    public long downloadCount;
    @SerializedName("is_paid")
    public boolean isPaid;
    @SerializedName("back_url")
    public String backUrl;
    @SerializedName("middle_url")
    public String middleUrl;
    @SerializedName("top_url")
    public String topUrl;
    /**
     * Defaults apply when the JSON lacks the key: the class has a no-argument constructor, so
     * field initialisers run first and only keys that are present overwrite them. back_factor's
     * default is negative, so its sign is opposite to the other two layers'.
     */
    @SerializedName("back_factor")
    public float backFactor = -0.5f;
    @SerializedName("middle_factor")
    public float middleFactor = 0.5f;
    @SerializedName("top_factor")
    public float topFactor = 1.1f;
    @SerializedName("video_url")
    public String videoUrl;
    @SerializedName("model_url")
    public String modelUrl;
    @SerializedName("background_url")
    public String backgroundUrl;
    @SerializedName("use_as_background")
    public boolean useAsBackground;
    @SerializedName("camera_distance")
    public float cameraDistance;
    @SerializedName("camera_azimuth")
    public float cameraAzimuth;
    @SerializedName("camera_polar")
    public float cameraPolar;
    /**
     * Yaw and pitch offsets default to 15 when absent, while the camera fields have no initialiser
     * and stay 0.
     */
    @SerializedName("max_yaw_offset")
    public int maxYawOffset = 15;
    @SerializedName("max_pitch_offset")
    public int maxPitchOffset = 15;
}
