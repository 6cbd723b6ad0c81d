/*
 * Writes a report into an HTTP response as a downloadable, tab-separated text attachment. The
 * static generateReport builds an instance and calls generate. generate sets the response headers,
 * then writes a title line, the filter lines, the sort line and the column headings, and then one
 * line per record. Each cell comes from calling, by reflection, the no-argument getter named after
 * a column, and formatColumnValue then turns that value into text. The protected methods let a
 * subclass replace any single step, and any exception thrown during generate is logged, not passed
 * on.
 */
package com.evtario.web.util;

import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ReportUtil {

	protected static Log log = LogFactory.getLog(ReportUtil.class);

	/**
	 * The pattern uses only letters, digits and underscores, so the formatted time can go into the
	 * attachment filename without spaces or colons.
	 */
	private final static String DATE_FORMAT = "MMM_dd_yyyy_hh_mm_ss_aa";

	protected PrintWriter out;

	protected HttpServletResponse response;

	protected String outputType;

	protected String headerName;

	protected String[][] filteredBy;

	protected String sortedBy;

	protected String[] columnDisplayNames;

	protected String[] columnNames;

	protected Collection records;

	protected String[] parameters;

	protected Class recordClass;

	public static void generateReport(HttpServletResponse response, String outputType, String headerName,
			String[][] filteredBy, String sortedBy, String[] columnDisplayNames, String[] columnNames,
			Collection records) {

		ReportUtil reportUtil = new ReportUtil(response, outputType, headerName, filteredBy, sortedBy,
				columnDisplayNames, columnNames, records);

		reportUtil.generate();
	}

	/**
	 * Uses string concatenation, so a null value is printed as the text "null"; subclasses can
	 * override this to format a column differently.
	 */
	protected String formatColumnValue(String columnName, Object columnValue) {

		return "" + columnValue;
	}

	protected Object getColumnValue(Object record, String columnName) throws NoSuchMethodException,
			IllegalAccessException, InvocationTargetException {

		// This field is overwritten on every call, so it only ever holds the class of the record
		// read most recently.
		recordClass = record.getClass();

		String methodName = getMethodName(columnName);

		// Passing null as the parameter types looks up a getter with no arguments; if the getter
		// is missing, NoSuchMethodException travels through printRecords to generate, which logs
		// it and stops writing at that cell.
		Method method = recordClass.getMethod(methodName, null);

		return method.invoke(record, null);
	}

	/**
	 * For example, "lastName" becomes "getLastName"; an empty name makes substring throw
	 * StringIndexOutOfBoundsException.
	 */
	protected String getMethodName(String columnName) {

		// Note that columnName must be of the form "lastName", for example
		return "get" + columnName.substring(0, 1).toUpperCase() + columnName.substring(1);
	}

	protected Object getColumnValue(Object record, int columnIndex) throws NoSuchMethodException,
			IllegalAccessException, InvocationTargetException {

		return getColumnValue(record, columnNames[columnIndex]);
	}

	/**
	 * The writer is fetched here, before any header is set; if getWriter throws IOException, the
	 * error is only logged and out stays null.
	 */
	public ReportUtil(HttpServletResponse response, String outputType, String headerName, String[][] filteredBy,
			String sortedBy, String[] columnDisplayNames, String[] columnNames, Collection records) {

		try {

			out = response.getWriter();

		} catch (IOException e) {

			log.error("", e);
		}

		this.response = response;
		this.outputType = outputType;
		this.headerName = headerName;
		this.filteredBy = filteredBy;
		this.sortedBy = sortedBy;
		this.columnDisplayNames = columnDisplayNames;
		this.columnNames = columnNames;
		this.records = records;
	}

	/**
	 * Lets a subclass create an instance and fill the protected fields itself.
	 */
	protected ReportUtil() {
	}

	/**
	 * Headers and heading lines are written before the records, and the writer is closed only
	 * after the last record line.
	 */
	public void generate() {

		try {

			generateHeaderInfo();

			printRecords();

			if (out != null)
				out.close();

		} catch (Exception e) {

			log.error(e.getMessage(), e);
		}
	}

	/**
	 * Each heading section is followed by a blank line; after the column headings, the first
	 * println ends that row and the second leaves one empty line before the data.
	 */
	protected void generateHeaderInfo() {

		printHttpHeader();

		printReportHeader();

		out.println();

		printFilterInfo();

		out.println();

		printSortInfo();

		out.println();

		printColumnNames();

		out.println();

		out.println();
	}

	/**
	 * A null or empty collection leaves only the heading block; otherwise each record gives one
	 * line with tab-separated cells in the order of columnNames.
	 */
	protected void printRecords() throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {

		if (records == null || records.size() < 1)
			return;

		Iterator recordsIterator = records.iterator();

		while (recordsIterator.hasNext()) {

			Object record = recordsIterator.next();

			for (int columnIndex = 0; columnIndex < columnNames.length; columnIndex++) {

				if (columnIndex > 0)
					out.print("\t");

				String columnName = columnNames[columnIndex];

				Object columnValue = getColumnValue(record, columnIndex);

				out.print(formatColumnValue(columnName, columnValue));
			}

			out.println();
		}
	}

	protected void printHttpHeader() {

		DateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);

		String fileName = "";

		// Only the exact text "Excel" selects the .xls name and spreadsheet content type; null or
		// any other value falls through to text/plain with a .txt name, and both branches set the
		// same cache and attachment headers.
		if (outputType != null && outputType.equals("Excel")) {

			fileName = "Report_" + (dateFormat.format(new Date())).trim() + ".xls";

			response.setContentType("application/vnd.ms-excel");

			response.setHeader("Pragma", "public");
			response.setHeader("Cache-Control", "max-age=0");

			response.setHeader("Content-disposition", "attachment; filename=" + fileName);

		} else {

			response.setContentType("text/plain");

			fileName = "Report_" + (dateFormat.format(new Date())).trim() + ".txt";

			response.setHeader("Pragma", "public");
			response.setHeader("Cache-Control", "max-age=0");

			response.setHeader("Content-disposition", "attachment; filename=" + fileName);
		}
	}

	protected void printReportHeader() {

		// The four leading tabs shift the title to the right, above the data columns.
		out.println("\t\t\t\t" + headerName);
	}

	protected void printFilterInfo() {

		if (filteredBy == null)
			return;

		String filterName = "";
		String filterValue = "";

		out.println("Filtered By:");

		// Each entry is read as a name at index 0 and a value at index 1; entries with a null or
		// empty value are skipped, but the "Filtered By:" line is still printed.
		for (int filters = 0; filters < filteredBy.length && filteredBy.length > 0; filters++) {

			filterName = filteredBy[filters][0];
			filterValue = filteredBy[filters][1];

			if (filterValue != null && !filterValue.equals(""))
				out.println("\t" + filterName + ": " + filterValue);
		}
	}

	protected void printSortInfo() {

		if (sortedBy == null)
			return;

		String sortedCriteria = "";

		out.println("Sorted By:");

		// Only the first character is changed to upper case, so "dueDate" is printed as "DueDate".
		sortedCriteria = sortedBy.substring(0, 1).toUpperCase() + sortedBy.substring(1);

		out.println("\t" + sortedCriteria);
	}

	protected void printColumnNames() {

		if (columnDisplayNames == null)
			return;

		// The first heading has no leading tab, which matches the cell layout of printRecords so
		// that headings line up with the data.
		for (int columns = 0; columns < columnDisplayNames.length; columns++) {

			if (columns == 0)
				out.print(columnDisplayNames[columns]);
			else
				out.print("\t" + columnDisplayNames[columns]);
		}
	}
}
