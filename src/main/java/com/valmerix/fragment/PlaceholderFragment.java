/*
 * Shows a fixed layout inflated through view binding, with no arguments, listeners or data
 * loading.
 */
package com.valmerix.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.valmerix.databinding.FragmentGuestFeedBinding;

public class PlaceholderFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentGuestFeedBinding binding = FragmentGuestFeedBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }
}
