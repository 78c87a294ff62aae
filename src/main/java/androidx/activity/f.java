package androidx.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class f {

    /**
     * Inflates using the first view's context. The second view is the parent, and z decides
     * whether the new view is attached to it.
     */
    public static View b(android.view.ViewGroup recyclerView, int i, android.view.ViewGroup recyclerView2, boolean z) {
        return LayoutInflater.from(recyclerView.getContext()).inflate(i, recyclerView2, z);
    }

    /**
     * Checks the first view but disposes the target registered for the second.
     */
    public static void e(ImageView imageView, String str, ImageView imageView2) {
        Intrinsics.checkNotNullExpressionValue(imageView, str);
        coil.util.CoilUtils.dispose(imageView2);
    }
}
