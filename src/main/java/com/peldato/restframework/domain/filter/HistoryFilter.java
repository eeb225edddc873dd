/*
 * Binds an optional date range from the fromDate and toDate query parameters, on top of the paging
 * parameters it inherits. Each date is stored wrapped in ClientApiDateTime but read and written as
 * a plain Date, and null passes through unchanged both ways. Setters return T so that calls can be
 * chained on the concrete subclass.
 */
package com.peldato.restframework.domain.filter;

import com.peldato.restframework.domain.dto.ClientApiDateTime;

import io.swagger.annotations.ApiParam;

import java.io.Serializable;
import java.util.Date;

import javax.ws.rs.QueryParam;

public abstract class HistoryFilter<T extends HistoryFilter> extends
				PagingFilter<T> implements Serializable {
	private static final long serialVersionUID = 1L;

	@QueryParam(value = "fromDate")
	@ApiParam(value = "bookings after this date", type = "ClientApiDateTime")
	protected ClientApiDateTime fromDate;

	@QueryParam(value = "toDate")
	@ApiParam(value = "bookings before this date", type = "ClientApiDateTime")
	protected ClientApiDateTime toDate;

	public Date getFromDate() {
		return fromDate != null ? fromDate.getDate() : null;
	}

	@SuppressWarnings({ "unchecked" })
	public T setFromDate(Date aFromDate) {
		fromDate = aFromDate != null ? new ClientApiDateTime(aFromDate) : null;
		// The unchecked cast holds only when a subclass binds T to itself, as in class X extends
		// HistoryFilter<X>.
		return (T) this;
	}

	public Date getToDate() {
		return toDate != null ? toDate.getDate() : null;
	}

	@SuppressWarnings("unchecked")
	public T setToDate(Date aToDate) {
		toDate = aToDate != null ? new ClientApiDateTime(aToDate) : null;
		return (T) this;
	}

	@Override
	public String toString() {
		// With no dates set and default paging, this yields ", fromDate=null, toDate=null, ,
		// pageStart=1, pageSize=100".
		return ", fromDate=" + fromDate + ", toDate=" + toDate + ", "
						+ super.toString();
	}
}
