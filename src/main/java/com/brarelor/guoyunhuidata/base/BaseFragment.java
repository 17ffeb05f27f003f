/*
 * Base for fragments that inflate a layout, bind views with ButterKnife and put off their first
 * data load until they are visible. onCreateView inflates getLayoutId(), binds and calls initUI.
 * initLazyView then runs once per created view: from onActivityCreated when the fragment is
 * already visible, or from setUserVisibleHint when it becomes visible later. onDestroyView unbinds
 * and resets the flag, so a rebuilt view loads again.
 */
package com.brarelor.guoyunhuidata.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment {
    protected View rootView;
    private Unbinder binder;
    /**
     * Guards initLazyView so it runs only once for each created view.
     */
    private boolean lazyLoaded = false;

    public abstract int getLayoutId();

    public abstract void initUI(View rootView, @Nullable Bundle savedInstanceState);

    /**
     * Called once, when the fragment is first visible to the user.
     */
    protected abstract void initLazyView(@Nullable Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        binder = ButterKnife.bind(this, rootView);
        initUI(rootView, savedInstanceState);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getUserVisibleHint()) {
            lazyLoad(savedInstanceState);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the view exists. In that case rootView is null and
        // onActivityCreated does the load instead.
        if (isVisibleToUser && rootView != null) {
            // No saved state is available on this path, so null is passed.
            lazyLoad(null);
        }
    }

    private void lazyLoad(Bundle savedInstanceState) {
        if (!lazyLoaded) {
            lazyLoaded = true;
            initLazyView(savedInstanceState);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (binder != null) {
            binder.unbind();
            binder = null;
        }
        rootView = null;
        // Reset so that a recreated view loads again the next time it is visible.
        lazyLoaded = false;
    }
}
