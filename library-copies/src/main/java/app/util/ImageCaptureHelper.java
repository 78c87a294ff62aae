/*
 * Image capture helpers. They read typed values from a capture config, write flash EXIF tags from
 * capture metadata, and, as the image listener, close any image that arrives unrequested. The
 * remaining static methods build strings, write a preference pair and supply a one-provider
 * service iterator.
 */
package app.util;

import android.content.SharedPreferences;
import android.util.Log;

import androidx.camera.core.i0_2;
import androidx.camera.core.impl.CameraCaptureMetaData$FlashState;
import androidx.camera.core.impl.m1_2;
import androidx.camera.core.impl.n0_2;
import androidx.camera.core.impl.utils.ExifData;
import androidx.camera.core.l0_2;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.i1_2;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import providers.DefaultProvider;
import runtime.KotlinIntrinsics;

public final class ImageCaptureHelper implements n0_2.a_2 {

    public static int getIntConfig(m1_2 config) {
        return ((Integer) config.d(m1_2.u, 0)).intValue();
    }

    public static boolean getBooleanConfig(m1_2 config) {
        return ((Boolean) config.d(m1_2.x, Boolean.FALSE)).booleanValue();
    }

    /**
     * Maps the flash state to an EXIF Flash value: READY gives 0, NONE gives 32 and FIRED gives 1.
     * UNKNOWN writes nothing, and any other state is logged and also writes nothing.
     */
    public static void addFlashExif(androidx.camera.core.impl.l_2 metadata, ExifData.b_2 exifBuilder) {
        CameraCaptureMetaData$FlashState fState = metadata.f();
        if (CameraCaptureMetaData$FlashState.UNKNOWN == fState) {
            return;
        }
        int i = 32;
        if (fState == CameraCaptureMetaData$FlashState.READY) {
            i = 0;
        } else if (fState == CameraCaptureMetaData$FlashState.NONE) {
            i = 32;
        } else if (fState == CameraCaptureMetaData$FlashState.FIRED) {
            i = 1;
        } else {
            l0_2.h("ExifData", "Unknown flash state: " + fState);
            return;
        }
        // Bit 0 of the value is set only for FIRED, so only a fired flash also writes LightSource
        // 4. For example, FIRED writes LightSource=4 and Flash=1.
        if ((i & 1) == 1) {
            exifBuilder.c("LightSource", String.valueOf(4), exifBuilder.a);
        }
        exifBuilder.c("Flash", String.valueOf(i), exifBuilder.a);
    }

    /**
     * Shifts x by sourceAvg, scales it and shifts it by targetAvg. For example, x=10, sourceAvg=6,
     * factor=2 and targetAvg=1 gives (10-6)*2+1 = 9.
     */
    public static float scaleAndOffset(float x, float sourceAvg, float factor, float targetAvg) {
        return (x - sourceAvg) * factor + targetAvg;
    }

    /**
     * Takes the store from the fragment's Y().y() chain and checks it against null with message
     * str before returning it.
     */
    public static i1_2 getViewModel(Fragment fragment, String str) {
        i1_2 store = fragment.Y().y();
        KotlinIntrinsics.checkExpressionNotNull(store, str);
        return store;
    }

    public static String concat3(String str, String str2, String str3) {
        return new StringBuilder(str).append(str2).append(str3).toString();
    }

    public static String appendTwo(StringBuilder sb, String str, String str2) {
        sb.append(str);
        sb.append(str2);
        return sb.toString();
    }

    /**
     * Same pattern as the service iterator in ConfigUtils, but the single fixed entry is a
     * DefaultProvider.
     */
    public static Iterator loadServices() {
        try {
            return Arrays.asList(new ServiceProvider[]{new DefaultProvider()}).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }

    public static void putStringPair(String str, String str2, SharedPreferences.Editor editor) {
        prefs.EditorUtils.putPair(editor, new lang.PairEntry(str, str2));
    }

    @Override
    public void a(n0_2 imageSource) {
        try {
            i0_2 image = imageSource.c();
            Log.d("ImageCapture", "Discarding ImageProxy which was inadvertently acquired: " + image);
            // When c() yields null there is nothing to close, and only the log line is written.
            if (image != null) {
                image.close();
            }
        } catch (IllegalStateException e) {
            Log.e("ImageCapture", "Failed to acquire latest image.", e);
        }
    }
}
