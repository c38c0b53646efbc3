package com.rt.hightec.framework.common.core.system;

import com.rt.hightec.framework.common.CommonFrameworkPlugin;
import com.rt.hightec.framework.common.core.properties.HTProperties;
import com.rt.hightec.framework.common.core.string.HTString;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Status with a title, an optional description and a tree of child statuses.
 *
 */
public class HTStatus extends Status {
	
	
	//New CODES for HTStatus
	public final static int CODE_ERROR_POLICY = 22;
	
	//The constraint 'atomar operation' was violated.
	public final static int CODE_ERROR_NOT_ATOMAR = 23;
	
	//Validation of an object or attribute failed
	public final static int CODE_ERROR_VALIDATION = 24;
	
	
	//STATE
	public static final String SEVERITY_ERROR = "error";
	public static final String SEVERITY_WARNING = "warning";
	public static final String SEVERITY_CANCEL = "cancel";
	public static final String SEVERITY_INFO = "info";
	public static final String SEVERITY_OK = "ok";
	
	
	// The child list
	private final List<HTStatus> children = new ArrayList<HTStatus>();

	// The title of this status
	private String name = null;
	
	// Holds a additional description of the result
	private String optionalDescription;

	// The parent of this one
	private HTStatus parent = null;
	
	//Language Properties
	private final HTProperties languageProperties = CommonFrameworkPlugin.getDefault().getLanguageProperties();

	/**
	 * Creates a new HTStatus with title and description.
	 * 
	 * @param severity
	 *            the severity; one of <code>OK</code>, <code>ERROR</code>,
	 *            <code>INFO</code>, <code>WARNING</code>, or <code>CANCEL</code>
	 * @param plugin
	 *            the unique identifier of the relevant plug-in
	 * @param message
	 *            a human-readable message, localized to the current locale
	 * @param name
	 *            the title of the status
	 * @param description
	 *            the optional description
	 */
	public HTStatus(int severity, String plugin, String message, String name,
			String description) {
		// This chains to the three-argument constructor, so the code starts out equal to the
		// severity.
		this(severity, plugin, message);
		this.name = name;
		this.optionalDescription = description;
	}

	/**
	 * Creates a new HTStatus with a title.
	 * 
	 * @param severity
	 *            the severity; one of <code>Status.OK</code>;
	 *            <code>Status.ERROR</code>; <code>Status.INFO</code>;
	 *            <code>Status.WARNING</code>; or <code>Status.CANCEL</code>
	 * @param plugin
	 *            the unique identifier of the relevant plug-in
	 * @param message
	 *            a human-readable message, localized to the current locale
	 * @param name
	 *            the title of the status
	 */
	public HTStatus(int severity, String plugin, String message, String name) {
		this(severity, plugin, message);
		this.name = name;
	}

	/**
	 * Creates a new HTStatus with code and title.
	 * 
	 * @param severity
	 *            the severity; one of <code>OK</code>, <code>ERROR</code>,
	 *            <code>INFO</code>, <code>WARNING</code>, or <code>CANCEL</code>
	 * @param code
	 *            the plug-in-unique code for this status object
	 * @param plugin
	 *            the unique identifier of the relevant plug-in
	 * @param message
	 *            a human-readable message, localized to the current locale
	 * @param name
	 *            the title of the status
	 */
	public HTStatus(int severity, int code, String plugin, String message, String name) {
		// The code is first set to the severity by the chained constructor and then overwritten
		// here.
		this(severity, plugin, message);
		this.name = name;
		// Set code
		this.setCode(code);
	}

	/**
	 * Creates a new HTStatus with an empty message.
	 * 
	 * @param severity
	 *            the severity; one of <code>OK</code>, <code>ERROR</code>,
	 *            <code>INFO</code>, <code>WARNING</code>, or <code>CANCEL</code>
	 * @param code
	 *            the plug-in-unique code for this status object
	 * @param plugin
	 *            the unique identifier of the relevant plug-in
	 */
	public HTStatus(int severity, int code, String plugin) {
		super(severity, plugin, "");
		this.setCode(code);
	}

