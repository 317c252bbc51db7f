/*
 * Gives subclasses a fragment that inflates the layout id returned by setContentView(), binds
 * ButterKnife views to that view, and then calls initData(). Because initData() runs only from
 * onViewCreated, it can safely touch the bound fields. The Unbinder kept from onCreateView clears
 * those bindings in onDestroyView, and each recreated view is bound afresh.
 */
package com.talrera.module.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment that inflates setContentView(), binds its ButterKnife views and then runs initData().
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set from getActivity() in onAttach and not cleared afterwards.
     */
    protected FragmentActivity fragmentActivity;
    private Unbinder unbinder;

    protected abstract int setContentView();

    protected abstract void initData();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        fragmentActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(setContentView(), container, false);
        // The Unbinder is kept because onDestroyView needs it to clear the view fields; it is null
        // until the first view has been created.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
