package com.samsung.diagnostics.ux.framework;

import com.samsung.diagnostics.backend.AnswerDefault;

/**
 * This class is responsible for outputting application messages.
 * */
public class Logger {
	
	static final String TAG = "Diagnostics";
	
	/**
	 * Both overloads forward to AnswerDefault.outputLog; TAG is not used here.
	 */
	public static void log(Exception ex) {
		AnswerDefault.outputLog(ex);
	}
	
	public static void log(String message) {
		AnswerDefault.outputLog(message);
	}

}
