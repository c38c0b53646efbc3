/*
 * Describes a created resource and its creator; the int constants are event type codes used to
 * group listeners.
 */
package com.rt.hightec.framework.common.services.provide.events.creation.iface;

import org.eclipse.core.resources.IResource;

public interface IResourceCreationEvent {
	final int EVENT_MODEL = 11;
	final int LDF_FILE = 12;
	
	final int EVENT_PROJECT = 20;
	final int EVENT_LDF_PROJECT = 21;
	
	int getEventType();
	IResource getCreatedResource();
	String getCreatorID();
	Object getCreator();

}
