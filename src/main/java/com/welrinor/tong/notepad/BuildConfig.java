package com.welrinor.tong.notepad;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