	/**
	 * Creates a new HTStatus with a code.
	 * 
	 * @param severity
	 *            the severity; one of <code>OK</code>, <code>ERROR</code>,
	 *            <code>INFO</code>, <code>WARNING</code>, or <code>CANCEL</code>
	 * @param code
	 *            the plug-in-unique code for this status object
	 * @param plugin
	 *            the unique identifier of the relevant plug-in
	 * @param message
	 *            a human-readable message, localized to the current locale
	 */
	public HTStatus(int severity, int code, String plugin, String message) {
		super(severity, plugin, message);
		this.setCode(code);
	}

	/**
	 * Creates a new HTStatus; the code is set to the severity.
	 * 
	 * @param severity
	 *            the severity; one of <code>Status.OK</code>;
	 *            <code>Status.ERROR</code>; <code>Status.INFO</code>;
	 *            <code>Status.WARNING</code>; or <code>Status.CANCEL</code>
	 * @param plugin
	 *            the unique identifier of the relevant plug-in
	 * @param message
	 *            a human-readable message, localized to the current locale
	 */
	public HTStatus(int severity, String plugin, String message) {
		// The code defaults to the severity value, for example IStatus.WARNING, which is 2.
		this(severity, severity, plugin, message);
	}

	/**
	 * Creates a new HTStatus and adds the given statuses as children.
	 * 
	 * @param severity
	 *            the severity; one of <code>Status.OK</code>;
	 *            <code>Status.ERROR</code>; <code>Status.INFO</code>;
	 *            <code>Status.WARNING</code>; or <code>Status.CANCEL</code>
	 * @param plugin
	 *            the unique identifier of the relevant plug-in
	 * @param message
	 *            a human-readable message, localized to the current locale
	 * @param status
	 *            the child statuses
	 */
	public HTStatus(int severity, String plugin, String message,
			List<IStatus> status) {
		this(severity, severity, plugin, message);
		addAllIStatusChildren(status);
	}

	/**
	 * Copy a IStatus.
	 * 
	 * @param status
	 *            the result to copy to the own HTStatus.
	 */
	public HTStatus(IStatus status) {
		// The title and description are not copied. Children of a multi-status are not copied
		// either; getChildren of the source is not read.
		this(status.getSeverity(), status.getCode(), status.getPlugin(),
				status.getMessage());
	}

	/**
	 * Copy a IStatus with a title.
	 * 
	 * @param status
	 *            the result to copy to the own HTStatus.
	 * @param title
	 *            the title of the new status
	 */
	public HTStatus(IStatus status, String title) {
		this(status.getSeverity(), status.getCode(), status.getPlugin(), status.getMessage(),
				title);
	}

	/**
	 * Create a new HTStatus with error information
	 * 
	 * @param pluginID
	 *            - plugin ID
	 * @param exception
	 *            - associated exception
	 */
	public HTStatus(String pluginID, Exception exception) {
		// exception.getMessage() may be null. getMessage() then falls back to the default error
		// text.
		this(IStatus.ERROR, pluginID, exception.getMessage());
		this.setException(exception);
	}

	/**
	 * Create a new HTStatus with error information
	 * 
	 * @param pluginID
	 *            - plugin ID
	 * @param exception
	 *            - associated exception
	 * @param title
	 *            - the title of the status
	 */
	public HTStatus(String pluginID, Exception exception, String title) {
		// As above, a null exception message falls back to the default error text.
		this(IStatus.ERROR, pluginID, exception.getMessage(), title);
		this.setException(exception);
	}

	/**
	 * Returns the matching IStatus Array
	 * 
	 * @return getIStatusChildren
	 */
	@Override
	public HTStatus[] getChildren() {
		if (children == null || children.isEmpty()) {
			return new HTStatus[0];
		}
		// A copy is returned, so changing the array does not change the children.
		return children.toArray(new HTStatus[children.size()]);
	}

	/**
	 * Returns a list of HTStatus, which make up this status.
	 * 
	 * @return a list of HTStatus
	 */
	public List<HTStatus> getHTChildren() {
		return this.children;
	}

	/**
	 * Add a child with the given property
	 * 
	 * @param htStatus
	 *            - the child status
	 */
	public void addChildren(HTStatus htStatus) {
		this.children.add(htStatus);
		htStatus.setParent(this);
		// Severity only ever rises on add. Nothing lowers it again.
		revalidate(this);
	}

