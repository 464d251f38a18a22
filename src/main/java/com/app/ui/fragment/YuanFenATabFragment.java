package com.app.ui.fragment;

import android.support.v4.app.Fragment;

public class YuanFenATabFragment extends Fragment {

    /**
     * The area the yuanfen search runs in; empty searches every area.
     */
    public static String getYFArea() {
        // Always returns the same empty value.
        return "";
    }
}
