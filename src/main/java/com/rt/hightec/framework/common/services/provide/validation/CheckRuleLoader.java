/*
 * Builds Check objects from an XML rule document. loadRules parses the stream into an XMLMemento.
 * It makes one Check with a PathCheckRule for each filecheck child, then one with a
 * SystemEnvKeyCheckRule for each sysenvcheck child. Each Check takes the same name, severity,
 * message, description and value attributes.
 */
package com.rt.hightec.framework.common.services.provide.validation;

import com.rt.hightec.framework.common.services.provide.validation.rules.Check;
import com.rt.hightec.framework.common.services.provide.validation.rules.PathCheckRule;
import com.rt.hightec.framework.common.services.provide.validation.rules.SystemEnvKeyCheckRule;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.WorkbenchException;
import org.eclipse.ui.XMLMemento;

/**
 * XML Reader for the Checks
 * 
 *
 */
public class CheckRuleLoader {

	public static final String NODE_ROOT = "checkrules";
	public static final String NODE_PATH_CHECK = "filecheck";
	public static final String NODE_SYS_ENV_CHECK = "sysenvcheck";
	
	public static final String ATTR_NAME  = "name";
	public static final String ATTR_DESCRIPTION = "description";
	public static final String ATTR_FAIL_MESSAGE = "message";
	
	public static final String ATTR_FAIL_SEVERITY = "severity";
	public static final String ATTR_FAIL_SEVERITY_WARING ="warning";
	public static final String ATTR_FAIL_SEVERITY_ERROR = "error";
	
	public static final String ATTR_FAIL_VALUE = "value";
		
	public static List<Check> loadRules(InputStream inputStream)throws WorkbenchException {
		List<Check> list = new ArrayList<Check>();
		// createReadRoot throws WorkbenchException when the content cannot be parsed, and
		// loadRules passes it on to its caller.
		XMLMemento root = XMLMemento.createReadRoot(new InputStreamReader(inputStream));
		for (IMemento child : root.getChildren(NODE_PATH_CHECK)) {
			Check check = new Check(child.getString(ATTR_NAME),
									getHTStatusMask(child.getString(ATTR_FAIL_SEVERITY)),
									child.getString(ATTR_FAIL_MESSAGE),
									child.getString(ATTR_DESCRIPTION),
									new PathCheckRule(child.getString(ATTR_FAIL_VALUE)));
			list.add(check);
		}
		
		// This loop runs after the first one, so every path check comes before every environment
		// check in the result, whatever their order in the document.
		for (IMemento child : root.getChildren(NODE_SYS_ENV_CHECK)) {
			Check check = new Check(child.getString(ATTR_NAME),
									getHTStatusMask(child.getString(ATTR_FAIL_SEVERITY)),
									child.getString(ATTR_FAIL_MESSAGE),
									child.getString(ATTR_DESCRIPTION),
									new SystemEnvKeyCheckRule(child.getString(ATTR_FAIL_VALUE)));
			list.add(check);
		}		
		return list;
	}

	/**
	 * The comparison is exact and case-sensitive. Only warning yields IStatus.WARNING, while
	 * error, Warning or any other text yields IStatus.ERROR.
	 */
	private static int getHTStatusMask(String value) {
		if (value.equals(ATTR_FAIL_SEVERITY_WARING)) return IStatus.WARNING;
		return IStatus.ERROR;
	}
	
	

}
