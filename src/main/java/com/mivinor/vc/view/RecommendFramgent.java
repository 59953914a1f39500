package com.mivinor.vc.view;

import android.support.v4.app.Fragment;

/**
 * 商城侧栏的默认内容（LeftView.defaultFragment 按类名建立）。
 */
public class RecommendFramgent extends Fragment {
}
