package com.brarelor.guoyunhuidata.bean;

/**
 * An entry of the home page's title list; the list is declared but never filled.
 */
public class MainIndexType {
}
