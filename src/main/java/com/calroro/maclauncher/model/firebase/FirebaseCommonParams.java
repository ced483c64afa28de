/*
 * Entry type used by the theme, app, game, lock and header lists; the constructor sets only name,
 * and every other field keeps its default.
 */
package com.calroro.maclauncher.model.firebase;

public class FirebaseCommonParams {
    public int id;
    public String image, pkg, icon, rating, downloads, bgColor, txtColor;
    public String name;

    public FirebaseCommonParams(String name) {
        this.name = name;
    }
}
