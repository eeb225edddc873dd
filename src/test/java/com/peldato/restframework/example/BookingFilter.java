package com.peldato.restframework.example;

import com.peldato.restframework.domain.filter.HistoryFilter;

/**
 * The caller's part: a concrete filter that a resource takes as a @BeanParam.
 */
public class BookingFilter extends HistoryFilter<BookingFilter> {
}
