package com.mivinor.vc;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