	/**
	 * Adds all children from the Top level to the one of the param has
	 * 
	 * @param status
	 */
	public void addAllChildren(List<HTStatus> status) {
		// Children are added as they are, without being copied.
		setParentStatus(status);
		this.children.addAll(status);
		revalidate(this);
	}

	/**
	 * Converts every child to a single HTStatus and add them as child
	 * 
	 * @param status
	 */
	public void addAllIStatusChildren(List<IStatus> status) {
		HTStatus child;
		// Each IStatus is wrapped in a new HTStatus and the originals are not kept. A null list
		// throws.
		for (IStatus st : status) {
			child = new HTStatus(st);
			child.setParent(this);
			this.children.add(child);
		}
		revalidate(this);
	}

	/**
	 * Recursive methode to find the child with the highest severity
	 * 
	 * @param status
	 *            - root status
	 */
	private void revalidate(HTStatus status) {

		// An error is not raised any further, therefore no test is needed
		if (this.getSeverity() == IStatus.ERROR)
			return;

		// Validate the severity of this status
		if (this.getSeverity() < status.getSeverity()) {
			// A deeper child is not inspected once this node has raised this status. The severity
			// is raised one visited node per branch.
			this.setSeverity(status.getSeverity());
		} else {
			// Recursive expansion
			HTStatus[] childStatus = status.getChildren();
			if (childStatus.length > 0) {
				for (int i = 0; i < childStatus.length; i++) {
					revalidate(childStatus[i]);
				}
			}
		}
		// A raised node raises its parents in turn, up to the root.
		if (status == this && parent != null) {
			parent.revalidate(parent);
		}
	}

	/**
	 * Get all child status from this status, by severity
	 * 
	 * @param severity
	 *            - only leaves with a higher severity are returned
	 * @return HTStatus child list
	 */
	public List<HTStatus> getChildren(int severity) {
		return getChildren(this, severity);
	}

	/**
	 * Get all child status from this status, by severity
	 * 
	 * @param status
	 *            - the status to search
	 * @param severity
	 *            - only leaves with a higher severity are returned
	 * @return HTStatus child list
	 */
	public static List<HTStatus> getChildren(HTStatus status, int severity) {
		List<HTStatus> result = new ArrayList<HTStatus>();

		// Get all childs
		HTStatus[] childStatus = status.getChildren();

		// Inner nodes are never returned, only leaves, whatever their own severity.
		if (childStatus.length > 0) {
			for (int i = 0; i < childStatus.length; i++) {
				result.addAll(getChildren(childStatus[i], severity));
			}
			return result;
		}

		// Keep the leaf only if its severity is higher than the given one
		if (severity < status.getSeverity()) {
			result.add(status);
		}

		return result;

	}

	/**
	 * Set the Exception on this HTMultiStatus
	 * 
	 * @param e
	 *            - the exception to set
	 */
	@Override
	public void setException(Throwable e) {
		// If an exception is given
		if (e != null) {
			// Create a parsable stacktrace
			if (optionalDescription == null || optionalDescription.isEmpty()) {
				StringWriter sWriter = new StringWriter();
				PrintWriter pWriter = new PrintWriter(sWriter);
				e.printStackTrace(pWriter);
				optionalDescription = sWriter.toString();
			}
		}
		super.setException(e);
	}

	/**
	 * Set the code value
	 * 
	 * @param code
	 *            - the code value
	 */
	@Override
	public void setCode(int code) {
		super.setCode(code);
	}

	/**
	 * Set the Severity of this HTStatus
	 * 
	 * @param severity
	 *            - may be one of {IStatus.ERROR, IStatus.INFO, IStatus.WARNING,
	 *            IStatus.OK, IStatus.CANCEL}
	 */
	@Override
	public void setSeverity(int severity) {
		super.setSeverity(severity);
	}

	/**
	 * Returns the title of this status, or a default title for its severity
	 * 
	 * @return the title
	 */
	public String getTitle() {
		// If name set, return it
		if (this.name != null && !this.name.isEmpty()) {
			return this.name;
		}

		String keyPrefix = "htstatus.default.title.";

		// Return the default value for this kind of severity
		switch (this.getSeverity()) {
		case INFO:
			return languageProperties.getProperty(keyPrefix + "information");
		case WARNING:
			return languageProperties.getProperty(keyPrefix + "warning");
		case ERROR:
			return languageProperties.getProperty(keyPrefix + "error");
		}

		return "";
	}

