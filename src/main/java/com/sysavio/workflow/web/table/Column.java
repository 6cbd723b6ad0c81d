/*
 * Holds one table column as a serializable map of string attributes, keyed by names such as
 * "MethodName", "Width", "Url" and "Permission". Every typed getter reads a fixed key from that
 * single map: some return the raw text, some turn a missing value into an empty string, and the
 * boolean getters either test whether a key is present or parse its text. getColumnAttributesMap
 * returns the live map, so changes made through it are seen by every getter, while
 * setColumnAttributesMap replaces the map entirely.
 */
package com.sysavio.workflow.web.table;

import java.io.Serializable;
import java.util.HashMap;

public class Column implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Keys are case-sensitive and must match the getter's literal exactly; for example,
     * getParameter reads "ParmValue".
     */
    private HashMap<String, String> columnAttributesMap = new HashMap<String, String>();
    
    public String getColumnAttribute(String columnAttributeName){
        return columnAttributesMap.get(columnAttributeName);
    }
    
    public void setColumnAttribute(String name, String value){
        columnAttributesMap.put(name, value);
    }

    /**
     * @return the columnAttributesMap
     */
    public HashMap<String, String> getColumnAttributesMap() {
        return columnAttributesMap;
    }

    /**
     * @param columnAttributesMap the columnAttributesMap to set
     */
    public void setColumnAttributesMap(HashMap<String, String> columnAttributesMap) {
        this.columnAttributesMap = columnAttributesMap;
    }

    public String getMethodName() {
        return getColumnAttribute("MethodName");
    }
    
    public String getWidth() {
        return getColumnAttribute("Width");
    }
    
    public String getColumnName() {
        return getColumnAttribute("ColumnName");
    }
  
    public String getParameter() {
        return getColumnAttribute("ParmValue");
    }
    
    public String getSortingColumnName() {
        return getColumnAttribute("SortingColumnName");
    }
    
    public boolean getIsCheckBox() {
        // Calling equals on the literal means a column with no ColumnName simply returns false.
        return "check".equals(getColumnName());
    }
    
    public boolean getIsUrl() {
    		return getColumnAttribute("Url") != null;
    }
    
    public String getUrl() {
    		return getColumnAttribute("Url");
    }

    public boolean getIsUrlProperty() {
        return getColumnAttribute("UrlProperty") != null;
    }
    
    public String getUrlProperty() {
        return getColumnAttribute("UrlProperty");
    }
    
    public boolean getIsCollection(){
        return getColumnAttribute("Collection") != null;
    }
    
    public String getCollection() {
        return getColumnAttribute("Collection");
    }
    
    public String getSortingProperty() {
        return getColumnAttribute("SortingProperty");
    }

    public String getTitleSection() {
        String sectionName = getColumnAttribute("TitleSection");
        // A missing section becomes an empty string, so callers can use the result without a null
        // check.
        return sectionName == null ? "" : sectionName;
    }
    
    public boolean getIsResource() {
        String value = getColumnAttribute("IsResource");
        // Defaults to true when the attribute is missing or blank; otherwise parseBoolean returns
        // true only for "true" in any letter case, so "yes" gives false.
        boolean isResource = true;
        
        if(value != null && value.trim().length() > 0)
        		isResource = Boolean.parseBoolean(value);
        
        return isResource;
    }
    
    public String getPermission() {
        String permission = getColumnAttribute("Permission");
        // A missing permission is returned as an empty string, not null.
        return permission == null ? "" : permission;
    }

	public boolean isSelectedByDefault() {
		// Boolean.valueOf returns false for null, so a missing attribute counts as not selected.
		return Boolean.valueOf(getColumnAttribute("isSelectedByDefault"));
	}
	
	public boolean isMultiValued() {
		return Boolean.valueOf(getColumnAttribute("isMultiValued"));
	}
}
