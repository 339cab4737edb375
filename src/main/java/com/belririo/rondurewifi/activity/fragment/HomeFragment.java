/*
 * Empty fragment base whose subclass HomeFragment_ supplies its layout and builder.
 */
package com.belririo.rondurewifi.activity.fragment;

import androidx.fragment.app.Fragment;

public class HomeFragment extends Fragment{
}
