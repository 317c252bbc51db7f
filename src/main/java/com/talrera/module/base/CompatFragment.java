package com.talrera.module.base;

import androidx.fragment.app.Fragment;

/**
 * Base of the project's plain fragments.
 */
public abstract class CompatFragment extends Fragment {
}
