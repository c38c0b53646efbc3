/*
 * Writes plain, error and warning lines and a nested status tree through HighTecServices, then
 * reads the document of the named console to check the prefixes, which tree leaves appear, and the
 * foreground colour of each prefixed line. The output arrives later than the calls that write it,
 * so the test waits for the last expected line before it reads.
 */
package com.rt.hightec.framework.common.tests;

import static org.junit.jupiter.api.Assertions.*;

import com.rt.hightec.framework.common.CommonFrameworkPlugin;
import com.rt.hightec.framework.common.core.system.HTStatus;
import com.rt.hightec.framework.common.services.HighTecServices;

import java.util.Arrays;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.ui.console.ConsolePlugin;
import org.eclipse.ui.console.IConsoleDocumentPartitioner;
import org.eclipse.ui.console.MessageConsole;
import org.junit.jupiter.api.Test;

/** Job 5: lines in the named console of the Console view, with prefix and colour. */
public class ConsoleServiceTest extends WorkbenchTestCase {

	@Test
	public void printedLinesAppearWithPrefixAndColour() throws Exception {
		// The nanoTime suffix makes this run's lines unique, so text that other runs left in the
		// shared console cannot satisfy the checks.
		String id = "job5-" + System.nanoTime();
		HighTecServices.print("plain " + id);
		HighTecServices.printError("broken " + id);
		HighTecServices.printWarning("careful " + id);
		HTStatus tree = HTStatus.createRootStatus("tree");
		HTStatus inner = HTStatus.createRootStatus("inner");
		inner.addChildren(HTStatus.info("leaf info " + id, CommonFrameworkPlugin.PLUGIN_ID));
		inner.addChildren(HTStatus.ok("fine", "leaf ok " + id));
		tree.addChildren(inner);
		tree.addChildren(HTStatus.error("leaf error " + id, CommonFrameworkPlugin.PLUGIN_ID));
		// With INFO as the minimum, the info and error leaves are printed and the OK leaf is
		// dropped. The expected text has the error leaf directly after the info leaf, so no line
		// is printed for the "inner" group between them.
		HighTecServices.print(tree, IStatus.INFO);

		MessageConsole console = (MessageConsole) Arrays.stream(ConsolePlugin.getDefault().getConsoleManager().getConsoles())
				.filter(c -> c.getName().equals("HighTec Console")).findFirst().orElseThrow();
		IDocument document = console.getDocument();
		// "leaf error" is the last line printed, so once it shows up the earlier lines are
		// expected to be in the document too.
		waitUntil(() -> document.get().contains("leaf error " + id));
		String text = document.get();
		assertTrue(text.contains("plain " + id + "\n"), text);
		assertTrue(text.contains("ERROR: broken " + id + "\n"), text);
		assertTrue(text.contains("WARNING: careful " + id + "\n"), text);
		assertTrue(text.contains("INFO: leaf info " + id + "\nERROR: leaf error " + id + "\n"), "one line per leaf at or above the minimum");
		assertFalse(text.contains("leaf ok " + id), "leaves below the minimum are left out");

		IConsoleDocumentPartitioner partitioner = (IConsoleDocumentPartitioner) document.getDocumentPartitioner();
		assertEquals(new RGB(200, 0, 0), colourAt(partitioner, text.indexOf("ERROR: broken " + id)));
		assertEquals(new RGB(200, 120, 0), colourAt(partitioner, text.indexOf("WARNING: careful " + id)));
		assertEquals(new RGB(0, 0, 160), colourAt(partitioner, text.indexOf("INFO: leaf info " + id)));
	}

	/**
	 * Returns the foreground of the first style range that covers the one character at offset. The
	 * assertion fails if that character has no range or no foreground, for example when indexOf
	 * returned -1 because the text was not found.
	 */
	private static RGB colourAt(IConsoleDocumentPartitioner partitioner, int offset) {
		StyleRange[] ranges = partitioner.getStyleRanges(offset, 1);
		assertTrue(ranges.length > 0 && ranges[0].foreground != null, "styled at " + offset);
		return ranges[0].foreground.getRGB();
	}
}
