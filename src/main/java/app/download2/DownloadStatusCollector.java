package app.download2;

import Pa.w0_2;

import app.download.DownloadStateEvent;
import app.errors.DownloadError;

import ja.C_2;

import java.util.List;

/**
 * One collector serves three flows. Kind 0 takes a connectivity boolean, kind 1 a downloads list,
 * and any other kind an analytics event.
 */
public final class DownloadStatusCollector implements Sa.h_2 {
    public final int kind;
   public final GamesRepository owner;

   public DownloadStatusCollector(GamesRepository gamesrepository, int kind) {
       this.kind = kind;
       this.owner = gamesrepository;
   }

   @Override
   public final Object emit(Object object, na.c_2 continuation) {
       switch (kind) {
           case 0: {
               // A false value means offline.
               boolean isOffline = !((boolean) object);

               if (isOffline) {
                   GamesRepository gr = this.owner;

                   // Goes offline with no pending downloads does nothing. Otherwise it cancels all
                   // downloads, handles the job, and reports NO_INTERNET.
                   if (!gr.pendingDownloads.isEmpty()) {
                       gr.cancelAllDownloads2();
                       w0_2 downloadJob = gr.downloadJob;
                       // The job may be null; the call is skipped then.
                       if (downloadJob != null) {
                           downloadJob.a(null);
                       }

                       DownloadError error = DownloadError.NO_INTERNET;
                       gr.errorFlow.a(error);
                   }
               }
               return C_2.a;
           }
           case 1: {
               List downloads = (List) object;

               Object c = this.owner.updateDownloadState(false, continuation);

               // COROUTINE_SUSPENDED is passed through so the caller suspends too.
               return c == oa.a_2.COROUTINE_SUSPENDED ? c : C_2.a;
           }
           default: {
               DownloadStateEvent event = (DownloadStateEvent) object;

               this.owner.analytics.a(event);

               return C_2.a;
           }
       }
   }
}
