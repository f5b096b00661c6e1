/*
 * Flow collector whose kind picks one of three reactions on GamesRepository: to connectivity
 * changes, to download list changes, or to download state events.
 */
package app.download2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.FlowCollector;

import app.download.DownloadStateEvent;
import app.errors.DownloadError;


import java.util.List;

public final class DownloadStatusCollector implements FlowCollector {
    public final int kind;
   public final GamesRepository owner;

   public DownloadStatusCollector(GamesRepository gamesrepository, int kind) {
       this.kind = kind;
       this.owner = gamesrepository;
   }

   @Override
   public final Object emit(Object object, Continuation continuation) {
       switch (kind) {
           case 0: {
               // Kind 0 expects a Boolean connectivity value. False with pending downloads cancels
               // them all, cancels the download job if one exists and sends NO_INTERNET; an empty
               // queue sends nothing.
               boolean isOffline = !((boolean) object);

               if (isOffline) {
                   GamesRepository gr = this.owner;

                   if (!gr.getPendingDownloads().isEmpty()) {
                       gr.cancelAllDownloads();
                       Job downloadJob = gr.getDownloadJob();
                       if (downloadJob != null) {
                           downloadJob.cancel(null);
                       }

                       DownloadError error = DownloadError.NO_INTERNET;
                       gr.getPendingEvents().send(error);
                   }
               }
               return Unit.INSTANCE;
           }
           case 1: {
               List downloads = (List) object;

               // The emitted list is unused: any change runs updateDownloadState(false). A
               // suspended marker is passed back unchanged so the collector resumes when the
               // update ends.
               Object c = this.owner.updateDownloadState(false, continuation);

               return c == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? c : Unit.INSTANCE;
           }
           default: {
               // Every kind other than 0 or 1 lands here.
               DownloadStateEvent event = (DownloadStateEvent) object;

               this.owner.getAnalytics().track(event);

               return Unit.INSTANCE;
           }
       }
   }
}
