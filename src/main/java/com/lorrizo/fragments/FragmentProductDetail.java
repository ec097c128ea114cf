/*
 * Declares an empty fragment that adds nothing to the Fragment base class.
 */
package com.lorrizo.fragments;

import androidx.fragment.app.Fragment;

public class FragmentProductDetail extends Fragment {
}
