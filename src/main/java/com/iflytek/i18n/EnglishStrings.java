/*
 * English UI text for dialogs, prompts and errors, kept as arrays whose positions must match the
 * two Chinese string classes, because callers pick an entry by index and only swap the array by
 * locale.
 */
package com.iflytek.i18n;

public class EnglishStrings
{
	/**
	 * Dialog labels; the first entry is HTML with a link, and the second holds that link target on
	 * its own.
	 */
	public static String[] dialogStrings =
	{"Powered by <a href=\"http://dev.vocalis.example/msc/help.html\">Vocalis</a> ",


	"http://dev.vocalis.example/msc/help.html",


	"I know",


	"Details",


	"Cancel",


	"Done",


	"Settings",


	"More",


	"Restart",


	"Retry",


	"Replay",


	"Request result",


	"1.Please keep moderate speech\n2.Away from mic about 10 centimeters\n3.Please use it in a relative quiet environment\n4.Severel words can be once",


	"1.Please keep moderate speech\n2.Away from mic about 10 centimeters\n3.Please use it in a relative quiet environment\n"
	};


	public static String[] promptStrings =
	{"Help",


	"Connecting server...",


	"Speak now",


	"Getting result...",


	"Getting audio...",


	"Error",


	"Vocalis TTS",
	
	"Uploading data"
	};


	/**
	 * Indexed by error code: slot 0 is empty for no error, and codes 1 to 25 have text.
	 */
	public static String[] errorStrings =
	{"", /* 0表示无错误 */
	"Network failure",
	"Connect timeout",
	"Invalid network connection",
	"Permission denied",
	"Invalid result", 
	"Connect to server failed", 
	"Invalid parameter", 
	"Unexpected error", 
	"Recording failed", 
	"No match", 
	"No speech detected", 
	"Coding error",
	 "Invalid text", 
	 "Open file failed", 
	 "Audioplayer error", 
	 "Out of memory", 
	 "Text overflow", 
	 "Login check failed",
	 "Network is busy", 
	 "Invalid data", 
	 "Invalid grammar", 
	 "Local resource failed",
	 "invalid user", 
	 "invalid password", 
	 "Permission denied VoiceApp"
	 };

	/**
	 * Messages.getText returns slot 1 here for code 0 or any code it cannot map.
	 */
	public static String[] errorTitles =
	{

	 "Error code",

	 "Unexpected error"
	 };

}
