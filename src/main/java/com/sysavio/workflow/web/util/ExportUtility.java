package com.sysavio.workflow.web.util;

import com.evtario.web.util.ReportWriter;
import com.sysavio.workflow.web.formbeans.BaseForm;
import com.sysavio.workflow.web.table.Column;
import com.sysavio.workflow.web.table.Table;
import com.sysavio.workflow.web.table.TableConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * This class is used to export the data to excel <br>
 * 
 * <b>Exposed APIs</b> -<br>
 * 1.exportDataToExcel :- It writes the excel report to the response as a
 * download for the user. <br>
 * 
 */
public class ExportUtility {
	

    // Initialize the logger Instance
    private static final Logger log = Logger.getLogger(ExportUtility.class);
	
	//Constants
	private final static String DEFAULT_HEADER = "Default";
	
	/**
	 * This method will generate the excel report and download it to the user
	 * 
	 * @param request
	 * @param response
	 * @param baseForm
	 * @param dataBeans
	 * @param inFile
	 * @param propertiesFileName
	 */
	public boolean exportDataToExcel(HttpServletRequest request, HttpServletResponse response,
			BaseForm baseForm, Collection<?> dataBeans, File inFile, String propertiesFileName) {
		
		// Delegates with no filters.
		return exportDataToExcel(request, response, baseForm, dataBeans, null, inFile, propertiesFileName);
		
	} // End Method exportDataToExcel

	/**
	 * This method will generate filtered excel report and download it to user
	 * 
	 * @param request
	 * @param response
	 * @param baseForm
	 * @param dataBeans
	 * @param filters
	 * @param inFile
	 * @param propertiesFileName
	 */
	public boolean exportDataToExcel(HttpServletRequest request, HttpServletResponse response,
			BaseForm baseForm, Collection<?> dataBeans, String[][] filters, File inFile, String propertiesFileName) {

		// Without a tableName parameter, the lookup is made with the placeholder name "NO TABLE
		// FOUND".
		String tableName = request.getParameter("tableName") == null ? "NO TABLE FOUND" : request
				.getParameter("tableName");

		Table table = TableConfig.getInstance().getTable(tableName, inFile);

		return exportDataToExcel(request, response, table, baseForm, dataBeans, filters, propertiesFileName);
	}
	
	/**
	 * This method will generate the excel report and download it to the user
	 * 
	 * @param request
	 * @param response
	 * @param table
	 * @param baseForm
	 * @param dataBeans
	 * @param propertiesFileName
	 */
	public boolean exportDataToExcel(HttpServletRequest request, HttpServletResponse response,
			Table table, BaseForm baseForm, Collection<?> dataBeans, String  propertiesFileName) {
		
		return exportDataToExcel(request, response, table, baseForm, dataBeans, null, propertiesFileName);
	}
	
	/**
	 * This method will generate filtered excel report and download it to user
	 * 
	 * @param request
	 * @param response
	 * @param table
	 * @param baseForm
	 * @param dataBeans
	 * @param filters
	 * @param propertiesFileName
	 */
	public boolean exportDataToExcel(HttpServletRequest request, HttpServletResponse response,
			Table table, BaseForm baseForm, Collection<?> dataBeans, String[][] filters, String propertiesFileName) {
		try {
			// get the Header Name
			String header = request.getParameter("headerName") == null ? DEFAULT_HEADER : request
					.getParameter("headerName");
			
			log.debug("Header Name:" + header);

			// get the SortBy Column name
			String sortBy = (baseForm.getSortingColumnName() != null && !baseForm.getSortingColumnName().equals("")) ? baseForm
					.getSortingColumnName()
					: null;

			log.debug("Sort By:" + sortBy);

			log.debug("records :" + dataBeans);

			// Fetches all the columns for the given table
			Collection<Column> columns = table.getColumns();

			ArrayList<String> columnDisplayNamesList = new ArrayList<String>();
			ArrayList<String> methodNamesList = new ArrayList<String>();
			ArrayList<String> parameterList = new ArrayList<String>();

			// Get the Resource Bundle for property file key Values
			ResourceBundle resourceBundle = ResourceBundle.getBundle(propertiesFileName);

			// Loop through all the columns and read <Values>
			for (Column column : columns) {

				// Leave all the check box columns
				if (column.getIsCheckBox()) {
					// Checkbox columns get neither a header nor a value.
					continue;
				}

				HashMap<?, ?> map = column.getColumnAttributesMap();

				// Retrieves the column name
				Object columnNameValue = map.get("ColumnName");
				String columnDisplayName = columnNameValue == null ? null : columnNameValue.toString();
				if (columnDisplayName == null) {
					columnDisplayName = "";
				}
				// ColumnName is used as the bundle key. If the key is absent, the raw name, or ""
				// when there is none, becomes the header.
				try {
					// retrieves the Display Name from Resource Bundle
					columnDisplayName = resourceBundle.getString(columnDisplayName);
				}
				catch (Exception ex) {
					log.debug("Key : " + columnDisplayName + " not found in resource bundle. "
							+ "Using the column name as-is.", ex);
				}

				// Retrieve the MethodNames/ParamValue
				if (map.get("MethodName") == null) {
					if (map.get("ParmValue") != null) {
						methodNamesList.add("paramValue");
						parameterList.add(map.get("ParmValue").toString());
					} else {
						continue;
					}
				} else {
					methodNamesList.add(map.get("MethodName").toString());
					// Method columns add "" so methodNames and parameterNames keep matching
					// indexes.
					parameterList.add("");
				}
				// Added last, so a column with neither MethodName nor ParmValue gets no header.
				columnDisplayNamesList.add(columnDisplayName);
			}
			String[] columnDisplayNames = columnDisplayNamesList.toArray(new String[0]);
			String[] methodNames = methodNamesList.toArray(new String[0]);
			String[] parameterNames = parameterList.toArray(new String[0]);

			// The output type is always "Excel", whatever the table.
			ReportWriter.generateReport(response, "Excel", header, filters, sortBy, columnDisplayNames, methodNames,
					parameterNames, dataBeans);

		} catch (Exception ex) {
			// Any failure, including a missing bundle or table lookup error, returns false. true
			// means only that generateReport returned without throwing.
			log.error("Exception happened while exporting to Excel :" + ex, ex);
			return false;
		}
		return true;
	} // End  Method exportDataToExcel


}
