/*
 * Plain value holder for a creation event: the constructor stores the type, resource, creator id
 * and creator, and the getters return them unchanged.
 */
package com.rt.hightec.framework.common.services.provide.events.creation.iface;

import org.eclipse.core.resources.IResource;

public class ResourceCreationEvent implements IResourceCreationEvent {
	private int eventType;
	private IResource createdResource;
	private String creatorID;
	private Object creator;
	/**
	 * There are no setters, so an event's fields never change after construction; null arguments
	 * are stored as given.
	 */
	public ResourceCreationEvent(int eventType, IResource createdResource, String creatorID, Object creator) {
		super();
		this.eventType = eventType;
		this.createdResource = createdResource;
		this.creatorID = creatorID;
		this.creator = creator;
	}

	@Override
	public int getEventType() {
		return eventType;
	}

	@Override
	public IResource getCreatedResource() {
		return createdResource;
	}

	@Override
	public String getCreatorID() {
		return creatorID;
	}

	@Override
	public Object getCreator() {
		return creator;
	}

}
