/*
 * Routes resource creation events to the listeners registered for the event's integer type.
 * Listeners are kept in a map from each type to a list in registration order.
 * notifyProjectCreation looks up the list for the event's type, calls each listener in turn, and
 * gathers the returned statuses as children of one root status.
 */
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

public class CreationEventService implements ICreationEventService {
	
	private final HashMap<Integer, List<IResourceCreationListener> > creationListener; 
	
	public CreationEventService() {
		creationListener=new HashMap<>();
	}

	@Override
	public HTStatus notifyProjectCreation(IResourceCreationEvent event, IProgressMonitor monitor) {
		HTStatus result = HTStatus.createRootStatus(CommonFrameworkPlugin.getDefault().getTranslation("status.create.title"));
		if (monitor==null) monitor=new NullProgressMonitor();
		
		// The int type is boxed to Integer for the lookup, matching the keys that
		// addCreationListener stores. For example, after listeners a and b are added for type 20,
		// an event of type 20 yields a root status with a's status followed by b's.
		List<IResourceCreationListener> listeners = creationListener.get(event.getEventType());
		// If no list exists for the type, the root status is returned with no children.
		if (listeners==null) return result;
	
		for (IResourceCreationListener listener : listeners) {
			result.addChildren(listener.notifyCreation(event, monitor));
		}
		
		return result;

	}
	
	@Override
	public void addCreationListener(IResourceCreationListener listener, int eventType) {
		List<IResourceCreationListener> listeners = creationListener.get(eventType);
		// The same listener can be added twice to one type and is then notified twice.
		if (listeners != null) {
			listeners.add(listener);
		} else {
			listeners =new ArrayList<>();
			listeners.add(listener);
			creationListener.put(Integer.valueOf(eventType), listeners);
		}
		
	}
	
	@Override
	public void removeCreationListener(IResourceCreationListener listener) {
		// listeners are stored per event type, so remove it from every list
		for (List<IResourceCreationListener> listeners : creationListener.values()) {
			// List.remove drops only the first occurrence in each list. An emptied list stays in
			// the map, and isListenerExist treats it as absent.
			listeners.remove(listener);
		}
	}
	
	@Override
	public boolean isListenerExist(int eventType) {
		final List<IResourceCreationListener> listeners = creationListener.get(eventType);
		return !(listeners==null || listeners.isEmpty());
	}
	

}
