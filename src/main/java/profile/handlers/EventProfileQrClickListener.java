/*
 * Click handling for the event profile screen, chosen by kind. One branch records an analytics
 * event and then fires a live event, one fires a live event alone, and one starts login. In the QR
 * branch the analytics tracker and showQrEvent both come from the one view model fetched for that
 * click.
 */
package profile.handlers;

import android.view.View;

import kotlin.reflect.KProperty;

import analytics.AnalyticsEvent;
import analytics.AnalyticsParams;
import profileanalytics.ProfileAnalytics;
import livedata.LiveEventExtensions;

import nu.veldezo.event_core.feature.profile.EventProfileFragment;
import nu.veldezo.event_core.feature.profile.ProfileViewModel;

/**
 * Three actions for EventProfileFragment, chosen by kind: 0 shows the QR code, 1 finds
 * participants, and any other value logs in.
 */
public final /* synthetic */ class EventProfileQrClickListener implements View.OnClickListener {
    public final int kind;
    public final /* synthetic */ EventProfileFragment f$0;

    public /* synthetic */ EventProfileQrClickListener(EventProfileFragment eventProfileFragment, int classId) {
        this.kind = classId;
        this.f$0 = eventProfileFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                EventProfileFragment eventProfileFragment = this.f$0;
                KProperty<Object>[] properties = EventProfileFragment.$$delegatedProperties;
                // Kept in a local so that the analytics field and showQrEvent are read from a
                // single getViewModel() call.
                ProfileViewModel viewModel = eventProfileFragment.getViewModel();
                ProfileAnalytics analytics = viewModel.analytics;
                // The event name is a fixed string with default params, and a new event object is
                // built on every click.
                AnalyticsEvent analyticsEvent = new AnalyticsEvent("profile_click_show_qr", new AnalyticsParams.Default());
                analytics.tracker.track(analyticsEvent);
                // Tracking runs before the trigger, so if track throws, showQrEvent is not fired
                // for that click.
                LiveEventExtensions.trigger(viewModel.showQrEvent);
                return;
            case 1:
                EventProfileFragment eventProfileFragment2 = this.f$0;
                KProperty<Object>[] properties2 = EventProfileFragment.$$delegatedProperties;
                LiveEventExtensions.trigger(eventProfileFragment2.getViewModel().findParticipantsEvent);
                return;
            // Reached for kind 2 and for any value other than 0 or 1.
            default:
                EventProfileFragment eventProfileFragment3 = this.f$0;
                KProperty<Object>[] properties3 = EventProfileFragment.$$delegatedProperties;
                eventProfileFragment3.getViewModel().login();
                return;
        }
    }
}
