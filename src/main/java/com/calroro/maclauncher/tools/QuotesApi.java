package com.calroro.maclauncher.tools;

public final class QuotesApi {
}
