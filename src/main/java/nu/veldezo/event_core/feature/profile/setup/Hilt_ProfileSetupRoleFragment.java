/*
 * Base for ProfileSetupRoleFragment that gives it a fixed layout, one dependency injection on
 * attach, and contexts bound to this fragment. Attach runs Fragment's onAttach first, then
 * initContextWrapper, which needs super.getContext() to be set. Then, guarded by injected, it runs
 * the injector obtained from generatedComponent. The FragmentComponentManager behind that call is
 * built once and kept in a volatile field shared by all threads.
 */
package nu.veldezo.event_core.feature.profile.setup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import injectors.ProfileSetupRoleFragment_GeneratedInjector;

public abstract class Hilt_ProfileSetupRoleFragment extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Built from the host context on first use and kept; both getContext and the activity check in
     * onAttach read it.
     */
    public ContextWrapper contextWrapper;
    public boolean hasBaseContext;
    /**
     * volatile publication lets generatedComponent skip locking once the manager exists.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Both onAttach overloads read and write this, so whichever runs first performs the only
     * injection.
     */
    public boolean injected = false;

    /**
     * Passes fragment_profile_setup_role to Fragment's layout constructor; the default
     * onCreateView inflates it.
     */
    public Hilt_ProfileSetupRoleFragment() {
        super(com.mylaps.eventapp.millenniumrunning.R.layout.fragment_profile_setup_role);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Allowed when there is no wrapper yet or the wrapper belongs to this activity; otherwise
        // the check fails with the message shown.
        Preconditions.checkState(this.contextWrapper == null || FragmentComponentManager.findActivity(this.contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (this.injected) {
            return;
        }
        this.injected = true;
        // generatedComponent creates the manager on this first call if nothing has requested it
        // before.
        ProfileSetupRoleFragment_GeneratedInjector injector = (ProfileSetupRoleFragment_GeneratedInjector) generatedComponent();
        ProfileSetupRoleFragment fragment = (ProfileSetupRoleFragment) this;
        injector.injectProfileSetupRoleFragment(fragment);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        if (this.injected) {
            return;
        }
        this.injected = true;
        ProfileSetupRoleFragment_GeneratedInjector injector = (ProfileSetupRoleFragment_GeneratedInjector) generatedComponent();
        ProfileSetupRoleFragment fragment = (ProfileSetupRoleFragment) this;
        injector.injectProfileSetupRoleFragment(fragment);
    }

    /**
     * Wraps the inflater's context so views inflated for this fragment receive a context bound to
     * it.
     */
    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override // dagger.hilt.internal.GeneratedComponentManager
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

    public final void initContextWrapper() {
        if (this.contextWrapper == null) {
            // Runs only when contextWrapper is null, so repeated attaches keep the first wrapper.
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.hasBaseContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // When hasBaseContext is true, this keeps returning the old wrapper after Fragment drops
        // its context; when false, it returns null in that state.
        if (super.getContext() == null && !this.hasBaseContext) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
