/*
 * Formats a java.util.logging record as date and time, source class (or logger name) with an
 * optional #method, level name and message on one line, followed by the line separator and any
 * stack trace. format is synchronized because it reuses the date, args and messageFormat fields
 * across calls.
 */
package option.gad.core.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * 한 라인으로 표시되는 로그 포맷 클래스
 */
public class OneLineFormatter extends Formatter {
	/**
	 * Reused for every record; format overwrites its time, so it is only valid inside the
	 * synchronized call.
	 */
	private Date date = new Date();
	private MessageFormat messageFormat;
	private Object[] args = new Object[1];
	private String lineSeparator = System.getProperty("line.separator");


	/**
	 * Format 로그 레코드
	 * 
	 * @see java.util.logging.Formatter#format(java.util.logging.LogRecord)
	 */
	@Override
	public synchronized String format(LogRecord record) {
		/*
		 *  결과 형식
		 * {날짜} {시간} {클래스명}#{메소드명} {레벨} {메시지}
		 */
		StringBuffer sb = new StringBuffer();
		
		// Minimize memory allocations here.
		date.setTime(record.getMillis());
		args[0] = date;
		StringBuffer text = new StringBuffer();
		
		if (messageFormat == null) {
			// Built once on first use; later records reuse it with args[0] holding the shared
			// date.
			messageFormat = new MessageFormat("{0,date} {0,time}");
		}
		
		messageFormat.format(args, text, null);
		sb.append(text);
		sb.append(" ");
		
		// source name
		if (record.getSourceClassName() != null) {
			sb.append(record.getSourceClassName());
			
		} else {
			// Used when the record carries no source class.
			sb.append(record.getLoggerName());
		}
		if (record.getSourceMethodName() != null) {
			sb.append("#");
			sb.append(record.getSourceMethodName());
		}
		sb.append(" ");
		
		// level
		sb.append(record.getLevel().getName());
		sb.append(" ");
		
		// message
		String message = formatMessage(record);
		sb.append(message);
		sb.append(lineSeparator);
		
		// Exception 처리
		if (record.getThrown() != null) {
			// Any failure while printing the trace is ignored, so the line built so far is still
			// returned.
			try {
				StringWriter sw = new StringWriter();
				PrintWriter pw = new PrintWriter(sw);
				record.getThrown().printStackTrace(pw);
				pw.close();
				sb.append(sw.toString());
				
			} catch (Exception ex) {
				
			}
		}
		
		return sb.toString();
		
	} // end public synchronized String format(LogRecord record)
	
}
