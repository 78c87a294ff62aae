/*
 * Routes a view click to one of eight actions chosen by kind, casting owner and extra to the types
 * that action needs, so a mismatched pair throws ClassCastException. The actions dismiss a dialog,
 * report a RecyclerView row position, pass a country or filter value to a holder's onClick
 * function, open an article or contact link through FragmentPermissions.openLink, or log an
 * analytics event before opening a store link or navigating to the rankings list.
 */
package app.listeners;

import android.view.View;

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

import countries.CountryViewHolder;
import filters.FilterViewHolder;

/** Click listener that performs one of several actions, selected by {@code kind}. */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Values 0 to 6 select a specific action; any other value falls to the filter click.
     */
    public final int kind;
    public final Object owner;
    /**
     * The second object the action needs, such as the dialog, the listener or the clicked model
     * item; its type depends on kind.
     */
    public final Object extra;

    /**
     * Arguments come in owner, kind, extra order, unlike the kind-first order of the other
     * dispatchers' constructors.
     */
    public ClickDispatcher(Object owner, int kind, Object extra) {
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch(kind) {
            case 0: dismissDialog((DialogOwner) owner, (androidx.appcompat.app.AlertDialog) extra); break;
            case 1: onRowClick((RecyclerView.ViewHolder) owner, (IndexClickListener) extra); break;
            case 2: openArticleLink((GeneralArticleFragment) owner, (Article) extra); break;
            case 3: openContactWebsite((ContactBottomSheetFragment) owner, (ContactInfo) extra); break;
            case 4: openStoreLink((EventDetailBottomSheetFragment) owner, (Event) extra); break;
            case 5: onCountryClick((CountryViewHolder) owner, (CountryCount) extra); break;
            case 6: showRankings((ParticipantDetailDuringFragment) owner, (Participant) extra); break;
            default: onFilterClick((FilterViewHolder) owner, (FilterOption) extra); break;
        }
    }
    private void onCountryClick(CountryViewHolder holder, CountryCount count)
    {
        // Forwards only the country field of the clicked count.
        holder.onClick.invoke(count.country);
    }
    private void onFilterClick(FilterViewHolder holder, FilterOption option)
    {

        // Passes the option's value with null as the second argument.
        holder.onClick.invoke(option.value, null);
    }
    private void dismissDialog(DialogOwner dialogOwner, androidx.appcompat.app.AlertDialog dialog)
    {

        dialog.dismiss();
    }
    private void onRowClick(RecyclerView.ViewHolder holder, IndexClickListener onClick)
    {

        // The position is read at click time, so it reflects items moved or inserted since
        // binding; for example, a row bound at 3 reports 4 after one insertion above it.
        int position = holder.getBindingAdapterPosition();

        // Only forward clicks for holders that still have an adapter position.
        if (position != RecyclerView.NO_POSITION) {
            onClick.invoke(position);
        }
    }
    private void openArticleLink(GeneralArticleFragment fragment, Article article){

        // Hands the article's url to the shared openLink helper, with the fragment as host.
        FragmentPermissions.openLink(fragment, article.url);
    }
    private void openContactWebsite(ContactBottomSheetFragment fragment, ContactInfo contact){

        FragmentPermissions.openLink(fragment, contact.website);
    }
    private void openStoreLink(EventDetailBottomSheetFragment fragment, Event event){

        // The click is tracked with the event's id and name before the link opens, so it is
        // recorded whether or not a store URL exists.
        fragment.getViewModel().analytics.tracker.track(new AnalyticsEvent("event_detail_click_store", new AnalyticsParams.EventParams(Long.valueOf(event.id), event.name)));
        Application application = event.application;
        // An event with no application passes null to openLink instead of throwing here.
        FragmentPermissions.openLink(fragment, application != null ? application.storeUrl : null);
    }
    private void showRankings(ParticipantDetailDuringFragment fragment, Participant participant){

        fragment.getViewModel().analytics.tracker.track(new AnalyticsEvent("participant_detail_click_show_rankings", new AnalyticsParams.ParticipantParams(participant.id)));
        // Navigation uses the fragment's nav controller value and runs only after the rankings
        // click has been tracked.
        fragment.navController.getValue().navigate(R.id.action_participantDetailBottomSheetFragment_to_ranking_list);
    }

}
