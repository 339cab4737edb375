/*
 * Empty fragment base; its subclass InstantFragment_ adds view tracking and a builder.
 */
package com.belririo.rondurewifi.activity.fragment;

import androidx.fragment.app.Fragment;

public class InstantFragment extends Fragment
{

}
