/*
 * Callback run for each creation event of a type it was registered for; it returns its own status.
 */
package com.rt.hightec.framework.common.services.provide.events.creation.iface;

import com.rt.hightec.framework.common.core.system.HTStatus;

import org.eclipse.core.runtime.IProgressMonitor;

public interface IResourceCreationListener {
	HTStatus notifyCreation(IResourceCreationEvent event, IProgressMonitor monitor);
}
