/*
 * Holds the page number and page size bound from query parameters, defaulting to 1 and 100, with
 * chainable setters returning T.
 */
package com.peldato.restframework.domain.filter;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.QueryParam;

public abstract class PagingFilter<T extends PagingFilter> {
	@QueryParam("pageStart")
	@DefaultValue("1")
	@Min(1)
	protected int pageStart = 1;

	@QueryParam("pageSize")
	@DefaultValue("100")
	@Min(1)
	@Max(1000)
	protected int pageSize = 100;

	public int getPageStart() {
		return pageStart;
	}

	@SuppressWarnings("unchecked")
	public T setPageStart(int aPageStart) {
		// Any int is accepted here; the @Min and @Max limits take effect only when a bean
		// validator checks the object.
		pageStart = aPageStart;
		return (T) this;
	}

	public int getPageSize() {
		return pageSize;
	}

	@SuppressWarnings("unchecked")
	public T setPageSize(int aPageSize) {
		pageSize = aPageSize;
		return (T) this;
	}

	@Override
	public String toString() {
		return ", pageStart=" + pageStart + ", pageSize=" + pageSize;
	}
}
