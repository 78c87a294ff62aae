/*
 * Bundles several unrelated callbacks into one class: the int q picks which branch the apply and e
 * switches run, and the single object r is cast to whatever type that branch needs. Method a
 * commits IME content to the view held in r. apply either posts a gzipped JSON batch over HTTP and
 * maps the reply to a status object, or groups cursor rows into a map. e hands a completer to a
 * camera object and returns a label, and f pushes a state value into a holder on newer SDKs. Each
 * branch relies on r having the type it casts to, and a mismatch throws ClassCastException.
 */
package androidx.camera.camera2.internal;

import android.content.ClipData;
import android.content.ClipDescription;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import com.canhub.cropper.CropOverlayView;
import com.google.firebase.encoders.EncodingException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

// The library's part of j_2; the app's part is NavRefreshResultCallbacks in src/main/java.
public final class j_2 implements m0.b_2.c_2, androidx.camera.core.e0_2.h_2.c_2, androidx.camera.core.q0_2.e_2, j1.f, CropOverlayView.b_2, d4.i_2.a_2, h1.d_2 {
    /**
     * Selects the branch: apply treats 12 as the HTTP send and any other value as the cursor
     * grouping, while e handles 0 to 4, 7 and 8 and sends every other value to its default.
     */
    public final int q;
    /**
     * Shared target for every branch, cast to a different type in each, so the q value and this
     * object must be chosen together.
     */
    public final Object r;

