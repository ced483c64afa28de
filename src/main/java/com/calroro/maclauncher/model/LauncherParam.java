/*
 * With no SerializedName, each field must carry the exact JSON key name. An absent
 * icon_size_factor reads as 0, and absent names stay null.
 */
package com.calroro.maclauncher.model;

/**
 * A theme's launcher parameters, read by Gson from the "launcher_params" preference (or
 * "local_launcher_params_json" for a local theme): how much of a tile the icon fills, and the
 * names of the theme's icon mask and front panel drawables.
 */
public class LauncherParam {
    public float icon_size_factor;
    public String icon_mask;
    public String front_panel;
}
