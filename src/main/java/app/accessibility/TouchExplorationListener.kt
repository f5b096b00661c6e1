/*
 * Reacts to touch-exploration changes by setting the dropdown icon's accessibility importance, 2
 * when enabled and 1 when disabled, but only when the controller has a text view and a check on it
 * fails.
 */
package app.accessibility

import android.view.accessibility.AccessibilityManager
import app.bugreport.MultiCallback
import app.textfield.DropdownIconController
import app.view.ViewRegistry

class TouchExplorationListener(val host: MultiCallback) :
    AccessibilityManager.TouchExplorationStateChangeListener {
    
    /**
     * Equality follows the host alone, so listeners wrapping the same host match.
     */
    override fun equals(other: Any?): Boolean {
        return this === other || (other is TouchExplorationListener && host == other.host)
    }
    
    override fun hashCode(): Int {
        return host.hashCode()
    }
    
    override fun onTouchExplorationStateChanged(enabled: Boolean) {
        val delegate = host.target as DropdownIconController
        val editText = delegate.autoCompleteView
        if (editText != null) {
            if (!kotlin.jvm.internal.k_2.M(editText)) {
                val importance = if (enabled) 2 else 1
                val viewMap = ViewRegistry.views
                delegate.iconView.setImportantForAccessibility(importance)
            }
        }
    }
}
