/*
 * Gives a log4j logger a level and, when isWriteFile is set, a rolling file appender; both public
 * init methods only choose the root or a named logger for the shared private set-up.
 */
package com.selvovex.android.log4j;

import java.io.IOException;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.RollingFileAppender;

/**
 * Sets up log4j 1.2: the level of a logger and, where files can be written, a rolling log file.
 */
public class Log {

	/**
	 * Each line holds the date, the thread in brackets, the level padded to five characters, the
	 * logger name and the message.
	 */
	private static final String PATTERN = "%d [%t] %-5p %c - %m%n";

	private static final String MAX_FILE_SIZE = "2MB";

	private static final int MAX_BACKUP_INDEX = 3;

	/**
	 * Sets up the root logger.
	 */
	public static void init(String filePath, Level level, boolean isWriteFile) {
		init(Logger.getRootLogger(), filePath, level, isWriteFile);
	}

	/**
	 * Sets up the named logger with its own file; its events still reach the root logger too.
	 */
	public static void init(String loggerName, String filePath, Level level, boolean isWriteFile) {
		init(Logger.getLogger(loggerName), filePath, level, isWriteFile);
	}

	private static void init(Logger logger, String filePath, Level level, boolean isWriteFile) {
		// A repeated init replaces the logger's earlier set-up instead of adding a second file.
		logger.removeAllAppenders();
		logger.setLevel(level);
		if (!isWriteFile) {
			return;
		}
		try {
			RollingFileAppender appender = new RollingFileAppender(new PatternLayout(PATTERN), filePath);
			// The file rolls over at 2MB, keeping three older copies beside the current one.
			appender.setMaxFileSize(MAX_FILE_SIZE);
			appender.setMaxBackupIndex(MAX_BACKUP_INDEX);
			logger.addAppender(appender);
		} catch (IOException e) {
			// On failure the logger keeps its new level but gets no appender, and the error goes
			// to Android's own log.
			android.util.Log.e("Log", "cannot open log file " + filePath, e);
		}
	}

}
