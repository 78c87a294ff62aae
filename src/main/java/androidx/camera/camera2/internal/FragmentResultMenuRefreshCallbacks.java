/*
 * Gives several screens one callback object for four Android listener interfaces: fragment
 * results, swipe-to-refresh, activity results and popup menu clicks. Each method casts r_3 to what
 * its branch expects. onFragmentResult forwards to a stored two-argument function,
 * onActivityResult and onRefresh switch on q, and onMenuItemClick always treats r_3 as the country
 * fragment. An instance must be registered only for the interface its q and object were made for.
 * Results navigate, update a captured image or launch a reload in the view model's scope;
 * refreshes launch a job or reload the screen's view model.
 */
package androidx.camera.camera2.internal;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.ViewModelKt;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import directions.EmailDirections;
import app.ui.NavigateHelper;
import nu.veldezo.event_core.feature.events_list.EventsListFragment;
import nu.veldezo.event_core.feature.events_list.EventsListViewModel;
import nu.veldezo.event_core.feature.events_search.SearchEventsFragment;
import nu.veldezo.event_core.feature.events_search.SearchEventsViewModel;
import nu.veldezo.event_core.feature.participants.FindParticipantsFragment;
import nu.veldezo.event_core.feature.profile.ProfileFragment;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupImageFragment;
import nu.veldezo.event_core.feature.ranking.RankingListFragment;
import nu.veldezo.event_core.feature.settings.SettingsFragment;
import nu.veldezo.event_core.feature.settings.SettingsReloadedCallback;
import nu.veldezo.event_core.feature.settings.SettingsViewModel;
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileFragment;
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileViewModel;
import nu.veldezo.event_core.feature.settings.editprofile.country.SettingsEditProfileCountryFragment;
import nu.veldezo.sportid.data.model.AuthToken;
import options.CountryOption;

/**
 * The app's screen callbacks: {@link #q} selects the behaviour and {@link #r_3} holds the
 * captured object it works on.
 * */
public final class FragmentResultMenuRefreshCallbacks implements FragmentResultListener, SwipeRefreshLayout.OnRefreshListener, ActivityResultCallback<Object>, PopupMenu.OnMenuItemClickListener {
   /** Selects which of the behaviours this instance performs */
   public final int q;

   /**
    * Cast to a different type in each branch. The q passed to the constructor must match the type
    * of this object, or a ClassCastException follows.
    */
   public final Object r_3;

   /**
    * Both values are stored as given and never change, so one instance keeps a single behaviour.
    */
   public FragmentResultMenuRefreshCallbacks(int i, Object obj) {
      this.q = i;
      this.r_3 = obj;
   }

   @Override
   public final void onFragmentResult(String str, Bundle bundle) {
      // q is not consulted here; r_3 must be a function of the key and the Bundle, and what it
      // returns is dropped.
      Function2<String, Bundle, ?> function = (Function2<String, Bundle, ?>) this.r_3;
      function.invoke(str, bundle);
   }

