package com.mivinor.vc;
// PRIVATE compile-only placeholder for the cars helper's test copy; not in /work/main.
public abstract class ShareActivity extends BeanActivity {
	public void initShareInfo(String a, String b) {}
}
