/*
 * Contract for registering resource creation listeners by event type and notifying them, with
 * their results combined into an HTStatus.
 */
package com.rt.hightec.framework.common.services.provide.events.creation.iface;

import com.rt.hightec.framework.common.core.system.HTStatus;

import org.eclipse.core.runtime.IProgressMonitor;

public interface ICreationEventService {
	HTStatus notifyProjectCreation( IResourceCreationEvent event, IProgressMonitor monitor);
	void addCreationListener( IResourceCreationListener listener, int eventType);
	void removeCreationListener( IResourceCreationListener listener);
	boolean isListenerExist(int eventType);

}
