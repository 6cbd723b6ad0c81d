/*
 * Reads the tasks table from tables.xml through the TableConfig singleton, then checks its six
 * columns in file order and the values their getters report.
 */
package com.sysavio.workflow.web.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class TableConfigTest {

	private static final File TABLES = new File("src/test/resources/tables.xml");

	@Test
	public void readsColumnsInFileOrderWithTheirAttributes() {
		// The columns are copied into a List so they can be picked by index, since Table exposes
		// only a Collection.
		List<Column> columns = new ArrayList<Column>(TableConfig.getInstance().getTable("tasks", TABLES).getColumns());

		assertEquals(6, columns.size());
		assertTrue(columns.get(0).getIsCheckBox());
		Column name = columns.get(1);
		assertEquals("name", name.getMethodName());
		assertEquals("30%", name.getWidth());
		assertTrue(name.isSelectedByDefault());
		assertTrue(name.getIsResource());
		assertEquals("", name.getPermission());
		assertEquals("editTask.do", columns.get(3).getUrl());
		Column priority = columns.get(4);
		assertEquals("priority", priority.getParameter());
		assertFalse(priority.getIsResource());
		assertNull(priority.getWidth());
		assertFalse(priority.isSelectedByDefault());
		assertEquals("task.dueDate", columns.get(5).getColumnName());
	}

	@Test
	public void unknownTableOrUnreadableFileGivesNull() {
		// projects matches no Table element, and missing.xml makes the parse throw, which getTable
		// logs; both paths end in null.
		assertNull(TableConfig.getInstance().getTable("projects", TABLES));
		assertNull(TableConfig.getInstance().getTable("tasks", new File("missing.xml")));
	}
}
