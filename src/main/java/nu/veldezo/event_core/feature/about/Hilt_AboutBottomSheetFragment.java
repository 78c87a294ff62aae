package nu.veldezo.event_core.feature.about;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import injectors.AboutBottomSheetFragment_GeneratedInjector;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;

import nu.veldezo.event_core.feature.base.EventBaseBottomSheetFragment;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_AboutBottomSheetFragment extends EventBaseBottomSheetFragment implements GeneratedComponentManager<Object> {

    /**
     * Created on first use; keepContextWhenDetached decides whether getContext() still returns it after the
     * base context is gone.
     */
    public ContextWrapper contextWrapper;

    public boolean keepContextWhenDetached;
    /**
     * volatile so the double-checked creation in generatedComponent publishes a fully built
     * manager to other threads.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Both attach paths can run for one fragment; this flag keeps injection to a single call.
     */
    public boolean injected = false;

    public Hilt_AboutBottomSheetFragment(int layoutId) {
        super(layoutId);
    }

    /** Creates the context wrapper on first use. */
    public final void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            Context context = super.getContext();
            this.contextWrapper = FragmentComponentManager.createContextWrapper(context, this);
            this.keepContextWhenDetached = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /** Attaches to an activity, rejecting a different one than before, and injects once. */
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.contextWrapper;
        // On first attach the wrapper is null and the check passes; a later attach must use the
        // same activity.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!this.injected) {
            // The flag is set before injecting, so a re-entrant attach does not inject twice.
            this.injected = true;
            ((AboutBottomSheetFragment_GeneratedInjector) this.generatedComponent()).injectAboutBottomSheetFragment((AboutBottomSheetFragment) this);
        }
    }

    /** Attaches to a context and injects once. */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((AboutBottomSheetFragment_GeneratedInjector) this.generatedComponent()).injectAboutBottomSheetFragment((AboutBottomSheetFragment) this);
        }
    }

    /** Returns a copy of the base layout inflater bound to a component context wrapper. */
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Views inflated through this inflater get the component-aware context instead of the
        // plain one.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /** Returns the generated component, creating its manager lazily with double-checked locking. */
    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }

        return this.componentManager.generatedComponent();
    }

    /** Returns the wrapped context, or null when detached unless the wrapper is kept. */
    @Override
    public final Context getContext() {
        // When detached, null is returned unless the wrapper was marked to be kept; otherwise the
        // wrapper is created if needed.
        if (super.getContext() == null && !this.keepContextWhenDetached) {
            return null;
        }

        ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The base factory is wrapped rather than replaced, so the helper can fall back to it.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
