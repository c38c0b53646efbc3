/*
 * Loads the implementations contributed to the test validation extension point and checks their
 * order, ordinals, names, class names and instantiation. It also checks the exception, and its
 * message and reason texts, for a point that is not in the registry.
 */
package com.rt.hightec.framework.common.tests;

import static org.junit.jupiter.api.Assertions.*;

import com.rt.hightec.framework.common.core.extensionpoints.ExtensionLoader;
import com.rt.hightec.framework.common.core.extensionpoints.ExtensionPointImplementation;
import com.rt.hightec.framework.common.core.extensionpoints.HTExtensionPointException;
import com.rt.hightec.framework.common.services.provide.validation.IValidationDomain;

import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.junit.jupiter.api.Test;

/** Job 17: implementations of a contributed extension point. */
public class ExtensionLoaderTest extends WorkbenchTestCase {

	@Test
	public void implementationsLoadInRegistryOrder() throws Exception {
		// "validationService" is the name of the configuration element to collect; the last
		// assertion shows that another element name yields an empty list.
		List<ExtensionPointImplementation<IValidationDomain>> found = new ExtensionLoader<IValidationDomain>(VALIDATION_POINT,
				"validationService").loadImplementations();
		assertEquals(List.of("tests.missing", "tests.failing"), found.stream().map(ExtensionPointImplementation::getId).toList());
		// Ordinals count from zero in registry order.
		assertEquals(List.of(0, 1), found.stream().map(ExtensionPointImplementation::getOrdinal).toList());
		assertEquals("Failing checks", found.get(1).getName());
		assertEquals(FailingValidationDomain.class.getName(), found.get(1).getClassName());
		assertTrue(found.get(1).loadClass() instanceof FailingValidationDomain);
		// tests.missing names a class that cannot be created, so loadClass throws a CoreException
		// rather than returning null.
		assertThrows(CoreException.class, () -> found.get(0).loadClass(), "a class that cannot be created raises its cause");
		assertTrue(new ExtensionLoader<Object>(VALIDATION_POINT, "otherElement").loadImplementations().isEmpty());
	}

	@Test
	public void unknownPointRaisesTheLanguageTexts() {
		HTExtensionPointException e = assertThrows(HTExtensionPointException.class,
				() -> new ExtensionLoader<Object>("no.such.point", "x").loadImplementations());
		// The message is expected to end with the requested id in parentheses, and the possible
		// reason comes as a separate text.
		assertEquals("The extension point was not found in the registry. (ID:no.such.point)", e.getMessage());
		assertEquals("No installed plug-in declares this extension point.", e.getPossibleReason());
	}
}