	/**
	 * Set the title of this status. If title is not set, then the default value
	 * is used
	 * 
	 * @param title
	 *            - the title
	 */
	public void setTitle(String title) {
		this.name = title;
	}

	/**
	 * Get Message of HTStatus. If message is null, then a default value is
	 * generated
	 */
	@Override
	public String getMessage() {
		// A message set to null or "" makes this method return a default text for the severity
		// instead.
		String result = super.getMessage();
		// if message exists, return it
		if (result != null && !result.isEmpty()) {
			return result;
		}
		// Return a default message
		return getDefaultMessageForSeverity();

	}

	/**
	 * Generate a default message for a the status
	 * 
	 * @return a default message
	 */
	private String getDefaultMessageForSeverity() {
		String keyPrefix = "htstatus.default.message.";
		// Return a default message
		switch (this.getSeverity()) {
		case INFO:
			return languageProperties.getProperty(keyPrefix + "information");
		case WARNING:
			return languageProperties.getProperty(keyPrefix + "warning");
		case ERROR:
			return languageProperties.getProperty(keyPrefix + "error");
		default:
			// CANCEL falls through to the "okay" text, like OK.
			return languageProperties.getProperty(keyPrefix + "okay");
		}
	}

	/**
	 * get the severity
	 * 
	 * @return the severity
	 */
	@Override
	public int getSeverity() {
		return super.getSeverity();
	}

	/**
	 * Sets the message
	 * 
	 * @param message
	 *            - the message to set
	 */
	@Override
	public void setMessage(String message) {
		super.setMessage(message);
	}

	/**
	 * get the code
	 * 
	 * @return the code
	 */
	@Override
	public int getCode() {
		return super.getCode();
	}

	/**
	 * Determine if this status can hold child status
	 * 
	 * @return always true
	 */
	public boolean isMultiStatus() {
		return true;
	}

	/**
	 * Returns the parent
	 * 
	 * @return the parent
	 */
	public HTStatus getParent() {
		return parent;
	}

	/**
	 * Sets the parent
	 * 
	 * @param parent
	 *            the parent to set
	 */
	public void setParent(HTStatus parent) {
		this.parent = parent;
	}

	/**
	 * Sets the parent for all childs in the list
	 * 
	 * @param status
	 */
	public void setParentStatus(List<HTStatus> status) {
		for (HTStatus st : status) {
			st.setParent(this);
		}
	}

	/**
	 * Sets a optional Description for this status.
	 * 
	 * @param description
	 *            the optionalDescription to set
	 */
	public void setOptionalDescription(String description) {
		this.optionalDescription = description;
	}

	/**
	 * Returns the optional Description if it is set
	 * 
	 * @return the optionalDescription
	 */
	public String getOptionalDescription() {
		if (this.optionalDescription != null
				&& !this.optionalDescription.isEmpty()) {
			return this.optionalDescription;
		}
		// Reading the default description never stores it in the field.
		return CommonFrameworkPlugin.getDefault().getTranslation("htstatus.default.description");
	}

	// Methods for handling of Severity
	// **************************************************************

	/**
	 * Creates an error status
	 * 
	 * @param message
	 *            simple message to show
	 * @param pluginName
	 *            name of the plugin, where this error occurs
	 * @return IStatus
	 */
	public static HTStatus error(String message, String pluginName) {
		return new HTStatus(HTStatus.ERROR, pluginName, message);
	}

	/**
	 * Creates an warning status
	 * 
	 * @param message
	 *            simple message to show
	 * @param pluginName
	 *            name of the plugin, where this error occurs
	 * @return HTStatus
	 */
	public static HTStatus warning(String message, String pluginName) {
		return new HTStatus(HTStatus.WARNING, pluginName, message);
	}

	/**
	 * Creates an error status
	 * 
	 * @param title
	 *            title of this message
	 * @param message
	 *            simple message to show
	 * @param pluginName
	 *            name of the plugin, where this error occurs
	 * @return HTStatus
	 */
	public static HTStatus error(String title, String message, String pluginName) {
		return new HTStatus(HTStatus.ERROR, pluginName, message, title);
	}

