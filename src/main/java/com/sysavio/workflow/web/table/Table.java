package com.sysavio.workflow.web.table;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * A table definition: its columns in column order.
 */
public class Table implements Serializable {
	private static final long serialVersionUID = 1L;

	private Collection<Column> columns = new ArrayList<Column>();

	public Collection<Column> getColumns() {
		// Returns the live collection, so columns added through it belong to this table.
		return columns;
	}
}
