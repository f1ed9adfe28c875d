/*
 * Builds a Fragment from a start target string and an arguments string.
 */
package com.dravetec.core.routing;

import androidx.fragment.app.Fragment;

public interface FragmentRouter {
    Fragment createFragment(String startTarget, String arguments);
}
