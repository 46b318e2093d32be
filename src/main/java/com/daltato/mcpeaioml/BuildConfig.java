package com.daltato.mcpeaioml;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