	/**
	 * Creates a status with the given severity for an unknown plugin
	 * 
	 * @param severity
	 *            severity of this status
	 * @param title
	 *            title of this message
	 * @param message
	 *            simple message to show
	 * @return HTStatus
	 */
	public static HTStatus createStatus(int severity, String title, String message) {
		return new HTStatus(severity, "unknown", message, title);
	}

	/**
	 * create a new status, initect with ok
	 * 
	 * @return HTStatus with status ok
	 */
	public static HTStatus ok() {
		// A copy of the shared Status.OK_STATUS, so the shared constant is not modified.
		return new HTStatus(OK_STATUS);
	}

	/**
	 * Create a new HTStatus as ok state
	 * 
	 * @param title
	 *            - the title of the status
	 * @return HTStatus with status ok
	 */
	public static HTStatus ok(String title) {
		HTStatus status = new HTStatus(OK_STATUS);
		status.setTitle(title);
		return status;
	}

	/**
	 * Create a new HTStatus as ok state
	 * 
	 * @param title
	 *            - the title of the status
	 * @param msg
	 *            - the message of the status
	 * @return HTStatus with status ok
	 */
	public static HTStatus ok(String title, String msg) {
		HTStatus status = ok(title);
		status.setMessage(msg);
		return status;
	}

	/**
	 * Creates a new HTStatus with status cancel
	 * 
	 * @return a HTStatus in cancel state
	 */
	public static HTStatus cancel() {
		// A copy of the shared Status.CANCEL_STATUS.
		return new HTStatus(CANCEL_STATUS);
	}

	/**
	 * create a new HTStatus with a message
	 * 
	 * @param msg
	 *            - the message
	 * @return HTStatus with cancel state
	 */
	public static HTStatus cancel(String msg) {
		HTStatus status = cancel();
		status.setMessage(msg);
		return status;
	}

	/**
	 * Creates a root HTStatus with title and message set
	 * 
	 * @param title
	 * @param message
	 * @return the crated HTStatus
	 */
	public static HTStatus createRootStatus(String title, String message) {
		HTStatus rootStatus = HTStatus.ok();
		// init root status
		rootStatus.setMessage(message);
		rootStatus.setTitle(title);
		return rootStatus;
	}

	/**
	 * Creates a root HTStatus with title set and the message reset
	 * 
	 * @param title
	 * @return the crated HTStatus
	 */
	public static HTStatus createRootStatus(String title) {
		HTStatus rootStatus = HTStatus.ok();
		// init root status
		rootStatus.setTitle(title);
		// reset the message
		rootStatus.setMessage(null);
		return rootStatus;

	}

	/**
	 * Creates an info status
	 * 
	 * @param message
	 *            simple message to show
	 * @param pluginName
	 *            name of the plugin, where this error occurs
	 * @return HTStatus
	 */
	public static HTStatus info(String message, String pluginName) {
		return new HTStatus(HTStatus.INFO, pluginName, message);
	}

	/**
	 * Convert all childs of this to a single status and set the strongest severity
	 * as global severity
	 * 
	 * @return converted status
	 */
	public HTStatus convertToSingleStatus() {
		// The result starts as OK, so a tree whose children are all OK returns only the OK
		// defaults. This status's own title and message are not carried over.
		HTStatus oneForAll = ok();
		applyChildInformation(oneForAll, getChildren());
		return oneForAll;
	}

	/**
	 * Takes over the information of the child with the highest severity
	 * 
	 * @param status
	 *            - the reference status
	 * @param childs
	 *            - the childs to get the information
	 */
	private void applyChildInformation(HTStatus status, HTStatus[] childs) {

		for (HTStatus child : childs) {
			// If the status is smaller, take the verry high
			if (status.getSeverity() < child.getSeverity()) {
				status.setSeverity(child.getSeverity());
				status.setCode(child.getCode());
				status.setOptionalDescription(child.getOptionalDescription());
				status.setTitle(child.getTitle());
				status.setMessage(child.getMessage());
				// The first exception taken over is kept. Later, more severe children do not
				// replace it.
				if (status.getException() == null && child.getException() != null) {
					status.setException(child.getException());
				}
				// Analyze has to be stopped in this case, because i have a
				// severity to take over
				if (status.getSeverity() == HTStatus.ERROR) {
					return;
				}
			}

			// Children are searched even when their parent's severity was not taken.
			if (child.getChildren().length > 0) {
				applyChildInformation(status, child.getChildren());
			}
		}

	}

