package com.mivinor.vc.view;

import android.support.v4.app.Fragment;

/**
 * 商城侧栏的默认内容（LeftView.defaultFragment 按类名建立）；内容随商城首页一起写（issue 15）。
 */
public class RecommendFramgent extends Fragment {
}
