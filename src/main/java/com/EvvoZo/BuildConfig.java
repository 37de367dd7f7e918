package com.EvvoZo;

/**
 * <i>This class is automatically generated. Do not modify.<i>
 */
public final class BuildConfig {
    public final static boolean DEBUG = true;
}
