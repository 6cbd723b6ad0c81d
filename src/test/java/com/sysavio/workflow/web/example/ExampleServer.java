/*
 * Starts an embedded Jetty server with one servlet mapped to every path, and dispatches each GET
 * on its path info. /export builds a BaseForm and an Owner filter from the request and calls
 * ExportUtility with tables.xml and the labels bundle, answering 500 with a message when the call
 * returns false. /report passes the outputType parameter straight to ReportUtil, /tasks prints the
 * page size PageSizeHandler picks, and any other path gets 404.
 */
package com.sysavio.workflow.web.example;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

import com.evtario.web.util.ReportUtil;
import com.sysavio.workflow.web.formbeans.BaseForm;
import com.sysavio.workflow.web.util.ExportUtility;
import com.sysavio.workflow.web.util.PageSizeHandler;

/**
 * Example web app: an embedded Jetty server whose one servlet calls the library as a list
 * screen would. The port is the system property "port", 8080 by default.
 */
public class ExampleServer extends HttpServlet {
	private static final long serialVersionUID = 1L;

	static final List<Task> TASKS = Arrays.asList(new Task("Call supplier", "ann", "2026-12-20", "high"),
			new Task("Send invoice", "bob", "2026-12-22", "low"), new Task("Review contract", "ann", "2027-01-05", "medium"));

	public static void main(String[] args) throws Exception {
		// Integer.getInteger reads the port system property and falls back to 8080 when it is
		// unset or not a number.
		Server server = new Server(Integer.getInteger("port", 8080));
		ServletContextHandler context = new ServletContextHandler();
		context.addServlet(new ServletHolder(new ExampleServer()), "/*");
		server.setHandler(context);
		server.start();
		// join blocks the main thread until the server stops.
		server.join();
	}

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
		String path = request.getPathInfo();
		if ("/export".equals(path)) {
			BaseForm form = new BaseForm();
			form.setSortingColumnName(request.getParameter("sortBy"));
			String[][] filters = { { "Owner", request.getParameter("owner") } };
			// The path is relative, so it is resolved against the working directory and the server
			// must be started from the project root.
			File tablesFile = new File("src/test/resources/tables.xml");
			if (!new ExportUtility().exportDataToExcel(request, response, form, TASKS, filters, tablesFile, "labels")) {
				response.setStatus(500);
				response.getWriter().println("export failed: no such table, or the labels bundle is missing");
			}
		} else if ("/report".equals(path)) {
			ReportUtil.generateReport(response, request.getParameter("outputType"), "Tasks", null, null,
					new String[] { "Name", "Owner", "Due Date" }, new String[] { "name", "owner", "dueDate" }, TASKS);
		} else if ("/tasks".equals(path)) {
			int pageSize = new PageSizeHandler("taskPageSize").getPageSize(request, response);
			response.getWriter().println("page size: " + pageSize);
		} else {
			response.sendError(404);
		}
	}
}
