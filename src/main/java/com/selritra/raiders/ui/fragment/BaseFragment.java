/*
 * A common Fragment type, adding nothing, used as the pager's element type.
 */
package com.selritra.raiders.ui.fragment;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
}
