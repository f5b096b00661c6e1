/*
 * Gives a service its dependency component, built on the first generatedComponent call from the
 * application's AppComponent and then reused. The application must implement ComponentManager.
 * There is no locking around the null check.
 */
package app.di;

import helpers.PrefsHelper;

import android.app.Application;
import android.app.Service;

import app.di2.AppComponent;
import app.di2.ServiceComponent;
import components.ComponentManager;

public final class ServiceComponentManager implements ComponentManager {
    public final Service service;
    public ServiceComponent component;

    public ServiceComponentManager(Service service) {
        this.service = service;
    }

    @Override
    public final Object generatedComponent() {
        if (this.component == null) {
            // Format arguments for the checkState message; the application's class fills the %s
            // placeholder.
            Object[] objArr = new Object[1];
            Application application = this.service.getApplication();
            boolean attached = application instanceof ComponentManager;
            objArr[0] = application.getClass();
            // Fails here if the service's application is not a ComponentManager, before the
            // entry-point lookup below would cast it.
            PrefsHelper.checkState(attached, "Hilt service must be attached to an @HiltAndroidApp Application. Found: %s", objArr);
            AppComponent appComponent = ((AppComponent) PrefsHelper.get(ServiceComponentEntryPoint.class, application)).appComponent;
            this.component = new ServiceComponent(appComponent);
        }
        return this.component;
    }
}
