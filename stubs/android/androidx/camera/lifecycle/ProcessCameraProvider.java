/*
 * Stand-in for CameraX (the camera is a device; CameraX cannot open one here): only the members the
 * selfie camera calls. The device's cameras: a run or test hands in the JPEG a lens sees (setLensPicture); without one the
 * front lens sees a plain grey picture, and another lens is not there (binding to it throws as CameraX does).
 */
package androidx.camera.lifecycle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.Preview;
import androidx.camera.core.UseCase;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();
    private static final Map<Integer, byte[]> LENS_PICTURES = new HashMap<>();

    private ProcessCameraProvider() {
    }

    /** What the lens facing [lensFacing] sees, as JPEG bytes; null takes the picture away (the front lens sees a plain one). */
    public static synchronized void setLensPicture(int lensFacing, byte[] jpeg) {
        if (jpeg == null) LENS_PICTURES.remove(lensFacing); else LENS_PICTURES.put(lensFacing, jpeg);
    }

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return new ListenableFuture<ProcessCameraProvider>() {
            @Override
            public void addListener(Runnable listener, Executor executor) {
                // The future is already done, so the listener runs at once on the executor;
                // CameraX completes it only once the camera service is ready.
                executor.execute(listener);
            }

            @Override
            public boolean cancel(boolean mayInterruptIfRunning) {
                return false;
            }

            @Override
            public boolean isCancelled() {
                return false;
            }

            @Override
            public boolean isDone() {
                return true;
            }

            @Override
            public ProcessCameraProvider get() {
                return INSTANCE;
            }

            @Override
            public ProcessCameraProvider get(long timeout, TimeUnit unit) {
                return INSTANCE;
            }
        };
    }

    /**
     * This does nothing in this stub, whereas CameraX unbinds every bound use case.
     */
    public void unbindAll() {
    }

    /**
     * The lifecycle owner is ignored here; CameraX opens and closes the camera as that lifecycle
     * starts and stops.
     */
    public Camera bindToLifecycle(LifecycleOwner lifecycleOwner, CameraSelector cameraSelector, UseCase... useCases) {
        byte[] jpeg;
        synchronized (ProcessCameraProvider.class) {
            jpeg = LENS_PICTURES.get(cameraSelector.lensFacing);
        }
        if (jpeg == null && cameraSelector.lensFacing == CameraSelector.LENS_FACING_FRONT) {
            Bitmap plain = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
            plain.eraseColor(Color.GRAY);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            plain.compress(Bitmap.CompressFormat.JPEG, 90, out);
            jpeg = out.toByteArray();
        }
        if (jpeg == null) throw new IllegalArgumentException("No available camera can be found");
        for (UseCase useCase : useCases) {
            if (useCase instanceof ImageCapture) ((ImageCapture) useCase).bind(jpeg);
            if (useCase instanceof Preview) ((Preview) useCase).bind(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length));
        }
        return new Camera() {
        };
    }
}
