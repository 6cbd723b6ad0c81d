package com.evtario.web.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.servlet.http.HttpServletResponse;

/**
 * Writes ReportUtil's report, with one parameter per column: a column whose parameter is not
 * empty is read through the record's getter that takes that parameter as a String.
 */
public class ReportWriter extends ReportUtil {

	public static void generateReport(HttpServletResponse response, String outputType, String headerName,
			String[][] filteredBy, String sortedBy, String[] columnDisplayNames, String[] columnNames,
			String[] parameters, Collection records) {

		ReportWriter reportWriter = new ReportWriter(response, outputType, headerName, filteredBy, sortedBy,
				columnDisplayNames, columnNames, parameters, records);

		reportWriter.generate();
	}

	public ReportWriter(HttpServletResponse response, String outputType, String headerName, String[][] filteredBy,
			String sortedBy, String[] columnDisplayNames, String[] columnNames, String[] parameters,
			Collection records) {

		super(response, outputType, headerName, filteredBy, sortedBy, columnDisplayNames, columnNames, records);

		this.parameters = parameters;
	}

	protected Object getColumnValue(Object record, int columnIndex) throws NoSuchMethodException,
			IllegalAccessException, InvocationTargetException {

		String parameter = parameters[columnIndex];

		// parameters[i] goes with columnNames[i]; an empty parameter means a plain getter.
		if (parameter == null || parameter.equals(""))
			return super.getColumnValue(record, columnIndex);

		recordClass = record.getClass();

		Method method = recordClass.getMethod(getMethodName(columnNames[columnIndex]), String.class);

		return method.invoke(record, parameter);
	}
}
