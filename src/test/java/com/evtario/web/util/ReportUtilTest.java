/*
 * Runs ReportUtil.generateReport and ReportWriter.generateReport against a mocked response whose
 * writer fills the StringWriter body, then checks the content type, the attachment header and the
 * exact text written. Each test compares the whole body, so any change to spacing, tabs or section
 * order in the report shows up here.
 */
package com.evtario.web.util;

import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.ArgumentMatchers.matches;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.junit.Test;

import com.sysavio.workflow.web.example.Task;

public class ReportUtilTest {

	/**
	 * Also used by ExportUtilityTest; priority is reachable only through getParamValue, not
	 * through a plain getter.
	 */
	public static final List<Task> TASKS = Arrays.asList(new Task("Call supplier", "ann", "2026-12-20", "high"),
			new Task("Send invoice", "bob", "2026-12-22", "low"));

	private final StringWriter body = new StringWriter();

	private final HttpServletResponse response = mock(HttpServletResponse.class);

	@Test
	public void excelReportHasHeadersFiltersSortAndOneLinePerRecord() throws Exception {
		when(response.getWriter()).thenReturn(new PrintWriter(body));

		// The Status filter has an empty value and is expected to be left out, while the sort
		// column dueDate is expected back as DueDate.
		ReportUtil.generateReport(response, "Excel", "Tasks", new String[][] { { "Owner", "ann" }, { "Status", "" } },
				"dueDate", new String[] { "Name", "Due Date" }, new String[] { "name", "dueDate" }, TASKS);

		verify(response).setContentType("application/vnd.ms-excel");
		verify(response).setHeader(eq("Content-disposition"), matches("attachment; filename=Report_.+\\.xls"));
		assertEquals("\t\t\t\tTasks\n\nFiltered By:\n\tOwner: ann\n\nSorted By:\n\tDueDate\n\nName\tDue Date\n\n"
				+ "Call supplier\t2026-12-20\nSend invoice\t2026-12-22\n", body.toString());
	}

	@Test
	public void otherOutputTypeIsPlainText() throws Exception {
		when(response.getWriter()).thenReturn(new PrintWriter(body));

		// With null filters and a null sort, the two sections still leave four newlines between
		// the header and the column names.
		ReportUtil.generateReport(response, "Text", "Tasks", null, null, new String[] { "Owner" },
				new String[] { "owner" }, TASKS);

		verify(response).setContentType("text/plain");
		verify(response).setHeader(eq("Content-disposition"), matches("attachment; filename=Report_.+\\.txt"));
		assertEquals("\t\t\t\tTasks\n\n\n\nOwner\n\nann\nbob\n", body.toString());
	}

	@Test
	public void reportWriterReadsParameterColumnsThroughTheGetterWithThatParameter() throws Exception {
		when(response.getWriter()).thenReturn(new PrintWriter(body));

		// The empty parameter keeps name on its plain getter, and paramValue with parameter
		// priority resolves to Task.getParamValue("priority"), giving high and low.
		ReportWriter.generateReport(response, "Excel", "Tasks", null, null, new String[] { "Name", "Priority" },
				new String[] { "name", "paramValue" }, new String[] { "", "priority" }, TASKS);

		assertEquals("\t\t\t\tTasks\n\n\n\nName\tPriority\n\nCall supplier\thigh\nSend invoice\tlow\n",
				body.toString());
	}
}
