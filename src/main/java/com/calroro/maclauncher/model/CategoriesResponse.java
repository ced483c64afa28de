/*
 * A Gson wrapper; data stays null and success false when the answer lacks them.
 */
package com.calroro.maclauncher.model;

import java.util.List;

/** The categories API's answer: whether it succeeded and its data. */
public class CategoriesResponse {
    public boolean success;
    public CategoriesData data;
}
