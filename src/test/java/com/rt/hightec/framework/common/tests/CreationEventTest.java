/*
 * Registers three listeners on the plug-in's shared creation event service, two for project events
 * and one for model events, and checks what notifyProjectCreation returns as listeners are removed
 * one by one. The service is shared, so the test removes each listener it added before it ends.
 */
package com.rt.hightec.framework.common.tests;

import static org.junit.jupiter.api.Assertions.*;

import com.rt.hightec.framework.common.CommonFrameworkPlugin;
import com.rt.hightec.framework.common.core.system.HTStatus;
import com.rt.hightec.framework.common.services.provide.events.creation.iface.ICreationEventService;
import com.rt.hightec.framework.common.services.provide.events.creation.iface.IResourceCreationEvent;
import com.rt.hightec.framework.common.services.provide.events.creation.iface.IResourceCreationListener;
import com.rt.hightec.framework.common.services.provide.events.creation.iface.ResourceCreationEvent;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IStatus;
import org.junit.jupiter.api.Test;

/** Job 6: listeners of resource creation events. */
public class CreationEventTest extends WorkbenchTestCase {

	@Test
	public void listenersAreNotifiedInOrderAndCanBeRemoved() {
		ICreationEventService service = CommonFrameworkPlugin.getDefault().getCreationEventService();
		List<Object> events = new ArrayList<>();
		// Records each event it receives, so the test can check that the same event object arrived
		// exactly once.
		IResourceCreationListener first = (event, monitor) -> {
			events.add(event);
			return HTStatus.info("first saw " + event.getCreatedResource().getName(), CommonFrameworkPlugin.PLUGIN_ID);
		};
		IResourceCreationListener second = (event, monitor) -> HTStatus.warning("second", CommonFrameworkPlugin.PLUGIN_ID);
		// Registered only for model events, so a project notification must not reach it; if it
		// did, its OK status would show up as a third child.
		IResourceCreationListener model = (event, monitor) -> HTStatus.ok();
		service.addCreationListener(first, IResourceCreationEvent.EVENT_PROJECT);
		service.addCreationListener(second, IResourceCreationEvent.EVENT_PROJECT);
		service.addCreationListener(model, IResourceCreationEvent.EVENT_MODEL);

		// getProject returns a handle whether or not the project exists, and the first listener
		// reads only its name.
		IResourceCreationEvent created = new ResourceCreationEvent(IResourceCreationEvent.EVENT_PROJECT,
				ResourcesPlugin.getWorkspace().getRoot().getProject("created"), "tests", this);
		// The children follow registration order, and the root severity is the worst child:
		// WARNING from second outranks INFO from first.
		HTStatus result = service.notifyProjectCreation(created, null);
		assertEquals("Resource creation", result.getTitle());
		assertEquals(List.of("first saw created", "second"), result.getHTChildren().stream().map(HTStatus::getMessage).toList());
		assertEquals(IStatus.WARNING, result.getSeverity());
		assertEquals(List.of(created), events);

		service.removeCreationListener(first);
		service.removeCreationListener(model);
		// model was the only model-event listener, so removing it leaves none for that kind, while
		// second still serves project events.
		assertFalse(service.isListenerExist(IResourceCreationEvent.EVENT_MODEL));
		assertTrue(service.isListenerExist(IResourceCreationEvent.EVENT_PROJECT));
		assertEquals(List.of("second"), service.notifyProjectCreation(created, null).getHTChildren().stream().map(HTStatus::getMessage).toList());
		service.removeCreationListener(second);
		// With no project listeners left, the result is a root with zero children rather than
		// null.
		assertEquals(0, service.notifyProjectCreation(created, null).getChildren().length);
	}
}
