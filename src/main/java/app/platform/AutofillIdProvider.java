/*
 * Joins a view's autofill id, read through the GameRegistry wrapper that CursorUtil returns, with
 * a caller's virtual id to get a new id from the stored session.
 */
package app.platform;

import android.os.Build;
import android.view.View;
import android.view.autofill.AutofillId;
import android.view.contentcapture.ContentCaptureSession;

import java.util.Objects;

import compat.ContentCaptureHelper;
import views.CursorUtil;

public final class AutofillIdProvider {
    public final Object session;
    public final View view;

    public AutofillIdProvider(ContentCaptureSession session, View view) {
        this.session = session;
        this.view = view;
    }

    public final AutofillId autofillIdFor(long virtualId) {
        // ContentCaptureSession needs API 29, so older devices get null.
        if (Build.VERSION.SDK_INT < 29) {
            return null;
        }
        GameRegistry registry = CursorUtil.getAutofillId(view);
        Objects.requireNonNull(registry);
        // This cast works only for wrappers built with the AutofillId constructor.
        return ContentCaptureHelper.newAutofillId((ContentCaptureSession) session, (AutofillId) registry.entries, virtualId);
    }
}
