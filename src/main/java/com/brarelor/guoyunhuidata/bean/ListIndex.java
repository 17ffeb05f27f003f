/*
 * Declares a type parameter T and a single private String field, total, with no methods.
 */
package com.brarelor.guoyunhuidata.bean;

public class ListIndex<T> {
    private String total;
}
