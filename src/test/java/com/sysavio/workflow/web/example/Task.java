/*
 * Example record that keeps name, owner and due date in fields read by plain getters, and keeps
 * priority only in a map read by getParamValue(String).
 */
package com.sysavio.workflow.web.example;

import java.util.HashMap;
import java.util.Map;

/**
 * An example record: getters for the getter columns, getParamValue for the ParmValue columns.
 */
public class Task {
	private final String name;
	private final String owner;
	private final String dueDate;
	private final Map<String, String> values = new HashMap<String, String>();

	public Task(String name, String owner, String dueDate, String priority) {
		this.name = name;
		this.owner = owner;
		this.dueDate = dueDate;
		values.put("priority", priority);
	}

	public String getName() {
		return name;
	}

	public String getOwner() {
		return owner;
	}

	public String getDueDate() {
		return dueDate;
	}

	/**
	 * Returns null for any key other than priority.
	 */
	public String getParamValue(String key) {
		return values.get(key);
	}
}
