package app.listeners;

import android.view.View;

import androidx.camera.camera2.internal.z_2;
import androidx.recyclerview.widget.RecyclerView;

import com.mylaps.eventapp.millenniumrunning.R;

import functions.IndexClickListener;

import nu.veldezo.event_core.data.model.Application;
import nu.veldezo.event_core.data.model.Article;
import nu.veldezo.event_core.data.model.ContactInfo;
import nu.veldezo.event_core.data.model.CountryCount;
import nu.veldezo.event_core.data.model.Event;
import nu.veldezo.event_core.data.model.FilterOption;
import nu.veldezo.event_core.data.model.Participant;
import nu.veldezo.event_core.feature.article.GeneralArticleFragment;
import nu.veldezo.event_core.feature.contact.ContactBottomSheetFragment;
import nu.veldezo.event_core.feature.event_detail.EventDetailBottomSheetFragment;
import nu.veldezo.event_core.feature.participant_detail.during.ParticipantDetailDuringFragment;

import app.ui.FragmentPermissions;

import analytics.AnalyticsEvent;
import analytics.AnalyticsParams;

import store.StoreViewModel;
import countries.CountryViewHolder;
import app.participant.coroutine.ParticipantViewModel;
import filters.FilterViewHolder;
import androidx.navigation.NavController;

/** Click listener that performs one of several actions, selected by {@code kind}. */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * kind picks the action; owner and extra are cast to the types that case expects, so a
     * mismatched pair fails with a ClassCastException only when clicked.
     */
    public final int kind;
    public final Object owner;
    public final Object extra;

    public ClickDispatcher(Object owner, int i, Object extra) {
        this.kind = i;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        // Any kind outside 0–6 falls through to the filter case.
        switch(kind) {
            case 0: ownerCallback((DialogOwner) owner, (androidx.appcompat.app.AlertDialog) extra); break;
            case 1: safeOnClickListener((RecyclerView.ViewHolder) owner, (IndexClickListener) extra); break;
            case 2: ownerFragment((GeneralArticleFragment) owner, (Article) extra); break;
            case 3: bottomSheetFragment((ContactBottomSheetFragment) owner, (ContactInfo) extra); break;
            case 4: ownerRanking((EventDetailBottomSheetFragment) owner, (Event) extra); break;
            case 5: itemClick((CountryViewHolder) owner, (CountryCount) extra); break;
            case 6: useBottomSheetFragment((ParticipantDetailDuringFragment) owner, (Participant) extra); break;
            default: safeOnClick((FilterViewHolder) owner, (FilterOption) extra); break;
        }
    }
    private void itemClick(CountryViewHolder vhs, CountryCount sportCount)
    {
        vhs.onClick.invoke(sportCount.country);
    }
    private void safeOnClick(FilterViewHolder vhs, FilterOption useFilterOption)
    {

        // The filter value is passed with null as the second argument.
        vhs.onClick.invoke(useFilterOption.value, null);
    }
    private void ownerCallback(DialogOwner dialogOwner, androidx.appcompat.app.AlertDialog dialog)
    {

        // The owner is not used; this click only dismisses the dialog.
        dialog.dismiss();
    }
    private void safeOnClickListener(RecyclerView.ViewHolder holder, IndexClickListener onClick)
    {

        int g = holder.getBindingAdapterPosition();

        // Only forward clicks for holders that still have an adapter position.
        if (g != RecyclerView.NO_POSITION) {
            onClick.invoke(g);
        }
    }
    private void ownerFragment(GeneralArticleFragment g, Article a){

        FragmentPermissions.openLink(g, a.url);
    }
    private void bottomSheetFragment(ContactBottomSheetFragment c, ContactInfo i){

        FragmentPermissions.openLink(c, i.website);
    }
    private void ownerRanking(EventDetailBottomSheetFragment e, Event ev){

        // The store click is tracked before the link opens, using the event id and name.
        StoreViewModel f = e.getViewModel().analytics;
        AnalyticsEvent ag = new AnalyticsEvent("event_detail_click_store", new AnalyticsParams.EventParams(Long.valueOf(ev.id), ev.name));
        f.tracker.track(ag);
        Application application = ev.application;
        // An event without an application passes a null URL to openLink.
        FragmentPermissions.openLink(e, application != null ? application.storeUrl : null);
    }
    private void useBottomSheetFragment(ParticipantDetailDuringFragment k, Participant p){

        ParticipantViewModel j = k.getViewModel().analytics;
        // Analytics are recorded before navigating, keyed by the participant id.
        AnalyticsEvent ag = new AnalyticsEvent("participant_detail_click_show_rankings", new AnalyticsParams.ParticipantParams(p.id));
        j.tracker.track(ag);
        // The action id targets the ranking list from the participant detail sheet.
        z_2.b(R.id.action_participantDetailBottomSheetFragment_to_ranking_list, (NavController) k.navController.getValue());
    }

}
