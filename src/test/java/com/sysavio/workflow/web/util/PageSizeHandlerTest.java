/*
 * Checks how PageSizeHandler, built with the cookie name taskPageSize, picks a page size. A
 * positive pageSize parameter wins and is written back to that cookie; otherwise a positive value
 * in the cookie of that name is used; otherwise the result is -1.
 */
package com.sysavio.workflow.web.util;

import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Test;
import org.mockito.ArgumentCaptor;

public class PageSizeHandlerTest {

	private final PageSizeHandler handler = new PageSizeHandler("taskPageSize");

	private final HttpServletRequest request = mock(HttpServletRequest.class);

	private final HttpServletResponse response = mock(HttpServletResponse.class);

	@Test
	public void parameterWinsAndIsStoredInTheCookie() {
		// The spaces around 25 show that the parameter is trimmed before it is parsed.
		when(request.getParameter("pageSize")).thenReturn(" 25 ");
		when(request.getCookies()).thenReturn(new Cookie[] { new Cookie("taskPageSize", "40") });

		assertEquals(25, handler.getPageSize(request, response));

		ArgumentCaptor<Cookie> cookie = ArgumentCaptor.forClass(Cookie.class);
		verify(response).addCookie(cookie.capture());
		assertEquals("taskPageSize", cookie.getValue().getName());
		assertEquals("25", cookie.getValue().getValue());
	}

	@Test
	public void cookieIsUsedWithoutAPositiveParameterAndMinusOneWithoutEither() {
		// Zero is not positive, so the parameter is passed over, and the cookie named other is
		// skipped by name.
		when(request.getParameter("pageSize")).thenReturn("0");
		when(request.getCookies()).thenReturn(new Cookie[] { new Cookie("other", "10"), new Cookie("taskPageSize", "40") });
		assertEquals(40, handler.getPageSize(request, response));

		// A non-numeric parameter and a negative cookie leave no usable value, which gives -1.
		when(request.getParameter("pageSize")).thenReturn("abc");
		when(request.getCookies()).thenReturn(new Cookie[] { new Cookie("taskPageSize", "-5") });
		assertEquals(-1, handler.getPageSize(request, response));

		// No cookie is written across both calls, since the parameter was never the value used.
		verify(response, never()).addCookie(any(Cookie.class));
	}
}