   @Override
   public final void onActivityResult(Object obj) {
      // 17 and 21 expect an ActivityResult, while 18 and every other q, through the default,
      // expect a Boolean.
      switch (this.q) {
         case 17: {
            ProfileFragment fragment = (ProfileFragment) this.r_3;
            ActivityResult result = (ActivityResult) obj;
            // -1 is Activity.RESULT_OK. Navigation happens only for an OK result that carries a
            // non-null "extra_email".
            if (result.getResultCode() == Activity.RESULT_OK) {
               Intent intent = result.getData();
               if (intent != null) {
                  String stringExtra = intent.getStringExtra("extra_email");
                  if (stringExtra != null) {
                     // The email is passed unchanged into EmailDirections for navigation.
                     NavigateHelper.navigate(fragment.getNavController(), new EmailDirections(stringExtra));
                  }
               }
            }
            return;
         }
         case 18: {
            ProfileSetupImageFragment fragment = (ProfileSetupImageFragment) this.r_3;
            // success is unboxed by the if, so a null Boolean would throw NullPointerException.
            Boolean success = (Boolean) obj;
            // A failed or cancelled capture leaves the current image unchanged.
            if (success) {
               // The image comes from imageUri's value at the moment the result arrives, not from
               // the result itself.
               fragment.setImage(fragment.imageUri.getValue());
            }
            return;
         }
         case 21: {
            SettingsFragment fragment = (SettingsFragment) this.r_3;
            ActivityResult result = (ActivityResult) obj;
            if (result.getResultCode() == Activity.RESULT_OK) {
               SettingsViewModel viewModel = fragment.getViewModel();
               // The callback is created on every OK result but reaches the view model only when a
               // reload is launched.
               SettingsReloadedCallback callback = new SettingsReloadedCallback(fragment);
               SharedPreferences preferences = app.prefs.AppPreferences.defaultPreferences;
               // The token is stored as JSON under "token" in the default preferences and is
               // parsed with Moshi. A missing entry yields null.
               String string = preferences.getString("token", null);
               AuthToken token;
               if (string != null) {
                  Moshi moshi = new Moshi.Builder().build();
                  JsonAdapter<AuthToken> adapter = moshi.adapter(AuthToken.class);
                  try {
                     // A Moshi adapter also returns null for the JSON literal null, which is then
                     // handled like a missing entry.
                     token = adapter.fromJson(string);
                  } catch (java.io.IOException e) {
                     // A JSON syntax error reaches the caller wrapped in this unchecked exception,
                     // since onActivityResult declares no IOException.
                     throw new RuntimeException(e);
                  }
               } else {
                  token = null;
               }
               // Only reload when a stored token is present
               if (token != null) {
                  // Launched in viewModelScope, so the reload is cancelled if the view model is
                  // cleared.
                  BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ke.SettingsReloadJob(viewModel, callback));
               }
            }
            return;
         }
         default: {
            SettingsEditProfileFragment fragment = (SettingsEditProfileFragment) this.r_3;
            Boolean success = (Boolean) obj;
            // Like case 18, the image is updated only when the capture succeeded.
            if (success) {
               fragment.setImage(fragment.photoUri.getValue());
            }
            return;
         }
      }
   }

   @Override
   public final void onRefresh() {
      // 14, 15 and 16 pick a screen; any other q is treated as the ranking list.
      switch (this.q) {
         case 14: {
            EventsListFragment fragment = (EventsListFragment) this.r_3;
            EventsListViewModel viewModel = fragment.getViewModel();
            // DEFAULT start schedules the job at once; like the settings reload, it ends if the
            // view model is cleared.
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new pc.EventsListRefreshJob(viewModel));
            return;
         }
         case 15: {
            SearchEventsFragment fragment = (SearchEventsFragment) this.r_3;
            SearchEventsViewModel viewModel = fragment.getViewModel();
            // Posts the current text of the search field, which may be empty, as the query.
            String query = fragment.getBinding().searchBarInput.getText().toString();
            // Setting the query is the whole refresh here; no job is launched directly.
            viewModel.getSearchQuery().setValue(query);
            return;
         }
         case 16: {
            FindParticipantsFragment fragment = (FindParticipantsFragment) this.r_3;
            // refresh() is called directly on the view model; no job is launched from here.
            fragment.getViewModel().refresh();
            return;
         }
         default: {
            RankingListFragment fragment = (RankingListFragment) this.r_3;
            fragment.getViewModel().refresh();
            return;
         }
      }
   }

   @Override
   public final boolean onMenuItemClick(MenuItem menuItem) {
      SettingsEditProfileCountryFragment settingsEditProfileCountryFragment = (SettingsEditProfileCountryFragment) this.r_3;
      SettingsEditProfileViewModel viewModel = settingsEditProfileCountryFragment.getViewModel();
      // The menu item id is the key into options, so ids must match the keys the menu was built
      // with.
      CountryOption option = settingsEditProfileCountryFragment.options.get(menuItem.getItemId());
      // getClass() acts as a null check on the view model before country is written.
      viewModel.getClass();
      viewModel.country.setValue(option);
      // Returning true marks the click as handled.
      return true;
   }
}
