/*
 * Creates one marker of a given type on a resource, with a message, a severity and any extra
 * attributes put beforehand. Each getActions call builds a fresh single action whose execute
 * creates the marker and writes the attributes. A CoreException during that work becomes the
 * action's status.
 */
package com.rt.hightec.framework.common.core.transaction;

import com.rt.hightec.framework.common.CommonFrameworkPlugin;
import com.rt.hightec.framework.common.core.system.HTStatus;

import java.util.HashMap;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public class MarkerTransaction extends AbstractTransaction {

	private final IResource res;
	private final String markerID;
	private final String message;
	private final int severity;
	private final HashMap<String, Boolean> booleanAttributes = new HashMap<String, Boolean>();
	private final HashMap<String, Integer> intAttributes = new HashMap<String, Integer>();
	private final HashMap<String, Object> objectAttributes = new HashMap<String, Object>();

	public MarkerTransaction(IResource res, String markerID, String message,
			int severity) {
		super();
		this.res = res;
		this.markerID = markerID;
		this.message = message;
		this.severity = severity;
	}

	private AbstractAction createAction() {
		AbstractAction action = new AbstractAction(CommonFrameworkPlugin
				.getDefault()
				.getTranslation("transaction.create.marker.action.title"), 1) { //$NON-NLS-1$
			protected HTStatus execute(IProgressMonitor monitor) {
				try {
					IMarker marker = res.createMarker(markerID);
					marker.setAttribute(IMarker.MESSAGE, message);
					marker.setAttribute(IMarker.SEVERITY, severity);
					setOptionalAttributes(marker);
				} catch (CoreException e) {
					return new HTStatus(e.getStatus());
				}
				return HTStatus.ok();
			}
		};
		return action;
	}

	/**
	 * Boolean, then int, then object attributes are written; a key put into more than one map ends
	 * with its object value, since later setAttribute calls overwrite earlier ones.
	 */
	private void setOptionalAttributes(IMarker marker) throws CoreException {
		for (String key : booleanAttributes.keySet()) {
			marker.setAttribute(key, booleanAttributes.get(key));
		}
		for (String key : intAttributes.keySet()) {
			marker.setAttribute(key, intAttributes.get(key));
		}
		for (String key : objectAttributes.keySet()) {
			marker.setAttribute(key, objectAttributes.get(key));
		}
	}

	public void put(String key, boolean value) {
		booleanAttributes.put(key, value);
	}

	public void put(String key, int value) {
		intAttributes.put(key, value);
	}

	/**
	 * Overload resolution picks this method for boxed arguments; for example, put(key,
	 * Integer.valueOf(5)) lands here, not in the int map.
	 */
	public void put(String key, Object value) {
		objectAttributes.put(key, value);
	}

	public AbstractAction[] getActions() {
		return new AbstractAction[] { createAction() };
	}

	public String getTitle() {
		return CommonFrameworkPlugin.getDefault().getTranslation(
				"transaction.create.marker.title"); //$NON-NLS-1$
	}

}
