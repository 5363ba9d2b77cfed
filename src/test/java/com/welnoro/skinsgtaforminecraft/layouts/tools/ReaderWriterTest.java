/*
 * Runs ReaderWriter against files in a JUnit temporary folder, which is deleted after each test.
 */
package com.welnoro.skinsgtaforminecraft.layouts.tools;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileNotFoundException;

public class ReaderWriterTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void replacesOnlyTheSkinTypeValue() throws Exception {
		String path = new File(folder.getRoot(), "options.txt").getPath();
		// CRLF endings and the key inside another line check that only a line starting with the
		// key changes and that each \r survives; the last line has no newline.
		ReaderWriter.toWrite(path, "game_skintypefull:Standard_Alex\r\nmp_username:game_skintypefull:x\r\nlast:1");
		assertEquals("game_skintypefull:Standard_Custom\r\nmp_username:game_skintypefull:x\r\nlast:1",
				ReaderWriter.toReadAndReplace(path));
	}

	@Test(expected = FileNotFoundException.class)
	public void missingFileThrows() throws Exception {
		ReaderWriter.toReadAndReplace(new File(folder.getRoot(), "options.txt").getPath());
	}
}
