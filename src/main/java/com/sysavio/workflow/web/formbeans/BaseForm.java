package com.sysavio.workflow.web.formbeans;

import java.io.Serializable;

/**
 * The form bean of a list screen: the servlet or action sets the column the user sorted by and
 * hands the form to the export.
 */
public class BaseForm implements Serializable {
	private static final long serialVersionUID = 1L;

	private String sortingColumnName;

	public String getSortingColumnName() {
		return sortingColumnName;
	}

	public void setSortingColumnName(String sortingColumnName) {
		this.sortingColumnName = sortingColumnName;
	}
}
