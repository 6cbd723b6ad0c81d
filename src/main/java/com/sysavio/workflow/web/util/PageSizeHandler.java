/*
 * Finds the page size for a request, trying a request parameter first and then a cookie, and
 * stores any valid parameter value in that cookie for later requests. Both sources pass through
 * the same check, where only a positive integer is accepted, and -1 means no usable size was
 * found.
 */
package com.sysavio.workflow.web.util;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PageSizeHandler {
	public static final String PAGE_SIZE_PARAMETER = "pageSize";
	private final String parameterName;
	private final String cookieName;

	/**
	 * Creates a new instance.
	 * @param cookieName See {@link #getCookieName()}.
	 */
	public PageSizeHandler(String cookieName) {
		this(PAGE_SIZE_PARAMETER, cookieName);
	}

	/**
	 * Creates a new instance.
	 * @param parameterName See {@link #getPageSizeParameterName()}.
	 * @param cookieName See {@link #getCookieName()}.
	 */
	public PageSizeHandler(String parameterName, String cookieName) {
		this.parameterName = parameterName;
		this.cookieName = cookieName;
	}

	/**
	 * For example, pageSize=25 stores a cookie with "25" and returns 25; "abc" or "0" falls back
	 * to the cookie; with no valid cookie either, the result is -1.
	 */
	public int getPageSize(HttpServletRequest request, HttpServletResponse response) {
		String value = request.getParameter(this.parameterName);
		int pageSize = getPageSize(value);

		if( pageSize <= 0 ) {
			pageSize = readPageSizeFromCookie(this.cookieName, request);
		} else {
			Cookie cookie = new Cookie(this.cookieName, Integer.toString(pageSize));
			// A max age of Integer.MAX_VALUE seconds keeps the cookie for as long as the browser
			// allows.
			cookie.setMaxAge(Integer.MAX_VALUE);
			response.addCookie(cookie);
		}
		
		return pageSize;
	}

	/**
	 * Null, blank, non-numeric, zero, negative and out-of-range input all give -1; surrounding
	 * whitespace is trimmed first, so " 10 " gives 10.
	 */
	private int getPageSize(String value) {
		int pageSize = -1;

		if( value == null ) {
			return pageSize;
		}

		value = value.trim();

		if( !value.isEmpty() ) {
			try {
				pageSize = Integer.parseInt(value);

				if( pageSize <= 0 ) {
					pageSize = -1;
				}
			}
			catch(Exception ignore) {
				// Force the caller to use the default page size.
			}
		}

		return pageSize;
	}

	private int readPageSizeFromCookie(String cookieName, HttpServletRequest request) {
		String value = null;

		Cookie[] cookies = request.getCookies();

		if( cookies != null ) {
			for( Cookie cookie : cookies ) {
				// Takes the first cookie with a matching name, and its value gets the same
				// validation as the parameter.
				if( cookieName.equals(cookie.getName()) ) {
					value = cookie.getValue();
					break;
				}
			}
		}

		return getPageSize(value);
	}

	public String getPageSizeParameterName() {
		return this.parameterName;
	}

	public String getCookieName() {
		return this.cookieName;
	}
}
