// Stand-in for the in-house framework com.elt.framwork (no registry serves it): written from its callers.
package com.elt.framwork.app;

import android.support.v4.app.FragmentActivity;

/** Base of the fragment screens. */
public class CodeFramgentActivity extends FragmentActivity {
}
