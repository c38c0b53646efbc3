package com.rt.hightec.framework.common.services.provide.events.creation;

import com.rt.hightec.framework.common.CommonFrameworkPlugin;
import com.rt.hightec.framework.common.core.system.HTStatus;
import com.rt.hightec.framework.common.services.provide.events.creation.iface.ICreationEventService;
import com.rt.hightec.framework.common.services.provide.events.creation.iface.IResourceCreationEvent;
import com.rt.hightec.framework.common.services.provide.events.creation.iface.IResourceCreationListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;

/**
 * Keeps listeners grouped by event type and forwards creation events to those registered for the
 * event's type. The map is not synchronised, so registration and notification need to stay on one
 * thread.
 */
public class CreationEventService implements ICreationEventService {
	
	private final HashMap<Integer, List<IResourceCreationListener> > creationListener; 
	
	public CreationEventService() {
		creationListener=new HashMap<>();
	}

	/**
	 * Returns a root status with one child per listener, in registration order; with no listener
	 * for the type the root has no children.
	 */
	@Override
	public HTStatus notifyProjectCreation(IResourceCreationEvent event, IProgressMonitor monitor) {
		HTStatus info = HTStatus.createRootStatus(CommonFrameworkPlugin.getDefault().getTranslation("status.create.title"));
		// Listeners always receive a non-null monitor.
		if (monitor==null) monitor=new NullProgressMonitor();
		
		List<IResourceCreationListener> listener = creationListener.get(event.getEventType());
		if (listener==null) return info;
	
		for (IResourceCreationListener iResourceCreationListener : listener) {
			info.addChildren(iResourceCreationListener.notifyCreation(event, monitor));
		}
		
		return info;

	}
	
	@Override
	public void addCreationListener(IResourceCreationListener iResourceCreationListener, int eventType) {
		// The same listener added twice for one type is stored twice and notified twice.
		List<IResourceCreationListener> binding = creationListener.get(eventType);
		if (binding != null) {
			binding.add(iResourceCreationListener);
		} else {
			List<IResourceCreationListener> bindings =new ArrayList<>();
			bindings.add(iResourceCreationListener);
			creationListener.put(Integer.valueOf(eventType), bindings);
		}
		
	}
	
	@Override
	public void removeCreationListener(IResourceCreationListener iResourceCreationListener) {
		// listeners are stored per event type, so remove it from every list
		for (List<IResourceCreationListener> bindings : creationListener.values()) {
			// Emptied lists stay in the map; isListenerExist treats them as absent.
			bindings.remove(iResourceCreationListener);
		}
	}
	
	@Override
	public boolean isListenerExist(int eventType) {
		final List<IResourceCreationListener> listener = creationListener.get(eventType);
		return !(listener==null || listener.isEmpty());
	}
	

}
