/*
 * Loads a whole text file and resets one setting in it, and writes a string over a file; a caller
 * passes the result of toReadAndReplace to toWrite on the same path.
 */
package com.welnoro.skinsgtaforminecraft.layouts.tools;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Reads and writes the game's options file.
 */
public class ReaderWriter {

	/**
	 * Returns the text of the file with the game_skintypefull: line set to Standard_Custom, so that
	 * the game uses custom.png; every other line stays as it was. A missing file throws
	 * FileNotFoundException.
	 */
	public static String toReadAndReplace(String path) throws IOException {
		StringBuilder text = new StringBuilder();
		try (FileReader reader = new FileReader(path)) {
			char[] buffer = new char[4096];
			int read;
			while ((read = reader.read(buffer)) != -1) {
				text.append(buffer, 0, read);
			}
		}
		// (?m) makes ^ and $ match at every line, so only a line that starts with the key changes.
		// The \r of a CRLF line is kept, because . does not match it. A file without such a line
		// comes back unchanged.
		return text.toString().replaceAll("(?m)^game_skintypefull:.*$",
				"game_skintypefull:Standard_Custom");
	}

	public static void toWrite(String path, String content) throws IOException {
		// FileWriter truncates the file first, so content replaces all of it.
		try (FileWriter writer = new FileWriter(path)) {
			writer.write(content);
		}
	}
}
