package com.sysavio.workflow.web.table;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads table definitions from an XML file: a &lt;Tables&gt; root holding &lt;Table name="..."&gt;
 * elements, each with &lt;Column&gt; elements whose XML attributes become the column's attributes.
 */
public class TableConfig {

	private static final Logger log = Logger.getLogger(TableConfig.class);

	private static final TableConfig instance = new TableConfig();

	public static TableConfig getInstance() {
		return instance;
	}

	/**
	 * @return the Table named tableName in inFile, or null when the file has no such table or
	 *         can't be read.
	 */
	public Table getTable(String tableName, File inFile) {
		try {
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(inFile);
			NodeList tableElements = document.getElementsByTagName("Table");

			for (int tableIndex = 0; tableIndex < tableElements.getLength(); tableIndex++) {
				Element tableElement = (Element) tableElements.item(tableIndex);
				if (!tableElement.getAttribute("name").equals(tableName)) {
					continue;
				}

				Table table = new Table();
				NodeList columnElements = tableElement.getElementsByTagName("Column");
				for (int columnIndex = 0; columnIndex < columnElements.getLength(); columnIndex++) {
					Column column = new Column();
					NamedNodeMap attributes = columnElements.item(columnIndex).getAttributes();
					for (int attributeIndex = 0; attributeIndex < attributes.getLength(); attributeIndex++) {
						Node attribute = attributes.item(attributeIndex);
						column.setColumnAttribute(attribute.getNodeName(), attribute.getNodeValue());
					}
					table.getColumns().add(column);
				}
				return table;
			}
			log.debug("Table " + tableName + " not found in " + inFile);
		} catch (Exception ex) {
			log.error("Exception happened while reading the table " + tableName + " from " + inFile + " :" + ex, ex);
		}
		return null;
	}
}
