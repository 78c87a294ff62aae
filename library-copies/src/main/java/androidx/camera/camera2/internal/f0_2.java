/*
 * One class serves several callback interfaces, and the tag q picks the behaviour in each method.
 * The branches turn a Void into true, answer false for capture results, and read rows from a
 * database Cursor. They also create Firebase components from a component container and report
 * application details from a Context. Methods b and d ignore q: b always answers false, and d
 * requires both flags on the info. Any q without its own case takes the default branch of the
 * method called.
 */
package androidx.camera.camera2.internal;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.hardware.camera2.TotalCaptureResult;

import androidx.viewpager2.widget.ViewPager2;

import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;

// The library's part of f0_2; the app's part is NoOpInfoWindowClickListener in src/main/java.
public final class f0_2 implements o.a_2, g0_2.e_2.a_2, androidx.camera.core.impl.l1_2.a_2, d1.f, d4.i_2.a_2,
      a8.f.a_2, n6.g_2.a_2, ViewPager2.g_2, j7.f {

   public final int q;

   @Override
   public Object apply(Object obj_1) {
      switch (q) {
         case 0: {
            Void unused = (Void) obj_1;
            // Any input, null included, gives true.
            return Boolean.TRUE;
         }
         case 3: {
            TotalCaptureResult result = (TotalCaptureResult) obj_1;
            int value = g0_2.f.f_3;
            return Boolean.FALSE;
         }
         case 7: {
            Cursor cursor = (Cursor) obj_1;
            w3.b_2 encoding = d4.i_2.u;
            // Returns the first column of the next row as a Long, or null when no rows remain.
            return !cursor.moveToNext() ? null : Long.valueOf(cursor.getLong(0));
         }
         default:
            // True while the cursor can move to another row. Each call moves the cursor forward.
            return ((Cursor) obj_1).moveToNext();
      }
   }

   @Override
   public boolean b() {
      return false;
   }

   @Override
   public Object c(j7.q_2 componentContainer) {
      switch (q) {
         case 0: {
            Context context = componentContainer.a(Context.class);
            componentContainer.f(q7.c_2.class);
            // Tag 0 builds the heartbeat component from the container's Context.
            return new com.google.firebase.heartbeatinfo.a_2(context);
         }
         default:
            // Every other tag delegates creation to FirebaseInstallationsRegistrar.a.
            return FirebaseInstallationsRegistrar.a(componentContainer);
      }
   }

   @Override
   public boolean d(androidx.camera.core.impl.l1_2.b_2 info) {
      // Passes only when both the d and c flags on the info are set.
      return info.d && info.c;
   }

   @Override
   public String e(Context context) {
      switch (q) {
         case 9: {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            // Gives the target SDK version as text, or an empty string when the Context has no
            // ApplicationInfo.
            return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
         }
         default: {
            String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            // A missing installer name gives an empty string. Otherwise the name is passed through
            // FirebaseCommonRegistrar.a.
            return installerPackageName != null ? FirebaseCommonRegistrar.a(installerPackageName) : "";
         }
      }
   }
}
