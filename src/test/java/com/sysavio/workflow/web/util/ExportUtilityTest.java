/*
 * Calls both forms of ExportUtility.exportDataToExcel with a mocked request and a response whose
 * writer fills body. One form looks up the table named by the tableName request parameter in
 * tables.xml, and the other takes a Table built by the caller. Both take the labels resource
 * bundle name, and the tests pin the exact text written and the boolean result.
 */
package com.sysavio.workflow.web.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.ArgumentMatchers.matches;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Before;
import org.junit.Test;

import com.evtario.web.util.ReportUtilTest;

import com.sysavio.workflow.web.formbeans.BaseForm;
import com.sysavio.workflow.web.table.Column;
import com.sysavio.workflow.web.table.Table;

public class ExportUtilityTest {

	private static final File TABLES = new File("src/test/resources/tables.xml");

	private final StringWriter body = new StringWriter();

	private final HttpServletRequest request = mock(HttpServletRequest.class);

	private final HttpServletResponse response = mock(HttpServletResponse.class);

	private final BaseForm form = new BaseForm();

	@Before
	public void setUp() throws Exception {
		when(response.getWriter()).thenReturn(new PrintWriter(body));
	}

	@Test
	public void exportsTheTableFromTheFileEachValueUnderItsHeader() {
		when(request.getParameter("tableName")).thenReturn("tasks");
		when(request.getParameter("headerName")).thenReturn("Open tasks");
		form.setSortingColumnName("dueDate");

		// headerName supplies the report title and the form's sorting column supplies the Sorted
		// By section. The expected text has four columns even though the tasks table defines six,
		// and the values follow the same column order as the headers.
		assertTrue(new ExportUtility().exportDataToExcel(request, response, form, ReportUtilTest.TASKS,
				new String[][] { { "Owner", "ann" } }, TABLES, "labels"));

		verify(response).setContentType("application/vnd.ms-excel");
		verify(response).setHeader(eq("Content-disposition"), matches("attachment; filename=Report_.+\\.xls"));
		assertEquals("\t\t\t\tOpen tasks\n\nFiltered By:\n\tOwner: ann\n\nSorted By:\n\tDueDate\n\n"
				+ "Task\tOwner\ttask.priority\tDue Date\n\n"
				+ "Call supplier\tann\thigh\t2026-12-20\nSend invoice\tbob\tlow\t2026-12-22\n", body.toString());
	}

	@Test
	public void exportsATableBuiltByTheCaller() {
		Table table = new Table();
		Column name = new Column();
		name.setColumnAttribute("ColumnName", "task.name");
		name.setColumnAttribute("MethodName", "name");
		table.getColumns().add(name);
		Column priority = new Column();
		priority.setColumnAttribute("ParmValue", "priority");
		table.getColumns().add(priority);

		// request.getParameter is not stubbed here, so it returns null and the title is expected
		// as Default. The priority column has no ColumnName and gets an empty header after the
		// tab.
		assertTrue(new ExportUtility().exportDataToExcel(request, response, table, form, ReportUtilTest.TASKS, "labels"));

		assertEquals("\t\t\t\tDefault\n\n\n\nTask\t\n\nCall supplier\thigh\nSend invoice\tlow\n", body.toString());
	}

	@Test
	public void returnsFalseWithoutTheTableOrTheBundle() {
		// The mock returns null for tableName, so no table is found and the export fails.
		assertFalse(new ExportUtility().exportDataToExcel(request, response, form, ReportUtilTest.TASKS, TABLES, "labels"));

		when(request.getParameter("tableName")).thenReturn("tasks");
		assertFalse(new ExportUtility().exportDataToExcel(request, response, form, ReportUtilTest.TASKS, TABLES, "missingLabels"));
		// Neither failure writes anything to the body.
		assertEquals("", body.toString());
	}
}
