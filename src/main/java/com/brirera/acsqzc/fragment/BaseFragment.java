package com.brirera.acsqzc.fragment;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
    /**
     * Called by the host when this fragment's tab is shown.
     */
    public void setData() {
    }
}
