/*
 * Stand-in for Bugsnag's OkHttp plugin (an outside error-monitoring service, not served here): an
 * OkHttp event listener that would leave network breadcrumbs; with no monitoring service it
 * records nothing.
 */
package com.bugsnag.android.okhttp;

import okhttp3.EventListener;

public class BugsnagOkHttpPlugin extends EventListener {
}
