/*
 * A single class whose int type, fixed at construction, picks which behaviour each of its
 * interface methods runs, so one instance serves one role. create acts as a component factory that
 * returns Firebase registrar products, a combined media source or executors. apply reads from
 * SQLite every transport context that has stored events. transform maps a double through the sRGB
 * transfer curve or its inverse, and the two then methods act as task continuations. No state is
 * shared beyond type, which never changes after construction.
 */
package app.components;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import builders.ContextBuilder;

import callbacks.ErrorListener;

import colorspace.DoubleOperator;
import colorspace.RgbSpace;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.abt.component.AbtRegistrar;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import deferred.DeferredCallback;
import deferred.ValueProvider;

import di.ComponentScope;

import encoding.PriorityMapping;

import events.EventSink;

import inject.ComponentCreator;
import inject.LazyValue;
import inject.QualifiedClass;

import io.appmetrica.analytics.impl.j2_2;
import io.appmetrica.analytics.impl.s6_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

import mainthread.MainExecutor;

import media.CombinedSource;
import media.JsAudioManager;
import media.Registration;

import persistence.DatabaseFunction;

import remote.FetchResponse;
import remote.FetchResult;

import transport.StreamingManifest;

public final class ComponentDispatcher implements ComponentCreator, Continuation, EventSink, SuccessContinuation, ErrorListener, DatabaseFunction, s6_2, DeferredCallback, DoubleOperator {
   /**
    * Selector for every switch below; a value with no matching case falls to that method's default
    * branch.
    */
   public final int type;

   public ComponentDispatcher(int type) {
      this.type = type;
   }

   @Override
   public boolean a(Throwable error) {
       return j2_2.a(error);
   }

   @Override
   public Object apply(Object database) {
      SQLiteDatabase db = (SQLiteDatabase)database;
      // The join keeps only contexts referenced by at least one event, and DISTINCT collapses the
      // repeats the join yields when a context has many events. The loop reads columns by
      // position: 1 is backend_name, 2 is priority and 3 is extras.
      Cursor cursor = db.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);

      List result;
      try {
         result = new ArrayList();

         while(cursor.moveToNext()) {
            ContextBuilder builder = StreamingManifest.builder();
            builder.setBackendName(cursor.getString(1));
            // The stored int is mapped back to a priority value through PriorityMapping.fromValue.
            builder.priority = PriorityMapping.fromValue(cursor.getInt(2));
            String encodedExtras = cursor.getString(3);
            byte[] extras;
            // A null extras column stays null. Otherwise the text is decoded with Base64 default
            // flags, and malformed text makes Base64.decode throw IllegalArgumentException, which
            // leaves the loop and still runs the finally block.
            if (encodedExtras == null) {
               extras = null;
            } else {
               extras = Base64.decode(encodedExtras, 0);
            }

            builder.extras = extras;
            result.add(builder.build());
         }
      } finally {
         // Closing in finally releases the cursor even when building a context throws partway; in
         // that case no list is returned.
         cursor.close();
      }

      return result;
   }

   @Override
   public Object create(ComponentScope scope) {
      switch (this.type) {
         case 0:
            return TransportRegistrar.c(scope);
         case 1:
            return TransportRegistrar.b(scope);
         case 2:
            return TransportRegistrar.a(scope);
         case 3:
            return FirebaseInstallationsRegistrar.a(scope);
         // Collects every Registration bound in the scope and pairs the set with the process-wide
         // JsAudioManager, which is created on first use.
         case 6: {
            Set registrations = scope.getAll(QualifiedClass.of(Registration.class));
            JsAudioManager manager = JsAudioManager.instance;
            if (manager == null) {
               // Reading the instance again under the class lock means a thread that waited on the
               // lock reuses the instance another thread just stored, instead of creating a second
               // one.
               synchronized (JsAudioManager.class) {
                  manager = JsAudioManager.instance;
                  if (manager == null) {
                     manager = new JsAudioManager(0);
                     JsAudioManager.instance = manager;
                  }
               }
            }
            return new CombinedSource(registrations, manager);
         }
         case 15:
            return AbtRegistrar.a(scope);
         case 17:
            return FirebaseSessionsRegistrar.b(scope);
         case 18:
            return FirebaseSessionsRegistrar.a(scope);
         case 22:
            return (ScheduledExecutorService) ExecutorsRegistrar.a.get();
         case 23:
            return (ScheduledExecutorService) ExecutorsRegistrar.c.get();
         case 24:
            return (ScheduledExecutorService) ExecutorsRegistrar.b.get();
         // Any type without a case, such as 4, 5 or 25, returns MainExecutor.INSTANCE.
         default: {
            LazyValue executorLazy = ExecutorsRegistrar.a;
            return MainExecutor.INSTANCE;
         }
      }
   }

   @Override
   public void onError(Exception error) {
   }

   @Override
   public double transform(double value) {
      // Picks the curve by kind: 26 goes from linear to encoded and 27 from encoded to linear. 28
      // uses RgbSpace.encode, and any other kind uses RgbSpace.decode, both with
      // RgbSpace.transferParams.
      int kind = this.type;
      double result;
      if (kind != 26) {
         if (kind != 27) {
            float[] values = RgbSpace.values;
            if (kind != 28) {
               result = RgbSpace.decode(RgbSpace.transferParams, value);
            } else {
               result = RgbSpace.encode(RgbSpace.transferParams, value);
            }
         } else {
            // Kind 27 works on the magnitude and restores the sign afterwards, which extends the
            // sRGB decoding curve symmetrically to negative inputs. For example, 0.5 gives
            // (0.5/1.055 + 0.055/1.055)^2.4 ≈ 0.214, and -0.5 gives -0.214. An input of 0.02 is
            // below the 0.04045 knee, so it gives 0.02/12.92 ≈ 0.00155.
            double magnitude;
            if (value < 0.0D) {
               magnitude = -value;
            } else {
               magnitude = value;
            }

            double linear;
            if (magnitude >= 0.04045D) {
               linear = Math.pow(0.9478672985781991D * magnitude + 0.05213270142180095D, 2.4D);
            } else {
               linear = 0.07739938080495357D * magnitude;
            }

            result = Math.copySign(linear, value);
         }
      } else {
         // Kind 26 is the inverse. A magnitude at or above 0.0031308 goes through 1.055·m^(1/2.4)
         // − 0.055, written here as (m^(1/2.4) − 0.055/1.055)·1.055. Smaller magnitudes are
         // multiplied by 12.92, so 0.214 comes back to about 0.5.
         double magnitude;
         if (value < 0.0D) {
            magnitude = -value;
         } else {
            magnitude = value;
         }

         double encoded;
         if (magnitude >= 0.0031308049535603718D) {
            encoded = (Math.pow(magnitude, 0.4166666666666667D) - 0.05213270142180095D) / 0.9478672985781991D;
         } else {
            encoded = magnitude / 0.07739938080495357D;
         }

         result = Math.copySign(encoded, value);
      }

      return result;
   }

   @Override
   public Object then(Task task) {
      switch (this.type) {
         default:
            return -1;
      }
   }

   @Override
   public void onAvailable(ValueProvider provider) {
   }

   @Override
   public Task then(Object result) {
      switch (this.type) {
         // Type 7 expects a FetchResult and every other type a FetchResponse, and a wrong type
         // throws ClassCastException before any task is built. Either way the result is a
         // completed task holding null.
         case 7:
            FetchResult fetchResult = (FetchResult)result;
            return Tasks.forResult((Object)null);
         default:
            FetchResponse response = (FetchResponse)result;
            return Tasks.forResult((Object)null);
      }
   }
}
