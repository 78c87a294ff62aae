/*
 * Fills a capture-config builder from a use-case config. Surfaces, template and options come from
 * the use case's default capture config when one exists. Use-case options can then override the
 * template and add a capture callback and further request options. The shared instance a is
 * stateless, so it can be reused for every use case.
 */
package androidx.camera.camera2.internal;

import android.hardware.camera2.CameraCaptureSession;
import android.util.ArrayMap;

import androidx.camera.core.impl.Config;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/** Fills a capture config builder from the default capture config and options of a use case config. */
public class d0_2 implements androidx.camera.core.impl.x_2.b_2 {

   /**
    * Shared instance. It holds no fields, so concurrent callers share nothing.
    */
   public static final d0_2 a = new d0_2();

   @Override
   public void a(androidx.camera.core.impl.i0_2 useCaseConfig, androidx.camera.core.impl.x_2.a_2 aVar) {
      androidx.camera.core.impl.x_2 defaultConfig = useCaseConfig.B();
      // These are the fallback options when the use case has no default capture config.
      Config config = androidx.camera.core.impl.x0_2.A;
      androidx.camera.core.impl.d_2 templateOption = androidx.camera.core.impl.x_2.h;

      // From an empty builder
      HashSet hashSet = new HashSet();
      androidx.camera.core.impl.t0 emptyOptions = androidx.camera.core.impl.t0.B();
      // -1 is the template type kept when neither a default config nor the use-case option
      // supplies one.
      int templateType = -1;
      ArrayList arrayList = new ArrayList();
      androidx.camera.core.impl.j1_2 tagBundle = androidx.camera.core.impl.u0_2.c();
      ArrayList arrayList2 = new ArrayList(hashSet);
      androidx.camera.core.impl.x0_2 options = androidx.camera.core.impl.x0_2.A(emptyOptions);
      androidx.camera.core.impl.j1_2 emptyBundle = androidx.camera.core.impl.j1_2.b;
      ArrayMap arrayMap = new ArrayMap();

      for (String str : tagBundle.b()) { // Keys from tag bundle
         arrayMap.put(str, tagBundle.a(str));
      }

      new androidx.camera.core.impl.x_2(arrayList2, options, -1, arrayList, false,
            new androidx.camera.core.impl.j1_2(arrayMap), null);

      // Without a default config, no surfaces are added and the template and options keep their
      // fallbacks.
      if (defaultConfig != null) {
         aVar.a((List) defaultConfig.d);
         templateType = defaultConfig.c;
         config = defaultConfig.b;
      }

      // The builder's options are built from the default config's options, or from the fallback.
      aVar.b = androidx.camera.core.impl.t0.C(config);

      Object templateKey = r.a_2.z;
      Integer template = templateType;
      // A template set in the use-case options wins. Otherwise the template comes from the default
      // config, or is -1.
      aVar.c = (Integer) useCaseConfig.d(r.a_2.z, template);

      c0_2 defaultCallback = new c0_2();
      // If the use case sets no capture callback, a new c0_2 is used, so the builder always gets a
      // callback wrapped in a1_2.
      CameraCaptureSession.CaptureCallback captureCallback = useCaseConfig.d(r.a_2.D, defaultCallback);
      aVar.b(new a1_2(captureCallback));
      // Adds the options that w.c_2.a_2 derives from the use-case config.
      aVar.c(w.c_2.a_2.d(useCaseConfig).c());
   }
}