    /**
     * Returns true only when g1.l0_2.h hands back null; any non-null result, or a failed
     * permission request, yields false.
     */
    public final boolean a(j1.i_2 inputContent, int flags, Bundle bundle) {
        View view = (View) r;
        int sdk = Build.VERSION.SDK_INT;
        // Bit 1 of flags is checked only on SDK 25 and up; on older SDKs, or without that bit, the
        // permission step and the extra are skipped and bundle goes through as given.
        if (sdk >= 25 && (flags & 1) != 0) {
            try {
                // If this call throws, the method logs and returns false before anything is
                // dispatched to the view.
                inputContent.a.d();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            InputContentInfo unwrap = (InputContentInfo) inputContent.a.b();
            // The caller's bundle is copied rather than modified, so adding the extra never
            // changes the caller's object; a null bundle gets a fresh one.
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", unwrap);
        }
        j1.i_2.c_2 content = inputContent.a;
        ClipDescription description = content.a();
        ClipData clip = new ClipData(description, new ClipData.Item(content.c()));
        // SDK 31 and up uses the g1.f.a_2 builder and older SDKs use g1.f.c_2; both receive the
        // same clip and the value 2.
        g1.f.b_2 builder = sdk >= 31 ? new g1.f.a_2(clip, 2) : new g1.f.c_2(clip, 2);
        builder.a(content.e());
        builder.setExtras(bundle);
        return g1.l0_2.h(view, builder.build()) == null;
    }

    /**
     * Any Throwable from either branch, checked ones included, leaves through sneakyThrow
     * unchanged, so callers see the original exception rather than a wrapper.
     */
    @Override
    public final Object apply(Object o) {
        try {
            switch (q) {
                case 12: {
                    x3.b_2 backend = (x3.b_2) r;
                    x3.b_2.a_2 request = (x3.b_2.a_2) o;
                    backend.getClass();
                    ab.a_2.d("CctTransportBackend", "Making request to: %s", request.a);
                    HttpURLConnection connection = (HttpURLConnection) request.a.openConnection();
                    // The connect timeout is fixed at 30000 ms, while the read timeout comes from
                    // backend.g.
                    connection.setConnectTimeout(30000);
                    connection.setReadTimeout(backend.g);
                    connection.setDoOutput(true);
                    // Redirects are not followed here; 301, 302 and 307 are instead returned below
                    // together with the Location header as a URL.
                    connection.setInstanceFollowRedirects(false);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.0.0"));
                    connection.setRequestProperty("Content-Encoding", "gzip");
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setRequestProperty("Accept-Encoding", "gzip");
                    String apiKey = request.c;
                    // The api-key header is sent only when request.c is non-null.
                    if (apiKey != null) {
                        connection.setRequestProperty("X-Goog-Api-Key", apiKey);
                    }
                    // Closing the gzip stream at the end of this block writes its trailer before
                    // the response is read; the writer is not a resource here, so the flush inside
                    // the block must push its buffered text into the gzip stream first.
                    try (OutputStream outputStream = connection.getOutputStream();
                         GZIPOutputStream gzipOutputStream = new GZIPOutputStream(outputStream)) {
                        o7.d_2 encoder = backend.a_5;
                        y3.k_2 batch = request.b;
                        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(gzipOutputStream));
                        o7.e_2 config = encoder.a;
                        o7.f encoderContext = new o7.f(writer, config.a, config.b, config.c, config.d);
                        encoderContext.f(batch);
                        encoderContext.h();
                        encoderContext.b.flush();
                    } catch (ConnectException | UnknownHostException e) {
                        Log.e(ab.a_2.i("CctTransportBackend"), "Couldn't open connection, returning with 500", e);
                        return new x3.b_2.b_3(500, null, 0L);
                    } catch (EncodingException | IOException e) {
                        Log.e(ab.a_2.i("CctTransportBackend"), "Couldn't encode request, returning with 400", e);
                        return new x3.b_2.b_3(400, null, 0L);
                    }
                    // getResponseCode sits outside the inner try, so an IOException here is not
                    // mapped to a status and escapes through the outer catch.
                    int responseCode = connection.getResponseCode();
                    String statusLine = a0.h_2.d("Status Code: ", responseCode);
                    Log.i(ab.a_2.i("CctTransportBackend"), statusLine);
                    String contentTypeLine = "Content-Type: " + connection.getHeaderField("Content-Type");
                    Log.i(ab.a_2.i("CctTransportBackend"), contentTypeLine);
                    String contentEncodingLine = "Content-Encoding: " + connection.getHeaderField("Content-Encoding");
                    Log.i(ab.a_2.i("CctTransportBackend"), contentEncodingLine);
                    // Example: a 307 reply returns code 307, the Location header parsed as a URL,
                    // and value 0.
                    if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                        return new x3.b_2.b_3(responseCode, new URL(connection.getHeaderField("Location")), 0L);
                    }
                    // Any other non-200 code, such as 404 or 503, is returned as is with no URL
                    // and value 0.
                    if (responseCode != 200) {
                        return new x3.b_2.b_3(responseCode, null, 0L);
                    }
                    try (InputStream inputStream = connection.getInputStream();
                         InputStream body = "gzip".equals(connection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream) {
                        return new x3.b_2.b_3(responseCode, null, y3.n_2.a(new BufferedReader(new InputStreamReader(body))).a);
                    }
                }
                // Any q other than 12 reads r as a map from id to set and o as a cursor whose
                // columns 0, 1 and 2 hold the id and two strings.
                default: {
                    Map map = (Map) r;
                    Cursor cursor = (Cursor) o;
                    w3.b_2 encoding = d4.i_2.u;
                    // Consumes the cursor from its current position to the end; rows with the same
                    // id land in one set, which is created the first time that id is seen, and
                    // null is returned because the result lives in r.
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(0);
                        Set set = (Set) map.get(Long.valueOf(id));
                        if (set == null) {
                            set = new HashSet();
                            map.put(Long.valueOf(id), set);
                        }
                        set.add(new d4.i_2.b_2(cursor.getString(1), cursor.getString(2)));
                    }
                    return null;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast to T unchecked, with no runtime check, so the original throwable
        // is thrown as is; the declared RuntimeException return type lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }

    /**
     * Stores or forwards the completer according to q and returns a label naming the pending
     * operation.
     */
    @Override
    public final String e(m0.b_2.a_2 completer) {
        boolean completerUnset = false;
        switch (q) {
            case 0: {
                r_2 control = (r_2) r;
                control.getClass();
                // The completer goes into a g.q_2 task run on control.c, so it is completed later
                // on that executor rather than here.
                g.q_2 task = new g.q_2(control, 1, completer);
                control.c.execute(task);
                return "updateSessionConfigAsync";
            }
            case 1:
                ((g0_2.f) r).a.j.a(completer, true);
                return "TorchOn";
            case 2: {
                CaptureSession captureSession = (CaptureSession) r;
                // The check and the store both happen under captureSession.a, so another thread
                // cannot set n between them.
                synchronized (captureSession.a) {
                    if (captureSession.n == null) {
                        completerUnset = true;
                    }
                    // The flag passed with the message is true only when no release completer was
                    // stored before this call.
                    androidx.activity.q_2.q("Release completer expected to be null", completerUnset);
                    captureSession.n = completer;
                    return "Release[session=" + captureSession + "]";
                }
            }
            case 3: {
                v.q_2 waiter = (v.q_2) r;
                waiter.d = completer;
                return "WaitForRepeatingRequestStart[" + waiter + "]";
            }
            case 4: {
                w.a_2 options = (w.a_2) r;
                options.getClass();
                h_2 task = new h_2(options, 6, completer);
                options.d.execute(task);
                return "clearCaptureRequestOptions";
            }
            case 7:
                ((x.f) r).a = completer;
                return "CaptureCompleteFuture";
            case 8: {
                e7.a_2 future = (e7.a_2) r;
                // The future and completer go to z.f.g together with false and the executor from
                // w4.a_2.j(); the returned label embeds the future's toString.
                z.f.g(false, future, completer, w4.a_2.j());
                return "nonCancellationPropagating[" + future + "]";
            }
            default:
                ((androidx.camera.view.e_2) r).k.set(completer);
                return "textureViewImpl_waitForNextFrame";
        }
    }

    /**
     * Does nothing below SDK 26; otherwise state.b is written to holder.c under the holder.b lock,
     * and only then does holder.e receive state.a.
     */
    public final void f(androidx.camera.core.e0_2.g_2 state) {
        a0.m_2 holder = (a0.m_2) r;
        androidx.camera.core.e0_2.f config = androidx.camera.core.e0_2.F;
        if (Build.VERSION.SDK_INT >= 26) {
            int value = state.b;
            synchronized (holder.b) {
                holder.c = value;
            }
            holder.e(state.a);
        }
    }
}