	/**
	 * Collect all leaf childs from the Multistatus
	 * 
	 * @param status
	 * @return list of all leaves
	 */
	public static List<HTStatus> collectChilds(HTStatus status) {
		List<HTStatus> retList = new ArrayList<HTStatus>();

		// Get all status
		HTStatus[] htStats = status.getChildren();

		if (htStats.length > 0) {
			for (HTStatus st : htStats) {
				retList.addAll(collectChilds(st));
			}
			return retList;
		}

		// A status with no children is its own single leaf, so the list is never empty.
		retList.add(status);

		return retList;
	}

	/**
	 * Takes all leaf childs from one status and add them to a list
	 * 
	 * @return the list of leaves
	 */
	public List<HTStatus> makeFlat() {
		return HTStatus.collectChilds(this);
	}

	/**
	 * Makes the whole tree with all childs in a single flat tree. <br>
	 * b.first <br>
	 * b.second <br>
	 * b.third
	 * 
	 * 
	 * @return the flat tree
	 */
	public HTStatus makeFlatTree() {

		// The copy keeps this status's severity, plugin, message and title. Its code is set to the
		// severity, not copied from this status.
		HTStatus flatTree = new HTStatus(getSeverity(), getPlugin(),
				getMessage(), getTitle());

		// Leaves are re-parented onto the flat tree, so their parent no longer points into the
		// original tree.
		flatTree.addAllChildren(makeFlat());

		return flatTree;
	}

	/**
	 * Util function to determine if a value is ok. The focus is on comparing
	 * the result with an given severity level.<br>
	 * If the severity level reaches more than it, the result can be called as
	 * NOT OKAY
	 * 
	 * @param severity
	 *            - represents the severity level(use {@link ERROR} for example
	 *            here)
	 * @return true - if the severity does not exceed the given level, else false.
	 */
	public boolean isOk(int severity) {
		// Numeric comparison. Because CANCEL (8) is above ERROR (4), isOk(IStatus.ERROR) is false
		// for a cancelled status.
		if (getSeverity() <= severity) {
			return true;
		}
		return false;
	}

	/**
	 * Determine if the HTStatus is in cancel state
	 * 
	 * @return true is in cancel state
	 */
	public boolean isCancel() {
		if (this.getSeverity() == IStatus.CANCEL) {
			return true;
		}
		return false;
	}

	/**
	 * Determine if the HTStatus is in information state
	 * 
	 * @return true if in state information
	 */
	public boolean isInfo() {
		if (this.getSeverity() == IStatus.INFO) {
			return true;
		}
		return false;
	}

	/**
	 * Determine if the HTStatus is in error state
	 * 
	 * @return true if in state error
	 */
	public boolean isError() {
		if (this.getSeverity() == IStatus.ERROR) {
			return true;
		}
		return false;
	}

	/**
	 * The severity of this status is bigger as the passed one
	 * 
	 * @param severity
	 * @return true if the severity of the this object reaches more than severity
	 */
	public boolean isSeverityBiggerAs(int severity) {
		// Numeric comparison of the bit values, so CANCEL counts as bigger than ERROR.
		if (this.getSeverity() > severity) {
			return true;
		}
		return false;
	}
	
	
	
	/**
	 * Returns a very simple string of the status information
	 */
	@Override
	public String toString(){
		// Only the title and severity are shown. Message, children and exception are left out.
		StringBuffer retStr = new StringBuffer();
		
		retStr.append(getTitle()+": "+getSeverityString() + HTString.NEW_LINE);
		
		return retStr.toString();
	}

	/**
	 * Returns a string of the set severity.
	 * 
	 * @return the severity string; one of <code>error</code>,
	 *         <code>warning</code>, <code>info</code>, <code>ok</code>, or
	 *         <code>cancel</code>
	 */
	public String getSeverityString() {
		switch (this.getSeverity()) {
		case IStatus.INFO:
			return SEVERITY_INFO;
		case IStatus.CANCEL:
			return SEVERITY_CANCEL;
		case IStatus.ERROR:
			return SEVERITY_ERROR;
		case IStatus.WARNING:
			return SEVERITY_WARNING;
		default:
			break;
		}
		// OK, and any value not matched above, maps to "ok".
		return SEVERITY_OK;
	}

}
