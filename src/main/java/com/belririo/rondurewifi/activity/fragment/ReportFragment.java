/*
 * Fragment with no behaviour of its own; ReportFragment_ supplies its layout.
 */
package com.belririo.rondurewifi.activity.fragment;

import androidx.fragment.app.Fragment;

public class ReportFragment extends Fragment  {

}
