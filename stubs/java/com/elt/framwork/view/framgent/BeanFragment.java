// Stand-in for the in-house framework com.elt.framwork (no registry serves it): written from its callers.
package com.elt.framwork.view.framgent;

import android.support.v4.app.Fragment;

/** Plain base of the app's fragments. */
public class BeanFragment extends Fragment {
}
