package com.hb.views.pinnedsection;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
